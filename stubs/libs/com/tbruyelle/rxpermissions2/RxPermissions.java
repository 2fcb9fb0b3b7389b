// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not on Maven Central), written from its
// caller (InvitationRegisterActivity). Permissions already granted are reported at once; the others
// are asked of the user through a headless fragment of the activity, and each is reported with the
// user's answer. Call it on the main thread.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        List<Permission> granted = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                granted.add(new Permission(name, true));
            } else {
                toAsk.add(name);
            }
        }
        if (toAsk.isEmpty()) {
            return Observable.fromIterable(granted);
        }
        PermissionsFragment fragment = fragment();
        PublishSubject<Permission> answers = PublishSubject.create();
        fragment.answers = answers;
        // The system dialog is requested as soon as requestEach is called, not when the returned
        // Observable is subscribed to as in RxPermissions.
        fragment.requestPermissions(toAsk.toArray(new String[0]), PermissionsFragment.REQUEST_CODE);
        // Permissions already granted come first here, followed by the ones just asked for.
        // RxPermissions emits them in the order they were requested.
        return Observable.concat(Observable.fromIterable(granted), answers);
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class PermissionsFragment extends Fragment {
        static final int REQUEST_CODE = 42;
        PublishSubject<Permission> answers;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || answers == null) {
                return;
            }
            PublishSubject<Permission> subject = answers;
            answers = null;
            for (int i = 0; i < permissions.length; i++) {
                subject.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
            }
            subject.onComplete();
        }
    }
}
