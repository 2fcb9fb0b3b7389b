/*
 * Copies the web_url string extra from the target activity's intent into its url field when
 * ARouter injection runs, after first looking up ARouter's SerializationService.
 */
package com.braroto.yjlife.feature.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MaxusBigClientWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MaxusBigClientWebActivity substitute = (MaxusBigClientWebActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("web_url");
  }
}
