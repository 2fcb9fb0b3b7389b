/*
 * Copies the "retry" boolean extra from the launching intent into OffUserActivity.isRetry, keeping
 * the current value when the extra is absent.
 */
package com.braroto.yjlife.login.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OffUserActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as OffUserActivity
        substitute.isRetry = substitute.intent.getBooleanExtra("retry", substitute.isRetry)
    }
}
