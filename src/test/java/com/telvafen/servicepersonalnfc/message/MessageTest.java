/*
 * Tests of the order and emergency message screens against the server's Store. The server thread
 * changes the store while the app runs, so the tests read and change it only while holding its
 * lock. Helpers read rows straight from the list adapter, return each field as text and hint
 * joined by |, and open the message centre the way a tapped notice does. The tests cover paging,
 * marking messages read, empty and failed loads, reloading on a new intent, and the return to
 * sign-in when the server does not know the token.
 */
package com.telvafen.servicepersonalnfc.message;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvafen.servicepersonalnfc.AppTest;
import com.telvafen.servicepersonalnfc.MainActivity;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.login.LoadingActivity;
import com.telvafen.servicepersonalnfc.login.SignInActivity;
import com.telvafen.servicepersonalnfc.order.OrderDetailsActivity;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.SharePreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import stubs.server.Server;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTest {

    private static ListView list(Activity a) {
        return a.findViewById(R.id.lv_message);
    }

    /** Data rows shown (header and footer left out). */
    private static int rows(Activity a) {
        ListView lv = list(a);
        // Positions given to the helpers are adapter positions with header views counted; a list
        // with no adapter yet counts as no rows.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static String text(Activity a, int row, int id) {
        View v = list(a).getAdapter().getView(row, null, list(a));
        TextView tv = v.findViewById(id);
        // Joining text and hint shows whether content was set as text or as hint; once a message
        // is read the tests expect it on the hint side, e.g. "X|" becomes "|X".
        return tv.getText().toString() + "|" + (tv.getHint() == null ? "" : tv.getHint());
    }

    private boolean read(java.util.List<Store.Message> all, long id) {
        // Locked on the store because the server thread updates read flags; an unknown id fails
        // the test.
        synchronized (server.store()) {
            for (Store.Message m : all) if (m.id == id) return m.read;
        }
        throw new AssertionError("no message " + id);
    }

    /** A tapped notice: LoadingActivity started with a string extra and a saved account. */
    private MessageActivity openCentre() {
        // A saved account lets LoadingActivity sign in by itself, after which the extra sends the
        // app on to the message centre through MainActivity.
        SharePreferencesUtil.setUsername(app, "fw001", "a1234567");
        SharePreferencesUtil.setRole(app, "服务人员");
        Robolectric.buildActivity(LoadingActivity.class, new Intent(app, LoadingActivity.class)
                .putExtra(ActivityUtils.STRING_KEY, "sellerdingdanxiaoxi")).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitNext(MainActivity.class);
        MessageActivity centre = waitNext(MessageActivity.class);
        // Two rows, one per message type: order messages first, emergency messages second.
        waitFor(() -> rows(centre) == 2);
        return centre;
    }

    @Test
    public void orderMessagesPageAndOpen() {
        MainActivity main = signIn();
        click(main, R.id.civ_left);
        MessageListActivity msgs = waitNext(MessageListActivity.class);
        // The first page holds ten rows.
        waitFor(() -> rows(msgs) == 10);
        assertEquals("新派单：助餐送餐，请及时接单|", text(msgs, 1, R.id.tv_message_content));
        // 未读的派单消息：标为已读后回到主界面去接单
        list(msgs).performItemClick(null, 1, 0);
        waitFor(msgs::isFinishing);
        assertTrue(read(server.store().orderMessages, 4));
        assertTrue(!main.isFinishing());
        synchronized (server.store()) {
            // One message read leaves nine unread in the store.
            assertEquals(9, server.store().orderMessages.stream().filter(m -> !m.read).count());
        }
        // 第二页：已取消订单的未读消息打开订单详情
        click(main, R.id.civ_left);
        MessageListActivity again = waitNext(MessageListActivity.class);
        waitFor(() -> rows(again) == 10);
        // On reopening, the first row has been read, so its content has moved to the hint side.
        assertEquals("|新派单：助餐送餐，请及时接单", text(again, 1, R.id.tv_message_content));
        // Scrolling to the end of the first page loads the next one, bringing the list to 14 rows.
        list(again).setSelection(10);
        waitFor(() -> rows(again) == 14);
        list(again).performItemClick(null, 14, 0);
        // waitNextIntent takes the started intent without launching OrderDetailsActivity, so only
        // its target and extra are checked.
        Intent details = waitNextIntent();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("SO2028", details.getStringExtra("extras:order_number"));
        assertTrue(read(server.store().orderMessages, 14));
    }

    @Test
    public void emptyListThenMessagesOnNewIntent() {
        java.util.List<Store.Message> saved;
        synchronized (server.store()) {
            // The messages are copied under the lock and put back later, so the store's content
            // survives the empty phase.
            saved = new java.util.ArrayList<>(server.store().orderMessages);
            server.store().orderMessages.clear();
        }
        MainActivity main = signIn();
        click(main, R.id.civ_left);
        MessageListActivity msgs = waitNext(MessageListActivity.class);
        waitFor(() -> msgs.findViewById(R.id.ll_no_message).getVisibility() == View.VISIBLE);
        synchronized (server.store()) {
            server.store().orderMessages.addAll(saved);
        }
        // A new intent makes the list load again, and this time it finds the restored messages.
        new Instrumentation().callActivityOnNewIntent(msgs, new Intent());
        waitFor(() -> rows(msgs) == 10);
        assertEquals(View.GONE, msgs.findViewById(R.id.ll_no_message).getVisibility());
        assertEquals(View.VISIBLE, list(msgs).getVisibility());
    }

    @Test
    public void centreFromNoticeOpensOrderMessages() {
        MessageActivity centre = openCentre();
        assertEquals("订单消息|", text(centre, 1, R.id.tv_message_type));
        assertEquals("10|", text(centre, 1, R.id.tv_total_number));
        assertEquals("新派单：助餐送餐，请及时接单|", text(centre, 1, R.id.tv_message_content));
        // The time column shows a relative time: now, some minutes ago or some hours ago.
        assertTrue(text(centre, 1, R.id.tv_message_time).matches("(现在|\\d+分钟前|\\d+小时前)\\|"));
        assertEquals("救助消息|", text(centre, 2, R.id.tv_message_type));
        // The unread counts per type come from the store: 10 order messages and 9 emergency
        // messages.
        assertEquals("9|", text(centre, 2, R.id.tv_total_number));
        list(centre).performItemClick(null, 1, 0);
        MessageListActivity msgs = waitNext(MessageListActivity.class);
        assertEquals("sellerdingdanxiaoxi", ActivityUtils.getStringExtra(msgs));
        waitFor(() -> rows(msgs) >= 10);
    }

    @Test
    public void emergencyMessageReadLowersCounts() {
        MessageActivity centre = openCentre();
        list(centre).performItemClick(null, 2, 0);
        MessageListActivity msgs = waitNext(MessageListActivity.class);
        assertEquals("emergencyxiaoxi", ActivityUtils.getStringExtra(msgs));
        waitFor(() -> rows(msgs) >= 10);
        assertEquals("李建国按下紧急呼叫，请前往莲前东路200号|", text(msgs, 2, R.id.tv_message_content));
        // Reading an emergency message updates its row in place and keeps the list open, unlike
        // the dispatch message in the order test.
        list(msgs).performItemClick(null, 2, 0);
        waitFor(() -> text(msgs, 2, R.id.tv_message_content).equals("|李建国按下紧急呼叫，请前往莲前东路200号"));
        assertTrue(read(server.store().emergencyMessages, 102));
        assertTrue(!msgs.isFinishing());
        // 回到消息中心：未读数减少
        new Instrumentation().callActivityOnStart(centre);
        waitFor(() -> text(centre, 2, R.id.tv_total_number).equals("8|"));
    }

    @Test
    public void emergencyLoadFailureThenExpiredToken() throws Exception {
        MessageActivity centre = openCentre();
        list(centre).performItemClick(null, 2, 0);
        // Stopped before waitNext builds the list activity, so its first load fails and the
        // no-network view shows.
        server.stop();
        MessageListActivity msgs = waitNext(MessageListActivity.class);
        waitFor(() -> msgs.findViewById(R.id.ll_no_network).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(msgs).getVisibility());
        // 新的服务器不认识原来的 token：提示后回到登录页
        server = Server.start(0);
        SharePreferencesUtil.setApiUrl(app, server.url());
        // The reload button retries the load, this time against the new server.
        click(msgs, R.id.btn_reload);
        waitFor(() -> "登录已失效，请重新登录".equals(lastToast()));
        waitNext(SignInActivity.class);
        assertTrue(msgs.isFinishing());
    }

    private Intent waitNextIntent() {
        final Intent[] got = new Intent[1];
        // The one-element array carries the intent out of the lambda; getNextStartedActivity
        // removes the intent from the queue, so it is read only once.
        waitFor(() -> (got[0] = shadowOf(app).getNextStartedActivity()) != null);
        return got[0];
    }
}
