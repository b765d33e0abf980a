// Stand-in for the pull-to-refresh module (not served by any registry): a vertical layout holding a
// status line and the refreshable view. Dragging down at its top fires onPullDownToRefresh; dragging
// up at its bottom (pull load) fires onPullUpToRefresh; subclasses fire it on reaching the bottom
// while scrolling (scroll load).
package com.module.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private OnRefreshListener<T> listener;
    private boolean pullLoadEnabled = true;
    private boolean scrollLoadEnabled;
    private boolean pullingDown, pullingUp, refreshing, loading;
    private CharSequence lastUpdated = "";
    private float downY;
    private final int touchSlop, threshold;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = line(context);
        footer = line(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView line(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        int p = (int) (8 * context.getResources().getDisplayMetrics().density);
        t.setPadding(p, p, p, p);
        t.setVisibility(GONE);
        return t;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    protected boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdated = label;
    }

    public void onPullDownRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        loading = false;
        footer.setVisibility(GONE);
    }

    /** Starts a load as if the user had pulled up at the bottom. */
    protected void startLoading() {
        if (loading || refreshing || listener == null) {
            return;
        }
        loading = true;
        footer.setText("正在加载...");
        footer.setVisibility(VISIBLE);
        listener.onPullUpToRefresh(this);
    }

    private void startRefreshing() {
        if (refreshing || loading || listener == null) {
            return;
        }
        refreshing = true;
        header.setText(lastUpdated.length() > 0 ? "正在刷新...\n最后更新: " + lastUpdated : "正在刷新...");
        header.setVisibility(VISIBLE);
        listener.onPullDownToRefresh(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullingDown = pullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                pullingDown = dy > touchSlop && isReadyForPullDown();
                pullingUp = dy < -touchSlop && pullLoadEnabled && isReadyForPullUp();
                return pullingDown || pullingUp;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return false;
            case MotionEvent.ACTION_MOVE:
                if (pullingDown && !refreshing) {
                    header.setText(dy > threshold ? "松开刷新" : "下拉刷新");
                    header.setVisibility(VISIBLE);
                } else if (pullingUp && !loading) {
                    footer.setText(-dy > threshold ? "松开加载" : "上拉加载");
                    footer.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pullingDown && !refreshing) {
                    header.setVisibility(GONE);
                    if (up && dy > threshold) {
                        startRefreshing();
                    }
                } else if (pullingUp && !loading) {
                    footer.setVisibility(GONE);
                    if (up && -dy > threshold) {
                        startLoading();
                    }
                }
                pullingDown = pullingUp = false;
                return true;
        }
        return true;
    }
}
