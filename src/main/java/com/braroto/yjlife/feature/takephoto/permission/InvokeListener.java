package com.braroto.yjlife.feature.takephoto.permission;

import com.braroto.yjlife.feature.takephoto.model.InvokeParam;

/**
 * Asked before each TakePhoto call whether it may run now (see TakePhotoProxyHandler).
 */
public interface InvokeListener {
    TPermissionManager.State invoke(InvokeParam invokeParam);
}
