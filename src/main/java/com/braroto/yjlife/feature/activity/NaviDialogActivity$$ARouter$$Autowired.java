/*
 * Fills NaviDialogActivity's route fields from the launching intent's string extras, each read
 * under the key that matches the field name. ARouter.inject calls inject with the activity as
 * target, and a missing extra leaves its field null.
 */
package com.braroto.yjlife.feature.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NaviDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires target to be a NaviDialogActivity; any other object throws
    // ClassCastException.
    NaviDialogActivity substitute = (NaviDialogActivity)target;
    substitute.startName = substitute.getIntent().getStringExtra("startName");
    substitute.startLat = substitute.getIntent().getStringExtra("startLat");
    substitute.startLon = substitute.getIntent().getStringExtra("startLon");
    substitute.endName = substitute.getIntent().getStringExtra("endName");
    substitute.endLat = substitute.getIntent().getStringExtra("endLat");
    substitute.endLon = substitute.getIntent().getStringExtra("endLon");
    substitute.coordType = substitute.getIntent().getStringExtra("coordType");
  }
}
