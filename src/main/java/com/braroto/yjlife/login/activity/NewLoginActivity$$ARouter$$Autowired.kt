/*
 * Injects the toastMsg intent extra into a NewLoginActivity; inject casts its target, so any other
 * type throws ClassCastException, and a missing extra leaves toastMsg null.
 */
package com.braroto.yjlife.login.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this injector up by its class name
class `NewLoginActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as NewLoginActivity
        substitute.toastMsg = substitute.intent.getStringExtra("toastMsg")
    }

}
