/*
 * Shows a paged list of classroom items under a banner header, and opens the detail screen for a
 * tapped row. Each load posts the row offset in `page` plus a row count of 10, and each successful
 * response adds 10 to `page` and appends the parsed "rows" on the UI thread. `onStart` and
 * swipe-to-refresh reset `page` to 0 and clear `data`. Stopping at the bottom of the list requests
 * the next offset. A background thread advances the banner every `scrollTimeOffset` ms on the UI
 * thread until `onDestroy` sets `isStop`.
 */
package com.sytalix.finance.main.classroom;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.ClassRoomAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ClassRoomBean;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.CircleViewPager;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.HttpTool.HttpResult;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class ClassRoomFragment extends Fragment implements HttpResult {
	View view, header;
	SwipeRefreshLayout swipeRefreshLayout;
	ListView listView;
	List<ClassRoomBean> data;
	ClassRoomAdapter adapter;
	CircleViewPager circleViewPager;// 轮播图组件
	private ViewPager viewPager;// 轮播图
	private LinearLayout llDotGroup;// 点容器
	/**
	 * `page` is the row offset sent as "begin", not a page number; `lastItem` is the last visible
	 * list position, and that count includes the header.
	 */
	int page = 0, lastItem;
	// 是否停止滚动
	private boolean isStop = false;
	// 默认轮播时间
	private long scrollTimeOffset = 5000;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_fragment_list, null);
		findView(view);
		return view;
	}
	@Override
	public void onStart() {
		super.onStart();
		// Clearing before the offset-0 reload keeps a return to this fragment from appending a
		// second copy of the rows.
		if(data!=null){
			data.clear();
			adapter.notifyDataSetChanged();
		}
		page = 0;
		sendHttp(page, 10, true);
	}
	private void findView(View view) {
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
		swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
		listView = (ListView) view.findViewById(R.id.listView);
		header = LayoutInflater.from(getActivity()).inflate(R.layout.finance_item_grallery, null);
		initView(header);
		listView.addHeaderView(header);
		listView.setFadingEdgeLength(0);

		data = new ArrayList<>();
		adapter = new ClassRoomAdapter(getActivity(), data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The banner header holds position 0, so the header tap is ignored and rows are
				// shifted by one: position 1 maps to `data.get(0)`.
				if (position < listView.getHeaderViewsCount()) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("id", data.get(position-1).getId()+"");
				((BaseActivity)getActivity()).setIntent(ClassRoomDetialActivity.class, bundle);
			}
		});
		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// For example, first visible 3 with 5 visible gives `lastItem` 7.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// `getCount` includes the header: with 10 rows it is 11, so the load fires when
				// position 10 is visible and scrolling stops. Each such stop sends a request at
				// the current `page`.
				if (lastItem == listView.getCount() - 1 && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					BaseTool.toMSG(getActivity(), "上拉加载更多");
					sendHttp(page, 10, true);
				}
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 0;
				data.clear();
				adapter.notifyDataSetChanged();
				// `false` selects the `HttpTool.sendHttp` overload without the extra message
				// argument; the swipe spinner already shows progress.
				sendHttp(page, 10, false);
			}
		});
	}

	/**
	 * 初始化所有控件
	 */
	private void initView(View view) {
		// 实例化控件
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		llDotGroup = (LinearLayout) view.findViewById(R.id.ll_dot_group);

		circleViewPager = new CircleViewPager();
		circleViewPager.initView((BaseActivity) getActivity(), viewPager, llDotGroup, ImageUrlBean.kt_banner);
		// Started once per header setup; the thread runs until `isStop` is set.
		startBannerScrollThread();
	}

	private void startBannerScrollThread() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				// `isStop` is checked only after each sleep, so one more wake-up can follow
				// `onDestroy`; the null-activity check ends the loop once the fragment is
				// detached.
				while (!isStop) {
					SystemClock.sleep(scrollTimeOffset);

					if (getActivity() == null) {
						return;
					}

					// 将ui操作放在activity的主线程运行
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							circleViewPager.startBannerScrollThread(viewPager);

						}
					});
				}
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		// Ends the banner thread at its next wake-up.
		isStop = true;
		super.onDestroy();
	}

	/**
	 * `begin` is the row offset, `rows` the page size, and `f` selects the `HttpTool.sendHttp`
	 * overload that takes a message string.
	 */
	private void sendHttp(int begin, int rows, boolean f) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", ((BaseActivity) getActivity()).app.getToken());
		fb.add("begin", begin + "");
		fb.add("rows", rows + "");
		fb.add("programaId", "1");
		fb.add("userType", "20");
		if (f) {
			HttpTool.sendHttp((BaseActivity) getActivity(), 0, "加载中", G.address + G.getList, fb, this);
		} else {
			HttpTool.sendHttp((BaseActivity) getActivity(), 0, G.address + G.getList, fb, this);
		}
	}

	@Override
	public void onFailure() {
		// Only the spinner is stopped. `page` is not advanced, so the next attempt asks for the
		// same offset.
		final BaseActivity activity = (BaseActivity) getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(false);
			}
		});
	}

	@Override
	public void onSuccess(int flag, String s) {
		// The offset grows by the fixed page size before parsing, even if fewer rows or none came
		// back: after the first load `page` is 10.
		page += 10;
		Gson gson = new Gson();
		// The "rows" value is extracted as a JSON string and then deserialized into a list of
		// `ClassRoomBean`.
		List<ClassRoomBean> ll = gson.fromJson(GsonTool.getValue(s, "rows"), new TypeToken<List<ClassRoomBean>>() {
		}.getType());
		// Parsed rows are appended on the UI thread, which then stops the refresh spinner and
		// redraws the list.
		final BaseActivity activity = (BaseActivity) getActivity();
		// If "rows" did not parse or the fragment is detached, nothing is appended and the spinner
		// keeps its current state.
		if (ll != null && activity != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					data.addAll(ll);
					swipeRefreshLayout.setRefreshing(false);
					adapter.notifyDataSetChanged();
				}
			});

		}
	}
}
