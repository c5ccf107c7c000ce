/*
 * Shows a flat list of ZWMsgItemVo as a grid, grouping four consecutive items into each list row.
 * getCount rounds the item count up to whole rows, and getView maps row position p to items 4p
 * through 4p+3, filling one cell per existing item. A row view is inflated and bound once, then
 * reused through the holder in its tag. Each shown cell gets a click listener that opens the
 * detail screen for that item when a user id is stored, and the login screen otherwise.
 */
package com.elrevan.vertify.activity.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;
import com.elrevan.mcd.util.ImgUtil;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.vo.elrevan.ZWMsgItemVo;
import com.elrevan.mcd.widget.photoview.RemoteImageView;
import com.elrevan.vertify.activity.news.ElreVanNewsDetailAct;
import com.elrevan.vertify.base.ClientPersonInfo;

import java.util.List;

/**
 * 紫微斗数九宫格（新闻列表）AdapterItems
 */
public class ZWNewsNineListAdapter extends BaseAdapter {

	/**
	 * A float, so dividing the list size by it yields a fraction that ceil can round up; index
	 * math casts it to int. getView fills exactly four fixed cells whatever this value is.
	 */
	public float itemsPerRow = 4;

	/**
	 * May be null, in which case getCount reports no rows.
	 */
	public List<ZWMsgItemVo> items;

	public LayoutInflater inflater;

	public Context context;

	public ZWNewsNineListAdapter(Context context, List<ZWMsgItemVo> items) {
		super();
		// Gets the same inflater that LayoutInflater.from would return for this context.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		// Rows are rounded up, for example 10 items give 10 / 4 = 2.5, so 3 rows, 8 items give 2
		// rows, and 0 items give 0 rows.
		return (int) Math.ceil(items.size() / itemsPerRow);
	}

	@Override
	public Object getItem(int position) {
		// The items of the row, up to four.
		return items.subList(position * (int) itemsPerRow, Math.min(items.size(), (position + 1) * (int) itemsPerRow));
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			// Only new views are inflated, bound and tagged; recycled ones skip this block.
			convertView = inflater.inflate(R.layout.elrevan_news_list_nine_item, null);
			holder = new ViewHolder();
			ButterKnife.bind(holder, convertView);
			convertView.setTag(holder);
			// Each of the four images is rounded once, at creation, with a radius of 32 dp
			// converted to pixels.
			ImgUtil.clipViewCorner(holder.img_1, PublicUtil.dip2px(32));
			ImgUtil.clipViewCorner(holder.img_2, PublicUtil.dip2px(32));
			ImgUtil.clipViewCorner(holder.img_3, PublicUtil.dip2px(32));
			ImgUtil.clipViewCorner(holder.img_4, PublicUtil.dip2px(32));
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every cell starts hidden but keeps its space, so a recycled row that was full does not
		// show stale items when the last row is short.
		holder.rel_cell1.setVisibility(View.INVISIBLE);
		holder.rel_cell2.setVisibility(View.INVISIBLE);
		holder.rel_cell3.setVisibility(View.INVISIBLE);
		holder.rel_cell4.setVisibility(View.INVISIBLE);

		// Cell k is shown when the list holds at least position * 4 + k items. With 10 items and
		// position 2, the limits are 9, 10, 11 and 12, so only cells 1 and 2 appear.
		if (items.size() >= (position * itemsPerRow + 1)) {
			ZWMsgItemVo item1 = items.get(position * (int) itemsPerRow);
			holder.rel_cell1.setVisibility(View.VISIBLE);
			if ("1".equals(item1.getHaveVip()) || "1".equals(item1.getHaveSingle())) {
				holder.img_vip1.setVisibility(View.VISIBLE);
			} else {
				holder.img_vip1.setVisibility(View.GONE);
			}
			holder.img_1.setImageUrl(item1.getPicUrl());
			holder.tv_title1.setText(item1.getTitle());
			// Each bind attaches a new listener holding this item, which replaces the listener
			// left from the view's earlier use.
			holder.rel_cell1.setOnClickListener(new NewsItemClickListener(item1));
		}
		if (items.size() >= (position * itemsPerRow + 2)) {
			holder.rel_cell2.setVisibility(View.VISIBLE);
			ZWMsgItemVo item2 = items.get(position * (int) itemsPerRow + 1);
			if ("1".equals(item2.getHaveVip()) || "1".equals(item2.getHaveSingle())) {
				holder.img_vip2.setVisibility(View.VISIBLE);
			} else {
				holder.img_vip2.setVisibility(View.GONE);
			}
			// The default image is set before the URL request.
			holder.img_2.setDefaultImage(R.drawable.zw_icon);
			holder.img_2.setImageUrl(item2.getPicUrl());
			holder.tv_title2.setText(item2.getTitle());
			holder.rel_cell2.setOnClickListener(new NewsItemClickListener(item2));
		}
		if (items.size() >= (position * itemsPerRow + 3)) {
			holder.rel_cell3.setVisibility(View.VISIBLE);
			ZWMsgItemVo item3 = items.get(position * (int) itemsPerRow + 2);
			if ("1".equals(item3.getHaveVip()) || "1".equals(item3.getHaveSingle())) {
				holder.img_vip3.setVisibility(View.VISIBLE);
			} else {
				holder.img_vip3.setVisibility(View.GONE);
			}
			holder.img_3.setDefaultImage(R.drawable.zw_icon);
			holder.img_3.setImageUrl(item3.getPicUrl());
			holder.tv_title3.setText(item3.getTitle());
			holder.rel_cell3.setOnClickListener(new NewsItemClickListener(item3));
		}
		if (items.size() >= (position * itemsPerRow + 4)) {
			holder.rel_cell4.setVisibility(View.VISIBLE);
			ZWMsgItemVo item4 = items.get(position * (int) itemsPerRow + 3);
			if ("1".equals(item4.getHaveVip()) || "1".equals(item4.getHaveSingle())) {
				holder.img_vip4.setVisibility(View.VISIBLE);
			} else {
				holder.img_vip4.setVisibility(View.GONE);
			}
			holder.img_4.setDefaultImage(R.drawable.zw_icon);
			holder.img_4.setImageUrl(item4.getPicUrl());
			holder.tv_title4.setText(item4.getTitle());
			holder.rel_cell4.setOnClickListener(new NewsItemClickListener(item4));
		}

		return convertView;
	}

	public class ViewHolder {
		@BindView(R.id.rel_cell1)
		public RelativeLayout rel_cell1;
		@BindView(R.id.rel_cell2)
		public RelativeLayout rel_cell2;
		@BindView(R.id.rel_cell3)
		public RelativeLayout rel_cell3;
		@BindView(R.id.rel_cell4)
		public RelativeLayout rel_cell4;

		@BindView(R.id.img_1)
		public RemoteImageView img_1;
		@BindView(R.id.img_2)
		public RemoteImageView img_2;
		@BindView(R.id.img_3)
		public RemoteImageView img_3;
		@BindView(R.id.img_4)
		public RemoteImageView img_4;

		@BindView(R.id.img_vip1)
		public ImageView img_vip1;
		@BindView(R.id.img_vip2)
		public ImageView img_vip2;
		@BindView(R.id.img_vip3)
		public ImageView img_vip3;
		@BindView(R.id.img_vip4)
		public ImageView img_vip4;

		@BindView(R.id.tv_title1)
		public TextView tv_title1;
		@BindView(R.id.tv_title2)
		public TextView tv_title2;
		@BindView(R.id.tv_title3)
		public TextView tv_title3;
		@BindView(R.id.tv_title4)
		public TextView tv_title4;

	}

	/**
	 * Remembers one item and, on each tap, sends the user either to that item's detail screen or
	 * to the login screen.
	 */
	public class NewsItemClickListener implements View.OnClickListener {
		public ZWMsgItemVo item;

		public NewsItemClickListener(ZWMsgItemVo item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			// The user counts as logged in when a user id is stored for this context; the detail
			// screen receives the item's id under the extra "newsId".
			if (new ClientPersonInfo(context).getUserId() != null) {
				Intent intent = new Intent(context, ElreVanNewsDetailAct.class);
				intent.putExtra("newsId", item.getId());
				context.startActivity(intent);
			} else {
				// Without a user id, the tap opens the login screen and the detail screen does not
				// start.
				PublicUtil.toLoginAct(context);
			}

		}

	}

}
