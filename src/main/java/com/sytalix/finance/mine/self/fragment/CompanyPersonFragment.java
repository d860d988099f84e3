/*
 * Collects a name, region, street address, legal person name, ID card and phone, plus related core
 * companies with supplier or distributor roles, and posts them as a form. The region comes back
 * from SelectAreoClassActivity through onActivityResult with request 100. Core companies are
 * picked from data_hxqy on the host CompanyMoreActivity, and each picked company gets a row whose
 * boxes add or remove entries in gys_list. sendHttp checks the fields, joins gys_list into
 * relation and sends compType "2". onSuccess shows a toast and closes the host activity on the UI
 * thread, while onFailure does nothing.
 */
package com.sytalix.finance.mine.self.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.self.more.CompanyMoreActivity;
import com.sytalix.finance.mine.self.more.SelectAreoClassActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class CompanyPersonFragment extends Fragment implements View.OnClickListener , HttpTool.HttpResult {
	EditText ed_name , ed_detial
	, ed_use_name , ed_use_card , ed_use_phone;
	RelativeLayout ry_address , ry_glqy;
	TextView txt_glqy , txt_address;
	LinearLayout ly_add;
	Button bn;
	View view;
	/**
	 * Filled from the area picker's result. str_pro stays null until a pick is made, and sendHttp
	 * checks it as the region check.
	 */
	String str_pro , str_city , str_country;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_fragment_conmpany_person, null);
		findView(view);
		return view;
	}
	private void findView(View view) {
		ed_name =  (EditText) view.findViewById(R.id.ed_name);
		ed_detial =  (EditText) view.findViewById(R.id.ed_detial);
		ed_use_name =  (EditText) view.findViewById(R.id.ed_use_name);
		ed_use_card =  (EditText) view.findViewById(R.id.ed_use_card);
		ed_use_phone =  (EditText) view.findViewById(R.id.ed_use_phone);
		ry_address = (RelativeLayout) view.findViewById(R.id.ry_address);
		ry_glqy = (RelativeLayout) view.findViewById(R.id.ry_glqy);
		txt_address = (TextView) view.findViewById(R.id.txt_address);
		txt_glqy = (TextView) view.findViewById(R.id.txt_glqy);
		bn = (Button) view.findViewById(R.id.bn);
		ly_add = (LinearLayout) view.findViewById(R.id.ly_add);
		bn.setOnClickListener(this);
		ry_address.setOnClickListener(this);
		ry_glqy.setOnClickListener(this);
		
		// Fills the name field with the logged-in user's username, read through BaseActivity.
		ed_name.setText(((BaseActivity)getActivity()).app.getUserBean().getUsername());
	}
	/**
	 * One entry for each checked role box, in the order the boxes were checked; sendHttp joins
	 * them into the relation field.
	 */
	List<String> gys_list = new ArrayList<>();
	String hxqy_name = "";
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id ==  bn.getId()) {
			sendHttp();
		}
		if (id == ry_address.getId()) {
			// Started from the fragment, so the result comes back to this fragment's
			// onActivityResult; code 100 must match the check there.
			Intent self = new Intent(((CompanyMoreActivity)getActivity()), SelectAreoClassActivity.class);
			startActivityForResult(self, 100);
		}
		if (id == ry_glqy.getId()) {
			DialogTool.SelectManyDialog(getActivity(), "选择核心企业(多选)", ((CompanyMoreActivity)getActivity()).data_hxqy, new DialogTool.DComplete() {
				
				@Override
				public void sucess(int flag) {
					hxqy_name = "";
					// gys_list is emptied together with the rows, so relation only holds entries
					// from boxes checked after this selection.
					gys_list.clear();
					ly_add.removeAllViews();
					for(int i = 0 ; i < ((CompanyMoreActivity)getActivity()).data_hxqy.size() ; i++) {
						if(((CompanyMoreActivity)getActivity()).data_hxqy.get(i).isShow()){
							hxqy_name = hxqy_name + ((CompanyMoreActivity)getActivity()).data_hxqy.get(i).getName() + " ";
							View vi = LayoutInflater.from(getActivity()).inflate(R.layout.finance_tem_company_list, null);
							ly_add.addView(vi);
							TextView name = (TextView) vi.findViewById(R.id.name);
							CheckBox txt_gys = (CheckBox) vi.findViewById(R.id.txt_gys);
							CheckBox txt_jxs = (CheckBox) vi.findViewById(R.id.txt_jxs);
							String  id1 = ((CompanyMoreActivity)getActivity()).data_hxqy.get(i).getState();
							txt_gys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									if(isChecked){
										// The supplier entry is the company id + "_0", so id "5"
										// gives "5_0"; unchecking removes one equal entry.
										gys_list.add(id1+"_"+"0");
										txt_gys.setText("√ 供应商");
										txt_gys.setTextColor(Color.rgb(241, 78, 79));
									}else{
										gys_list.remove(id1+"_"+"0");
										txt_gys.setText("供应商");
										txt_gys.setTextColor(Color.rgb(149, 149, 149));
									}
								}
							});
							txt_jxs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									if(isChecked){
										// The distributor entry is the id + "1", so id "5" gives
										// "51".
										gys_list.add(id1+"1");
										txt_jxs.setText("√ 经销商");
										txt_jxs.setTextColor(Color.rgb(241, 78, 79));
									}else{
										gys_list.remove(id1+"1");
										txt_jxs.setText("经销商");
										txt_jxs.setTextColor(Color.rgb(149, 149, 149));
									}
								}
							});
							name.setText(((CompanyMoreActivity)getActivity()).data_hxqy.get(i).getName());
						}
					}
					txt_glqy.setText(hxqy_name);
				}
			});
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent, for example when the picker closes without a choice, keeps the region
		// chosen before. The county extra is stored in str_country.
		if(requestCode == 100 && data != null){
			str_pro = data.getStringExtra("pro");
			str_city = data.getStringExtra("city");
			str_country = data.getStringExtra("county");
			txt_address.setText(data.getStringExtra("name"));
		}
	}
	private void sendHttp() {
		// The checks run in field order, and the first empty one shows its message and stops the
		// send.
		if(TextUtils.isEmpty(ed_name.getText().toString().trim())){
			BaseTool.toMSG(getActivity(), "请输入姓名");
			return;
		}
		if(TextUtils.isEmpty(str_pro)){
			BaseTool.toMSG(getActivity(), "请选择省市区");
			return;
		}
		if(TextUtils.isEmpty(ed_detial.getText().toString().trim())){
			BaseTool.toMSG(getActivity(), "请输入详细地址");
			return;
		}
		
		if(TextUtils.isEmpty(ed_use_name.getText().toString().trim())){
			BaseTool.toMSG(getActivity(), "请输入姓名");
			return;
		}
		if(TextUtils.isEmpty(ed_use_card.getText().toString().trim())){
			BaseTool.toMSG(getActivity(), "请输入身份证号");
			return;
		}
		if(TextUtils.isEmpty(ed_use_phone.getText().toString().trim())){
			BaseTool.toMSG(getActivity(), "请输入手机号");
			return;
		}
		String relation = "";
		// Joins the list with commas and no trailing comma, so ["5_0","71"] gives "5_0,71".
		for(int i = 0 ; i < gys_list.size() ; i++) {
			if(i == 0){
				relation = gys_list.get(i);
			}else{
				relation = relation + "," + gys_list.get(i);
			}
		}
		// An empty list leaves relation empty, so at least one role box must be checked before anything
		// is sent.
		if(TextUtils.isEmpty(relation)){
			BaseTool.toMSG(getActivity(), "请选择关联核心企业");
			return;
		}
		FormEncodingBuilder fb = new FormEncodingBuilder();
		// The session token from the application object is sent together with the form fields.
		fb.add("token", ((BaseActivity) getActivity()).app.getToken());
		fb.add("compType", "2");
		fb.add("province", str_pro);
		fb.add("city", str_city);
		fb.add("district", str_country);
		fb.add("address", ed_detial.getText().toString().trim());
		fb.add("lealPerson", ed_use_name.getText().toString().trim());
		fb.add("lealIdCard", ed_use_card.getText().toString().trim());
		fb.add("lealPhone", ed_use_phone.getText().toString().trim());
		fb.add("relation", relation);
		// Flag 1 comes back in onSuccess, which does not read the result body.
		HttpTool.sendHttp((BaseActivity) getActivity(), 1, "登录中", G.address + G.company_save_add_gr, fb, this);
	}
	@Override
	public void onFailure() {
		
	}
	@Override
	public void onSuccess(int flag, String result) {
		final Activity activity = getActivity();
		// The response can arrive after the fragment has left its activity; with no activity there
		// is nothing to update, so it returns.
		if (activity == null) {
			return;
		}
		// The toast and finish are posted through runOnUiThread, so they run on the main thread
		// whichever thread calls back.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				BaseTool.toMSG(getActivity(), "提交成功");
				getActivity().finish();
			}
		});
	}

}
