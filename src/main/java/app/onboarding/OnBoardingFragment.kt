/*
 * Shows one onboarding page: the fragment reads the section number that newInstance stored in its
 * arguments and fills its bound caption text and image from it. Only sections 1 and 2 choose
 * content, and the lifecycle overrides add no behaviour of their own.
 */
package app.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.onboarding.OnBoardingViewNew
import app.databinding2.ImageOverlayBinding

class OnBoardingFragment : BaseFragment<ImageOverlayBinding, OnBoardingViewNew, LocationPermissionPresenter>() {
    override fun injectDependencies(component: FragmentComponent) {
        component.injectOnBoardingFragment(this)
    }

    override fun getLayoutId() = R.layout.fragment_on_boarding_new

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null when no arguments were set, which, like any number other than 1 or 2,
        // leaves message null and imageId 0.
        val sectionNumber = arguments?.getInt("section_number")
        var imageId = 0
        var message: String? = null

        if (sectionNumber == 1) {
            message = getString(R.string.on_boarding_1_caption)
            imageId = R.drawable.ic_extra_space_onboarding
        }
        if (sectionNumber == 2) {
            message = getString(R.string.on_boarding_3_caption)
            imageId = R.drawable.ic_backup_onboarding
        }
        // binding may be null, so both updates use safe calls and are skipped when there is no
        // bound view.
        binding?.messageText?.text = message
        binding?.imageView?.setImageDrawable(ContextCompat.getDrawable(requireContext(), imageId))

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onAfterPause() {

    }

    companion object {
        /**
         * sectionNumber 1 or 2 picks the page's caption and picture.
         */
        fun newInstance(sectionNumber: Int): OnBoardingFragment {
            val fragment = OnBoardingFragment()
            fragment.arguments = Bundle().apply { putInt("section_number", sectionNumber) }
            return fragment
        }
    }

}
