/*
 * A ListView whose header and footer are plain TextViews, shown or hidden by switching their
 * height between 0 and barHeight. Pulling down from the top drives states IDLE, PULL, RELEASE and
 * REFRESHING in onTouchEvent, and refresh calls onRefresh; the caller returns the list to IDLE
 * with onRefreshComplete or onRefreshFailue. onScroll calls onLoad once the footer is visible,
 * more data is expected and nothing else is running, and the caller ends that with onLoadComplete.
 * hasMore is set only by setTotalSize or setResultSize, so paging stops unless one of them is
 * called after each page.
 */
package com.telvafen.servicepersonalnfc.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。第0行是刷新头，所以数据位置要减1
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private static final int IDLE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

    private TextView header, footer;
    private int barHeight;
    private int state = IDLE;
    /**
     * A value of -1 means there is no drag anchor. It is set on down at the top, or on the first
     * move that reaches the top.
     */
    private float startY = -1;
    /**
     * loading stays true from onLoad until onLoadComplete. pulled records that this gesture showed
     * the header, so its release is not treated as a click.
     */
    private boolean loading, hasMore, pulled;
    /**
     * Used by setResultSize to decide whether a full page arrived.
     */
    private int pageSize = 10;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 50 dp to pixels, for example 150 px at density 3. It is both the shown bar
        // height and the pull threshold.
        barHeight = (int) (50 * getResources().getDisplayMetrics().density);
        header = bar(context);
        footer = bar(context);
        // The bars are not selectable and take list positions. Data positions are shifted by the
        // header count.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    private TextView bar(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        // A height of 0 hides the bar while keeping it in the list.
        tv.setHeight(0);
        return tv;
    }

    private void setHeader(int height, String text) {
        header.setHeight(height);
        header.setText(text);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * 显示刷新头并开始刷新
     */
    public void firstOnRefresh() {
        // Scrolls to position 0, the header, so the refreshing bar is visible.
        setSelection(0);
        refresh();
    }

    private void refresh() {
        state = REFRESHING;
        // Cleared so onScroll cannot start loading a page while the list reloads. setTotalSize or
        // setResultSize must set it again.
        hasMore = false;
        setHeader(barHeight, "正在刷新...");
        setFooter();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
        // Runs after onRefresh returns, so the adapter sees data cleared there synchronously.
        dataChanged();
    }

    public void onRefreshComplete() {
        state = IDLE;
        setHeader(0, "");
        // The footer stays hidden from the refresh until setFooter runs again through
        // setTotalSize, setResultSize or onLoadComplete.
        dataChanged();
    }

    public void onRefreshFailue() {
        state = IDLE;
        // 请求失败后不再自动加载下一页，下拉刷新重新开始
        hasMore = false;
        setHeader(barHeight, "刷新失败");
        // After 800 ms the failure text is hidden, but only if no new pull or refresh has moved
        // the state away from IDLE.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == IDLE) {
                    setHeader(0, "");
                }
            }
        }, 800);
        dataChanged();
    }

    public void onLoadComplete() {
        loading = false;
        setFooter();
        dataChanged();
    }

    /**
     * @param total  总条数
     * @param loaded 已加载条数
     */
    public void setTotalSize(int total, int loaded) {
        // 20 of 35 loaded means more data; 35 of 35 means none.
        hasMore = loaded < total;
        setFooter();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * @param resultSize 本页返回的条数，不足一页说明已全部加载
     */
    public void setResultSize(int resultSize) {
        // With pageSize 10, a page of 10 rows allows another request, while 7 rows ends paging.
        hasMore = resultSize >= pageSize;
        setFooter();
    }

    private void setFooter() {
        // The adapter seen here wraps the user adapter, and its count includes the header and
        // footer. A count at or below their total therefore means there are no data rows.
        boolean empty = getAdapter() == null || getAdapter().getCount() <= getHeaderViewsCount() + getFooterViewsCount();
        footer.setHeight(empty || state == REFRESHING ? 0 : barHeight);
        // Text priority is loading first, then more available, then all loaded.
        footer.setText(loading ? "正在加载..." : hasMore ? "上拉加载更多" : "已全部加载");
    }

    // 调用方在onRefresh里清空了数据，通知适配器以免ListView的条数与数据不一致
    private void dataChanged() {
        // Only wrapped BaseAdapter subclasses are notified. Other adapter types are left alone.
        if (getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While refreshing, or with no refresh listener, gestures go straight to the ListView with
        // no header handling.
        if (state != REFRESHING && onRefreshListener != null) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startY < 0 && getFirstVisiblePosition() == 0) {
                        startY = ev.getY();
                    }
                    // The drag is halved: a 300 px finger move shows a 150 px header. It has to
                    // exceed barHeight to reach RELEASE.
                    int pull = startY < 0 ? 0 : (int) ((ev.getY() - startY) / 2);
                    if (pull > 0 && getFirstVisiblePosition() == 0) {
                        pulled = true;
                        state = pull > barHeight ? RELEASE : PULL;
                        setHeader(pull, state == RELEASE ? "松开刷新" : "下拉刷新");
                        // Consuming the move stops the list from scrolling while the header grows.
                        return true;
                    } else if (state != IDLE) {
                        // Dragging back up, or leaving the top, collapses the header.
                        state = IDLE;
                        setHeader(0, "");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startY = -1;
                    if (pulled) {
                        // 下拉过的手势不再当作点击
                        pulled = false;
                        // The event reaches the ListView as a cancel, but action keeps the
                        // original value, so the check below still sees a real up.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    // Only an up in RELEASE starts a refresh. A cancel, or an up in PULL,
                    // collapses the header.
                    if (state == RELEASE && action == MotionEvent.ACTION_UP) {
                        refresh();
                    } else if (state == PULL || state == RELEASE) {
                        state = IDLE;
                        setHeader(0, "");
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滑到最后一行且还有数据时加载下一页
        if (state == IDLE && !loading && hasMore && onLoadListener != null
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Set before posting so repeated scroll callbacks cannot queue duplicate loads.
            loading = true;
            // Posted so the footer update and onLoad run after the current scroll callback instead
            // of inside it.
            post(new Runnable() {
                @Override
                public void run() {
                    setFooter();
                    onLoadListener.onLoad();
                }
            });
        }
    }
}
