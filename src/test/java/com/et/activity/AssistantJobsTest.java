/*
 * End-to-end tests of the assistant, portal, report and keep-alive jobs, each driving the whole
 * app through App against an in-process server whose data the tests edit directly. Each test
 * starts from a fresh server and fresh static state, then logs in or starts as a user would. It
 * checks what reaches the screen, the log, the started activities and services, or the job
 * scheduler. AppTest's @After lets requests still in flight land before the next test begins.
 */
package com.et.activity;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.baidu.aip.asrwakeup3.core.wakeup.MyWakeup;
import com.et.activity.keepalive.AliveJobService;
import com.et.activity.keepalive.KeepService;
import com.et.common.util.SPTool;
import com.et.module.fragment.HomeFragment;
import com.et.module.fragment.UNITFragment;
import com.et.module.fragment.login.AgentWebFragment;
import com.et.module.fragment.query.QueryFragment;
import com.et.module.fragment.userinfo.BussinessControlFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssistantJobsTest extends AppTest {
    /**
     * Searches depth-first and returns the first WebView under root, or null, because each
     * fragment under test holds its page somewhere in its view tree.
     */
    private static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) root).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /**
     * True if any log line captured under the tag during the test contains the text.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void xiaoYiAnswersFromTheAccountAndSpeaks() throws Exception {
        App.login("13800000001", "123456");
        // Waits for Home with the assistant's name in the title, which the next line taps through
        // the title's right text view.
        App.waitFor("小易 in the title", () -> App.screen() instanceof HomeFragment
                && App.withText(MainActivity.getActivity().getWindow().getDecorView(), "小易") != null);
        App.click(R.id.bar_title_right_tv);
        App.waitFor("小易", () -> App.screen() instanceof UNITFragment);
        RecyclerView chat = (RecyclerView) MainActivity.getActivity().findViewById(R.id.rv_chat_list);
        App.click(R.id.btn_send);
        assertEquals("an empty message is not sent", 0, chat.getAdapter().getItemCount());

        App.type(R.id.et_content, "我的话费是多少");
        App.click(R.id.btn_send);
        // The reply is built from the logged-in account's data on the server, so these numbers and
        // amounts must match that data.
        App.waitForText("您的固话本月话费：043188880001 58.00元；043188880002 32.50元；");
        // The reply is also spoken, so the test waits for the speech listener to log the end of
        // playback.
        App.waitFor("the reply spoken", () -> logged("UiMessageListener", "播放结束回调"));
        App.type(R.id.et_content, "明天会下雨吗");
        App.click(R.id.btn_send);
        App.waitForText("抱歉，小易还不会回答这个问题");
        // Four rows: the two questions and their two replies, with none added by the empty send.
        assertEquals(4, chat.getAdapter().getItemCount());
    }

    @Test
    public void wakeWordOpensXiaoYi() throws Exception {
        App.login("13800000001", "123456");
        // Waits for Home to be resumed, not just attached, before simulating the wake phrase.
        App.waitFor("Home", () -> App.screen() instanceof HomeFragment && App.screen().isResumed());
        assertTrue(MyWakeup.simulateWake("小易小易"));
        App.waitFor("小易", () -> App.screen() instanceof UNITFragment);
    }

    @Test
    public void portalModeShowsMyurlAndALostLoginOpensAgentActivity() throws Exception {
        App.server();
        // Content_type 1 with myurl set makes the start open the portal page instead of Home.
        SPTool.saveString("Content_type", "1");
        SPTool.saveString("myurl", App.server.url() + "main/turn.action?pageName=news");
        App.start();
        App.waitFor("the portal", () -> App.screen() instanceof AgentWebFragment);
        assertEquals(App.server.url() + "main/turn.action?pageName=news", shadowOf(webView(App.screen().getView())).getLastLoadedUrl());

        SPTool.saveString("Content_type", "0");
        App.startAtHome();
        App.click(R.id.bar_title_right_tv);
        App.type(R.id.et_iphone, "13800000001");
        App.type(R.id.et_passwoed, "123456");
        App.click(R.id.bt_to_login);
        App.waitForToast("登录成功");
        // Changes the user's password on the server, so the login kept from the earlier run fails
        // at the next start.
        App.server.find("users", "vcLoginName", "13800000001").addProperty("vcLoginPasswd", "changed");
        MainActivity a;
        synchronized (App.server) {
            a = App.start();
            SPTool.saveString("Content_type", "1");
        }
        // In portal mode a failed login must start AgentActivity, so the test polls the activities
        // the shadow records as started.
        App.waitFor("AgentActivity", () -> {
            Intent next = shadowOf(a).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(AgentActivity.class.getName());
        });
    }

    @Test
    public void businessReportLoadsAndFallsBackToTheMobilePageOnce() throws Exception {
        App.login("gd01", "123456");
        App.waitFor("the staff grid", () -> App.screen() instanceof QueryFragment
                && App.withText(MainActivity.getActivity().getWindow().getDecorView(), "统计报表") != null);
        App.clickItem("统计报表");
        App.waitFor("the report", () -> App.screen() instanceof BussinessControlFragment);
        WebView web = webView(App.screen().getView());
        String report = App.server.url() + "main/turn.action?pageName=jobreport&LoginName=gd01";
        assertEquals(report, shadowOf(web).getLastLoadedUrl());

        // Deletes the report page on the server, then builds the error response from the status
        // the server now returns for the report URL.
        App.server.db.getAsJsonObject("pages").remove("jobreport");
        int status = ((HttpURLConnection) new URL(report).openConnection()).getResponseCode();
        WebResourceResponse error = new WebResourceResponse("text/html", "utf-8", status, "Not Found", null, null);
        // An HTTP error on a resource that is not the main frame must leave the report loaded.
        shadowOf(web).getWebViewClient().onReceivedHttpError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(App.server.url() + "favicon.ico"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, error);
        assertEquals("a missing image keeps the report", report, shadowOf(web).getLastLoadedUrl());
        // With a null request, the client reloads the same page under the MOB/ path.
        shadowOf(web).getWebViewClient().onReceivedHttpError(web, null, error);
        String mobile = App.server.url() + "MOB/main/turn.action?pageName=jobreport&LoginName=gd01";
        assertEquals(mobile, shadowOf(web).getLastLoadedUrl());
        // The mobile page still exists on the server, so this fallback loads.
        assertEquals(200, ((HttpURLConnection) new URL(mobile).openConnection()).getResponseCode());
        // A second error on the mobile page loads nothing new, so the fallback happens once.
        shadowOf(web).getWebViewClient().onReceivedHttpError(web, null, error);
        assertEquals("only once", mobile, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void keepAliveJobAndServiceOnOtherBrandsOnly() throws Exception {
        App.server();
        App.start();
        assertEquals("4", SPTool.getString("cClientType", ""));
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> pending = jobs.getAllPendingJobs();
        // On a brand other than HUAWEI, the start schedules AliveJobService and starts
        // KeepService.
        assertEquals(AliveJobService.class.getName(), pending.get(0).getService().getClassName());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(KeepService.class.getName(), started.getComponent().getClassName());

        // Running the job by hand must start KeepService again.
        Robolectric.setupService(AliveJobService.class).onStartJob(null);
        assertEquals(KeepService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void huaweiConnectsHmsAndAsksForATokenInsteadOfKeepAlive() throws Exception {
        // Set before the start, since the brand is checked during startup.
        ShadowBuild.setManufacturer("HUAWEI");
        App.server();
        App.start();
        // Waits for the token line logged under the tag ceshi, then checks the connect line; both
        // must end in 0.
        App.waitFor("the HMS token answer", () -> logged("ceshi", "get token end :0"));
        assertTrue(logged("ceshi", "HMS connect end:0"));
        // On this brand the start neither starts KeepService nor schedules any job.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue(jobs.getAllPendingJobs().isEmpty());
    }
}
