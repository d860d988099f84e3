/*
 * Binds ClassRoomBean items to recycled article rows, one bean per row in list order. getView
 * inflates a row only when no recycled view is offered and caches its five text views in a
 * ViewHolder tag. It then copies the bean's fields into those views on every call. The list is
 * held by reference, so changes to it show after notifyDataSetChanged.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.ClassRoomBean;

import java.util.List;

/**
 * 金融课堂文章列表：标题、作者、发布时间、浏览数、点赞数。
 */
public class ClassRoomAdapter extends BaseAdapter {
	Context context;
	List<ClassRoomBean> list;

	public ClassRoomAdapter(Context context, List<ClassRoomBean> list) {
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
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// With a null parent, the layout_ attributes on the row's root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_class_room, null);
			// Holder fields and layout ids differ in name: title is bound to title_txt and author
			// to name.
			viewHolder.title = (TextView) convertView.findViewById(R.id.title_txt);
			viewHolder.author = (TextView) convertView.findViewById(R.id.name);
			viewHolder.time = (TextView) convertView.findViewById(R.id.time);
			viewHolder.look = (TextView) convertView.findViewById(R.id.look);
			viewHolder.read = (TextView) convertView.findViewById(R.id.read);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ClassRoomBean bean = list.get(position);
		viewHolder.title.setText(bean.getTitle());
		viewHolder.author.setText(bean.getAuthor());
		viewHolder.time.setText(bean.getCreateTime());
		viewHolder.look.setText(bean.getWatch());
		viewHolder.read.setText(bean.getLikes());
		return convertView;
	}

	static class ViewHolder {
		TextView title, author, time, look, read;
	}
}
