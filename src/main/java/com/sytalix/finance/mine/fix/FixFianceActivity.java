/*
 * Shows the user's fixed-term finance holdings: three summary totals loaded from regularTotal,
 * plus a two-page ViewPager of FixFianceFragment lists for types "0" and "2". Tab taps and page
 * swipes both go through setViewPager, which records position_flag, rewrites the column headers
 * and highlights the chosen tab. The filter dialog reads position_flag to send its date range to
 * whichever fragment is showing. Totals arrive in onSuccess with flag 1 and reach the screen in
 * doSomethings on message 1.
 */
package com.sytalix.finance.mine.fix;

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
import com.sytalix.finance.mine.fix.fragment.FixFianceFragment;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class FixFianceActivity extends BaseActivity implements View.OnClickListener,
		HttpTool.HttpResult {
	List<View> v_l;
	ArrayList<Fragment> list = new ArrayList<Fragment>();
	View view_zr, view_zc, view_sy, view_ing;
	TextView zr, zc, sy, ing;
	TextView total, yglx, cyzc;
	ViewPager viewPager;
	LinearLayout ly_zr, ly_zc, ly_sy, ly_ing;
	/**
	 * The two page fragments, kept so the filter dialog can call sendListHttp on them directly.
	 */
	FixFianceFragment oneFm, twoFm;
	TextView txt_one, txt_two, txt_three, txt_four;
	/**
	 * Index of the page in view; its default of 0 matches the page shown at start.
	 */
	private int position_flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_fix_fiance);
		findView();
		// Two requests go out: the totals with flag 1 and the dot query with flag 10; only flag 1
		// is acted on in onSuccess.
		sendHttp();
		sendDotHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_fix_fiance);
		titleView.setRight(R.string.activity_active_select,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogTool.SelectDialog(FixFianceActivity.this, false,
								true, null,
								new DialogTool.DialogCompleteWithDate() {
									@Override
									public void sucess(String start,
											String end, int flag) {
										// Reloads the visible page from offset 0 with up to 100
										// rows in the chosen range, passing that page's own type.
										if (position_flag == 0) {
											oneFm.sendListHttp(0, 100, start,
													end, "0");
										}
										if (position_flag == 1) {
											twoFm.sendListHttp(0, 100, start,
													end, "2");
										}
									}
								});
					}
				});
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		ly_zr = (LinearLayout) findViewById(R.id.ly_zr);
		ly_zc = (LinearLayout) findViewById(R.id.ly_zc);
		ly_sy = (LinearLayout) findViewById(R.id.ly_sy);
		ly_ing = (LinearLayout) findViewById(R.id.ly_ing);
		zr = (TextView) findViewById(R.id.zr);
		zc = (TextView) findViewById(R.id.zc);
		sy = (TextView) findViewById(R.id.sy);
		ing = (TextView) findViewById(R.id.ing);
		txt_one = (TextView) findViewById(R.id.txt_one);
		txt_two = (TextView) findViewById(R.id.txt_two);
		txt_three = (TextView) findViewById(R.id.txt_three);
		txt_four = (TextView) findViewById(R.id.txt_four);
		total = (TextView) findViewById(R.id.total);
		yglx = (TextView) findViewById(R.id.yglx);
		cyzc = (TextView) findViewById(R.id.cyzc);
		view_zr = findViewById(R.id.view_zr);
		view_zc = findViewById(R.id.view_zc);
		view_sy = findViewById(R.id.view_sy);
		view_ing = findViewById(R.id.view_ing);
		oneFm = new FixFianceFragment();
		// type is set on each fragment before it goes to the adapter; page 0 lists type "0" and
		// page 1 type "2".
		oneFm.type = "0";
		twoFm = new FixFianceFragment();
		twoFm.type = "2";
		list.add(oneFm);
		list.add(twoFm);
		viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(),
				list));
		// Swipes route through setViewPager so the header labels and tab colours follow the page.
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
		viewPager.setCurrentItem(0);
		ly_zr.setOnClickListener(this);
		ly_ing.setOnClickListener(this);
		ly_zc.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Only ly_zr and ly_ing map to pages, 0 and 1; setViewPager is called directly so the
		// header updates at once, not only through onPageSelected.
		if (i == R.id.ly_zr) {
			setViewPager(0);
			viewPager.setCurrentItem(0);
		} else if (i == R.id.ly_ing) {
			setViewPager(1);
			viewPager.setCurrentItem(1);
		}
	}

	private void sendDotHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		// Sends type "0" with the token; this call passes no loading message.
		fb.add("type", "0");
		HttpTool.sendHttp(FixFianceActivity.this, 10, G.address
				+ G.mine_dot, fb, this);
	}

	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		HttpTool.sendHttp(this, 1, "加载中", G.address
				+ G.regularTotal, fb, this);
	}

	@Override
	public void onFailure() {

	}

	String complete, raising, investHold;

	@Override
	public void onSuccess(int flag, String s) {
		// Only the totals reply (flag 1) is parsed; the fields are filled here and shown on
		// message 1.
		if (flag == 1) {
			complete = GsonTool.getValue(s, "complete");
			raising = GsonTool.getValue(s, "raising");
			investHold = GsonTool.getValue(s, "investHold");
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			total.setText(complete);
			yglx.setText(raising);
			cyzc.setText(investHold);
		}
	}

	private void setViewPager(int flag) {
		position_flag = flag;
		setName(flag);
		// Resets all four tabs to grey text and the app_color_er underline before highlighting
		// one, so an earlier selection never stays lit.
		zr.setTextColor(Color.rgb(149, 149, 149));
		view_zr.setBackgroundResource(R.color.app_color_er);
		zc.setTextColor(Color.rgb(149, 149, 149));
		view_zc.setBackgroundResource(R.color.app_color_er);
		sy.setTextColor(Color.rgb(149, 149, 149));
		view_sy.setBackgroundResource(R.color.app_color_er);
		ing.setTextColor(Color.rgb(149, 149, 149));
		view_ing.setBackgroundResource(R.color.app_color_er);
		// Only flags 0 and 1 highlight a tab; any other value leaves all four grey.
		if (flag == 0) {
			zr.setTextColor(Color.rgb(241, 78, 79));
			view_zr.setBackgroundResource(R.color.app_title);
		}
		if (flag == 1) {
			ing.setTextColor(Color.rgb(241, 78, 79));
			view_ing.setBackgroundResource(R.color.app_title);
		}
	}

	private void setName(int flag) {
		// Column headers differ per page: page 0 shows amount, expected return and days remaining,
		// while page 1 shows amount, earned return and due date.
		switch (flag) {
		case 0:
			txt_one.setText("产品名称");
			txt_two.setText("投资额度(元)");
			txt_three.setText("预期收益(元)");
			txt_four.setText("剩余天数(天)");
			break;
		case 1:
			txt_one.setText("产品名称");
			txt_two.setText("金额(元)");
			txt_three.setText("赚取收益(元)");
			txt_four.setText("到期日");
			break;
		}
	}
}
