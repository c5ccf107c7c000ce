/*
 * Turns a list of news types into list rows. getView inflates a row once, binds its ViewHolder
 * through ButterKnife and keeps that holder in the view's tag for reuse. Each call then fills the
 * title and either shows or hides the count. The adapter keeps no state of its own beyond the
 * shared list.
 */
package com.elrevan.vertify.activity.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;
import com.elrevan.mcd.vo.elrevan.ElreVanTypeItemVo;

import java.util.List;

/**
 * One row per news type: its title and, when it holds more than one message, the count. The
 * items list is held by reference, so callers change it in place and call notifyDataSetChanged.
 */
public class ZWNewsTypeAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public List<ElreVanTypeItemVo> items;

	public Context context;

	public ZWNewsTypeAdapter(Context context, List<ElreVanTypeItemVo> items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list simply gives no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this does not guard a null list.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.elrevan_news_type_item, parent, false);
			holder = new ViewHolder();
			// Fills tv_title and tv_count through the generated ViewHolder binding, which throws
			// if either id is missing from the layout.
			ButterKnife.bind(holder, convertView);
			// The tag lets a recycled row reuse its holder without binding again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ElreVanTypeItemVo item = items.get(position);
		holder.tv_title.setText(item.getTitle());
		// A type with a single message opens its detail directly, so only larger counts are shown.
		if (item.getMsgCount() > 1) {
			// A count of 3 shows "3篇".
			holder.tv_count.setText(item.getMsgCount() + "篇");
			holder.tv_count.setVisibility(View.VISIBLE);
		} else {
			// Hidden explicitly, since a recycled row may have shown a count before.
			holder.tv_count.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class ViewHolder {
		@BindView(R.id.tv_type_title)
		public TextView tv_title;
		@BindView(R.id.tv_type_count)
		public TextView tv_count;
	}
}
