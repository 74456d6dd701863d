/*
 * Lets the user supply one image, either by starting the camera into a newly created MediaStore
 * entry or by picking one from the gallery, and returns its file path together with the caller's
 * position as the activity result. onCreate reads the position extra and restores photoUri from
 * saved state. initView wires the buttons and keeps the launching intent. onClick starts one of
 * the two request codes. onActivityResult passes only RESULT_OK replies to doPhoto, which resolves
 * the URI to a path through getRealFilePath and finishes only when that path ends in a png or jpg
 * suffix.
 */
package com.et.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.et.common.util.L;

public class DeviceDetailAddSelectPicActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "selectPic";
    // 拍照选取
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;

    // 相册选图
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

    // 获取当前位置
    public static final String KEY_PHOTO_INDEX = "photo_index";
    /**
     * Result extra key for the resolved image path; KEY_PHOTO_INDEX carries the position read in
     * onCreate alongside it.
     */
    public static final String KEY_PHOTO_PATH = "photo_path";

    private Button takePhotoBtn;
    private Button pickPhotoBtn;
    private Button cancelBtn;

    private String picPath;
    /**
     * Target URI for a camera shot, set in takePhoto before the camera starts, or the picked URI
     * after a gallery reply; it is saved in onSaveInstanceState so a camera result can still
     * resolve it if the activity is recreated while the camera is in front.
     */
    private Uri photoUri;
    /**
     * Row index from the caller's "position" extra; it is returned unchanged so the caller knows
     * which entry the image belongs to.
     */
    private int position;
    private TextView content_tv;
    /**
     * The launching intent is reused as the result intent, so any extras it arrived with go back
     * along with the new path and index.
     */
    private Intent lastIntent;
    private ImageView left_img;
    private long firstTime;

    /**
     * For a gallery reply the URI is read from the returned intent; for a camera reply data is not
     * read, and photoUri from takePhoto is used because the capture was written into that
     * pre-created entry.
     */
    private void doPhoto(int requestCode, Intent data) {

        if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {

            if (data == null) {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }

            photoUri = data.getData();

            if (photoUri == null) {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }

        }

        // Only four exact suffixes pass: photo.jpg and photo.JPG are accepted, but photo.Jpg or
        // photo.jpeg are not, and a null path also fails; either way the screen stays open with an
        // error toast.
        picPath = getRealFilePath(this, photoUri);
        L.d(TAG, "imagePath = " + picPath);
        L.d(TAG, "position = " + position);
        if (picPath != null && (picPath.endsWith(".png") || picPath.endsWith(".PNG") || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
            lastIntent.putExtra(KEY_PHOTO_PATH, picPath);
            lastIntent.putExtra(KEY_PHOTO_INDEX, position);
            // Finishing here delivers lastIntent with RESULT_OK to the caller's onActivityResult.
            setResult(RESULT_OK, lastIntent);
            finish();
        } else {
            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Must run after setContentView because every lookup reads the inflated layout; the header's
     * left image closes the screen the same way the cancel button does.
     */
    private void initView() {

        takePhotoBtn = (Button) findViewById(R.id.btn_take_photo);
        takePhotoBtn.setOnClickListener(this);

        pickPhotoBtn = (Button) findViewById(R.id.btn_pick_photo);
        pickPhotoBtn.setOnClickListener(this);

        cancelBtn = (Button) findViewById(R.id.btn_cancel);

        left_img = (ImageView) findViewById(R.id.left_img);

        content_tv = (TextView) findViewById(R.id.content_tv);
        content_tv.setText("选择图片");

        //覆写相应事件
        left_img.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        //接收传递过来的intent
        lastIntent = getIntent();
    }

    /**
     * 选图
     */
    private void pickPhoto() {
        // ACTION_PICK with an image MIME type asks a gallery app for one image; the reply arrives
        // under SELECT_PIC_BY_PICK_PHOTO with the chosen URI in its data.
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    /**
     * 拍照
     */
    private void takePhoto() {

        // Capture is offered only while external storage is mounted; otherwise nothing is
        // launched.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // Inserting empty ContentValues creates a new external image row first, and
            // EXTRA_OUTPUT tells the camera to write the full image into that row, which
            // getRealFilePath later turns into a file path.
            photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Converts a URI to a file path. Scheme-less and file URIs return their path directly, and
     * content URIs are queried for the DATA column of the first row. A null URI, any other scheme,
     * a null cursor, an empty result or an absent column all return null, which doPhoto treats as
     * an invalid image.
     */
    public String getRealFilePath(final Context context, final Uri uri) {
        String data = null;
        L.d("Pic", " uri " + uri + " == " + String.valueOf(uri));
        if (uri != null) {
            final String scheme = uri.getScheme();
            Log.e("Pic", " scheme " + scheme);
            if (scheme == null) {
                data = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                data = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        Log.e("DevicePic", "index " + index);
                        if (index > -1) {
                            data = cursor.getString(index);
                            Log.e("DevicePic", "data " + data);
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
        }
        return data;
    }

    // 处理选图或拍照结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "DeviceDetailAddSelectPicActivity is onActivityResult!");
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks and captures are dropped without a message, and the chooser
        // stays open.
        if (resultCode == Activity.RESULT_OK) {
            doPhoto(requestCode, data);
        }

    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, "DeviceDetailAddSelectPicActivity is onClick!");
        switch (v.getId()) {
            case R.id.btn_take_photo:
                System.out.println("btn_take_photo");
                takePhoto();
                break;
            case R.id.btn_pick_photo:
                System.out.println("btn_pick_photo");
                pickPhoto();
                break;
            // The back image and the cancel button both close the screen without setting a result.
            case R.id.left_img:
                finish();
                break;
            case R.id.btn_cancel:
                System.out.println("btn_cancel");
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail_add_select_pic);
        EtApplication.getInstance().addActivity(this);
        // The launching intent must carry extras; a missing "position" key yields 0.
        position = getIntent().getExtras().getInt("position");
        // After recreation the camera target comes back from saved state, so a capture that was
        // started before the restart can still be resolved.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photo_uri");
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putParcelable("photo_uri", photoUri);
    }

}
