/*
 * Holds the application-wide Dagger component and builds activity and fragment subcomponents from
 * it through one shared accessor.
 */
package app.injection

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.di.factories.ActivityModule
import app.di.factories.MediaModule
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.injection.component.PearlAppComponent

/**
 * component must be assigned before any component is requested. Until then, both accessors
 * throw IllegalStateException.
 */
object AppComponentHolder {

    var component: PearlAppComponent? = null

    val accessor = ComponentAccessor()

    class ComponentAccessor {

        // Each call wraps the activity in a new MediaModule and builds a new subcomponent; nothing
        // is cached here, so repeated calls yield separate components.
        fun createActivityComponent(activity: AppCompatActivity): ActivityComponent {
            val fragmentComponent = component
                    ?.createActivityComponent(MediaModule(activity))
                    ?: throw IllegalStateException("App Component is not initialized")
            return fragmentComponent
        }

        // Same pattern for fragments: a new ActivityModule around the fragment, built from
        // whatever component is assigned at call time.
        fun createFragmentComponent(fragment: Fragment): FragmentComponent {
            val fragmentComponent = component
                    ?.createFragmentComponent(ActivityModule(fragment))
                    ?: throw IllegalStateException("App Component is not initialized")
            return fragmentComponent
        }
    }
}
