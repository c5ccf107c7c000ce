/*
 * Feeds a list view one row per ZWMsgItemVo, showing its title, creation time, an optional picture
 * and a badge. getView inflates the row layout only when no recycled view is given, binds a
 * ViewHolder to it with ButterKnife and keeps the holder in the view's tag. Reused views take the
 * holder back from that tag, and every call rewrites all four views so nothing from a row's
 * earlier item stays visible. The list is kept by reference, so the count follows whatever list
 * the caller passed in.
 */
package com.elrevan.vertify.activity.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;
import com.elrevan.mcd.util.ImgUtil;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.util.StringUtil;
import com.elrevan.mcd.vo.elrevan.ZWMsgItemVo;
import com.elrevan.mcd.widget.photoview.RemoteImageView;

import java.util.List;

public class ZWNewsListAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	public List<ZWMsgItemVo> items;

	public Context context;

	public ZWNewsListAdapter(Context context, List<ZWMsgItemVo> items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		// One row per item; the list must not be null here.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Only new views are inflated, bound and tagged; later calls for recycled views skip
			// this block.
			convertView = inflater.inflate(R.layout.elrevan_news_list_item, null);
			holder = new ViewHolder();
			ButterKnife.bind(holder, convertView);
			convertView.setTag(holder);
			// Rounding is applied once, when the view is created, with a radius of 8 dp converted
			// to pixels, and it stays with the view through reuse.
			ImgUtil.clipViewCorner(holder.img, PublicUtil.dip2px(8));
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZWMsgItemVo item = items.get(position);
		holder.tv_title.setText(item.getTitle());
		holder.tv_time.setText(item.getCreateTime());
		// Both branches set visibility, so a recycled row whose earlier item had a picture hides
		// it for an item without one.
		if (StringUtil.isNotNull(item.getPicUrl())) {
			holder.img.setImageUrl(item.getPicUrl());
			holder.img.setVisibility(View.VISIBLE);
		} else {
			holder.img.setVisibility(View.GONE);
		}
		// The badge shows when either flag is "1"; calling equals on the literal keeps null flags
		// on the hidden branch.
		if ("1".equals(item.getHaveVip()) || "1".equals(item.getHaveSingle())) {
			holder.img_vip.setVisibility(View.VISIBLE);
		} else {
			holder.img_vip.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Fields are filled by ButterKnife.bind from the ids in the annotations.
	 */
	public class ViewHolder {
		@BindView(R.id.tv_title1)
		public TextView tv_title;
		@BindView(R.id.tv_time)
		public TextView tv_time;
		@BindView(R.id.img_vip)
		public ImageView img_vip;
		@BindView(R.id.img_icon)
		public RemoteImageView img;

	}
}
