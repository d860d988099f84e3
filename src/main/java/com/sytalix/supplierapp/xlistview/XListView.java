/*
 * A ListView with a pull-down refresh header and a tap-to-load footer, both reporting through
 * IXListViewListener. onTouchEvent grows the header while the list is at its top, and releasing
 * past the threshold calls onRefresh; a footer tap calls onLoadMore. mPullRefreshing and
 * mPullLoading stay set until the caller ends them with stopRefresh or stopLoadMore, and mIsBottom
 * from setXLBottom blocks loading until setPullLoadEnable clears it.
 */
package com.sytalix.supplierapp.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 头部是下拉刷新区（第0行），所以调用方的行号要减1；底部是"查看更多"，点击加载下一页。
 */
public class XListView extends ListView {

	/** 下拉超过此高度（dp）松手即刷新 */
	private static final int PULL_LOAD_DP = 60;

	private LinearLayout mHeaderView;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private TextView mFooterView;

	private IXListViewListener mListViewListener;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	private boolean mIsBottom;// 已到最后一页
	/**
	 * -1 marks that no touch position is stored yet.
	 */
	private float mLastY = -1;
	private int mPullHeight;// 当前下拉的距离
	private int mPullLoadPx;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// The dp threshold is turned into pixels once; e.g. 60dp at density 3 is 180 px, and a
		// quarter of it, 45 px, pads the footer.
		mPullLoadPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				PULL_LOAD_DP, getResources().getDisplayMetrics());

		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderHint.setGravity(Gravity.CENTER);
		mHeaderTime = new TextView(context);
		mHeaderTime.setGravity(Gravity.CENTER);
		mHeaderTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mHeaderView.addView(mHeaderHint);
		mHeaderView.addView(mHeaderTime);
		mHeaderView.setVisibility(View.GONE);
		// The header starts at height 0 inside a holder and is grown through its own LinearLayout
		// params; the holder is the list row, added as not selectable.
		LinearLayout headerHolder = new LinearLayout(context);
		headerHolder.addView(mHeaderView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerHolder, null, false);

		mFooterView = new TextView(context);
		int pad = mPullLoadPx / 4;
		mFooterView.setPadding(pad, pad, pad, pad);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setText("查看更多");
		mFooterView.setVisibility(View.GONE);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer is a non-selectable row, hidden until setPullLoadEnable(true).
		addFooterView(mFooterView, null, false);

	}

	/**
	 * 是否可上拉加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Every call clears the last-page mark, so a new list can load more again.
		mIsBottom = false;
		if (enable) {
			mPullLoading = false;
			mFooterView.setText("查看更多");
			mFooterView.setVisibility(View.VISIBLE);
		} else {
			mFooterView.setVisibility(View.GONE);
		}
	}

	/**
	 * 已到最后一页：不再加载更多
	 */
	public void setXLBottom() {
		mIsBottom = true;
		mPullLoading = false;
		mFooterView.setText("已经到底了");
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
		}
		// The header collapses whether or not a refresh was running.
		setHeaderHeight(0);
		mHeaderHint.setText("下拉刷新");
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			// A footer already showing the last-page text keeps it.
			if (!mIsBottom) {
				mFooterView.setText("查看更多");
			}
		}
	}

	/**
	 * 上次刷新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText("最后更新：" + time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void startLoadMore() {
		// Loading is refused while disabled, on the last page, already loading or refreshing, so
		// repeated taps reach onLoadMore only once per page.
		if (!mEnablePullLoad || mIsBottom || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		mFooterView.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		// Negative heights clamp to 0, and height 0 also hides the header.
		mPullHeight = height < 0 ? 0 : height;
		// The cast holds because the header was added to a LinearLayout holder.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
		lp.height = mPullHeight;
		mHeaderView.setLayoutParams(lp);
		mHeaderView.setVisibility(mPullHeight > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Fills in a start position when the first event seen is not ACTION_DOWN.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulling applies only at the top row and not during a refresh; once the header is
			// open, upward moves shrink it. The header grows by half the move, so 100 px adds 50
			// px and a 1 px move adds nothing after the int cast.
			if (!mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mPullHeight > 0 || deltaY > 0)) {
				// 阻尼：拉动距离的一半
				setHeaderHeight(mPullHeight + (int) (deltaY / 2));
				mHeaderHint.setText(mPullHeight > mPullLoadPx ? "松开刷新数据" : "下拉刷新");
				// Consuming the move keeps the list from scrolling while the header is being
				// pulled.
				return true;
			}
			break;
		// Up, cancel and any other action end the gesture here.
		default:
			mLastY = -1;
			if (!mPullRefreshing && mPullHeight > 0) {
				// Released beyond the threshold, the header stays open at its pulled height until
				// stopRefresh; otherwise it snaps shut.
				if (mPullHeight > mPullLoadPx) {
					mPullRefreshing = true;
					mHeaderHint.setText("正在刷新...");
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// Events not consumed above still reach ListView for normal scrolling and item clicks.
		return super.onTouchEvent(ev);
	}

	/**
	 * 下拉刷新、加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
