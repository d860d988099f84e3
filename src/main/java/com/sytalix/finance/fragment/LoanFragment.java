/*
 * Shows the loan page: a tab bar whose two tabs switch between a supply loan fragment and an
 * employ loan fragment in loan_content, plus an advert banner driven by CircleViewPager.
 * onCreateView runs findView, which adds both child fragments and selects the supply tab. It then
 * runs initView, which sets up the banner and starts a background thread that advances it every
 * five seconds until onDestroy sets isStop or the fragment detaches. onSuccess turns a JSON array
 * reply into LoanNoticeBean entries appended to data.
 */
package com.sytalix.finance.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.bean.LoanNoticeBean;
import com.sytalix.finance.loan.fragment.EmployFragment;
import com.sytalix.finance.loan.fragment.SupplyFragment;
import com.sytalix.finance.tools.CircleViewPager;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 贷款
 *
 */
public class LoanFragment extends Fragment implements View.OnTouchListener ,HttpTool.HttpResult{
	
	View view;
	TextView back_em,regular,active;
	View title;
	/**
	 * Holds both children in the order they were added; onTouch hides each entry before showing
	 * the selected one.
	 */
	List<Fragment> list = new ArrayList<Fragment>();
	List<LoanNoticeBean> data = new ArrayList<LoanNoticeBean>();
	int index = 0;
	Fragment supplyFragment ;
	Fragment employFragment;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_fragment_loan, container,false);
		findView(view);
		initView(view);
		return view;
	}

	private void findView(View view) {
		
		title=view.findViewById(R.id.title);
		back_em=(TextView) view.findViewById(R.id.back_em);
		
		regular=(TextView) title.findViewById(R.id.regular);
		active=(TextView) title.findViewById(R.id.active);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		regular.setText(R.string.activity_supply_loan);
		active.setText(R.string.activity_employ_loan);
		
		initViewPager();
		
		setTitle(true);
		regular.setOnTouchListener(this);
		active.setOnTouchListener(this);
		
		// With the employ tab gone, the user sees only the supply tab, though both children stay
		// added.
		active.setVisibility(View.GONE);
		
		back_em.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}
	
	private void initViewPager() {
		supplyFragment = new SupplyFragment();
		employFragment = new EmployFragment();
		
		FragmentTransaction ft =getFragmentManager().beginTransaction();
		ft.add(R.id.loan_content, supplyFragment);
		ft.add(R.id.loan_content, employFragment);
		list.add(supplyFragment);
		list.add(employFragment);
        // Both children share one container, and show and hide decide which one is visible, so
        // each keeps its state across tab switches.
        ft.show(supplyFragment).hide(employFragment).commit();
        
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.ACTION_UP==event.getAction()) {
			// Each release gets a new transaction that hides all children. Only a branch whose id
			// matches v then shows one child and commits, so a touch on any other view leaves the
			// transaction uncommitted.
			FragmentTransaction ft =getFragmentManager().beginTransaction();
			for (int i=0;i<list.size();i++) {// 隐藏所有fragment  
		          ft.hide(list.get(i));  
		    } 
			int viewId=v.getId();
			if (viewId==regular.getId()) {
				setTitle(true);
				ft.show(supplyFragment).commit();
			}
			if (viewId==active.getId()) {
				setTitle(false);
				ft.show(employFragment).commit();
			}
		}
		return true;
	}
	
	private void setTitle(boolean f){
		if (f) {
			regular.setTextColor(Color.rgb(239, 79, 79));
			regular.setBackgroundResource(R.drawable.fiance_title_regular);
			
			active.setTextColor(Color.rgb(204, 204, 204));
			active.setBackgroundResource(R.drawable.tranpent_bk);
		}else{
			regular.setTextColor(Color.rgb(204, 204, 204));
			regular.setBackgroundResource(R.drawable.tranpent_bk);
			
			active.setTextColor(Color.rgb(239, 79, 79));
			active.setBackgroundResource(R.drawable.fiance_title_active);
		}
	}

	/*
	 * -----------bannerview 部分-----------
	 */
	private boolean isStop = false;
	private LinearLayout llDotGroup;
	private ViewPager viewPager;
	/**
	 * Delay in milliseconds between banner steps: 5 * 1000 = 5000.
	 */
	private long scrollTimeOffset = 5 * 1000;

	/**
	 * 自动循环滚动线程
	 */
	private void startBannerScrollThread() {
		 //开启轮询
		new Thread(new Runnable() {
			@Override
			public void run() {
				// isStop is checked only after each sleep, so a stop can take up to 5 s to end the
				// loop. A null activity means the fragment is detached and also ends it.
				while (!isStop) {
					SystemClock.sleep(scrollTimeOffset);
					Activity activity = getActivity();
					if(activity == null)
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

	/**
	 * 界面切换时 停止轮询
	 */
	@Override
	public void onDestroy() {
		// Lets the banner thread leave its loop at its next check.
		isStop = true;
		super.onDestroy();
	}

	/**
	 * 广告封装成一个类
	 */
	CircleViewPager circleViewPager;
	List<String> imageUrls = new ArrayList<String>();
	private void initView(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		llDotGroup = (LinearLayout) view.findViewById(R.id.ll_dot_group);

		circleViewPager = new CircleViewPager();
		// Banner images come from ImageUrlBean.url_30. The thread is started only after
		// circleViewPager is assigned, so the posted step never sees it null.
		circleViewPager.initView((BaseActivity) getActivity(), viewPager, llDotGroup, ImageUrlBean.url_30);

		startBannerScrollThread();
	}
	
	private void sendHttp(){
		FormEncodingBuilder fb=new FormEncodingBuilder();
		fb.add("token", ((BaseActivity)getActivity()).app.getToken());
		HttpTool.sendHttp((BaseActivity)getActivity(), 1, "获取中", G.address+G.getScfLoanRollInfo, fb, this);
	}

	@Override
	public void onSuccess(int index,String response) {
		
		JSONArray infoList = null;
		try {
			// Malformed JSON falls back to an empty array, so the loop below adds nothing.
			infoList = new JSONArray(response);
		} catch (JSONException e1) {
			e1.printStackTrace();
			infoList = new JSONArray();
		}

		for (int j = 0; j < infoList.length(); j++) {
			LoanNoticeBean loanNoticeBean = new LoanNoticeBean();
			loanNoticeBean.setFront_user_id(GsonTool.getValue(infoList, j, "front_user_id"));
			loanNoticeBean.setInvest_money(GsonTool.getValue(infoList, j, "invest_money"));
			loanNoticeBean.setOperate_time(GsonTool.getValue(infoList, j, "operate_time"));
			
			// Entries are appended and nothing clears data, so repeated replies accumulate.
			data.add(loanNoticeBean);
		}
	}
	
	/**
	 * Failures are ignored, and data stays as it was.
	 */
	@Override
	public void onFailure() {}
	
		
}
