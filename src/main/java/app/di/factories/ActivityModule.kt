/*
 * Exposes the wrapped fragment's host activity, its child fragment manager and an RxPermissions
 * instance to Dagger; each getter reads the fragment at call time.
 */
package app.di.factories

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.Module
import dagger.Provides

@Module
class ActivityModule(val fragment: Fragment) {

    @get:Provides
    val activity get() = fragment.activity as AppCompatActivity

    @get:Provides
    val fragmentActivity: Activity get() = fragment.activity as Activity

    @get:Provides
    val childFragmentManager: FragmentManager get() = fragment.childFragmentManager

    /**
     * requireActivity throws IllegalStateException while the fragment is detached.
     */
    @Provides
    fun createRxPermissions() = RxPermissions(fragment.requireActivity())
}
