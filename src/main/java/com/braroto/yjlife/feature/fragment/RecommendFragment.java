/*
 * Shows a recommendation list in a SuperRecyclerView, fetched once when the views are ready and
 * appended to an adapter kept by the fragment. The layout manager refuses vertical scrolling, so
 * the list never scrolls by itself. Tapping an item hands its action to
 * LoveCarActionAnalytics.actionClick, and rapid repeat taps are dropped. The fragment registers
 * with EventBus in afterViews, then unregisters and disposes the request in onDestroy.
 */
package com.braroto.yjlife.feature.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.common.model.MessageEvent;
import com.quaviza.commonutil.util.GsonUtils;
import com.quaviza.commonutil.util.ViewUtils;
import com.quaviza.commonutil.util.logger.L;
import com.quaviza.commonutil.widget.recyclerview.ScrollLinearLayoutManager;
import com.quaviza.commonutil.widget.recyclerview.SuperRecyclerView;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.adapter.RecyclerAdapter;
import com.braroto.yjlife.feature.adapter.RecyclerViewHolder;
import com.braroto.yjlife.feature.api.AppApi;
import com.braroto.yjlife.feature.lovecar_widget_helper.basewidget.LoveCarActionAnalytics;
import com.braroto.yjlife.feature.model.home.HomeRecommendWidgetData;
import com.braroto.yjlife.fragment.BaseCacheFragment;
import com.braroto.yjlife.retrofit.MaxusRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendFragment extends BaseCacheFragment {

    SuperRecyclerView mSuperRecyclerView;

    private static final int PAGE_SIZE = 10;

    private RecyclerAdapter<HomeRecommendWidgetData.RecommendItemData> articleAdapter;
    /**
     * Starts at 1 and is never changed here, so every request failure takes the showLoadError
     * branch.
     */
    private int pageIndex = 1;
    private AppApi esApi;
    private Disposable momentsDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.fm_captain;
    }


    @Override
    public void afterViews() {
        mSuperRecyclerView = (SuperRecyclerView) findViewById(R.id.mSuperRecyclerView);
        // canScrollVertically returns false, so the RecyclerView never scrolls vertically on its
        // own.
        mSuperRecyclerView.setLayoutManager(new ScrollLinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The adapter is built once per fragment instance and re-attached to the current
        // RecyclerView each time afterViews runs.
        if (articleAdapter == null) {
            articleAdapter = new RecyclerAdapter<HomeRecommendWidgetData.RecommendItemData>(getContext(), R.layout.item_home_article) {
                @Override
                protected void bindData(RecyclerViewHolder holder, HomeRecommendWidgetData.RecommendItemData data, int position) {

                    // The icon and pic URLs load through ImageLoadFactory; content goes to the
                    // title and detail to the description.
                    ImageView ivIcon = holder.getImage(R.id.iv_user_icon);
                    TextView tvTitle = holder.getText(R.id.tv_title);
                    TextView tvDescribe = holder.getText(R.id.tv_description);
                    ImageView ivPic = holder.getImage(R.id.iv_pic);

                    ImageLoadFactory.display(mContext, data.icon, ivIcon);
                    ImageLoadFactory.display(mContext, data.pic, ivPic);

                    tvTitle.setText(data.content);
                    tvDescribe.setText(data.detail);

                }
            };
            mSuperRecyclerView.getItemAnimator().setChangeDuration(0);
        }
        // A zero change duration turns off the item-change cross-fade animation.
        mSuperRecyclerView.getItemAnimator().setChangeDuration(0);
        mSuperRecyclerView.setAdapter(articleAdapter);
        mSuperRecyclerView.enable(true);

        mSuperRecyclerView.setOnReloadListener(new SuperRecyclerView.OnReloadListener() {
            @Override
            public void onReload(View reloadView) {
            }
        });

        // item事件
        articleAdapter.setOnItemClickListener((v, position) -> {
            // A rapid second tap returns before the item is even looked up.
            if (ViewUtils.isFastDoubleClick2()) {
                return;
            }

            HomeRecommendWidgetData.RecommendItemData itemData = articleAdapter.getItem(position);
            // Items with no action do nothing when tapped.
            if (itemData != null && itemData.action != null) {
                LoveCarActionAnalytics.actionClick(getContext(), itemData.action, null);
            }
        });

        esApi = MaxusRetrofit.get().create(AppApi.class);

        EventBus.getDefault().register(this);

        mSuperRecyclerView.setLoadMoreThreshold(1);
        mSuperRecyclerView.enable(false);
        getMoments();
    }



    private void setData(List<HomeRecommendWidgetData.RecommendItemData> datas) {

        // Appends rather than replaces, so each successful load adds to the items already shown.
        articleAdapter.addAll(datas);
    }

    private void getMoments() {
        // The progress state shows before the request. A status-1 response with data adds items,
        // and any other status hides the indicator through showHide.
        mSuperRecyclerView.showProgress();

        momentsDisposable = esApi.getRecommendList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                            L.cc(GsonUtils.toJson(result));
                            if (result.status == 1) {
                                if (result.data != null) {

                                    setData(result.data);

                                }
                            } else {
                                if (mSuperRecyclerView != null)
                                    mSuperRecyclerView.showHide();
                            }
                        }
                        , error -> {
                            // A failure on the first page shows the load-error view; on any later
                            // page it would only hide the indicator.
                            if (pageIndex == 1) {
                                if (mSuperRecyclerView != null) {
                                    mSuperRecyclerView.showLoadError();
                                }
                            } else {
                                if (mSuperRecyclerView != null)
                                    mSuperRecyclerView.showHide();
                            }
                        }
                );

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The unregister pairs with the register in afterViews, and disposal drops the callback of
        // any request still in flight.
        EventBus.getDefault().unregister(this);
        if (momentsDisposable != null) {
            momentsDisposable.dispose();
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(String content) {
        if (mSuperRecyclerView != null) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mSuperRecyclerView != null && articleAdapter == null) {
        }
    }


    @Subscribe
    public void onEvent(MessageEvent event) {
    }


}
