/*
 * Fills ARouter's provider index, which navigation(Class) searches by the service's fully
 * qualified name. Each entry mirrors a route in ARouter$$Group$$appservice, with the same class,
 * path and group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.braroto.yjlife.routerserve.CleanAliasServiceImpl;
import com.braroto.yjlife.routerserve.RefreshAppTokenServiceImpl;
import com.braroto.yjlife.routerserve.RefreshTokenServiceImpl;
import com.braroto.yjlife.routerserve.UserLogoutServiceImpl;
import com.quaviza.common.router.DegradeServiceImpl;

import java.util.Map;

/**
 * The app's services by type. All /appservice/* services share the type BaseActionService, so
 * each is listed under its own class.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Only DegradeService is keyed by an interface name. ARouter asks for that type when a route
    // lookup fails, and it resolves to DegradeServiceImpl through this entry.
    providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, DegradeServiceImpl.class, "/appservice/degrade", "appservice", null, -1, -2147483648));
    // Each key must equal the implementation's class name. If a key drifts from it,
    // navigation(CleanAliasServiceImpl.class) finds no match, so renaming or moving a class means
    // editing this string as well.
    providers.put("com.braroto.yjlife.routerserve.CleanAliasServiceImpl", RouteMeta.build(RouteType.PROVIDER, CleanAliasServiceImpl.class, "/appservice/finshAllOther", "appservice", null, -1, -2147483648));
    providers.put("com.braroto.yjlife.routerserve.RefreshAppTokenServiceImpl", RouteMeta.build(RouteType.PROVIDER, RefreshAppTokenServiceImpl.class, "/appservice/refreshAppToken", "appservice", null, -1, -2147483648));
    providers.put("com.braroto.yjlife.routerserve.RefreshTokenServiceImpl", RouteMeta.build(RouteType.PROVIDER, RefreshTokenServiceImpl.class, "/appservice/refreshToken", "appservice", null, -1, -2147483648));
    providers.put("com.braroto.yjlife.routerserve.UserLogoutServiceImpl", RouteMeta.build(RouteType.PROVIDER, UserLogoutServiceImpl.class, "/appservice/tologin", "appservice", null, -1, -2147483648));
  }
}
