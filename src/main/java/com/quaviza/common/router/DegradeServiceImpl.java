/*
 * Fallback that ARouter calls when a route is missing. It takes the urls list carried with the
 * failed navigation, removes the address that just failed and passes the rest to
 * RouterFactory.goScheme, which tries the next entry.
 */
package com.quaviza.common.router;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.quaviza.commonutil.util.ListUtils;

import java.util.ArrayList;

/**
 * describe: url降级策略处理
 */
public class DegradeServiceImpl implements DegradeService {
    /**
     * 自定义降级策略
     * 如果是url降级策略,在router.getInstance().build(str)处传参${withStringArrayList ("urls" , mUrls): mUrls 为url集合} urls中按照优先级排序,第一个Url对应的path无效则会取下一个url
     *
     */
    @Override
    public void onLost(Context context, Postcard postcard) {
        String group = postcard.getGroup();
        Bundle extras = postcard.getExtras();
        if (extras == null || ListUtils.isEmpty(extras.getStringArrayList("urls")))
            return;
        ArrayList<String> strings = extras.getStringArrayList("urls");
        // The removal edits the list held in the postcard's extras. Example: with urls [A, B] and
        // A missing, [B] remains and B is opened. Once the list is empty, goScheme returns and the
        // chain stops.
        strings.remove(postcard.getUri().toString());
        RouterFactory.goScheme(strings);

    }

    /**
     * No setup is needed; the provider interface requires this hook.
     */
    @Override
    public void init(Context context) {

    }
}
