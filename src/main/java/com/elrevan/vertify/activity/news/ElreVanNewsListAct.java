/*
 * Shows a paged list of messages for one news type, whose id and display title arrive as the
 * newsType and title intent extras. onCreate binds the views, reads the extras, wires listeners in
 * initViews and sends the first request. Every load goes through requestList, which posts typeId,
 * page and limit. Its callback records total and passes the rows to updateList, which merges them
 * into items and updates the adapter, the footer and the empty state. page is shared: resetAndLoad
 * sets it to 1, updateList advances it, and onError checks it.
 */
package com.elrevan.vertify.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;
import com.elrevan.mcd.util.ListUtil;
import com.elrevan.mcd.vo.base.BaseVo;
import com.elrevan.mcd.vo.elrevan.ZWMsgItemVo;
import com.elrevan.mcd.vo.elrevan.ZWMsgListVo;
import com.elrevan.mcd.widget.PullDownListView;
import com.elrevan.mcd.widget.system.LoadDataProgress;
import com.elrevan.mcd.widget.system.LoadDataTips;
import com.elrevan.mcd.widget.system.NavigationBar;
import com.elrevan.vertify.activity.AppBaseAct;
import com.elrevan.vertify.activity.news.adapter.ZWNewsListAdapter;
import com.elrevan.vertify.base.InterfaceConstant;
import com.elrevan.vertify.network.OkHttpUtils;
import com.elrevan.vertify.network.callback.InterfaceCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 资讯列表
 */

public class ElreVanNewsListAct extends AppBaseAct {

    @BindView(R.id.navigation_bar)
    public NavigationBar navigation_bar;
    @BindView(R.id.listview)
    public PullDownListView listView;
    @BindView(R.id.data_tips)
    public LoadDataTips dataTips;
    @BindView(R.id.data_progress)
    public LoadDataProgress dataProgress;

    public int page = 1;
    /**
     * Twenty rows are asked for per request, sent as limit.
     */
    public int pageSize = 20;

    public int total;
    public List<ZWMsgItemVo> items;
    public ZWNewsListAdapter adapter;

    /**
     * Type id read once in onCreate and sent as typeId on every request, including refreshes.
     */
    public String newsType;
    public String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrevan_news_list);
        ButterKnife.bind(this);

        // The extras must be read before initViews, which shows title on the navigation bar, and
        // before requestList, which sends newsType.
        newsType = getIntent().getStringExtra("newsType");
        title = getIntent().getStringExtra("title");
        initViews();
        requestList();
    }

    public final void initViews() {
        navigation_bar.setLeftButtonClickListener((v) -> onBackClick(v));
        dataTips.setBtnClickListener((v) -> onRetryClick(v));

        dataProgress.show();
        navigation_bar.setTitle(title);

        // The footer requests the current page, already advanced past the last loaded one.
        listView.setOnFootRefreshListener(() -> requestList());

        listView.setOnRefreshListener(new PullDownListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetAndLoad();
            }
        }, true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one from items, so position 1 is items.get(0).
                ZWMsgItemVo vo = items.get(position - 1);
                // Opening a message needs a signed-in user; otherwise the login screen opens
                // instead.
                if (getCurrentUserId() == null) {
                    toLoginAct();
                } else {
                    Intent intent = new Intent(mContext, ElreVanNewsDetailAct.class);
                    intent.putExtra("newsId", vo.getId());
                    startActivity(intent);
                }
            }
        });

        listView.setLoadEndView(null);

    }

    private void onRetryClick(View v) {
        resetAndLoad();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Setting page to 1 makes updateList replace the old rows once the response arrives.
     */
    public final void resetAndLoad() {
        dataProgress.show();
        page = 1;
        requestList();
    }

    public final void requestList() {
        OkHttpUtils.post()
                .url(InterfaceConstant.URL_GET_MSGLIST.getUrl())
                .addParams("typeId", newsType)
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(pageSize))
                .build()
                .execute(new InterfaceCallback<ZWMsgListVo>() {
                    @Override
                    public void onResponse(BaseVo<ZWMsgListVo> response, int id) {
                        listView.onHeadRefreshComplete();
                        listView.onFootRefreshComplete();
                        dataProgress.hidden();
                        total = response.getData().getTotal();
                        updateList(response.getData().getList());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listView.onHeadRefreshComplete();
                        listView.onFootRefreshComplete();
                        // Only a first-page failure shows the error tips; a failed footer load
                        // leaves page unchanged, so the next pull retries that page.
                        if (page == 1) {
                            dataProgress.hidden();
                            dataTips.showError();
                        }
                    }
                });
    }

    public final void updateList(List<ZWMsgItemVo> list) {
        // A first call creates the list; later calls at page 1 come from a reset and clear the old
        // rows.
        if (items == null) items = new ArrayList<>();
        else if (page == 1) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
            // page moves on only when rows actually arrived.
            page++;
        }

        if (adapter == null) {
            adapter = new ZWNewsListAdapter(mContext, items);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Example: with total 45 and 20 rows per page, pages 1 and 2 leave 20 and 40 rows and keep
        // the footer on. Page 3 brings the count to 45 and turns it off.
        listView.setFootCanLoad(!(this.items.size() >= total));

        // With no rows at all the empty tips replace the list.
        if (ListUtil.isNotEmpty(items)) {
            dataTips.hide();
            listView.setVisibility(View.VISIBLE);
        } else {
            dataTips.showEmpty("暂无内容");
            listView.setVisibility(View.GONE);

        }
    }
}
