/*
 * Draws each BankCaraBean as a styled bank card row and reuses recycled rows through the
 * ViewHolder tag. Card type "2" gets one background and badge and may offer the bind button; other
 * types get a plainer layout. Salary cards show an activation label, and when not yet activated
 * the label opens BankCardActiveActivity through a BaseActivity cast. Cards with bankId 1 show a
 * sign status from getStatus, and the divider appears only when both labels have text. The bind
 * and set_bind handlers cast the context to BankCardActivity to show the unbind dialog, send the
 * unbind request or open BankCardBindActivity.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.bean.BankCaraBean;
import com.sytalix.finance.bean.BankStyleBean;
import com.sytalix.finance.mine.bank.BankCardActiveActivity;
import com.sytalix.finance.mine.bank.BankCardActivity;
import com.sytalix.finance.mine.bank.BankCardBindActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends BaseAdapter {

    /**
     * Must be a BankCardActivity for the bind and set_bind handlers, which cast it directly; the
     * activation handler needs only BaseActivity.
     */
    Context context;

    /**
     * Kept by reference; handlers read it by position when tapped, so they see the list as it is
     * at tap time.
     */
    List<BankCaraBean> list;

    public BankCardAdapter(Context context, List<BankCaraBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_bank_card, null);
            viewHolder.ry_bk = (RelativeLayout) convertView.findViewById(R.id.ry_bk);
            viewHolder.im_ask = (ImageView) convertView.findViewById(R.id.im_ask);
            viewHolder.im_bank = (ImageView) convertView.findViewById(R.id.im_bank);
            viewHolder.im_style = (ImageView) convertView.findViewById(R.id.im_style);
            viewHolder.im_style_left = (ImageView) convertView.findViewById(R.id.im_style_left);
            viewHolder.active = (TextView) convertView.findViewById(R.id.active);
            viewHolder.bank_name = (TextView) convertView.findViewById(R.id.bank_name);
            viewHolder.qianyue = (TextView) convertView.findViewById(R.id.qianyue);
            viewHolder.bank_style = (TextView) convertView.findViewById(R.id.bank_style);
            viewHolder.bank_num = (TextView) convertView.findViewById(R.id.bank_num);
            viewHolder.bind = (TextView) convertView.findViewById(R.id.bind);
            viewHolder.set_bind = (TextView) convertView.findViewById(R.id.set_bind);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.al_bind = (TextView) convertView.findViewById(R.id.al_bind);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bank_name.setText(list.get(position).getBankName());
        viewHolder.bank_style.setText("储蓄卡");
        // Shows what BaseTool.getLastString returns for the card number with a count of 4.
        viewHolder.bank_num.setText(BaseTool.getLastString(list.get(position).getBankNo(), 4));
        // These views are reset on every bind, so a recycled row starts hidden and each branch
        // re-shows only what it needs.
        viewHolder.im_style.setVisibility(View.GONE);
        viewHolder.im_style_left.setVisibility(View.GONE);
        viewHolder.al_bind.setVisibility(View.GONE);
        // For type "2" the bind button shows only when the card is not a salary card (isSalary not
        // "1"); every other type hides both bind and set_bind.
        if ("2".equals(list.get(position).getType())) {
            viewHolder.ry_bk.setBackgroundResource(R.drawable.bank_bk_two);
            viewHolder.im_style.setVisibility(View.VISIBLE);
            viewHolder.im_style_left.setVisibility(View.GONE);
            viewHolder.im_style.setImageResource(R.mipmap.icon_cash_card_1);
            // The card logo URL is loaded into im_bank by the shared ImageLoader, with options
            // built by ImageLoaderTool from bank_logo_2_icon.
            ImageLoader.getInstance().displayImage(list.get(position).getImgUrl(), viewHolder.im_bank, ImageLoaderTool
                    .setImageOptions(R.mipmap.bank_logo_2_icon));
            viewHolder.set_bind.setVisibility(View.GONE);
            if ("1".equals(list.get(position).getIsSalary())) {
                viewHolder.bind.setVisibility(View.GONE);
            } else {
                viewHolder.bind.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.ry_bk.setBackgroundResource(R.drawable.bank_bk_three);
            ImageLoader.getInstance().displayImage(list.get(position).getImgUrl(), viewHolder.im_bank, ImageLoaderTool
                    .setImageOptions(R.mipmap.bank_logo_2_icon));
            viewHolder.im_style.setVisibility(View.GONE);
            viewHolder.bind.setVisibility(View.GONE);
            viewHolder.set_bind.setVisibility(View.GONE);
        }
        // Only salary cards get an activation label: "已激活" when activateStatus is "1", otherwise a
        // tappable "立即激活"; non-salary cards get an empty label.
        if ("1".equals(list.get(position).getIsSalary())) {
            if ("1".equals(list.get(position).getActivateStatus())) {
                viewHolder.active.setText("已激活");
                // Removing the listener keeps a recycled row from running a handler set up for an
                // earlier, unactivated card.
                viewHolder.active.setOnClickListener(null);
            } else {
                viewHolder.active.setText("立即激活");
                viewHolder.active.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Appending "" turns the id into a string for the Bundle; the extras are
                        // read from the list when the label is tapped.
                        bundle.putString("id", list.get(position).getId() + "");
                        bundle.putString("phone", list.get(position).getPhoneNum());
                        bundle.putString("name", list.get(position).getBankName());
                        bundle.putString("num", list.get(position).getBankNo());
                        bundle.putString("type", list.get(position).getType());
                        ((BaseActivity) context).setIntent(BankCardActiveActivity.class, bundle);
                    }
                });
            }
        } else {
            viewHolder.active.setText("");
            viewHolder.active.setOnClickListener(null);
        }
        // The sign status shows only when getBankId equals 1; every other bank gets an empty
        // label.
        if (list.get(position).getBankId() == 1) {
            viewHolder.qianyue.setText(getStatus(list.get(position).getSignStatus()));
        } else {
            viewHolder.qianyue.setText("");
        }
        // The divider needs both labels to have text. For example, an unactivated salary card with
        // bankId 1 and status "3" shows "立即激活" and "已签约" with the divider, while a non-salary card
        // has an empty activation label, so the divider is hidden.
        if (TextUtils.isEmpty(viewHolder.active.getText().toString()) || TextUtils.isEmpty(viewHolder.qianyue
                .getText().toString())) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        // Builds three BankStyleBean entries, pairing title, style and show flag by index, with
        // only the first flagged to show. The loop runs to title.length, so the three arrays must
        // stay the same length.
        List<BankStyleBean> data = new ArrayList<>();
        String[] title = new String[]{"解绑理财提现卡", "解绑贷款提现卡", "同时解绑理财提现卡与贷款提现卡"};
        String[] style = new String[]{"0", "1", "2"};
        boolean[] show = new boolean[]{true, false, false};
        BankStyleBean bankStyleBean;
        for (int i = 0; i < title.length; i++) {
            bankStyleBean = new BankStyleBean();
            bankStyleBean.setShow(show[i]);
            bankStyleBean.setTitle(title[i]);
            bankStyleBean.setStyle(style[i]);
            data.add(bankStyleBean);
        }
        // Shows the unbind dialog with a shortened card number from BaseTool.getWithOutDotLastStr;
        // when the dialog completes, the activity sends the unbind request for this card's id with
        // an empty second argument.
        viewHolder.bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTool.unBindBankCardDialog(((BankCardActivity)context), BaseTool.getWithOutDotLastStr(list.get
                        (position).getBankNo(), 4), new DialogTool.DPComplete() {
                    @Override
                    public void sucess(String password) {
                        ((BankCardActivity)context).sendUnbindHttp(list.get(position).getId() + "", "");
                    }
                });
            }
        });
        // Opens BankCardBindActivity with the card's id, logo URL, bank name, number, type and
        // phone number as string extras.
        viewHolder.set_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", list.get(position).getId() + "");
                bundle.putString("url", list.get(position).getImgUrl());
                bundle.putString("name", list.get(position).getBankName());
                bundle.putString("num", list.get(position).getBankNo());
                bundle.putString("type", list.get(position).getType());
                bundle.putString("phoneNum", list.get(position).getPhoneNum());
                ((BankCardActivity) context).setIntent(BankCardBindActivity.class, bundle);
            }
        });
        return convertView;
    }

    /**
     * Checked in order: null or empty gives "", "0" gives "未签约", "1" "签约中", "2" "申请解约", "3" "已签约",
     * and any other value, such as "4", falls through to "已解约".
     */
    private String getStatus(String status) {
        return TextUtils.isEmpty(status) ? "" :
                "0".equals(status)
                        ? "未签约"
                        : "1".equals(status) ?
                        "签约中" : "2".equals(status)
                        ? "申请解约"
                        : "3".equals(status) ? "已签约" : "已解约";
    }

    /**
     * Holds the card row's child views, looked up once per inflated row.
     */
    static class ViewHolder {
        RelativeLayout ry_bk;
        TextView bank_name, qianyue, bank_style, bank_num, bind, set_bind, active, al_bind;
        ImageView im_bank, im_style, im_style_left, im_ask;
        View line;
    }
}
