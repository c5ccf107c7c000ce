/*
 * Shows a paged list of messages for one news type through ElreVanNewsNineListAdapter, fetching 30
 * rows per request from the same endpoint as ElreVanNewsListAct. onCreate reads the extras, wires
 * the navigation bar, retry, refresh and footer in initViews, and sends the first request. The
 * callback of requestList records total and passes the rows to updateList. page is reset to 1 by
 * resetAndLoad and advanced after each non-null page. Its value decides both whether rows are
 * cleared and whether a failure shows the error tips.
 */
package com.elrevan.vertify.activity.news;

import android.os.Bundle;
import android.view.View;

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
import com.elrevan.vertify.activity.news.adapter.ZWNewsNineListAdapter;
import com.elrevan.vertify.base.InterfaceConstant;
import com.elrevan.vertify.network.OkHttpUtils;
import com.elrevan.vertify.network.callback.InterfaceCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 资讯列表
 */

public class ElreVanNewsNineListAct extends AppBaseAct {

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
     * Thirty rows are asked for per request, sent as limit.
     */
    public int pageSize = 30;

    public int total;
    public List<ZWMsgItemVo> items;
    public ZWNewsNineListAdapter adapter;

    public String newsType;
    public String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the layout of ElreVanNewsListAct, but no item click listener is set on the list
        // here.
        setContentView(R.layout.elrevan_news_list);
        ButterKnife.bind(this);

        // Expects the same newsType and title extras as ElreVanNewsListAct; newsType is sent as
        // typeId.
        newsType = getIntent().getStringExtra("newsType");
        title = getIntent().getStringExtra("title");
        initViews();
        requestList();
    }

    public final void initViews() {
        navigation_bar.setLeftButtonClickListener((v) -> onBackClick(v));
        dataTips.setBtnClickListener((v) -> onRetryClick(v));

        // The progress stays visible until a response arrives or the first page fails.
        dataProgress.show();
        navigation_bar.setTitle(title);

        // The footer requests the current page, which updateList has already advanced.
        listView.setOnFootRefreshListener(() -> requestList());

        listView.setOnRefreshListener(new PullDownListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetAndLoad();
            }
        }, true);

        listView.setLoadEndView(null);

    }

    private void onRetryClick(View v) {
        resetAndLoad();
    }

    private void onBackClick(View v) {
        finish();
    }

    public final void resetAndLoad() {
        dataProgress.show();
        // Resetting page makes updateList clear the old rows once the new first page arrives.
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
                        // A failure after the first page only stops the indicators; page is
                        // unchanged, so the next pull retries the same page.
                        if (page == 1) {
                            dataProgress.hidden();
                            dataTips.showError();
                        }
                    }
                });
    }

    public final void updateList(List<ZWMsgItemVo> list) {
        // The first call creates the list, and later calls at page 1 drop the rows from before the
        // reset.
        if (items == null) items = new ArrayList<>();
        else if (page == 1) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
            // page only advances when rows actually arrived.
            page++;
        }

        if (adapter == null) {
            adapter = new ZWNewsNineListAdapter(mContext, items);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Example: with total 70 and 30 rows per page, pages 1 and 2 leave 30 and 60 rows and keep
        // the footer on. Page 3 reaches 70 and turns it off.
        listView.setFootCanLoad(!(this.items.size() >= total));

        // With no rows the empty tips replace the list.
        if (ListUtil.isNotEmpty(items)) {
            dataTips.hide();
            listView.setVisibility(View.VISIBLE);
        } else {
            dataTips.showEmpty("暂无内容");
            listView.setVisibility(View.GONE);

        }
    }
}
