/*
 * Shows a paged list of news categories fetched by POST with pageType 1, and a tapped row opens
 * either a single message or that category's message list. onCreateView binds the views and wires
 * the listeners in initViews, and initData starts the first load through resetAndLoad. Every load
 * goes through requestTypeList. This includes the first load, pull-down refresh, retry and footer
 * loading. Its callback stores total and hands the rows to updateList. The page counter is the
 * shared state: resetAndLoad sets it to 1, updateList clears rows when it is 1 and advances it
 * after each non-null page, and onError reads it.
 */
package com.elrevan.vertify.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.R;
import com.elrevan.mcd.util.ListUtil;
import com.elrevan.mcd.vo.base.BaseVo;
import com.elrevan.mcd.vo.elrevan.ElreVanTypeItemVo;
import com.elrevan.mcd.vo.elrevan.ElreVanTypeListVo;
import com.elrevan.mcd.widget.PullDownListView;
import com.elrevan.mcd.widget.system.LoadDataProgress;
import com.elrevan.mcd.widget.system.LoadDataTips;
import com.elrevan.vertify.activity.AppBaseFragment;
import com.elrevan.vertify.activity.news.adapter.ZWNewsTypeAdapter;
import com.elrevan.vertify.base.InterfaceConstant;
import com.elrevan.vertify.network.OkHttpUtils;
import com.elrevan.vertify.network.callback.InterfaceCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 资讯中心
 */

public class ElreVanNewsIndexUseFragment extends AppBaseFragment {

    @BindView(R.id.listview)
    public PullDownListView listView;
    @BindView(R.id.data_tips)
    public LoadDataTips dataTips;
    @BindView(R.id.data_progress)
    public LoadDataProgress dataProgress;

    /**
     * Next page to request, starting at 1; it advances only after a response carries a non-null
     * list.
     */
    public int page = 1;
    public int pageSize = 40;

    /**
     * Item count the server reports across all pages, taken from the latest response and compared
     * with items.size() to decide whether the footer may load more.
     */
    public int total;
    /**
     * Rows loaded so far across pages; the adapter holds this same list, so it is changed in place
     * rather than replaced.
     */
    public List<ElreVanTypeItemVo> items;
    public ZWNewsTypeAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.elrevan_news_index_fragment, null);

        // Binding has to happen before initViews, which uses the bound views.
        ButterKnife.bind(this, view);

        initViews();

        return view;
    }

    @Override
    public void initData() {
        resetAndLoad();
    }

    public final void initViews() {

        dataTips.setBtnClickListener((v) -> onRetryClick(v));

        // The progress view stays up until a response arrives or the first page fails.
        dataProgress.show();

        // The footer requests the current page value, which updateList has already moved past the
        // last loaded page.
        listView.setOnFootRefreshListener(() -> requestTypeList());

        listView.setOnRefreshListener(new PullDownListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetAndLoad();
            }
        }, true);

        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(parent, view, position, id));

        listView.setLoadEndView(null);

    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are offset by one from items, so position 1 maps to items.get(0).
        ElreVanTypeItemVo itemVo = items.get(position - 1);
        // A category holding exactly one message opens that message directly and needs a signed-in
        // user; any other count opens the category list with no sign-in check here.
        if (itemVo.getMsgCount()==1){
            if (getUserId() == null) {
                toLoginAct();
            } else {
                Intent intent = new Intent(mContext, ElreVanNewsDetailAct.class);
                intent.putExtra("newsId", itemVo.getMsgId());
                startActivity(intent);
            }
        }else {
            Intent intent = new Intent(mContext, ElreVanNewsListAct.class);
            // The category id goes as newsType and its title as title, the two extras
            // ElreVanNewsListAct reads.
            intent.putExtra("newsType", items.get(position - 1).getId());
            intent.putExtra("title", items.get(position - 1).getTitle());
            startActivity(intent);
        }
    }

    private void onRetryClick(View v) {
        resetAndLoad();
    }

    /**
     * Old rows stay on screen until the response arrives, because updateList clears them only
     * then, when it sees page 1.
     */
    public final void resetAndLoad() {
        dataProgress.show();
        page = 1;
        requestTypeList();
    }

    public final void requestTypeList() {
        OkHttpUtils.post()
                .url(InterfaceConstant.GET_MSG_TYPELIST.getUrl())
                .addParams("pageType", "1")
                .addParams("page", String.valueOf(page))
                .addParams("limit", String.valueOf(pageSize))
                .build()
                .execute(new InterfaceCallback<ElreVanTypeListVo>() {
                    @Override
                    public void onResponse(BaseVo<ElreVanTypeListVo> response, int id) {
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
                        // Only a failure while page is 1 swaps in the error tips; a failed footer
                        // load just stops the indicators, and since page did not advance the next
                        // pull asks for the same page.
                        if (page == 1) {
                            dataProgress.hidden();
                            dataTips.showError();
                        }
                    }
                });
    }

    public final void updateList(List<ElreVanTypeItemVo> list) {
        // On the first call there is nothing to clear; later calls with page 1 come from a reset
        // and drop the old rows.
        if (items == null) items = new ArrayList<>();
        else if (page == 1) {
            items.clear();
        }
        if (list != null) {
            items.addAll(list);
            // A null list leaves page unchanged, so the same page is requested again next time.
            page++;
        }

        if (adapter == null) {
            adapter = new ZWNewsTypeAdapter(mContext, items);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The footer stays enabled while fewer rows are held than total. Example: with total 95
        // and pageSize 40, pages 1 and 2 give 40 and 80 rows, both below 95. Page 3 brings it to
        // 95, which disables loading.
        listView.setFootCanLoad(!(this.items.size() >= total));

        if (ListUtil.isNotEmpty(items)) {
            dataTips.hide();
            listView.setVisibility(View.VISIBLE);
        } else {
            dataTips.showEmpty("暂无内容");
            listView.setVisibility(View.GONE);

        }
    }


}
