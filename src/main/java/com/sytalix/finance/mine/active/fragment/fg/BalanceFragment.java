/*
 * Lets the user move money out of a held product balance. On view creation it loads the user's
 * products from G.getLiveLoans with request code 33, keeps the first as the static
 * selectBankStyleBean and shows its name and amount; onStart redraws from that field whenever the
 * fragment starts again. The submit button only gets a click listener while an amount is typed and
 * a product is selected. On submit the amount is checked against the shown balance and against
 * zero, the pay password is asked for, the transfer is posted to G.live, and on success a dialog
 * finishes this activity and app.getBa().
 */
package com.sytalix.finance.mine.active.fragment.fg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.sytalix.finance.mine.active.ActiveFianceSelectActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.List;

/**
 * 余额
 */
public class BalanceFragment extends Fragment implements View.OnClickListener, HttpTool.HttpResult {
	RelativeLayout ry_produce, ry_bank, ye_ry;
	TextView ye_money;
	EditText ed_money;
	Button bn;
	ImageView im_delete, icon, b_icon;
	View view;
	/**
	 * Public and static, so it lives beyond this fragment's views and is reachable from other
	 * classes; onDestroy resets it to null.
	 */
	public static SelectBankStyleBean selectBankStyleBean;
	TextView p_name, p_content, b_name, b_content;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_item_viewpager_fiance_out, null);
		findView(view);
		// Asks for the first 10 products, though only the first item of the response is used.
		sendListHttp(0, 10);
		return view;
	}

	private void findView(View view) {
		ry_produce = (RelativeLayout) view.findViewById(R.id.ry_produce);
		ry_bank = (RelativeLayout) view.findViewById(R.id.ry_bank);
		ye_ry = (RelativeLayout) view.findViewById(R.id.ye_ry);

		p_name = (TextView) view.findViewById(R.id.p_name);
		p_content = (TextView) view.findViewById(R.id.p_content);
		b_name = (TextView) view.findViewById(R.id.b_name);
		b_content = (TextView) view.findViewById(R.id.b_content);
		ye_money = (TextView) view.findViewById(R.id.ye_money);

		ed_money = (EditText) view.findViewById(R.id.ed_money);
		bn = (Button) view.findViewById(R.id.bn);
		im_delete = (ImageView) view.findViewById(R.id.im_delete);
		icon = (ImageView) view.findViewById(R.id.icon);
		b_icon = (ImageView) view.findViewById(R.id.b_icon);

		ry_produce.setOnClickListener(this);
		// The bank-card row is hidden on this page; only the product and balance rows take clicks.
		ry_bank.setVisibility(View.GONE);
		ye_ry.setOnClickListener(this);
		im_delete.setOnClickListener(this);
		isValidate(ed_money);
	}

	//輸入是否有效
	private void isValidate(EditText ed) {
		ed.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The button is turned on or off by attaching or removing this fragment as its
				// click listener and swapping its background; both a non-empty amount and a
				// selected product are needed. The same check runs in onStart and after the list
				// loads, because the selection can change without any text change.
				if (!TextUtils.isEmpty(ed_money.getText().toString().toString())
						&& selectBankStyleBean != null) {
					bn.setOnClickListener(BalanceFragment.this);
					bn.setBackgroundResource(R.drawable.button_bk);
				} else {
					bn.setOnClickListener(null);
					bn.setBackgroundResource(R.drawable.un_button_bk);
				}
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Repeated here because selectBankStyleBean may have changed while another screen was in
		// front, which the text watcher cannot notice.
		if (!TextUtils.isEmpty(ed_money.getText().toString().toString())
				&& selectBankStyleBean != null) {
			bn.setOnClickListener(BalanceFragment.this);
			bn.setBackgroundResource(R.drawable.button_bk);
		} else {
			bn.setOnClickListener(null);
			bn.setBackgroundResource(R.drawable.un_button_bk);
		}
		if (selectBankStyleBean != null) {
			icon.setImageResource(R.mipmap.product_icon);
			p_name.setText(selectBankStyleBean.getShowName());
			p_content.setText("持有额度：" + selectBankStyleBean.getMoney());
			ye_money.setText("" + selectBankStyleBean.getMoney());
			p_content.setVisibility(View.VISIBLE);
		}

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static field means a new instance of this fragment starts with no product
		// until the list loads again.
		selectBankStyleBean = null;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ry_produce.getId()) {
			Bundle bundle = new Bundle();
			// The selection screen is opened with the boolean extra type set to true.
			bundle.putBoolean("type", true);
			((BaseActivity) getActivity()).setIntent(ActiveFianceSelectActivity.class, bundle);
		}

		if (v.getId() == bn.getId()) {
			// The typed amount is compared as a float with the balance text shown in ye_money:
			// typing "150" while "100.00" is shown is refused with a message.
			if (BaseTool.isNumtoFloat(ed_money.getText().toString().trim()) > BaseTool.isNumtoFloat(ye_money.getText().toString().trim())) {
				BaseTool.toMSG(getActivity(), "转出金额不能大于可用余额");
				return;
			}
			// Any amount whose value is zero, such as "0" or "0.00", is rejected here.
			if (BaseTool.isNumtoFloat(ed_money.getText().toString().trim()) == 0) {
				BaseTool.toMSG(getActivity(), "提现金额不能为0");
				return;
			}
			// The transfer request is only sent from the password dialog's callback, using the
			// password the user entered.
			DialogTool.PasswordDialog((BaseActivity) getActivity(), true, "转出金额" + ed_money.getText().toString().trim() + "元", new DialogTool.DPComplete() {
				@Override
				public void sucess(String password) {
					sendHttp(password);
				}
			});
		}
		if (v.getId() == im_delete.getId())
			ed_money.setText("");
		if (v.getId() == ye_ry.getId()) {
			// Tapping the balance row copies the whole shown balance into the amount, which
			// through the text watcher also enables the button when a product is selected.
			ed_money.setText(ye_money.getText().toString().trim());
		}
	}

	private void sendHttp(String pw) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", ((BaseActivity) getActivity()).app.getToken());
		fb.add("payPwd", pw);
		// Sends the selected product's id; account and fee are always sent as 0. Request code 1
		// lands in the else branch of onSuccess.
		fb.add("liveInvestTotal", selectBankStyleBean.getLiveInvestTotalId() + "");
		fb.add("withdrawMoney", ed_money.getText().toString().trim());
		fb.add("account", 0 + "");
		fb.add("fee", 0 + "");
		HttpTool.sendHttp((BaseActivity) getActivity(), 1, "加载中", G.address + G.live, fb, this);
	}

	private void sendListHttp(int begin, int rows) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", ((BaseActivity) getActivity()).app.getToken());
		fb.add("begin", begin + "");
		fb.add("rows", rows + "");
		// Request code 33 is how onSuccess tells the product list response apart from the transfer
		// response.
		HttpTool.sendHttp((BaseActivity) getActivity(), 33, G.address + G.getLiveLoans, fb, this);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String response) {
		if (flag == 33) {
			Gson gson = new Gson();
			// The whole response body is parsed as a JSON array of SelectBankStyleBean.
			List<SelectBankStyleBean> ll = gson.fromJson(response, new TypeToken<List<SelectBankStyleBean>>() {
			}.getType());
			final FragmentActivity activity = getActivity();
			// An empty or null list, or a fragment no longer attached to an activity, leaves the
			// previous selection and views unchanged.
			if (ll != null && ll.size() > 0 && activity != null) {
				selectBankStyleBean = ll.get(0);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!TextUtils.isEmpty(ed_money.getText().toString().toString())
								&& selectBankStyleBean != null) {
							bn.setOnClickListener(BalanceFragment.this);
							bn.setBackgroundResource(R.drawable.button_bk);
						} else {
							bn.setOnClickListener(null);
							bn.setBackgroundResource(R.drawable.un_button_bk);
						}
						if (selectBankStyleBean != null) {
							icon.setImageResource(R.mipmap.product_icon);
							p_name.setText(selectBankStyleBean.getShowName());
							p_content.setText("持有额度：" + selectBankStyleBean.getMoney());
							ye_money.setText("" + selectBankStyleBean.getMoney());
							p_content.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		} else {
			// Every flag other than 33 is treated as a completed transfer.
			final FragmentActivity activity = getActivity();
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Confirming the success dialog finishes the activity held by app.getBa() and
					// then this fragment's own activity.
					DialogTool.OutSuccessDialog(getActivity(), new DialogTool.DPComplete() {
						@Override
						public void sucess(String password) {
							((BaseActivity) getActivity()).app.getBa().finish();
							getActivity().finish();
						}
					});
				}
			});
		}
	}
}
