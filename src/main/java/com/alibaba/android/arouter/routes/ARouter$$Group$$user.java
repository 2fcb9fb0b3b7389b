/*
 * Route table for the "user" group, with activity routes to ChangePasswordActivity,
 * NewLoginActivity and OffUserActivity. Only the last two declare an injected extra, one each.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.braroto.yjlife.login.activity.ChangePasswordActivity;
import com.braroto.yjlife.login.activity.NewLoginActivity;
import com.braroto.yjlife.login.activity.OffUserActivity;

import java.util.Map;

public class ARouter$$Group$$user implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/change_password", RouteMeta.build(RouteType.ACTIVITY, ChangePasswordActivity.class, "/user/change_password", "user", null, -1, -2147483648));
    atlas.put("/user/login", RouteMeta.build(RouteType.ACTIVITY, NewLoginActivity.class, "/user/login", "user", new java.util.HashMap<String, Integer>(){{put("toastMsg", 8); }}, -1, -2147483648));
    // retry is the only extra in these tables with type code 0; toastMsg on /user/login uses 8.
    atlas.put("/user/offuser", RouteMeta.build(RouteType.ACTIVITY, OffUserActivity.class, "/user/offuser", "user", new java.util.HashMap<String, Integer>(){{put("retry", 0); }}, -1, -2147483648));
  }
}
