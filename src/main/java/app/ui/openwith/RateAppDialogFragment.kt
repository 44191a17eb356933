/*
 * Shows a rate-the-app dialog with three buttons and records each choice through
 * RateAppInteractor. onCreate injects the interactor and requests a ReviewInfo; onCreateDialog
 * runs after it and reads the interactor. Rate and feedback mark rating finished and open a store
 * page or mail composer, while later and cancel reset the state. The width follows orientation,
 * and the Flexbox button row is rearranged after layout.
 */
package app.ui.openwith

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ext.getLocalizedString
import app.injection.AppComponentHolder
import app.rateapp.RateAppInteractor
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayout
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.update.data.local.model.AppStore
import javax.inject.Inject

class RateAppDialogFragment : DialogFragment() {

    companion object {
        /**
         * flexLines is only filled after a layout pass, which is why both callers post this. One
         * line means every button fits side by side, and ROW_REVERSE puts the first child at the
         * right end. More lines switch to a reversed column, so the first child sits at the
         * bottom.
         */
        private fun updateButtonLayout(fragment: RateAppDialogFragment, layout: FlexboxLayout) {
            // Buttons in a single row when they fit on one line, stacked otherwise
            when (layout.flexLines.size) {
                1 -> {
                    layout.flexDirection = FlexDirection.ROW_REVERSE
                }
                else -> {
                    layout.flexDirection = FlexDirection.COLUMN_REVERSE
                }
            }
        }
    }

    lateinit var reviewManager: ReviewManager
    /**
     * Filled asynchronously by the review request in onCreate; it stays null if that request fails
     * or has not finished.
     */
    var reviewInfo: ReviewInfo? = null

    @Inject
    lateinit var rateAppInteractor: RateAppInteractor

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view =
            View.inflate(context, R.layout.rateapp_dialog, null)
        val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogStyle).setView(view)
            .setCancelable(false).create()

        val rateAppMessage = view.findViewById<TextView>(R.id.rateAppMessage)!!
        // Formatted with the label of the store that getAppStore reports, so the message names
        // that store.
        rateAppMessage.text =
            getString(
                R.string.dialog_rate_app_description,
                rateAppInteractor.getAppStore().label
            )
        view.findViewById<Button>(R.id.rateAppButton)!!.let { button ->
            button.text = context?.getLocalizedString(R.string.rate_app_button)
            // Rating is marked finished before any launch, so the state stays finished even when
            // no store page opens.
            button.setOnTelemetryClickListener("rate_app_dialog_rate_app_button_clicked") {
                // Set RateApp state to completed
                rateAppInteractor.markRatingFinished()
                val appPackageName = requireContext().packageName
                // Chooses the target by store: the store app's details page for GOOGLE with a web
                // fallback, the store's own scheme for HUAWEI, and nothing for UNKNOWN.
                when (rateAppInteractor.getAppStore()) {
                    AppStore.GOOGLE -> {
                        try {
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$appPackageName")
                            ).apply {
                                // NO_HISTORY keeps the store activity off the back stack once the
                                // user leaves it. NEW_DOCUMENT with MULTIPLE_TASK opens it in a
                                // task of its own.
                                addFlags(
                                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                )
                            }
                            startActivity(intent)
                        } catch (anfe: ActivityNotFoundException) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                                )
                            )
                        }
                    }
                    AppStore.HUAWEI -> {

                        val intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("appmarket://details?id=$appPackageName")
                        ).apply {
                            addFlags(
                                Intent.FLAG_ACTIVITY_NO_HISTORY or
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            )
                        }
                        startActivity(intent)
                    }
                    // No store is known, so there is no page to open.
                    AppStore.UNKNOWN -> Unit
                }
                dismiss()
            }
        }

        view.findViewById<Button>(R.id.rateAppFeedbackButton)!!.let { button ->
            button.text = context?.getLocalizedString(R.string.feedback_button)
            button.setOnTelemetryClickListener("rate_app_dialog_feedback_button_clicked") {
                // Set RateApp state to completed
                rateAppInteractor.markRatingFinished()
                // SENDTO with bare mailto: data limits resolution to mail apps, and the recipient,
                // subject and body travel as extras.
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("mailto:")
                intent.putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf("feedback@mail.example")
                )
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.rate_app_email_title))
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.rate_app_email_message))
                // Checked first because starting an intent that no app can handle throws; without
                // a mail app, a short toast is shown and the dialog still closes.
                if (intent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(intent)
                } else {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.message_install_mail_client),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                dismiss()
            }
        }

        view.findViewById<Button>(R.id.rateAppLaterButton)!!.let { button ->
            button.text = context?.getLocalizedString(R.string.rate_app_later_button)
            // Unlike the other two buttons, this resets the state instead of finishing it,
            // matching what onCancel does.
            button.setOnTelemetryClickListener("rate_app_dialog_later_button_clicked") {
                // Set RateApp state to default
                rateAppInteractor.resetRatingState()
                dismiss()
            }
        }
        val buttonContainer = view.findViewById<FlexboxLayout>(R.id.rateAppButtonContainer)!!
        buttonContainer.post(Runnable {
            updateButtonLayout(this, buttonContainer)
        })
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // Orientation is judged from pixel sizes: a 1920 by 1080 display is wider than tall, so it
        // takes rate_app_horizontal_width. The height wraps content.
        val display = if (resources.displayMetrics.widthPixels > resources.displayMetrics.heightPixels) {
            resources.getDimension(R.dimen.rate_app_horizontal_width).toInt()
        } else {
            resources.getDimension(R.dimen.rate_app_vertical_width).toInt()
        }
        this.dialog?.window?.setLayout(display, ViewGroup.LayoutParams.WRAP_CONTENT)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Initialize rating api
        reviewManager = ReviewManagerFactory.create(requireActivity())

        // We can get the ReviewInfo object
        val requestFlow: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        // Only a successful result is stored; a failure leaves reviewInfo null and the dialog
        // works the same.
        requestFlow.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                // We can get the ReviewInfo object
                this.reviewInfo = request.result
            } else {
                // There was some problem, continue regardless of the result.
            }
        }
        // Runs before onCreateDialog reads rateAppInteractor; when component is null, the safe
        // call skips injection and the field stays unset.
        AppComponentHolder.component?.injectRateAppDialog(this)
    }

    /**
     * Cancelling resets the rating state, the same as the later button.
     */
    override fun onCancel(dialog: DialogInterface) {
        rateAppInteractor.resetRatingState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Here the new configuration's orientation flag chooses the width, whereas onResume
        // compares pixel sizes.
        val display = if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resources.getDimension(R.dimen.rate_app_horizontal_width).toInt()
        } else {
            resources.getDimension(R.dimen.rate_app_vertical_width).toInt()
        }
        this.dialog?.window?.setLayout(display, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Re-arrange the buttons for the new dialog width
        this.dialog?.let { dialog ->
            dialog.findViewById<FlexboxLayout>(R.id.rateAppButtonContainer)?.let { layout ->
                layout.post {
                    updateButtonLayout(
                        this,
                        layout
                    )
                }
            }
        }
    }
}
