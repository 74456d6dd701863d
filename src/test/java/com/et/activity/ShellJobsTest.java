/*
 * Drives the app's screens end to end under Robolectric through the App helper and checks the
 * outcome both on screen and in the JSON tables App.server holds. The flows covered are: saved
 * logins surviving a restart, the update download, company choice, login errors, sign-up and
 * password reset by SMS code, a password changed on the server, and home and side-menu navigation.
 * Tests read or edit server rows directly (users, codes, app) to arrange or verify state. Several
 * call App.start() a second time to check what the SPTool preferences carry into the next start.
 * Screen changes are awaited with the waitFor helpers instead of being asserted at once.
 */
package com.et.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.et.common.db.UserAccountManger;
import com.et.common.util.SPTool;
import com.et.module.fragment.HomeFragment;
import com.et.module.fragment.HomeWebFragment;
import com.et.module.fragment.login.LoginFragment;
import com.et.module.fragment.login.RetPwdFragment;
import com.et.module.fragment.login.SignUpFragment;
import com.et.module.fragment.login.UpCompanieFragment;
import com.et.module.fragment.query.QueryFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest extends AppTest {
    /**
     * Scans every row of the codes table and keeps the vcValidateCode of the last row for this
     * mobile, so a resent code wins over an older one.
     */
    private static String lastCode(String mobile) {
        // Stays empty until a code has been issued, which the tests poll on as "not sent yet".
        String code = "";
        for (JsonElement e : App.server.table("codes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("vcMobileNumb").getAsString().equals(mobile)) {
                code = c.get("vcValidateCode").getAsString();
            }
        }
        return code;
    }

    @Test
    public void savedCustomerLoginFetchesTheAccountAtTheNextStart() throws Exception {
        // Both account info and the HomeFragment are required, so the wait covers the login
        // finishing and not just the screen switch.
        App.login("13800000001", "123456");
        App.waitFor("Home with the account", () -> App.screen() instanceof HomeFragment && UserAccountManger.getAccountInfo() != null);
        JsonObject user = App.server.find("users", "vcLoginName", "13800000001");
        // The row from find is polled for cPush and later edited in another test, so the tests
        // treat it as the server's own object, not a copy.
        App.waitFor("the push binding", () -> user.has("cPush"));
        assertEquals("1", user.get("cPush").getAsString());
        App.start();
        // After the restart, two fixed lines must be loaded, which shows the saved login fetched
        // the account details again instead of stopping at the Home screen.
        App.waitFor("Home with the account again", () -> App.screen() instanceof HomeFragment
                && UserAccountManger.getAccountInfo() != null && UserAccountManger.getAccountInfo().getFixedLines().size() == 2);
    }

    @Test
    public void savedStaffLoginOpensTheQueryPageAtTheNextStart() throws Exception {
        App.login("gd01", "123456");
        App.waitFor("the query page", () -> App.screen() instanceof QueryFragment);
        App.start();
        App.waitFor("the query page again", () -> App.screen() instanceof QueryFragment);
        // The login name read after the restart shows that the staff user info was restored, not
        // just the screen.
        assertEquals("gd01", UserAccountManger.getUserInfo().getVcLoginName());
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Marks external storage as mounted so the download has somewhere to write the package.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Raises the server's version so the started app sees an update and shows its dialog.
        App.server().db.getAsJsonObject("app").addProperty("version", "2.0");
        MainActivity a = App.start();
        App.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda keep the intent it found, since a lambda can't
        // assign a local variable.
        Intent[] install = new Intent[1];
        // Each poll takes the next started intent, so intents that aren't the package installer
        // are passed over until one with the package-archive type appears.
        App.waitFor("the installer", () -> (install[0] = shadowOf(a).getNextStartedActivity()) != null
                && "application/vnd.android.package-archive".equals(install[0].getType()));
        // A non-empty file at the intent's path shows the download wrote data before handing off.
        assertTrue(new java.io.File(install[0].getData().getPath()).length() > 0);
    }

    @Test
    public void companyChosenFromTheLoginScreenReplacesTheSavedOne() throws Exception {
        App.startAtHome();
        // After startAtHome, the saved http_url is the test server's URL, so the later company
        // choice has a known value to replace.
        assertEquals(App.server.url(), SPTool.getString("http_url", ""));
        App.click(R.id.bar_title_right_tv);
        App.click(R.id.upcompany);
        App.waitFor("the company choice", () -> App.screen() instanceof UpCompanieFragment);
        // The company list arrives from the server, so the test waits for the entry before
        // clicking it.
        App.waitForText("北方通信");
        App.clickText("北方通信");
        App.waitFor("Home", () -> App.screen() instanceof HomeFragment);
        assertTrue(SPTool.getString("Companie_bean_json", "").contains("北方通信"));
        App.start();
        App.waitFor("Home for the saved company at the next start", () -> App.screen() instanceof HomeFragment);
    }

    @Test
    public void wrongPasswordShowsTheServersInfo() throws Exception {
        App.startAtHome();
        App.click(R.id.bar_title_right_tv);
        App.click(R.id.bt_to_login);
        // Submitting with empty fields is rejected with the empty-username toast before anything
        // is sent.
        App.waitForToast("用户名不能为空!");
        App.type(R.id.et_iphone, "13800000001");
        App.type(R.id.et_passwoed, "bad");
        App.click(R.id.bt_to_login);
        // The toast shows the server's error text for the bad password, and the login flag must
        // stay false.
        App.waitForToast("密码错误");
        assertFalse(SPTool.getBoolean("LOGIN_STATUS", false));
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        App.startAtHome();
        App.click(R.id.bar_title_right_tv);
        App.click(R.id.signupformcarnots);
        App.waitFor("the sign-up screen", () -> App.screen() instanceof SignUpFragment);
        App.type(R.id.et_iphone, "13900000009");
        App.click(R.id.bt_verification_code);
        // Polls the codes table until the app's request has stored a code for this number.
        App.waitFor("the code", () -> !lastCode("13900000009").isEmpty());
        App.type(R.id.et_pwd, "abc123");
        App.type(R.id.et_identify, lastCode("13900000009"));
        App.click(R.id.tv_sign_up);
        // The first submit leaves the nickname empty, so registration is refused until et_userName
        // is filled.
        App.waitForToast("请填写您的昵称");
        App.type(R.id.et_userName, "wang5");
        App.click(R.id.tv_sign_up);
        App.waitForToast("注册成功");
        App.waitFor("the login screen", () -> App.screen() instanceof LoginFragment);
        App.type(R.id.et_iphone, "13900000009");
        App.type(R.id.et_passwoed, "abc123");
        App.click(R.id.bt_to_login);
        App.waitForToast("登录成功");
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        App.startAtHome();
        App.click(R.id.bar_title_right_tv);
        App.click(R.id.retrieve_password);
        App.waitFor("the reset screen", () -> App.screen() instanceof RetPwdFragment);
        App.type(R.id.et_iphone, "13800000001");
        App.click(R.id.bt_verification_code);
        App.waitFor("the code", () -> !lastCode("13800000001").isEmpty());
        // Picks a code that can't match the issued one: if the real code is 000000 it types
        // 111111, otherwise 000000.
        App.type(R.id.et_identify, "000000".equals(lastCode("13800000001")) ? "111111" : "000000");
        App.click(R.id.tv_below);
        App.waitForToast("验证码错误");
        App.type(R.id.et_identify, lastCode("13800000001"));
        App.click(R.id.tv_below);
        // Only a correct code reveals the pwd_layout rows for entering the new password.
        App.waitFor("the new password rows", () -> MainActivity.getActivity().findViewById(R.id.pwd_layout).isShown());
        App.type(R.id.et_pwd, "654321");
        App.type(R.id.et_pwd_two, "654321");
        App.click(R.id.tv_below);
        App.waitForToast("密码修改成功");
        App.waitFor("the login screen", () -> App.screen() instanceof LoginFragment);
        App.type(R.id.et_iphone, "13800000001");
        App.type(R.id.et_passwoed, "654321");
        App.click(R.id.bt_to_login);
        App.waitForToast("登录成功");
    }

    @Test
    public void passwordChangedOnTheServerSendsTheNextStartToLogin() throws Exception {
        App.login("13800000001", "123456");
        App.waitFor("Home", () -> UserAccountManger.getAccountInfo() != null);
        JsonObject user = App.server.find("users", "vcLoginName", "13800000001");
        // Changing the password and clearing the ticket on the server makes the saved credentials
        // fail at the next start.
        user.addProperty("vcLoginPasswd", "changed");
        user.addProperty("vcLoginTicket", "");
        App.start();
        App.waitForToast("您的登录状态发生改变，请重新登录");
        App.waitFor("the login screen", () -> App.screen() instanceof LoginFragment);
        // The failed check must also clear the saved login flag, not only show the login screen.
        assertFalse(SPTool.getBoolean("LOGIN_STATUS", false));
    }

    @Test
    public void homeTilesTabsMenuAndLogOut() throws Exception {
        App.startAtHome();
        App.click(R.id.tv_home_news);
        App.waitFor("the news page", () -> App.screen() instanceof HomeWebFragment);
        WebView web = (WebView) MainActivity.getActivity().findViewById(R.id.webview);
        // The news tile loads the server URL plus the turn.action path with pageName=news.
        assertEquals(App.server.url() + "OOB/main/turn.action?pageName=news", shadowOf(web).getLastLoadedUrl());
        App.click(R.id.bar_title_left_img);
        App.waitFor("Home", () -> App.screen() instanceof HomeFragment);
        App.click(R.id.tv_bar_query);
        // The query tab needs a login, so tapping it while logged out opens the login screen
        // instead.
        App.waitFor("the login screen for a gated tab", () -> App.screen() instanceof LoginFragment);
        App.type(R.id.et_iphone, "13800000001");
        App.type(R.id.et_passwoed, "123456");
        App.click(R.id.bt_to_login);
        App.waitFor("Home", () -> App.screen() instanceof HomeFragment && UserAccountManger.getAccountInfo() != null);
        App.click(R.id.tv_home_meettings);
        App.waitFor("the query tab", () -> App.screen() instanceof QueryFragment);
        App.click(R.id.tv_bar_home);
        App.waitFor("Home", () -> App.screen() instanceof HomeFragment);
        App.click(R.id.bar_title_left_img);
        // The left title image on Home opens the side drawer.
        assertTrue(MainActivity.mMenuDrawer.isMenuVisible());
        // Tapping tv_setting in the open drawer logs out and returns to Home.
        App.click(R.id.tv_setting);
        App.waitFor("Home logged out", () -> App.screen() instanceof HomeFragment);
        assertFalse(SPTool.getBoolean("LOGIN_STATUS", false));
        // The right title text switches back to the login/sign-up label once logged out.
        assertEquals("登录/注册", ((android.widget.TextView) MainActivity.getActivity().findViewById(R.id.bar_title_right_tv)).getText().toString());
        assertFalse(App.texts(MainActivity.getActivity().findViewById(R.id.tv_user_name)).contains("张三"));
    }

    @Test
    public void sideMenuItemsOpenTheirScreens() throws Exception {
        App.login("13800000001", "123456");
        App.waitFor("Home", () -> App.screen() instanceof HomeFragment && UserAccountManger.getAccountInfo() != null);
        // Pairs each side-menu view id with the fragment class that should be on screen after it
        // is tapped.
        Object[][] items = {{R.id.tv_user_name, com.et.module.fragment.userinfo.UserInfoFragment.class},
                {R.id.tv_search, com.et.module.fragment.integration.IntegrationMain.class},
                {R.id.tv_share, com.et.module.fragment.service.EtServiceFragment.class},
                {R.id.tv_chang_pwd, com.et.module.fragment.businessProcessing.ChangePwdFragment.class},
                {R.id.tv_num_bin, com.et.module.fragment.service.NumbBinding.class},
                {R.id.tv_about, com.et.module.fragment.service.AboutusFragmet.class}};
        // Items are tapped one after another with no step back to Home in between.
        for (Object[] item : items) {
            App.click((Integer) item[0]);
            // The class's simple name labels the wait, so a timeout names the screen that didn't
            // open.
            App.waitFor(((Class<?>) item[1]).getSimpleName(), () -> ((Class<?>) item[1]).isInstance(App.screen()));
        }
    }
}
