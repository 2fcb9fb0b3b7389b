/*
 * Route table for the "appservice" group. All five entries are PROVIDER routes, so looking up one
 * of these paths yields an instance of the named class instead of starting an activity. The same
 * five classes and paths appear again in ARouter$$Providers$$app, so a path or class change has to
 * be made in both tables.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.braroto.yjlife.routerserve.CleanAliasServiceImpl;
import com.braroto.yjlife.routerserve.RefreshAppTokenServiceImpl;
import com.braroto.yjlife.routerserve.RefreshTokenServiceImpl;
import com.braroto.yjlife.routerserve.UserLogoutServiceImpl;
import com.quaviza.common.router.DegradeServiceImpl;

import java.util.Map;

public class ARouter$$Group$$appservice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // DegradeServiceImpl sits in this group next to the app's own services, and the providers
    // table also indexes it under the DegradeService interface name.
    atlas.put("/appservice/degrade", RouteMeta.build(RouteType.PROVIDER, DegradeServiceImpl.class, "/appservice/degrade", "appservice", null, -1, -2147483648));
    atlas.put("/appservice/finshAllOther", RouteMeta.build(RouteType.PROVIDER, CleanAliasServiceImpl.class, "/appservice/finshAllOther", "appservice", null, -1, -2147483648));
    atlas.put("/appservice/refreshAppToken", RouteMeta.build(RouteType.PROVIDER, RefreshAppTokenServiceImpl.class, "/appservice/refreshAppToken", "appservice", null, -1, -2147483648));
    atlas.put("/appservice/refreshToken", RouteMeta.build(RouteType.PROVIDER, RefreshTokenServiceImpl.class, "/appservice/refreshToken", "appservice", null, -1, -2147483648));
    atlas.put("/appservice/tologin", RouteMeta.build(RouteType.PROVIDER, UserLogoutServiceImpl.class, "/appservice/tologin", "appservice", null, -1, -2147483648));
  }
}
