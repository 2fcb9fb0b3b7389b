/*
 * Search entry screen: it loads hot words, hot services and hidden keywords from the server, and
 * shows recent searches kept as JSON in preferences. Searches start from typed text, the hint or a
 * tapped tag, and every one goes through goSearch. goSearch either opens a hidden keyword's scheme
 * or opens SearchResultActivity, then moves the keyword to the front of the history through
 * saveSearchHistory. searchHistoryAdapter is built in initDatas and must exist before any search
 * saves history. Taps, searches, clearing the history and going back all send analytics events.
 */
package com.braroto.yjlife.feature.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaviza.common.BaseApplication;
import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.common.model.Result;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.commonutil.util.GsonUtils;
import com.quaviza.commonutil.util.ListUtils;
import com.quaviza.commonutil.util.PreferenceUtil;
import com.quaviza.commonutil.util.SoftKeyboardUtils;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.util.ViewUtils;
import com.quaviza.commonutil.widget.AlertDialog;
import com.quaviza.commonutil.widget.AppBar;
import com.quaviza.commonutil.widget.recyclerview.GravitySnapHelper;
import com.quaviza.commonutil.widget.tagflowlayout.FlowLayout;
import com.quaviza.commonutil.widget.tagflowlayout.TagAdapter;
import com.quaviza.commonutil.widget.tagflowlayout.TagFlowLayout;
import com.braroto.yjlife.BaseActivity;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.adapter.RecyclerAdapter;
import com.braroto.yjlife.feature.adapter.RecyclerViewHolder;
import com.braroto.yjlife.feature.api.SearchApi;
import com.braroto.yjlife.feature.listener.EventDtoActionAnalytics;
import com.braroto.yjlife.feature.model.SearchPageInitBean;
import com.braroto.yjlife.feature.model.SearchRecordBean;
import com.braroto.yjlife.retrofit.MaxusRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索功能
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvCancle)
    TextView tvCancle;
    @BindView(R.id.tvDeleteRecord)
    TextView tvDeleteRecord;
    @BindView(R.id.flowSearchHistory)
    TagFlowLayout flowSearchHistory;
    @BindView(R.id.flowSearchHot)
    TagFlowLayout flowSearchHot;
    @BindView(R.id.rvSearchUse)
    RecyclerView rvSearchUse;
    @BindView(R.id.layout_search_hot)
    LinearLayout layoutSearchHot;
    @BindView(R.id.layout_search_use)
    LinearLayout layoutSearchUse;
    @BindView(R.id.ivSearchDelete)
    ImageView ivSearchDelete;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.appBar)
    AppBar mAppBar;
    private RecyclerAdapter<SearchPageInitBean.HotServicesBean> recyclerAdapter;
    private TagAdapter<String> searchHistoryAdapter;
    private TagAdapter<SearchPageInitBean.HotWordDtosBean> searchHotAdapter;
    /**
     * Preference key for the JSON SearchRecordBean. It is read in initDatas, rewritten in
     * saveSearchHistory and cleared by the delete-record dialog.
     */
    private final String SEARCH_RECORD = "search_record";
    /**
     * Filled from the page-init response, and null until that response arrives with status 1.
     * goSearch sends a matching keyword to its scheme instead of the results page.
     */
    private List<SearchPageInitBean.KeywordListBean> hideKeywordList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    protected void afterViews() {
        // The hint comes from the caller's "text" extra, and goSearch falls back to it when the
        // field is empty.
        etSearch.setHint(getIntent().getStringExtra("text"));
        etSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        setAppBar(mAppBar);
        initDatas();
        initListevent();
    }

    private void initDatas() {
        // The response is handled on the main thread, and only status 1 with non-null data fills
        // the sections. The error consumer only calls fillInStackTrace, so on failure the hot
        // sections stay unfilled and no keywords are hidden.
        MaxusRetrofit.get().create(SearchApi.class).searchPageInit(5, 10).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Result<SearchPageInitBean>>() {
            @Override
            public void accept(Result<SearchPageInitBean> bean) throws Exception {
                if (bean.status == 1 && bean.data != null) {
                    fillHotFlow(bean.data.hotWordDTOs);
                    fillUseRecycler(bean.data.getHotServices());
                    hideKeywordList = bean.data.getKeywordList();
                }
            }
        }, it -> it.fillInStackTrace());
        // A missing or unparsable record yields null here, which becomes an empty history list.
        SearchRecordBean preference = GsonUtils.fromJson(PreferenceUtil.get(SEARCH_RECORD, BaseApplication.get()), SearchRecordBean.class);
        searchHistoryAdapter = new TagAdapter<String>(preference == null ? new ArrayList<>() : preference.data) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_search_tagflow, flowSearchHistory, false);
                tv.setText(s);
                return tv;
            }
        };
        flowSearchHistory.setAdapter(searchHistoryAdapter);
    }


    private void fillUseRecycler(List<SearchPageInitBean.HotServicesBean> data) {
        // An empty list hides the section, but the adapter is still set up below and addAll
        // receives the same list.
        if (ListUtils.isEmpty(data)) {
            layoutSearchUse.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvSearchUse.setLayoutManager(linearLayoutManager);
        recyclerAdapter = new RecyclerAdapter<SearchPageInitBean.HotServicesBean>(mContext, R.layout.item_search_rv_menu) {
            @Override
            protected void bindData(RecyclerViewHolder holder, SearchPageInitBean.HotServicesBean data, int position) {
                ViewGroup.LayoutParams linearParams = holder.itemView.getLayoutParams();
                // Each item is one fifth of the screen less 30dp, so five fit across. For example,
                // a 1080px screen at density 3 gives (1080 - 90) / 5 = 198px.
                linearParams.width = (ViewUtils.getScreenWidth(BaseApplication.get()) - ViewUtils.dp(30, BaseApplication.get())) / 5;
                holder.itemView.setLayoutParams(linearParams);
                holder.getText(R.id.textView).setText(data.getMServiceName());
                ImageView imageView = holder.getImage(R.id.circleImageView);
                ImageLoadFactory.display(mContext, data.getMServiceIconUrl(), imageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventDtoActionAnalytics.actionClick(mContext, data.getMServiceLinkUrl(), data.eventDto,null);
                    }
                });
            }
        };
        rvSearchUse.setAdapter(recyclerAdapter);
        GravitySnapHelper snapHelper = new GravitySnapHelper();
        snapHelper.attachToRecyclerView(rvSearchUse);
        recyclerAdapter.addAll(data);
    }

    private void fillHotFlow(List<SearchPageInitBean.HotWordDtosBean> data) {
        if (ListUtils.isEmpty(data)) {
            layoutSearchHot.setVisibility(View.GONE);
        }
        searchHotAdapter = new TagAdapter<SearchPageInitBean.HotWordDtosBean>(data) {
            @Override
            public View getView(FlowLayout parent, int position, SearchPageInitBean.HotWordDtosBean hotWordDtosBean) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_search_tagflow, flowSearchHot, false);
                tv.setText(hotWordDtosBean.hotWordContent);
                return tv;
            }
        };
        flowSearchHot.setAdapter(searchHotAdapter);
        flowSearchHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The search runs inside the click callback, which EventDtoActionAnalytics
                // invokes. Returning true marks the tag tap as handled.
                EventDtoActionAnalytics.actionClick(mContext,null,searchHotAdapter.getItem(position).eventDto,new EventDtoActionAnalytics.OnActionClickListener (){
                    @Override
                    public void click() {
                        etSearch.setText(searchHotAdapter.getItem(position).hotWordContent);
                        goSearch(searchHotAdapter.getItem(position).hotWordContent);
                    }
                });
                return true;
            }
        });
    }

    private void initListevent() {
        // Touching the scroll area hides an open keyboard. Returning false lets the ScrollView
        // still receive the touch and scroll.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean b = SoftKeyboardUtils.isSoftShowing(SearchActivity.this);
                if (b) {
                    SoftKeyboardUtils.hideSoftKeyboard(SearchActivity.this);
                }
                return false;
            }
        });

        flowSearchHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The field is filled before goSearch so it shows the chosen history word.
                etSearch.setText(searchHistoryAdapter.getItem(position));
                EventDtoActionAnalytics.actionClick(mContext,"Quaviza_APP_Search_Index_History","Quaviza_APP_Search_Index_History",position+"",searchHistoryAdapter.getItem(position));
                goSearch(searchHistoryAdapter.getItem(position));
                return false;
            }
        });

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cancel button is visible only while the field has focus. Cancel clears that
                // focus, which hides the button again.
                if (hasFocus) {
                    tvCancle.setVisibility(View.VISIBLE);
                } else {
                    tvCancle.setVisibility(View.GONE);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the clear icon's space, so the field does not
                // shift as text comes and goes.
                if (TextUtils.isEmpty(s)) {
                    ivSearchDelete.setVisibility(View.INVISIBLE);
                } else {
                    ivSearchDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The analytics branch checks the field after goSearch. An empty field is reported
                // with the hint as the keyword, matching the fallback goSearch used. True is
                // returned for every editor action, not only search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goSearch(etSearch.getText().toString().trim());
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())){
                        EventDtoActionAnalytics.actionClick(mContext,"Quaviza_APP_Search_Index_DefaultKeyword","Quaviza_APP_Search_Index_DefaultKeyword","",etSearch.getHint().toString().trim());

                    }else{
                        EventDtoActionAnalytics.actionClick(mContext,"Quaviza_APP_Search_Index_SearchKeyword","Quaviza_APP_Search_Index_SearchKeyword","",etSearch.getText().toString().trim());
                    }
                }
                return true;
            }
        });
    }

    /**
     * Falls back to the hint when the keyword is empty and posts REFRESH_SEARCHWORD on the
     * EventBus. If the hint is also empty, it shows a toast and returns without saving history.
     */
    private void goSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            keyword = etSearch.getHint().toString().trim();
            EventBus.getDefault().post("REFRESH_SEARCHWORD");
        }
        if (TextUtils.isEmpty(keyword)) {
            UIHelper.showToast("请输入您要搜索的内容", BaseApplication.get());
            return;
        }

        boolean hasHideKey = false;
        if (!ListUtils.isEmpty(hideKeywordList)) {
            // The loop does not stop at the first match, so each hidden entry with this exact text
            // launches its scheme.
            for (int i = 0; i < hideKeywordList.size(); i++) {
                if (TextUtils.equals(hideKeywordList.get(i).hotwordContent, keyword)) {
                    hasHideKey = true;
                    RouterFactory.goScheme(hideKeywordList.get(i).keywordAction);
                }
            }
        }

        if (!hasHideKey) {
            Intent intent = new Intent(mContext,SearchResultActivity.class);
            intent.putExtra("text", keyword);
            startActivity(intent);
        }
        // History is saved on both paths, hidden-keyword scheme or results page.
        saveSearchHistory(keyword);
    }

    /**
     * Rebuilds the history from preferences rather than from the adapter, with move-to-front and a
     * cap of ten. Searching "c" in [a, b, c] gives [c, a, b]. A new "k" on a full ten-item list
     * gives eleven items, and the last one is dropped.
     */
    private void saveSearchHistory(String keyword) {
        String preference = PreferenceUtil.get(SEARCH_RECORD, BaseApplication.get());
        SearchRecordBean searchRecordBean = GsonUtils.fromJson(preference, SearchRecordBean.class);
        if (searchRecordBean == null) {
            searchRecordBean = new SearchRecordBean();
            searchRecordBean.data = new ArrayList<>();
        }

        if (searchRecordBean.data.contains(keyword)) {
            // keyword is a String, so this is remove(Object): it deletes the first equal entry
            // rather than an index.
            searchRecordBean.data.remove(keyword);
        }

        searchRecordBean.data.add(0, keyword);

        // Only one item is removed, which keeps the list at ten because each call adds exactly
        // one.
        if (searchRecordBean.data.size() > 10) {
            searchRecordBean.data.remove(searchRecordBean.data.size() - 1);
        }

        PreferenceUtil.set(SEARCH_RECORD, GsonUtils.toJson(searchRecordBean), BaseApplication.get());
        // Pushes the new list to the visible tags so they match what was just stored.
        searchHistoryAdapter.setTagDatas(searchRecordBean.data);
    }


    @OnClick({R.id.tvCancle, R.id.tvDeleteRecord, R.id.ivSearchDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancle:
                etSearch.clearFocus();
                // Hides the keyboard after clearing focus.
                SoftKeyboardUtils.hideSystemSoftKeyboard(SearchActivity.this);
                break;
            case R.id.tvDeleteRecord:

                EventDtoActionAnalytics.actionClick(mContext,"Quaviza_APP_Search_Index_HistoryClean","Quaviza_APP_Search_Index_HistoryClean");
                new AlertDialog(mContext).builder().setTitle("提示").setMsg("确定要清除历史记录吗？").setNegativeButton("取消", null).setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored record and the shown tags are cleared together, only after
                        // the user confirms.
                        PreferenceUtil.clear(SEARCH_RECORD, BaseApplication.get());
                        searchHistoryAdapter.setTagDatas(new ArrayList<>());
                    }
                }).show();
                break;
            case R.id.ivSearchDelete:
                // Clearing the text fires onTextChanged, which hides this icon.
                etSearch.setText("");
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs 398ms after resume, a posted delay on the decor view. It focuses the field, moves
        // the cursor to the end and opens the keyboard. The null check stops the Runnable if the
        // bound field is null when it runs.
        SearchActivity.this.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (etSearch == null) return;
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                etSearch.setSelection(etSearch.getText().length());
                InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etSearch, 0);
            }
        }, 398);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back event is sent after super.onBackPressed, which has already begun finishing the
        // activity.
        EventDtoActionAnalytics.actionClick(mContext,"Quaviza_APP_Search_Index_Back","Quaviza_APP_Search_Index_Back");
    }
}
