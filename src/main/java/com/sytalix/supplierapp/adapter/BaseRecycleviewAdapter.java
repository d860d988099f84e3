/*
 * A generic RecyclerView adapter that keeps its own copy of the items and leaves layout choice and
 * binding to subclasses through getLayoutId and bindData. Data can be replaced or appended with or
 * without a change notification. onCreateViewHolder inflates a layout and gives each holder a
 * back-reference to the adapter. When an IMultiTypeSupport is set, getItemViewType returns a
 * layout id per item, and onCreateViewHolder inflates that id directly instead of getLayoutId().
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sytalix.supplierapp.impl.IMultiTypeSupport;
import com.sytalix.supplierapp.impl.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleviewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Owned by the adapter: the constructor and the setters copy items into it rather than keeping
     * the caller's list.
     */
    protected List<T> dataList ;
    protected Context context;
    
    /**
     * 多布局的条目支持类
     */
    protected IMultiTypeSupport<T> multiTypeSupport;

    
    /**
     * The given list is copied with addAll, so it must be non-null, and later changes to it do not
     * reach the adapter.
     */
    public BaseRecycleviewAdapter(Context context, List<T> list) {
        this.context = context;
        this.dataList = new ArrayList<>() ;
        this.dataList.addAll(list);
    }

    /** reset data */
    public void setDataList(List<T> data) {
        if (data != null) {
            dataList.clear();
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }
    /** reset only data */
    public void justSetDataList(List<T> data) {
        if (data != null) {
            dataList.clear();
            dataList.addAll(data);
        }
    }
    /** add data */
    public void addData1(List<T> data) {
        if (data != null) {
            int oldDataSize = dataList.size();
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }
    /** add data */
    public void addData(List<T> data) {
        if (data != null) {
            int itemRangedChangedStart = dataList.size();
            dataList.addAll(data);
            notifyItemRangeInserted(itemRangedChangedStart, data.size());
        }
    }
    /** only new add data */
    public void justAddData(List<T> data) {
        if (data != null) {
            int oldDataSize = dataList.size();
            dataList.addAll(data);
        }
    }
    public void onlySetDataList(List<T>  list) {
        if( list != null ){
            dataList.clear();
            dataList.addAll(list);
        }
    }
    /** get all data */
    public List<T> getDataList() {
        return dataList;
    }
    /** get item data */
    public T getItem(int position){
        // A position at or past the end yields null instead of throwing.
        return (dataList != null && position < dataList.size())?dataList.get(position):null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //判断多类型的布局id查找是否为空
        int layoutId = (multiTypeSupport != null)?viewType:getLayoutId();
        BaseViewHolder holder = null;
        // A layout id of 0 inflates nothing, and the method then returns null.
        if( layoutId != 0 ){
            holder = new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId,parent,false));
            holder.setAdapter(this);
        }
        return holder;
    }

    /**
     * 根据multiTypeSupport的布局id，找到具体的布局id
     */
    @Override
    public int getItemViewType(int position) {
        if (multiTypeSupport != null) {
            return multiTypeSupport.getLayoutId(dataList.get(position), position);
        }
        // The default view type is 0 for every position, which the single-layout path in
        // onCreateViewHolder ignores.
        return super.getItemViewType(position);
    }

    /**
     * get  list view item id
     */
    public abstract int getLayoutId();

    /** get  Item ChildClickListener */
    public final @Nullable
    OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListeners;
    }
    private OnItemChildClickListener mOnItemChildClickListeners;
    /**
     * set Item ChildClickListener
     * @param listener Item subRootType view ChildClickListener
     */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.mOnItemChildClickListeners = listener;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position ) {
        T obj = dataList.get(position);
        //绑定条目数据
        bindData(holder,obj,position);
    }

    /**
     * 绑定条目数据
     */
    public abstract void bindData(BaseViewHolder holder, T obj,int position);


    @Override
    public int getItemCount() {
        return dataList == null?0: dataList.size();
    }

}
