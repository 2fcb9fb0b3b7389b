/*
 * Lists service search results for the host SearchResultActivity's keyword, fetched from
 * SearchApi.serviceDataList ten per page. afterViews sets up refresh, builds the adapter, starts
 * the first request and then adds load-more, and all three paths go through initHttpData. The
 * paging rules match the article list: pageIndex is pre-incremented for each request, reset to 0
 * by refresh or retry, and rolled back when a later page fails.
 */
package com.braroto.yjlife.feature.fragment.searchfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.commonutil.util.ListUtils;
import com.quaviza.commonutil.widget.VpSwipeRefreshLayout;
import com.quaviza.commonutil.widget.recyclerview.SuperRecyclerView;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.activity.SearchResultActivity;
import com.braroto.yjlife.feature.adapter.RecyclerAdapter;
import com.braroto.yjlife.feature.adapter.RecyclerViewHolder;
import com.braroto.yjlife.feature.api.SearchApi;
import com.braroto.yjlife.feature.listener.EventDtoActionAnalytics;
import com.braroto.yjlife.feature.model.SearchResultSreviceBean;
import com.braroto.yjlife.fragment.BaseCacheFragment;
import com.braroto.yjlife.retrofit.MaxusRetrofit;
import com.braroto.yjlife.widget.EmptyLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

/**
 * 搜索服务的ListFragment
 */
public class ServiceFragment extends BaseCacheFragment {
    private List<String> datas = Arrays.asList("", "", "", "", "", "", "");
    private SearchResultActivity mActivity;

    @Override
    public void afterViews() {
        // The host must be a SearchResultActivity; its searchKeyword is read again on every
        // request.
        mActivity = (SearchResultActivity) getActivity();
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset to 0 so the pre-increment requests page 1, which replaces the list.
                pageIndex = 0;
                initHttpData(true);
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerAdapter = new RecyclerAdapter<SearchResultSreviceBean.DataBean>(getActivity(), R.layout.item_search_userorservice) {
            @Override
            protected void bindData(RecyclerViewHolder holder, final SearchResultSreviceBean.DataBean datas, int position) {
                // Each row shows the service icon, name and introduction from a DataBean.
                ImageLoadFactory.display(getActivity(), datas.getMServiceIconUrl(), holder.getImage(R.id.ivIcon));
                holder.getText(R.id.tvName).setText(datas.getMServiceName());
                holder.getText(R.id.tvDescp).setText(datas.getMServiceIntroduction());
                // TextUtils.isEmpty is true for null or "", so a missing introduction hides the
                // line.
                holder.getText(R.id.tvDescp).setVisibility(TextUtils.isEmpty(datas.getMServiceIntroduction()) ? View.GONE : View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row tap passes the service link and eventDto to
                        // EventDtoActionAnalytics.actionClick.
                        EventDtoActionAnalytics.actionClick(getActivity(), datas.getMServiceLinkUrl(), datas.eventDto, null);
                    }
                });
            }
        };
        rv.setAdapter(recyclerAdapter);
        // Called after setAdapter so the response callback always finds recyclerAdapter set.
        initHttpData(true);
        initListeners();
    }

    private void initListeners() {
        rv.setOnLoadMoreListener(new SuperRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more shows no spinner and requests the page after the current pageIndex.
                initHttpData(false);
            }
        });
    }

    @BindView(R.id.swipeLayout)
    VpSwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv)
    SuperRecyclerView rv;
    private RecyclerAdapter<SearchResultSreviceBean.DataBean> recyclerAdapter;
    /**
     * Number of the last page requested; 0 means the next request asks for page 1.
     */
    private int pageIndex = 0;
    /**
     * Page size sent to the server and the end-of-list threshold.
     */
    private final int pageSize = 10;

    private Disposable disposable;
    private ViewStub mViewStub;
    private EmptyLayout mEmptyLayout;

    /**
     * 请求服务器数据
     */
    private void initHttpData(boolean flag) {
        // true for first load, refresh and retry; load-more passes false.
        if (flag) {
            swipeLayout.setRefreshing(true);
        }
        // Only the latest request may update the list, so a pending one is cancelled first.
        if (disposable != null) {
            disposable.dispose();
        }
        // Keyword, page size and the pre-incremented page are passed as separate arguments; after
        // a refresh this sends page 1.
        disposable = MaxusRetrofit.get().create(SearchApi.class)
                .serviceDataList(mActivity.searchKeyword, pageSize, ++pageIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listArticlesBeanBaseListData -> {
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    // Only an empty first page shows the no-results layout, and it returns before
                    // the list is touched.
                    if (ListUtils.isEmpty(listArticlesBeanBaseListData.getData()) && pageIndex == 1) {
                        layoutSearchEmpty.setVisibility(View.VISIBLE);
                        return;
                    }
                    layoutSearchEmpty.setVisibility(View.GONE);
                    // Example: 4 results show the end footer, while 10 hide it and allow another
                    // load-more.
                    if (listArticlesBeanBaseListData.getData().size() < pageSize) {
                        //已经全部加载完
                        rv.showLoadEnd();
                    } else {
                        //还可加载更多
                        rv.showHide();
                    }

                    // Page 1 replaces the list; later pages append.
                    if (pageIndex == 1) {
                        recyclerAdapter.clear();
                    }
                    recyclerAdapter.addAll(listArticlesBeanBaseListData.getData());
                }, e -> {
                    e.fillInStackTrace();
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    // A failed first page shows the error layout. A failed later page undoes the
                    // increment so the same page is asked for again.
                    if (pageIndex == 1) {
                        onError();
                    } else {
                        pageIndex--;
                    }
                });
    }

    @BindView(R.id.layoutSearchEmpty)
    FrameLayout layoutSearchEmpty;

    /**
     * Inflates the error stub and registers its retry click once; later failures only show it
     * again.
     */
    public void onError() {
        if (mViewStub == null) {
            mViewStub = (ViewStub) findViewById(R.id.view_stub);
            mViewStub.inflate();
            mEmptyLayout = (EmptyLayout) findViewById(R.id.mEmptyLayout);
            // Retry passes 0 to the layout and reloads from page 1.
            mEmptyLayout.setEmptyClickListener(v -> {
                mEmptyLayout.setEmptyView(0);
                pageIndex = 0;
                initHttpData(true);
            });
        }
        mViewStub.setVisibility(View.VISIBLE);
        mEmptyLayout.setEmptyView(3);
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Binds the annotated fields to the inflated root and keeps the unbinder for onDestroy.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound views; disposing stops a pending response from reaching them.
        unbinder.unbind();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_recyclerview;
    }
}
