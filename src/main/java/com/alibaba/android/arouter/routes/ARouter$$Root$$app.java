package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups, in the form ARouter's compiler writes for @Route (the sources carry none).
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("appservice", ARouter$$Group$$appservice.class);
    routes.put("common", ARouter$$Group$$common.class);
    routes.put("map", ARouter$$Group$$map.class);
    routes.put("preview", ARouter$$Group$$preview.class);
    routes.put("user", ARouter$$Group$$user.class);
    routes.put("web", ARouter$$Group$$web.class);
  }
}
