/*
 * Shows a company profile form filled from a CompanyBean, and lets the user change its industries
 * and related core companies using lists held by the hosting CompanyMoreActivity. onCreateView
 * inflates the layout and wires the clicks, so setView can only run after it, because it writes
 * into the views found there. setView turns trade codes and core-company ids, stored as JSON
 * arrays, into names by matching them against the getState values in data_hy and data_hxqy. The
 * button passes the stored bean on to CompanyMoreNextActivity. The two rows open multi-select
 * dialogs, and their callbacks rebuild the summaries from each item's isShow flag.
 */
package com.sytalix.finance.mine.self.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.sytalix.finance.bean.CompanyBean;
import com.sytalix.finance.mine.self.more.CompanyMoreActivity;
import com.sytalix.finance.mine.self.more.CompanyMoreNextActivity;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CompanyOrPerFragment extends Fragment implements View.OnClickListener {
	EditText ed_name , ed_company , ed_code;
	TextView txt_glqy , txt_qy;
	RelativeLayout ry_hy , ry_glqy;
	LinearLayout ly_add;
	Button bn;
	View view;
	/**
	 * Space-separated names of the industries and core companies picked in the dialogs; each
	 * dialog callback empties its string before rebuilding it.
	 */
	String qy_name="" , hxqy_name="";
	CompanyBean companyBean;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the container's layout params are not applied to the
		// root of this layout.
		view = inflater.inflate(R.layout.finance_fragment_conmpany_or_person, null);
		findView(view);
		return view;
	}
	private void findView(View view) {
		bn = (Button) view.findViewById(R.id.bn);
		ed_name =  (EditText) view.findViewById(R.id.ed_name);
		ed_company =  (EditText) view.findViewById(R.id.ed_company);
		ed_code =  (EditText) view.findViewById(R.id.ed_code);
		ry_hy = (RelativeLayout) view.findViewById(R.id.ry_hy);
		ry_glqy = (RelativeLayout) view.findViewById(R.id.ry_glqy);
		ly_add = (LinearLayout) view.findViewById(R.id.ly_add);
		txt_qy = (TextView) view.findViewById(R.id.txt_qy);
		txt_glqy = (TextView) view.findViewById(R.id.txt_glqy);
		bn.setOnClickListener(this);
		ry_hy.setOnClickListener(this);
		ry_glqy.setOnClickListener(this);
		
		// Fills the name field with the logged-in user's username, read through BaseActivity, so
		// the host must be a BaseActivity.
		ed_name.setText(((BaseActivity)getActivity()).app.getUserBean().getUsername());
	}
	/**
	 * Each JSON parse has its own try block, so a bad trade list still lets the core-company part
	 * fill in. If parsing fails partway, the names found so far are kept. Example: compTrade
	 * ["3","7"], where data_hy states "3" and "7" carry names A and B, gives "A B ".
	 */
	public void setView(CompanyBean companyBean) {
		this.companyBean = companyBean;
		ed_company.setText(companyBean.getCompName());
		ed_code.setText(companyBean.getCreditCode());
		String tradeNames = "";
		try {
			JSONArray tradeCodes = new JSONArray(companyBean.getCompTrade());
			for(int i = 0 ; i < tradeCodes.length() ; i++) {
				for(int ii = 0 ; ii < ((CompanyMoreActivity)getActivity()).data_hy.size() ;ii++) {
					if(tradeCodes.getString(i).equals(((CompanyMoreActivity)getActivity()).data_hy.get(ii).getState())) {
						tradeNames = tradeNames +((CompanyMoreActivity)getActivity()).data_hy.get(ii).getName() + " ";
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		txt_qy.setText(tradeNames);
		String  coreCompanyNames = "";
		try {
			// userCompInfo is an array of objects. Each object's comp_core_id is matched against
			// the data_hxqy states, and each match adds one row under ly_add.
			JSONArray compInfoArray = new JSONArray(companyBean.getUserCompInfo());
			for(int i = 0 ; i < compInfoArray.length() ; i++) {
				for(int ii = 0 ; ii < ((CompanyMoreActivity)getActivity()).data_hxqy.size() ;ii++) {
					if(GsonTool.getValue(compInfoArray, i, "comp_core_id").equals(((CompanyMoreActivity)getActivity()).data_hxqy.get(ii).getState())) {
						coreCompanyNames = coreCompanyNames +((CompanyMoreActivity)getActivity()).data_hxqy.get(ii).getName() + " ";
						
						// Rows are appended without clearing ly_add first, so each call to setView
						// adds its rows after any rows already there.
						View vi = LayoutInflater.from(getActivity()).inflate(R.layout.finance_tem_company_list, null);
						ly_add.addView(vi);
						TextView name = (TextView) vi.findViewById(R.id.name);
						CheckBox txt_gys = (CheckBox) vi.findViewById(R.id.txt_gys);
						CheckBox txt_jxs = (CheckBox) vi.findViewById(R.id.txt_jxs);
						String  id1 = ((CompanyMoreActivity)getActivity()).data_hxqy.get(ii).getState();
						// A types value of "0" marks the supplier box with a tick and red text;
						// any other value marks the distributor box. Only the text and colour
						// change here, and these rows get no change listeners.
						if(GsonTool.getValue(compInfoArray, i, "types").equals("0")) {
							txt_gys.setText("√ 供应商");
							txt_gys.setTextColor(Color.rgb(241, 78, 79));
						}else {
							txt_jxs.setText("√ 经销商");
							txt_jxs.setTextColor(Color.rgb(241, 78, 79));
						}
						name.setText(((CompanyMoreActivity)getActivity()).data_hxqy.get(ii).getName());
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		txt_glqy.setText(coreCompanyNames);
	}
	List<String> gys_list = new ArrayList<>();
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id ==  bn.getId()) {
			// companyBean is the bean last given to setView, or null if setView has not been
			// called.
			Bundle bundle = new Bundle();
			bundle.putParcelable("bean", companyBean);
			((BaseActivity) getActivity()).setIntent(CompanyMoreNextActivity.class, bundle);
		}
		if (id == ry_hy.getId()) {
			// The dialog gets the shared data_hy list itself, and the callback builds the summary
			// from each item's isShow flag, so the selection lives on those list items.
			DialogTool.SelectManyDialog(getActivity(), "选择行业(多选)", ((CompanyMoreActivity)getActivity()).data_hy, new DialogTool.DComplete() {
				
				@Override
				public void sucess(int flag) {
					qy_name = "";
					for(int i = 0 ; i < ((CompanyMoreActivity)getActivity()).data_hy.size() ; i++) {
						if(((CompanyMoreActivity)getActivity()).data_hy.get(i).isShow()){
							qy_name = qy_name + ((CompanyMoreActivity)getActivity()).data_hy.get(i).getName() + " ";
						}
					}
					txt_qy.setText(qy_name);
				}
			});
		}
		if (id == ry_glqy.getId()) {
			DialogTool.SelectManyDialog(getActivity(), "选择核心企业(多选)", ((CompanyMoreActivity)getActivity()).data_hxqy, new DialogTool.DComplete() {
				
				@Override
				public void sucess(int flag) {
					hxqy_name = "";
					// Clearing first makes a new selection replace the rows rather than add to
					// them, and it also removes the rows setView built.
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
							// Each row's listeners capture that row's boxes and id1. Checking the
							// supplier box adds id1 + "_0" to gys_list and unchecking removes one
							// equal entry, so id "12" gives "12_0". Red (241,78,79) marks a
							// selected box and grey (149,149,149) an unselected one.
							txt_gys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									if(isChecked){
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
										// The distributor entry is id1 + "1", so id "12" gives
										// "121".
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

}
