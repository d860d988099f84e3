/*
 * Composite password field: it inflates a title, an input box, a visibility toggle icon and a
 * divider, fills them from XML attributes, and starts with the entry masked. Each tap on the icon
 * flips passwordCanSee and reruns initUI. initUI then swaps between masked and plain display,
 * moves the cursor to the end and sets the matching icon.
 */
package com.zenraren.uilibrary.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.uilibrary.R;

public class CommonPasswordInputItemView extends RelativeLayout {

    private Context context;
    private AttributeSet attrs;
    private View view;
    private TextView tv_title;//标题
    private EditText et_password;//输入框输入内容
    private ImageView iv_password_see;//密码是否可见的按钮
    private View view_line;

    private boolean passwordCanSee = false;//密码是否可见，false不可见

    public CommonPasswordInputItemView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        this.context = context;
        this.attrs = attributeSet;
        init();
        initEvent();
        // initUI runs after init because it reads the views that init looks up; it also applies
        // the starting masked state.
        initUI();
    }

    private void initUI(){
        // This runs again on every toggle and restricts the box to numeric input, replacing any
        // input type the layout set.
        et_password.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 切换明文/密文
        et_password.setTransformationMethod(passwordCanSee ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // 切换后将EditText光标置于末尾
        CharSequence charSequence = et_password.getText();
        // Places the cursor after the last character, e.g. at index 6 for six digits; an empty box
        // gives index 0.
        et_password.setSelection(charSequence.toString().length());
        iv_password_see.setBackgroundResource(passwordCanSee?R.drawable.password_on : R.drawable.password_off);
    }

    private void initEvent(){
        iv_password_see.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordCanSee = !passwordCanSee;
                initUI();
            }
        });
    }

    private void init(){
        view = View.inflate(context, R.layout.passwordinput_common_item_view,null);
        addView(view);
        tv_title = (TextView)view.findViewById(R.id.tv_title);
        et_password =(EditText)view.findViewById(R.id.et_password);
        iv_password_see =(ImageView)view.findViewById(R.id.iv_password_see);
        view_line = view.findViewById(R.id.view_line);

        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.CommonPasswordInputItemView);
        tv_title.setText(ta.getString(R.styleable.CommonPasswordInputItemView_titlePassword));
        et_password.setHint(ta.getString(R.styleable.CommonPasswordInputItemView_contentHintPassword));
        // The divider shows unless needLinePassword is set to false.
        view_line.setVisibility(ta.getBoolean(R.styleable.CommonPasswordInputItemView_needLinePassword,true)?View.VISIBLE:View.GONE);
        ta.recycle();
    }

    public EditText getEt_password(){
        return et_password;
    }

    public String getInputText(){
        return et_password.getText().toString();
    }
}
