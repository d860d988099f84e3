/*
 * Binds inspection lines to a RecyclerView, filling four TextViews (item, quota, result and judge)
 * from each BodyListBean. The adapter holds the same list reference it was given, so the rows it
 * reports always follow that list's current size.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.MyQualityDailsbean;

import java.util.List;

/**
 * 质检报告的化验项目：项目、指标、结果、判定。直接使用界面的列表，界面追加数据后调用
 * notifyDataSetChanged 即可显示。
 */
public class QualitydailsAdapter extends RecyclerView.Adapter<QualitydailsAdapter.ViewHolder> {
    private Context context;

    private List<MyQualityDailsbean.BodyListBean> list;

    public QualitydailsAdapter(Context context, List<MyQualityDailsbean.BodyListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Each holder finds its four views once when it is created; onBindViewHolder only replaces
     * their texts.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item, quota, result, judge;

        ViewHolder(View itemView) {
            super(itemView);
            item = (TextView) itemView.findViewById(R.id.quality_item);
            quota = (TextView) itemView.findViewById(R.id.quality_quota);
            result = (TextView) itemView.findViewById(R.id.quality_result);
            judge = (TextView) itemView.findViewById(R.id.quality_judge);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the layout parameters from
        // XML and leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_quality_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Getter values are shown as they are; a null value leaves that column empty.
        MyQualityDailsbean.BodyListBean bean = list.get(position);
        holder.item.setText(bean.getInspectItem());
        holder.quota.setText(bean.getQuota());
        holder.result.setText(bean.getInspectResult());
        holder.judge.setText(bean.getJudge());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is not called and its plain list.get
        // is not reached.
        return list != null ? list.size() : 0;
    }
}
