/*
 * Password box in which one EditText takes the input while six TextViews show one dot per
 * character entered. When exactly six characters are present, the CallBack set through setDoing
 * receives the password. If setListener supplied a button, it is enabled only while the field has
 * text.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;

import java.util.ArrayList;

/**
 *密码输入框
 */
public class PasswordView extends LinearLayout {
	
	View view;
	Button bn;
	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		view = LayoutInflater.from(context).inflate(R.layout.finance_view_password, this);
		findView(view);
	}
	
	/**
	 * These are the dot cells in display order; txt_l in findView holds them in the same order, so
	 * index i marks the i-th character.
	 */
	TextView txt_one,txt_two,txt_three,txt_four,txt_five,txt_six;
	EditText ed_pw;
	private void findView(View view){
		txt_one = (TextView)view.findViewById(R.id.txt_one);
		txt_two = (TextView)view.findViewById(R.id.txt_two);
		txt_three = (TextView)view.findViewById(R.id.txt_three);
		txt_four = (TextView)view.findViewById(R.id.txt_four);
		txt_five = (TextView)view.findViewById(R.id.txt_five);
		txt_six = (TextView)view.findViewById(R.id.txt_six);
		ed_pw = (EditText)view.findViewById(R.id.ed_pw);
		final ArrayList<TextView> txt_l = new ArrayList<>();
		txt_l.add(txt_one);
		txt_l.add(txt_two);
		txt_l.add(txt_three);
		txt_l.add(txt_four);
		txt_l.add(txt_five);
		txt_l.add(txt_six);
		ed_pw.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change first blanks all six cells and then fills the first n, where n is
				// the trimmed length. For example, typing a third character shows three dots, and
				// deleting one then shows two.
				if(!TextUtils.isEmpty(ed_pw.getText().toString().trim())){
					for(TextView item:txt_l){
						item.setText("");
					}
				// The trimmed text must not exceed six characters, because txt_l has only six
				// entries and a seventh index would throw.
				for(int i=0;i<ed_pw.getText().toString().trim().length();i++){
					txt_l.get(i).setText("●");
				}
				// Reaching exactly six characters calls cb, so setDoing must be called before a
				// sixth character can be typed; a null cb throws here.
				if(ed_pw.getText().toString().trim().length() == 6){
					cb.doing(ed_pw.getText().toString().trim());
					
				}
				}else{
					for(TextView item:txt_l){
						item.setText("");
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Button styling runs only after setListener. While text is present the button
				// gets l and the active background, and when the field is empty its listener is
				// removed and the inactive background shown.
				if(l!=null){
					//样式处理
					if(!TextUtils.isEmpty(ed_pw.getText().toString().trim())){
						bn.setOnClickListener(l);
						bn.setBackgroundResource(R.drawable.button_bk);
					
					}else{
						bn.setOnClickListener(null);
						bn.setBackgroundResource(R.drawable.un_button_bk);
					}
				
				}
				
			}
			
		});
	}
	
	OnClickListener l;
	/**
	 * The button and listener are stored together and read only in afterTextChanged, which checks
	 * l before touching bn.
	 */
	public void setListener(Button bn,OnClickListener l){
		this.bn = bn;
		this.l =l;
	}
	
	public void cleanData(){
		txt_one.setText("");
		txt_two.setText("");
		txt_three.setText("");
		txt_four.setText("");
		txt_five.setText("");
		txt_six.setText("");
		// Clearing the EditText fires the watcher, which blanks the cells again and, if a button
		// was registered, disables it.
		ed_pw.setText("");
	}

	CallBack cb;
	public void setDoing(CallBack cb){
		this.cb =cb;
	}

	public interface CallBack{
		public void doing(String password);
	}
	
}
