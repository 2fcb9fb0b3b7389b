/*
 * Router action that deletes stored web data in two engines in turn: the bundled web SDK's
 * WebStorage and the platform android.webkit.WebStorage. Each one is skipped when its singleton is
 * null, and no callback is invoked.
 */
package com.braroto.yjlife.routerserve;

import android.content.Context;

import com.quaviza.common.router.BaseActionService;
import com.quaviza.common.router.BaseCallBack;
import com.tencent.smtt.sdk.WebStorage;

public class CleanStorageServiceImpl implements BaseActionService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void action(Context context, String reason, BaseCallBack callBack) {
        if (WebStorage.getInstance() != null)
            WebStorage.getInstance().deleteAllData();
        if (android.webkit.WebStorage.getInstance() != null)
            android.webkit.WebStorage.getInstance().deleteAllData();
    }
}
