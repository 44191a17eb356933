// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served by any registry): asks for the
// permissions through a headless fragment and emits, once the user has answered, whether all are granted.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The asking runs on the main thread, whichever thread subscribes. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    Asker asker = new Asker();
                    // Each request that finds a permission missing adds a new fragment and removes
                    // it once answered, while RxPermissions keeps one fragment under its tag for
                    // all requests.
                    activity.getSupportFragmentManager().beginTransaction().add(asker, "RxPermissions").commitNow();
                    return asker.ask(permissions);
                }
            }
            return Observable.just(true);
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /** The headless fragment that asks and hears the answer. */
    public static class Asker extends Fragment {
        private final PublishSubject<Boolean> answer = PublishSubject.create();

        Observable<Boolean> ask(String[] permissions) {
            requestPermissions(permissions, 42);
            return answer.take(1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean all = grantResults.length > 0;
            for (int result : grantResults) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            answer.onNext(all);
        }
    }
}
