/*
 * Shows a full-screen popup with year and day wheels for a start date and, when show is true, an
 * end date separated by a "至" label wheel. Each ReportDateWheelTime reports its selection through
 * OnItemSelectListener, and the picker caches it in the start/end select fields. Submit turns
 * those cached strings into times with TimeUtils, checks them and passes them to
 * OnDatePickerListener.onSelect. Tapping the empty area, pressing cancel or a valid submit
 * dismisses the popup, and each dismissal reaches onDismiss.
 */
package com.sytalix.supplierapp.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import app.share.com.event.OnClickEvent;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.util.GrayToast;
import com.sytalix.supplierapp.util.TimeUtils;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReportDatePickerPopupWindow {
    private Context mContext;
    private OnDatePickerListener onDatePickerListener;
    private ReportCustomPopupWindow reportCustomPopupWindow;
    private ReportDateWheelTime startDateWheelTime, endDateWheelTime;
    private String startSelectYear, startSelectMouth, startSelectDay, endSelectYear, endSelectMouth, endSelectDay;
    private final View datePickerEmptyview;
    /**
     * True builds a range picker with end wheels; false keeps only the start wheels, and
     * endDateWheelTime then stays null.
     */
    boolean show = false;
    /**
     * When true, submit rejects a start or end whose TimeUtils.getIntervalTime distance from the
     * current date is negative.
     */
    boolean flag = true;
    private String centerLabel="至";

    public ReportDatePickerPopupWindow(Context context, boolean show, final boolean flag) {
        mContext = context;
        this.show = show;
        this.flag = flag;
        // The popup is sized to the full screen in pixels, so the date_picker_emptyview area
        // outside the wheels can catch taps to dismiss it.
        reportCustomPopupWindow = new ReportCustomPopupWindow.Builder(mContext)
                .setContentView(R.layout.report_date_pick_dialog_view)
                .setwidth(context.getResources().getDisplayMetrics().widthPixels)
                .setheight(context.getResources().getDisplayMetrics().heightPixels).build();
        // -----wheelview
        WheelView wheelStartYear = (WheelView) reportCustomPopupWindow.getItemView(R.id.wheel_start_year);
        WheelView wheelStartDay = (WheelView) reportCustomPopupWindow.getItemView(R.id.wheel_start_day);
        WheelView wheelEndYear = (WheelView) reportCustomPopupWindow.getItemView(R.id.wheel_end_year);
        WheelView wheelEndDay = (WheelView) reportCustomPopupWindow.getItemView(R.id.wheel_end_day);
        WheelView wheelLabel = (WheelView) reportCustomPopupWindow.getItemView(R.id.wheel_label);
        datePickerEmptyview = reportCustomPopupWindow.getItemView(R.id.date_picker_emptyview);
        wheelStartYear.setNormalItemTextColorRes(R.color.gray_999);
        wheelStartDay.setNormalItemTextColorRes(R.color.gray_999);
        wheelEndYear.setNormalItemTextColorRes((R.color.gray_999));
        wheelEndDay.setNormalItemTextColorRes((R.color.gray_999));

        startDateWheelTime = new ReportDateWheelTime(context, wheelStartYear, wheelStartDay, show);

        if (show) {
            // Each later use of endDateWheelTime sits behind a show check, because it exists only
            // in range mode.
            endDateWheelTime = new ReportDateWheelTime(context, wheelEndYear, wheelEndDay, show);
            List<String> listLabel = new ArrayList<>();
            listLabel.add(centerLabel);
            wheelLabel.setData(listLabel);
        } else {
            // Hides the end wheels and the label in single-date mode so that only the start wheels
            // show.
            wheelEndYear.setVisibility(View.GONE);
            wheelEndDay.setVisibility(View.GONE);
            wheelLabel.setVisibility(View.GONE);
        }
        // Must run after endDateWheelTime is built, since initEvent registers a listener on it
        // when show is true.
        initEvent();
    }

    /**
     * Sets the default start and end time; the current time is used where null is passed
     *
     * @param startCalendar Start time
     * @param endCalendar End time
     * @return ReportDatePickerPopupWindow
     */
    public ReportDatePickerPopupWindow setDefaultTime(Calendar startCalendar, Calendar endCalendar) {
        if (startCalendar==null){
            startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(System.currentTimeMillis());
        }
        int startYear=startCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so +1 gives the 1–12 month the wheels expect; MONTH 2
        // becomes 3, for example.
        int startMouth=startCalendar.get(Calendar.MONTH)+1;
        int startDay=startCalendar.get(Calendar.DAY_OF_MONTH);
        startDateWheelTime.setPicker(startYear,startMouth,startDay,show);
        if (show){
            if (endCalendar==null){
                endCalendar=Calendar.getInstance();
                endCalendar.setTimeInMillis(System.currentTimeMillis());
            }
            int endYear=endCalendar.get(Calendar.YEAR);
            int endMouth=endCalendar.get(Calendar.MONTH)+1;
            int endDay=endCalendar.get(Calendar.DAY_OF_MONTH);
            // End wheels are set only in range mode; in single-date mode endCalendar is ignored.
            endDateWheelTime.setPicker(endYear,endMouth,endDay,show);
        }
        return this;
    }

    private void initEvent() {
        datePickerEmptyview.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                reportCustomPopupWindow.dismiss();
            }
        });
        startDateWheelTime.setOnItemSelectListener(new ReportDateWheelTime.OnItemSelectListener() {
            @Override
            public void onSelect(String year, String mouth, String day) {
                // Submit reads these cached values and never queries the wheels directly, so they
                // stay null until a selection callback fires.
                startSelectYear=year;
                startSelectMouth=mouth;
                startSelectDay=day;

            }
        });
        if (show){
            endDateWheelTime.setOnItemSelectListener(new ReportDateWheelTime.OnItemSelectListener() {
                @Override
                public void onSelect(String year, String mouth, String day) {
                    endSelectYear=year;
                    endSelectMouth=mouth;
                    endSelectDay=day;
                }
            });
        }
        // Registered on the underlying PopupWindow, so each way of dismissing the popup ends up
        // here.
        reportCustomPopupWindow.getmPopupWindow().setOnDismissListener(() -> {
            if (onDatePickerListener != null) {
                onDatePickerListener.onDismiss();
            }
        });
        reportCustomPopupWindow.setOnClickListener(R.id.submit, v -> {
            String timeStart = TimeUtils.getStringToTime(startSelectYear,startSelectDay);
            // The end fields are set only by the end listener, which is registered only when show
            // is true.
            String timeEnd = TimeUtils.getStringToTime(endSelectYear,endSelectDay);
            long differentiate = TimeUtils.getIntervalTime(
                    TimeUtils.getCurTimeString(), timeStart,
                    TimeUtils.TimeUnit.MSEC, TimeUtils.NO_HOUR_SDF);
            long differentiatetwo = TimeUtils.getIntervalTime(
                    TimeUtils.getCurTimeString(), timeEnd,
                    TimeUtils.TimeUnit.MSEC, TimeUtils.NO_HOUR_SDF);
            // Start is checked before end; the first failure shows a toast and returns with the
            // popup still open.
            if (differentiate < 0 && flag) {
                GrayToast.showShort(mContext.getResources().getString(R.string.most_option_today));
                return;
            }
            if (differentiatetwo < 0 && flag) {
                GrayToast.showShort(mContext.getResources().getString(R.string.most_option_today));
                return;
            }

            // Interval from start to end; in range mode a positive value is rejected with
            // end_start_time_error and the popup stays open.
            long timedifferent = TimeUtils.getIntervalTime(timeStart, timeEnd,
                    TimeUtils.TimeUnit.MSEC, TimeUtils.NO_HOUR_SDF);
            if (show&&timedifferent > 0) {
                GrayToast.showShort(mContext.getResources().getString(R.string.end_start_time_error));
                return;
            }else {
                // The popup is dismissed before onSelect is delivered.
                reportCustomPopupWindow.dismiss();
                if (onDatePickerListener != null) {
                    // "本月" selects the whole month: report its first and last day
                    if ("本月".equals(startSelectDay)) {
                        // startSelectYear must hold year and month joined by '-'. Index 0 is
                        // parsed as the year and index 1 as the month, and the listener gets that
                        // month's first and last day with choiceTime true, ignoring the end
                        // wheels. A value without '-' throws ArrayIndexOutOfBoundsException.
                        onDatePickerListener.onSelect(TimeUtils.getFisrtDayOfMonth(Integer.parseInt(startSelectYear.split("-")[0]), Integer.parseInt(startSelectYear.split("-")[1]),TimeUtils.NO_HOUR_SDF)
                                , TimeUtils.getLastDayOfMonth(Integer.parseInt(startSelectYear.split("-")[0]), Integer.parseInt(startSelectYear.split("-")[1]),TimeUtils.NO_HOUR_SDF),true);
                    } else {
                        // Ordinary case: start and end are each built from their year and day
                        // strings, with choiceTime false.
                        onDatePickerListener.onSelect(TimeUtils.getStringToTime(startSelectYear,startSelectDay), TimeUtils.getStringToTime(endSelectYear,endSelectDay),false);
                    }
                }
            }

        });
        reportCustomPopupWindow.setOnClickListener(R.id.cancel, v -> {
            // Cancel closes the popup without onSelect; onDismiss still fires through the dismiss
            // listener.
            reportCustomPopupWindow.dismiss();
        });
    }

    public ReportDatePickerPopupWindow showAtLocation(View parent, int gravity, int x, int y) {
        // Returns this so a call can chain straight after setDefaultTime.
        reportCustomPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /**
     * The PopupWindow.showAsDropDown overload with a gravity argument exists only from API 19,
     * hence the KITKAT requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public ReportDatePickerPopupWindow showAsDropDown(View view, int xoff, int yoff, int gravity) {
        reportCustomPopupWindow.showAsDropDown(view, xoff, yoff, gravity);
        return this;
    }


    /**
     * Inject data listener
     *
     * @param onDatePickerListener OnDatePickerListener
     */
    public void setDatePickerListener(OnDatePickerListener onDatePickerListener) {
        // May be null; both the submit and dismiss paths check for null before calling it.
        this.onDatePickerListener = onDatePickerListener;
    }

    /**
     * Time range picker callback
     */
    public interface OnDatePickerListener {

        /**
         * Returns the specified time
         *
         * @param startTime Start time
         * @param endTime End time
         * @param choiceTime true if the whole current month was chosen
         */
        void onSelect(String startTime, String endTime, boolean choiceTime);

        /**
         * Called when the popup is dismissed
         */
        void onDismiss();
    }
}
