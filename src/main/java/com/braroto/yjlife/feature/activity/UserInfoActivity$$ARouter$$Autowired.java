/*
 * Copies the int extra "isNeedCheck" from the launching Intent into the activity's field when
 * ARouter injection runs. It falls back to the field's current value when the extra is absent, and
 * it also looks up the SerializationService first.
 */
package com.braroto.yjlife.feature.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserInfoActivity substitute = (UserInfoActivity) target;
    substitute.isNeedCheck = substitute.getIntent().getIntExtra("isNeedCheck", substitute.isNeedCheck);
  }
}
