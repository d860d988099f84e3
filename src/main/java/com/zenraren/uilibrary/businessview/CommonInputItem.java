/*
 * Composite labelled text field: it inflates a title, an input box, a delete icon and a left
 * divider, and fills them from XML attributes. The delete icon shows only while the box has focus
 * and holds text. The focus listener stores focus in a shared flag that the text watcher reads, so
 * both paths apply the same rule. Callers read the entry through getInputText or reach the
 * EditText directly.
 */
package com.zenraren.uilibrary.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.uilibrary.R;

/**
 * @annotation 输入栏 ：CommonInputItem
 * 使用说明：1、支持获取输入结果；2、支持删除；3、支持隐藏文本内容框左侧竖线
 */
public class CommonInputItem extends RelativeLayout {

    private Context context;
    private AttributeSet attrs;
    private View view;
    private TextView tv_title;//标题
    private EditText et_content;//输入框输入内容
    private ImageView iv_delete_input;//删除按钮
    private LinearLayout lay_line;//左边的灰色竖线

    /**
     * Copy of the box's focus state, written by the focus listener and read by the text watcher,
     * which gets no focus argument of its own.
     */
    private boolean focus = false;//聚焦

    public CommonInputItem(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        this.context = context;
        this.attrs = attributeSet;
        // init must run first, because initEvent attaches listeners to the views that init looks
        // up.
        init();
        initEvent();
    }

    private void initEvent(){
        et_content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focus = hasFocus;
                //聚焦且有内容时显示删除
                iv_delete_input.setVisibility(hasFocus && StringUtils.isNotEmptyString(et_content.getText().toString())?View.VISIBLE:View.GONE);
            }
        });
        et_content.addTextChangedListener(new MyTextChangeListener(){
            @Override
            public void afterTextChanged(Editable s) {
                //动态显示删除
                iv_delete_input.setVisibility(focus && StringUtils.isNotEmptyString(et_content.getText().toString())?View.VISIBLE:View.GONE);
            }
        });

        iv_delete_input.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires the watcher, which then hides this icon because the
                // content is now empty.
                et_content.setText("");
            }
        });
    }

    private void init(){
        view = View.inflate(context, R.layout.ui_common_input_item,null);
        addView(view);
        tv_title = (TextView)view.findViewById(R.id.tv_title);
        et_content =(EditText)view.findViewById(R.id.et_content);
        iv_delete_input =(ImageView)view.findViewById(R.id.iv_delete_input);
        lay_line = (LinearLayout)view.findViewById(R.id.lay_line);

        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.CommonInputItem);
        tv_title.setText(ta.getString(R.styleable.CommonInputItem_title));
        et_content.setHint(ta.getString(R.styleable.CommonInputItem_contentHint));
        // The divider shows unless needLine is set to false in XML.
        lay_line.setVisibility(ta.getBoolean(R.styleable.CommonInputItem_needLine,true)?View.VISIBLE:View.GONE);
        ta.recycle();
    }

    public String getInputText(){
        return et_content.getText().toString();
    }

    public EditText getEt_content() {
        return et_content;
    }
}
