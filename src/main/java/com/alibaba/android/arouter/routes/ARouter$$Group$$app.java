/*
 * Fills ARouter's route table for the "app" group. Each put maps a path to a RouteMeta that names
 * the activity to start, repeats the path and group, and lists any extras to inject.
 * ARouter$$Root$$app registers this class under "app", and ARouter calls loadInto with its shared
 * atlas when a path in that group is first looked up.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.braroto.yjlife.databingd.CryptoDebugActivity;
import com.braroto.yjlife.feature.activity.AccountSafetyAct;
import com.braroto.yjlife.feature.activity.MainActivity;
import com.braroto.yjlife.feature.activity.MyMessageActivity;
import com.braroto.yjlife.feature.activity.ScannerActivity;
import com.braroto.yjlife.feature.activity.SplashActivity;
import com.braroto.yjlife.feature.activity.invite.InvitationRegisterActivity;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // In every entry the map key and the path argument are the same string, and it is the key that
    // lookups match. Every route in these tables passes the same -1 and Integer.MIN_VALUE
    // (-2147483648).
    atlas.put("/app/accountsafety", RouteMeta.build(RouteType.ACTIVITY, AccountSafetyAct.class, "/app/accountsafety", "app", null, -1, -2147483648));
    atlas.put("/app/crypto", RouteMeta.build(RouteType.ACTIVITY, CryptoDebugActivity.class, "/app/crypto", "app", null, -1, -2147483648));
    atlas.put("/app/invitation", RouteMeta.build(RouteType.ACTIVITY, InvitationRegisterActivity.class, "/app/invitation", "app", null, -1, -2147483648));
    // Only /app/main declares an injected extra here: "index", with type code 3. BaseActivity's
    // ARouter inject call fills it into MainActivity.
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/main", "app", new java.util.HashMap<String, Integer>(){{put("index", 3); }}, -1, -2147483648));
    atlas.put("/app/mymessage", RouteMeta.build(RouteType.ACTIVITY, MyMessageActivity.class, "/app/mymessage", "app", null, -1, -2147483648));
    atlas.put("/app/scan2", RouteMeta.build(RouteType.ACTIVITY, ScannerActivity.class, "/app/scan2", "app", null, -1, -2147483648));
    atlas.put("/app/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/splash", "app", null, -1, -2147483648));
  }
}
