/*
 * Requests fine location access through RxPermissions and gives the answer to the onboarding
 * screen as a Single of Boolean.
 */
package app.onboarding

import android.Manifest
import app.ext.ioToMainObservable
import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.onboarding.OnBoardingViewNew
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Single
import javax.inject.Inject

class LocationPermissionPresenter @Inject
constructor(var rxPermissions: RxPermissions) : BaseViewModel<OnBoardingViewNew>() {
    fun requestLocationPermission(): Single<Boolean> {
        // singleOrError turns the permission stream into one result and fails if the stream ends
        // with no value or emits more than one.
        return rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .ioToMainObservable()
                .singleOrError()
    }

}
