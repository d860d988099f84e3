/*
 * Hosts the four main screens of the supplier app as tabs of a TabActivity. onCreate registers the
 * activity with App, copies the first company of the login result from UserStatic into
 * SupplyStatic, and adds the tabs. onPostCreate and onNewIntent then switch to the tab whose index
 * arrives in the whichintent extra.
 */
package com.sytalix.supplierapp;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.sytalix.supplierapp.bean.Stc;
import com.sytalix.supplierapp.common.App;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.common.UserStatic;

/**
 * 登录后的主界面：底部导航，四个标签依次为 首页(MainpageActivity)、我的(CenterofUserActivity)、
 * 客服(CallCenterActivity)、设置(UserSettingActivity)。
 * 启动时的 extra "whichintent" 为要显示的标签序号（登录为 "0"，反馈页的联系客服为 "2"）。
 */
@SuppressWarnings("deprecation")
public class ButtomNavigationActivity extends TabActivity {

	public static final String TAB_MAINPAGE = "mainpage";
	public static final String TAB_CENTEROFUSER = "centerofuser";
	public static final String TAB_CALLCENTER = "callcenter";
	public static final String TAB_USERSETTING = "usersetting";

	private TabHost tabHost;
	private int tabCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_buttom_navigation);
		// 安全中心退出登录时关闭的就是 App 持有的这个界面
		((App) getApplication()).setActivity(this);
		initCurrentCompany();

		tabHost = getTabHost();
		addTab(TAB_MAINPAGE, "首页", MainpageActivity.class);
		addTab(TAB_CENTEROFUSER, "我的", CenterofUserActivity.class);
		addTab(TAB_CALLCENTER, "客服", CallCenterActivity.class);
		addTab(TAB_USERSETTING, "设置", UserSettingActivity.class);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// TabActivity 在 onPostCreate 中会选中第一个标签，之后再显示指定的标签
		showTab(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent means later getIntent calls see the latest extra, not the one the
		// activity first started with.
		setIntent(intent);
		showTab(intent);
	}

	/**
	 * 当前公司：登录返回的第一个公司；没有公司时 corp_name 为 "暂时无公司数据"，各功能据此提示
	 */
	private void initCurrentCompany() {
		if (UserStatic.list != null && UserStatic.list.size() > 0) {
			Stc stc = UserStatic.list.get(0);
			SupplyStatic.id = stc.getId();
			SupplyStatic.corp_id = stc.getCorp_id();
			SupplyStatic.corp_name = stc.getCorp_name();
			SupplyStatic.corp_long_name = stc.getCorp_long_name();
			SupplyStatic.supply_id = stc.getSupply_id();
			SupplyStatic.supply_name = stc.getSupply_name();
		} else {
			SupplyStatic.id = null;
			SupplyStatic.corp_id = null;
			SupplyStatic.corp_name = "暂时无公司数据";
			SupplyStatic.corp_long_name = null;
			// Without a company, the supplier id falls back to the user's own, with null turned
			// into "".
			SupplyStatic.supply_id = UserStatic.supply_id == null ? "" : UserStatic.supply_id;
			SupplyStatic.supply_name = UserStatic.supply_name;
		}
	}

	private void addTab(String tag, String label, Class<?> cls) {
		// Inflating against the tab widget with attachToRoot false gives the indicator that
		// parent's layout params, while leaving the actual adding to TabHost.
		View indicator = LayoutInflater.from(this).inflate(R.layout.item_buttom_navigation_tab,
				tabHost.getTabWidget(), false);
		((TextView) indicator.findViewById(R.id.tab_label)).setText(label);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator)
				.setContent(new Intent(this, cls)));
		// tabCount is the upper bound for the index that showTab accepts.
		tabCount++;
	}

	/**
	 * 显示 whichintent 指定的标签，没有或不合法时显示首页
	 */
	private void showTab(Intent intent) {
		int index = 0;
		String which = intent == null ? null : intent.getStringExtra("whichintent");
		if (which != null) {
			try {
				// Examples: " 2 " trims to 2, while "abc" and "7" both fall back to 0, the second
				// because only four tabs are added.
				index = Integer.parseInt(which.trim());
			} catch (NumberFormatException e) {
				index = 0;
			}
		}
		if (index < 0 || index >= tabCount) {
			index = 0;
		}
		tabHost.setCurrentTab(index);
	}
}
