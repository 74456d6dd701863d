/*
 * Drives the app's query screens under Robolectric: the staff tile grid, a customer's product
 * overview, and the balance, bill, call, payment and access record screens reached from it. Most
 * tests start with overview, which logs a customer in, waits for the account info, opens the query
 * tab and taps one product tile. Records are added to App.server tables before the screen that
 * asks for them is opened, so the reply includes them. Checks go through small helpers: has scans
 * every visible text for a part, rows gives the recycler_view's item count or -1 when it has no
 * adapter, and month drives the date wheel popup.
 */
package com.et.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.et.beans.PicBean;
import com.et.common.db.UserAccountManger;
import com.et.common.util.CodeUtil;
import com.et.common.util.SPTool;
import com.et.common.view.wheel.WheelView;
import com.et.module.fragment.homefee.HomeFeeFragment;
import com.et.module.fragment.query.CallRecordsFragment;
import com.et.module.fragment.query.ConsumptionDetailsFragment;
import com.et.module.fragment.query.QueryBalanceFragment;
import com.et.module.fragment.query.QueryCostFragment;
import com.et.module.fragment.query.QueryFragment;
import com.et.module.fragment.query.RecentConsumptionFragment;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QueryJobsTest extends AppTest {
    private static String text(int id) {
        return ((TextView) MainActivity.getActivity().findViewById(id)).getText().toString();
    }

    private static boolean shown(int id) {
        return MainActivity.getActivity().findViewById(id).isShown();
    }

    /** Whether a visible text on screen contains the part. */
    private static boolean has(String part) {
        // Matches on parts of texts, since screens show labels and values in one text, as in
        // 余额：7.50元.
        for (String t : App.texts(MainActivity.getActivity().getWindow().getDecorView())) {
            if (t.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static void waitForPart(String part) {
        App.waitFor("\"" + part + "\"", () -> has(part));
    }

    private static int rows() {
        RecyclerView.Adapter ad = ((RecyclerView) App.screen().getView().findViewById(R.id.recycler_view)).getAdapter();
        // -1 means the list has no adapter yet, which is different from an empty list with 0 rows;
        // balanceOfEachProduct relies on this.
        return ad == null ? -1 : ad.getItemCount();
    }

    /** Picks a month in the date wheel of the records screens and confirms it. */
    private static void month(int year, int month) {
        App.click(R.id.date_layout);
        App.idle();
        // The wheel sits in a popup window, so it is found through the application's latest popup
        // rather than the fragment's views.
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheel.findViewById(R.id.year)).setCurrentItem(year - 1900);
        ((WheelView) wheel.findViewById(R.id.month)).setCurrentItem(month - 1);
        // Confirms the wheels, whose indices count years from 1900 and months from 0, so 2026-11
        // is items 126 and 10.
        App.click(wheel.findViewById(R.id.complete));
    }

    /** Adds a record row to a table of the running stand-in. */
    private static void add(String table, String json) {
        App.server.table(table).add(JsonParser.parseString(json));
    }

    private static String thisMonth() {
        // Uses the device clock, so tests that add records for this month hold whichever month
        // they run in.
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    /** A customer logged in from the start, on the query tab, opening one product's overview. */
    private static void overview(String user, int tile) throws Exception {
        App.login(user, "123456");
        // The overview would otherwise have to request the account itself, a path that
        // overviewShowsEachProductsNumbersAndRows tests separately.
        App.waitFor("the account", () -> UserAccountManger.getAccountInfo() != null);
        App.click(R.id.tv_bar_query);
        App.waitFor("the query page", () -> App.screen() instanceof QueryFragment);
        App.click(tile);
        App.idle();
    }

    @Test
    public void staffGridShowsTheFlaggedTilesAndKeepsTheProgramFlag() throws Exception {
        App.login("gd01", "123456");
        // The staff account's first grid includes 节目授权 and leaves the authore flag at 1.
        App.waitFor("the grid", () -> App.screen() instanceof QueryFragment && App.texts(App.screen().getView()).contains("节目授权"));
        assertEquals("1", SPTool.getString("authore", ""));
        // New per-product function flags for gd01 only take effect on the next start, hence
        // App.start below.
        App.server.find("users", "vcLoginName", "gd01").add("funcs",
                JsonParser.parseString("[{\"vcProductType\":\"固话\",\"vcFunc\":\"0\"},{\"vcProductType\":\"内部\",\"vcFunc\":\"1,0,1,0,0,1,1,0,1\"}]"));
        GridView grid = App.start().findViewById(R.id.rv_queryFrag_layout);
        App.waitFor("the grid again", () -> App.screen() instanceof QueryFragment && grid.getAdapter() != null);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            tiles.add(((PicBean) grid.getAdapter().getItem(i)).getmName());
        }
        // With these flags the grid holds exactly these seven tiles in this order, and authore
        // drops to 0.
        assertEquals("[工单处理, 上门收费, 统计报表, 设备巡检, 新闻资讯, 资费信息, 服务支持]", tiles.toString());
        assertEquals("0", SPTool.getString("authore", ""));
        App.waitFor("the fault lists", () -> MainActivity.getGList().contains("无拨号音") && MainActivity.getDList().contains("无信号"));
        // Item 1 is 上门收费, so clicking it opens the home fee screen.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        App.waitFor("home fee", () -> App.screen() instanceof HomeFeeFragment);
        // With only the 固话 entry left, the restarted grid holds 3 tiles.
        App.server.find("users", "vcLoginName", "gd01").add("funcs", JsonParser.parseString("[{\"vcProductType\":\"固话\",\"vcFunc\":\"0\"}]"));
        GridView bare = App.start().findViewById(R.id.rv_queryFrag_layout);
        App.waitFor("the web tiles alone", () -> App.screen() instanceof QueryFragment && bare.getAdapter() != null && bare.getAdapter().getCount() == 3);
    }

    @Test
    public void overviewShowsEachProductsNumbersAndRows() throws Exception {
        overview("13800000001", R.id.rl_home_gu);
        // The first fixed-line number, 043188880001, is selected at first, and its bill is 58.00.
        App.waitForText("043188880001");
        assertEquals("58.00", text(R.id.tv_bill_price));
        assertTrue(shown(R.id.call_recor) && shown(R.id.recent_consumption) && !shown(R.id.access_record));
        App.click(R.id.tv_select_phone);
        // Choosing the second number updates the shown number, the bill and the phone kept in
        // UserAccountManger.
        App.pick("043188880002");
        assertEquals("043188880002", text(R.id.tv_select_phone));
        assertEquals("32.50", text(R.id.tv_bill_price));
        assertEquals("043188880002", UserAccountManger.getPhone());

        App.click(R.id.bar_title_left_img);
        App.waitFor("the query page", () -> App.screen() instanceof QueryFragment);
        App.click(R.id.rl_home_kd);
        App.waitForText("kd0431001");
        // Broadband shows access records and balance but not call records, the reverse of the
        // fixed-line overview above.
        assertTrue(shown(R.id.access_record) && shown(R.id.balan_query) && !shown(R.id.call_recor));
        App.click(R.id.bar_title_left_img);
        App.waitFor("the query page", () -> App.screen() instanceof QueryFragment);
        // the account is not there yet: the overview asks for it and shows it when it comes
        UserAccountManger.setAccountInfo(null);
        App.click(R.id.rl_home_dv);
        App.waitForText("tv0431001");
        assertTrue(shown(R.id.pay_record) && !shown(R.id.access_record));
    }

    @Test
    public void productNotTakenGoesBack() throws Exception {
        overview("13800000002", R.id.rl_home_kd);
        // 13800000002 has no broadband, so the overview shows a toast and returns to the query
        // page.
        App.waitForToast("暂未办理该业务");
        App.waitFor("the query page", () -> App.screen() instanceof QueryFragment);
        // A customer's query page still lists 工单处理, but opening it is refused.
        App.clickText("工单处理");
        App.waitForToast("没有查看权限");
    }

    @Test
    public void balanceOfEachProduct() throws Exception {
        overview("13800000001", R.id.rl_home_gu);
        App.waitForText("043188880001");
        App.click(R.id.balan_query);
        // The fixed-line balance screen shows each number with its balance, here 7.50 and 42.00
        // yuan.
        waitForPart("余额：7.50元");
        assertTrue(has("号码：043188880001") && has("余额：42.00元"));
        // Two backs are needed: from the balance screen to the overview, then to the query page.
        App.click(R.id.bar_title_left_img);
        App.click(R.id.bar_title_left_img);
        App.waitFor("the query page", () -> App.screen() instanceof QueryFragment);
        App.click(R.id.rl_home_kd);
        App.waitForText("kd0431001");
        App.click(R.id.balan_query);
        waitForPart("宽带账号：kd0431001");
        assertTrue(has("到期时间：2027-01-31"));
        App.click(R.id.bar_title_left_img);
        App.click(R.id.bar_title_left_img);
        App.waitFor("the query page", () -> App.screen() instanceof QueryFragment);
        App.click(R.id.rl_home_dv);
        App.waitForText("tv0431001");
        App.click(R.id.balan_query);
        App.waitFor("the TV due dates", () -> App.screen() instanceof QueryBalanceFragment);
        // A TV due-date query with no account chosen must neither show a toast nor fill the list.
        App.type(R.id.tv_advice_selected, "");
        App.click(R.id.tv_query);
        // The check is for something that must not happen, so there is no condition to wait on;
        // the sleep and idle first give any reply time to arrive.
        Thread.sleep(300);
        App.idle();
        assertTrue(!ShadowToast.showedToast("没有相关数据") && rows() == -1);
        App.click(R.id.tv_advice_selected);
        App.pick("tv0431001");
        App.click(R.id.tv_query);
        waitForPart("节目名称：高清包");
        // The chosen TV account lists each program package with its due date.
        assertTrue(has("节目名称：基本收视") && has("到期时间：2027-03-31"));
    }

    @Test
    public void recentBillsAndAMonthsDetail() throws Exception {
        overview("13800000001", R.id.rl_home_gu);
        App.waitForText("043188880001");
        App.click(R.id.recent_consumption);
        App.waitForText("2026年11月");
        ListView months = App.screen().getView().findViewById(R.id.recycler_view);
        // Six months of bills, 2026年11月 back to 2026年06月, and nothing older.
        assertEquals(6, months.getAdapter().getCount());
        assertTrue(has("58.00元") && has("2026年06月") && !has("2026年05月"));
        App.click(R.id.tv_advice_selected);
        App.pick("043188880002");
        // The second number has only two months of bills, 32.50 and 25.00.
        App.waitFor("the second number's bills", () -> months.getAdapter().getCount() == 2);
        assertTrue(has("32.50元") && has("25.00元"));
        // Clicking row 1 opens that month's itemised detail.
        months.performItemClick(months.getChildAt(1), 1, 1);
        App.waitFor("the detail", () -> App.screen() instanceof ConsumptionDetailsFragment);
        App.waitForText("通话费");
        assertTrue(has("月租费") && has("5.00"));
        App.click(R.id.bar_title_left_img);
        App.waitFor("the bills again", () -> App.screen() instanceof RecentConsumptionFragment);
        App.click(R.id.bar_title_left_img);
        // A this-month bill for the first number is added before going back, so the current-month
        // query that follows includes 短信费.
        add("bills", "{\"vcCodeNo\":\"043188880001\",\"dtMonth\":\"" + thisMonth() + "\",\"vcName\":\"短信费\",\"mAmount\":\"1.10\"}");
        App.waitFor("the overview", () -> App.screen() instanceof QueryCostFragment);
        App.click(R.id.consumption);
        App.waitForText("短信费");
        assertTrue(has("1.10"));
        // logged in elsewhere: the refused request leaves the screen as it was
        App.server.find("users", "vcLoginName", "13800000001").addProperty("vcLoginTicket", "other");
        App.click(R.id.bar_title_left_img);
        // The wait also needs the latest dialog closed, so the refused request must not leave it
        // showing.
        App.waitFor("the bills again", () -> App.screen() instanceof RecentConsumptionFragment && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thisMonthsChargesPerNumber() throws Exception {
        overview("13800000001", R.id.rl_home_gu);
        // Calls are dated the first of this month, so they fall in the current month whatever day
        // the test runs.
        String day = thisMonth() + "-01 10:00:00";
        add("calls", "{\"vcCodeNo\":\"043188880001\",\"dtCallTime\":\"" + day + "\",\"vcCallType\":\"本地通话\",\"mAmount\":\"0.30\"}");
        add("calls", "{\"vcCodeNo\":\"043188880001\",\"dtCallTime\":\"" + day + "\",\"vcCallType\":\"本地通话\",\"mAmount\":\"0.50\"}");
        add("calls", "{\"vcCodeNo\":\"043188880001\",\"dtCallTime\":\"" + day + "\",\"vcCallType\":\"长途通话\",\"mAmount\":\"2.00\"}");
        add("calls", "{\"vcCodeNo\":\"043188880002\",\"dtCallTime\":\"" + day + "\",\"vcCallType\":\"本地通话\",\"mAmount\":\"0.10\"}");
        App.waitForText("043188880001");
        App.click(R.id.dangyue_consumption);
        App.waitForText("长途通话");
        // The two 本地通话 calls, 0.30 and 0.50, are summed to 0.80, while the 长途通话 call shows 2.00.
        assertTrue(has("0.80") && has("2.00"));
        App.click(R.id.bar_title_left_img);
        App.waitFor("the overview", () -> App.screen() instanceof QueryCostFragment);
        App.click(R.id.tv_select_phone);
        App.pick("043188880002");
        App.click(R.id.dangyue_consumption);
        App.waitForText("0.10");
        // The second number has only its 0.10 call, so none of the first number's charges carry
        // over.
        assertTrue(!has("长途通话") && !has("0.80"));
    }

    @Test
    public void paymentHistoryPagesAndChangesNumber() throws Exception {
        overview("13800000001", R.id.rl_home_gu);
        // Adds 25 fixed-line payments of 10.00 to 34.00 yuan, plus one broadband payment for the
        // same number that the fixed-line history must leave out.
        for (int i = 10; i < 35; i++) {
            add("payments", "{\"vcCodeNo\":\"043188880001\",\"vcProductType\":\"固话\",\"dtPayment\":\"2025-01-01 10:" + i
                    + ":00\",\"mAmount\":\"" + i + ".00\",\"vcPayType\":\"充值卡\"}");
        }
        add("payments", "{\"vcCodeNo\":\"043188880001\",\"vcProductType\":\"宽带\",\"dtPayment\":\"2026-12-01\",\"mAmount\":\"9.99\",\"vcPayType\":\"微信\"}");
        App.waitForText("043188880001");
        App.click(R.id.tv_select_phone);
        App.pick("043188880002");
        App.click(R.id.pay_record);
        // The second number has no payments, yet the records screen opens with it selected.
        App.waitForToast("没有更多数据了");
        assertEquals("043188880002", text(R.id.tv_advice_selected));
        App.click(R.id.tv_advice_selected);
        App.pick("043188880001");
        App.click(R.id.rbtn_sure);
        // The first number's history holds 27 payments, the 25 added and two others such as 100.00
        // on 2026.11.05; the first page shows 20.
        App.waitFor("the first page", () -> rows() == 20);
        assertTrue(has("2026.11.05") && has("100.00") && !has("9.99"));
        RecyclerView list = App.screen().getView().findViewById(R.id.recycler_view);
        // Scrolling to the last row loads the remaining 7, for 27 rows.
        list.scrollToPosition(19);
        App.waitFor("the second page", () -> rows() == 27);
    }

    @Test
    public void callRecordsCheckMonthAndCode() throws Exception {
        overview("13800000001", R.id.rl_home_gu);
        App.waitForText("043188880001");
        App.click(R.id.call_recor);
        App.waitFor("call records", () -> App.screen() instanceof CallRecordsFragment);
        App.type(R.id.tv_phone, "");
        App.click(R.id.btn_select);
        // An empty number is refused before any request is sent.
        App.waitForToast("请选择查询号码.");
        App.type(R.id.tv_phone, "043188880001");
        // January of next year is after today, so it is refused and the start date stays at this
        // month.
        month(Integer.parseInt(thisMonth().substring(0, 4)) + 1, 1);
        App.waitForToast("操作时间不能大于当前时间");
        assertEquals(thisMonth(), text(R.id.tv_start_date));
        month(2026, 11);
        assertEquals("2026-11", text(R.id.tv_start_date));
        App.type(R.id.et_code, "0000");
        App.click(R.id.btn_select);
        App.waitForToast("验证码输入错误");
        // The check accepts the code in upper case here and as generated further below, so case
        // does not matter.
        App.type(R.id.et_code, CodeUtil.getInstance(4, 2).getCode().toUpperCase());
        App.click(R.id.btn_select);
        App.waitForText("01088886666");
        // November's records for 043188880001 include 01088886666, 13911112222 and 3.30元, but not
        // 13933334444.
        assertTrue(has("13911112222") && has("3.30元") && !has("13933334444"));
        App.click(R.id.tv_phone);
        App.pick("043188880002");
        App.type(R.id.et_code, CodeUtil.getInstance(4, 2).getCode());
        App.click(R.id.btn_select);
        App.waitForText("13800000002");
        // The second number has a single record.
        assertEquals(1, rows());
    }

    @Test
    public void accessRecordsByMonth() throws Exception {
        overview("13800000001", R.id.rl_home_kd);
        App.waitForText("kd0431001");
        App.click(R.id.access_record);
        month(2026, 11);
        // x is refused as a wrong code before any query is sent.
        App.type(R.id.et_code, "x");
        App.click(R.id.btn_select);
        App.waitForToast("验证码输入错误");
        App.type(R.id.et_code, CodeUtil.getInstance(4, 2).getCode());
        App.click(R.id.btn_select);
        // November yields two rows; October, chosen next, yields one.
        App.waitFor("November", () -> rows() == 2);
        assertTrue(has("2026-11-15 20:30:00") && has("5小时"));
        month(2026, 10);
        // A code is typed again before each query.
        App.type(R.id.et_code, CodeUtil.getInstance(4, 2).getCode());
        App.click(R.id.btn_select);
        App.waitFor("October", () -> rows() == 1);
        assertTrue(has("2026-10-01 10:00:00"));
    }
}
