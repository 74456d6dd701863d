/*
 * Wraps Android Log so that every method does nothing while isDebug is false, and adds writeLog,
 * which appends timestamped lines to a file under Constants.ET_PATH_LOG. Overloads that take a
 * class use the class's full name as the tag, and the single-argument forms use the fixed TAG.
 */
package com.et.common.util;

import android.util.Log;

import com.et.constants.Constants;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 自定义日志输出
 */
public class L {

	private static final String TAG = "ceshi"; // 定义输出Log的Tag
	public static boolean isDebug = true;


	/**
	 * Logs at info level, as do d(tag, message), v(Class, message) and v(tag, message).
	 */
	public static void d(Class<?> clasz, String message) { //getName：获取类的完整名称
		if (L.isDebug){
			Log.i(clasz.getName(), message);
		}
	}

	public static void d(String message) {
		if (L.isDebug) {
			Log.d(TAG, message);
		}
	}

	public static void d(String tag, String message) {
		if (L.isDebug) {
			Log.i(tag, message);
		}
	}

	public static void e(Class<?> clasz, String message) {
		if (L.isDebug)
			Log.e(clasz.getName(), message);
	}

	public static void e(String message) {
		if (L.isDebug) {
			Log.e(TAG, message);
		}
	}

	/**
	 * Here and in w, the tag argument becomes a prefix of the message, and the fixed TAG is the
	 * real log tag.
	 */
	public static void e(String tag, String message) {
		if (L.isDebug) {
			Log.e(TAG, tag + ":" + message);
		}
	}

	public static void i(Class<?> clasz, String message) {
		if (L.isDebug)
			Log.i(clasz.getName(), message);
	}

	public static void i(String message) {
		if (L.isDebug) {
			Log.i(TAG, message);
		}
	}

	public static void i(String tag, String message) {
		if (L.isDebug) {
			Log.i(tag, message);
		}
	}

	public static void v(Class<?> clasz, String message) {
		if (L.isDebug)
			Log.i(clasz.getName(), message);
	}

	public static void v(String message) {
		if (L.isDebug) {
			Log.v(TAG, message);
		}
	}

	public static void v(String tag, String message) {
		if (L.isDebug) {
			Log.i(tag, message);
		}
	}

	public static void w(String tag, String message) {
		if (L.isDebug) {
			Log.w(TAG, tag + ":" + message);
		}
	}

    /**
     * Synchronized so concurrent callers do not interleave writes. The file name uses the first 15
     * characters of the TimeUtils timestamp, so all calls sharing that prefix go to one file, and
     * each line is prefixed by the full timestamp. Returns true only when a line was written; it
     * returns false when isDebug is off or any error occurs.
     */
    public static synchronized boolean writeLog(String content){
        boolean bFlag = true;
        boolean result = false;
        try {
            if (L.isDebug) {
                File logFolder;
                File logFile;
                String sDateTime = TimeUtils.getCurrentTimestampForString().substring(0, 15);
                String fileSavePath = Constants.ET_PATH_LOG + "/" + "log" + "_" + sDateTime + ".txt";
                logFolder = new File(Constants.ET_PATH_LOG);
                if (!logFolder.exists())
                    logFolder.mkdirs();
                logFile = new File(fileSavePath);
                FileOutputStream fileOutputStream = null;
                // A new file is opened for writing from the start, and an existing one is opened
                // in append mode.
                if (!logFile.exists()) {
                    logFile.createNewFile();
                    fileOutputStream = new FileOutputStream(fileSavePath);
                } else {
                    fileOutputStream = new FileOutputStream(fileSavePath, true);
                }
                byte[] buffer = (TimeUtils.getCurrentTimestampForString() + " " + content + "\r\n").getBytes();
                fileOutputStream.write(buffer, 0, buffer.length);
                fileOutputStream.close();
                //清空内容
                for (int i = 0; i < buffer.length; i++) {
                    buffer[i] = 0;
                }
            }else {
                bFlag = false;
            }
            result = bFlag;
        } catch (Exception e) {
            L.e("***writeLog**","写日志异常");
            e.printStackTrace();
        } catch (Throwable t) {

        }
        return result;
    }

}
