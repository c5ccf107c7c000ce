/*
 * Loads news types page by page from the server into a pull-down list and opens the matching
 * screen when a row is tapped. initData, pull-to-refresh and retry all go through reloadFirstPage,
 * which resets the page to 1, while the footer load calls loadTypeList directly for the next page.
 * updateTypeList merges each page into typeItems, advances currentPage, and uses totalCount to
 * decide whether more pages can be loaded.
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
 * Paged list of news types. A type with exactly one message opens its detail directly, while the
 * others open ElreVanNewsNineListAct.
 */
public class ElreVanNewsIndexFragment extends AppBaseFragment {
    @BindView(R.id.listview)
    public PullDownListView listView;
    @BindView(R.id.data_tips)
    public LoadDataTips dataTips;
    @BindView(R.id.data_progress)
    public LoadDataProgress dataProgress;
    public List<ElreVanTypeItemVo> typeItems;
    /**
     * currentPage is the page the next request asks for; it advances only when a response carries
     * a list.
     */
    public int currentPage=1,pageSize=40;
    public ZWNewsTypeAdapter adapter;
    /**
     * Total reported by the server; it is compared with the number of loaded rows to turn footer
     * loading on or off.
     */
    public int totalCount=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.elrevan_news_index_fragment, null);
        ButterKnife.bind(this,view);
        initListeners();
        return view;
    }

    public final void initListeners(){
        dataTips.setBtnClickListener(this::onRetryClick);
        // The progress view is shown right away and is hidden by the first response or a
        // first-page error.
        dataProgress.show();
        listView.setOnFootRefreshListener(this::loadTypeList);
        listView.setOnRefreshListener(new PullDownListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadFirstPage();
            }
        },true);
        listView.setOnItemClickListener(this::onTypeItemClick);
        listView.setLoadEndView(null);
    }
    @Override
    public void initData() {
        reloadFirstPage();
    }

    public final void reloadFirstPage(){
        dataProgress.show();
        currentPage=1;
        loadTypeList();
    }

    public final void loadTypeList(){
        OkHttpUtils.post().url(InterfaceConstant.GET_MSG_TYPELIST.getUrl())
                .addParams("pageType", "0")
                .addParams("page", String.valueOf(currentPage))
                .addParams("limit", String.valueOf(pageSize))
                .build()
                .execute(new InterfaceCallback<ElreVanTypeListVo>() {
                    @Override
                    public void onResponse(BaseVo<ElreVanTypeListVo> response, int id) {
                        listView.onHeadRefreshComplete();
                        listView.onFootRefreshComplete();
                        dataProgress.hidden();
                        // The total is stored before the merge, so the footer check in
                        // updateTypeList uses this response's count.
                        totalCount=response.getData().getTotal();
                        updateTypeList(response.getData().getList());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listView.onHeadRefreshComplete();
                        listView.onFootRefreshComplete();
                        // Only a first-page failure replaces the list with the error tips. A
                        // failed later page keeps the rows and leaves currentPage unchanged, so
                        // the next footer load asks for the same page again.
                        if(currentPage==1){
                            dataProgress.hidden();
                            dataTips.showError();
                        }
                    }
                });
    }

    public final void updateTypeList(List<ElreVanTypeItemVo> items){
        if(typeItems==null){
            typeItems=new ArrayList<>();
        }else{
            // Page 1 replaces the earlier rows, and later pages are appended to them.
            if (currentPage == 1) {
                typeItems.clear();
            }
        }
        // A null list adds no rows and does not advance the page.
        if(items!=null){
            typeItems.addAll(items);
            currentPage++;
        }
        if(adapter==null){
            adapter=new ZWNewsTypeAdapter(mContext,typeItems);
            listView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }

        // For example, with a total of 90 and 40 per page, 40 and 80 rows keep the footer load on,
        // and the third page brings 90 and turns it off.
        listView.setFootCanLoad(typeItems.size() < totalCount);
        if(ListUtil.isNotEmpty(typeItems)){
            dataTips.hide();
            listView.setVisibility(View.VISIBLE);
        }else{
            dataTips.showEmpty("暂无内容");
            listView.setVisibility(View.GONE);
        }
    }

    private void onRetryClick(@SuppressWarnings("unused") View v) {
        reloadFirstPage();
    }

    private void onTypeItemClick(@SuppressWarnings("unused") AdapterView<?> parent, @SuppressWarnings("unused") View view,
            int position, @SuppressWarnings("unused") long id) {
        Intent intent;
        // List positions are one ahead of typeItems, so position 1 is the first type. Only the
        // direct-detail path checks login first.
        if(typeItems.get(position-1).getMsgCount()==1){
            if(getUserId()==null){
                toLoginAct();
                return;
            }
            intent = new Intent(mContext, ElreVanNewsDetailAct.class);
            intent.putExtra("newsId", typeItems.get(position-1).getMsgId());
            startActivity(intent);
        }else{
            // Types with zero or several messages open the list screen with the type id and title.
            intent = new Intent(mContext, ElreVanNewsNineListAct.class);
            intent.putExtra("newsType", typeItems.get(position-1).getId());
            intent.putExtra("title", typeItems.get(position-1).getTitle());
            startActivity(intent);
        }


    }
}
