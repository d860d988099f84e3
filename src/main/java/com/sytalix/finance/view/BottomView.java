/*
 * Custom bottom navigation bar with four tabs, each a LinearLayout holding an icon and a label.
 * When a finger lifts on a tab, onTouch maps it to a number from 1 to 4 and calls setBkorColor.
 * That method resets every tab to its normal look, notifies the CallBack and then highlights the
 * chosen tab. Each icon comes from a static URL in ImageUrlBean when one is set, with a built-in
 * mipmap image otherwise, and tab 3 only reports to the callback.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BottomView extends LinearLayout implements View.OnTouchListener{
	
	/**
	 * Holds the root returned by inflate; passing this as the parent attaches the layout's
	 * children directly to this LinearLayout.
	 */
	View view;
	Context context;
	public BottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Because the layout is attached at once, findView can look up all twelve child views
		// right away.
		view = LayoutInflater.from(context).inflate(R.layout.finance_ui_bottom, this);
		findView(view);
	}

	LinearLayout ly_main,ly_fiance,ly_loan,ly_mine;
	ImageView im_main,im_fiance,im_loan,im_mine;
	TextView txt_main,txt_fiance,txt_loan,txt_mine;
	/**
	 * Looks up each tab's container, icon and label, and registers this view as the touch listener
	 * on the four containers only. An id missing from the layout makes the matching
	 * setOnTouchListener call throw.
	 */
	private void findView(View view){
		ly_main = (LinearLayout)view.findViewById(R.id.ly_main);
		ly_fiance = (LinearLayout)view.findViewById(R.id.ly_finace);
		ly_loan = (LinearLayout)view.findViewById(R.id.ly_loan);
		ly_mine = (LinearLayout)view.findViewById(R.id.ly_mine);
		im_main = (ImageView)view.findViewById(R.id.im_main);
		im_fiance = (ImageView)view.findViewById(R.id.im_finace);
		im_loan = (ImageView)view.findViewById(R.id.im_loan);
		im_mine = (ImageView)view.findViewById(R.id.im_mine);
		txt_main = (TextView)view.findViewById(R.id.txt_main);
		txt_fiance = (TextView)view.findViewById(R.id.txt_finace);
		txt_loan = (TextView)view.findViewById(R.id.txt_loan);
		txt_mine = (TextView)view.findViewById(R.id.txt_mine);
		
		ly_main.setOnTouchListener(this);
		ly_fiance.setOnTouchListener(this);
		ly_loan.setOnTouchListener(this);
		ly_mine.setOnTouchListener(this);
	}
	
	CallBack callBack;
	/**
	 * The callback may stay null; tabs other than 3 are still redrawn, but no one is told.
	 */
	public void setCallBack(CallBack cb){
		this.callBack = cb;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event){
		// Only ACTION_UP selects a tab, so one tap produces one selection rather than one per
		// down, move and up event.
		if (MotionEvent.ACTION_UP == event.getAction()) {
			int id = v.getId();
			if (id == R.id.ly_main) {
				setBkorColor(1,callBack);
			} else if (id == R.id.ly_finace) {
				setBkorColor(2,callBack);
			} else if (id == R.id.ly_loan) {
				setBkorColor(3,callBack);
			} else if (id == R.id.ly_mine) {
				setBkorColor(4,callBack);
			}
		}
		// Returning true consumes every event on the tabs, including down and move, so the
		// containers' own click handling does not run.
		return true;
	}
	
	/**
	 * Takes a tab number from 1 to 4 and the listener to notify. For example, flag 2 sets all four
	 * icons and labels to their normal grey look, calls cb.doing(2), then swaps the finance icon
	 * for its selected image and turns its label red. A flag outside 1 to 4 other than 3 resets
	 * the bar and calls back with nothing highlighted.
	 */
	public void setBkorColor(int flag,CallBack cb){
		// Tab 3 only reports to the callback, and the icons and text colours keep whatever state
		// they had.
		if(flag == 3){
			if(cb !=null){
				cb.doing(flag);
			}
		}else{
			//底图片路径
			if(TextUtils.isEmpty(ImageUrlBean.url_8)){
				im_main.setImageResource(R.mipmap.home);
			}else{
				ImageLoader.getInstance().displayImage(ImageUrlBean.url_8,  im_main, ImageLoaderTool.setImageOptions(R.mipmap.home));
			}
			if(TextUtils.isEmpty(ImageUrlBean.url_9)){
				im_fiance.setImageResource(R.mipmap.tab_licai_nor);
			}else{
				ImageLoader.getInstance().displayImage(ImageUrlBean.url_9, im_fiance, ImageLoaderTool.setImageOptions(R.mipmap.tab_licai_nor));
			}
			if(TextUtils.isEmpty(ImageUrlBean.url_10)){
				im_loan.setImageResource(R.mipmap.tab_loan_nor);
			}else{
				ImageLoader.getInstance().displayImage(ImageUrlBean.url_10, im_loan, ImageLoaderTool.setImageOptions(R.mipmap.tab_loan_nor));
			}
			if(TextUtils.isEmpty(ImageUrlBean.url_11)){
				im_mine.setImageResource(R.mipmap.mine);
			}else{
				ImageLoader.getInstance().displayImage(ImageUrlBean.url_11, im_mine, ImageLoaderTool.setImageOptions(R.mipmap.mine));
			}
			// All four labels go back to the same grey before the switch below turns the selected
			// one red.
			txt_main.setTextColor(Color.rgb(0x97, 0x97, 0x97));
			txt_fiance.setTextColor(Color.rgb(0x97, 0x97, 0x97));
			txt_loan.setTextColor(Color.rgb(0x97, 0x97, 0x97));
			txt_mine.setTextColor(Color.rgb(0x97, 0x97, 0x97));
			// The callback runs after the reset but before the highlight, so the switch that
			// follows may overwrite anything it changes on this bar's icons.
			if(cb !=null){
				cb.doing(flag);
			}
			
			// Only the selected tab gets its pressed icon, from url_19 to url_22 when set, plus
			// the red label colour.
			switch (flag) {
			case 1:
				//图片路径
				if(TextUtils.isEmpty(ImageUrlBean.url_19)){
					im_main.setImageResource(R.mipmap.home_press);
				}else{
					ImageLoader.getInstance().displayImage(ImageUrlBean.url_19, im_main,ImageLoaderTool.setImageOptions(R.mipmap.home_press));
				}
				txt_main.setTextColor(Color.rgb(0xef, 0x4f, 0x4f));
				
				break;
			case 2:
				//图片路径
				if(TextUtils.isEmpty(ImageUrlBean.url_20)){
					im_fiance.setImageResource(R.mipmap.tab_licai_sel);
				}else{
					ImageLoader.getInstance().displayImage(ImageUrlBean.url_20, im_fiance,ImageLoaderTool.setImageOptions(R.mipmap.tab_licai_sel));
				}
				txt_fiance.setTextColor(Color.rgb(0xef, 0x4f, 0x4f));
				break;
			case 3:
				//图片路径
				if(TextUtils.isEmpty(ImageUrlBean.url_21)){
					im_loan.setImageResource(R.mipmap.tab_loan_sel);
				}else{
					ImageLoader.getInstance().displayImage(ImageUrlBean.url_21, im_loan,ImageLoaderTool.setImageOptions(R.mipmap.tab_loan_sel));
				}
				txt_loan.setTextColor(Color.rgb(0xef, 0x4f, 0x4f));
				break;
			case 4:
				//图片路径
				if(TextUtils.isEmpty(ImageUrlBean.url_22)){
					im_mine.setImageResource(R.mipmap.mine_press);
				}else{
					ImageLoader.getInstance().displayImage(ImageUrlBean.url_22, im_mine,ImageLoaderTool.setImageOptions(R.mipmap.mine_press));
				}
				txt_mine.setTextColor(Color.rgb(0xef, 0x4f, 0x4f));
				break;
	
			default:
				break;
			}
		}
		
	}

	/**
	 * 切换图片
	 */
	public void setBomIcon(){

		//底图片路径
		if(TextUtils.isEmpty(ImageUrlBean.url_19)){
			// Shows the home icon in its pressed form and the other three in normal form. Unlike
			// setBkorColor, it leaves label colours alone, and its finance fallback image is
			// investment rather than tab_licai_nor.
			im_main.setImageResource(R.mipmap.home_press);
		}else{
			ImageLoader.getInstance().displayImage(ImageUrlBean.url_19, im_main, ImageLoaderTool.setImageOptions(R.mipmap.home_press));
		}
		if(TextUtils.isEmpty(ImageUrlBean.url_9)){
			im_fiance.setImageResource(R.mipmap.investment);
		}else{
			ImageLoader.getInstance().displayImage(ImageUrlBean.url_9, im_fiance, ImageLoaderTool.setImageOptions(R.mipmap.investment));
		}
		if(TextUtils.isEmpty(ImageUrlBean.url_10)){
			im_loan.setImageResource(R.mipmap.tab_loan_nor);
		}else{
			ImageLoader.getInstance().displayImage(ImageUrlBean.url_10, im_loan, ImageLoaderTool.setImageOptions(R.mipmap.tab_loan_nor));
		}
		if(TextUtils.isEmpty(ImageUrlBean.url_11)){
			im_mine.setImageResource(R.mipmap.mine);
		}else{
			ImageLoader.getInstance().displayImage(ImageUrlBean.url_11, im_mine, ImageLoaderTool.setImageOptions(R.mipmap.mine));
		}
	}


	/**
	 * Receives the tab number, 1 to 4, chosen in onTouch or passed to setBkorColor.
	 */
	public interface CallBack{
		public void doing(int page);
	}

}
