/*
 * Hosts a two-label title bar above a pager whose page list holds only a `ClassRoomFragment`. On
 * creation it registers itself with `app.setBa`, so later screens can close it through
 * `app.getBa().finish()`. `setTitle` switches the highlight between the two labels; the `active`
 * label starts highlighted. The back image finishes the activity.
 */
package com.sytalix.finance.main.classroom;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.MyViewPagerAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ClassRoomActivity extends BaseActivity implements OnClickListener {
	TextView regular,active;
	ImageView im_back;
	NoScrollViewPager  viewPager;
	View title;
	List<Fragment> list = new ArrayList<Fragment>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_class_room);
		findView();
		// This registration lets the detail screen's link, and the password screen after a
		// successful reset, close this activity.
		app.setBa(this);
	}
	private void findView() {
		title = findViewById(R.id.title);
		regular = (TextView) title.findViewById(R.id.regular);
		active = (TextView) title.findViewById(R.id.active);
		
		im_back = (ImageView) findViewById(R.id.im_back);
		viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
		viewPager.setNoScroll(false);
		regular.setText("精彩活动");
		active.setText("金融课堂");
		// `false` highlights the `active` label, which matches the only page in the pager.
		setTitle(false);
		
		regular.setOnClickListener(this);
		active.setOnClickListener(this);
		
		im_back.setOnClickListener(this);
		initViewPager();
	}
	private void initViewPager(){
		new SportFragment();
		ClassRoomFragment classRoomFragment = new ClassRoomFragment();
		list.add(classRoomFragment);
		// The adapter receives `list`, which holds just the classroom fragment, so the pager has
		// one page at index 0.
		viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(),list));
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	/**
	 * `true` highlights `regular` with red text and its own background; `false` highlights
	 * `active`. The other label gets grey text and the `tranpent_bk` drawable.
	 */
	private void setTitle(boolean f){
		if(f){
			regular.setTextColor(Color.rgb(239,79,79));
			regular.setBackgroundResource(R.drawable.fiance_title_regular);
			active.setTextColor(Color.rgb(204,204,204));
			active.setBackgroundResource(R.drawable.tranpent_bk);
		}else{
			regular.setTextColor(Color.rgb(204,204,204));
			regular.setBackgroundResource(R.drawable.tranpent_bk);
			active.setTextColor(Color.rgb(239,79,79));
			active.setBackgroundResource(R.drawable.fiance_title_active);
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Re-applies the `active` highlight and requests page index 1.
		if(id == active.getId()){
			setTitle(false);
			viewPager.setCurrentItem(1);
		}
		if(id == im_back.getId()){
			finish();
		}
	}

}
