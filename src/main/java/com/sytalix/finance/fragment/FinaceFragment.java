/*
 * Shows one of two child list fragments, a fixed list or an active list, inside the fm_content
 * container and switches between them by hiding and showing rather than replacing. The flag
 * is_show picks the first child when the view is built. setPage can be called before or after
 * that, and once the view exists it switches at once through setChangeFragment. Every child added
 * is kept in list so that a switch can hide them all before showing the chosen one.
 */
package com.sytalix.finance.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.fiance.fragment.ActiveListFragment;
import com.sytalix.finance.fiance.fragment.FixListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 理财
 *
 */
public class FinaceFragment extends Fragment implements View.OnTouchListener{
	
	View view;
	TextView back_em,regular,active;
	View title;
	FragmentManager fm;
	List<Fragment> list;
	FixListFragment fixListFragment ;
	ActiveListFragment activeListFragment;
	
	/**
	 * Read once by setDefalutFragment when the view is created: true starts with the fixed list,
	 * false with the active list.
	 */
	private boolean is_show=true;
	/**
	 * 是否显示
	 */
	public void setPage(boolean f){
		is_show=f;
		// Before onCreateView the view is null, so only the flag is stored for setDefalutFragment
		// to apply. Afterwards true maps to case 1 and false to case 2.
		if (view!=null) {
			if (f) {
				setChangeFragment(1);
			}else{
				setChangeFragment(2);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.finance_fragment_fiance, container,false);
		// Created before findView because setDefalutFragment adds the first child to it.
		list=new ArrayList<Fragment>();
		findView(view);
		return view;
	}

	private void findView(View view) {
		
		back_em=(TextView) view.findViewById(R.id.back_em);
		
		fm=getFragmentManager();
		
		setDefalutFragment();
		
		back_em.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}
	
	// 设置默认的fragment
	private void setDefalutFragment() {
		if (is_show) {
			FragmentTransaction ft =fm.beginTransaction();
			fixListFragment=new FixListFragment();
			ft.add(R.id.fm_content, fixListFragment);
			list.add(fixListFragment);
			ft.show(fixListFragment);
			ft.commit();
		}else {
			FragmentTransaction ft =fm.beginTransaction();
			activeListFragment=new ActiveListFragment();
			ft.add(R.id.fm_content, activeListFragment);
			list.add(activeListFragment);
			ft.show(activeListFragment);
			ft.commit();
		}
        
	}
	
	private void setChangeFragment(int index) {
		FragmentTransaction ft = fm.beginTransaction();
		// Hiding every added child first leaves only the one shown below visible.
		for (int i=0;i<list.size();i++) {// 隐藏所有fragment  
	          ft.hide(list.get(i));  
	     } 
		
		switch (index) {
		case 1:
			// The null check keeps each child added to fm_content at most once, so later switches
			// reuse the same instance.
			if (fixListFragment==null) {//第一
				fixListFragment=new FixListFragment();
				ft.add(R.id.fm_content, fixListFragment);
				list.add(fixListFragment);
			}
			ft.show(fixListFragment);
			break;
			
		case 2:
			if (activeListFragment==null) {//第一
				activeListFragment=new ActiveListFragment();
				ft.add(R.id.fm_content, activeListFragment);
				list.add(activeListFragment);
			}
			ft.show(activeListFragment);
			break;
		}
		ft.commit();
		
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger release triggers a switch, and returning true consumes every event.
		if (event.ACTION_UP==event.getAction()) {
			int viewId=v.getId();
			if (viewId==regular.getId()) {
				setChangeFragment(1);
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
}
