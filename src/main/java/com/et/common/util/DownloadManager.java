/*
 * Downloads an APK over HTTP into the external storage root and opens the system installer for it.
 * getDialog asks the user to update; confirming starts MyLoadAsyncTask, which shows a progress
 * dialog, streams the file and calls installApk on success. The static url field carries the
 * download address between getDialog, the task and installApk, which derives the file name from
 * it. Declining finishes the main activity and clears the fragments.
 */
package com.et.common.util;

import com.et.constants.Constants;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.et.activity.MainActivity;
import com.et.beans.EventNull;
import com.et.module.fragment.FragmentFactory;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    /**
     * Holds the last download address; installApk reads it, so getDialog or the task must set it
     * before installing.
     */
    static String url;

    /**
     * 下载到本地
     */
    public static boolean download(String urlStr) throws Exception {
        // Returns true only after an HTTP 200 response has been copied in full into the external
        // storage root under the name getFileName gives; other status codes return false, and I/O
        // errors propagate to the caller.
        boolean flag = false;
        // The background task is started with the same URL and runs its own download and progress
        // dialog independently of the loop below.
        MyLoadAsyncTask loadAsyncTask=new MyLoadAsyncTask();
        loadAsyncTask.execute(new String[]{urlStr});

        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            InputStream is = conn.getInputStream();
            try {
                File file = new File(Environment.getExternalStorageDirectory(), getFileName(urlStr));
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // 为了节约资源 把缓存的大小设定到1024
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    int total=0;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        total += len; // 获取当前下载量
                    }
                } finally {
                    fos.close();
                }
            } finally {
                is.close();
            }
            flag = true;
            return true;
        }else {
            return flag;
        }


    }


    public static void getDialog(String path,String message) {
        // Appends the path parameter to the download endpoint from Constants.host and keeps the
        // result in the static field for the task and installApk.
        url=Constants.host("http://203.0.113.10:80/ETCallServer/sys/downloadfile?path=")+path;
            AlertDialog.Builder alertDialog=new AlertDialog.Builder(MainActivity.getActivity());
            alertDialog.setMessage(message);
            alertDialog.setTitle("更新内容");
            // Not cancelable, so the user has to choose either update or cancel.
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("更新", new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String sdStatus = Environment.getExternalStorageState();
                    // Without mounted external storage nothing is downloaded; instead an EventNull
                    // with code -2 is posted on the EventBus so subscribers can react to the
                    // failure.
                    if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                        //下载地址
                        Log.e("DownLoad",url);
                        MyLoadAsyncTask loadAsyncTask=new MyLoadAsyncTask();
                        loadAsyncTask.execute(new String[]{url});
                    } else {
                        Toast.makeText(MainActivity.getActivity(), "没有检测到SD卡", Toast.LENGTH_SHORT).show();

                        /*发送失败事件*/
                        EventNull eventNull=new EventNull(-2);
                        EventBus.getDefault().post(eventNull);
                    }
                    dialog.dismiss();
                }
            });
            alertDialog.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Declining the update finishes the main activity and clears the fragments
                    // held by FragmentFactory.
                    MainActivity.getActivity().finish();
                    FragmentFactory.clearFragment();
                }
            });
            alertDialog.create().show();

    }

    /*通过url得到文件的名字*/
    public static String getFileName(String url) {
        // Takes everything after the last slash, e.g. "files/app.apk" gives "app.apk"; with no
        // slash, lastIndexOf returns -1 and the whole string is returned.
        return url.substring(url.lastIndexOf("/") + 1);
    }



    /*用intent安装apk*/
    static void installApk(){
        // Points an ACTION_VIEW intent at the downloaded file with the APK MIME type so the system
        // installer opens it; the name comes from url, which matches where the task saved the
        // file.
        Intent i=new Intent();
        i.setAction(Intent.ACTION_VIEW);
        String fileName=getFileName(url);
        i.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName)),
                "application/vnd.android.package-archive");
        MainActivity.getActivity().startActivity(i);
    }

    /**
     * 异步下载文件
     */
    private static class MyLoadAsyncTask extends AsyncTask{
        /**
         * Created in onPreExecute on the UI thread, so it exists before download runs; per is the
         * running byte count shown as progress.
         */
        private ProgressDialog mPd;
        private int per = 0;

        /**
         * Runs on the background thread through doInBackground. It first records the URL in the
         * outer static field so that installApk later finds the same file name. It sets the dialog
         * maximum to the reported content length, then copies the stream in chunks while
         * publishing the cumulative count. Returns true after a 200 response has been written;
         * non-200 responses and any exception return false.
         */
        protected Boolean download(String... params) {
            DownloadManager.url = params[0];
            try{
                URL url = new URL(params[0]);
                HttpURLConnection conn=(HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    mPd.setMax(conn.getContentLength());
                    InputStream is = conn.getInputStream();
                    try {
                        File file = new File(Environment.getExternalStorageDirectory(), getFileName(params[0]));
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            // 缓存的大小设定为1M
                            byte[] buffer = new byte[1024*1024];
                            int len = 0;
                            while ((len = is.read(buffer)) > 0) {
                                per += len; // 获取当前下载量;
                                // Each publishProgress reaches handleProgress on the UI thread
                                // through onProgressUpdate.
                                publishProgress(new Integer[]{per});
                                fos.write(buffer, 0, len);
                            }
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                    } finally {
                        is.close();
                        conn.disconnect();
                    }
                    return true;
                }
            }catch(Exception e){
                Log.e("DownLoad", " E "+e.toString());
                e.getMessage();
                return false;
            }

            return false;
        }

        /**
         * Runs on the UI thread after the task: it closes the dialog, then either installs on
         * success or shows a failure toast.
         */
        protected void handleResult(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            mPd.dismiss();
            if (aBoolean)
                installApk();
            else{
                ToastUtil.showShort(UIUtils.getContext(),"下载失败");
            }
        }

        protected void handleProgress(Integer... values) {
            super.onProgressUpdate(new Integer[]{values[0]});
            mPd.setProgress(values[0]);
        }



        @Override
        protected Object doInBackground(Object[] objects) {
            // execute is given a String[] as its varargs array, so this cast holds.
            return download((String[])objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            handleResult((Boolean)o);
        }

        /*显示下载进度框*/
        @Override
        protected void onPreExecute() {
            mPd = new ProgressDialog(MainActivity.getActivity());//进度条
            mPd.setMessage("正在下载最新的apk!");//内容
            mPd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//水平
            mPd.setCanceledOnTouchOutside(false);//点击屏幕不会让当前退出
            mPd.setCancelable(false);//不可取消
            mPd.show();//运行
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            handleProgress((Integer[])values);
        }
    }
}
