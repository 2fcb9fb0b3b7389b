/*
 * Shows the combined search result for the host activity's keyword in four sections: articles,
 * services, users and vehicle entries. afterViews wires pull-to-refresh and starts the first
 * request. Each request, first or refreshed, runs initHttpDatas, which calls
 * SearchApi.allSearchList and, on success, hands each list to its fill method. A fill method hides
 * its section when the list is empty, or else builds a fresh RecyclerView adapter. View fields are
 * bound by ButterKnife in onCreateView and released, together with the pending request, in
 * onDestroy.
 */
package com.braroto.yjlife.feature.fragment.searchfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.common.glide.GlideApp;
import com.quaviza.common.model.Result;
import com.quaviza.commonutil.util.ListUtils;
import com.quaviza.commonutil.util.ViewUtils;
import com.quaviza.commonutil.widget.MomentLayout;
import com.quaviza.commonutil.widget.VpSwipeRefreshLayout;
import com.quaviza.commonutil.widget.span.SpanTouchFixTextView;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.activity.SearchResultActivity;
import com.braroto.yjlife.feature.adapter.RecyclerAdapter;
import com.braroto.yjlife.feature.adapter.RecyclerViewHolder;
import com.braroto.yjlife.feature.api.SearchApi;
import com.braroto.yjlife.feature.listener.EventDtoActionAnalytics;
import com.braroto.yjlife.feature.model.SearchResultSynthesisBean;
import com.braroto.yjlife.fragment.BaseCacheFragment;
import com.braroto.yjlife.retrofit.MaxusRetrofit;
import com.braroto.yjlife.widget.EmptyLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Every section is rebuilt from scratch on each successful response; nothing here pages or merges
 * results into earlier ones.
 */
public class SynthesisFragment extends BaseCacheFragment {

    /**
     * Shown for a non-success reply or for a reply whose four lists are all empty; the EmptyLayout
     * that onError inflates is a separate view.
     */
    @BindView(R.id.layoutSearchEmpty)
    FrameLayout layoutSearchEmpty;
    @BindView(R.id.rvActives)
    RecyclerView rvActives;
    @BindView(R.id.rvSynthesisSrevice)
    RecyclerView rvSynthesisSrevice;
    @BindView(R.id.layoutService)
    LinearLayout layoutService;
    @BindView(R.id.rvSynthesisUser)
    RecyclerView rvSynthesisUser;
    @BindView(R.id.layoutUsers)
    LinearLayout layoutUsers;
    @BindView(R.id.rvArticles)
    RecyclerView rvArticles;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.layoutArticles)
    LinearLayout layoutArticles;
    @BindView(R.id.ivMoreUsers)
    ImageView ivMoreUsers;
    @BindView(R.id.swipeLayout)
    VpSwipeRefreshLayout swipeLayout;

    /**
     * Set in afterViews and read at each request, so a refresh sends whatever searchKeyword the
     * activity holds at that moment.
     */
    private SearchResultActivity mActivity;
    /**
     * Holds only the latest request; each refresh overwrites it, and onDestroy disposes whichever
     * one is held then.
     */
    private Disposable disposable;
    private RecyclerAdapter<SearchResultSynthesisBean.ServiceDataBean> recyclerServiceAdapter;
    private RecyclerAdapter<SearchResultSynthesisBean.UsersBean> recyclerUserAdapter;
    /**
     * Stays null until the first failed request, so onError uses it as the sign that the stub has
     * not been inflated yet.
     */
    private ViewStub mViewStub;
    private EmptyLayout mEmptyLayout;
    /**
     * Kept as a field because its own bindData reads items back through it.
     */
    private RecyclerAdapter<SearchResultSynthesisBean.ArticlesBean> articlesAdapter;


    @Override
    public void afterViews() {
        // The host must be a SearchResultActivity, or this cast throws ClassCastException.
        mActivity = (SearchResultActivity) getActivity();
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        // A pull repeats the whole request and rebuilds all four sections.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initHttpDatas();
            }
        });
        initHttpDatas();
    }

    private void initHttpDatas() {
        // The spinner is turned on here rather than by the gesture alone, so the first load at
        // afterViews shows it too.
        swipeLayout.setRefreshing(true);
        // Both consumers run on the main thread because of observeOn, which is needed since they
        // change views directly.
        disposable = MaxusRetrofit
                .get()
                .create(SearchApi.class)
                .allSearchList(mActivity.searchKeyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<SearchResultSynthesisBean>>() {
                    @Override
                    public void accept(final Result<SearchResultSynthesisBean> result) throws Exception {
                        // onDestroy's unbind sets swipeLayout to null, so a reply that arrives
                        // after that finds no view to update.
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }
                        // Only status 1 with non-null data counts as success; any other status
                        // ends in the else branch, which shows layoutSearchEmpty and leaves every
                        // section as it was.
                        if (result.status == 1 && result.data != null) {
                            SearchResultSynthesisBean data = result.data;
                            // Each fill hides or rebuilds its own section independently, so one
                            // empty list does not affect the others.
                            fillArticles(data.getArticles());
                            fillServiceData(data.getServiceData());
                            fillUsers(data.getUsers());
                            fillVehicleInfoDto(data.getVehicleInfoDto());
                            // Each fill method has already hidden its own section when its list is
                            // empty; this shows the overall empty-result layout only when all four
                            // are empty, and hides it otherwise.
                            if (ListUtils.isEmpty(data.getArticles()) && ListUtils.isEmpty(data.getServiceData())
                                    && ListUtils.isEmpty(data.getUsers()) && ListUtils.isEmpty(data.getVehicleInfoDto()) ){
                                layoutSearchEmpty.setVisibility(View.VISIBLE);
                            } else {
                                layoutSearchEmpty.setVisibility(View.GONE);
                            }
                        } else {
                            layoutSearchEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.fillInStackTrace();
                        // On a failed request, the spinner is stopped before the error view is
                        // shown.
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }
                        onError();
                    }
                });
    }

    public void onError() {
        // The first failure inflates the stub and wires the retry click; later failures skip this
        // block and reuse the same views.
        if (mViewStub == null) {
            mViewStub = (ViewStub) findViewById(R.id.view_stub);
            mViewStub.inflate();
            mEmptyLayout = (EmptyLayout) findViewById(R.id.mEmptyLayout);
            // A click puts the EmptyLayout into state 0 and then repeats the request through the
            // same path as a pull-to-refresh.
            mEmptyLayout.setEmptyClickListener((View v) -> {
                mEmptyLayout.setEmptyView(0);
                initHttpDatas();
            });
        }
        // Each failure makes the stub visible again and puts the layout into state 3.
        mViewStub.setVisibility(View.VISIBLE);
        mEmptyLayout.setEmptyView(3);
    }



    /**
     * 最新活动 初始化数据
     */
    private void fillVehicleInfoDto(List<SearchResultSynthesisBean.VehicleInfoDtoBean> vehicleInfoDto) {
        // Unlike the other three fills, an empty list hides only the RecyclerView itself, not an
        // enclosing section layout.
        if (ListUtils.isEmpty(vehicleInfoDto)) {
            rvActives.setVisibility(View.GONE);
            return;
        }
        rvActives.setVisibility(View.VISIBLE);
        rvActives.setHasFixedSize(true);
        rvActives.setNestedScrollingEnabled(false);
        rvActives.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The list goes in through the constructor, so no addAll follows, unlike the user and
        // service adapters.
        rvActives.setAdapter(new RecyclerAdapter<SearchResultSynthesisBean.VehicleInfoDtoBean>(getActivity(), R.layout.item_search_actives, vehicleInfoDto) {
            @Override
            protected void bindData(RecyclerViewHolder holder,
                                    final SearchResultSynthesisBean.VehicleInfoDtoBean data, int position) {
                ImageLoadFactory.display(SynthesisFragment.this, data.getFImageUrl(),
                        holder.getImage(R.id.ivSearchResultImage));
                holder.getText(R.id.tv_title).setText(data.getVehicleName());
                holder.getText(R.id.ivCarPriceName).setText(data.getFPriceName());
                holder.getText(R.id.ivCarPriceValue).setText(data.getFPriceValue());
                holder.getText(R.id.item_guide_selector_label).setText(data.getFSlogan());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click passes the entry URL and eventDto on to
                        // EventDtoActionAnalytics, with no callback.
                        EventDtoActionAnalytics.actionClick(getActivity(), data.getFEntryUrl(), data.eventDto, null);
                    }
                });
            }
        });
    }

    /**
     * 找人 初始化数据
     */
    private void fillUsers(List<SearchResultSynthesisBean.UsersBean> users) {
        if (ListUtils.isEmpty(users)) {
            layoutUsers.setVisibility(View.GONE);
            return;
        }
        layoutUsers.setVisibility(View.VISIBLE);
        // The more icon appears only when there are at least 5 users; with 4 users it becomes
        // INVISIBLE, which keeps its space in the layout, rather than GONE.
        ivMoreUsers.setVisibility(users.size() < 5 ? View.INVISIBLE : View.VISIBLE);
        ivMoreUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rvSynthesisUser.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Built without a list; the users are added through addAll once the adapter is attached to
        // the RecyclerView.
        recyclerUserAdapter = new RecyclerAdapter<SearchResultSynthesisBean.UsersBean>(getActivity(), R.layout.item_search_rv_user_menu) {
            @Override
            protected void bindData(RecyclerViewHolder holder, final SearchResultSynthesisBean.UsersBean data, int position) {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                // The width fits five cells on screen: for a 1080 px screen where dp(80, ...)
                // gives 240, each cell is (1080 - 240) / 5 = 168 px.
                params.width = (ViewUtils.getScreenWidth(BaseApplication.get()) - ViewUtils.dp(80, BaseApplication.get())) / 5;
                holder.itemView.setLayoutParams(params);

                CircleImageView circleImageView = (CircleImageView) holder.getView(R.id.circleImageView);
                ImageLoadFactory.display(SynthesisFragment.this.getActivity(), data.getHeadimg(), R.mipmap.ic_user_header_empty, circleImageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only eventDto drives this click; no URL is passed, and the listener's
                        // click does nothing.
                        EventDtoActionAnalytics.actionClick(getActivity(), null, data.eventDto, new EventDtoActionAnalytics.OnActionClickListener() {
                            @Override
                            public void click() {
                            }
                        });
                    }
                });
            }
        };
        rvSynthesisUser.setAdapter(recyclerUserAdapter);
        recyclerUserAdapter.addAll(users);
    }

    /**
     * 讨论 初始化数据
     */
    private void fillArticles(List<SearchResultSynthesisBean.ArticlesBean> articles) {
        if (ListUtils.isEmpty(articles)) {
            layoutArticles.setVisibility(View.GONE);
            return;
        }
        layoutArticles.setVisibility(View.VISIBLE);
        rvArticles.setHasFixedSize(true);
        rvArticles.setNestedScrollingEnabled(false);
        rvArticles.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Built from the list directly, so the adapter starts with every article.
        articlesAdapter = new RecyclerAdapter<SearchResultSynthesisBean.ArticlesBean>(getContext(), R.layout.item_article, articles) {
            @Override
            protected void bindData(RecyclerViewHolder holder, final SearchResultSynthesisBean.ArticlesBean item, int position) {
                // Every child view is looked up again on each bind, because the holder is used
                // only as a source of itemView.
                View convertView = holder.itemView;
                CircleImageView mUserIcon = convertView.findViewById(R.id.iv_user_icon);
                TextView mUserName = convertView.findViewById(R.id.tv_user_name);
                FrameLayout mLayoutHeader = convertView.findViewById(R.id.layout_header);
                CircleImageView mUserFlag = convertView.findViewById(R.id.iv_user_flag);
                TextView mTvFocus = convertView.findViewById(R.id.tv_focus);
                SpanTouchFixTextView mMomentTitle = convertView.findViewById(R.id.tv_moment_title);
                TextView mMomentLocation = convertView.findViewById(R.id.tv_moment_location);
                MomentLayout mMomentLayout = convertView.findViewById(R.id.mMomentLayout);
                TextView mMomentTime = convertView.findViewById(R.id.tv_moment_create_time);
                AppCompatTextView mTvBrowseCount = convertView.findViewById(R.id.tv_browse_count);
                AppCompatTextView mTvCommentCount = convertView.findViewById(R.id.tv_comment_count);
                AppCompatTextView mTvLikeCount = convertView.findViewById(R.id.tv_like_count);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventDtoActionAnalytics.actionClick(getActivity(), item.detailLink, item.eventDto, null);
                    }
                });
                mMomentTime.setText(item.createTimeDesc);
                // The location view is hidden for every article.
                mMomentLocation.setVisibility(View.GONE);
                mUserName.setText(item.getUser_name());
                mMomentTitle.setText(item.getTitle());
                mTvBrowseCount.setText(item.getBrowstimes());
                mTvCommentCount.setText(item.getCommentcount());
                mTvLikeCount.setText(item.getAdmirecount());

                // The avatar URL comes from articlesAdapter.getItem(position), which gives the
                // same element as item while this adapter is the one attached.
                ImageLoadFactory.display(getActivity(), articlesAdapter.getItem(position).headimg, R.mipmap.ic_user_header_empty, mUserIcon);
                // Image views are added on every bind, so the layout is cleared first; this keeps
                // a reused row from carrying images added for an earlier article.
                mMomentLayout.clearView();
                List<String> list = item.getImgArray();
                if (!ListUtils.isEmpty(list)) {

                    // at most three images per article
                    for (int i = 0; i < (list.size() < 3 ? list.size() : 3); i++) {
                        ImageView imageView = new ImageView(SynthesisFragment.this.getContext());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mMomentLayout.addView(imageView);
                        // Each image is center-cropped and then given 15 px rounded corners; the
                        // same placeholder is shown while loading and when loading fails.
                        GlideApp.with(SynthesisFragment.this.getContext())
                                .load(list.get(i))
                                .placeholder(R.mipmap.ic_banner_load)
                                .error(R.mipmap.ic_banner_load)
                                .transforms(new CenterCrop(), new RoundedCorners(15))
                                .into(imageView);
                    }
                }
            }
        };
        rvArticles.setAdapter(articlesAdapter);
    }

    /**
     * 服务列表 初始化数据
     */
    private void fillServiceData(List<SearchResultSynthesisBean.ServiceDataBean> array) {
        if (ListUtils.isEmpty(array)) {
            layoutService.setVisibility(View.GONE);
            return;
        }
        layoutService.setVisibility(View.VISIBLE);

        // Services scroll horizontally in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvSynthesisSrevice.setLayoutManager(linearLayoutManager);
        recyclerServiceAdapter = new RecyclerAdapter<SearchResultSynthesisBean.ServiceDataBean>(getActivity(), R.layout.item_search_rv_menu) {
            @Override
            protected void bindData(RecyclerViewHolder holder, final SearchResultSynthesisBean.ServiceDataBean data, int position) {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                // The width fits four cells: for a 1080 px screen where dp(20, ...) gives 60, each
                // cell is (1080 - 60) / 4 = 255 px.
                params.width = (ViewUtils.getScreenWidth(BaseApplication.get()) - ViewUtils.dp(20, BaseApplication.get())) / 4;
                holder.itemView.setLayoutParams(params);

                holder.getText(R.id.textView).setText(data.getMServiceName());
                ImageView circleImageView = holder.getImage(R.id.circleImageView);
                ImageLoadFactory.display(SynthesisFragment.this.getActivity(), data.getMServiceIconUrl(), circleImageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventDtoActionAnalytics.actionClick(getActivity(), data.getMServiceLinkUrl(), data.eventDto, null);
                    }
                });
            }
        };
        rvSynthesisSrevice.setAdapter(recyclerServiceAdapter);
        // The items are added after setAdapter, on the fresh adapter built above.
        recyclerServiceAdapter.addAll(array);

    }

    /**
     * Assigned in onCreateView and used in onDestroy to release the bound view fields.
     */
    Unbinder unbinder;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_synthesis;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The @BindView fields stay null until this bind runs against the root view that the base
        // class returns.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Bound views are released first, and then the latest request is disposed so no further
        // reply reaches this fragment.
        unbinder.unbind();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
