/*
 * Shows the user's current-account investment screen: a header with total income and amount held,
 * and a four-page ViewPager of list fragments with a tab strip above it. onCreate wires the views
 * and then requests the totals. onSuccess parses the reply, and doSomethings applies it to the
 * views through a message on the inherited handler. Tab taps and swipes both go through
 * setViewPager, which records the current page in position_flag and type, recolours the tabs and
 * relabels the column headers. The title's right button opens a date-range dialog whose result
 * reloads the fragment of the current page.
 */
package com.sytalix.finance.mine.active;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.FragmentAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.active.fragment.AtivityFianceFragment;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;

/*
 * 我的活期理财
 */
public class ActiveFianceActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult{

	ViewPager viewPager;
	LinearLayout ly_zr;
	LinearLayout ly_zc;
	LinearLayout ly_sy;
	LinearLayout ly_cp;
	TextView zc_txt;
	TextView zr_txt;
	TextView zr;
	TextView zc;
	TextView cp;
	TextView sy;
	View view_zr;
	View view_zc;
	View view_sy;
	View view_cp;
	/**
	 * 当前打开的页码
	 */
	public int type;
	TextView total;
	TextView vp_left;
	TextView vp_center;
	TextView vp_right;
	TextView hold;
	/**
	 * The order of this list fixes which page index each fragment gets: 0 firstFm, 1 twoFm, 2
	 * threeFm, 3 fourFm.
	 */
	ArrayList<Fragment> list = new ArrayList<>();
	AtivityFianceFragment firstFm;
	AtivityFianceFragment twoFm;
	AtivityFianceFragment threeFm;
	AtivityFianceFragment fourFm;
	/**
	 * Index of the highlighted page, 0 to 3. It stays 0 until setViewPager first runs, which
	 * matches the pager's starting page.
	 */
	private int position_flag;
	/**
	 * Raw strings from the totals reply, kept here between onSuccess and doSomethings.
	 */
	String liveHold;
	String allIncome;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_active_fiance);
		 findView();
		 // Totals are requested once per creation and are not refreshed when the user comes back
		 // to this screen.
		 sendCodeHttp();
		 app.setBa(this);
	}
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_active_fiance);
		titleView.setRight(R.string.activity_active_select, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogTool.SelectDialog(ActiveFianceActivity.this, false, true,  null, new DialogTool.DialogCompleteWithDate() {
					
					@Override
					public void sucess(String startDate, String endDate, int flag) {
						 // Only the fragment of the page shown when the dialog closes reloads. It
						 // asks for rows from 0, up to 100 items, in the chosen date range. After
						 // setViewPager, type equals position_flag; on the third tab, for example,
						 // both are 2. The dialog's flag argument is not used.
						 if(position_flag == 0){
							 firstFm.sendListHttp(0,100,startDate,endDate,type);
						 }
						 if(position_flag == 1){
							 twoFm.sendListHttp(0,100,startDate,endDate,type);
						 }
						 if(position_flag == 2){
							 threeFm.sendListHttp(0,100,startDate,endDate,type); 
						 }
						 if(position_flag == 3){
							 fourFm.sendListHttp(0,100,startDate,endDate,type); 
						 }
					}
				});
			}
		});
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		ly_zr = (LinearLayout) findViewById(R.id.ly_zr);
		ly_zc = (LinearLayout) findViewById(R.id.ly_zc);
		ly_sy = (LinearLayout) findViewById(R.id.ly_sy);
		ly_cp = (LinearLayout) findViewById(R.id.ly_cp);
		zr = (TextView) findViewById(R.id.zr);
		zc = (TextView) findViewById(R.id.zc);
		cp = (TextView) findViewById(R.id.cp);
		vp_left = (TextView) findViewById(R.id.vp_left);
		vp_center = (TextView) findViewById(R.id.vp_center);
		vp_right = (TextView) findViewById(R.id.vp_right);
		zr_txt = (TextView) findViewById(R.id.zr_txt);
		zc_txt = (TextView) findViewById(R.id.zc_txt);
		total = (TextView) findViewById(R.id.total);
		hold = (TextView) findViewById(R.id.hold);
		sy = (TextView) findViewById(R.id.sy);
		view_zr = findViewById(R.id.view_zr);
		view_zc = findViewById(R.id.view_zc);
		view_sy = findViewById(R.id.view_sy);
		view_cp = findViewById(R.id.view_cp);
		firstFm = new AtivityFianceFragment();
		twoFm = new AtivityFianceFragment();
		threeFm = new AtivityFianceFragment();
		fourFm = new AtivityFianceFragment();
		list.add(firstFm);
		list.add(twoFm);
		list.add(threeFm);
		list.add(fourFm);
		viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
		// Swipes reach setViewPager through onPageSelected, so the tab strip follows the pager as
		// well as the other way round.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				setViewPager(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		ly_zr.setOnClickListener(this);
		ly_zc.setOnClickListener(this);
		ly_sy.setOnClickListener(this);
		ly_cp.setOnClickListener(this);
		zr_txt.setOnClickListener(this);
		zc_txt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tab order here is cp, zr, zc, sy for pages 0 to 3. setCurrentItem can fire
		// onPageSelected, which runs setViewPager a second time. It only sets state, so the repeat
		// changes nothing.
		case R.id.ly_cp:
			setViewPager(0);
			viewPager.setCurrentItem(0);
			break;
		case R.id.ly_zr:
			setViewPager(1);
			viewPager.setCurrentItem(1);
			break;
		case R.id.ly_zc:
			setViewPager(2);
			viewPager.setCurrentItem(2);
			break;
		case R.id.ly_sy:
			setViewPager(3);
			viewPager.setCurrentItem(3);
			break;
		case R.id.zc_txt:
			setIntent(ActiveFinaceOutActivity.class, null);	
			break;
		case R.id.zr_txt:
			// Stores 2 in the shared G.MAIN_FLAG and closes this screen instead of opening a new
			// one.
			G.MAIN_FLAG = 2;
			finish();
			break;
		default:
			break;
		}
		
	}
	
	/*
	 * 当前总金额
	 */
	private void sendCodeHttp() {
		// Sent with request flag 1, which onSuccess checks before reading the totals.
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		HttpTool.sendHttp(this, 1, "加载中", G.address + G.currentTotal, fb, this);
	}
	@Override
	public void onFailure() {
		
	}
	@Override
	public void onSuccess(int flag,String result) {
		// A message is sent for every reply. For flags other than 1 its what stays 0, and
		// doSomethings ignores it.
		Message msg = new Message();
		if (flag == 1) {
			msg.what=1;
			liveHold = GsonTool.getValue(result, "liveHold");
			allIncome = GsonTool.getValue(result, "allIncome");
		}
		handler.sendMessage(msg);
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what==1){
			total.setText(allIncome);
			// The held amount gets the 元 suffix appended; total income is shown exactly as
			// returned.
			hold.setText(liveHold+"元");
		}
	}
	private void setViewPager(int flag) {
		position_flag = flag;
		// All four tabs are first reset to grey text and the plain underline colour, then only the
		// chosen one turns red with the title colour. For flags 0 to 3 exactly one tab ends up
		// highlighted; any other value leaves all of them grey.
		cp.setTextColor(Color.rgb(149, 149, 149));
		zr.setTextColor(Color.rgb(149, 149, 149));
		view_zr.setBackgroundResource(R.color.app_color_er);
		view_cp.setBackgroundResource(R.color.app_color_er);
		zc.setTextColor(Color.rgb(149, 149, 149));
		view_zc.setBackgroundResource(R.color.app_color_er);
		sy.setTextColor(Color.rgb(149, 149, 149));
		view_sy.setBackgroundResource(R.color.app_color_er);
		 // Column captions change before the highlight is applied. For example, flag 2 highlights
		 // the zc tab and sets the right column to the transfer-out time caption.
		 setName(flag);
		 type = flag;
		 if(flag == 0){
				cp.setTextColor(Color.rgb(241, 78, 79));
				view_cp.setBackgroundResource(R.color.app_title);
				type = flag;
			}
			if(flag == 1){
				zr.setTextColor(Color.rgb(241, 78, 79));
				view_zr.setBackgroundResource(R.color.app_title);
			}
			if(flag == 2){
				zc.setTextColor(Color.rgb(241, 78, 79));
				view_zc.setBackgroundResource(R.color.app_title);
			}
			if(flag == 3){
				sy.setTextColor(Color.rgb(241, 78, 79));
				view_sy.setBackgroundResource(R.color.app_title);
			}
		
	}
	private void setName(int flag) {
		// Each page has its own three column captions. Page 0 shows product name, holding and
		// annual yield. Pages 1 to 3 share amount and product name and differ only in the time
		// column. A flag outside 0 to 3 keeps the previous captions.
		if(flag == 0){
			vp_left.setText("产品名称");
			vp_center.setText("持有额度(元)");
			vp_right.setText("年化收益");
		}
		if(flag == 1){
			vp_left.setText("金额");
			vp_center.setText("产品名称");
			vp_right.setText("转入时间");
		}
		if(flag == 2){
			vp_left.setText("金额");
			vp_center.setText("产品名称");
			vp_right.setText("转出时间");
		}
		if(flag == 3){
			vp_left.setText("金额");
			vp_center.setText("产品名称");
			vp_right.setText("到账时间");
		}
			
	}
}
