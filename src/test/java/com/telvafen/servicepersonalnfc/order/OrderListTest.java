/*
 * Robolectric tests for the order tab's two lists: paging and counts of unfinished orders,
 * filtering completed orders by state, date and keyword, refusing a future date, an empty filter
 * result and an expired session. openOrders() signs in and opens the tab, setting main, which
 * text() and pickDate() read, so it runs first in each test. rows() turns a list's adapter into
 * order numbers without the header and footer rows and is also used by OrderDetailsTest.
 * loadMore() scrolls to the end to fetch the next page, and pickDate() drives the date picker
 * dialog.
 */
package com.telvafen.servicepersonalnfc.order;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telvafen.servicepersonalnfc.AppTest;
import com.telvafen.servicepersonalnfc.MainActivity;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.bean.OrderNotCompletedEntity;
import com.telvafen.servicepersonalnfc.login.SignInActivity;
import com.telvafen.servicepersonalnfc.widgets.PickTimeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderListTest extends AppTest {

    private MainActivity main;

    private MainActivity openOrders() {
        main = signIn();
        click(main, R.id.rl_menu_order);
        return main;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Order numbers the list holds (header and footer left out). */
    public static List<String> rows(ListView lv) {
        List<String> list = new ArrayList<>();
        HeaderViewListAdapter a = (HeaderViewListAdapter) lv.getAdapter();
        // Position 0 is the header and the last position the footer: with 12 adapter items,
        // positions 1 to 10 are read.
        for (int i = 1; i < a.getCount() - 1; i++) {
            Object o = a.getItem(i);
            // Each item is an unfinished or a finished entity; any other type fails the cast.
            list.add(o instanceof OrderNotCompletedEntity.UnfinshList ? ((OrderNotCompletedEntity.UnfinshList) o).getOrderNumber()
                    : ((OrderNotCompletedEntity.FinshList) o).getOrderNumber());
        }
        return list;
    }

    /** Scrolls to the list's end, which loads the next page, and waits for size rows. */
    private void loadMore(ListView lv, int size) {
        // Selecting count - 2 reaches the last order row just above the footer, which loads the
        // next page.
        lv.setSelection(lv.getCount() - 2);
        waitFor(() -> rows(lv).size() == size);
    }

    /** Picks a date in the PickerDialog the tap opened and confirms it. */
    private void pickDate(int id, int year, int month, int day) {
        click(main, id);
        Dialog d = ShadowDialog.getLatestDialog();
        PickTimeView p = d.findViewById(R.id.datePickerStart);
        int[] v = {year, month, day};
        // The picker's first three children are the year, month and day pickers, in that order.
        for (int i = 0; i < 3; i++) {
            NumberPicker np = (NumberPicker) p.getChildAt(i);
            np.setValue(v[i]);
            // NumberPicker.setValue does not notify listeners, so the change callback is called by
            // hand.
            p.onValueChange(np, 0, v[i]);
        }
        d.findViewById(R.id.txv_sure).performClick();
        // Running the main looper lets the confirmed date reach the filter panel before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unfinishedOrdersPageByPageWithCounts() {
        synchronized (server.store()) {
            // Eight started orders SO2900 to SO2907 are added; serveTime is built for days 01 to
            // 08, so only single-digit days fit this pattern.
            for (int i = 0; i < 8; i++) {
                Store.Order o = new Store.Order();
                o.orderNumber = "SO290" + i;
                o.status = "status2_service_started";
                o.customerId = 1;
                o.productName = "助浴服务";
                o.serveTime = "2030-01-0" + (i + 1) + " 09:00:00";
                server.store().orders.add(o);
            }
        }
        openOrders();
        ListView lv = main.findViewById(R.id.lv_not_completed);
        // The first page holds 10 rows out of 13 unfinished orders: 8 added plus 5 already in the
        // store.
        waitFor(() -> rows(lv).size() == 10);
        assertEquals("未完成(13)", text(R.id.tv_not_completed));
        assertEquals("已完成(12)", text(R.id.tv_completed));
        assertEquals("SO2016", rows(lv).get(0));
        // The second page adds the last 3, ending with SO2907.
        loadMore(lv, 13);
        assertEquals("SO2907", rows(lv).get(12));
    }

    @Test
    public void completedOrdersFilteredByStateDateAndKeyword() {
        openOrders();
        click(main, R.id.ll_completed);
        ListView lv = main.findViewById(R.id.lv_completed);
        waitFor(() -> rows(lv).size() == 10);
        assertEquals("SO2027", rows(lv).get(0));
        // Paging brings the completed list to all 12 orders.
        loadMore(lv, 12);

        click(main, R.id.ll_filter);
        click(main, R.id.tv_filter_state);
        ListView states = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_items);
        // The first state item is 完成服务.
        states.performItemClick(null, 0, 0);
        assertEquals("完成服务", text(R.id.tv_filter_state));
        // Month 3 shows as 03, so the month value is one-based.
        pickDate(R.id.tv_complete_time_start, 2025, 3, 2);
        assertEquals("2025-03-02", text(R.id.tv_complete_time_start));
        click(main, R.id.tv_confirm_filter);
        waitFor(() -> rows(lv).size() == 3);
        assertEquals("[SO2021, SO2020, SO2019]", rows(lv).toString());
        assertEquals("3", text(R.id.tv_filter_result));

        click(main, R.id.ll_filter);
        ((TextView) main.findViewById(R.id.etw_search_content)).setText("康复");
        click(main, R.id.tv_confirm_filter);
        waitFor(() -> rows(lv).size() == 1);
        assertEquals("SO2021", rows(lv).get(0));

        click(main, R.id.ll_filter);
        click(main, R.id.tv_clean_up);
        assertEquals("", text(R.id.tv_filter_state));
        assertEquals("", text(R.id.etw_search_content));
        // Clearing resets the start date to the first of a month.
        assertTrue(text(R.id.tv_complete_time_start).endsWith("-01"));
    }

    @Test
    public void futureDateRefusedEmptyFilterAndExpiredToken() {
        openOrders();
        click(main, R.id.ll_completed);
        ListView lv = main.findViewById(R.id.lv_completed);
        waitFor(() -> rows(lv).size() == 10);
        click(main, R.id.ll_filter);
        String end = text(R.id.tv_complete_time_end);
        // One year after the shown end date is in the future, so it is refused and the end date
        // stays as it was.
        pickDate(R.id.tv_complete_time_end, Integer.parseInt(end.substring(0, 4)) + 1, 1, 1);
        assertEquals("不能选择未来的时间", lastToast());
        assertEquals(end, text(R.id.tv_complete_time_end));

        click(main, R.id.tv_confirm_filter);//本月没有已完成订单
        waitFor(() -> main.findViewById(R.id.ll_filter_result).getVisibility() == View.VISIBLE);
        assertEquals("0", text(R.id.tv_filter_result));
        // An empty result hides the list and shows the count 0.
        assertEquals(View.GONE, lv.getVisibility());

        synchronized (server.store()) {
            server.store().tokens.clear();
        }
        // Switching tabs sends a request with a token the server no longer knows, which sends the
        // user to sign in.
        click(main, R.id.ll_not_completed);
        waitNext(SignInActivity.class);
        assertEquals("登录已失效，请重新登录", lastToast());
    }
}
