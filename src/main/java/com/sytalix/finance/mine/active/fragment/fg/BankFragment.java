/*
 * A screen for moving money out of a holding to a bank card. Creating the view starts a chain of
 * two requests: the bank list (flag 11) fills produceBean with its first entry, and its callback
 * then requests the holdings list (flag 22), which fills selectBankStyleBean. Both are public
 * static, and onStart redraws from whatever they hold whenever the fragment becomes visible. The
 * submit button only works when the amount is non-empty and both beans are set. This check runs in
 * the text watcher, in onStart and after each response. A confirmed submit posts the withdrawal
 * (flag 1), and its response opens the success screen.
 */
package com.sytalix.finance.mine.active.fragment.fg;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectBankStyleBean;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ProduceBean;
import com.sytalix.finance.mine.active.ActiveFianceSelectActivity;
import com.sytalix.finance.mine.active.ActiveFianceSelectBankActivity;
import com.sytalix.finance.mine.active.ActiveFinaceOutSuccessActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.List;

public class BankFragment extends Fragment implements View.OnClickListener,
		HttpTool.HttpResult {
	View view;
	RelativeLayout ry_produce;
	RelativeLayout ry_bank;
	RelativeLayout ye_ry;
	TextView p_name;
	TextView p_content;
	TextView ye_money;
	TextView b_name;
	TextView tv_ts;
	TextView b_content;
	EditText ed_money;
	Button submitButton;
	ImageView im_delete;
	ImageView icon;
	ImageView b_icon;
	/**
	 * Holding chosen as the source of the transfer. It is filled from the first item of the
	 * flag-22 response and cleared in onDestroy.
	 */
	public static SelectBankStyleBean selectBankStyleBean;
	/**
	 * Bank card chosen as the destination. It is filled from the first item of the flag-11
	 * response and cleared in onDestroy.
	 */
	public static ProduceBean produceBean;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_item_viewpager_fiance_out,
				null);
		findView(view);
		// Runs before the view is returned. Results arrive through onSuccess, which checks for a
		// detached activity and posts its UI work with runOnUiThread.
		sendBankHttp();
		return view;
	}

	private void findView(View view) {
		ry_produce = (RelativeLayout) view.findViewById(R.id.ry_produce);
		ry_bank = (RelativeLayout) view.findViewById(R.id.ry_bank);
		ye_ry = (RelativeLayout) view.findViewById(R.id.ye_ry);
		p_name = (TextView) view.findViewById(R.id.p_name);
		p_content = (TextView) view.findViewById(R.id.p_content);
		ye_money = (TextView) view.findViewById(R.id.ye_money);
		b_name = (TextView) view.findViewById(R.id.b_name);
		tv_ts = (TextView) view.findViewById(R.id.tv_ts);
		tv_ts.setVisibility(View.VISIBLE);
		b_content = (TextView) view.findViewById(R.id.b_content);
		ed_money = (EditText) view.findViewById(R.id.ed_money);
		submitButton = (Button) view.findViewById(R.id.bn);
		im_delete = (ImageView) view.findViewById(R.id.im_delete);
		icon = (ImageView) view.findViewById(R.id.icon);
		b_icon = (ImageView) view.findViewById(R.id.b_icon);
		ry_produce.setOnClickListener(this);
		ry_bank.setOnClickListener(this);
		im_delete.setOnClickListener(this);
		ye_ry.setOnClickListener(this);
		// Attaches the watcher that toggles submit whenever the amount changes.
		isValidate(ed_money);
	}

	private void isValidate(EditText ed) {
		ed.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			// 当文本框没有数据时，按钮绕过点击，变灰色

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// The button is enabled by attaching this fragment as its click listener and disabled
			// by detaching it, so a grey button ignores taps. For example, clearing the text to ""
			// detaches the listener and sets un_button_bk.
			public void afterTextChanged(Editable s) {
				// 绑定的事件有多个的时候，只需把这个空判断都加上
				if (!TextUtils.isEmpty(ed_money.getText().toString()
						.toString())
						&& selectBankStyleBean != null && produceBean != null) {
					submitButton.setOnClickListener(BankFragment.this);
					submitButton.setBackgroundResource(R.drawable.button_bk);
				} else {
					submitButton.setOnClickListener(null);
					submitButton.setBackgroundResource(R.drawable.un_button_bk);
				}
			}
		});
	}

	/**
	 * The watcher only fires on text edits, so onStart repeats the enable check and redraws both
	 * selections.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// 绑定的事件有多个的时候，只需把这个空判断都加上
		if (!TextUtils.isEmpty(ed_money.getText().toString().toString())
				&& selectBankStyleBean != null && produceBean != null) {
			submitButton.setOnClickListener(BankFragment.this);
			submitButton.setBackgroundResource(R.drawable.button_bk);
		} else {
			submitButton.setOnClickListener(null);
			submitButton.setBackgroundResource(R.drawable.un_button_bk);
		}
		if (selectBankStyleBean != null) {
			icon.setImageResource(R.mipmap.product_icon);
			p_name.setText(selectBankStyleBean.getShowName());
			// ye_money doubles as the available balance: submit compares the amount against it,
			// and tapping ye_ry copies it into the amount field.
			p_content.setText("持有额度：" + selectBankStyleBean.getMoney());
			ye_money.setText("" + selectBankStyleBean.getMoney());
			p_content.setVisibility(View.VISIBLE);
		}
		if (produceBean != null) {
			ImageLoader.getInstance().displayImage(produceBean.getImgUrl(),
					b_icon,
					ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
			b_icon.setVisibility(View.VISIBLE);
			b_name.setText(produceBean.getBankName());
			b_content.setText(produceBean.getBankContent());
			b_content.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the statics so that a later instance does not show the previous selections.
		selectBankStyleBean = null;
		produceBean = null;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Separate ifs rather than else-if; at most one id matches a given view.
		if (id == ry_produce.getId()) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("type", false);
			((BaseActivity) getActivity()).setIntent(
					ActiveFianceSelectActivity.class, bundle);
		}
		if (id == ry_bank.getId()) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("type", false);
			((BaseActivity) getActivity()).setIntent(
					ActiveFianceSelectBankActivity.class, bundle);
		}
		if (id == submitButton.getId()) {
			// The amount must not exceed the balance. For example, 150 against 100 shows a toast
			// and returns before the password dialog.
			if (BaseTool.isNumtoFloat(ed_money.getText().toString().trim()) > BaseTool
					.isNumtoFloat(ye_money.getText().toString().trim())) {
				BaseTool.toMSG(getActivity(), "转出金额不能大于可用余额");
				return;
			} else if (ed_money.getText().toString().trim().matches("0+\\.?0*|\\.0+")) {
				BaseTool.toMSG(getActivity(), "提现金额不能为0");
				return;
			}
			// The withdrawal request is sent only after the dialog reports success with the
			// entered password.
			DialogTool.PasswordDialog(
					(BaseActivity) getActivity(),
					true,
					"转出金额" + ed_money.getText().toString().trim() + "元",
					new DialogTool.DPComplete() {
						@Override
						public void sucess(String password) {
							sendHttp(password);
						}
					});
		}
		if (id == im_delete.getId()) {
			ed_money.setText("");
		}
		if (id == ye_ry.getId()) {
			// Copies the full available balance into the amount field, which fires the watcher and
			// re-runs the enable check.
			ed_money.setText(ye_money.getText().toString().trim());
		}
	}

	/**
	 * Only reached from the submit button, which is enabled only while selectBankStyleBean is
	 * non-null. The response comes back with flag 1.
	 */
	private void sendHttp(String password) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", ((BaseActivity) getActivity()).app.getToken());
		fb.add("payPwd", password);
		fb.add("liveInvestTotal", "" + selectBankStyleBean.getLiveInvestTotalId());
		fb.add("withdrawMoney", ed_money.getText().toString().trim());
		fb.add("account", "1");
		fb.add("fee", "0");
		HttpTool.sendHttp((BaseActivity) getActivity(), 1, "加载中",
				G.address + G.live, fb, this);
	}

	/**
	 * Flag 11. Its response also triggers sendListHttp.
	 */
	private void sendBankHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", ((BaseActivity) getActivity()).app.getToken());
		fb.add("type", "0");
		HttpTool.sendHttp((BaseActivity) getActivity(), 11, "加载中",
				G.address + G.getBankToWithdraw, fb, this);
	}

	/**
	 * Flag 22. It is called with begin 0 and rows 10, so it asks for the first ten entries.
	 */
	private void sendListHttp(int begin, int rows) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", ((BaseActivity) getActivity()).app.getToken());
		fb.add("begin", "" + begin);
		fb.add("rows", "" + rows);
		HttpTool.sendHttp((BaseActivity) getActivity(), 22, "加载中",
				G.address + G.getLiveLoans, fb, this);
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void onSuccess(int flag, String response) {
		final Activity activity = getActivity();
		// If the fragment is no longer attached, the response is dropped without touching views or
		// statics.
		if (activity == null) {
			return;
		}
		if (flag == 11) {
			Gson gson = new Gson();
			List<ProduceBean> ll = gson.fromJson(response,
					new TypeToken<List<ProduceBean>>() {
					}.getType());
			// Only the first bank is used. An empty or null list leaves the previous produceBean
			// in place, but the UI is still refreshed.
			if (ll != null && ll.size() > 0) {
				produceBean = ll.get(0);
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// 绑定的事件有多个的时候，只需把这个空判断都加上
					if (!TextUtils.isEmpty(ed_money.getText().toString()
							.toString())
							&& selectBankStyleBean != null
							&& produceBean != null) {
						submitButton.setOnClickListener(BankFragment.this);
						submitButton.setBackgroundResource(R.drawable.button_bk);
					} else {
						submitButton.setOnClickListener(null);
						submitButton
								.setBackgroundResource(R.drawable.un_button_bk);
					}
					if (selectBankStyleBean != null) {
						icon.setImageResource(R.mipmap.product_icon);
						p_name.setText(selectBankStyleBean.getShowName());
						p_content.setText("持有额度："
								+ selectBankStyleBean.getMoney());
						ye_money.setText("" + selectBankStyleBean.getMoney());
						p_content.setVisibility(View.VISIBLE);
					}
					if (produceBean != null) {
						ImageLoader.getInstance().displayImage(
								produceBean.getImgUrl(),
								b_icon,
								ImageLoaderTool
										.setImageOptions(R.mipmap.bank_china));
						b_icon.setVisibility(View.VISIBLE);
						b_name.setText(produceBean.getBankName());
						b_content.setText(produceBean.getBankContent());
						b_content.setVisibility(View.VISIBLE);
					}
				}
			});
			// The holdings request is started only after the bank response arrives, so the two
			// requests run in sequence.
			sendListHttp(0, 10);
		} else if (flag == 22) {
			Gson gson = new Gson();
			List<SelectBankStyleBean> ll = gson.fromJson(response,
					new TypeToken<List<SelectBankStyleBean>>() {
					}.getType());
			// Unlike flag 11, an empty holdings list skips the UI refresh entirely, so the button
			// keeps its previous state.
			if (ll != null && ll.size() > 0) {
				selectBankStyleBean = ll.get(0);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 绑定的事件有多个的时候，只需把这个空判断都加上
						if (!TextUtils.isEmpty(ed_money.getText().toString()
								.toString())
								&& selectBankStyleBean != null
								&& produceBean != null) {
							submitButton.setOnClickListener(BankFragment.this);
							submitButton
									.setBackgroundResource(R.drawable.button_bk);
						} else {
							submitButton.setOnClickListener(null);
							submitButton
									.setBackgroundResource(R.drawable.un_button_bk);
						}
						if (selectBankStyleBean != null) {
							icon.setImageResource(R.mipmap.product_icon);
							p_name.setText(selectBankStyleBean.getShowName());
							p_content.setText("持有额度："
									+ selectBankStyleBean.getMoney());
							ye_money.setText("" + selectBankStyleBean.getMoney());
							p_content.setVisibility(View.VISIBLE);
						}
					}
				});

			}
		} else {
			((BaseActivity) getActivity()).app.getBa().finish();
			getActivity().finish();
			Bundle bundle = new Bundle();
			bundle.putString("money", ed_money.getText().toString().trim());
			// The success screen receives the amount from the field and the "day" value read from
			// the response.
			bundle.putString("time", GsonTool.getValue(response, "day"));
			((BaseActivity) getActivity()).setIntent(
					ActiveFinaceOutSuccessActivity.class, bundle);
		}

	}

}
