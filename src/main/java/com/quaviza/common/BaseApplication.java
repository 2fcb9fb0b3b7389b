/*
 * Keeps process-wide static state that is set up in onCreate: the instance returned by get, the
 * root flag, and a list of live activities in creation order, kept up to date by lifecycle
 * callbacks. getUser_2 fills the cached user lazily from storage and falls back to a new empty
 * User; setUser replaces it. The activity list drives getTopActivity, isExist, finishAllOther and
 * AppExit.
 */
package com.quaviza.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quaviza.common.model.User;
import com.quaviza.commonutil.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base: the app-wide context, the logged-in user (an empty User when logged out, never
 * null), the device values sent as request headers, and the stack of open activities.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    private static User user;
    /**
     * The list is ordered by onActivityCreated, so its last element is the most recently created
     * activity that is still alive.
     */
    private static final List<Activity> activities = new ArrayList<>();

    //设备信息，请求头使用
    public static String device_id;
    public static String brand;
    public static String model;
    public static String sys_version;
    public static boolean root;

    public static BaseApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The rooted check runs once at start-up, and callers read this stored value afterwards.
        root = AndroidUtils.isRoot();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * 当前登录用户，未登录时为空的 User；首次读取时从本地恢复
     */
    public static User getUser_2() {
        User current = user;
        if (current == null) {
            // Before onCreate sets instance there is no context, so no stored user is read. An
            // empty User is then cached, and later calls return it without reading storage.
            current = instance == null ? null : User.getSaveUser(instance);
            if (current == null) {
                current = new User();
            }
            user = current;
        }
        return current;
    }

    public static void setUser(User u) {
        user = u;
    }

    /**
     * 栈顶 Activity，没有时为 null
     */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 关闭除 cls 和栈顶（调用者）外的所有 Activity
     */
    public void finishAllOther(Class<?> cls) {
        Activity top = getTopActivity();
        // Iterating over a copy keeps the loop independent of removals made by
        // onActivityDestroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            // The class is compared exactly, so instances of a subclass of cls are finished too.
            if (activity.getClass() != cls && activity != top) {
                activity.finish();
            }
        }
    }

    public boolean isExist(Class<?> cls) {
        for (Activity activity : activities) {
            // Only the exact class matches; an instance of a subclass of cls does not count.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /**
     * 退出应用
     */
    public void AppExit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The list is emptied at once instead of waiting for each activity's destroy callback.
        activities.clear();
    }
}
