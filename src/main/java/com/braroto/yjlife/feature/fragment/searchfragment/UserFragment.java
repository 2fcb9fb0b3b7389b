/*
 * Lists users matching the host SearchResultActivity's search keyword, with pull-to-refresh and
 * load-more. Both gestures call initHttpData, which requests the page after pageIndex and keeps
 * one live subscription in disposable. On the main thread it then replaces the rows for page 1 or
 * appends them for later pages. pageIndex is the shared cursor: refresh resets it to 0, each
 * request pre-increments it, and a failure steps it back. A first-page failure shows an error
 * layout whose click reloads from page 1.
 */
package com.braroto.yjlife.feature.fragment.searchfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.braroto.yjlife.feature.model.SearchResultUserBean;
import com.braroto.yjlife.fragment.BaseCacheFragment;
import com.braroto.yjlife.retrofit.MaxusRetrofit;
import com.braroto.yjlife.widget.EmptyLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class UserFragment extends BaseCacheFragment {
    private Disposable disposable;
    /**
     * Cast in afterViews, so the host must be a SearchResultActivity; its searchKeyword is read on
     * every request, so a refresh uses the current keyword.
     */
    private SearchResultActivity mActivity;
    private RecyclerAdapter<SearchResultUserBean.DataBean> recyclerAdapter;
    private int pageIndex = 0;
    /**
     * Sent as the page size and also used to detect the last page: a reply shorter than this ends
     * load-more.
     */
    private final int pageSize = 10;
    private EmptyLayout mEmptyLayout;
    private ViewStub mViewStub;

    @BindView(R.id.rv)
    SuperRecyclerView rv;



    @BindView(R.id.layoutSearchEmpty)
    FrameLayout layoutSearchEmpty;


    @BindView(R.id.swipeLayout)
    VpSwipeRefreshLayout swipeLayout;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_recyclerview;
    }

    Unbinder unbinder;

    @Override
    public void afterViews() {
        mActivity = (SearchResultActivity) getActivity();
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset so the pre-increment requests page 1, which also makes the success handler
                // replace the rows rather than append to them.
                pageIndex = 0;
                initHttpData(true);

            }
        });
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerAdapter = new RecyclerAdapter<SearchResultUserBean.DataBean>(getActivity(), R.layout.item_search_userorservice) {
            @Override
            protected void bindData(RecyclerViewHolder holder, final SearchResultUserBean.DataBean data, int position) {
                ImageLoadFactory.display(getActivity(), data.getHeadimg(), R.mipmap.ic_user_header_empty, (ImageView) holder.getView(R.id.ivIcon));
                holder.getText(R.id.tvName).setText(data.getUser_name());
                // Example: 5 posts and 12 fans give "发帖5", two tabs, then "粉丝12".
                holder.getText(R.id.tvDesp).setText("发帖" + data.getBbsPostCount() + "\t\t粉丝" + data.getFansCount());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventDtoActionAnalytics.actionClick(getActivity(), null, data.eventDto, new EventDtoActionAnalytics.OnActionClickListener() {
                            @Override
                            public void click() {

                            }
                        });
                    }
                });
            }
        };
        rv.setAdapter(recyclerAdapter);
        initHttpData(true);
        initListeners();
    }

    private void initListeners() {
        rv.enable(true);
        rv.setOnLoadMoreListener(new SuperRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Passing false skips the spinner, and pageIndex is kept, so the page after the
                // last loaded one is fetched and appended.
                initHttpData(false);
            }
        });
    }

    private void initHttpData(final boolean reHttp) {
        if (reHttp)
            swipeLayout.setRefreshing(true);

        Map<String, Object> map = new HashMap<>();
        map.put("userName", mActivity.searchKeyword);//搜索内容
        map.put("pageSize", pageSize);//每页显示条数
        // Pre-incremented so pageIndex names the page in flight when the handlers run; after page
        // 2 has loaded, load-more sends 3.
        map.put("pageIndex", ++pageIndex);//当前页

        // Cancels an earlier request that is still running, so its late reply cannot mix into the
        // list.
        if (disposable != null)
            disposable.dispose();
        disposable = MaxusRetrofit.get().create(SearchApi.class)
                .userList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchResultUserBean>() {
                    @Override
                    public void accept(SearchResultUserBean dataBeanList) throws Exception {
                        // Unbinding nulls the view fields; this check skips the spinner once that
                        // has happened.
                        if (swipeLayout != null)
                            swipeLayout.setRefreshing(false);
                        // An empty first page means no match, so the rows are cleared and the
                        // empty layout is shown. An empty list on a later page falls through and
                        // ends load-more, since 0 is below pageSize.
                        if (ListUtils.isEmpty(dataBeanList.getData()) && pageIndex == 1) {
                            recyclerAdapter.clear();
                            layoutSearchEmpty.setVisibility(View.VISIBLE);//没有数据
                            return;
                        }
                        layoutSearchEmpty.setVisibility(View.GONE);
                        // With pageSize 10, a reply of 7 items shows the end of the list, while 10
                        // items keep load-more open.
                        if (dataBeanList.getData().size() < pageSize) {
                            rv.showLoadEnd();
                        } else {
                            rv.showHide();
                        }
                        if (pageIndex == 1)
                            recyclerAdapter.clear();
                        recyclerAdapter.addAll(dataBeanList.getData());
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (swipeLayout != null)
                            swipeLayout.setRefreshing(false);
                        if (pageIndex == 1)
                            onError();
                        // Rolls the cursor back so the next attempt asks for the same page; a
                        // failed page 3 leaves pageIndex at 2.
                        pageIndex--;
                        throwable.fillInStackTrace();
                    }
                });
    }

    /**
     * Inflates the stub only once, tracked by mViewStub being null, and wires its click to a
     * reload from page 1; later calls only show it again and set state 3 on the layout.
     */
    public void onError() {
        if (mViewStub == null) {
            mViewStub = (ViewStub) findViewById(R.id.view_stub);
            mViewStub.inflate();
            mEmptyLayout = (EmptyLayout) findViewById(R.id.mEmptyLayout);
            mEmptyLayout.setEmptyClickListener(view -> {
                mEmptyLayout.setEmptyView(0);
                pageIndex = 0;
                initHttpData(true);
            });
        }
        mViewStub.setVisibility(View.VISIBLE);
        mEmptyLayout.setEmptyView(3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the bindings first, then cancels the pending request so its handlers do not run
        // afterwards.
        unbinder.unbind();
        if (disposable != null)
            disposable.dispose();
    }
}
