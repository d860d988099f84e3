/*
 * Validates a money amount as the user types into an EditText. When the text breaks a rule the
 * field is rewritten; three of the rewriting branches return false, and the result is otherwise
 * true. checkInputMoney allows up to two decimals and caps the amount at a given maximum with a
 * toast. checkLoanMoney allows whole numbers only.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.utils.ToastUtil;

/**
 * 输入金额相关业务
 */
public class InputMoneyBusinessManager {


    /**
     * 监听输入框变化的方法，设置内容
     *
     * @return 输入内容未被修改时返回 true
     */
    public static boolean checkInputMoney(Editable editable, EditText et, String maxMoney, Activity activity) {
        boolean isReChangeMoney = true;
        // If this is called from a text watcher on et, each setText below changes the text and can
        // call the method again with the corrected value.
        String inputMoneyStr = editable.toString();
        if (!inputMoneyStr.equals("")) {
            // For example, "00" and "0.001" are cleared, and "1.2.3" is cleared because its first
            // and last dots are at different positions.
            if (inputMoneyStr.startsWith("0.00") || inputMoneyStr.startsWith("00") || inputMoneyStr.indexOf(".") != inputMoneyStr.lastIndexOf(".")) { //不允许多余的前导零或多个小数点
                et.setText("");
                isReChangeMoney = false;
            } else if (inputMoneyStr.startsWith(".")) {//小数点前面补零
                // A leading dot becomes "0." with the cursor after it, so typing ".5" leaves "0."
                // and the digit is dropped.
                et.setText("0.");
                et.setSelection(2);
                isReChangeMoney = false;
            } else if (inputMoneyStr.contains(".") && (inputMoneyStr.length() > inputMoneyStr.indexOf(".") + 3)) {
                et.setText(inputMoneyStr.substring(0, inputMoneyStr.length() - 1));
                et.setSelection(inputMoneyStr.length() - 1);
                isReChangeMoney = false;
            } else if (StringUtils.isNotEmptyString(inputMoneyStr)) {
                // maxMoney must be a parsable number string, otherwise parseFloat throws to the
                // caller.
                float inputMoneyMax = Float.parseFloat(maxMoney);//传递过来的额度
                float inputMoney = Float.valueOf(editable.toString());//输入的金额
                // Above the cap, the field is set to maxMoney itself and the result stays true.
                // For example, a max of "5000" with input "6000" gives "5000" and a toast showing
                // 5000.0.
                if (inputMoney > inputMoneyMax) {
                    et.setText(maxMoney);
                    et.setSelection(et.getText().toString().length());
                    ToastUtil.show(activity, "输入金额不能超过" + getFormatNumberStr(inputMoneyMax));//不能超过所有可借金额
                }
            }
        }
        return isReChangeMoney;
    }

    /**
     * 监听输入框变化的方法，设置内容
     *
     * @return 输入内容未被修改时返回 true
     */
    public static boolean checkLoanMoney(Editable editable, EditText et, String maxMoney, Activity activity) {
        boolean isReChangeMoney = true;
        String inputMoneyStr = editable.toString();
        if (!inputMoneyStr.equals("")) {
            if (inputMoneyStr.startsWith("0.00") || inputMoneyStr.startsWith("00") || inputMoneyStr.indexOf(".") != inputMoneyStr.lastIndexOf(".")) { //不允许多余的前导零或多个小数点
                et.setText("");
                isReChangeMoney = false;
            } else if (inputMoneyStr.contains(".")) {
                et.setText(inputMoneyStr.substring(0, inputMoneyStr.length() - 1));
                et.setSelection(inputMoneyStr.length() - 1);
                isReChangeMoney = false;
            } else
                if (StringUtils.isNotEmptyString(inputMoneyStr)) {
                    Float.parseFloat(maxMoney);//传递过来的额度
                }

        }
        return isReChangeMoney;
    }


    private static String getFormatNumberStr(Object originalValue) {
        // The float arrives boxed, so concatenation yields Float.toString text: 5000f becomes
        // "5000.0", and zero becomes "0.0", which is then replaced by "0.00".
        String formatValue = originalValue + "";
        if ("0".equals(formatValue) || "0.0".equals(formatValue)) {
            formatValue = "0.00";
        }
        return formatValue;
    }



}
