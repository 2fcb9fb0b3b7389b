/*
 * Route table for the "common" group. It holds one activity route, /common/inputnick, which
 * declares a single injected extra, "old_input_text", with type code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.braroto.yjlife.feature.activity.InputNickNameActivity;

import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/common/inputnick", RouteMeta.build(RouteType.ACTIVITY, InputNickNameActivity.class, "/common/inputnick", "common", new java.util.HashMap<String, Integer>(){{put("old_input_text", 8); }}, -1, -2147483648));
  }
}
