/*
 * Route table for the "preview" group with two activity routes. /preview/file opens
 * FileDisplayActivity with three injected extras; /preview/pic opens PerviewPicActivity and
 * declares none.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.braroto.yjlife.feature.activity.PerviewPicActivity;
import com.braroto.yjlife.feature.activity.previewfile.FileDisplayActivity;

import java.util.Map;

public class ARouter$$Group$$preview implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The type codes differ within this route: visibility is declared with 3, while fileUrl and
    // menuJson use 8.
    atlas.put("/preview/file", RouteMeta.build(RouteType.ACTIVITY, FileDisplayActivity.class, "/preview/file", "preview", new java.util.HashMap<String, Integer>(){{put("fileUrl", 8); put("visibility", 3); put("menuJson", 8); }}, -1, -2147483648));
    atlas.put("/preview/pic", RouteMeta.build(RouteType.ACTIVITY, PerviewPicActivity.class, "/preview/pic", "preview", null, -1, -2147483648));
  }
}
