/*
 * Handles upload results for DeviceDetailListActivity on the main-thread looper it was bound to
 * when the activity created it. On a done message it closes the waiting dialog and compares the
 * message text. On success it deletes the local task, posts an UpEvent with the row position,
 * deletes the task image or else a fixed file name, and finishes; fail shows the failure toast,
 * and any other text is shown as is.
 */
package com.et.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.et.beans.UpEvent;
import com.et.common.util.FileUtils;

import de.greenrobot.event.EventBus;

class UploadHandler extends Handler{

    final DeviceDetailListActivity activity;

    UploadHandler(DeviceDetailListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // upload finished
            case DeviceDetailListActivity.UPLOAD_FILE_DONE:
                activity.dismissWaitDialog();
                // onUploadDone always puts the message text in obj, and it must not be null.
                String uploadResult = msg.obj.toString();
                String toast = "提交失败";
                if (uploadResult.equals("success"))
                {
                    activity.deleteDetect();
                    EventBus.getDefault().post(new UpEvent(activity.position));
                    toast = "提交成功";
                    Toast.makeText(activity, toast, Toast.LENGTH_LONG).show();
                    if(activity.picPath!=null&& !activity.picPath.equals("")){
                        FileUtils.delFile(activity.picPath) ;
                    }else {
                        FileUtils.delnewFile("ceshi.jpg") ;
                    }

                    activity.finish();
                }
                else if(uploadResult.equals("fail"))
                {
                    Toast.makeText(activity, toast, Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(activity,uploadResult, Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

}
