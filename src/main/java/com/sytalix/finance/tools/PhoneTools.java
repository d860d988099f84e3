/*
 * Turns an EditText into a phone-number field that reformats itself after every edit. setEd
 * installs the input type, a 13-character limit and a watcher. The watcher rewrites the text with
 * format whenever the two differ.
 */
package com.sytalix.finance.tools;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入框：按 3-4-4 自动加空格显示（如 138 0013 8000），
 * 提交时由 BaseTool.filterStr 去掉空格。
 */
public class PhoneTools {

	public static void setEd(final EditText editText) {
		editText.setInputType(InputType.TYPE_CLASS_PHONE);
		// 11 位号码加 2 个空格
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13) });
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
				// Replacing the text fires afterTextChanged again, and the formatting flag makes
				// that nested call return at once.
				if (formatting) {
					return;
				}
				String formatted = format(s.toString());
				if (!formatted.equals(s.toString())) {
					formatting = true;
					s.replace(0, s.length(), formatted);
					// The cursor moves to the end after each rewrite, even when the edit was made
					// in the middle.
					editText.setSelection(s.length());
					formatting = false;
				}
			}
		});
	}

	/** 只保留数字，并在第 3、7 位后加空格 */
	static String format(String text) {
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				digits.append(c);
			}
		}
		StringBuilder sb = new StringBuilder();
		// Only the first eleven digits are kept, and a space goes before the fourth and eighth, so
		// "1380013" becomes "138 0013".
		for (int i = 0; i < digits.length() && i < 11; i++) {
			if (i == 3 || i == 7) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		return sb.toString();
	}
}
