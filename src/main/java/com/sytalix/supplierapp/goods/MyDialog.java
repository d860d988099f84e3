/*
 * Builds the goods screens' pop-up dialogs: filter panels for a date range and company choices,
 * list pickers, date pickers, a goods detail card, a text prompt and an invoice summary. Each
 * filter builder shows an AlertDialog pinned to the top right and fills its date fields from the
 * shared static calendar. Tapping a row opens ComListDialog or DataDialog, which write straight
 * back into the filter's TextView and into the static com_id or comn_id. On confirm, the filter
 * reads those fields and hands them to its DiaComplete callback, so each builder resets the static
 * ids before the user can pick. The show argument chooses month text (year-month) when it is 0 and
 * full dates otherwise.
 */
package com.sytalix.supplierapp.goods;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.tools.MyTools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Holds only static factory methods and static selection state. Every factory shows its dialog
 * before returning it.
 */
public class MyDialog {
	/**
	 * Filter panel with start date, end date and one company. The company picker reads rows by
	 * position from data, so data must be the list that backs adapter.
	 */
	public static Dialog ChooseDialog(final Context context,
			final SimpleAdapter adapter, final List<Map<String, String>> data,
			final DiaComplete dc, int show) {
		final AlertDialog dlg = new Builder(context).create();
		// The dialog is shown first so that its window exists and its default layout is installed;
		// setContentView below then replaces that layout with the custom one.
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.TOP | Gravity.RIGHT);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		// The window is 80% of MyTools.PHONE_W wide and full height. With TOP|RIGHT gravity it
		// sits against the right edge; for example, a PHONE_W of 1080 gives 864 px.
		lp.width = (int) (MyTools.PHONE_W * 0.8);
		window.setAttributes(lp);
		window.setContentView(R.layout.choose_dlg_ly);

		final TextView dlg_cancel = (TextView) window
				.findViewById(R.id.dlg_cancel);// 取消
		final TextView dlg_ok = (TextView) window.findViewById(R.id.dlg_ok);// 确定
		final RelativeLayout dlg_start = (RelativeLayout) window
				.findViewById(R.id.dlg_start);// 开始日期
		final RelativeLayout dlg_end = (RelativeLayout) window
				.findViewById(R.id.dlg_end);// 结束日期
		final RelativeLayout dlg_company = (RelativeLayout) window
				.findViewById(R.id.dlg_company);// 公司名称
		final TextView dlg_start_text = (TextView) window
				.findViewById(R.id.dlg_start_text);// 开始日期text
		final TextView dlg_end_text = (TextView) window
				.findViewById(R.id.dlg_end_text);// 结束日期text
		final TextView dlg_company_text = (TextView) window
				.findViewById(R.id.dlg_company_text);// 公司名称text
		final TextView dlg_bn = (TextView) window.findViewById(R.id.dlg_bn);
		
		// Calendar.MONTH is zero-based, so 1 is added before MyTools.addToZero formats it. Month
		// mode puts the same year-month in both fields. Otherwise the range runs from day 01 of
		// the calendar's month to the calendar's day. The static calendar is not refreshed here,
		// so these values reflect whatever time it holds.
		if(show == 0){
			dlg_start_text.setText(calendar.get(Calendar.YEAR) + "" + "-"
					+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1)
					);
			dlg_end_text.setText(calendar.get(Calendar.YEAR) + "" + "-"
					+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1)
					);
		}else{
			dlg_start_text.setText(calendar.get(Calendar.YEAR) + "" + "-"
					+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1) + "-"
					+ "01");
			dlg_end_text.setText(calendar.get(Calendar.YEAR) + "" + "-"
					+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1) + "-"
					+ MyTools.addToZero(calendar.get(Calendar.DATE)));
		}
		
		// Starts from the default company in SupplyStatic and overwrites com_id, so an id picked
		// in an earlier dialog is not carried into this one.
		dlg_company_text.setText(SupplyStatic.corp_name);
		com_id = SupplyStatic.corp_id;

		// One listener serves every clickable view and dispatches on the view id. The checks are
		// separate ifs, which is correct only while these ids stay distinct.
		OnClickListener l = new OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == dlg_cancel.getId()) {
					dlg.cancel();
				}
				// The dialog is closed before the callback runs. The callback gets both trimmed
				// date texts, the company's display name and com_id.
				if (id == dlg_ok.getId()) {
					dlg.cancel();
					dc.sucess(dlg_start_text.getText().toString().trim(),
							dlg_end_text.getText().toString().trim(),
							dlg_company_text.getText().toString().trim(),
							com_id);
				}

				// Resets to the opening dates (the current month in month mode, otherwise the 1st of
				// the current month through today) and restores the default company from SupplyStatic.
				if (id == dlg_bn.getId()) {
					dlg_start_text.setText(calendar.get(Calendar.YEAR) + "-"
							+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1) + (show == 0 ? "" : "-" + "01"));
					dlg_end_text.setText(calendar.get(Calendar.YEAR) + "-"
							+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1) + (show == 0 ? "" : "-"
							+ MyTools.addToZero(calendar.get(Calendar.DATE))));
					dlg_company_text.setText(SupplyStatic.corp_name);
					com_id = SupplyStatic.corp_id;
				}
				// Flag 0 makes the company list store the picked row's id in com_id.
				if (id == dlg_company.getId()) {
					ComListDialog(context, adapter, data, dlg_company_text, 0);
				}

				// DataDialog writes the picked date into the start text in the format chosen by
				// show.
				if (id == dlg_start.getId()) {
					DataDialog(context, dlg_start_text,show);
				}

				if (id == dlg_end.getId()) {
					DataDialog(context, dlg_end_text,show);
				}
			}
		};

		dlg_cancel.setOnClickListener(l);
		dlg_ok.setOnClickListener(l);
		dlg_company.setOnClickListener(l);
		dlg_start.setOnClickListener(l);
		dlg_end.setOnClickListener(l);
		dlg_bn.setOnClickListener(l);
		return dlg;
	}

	/**
	 * Filter panel with dates and two lists. Rows of data feed the name field through flag 1, so
	 * they set comn_id. Rows of data_one feed the company field through flag 0, so they set
	 * com_id. The callback gets comn_id in its company slot instead of a display name.
	 */
	public static Dialog ChooseDialogWithName(final Context context,
			final List<Map<String, String>> data,
			final List<Map<String, String>> data_one, final DiaComplete dc,final int type, int show) {

		// Both adapters bind each map's "name" to R.id.tv. ComListDialog later reads "name" and
		// "id" from the same maps.
		final SimpleAdapter adapter = new SimpleAdapter(context, data,R.layout.loan_company_item,new String[]{"name"}, new int[] { R.id.tv });
		final SimpleAdapter adapter_one = new SimpleAdapter(context, data_one,R.layout.loan_company_item,new String[]{"name"}, new int[] { R.id.tv });
		final AlertDialog dlg = new Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.TOP | Gravity.RIGHT);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		lp.width = (int) (MyTools.PHONE_W * 0.8);
		window.setAttributes(lp);
		window.setContentView(R.layout.choose_dlg_name_ly);

		final TextView dlg_cancel = (TextView) window
				.findViewById(R.id.dlg_cancel);// 取消
		final TextView dlg_ok = (TextView) window.findViewById(R.id.dlg_ok);// 确定
		final RelativeLayout dlg_start = (RelativeLayout) window
				.findViewById(R.id.dlg_start);// 开始日期
		final RelativeLayout dlg_end = (RelativeLayout) window
				.findViewById(R.id.dlg_end);// 结束日期
		final RelativeLayout dlg_comname = (RelativeLayout) window
				.findViewById(R.id.dlg_comname);// 公司名称
		final RelativeLayout dlg_company = (RelativeLayout) window
				.findViewById(R.id.dlg_company);//承兑公司名称
		final TextView tv_type = (TextView) window.findViewById(R.id.tv_type);
		// Only type 1 relabels this row; any other type keeps the label from the layout.
		if(type==1){
			tv_type.setText("结算方式");
		}
		final TextView dlg_start_text = (TextView) window.findViewById(R.id.dlg_start_text);// 开始日期text
		final TextView dlg_end_text = (TextView) window.findViewById(R.id.dlg_end_text);// 结束日期text
		final TextView dlg_comname_text = (TextView) window.findViewById(R.id.dlg_comname_text);// 公司名称text
		final TextView dlg_company_text = (TextView) window.findViewById(R.id.dlg_company_text); //承兑公司名称text
		final TextView dlg_bn = (TextView) window.findViewById(R.id.dlg_bn);
		
		if(show == 0){
			dlg_start_text.setText(calendar.get(Calendar.YEAR) + "" + "-"
					+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1)
					);
			dlg_end_text.setText(calendar.get(Calendar.YEAR) + "" + "-"
					+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1)
					);
		}else{
			dlg_start_text.setText(calendar.get(Calendar.YEAR) + "" + "-"
					+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1) + "-"
					+ "01");
			dlg_end_text.setText(calendar.get(Calendar.YEAR) + "" + "-"
					+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1) + "-"
					+ MyTools.addToZero(calendar.get(Calendar.DATE)));
		}

		// The name field starts as "全部" with an empty comn_id, and the reset button restores the
		// same pair.
		dlg_comname_text.setText("全部");
		comn_id = "";
		dlg_company_text.setText(SupplyStatic.corp_name);
		com_id = SupplyStatic.corp_id;

		OnClickListener l = new OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == dlg_cancel.getId()) {
					dlg.cancel();
				}
				if (id == dlg_ok.getId()) {
					dlg.cancel();
					// Passes the ids, not the displayed names, after the two trimmed dates.
					dc.sucess(dlg_start_text.getText().toString().trim(),
							dlg_end_text.getText().toString().trim(),
							comn_id,com_id);
				}

				if (id == dlg_bn.getId()) {
					dlg_start_text.setText(calendar.get(Calendar.YEAR) + "-"
							+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1) + (show == 0 ? "" : "-" + "01"));
					dlg_end_text.setText(calendar.get(Calendar.YEAR) + "-"
							+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1) + (show == 0 ? "" : "-"
							+ MyTools.addToZero(calendar.get(Calendar.DATE))));
					dlg_comname_text.setText("全部");
					comn_id = "";
					dlg_company_text.setText(SupplyStatic.corp_name);
					com_id = SupplyStatic.corp_id;
					}
				if (id == dlg_comname.getId()) {
					ComListDialog(context, adapter, data, dlg_comname_text, 1);
				}
				if (id == dlg_company.getId()) {
					ComListDialog(context, adapter_one, data_one, dlg_company_text, 0);
				}
				if (id == dlg_start.getId()) {
					DataDialog(context, dlg_start_text,show);
				}

				if (id == dlg_end.getId()) {
					DataDialog(context, dlg_end_text,show);
				}
			}
		};

		dlg_cancel.setOnClickListener(l);
		dlg_ok.setOnClickListener(l);
		dlg_comname.setOnClickListener(l);
		dlg_company.setOnClickListener(l);
		dlg_start.setOnClickListener(l);
		dlg_end.setOnClickListener(l);
		dlg_bn.setOnClickListener(l);
		return dlg;
	}
	
	/**
	 * Same as ChooseDialogWithName, except the date row is labelled "日期" and the end-date row is
	 * hidden.
	 */
	public static Dialog ChooseDialogWithName_one(final Context context,
			final List<Map<String, String>> data,
			final List<Map<String, String>> data_one, final DiaComplete dc,final int type, int show) {

		final SimpleAdapter adapter = new SimpleAdapter(context, data,R.layout.loan_company_item,new String[]{"name"}, new int[] { R.id.tv });
		final SimpleAdapter adapter_one = new SimpleAdapter(context, data_one,R.layout.loan_company_item,new String[]{"name"}, new int[] { R.id.tv });
		final AlertDialog dlg = new Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.TOP | Gravity.RIGHT);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = WindowManager.LayoutParams.FILL_PARENT;
		lp.width = (int) (MyTools.PHONE_W * 0.8);
		window.setAttributes(lp);
		window.setContentView(R.layout.choose_dlg_name_ly);

		final TextView dlg_cancel = (TextView) window
				.findViewById(R.id.dlg_cancel);// 取消
		final TextView dlg_ok = (TextView) window.findViewById(R.id.dlg_ok);// 确定
		final TextView txt_time = (TextView) window.findViewById(R.id.txt_time);//txt_time   时间text
		txt_time.setText("日期");
		final RelativeLayout dlg_start = (RelativeLayout) window
				.findViewById(R.id.dlg_start);// 开始日期
		final RelativeLayout dlg_end = (RelativeLayout) window
				.findViewById(R.id.dlg_end);// 结束日期
		// With the end row GONE it cannot be tapped, so dlg_end_text keeps its initial or reset
		// value. The confirm handler still passes that value to the callback as the end date.
		dlg_end.setVisibility(View.GONE);
		final RelativeLayout dlg_comname = (RelativeLayout) window
				.findViewById(R.id.dlg_comname);// 公司名称
		final RelativeLayout dlg_company = (RelativeLayout) window
				.findViewById(R.id.dlg_company);//承兑公司名称
		final TextView tv_type = (TextView) window.findViewById(R.id.tv_type);
		if(type==1){
			tv_type.setText("结算方式");
		}
		final TextView dlg_start_text = (TextView) window.findViewById(R.id.dlg_start_text);// 开始日期text
		final TextView dlg_end_text = (TextView) window.findViewById(R.id.dlg_end_text);// 结束日期text
		final TextView dlg_comname_text = (TextView) window.findViewById(R.id.dlg_comname_text);// 公司名称text
		final TextView dlg_company_text = (TextView) window.findViewById(R.id.dlg_company_text); //承兑公司名称text
		final TextView dlg_bn = (TextView) window.findViewById(R.id.dlg_bn);
		
		if(show == 0){
			dlg_start_text.setText(calendar.get(Calendar.YEAR) + "" + "-"
					+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1)
					);
			dlg_end_text.setText(calendar.get(Calendar.YEAR) + "" + "-"
					+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1)
					);
		}else{
			dlg_start_text.setText(calendar.get(Calendar.YEAR) + "" + "-"
					+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1) + "-"
					+ "01");
			dlg_end_text.setText(calendar.get(Calendar.YEAR) + "" + "-"
					+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1) + "-"
					+ MyTools.addToZero(calendar.get(Calendar.DATE)));
		}

		dlg_comname_text.setText("全部");
		comn_id = "";
		dlg_company_text.setText(SupplyStatic.corp_name);
		com_id = SupplyStatic.corp_id;

		OnClickListener l = new OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == dlg_cancel.getId()) {
					dlg.cancel();
				}
				if (id == dlg_ok.getId()) {
					dlg.cancel();
					dc.sucess(dlg_start_text.getText().toString().trim(),
							dlg_end_text.getText().toString().trim(),
							comn_id,com_id);
				}

				if (id == dlg_bn.getId()) {
					dlg_start_text.setText(calendar.get(Calendar.YEAR) + "-"
							+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1) + (show == 0 ? "" : "-" + "01"));
					dlg_end_text.setText(calendar.get(Calendar.YEAR) + "-"
							+ MyTools.addToZero(calendar.get(Calendar.MONTH) + 1) + (show == 0 ? "" : "-"
							+ MyTools.addToZero(calendar.get(Calendar.DATE))));
					dlg_comname_text.setText("全部");
					comn_id = "";
					dlg_company_text.setText(SupplyStatic.corp_name);
					com_id = SupplyStatic.corp_id;
					}
				if (id == dlg_comname.getId()) {
					ComListDialog(context, adapter, data, dlg_comname_text, 1);
				}
				if (id == dlg_company.getId()) {
					ComListDialog(context, adapter_one, data_one, dlg_company_text, 0);
				}
				if (id == dlg_start.getId()) {
					DataDialog(context, dlg_start_text,show);
				}

				if (id == dlg_end.getId()) {
					DataDialog(context, dlg_end_text,show);
				}
			}
		};

		dlg_cancel.setOnClickListener(l);
		dlg_ok.setOnClickListener(l);
		dlg_comname.setOnClickListener(l);
		dlg_company.setOnClickListener(l);
		dlg_start.setOnClickListener(l);
		dlg_end.setOnClickListener(l);
		dlg_bn.setOnClickListener(l);
		return dlg;
	}

	/**
	 * Id of the row last picked with flag 0. Every filter builder shares it, and the builders
	 * reset it to SupplyStatic.corp_id.
	 */
	static String com_id;
	/**
	 * Id of the row last picked with any non-zero flag. The named filters reset it to an empty
	 * string.
	 */
	static String comn_id;
	/**
	 * Display name of the row last picked in ComListDialog. It is only written here.
	 */
	static String company;

	/**
	 * List picker for companies. Tapping a row closes the picker, shows the row's "name" in tv and
	 * stores its "id" in com_id when flag is 0, or in comn_id otherwise. Tapping outside closes it
	 * without changing anything.
	 */
	private static Dialog ComListDialog(final Context context,
			final SimpleAdapter adapter,
			final List<Map<String, String>> data, final TextView tv,final int flag) {
		final AlertDialog dlg = new Builder(context).create();
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();

		Window window = dlg.getWindow();
		window.setContentView(R.layout.loan_company);

		ListView list = (ListView) window.findViewById(R.id.list);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				dlg.cancel();
				company = data.get(position).get("name");
				tv.setText(company);
				// Flag 0 is passed for the company fields and 1 for the name field; any value
				// other than 0 behaves like 1.
				if(flag==0){
					com_id = data.get(position).get("id");
				}else{
					comn_id = data.get(position).get("id");
				}
			}

		});
		return dlg;
	}
	
	/**
	 * One-string result callback, used by DateListDialog and ToDialog.
	 */
	public interface DateComplete {
		public void sucess(String date);
	}

	/**
	 * Created once, when the class is initialized. Every date default and picker start below reads
	 * from this one object, and c points to the same object, so a change made through c shows up
	 * here.
	 */
	static Calendar calendar = Calendar.getInstance();
	// 筛选页面以 MyDialog.c 读取同一个日历
	public static Calendar c = calendar;

	/**
	 * List picker that reports the tapped row's "year" value to dc after closing. The data rows
	 * must line up with adapter's rows.
	 */
	static Dialog DateListDialog(final Context context,final SimpleAdapter adapter,final List<Map<String, String>> data,final DateComplete dc) {
		final AlertDialog dlg = new Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.loan_company);

		ListView list = (ListView) window.findViewById(R.id.list);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dlg.cancel();
				dc.sucess(data.get(position).get("year"));
			}

		});
		return dlg;
	}

	/**
	 * Date picker opening at the shared calendar's date. On set, year Y with monthOfYear 0 becomes
	 * Y-01 through addToZero(1) when show is 0; otherwise the day is appended too.
	 */
	public static Dialog DataDialog(final Context context, final TextView tv,final int show) {
		DatePickerDialog dataDialog = new DatePickerDialog(context,
				new OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year,
							int monthOfYear, int dayOfMonth) {
						if(show == 0 ){
							tv.setText(year+"-"+MyTools.addToZero(monthOfYear+1));
						}else{
							tv.setText(year+"-"+MyTools.addToZero(monthOfYear+1)+"-"+MyTools.addToZero(dayOfMonth));
						}
						
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));

		dataDialog.show();
		// The DatePicker is found by walking the dialog's view tree from its decor view. The
		// result is null if none is found, and the next line allows for that.
		DatePicker dp = findDatePicker((ViewGroup) dataDialog.getWindow()
				.getDecorView());
		// The spinner picker's day column is found by its platform id, whatever order the locale
		// gives the columns. The calendar-style picker (the default of Material themes) has no day
		// column, so nothing is hidden and its day is ignored.
		View day = dp == null ? null : dp.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
		if (show == 0 && day != null) {
			// hide the day column so only year and month can be picked
			day.setVisibility(View.GONE);
		}
		return dataDialog;
	}

	/**
	 * Month-only picker. The day column is hidden whenever it exists, without any show flag. The
	 * chosen day is dropped, and year and month are reported as separate strings.
	 */
	public static Dialog CurrentDataDialog(Context context,
			final CurrentDateComplete cdc) {
		DatePickerDialog dataDialog = new DatePickerDialog(context,
				new OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year,
							int monthOfYear, int dayOfMonth) {
						cdc.sucess(year + "", MyTools.addToZero(monthOfYear + 1));
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dataDialog.show();

		DatePicker dp = findDatePicker((ViewGroup) dataDialog.getWindow()
				.getDecorView());
		// As in DataDialog: the day column by its id; the calendar-style picker has none to hide.
		View day = dp == null ? null : dp.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
		if (day != null) {
			// hide the day column so only year and month can be picked
			day.setVisibility(View.GONE);
		}
		return dataDialog;
	}

	/**
	 * Depth-first search in child order: a nested group is searched fully before its later
	 * siblings. It returns the first DatePicker met, or null for a null group or when none exists.
	 */
	private static DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	/**
	 * The year arrives as plain digits and the month as the output of addToZero on the one-based
	 * month.
	 */
	public interface CurrentDateComplete {
		public void sucess(String year,String month);
	}

	/**
	 * Detail card for one goods record; position must be a valid index into data.
	 */
	public static Dialog goodsDetial(Context context,
			List<Map<String, String>> data, int position) {
		AlertDialog dlg = new Builder(context).create();
		dlg.show();
		dlg.setCanceledOnTouchOutside(true);
		Window window = dlg.getWindow();
		window.setContentView(R.layout.goods_detial_dialog);
		TextView date = (TextView) window.findViewById(R.id.date);
		TextView money = (TextView) window.findViewById(R.id.money);
		TextView gh_sum = (TextView) window.findViewById(R.id.gh_sum);
		TextView gh_money = (TextView) window.findViewById(R.id.gh_money);
		TextView gh_sum_one = (TextView) window.findViewById(R.id.gh_sum_one);
		TextView gh_money_one = (TextView) window
				.findViewById(R.id.gh_money_one);
		TextView gh_sum_two = (TextView) window.findViewById(R.id.gh_sum_two);
		TextView gh_money_two = (TextView) window
				.findViewById(R.id.gh_money_two);
		TextView gh_sum_three = (TextView) window
				.findViewById(R.id.gh_sum_three);
		TextView gh_money_three = (TextView) window
				.findViewById(R.id.gh_money_three);

		// Each view shows the value stored under the key named on its line. The pairing is set
		// here rather than by the view ids, so change the key here to change what a field shows.
		date.setText(data.get(position).get("deal_date"));
		money.setText(data.get(position).get("goods_name"));
		gh_sum.setText(data.get(position).get("corp_name"));
		gh_money.setText(data.get(position).get("orepoint_name"));
		gh_sum_one.setText(data.get(position).get("nums"));
		gh_money_one.setText(data.get(position).get("price"));
		gh_sum_two.setText(data.get(position).get("kou_dun"));
		gh_money_two.setText(data.get(position).get("kou_kuan"));
		gh_sum_three.setText(data.get(position).get("supply_nums"));
		gh_money_three.setText(data.get(position).get("money"));

		return dlg;
	}

	/**
	 * The third argument is the company's display name from ChooseDialog, but comn_id from the two
	 * named filters. The fourth is always com_id.
	 */
	public interface DiaComplete {
		public void sucess(String date, String time, String company,String id);
	}

	/**
	 * Prompt with a title and an optional text box. OK closes the prompt and reports the box's
	 * text; when the box is hidden, its text is still read and passed on.
	 */
	public static Dialog ToDialog(final Context context, final String title,
			final boolean hideContent, final DateComplete dc) {
		final AlertDialog dlg = new Builder(context).create();
		// An AlertDialog with no editable view flags its window so the soft keyboard stays hidden.
		// Setting an EditText before show clears that, so the box in the custom layout can be
		// typed into.
		dlg.setView(new EditText(context));
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.to_good_dialog);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
		TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);

		tv_title.setText(title);

		final EditText ed_content = (EditText) window
				.findViewById(R.id.ed_content);

		if (hideContent) {
			ed_content.setVisibility(View.GONE);
		}

		tv_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
				dc.sucess(ed_content.getText().toString());
			}
		});
		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
		return dlg;
	}
	
	/**
	 * Invoice summary built from map. "invoice_detail_list" must hold a JSONArray, because it is
	 * cast and iterated directly.
	 */
	public static Dialog CurrentDialog(Context context,
			Map<String, Object> map) {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		
		AlertDialog dlg = new Builder(context).create();
		
		// Same keyboard measure as in ToDialog; this EditText is replaced by the layout set below.
		EditText ed_content =new EditText(context);
		
		dlg.setView(ed_content);
		
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.current_dialog);
		ListView list = (ListView) window.findViewById(R.id.list);
		TextView tv = (TextView) window.findViewById(R.id.tv);
		// The count and total are joined as they come from the map, so a missing key prints as
		// "null".
		tv.setText("共"+map.get("invoice_nums")+"张 总金额"+map.get("total_money"));
		JSONArray array = (JSONArray) map.get("invoice_detail_list");
		// Each array entry becomes a row map with "money" and "no" from MyTools.getString. The
		// adapter binds "no" to pjh and "money" to jine, and an empty array leaves just the
		// header.
		for(int i = 0; i < array.length(); i++){
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("money", MyTools.getString(array, "money", i));
			map1.put("no", MyTools.getString(array, "no", i));
			data.add(map1);
		}
		SimpleAdapter adapter = new SimpleAdapter(context, data, R.layout.current_dialog_item, new String[]{"no"
				,"money",}, new int[]{R.id.pjh,R.id.jine});
		list.setAdapter(adapter);
		return dlg;
	}

}
