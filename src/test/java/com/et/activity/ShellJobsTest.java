package com.et.activity;

import com.et.module.fragment.HomeFragment;
import com.et.module.fragment.query.QueryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    @Test
    public void customerLogsInAndLandsOnHome() throws Exception {
        App.login("13800000001", "123456");
        App.waitFor("Home after the account", () -> App.screen() instanceof HomeFragment
                && com.et.common.db.UserAccountManger.getAccountInfo() != null);
        assertEquals("张三", com.et.common.util.SPTool.getString("vcUserName", ""));
    }

    @Test
    public void staffLogsInToTheQueryPage() throws Exception {
        App.login("gd01", "123456");
        App.waitFor("the query page", () -> App.screen() instanceof QueryFragment);
    }

    @Test
    public void wrongPasswordShowsTheServersInfo() throws Exception {
        App.startAtHome();
        App.click(R.id.bar_title_right_tv);
        App.type(R.id.et_iphone, "13800000001");
        App.type(R.id.et_passwoed, "bad");
        App.click(R.id.bt_to_login);
        App.waitForToast("密码错误");
        assertTrue(com.et.common.util.SPTool.getString("USER_NAME", "").isEmpty());
    }
}
