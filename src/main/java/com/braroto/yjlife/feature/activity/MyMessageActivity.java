/*
 * Lists the user's messages in a paged list with two tabs whose tags ("01", "02") are the type
 * codes sent to MessagePresenter, which answers through showMessage or onError. The listeners and
 * callbacks share three fields: type, pageNum and isrefresh. A tab switch or reload resets to page
 * 1 with isrefresh true, so the next result replaces the rows; load-more raises pageNum and sets
 * isrefresh false, so results are appended. Tapping a row opens its urls list or, failing that,
 * its single url. Back starts MainActivity rather than closing normally.
 */
package com.braroto.yjlife.feature.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.DensityUtil;
import com.quaviza.commonutil.util.ListUtils;
import com.quaviza.commonutil.widget.AppBar;
import com.quaviza.commonutil.widget.recyclerview.SuperRecyclerView;
import com.braroto.yjlife.BaseActivity;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.adapter.RecyclerAdapter;
import com.braroto.yjlife.feature.adapter.RecyclerViewHolder;
import com.braroto.yjlife.feature.model.Message;
import com.braroto.yjlife.feature.presenter.message.MessageContract;
import com.braroto.yjlife.feature.presenter.message.MessagePresenter;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
* 我的消息
*/
public class MyMessageActivity extends  BaseActivity implements MessageContract.View {
    private RecyclerAdapter<Message> mAdapter;
    @BindView(R.id.appBar)
    AppBar mAppBar;
    private MessageContract.Presenter mPresenter;
    @BindView(R.id.mSuperRecyclerView)
    SuperRecyclerView mSuperRecyclerView;
    @BindView(R.id.tab)
    TabLayout tab;
    private String[] strList = {"昨日签到", "今日签到", "明日签到", "系统通知"};
    /**
     * Exposed to the presenter through getPageNum. It rises on load-more, drops back on a failed
     * load-more, and resets to 1 on reload or tab change.
     */
    private int pageNum = 1;
    private String type = "01";
    /**
     * Decides whether the next result clears the adapter first (true) or is appended to the
     * existing rows (false).
     */
    private boolean isrefresh = true;
    private String LastType = "01";
    @Override
    public int getPageSize() {
        // Page size reported to the presenter: 10 items per request.
        return 10;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.act_my_message;
    }
    @Override
    protected void afterViews() {
        setAppBar(mAppBar);

        // The tags set here are read back with getTag in onTabSelected and become the type passed
        // to loadData.
        tab.addTab(tab.newTab().setText("通知").setTag("01"));
        tab.addTab(tab.newTab().setText("互动").setTag("02"));

        mSuperRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new RecyclerAdapter<Message>(this, R.layout.item_new2message) {
            @Override
            protected void bindData(RecyclerViewHolder holder, Message item, int position) {
                holder.getText(R.id.tv_time).setText(item.createDate);
                holder.getText(R.id.tv_notice_title).setText(item.title);
                holder.getText(R.id.tv_notice_message).setText(item.content);
                // The hint is shown exactly when the click handler below has somewhere to go: a
                // non-empty url or a non-empty urls list.
                if (!TextUtils.isEmpty(item.url) || !ListUtils.isEmpty(item.urls)) {
                    holder.getText(R.id.tv_inform).setVisibility(View.VISIBLE);
                } else {
                    holder.getText(R.id.tv_inform).setVisibility(View.GONE);
                }
            }
        };

        mSuperRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, position) -> {
            HashMap<String,String> objectHashMap=new HashMap<>();
            objectHashMap.put("itemId",mAdapter.getItem(position).type);
            if(mAdapter.getItem(position)!=null){
                objectHashMap.put("itemName",TextUtils.isEmpty(mAdapter.getItem(position).title)?"":mAdapter.getItem(position).title);
            }
            // When both are set, the urls list wins over url. A row with neither does nothing on
            // tap.
            if (!ListUtils.isEmpty(mAdapter.getItem(position).urls)) {
                RouterFactory.goScheme(mAdapter.getItem(position).urls);
            } else if (!TextUtils.isEmpty(mAdapter.getItem(position).url)) {
                RouterFactory.goScheme(Uri.parse(mAdapter.getItem(position).url),false);
            }
        });

        // 加载更多的监听
        mSuperRecyclerView.enable(true);
        mSuperRecyclerView.setOnLoadMoreListener(new SuperRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Appends the next page, e.g. pageNum 1 becomes 2. onError undoes the increment if
                // the request fails.
                isrefresh = false;
                pageNum++;
                mPresenter.loadData(getType());
            }
        });
        mSuperRecyclerView.setOnReloadListener(new SuperRecyclerView.OnReloadListener() {
            @Override
            public void onReload(View view) {
                isrefresh = true;
                pageNum = 1;
                mPresenter.loadData(getType());
            }
        });

        // The instance is not kept here; mPresenter is only assigned in setPresenter, and the next
        // line relies on that having happened during this construction.
        new MessagePresenter(this);
        // First load uses type "01", matching the first tab, with pageNum 1 and isrefresh true.
        mPresenter.loadData(type);

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabss) {
                // The cast relies on every tab carrying a String tag, as both tabs added above do.
                type= (String) tabss.getTag();

                pageAnaly(type);

                isrefresh = true;
                pageNum = 1;
                // Load-more is turned back on for the new tab before its first page is requested.
                mSuperRecyclerView.enable(true);
                mPresenter.loadData(type);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    private void pageAnaly(String type) {
        switch (type){
            case "01":
                break;
            case "02":
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the UMeng share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showMessage(List<Message> list) {
        hideProgress();
        // An empty page shows the load-end footer, and a non-empty one hides it. Clearing before
        // addAll makes a refresh replace the rows while a load-more keeps them.
        if (ListUtils.isEmpty(list)) {
            mSuperRecyclerView.showLoadEnd();
        } else {
            mSuperRecyclerView.showHide();
        }
        if (isrefresh) {
            mAdapter.clear();
        }
        mAdapter.addAll(list);
        // The empty state is shown only when no rows remain at all, not merely when this page was
        // empty.
        if (mAdapter.isEmpty()) {
            showEmpty();
        }
    }

    private void showEmpty() {
        if (isrefresh) {
            mAdapter.clear();
        }
        if (mAdapter.isEmpty()) {
            // Shows the no-data view with the text 暂无数据 ("no data yet").
            mSuperRecyclerView.showNoData(0, "暂无数据");
        }
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public void setPresenter(MessageContract.Presenter presenter) {
        mPresenter = AndroidUtils.checkNotNull(presenter);
    }

    @Override
    public void setDisposables(Disposable... disposables) {
        addDisposable(disposables);
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void onError(String message) {
        hideProgress();
        // A failed refresh empties the list. A failed load-more steps pageNum back, e.g. from 3 to
        // 2, so the next load-more asks for the same page again. The error view appears only when
        // no rows remain.
        if (isrefresh) {
            mAdapter.clear();
        } else {
            pageNum--;
        }
        if (mAdapter.isEmpty()) {
            mSuperRecyclerView.showLoadError();
        }
    }

    /**
     * Runs after the TabLayout's next layout pass via post, so tab views have sizes. It narrows
     * each tab to its text width and gives it 10 dp left and right margins. The private mTextView
     * field is read by reflection; if it is absent, the exception is caught and printed and the
     * remaining tabs are left as they are.
     */
    public void reflex(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int dp10 = DensityUtil.dip2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        int width = 0;
                        width = mTextView.getWidth();

                        // A width of 0 means the text has not been laid out yet. measure(0, 0)
                        // uses unspecified specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab宽度和左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this does not finish the screen; it starts MainActivity instead.
        start(MainActivity.class);
    }
}
