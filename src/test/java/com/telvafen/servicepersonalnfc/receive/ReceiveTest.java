/*
 * Drives the 接单 (order-taking) tab of MainActivity under Robolectric against the test's server:
 * the dispatched-order list and its paging, accepting and refusing orders, the on/off switch, the
 * map screen, and failures. Each test calls open() first, which signs in and sets the main, tab
 * and lv fields that the helpers rows(), row(), number() and pull() then read. Every read or
 * change of server state happens while holding server.store()'s monitor, so it does not interleave
 * with other code that locks the same object. Results that arrive asynchronously are checked
 * through waitFor polling, not by asserting at once.
 */
package com.telvafen.servicepersonalnfc.receive;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.telvafen.servicepersonalnfc.AppTest;
import com.telvafen.servicepersonalnfc.MainActivity;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.base.BaseApplication;
import com.telvafen.servicepersonalnfc.bean.SendListEntity;
import com.telvafen.servicepersonalnfc.main.fragments.OrderFragment;
import com.telvafen.servicepersonalnfc.main.fragments.ReceiveFragment;
import com.telvafen.servicepersonalnfc.map.MapActivity;
import com.telvafen.servicepersonalnfc.order.OrderListTest;
import com.telvafen.servicepersonalnfc.message.MessageListActivity;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.SharePreferencesUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReceiveTest extends AppTest {

    /**
     * open() sets these fields, and switchTurnsOrderTakingOffAndOn sets them again after its
     * second sign-in. Every helper reads them, so open() must run before any helper.
     */
    private MainActivity main;
    private View tab;
    private ListView lv;

    /** Signs in (the app opens on 接单) and waits for the first page. */
    private void open() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);//手机上点按总在触摸模式
        main = signIn();
        // ReceiveFragment is looked up by type among the added fragments, not by id. Because the
        // app opens on this tab, its view already exists right after sign-in.
        tab = fragment(ReceiveFragment.class).getView();
        lv = tab.findViewById(R.id.lv_order);
        // A full first page is ten orders; rows() has already removed the two adapter entries that
        // are not orders.
        waitFor(() -> rows() == 10);
    }

    /**
     * Returns the first added fragment for which cls.isInstance is true, so subclasses also match.
     * Returns null when no fragment matches.
     */
    private Fragment fragment(Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f;
        }
        return null;
    }

    /**
     * The adapter holds two entries that are not orders: position 0 (row() and number() skip it
     * with i + 1) and one more. A count of 12 therefore means 10 orders. With no adapter yet the
     * result is 0, so waitFor can poll before the list is filled.
     */
    private int rows() {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - 2;
    }

    /** Visible row i (0 = first order), tapping id on it when id != 0. */
    private View row(int i, int id) {
        // Runs the queued main-looper tasks so the ListView has laid out its children before one
        // is fetched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Child indices count from the first visible position, and order i sits at adapter
        // position i + 1. For example, if position 5 is the first visible one, order 6 is child 6
        // + 1 - 5 = 2. Only rows that are on screen can be reached.
        View row = lv.getChildAt(i + 1 - lv.getFirstVisiblePosition());
        if (id != 0) row.findViewById(id).performClick();
        return row;
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Gives "" while the badge is hidden, so a test can assert that the count disappeared.
     */
    private String badge() {
        TextView tv = main.findViewById(R.id.tv_total_number);
        return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "";
    }

    private Store.Order order(String number) {
        synchronized (server.store()) {
            return server.store().order(number);
        }
    }

    /** A user's pull-down on the list. */
    private void pull() {
        // All three events share the down time t, which makes them one gesture. The finger drags
        // from y=10 to y=900 within 100 ms.
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 900, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    @Test
    public void listsDispatchedOrdersPageByPage() {
        open();
        View first = row(0, 0);
        assertEquals("助餐送餐", text(first, R.id.tv_serve_content));
        assertEquals("厦门市集美区杏林湾路50号", text(first, R.id.tv_serve_adress));
        assertEquals("数量：1", text(first, R.id.tv_count));
        assertTrue(text(first, R.id.tv_assign_time).endsWith(" 11:13"));
        assertTrue(text(first, R.id.tv_serve_time).endsWith(")15:00"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_remain_time).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_tip).getVisibility());
        // The badge counts every dispatched order (12), even though the first page shows only 10
        // of them.
        assertEquals("12", badge());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_messageDot).getVisibility());
        // Selecting position 10 scrolls to the end of the first page. The second page then loads,
        // which brings the list to 12 orders.
        lv.setSelection(10);
        waitFor(() -> rows() == 12);
        assertEquals("SO2009", number(11));
        // 消息图标打开订单消息；读完后回到主界面红点消失
        synchronized (server.store()) {
            // Every order message is marked read on the server before the screen is left, so the
            // refresh on return reports none unread.
            for (Store.Message m : server.store().orderMessages) m.read = true;
        }
        tab.findViewById(R.id.civ_left).performClick();
        MessageListActivity list = waitNext(MessageListActivity.class);
        // The extra tells MessageListActivity which message category to list.
        assertEquals("sellerdingdanxiaoxi", ActivityUtils.getStringExtra(list));
        // 回到主界面（onPause/onResume）时刷新消息数量
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor(() -> tab.findViewById(R.id.iv_messageDot).getVisibility() == View.GONE);
    }

    @Test
    public void acceptMovesOrderToMyOrders() {
        open();
        row(0, R.id.tv_receive);
        // The accept request is asynchronous. When it succeeds the main activity switches to the
        // 订单 tab, which is why the test waits on that fragment.
        waitFor(() -> !fragment(OrderFragment.class).isHidden());
        assertEquals("status2_staff_received", order("SO2004").status);
        // The badge drops by one, from 12 to 11.
        assertEquals("11", badge());
        assertTrue(fragment(ReceiveFragment.class).isHidden());
        assertEquals("接单成功", lastToast());
        // 再接一单：订单页立即列出
        waitFor(() -> myOrders().contains("SO2004"));
        // Going back to 接单 reloads the list without SO2004. The wait confirms this before the next
        // order is taken.
        click(main, R.id.rl_menu_take_order);
        waitFor(() -> rows() == 10 && !"SO2004".equals(number(0)));
        // next is captured once because number(0) changes after this row is accepted, and the
        // lambda below needs the old value.
        String next = number(0);
        row(0, R.id.tv_receive);
        waitFor(() -> myOrders().contains(next));
    }

    /** The rows of 订单's unfinished list, once its page exists. */
    private List<String> myOrders() {
        ListView mine = main.findViewById(R.id.lv_not_completed);
        return mine == null ? Collections.emptyList() : OrderListTest.rows(mine);
    }

    private String number(int i) {
        // Uses the same i + 1 offset as row(). The cast expects that position to hold an order.
        return ((SendListEntity.SendList) lv.getAdapter().getItem(i + 1)).getOrderNumber();
    }

    @Test
    public void refuseTakesOrderOffList() {
        open();
        row(0, R.id.tv_refuse);
        // Refusing first asks for confirmation in a platform AlertDialog, which Robolectric's
        // shadow records as the latest dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both the server's refused flag and the badge (12 to 11) must change.
        waitFor(() -> order("SO2004").refused && "11".equals(badge()));
        // Eleven orders remain, so the reloaded first page is full again and starts with the next
        // order, 家政保洁.
        waitFor(() -> rows() == 10 && text(row(0, 0), R.id.tv_serve_content).equals("家政保洁"));
        assertEquals("已拒绝该订单", lastToast());
    }

    @Test
    public void switchTurnsOrderTakingOffAndOn() {
        open();
        View sw = tab.findViewById(R.id.civ_right);
        assertEquals(View.VISIBLE, sw.getVisibility());
        // The off state is stored on the server in worker.acceptOrder and confirmed by a toast.
        sw.performClick();
        waitFor(() -> "已停止接单".equals(lastToast()));
        synchronized (server.store()) {
            assertFalse(server.store().worker.acceptOrder);
        }
        pull();
        // With order taking off, the reload after the pull shows the empty view and hides the
        // badge.
        waitFor(() -> tab.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals("", badge());
        // 重新登录：开关显示服务端的状态（关），点一次即开启
        main = signIn();
        tab = fragment(ReceiveFragment.class).getView();
        lv = tab.findViewById(R.id.lv_order);
        ImageView sw2 = tab.findViewById(R.id.civ_right);
        // The switch icon is checked by the resource id it was created from. waitFor gives the
        // server's state time to arrive after sign-in.
        waitFor(() -> shadowOf(sw2.getDrawable()).getCreatedFromResId() == R.mipmap.main_receive_off);
        sw2.performClick();
        waitFor(() -> "已开启接单".equals(lastToast()));
        pull();
        waitFor(() -> lv.getVisibility() == View.VISIBLE && "12".equals(badge()));
    }

    /** Opens the first row's map and returns its BaiduMap once the marker is set. */
    private BaiduMap map(MapActivity[] out) {
        row(0, R.id.tv_location);
        out[0] = waitNext(MapActivity.class);
        BaiduMap bm = ((MapView) out[0].findViewById(R.id.bmapView)).getMap();
        waitFor(() -> !bm.getOverlays().isEmpty());
        return bm;
    }

    @Test
    public void mapShowsOrderAddressAndZooms() {
        open();
        MapActivity[] a = new MapActivity[1];
        BaiduMap bm = map(a);
        Marker m = (Marker) bm.getOverlays().get(0);
        // The latitude is checked on the marker and the longitude on the map centre, so this shows
        // both are at the order's address.
        assertEquals(24.5776, m.getPosition().latitude, 1e-6);
        assertEquals(118.0521, bm.getMapStatus().target.longitude, 1e-6);
        assertEquals("厦门市集美区杏林湾路50号", text(a[0].getWindow().getDecorView(), R.id.tv_location));
        // The map starts at zoom 17 and each button steps one level: 17 → 18 → 17 → 16.
        assertEquals(17f, bm.getMapStatus().zoom, 0);
        click(a[0], R.id.iv_add);
        assertEquals(18f, bm.getMapStatus().zoom, 0);
        click(a[0], R.id.iv_reduce);
        click(a[0], R.id.iv_reduce);
        assertEquals(16f, bm.getMapStatus().zoom, 0);
    }

    @Test
    public void mapFallsBackToCityHallForUnknownAddress() {
        synchronized (server.store()) {
            // Changing the customer before open() gives SO2004 the address checked below, which
            // the map cannot place.
            server.store().order("SO2004").customerId = 7;
        }
        open();
        assertEquals("厦门市同安区未知路1号", text(row(0, 0), R.id.tv_serve_adress));
        MapActivity[] a = new MapActivity[1];
        Marker m = (Marker) map(a).getOverlays().get(0);
        // The marker falls back to one fixed point, and the label reports that the detailed
        // address was not found.
        assertEquals(24.4798, m.getPosition().latitude, 1e-6);
        assertEquals(118.0894, m.getPosition().longitude, 1e-6);
        assertEquals("地图上未查询到详细地址", text(a[0].getWindow().getDecorView(), R.id.tv_location));
    }

    @Test
    public void failuresAreShownAndKeepTheApp() throws Exception {
        open();
        // 别处已处理的订单：接单失败，留在接单页，列表刷新
        synchronized (server.store()) {
            // The server now treats SO2004 as already received, so accepting it fails.
            server.store().order("SO2004").status = "status2_staff_received";
        }
        row(0, R.id.tv_receive);
        waitFor(() -> "该订单已被处理".equals(lastToast()));
        waitFor(() -> text(row(0, 0), R.id.tv_serve_content).equals("家政保洁"));
        assertFalse(fragment(ReceiveFragment.class).isHidden());
        // 断网：无网络页；重新加载后恢复
        int dead;
        // Binding port 0 obtains a free port. Closing the socket leaves nothing listening there,
        // so connections to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = s.getLocalPort();
        }
        // Pointing the app's API URL at that port makes the next request fail with a connection
        // error.
        SharePreferencesUtil.setApiUrl(app, "http://127.0.0.1:" + dead + "/");
        pull();
        View noNet = tab.findViewById(R.id.ll_no_network);
        waitFor(() -> noNet.getVisibility() == View.VISIBLE);
        assertEquals("网络连接失败，请检查网络", lastToast());
        // The server's URL must be restored before reload, or the reload would fail again.
        SharePreferencesUtil.setApiUrl(app, server.url());
        tab.findViewById(R.id.btn_reload).performClick();
        waitFor(() -> noNet.getVisibility() == View.GONE && rows() == 10);
        // 消息数量未取到时接单仍然成功
        BaseApplication.msgNumber = null;
        row(0, R.id.tv_receive);
        waitFor(() -> !fragment(OrderFragment.class).isHidden());
        // 登录失效（loginFlag 0）：提示并结束所有界面
        synchronized (server.store()) {
            // With the tokens cleared, the server no longer accepts the session the app holds.
            server.store().tokens.clear();
        }
        // Back on the 接单 tab, tapping the switch sends a request. Its logged-out answer makes the
        // app finish, main included.
        click(main, R.id.rl_menu_take_order);
        tab.findViewById(R.id.civ_right).performClick();
        waitFor(main::isFinishing);
        assertEquals("登录已失效，请重新登录", lastToast());
    }
}
