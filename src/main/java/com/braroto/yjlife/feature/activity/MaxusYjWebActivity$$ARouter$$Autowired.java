/*
 * Fills the web activity's routing fields from the launching Intent's string extras when ARouter
 * injects the target. Each extra key maps to one field, so a missing extra leaves that field null.
 */
package com.braroto.yjlife.feature.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MaxusYjWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be the activity; any other object makes inject throw
    // ClassCastException before any field is set.
    MaxusYjWebActivity substitute = (MaxusYjWebActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("web_url");
    substitute.barColor = substitute.getIntent().getStringExtra("bar_color");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.menu_visibility = substitute.getIntent().getStringExtra("menu_visibility");
    substitute.bar_visiable = substitute.getIntent().getStringExtra("bar_visiable");
    substitute.keep_url_extra_param = substitute.getIntent().getStringExtra("keep_url_extra_param");
  }
}
