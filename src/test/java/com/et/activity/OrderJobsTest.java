/*
 * Drives the work-order screens end to end under Robolectric. Each test logs a staff member in and
 * reaches a screen through the query page's grid or its shortcut. It then taps rows and buttons
 * and checks both what the screen lists and what the server's orders table holds afterwards. The
 * static helpers find views by their shown text, climbing from a matched view to the row that owns
 * a wanted id, and they wait for a screen by its fragment class. Tests edit server rows directly
 * (vcStaff, added copies) to set up races and paging, so each step depends on the screen and data
 * left by the steps before it.
 */
package com.et.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.et.common.base.BaseFragment;
import com.et.common.util.SPTool;
import com.et.module.fragment.order.ChoseFaultFragment;
import com.et.module.fragment.order.MyNewOrderFragment;
import com.et.module.fragment.order.MyOrderFragment;
import com.et.module.fragment.order.OrderHomeFragment;
import com.et.module.fragment.order.OrderInfoFragment;
import com.et.module.fragment.order.OrderQuryFragment;
import com.et.module.fragment.order.ProcessingDetailsFragment;
import com.et.module.fragment.order.ReceivealbeOrderFragment;
import com.et.module.fragment.query.QueryFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work orders; a tall screen, so that every row of the short lists is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class OrderJobsTest extends AppTest {
    /** Staff logs in and taps a tile of the query page's grid. */
    static void tile(String staff, String name, Class<? extends BaseFragment> screen) throws Exception {
        // Every tile test uses the same password. The grid is looked up on MainActivity after
        // login, and tapItem then waits for the tile's text itself.
        App.login(staff, "123456");
        tapItem((AdapterView<?>) MainActivity.getActivity().findViewById(R.id.rv_queryFrag_layout), name);
        await(screen);
    }

    /** Taps the item of a grid or list that shows the text. */
    static void tapItem(AdapterView<?> items, String text) {
        // Waiting for the text first means the matching row exists before the loop reads
        // getChildCount. Only laid-out children are checked, which is why the class asks for a
        // very tall screen.
        App.waitForText(text);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (App.withText(items.getChildAt(i), text) != null) {
                // Clicks every matching child, not just the first, passing position i and id 0. If
                // two rows show the text, both get a click.
                items.performItemClick(items.getChildAt(i), i, 0);
            }
        }
    }

    static void await(Class<?> screen) {
        // Waits until the fragment returned by App.screen() is an instance of the class. The
        // simple name is only the label handed to App.waitFor.
        App.waitFor(screen.getSimpleName(), () -> screen.isInstance(App.screen()));
    }

    static String rows() {
        // Collects every text under the current screen's view into one string, so a contains()
        // check matches across all rows. Tests use it mostly to assert that a job number is
        // absent.
        return App.texts(App.screen().getView()).toString();
    }

    static JsonObject order(String no) {
        // Finds the server's order row by vcJobNo. Tests call addProperty on the result to change
        // an order's owner between taps.
        return App.server.find("orders", "vcJobNo", no);
    }

    /** Taps the view with this id in the row that shows the text. */
    static void tapIn(String text, int id) {
        // The wait ensures the text is on screen before it is searched for.
        App.waitForText(text);
        View v = App.withText(App.screen().getView(), text);
        // Climbs from the view showing the text to the first ancestor that contains the id. That
        // ancestor is the row holding both, so the click hits the button beside the text.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        App.click(v.findViewById(id));
    }

    static void open(String no) {
        // Tapping the row's ll_layout is expected to open ProcessingDetailsFragment for that
        // order.
        tapIn(no, R.id.ll_layout);
        await(ProcessingDetailsFragment.class);
    }

    static boolean shown(int id) {
        // Checks VISIBLE only, so both INVISIBLE and GONE count as not shown.
        return App.screen().getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void confirm() {
        // Presses the right-hand button of the newest dialog, which the tests use to accept the
        // app's prompts.
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_right_btn));
    }

    /** Answers the album picker the screen started with a picture file. */
    static void pickPhoto() throws Exception {
        // An 8x8 PNG is written to a temp file, so the screen receives a uri to a real, decodable
        // image.
        File f = File.createTempFile("pic", ".png");
        try (FileOutputStream os = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        ShadowActivity a = shadowOf(MainActivity.getActivity());
        // Takes the intent the screen started for a result and answers it with RESULT_OK and the
        // file's uri as data, the way an album app replies.
        a.receiveResult(a.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    static RecyclerView photos() {
        // Tests tap iv_app_icon in the last child to add a picture and ib_delete in the first
        // child to remove one.
        return (RecyclerView) App.screen().getView().findViewById(R.id.rv_photo_list);
    }

    /** Picks an entry of the drop-down the field opened. */
    static void choose(int field, String item) {
        // Looks the field up in the activity, which finds the first view with that id. The pager
        // test passes a View instead, to reach the second page's copy.
        choose(MainActivity.getActivity().findViewById(field), item);
    }

    static void choose(View field, String item) {
        App.click(field);
        // The drop-down is read from the application's latest popup window, so the click above
        // must have opened one.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Waits for the entry, in case the popup's list fills after the window shows.
        App.waitFor(item, () -> App.withText(pop, item) != null);
        App.click(App.withText(pop, item));
    }

    @Test
    public void myOrdersInFourTabs() throws Exception {
        // The default tab lists GD1006 but neither GD1002 nor GD1007. The broadband and fault tabs
        // each bring in their own orders.
        tile("gd01", "工单处理", MyNewOrderFragment.class);
        App.waitForText("GD1001");
        assertTrue(rows(), rows().contains("GD1006") && !rows().contains("GD1002") && !rows().contains("GD1007"));
        App.click(R.id.tv_broadband);
        App.waitForText("GD1007");
        App.click(R.id.tv_fault);
        App.waitForText("GD1002");
        // The fault tab also shows the 超时 label, and GD1005 appears in none of the tabs checked.
        App.waitForText("超时");
        assertFalse(rows().contains("GD1005"));
    }

    @Test
    public void takeAnOrderMovesItToMyOrders() throws Exception {
        tile("gd01", "工单处理", MyNewOrderFragment.class);
        App.waitForText("GD1001");
        // The title bar's right text opens the list of receivable orders.
        App.click(R.id.bar_title_right_tv);
        await(ReceivealbeOrderFragment.class);
        tapIn("GD1004", R.id.ib_btn);
        App.waitForToast("接单成功");
        // Taking GD1004 sets its vcStaff to gd01 on the server, and its row then leaves the list.
        assertEquals("gd01", order("GD1004").get("vcStaff").getAsString());
        App.waitFor("the row to leave", () -> !rows().contains("GD1004"));
        App.click(R.id.tv_broadband);
        // A second take right after the first is refused with 请稍后再次点击, and GD1003 stays unowned.
        tapIn("GD1003", R.id.ib_btn);
        App.waitForToast("请稍后再次点击");
        assertEquals("", order("GD1003").get("vcStaff").getAsString());
        // Another staff member is made owner on the server. After the 1600 ms pause the retry gets
        // through and hits the taken-by-someone-else toast.
        order("GD1003").addProperty("vcStaff", "gd02");
        Thread.sleep(1600);
        tapIn("GD1003", R.id.ib_btn);
        App.waitForToast("该工单已被他人接单");
        // A copy of GD1004 becomes GD1008, an unowned order of kind 电视, so the TV tab has a row to
        // load from the server.
        JsonObject tv = order("GD1004").deepCopy();
        tv.addProperty("vcJobNo", "GD1008");
        tv.addProperty("vcKind", "电视");
        tv.addProperty("vcStaff", "");
        App.server.table("orders").add(tv);
        App.click(App.screen().getView().findViewById(R.id.tv_tv));
        App.waitForText("GD1008");
        // Back on the staff member's own list, the order taken earlier now appears.
        App.click(R.id.bar_title_left_img);
        await(MyNewOrderFragment.class);
        App.waitForText("GD1004");
    }

    /** The shortcut pair (its shortcut, in the query page's panel, needs the 工单处理 flag of cGetType 51); two staff race. */
    @Test
    public void shortcutListsAndTakesAnOrder() throws Exception {
        App.login("gd02", "123456");
        await(QueryFragment.class);
        // The shortcut panel entry depends on the stored home_gongdan flag, so the test waits for
        // it before clicking.
        App.waitFor("the 51 flags", () -> SPTool.getBoolean("home_gongdan", false));
        App.click(R.id.ll_home_gongdan);
        await(MyOrderFragment.class);
        App.waitFor("my orders", () -> com.et.common.db.UserAccountManger.getOrderReceived() != null); // its timer's first load
        // Adds 41 copies of GD1004, GD2000 to GD2040. The counts checked below expect pages of 20:
        // two pages give 40, and once GD1004 is taken the third page ends at exactly 41.
        for (int i = 0; i < 41; i++) {
            JsonObject o = order("GD1004").deepCopy();
            o.addProperty("vcJobNo", "GD" + (2000 + i));
            App.server.table("orders").add(o);
        }
        App.click(R.id.bar_title_right_tv);
        await(OrderHomeFragment.class);
        App.waitForText("GD1004");
        // GD1003 is given to another staff member behind the list's back, so taking it fails.
        order("GD1003").addProperty("vcStaff", "gd01");
        tapIn("GD1003", R.id.ib_btn);
        App.waitForToast("该工单已被他人接单");
        // The timer's reload after the failed take shows the list as it now is.
        ((OrderHomeFragment) App.screen()).beginTimer(10 * 60 * 1000);
        App.waitFor("the reload", () -> !rows().contains("GD1003"));
        RecyclerView list = (RecyclerView) App.screen().getView().findViewById(R.id.recycler_view_home);
        // Scrolling to row 19 and then 50 px further reaches the end of page 1, which makes the
        // list ask for page 2.
        list.scrollToPosition(19);
        list.scrollBy(0, 50);
        App.waitFor("page 2", () -> list.getAdapter().getItemCount() == 40);
        // Scrolls back so GD1004's row is laid out again, then pauses 1600 ms before a second
        // take, as in the receivable-list test.
        list.scrollToPosition(0);
        Thread.sleep(1600);
        tapIn("GD1004", R.id.ib_btn);
        App.waitForToast("接单成功");
        assertEquals("gd02", order("GD1004").get("vcStaff").getAsString());
        // Paging goes on after a take.
        list.scrollToPosition(39);
        list.scrollBy(0, 50);
        App.waitFor("page 3", () -> list.getAdapter().getItemCount() == 41);
    }

    @Test
    public void processAFaultWithPhotos() throws Exception {
        tile("gd01", "工单处理", MyNewOrderFragment.class);
        App.click(R.id.tv_fault);
        open("GD1002");
        // Choosing 网速慢 in the fault list returns to the details screen with that fault selected.
        App.click(R.id.tv_fault_selected);
        await(ChoseFaultFragment.class);
        tapItem((AdapterView<?>) App.screen().getView().findViewById(R.id.lv_fault), "网速慢");
        await(ProcessingDetailsFragment.class);
        App.waitForText("网速慢");
        App.type(R.id.tv_desc, "更换光猫");
        // The first pick arrives while no external storage is mounted, so it yields the no-card
        // toast and adds nothing.
        App.click(photos().getChildAt(0).findViewById(R.id.iv_app_icon));
        pickPhoto();
        App.waitForToast("未找到存储卡，无法存储照片！");
        // With storage mounted, each pick raises the adapter count by one from its starting 1, so
        // n is the expected count, not the number of photos.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (int n = 2; n <= 3; n++) {
            App.click(photos().getChildAt(photos().getChildCount() - 1).findViewById(R.id.iv_app_icon));
            long before = SystemClock.uptimeMillis();
            pickPhoto();
            // Fails if handling the picked result takes a second or more of uptime on the test
            // thread.
            assertTrue("the pick held the screen", SystemClock.uptimeMillis() - before < 1000);
            // Copies n because the lambda below needs an effectively final variable.
            int count = n;
            App.waitFor("photo " + n, () -> photos().getAdapter().getItemCount() == count);
        }
        // Deleting the first child drops the count from 3 to 2 at once, with no wait.
        App.click(photos().getChildAt(0).findViewById(R.id.ib_delete));
        assertEquals(2, photos().getAdapter().getItemCount());
        App.click(R.id.btn_yes);
        confirm();
        App.waitForToast("处理成功");
        await(MyNewOrderFragment.class);
        JsonObject o = order("GD1002");
        assertEquals("完成", o.get("vcStatus").getAsString());
        // The saved description joins the typed text and the chosen fault with ':' and ends with
        // '~'.
        assertEquals("更换光猫:网速慢~", o.get("vcProcesDesc").getAsString());
        // A single file name is stored, matching upload/photo followed by digits and .png.
        assertTrue(o.get("vcPicFile").getAsString(), o.get("vcPicFile").getAsString().matches("upload/photo\\d+\\.png"));
    }

    /** 完成 offers nothing; 待处理 offers submit, hold and return; 挂起 only resume; return gives the order back. */
    @Test
    public void statusDecidesWhatCanBeDone() throws Exception {
        tile("gd01", "工单处理", MyNewOrderFragment.class);
        open("GD1006");
        // GD1006 is 完成, so none of the three action buttons is visible.
        assertFalse(shown(R.id.btn_yes) || shown(R.id.btn_hold) || shown(R.id.btn_exit));
        App.click(R.id.bar_title_left_img);
        open("GD1001");
        App.type(R.id.tv_desc, "用户改约");
        // Holding needs the typed description. After the hold the server status becomes 挂起, and
        // the list shows it.
        App.click(R.id.btn_hold);
        App.waitForToast("处理成功");
        assertEquals("挂起", order("GD1001").get("vcStatus").getAsString());
        App.waitForText("挂起");
        open("GD1001");
        assertFalse(shown(R.id.btn_yes) || shown(R.id.btn_hold));
        App.waitForText("取消挂起");
        // On a held order, btn_exit reads 取消挂起 and resumes the order, setting the status back to
        // 待处理.
        App.click(R.id.btn_exit);
        App.waitFor("resumed", () -> "待处理".equals(order("GD1001").get("vcStatus").getAsString()) && !rows().contains("挂起"));
        open("GD1001");
        App.waitForText("退单");
        // On a pending order, the same btn_exit reads 退单. It clears vcStaff, and the order drops
        // out of the list.
        App.click(R.id.btn_exit);
        App.waitFor("returned", () -> order("GD1001").get("vcStaff").getAsString().isEmpty());
        await(MyNewOrderFragment.class);
        App.waitFor("the list without it", () -> !rows().contains("GD1001"));
    }

    @Test
    public void orderDetailsWithPhotosAndCall() throws Exception {
        tile("gd01", "工单处理", MyNewOrderFragment.class);
        tapIn("GD1006", R.id.tv_to_next);
        await(OrderInfoFragment.class);
        App.waitForText("王工");
        // The photo grid is found from its label by climbing parents, the same way tapIn finds a
        // row's button.
        View row = App.withText(App.screen().getView(), "现场照片");
        while (row.findViewById(R.id.recycler_view) == null) {
            row = (View) row.getParent();
        }
        RecyclerView grid = (RecyclerView) row.findViewById(R.id.recycler_view);
        // The adapter may be attached late, so it is checked for null before the two photos are
        // counted.
        App.waitFor("two photos", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        App.clickText("拨打");
        // Confirming the call prompt starts ACTION_CALL with a tel: uri for the order's number.
        confirm();
        Intent call = shadowOf(MainActivity.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
        App.click(R.id.bar_title_left_img);
        await(MyNewOrderFragment.class);
    }

    @Test
    public void orderQueryByDateTypeAndNumber() throws Exception {
        tile("gd01", "工单查询", OrderQuryFragment.class);
        // Submitting with the default period gives the no-orders toast.
        App.click(R.id.bt_submit);
        App.waitForToast("该时间段没有工单");
        // 本周 hides the custom date range, and 其他 shows it.
        choose(R.id.tv_timeSelect, "本周");
        assertFalse(shown(R.id.ll_custom));
        choose(R.id.tv_timeSelect, "其他");
        assertTrue(shown(R.id.ll_custom));
        App.type(R.id.tv_startDate, "2025-04-01");
        App.type(R.id.tv_endDate, "2025-05-31");
        choose(R.id.tv_type_select, "装机");
        // With the custom range and type 装机, the results include GD1006 and GD1001 but not GD1004.
        App.click(R.id.bt_submit);
        App.waitForText("GD1006");
        assertTrue(rows(), rows().contains("GD1001") && !rows().contains("GD1004"));
        App.type(R.id.et_orderNo, "GD1006");
        // Adding the order number narrows the results to GD1006 alone.
        App.click(R.id.bt_submit);
        App.waitFor("one row", () -> !rows().contains("GD1001"));
        App.click(R.id.tv_broadband_business);
        // The broadband page is the pager's second child. Its fields share ids with the first
        // page, so lookups go through kd rather than the activity.
        View kd = ((ViewGroup) App.screen().getView().findViewById(R.id.view_pager)).getChildAt(1);
        choose(kd.findViewById(R.id.tv_timeSelect), "其他");
        ((TextView) kd.findViewById(R.id.tv_startDate)).setText("2025-05-01");
        App.click(kd.findViewById(R.id.bt_submit));
        App.waitForText("GD1007");
        tapIn("GD1007", R.id.tv_to_next);
        await(OrderInfoFragment.class);
        App.waitForText("已开通~");
        App.click(R.id.bar_title_left_img);
        await(OrderQuryFragment.class);
        App.click(R.id.bar_title_left_img);
        await(QueryFragment.class);
        // Backing out to the query page must leave no subscriber for ArrayList events on the
        // default EventBus.
        assertFalse("the pages left on EventBus", EventBus.getDefault().hasSubscriberForEvent(ArrayList.class));
    }
}
