/*
 * Builds the service-center tab from a server-described widget page. getData subscribes to a
 * request built once, with BaseWidgetsDataBeanDeserializer registered for HomePageWidegetData,
 * both on first show and on every pull-to-refresh. A successful response with data goes to
 * RefreshWidgets. That method releases the current helpers through removeAllWidgets, creates one
 * helper per recognised widget code and appends each helper's view to llMine in server order. The
 * viewHelpers list carries the shown helpers from one refresh to the next.
 */
package com.braroto.yjlife.feature.fragment;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.GsonBuilder;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.Result;
import com.quaviza.commonutil.util.ListUtils;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.util.logger.L;
import com.braroto.yjlife.NetworkFactory;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.api.AppApi;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetHelper;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetLayoutHelperBean;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetsDataBeanDeserializer;
import com.braroto.yjlife.feature.maxuswidget.WidgetWrapper;
import com.braroto.yjlife.feature.maxuswidget.service.ServiceBannerHelper;
import com.braroto.yjlife.feature.maxuswidget.service.ServiceJinPingHelper;
import com.braroto.yjlife.feature.maxuswidget.service.ServiceKnowledgelHelper;
import com.braroto.yjlife.feature.maxuswidget.service.ServiceMenulHelper;
import com.braroto.yjlife.feature.model.home.HomePageWidegetData;
import com.braroto.yjlife.fragment.BaseCacheFragment;
import com.braroto.yjlife.retrofit.MaxusRetrofitAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseCacheFragment {

    private SmartRefreshLayout refreshLayout;
    private ScrollView rlLoad;
    private LinearLayout llMine;
    /**
     * A cached request; re-subscribing issues a fresh call because Retrofit's RxJava observables
     * are cold.
     */
    private Observable<Result<HomePageWidegetData>> frontPage;
    private Disposable disposable;

    /**
     * Null until the first successful response; then holds the helpers whose views are in llMine,
     * in display order.
     */
    private List<BaseWidgetLayoutHelperBean> viewHelpers;

    @Override
    public int getLayoutId() {
        return R.layout.fm_service;
    }

    @Override
    public void afterViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rlLoad = (ScrollView) findViewById(R.id.rlLoad);
        llMine = (LinearLayout) findViewById(R.id.llMine);
        // Pull-to-refresh repeats the same request, and the callbacks stop the refresh animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });

        getData();
    }

    private void getData() {
        if (frontPage == null){
            frontPage = MaxusRetrofitAdapter.get(
                    new GsonBuilder().registerTypeAdapter(HomePageWidegetData.class, new BaseWidgetsDataBeanDeserializer()).create()
            ).create(AppApi.class).getServicePage();
        }
        disposable = frontPage
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Log.d("hhh","jjj");
                    // The placeholder is hidden and the refresh finished on every response. Only
                    // status 1 with non-null data replaces the widgets; anything else keeps the
                    // current ones.
                    rlLoad.setVisibility(View.GONE);
                    refreshLayout.finishRefresh();
                    if (result.status == 1) {//请求成功
                        if (result.data != null){
                            RefreshWidgets(result.data);
                        }
                    }
                }, error -> {
                    // On failure the current widgets stay and the parsed error message is toasted.
                    rlLoad.setVisibility(View.GONE);
                    refreshLayout.finishRefresh();
                    UIHelper.showToast(NetworkFactory.parseErrorMessage(error), BaseApplication.get());
                    Log.d("hhh","tttt");
                });
    }

    @Override
    public void onDestroy() {
        // Disposing the latest subscription keeps a pending response from reaching the views after
        // destruction.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void RefreshWidgets(final HomePageWidegetData datas) {
        // Releasing the old helpers first keeps a refresh from stacking a second set of views.
        removeAllWidgets();
        viewHelpers = new ArrayList<>();
        final List<WidgetWrapper> widgets = datas.widgetWrappers;
        // Four codes map to helpers; null entries and unknown codes are skipped. For
        // [ServiceCenterBanner, null, Other, ServiceCenterMenu] two helpers result, with the
        // banner view placed above the menu view.
        for (int i = 0 ; i < widgets.size() ; i ++){
            if (widgets.get(i) != null){
                switch (widgets.get(i).widgetConfig.widgetCode){
                    case "ServiceCenterJingPin"://精品售后
                        viewHelpers.add(new BaseWidgetLayoutHelperBean(widgets.get(i).widgetConfig.widgetCode,widgets.get(i),new ServiceJinPingHelper(getActivity())));
                        break;
                    case "ServiceCenterBanner"://轮播图
                        viewHelpers.add(new BaseWidgetLayoutHelperBean(widgets.get(i).widgetConfig.widgetCode,widgets.get(i),new ServiceBannerHelper(getActivity())));
                        break;
                    case "ServiceCenterLoveCarKnowledge"://爱车知识
                        viewHelpers.add(new BaseWidgetLayoutHelperBean(widgets.get(i).widgetConfig.widgetCode,widgets.get(i),new ServiceKnowledgelHelper(getActivity())));
                        break;
                    case "ServiceCenterMenu"://菜单
                        viewHelpers.add(new BaseWidgetLayoutHelperBean(widgets.get(i).widgetConfig.widgetCode,widgets.get(i),new ServiceMenulHelper(getActivity())));
                        break;
                }
            }
        }

        // Each helper gets its own wrapper's data before its view is appended.
        for (final BaseWidgetLayoutHelperBean widgetItem : viewHelpers) {
            final BaseWidgetHelper viewHelper = widgetItem.getViewHelper();
            viewHelper.setDatas(widgetItem.getWidgetsData());
            llMine.addView(viewHelper.getView());
        }
    }

    private void removeAllWidgets() {
        // Hands llMine to each helper's onDestroyView, then clears the list. Before the first load
        // there is nothing to release, so only a log line is written.
        if (!ListUtils.isEmpty(viewHelpers)) {
            for (final BaseWidgetLayoutHelperBean widgetItem : viewHelpers) {
                widgetItem.getViewHelper().onDestroyView(llMine);
            }
            viewHelpers.clear();
        }else {
            L.cc("我的--没有组件需要释放");
        }

    }
}
