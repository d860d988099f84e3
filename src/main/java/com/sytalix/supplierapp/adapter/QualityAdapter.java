/*
 * Shows quality records in a RecyclerView with date, pickup point, bill code and item name, and
 * reports row taps through an ItemClickListener. onCreateViewHolder builds a QualityHolder that
 * looks up its text views once; onBindViewHolder fills them and sets the click handler. The list
 * is read directly, so it must not be null and the caller must notify the adapter after changes.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.MyQuality;
import com.sytalix.supplierapp.impl.ItemClickListener;

import java.util.List;

public class QualityAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MyQuality> list;
    ItemClickListener<MyQuality> itemClickListener;
    public QualityAdapter(Context context, List<MyQuality> list, ItemClickListener<MyQuality> itemClickListener) {
        this.context = context;
        this.list = list;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false keeps the row's layout parameters and
        // leaves adding the view to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_myquality, viewGroup,false);
        RecyclerView.ViewHolder holder = new QualityHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {
        QualityHolder qualityHolder= (QualityHolder) viewHolder;
        final MyQuality myQuality=list.get(i);
        qualityHolder.tvDate.setText(myQuality.getArrivalFactoryDate());
        qualityHolder.tvAddress.setText(myQuality.getPickUpPoint());
        // The bill code is shown after a fixed label prefix.
        qualityHolder.tvNo.setText("编号："+myQuality.getBillCode());
        qualityHolder.tvTitle.setText(myQuality.getInvname());
        // A new listener is set on every bind, replacing the old one, so a recycled row reports
        // its current item and position.
        qualityHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item and the position from bind time are passed to the listener.
                itemClickListener.itemClickListener(myQuality,i);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Views are looked up once here, on creation, and reused on every later bind of this holder.
     */
    class QualityHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        TextView tvNo;
        TextView tvAddress;
        TextView tvDate;
        View itemView;
        public QualityHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView=itemView;
            tvTitle=(TextView) itemView.findViewById(R.id.tv_title);
            tvNo=(TextView) itemView.findViewById(R.id.tv_no);
            tvAddress=(TextView) itemView.findViewById(R.id.tv_address);
            tvDate=(TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
