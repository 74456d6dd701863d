/*
 * Robolectric UI tests for the customer's service pages: profile edit, the bound lines, business
 * and fault history, complaints, common numbers, help, number unbinding and binding, the about
 * page and an offline start. Each test logs in with `login` (an existing session) or `loginAt`
 * (picking a company first), moves between screens with `menu`/`App.open`, and checks the shown
 * texts together with rows in `App.server` tables. `stray` posts a reply through EventBus that no
 * screen asked for; tests call it to check that a screen's list or text stays unchanged.
 */
package com.et.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.et.common.db.UserAccountManger;
import com.et.common.http.response.EtResponse;
import com.et.module.fragment.HomeFragment;
import com.et.module.fragment.login.SercetFragment;
import com.et.module.fragment.service.AboutusFragmet;
import com.et.module.fragment.service.AddAdviceFragment;
import com.et.module.fragment.service.AdviceDetailFragment;
import com.et.module.fragment.service.AdviceFragment;
import com.et.module.fragment.service.BindingNubFragment;
import com.et.module.fragment.service.BusinessQueryFragment;
import com.et.module.fragment.service.CommonlyPhoneFragment;
import com.et.module.fragment.service.EtServiceFragment;
import com.et.module.fragment.service.HelpCenterFragment;
import com.et.module.fragment.service.NumbBinding;
import com.et.module.fragment.userinfo.BindFragment;
import com.et.module.fragment.userinfo.UpdataFragment;
import com.et.module.fragment.userinfo.UserInfoFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest extends AppTest {
    private static void login(String name) throws Exception {
        App.login(name, "123456");
        // Home alone is not enough; the account info must also be loaded, because later steps read
        // lines and numbers from it.
        App.waitFor("Home with the account", () -> App.screen() instanceof HomeFragment && UserAccountManger.getAccountInfo() != null);
    }

    /** From a fresh start with the stand-in already made: the company, Home's 登录/注册, the login form. */
    private static void loginAt(String company, String name) {
        // `App.start` is expected to show a company list first; choosing one leads to Home, and
        // the login form is opened from the bar.
        App.start();
        App.waitForText(company);
        App.clickText(company);
        App.waitFor("Home", () -> App.screen() instanceof HomeFragment);
        App.open(R.id.bar_title_right_tv, com.et.module.fragment.login.LoginFragment.class);
        App.type(R.id.et_iphone, name);
        App.type(R.id.et_passwoed, "123456");
        App.click(R.id.bt_to_login);
        App.waitFor("Home with the account", () -> App.screen() instanceof HomeFragment && UserAccountManger.getAccountInfo() != null);
    }

    /**
     * The left bar image opens the side menu, and the item is then opened and expected to show
     * `screen`.
     */
    private static void menu(int item, Class<?> screen) {
        App.click(R.id.bar_title_left_img);
        App.open(item, screen);
    }

    private static List<String> shown() {
        return App.texts(App.screen().getView());
    }

    /**
     * Reads the RecyclerView from the current screen on every poll, since the screen can be
     * replaced while waiting; a null adapter counts as not ready, so `n` of 0 waits for an empty
     * adapter rather than a missing one.
     */
    private static void waitForRows(int id, int n) {
        App.waitFor(n + " rows", () -> {
            RecyclerView rv = (RecyclerView) App.screen().getView().findViewById(id);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() == n;
        });
    }

    /**
     * The title lives in the activity's bar, not in the fragment, so it is read through
     * `MainActivity`.
     */
    private static String title() {
        return ((TextView) MainActivity.getActivity().findViewById(R.id.bar_title_tv)).getText().toString();
    }

    private static JsonObject row(String table, String field, String value) {
        return App.server.find(table, field, value);
    }

    @Test
    public void profileEditShowsOnTheProfileAndInTheMenu() throws Exception {
        // The user's "vcRealName" is removed before login; the profile must still show the user
        // name.
        App.server().find("users", "vcLoginName", "13800000001").remove("vcRealName");
        loginAt("示例科技", "13800000001");
        menu(R.id.tv_user_name, UserInfoFragment.class);
        assertEquals("用户名：张三", ((TextView) App.screen().getView().findViewById(R.id.icon_userName)).getText().toString());
        assertTrue(shown().containsAll(Arrays.asList("性别：男", "积分：500", "联系地址：长春市朝阳区人民大街1号")));
        // Saving with no nickname fails first. Then nickname, sex and address are saved, and the
        // change must show on the profile, in the menu header and in the "users" row.
        App.open(R.id.bar_title_right_tv, UpdataFragment.class);
        App.type(R.id.et_sex, "女");
        App.click(R.id.bar_title_right_tv);
        App.waitForToast("昵称不能为空");
        App.type(R.id.et_vcUserName, "小张");
        App.type(R.id.et_address, "长春市南湖大路2号");
        App.click(R.id.bar_title_right_tv);
        App.waitForToast("修改成功");
        App.waitFor("the profile", () -> App.screen() instanceof UserInfoFragment);
        assertTrue(shown().containsAll(Arrays.asList("用户名：小张", "性别：女", "联系地址：长春市南湖大路2号")));
        assertEquals("小张", ((TextView) MainActivity.getActivity().findViewById(R.id.tv_user_name)).getText().toString());
        JsonObject u = row("users", "vcLoginName", "13800000001");
        assertEquals(Arrays.asList("小张", "女", "长春市南湖大路2号"), Arrays.asList(StubServer.str(u, "vcUserName"), StubServer.str(u, "vcSex"), StubServer.str(u, "vcPostAddr")));
        // A second save leaves the address empty; the assertions check that the stored address is
        // kept, not cleared.
        App.open(R.id.bar_title_right_tv, UpdataFragment.class);
        App.type(R.id.et_vcUserName, "小王");
        App.type(R.id.et_sex, "女");
        App.click(R.id.bar_title_right_tv);
        App.waitFor("the profile", () -> App.screen() instanceof UserInfoFragment);
        assertTrue("an address left empty keeps the stored one", shown().contains("联系地址：长春市南湖大路2号"));
        assertEquals("长春市南湖大路2号", StubServer.str(row("users", "vcLoginName", "13800000001"), "vcPostAddr"));
        App.open(R.id.bar_title_left_img, HomeFragment.class);
    }

    @Test
    public void userCentreListsTheAccountsLines() throws Exception {
        login("13800000001");
        App.open(R.id.tv_home_bind, BindFragment.class);
        // Each row view is built with `getView(i, null, list)` rather than read from the list's
        // children, so rows below the visible area are checked too.
        ListView list = (ListView) App.screen().getView().findViewById(R.id.bind_listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.addAll(App.texts(list.getAdapter().getView(i, null, list)));
        }
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("固话", "电话号码：043188880001", "余额：58.00", "电话功能：呼叫等待",
                "电话号码：043188880002", "宽带", "宽带账号：kd0431001", "资费类型：100M包月", "到期日期：2027-01-31", "电视", "电视用户号：tv0431001")));
        App.open(R.id.bar_title_left_img, HomeFragment.class);
    }

    @Test
    public void businessAndFaultHistoryByNumberPaged() throws Exception {
        login("13800000001");
        // 22 extra faults on one broadband number give one full page of 20 plus 2 more, which
        // tests the page load triggered by scrolling.
        for (int i = 1; i <= 22; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("vcCodeNo", "kd0431001");
            f.addProperty("vcFaultType", "网速慢" + i);
            f.addProperty("dtCreatTime", "2026-12-01 10:00:00");
            f.addProperty("cStatus", "待处理");
            App.server.table("faults").add(f);
        }
        App.open(R.id.tv_home_service, EtServiceFragment.class);
        App.open(R.id.tv_business, BusinessQueryFragment.class);
        assertEquals("业务查询", title());
        // The business query shows one record for the default number.
        App.click(R.id.btn_selected);
        waitForRows(R.id.recycler_view, 1);
        assertTrue(shown().containsAll(Arrays.asList("新装", "2024.03.01", "已完成")));
        App.open(R.id.bar_title_left_img, EtServiceFragment.class);
        App.open(R.id.tv_Fault, BusinessQueryFragment.class);
        assertEquals("故障查询", title());
        // The card layout switches the selected number; the fault query then waits for the
        // broadband number to be shown before it searches.
        App.click(R.id.layout_card_pay);
        App.waitForText("kd0431001");
        App.click(R.id.btn_selected);
        waitForRows(R.id.recycler_view, 20);
        RecyclerView rv = (RecyclerView) App.screen().getView().findViewById(R.id.recycler_view);
        // Scrolling to the last of the 20 rows and a bit beyond makes the list ask for the next
        // page, which brings the count to 22.
        rv.scrollToPosition(19);
        rv.scrollBy(0, 50);
        waitForRows(R.id.recycler_view, 22);
    }

    @Test
    public void historyFetchesTheAccountWhenTheStartCouldNot() throws Exception {
        login("13800000002");
        // The account is removed only for the restart, so Home loads without it, and then put
        // back. The history screen must fetch it itself and show the number.
        JsonObject account = row("accounts", "vcCustNo", "C002");
        App.server.table("accounts").remove(account);
        App.start();
        App.waitFor("Home without an account", () -> App.screen() instanceof HomeFragment);
        App.server.table("accounts").add(account);
        App.open(R.id.tv_home_service, EtServiceFragment.class);
        App.open(R.id.tv_business, BusinessQueryFragment.class);
        App.waitForText("043188880003");
        // This customer holds no product behind the card choice, so a toast is shown, and the
        // query then returns an empty list.
        App.click(R.id.layout_card_pay);
        App.waitForToast("暂未办理该业务");
        App.click(R.id.btn_selected);
        waitForRows(R.id.recycler_view, 0);
    }

    @Test
    public void complaintListDetailAndAdd() throws Exception {
        login("13800000001");
        App.open(R.id.tv_home_service, EtServiceFragment.class);
        App.open(R.id.tv_advice, AdviceFragment.class);
        // The list's "pageNu" and "isLoadingMore" fields are read by reflection, because no shown
        // view exposes the state of the page-2 load.
        waitForRows(R.id.recycler_view, 1);
        // The list asks for page 2 once laid out; that reply lands on the list before the test leaves it.
        Object list = App.screen();
        App.waitFor("page 2", () -> (int) ReflectionHelpers.getField(list, "pageNu") == 2 && !(boolean) ReflectionHelpers.getField(list, "isLoadingMore"));
        // The first row's `advice_layout` opens the detail; every listed field of that complaint
        // must appear on it.
        App.click(((RecyclerView) App.screen().getView().findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.advice_layout));
        App.waitFor("the detail", () -> App.screen() instanceof AdviceDetailFragment);
        assertTrue(shown().containsAll(Arrays.asList("服务投诉", "装维服务", "装机师傅迟到两小时", "2026-10-12", "已回复", "已核实并致歉")));
        App.open(R.id.bar_title_left_img, AdviceFragment.class);
        App.open(R.id.bar_title_right_tv, AddAdviceFragment.class);
        App.waitForText("资费咨询");
        // A type without categories is no sent complaint.
        App.server.table("opinionTypes").remove(App.server.find("opinionTypes", "vcComplaintType", "意见建议"));
        // With that type removed from "opinionTypes", choosing it must neither leave the add
        // screen nor show the success toast.
        App.click(R.id.tv_advice_selected);
        App.pick("意见建议");
        assertTrue(App.screen() instanceof AddAdviceFragment);
        assertFalse(App.lastToast().contains("投诉成功"));
        App.click(R.id.tv_advice_selected);
        // Choosing a type with categories loads them; once the category and text are filled, the
        // submit returns to the list, which now holds 2 rows.
        App.pick("服务投诉");
        App.waitForText("装维服务");
        App.click(R.id.tv_category_selected);
        App.pick("网络质量");
        App.type(R.id.et_content, "晚上网速慢");
        App.type(R.id.et_name, "张三");
        App.type(R.id.et_numb, "13800000001");
        App.click(R.id.bt_succes);
        App.waitForToast("投诉成功");
        App.waitFor("the list", () -> App.screen() instanceof AdviceFragment);
        waitForRows(R.id.recycler_view, 2);
        // Index 1 is the complaint just added, after the one already listed. Type, category and
        // content are joined so that a single assertion checks all three.
        JsonObject c = App.server.table("complaints").get(1).getAsJsonObject();
        assertEquals("服务投诉/网络质量/晚上网速慢", StubServer.str(c, "vccomplaintType") + "/" + StubServer.str(c, "vcOpinionType") + "/" + StubServer.str(c, "vcContent"));
    }

    @Test
    public void commonNumbers() throws Exception {
        login("13800000002");
        App.open(R.id.tv_home_service, EtServiceFragment.class);
        App.open(R.id.tv_common_phone, CommonlyPhoneFragment.class);
        waitForRows(R.id.recycler_view, 2);
        // The two common numbers must each be shown with their label.
        assertTrue(shown().containsAll(Arrays.asList("10000", "客服热线", "10001", "故障报修")));
        App.open(R.id.bar_title_left_img, EtServiceFragment.class);
    }

    @Test
    public void helpEntriesOpenToTheirText() throws Exception {
        login("13800000002");
        App.open(R.id.tv_home_service, EtServiceFragment.class);
        App.open(R.id.tv_help_center, HelpCenterFragment.class);
        App.waitForText("如何查询故障进度");
        // Opening the entry must show its answer text.
        App.clickItem("如何查询故障进度");
        App.waitForText("在我的服务中打开故障查询，选择号码后点击查询。");
        App.open(R.id.bar_title_left_img, EtServiceFragment.class);
    }

    /** A reply meant for another screen. */
    private static void stray() {
        // The posted reply has code 1, "成功" and one data item that belongs to no screen shown
        // here.
        EventBus.getDefault().post(StubServer.GSON.fromJson("{code:1,info:'成功',datas:[{a:1}]}", EtResponse.class));
        App.idle();
    }

    @Test
    public void unbindAfterThePromptAndNotOnOtherReplies() throws Exception {
        login("13800000001");
        // Four rows are the customer's bound numbers, and the unbind happens only after the prompt
        // is confirmed.
        menu(R.id.tv_num_bin, NumbBinding.class);
        waitForRows(R.id.numb_recyclerview, 4);
        RecyclerView rv = (RecyclerView) App.screen().getView().findViewById(R.id.numb_recyclerview);
        // A stray reply before the unbind must leave all 4 rows.
        stray();
        assertEquals(4, rv.getAdapter().getItemCount());
        App.click(rv.getChildAt(1).findViewById(R.id.tv_unbund));
        App.click(ShadowDialog.getLatestDialog().findViewById(R.id.prompt_right_btn));
        waitForRows(R.id.numb_recyclerview, 3);
        // The account info must drop the line too, leaving 1 fixed line. The server keeps the
        // freed number in "freeLines", noting in "vcKey" which array it came from.
        App.waitFor("the account without it", () -> UserAccountManger.getAccountInfo().getFixedLines().size() == 1);
        assertFalse(shown().contains("号码：043188880002"));
        assertEquals("fixedLines", StubServer.str(row("freeLines", "vcCodeNo", "043188880002"), "vcKey"));
        // A stray reply after the unbind must not change the list either, for example by removing
        // another row.
        stray();
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    private static void bindScreen(String type) {
        menu(R.id.tv_num_bin, NumbBinding.class);
        waitForRows(R.id.numb_recyclerview, 4);
        App.open(R.id.bar_title_right_img, BindingNubFragment.class);
        // The type picker lists the stored product types, so the test waits for them to load
        // before opening it.
        App.waitFor("the product types", () -> UserAccountManger.getProductTypes() != null);
        App.click(R.id.tv_account_selected);
        App.pick(type);
        App.type(R.id.et_numb, "043188880008");
    }

    @Test
    public void bindByServicePassword() throws Exception {
        login("13800000001");
        bindScreen("固话");
        // A wrong service password is rejected before the right one binds the number.
        App.type(R.id.et_pwd, "111111");
        App.click(R.id.bt_binding);
        App.waitForToast("服务密码错误");
        App.type(R.id.et_pwd, "888888");
        App.click(R.id.bt_binding);
        App.waitForToast("账号:043188880008,绑定成功");
        // Going back must reload the list with the new number (5 rows) and update the account info
        // to 3 fixed lines.
        MainActivity.getActivity().onBackPressed();
        App.waitFor("the bound numbers", () -> App.screen() instanceof NumbBinding);
        waitForRows(R.id.numb_recyclerview, 5);
        App.waitForText("号码：043188880008");
        assertEquals(3, UserAccountManger.getAccountInfo().getFixedLines().size());
    }

    @Test
    public void bindBySmsCodeAtACompanyThatAsksForIt() throws Exception {
        // `loginAt` needs the server already made; this test makes it here because nothing else
        // has called `App.server()` yet.
        App.server();
        loginAt("北方通信", "13800000001");
        bindScreen("固话");
        App.type(R.id.et_pwd, "888888");
        // At this company binding also needs an SMS code; the toast shows the last four digits of
        // the phone.
        App.click(R.id.bt_vf_code);
        App.waitForToast("已向您尾号0001的手机号发送验证码");
        App.type(R.id.et_yzm, "x");
        App.click(R.id.bt_binding);
        App.waitForToast("验证码有误，请重新输入");
        // Keeps the last code in the "codes" table, which is the one just sent; if the table were
        // empty the code would stay "" and the bind would fail.
        String code = "";
        for (JsonElement e : App.server.table("codes")) {
            code = StubServer.str(e.getAsJsonObject(), "vcValidateCode");
        }
        App.type(R.id.et_yzm, code);
        App.click(R.id.bt_binding);
        App.waitForToast("绑定成功");
        // The server account C001 must now hold 3 fixed lines, and the bound list shows 5 rows.
        assertEquals(3, row("accounts", "vcCustNo", "C001").getAsJsonArray("fixedLines").size());
        App.open(R.id.bar_title_left_img, NumbBinding.class);
        waitForRows(R.id.numb_recyclerview, 5);
    }

    @Test
    public void aboutUsAndItsAgreement() throws Exception {
        login("13800000002");
        menu(R.id.tv_about, AboutusFragmet.class);
        // The about text comes from the server's "aboutText", and a stray reply must not replace
        // it.
        App.waitForText(App.server.db.get("aboutText").getAsString());
        stray();
        App.waitForText(App.server.db.get("aboutText").getAsString());
        App.open(R.id.tv_sercet, SercetFragment.class);
        assertEquals("服务协议", title());
        // The agreement screen's first text must begin with the agreement heading.
        assertTrue(shown().get(0).startsWith("用户使用协议"));
        App.open(R.id.bar_title_left_img, AboutusFragmet.class);
        App.open(R.id.bar_title_left_img, HomeFragment.class);
    }

    @Test
    public void offlineStartStillLeavesThePageOpenedFromTheMenu() throws Exception {
        login("13800000001");
        // The server is stopped before the restart. The profile opened from the menu must still
        // show the sex stored from the earlier login, and Home must be reachable again.
        App.server.stop();
        App.start();
        menu(R.id.tv_user_name, UserInfoFragment.class);
        App.waitForText("性别：男");
        App.open(R.id.bar_title_left_img, HomeFragment.class);
    }
}
