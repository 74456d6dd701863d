/*
 * Drives the payment flows as a customer and as staff. It covers the fixed-line top-up, plan
 * change, card, Alipay, WeChat and bank payments, and the staff 上门收费 screens, checking toasts,
 * dialogs and the server's tables. The helpers walk to a known starting point, and payMethods
 * builds on topUp, so each test starts from the top-up form, the pay-method list or a looked-up
 * home-fee account. SDK answers are steered through PayTask.nextResultStatus and
 * WXAPIFactory.nextErrCode. Server rows are read back by table name and index.
 */
package com.et.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.et.activity.wxapi.WXPayEntryActivity;
import com.et.common.db.UserAccountManger;
import com.et.common.util.SPTool;
import com.et.module.fragment.ChooseJiemuFeeFragment;
import com.et.module.fragment.HomeFragment;
import com.et.module.fragment.homefee.HomeChoiceFragment;
import com.et.module.fragment.homefee.HomeFeeFragment;
import com.et.module.fragment.payment.CardPaymentFragment;
import com.et.module.fragment.payment.ChangeMealFragment;
import com.et.module.fragment.payment.ChoicePaymentFragment;
import com.et.module.fragment.payment.NetSilverPayFragment;
import com.et.module.fragment.payment.TopUpPaymentFragment;
import com.et.module.fragment.query.QueryFragment;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest extends AppTest {
    /** Taps the row showing the text in the newest popup window. */
    static void pick(String text) throws Exception {
        // Reads the window manager's private mViews list by reflection. The newest window's root
        // view is taken as the last entry, and the popup is found through it.
        Object g = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field f = g.getClass().getDeclaredField("mViews");
        f.setAccessible(true);
        List<?> views = (List<?>) f.get(g);
        // Idles first, so the popup's rows are laid out before the text is searched for.
        App.idle();
        App.click(App.withText((View) views.get(views.size() - 1), text));
    }

    static TextView dialog(int id) {
        // Callers read prompt_msg from the latest dialog or press its prompt_right_btn.
        return (TextView) ShadowDialog.getLatestDialog().findViewById(id);
    }

    static String text(int id) {
        return ((TextView) MainActivity.getActivity().findViewById(id)).getText().toString();
    }

    /** Types the text, taps the button and waits for the toast. */
    static void enter(int field, String text, int button, String toast) {
        // Clearing old toasts first keeps an earlier toast with the same text from satisfying the
        // wait.
        ShadowToast.reset();
        App.type(field, text);
        App.click(button);
        App.waitForToast(toast);
    }

    static JsonObject row(String table, int i) {
        // Returns element i of the JsonArray the server keeps for that table. Tests treat 0 as the
        // first row added.
        return App.server.table(table).get(i).getAsJsonObject();
    }

    static JsonObject fixedLine(int i) {
        // Fixed lines sit in the first account's fixedLines array, and their mBalance shows what
        // payments added.
        return row("accounts", 0).getAsJsonArray("fixedLines").get(i).getAsJsonObject();
    }

    /** The customer 13800000001 logged in, on the payment tab with the first fixed line's amount due. */
    static void topUp() throws Exception {
        App.login("13800000001", "123456");
        // Both conditions are waited for together, so the user tab is tapped only once account
        // info is loaded.
        App.waitFor("Home with the account", () -> App.screen() instanceof HomeFragment && UserAccountManger.getAccountInfo() != null);
        App.click(R.id.tv_bar_user);
        // 16.00 is the amount due for the first fixed line. It fills et_price when the top-up
        // screen arrives.
        App.waitFor("the amount due", () -> App.screen() instanceof TopUpPaymentFragment && "16.00".equals(text(R.id.et_price)));
    }

    /** From the top-up form, confirmed, to the pay methods. */
    static void payMethods() throws Exception {
        topUp();
        // bt_succes raises a confirm dialog, and its right button goes on to the pay methods.
        App.click(R.id.bt_succes);
        App.click(dialog(R.id.prompt_right_btn));
        // 充值卡 appearing in the list means the methods have loaded.
        App.waitFor("the pay methods", () -> App.screen() instanceof ChoicePaymentFragment && App.texts(App.screen().getView()).contains("充值卡"));
    }

    /** The staff gd01 logged in, on 上门收费 from the query page's grid, with a fixed line looked up. */
    static void homeFee(String product, String number) throws Exception {
        App.login("gd01", "123456");
        App.waitFor("the staff grid", () -> App.screen() instanceof QueryFragment && App.texts(App.screen().getView()).contains("上门收费"));
        GridView grid = (GridView) App.screen().getView().findViewById(R.id.rv_queryFrag_layout);
        // Clicks the grid child whose texts include 上门收费, passing i as both position and id.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (App.texts(grid.getChildAt(i)).contains("上门收费")) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        App.waitFor("the home fee form", () -> App.screen() instanceof HomeFeeFragment);
        App.click(R.id.tv_product_selected);
        // Chooses the product from the popup that the product field opened, then searches by the
        // typed number.
        pick(product);
        App.type(R.id.tv_numb_selected, number);
        App.click(R.id.iv_search_numb);
        // The lookup counts as done once the account's user name fills tv_username.
        App.waitFor("the user", () -> "张三".equals(text(R.id.tv_username)));
    }

    @Test
    public void topUpConfirmsTheAmountDueAndGoesToPayment() throws Exception {
        topUp();
        // The user name is shown masked except for its last character.
        assertTrue(App.texts(App.screen().getView()).contains("用户名：*三"));
        App.click(R.id.bt_succes);
        assertEquals("确定固话:043188880001,充值:16.00元", dialog(R.id.prompt_msg).getText().toString());
        App.click(dialog(R.id.prompt_right_btn));
        App.waitFor("the pay methods", () -> App.screen() instanceof ChoicePaymentFragment && App.texts(App.screen().getView()).contains("充值卡"));
        // The amount reaches the pay-method screen as the "price" string argument.
        assertEquals("16.00", App.screen().getArguments().getString("price"));
    }

    @Test
    public void topUpRefusesBadAmountsAndWantsTheAgreement() throws Exception {
        // The first company is renamed on the server and the app restarted, so login here goes
        // through the company list and the login form instead of App.login.
        App.server().db.getAsJsonArray("companies").get(0).getAsJsonObject().addProperty("corpname", "吉林油田");
        App.start();
        App.waitForText("吉林油田");
        App.clickText("吉林油田");
        App.waitFor("Home", () -> App.screen() instanceof HomeFragment);
        App.click(R.id.bar_title_right_tv);
        App.type(R.id.et_iphone, "13800000001");
        App.type(R.id.et_passwoed, "123456");
        App.click(R.id.bt_to_login);
        App.waitFor("Home with the account", () -> App.screen() instanceof HomeFragment && UserAccountManger.getAccountInfo() != null);
        App.click(R.id.tv_bar_user);
        App.waitFor("the amount due", () -> App.screen() instanceof TopUpPaymentFragment && "16.00".equals(text(R.id.et_price)));
        // Validation runs in this order: empty amount, zero amount, then missing number, each with
        // its own toast.
        enter(R.id.et_price, "", R.id.bt_succes, "请输入充值金额");
        enter(R.id.et_price, "0", R.id.bt_succes, "充值金额必须大于零");
        App.type(R.id.et_numb_selected, "");
        enter(R.id.et_price, "10", R.id.bt_succes, "请输入充值号码");
        App.click(R.id.tv_product_selected);
        pick("宽带");
        EditText number = (EditText) MainActivity.getActivity().findViewById(R.id.et_numb_selected);
        // Calls the focus listener with false to act as leaving the number field, which brings in
        // the broadband fee.
        number.getOnFocusChangeListener().onFocusChange(number, false);
        App.quiet();
        // After the app goes quiet, the broadband fee of 100 fills the amount.
        assertEquals("100", text(R.id.et_price));
        // 150 is not a whole multiple of 100, so it is refused. 200 is a multiple, but broadband
        // still requires the agreement.
        enter(R.id.et_price, "150", R.id.bt_succes, "金额应为费用的整倍");
        enter(R.id.et_price, "200", R.id.bt_succes, "请阅读宽带入网协议");
        // Agreeing in the agreement dialog lets the same 200 reach the confirm prompt.
        App.click(R.id.reader);
        App.click(dialog(R.id.agreement_agree_btn));
        App.click(R.id.bt_succes);
        assertEquals("确定宽带:kd0431001,充值:200元", dialog(R.id.prompt_msg).getText().toString());
        App.click(R.id.tv_product_selected);
        // For 套餐 the fee is 58, and 100 is not a multiple of 58, so it is refused.
        pick("套餐");
        App.waitFor("the plan fee", () -> "58".equals(text(R.id.et_price)));
        enter(R.id.et_price, "100", R.id.bt_succes, "金额应为费用的整倍");
    }

    @Test
    public void planChangePaidByCardMovesTheLineToTheNewPlan() throws Exception {
        topUp();
        App.click(R.id.chang_meal);
        // The change-plan screen shows the current plan and its 58 as the starting amount.
        App.waitFor("the plans", () -> App.screen() instanceof ChangeMealFragment && "58".equals(text(R.id.tv_pay_num)));
        assertEquals("融合58元套餐", text(R.id.tv_meal_text));
        App.click(R.id.tv_newmeal_selected);
        pick("融合88元套餐");
        // 100 is not a multiple of the new plan's 88, but 88 itself is accepted.
        enter(R.id.tv_pay_num, "100", R.id.button_submit, "金额应为费用的整倍");
        App.type(R.id.tv_pay_num, "88");
        App.click(R.id.button_submit);
        App.click(dialog(R.id.prompt_right_btn));
        App.waitFor("the pay methods", () -> App.screen() instanceof ChoicePaymentFragment && App.texts(App.screen().getView()).contains("充值卡"));
        App.clickText("充值卡");
        App.click(R.id.bar_title_right_tv);
        App.waitFor("the card form", () -> App.screen() instanceof CardPaymentFragment);
        // Card K1003 adds 100 to the payable sum, which covers the 88.
        App.type(R.id.et_phone_card_number, "K1003");
        App.type(R.id.et_phone_card_pwd, "333333");
        App.click(R.id.tv_add_card);
        App.waitFor("the card added", () -> "100".equals(text(R.id.tv_pay_money)));
        App.click(R.id.bar_title_right_tv);
        App.waitForToast("缴费成功");
        // Paying moves the first plan row to M88, with a balance of 88.00.
        assertEquals("M88", row("meals", 0).get("vcNo").getAsString());
        assertEquals("88.00", row("meals", 0).get("mBalance").getAsString());
    }

    @Test
    public void alipayUnpaidShowsFailureAndPaidAddsToTheBalance() throws Exception {
        payMethods();
        // Paying with no method selected is refused and creates no pay order.
        App.click(R.id.bar_title_right_tv);
        App.waitForToast("请选择支付方式");
        assertEquals(0, App.server.table("payOrders").size());
        // The account object is kept so its reload after paying can be detected by identity.
        Object account = UserAccountManger.getAccountInfo();
        App.clickText("支付宝");
        App.click(R.id.bar_title_right_tv);
        // Before nextResultStatus is set, the pay ends in 支付失败. A failed payOrders row is
        // recorded, and the balance stays 42.00.
        App.waitForToast("支付失败");
        App.waitFor("the account reloaded", () -> UserAccountManger.getAccountInfo() != account);
        assertEquals("失败", row("payOrders", 0).get("vcResult").getAsString());
        assertEquals("42.00", fixedLine(0).get("mBalance").getAsString());
        // 9000 is Alipay's success status. The next attempt records a second, successful order and
        // adds 16: 42.00 + 16.00 = 58.00.
        PayTask.nextResultStatus = "9000";
        App.click(R.id.bar_title_right_tv);
        App.waitForToast("支付成功");
        App.waitFor("the order paid", () -> App.server.table("payOrders").size() == 2 && "成功".equals(row("payOrders", 1).get("vcResult").getAsString()));
        assertEquals("58.00", fixedLine(0).get("mBalance").getAsString());
        App.waitFor("back on the top-up form", () -> App.screen() instanceof TopUpPaymentFragment);
    }

    @Test
    public void wechatPayShowsItsAnswer() throws Exception {
        payMethods();
        App.clickText("微信支付");
        // Feeds -2, then 0, to the WeChat API. The pay result screen shows 已取消支付 for -2 and 支付成功
        // for 0.
        for (int errCode : new int[]{-2, 0}) {
            WXAPIFactory.nextErrCode = errCode;
            App.click(R.id.bar_title_right_tv);
            // A lambda cannot assign a local, so a one-element array holds the intent. Started
            // intents not aimed at WXPayEntryActivity are skipped.
            Intent[] answer = new Intent[1];
            App.waitFor("WeChat", () -> {
                Intent i = shadowOf(MainActivity.getActivity()).getNextStartedActivity();
                answer[0] = i != null && i.getComponent() != null && i.getComponent().getClassName().equals(WXPayEntryActivity.class.getName()) ? i : answer[0];
                return answer[0] != null;
            });
            // Builds WXPayEntryActivity from the captured intent and runs it through setup, which
            // shows the result dialog read below.
            Robolectric.buildActivity(WXPayEntryActivity.class, answer[0]).setup();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(errCode == 0 ? "支付成功" : "已取消支付", shadowOf(d).getMessage().toString());
            App.click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        }
        assertEquals("TURN", SPTool.getString("TURN", ""));
    }

    @Test
    public void bankPayOpensTheBankPageInTheWebScreen() throws Exception {
        payMethods();
        App.clickText("建行支付");
        App.click(R.id.bar_title_right_tv);
        App.waitFor("the bank page", () -> App.screen() instanceof NetSilverPayFragment);
        WebView web = (WebView) App.screen().getView().findViewById(R.id.wv_net_silver);
        // The web screen loads the server's payment page for the new pay order, id 1.
        assertEquals(App.server.url() + "payment/page?nID=1", shadowOf(web).getLastLoadedUrl());
        // The title bar's parent is GONE while the bank page is shown.
        assertEquals(View.GONE, ((View) MainActivity.getActivity().findViewById(R.id.bar_title_tv).getParent()).getVisibility());
        assertEquals("建行支付", row("payOrders", 0).get("vcPayment").getAsString());
        // A back press on the bank page returns to the top-up form.
        MainActivity.getActivity().onBackPressed();
        App.waitFor("back on the top-up form", () -> App.screen() instanceof TopUpPaymentFragment);
    }

    @Test
    public void cardPaymentAddsCheckedCardsAndPaysWhenTheyCoverThePrice() throws Exception {
        payMethods();
        App.clickText("充值卡");
        App.click(R.id.bar_title_right_tv);
        App.waitFor("the card form", () -> App.screen() instanceof CardPaymentFragment);
        // The amount due is shown with the 元 suffix.
        assertEquals("16.00元", text(R.id.tv_wait_money));
        // An empty number, then a wrong password, each give their own toast, and no card is added.
        enter(R.id.et_phone_card_number, "", R.id.tv_add_card, "请填写卡号!");
        App.type(R.id.et_phone_card_pwd, "000000");
        enter(R.id.et_phone_card_number, "K1001", R.id.tv_add_card, "卡号或密码错误");
        // Paying before any card is added is refused, because the payable sum does not cover
        // 16.00.
        enter(R.id.et_phone_card_number, "K1002", R.id.bar_title_right_tv, "可付金额必须大于充值金额");
        // With the right password, K1002 adds 20, which covers 16.00.
        App.type(R.id.et_phone_card_pwd, "222222");
        App.click(R.id.tv_add_card);
        App.waitFor("the card added", () -> "20".equals(text(R.id.tv_pay_money)));
        ShadowToast.reset();
        App.click(R.id.bar_title_right_tv);
        App.waitForToast("缴费成功");
        // Only the card that was used, the second payCards row, is marked. The balance goes 42.00
        // + 16.00 = 58.00.
        assertTrue(row("payCards", 1).has("used"));
        assertFalse(row("payCards", 0).has("used"));
        assertEquals("58.00", fixedLine(0).get("mBalance").getAsString());
        App.waitFor("back on the top-up form", () -> App.screen() instanceof TopUpPaymentFragment);
    }

    @Test
    public void homeFeeLooksUpTheAccountAndRefusesAChangedNumber() throws Exception {
        homeFee("固话", "043188880001");
        assertEquals("16.00", text(R.id.et_price));
        // The lookup fills both the amount due and the line's current balance.
        assertEquals("42.00", text(R.id.tv_balance_account_numb));
        // A number changed after the lookup is refused until the looked-up number is restored.
        App.type(R.id.tv_numb_selected, "043188880002");
        enter(R.id.et_price, "16", R.id.btn_charge, "充值账号发生变动，请使用之前的充值账号");
        App.type(R.id.tv_numb_selected, "043188880001");
        // An empty amount gets its own toast once the number is back.
        enter(R.id.et_price, "", R.id.btn_charge, "金额不能为空");
        App.type(R.id.et_price, "16");
        App.click(R.id.btn_charge);
        App.click(dialog(R.id.prompt_right_btn));
        App.waitFor("the pay methods", () -> App.screen() instanceof HomeChoiceFragment && App.texts(App.screen().getView()).contains("支付宝"));
        // Here the price travels as typed, "16", with no decimals.
        assertEquals("16", App.screen().getArguments().getString("price"));
        App.clickText("充值卡");
        App.click(R.id.bar_title_right_tv);
        // The card form shows the amount due as "16元".
        App.waitFor("the card form", () -> App.screen() instanceof CardPaymentFragment && "16元".equals(text(R.id.tv_wait_money)));
    }

    @Test
    public void homeFeeForTvTakesTheChosenProgramsAndChargesCash() throws Exception {
        homeFee("电视", "tv0431001");
        // The program summary names 高清包 and starts its numbering at 1.
        assertTrue(text(R.id.tv_jiemubao).contains("高清包"));
        assertTrue(text(R.id.tv_jiemubao).startsWith("节目包1:"));
        App.click(R.id.tv_choose_selected);
        App.waitFor("the programs", () -> App.screen() instanceof ChooseJiemuFeeFragment && App.texts(App.screen().getView()).contains("基本频道"));
        // One add on the program screen makes the total 30, which carries back to the amount.
        App.click(App.screen().getView().findViewById(R.id.add));
        assertEquals("30元", text(R.id.tv_money));
        App.click(R.id.btn_success);
        App.waitFor("the chosen price", () -> App.screen() instanceof HomeFeeFragment && "30".equals(text(R.id.et_price)));
        ((TextView) MainActivity.getActivity().findViewById(R.id.et_price)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        App.waitForToast("收费成功");
        // The charge extends the first TV program's due date, and the pay order is recorded as 现金.
        assertEquals("2027-04-30", row("tvPrograms", 0).get("dtDueDate").getAsString());
        assertEquals("现金", row("payOrders", 0).get("vcPayment").getAsString());
    }

    @Test
    public void homeFeeChargesBroadbandAndPlansInCash() throws Exception {
        homeFee("宽带", "kd0431001");
        // 100 is the broadband fee, and 200 is typed in its place before charging.
        assertEquals("100", text(R.id.et_price));
        App.type(R.id.et_price, "200");
        ((TextView) MainActivity.getActivity().findViewById(R.id.et_price)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        App.waitForToast("收费成功");
        // The charge extends the due date of the first broadband entry.
        assertEquals("2027-03-31", row("accounts", 0).getAsJsonArray("broadBeans").get(0).getAsJsonObject().get("dtDueDate").getAsString());
        App.click(R.id.tv_product_selected);
        // Switching to 套餐 needs a new lookup by the fixed-line number before the plan and its 58
        // fee appear.
        pick("套餐");
        App.type(R.id.tv_numb_selected, "043188880001");
        App.click(R.id.iv_search_numb);
        App.waitFor("the plan", () -> "融合58元套餐".equals(text(R.id.tv_taocan_type)) && "58".equals(text(R.id.et_price)));
        ((TextView) MainActivity.getActivity().findViewById(R.id.et_price)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        App.waitForToast("收费成功");
        // The cash charge sets the plan's balance to 58.00.
        assertEquals("58.00", row("meals", 0).get("mBalance").getAsString());
    }

    @Test
    public void homeFeeQrCodeTurnsPaidWhenThePayerPays() throws Exception {
        homeFee("固话", "043188880001");
        App.click(R.id.btn_charge);
        App.click(dialog(R.id.prompt_right_btn));
        App.waitFor("the pay methods", () -> App.screen() instanceof HomeChoiceFragment && App.texts(App.screen().getView()).contains("支付宝"));
        App.clickText("支付宝");
        App.click(R.id.bar_title_right_tv);
        ImageView qr = (ImageView) MainActivity.getActivity().findViewById(R.id.fragment_qrcode_image);
        // The QR code is ready once the image holds a bitmap and the title's right text reads 保存.
        App.waitFor("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable && "保存".equals(text(R.id.bar_title_right_tv)));
        // Checking for payment before anyone pays shows the not-paid prompt, which its single
        // button closes.
        App.click(R.id.fragment_paysuccess_tv);
        App.waitFor("not paid yet", () -> ShadowDialog.getLatestDialog().isShowing() && "您尚未完成支付".equals(dialog(R.id.prompt_msg).getText().toString()));
        App.click(dialog(R.id.prompt_one_btn));
        // Requesting HomeChoiceFragment.payUrl with paid=1 plays the payer's part. The next check
        // then reports success, and the balance reaches 58.00.
        new URL(HomeChoiceFragment.payUrl + "&paid=1").openStream().close();
        App.click(R.id.fragment_paysuccess_tv);
        App.waitFor("paid", () -> "恭喜您充值成功！".equals(dialog(R.id.prompt_msg).getText().toString()));
        assertEquals("58.00", fixedLine(0).get("mBalance").getAsString());
        // Storage permission is granted before 保存, and the saved PNG must then exist with some
        // content under the external storage directory.
        shadowOf(MainActivity.getActivity().getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        App.click(R.id.bar_title_right_tv);
        App.waitForToast("二维码图片保存成功！");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "掌上通文件/掌上通二维码.png").length() > 0);
    }
}
