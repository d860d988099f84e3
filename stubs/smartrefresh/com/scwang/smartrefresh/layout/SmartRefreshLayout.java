// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout of SmartRefreshLayout 1.1.x (not served).
// A vertical container around one content view (the list), with the header above and the footer below.
// Pulling down when the content is at its top, or autoRefresh(), calls onRefresh; pulling up when the
// content is at its end, or scrolling to the end with auto load-more on, calls onLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * Unlike the library's layout, which slides the header, content and footer with animation, this
 * one stacks them vertically and only shows or hides the header and footer.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private View header;
    private View footer;
    private View content;
    private SimpleMultiPurposeListener listener;

    private boolean enableLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollBounce = true;
    private boolean enableOverScrollDrag = false;
    private boolean footerFollowWhenNoMoreData = false;

    private boolean refreshing = false;
    private boolean loading = false;
    private boolean noMoreData = false;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    /** 1 = pulling down (refresh), -1 = pulling up (load more), 0 = none */
    private int dragMode = 0;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (enableAutoLoadMore && content != null && content.canScrollVertically(-1)
                    && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            setContent(getChildAt(0));
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (content == null && child != header && child != footer) {
            setContent(child);
        }
    }

    private void setContent(View child) {
        content = child;
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
        child.setLayoutParams(lp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    public SmartRefreshLayout setRefreshHeader(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(GONE);
        super.addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(View footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        footer.setVisibility(GONE);
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /**
     * The flag is only stored and nothing here reads it, whereas the library uses it for the
     * rebound after a fling past either edge.
     */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    /**
     * Also only stored; in the library this flag lets the content be dragged past its edges.
     */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        footerFollowWhenNoMoreData = enabled;
        updateFooter();
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        noMoreData = false;
        // The finish text is set and the header is hidden at once, so the text never shows, while
        // the library keeps the header on screen briefly before collapsing it.
        setHeaderText(ClassicsHeader.REFRESH_HEADER_FINISH);
        if (header != null) {
            header.setVisibility(GONE);
        }
        updateFooter();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        updateFooter();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        updateFooter();
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    private void startRefresh() {
        if (refreshing || loading) {
            return;
        }
        refreshing = true;
        setHeaderText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (!enableLoadMore || noMoreData || refreshing || loading) {
            return;
        }
        loading = true;
        setFooterText(ClassicsFooter.REFRESH_FOOTER_LOADING);
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void updateFooter() {
        if (footer == null || loading) {
            return;
        }
        if (noMoreData && footerFollowWhenNoMoreData) {
            setFooterText(ClassicsFooter.REFRESH_FOOTER_NOTHING);
            footer.setVisibility(VISIBLE);
        } else {
            setFooterText(ClassicsFooter.REFRESH_FOOTER_PULLING);
            footer.setVisibility(GONE);
        }
    }

    private void setHeaderText(String text) {
        if (header instanceof TextView) {
            ((TextView) header).setText(text);
        }
    }

    private void setFooterText(String text) {
        if (footer instanceof TextView) {
            ((TextView) footer).setText(text);
        }
    }

    private boolean contentAtTop() {
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean contentAtEnd() {
        return content == null || !content.canScrollVertically(1);
    }

    /**
     * Only touches are intercepted here; the library also handles nested scrolling and moves the
     * content with the finger.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragMode = dragModeFor(ev.getY() - downY);
                return dragMode != 0;
            default:
                break;
        }
        return false;
    }

    private int dragModeFor(float dy) {
        if (refreshing || loading || Math.abs(dy) <= touchSlop) {
            return 0;
        }
        if (dy > 0 && contentAtTop()) {
            return 1;
        }
        if (dy < 0 && enableLoadMore && !noMoreData && contentAtEnd()) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragMode = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 0) {
                    dragMode = dragModeFor(dy);
                }
                if (dragMode == 1 && header != null) {
                    header.setVisibility(VISIBLE);
                    setHeaderText(dy >= triggerDistance ? ClassicsHeader.REFRESH_HEADER_RELEASE : ClassicsHeader.REFRESH_HEADER_PULLING);
                } else if (dragMode == -1 && footer != null) {
                    footer.setVisibility(VISIBLE);
                    setFooterText(-dy >= triggerDistance ? ClassicsFooter.REFRESH_FOOTER_RELEASE : ClassicsFooter.REFRESH_FOOTER_PULLING);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = dragMode;
                dragMode = 0;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mode == 1) {
                    if (released && dy >= triggerDistance) {
                        startRefresh();
                    } else if (header != null && !refreshing) {
                        header.setVisibility(GONE);
                    }
                } else if (mode == -1) {
                    if (released && -dy >= triggerDistance) {
                        startLoadMore();
                    } else {
                        updateFooter();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
