package com.quaviza.common.zxing.android;

/**
 * Possible sources for the intent that launched this Activity.
 */
public enum IntentSource {

  /**
   * Ordinals follow declaration order, so reordering changes every ordinal() value.
   */
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE

}
