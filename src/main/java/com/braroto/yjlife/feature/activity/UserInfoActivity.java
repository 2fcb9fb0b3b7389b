/*
 * Profile-editing screen that loads the user's record, shows it, lets each field be changed
 * through dialogs, a date picker, a tag grid or a photo upload, and posts the result back.
 * afterViews starts lookups for user tags, job tags, vehicle-use tags and cities alongside the
 * profile request. These finish in any order, so each arrival re-runs a matching method that
 * checks the tag whose code equals the user's. Every edit writes into the shared user object, sets
 * hasChange and recolours the save button. Saving sends a field map and, on success, updates the
 * locally stored user and closes.
 */
package com.braroto.yjlife.feature.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.common.model.ResultXyx;
import com.quaviza.common.model.User;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.DateUtil;
import com.quaviza.commonutil.util.ListUtils;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.util.VerificationUtils;
import com.quaviza.commonutil.util.ViewUtils;
import com.quaviza.commonutil.widget.AppBar;
import com.quaviza.commonutil.widget.tagflowlayout.FlowLayout;
import com.quaviza.commonutil.widget.tagflowlayout.TagAdapter;
import com.quaviza.commonutil.widget.tagflowlayout.TagFlowLayout;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.api.DMSApi;
import com.braroto.yjlife.feature.api.ImageUpload;
import com.braroto.yjlife.feature.api.NewUserInfoApi;
import com.braroto.yjlife.feature.api.UserInfoApi;
import com.braroto.yjlife.feature.model.ProvinceBean;
import com.braroto.yjlife.feature.model.TAGBean;
import com.braroto.yjlife.feature.takephoto.TakePhotoActivity;
import com.braroto.yjlife.feature.takephoto.model.TResult;
import com.braroto.yjlife.retrofit.MaxusDMSRetrofit;
import com.braroto.yjlife.retrofit.MaxusRetrofit;
import com.braroto.yjlife.util.OwnerUtils;
import com.braroto.yjlife.widget.BottomChooseDialog;
import com.braroto.yjlife.widget.BottomCityDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends TakePhotoActivity {

    /**
     * Filled by ARouter injection from the route extra of the same name. When it is 1 and there
     * are edits, saving with an empty field first asks for confirmation.
     */
    public int isNeedCheck;

    @BindView(R.id.tv_nick_name)
    AppCompatTextView tvNickName;
    @BindView(R.id.tv_user_gender)
    AppCompatTextView tvUserGender;
    @BindView(R.id.tv_user_mobile)
    AppCompatTextView tvUserMobile;
    @BindView(R.id.tv_user_birthday)
    AppCompatTextView tvUserBirthday;
    @BindView(R.id.tv_user_application)
    AppCompatTextView tv_user_application;
    @BindView(R.id.tv_user_city)
    AppCompatTextView tv_user_city;
    @BindView(R.id.tv_user_area)
    AppCompatTextView tvUserArea;
    @BindView(R.id.tv_user_profession)
    AppCompatTextView tv_user_profession;
    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @BindView(R.id.appbar)
    AppBar mAppBar;
    @BindView(R.id.flowtags)
    TagFlowLayout flowLayout;
    /**
     * Built in initTags over the initial empty userTags list. initUserTags must hand it the server
     * list through setTagDatas, because that response replaces the list object rather than filling
     * it.
     */
    private TagAdapter<TAGBean> searchHotAdapter;

    private UserInfoApi userInfoApi;
    private NewUserInfoApi newUserInfoApi;

    private AlertDialog alertDialog;
    private DatePickerDialog birthdayPickerDialog;
    private BottomChooseDialog bottomChooseDialog;
    private BottomCityDialog bottomCityDialog;
    /**
     * Working copy of the profile, null until getUserInfo succeeds, so the click handlers and the
     * save button refuse to act before then. All edits mutate this object and save reads from it.
     */
    private User user;
    /**
     * Set by every edit and cleared after a successful update. While it is false, save sends
     * nothing.
     */
    private boolean hasChange;
    /**
     * Index of the currently checked entry in jobTags, vehicleTags or userTags, so a new choice
     * can uncheck the old one. Each starts at 0.
     */
    private int jobPosition;
    private int vehiclePosition;
    private int userTagPosition;
    /**
     * Tag lists start empty and are replaced, not filled, when their lookup responses arrive.
     */
    private List<TAGBean> jobTags = new ArrayList<>();
    private List<TAGBean> userTags = new ArrayList<>();
    private List<TAGBean> vehicleTags  = new ArrayList<>();
    /**
     * Province list with nested cityData. The city dialog reports a province and city position
     * that are used to index into it.
     */
    private List<ProvinceBean> provinceBeans  = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_user_info;
    }

    /**
     * Injection comes first so isNeedCheck is set before any save. initMenu starts its requests
     * before initTags builds the adapter. This works because their callbacks are delivered on the
     * main thread and so run only after afterViews returns.
     */
    @Override
    protected void afterViews() {
        ARouter.getInstance().inject(this);
        setAppBar(mAppBar);
        userInfoApi = MaxusRetrofit.get().create(UserInfoApi.class);
        initMenu();
        initTags();
        // Only status 1 with data is accepted. The event "changeUserInfo" is posted, user is
        // stored and every row is filled, while failures just show a toast.
        addDisposable(userInfoApi.getUserInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.status == 1 && result.data != null) {
                        EventBus.getDefault().post("changeUserInfo");
                        user = result.data;
                        String url = user.getHeadImg();
                        // A head image path that is not a full URL is treated as relative and
                        // prefixed with AppConfig.BASE_Image.
                        if (!VerificationUtils.isUrl(url)) {
                            url = AppConfig.BASE_Image + user.getHeadImg();
                        }
                        ImageLoadFactory.display(UserInfoActivity.this, url, R.mipmap.ic_user_header_empty, ivUserIcon);
                        tvNickName.setText(user.getName());
                        tvUserGender.setText(OwnerUtils.getGender(user.getGender()));
                        tvUserBirthday.setText(user.getBirthday());
                        // Province and city are joined with one space, e.g. "A" and "B" give "A
                        // B".
                        tvUserArea.setText(String.format("%1$s %2$s", user.getProvince(), user.getCity()));
                        tvUserMobile.setText(user.getMobile());
                        tv_user_city.setText(user.getCity());
                        // Tag lists that arrived earlier were waiting for user, so their
                        // selections are marked now.
                        showTag(user);

                    }
                }, throwable -> UIHelper.showToast("网络异常", BaseApplication.get())));

        // The save button starts grey, and setButtoncolor switches it to the accent colour after
        // the first edit.
        mAppBar.addButton(getString(R.string.save), ContextCompat.getColor(this,R.color.third_gray), onSaveListener);
    }

    /**
     * Re-applies all three tag selections. Each show method is also run when its own list arrives,
     * so whichever of user or list comes last does the matching.
     */
    private void showTag(User user) {
        if (user==null){
            return;
        }
        showJobTags();
        showUserTags();
        showVerTags();
    }

    /**
     * Checks the jobTags entry whose tagCode equals the user's job code, records its index and
     * shows its name. It does nothing if either the code or the list is empty. If several entries
     * share the code, all are checked and the last sets the index and label.
     */
    private void showJobTags() {
        if (user==null){
            return;
        }
        if (!TextUtils.isEmpty(user.getJobTagCode())&&!ListUtils.isEmpty(jobTags)) {
            for (int i = 0; i < jobTags.size(); i++) {
                TAGBean taGbean = jobTags.get(i);
                if (TextUtils.equals(taGbean.tagCode, user.getJobTagCode())){
                    tv_user_profession.setText(taGbean.tagName);
                    taGbean.check = true;
                    jobPosition = i;
                }
            }
        }
    }

    /**
     * Same matching for the user-tag grid, which has no text label. The adapter is refreshed so
     * the checked chip redraws.
     */
    private void showUserTags() {
        if (user==null){
            return;
        }
        if (!TextUtils.isEmpty(user.getUserTagCode()) && !ListUtils.isEmpty(userTags)) {
            for (int i = 0; i < userTags.size(); i++) {
                TAGBean taGbean = userTags.get(i);
                if (TextUtils.equals(taGbean.tagCode, user.getUserTagCode())){
                    taGbean.check = true;
                    userTagPosition = i;
                }
            }
            if (searchHotAdapter!=null)
            searchHotAdapter.notifyDataChanged();
        }
    }

    /**
     * Vehicle-use counterpart of showJobTags, which writes the matched name into
     * tv_user_application.
     */
    private void showVerTags() {
        if (user==null){
            return;
        }
        if (!TextUtils.isEmpty(user.getVehicleUseTagCode()) && !ListUtils.isEmpty(vehicleTags)) {
            for (int i = 0; i < vehicleTags.size(); i++) {
                TAGBean taGbean = vehicleTags.get(i);
                if (TextUtils.equals(taGbean.tagCode, user.getVehicleUseTagCode())){
                    tv_user_application.setText(taGbean.tagName);
                    vehiclePosition = i;
                    taGbean.check = true;
                }
            }
        }
    }

    /**
     * Builds the grid adapter over userTags and a click handler that moves the check mark to the
     * tapped tag.
     */
    private void initTags() {
        searchHotAdapter = new TagAdapter<TAGBean>(userTags) {

            @Override
            public View getView(FlowLayout parent, int position, TAGBean taGbean) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_search_tagflow,
                        flowLayout, false);
                tv.setText(taGbean.tagName);
                if (taGbean.check){
                    tv.setTextColor(getResources().getColor(R.color.main_white));
                    tv.setBackground(getResources().getDrawable(R.drawable.bg_user_tag_select));
                }else {
                    tv.setTextColor(getResources().getColor(R.color.colorAccent));
                    tv.setBackground(getResources().getDrawable(R.drawable.bg_user_tag_unselect));
                }
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        };
        flowLayout.setAdapter(searchHotAdapter);
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                userTags.get(userTagPosition).check = false;
                userTags.get(position).check = true;
                if (user!=null){
                    user.setUserTagCode(userTags.get(position).tagCode);
                }
                userTagPosition = position;
                searchHotAdapter.notifyDataChanged();
                hasChange = true;
                setButtoncolor();
                return true;
            }
        });
    }

    private void initMenu() {
        initUserTags();
        initJobTags();
        initVehicleTags();
        initCity();
    }

    /**
     * Loads the province and city tree through a second Retrofit client. Errors are ignored,
     * leaving the list empty.
     */
    private void initCity() {
         addDisposable(MaxusDMSRetrofit.get().create(DMSApi.class)
                .getCityInfo()
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(result -> {
                    if (result.status == 1 && result.data != null) {
                       provinceBeans = result.data;
                    }
                }, throwable -> {        }));
    }

    /**
     * Also re-invoked from the click handler when the list is still empty, so a later tap can open
     * the dialog.
     */
    private void initVehicleTags() {
        addDisposable(userInfoApi.getVehicleUserTagInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.status == 1 && result.data != null) {
                        vehicleTags = result.data;
                        showVerTags();
                    }
                }, throwable -> {        }));
    }

    /**
     * Loads job tags, then matches the user's job code against them. Errors are ignored, and a tap
     * on the profession row retries.
     */
    private void initJobTags() {
        addDisposable(userInfoApi.getJobInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.status == 1 && result.data != null) {
                        jobTags = result.data;
                        showJobTags();
                    }
                }, throwable -> {        }));
    }

    /**
     * Besides matching, it hands the new list to the adapter, which still holds the initial empty
     * list.
     */
    private void initUserTags() {
        addDisposable(userInfoApi.getUserTagInfo().observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.status == 1 && result.data != null) {
                        userTags = result.data;
                        showUserTags();
                        if (!ListUtils.isEmpty(userTags)) {
                            searchHotAdapter.setTagDatas(userTags);
                        }
                    }
                }, throwable -> {        }));
    }

    /**
     * A RESULT_OK with request code 99 is treated as the nickname result. The new name comes from
     * the "new_input_text" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 99) {
            user.setName(data.getStringExtra("new_input_text"));
            tvNickName.setText(user.getName());
            hasChange = true;
            setButtoncolor();
        }
    }

    /**
     * Called after every edit to show there is something to save.
     */
    public void setButtoncolor(){
        mAppBar.setButtonColor(null,ContextCompat.getColor(UserInfoActivity.this,R.color.colorAccent));
    }

    /**
     * Collects every editable field under the server's parameter names. With isNeedCheck 1 and
     * edits pending, any empty or null value opens a dialog whose confirm button still saves and
     * whose cancel button only closes. Otherwise save runs at once, and save itself does nothing
     * when hasChange is false.
     */
    private final View.OnClickListener onSaveListener = v -> {
        if (user == null) {
            UIHelper.showToast("网络异常", BaseApplication.get());
            return;
        }
        BaseApplication.getUser_2();
        Map<String, String> map = new HashMap<>();
        map.put("headimg", this.user.getHeadImg());
        map.put("userName", this.user.getName());
        map.put("gender", this.user.getGender());
        map.put("birthday", this.user.getBirthday());
        map.put("mobile", this.user.getMobile());
        map.put("city", this.user.getCity());
        map.put("jobTagCode", this.user.getJobTagCode());
        map.put("vehicleUseTagCode", this.user.getVehicleUseTagCode());
        map.put("userTagCode", this.user.getUserTagCode());
        if (hasChange) {
            if (isNeedCheck==1){
            boolean isfull=true;
            // One empty value is enough to mark the form incomplete, e.g. a profile with no
            // birthday yet.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (TextUtils.isEmpty(entry.getValue())){
                    isfull=false;
                }
            }
                if (isfull){
                    save(map);
                }else{
                   alertDialog= new AlertDialog.Builder(this).setTitle("提示")
                            .setMessage("请填写完整信息，获取对应积分 ")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                }
                            }).setPositiveButton("提交", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alertDialog.dismiss();
                                    save(map);
                                }
                            }).create();
                    alertDialog.show();
                }

            }else{
                save(map);
            }
        } else {
            save(map);
        }
    };

    @OnClick({R.id.rl_btn_head_pic, R.id.rl_btn_nike_name, R.id.rl_btn_gender, R.id.rl_btn_birthday,
            R.id.rl_btn_live_city, R.id.rl_btn_profession, R.id.rl_btn_city, R.id.rl_btn_application})
    void onClickListener(View view) {
        if (ViewUtils.isFastDoubleClick()) {
            return;
        }
        if (user == null) {
            UIHelper.showToast("网络异常", BaseApplication.get());
            return;
        }
        switch (view.getId()) {
            case R.id.rl_btn_head_pic:
                showChoseDialog(1, true);
                break;
            case R.id.rl_btn_nike_name:
                RouterFactory.inputNick(this, user.getName());
                break;
            case R.id.rl_btn_gender: {
                new AlertDialog.Builder(this)
                        .setItems(new String[]{"男", "女"}, (dialog, which) -> {
                            tvUserGender.setText(which == 0 ? "男" : "女");
                            user.setGender(which == 0 ? "M" : "F");
                            hasChange = true;
                            setButtoncolor();
                        })
                        .show();
                break;
            }
            case R.id.rl_btn_birthday: {
                // The dialog is built once, so its starting date comes from the birthday at first
                // open. A stored birthday is read as yyyy-MM-dd by fixed offsets, e.g.
                // "1985-07-23" gives 1985, 7, 23, and with none it starts at 1990-01-01.
                if (birthdayPickerDialog == null) {
                    int year = 1990;
                    int month = 1;
                    int day = 1;
                    if (!TextUtils.isEmpty(user.getBirthday())) {
                        year = Integer.parseInt(user.getBirthday().substring(0, 4));
                        month = Integer.parseInt(user.getBirthday().substring(5, 7));
                        day = Integer.parseInt(user.getBirthday().substring(8, 10));
                    }
                    // The picker's month is zero-based, hence month - 1 when building it and +1
                    // when reading back, with month and day zero-padded. Picking 2001, monthOfYear
                    // 2, day 5 stores "2001-03-05".
                    birthdayPickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            String month = "";
                            if (monthOfYear < 9) {
                                month = "-0" + (monthOfYear + 1);
                            } else {
                                month = "-" + (monthOfYear + 1);
                            }
                            String day = "";
                            if (dayOfMonth < 10) {
                                day = "-0" + dayOfMonth;
                            } else {
                                day = "-" + dayOfMonth;
                            }
                            user.setBirthday(String.format("%1$s%2$s%3$s", year, month, day));
                            tvUserBirthday.setText(user.getBirthday());
                            hasChange = true;
                            setButtoncolor();
                        }
                    }, year, month - 1, day);
                    DatePicker datePicker = birthdayPickerDialog.getDatePicker();
                    datePicker.setCalendarViewShown(true);
                    // The selectable range runs from 1900-01-01 to the current moment.
                    datePicker.setMinDate(DateUtil.ParseDate("1900-01-01 00:00:00").getTime());
                    datePicker.setMaxDate(System.currentTimeMillis());
                }
                birthdayPickerDialog.show();
            }
            break;
            case R.id.rl_btn_live_city:
            case R.id.rl_btn_city:
                    // The dialog is reused but gets the current provinceBeans on each open, since
                    // initCity may finish after the first open. Only the city field of user is
                    // changed by a pick.
                    if (bottomCityDialog == null) {
                        bottomCityDialog = new BottomCityDialog().bulid(this);
                    }
                    bottomCityDialog.setItems(provinceBeans)
                            .setTitle("城市选择")
                            .setCancelable(false)
                            .setOnBottomItemClickListeners((dialog, provincePosition,cityPosition) -> {
                                tv_user_city.setText(provinceBeans.get(provincePosition).cityData.get(cityPosition).myprovinceName);
                                user.setCity(provinceBeans.get(provincePosition).cityData.get(cityPosition).myprovinceName);
                                bottomCityDialog.dismiss();
                                hasChange = true;
                                setButtoncolor();
                            }).show();
                break;
            case R.id.rl_btn_profession:
               // While the job list is empty, the tap only re-requests it and no dialog opens. A
               // later tap shows it.
               if (ListUtils.isEmpty(jobTags)) {
                    initJobTags();
                } else {
                    if (bottomChooseDialog == null) {
                        bottomChooseDialog = new BottomChooseDialog().bulid(this);
                    }
                    bottomChooseDialog.setItems(jobTags)
                            .setTitle("职业选择")
                            .setCancelable(false)
                            .setOnBottomItemClickListeners((dialog, position) -> {
                                // Moves the check flag from jobPosition to the chosen index before
                                // storing the new code.
                                jobTags.get(jobPosition).check = false;
                                jobTags.get(position).check = true;
                                jobPosition = position;
                                tv_user_profession.setText(jobTags.get(position).tagName);
                                user.setJobTagCode(jobTags.get(position).tagCode);
                                hasChange = true;
                                setButtoncolor();
                                bottomChooseDialog.dismiss();
                            }).show();
                }
                break;
            case R.id.rl_btn_application:
                // Same pattern as the profession row, using vehicleTags, vehiclePosition and the
                // vehicle-use code.
                if (ListUtils.isEmpty(vehicleTags)) {
                    initVehicleTags();
                } else {
                    if (bottomChooseDialog == null) {
                        bottomChooseDialog = new BottomChooseDialog().bulid(this);
                    }
                    bottomChooseDialog.setItems(vehicleTags)
                            .setTitle("车辆用途")
                            .setCancelable(false)
                            .setOnBottomItemClickListeners((dialog, position) -> {
                                vehicleTags.get(vehiclePosition).check = false;
                                vehicleTags.get(position).check = true;
                                vehiclePosition = position;
                                tv_user_application.setText(vehicleTags.get(position).tagName);
                                user.setVehicleUseTagCode(vehicleTags.get(position).tagCode);
                                hasChange = true;
                                setButtoncolor();
                                bottomChooseDialog.dismiss();
                            }).show();
                }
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

    /**
     * Lazily creates the update API and does nothing when hasChange is false, so a save without
     * edits neither sends nor closes. On status 1, the subscriber posts "login_status" and
     * finishes; otherwise it shows the server's errMsg.
     */
    private void save(Map<String, String> map) {
        if (newUserInfoApi == null) {
            newUserInfoApi = MaxusRetrofit.get().create(NewUserInfoApi.class);
        }
        if (hasChange) {
            showProgressDialog();
            // The cached user is fetched before the request and updated in doAfterNext, which sits
            // upstream of the switch to the main thread.
            User user = BaseApplication.getUser_2();
            addDisposable(newUserInfoApi.updateUser(map)
                    .doAfterNext(xyx -> {
                        if (xyx.status == 1 && BaseApplication.getUser_2() != null) {
                            // Field-by-field copy, so values in the cached user that this screen
                            // does not edit are kept, then written with User.saveUser.
                            user.setName(this.user.getName());
                            user.setHeadImg(this.user.getHeadImg());
                            user.setGender(this.user.getGender());
                            user.setBirthday(this.user.getBirthday());
                            user.setProvince(this.user.getProvince());
                            user.setJobTagCode(this.user.getJobTagCode());
                            user.setVehicleUseTagCode(this.user.getVehicleUseTagCode());
                            user.setUserTagCode(this.user.getUserTagCode());
                            user.setCity(this.user.getCity());
                            User.saveUser(getApplicationContext(), user);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(xyx -> {
                        dismissProgressDialog();
                        if (xyx.status == 1) {
                            EventBus.getDefault().post("login_status");
                            UIHelper.showToast("保存成功", BaseApplication.get());
                            hasChange = false;
                            finish();
                        } else {
                            UIHelper.showToast(xyx.errMsg, BaseApplication.get());
                        }
                    }, throwable -> {
                        dismissProgressDialog();
                        UIHelper.showToast("保存失败，请重试", BaseApplication.get());
                    }));
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Uploads the compressed image and takes the returned "abs_url" as the new head image. It
        // is displayed with the same relative-path prefix rule as the profile load.
        addDisposable(ImageUpload.upload( result.tImage.getCompressPath())
                .subscribe(uploadImageResult -> {
                    if (uploadImageResult.status == 1 && uploadImageResult.data != null) {
                        user.setHeadImg(((JsonObject) uploadImageResult.data).get("abs_url").getAsString());
                        String url = user.getHeadImg();
                        if (!VerificationUtils.isUrl(url)) {
                            url = AppConfig.BASE_Image + user.getHeadImg();
                        }
                        ImageLoadFactory.display(UserInfoActivity.this, url, R.mipmap.ic_user_header_empty, ivUserIcon);
                        hasChange = true;
                        setButtoncolor();
                    } else {
                        UIHelper.showToast(uploadImageResult.errMsg, BaseApplication.get());
                    }
                }, throwable -> UIHelper.showToast("图片上传失败", BaseApplication.get())));
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Shows the failure message that comes with the photo result.
        UIHelper.showToast(msg, BaseApplication.get());
    }

    @Override
    public void takeCancel() {
    }
}
