/*
 * Row view that pairs a title TextView with an EditText inflated from finance_activity_item.
 * Callers set the title, hint and text and read back the trimmed content.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;

/**
 * 侧边栏自定义item
 */
public class ItemView extends LinearLayout {
	private TextView txtTitle;
	private EditText edContent;
	private RelativeLayout rlItem;
	/**
	 * Kept so that setTitle(int) can resolve a string resource id.
	 */
	private Context mContext;

	public ItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView(context);
	}

	/**
	 * This constructor builds the child views and sets mContext, like the attrs constructor.
	 */
	public ItemView(Context context) {
		super(context);
		mContext = context;
		initView(context);
	}

	/**
	 * 初始化布局
	 */
	private void initView(Context mContext) {
		// The layout is inflated without a parent and then added as this LinearLayout's only
		// child, so the root's layout_ attributes from the XML are not applied.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.finance_activity_item, null);
		txtTitle = (TextView) view.findViewById(R.id.txt_title);
		edContent = (EditText) view.findViewById(R.id.txt_content);
		rlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
		addView(view);
		contentLimit();
	}

	private void contentLimit(){
	}
	
	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		txtTitle.setText(title);
	}
	
	public void setTitle(int title) {
		// Here title is a string resource id, not text; a number that is not a resource id makes
		// getString throw.
		txtTitle.setText(mContext.getString(title));
	}

	/**
	 * 设置内容
	 */
	public void setContent(String content) {
		edContent.setText(content);
	}
	
	/**
	 * 获取内容
	 */
	public EditText getContentObj() {
		// Returns the live EditText, so callers can attach listeners or change input settings
		// directly on it.
		return edContent;
	}
	
	public void setHint(String str){
		edContent.setHint(str);
	}

	/**
	 * 获取内容
	 */
	public String getContent() {
		// Leading and trailing whitespace is removed, so an entry made only of spaces reads as an
		// empty string.
		return edContent.getText().toString().trim();
	}

}
