/*
 * Robolectric UI tests that drive the app's fault-declaration, search, ONT-SN and TV-package
 * screens through real clicks and typing, then check both what the screen shows and what
 * `App.server` recorded in its tables. The private helpers wrap the common steps: `view` and
 * `text` read the current screen, `pick` taps a row in the newest popup, `addPhoto` feeds an image
 * back as an activity result, and `staffTile`/`tile`/`searchAndOpen` walk from login to a search
 * result. Every test starts from a login or home start and then moves screen by screen, waiting on
 * `App.waitFor`/`waitForToast` before each next step, because replies arrive asynchronously.
 */
package com.et.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.et.common.view.wheel.WheelView;
import com.et.module.fragment.AuthoreFragment;
import com.et.module.fragment.ProgramFragment;
import com.et.module.fragment.SearchDetailFragment;
import com.et.module.fragment.SearchFragment;
import com.et.module.fragment.SearchMyFragment;
import com.et.module.fragment.fault.Declaration;
import com.et.module.fragment.fault.DeclarationFragment;
import com.et.module.fragment.login.LoginFragment;
import com.et.module.fragment.query.QueryFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fault declaration (logged in and not), user and line search, ONT-SN and commands, TV program authorisation. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest extends AppTest {
    /**
     * Looks the id up only inside the current screen's view, so an id that belongs to the activity
     * bar or to a dialog is not found here.
     */
    private static View view(int id) {
        return App.screen().getView().findViewById(id);
    }

    private static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Takes the last row of the "faults" table, so the test sees the fault just submitted; the
     * table must hold at least one row, or the index `size() - 1` is -1.
     */
    private static JsonObject lastFault() {
        return App.server.table("faults").get(App.server.table("faults").size() - 1).getAsJsonObject();
    }

    /**
     * Scans every account's "fixedLines" array and returns the first line whose "vcCodeNo" equals
     * `codeNo`, or null when none matches; callers chain `.get(...)` on the result, so they rely
     * on the number existing.
     */
    private static JsonObject line(String codeNo) {
        for (JsonElement a : App.server.table("accounts")) {
            for (JsonElement l : a.getAsJsonObject().getAsJsonArray("fixedLines")) {
                if (l.getAsJsonObject().get("vcCodeNo").getAsString().equals(codeNo)) {
                    return l.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Taps the row of the latest popup (product, number or fault type) that shows the text. */
    private static void pick(String text) {
        // The popup's content is never attached to a measured window here, so it is measured and
        // laid out by hand at 1000x2000; without a layout pass a list inside it has no child rows
        // for `withText` to find.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.measure(0, 0);
        content.layout(0, 0, 1000, 2000);
        App.click(App.withText(content, text));
    }

    /** Picks a photo in the album stand-in, as the system picker returns it, and waits for its upload. */
    private static void addPhoto(Activity a, int photos) throws Exception {
        // The last child of the photo grid is the add tile while fewer than four photos are shown;
        // clicking its icon must start an `ACTION_GET_CONTENT` picker, which the assertion checks.
        RecyclerView rv = (RecyclerView) view(R.id.et_data);
        App.click(rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.iv_app_icon));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 8x8 PNG is written so the screen can decode and upload the returned file.
        File f = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // External storage is reported as mounted before the result is delivered, so code that
        // checks storage state before reading the file will go on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Passes once the grid shows `min(photos + 1, 4)` children: for 2 photos that is 3 (two
        // photos plus the add tile); for 4 photos it stays 4, and the last child then has to be a
        // photo with a visible delete button, meaning the add tile is gone. The main looper is
        // idled in 20 ms steps so the upload reply can land.
        App.waitFor(photos + " photos", () -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            View last = rv.getChildAt(rv.getChildCount() - 1);
            return rv.getChildCount() == Math.min(photos + 1, 4)
                    && (photos < 4 || last.findViewById(R.id.ib_delete).getVisibility() == View.VISIBLE);
        });
    }

    /** Staff: log in, then the query page's tile. */
    private static void staffTile(String name) throws Exception {
        // The staff account logs in to the query grid rather than the customer home.
        App.login("gd01", "123456");
        tile(name);
    }

    private static void tile(String name) {
        // The grid's tiles load after the screen appears, so the test waits first for the screen
        // and then for a tile with the given text before clicking it.
        App.waitFor("the grid", () -> App.screen() instanceof QueryFragment);
        App.waitFor("tile " + name, () -> App.withText(view(R.id.rv_queryFrag_layout), name) != null);
        App.clickItem(name);
    }

    /** Types into the search screen, searches and opens the only result. */
    private static void searchAndOpen(String what) {
        App.waitFor("the search", () -> App.screen() instanceof SearchFragment);
        // Clicking `right_tv` runs the search; the list is then polled until its adapter holds
        // exactly one row, and that row is clicked, so a query matching zero or several entries
        // fails the wait.
        App.type(R.id.content_et, what);
        App.click(R.id.right_tv);
        ListView list = (ListView) view(R.id.search_list);
        App.waitFor("one result", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
    }

    private static boolean shows(String text) {
        return App.withText(App.screen().getView(), text) != null;
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A customer with account info opens the fault form from the bottom bar. It checks the
     * defaults (product, number and fault type, and a locked address), the switch to the second
     * product, the checks on contact and phone, four photos with two deleted, and what the server
     * stored. A second submit follows on the cleared form.
     */
    @Test
    public void customerDeclaresAFaultWithPhotos() throws Exception {
        Activity a = App.login("13800000001", "123456");
        App.waitFor("the account", () -> com.et.common.db.UserAccountManger.getAccountInfo() != null);
        App.click(R.id.tv_bar_serve);
        // The form counts as ready only once a default fault type is filled in, which means its
        // lists have loaded.
        App.waitFor("the form", () -> App.screen() instanceof DeclarationFragment && text(R.id.tv_fault_selected).length() > 0);
        assertEquals("固话", text(R.id.tv_prodcut_type));
        assertEquals("043188880001", text(R.id.tv_numb_selected));
        assertEquals("无拨号音", text(R.id.tv_fault_selected));
        assertFalse("a registered address is locked", view(R.id.et_address).isFocusable());

        // Changing the product reloads both the fault types and the number, so the test waits for
        // the new default fault type before picking another one.
        App.click(R.id.tv_prodcut_type);
        pick("宽带");
        App.waitFor("broadband faults", () -> text(R.id.tv_fault_selected).equals("无法上网"));
        assertEquals("kd0431001", text(R.id.tv_numb_selected));
        App.click(R.id.tv_fault_selected);
        pick("网速慢");
        App.type(R.id.et_fault, "晚上网速很慢");

        // The first submit fails on the empty contact, the second on a five-digit phone number;
        // each toast text is matched exactly.
        App.click(R.id.btn_declaration);
        App.waitForToast("联系人不能为空");
        App.type(R.id.et_contact, "张三");
        App.type(R.id.et_contact_numb, "12345");
        App.click(R.id.btn_declaration);
        App.waitForToast("联系电话有误，请重新输入");
        App.type(R.id.et_contact_numb, "13800000001");

        // The photos are added one at a time, and each waits for its own count, so upload replies
        // cannot overlap.
        for (int i = 1; i <= 4; i++) {
            addPhoto(a, i);
        }
        RecyclerView photos = (RecyclerView) view(R.id.et_data);
        assertEquals("four photos and no add tile", View.VISIBLE, photos.getChildAt(3).findViewById(R.id.ib_delete).getVisibility());
        // Deleting the first photo of four brings the add tile back at index 3, so its delete
        // button is GONE.
        App.click(photos.getChildAt(0).findViewById(R.id.ib_delete));
        App.idle();
        assertEquals("the add tile is back, last", View.GONE, photos.getChildAt(3).findViewById(R.id.ib_delete).getVisibility());
        App.click(photos.getChildAt(1).findViewById(R.id.ib_delete));
        // Three adapter items are two photos plus the add tile.
        App.waitFor("two photos left", () -> photos.getAdapter().getItemCount() == 3);

        App.click(R.id.btn_declaration);
        App.waitForToast("成功");
        JsonObject f = lastFault();
        assertEquals("宽带", f.get("vcProductType").getAsString());
        assertEquals("kd0431001", f.get("vcCodeNo").getAsString());
        assertEquals("网速慢", f.get("vcFaultType").getAsString());
        assertEquals("C001", f.get("vcCustNo").getAsString());
        // Only the two photos still on the form are sent, joined by a comma in the order shown.
        assertEquals("the deleted photos are not sent", "upload/photo1.png,upload/photo3.png", f.get("vcPicFile").getAsString());
        // After a successful submit the form clears the description and the photo list, but the
        // product and number stay as they were.
        assertEquals("", text(R.id.et_fault));
        assertEquals("the form keeps only the add tile", 1, photos.getAdapter().getItemCount());

        // The second submit first fails on the address, which is now editable and empty; the phone
        // is typed again before it passes.
        App.type(R.id.et_contact, "张三");
        App.click(R.id.btn_declaration);
        App.waitForToast("地址不能为空");
        App.type(R.id.et_contact_numb, "13800000001");
        App.type(R.id.et_address, "长春市朝阳区人民大街1号");
        App.click(R.id.btn_declaration);
        App.waitFor("a second fault", () -> App.server.table("faults").size() == 2);
        // An empty "vcPicFile" shows that the photo list from the first fault was not carried
        // over.
        assertEquals("the last form's photos are not sent again", "", lastFault().get("vcPicFile").getAsString());
    }

    /** The next start after the server dropped the customer's numbers: Home without account info, then the fault tab. */
    @Test
    public void customerWithoutAccountHasNoNumberToDeclare() throws Exception {
        App.login("13800000002", "123456");
        App.waitFor("Home", () -> com.et.common.db.UserAccountManger.getAccountInfo() != null);
        // Index 1 of "accounts" is taken to be this customer's account; removing it makes the next
        // start load no account info.
        App.server.table("accounts").remove(1);
        // After the restart the home tabs may not be visible at once, so the wait also requires
        // `tv_bar_serve` to be shown before clicking it.
        App.start();
        App.waitFor("Home with its tabs", () -> App.screen() instanceof com.et.module.fragment.HomeFragment
                && MainActivity.getActivity().findViewById(R.id.tv_bar_serve).isShown());
        App.click(R.id.tv_bar_serve);
        App.waitFor("the form", () -> App.screen() instanceof DeclarationFragment && text(R.id.tv_fault_selected).length() > 0);
        App.click(R.id.tv_prodcut_type);
        pick("电视");
        // The number picker is opened with nothing to choose for this product; the form is then
        // submitted with no number.
        App.click(R.id.tv_numb_selected);
        App.type(R.id.et_contact, "李四");
        App.type(R.id.et_contact_numb, "13800000002");
        App.type(R.id.et_address, "长春市");
        int before = App.server.table("faults").size();
        App.click(R.id.btn_declaration);
        // The request is refused, and the "faults" table size is compared with the size before the
        // submit, so no row was written.
        App.waitForToast("您没有该业务");
        assertEquals(before, App.server.table("faults").size());
    }

    @Test
    public void faultWithoutLoginFromTheLoginScreen() throws Exception {
        // Starts at home without a login and reaches the declaration form through the login
        // screen's link.
        App.startAtHome();
        App.click(R.id.bar_title_right_tv);
        App.waitFor("the login screen", () -> App.screen() instanceof LoginFragment);
        App.click(R.id.declaration);
        App.waitFor("the form", () -> App.screen() instanceof Declaration);
        // Leaving and reopening the form checks that it still defaults to the first product.
        App.click(R.id.bar_title_left_img);
        App.waitFor("back at the login screen", () -> App.screen() instanceof LoginFragment);
        App.click(R.id.declaration);
        App.waitFor("the form", () -> App.screen() instanceof Declaration);
        assertEquals("固话", text(R.id.tv_prodcut_type));
        // An empty form fails with one combined toast before any request is made.
        App.click(R.id.tv_submit);
        App.waitForToast("请补充未填选项");

        App.type(R.id.et_numb_selected, "043188880003");
        App.type(R.id.et_contact, "李四");
        App.type(R.id.et_contact_numb, "13800000002");
        App.type(R.id.et_address, "长春市南关区大经路8号");
        App.type(R.id.et_fault, "没有拨号音");
        // Switching to the TV product resets the fault type to its first entry. The number typed
        // belongs to a fixed line, so the server rejects the pair and no fault row is added.
        App.click(R.id.tv_prodcut_type);
        pick("电视");
        assertEquals("无信号", text(R.id.tv_fault_selected));
        int before = App.server.table("faults").size();
        App.click(R.id.tv_submit);
        App.waitForToast("不是该产品的号码");
        assertEquals(before, App.server.table("faults").size());

        // Switching back restores the fixed-line fault list. No fault type is picked again, so the
        // default that comes back is the one stored.
        App.click(R.id.tv_prodcut_type);
        pick("固话");
        App.click(R.id.tv_submit);
        // On success the form closes back to the login screen. The stored fault is matched to
        // customer C002 through the number, with an empty login name because nobody is logged in.
        App.waitFor("back at the login screen", () -> App.screen() instanceof LoginFragment);
        JsonObject f = lastFault();
        assertEquals("C002", f.get("vcCustNo").getAsString());
        assertEquals("固话", f.get("vcProductType").getAsString());
        assertEquals("电话无音", f.get("vcFaultType").getAsString());
        assertEquals("", f.get("vcLoginName").getAsString());
    }

    @Test
    public void staffSearchesUsersAndLines() throws Exception {
        // Covers an empty query, a query with no match, then a name and a line-number prefix; each
        // opens a different detail screen.
        staffTile("用户信息");
        App.waitFor("the search", () -> App.screen() instanceof SearchFragment);
        App.click(R.id.right_tv);
        App.waitForToast("请输入搜索内容");
        App.type(R.id.content_et, "999");
        App.click(R.id.right_tv);
        App.waitForToast("没有搜索到相关内容");
        searchAndOpen("李四");
        // The detail screen counts as loaded once its ONT-SN value is shown; the test then
        // collects all visible texts and checks for the customer number, line and SN label.
        App.waitFor("the user", () -> App.screen() instanceof SearchMyFragment && shows("HWTC5E6F7A8B"));
        List<String> rows = App.texts(App.screen().getView());
        assertTrue(rows.toString(), rows.contains("C002") && rows.contains("043188880003") && rows.contains("ONT-SN码"));

        App.click(R.id.bar_title_left_img);
        App.waitFor("back at the search", () -> App.screen() instanceof SearchFragment);
        // `left_js_img` leaves the search screen for the query grid, so the second tile can be
        // opened from there.
        App.click(R.id.left_js_img);
        tile("号线信息");
        searchAndOpen("kd04");
        App.waitFor("the line", () -> App.screen() instanceof SearchDetailFragment && shows("kd0431001"));
        rows = App.texts(App.screen().getView());
        assertTrue(rows.toString(), rows.contains("宽带") && rows.contains("2027-01-31"));
        App.click(R.id.bar_title_left_img);
        App.waitFor("back at the search", () -> App.screen() instanceof SearchFragment);
    }

    @Test
    public void staffChangesTheOntSnAndSendsACommand() throws Exception {
        staffTile("用户信息");
        searchAndOpen("043188880001");
        App.waitFor("the ONT row", () -> App.screen() instanceof SearchMyFragment && shows("ZTEG1A2B3C4D"));
        // The change button opens a prompt dialog. Its input is set directly before it is
        // confirmed, and both the screen and the account's fixed line in the "accounts" table must
        // show the new SN.
        App.click(App.withText(App.screen().getView(), "更换SN码"));
        ((TextView) dialog().findViewById(R.id.prompt_input)).setText("ZTEG99990000");
        App.click(dialog().findViewById(R.id.prompt_right_btn));
        App.waitFor("the new SN", () -> shows("ZTEG99990000"));
        assertEquals("ZTEG99990000", line("043188880001").get("vcOntSn").getAsString());

        App.click(App.withText(App.screen().getView(), "下发指令"));
        // The command prompt needs no input; the line's "nCommands" counter going to 1 shows that
        // exactly one command was recorded.
        App.click(dialog().findViewById(R.id.prompt_right_btn));
        App.waitForToast("发送指令成功");
        assertEquals(1, line("043188880001").get("nCommands").getAsInt());
    }

    @Test
    public void staffAuthorisesATvPackageUntilALaterDate() throws Exception {
        staffTile("节目授权");
        App.waitFor("the TV search", () -> App.screen() instanceof ProgramFragment);
        // 6 is `EditorInfo.IME_ACTION_DONE`, so the search runs from the keyboard action, not from
        // a button.
        App.type(R.id.program_number, "tv9");
        ((TextView) view(R.id.program_number)).onEditorAction(6);
        App.waitForToast("没有找到该号码");
        App.type(R.id.program_number, "tv0431");
        ((TextView) view(R.id.program_number)).onEditorAction(6);
        App.waitForText("电视账户:tv0431001");
        // The account text sits in a child view; its parent row takes the click.
        App.click((View) App.withText(App.screen().getView(), "电视账户:tv0431001").getParent());
        App.waitFor("the packages", () -> App.screen() instanceof AuthoreFragment && shows("高清包"));

        // The package row is kept so that its authorise button and its due-date text can be read
        // after the update.
        View row = (View) App.withText(App.screen().getView(), "高清包").getParent();
        App.click(row.findViewById(R.id.shouquan));
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView year = (WheelView) picker.getContentView().findViewById(R.id.year);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The test treats wheel item n as year 1900 + n, so this selects last year; a date in the
        // past is rejected with a toast.
        year.setCurrentItem(thisYear - 1 - 1900);
        App.click(picker.getContentView().findViewById(R.id.complete));
        App.waitForToast("不能小于当前时间");

        // The same popup is reused on the second open, so the `year` wheel already held is moved
        // to next year.
        App.click(row.findViewById(R.id.shouquan));
        year.setCurrentItem(thisYear + 1 - 1900);
        App.click(picker.getContentView().findViewById(R.id.complete));
        App.waitForToast("操作成功");
        // The expected date is next year with today's month and day, formatted yyyy-MM-dd to match
        // both the row text and "dtDueDate" of the package "GQ" in "tvPrograms".
        String until = (thisYear + 1) + new SimpleDateFormat("-MM-dd").format(Calendar.getInstance().getTime());
        assertEquals("到期日期:" + until, ((TextView) row.findViewById(R.id.et_broadband)).getText().toString());
        assertEquals(until, App.server.find("tvPrograms", "vcPackage", "GQ").get("dtDueDate").getAsString());
        App.click(R.id.bar_title_left_img);
        App.waitFor("the TV search", () -> App.screen() instanceof ProgramFragment);
        App.click(R.id.bar_title_left_img);
        App.waitFor("the grid", () -> App.screen() instanceof QueryFragment);
    }
}
