package com.sytalix.finance.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.dialog.BindPhoneDialogFragment;
import com.sytalix.finance.event.RefreshMoneyEvent;
import com.sytalix.finance.fragment.FinaceFragment;
import com.sytalix.finance.fragment.LoanFragment;
import com.sytalix.finance.fragment.MainFragment;
import com.sytalix.finance.fragment.MineFragment;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageTools;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.view.BottomView;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.ui.FLConsts;
import com.dralevo.finance_loan_lib.ui.FLMainActivity;
import com.dralevo.finance_loan_lib.utils.BusinessManager;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the bottom tabs as fragments in R.id.id_content, which are shown and hidden rather than
 * replaced. Tab 3 opens FLMainActivity instead of showing a fragment.
 */
public class MainActivity extends BaseActivity implements HttpTool.HttpResult {
	BottomView bottomView;
	FinaceFragment finaceFragment;
	FragmentManager fm;
	List<Fragment> list;
	LoanFragment loanFragment;
	MainFragment mainFragment;
	MineFragment mineFragment;
	private long exitTime = 0;
	public String unread;// 消息数
	private BindPhoneDialogFragment bindPhoneDialogFragment;
	/**
	 * Set when the loan login reports that a phone binding is needed (select 2). Cleared by the
	 * bind dialog's callback. While true, tab 3 reopens the dialog instead of the loan screen.
	 */
	public boolean needBindingPhone = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_main);

		list = new ArrayList<Fragment>();
		findView();
		BaseTool.getApp(MainActivity.this).setBa(this);

		// Runs on every creation, so the loan login is attempted each time this activity is built.
		showBindingPhoneDialog();
		FLConsts.USERTYPE = 1;
	}

	/**
	 * 绑定手机号把手机号注册到借款系统
	 */
	public void showBindingPhoneDialog() {
		final String channelUserName = HSSNApplication.getInstance(this).getUserBean().getLoginName();
		BusinessManager.getInstance().financeLoginIn(this, "1", channelUserName, new
				SingleSelectCallback() {
					@Override
					public void select(int select) {
						// 2 means a phone must be bound first, and 1 means login succeeded, so
						// balances are refreshed. Any other value is ignored.
						if (select == 2) {
							needBindingPhone = true;
							// The callback is registered before show() so the flag clears when the
							// dialog reports back.
							BindPhoneDialogFragment.getInstance(channelUserName).setSingleSelectCallback(new
									SingleSelectCallback() {
								@Override
								public void select(int select) {
									needBindingPhone = false;
								}
							});
							BindPhoneDialogFragment.getInstance(channelUserName).show(getFragmentManager(),
									"bindPhoneDialogFragment");
						} else if (select == 1) {
							EventBus.getDefault().post(new RefreshMoneyEvent());
						}
					}
				}, false);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.d("onDestory()被调用了");
	}

	private void findView() {
		bottomView = (BottomView) findViewById(R.id.bom_view);
		bottomView.setBomIcon();
		fm = getFragmentManager();
		// Starts on tab 4. The highlight is set separately because setChangeFragment does not
		// touch the bottom bar.
		setChangeFragment(4);
		bottomView.setBkorColor(4, null);
		// 切换fragment
		bottomView.setCallBack(new BottomView.CallBack() {

			@Override
			public void doing(int flag) {
				setChangeFragment(flag);
			}
		});
	}

	/**
	 * Handles only flags 2, 3 and 4. Unlike setChangeFragment, flag 3 here adds LoanFragment in
	 * place, and the bottom bar highlight is updated.
	 */
	public void setPage(int flag, boolean is_show) {
		FragmentTransaction transaction = fm.beginTransaction();
		// 隐藏所有fragment
		for (int i = 0; i < list.size(); i++) {
			transaction.hide(list.get(i));
		}
		switch (flag) {
		case 2:
			if (finaceFragment == null) {
				finaceFragment = new FinaceFragment();
				transaction.add(R.id.id_content, finaceFragment);
				list.add(finaceFragment);
			}
			transaction.show(finaceFragment);
			finaceFragment.setPage(is_show);
			break;
		case 3:
			if (loanFragment == null) {
				loanFragment = new LoanFragment();
				transaction.add(R.id.id_content, loanFragment);
				list.add(loanFragment);
			}
			transaction.show(loanFragment);
			break;
		case 4:
			if (mineFragment == null) {
				mineFragment = new MineFragment();
				transaction.add(R.id.id_content, mineFragment);
				list.add(mineFragment);
			}
			transaction.show(mineFragment);
			break;
		}
		transaction.commit();
		bottomView.setBkorColor(flag, null);

	}

	private void setDefalutFragment() {
		FragmentTransaction transaction = fm.beginTransaction();
		mainFragment = new MainFragment();
		transaction.add(R.id.id_content, mainFragment);

		list.add(mainFragment);
		transaction.show(mainFragment);
		transaction.commit();
	}

	/**
	 * Flag 3 never switches fragments here. It either shows the bind dialog or starts
	 * FLMainActivity. The caller must update the bottom bar highlight.
	 */
	public void setChangeFragment(int flag) {
		if (flag == 3) {
			if (needBindingPhone) {
				showBindingPhoneDialog();
			} else {
				Intent intent = new Intent(this, FLMainActivity.class);
				intent.putExtra("userType", 1);
				intent.putExtra("userName", HSSNApplication.getInstance(this).getUserBean().getLoginName());
				startActivity(intent);
			}
		} else {
			// Cleared so that onStart does not redirect to tab 2 again.
			G.MAIN_FLAG = 0;
			FragmentTransaction transaction = fm.beginTransaction();

			// 隐藏所有fragment
			for (int i = 0; i < list.size(); i++) {
				transaction.hide(list.get(i));
			}
			switch (flag) {
			case 1:
				if (mainFragment == null) {
					mainFragment = new MainFragment();
					transaction.add(R.id.id_content, mainFragment);
					list.add(mainFragment);
				}
				transaction.show(mainFragment);
				// 通过缓存设置头像
				if (!TextUtils.isEmpty(G.headUrl_str)) {
					mainFragment.setIcom(G.address_im + "/" + G.headUrl_str);
				}
				break;
			case 2:
				if (finaceFragment == null) {
					finaceFragment = new FinaceFragment();
					transaction.add(R.id.id_content, finaceFragment);
					list.add(finaceFragment);
				}
				transaction.show(finaceFragment);
				break;
			case 3:
				if (loanFragment == null) {
					loanFragment = new LoanFragment();
					transaction.add(R.id.id_content, loanFragment);
					list.add(loanFragment);
				}
				transaction.show(loanFragment);
				break;
			case 4:
				if (mineFragment == null) {
					mineFragment = new MineFragment();
					transaction.add(R.id.id_content, mineFragment);
					list.add(mineFragment);
				}
				transaction.show(mineFragment);
				break;
			}
			transaction.commit();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	private void exit() {
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			BaseTool.toMSG(this, "再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Refreshes the unread count and user info each time the activity becomes visible while
		// logged in.
		if (app.IS_LOGIN()) {
			sendHttp();
			if (mineFragment != null) {
				mineFragment.setUser();
			}
		}
		// MAIN_FLAG 1 and 2 both lead to tab 2, and setChangeFragment then resets the flag to 0.
		if (G.MAIN_FLAG == 1) {
			bottomView.setBkorColor(2, null);
			setChangeFragment(2);
		}
		if (G.MAIN_FLAG == 2) {
			bottomView.setBkorColor(2, null);
			setChangeFragment(2);
		}
	}

	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, G.address + G.message_count, fb, this);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String response) {
		// The count is kept in a field and the fragment is updated through handler message 1
		// rather than here.
		unread = GsonTool.getValue(response, "unread");
		handler.sendEmptyMessage(1);
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			// Skipped if the fragment does not exist, and the value stays in unread.
			if (mineFragment != null) {
				mineFragment.setMsgTxt(unread);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Any result with code 0 (RESULT_CANCELED), from any request, switches to tab 2 with
		// is_show true.
		if (resultCode == 0) {
			setPage(2, true);
		}
		if (resultCode == RESULT_OK) {
			// Picking or taking a photo leads to cropping, and the crop result updates the avatars
			// and uploads them.
			if (requestCode == G.LOCAL_PHONE) {
				// 本地选择图片
				ImageTools.startPhotoZoom(MainActivity.this, data.getData());
			}
			if (requestCode == G.TAKE_PHONE) {
				// 本地照相
				ImageTools.startPhotoZoom(MainActivity.this, ImageTools.tempUri);
			}
			if (requestCode == G.CRIP_PHONE) {
				// 裁剪图片完成
				if (data.getExtras() != null) {
					ImageTools.setImageToView(data, mineFragment.getIm_icon());
				}

				if (mainFragment != null) {
					ImageTools.setImageToView(data, mainFragment.getIm_icon());
				}

				// Runs on a separate thread because it writes the bitmap to a file and uploads it.
				new Thread(new Runnable() {

					@Override
					public void run() {
						sendImHttp();
					}
				}).start();

			}
		}
	}

	private void sendImHttp() {
		Map<String, String> params = new HashMap<String, String>();
		// Token and userId travel in the query string, not in the form body.
		HttpTool.uploadFile(
				0,
				ImageTools.saveBitmapFile(),
				G.address_up + G.headUrlUpload + "?" + "token=" + app.getToken() + "&userId=" +
						app.getUserBean().getId(), this);
	}
}
