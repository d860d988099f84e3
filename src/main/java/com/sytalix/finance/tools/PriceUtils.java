/*
 * Turns an EditText into an amount field. setPricePoint sets a decimal number keyboard and a
 * watcher that rewrites the text with fix whenever fix changes it. The formatting flag stops the
 * watcher from re-entering on its own rewrite.
 */
package com.sytalix.finance.tools;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入框：只能输入数字和一个小数点，小数点后最多两位，
 * 以小数点开头时补 0，整数部分不能以多个 0 开头。
 */
public class PriceUtils {

	public static void setPricePoint(final EditText editText) {
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		editText.addTextChangedListener(new TextWatcher() {
			boolean formatting;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (formatting) {
					return;
				}
				String fixed = fix(s.toString());
				if (!fixed.equals(s.toString())) {
					formatting = true;
					s.replace(0, s.length(), fixed);
					editText.setSelection(s.length());
					formatting = false;
				}
			}
		});
	}

	static String fix(String text) {
		String s = text;
		int point = s.indexOf('.');
		if (point >= 0) {
			// 多余的小数点去掉，小数保留两位
			String decimals = s.substring(point + 1).replace(".", "");
			if (decimals.length() > 2) {
				decimals = decimals.substring(0, 2);
			}
			s = s.substring(0, point + 1) + decimals;
			if (point == 0) {
				s = "0" + s;
			}
		}
		// "00" -> "0"，"05" -> "5"
		while (s.length() > 1 && s.charAt(0) == '0' && s.charAt(1) != '.') {
			s = s.substring(1);
		}
		return s;
	}
}
