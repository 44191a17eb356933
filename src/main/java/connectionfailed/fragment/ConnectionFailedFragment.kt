/*
 * Fills one page of the connection-failed pager from the section number in its arguments. Section
 * 1 sets a caption, description and image. Section 2 also sets link text, and its description is
 * two strings joined by a "$" marker where the clickable SupportLinkSpan goes. Any other value,
 * including missing arguments (null) or a missing key (getInt gives 0), is logged. In that case
 * the caption and description are set to null and the image is left untouched.
 */
package connectionfailed.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.databinding2.ImageTextItemBinding
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.connectfailed.fragment.ConnectionFailedFragmentView
import timber.log.Timber

class ConnectionFailedFragment : BaseFragment<ImageTextItemBinding, ConnectionFailedFragmentView, ConnectionFailedFragmentBase>() {
    override fun injectDependencies(fragmentComponent: FragmentComponent) {
        fragmentComponent.injectConnectionFailedFragment(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_connection_failed
    }

    override fun onAfterPause() {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These are nullable so the fallback branch can leave every field empty.
        val captionText: String?
        val descriptionText: String?
        val img: Int?
        val linkText: String?
        when (arguments?.getInt(ARG_OBJECT)) {
            1 -> {
                captionText = getString(R.string.connection_failed_caption_1)
                descriptionText = getString(R.string.connection_failed_description_1)
                img = R.drawable.ic_storage_not_connected
                linkText = null
            }
            2 -> {
                captionText = getString(R.string.connection_failed_caption_2)
                // The first "$" is literal because it is not followed by a name or brace, so the
                // result is part one, then "$", then part two.
                descriptionText = "${getString(R.string.connection_failed_description_2_1)}$${getString(R.string.connection_failed_description_2_2)}"
                img = R.drawable.ic_unsupported_storage_device
                linkText = getString(R.string.connection_failed_description_2_hyperlink)
            }
            else -> {
                Timber.d("ConnectionFailedFragment.onViewCreated Somethinng went wrong while assigning assets")
                captionText = null
                descriptionText = null
                img = null
                linkText = null
            }
        }

        // This movement method lets the ClickableSpan in the text receive taps.
        binding?.secondaryText?.movementMethod = LinkMovementMethod.getInstance()
        if (linkText != null) {
            // Splits at the first "$" and puts the link between the two parts with spaces, so
            // "A$B" with link L becomes "A L B".
            binding?.secondaryText?.let { textView ->
                val s1 = descriptionText?.substringBefore("\$")!!
                val s2 = descriptionText!!.substringAfter("\$")
                val linkTextSpannable = SpannableString(linkText)
                linkTextSpannable.apply {
                    // The span covers the whole link text, from 0 to its length, with no flags.
                    setSpan(SupportLinkSpan(this@ConnectionFailedFragment),
                            0,
                            length,
                            0)
                }
                val spannableBuilder = SpannableStringBuilder()
                spannableBuilder.append(s1).append(" ").append(linkTextSpannable).append(" ").append(s2)
                // The SPANNABLE buffer type keeps the span attached inside the TextView.
                textView.setText(spannableBuilder, TextView.BufferType.SPANNABLE)
            } ?: run {
                binding?.secondaryText?.text = descriptionText
            }
        } else
            binding?.secondaryText?.text = descriptionText

        img?.let {
            binding?.icon?.setImageResource(it)
        }
        binding?.primaryText?.text = captionText
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_OBJECT = "section_number"

        /**
         * sectionNumber 1 or 2 picks the page shown.
         */
        fun newInstance(sectionNumber: Int): ConnectionFailedFragment {
            val fragment = ConnectionFailedFragment()
            // The section is stored in arguments so it survives the fragment being recreated.
            fragment.arguments = Bundle().apply { putInt(ARG_OBJECT, sectionNumber) }
            return fragment
        }
    }
}
