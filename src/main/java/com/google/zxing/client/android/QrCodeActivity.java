/*
 * Scans a QR code with the camera and splits its text into code, name and equipment lines. It then
 * checks whether the current user may inspect that point before opening a device-selection screen.
 * onResume either requests the camera permission or opens the camera, at once if a surface exists
 * or later from surfaceCreated; decoded text arrives through handleDecode and is shown by
 * handleResult. The submit button checks online with an xUtils POST whose reply comes back to this
 * activity's own onSuccess, or offline by querying local SQLite tables, and both paths end in
 * CheckAllowAdd. The leader button posts to the same endpoint with its own callback, and the
 * fields qrCode, deptId, linetype and detectTaskTypes carry state from the scan to the buttons.
 */
package com.google.zxing.client.android;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.et.activity.DeviceDetailSelectActivity;
import com.et.activity.DeviceLeaderSelectActivity;
import com.et.activity.EtApplication;
import com.et.beans.CaptureDataBean;
import com.et.common.db.DBHelper;
import com.et.common.util.DateUtil;
import com.et.common.util.L;
import com.et.common.util.SPTool;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.google.zxing.client.android.decode.DecodeManager;
import com.google.zxing.client.android.newcamera.CameraManager;
import com.google.zxing.client.android.view.QrCodeFinderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public final class QrCodeActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener, org.xutils.common.Callback.CommonCallback<String> {

    /**
     * Request code passed with every camera permission request made in onResume and
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS = 0x0001;

    private static final long DEFAULT_INTENT_RESULT_DURATION_MS = 1500L;
    private static final long BULK_MODE_SCAN_DELAY_MS = 1000L;
    private static final int HISTORY_REQUEST_CODE = 0x0000bacc;


    /**
     * Created in initCamera only after the camera driver opens, and set back to null in onPause so
     * the next resume builds a new one; while it is null, restartPreview only resets the views.
     */
    private com.google.zxing.client.android.decode.CaptureActivityHandler mCaptureActivityHandler;
    private InactivityTimer mInactivityTimer;
    /**
     * True from surfaceCreated until surfaceDestroyed or onPause; decides whether initCamera opens
     * the camera now or waits for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Set once the user denies the camera and asks not to be asked again, so onResume stops
     * requesting it; nothing in this class clears it.
     */
    private boolean cameraRefused;

    private SurfaceView mSurfaceView;
    private QrCodeFinderView mQrCodeFinderView;


    private TextView statusView;
    private View resultView;
    private Result savedResultToShow;

    private Button btnLeader;
    private Button btnSubmit;
    private TextView contentsTextView;
    private TextView content_tv;
    /**
     * userId and deptId come from the launch extras, and qrCode holds the code parsed from the
     * latest scan; all three are sent with the checks and the follow-up screens.
     */
    String userId;
    String deptId;
    String qrCode;

    private DecodeManager mDecodeManager = new DecodeManager();
    private String qrName;
    private String linetype;
    private String nowDate;
    /**
     * The full JSON reply of the last successful online check, forwarded to the detail screen; it
     * stays empty on the offline path unless an earlier online check succeeded.
     */
    private String detectTaskTypes = "";
    private boolean allowAdd = false;

    /**
     * When allowed, opens the detail selection screen with the user, code, scan time, department
     * and detectTaskTypes; otherwise shows a notice whose close button only dismisses it.
     */
    private void CheckAllowAdd(boolean allowAdd) {
        Log.e("Capture", " CheckAllowAdd "+ allowAdd);

        if (allowAdd) {
            Intent intent = new Intent(QrCodeActivity.this, DeviceDetailSelectActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("qrCode", qrCode);
            intent.putExtra("scanDate", nowDate);
            intent.putExtra("deptId", deptId);
            intent.putExtra("detectTaskTypes", detectTaskTypes);
            startActivity(intent);
        } else {
            Log.e(TAG, "allowAdd====== " + allowAdd);
            new AlertDialog.Builder(this).setTitle("提示").setMessage("当前位置不需要您巡检！")
                    .setNeutralButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    }).show();
        }
    }


    /**
     * Fills qrCode, qrName and vcEquip from the scanned text, stores the last two in preferences
     * and switches the screen from the viewfinder to the result panel with the buttons that fit
     * the mode.
     */
    private void handleResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            statusView.setVisibility(View.GONE);
            mQrCodeFinderView.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
            // Full-width colons are turned into ASCII colons so both kinds of label separator
            // split the same way.
            String str = result.replace("：", ":");

            String[] resultStr = str.split("\n");
            qrCode = "";
            String vcEquip = "";
            qrName = "";

            // 二维码内容按行依次为：编码、名称、设备
            if (resultStr.length > 2) {
                String rs = resultStr[0];
                // Only the text between the first and second colon is kept, so "code:A:B" gives
                // "A", and a line with no colon gives "".
                qrCode = rs.split(":").length > 1 ? rs.split(":")[1] : "";

                rs = resultStr[1];
                qrName = rs.split(":").length > 1 ? rs.split(":")[1] : "";

                rs = resultStr[2];
                vcEquip = rs.split(":").length > 1 ? rs.split(":")[1] : "";
            }

            SPTool.saveString("vcEquipCode", qrName);
            SPTool.saveString("vcEquip", vcEquip);
            Log.e("CaptureActivity", " qrCode " + qrCode+" qrName "  + qrName+" qrEquip "  + vcEquip );
            initbutton();
            // The scan time is taken here and later passed on as scanDate.
            this.nowDate = DateUtil.getDate("yyyy-MM-dd HH:mm:ss");
            contentsTextView.setText(result);
            // The text shrinks by 1sp for every 4 characters, starting from 32sp with a floor of
            // 22sp: 20 characters give 27sp, and 60 characters give 17, which is raised to 22.
            int tmp = 32 - result.length() / 4;
            tmp = Math.max(22, tmp);
            contentsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tmp);
        } else {

            // Empty text shows the could-not-read dialog, whose refresh action restarts scanning.
            mDecodeManager.showCouldNotReadQrCodeFromScanner(QrCodeActivity.this, new DecodeManager.OnRefreshCameraListener() {
                @Override
                public void refresh() {
                    restartPreview();
                }
            });
        }
    }

    /**
     * Opens the camera now if the surface already exists; otherwise registers this activity for
     * surface callbacks so surfaceCreated opens it later.
     */
    private void initCamera() {

        if (mSurfaceView == null) {
            mSurfaceView = (SurfaceView) findViewById(R.id.ui_capture_preview_sfv);
        }

        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {

            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            L.d(TAG, "surfaceHolder.addCallback");
        }
    }

    /**
     * A false result from openDriver shows the permission-denied dialog, and an exception shows a
     * toast and closes the activity. In both cases no handler is created, so decoding starts only
     * with an open camera.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        L.d(TAG, "open the Camera");
        try {
            boolean isOk = CameraManager.get().openDriver(surfaceHolder);


            if (!isOk) {
                showPermissionDeniedDialog();
                return;
            }

        } catch (Exception e) {
            Toast.makeText(QrCodeActivity.this, getString(R.string.msg_camera_framework_bug), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mQrCodeFinderView.setVisibility(View.VISIBLE);
        // An existing handler is kept, so a repeated call does not start a second decode loop.
        if (mCaptureActivityHandler == null) {
            mCaptureActivityHandler = new com.google.zxing.client.android.decode.CaptureActivityHandler(QrCodeActivity.this);
        }
    }

    private void initListener() {
        btnLeader.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    private void initView() {
        L.d(TAG, "initView");
        btnLeader = (Button) findViewById(R.id.btn_leader_check);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnLeader.setVisibility(View.INVISIBLE);
        btnSubmit.setVisibility(View.INVISIBLE);

        resultView = findViewById(R.id.result_view);
        contentsTextView = (TextView) findViewById(R.id.contents_text_view);
        mQrCodeFinderView = (QrCodeFinderView) findViewById(R.id.ui_capture_qrcode_view);
    }

    /**
     * Offline mode always shows submit. Online mode shows the leader button in place of submit
     * when the isLeader preference is true.
     */
    private void initbutton() {
        if (linetype.equals("离线")) {
            btnSubmit.setVisibility(View.VISIBLE);
            btnLeader.setVisibility(View.GONE);
        } else {
            btnSubmit.setVisibility(View.VISIBLE);
            btnLeader.setVisibility(View.GONE);
            boolean isLeader = SPTool.getBoolean("isLeader", false);
            if (isLeader) {
                btnSubmit.setVisibility(View.GONE);
                btnLeader.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 领导抽查：校验通过后进入抽查设备选择页
     */
    private void leaderCheck(RequestParams params) {
        // Only a reply whose vcRes is "success" opens the leader selection screen, with the whole
        // reply as detectTaskTypes; other replies and errors show nothing.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CaptureDataBean bean = new Gson().fromJson(result, CaptureDataBean.class);
                Log.e(TAG, "userId " + userId + " qrCode " + qrCode + " detectTaskTypes " + result);
                if ("success".equals(bean.getVcRes())) {
                    //跳转
                    Intent intent = new Intent();
                    intent.setClass(QrCodeActivity.this, DeviceLeaderSelectActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("qrCode", qrCode);
                    intent.putExtra("deptId", deptId);
                    intent.putExtra("detectTaskTypes", result);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Restarts decoding when a handler exists, printing and ignoring any exception. It then puts
     * the views back into scanning state and hides both buttons until the next scan fills the
     * result.
     */
    final void restartPreview() {
        if (mCaptureActivityHandler != null) {
            try {
                mCaptureActivityHandler.restartPreviewAndDecode();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        resultView.setVisibility(View.GONE);
        statusView.setText(R.string.msg_default_status);
        statusView.setVisibility(View.VISIBLE);
        mQrCodeFinderView.setVisibility(View.VISIBLE);
        contentsTextView.setText("");
        btnSubmit.setVisibility(View.INVISIBLE);
        btnLeader.setVisibility(View.INVISIBLE);
    }


    private void showPermissionDeniedDialog() {
        mQrCodeFinderView.setVisibility(View.GONE);
        mDecodeManager.showPermissionDeniedDialog(QrCodeActivity.this);
    }


    /**
     * Returns null before the camera opens and after onPause.
     */
    public Handler getCaptureActivityHandler() {
        return mCaptureActivityHandler;
    }

    /**
     * Receives the decoded result; a null result shows the could-not-read dialog instead of the
     * result panel.
     */
    public void handleDecode(Result rawResult) {
        mInactivityTimer.a();

        if (rawResult == null) {
            mDecodeManager.showCouldNotReadQrCodeFromScanner(QrCodeActivity.this, new DecodeManager.OnRefreshCameraListener() {
                @Override
                public void refresh() {
                    restartPreview();
                }
            });
        } else {
            String result = rawResult.getText();
            handleResult(result);
        }
    }


    @Override
    public void onCancelled(CancelledException arg0) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_leader_check:
                // The leader check sends an empty deptId together with the scanned code, while the
                // submit check sends the launch deptId.
                RequestParams leader = new RequestParams(SPTool.getString("BaseUrl", "") + "/userService/androidNew/checkAllowAdd");
                leader.addBodyParameter("deptId", "");
                leader.addBodyParameter("nqrCode", qrCode);
                leaderCheck(leader);
                break;
            case R.id.btn_submit:
                // Chooses the online or offline check from linetype. Any other value leaves the
                // button with no effect.
                if (linetype.equals("在线")) {
                    RequestParams params = new RequestParams(SPTool.getString("BaseUrl", "") + "/userService/androidNew/checkAllowAdd");
                    params.addBodyParameter("deptId", deptId);
                    params.addBodyParameter("nqrCode", qrCode);
                    Log.e("Capture 99 ", " deptId " + deptId+ " qrCode" + qrCode);
                    // The reply is delivered to this activity's onSuccess, which calls
                    // CheckAllowAdd.
                    x.http().post(params, this);

                }else  if (linetype.equals("离线")) {

                    DBHelper dbHelper = DBHelper.getInstance(EtApplication.getInstance().getApplicationContext());
                    SQLiteDatabase db = dbHelper.openDataBase();
                    List<Map<String, String>> list = new ArrayList<Map<String, String>>();

                    try {
                        // Selects the detect types linked to this department (nOid) and scanned
                        // code (nCodeId). Each row becomes one map, and at least one row means the
                        // user is allowed.
                        String sql = "select a.nTypeId,a.vcTypeName,a.vcOperCode from t_detecttype a join t_type_relation b on a.nTypeId = b.nTypeId where b.nOid = ? and b.nCodeId = ? ";
                        Cursor c = db.rawQuery(sql, new String[]{deptId, qrCode});
                        Log.e("CaptureActivity", " qrCode " + qrCode+" deptId "  + deptId );
                        String nTypeId;
                        String vcTypeName;
                        String vcOperCode;
                        while (c.moveToNext()) {
                            nTypeId = c.getString(c.getColumnIndex("nTypeId"));
                            vcTypeName = c.getString(c.getColumnIndex("vcTypeName"));
                            vcOperCode = c.getString(c.getColumnIndex("vcOperCode"));
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("nTypeId", nTypeId);
                            map.put("vcTypeName", vcTypeName);
                            map.put("vcOperCode", vcOperCode);
                            list.add(map);
                        }
                        c.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(QrCodeActivity.this, "本地数据查询失败", Toast.LENGTH_SHORT).show();
                        return;
                    } finally {
                        dbHelper.closeDataBase();
                        db.close();
                    }
                    Log.e("Capture", "list.size() " + list.size()+"  99 "+ new Gson().toJson(list));
                    allowAdd = list.size() > 0;
                    CheckAllowAdd(allowAdd);
                }


                break;
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_qrcode);
        EtApplication.getInstance().addActivity(this);
        // The launching intent must carry extras, since getExtras is used without a null check.
        // USERID and DEPTID feed every later check.
        Bundle bundle = this.getIntent().getExtras();
        userId = bundle.getString("USERID");
        deptId = bundle.getString("DEPTID");
        hasSurface = false;
        // Must run before initCamera calls CameraManager.get().
        CameraManager.init();
        mInactivityTimer = new InactivityTimer(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrCodeActivity.this.finish();
            }
        });
        content_tv = (TextView) findViewById(R.id.promt);
        content_tv.setText("扫一扫");
        statusView = (TextView) findViewById(R.id.status_view);
        // Read once per creation and defaults to the offline value, which also makes initbutton
        // and onClick take the offline branch.
        linetype = SPTool.getString("LINETYPE", "离线");
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        if (mInactivityTimer != null) {
            mInactivityTimer.d();
        }
        super.onDestroy();
    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the decode loop, clears hasSurface and removes the surface callback so the next
        // resume registers it again, then closes the camera. Any exception closes the activity. If
        // the camera never opened, the handler is null and nothing here runs.
        if (mCaptureActivityHandler != null) {
            try {
                mCaptureActivityHandler.quitSynchronously();
                mCaptureActivityHandler = null;
                hasSurface = false;

                if (mSurfaceView != null) {
                    SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
                    surfaceHolder.removeCallback(this);
                }

                CameraManager.get().closeDriver();
            } catch (Exception e) {
                finish();
            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, and then nothing is done. A
        // denial asks for the camera again, unless the user chose not to be asked again.
        if (grantResults.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initCamera();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(QrCodeActivity.this, Manifest.permission.CAMERA)) {
                // Remembers the permanent refusal so onResume does not request the camera again on
                // every resume.
                cameraRefused = true;
                showPermissionDeniedDialog();
            } else {
                ActivityCompat.requestPermissions(
                        QrCodeActivity.this,
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_PERMISSIONS);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the camera when the permission is held, or asks for it unless the user refused it
        // permanently; the grant then opens the camera from onRequestPermissionsResult.
        int rs = ContextCompat.checkSelfPermission(QrCodeActivity.this, Manifest.permission.CAMERA);
        if (rs == PackageManager.PERMISSION_GRANTED) {
            initCamera();
        } else if (!cameraRefused) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
        }
        // Runs after every resume to reset the views; when the surface is not ready yet the
        // handler is still null, so only the views change.
        restartPreview();
    }

    @Override
    public void onSuccess(String result) {
        // On a "success" reply, the whole JSON string is kept as detectTaskTypes for the detail
        // screen.
        boolean allowAdd = false;
        Log.e("Capture", " result "+ result);
        Gson gson = new Gson();
        CaptureDataBean captureDataBean = gson.fromJson(result, CaptureDataBean.class);
        if (captureDataBean.getVcRes().equals("success")) {
            allowAdd = true;
            detectTaskTypes = result;
        }
        CheckAllowAdd(allowAdd);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        L.d(TAG, "surfaceCreated");
        // The guard keeps a repeated surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next initCamera wait for a new surface instead of using the
        // destroyed one.
        hasSurface = false;
    }


    /**
     * Log tag used by the L and Log calls throughout the activity.
     */
    static final String TAG = QrCodeActivity.class.getSimpleName();
}
