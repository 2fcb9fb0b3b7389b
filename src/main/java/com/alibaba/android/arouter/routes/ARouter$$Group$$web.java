/*
 * Route table for the "web" group. It has three activity routes, each to a different web activity,
 * and all three take their URL through the same "web_url" extra.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.braroto.yjlife.feature.activity.CommonWebActivity;
import com.braroto.yjlife.feature.activity.MaxusBigClientWebActivity;
import com.braroto.yjlife.feature.activity.MaxusYjWebActivity;

import java.util.Map;

public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/web/maxus", RouteMeta.build(RouteType.ACTIVITY, CommonWebActivity.class, "/web/maxus", "web", new java.util.HashMap<String, Integer>(){{put("web_url", 8); }}, -1, -2147483648));
    atlas.put("/web/maxusim", RouteMeta.build(RouteType.ACTIVITY, MaxusBigClientWebActivity.class, "/web/maxusim", "web", new java.util.HashMap<String, Integer>(){{put("web_url", 8); }}, -1, -2147483648));
    // /web/yjmaxus declares five extras beyond web_url, and all six share type code 8. Keys are
    // matched character for character, so bar_visiable must keep its spelling wherever callers put
    // it.
    atlas.put("/web/yjmaxus", RouteMeta.build(RouteType.ACTIVITY, MaxusYjWebActivity.class, "/web/yjmaxus", "web", new java.util.HashMap<String, Integer>(){{put("web_url", 8); put("bar_color", 8); put("title", 8); put("menu_visibility", 8); put("bar_visiable", 8); put("keep_url_extra_param", 8); }}, -1, -2147483648));
  }
}
