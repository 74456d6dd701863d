/*
 * Helpers for files on external storage: creating folders and files, appending text to a .txt
 * file, deleting files and reporting a file's size. Paths are built by plain string concatenation
 * of a directory and a name, so names such as txtName carry their own leading slash. Folder
 * creation checks that external storage is mounted and shows a toast when it is not.
 */
package com.et.common.util;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.et.activity.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {

	/*存储在SD卡根目录下的文件夹路径，文件夹为：掌上通数据*/
	public static String sdDataPath = Environment.getExternalStorageDirectory().getPath() + "/掌上通数据";
	public static String txtName = "/数据.txt";

	private static boolean isHasSdCard() { // 判断是否有SD卡存在
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Creates the whole directory chain with mkdirs; a path that already exists is left as it is.
	 */
	public static void createFile(String path) { //创建文件夹
		if (isHasSdCard()) {
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		} else{
            Toast.makeText(MainActivity.getActivity(),"没有找到SD卡",Toast.LENGTH_SHORT).show();

        }
	}

    /*创建文件*/
	public static void createFileJpg(String FileName){
		// Creates an empty file in the public Pictures directory; createNewFile returns false,
		// without error, when the file already exists.
		File dir = new File(getDataPath());
		File file=new File(dir,FileName);
		try {
			file.createNewFile();
			Log.w("创建文件成功", file.toString());
		}catch (IOException e){
			e.printStackTrace();
			Log.w("创建文件", "创建失败");
		}
	}

	/*保存.txt文件
	* @param dirPath 目录  ctName:文件名词*/
	public static void createTxt(String dirPath, String ctName) {
		try {
			File file = new File(dirPath + ctName);
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/*删除文件*/
	public static void delFile(String strFileName) {
		// Deletes only regular files; a directory or a missing path is left alone.
		File file = new File(strFileName);
		if (file.isFile()) {
			file.delete();
		}
		file.exists();
	}

    /*删除通过dir文件*/
    public static void delnewFile(String ctName){
        File dir = new File(getDataPath());
        File file=new File(dir,ctName);
        if (file.isFile()) {
            file.delete();
        }
        file.exists();
    }

    /*创建照片时用来保存的路径*/
	public static String getDataPath(){ //拿到后面被调用的时候创建的文件夹
		File dir = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES); //设置存储的路经为Pictures
		if (!dir.exists()){
			// mkdir creates only the last level, so this relies on its parent already existing.
			dir.mkdir();
		}
		return dir.toString();
	}

	/*写入txt里的内容*/
	public static void writeStringToTxt(String content,String dirPath,String ctName) {
		// saveFilePath为保存的绝对路径，如：/storage/emulated/0/TestFile.txt
		String saveFilePath = dirPath + ctName;
		// 换行，加个\r不影响查看
		String newLineStr = content+"\r\n\r\n";
		try {
			File file = new File(saveFilePath);
			if (!file.exists()) {
				Log.d("TestFile", "Create the file:" + saveFilePath);
				file.getParentFile().mkdirs();// 如果文件的上层文件夹不存在，需要先创建文件夹
				file.createNewFile();
			}
			// Each call appends the content plus two CRLF pairs: it seeks to the current length
			// before writing, and "rwd" mode writes file content synchronously to the device.
			RandomAccessFile raf = new RandomAccessFile(file, "rwd");
			raf.seek(file.length());
			raf.write(newLineStr.getBytes());
			raf.close();
		} catch (Exception e) {
			Log.e("TestFile", "Error on write File:" + e);
		}
	}

	/**
	 * 得到文件的大小
	 *
	 * @param file
	 * @return
	 * @throws Exception
	 */
	private static String getFileSize(File file) throws Exception {

		float size = 0;
		if (file.exists()) {
			FileInputStream fis = null;
			fis = new FileInputStream(file);
			// available() gives the byte count, which is divided twice by 1024 for megabytes; only
			// the first three characters of the float text are kept, e.g. 2.5 gives "2.5M", and a
			// missing file gives "0.0M".
			size = (float) fis.available() / 1024 / 1024;
			fis.close(); //关闭流
		} else {
			Log.e("获取文件大小", "文件不存在!");
		}
		String str = size + "";
		return str.substring(0, 3) + "M";
	}


}
