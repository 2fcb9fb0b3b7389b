/*
 * Shows a paged list of answered question posts and opens a post's page when its row is tapped.
 * afterViews builds the list and adapter, registers with EventBus and requests the first page.
 * Later pages are requested through the load-more callback. getMoments reads and advances the
 * shared pageIndex, posts a fixed filter map, and on the main thread appends each successful page
 * through showMoment. The EventBus registration made in afterViews is undone in onDestroy.
 */
package com.braroto.yjlife.feature.fragment;

import com.quaviza.common.model.MessageEvent;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.GsonUtils;
import com.quaviza.commonutil.util.ViewUtils;
import com.quaviza.commonutil.util.logger.L;
import com.quaviza.commonutil.widget.recyclerview.ScrollLinearLayoutManager;
import com.quaviza.commonutil.widget.recyclerview.SuperRecyclerView;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.adapter.QuestionANdReasonAdapter;
import com.braroto.yjlife.feature.adapter.RecyclerHolderAdapter;
import com.braroto.yjlife.feature.api.AppApi;
import com.braroto.yjlife.feature.model.QuestionReason;
import com.braroto.yjlife.fragment.BaseCacheFragment;
import com.braroto.yjlife.retrofit.MaxusBBSRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CaptainFragment extends BaseCacheFragment {

    private static final int PAGE_SIZE = 10;
    SuperRecyclerView mSuperRecyclerView;
    private RecyclerHolderAdapter<QuestionReason.Qusetion> momentAdapter;
    /**
     * Next page number to request, starting at 1. getMoments advances it as soon as a request is
     * sent, not when the reply arrives, so two overlapping loads ask for consecutive pages.
     */
    private int pageIndex = 1;
    private AppApi esApi;

    @Override
    public void afterViews() {
        mSuperRecyclerView = (SuperRecyclerView) findViewById(R.id.mSuperRecyclerView);
        // Vertical scrolling is switched off on the list's own layout manager, so the list itself
        // does not consume vertical drags.
        mSuperRecyclerView.setLayoutManager(new ScrollLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        List<Integer> layoutIds = new ArrayList<>();
        layoutIds.add(R.layout.item_questions_and_answers);
        momentAdapter = new QuestionANdReasonAdapter(getContext(), layoutIds);
        // A zero change duration makes item change animations finish at once.
        mSuperRecyclerView.getItemAnimator().setChangeDuration(0);
        mSuperRecyclerView.setAdapter(momentAdapter);
        mSuperRecyclerView.enable(true);
        mSuperRecyclerView.setOnReloadListener(v -> {
        });
        momentAdapter.setOnItemClickListener((view, position) -> {
            // A second tap in quick succession is ignored, so one tap routes only once.
            if (ViewUtils.isFastDoubleClick2()){
                return;
            }
            QuestionReason.Qusetion item = momentAdapter.getItem(position);
            if (item != null){
                // The format string gets the tapped post's id and the literal "1", and the
                // resulting URL is handed to the router.
                String url = String.format(AppConfig.ENGINEEASKURL, item.postId,"1");
                RouterFactory.goScheme(url);
            }

        });
        esApi = MaxusBBSRetrofit.get().create(AppApi.class);
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        /**
         * 自动请求加载更多数据接口
         */
        mSuperRecyclerView.setLoadMoreThreshold(1);
        mSuperRecyclerView.setOnLoadMoreListener(new SuperRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getMoments();
            }
        });
        // Loads the first page right away; load-more then fetches the following pages.
        getMoments();
    }

    public void showMoment(boolean touch, QuestionReason reason) {
        // Items are appended after those already in the adapter, so pages pile up in the order
        // their replies arrive. The caller has already checked that reason is not null.
        List<QuestionReason.Qusetion> list = reason.data;
        momentAdapter.addAll(list);
    }

    private void getMoments() {
        mSuperRecyclerView.showProgress();
        Map<String, Object> data = new HashMap<>();
        // This is a post-increment: with pageIndex at 1, page 1 is requested and the field becomes
        // 2 before the network call starts.
        int currentPage = pageIndex++;
        data.put("pageNum", currentPage);
        data.put("pageSize", PAGE_SIZE);
        data.put("justShowMyPosts", false);
        data.put("likeStatus", false);
        data.put("needPostUserInfo", true);
        data.put("needViewCountInfo", true);
        data.put("needReplyIpInfo", true);
        data.put("isQueryAskPost", false);
        data.put("isAnswered", true);

        // Results are observed on the main thread so the adapter and list views are touched only
        // there.
        esApi.getQuestionList(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    L.cc(GsonUtils.toJson(result));
                    // Only status 1 with a non-null body counts as success.
                    if (result.status == 1 && result.data != null) {
                        /** @展示数据 */
                        if (!result.data.next) {
                            mSuperRecyclerView.showLoadEnd();
                        }
                        showMoment(false, result.data);
                    }
                }, e -> {
                    // A failed first page shows the error state. A failed later page hides the
                    // progress and steps the page number back, so items already shown stay visible
                    // and the next load-more asks for the same page again.
                    if (currentPage == 1) {
                        if (mSuperRecyclerView != null) {
                            mSuperRecyclerView.showLoadError();
                        }
                    } else {
                        pageIndex = currentPage;
                        if (mSuperRecyclerView != null) {
                            mSuperRecyclerView.showHide();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistering before the superclass teardown stops events from reaching this fragment
        // while it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {

    }

    @Subscribe
    public void onEvent(String event) {
        if (mSuperRecyclerView == null) {
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSuperRecyclerView != null && momentAdapter == null) {
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the mSuperRecyclerView view that afterViews looks up.
        return R.layout.fm_captain;
    }
}
