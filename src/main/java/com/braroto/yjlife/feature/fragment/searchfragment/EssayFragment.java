/*
 * Lists article search results for the keyword held by the host SearchResultActivity, fetched from
 * SearchApi.articleInfo ten at a time. afterViews builds the adapter, starts the first request and
 * then wires pull-to-refresh and load-more, and all three paths go through initHttpData. pageIndex
 * is the shared paging state: each request pre-increments it, a refresh or retry resets it to 0
 * first, and a failed later page rolls it back. Page 1 replaces the list while later pages append
 * to it. An empty first page shows layoutSearchEmpty, and a failed first page shows the inflated
 * error layout.
 */
package com.braroto.yjlife.feature.fragment.searchfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.common.glide.GlideApp;
import com.quaviza.commonutil.util.ListUtils;
import com.quaviza.commonutil.widget.MomentLayout;
import com.quaviza.commonutil.widget.VpSwipeRefreshLayout;
import com.quaviza.commonutil.widget.recyclerview.SuperRecyclerView;
import com.quaviza.commonutil.widget.span.SpanTouchFixTextView;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.activity.SearchResultActivity;
import com.braroto.yjlife.feature.adapter.RecyclerAdapter;
import com.braroto.yjlife.feature.adapter.RecyclerViewHolder;
import com.braroto.yjlife.feature.api.SearchApi;
import com.braroto.yjlife.feature.listener.EventDtoActionAnalytics;
import com.braroto.yjlife.feature.model.SearchResultEssayBean;
import com.braroto.yjlife.fragment.BaseCacheFragment;
import com.braroto.yjlife.retrofit.MaxusRetrofit;
import com.braroto.yjlife.widget.EmptyLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索文章列表
 */
public class EssayFragment extends BaseCacheFragment {

    private List<String> datas = Arrays.asList("", "", "", "", "", "", "");
    @BindView(R.id.swipeLayout)
    VpSwipeRefreshLayout swipeLayout;

    /**
     * Created in fillEssayDatas before the first request, because the success callback clears and
     * appends to it.
     */
    private RecyclerAdapter<SearchResultEssayBean.ArticlesBean> essayAdapter;
    private SearchResultActivity mActivity;
    /**
     * Number of the last page requested; 0 means none yet, so the next request asks for page 1.
     */
    private int pageIndex = 0;
    /**
     * Sent to the server and also used as the end-of-list test: a page with fewer items than this
     * stops paging.
     */
    private final int pageSize = 10;

    /**
     * The only request that may update the list; it is replaced on each request and disposed in
     * onDestroy.
     */
    private Disposable disposable;
    /**
     * Stays null until the first page-1 failure, so it also records whether the error layout has
     * been inflated.
     */
    private ViewStub mViewStub;
    private EmptyLayout mEmptyLayout;

    @BindView(R.id.layoutSearchEmpty)
    FrameLayout layoutSearchEmpty;

    @BindView(R.id.rv)
    SuperRecyclerView mSuperRecyclerView;

    @Override
    public void afterViews() {
        // The host must be a SearchResultActivity or this cast throws; its searchKeyword is read
        // again on every request.
        mActivity = (SearchResultActivity) getActivity();


        // The adapter is attached before the first request so the response callback can use it.
        fillEssayDatas();
        initHttpData(true);
        initListeners();
    }

    private void initListeners() {
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset to 0 so that the pre-increment in initHttpData asks for page 1, which also
                // clears the list.
                pageIndex = 0;
                initHttpData(true);
            }
        });

        mSuperRecyclerView.setOnLoadMoreListener(new SuperRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more shows no spinner and requests the page after the current pageIndex.
                initHttpData(false);
            }
        });

    }

    /**
     * 请求服务器数据
     */
    private void initHttpData(boolean flag) {
        // flag is true for first load, refresh and retry, which show the swipe spinner; load-more
        // passes false.
        if (flag) {

            swipeLayout.setRefreshing(true);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("title", mActivity.searchKeyword);
        map.put("pageSize", pageSize);
        // Pre-increment: after a refresh pageIndex is 0, so this sends 1 and leaves pageIndex at 1
        // for the callbacks to test.
        map.put("pageIndex", ++pageIndex);

        // Disposing the earlier request lets only the latest one reach the list, so a refresh
        // cancels a pending load-more and the reverse.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = MaxusRetrofit.get().create(SearchApi.class)
                .articleInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listArticlesBeanBaseListData -> {

                    // The view fields can be nulled by unbind, so each callback checks before
                    // using them.
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                    // Only an empty first page counts as no results, and the method returns before
                    // the adapter or the footer is touched.
                    if (ListUtils.isEmpty(listArticlesBeanBaseListData.getData()) && pageIndex == 1) {

                        layoutSearchEmpty.setVisibility(View.VISIBLE);
                        return;
                    }
                    layoutSearchEmpty.setVisibility(View.GONE);
                    // Example: with pageSize 10, a page of 7 items shows the end footer, while
                    // exactly 10 items hide it so load-more can fire again.
                    if (listArticlesBeanBaseListData.getData().size() < pageSize) {
                        //已经全部加载完
                        mSuperRecyclerView.showLoadEnd();
                    } else {
                        //还可加载更多
                        mSuperRecyclerView.showHide();
                    }

                    // A first page replaces whatever the list held; any later page appends.
                    if (pageIndex == 1) {
                        essayAdapter.clear();
                    }
                    essayAdapter.addAll(listArticlesBeanBaseListData.getData());
                }, e -> {
                    e.fillInStackTrace();

                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }

                    // A failed first page has nothing to show, so the error view appears. A failed
                    // later page undoes the increment: if page 3 fails, pageIndex returns to 2 and
                    // the next load-more asks for page 3 again.
                    if (pageIndex == 1) {
                        onError();
                    } else {
                        pageIndex--;
                    }
                });
    }

    /**
     * Inflates the stub and registers its retry click only on the first failure; later failures
     * just show it again.
     */
    public void onError() {
        if (mViewStub == null) {
            mViewStub = (ViewStub) findViewById(R.id.view_stub);
            // Once a ViewStub is inflated, its setVisibility applies to the inflated layout, which
            // is why the stub reference is still used below.
            mViewStub.inflate();
            mEmptyLayout = (EmptyLayout) findViewById(R.id.mEmptyLayout);
            // Retry passes 0 to the layout, then reloads from page 1 with the spinner shown.
            mEmptyLayout.setEmptyClickListener(v -> {
                mEmptyLayout.setEmptyView(0);
                pageIndex = 0;
                initHttpData(true);
            });
        }
        mViewStub.setVisibility(View.VISIBLE);
        mEmptyLayout.setEmptyView(3);
    }

    private void fillEssayDatas() {

        mSuperRecyclerView.enable(true);
        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row is bound from an ArticlesBean into the item_article layout.
        essayAdapter = new RecyclerAdapter<SearchResultEssayBean.ArticlesBean>(getContext(), R.layout.item_article) {
            @Override
            protected void bindData(RecyclerViewHolder holder, SearchResultEssayBean.ArticlesBean datas, int position) {

                View itemView = holder.itemView;
                CircleImageView mCircleImageView = itemView.findViewById(R.id.iv_user_icon);
                TextView tv_user_name = itemView.findViewById(R.id.tv_user_name);
                FrameLayout layout_header = itemView.findViewById(R.id.layout_header);

                CircleImageView iv_user_flag = itemView.findViewById(R.id.iv_user_flag);
                TextView tv_focus = itemView.findViewById(R.id.tv_focus);


                SpanTouchFixTextView tv_moment_title = itemView.findViewById(R.id.tv_moment_title);
                TextView tv_moment_location = itemView.findViewById(R.id.tv_moment_location);
                MomentLayout mMomentLayout = itemView.findViewById(R.id.mMomentLayout);

                TextView tv_moment_create_time = itemView.findViewById(R.id.tv_moment_create_time);
                AppCompatTextView tv_browse_count = itemView.findViewById(R.id.tv_browse_count);
                AppCompatTextView tv_comment_count = itemView.findViewById(R.id.tv_comment_count);
                AppCompatTextView tv_like_count = itemView.findViewById(R.id.tv_like_count);
                // A row tap passes the article's detailLink and eventDto to
                // EventDtoActionAnalytics.actionClick.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventDtoActionAnalytics.actionClick(getActivity(), datas.detailLink, datas.eventDto, null);
                    }
                });
                // The location line is hidden for every article row.
                tv_moment_location.setVisibility(View.GONE);
                tv_moment_create_time.setText(datas.createTimeDesc);
                tv_user_name.setText(datas.getUser_name());
                tv_moment_title.setText(datas.getTitle());


                tv_browse_count.setText(datas.getBrowstimes());

                tv_comment_count.setText(datas.getCommentcount());
                tv_like_count.setText(datas.getAdmirecount());

                // The avatar comes from the adapter's item at this position, with
                // ic_user_header_empty as the fallback.
                ImageLoadFactory.display(getActivity(), essayAdapter.getItem(position).headimg, R.mipmap.ic_user_header_empty, mCircleImageView);
                // Rows are recycled, so images added for an earlier article are removed before new
                // ones are added.
                mMomentLayout.clearView();
                List<String> list = datas.getImgArray();
                if (!ListUtils.isEmpty(list)) {

                    // At most three images are shown: a list of 5 adds 3 views and a list of 2
                    // adds 2.
                    for (int i = 0; i < (list.size() >= 3 ? 3 : list.size()); i++) {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mMomentLayout.addView(imageView);
                        // Each image is center-cropped, then given corners with a radius of 15
                        // pixels, and shows ic_banner_load while loading and on error.
                        GlideApp.with(getContext())
                                .load(list.get(i))
                                .placeholder(R.mipmap.ic_banner_load)
                                .error(R.mipmap.ic_banner_load)
                                .transforms(new CenterCrop(), new RoundedCorners(15))
                                .into(imageView);
                    }
                }


            }
        };
        mSuperRecyclerView.setAdapter(essayAdapter);
    }


    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Binds the annotated views to the root the base class inflated from getLayoutId; the
        // unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound views, and disposing stops any pending request from delivering to
        // them.
        unbinder.unbind();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public int getLayoutId() {
        // Shared with ServiceFragment; the layout must hold every id that this class binds or
        // looks up.
        return R.layout.fragment_search_recyclerview;
    }
}
