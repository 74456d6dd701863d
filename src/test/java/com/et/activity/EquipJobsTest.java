/*
 * Robolectric tests for equipment inspection: the hub's online and offline modes, the map and QR
 * scanner, the inspection form, fault handling, history, the type download manager, the leader
 * spot check and a work order's fibre page. Activities started by the app are not created by
 * Robolectric, so next() takes each started intent from the shadow application and builds that
 * activity itself; tests must call it in the order the app starts activities. scan() makes a
 * camera frame that holds a real QR code, so the app's own decoder reads it. reset() runs before
 * each test and clears singletons, so no test sees another's camera, database or uploader.
 */
package com.et.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.webkit.WebView;

import com.et.common.db.DBHelper;
import com.et.common.util.DateUtil;
import com.et.common.util.UploadUtil;
import com.et.common.view.wheel.WheelView;
import com.et.module.fragment.CheckEquipFragment;
import com.et.module.fragment.order.MyNewOrderFragment;
import com.et.module.fragment.others.GuangFragment;
import com.et.module.fragment.query.QueryFragment;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.android.QrCodeActivity;
import com.google.zxing.client.android.newcamera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends AppTest, whose App helper and in-memory server these tests drive.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipJobsTest extends AppTest {
    /**
     * Three label:value lines; the 名称 value is what the scanner stores under vcEquipCode.
     */
    static final String QR = "编码:1001\n名称:1号机房配线架\n设备:配线架";

    @Before
    public void reset() throws Exception {
        // For each of the three classes, nulls every field typed as that class itself (a null
        // receiver works for static fields), dropping the instances left by an earlier test so
        // that fresh ones are built.
        for (Class<?> c : new Class<?>[]{CameraManager.class, DBHelper.class, UploadUtil.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // Grants camera, storage and location up front, so the scanner, the photo picker and the
        // map run without permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Reads a private field declared directly on the object's runtime class; a field inherited
     * from a superclass is not found and throws NoSuchFieldException.
     */
    static Object get(Object o, String field) throws Exception {
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The user logged in, the 设备巡检 tile of the query page tapped. */
    static CheckEquipFragment hub(String user) throws Exception {
        App.login(user, "123456");
        tile("设备巡检", CheckEquipFragment.class);
        return (CheckEquipFragment) App.screen();
    }

    static void tile(String name, Class<?> screen) {
        // Waits for both the query page and the tile's text inside rv_queryFrag_layout, because
        // the tiles can load after the page appears.
        App.waitFor("the tiles", () -> App.screen() instanceof QueryFragment
                && App.withText(MainActivity.getActivity().findViewById(R.id.rv_queryFrag_layout), name) != null);
        App.clickItem(name);
        App.waitFor(screen.getSimpleName(), () -> screen.isInstance(App.screen()));
    }

    /** Picks 在线 or 离线 in the hub's status popup. */
    static void mode(CheckEquipFragment hub, int id) throws Exception {
        App.click(R.id.tv_login_status);
        // The option sits in the hub's private mPopWindow, opened by the click on tv_login_status;
        // id is tv_onLine or tv_offine.
        App.click(((PopupWindow) get(hub, "mPopWindow")).getContentView().findViewById(id));
    }

    /** The activity of that class the app starts next, created and shown. */
    static <T extends Activity> T next(Class<T> c) {
        // A one-element array carries the matching intent out of the lambda.
        Intent[] i = new Intent[1];
        App.waitFor(c.getSimpleName() + " started", () -> {
            // Drains the started intents until one targets class c. Intents for other classes are
            // consumed and lost, which is why the calls must follow the app's start order.
            for (Intent n; (n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (n.getComponent() != null && c.getName().equals(n.getComponent().getClassName())) {
                    i[0] = n;
                    return true;
                }
            }
            return false;
        });
        // setup() runs create, start and resume, so the views exist before the test touches them.
        T a = Robolectric.buildActivity(c, i[0]).setup().get();
        App.idle();
        return a;
    }

    static List<String> texts(Activity a) {
        return App.texts(a.getWindow().getDecorView());
    }

    static void waitText(Activity a, String text) {
        // Matches a view's whole text exactly, since List.contains compares full strings.
        App.waitFor("\"" + text + "\" on " + a.getClass().getSimpleName(), () -> texts(a).contains(text));
    }

    static String dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns "" when there is no dialog or the latest one is no longer showing, so a wait for
        // a message cannot match a dismissed dialog.
        return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /** Hub → scan (map) → scanner; the camera shows a frame holding a QR code of the text. */
    static QrCodeActivity scan(String text) throws Exception {
        App.click(R.id.tv_code_scan);
        MapActivity map = next(MapActivity.class);
        map.findViewById(R.id.layout_button).performClick();
        QrCodeActivity qr = next(QrCodeActivity.class);
        // Calls surfaceCreated by hand so that the scanner opens its camera in the shadowed
        // surface.
        qr.surfaceCreated(((SurfaceView) qr.findViewById(R.id.ui_capture_preview_sfv)).getHolder());
        // CameraManager's private mCamera gives the preview size that the synthetic frame has to
        // match.
        Camera cam = (Camera) get(CameraManager.get(), "mCamera");
        Camera.Size size = cam.getParameters().getPreviewSize();
        // UTF-8 is set so the Chinese text survives encoding and decoding.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        // The buffer is a full-size luma plane followed by half as many bytes again for chroma;
        // for example, a 640×480 preview needs 307200 + 153600 = 460800 bytes.
        byte[] yuv = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < yuv.length; i++) {
            // Luma byte i is pixel (i % width, i / width): 0 for a dark QR module and 255 for a
            // light one. All chroma bytes are 128, so the frame has no colour.
            yuv[i] = (byte) (i >= size.width * size.height ? 128 : m.get(i % size.width, i / size.width) ? 0 : 255);
        }
        shadowOf(cam).invokePreviewCallback(yuv);
        // Waits until the scanner's result text equals the encoded text, which shows the frame was
        // decoded.
        App.waitFor("the code read", () -> text.equals(((TextView) qr.findViewById(R.id.contents_text_view)).getText().toString()));
        return qr;
    }

    /** The list's row showing the text, tapped. */
    static void tapRow(Activity a, int list, String text) {
        ListView lv = (ListView) a.findViewById(list);
        App.waitFor("row \"" + text + "\"", () -> App.withText(lv, text) != null);
        View v = App.withText(lv, text);
        // performItemClick with the row's adapter position runs the list's item-click listener as
        // a real tap would.
        lv.performItemClick(v, lv.getPositionForView(v), 0);
        App.idle();
    }

    static void longPress(Activity a, int list, String text) {
        ListView lv = (ListView) a.findViewById(list);
        App.waitFor("row \"" + text + "\"", () -> App.withText(lv, text) != null);
        View v = App.withText(lv, text);
        // Calls the long-click listener directly with the row and its position.
        lv.getOnItemLongClickListener().onItemLongClick(lv, v, lv.getPositionForView(v), 0);
        App.idle();
    }

    /** Taps a button of the dialog shown last. */
    static void button(int which) {
        // Taps the given button of the latest alert dialog, then idles so its handler's work
        // finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        App.idle();
    }

    /** The form's row showing the label. */
    static View row(Activity a, String label) {
        // Only attached children are searched, so a row must be scrolled into view first. A miss
        // fails with the texts on screen, to help diagnose it.
        ListView lv = (ListView) a.findViewById(R.id.lv_equip);
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (App.withText(lv.getChildAt(i), label) != null) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label + " in " + texts(a));
    }

    /** The inspection form, its rows loaded. */
    static DeviceDetailAddActivity form() {
        DeviceDetailAddActivity add = next(DeviceDetailAddActivity.class);
        ListView lv = (ListView) add.findViewById(R.id.lv_equip);
        // The form is ready only once its adapter holds all 7 rows.
        App.waitFor("the form", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 7);
        return add;
    }

    /** Fills the form (设备状态 0 正常 / 1 故障, 备注, a photo from the picker when given), scrolls to its end, taps 提交. */
    static void fill(DeviceDetailAddActivity add, int status, String memo, File photo) {
        ((Spinner) row(add, "设备状态").findViewById(R.id.detect_spinner_value)).setSelection(status);
        ((EditText) row(add, "备注").findViewById(R.id.detect_edit_value)).setText(memo);
        App.idle();
        if (photo != null) {
            // Opens the picker activity, has it pick the file, and checks that it finishes. Its
            // result is then forwarded to the form as if the picker had returned.
            row(add, "上传文件1").findViewById(R.id.selectImage).performClick();
            DeviceDetailAddSelectPicActivity pick = next(DeviceDetailAddSelectPicActivity.class);
            pick.findViewById(R.id.btn_pick_photo).performClick();
            shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(photo)));
            assertTrue(pick.isFinishing());
            shadowOf(add).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
            App.waitFor("the photo shown", () -> ((ImageView) row(add, "上传文件1").findViewById(R.id.detect_image_value)).getDrawable() != null);
        }
        ((ListView) add.findViewById(R.id.lv_equip)).setSelection(6);
        App.idle();
        add.findViewById(R.id.submit_tv).performClick();
        App.idle();
    }

    /**
     * Writes a 40×30 JPEG into the cache directory for use as the inspection photo.
     */
    static File photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p1.jpg");
        try (FileOutputStream os = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return f;
    }

    /** Picks a day in the date field's wheel popup of a history tab. */
    static void pickDay(android.support.v4.app.FragmentActivity a, int y, int m, int d) throws Exception {
        // An ACTION_DOWN touch at the origin on show_date opens the wheel popup.
        a.findViewById(R.id.show_date).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 0, 0, 0));
        // The DateUtil is the private date field of the fragment in menu_fragment; the wheels
        // follow the same 1900, 0 and 0 bases as the other date helpers.
        DateUtil du = (DateUtil) get(a.getSupportFragmentManager().findFragmentById(R.id.menu_fragment), "date");
        View v = du.getPopup().getContentView();
        ((WheelView) v.findViewById(R.id.year)).setCurrentItem(y - 1900);
        ((WheelView) v.findViewById(R.id.month)).setCurrentItem(m - 1);
        ((WheelView) v.findViewById(R.id.day)).setCurrentItem(d - 1);
        du.getComplete().performClick();
        App.idle();
    }

    /** Download manager: the type downloaded from the 未下载 tab. */
    static DownLoadActivity download(String type) {
        // In the download manager, a long press on the type followed by the negative button
        // downloads it, confirmed by the 下载成功！ toast.
        App.click(R.id.tv_down_manage);
        DownLoadActivity dl = next(DownLoadActivity.class);
        longPress(dl, R.id.listview, type);
        button(AlertDialog.BUTTON_NEGATIVE);
        App.waitForToast("下载成功！");
        return dl;
    }

    @Test
    public void hubShowsTheModesButtonsAndOpenFaults() throws Exception {
        // gd02 starts offline with the download manager hidden; going online shows the upload
        // manager and the open-fault count. The count shows again when the tile is reopened.
        CheckEquipFragment hub = hub("gd02");
        View root = hub.getView();
        assertEquals("离线", ((TextView) root.findViewById(R.id.tv_login_status)).getText().toString());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.tv_down_manage).getVisibility());
        mode(hub, R.id.tv_onLine);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_up_manage).getVisibility());
        App.waitForText("您有1条故障需要处理");
        App.click(R.id.bar_title_left_img);
        tile("设备巡检", CheckEquipFragment.class);
        App.waitForText("您有1条故障需要处理");
    }

    @Test
    public void mapShowsThePositionOnceThenOpensTheScanner() throws Exception {
        hub("gd02");
        // A last known GPS fix is set before the map opens, so the map can show it.
        android.location.Location l = new android.location.Location("gps");
        l.setLatitude(43.88);
        l.setLongitude(125.32);
        l.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService("location"))
                .setLastKnownLocation("gps", l);
        App.click(R.id.tv_code_scan);
        MapActivity map = next(MapActivity.class);
        App.waitFor("the position", () -> map.findViewById(R.id.whole_layout).getVisibility() == View.VISIBLE);
        com.baidu.mapapi.map.BaiduMap m = ((com.baidu.mapapi.map.MapView) map.findViewById(R.id.mapView)).getMap();
        assertEquals(125.32, m.mapStatus.target.longitude, 1e-9);
        // The map is centred on that fix at zoom 18 with one overlay, and its location client has
        // stopped after the single fix.
        assertEquals(18f, m.mapStatus.zoom, 0f);
        assertEquals(1, m.overlays.size());
        assertFalse(map.mLocationClient.isStarted());
        map.findViewById(R.id.layout_button).performClick();
        Intent i = shadowOf(map).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), i.getComponent().getClassName());
        // The scanner intent carries the user id and department id.
        assertEquals("gd02", i.getStringExtra("USERID"));
        assertEquals("D02", i.getStringExtra("DEPTID"));
    }

    @Test
    public void scannedCodeIsCheckedOnlineThenItsTypesListed() throws Exception {
        mode(hub("gd02"), R.id.tv_onLine);
        QrCodeActivity qr = scan(QR);
        // Scanning online stores the 名称 value under vcEquipCode.
        assertEquals("1号机房配线架", com.et.common.util.SPTool.getString("vcEquipCode", ""));
        qr.findViewById(R.id.btn_submit).performClick();
        DeviceDetailSelectActivity select = next(DeviceDetailSelectActivity.class);
        waitText(select, "配线架巡检");
        assertTrue(texts(select).contains("光交箱巡检"));
        // A code for another place and a bare code are both refused, and each refusal is dismissed
        // with the neutral button.
        for (String code : new String[]{"编码:1003\n名称:3号机房\n设备:配线架", "1001"}) {
            scan(code).findViewById(R.id.btn_submit).performClick();
            App.waitFor("the refusal", () -> dialog().equals("当前位置不需要您巡检！"));
            button(AlertDialog.BUTTON_NEUTRAL);
        }
        // The first line has no colon, yet the 名称 value is still stored.
        scan("编码1001\n名称:2号机房光交箱\n设备:光交箱");
        assertEquals("a line without its colon is read as empty", "2号机房光交箱", com.et.common.util.SPTool.getString("vcEquipCode", ""));
    }

    @Test
    public void inspectionFilledInAndUploadedWithItsPhoto() throws Exception {
        mode(hub("gd02"), R.id.tv_onLine);
        // Edits the second detectDicts entry on the server before the form is loaded, so the form
        // is built from the edited dictionary.
        App.server.db.getAsJsonArray("detectDicts").get(1).getAsJsonObject().addProperty("vcMemo", "正常|正常");
        scan(QR).findViewById(R.id.btn_submit).performClick();
        tapRow(next(DeviceDetailSelectActivity.class), R.id.listView, "配线架巡检");
        DeviceDetailAddActivity add = form();
        add.findViewById(R.id.submit_tv).performClick();
        App.idle();
        assertFalse("提交 does nothing before the last row was drawn", add.isFinishing());
        fill(add, 1, "柜门锈蚀", photo());
        App.waitForToast("提交成功");
        assertTrue(add.isFinishing());
        // Index 3 is the fourth task, the one this submission adds; the asserts check its fields
        // and that its photo file was saved under gd02's folder.
        JsonObject t = App.server.db.getAsJsonArray("detectTasks").get(3).getAsJsonObject();
        assertEquals("故障 柜门锈蚀 1001 D02 1号机房配线架:配线架巡检", t.get("vcStatus").getAsString() + " " + t.get("vcMemo").getAsString()
                + " " + t.get("nCodeId").getAsString() + " " + t.get("nOid").getAsString() + " " + t.get("vcEquipCode").getAsString());
        String pic = t.get("vcLoadPic1").getAsString();
        assertTrue(java.nio.file.Files.size(App.server.files.resolve("images/androidFiles/gd02/" + pic)) > 0);
        // The task's details hold the 端口状态 row with the value 正常.
        assertTrue(App.server.db.get("detectTaskDetails").toString().contains("{\"vcTaskNo\":\"" + t.get("vcTaskNo").getAsString()
                + "\",\"vcDetectInfo\":\"端口状态\",\"vcDetectValue\":\"正常\",\"vcUnit\":\"\"}"));
    }

    @Test
    public void openFaultHandledAndDroppedFromTheList() throws Exception {
        mode(hub("gd02"), R.id.tv_onLine);
        App.click(R.id.tv_record);
        EquipRecordActivity rec = next(EquipRecordActivity.class);
        tapRow(rec, R.id.lv_all, "1号机房配线架:配线架巡检");
        // Tapping the fault row opens its details. A long press followed by the negative button
        // opens the handling screen.
        waitText(next(DeviceDetailListActivity.class), "31");
        longPress(rec, R.id.lv_all, "1号机房配线架:配线架巡检");
        button(AlertDialog.BUTTON_NEGATIVE);
        DeviceHandleActivity h = next(DeviceHandleActivity.class);
        waitText(h, "31");
        ((EditText) h.findViewById(R.id.handleMemo)).setText("已紧固端口");
        h.findViewById(R.id.right_tv).performClick();
        App.waitForToast("处理成功！");
        // The handling result is fed back to the record activity, which then lists no open faults;
        // the server marks the task handled with the memo.
        shadowOf(rec).receiveResult(h.getIntent(), Activity.RESULT_OK, shadowOf(h).getResultIntent());
        App.idle();
        assertEquals(0, ((ListView) rec.findViewById(R.id.lv_all)).getAdapter().getCount());
        JsonObject t = App.server.find("detectTasks", "vcTaskNo", "T0001");
        assertEquals("1 已紧固端口", t.get("vcHandleFlag").getAsString() + " " + t.get("vcHandleMemo").getAsString());
    }

    @Test
    public void historyOfAPickedDayAndATasksDetails() throws Exception {
        mode(hub("gd02"), R.id.tv_onLine);
        App.click(R.id.tv_record);
        EquipRecordActivity rec = next(EquipRecordActivity.class);
        rec.findViewById(R.id.et_history).performClick();
        App.idle();
        // Picks 2026-12-01 and opens a task from that day's list; its details show the task
        // number, time and value.
        pickDay(rec, 2026, 12, 1);
        tapRow(rec, R.id.device_list, "2号光交箱:光交箱巡检");
        assertFalse(texts(rec).contains("温度高"));
        DeviceDetailListActivity d = next(DeviceDetailListActivity.class);
        waitText(d, "箱门");
        assertTrue(texts(d).containsAll(java.util.Arrays.asList("T0002", "2026-12-01 15:00:00", "关闭")));
    }

    @Test
    public void offlineInspectionsQueuedThenUploadedOrDeleted() throws Exception {
        CheckEquipFragment hub = hub("gd02");
        mode(hub, R.id.tv_onLine);
        // The type is downloaded while online, so the forms can be built offline.
        download("配线架巡检");
        mode(hub, R.id.tv_offine);
        scan(QR).findViewById(R.id.btn_submit).performClick();
        DeviceDetailSelectActivity select = next(DeviceDetailSelectActivity.class);
        // Queues two offline inspections: a fault with a memo and a photo, and a normal one with
        // neither.
        for (String memo : new String[]{"门锁损坏", ""}) {
            tapRow(select, R.id.listView, "配线架巡检");
            DeviceDetailAddActivity add = form();
            fill(add, memo.isEmpty() ? 0 : 1, memo, memo.isEmpty() ? null : photo());
            App.waitForToast("提交成功");
        }
        App.click(R.id.tv_record);
        UpLoadActivity up = next(UpLoadActivity.class);
        // In the upload list, the neutral button deletes the normal entry and the negative button
        // uploads the fault; the uploaded task keeps its memo and a .jpg picture name.
        longPress(up, R.id.listview, "正常");
        button(AlertDialog.BUTTON_NEUTRAL);
        App.waitForToast("删除成功");
        assertTrue(texts(up).contains("故障") && !texts(up).contains("正常"));
        longPress(up, R.id.listview, "故障");
        button(AlertDialog.BUTTON_NEGATIVE);
        App.waitForToast("提交成功");
        assertEquals(0, ((ListView) up.findViewById(R.id.listview)).getAdapter().getCount());
        JsonObject t = App.server.db.getAsJsonArray("detectTasks").get(3).getAsJsonObject();
        assertEquals("门锁损坏", t.get("vcMemo").getAsString());
        assertTrue(t.get("vcLoadPic1").getAsString().endsWith(".jpg"));
    }

    @Test
    public void typeDownloadedForOfflineScansThenUpdatedAndDeleted() throws Exception {
        CheckEquipFragment hub = hub("gd02");
        mode(hub, R.id.tv_onLine);
        DownLoadActivity dl = download("配线架巡检");
        // After downloading, the type leaves the 未下载 list; tv_download switches to the list of
        // downloaded types.
        assertTrue(texts(dl).contains("光交箱巡检") && !texts(dl).contains("配线架巡检"));
        dl.findViewById(R.id.tv_download).performClick();
        App.idle();
        tapRow(dl, R.id.lv_all, "配线架巡检");
        waitText(next(DownLoadDetailActivity.class), "端口状态");
        mode(hub, R.id.tv_offine);
        scan(QR).findViewById(R.id.btn_submit).performClick();
        waitText(next(DeviceDetailSelectActivity.class), "配线架巡检");
        // Updating first succeeds. Once the first detectTypes entry is removed from the server,
        // the update fails.
        longPress(dl, R.id.lv_all, "配线架巡检");
        button(AlertDialog.BUTTON_NEUTRAL);
        App.waitForToast("更新成功");
        App.server.db.getAsJsonArray("detectTypes").remove(0);
        longPress(dl, R.id.lv_all, "配线架巡检");
        button(AlertDialog.BUTTON_NEUTRAL);
        App.waitForToast("更新失败");
        longPress(dl, R.id.lv_all, "配线架巡检");
        // The negative button deletes the downloaded type, after which an offline scan of the same
        // code is refused.
        button(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, ((ListView) dl.findViewById(R.id.lv_all)).getAdapter().getCount());
        scan(QR).findViewById(R.id.btn_submit).performClick();
        App.waitFor("the refusal", () -> dialog().equals("当前位置不需要您巡检！"));
    }

    @Test
    public void leaderSpotChecksTheRecentAndPastInspectionsOfACode() throws Exception {
        CheckEquipFragment hub = hub("gd01");
        // The leader gd01 has no record entry, and tapping the status is refused with a toast.
        assertEquals(View.INVISIBLE, hub.getView().findViewById(R.id.tv_record).getVisibility());
        App.click(R.id.tv_login_status);
        App.waitForToast("领导无需更改状态");
        // Dating T0003 now, and giving T0001 a photo row with its file on the server, supplies a
        // recent check and a stored photo for the leader pages.
        App.server.find("detectTasks", "vcTaskNo", "T0003").addProperty("dtDetect", DateUtil.getDate("yyyy-MM-dd HH:mm:ss"));
        JsonObject pic = new JsonObject();
        pic.addProperty("vcTaskNo", "T0001");
        pic.addProperty("vcDetectInfo", "上传文件1");
        pic.addProperty("vcDetectValue", "T0001.jpg");
        pic.addProperty("vcUnit", "");
        App.server.db.getAsJsonArray("detectTaskDetails").add(pic);
        java.nio.file.Files.createDirectories(App.server.files.resolve("images/androidFiles/gd02"));
        java.nio.file.Files.copy(photo().toPath(), App.server.files.resolve("images/androidFiles/gd02/T0001.jpg"));
        QrCodeActivity qr = scan(QR);
        // For a leader the scanner hides submit and offers the spot check instead.
        assertEquals(View.GONE, qr.findViewById(R.id.btn_submit).getVisibility());
        qr.findViewById(R.id.btn_leader_check).performClick();
        tapRow(next(DeviceLeaderSelectActivity.class), R.id.device_leader_listView, "配线架巡检");
        DeviceLeaderActivity la = next(DeviceLeaderActivity.class);
        waitText(la, "2026-12-02 10:00:00");
        la.findViewById(R.id.tv_history).performClick();
        App.idle();
        // Waits until the dialog shown while the page loads today's list has closed, so the day
        // picked next is not overtaken by that query.
        App.waitFor("today's list, queried as the page opens", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        pickDay(la, 2026, 12, 1);
        tapRow(la, R.id.device_list, "未处理");
        DeviceLeaderDetailListActivity d = next(DeviceLeaderDetailListActivity.class);
        waitText(d, "赵工");
        ListView lv = (ListView) d.findViewById(R.id.device_leader_listView);
        // Scrolls to the last row so its photo view exists and the image loads.
        lv.setSelection(lv.getCount() - 1);
        App.idle();
        ImageView iv = (ImageView) lv.findViewById(R.id.detect_image_value);
        App.waitFor("the photo", () -> iv.getDrawable() != null);
    }

    @Test
    public void fibrePageOfAWorkOrder() throws Exception {
        App.login("gd01", "123456");
        tile("工单处理", MyNewOrderFragment.class);
        App.waitForText("GD1001");
        View v = App.withText(App.screen().getView(), "GD1001");
        while (v.findViewById(R.id.guangxian) == null) {
            v = (View) v.getParent();
        }
        App.click(v.findViewById(R.id.guangxian));
        App.waitFor("the fibre page", () -> App.screen() instanceof GuangFragment);
        WebView web = (WebView) App.screen().getView().findViewById(R.id.webView);
        // The fibre page URL holds the order's fields URL-encoded, with empty values for the
        // fields the order lacks.
        assertEquals(App.server.url() + "main/ftth.action?vcJobNo=GD1001&vcJobType=%E8%A3%85%E6%9C%BA&vcTel=043188880009&vcOldTel="
                + "&vcOperator=&vcKind=%E7%94%B5%E8%AF%9D&vcOperType=%E5%AE%8C%E5%B7%A5&unitId=D01&vcUserName=gd01",
                shadowOf(web).getLastLoadedUrl());
        App.click(R.id.bar_title_left_img);
        App.waitFor("back to the orders", () -> App.screen() instanceof MyNewOrderFragment);
    }
}
