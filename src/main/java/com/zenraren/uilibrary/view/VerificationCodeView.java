/*
 * Builds a row of six one-digit boxes and moves focus between them as digits are typed or deleted.
 * Each box's text watcher jumps to the next box and calls checkComplete. checkComplete joins the
 * boxes through getContent and calls the listener once all six hold a digit. Each key listener
 * handles delete on an empty box by clearing and focusing the previous one.
 */
package com.zenraren.uilibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 验证码输入框：一排单个数字的格子，输入一位后跳到下一格，删除时回到上一格；
 * 全部填满时回调OnCodeFinishListener.onComplete(验证码)。
 */
public class VerificationCodeView extends LinearLayout {
    private static final int CODE_LENGTH = 6;

    private final EditText[] boxes = new EditText[CODE_LENGTH];
    private OnCodeFinishListener onCodeFinishListener;

    public interface OnCodeFinishListener {
        void onComplete(String content);
    }

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 42dp square boxes with 5dp on each side take 52dp apiece, 312dp for the row.
        int size = (int) (42 * density);
        int margin = (int) (5 * density);
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Copied into a final local so the listeners below know their own box.
            final int index = i;
            EditText box = new EditText(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            box.setLayoutParams(params);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // One character per box, so getContent's length equals the number of filled boxes.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(20);
            box.setPadding(0, 0, 0, 0);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setStroke((int) density, Color.parseColor("#cccccc"));
            background.setCornerRadius(4 * density);
            box.setBackground(background);
            box.addTextChangedListener(new MyTextChangeListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        if (index < CODE_LENGTH - 1) {
                            // boxes[index + 1] exists by now, because the listeners only run after
                            // init has filled the array; focus stays on the last box.
                            boxes[index + 1].requestFocus();
                        }
                        // Runs on every non-empty change, so editing a box while all six are
                        // filled calls the listener again.
                        checkComplete();
                    }
                }
            });
            box.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only when the current box is already empty and not the first: with "1", "2"
                    // and focus on the empty third box, delete clears "2" and focuses that box;
                    // returning true consumes the key.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && boxes[index].getText().length() == 0 && index > 0) {
                        boxes[index - 1].setText("");
                        boxes[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            boxes[i] = box;
            addView(box);
        }
    }

    private void checkComplete() {
        String content = getContent();
        // Empty boxes add nothing, so boxes "1", "", "3" give "13" and no callback.
        if (content.length() == CODE_LENGTH && onCodeFinishListener != null) {
            onCodeFinishListener.onComplete(content);
        }
    }

    /**
     * 已输入的内容（按格子顺序）
     */
    public String getContent() {
        StringBuilder sb = new StringBuilder();
        for (EditText box : boxes) {
            sb.append(box.getText().toString());
        }
        return sb.toString();
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }
}
