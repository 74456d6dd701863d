/*
 * Builds the scanner's two alert dialogs. The first reports a code that could not be read; its OK
 * button dismisses it and calls the caller's OnRefreshCameraListener to scan again. The second
 * tells the user the camera could not be opened, and its OK button only closes it.
 */
package com.google.zxing.client.android.decode;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The dialogs of the QR scanner.
 */
public class DecodeManager {

    public interface OnRefreshCameraListener {
        void refresh();
    }

    public void showCouldNotReadQrCodeFromScanner(Context context, final OnRefreshCameraListener listener) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("无法识别该二维码，请重新扫描")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The listener may be null, and the dialog then just closes.
                        if (listener != null) {
                            listener.refresh();
                        }
                    }
                }).show();
    }

    public void showPermissionDeniedDialog(Context context) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("无法打开相机，请在设置中允许本应用使用相机")
                .setPositiveButton("确定", null).show();
    }
}
