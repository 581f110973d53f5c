package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves
 * (the served 2.x kernel is built on the old support library, which this app can't load beside
 * androidx): a layout around one scrolling view that reports a pull down at its top as a refresh
 * and a pull up at its end as a load more, one at a time, until it is told the work is finished.
 * No header or footer is drawn. Only the members the app calls.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing, loading;
    private float downY;
    private OnRefreshLoadMoreListener listener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts a refresh as a pull down would; false when one can't start now. */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || loading || listener == null) return false;
        refreshing = true;
        listener.onRefresh(this);
        return true;
    }

    /** Starts a load more as a pull up would; false when one can't start now. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || refreshing || loading || listener == null) return false;
        loading = true;
        listener.onLoadMore(this);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return pull(ev.getY() - downY) != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(ev.getY() - downY);
            if (pull > 0) autoRefresh();
            if (pull < 0) autoLoadMore();
        }
        return true;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the end, 0 otherwise. */
    private int pull(float dy) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (dy > touchSlop && enableRefresh && (content == null || !content.canScrollVertically(-1))) return 1;
        if (dy < -touchSlop && enableLoadMore && (content == null || !content.canScrollVertically(1))) return -1;
        return 0;
    }
}
