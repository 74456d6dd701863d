/*
 * Robolectric UI tests that drive the app's business-processing hub as a logged-in customer, then
 * check both the toasts the app shows and the records the test server holds afterwards. Each test
 * calls hub to log in and open a product tab, opens a job screen, and works it through the row,
 * popup, pick and date helpers. It then reads the server's JSON tables through line and lastBiz to
 * see what the app sent. The helpers share App's state: App.screen() is the current fragment,
 * decor() is MainActivity's window, and toast() clears the shadowed toasts so each wait needs a
 * fresh one.
 */
package com.et.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.et.common.db.UserAccountManger;
import com.et.common.view.wheel.WheelView;
import com.et.module.fragment.HomeFragment;
import com.et.module.fragment.businessProcessing.BusinessProcessing;
import com.et.module.fragment.businessProcessing.CallerIDdisplay;
import com.et.module.fragment.businessProcessing.ChangePwdFragment;
import com.et.module.fragment.businessProcessing.FixedCustomizedRingingTone;
import com.et.module.fragment.businessProcessing.InstallationReservation;
import com.et.module.fragment.businessProcessing.ModifyTariffFragment;
import com.et.module.fragment.businessProcessing.OnAndOffFragment;
import com.et.module.fragment.businessProcessing.ProgramOrderFragment;
import com.et.module.fragment.businessProcessing.ProgramOrderListFragment;
import com.et.module.fragment.businessProcessing.TelephoneFunctions;
import com.et.module.fragment.businessProcessing.TelephoneFunctionsType;
import com.et.module.fragment.payment.ChoicePaymentFragment;
import com.et.module.fragment.payment.NetSilverPayFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under Robolectric, so views, popup windows, dialogs, toasts and started activities are
 * shadowed in the JVM; App and its server come from AppTest.
 */
@RunWith(RobolectricTestRunner.class)
public class BizJobsTest extends AppTest {
    /** Logs in, waits for the account, opens the business tab and the product's tab. */
    private static void hub(String user, int productTab) throws Exception {
        App.login(user, "123456");
        // Blocks until UserAccountManger holds account info, so the hub is opened for a loaded
        // account.
        App.waitFor("the account", () -> UserAccountManger.getAccountInfo() != null);
        App.click(R.id.tv_bar_integral);
        // The && short-circuits, so flags() is only called once the screen is a
        // BusinessProcessing; the hub counts as ready only when its fixed_lines field is set as
        // well.
        App.waitFor("the business hub and its flags", () -> App.screen() instanceof BusinessProcessing && flags() != null);
        App.click(productTab);
    }

    /**
     * Reads the private fixed_lines field of the current screen by reflection. A missing or
     * inaccessible field is rethrown as an AssertionError, so the test fails instead of needing a
     * checked exception.
     */
    private static Object flags() {
        try {
            Field f = BusinessProcessing.class.getDeclaredField("fixed_lines");
            f.setAccessible(true);
            return f.get(App.screen());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clearing the shadowed toasts after the match matters when the same text comes twice in a row
     * (操作成功 after both the stop and the start): the second wait then needs a new toast instead of
     * matching the old one.
     */
    private static void toast(String text) {
        App.waitForToast(text);
        ShadowToast.reset();
    }

    /**
     * Root view of MainActivity's window, used for id and text lookups across whichever fragment
     * is on screen.
     */
    private static View decor() {
        return MainActivity.getActivity().getWindow().getDecorView();
    }

    /** Taps the list row that shows the text. */
    private static void row(String text) {
        App.waitForText(text);
        View v = App.withText(decor(), text);
        // Climbs from the text view to the direct child of the RecyclerView, the row's item view,
        // so the click reaches the row's listener. If no ancestor is a RecyclerView, the walk
        // reaches a null parent and fails with an exception.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        App.click(v);
    }

    /**
     * Idles the looper first so that the popup opened by the last click exists, then returns the
     * content of the application's latest popup window.
     */
    private static View popup() {
        App.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the entry of the latest drop-down list. */
    private static void pick(String text) {
        App.click(App.withText(popup(), text));
    }

    /** Turns the latest date picker to the day and taps 完成. */
    private static void date(LocalDate d) {
        // The wheels are indexed from 1900 for the year, from 0 for January and from 0 for day 1;
        // for example, 2026-03-05 sets items 126, 2 and 4 before complete is tapped.
        View p = popup();
        ((WheelView) p.findViewById(R.id.year)).setCurrentItem(d.getYear() - 1900);
        ((WheelView) p.findViewById(R.id.month)).setCurrentItem(d.getMonthValue() - 1);
        ((WheelView) p.findViewById(R.id.day)).setCurrentItem(d.getDayOfMonth() - 1);
        App.click(p.findViewById(R.id.complete));
    }

    /**
     * Finds the customer in the server's accounts table and scans the array named by kind
     * (fixedLines or broadBeans) for vcCodeNo equal to code. Returns null when nothing matches.
     * Tests also add properties to the returned object to change what the server reports.
     */
    private static JsonObject line(String cust, String kind, String code) {
        for (JsonElement e : App.server.find("accounts", "vcCustNo", cust).getAsJsonArray(kind)) {
            if (e.getAsJsonObject().get("vcCodeNo").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The last row of bizOrders, which is the order recorded most recently; an empty table makes
     * the index -1 and throws.
     */
    private static JsonObject lastBiz() {
        JsonArray t = App.server.table("bizOrders");
        return t.get(t.size() - 1).getAsJsonObject();
    }

    /**
     * Reads a string argument of the current fragment; used to check what a job screen handed on
     * to the payment screen.
     */
    private static String arg(String key) {
        return App.screen().getArguments().getString(key);
    }

    /**
     * True only for VISIBLE; both INVISIBLE and GONE count as hidden.
     */
    private static boolean shown(int id) {
        return decor().findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void hubShowsTheFlaggedEntriesAndRefusesProductsTheAccountLacks() throws Exception {
        // This account's fixed-line flags hide caller ID and ring tone but keep phone functions.
        hub("13800000002", R.id.tv_fixed_line_business);
        // Waits instead of asserting, because the entry's visibility changes only once the flags
        // are applied.
        App.waitFor("the fixed-line flags", () -> !shown(R.id.caller_ID_display_layout));
        assertTrue(shown(R.id.telephone_functions_layout));
        assertFalse(shown(R.id.fixed_customized_ringing_tone_layout));
        App.click(R.id.tv_broadband_business);
        assertTrue(shown(R.id.modify_tariff_layout) && shown(R.id.change_pwd_layout) && !shown(R.id.telephone_functions_layout));
        // The account lacks this product, so the entry refuses with a toast and the hub stays on
        // screen.
        App.click(R.id.on_and_off_layout);
        toast("您不能办理该业务");
        App.click(R.id.tv_TV_business);
        App.click(R.id.program_order_layout);
        toast("您不能办理该业务");
        assertTrue(App.screen() instanceof BusinessProcessing);
    }

    @Test
    public void stopALineNowBookAStartAndRefuseBlockedOrEmptyLists() throws Exception {
        hub("13800000001", R.id.tv_fixed_line_business);
        App.open(R.id.on_and_off_layout, OnAndOffFragment.class);
        // The first btn_exit tap on the row stops the line (vcStatus 0); the second tap starts it
        // again, recorded as business type 3 with vcStatus back to 1.
        row("043188880001");
        App.click(popup().findViewById(R.id.btn_exit));
        toast("操作成功");
        assertEquals("0", line("C001", "fixedLines", "043188880001").get("vcStatus").getAsString());
        row("043188880001");
        App.click(popup().findViewById(R.id.btn_exit));
        toast("操作成功");
        assertEquals("3", lastBiz().get("vcBusinessType").getAsString());
        assertEquals("1", line("C001", "fixedLines", "043188880001").get("vcStatus").getAsString());

        row("043188880002");
        View pop = popup();
        // Tapping btn_yuyue twice with no time picked is refused.
        App.click(pop.findViewById(R.id.btn_yuyue));
        App.click(pop.findViewById(R.id.btn_yuyue));
        toast("预约时间必须大于当前时间");
        row("043188880002");
        View pop2 = popup();
        App.click(pop2.findViewById(R.id.btn_yuyue));
        App.click(pop2.findViewById(R.id.install_appointment_time));
        // Yesterday is refused by the picker's own check. A day two days ahead is accepted, and
        // the order stores it as ISO yyyy-MM-dd with business type 4.
        date(LocalDate.now().minusDays(1));
        toast("操作时间必须大于当前时间");
        App.click(pop2.findViewById(R.id.install_appointment_time));
        date(LocalDate.now().plusDays(2));
        App.click(pop2.findViewById(R.id.btn_yuyue));
        toast("操作成功");
        assertEquals(LocalDate.now().plusDays(2).toString(), lastBiz().get("dtAppointmentTime").getAsString());
        assertEquals("4", lastBiz().get("vcBusinessType").getAsString());
        assertEquals("1", line("C001", "fixedLines", "043188880002").get("vcStatus").getAsString());

        // Replacing broadBeans with an empty array leaves broadband with no lines, so on/off
        // refuses with 您没有相关业务 and returns to the hub.
        App.server.find("accounts", "vcCustNo", "C001").add("broadBeans", new JsonArray());
        App.click(R.id.bar_title_left_img);
        App.click(R.id.tv_broadband_business);
        App.click(R.id.on_and_off_layout);
        toast("您没有相关业务");
        App.waitFor("the hub", () -> App.screen() instanceof BusinessProcessing);
        // Marking the line 托收用户 on the server makes tapping its row refuse the job.
        line("C001", "fixedLines", "043188880001").addProperty("vcStatusMemo", "托收用户");
        App.click(R.id.tv_fixed_line_business);
        App.open(R.id.on_and_off_layout, OnAndOffFragment.class);
        row("043188880001");
        toast("您是托收用户,不能办理业务");
    }

    @Test
    public void callerIdIsSwitchedOnNow() throws Exception {
        hub("13800000001", R.id.tv_fixed_line_business);
        App.open(R.id.caller_ID_display_layout, CallerIDdisplay.class);
        row("043188880002");
        App.click(popup().findViewById(R.id.btn_exit));
        toast("操作成功");
        // After switching caller ID on at once, the line's vcFreshFunc must equal this exact
        // string.
        assertEquals("1000000000000000", line("C001", "fixedLines", "043188880002").get("vcFreshFunc").getAsString());
    }

    @Test
    public void ringToneIsBookedForNextMonth() throws Exception {
        hub("13800000001", R.id.tv_fixed_line_business);
        App.open(R.id.fixed_customized_ringing_tone_layout, FixedCustomizedRingingTone.class);
        row("043188880001");
        App.click(popup().findViewById(R.id.btn_sure));
        toast("操作成功");
        assertEquals("7", lastBiz().get("vcBusinessType").getAsString());
        // The booking date is the first day of next month; for example, on 2026-05-17 it is
        // 2026-06-01.
        assertEquals(LocalDate.now().withDayOfMonth(1).plusMonths(1).toString(), lastBiz().get("dtAppointmentTime").getAsString());
        assertEquals("0000000000000000", line("C001", "fixedLines", "043188880001").get("vcFreshFunc").getAsString());
    }

    @Test
    public void phoneFunctionsNeedOneAndAreSavedPerLine() throws Exception {
        hub("13800000001", R.id.tv_fixed_line_business);
        App.open(R.id.telephone_functions_layout, TelephoneFunctions.class);
        row("043188880001");
        App.waitFor("the functions", () -> App.screen() instanceof TelephoneFunctionsType);
        App.waitForText("呼叫转移");
        CheckBox waiting = (CheckBox) App.withText(decor(), "呼叫等待");
        // 呼叫等待 starts checked for this line. Unchecking it leaves no service, which the save
        // refuses.
        assertTrue(waiting.isChecked());
        App.click(waiting);
        App.click(R.id.bar_title_right_tv);
        toast("请选着至少一项服务");
        App.click(App.withText(decor(), "呼叫转移"));
        App.click(App.withText(decor(), "三方通话"));
        App.click(R.id.bar_title_right_tv);
        toast("修改成功");
        App.waitFor("the lines", () -> App.screen() instanceof TelephoneFunctions);
        // The two services checked are saved comma-joined in this order on the first line only.
        assertEquals("呼叫转移,三方通话", line("C001", "fixedLines", "043188880001").get("vcTelFunc").getAsString());
        row("043188880002");
        App.waitFor("the next line's functions", () -> App.screen() instanceof TelephoneFunctionsType);
        App.waitForText("免打扰");
        // The next line's screen starts without 呼叫转移 checked, so the checks are kept per line.
        assertFalse(((CheckBox) App.withText(decor(), "呼叫转移")).isChecked());
        App.click(App.withText(decor(), "免打扰"));
        App.click(R.id.bar_title_right_tv);
        toast("修改成功");
        assertEquals("免打扰", line("C001", "fixedLines", "043188880002").get("vcTelFunc").getAsString());
    }

    @Test
    public void moveIsBookedWithPhotosAfterTheFormChecks() throws Exception {
        // External storage is set to mounted before the move screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        hub("13800000001", R.id.tv_fixed_line_business);
        App.open(R.id.installation_shift_layout, InstallationReservation.class);
        App.click(R.id.shift_click);
        App.click(R.id.shift_number_selected);
        pick("043188880002");

        Activity a = MainActivity.getActivity();
        RecyclerView photos = (RecyclerView) decor().findViewById(R.id.recyclerView);
        // Tapping the icon of the first item starts a picker activity, whose result is replayed
        // below.
        App.click(photos.getChildAt(0).findViewById(R.id.iv_app_icon));
        Intent picked = new Intent();
        // A result carrying two files as ClipData items, the way a multi-select picker returns
        // them.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(png("a"))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(png("b"))));
        // Delivers the result for the intent the activity just started, as if the picker had
        // returned.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // Three adapter items after two photos come back. Deleting the item at position 0 leaves
        // two, and the order then carries one picture name.
        App.waitFor("two photos", () -> photos.getAdapter().getItemCount() == 3);
        App.click(photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_delete));
        assertEquals(2, photos.getAdapter().getItemCount());

        App.click(R.id.btn_shift_success);
        // The form checks run in this order: empty fields, then a time more than three months
        // ahead, then the ID number length (14 digits refused, 18 accepted).
        toast("请补充未填选项");
        App.type(R.id.shift_IDcard, "22010219800101");
        App.type(R.id.shift_contacts, "张三");
        App.type(R.id.et_shift_address, "长春市朝阳区新民大街2号");
        App.click(R.id.shift_appointment_time);
        date(LocalDate.now().plusMonths(4));
        App.click(R.id.btn_shift_success);
        toast("不能超出3个月");
        App.click(R.id.shift_appointment_time);
        date(LocalDate.now().plusDays(7));
        App.click(R.id.btn_shift_success);
        toast("请输入正确的身份证号");
        App.type(R.id.shift_IDcard, "220102198001011234");
        App.click(R.id.btn_shift_success);
        toast("操作成功");
        App.waitFor("the hub", () -> App.screen() instanceof BusinessProcessing);
        JsonObject b = lastBiz();
        assertEquals("1", b.get("vcBusinessType").getAsString());
        assertEquals("043188880002", b.get("vcCodeNo").getAsString());
        // The move is saved as business type 1 on the number picked from the drop-down, with the
        // seven-days-ahead date.
        assertEquals(LocalDate.now().plusDays(7).toString(), b.get("dtAppointmentTime").getAsString());
        assertEquals(1, b.get("vcPicFile").getAsString().split(",").length);
    }

    /**
     * Writes an 8×8 PNG into the cache directory, so the picker result points at a real image
     * file.
     */
    private static File png(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void tariffChangeOfThePickedNumberPaidPutsTheLineOnTheNewType() throws Exception {
        hub("13800000001", R.id.tv_broadband_business);
        // Adds a second broadband line by deep-copying the first and giving it its own number and
        // the P50 policy. The first line is then marked 停机, so submitting on it is refused.
        JsonObject second = line("C001", "broadBeans", "kd0431001").deepCopy();
        second.addProperty("vcCodeNo", "kd0432002");
        second.addProperty("vcPolicyID", "P50");
        second.addProperty("vcPolicyName", "50M包月");
        App.server.find("accounts", "vcCustNo", "C001").getAsJsonArray("broadBeans").add(second);
        line("C001", "broadBeans", "kd0431001").addProperty("vcStatusMemo", "停机");
        App.open(R.id.modify_tariff_layout, ModifyTariffFragment.class);
        App.waitForText("50M包月");
        App.click(R.id.bt_succes);
        toast("您已欠费或停机,不能办理业务");
        App.click(R.id.tv_advice_selected);
        pick("kd0432002");
        App.waitForText("100M包月");
        App.click(R.id.et_broadband);
        // The 300M包月 fee shows as 150; 200 and 10.5 are rejected as not whole multiples of it,
        // while 300 (2 × 150) passes on to payment.
        pick("300M包月");
        App.waitForText("150");
        App.type(R.id.tv_price, "200");
        App.click(R.id.bt_succes);
        toast("金额应为费用的整数倍");
        App.type(R.id.tv_price, "10.5");
        App.click(R.id.bt_succes);
        toast("金额应为费用的整数倍");
        App.type(R.id.tv_price, "300");
        App.click(R.id.bt_succes);
        App.waitFor("payment", () -> App.screen() instanceof ChoicePaymentFragment);
        assertEquals("kd0432002", arg("fragment_params"));
        assertEquals("300", arg("price"));
        assertEquals("P50", arg("object"));
        assertEquals("B300", arg("bbnCurrType"));
        // The payment screen receives the number, amount, old policy, new type and performType as
        // string arguments.
        assertEquals(",0", arg("performType"));
        assertEquals("修改资费", arg("label"));
        App.waitForText("建行支付");
        App.clickText("建行支付");
        App.click(R.id.bar_title_right_tv);
        App.waitFor("the bank page", () -> App.screen() instanceof NetSilverPayFragment);
        // Opening the server's payment page with paid=1 stands in for the bank confirming payment.
        // After that the line carries the new policy name, fee and due date.
        new URL(App.server.url() + "payment/page?nID=1&paid=1").openStream().close();
        JsonObject paid = line("C001", "broadBeans", "kd0432002");
        assertEquals("300M包月", paid.get("vcPolicyName").getAsString());
        assertEquals("150", paid.get("mFee").getAsString());
        assertEquals("2027-03-31", paid.get("dtDueDate").getAsString());
    }

    @Test
    public void broadbandPasswordNeedsTheOldOneAndLoginPasswordChangeLogsOut() throws Exception {
        hub("13800000001", R.id.tv_broadband_business);
        App.open(R.id.change_pwd_layout, ChangePwdFragment.class);
        App.waitForText("kd0431001");
        App.type(R.id.tv_new_pwd, "abc1234");
        App.type(R.id.tv_replay_pwd, "abc1235");
        App.type(R.id.et_cur_pwd, "999999");
        App.click(R.id.bt_succes);
        // The mismatch check comes before the old-password check, so a wrong old password and a
        // mismatched repeat together report only the mismatch.
        toast("确认密码与新密码不一致");
        App.type(R.id.tv_replay_pwd, "abc1234");
        App.click(R.id.bt_succes);
        toast("原密码错误");
        App.type(R.id.et_cur_pwd, "123456");
        App.click(R.id.bt_succes);
        toast("密码修改成功");
        assertEquals("abc1234", line("C001", "broadBeans", "kd0431001").get("vcPasswd").getAsString());

        App.click(R.id.bar_title_left_img);
        App.waitFor("the hub", () -> App.screen() instanceof BusinessProcessing);
        // The hub's own tv_chang_pwd opens the login-password screen. A wrong current password
        // gives 密码错误; the right one needs the dialog confirmed, then logs out to Home with no user
        // info stored.
        App.click(R.id.tv_chang_pwd);
        App.waitFor("the password screen", () -> App.screen() instanceof ChangePwdFragment);
        App.type(R.id.tv_new_pwd, "654321");
        App.type(R.id.tv_replay_pwd, "654321");
        App.type(R.id.et_cur_pwd, "111111");
        App.click(R.id.bt_succes);
        toast("密码错误");
        App.type(R.id.et_cur_pwd, "123456");
        App.click(R.id.bt_succes);
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_right_btn));
        toast("密码修改成功");
        App.waitFor("Home", () -> App.screen() instanceof HomeFragment);
        assertNull(UserAccountManger.getUserInfo());
        // Compares the server's stored login password with this fixed string.
        assertEquals("c3a5d5e3db1f84500ea96e43e1d80fe1", App.server.find("users", "vcLoginName", "13800000001").get("vcLoginPasswd").getAsString());
    }

    @Test
    public void tvProgramsAreCountedAndTheTotalGoesToPayment() throws Exception {
        hub("13800000001", R.id.tv_TV_business);
        App.open(R.id.program_order_layout, ProgramOrderFragment.class);
        App.waitForText("高清包");
        App.click(R.id.bar_title_right_tv);
        App.waitFor("the package list", () -> App.screen() instanceof ProgramOrderListFragment);
        App.waitForText("60元/季度");
        App.click(R.id.btn_success);
        // Submitting with nothing counted is refused with 金额不能为空.
        toast("金额不能为空");
        RecyclerView rv = (RecyclerView) App.screen().getView().findViewById(R.id.recycler_view);
        View basic = rv.findContainingItemView(App.withText(rv, "基本收视")), hd = rv.findContainingItemView(App.withText(rv, "高清包"));
        // Adds twice to 基本收视 and twice then once less to 高清包; the total shown must read 120元.
        App.click(basic.findViewById(R.id.add));
        App.click(basic.findViewById(R.id.add));
        App.click(hd.findViewById(R.id.add));
        App.click(hd.findViewById(R.id.add));
        App.click(hd.findViewById(R.id.sub));
        assertEquals("120元", ((TextView) decor().findViewById(R.id.tv_money)).getText().toString());
        App.click(R.id.btn_success);
        App.waitFor("payment", () -> App.screen() instanceof ChoicePaymentFragment);
        Bundle b = App.screen().getArguments();
        assertEquals("tv0431001", b.getString("fragment_params"));
        // The payment arguments carry the package codes and lengths as comma-joined strings in
        // list order.
        assertEquals("JB,GQ", b.getString("package"));
        assertEquals("2,3", b.getString("monthlen"));
        assertEquals("120", b.getString("price"));
        assertEquals("节目订购", b.getString("label"));
    }
}
