/*
 * Route table for the "map" group. Its one route, /map/navigition, opens NaviDialogActivity and
 * declares seven injected extras, startName through coordType. Every one of them uses type code 8,
 * and callers must put each extra under exactly these keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.braroto.yjlife.feature.activity.NaviDialogActivity;

import java.util.Map;

public class ARouter$$Group$$map implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/map/navigition", RouteMeta.build(RouteType.ACTIVITY, NaviDialogActivity.class, "/map/navigition", "map", new java.util.HashMap<String, Integer>(){{put("startName", 8); put("startLat", 8); put("startLon", 8); put("endName", 8); put("endLat", 8); put("endLon", 8); put("coordType", 8); }}, -1, -2147483648));
  }
}
