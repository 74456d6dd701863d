/*
 * Drives the app's points screens end to end under Robolectric against the App.server tables,
 * checking both what the screens show and what the server and UserAccountManger hold afterwards.
 * Every test starts with openPoints, which logs in, optionally grows the pointsGoods table and
 * waits for the goods grid. The helpers addToCart, exchange and back then move between the points
 * home, the cart and the history, each waiting for a toast or a screen before returning. Points
 * are checked in two places: the server's users row through points, and the app's cached user
 * info, since the two can disagree.
 */
package com.et.activity;

import android.support.v7.widget.RecyclerView;

import com.et.common.db.UserAccountManger;
import com.et.common.http.response.EtResponse;
import com.et.module.fragment.integration.IntegrationConversion;
import com.et.module.fragment.integration.IntegrationMain;
import com.et.module.fragment.integration.IntegrationRole;
import com.et.module.fragment.integration.MyConverHisFragment;
import com.et.module.fragment.integration.MyIntegration;
import com.et.module.fragment.integration.ShopCarFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest extends AppTest {
    /** Logs in, adds goods up to the count, opens the side menu's 我的项目 and waits for the goods grid. */
    private static void openPoints(String user, int goods) throws Exception {
        App.login(user, "123456");
        // Goods 1 and 2 already exist, so the loop starts at 3 and adds copies of goods 1 under
        // new ids and names: with goods 2 it adds nothing, with 12 it adds ids 3 to 12.
        for (int i = 3; i <= goods; i++) {
            JsonObject g = App.server.find("pointsGoods", "nGoodsId", "1").deepCopy();
            g.addProperty("nGoodsId", "" + i);
            g.addProperty("vcGoodsName", "礼品" + i);
            App.server.table("pointsGoods").add(g);
        }
        App.click(R.id.bar_title_left_img);
        App.click(R.id.tv_search);
        // The grid shows at most 20 goods at first, so with 45 goods the wait is for 20 rows,
        // which scrollingToTheEndAppendsEachPageOnce builds on.
        App.waitFor("the goods grid", () -> App.screen() instanceof IntegrationMain && rows(R.id.recycle_view) == Math.min(goods, 20));
    }

    private static RecyclerView list(int id) {
        return (RecyclerView) App.screen().getView().findViewById(id);
    }

    private static int rows(int id) {
        RecyclerView rv = list(id);
        // Returns 0 while the view or its adapter is missing, so wait conditions can call this
        // before the screen is laid out without throwing.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static void back() {
        App.click(R.id.bar_title_left_img);
        App.waitFor("the points home", () -> App.screen() instanceof IntegrationMain);
    }

    /** Taps the cart icon of the grid's row that shows the goods. */
    private static void addToCart(String goods) {
        RecyclerView rv = list(R.id.recycle_view);
        // Finds the row view that contains the goods name and clicks that row's own cart icon, so
        // the goods' grid position does not matter.
        App.click(rv.findContainingItemView(App.withText(rv, goods)).findViewById(R.id.iv_shopping_car));
        App.waitForToast("添加成功");
    }

    /** From the points home: adds the goods, opens the cart, ticks each row and taps 兑换. */
    private static void exchange(String... goods) {
        for (String g : goods) {
            addToCart(g);
        }
        App.open(R.id.tv_shopping_car, ShopCarFragment.class);
        RecyclerView rv = list(R.id.rv_recya);
        // Only laid-out child rows are ticked, so a cart taller than the screen would not be fully
        // selected.
        for (int i = 0; i < rv.getChildCount(); i++) {
            App.click(rv.getChildAt(i).findViewById(R.id.rb_radio));
        }
        App.click(R.id.btn_success);
    }

    private static void waitForHistory(int n) {
        App.waitFor(n + " exchanges", () -> App.screen() instanceof MyConverHisFragment && rows(R.id.recycle_view) == n);
    }

    /**
     * Reads the balance from the server's users row, not from the copy cached in
     * UserAccountManger.
     */
    private static String points(String user) {
        return StubServer.str(App.server.find("users", "vcLoginName", user), "nCreditPoint");
    }

    @Test
    public void pointsHomeListsGoodsAndAddsToCart() throws Exception {
        openPoints("13800000001", 2);
        // Each goods shows its name and points price: 定制水杯 costs 30 and 10元话费 costs 100, the
        // figures the deductions below rest on.
        assertTrue(App.texts(list(R.id.recycle_view)).containsAll(Arrays.asList("定制水杯", "30", "10元话费", "100")));
        addToCart("10元话费");
        // The added goods is also kept in UserAccountManger's local cart list.
        assertEquals("10元话费", UserAccountManger.getIntegrationGoodsList().get(0).getVcGoodsName());
    }

    @Test
    public void exchangeableGoodsOpenTheCart() throws Exception {
        openPoints("13800000001", 2);
        App.open(R.id.tv_convertible, IntegrationConversion.class);
        App.waitFor("the exchangeable goods", () -> rows(R.id.recycle_view) == 2);
        addToCart("定制水杯");
        App.open(R.id.bar_title_right_tv, ShopCarFragment.class);
        assertEquals(1, rows(R.id.rv_recya));
        App.waitForText("定制水杯");
    }

    @Test
    public void cartExchangeDeductsThePoints() throws Exception {
        openPoints("13800000001", 2);
        exchange("定制水杯", "10元话费");
        App.waitForToast("兑换成功");
        waitForHistory(2);
        // 500 points less 30 and 100 leaves 370, both on the server and in the cached user info.
        assertEquals("370", points("13800000001"));
        assertEquals("370", UserAccountManger.getUserInfo().getnCreditPoint());
        // Goods 2's remaining count drops from 5 to 4; in the next test, where it is not
        // exchanged, it stays 5.
        assertEquals("4", StubServer.str(App.server.find("pointsGoods", "nGoodsId", "2"), "nRemainCount"));
    }

    /** A tall screen, so that the twelfth goods' row is laid out. */
    @Test
    @Config(qualifiers = "w400dp-h3000dp")
    public void untickingGoods2LeavesGoods12InTheOrder() throws Exception {
        // With twelve goods, 礼品12 lies below the first rows, hence the tall screen; the cart then
        // holds 礼品12 in row 0 and 10元话费 in row 1.
        openPoints("13800000001", 12);
        addToCart("礼品12");
        addToCart("10元话费");
        App.open(R.id.tv_shopping_car, ShopCarFragment.class);
        RecyclerView rv = list(R.id.rv_recya);
        App.click(rv.getChildAt(0).findViewById(R.id.rb_radio));
        App.click(rv.getChildAt(1).findViewById(R.id.rb_radio));
        // Row 1 is ticked twice, which unticks it, so only row 0 is exchanged.
        App.click(rv.getChildAt(1).findViewById(R.id.rb_radio));
        App.click(R.id.btn_success);
        App.waitForToast("兑换成功");
        assertEquals("9", StubServer.str(App.server.find("pointsGoods", "nGoodsId", "12"), "nRemainCount"));
        // Goods 12, a copy of goods 1, loses one from its count, while goods 2 keeps 5.
        assertEquals("5", StubServer.str(App.server.find("pointsGoods", "nGoodsId", "2"), "nRemainCount"));
    }

    @Test
    public void ledgerShowsThePointsAndTheirEntries() throws Exception {
        openPoints("13800000001", 2);
        exchange("定制水杯");
        waitForHistory(1);
        back();
        App.open(R.id.tv_myIntergral, MyIntegration.class);
        App.waitFor("two ledger rows", () -> rows(R.id.rv_recya) == 2);
        List<String> t = App.texts(App.screen().getView());
        // The balance of 470 is 500 less the 30 spent, shown as one expense row of -30 and one
        // income row of 500.
        assertTrue(t.toString(), t.containsAll(Arrays.asList("张三，您好", "470", "支出", "-30", "收入", "500")));
    }

    @Test
    public void historyShowsEachExchange() throws Exception {
        openPoints("13800000001", 2);
        exchange("定制水杯");
        waitForHistory(1);
        back();
        exchange("10元话费");
        waitForHistory(2);
        back();
        App.open(R.id.tv_convertible_history, MyConverHisFragment.class);
        waitForHistory(2);
        assertTrue(App.texts(list(R.id.recycle_view)).containsAll(Arrays.asList("10元话费", "100", "定制水杯", "30")));
        // Two separate exchanges deduct 30 and 100, giving the same 370 as exchanging both at
        // once.
        assertEquals("370", points("13800000001"));
    }

    @Test
    public void rulesShowTheServersText() throws Exception {
        openPoints("13800000002", 2);
        App.open(R.id.tv_convertible_role, IntegrationRole.class);
        // The expected text is read from the server's pointsRules entry, so it always matches what
        // the server sends.
        App.waitForText(App.server.db.get("pointsRules").getAsString());
    }

    @Test
    public void cartRefusesShortOrEmptyExchangesAndDeductsOnce() throws Exception {
        // This user has 20 points, so the app refuses the 30-point 定制水杯 before any request is
        // sent.
        openPoints("13800000002", 2);
        exchange("定制水杯");
        App.waitForToast("您当前剩余积分不足，不能兑换");
        // The row is still ticked from exchange, so this click unticks it and the submit finds
        // nothing selected.
        App.click(list(R.id.rv_recya).getChildAt(0).findViewById(R.id.rb_radio));
        App.click(R.id.btn_success);
        App.waitForToast("请选择要兑换的商品");
        // The server checks the balance too, here lower than the app's.
        UserAccountManger.getUserInfo().setnCreditPoint("100");
        ShadowToast.reset();
        App.click(list(R.id.rv_recya).getChildAt(0).findViewById(R.id.rb_radio));
        App.click(R.id.btn_success);
        App.waitForToast("积分不足");
        // The server's refusal leaves both the server's 20 and the cached 100 unchanged.
        assertEquals("20", points("13800000002"));
        assertEquals("100", UserAccountManger.getUserInfo().getnCreditPoint());
        // After a successful exchange, a later reply reaching the cart deducts nothing more.
        App.server.find("users", "vcLoginName", "13800000002").addProperty("nCreditPoint", "100");
        back();
        // With 100 on the server and in the cache, the exchange goes through and both drop to 70.
        exchange("定制水杯");
        waitForHistory(1);
        back();
        App.open(R.id.tv_shopping_car, ShopCarFragment.class);
        // A second success reply posted to the cart must not deduct again, so both balances stay
        // at 70 and the cart stays open.
        EventBus.getDefault().post(StubServer.GSON.fromJson("{code:1,info:'成功',datas:[]}", EtResponse.class));
        App.idle();
        assertEquals("70", UserAccountManger.getUserInfo().getnCreditPoint());
        assertEquals("70", points("13800000002"));
        assertTrue(App.screen() instanceof ShopCarFragment);
    }

    @Test
    public void scrollingToTheEndAppendsEachPageOnce() throws Exception {
        // 45 goods make three pages: 20 rows, then 20 more for 40, then the last 5 for 45.
        openPoints("13800000001", 45);
        RecyclerView rv = list(R.id.recycle_view);
        // Sixty scrolls of 40 pixels move the grid 2400 pixels, enough to reach its end and load
        // the next page.
        for (int i = 0; i < 60; i++) {
            rv.scrollBy(0, 40);
        }
        App.waitFor("page 2", () -> rows(R.id.recycle_view) == 40);
        for (int i = 0; i < 60; i++) {
            rv.scrollBy(0, 40);
        }
        App.waitFor("page 3", () -> rows(R.id.recycle_view) == 45);
    }
}
