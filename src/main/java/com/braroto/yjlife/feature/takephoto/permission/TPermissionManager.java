package com.braroto.yjlife.feature.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.braroto.yjlife.feature.takephoto.TakePhoto;
import com.braroto.yjlife.feature.takephoto.model.InvokeParam;
import com.braroto.yjlife.feature.takephoto.model.TContextWrap;
import com.braroto.yjlife.feature.takephoto.model.TResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Permissions of the TakePhoto calls: the camera for taking a photo, reading storage for picking
 * from the gallery. They are asked with request code 119, which TakePhotoActivity passes back.
 */
public class TPermissionManager {

    public static final int REQUEST_CODE = 119;

    public enum State {
        /** The call needs no permission. */
        NOT_NEED,
        /** All permissions are granted. */
        GRANTED,
        /** The permissions are being asked; the call waits for the answer. */
        WAIT,
        /** A permission was refused. */
        DENIED
    }

    public static State checkPermission(TContextWrap contextWrap, Method method) {
        String[] needed = permissionsOf(method.getName());
        if (needed.length == 0) {
            return State.NOT_NEED;
        }
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return State.GRANTED;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        return State.WAIT;
    }

    public static State onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return State.DENIED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return State.DENIED;
            }
        }
        return State.GRANTED;
    }

    /**
     * Runs the waiting call once granted; a refusal is reported to the listener as a failure.
     */
    public static void handlePermissionsResult(Activity activity, State state, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (State.GRANTED.equals(state)) {
            if (invokeParam != null) {
                try {
                    invokeParam.getMethod().invoke(invokeParam.getTarget(), invokeParam.getArgs());
                } catch (Exception e) {
                    listener.takeFail(new TResult(null), e.toString());
                }
            }
        } else if (State.DENIED.equals(state)) {
            listener.takeFail(new TResult(null), "没有相机或存储权限，请在设置中开启");
        }
    }

    private static String[] permissionsOf(String methodName) {
        if (methodName.startsWith("takePhoto")) {
            return new String[]{Manifest.permission.CAMERA};
        }
        if (methodName.startsWith("onPickMulti")) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[0];
    }
}
