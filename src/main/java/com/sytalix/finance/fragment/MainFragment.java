/*
 * Builds the home page: a ListView with a banner header and a footer of up to four classroom
 * titles, filled from two chained HTTP replies. onCreateView inflates the layout, wires the list,
 * header, footer and click handlers in findView, then sends the list request with reply index 10.
 * onSuccess treats index 0 as the totals reply and adds a MainBean plus loan lines to the adapter.
 * Any other index fills the footer from its rows and first sends the totals request with index 0.
 * UI changes from replies are posted to the UI thread, and a background thread advances the banner
 * every five seconds until onDestroy.
 */
package com.sytalix.finance.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.adapter.MainAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.MainBean;
import com.sytalix.finance.bean.ClassRoomBean;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.main.classroom.ClassRoomActivity;
import com.sytalix.finance.mine.bill.AccountListActivity;
import com.sytalix.finance.mine.self.CompanyActivity;
import com.sytalix.finance.mine.self.SelfActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.CircleViewPager;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 首页
 *
 */
public class MainFragment extends Fragment implements HttpTool.HttpResult{
	
	View view;
	TextView back_em;
	ListView listView;
	MainAdapter adapter;
	
	View head;
	View foot;
	ImageView im_read;
	CircleImageView im_icon;
	
	List<MainBean> data;
	LinearLayout ly_right;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_fragment_main, container,false);
		findView(view);
		sendHttp();
		return view;
	}
	
	/**
	 * Ignores empty urls, and does nothing before onCreateView because im_icon is still null;
	 * user_nor is the placeholder image.
	 */
	public void setIcom(String url){
		if (TextUtils.isEmpty(url)) 
			return;
		if (im_icon!=null) 
			ImageLoader.getInstance().displayImage(url, im_icon,ImageLoaderTool.setImageOptions(R.mipmap.user_nor));
	}
	
	private void findView(View view) {
		
		listView=(ListView) view.findViewById(R.id.listView);
		ly_right=(LinearLayout) view.findViewById(R.id.ly_right);
		im_icon=(CircleImageView) view.findViewById(R.id.im_icon);
		back_em=(TextView) view.findViewById(R.id.back_em);
		
		data =new ArrayList<MainBean>();
		
		// list_loan is still null here; the first totals reply hands the adapter a filled list
		// through setList.
		adapter=new MainAdapter(getActivity(), data, list_loan);
		
		listView.setFadingEdgeLength(0);
		
		// The header holds the banner, so initView looks for the ViewPager and dot group inside it
		// and starts the banner thread.
		head=LayoutInflater.from(getActivity()).inflate(R.layout.finance_header_main_item, null);
		initView(head);
		listView.addHeaderView(head);
		
		foot=LayoutInflater.from(getActivity()).inflate(R.layout.finance_main_fragment_foot_item, null);
		
		im_read=(ImageView) foot.findViewById(R.id.im_read);
		// The footer image loads only when url_23 is set, with index_4_icon as its placeholder.
		if (ImageUrlBean.url_23!=null) 
			ImageLoader.getInstance().displayImage(ImageUrlBean.url_23, im_read,ImageLoaderTool.setImageOptions(R.mipmap.index_4_icon));
		
		listView.addFooterView(foot);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions count the header view as 0, so position 2 is the second adapter row;
				// other positions do nothing.
				switch (position) {
				
				case 2:
					((BaseActivity)getActivity()).setIntent(ClassRoomActivity.class, null);
					break;

				default:
					break;
				}
			}
		});
		
		ly_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Logged-out users go to login first, and logged-in users open the account list.
				if (!((BaseActivity)getActivity()).app.IS_LOGIN()) {
					((BaseActivity)getActivity()).setIntent(LoginActivity.class, null);
				}else{
					((BaseActivity)getActivity()).setIntent(AccountListActivity.class, null);
				}
			}
		});
		
		im_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (((BaseActivity)getActivity()).app.IS_LOGIN()) {
					// User type "2" opens the company profile, and any other type opens the
					// personal profile.
					if (!((BaseActivity)getActivity()).app.getUserBean().getType().equals("2")) {
						((BaseActivity)getActivity()).setIntent(SelfActivity.class, null);
					}else{
						((BaseActivity)getActivity()).setIntent(CompanyActivity.class, null);
					}
					
				}else{
					((BaseActivity)getActivity()).setIntent(LoginActivity.class, null);
				}
			}
		});
		
		back_em.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}
	
	/**
	 * 自动循环滚动线程
	 */
	private volatile boolean isStop = false;
	private long scrollTimeOffset = 5 * 1000;
	private void startBannerScrollThread() {
		 //开启轮询
		new Thread(new Runnable() {
			@Override
			public void run() {
				// volatile lets the write in onDestroy be seen by this thread. The flag is checked
				// after each 5000 ms sleep, and a null activity ends the loop once the fragment is
				// detached.
				while (!isStop) {
					SystemClock.sleep(scrollTimeOffset);
					Activity activity = getActivity();
					if(activity==null) 
						break;
					//需要在UI线程执行
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							circleViewPager.startBannerScrollThread(viewPager);
						}
					});
				}
			}
		}).start();
	}

	private void sendHttp(){
		FormEncodingBuilder fb=new FormEncodingBuilder();
		if (getActivity()==null) {
			Log.e("devlog", "get activity null");
		}
		
		
		if (((BaseActivity)getActivity()).app == null) {
			Log.e("devlog", "app null");
		}
		fb.add("token", ((BaseActivity)getActivity()).app.getToken());
		// Asks for the first four rows (begin 0, rows 4), matching the four title slots in the
		// footer.
		fb.add("begin", "0");
		fb.add("rows", "4");
		fb.add("programaId", "1");
		fb.add("userType", "20");
        
		// Reply index 10 routes the response into the else branch of onSuccess.
		HttpTool.sendHttp((BaseActivity)getActivity(), 10, G.address+G.getList, fb, this);
	}
	
	private void sendNumHttp(){
		FormEncodingBuilder fb=new FormEncodingBuilder();
		fb.add("token", ((BaseActivity)getActivity()).app.getToken());
		// Index 0 marks the totals reply in onSuccess.
		HttpTool.sendHttp((BaseActivity)getActivity(), 0, G.address+G.adTotalNum, fb, this);
	}

	private void sendImHttp(){
		FormEncodingBuilder fb=new FormEncodingBuilder();
		fb.add("token", ((BaseActivity)getActivity()).app.getToken());
		// Index 11 also falls into the else branch of onSuccess, like the list reply.
		HttpTool.sendHttp((BaseActivity)getActivity(), 11, G.address+G.headUrl, fb, this);
	}
	
	List<Map<String, String>> list_loan=null;
	@Override
	public void onSuccess(int index, String string) {
		final Activity activity = getActivity();
		// A reply that arrives after the fragment is detached is dropped.
		if (activity == null) {
			return;
		}
		if (index==0) {
			final MainBean mainBean = new MainBean();
			// totalNum and phone are copied as strings into a new MainBean for the adapter.
			mainBean.setNum(GsonTool.getValue(string, "totalNum"));
			mainBean.setPhone(GsonTool.getValue(string, "phone"));
			
			ArrayList<Map<String, String>> ll=new ArrayList<Map<String,String>>();
			JSONArray list=GsonTool.getArray(string, "invest");

			for (int i = 0; i < list.length(); i++) {
				HashMap<String, String> map=new HashMap<String, String>();
				// Each invest entry becomes a loginName line built by BaseTool from the name, a
				// fixed phrase and the money passed through getNum and getSaveTwo. Its time is
				// reformatted from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd.
				map.put("loginName", BaseTool.getBeforeStr(GsonTool.getValue(list, i, "name"),2)+"****公司 申请延收 "+BaseTool.getSaveTwo(BaseTool.getNum(GsonTool.getValue(list, i, "money")))+"元");
				map.put("time", BaseTool.getDate(GsonTool.getValue(list, i, "time"),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
				ll.add(map);
			}
			mainBean.setListInvest(ll);


			
			
			
			// A fresh list replaces list_loan on each totals reply, and the adapter receives it in
			// the posted runnable below.
			list_loan =new ArrayList<Map<String,String>>();
			JSONArray list_loan2=GsonTool.getArray(string, "loan");
			
			for (int j = 0; j < list_loan2.length(); j++) {
				HashMap<String, String> map=new HashMap<String, String>();
				// Same line format as the invest entries, with the loan phrase instead.
				map.put("loginName", BaseTool.getBeforeStr(GsonTool.getValue(list_loan2, j, "name"),2)+"****公司 申请贷款 "+BaseTool.getSaveTwo(BaseTool.getNum(GsonTool.getValue(list_loan2, j, "money")))+"元");
				map.put("time", BaseTool.getDate(GsonTool.getValue(list_loan2, j, "time"),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
				list_loan.add(map);
			}
			
			// The adapter and its list are changed only from the UI thread, so the update is posted
			// there. One MainBean is added per totals reply, and data is never cleared.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					data.add(mainBean);
					adapter.setList(data,list_loan);
				}
			});
		} else {
			// Every non-zero reply triggers the totals request, so the list reply at startup leads
			// to the index 0 reply.
			sendNumHttp();
			
			Gson gson=new Gson();
			// rows is read as a JSON string and parsed into ClassRoomBean objects; a missing value
			// gives null, which the check below handles.
			final List<ClassRoomBean> ll =gson.fromJson(GsonTool.getValue(string, "rows"), new TypeToken<List<ClassRoomBean>>(){}.getType());
			// One to four titles fill that many footer rows and hide the rest. More than four
			// matches no branch and leaves the footer unchanged.
			if (ll!=null&&ll.size()>0) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (ll.size()==1) {
							((TextView)foot.findViewById(R.id.txt_one)).setText(ll.get(0).getTitle());
							((LinearLayout)foot.findViewById(R.id.ly_two)).setVisibility(View.GONE);
							((LinearLayout)foot.findViewById(R.id.ly_three)).setVisibility(View.GONE);
							((LinearLayout)foot.findViewById(R.id.ly_four)).setVisibility(View.GONE);
						}else if (ll.size()==2) {
							((TextView)foot.findViewById(R.id.txt_one)).setText(ll.get(0).getTitle());
							((TextView)foot.findViewById(R.id.txt_two)).setText(ll.get(1).getTitle());
							((LinearLayout)foot.findViewById(R.id.ly_three)).setVisibility(View.GONE);
							((LinearLayout)foot.findViewById(R.id.ly_four)).setVisibility(View.GONE);
						}else if (ll.size()==3) {
							((TextView)foot.findViewById(R.id.txt_one)).setText(ll.get(0).getTitle());
							((TextView)foot.findViewById(R.id.txt_two)).setText(ll.get(1).getTitle());
							((TextView)foot.findViewById(R.id.txt_three)).setText(ll.get(2).getTitle());
							((LinearLayout)foot.findViewById(R.id.ly_four)).setVisibility(View.GONE);
						}else if (ll.size()==4) {
							((TextView)foot.findViewById(R.id.txt_one)).setText(ll.get(0).getTitle());
							((TextView)foot.findViewById(R.id.txt_two)).setText(ll.get(1).getTitle());
							((TextView)foot.findViewById(R.id.txt_three)).setText(ll.get(2).getTitle());
							((TextView)foot.findViewById(R.id.txt_four)).setText(ll.get(3).getTitle());
						}
					}
				});
			} else {
				// With no titles, all four footer rows are hidden.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						((LinearLayout)foot.findViewById(R.id.ly_one)).setVisibility(View.GONE);
						((LinearLayout)foot.findViewById(R.id.ly_two)).setVisibility(View.GONE);
						((LinearLayout)foot.findViewById(R.id.ly_three)).setVisibility(View.GONE);
						((LinearLayout)foot.findViewById(R.id.ly_four)).setVisibility(View.GONE);
					}
				});
			}
			
		}
		
	}

	@Override
	public void onFailure() {
		
	}
	
	/*
	 * -----------bannerview 部分-----------
	 */

	private LinearLayout llDotGroup;
	private ViewPager viewPager;
	
	/**
	 * 界面切换时 停止轮询
	 */
	@Override
	public void onDestroy() {
		// Stops the banner thread at its next check.
		isStop = true;
		super.onDestroy();
	}

	/**
	 * 广告封装成一个类
	 */
	CircleViewPager circleViewPager;
	private void initView(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		llDotGroup = (LinearLayout) view.findViewById(R.id.ll_dot_group);

		circleViewPager = new CircleViewPager();
		// Banner images come from ImageUrlBean.banner. The thread starts after circleViewPager is
		// assigned, so the posted step never finds it null.
		circleViewPager.initView((BaseActivity) getActivity(), viewPager, llDotGroup, ImageUrlBean.banner);
		startBannerScrollThread();
	}

	/**
	 * Returns null until onCreateView has run findView.
	 */
	public CircleImageView getIm_icon() {
		return im_icon;
	}
}
