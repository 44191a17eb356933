/*
 * Shows a settings screen with one toggle that controls media aggregation, stored through
 * prefsUtils. Turning the toggle on opens a confirmation dialog, and the preference is saved only
 * if the user confirms. Cancelling or dismissing the dialog without confirming turns the toggle
 * back off. Turning it off saves false and calls stopBackgroundServices straight away, with no
 * dialog. Every toggle change sets an OK result carrying an extra, so the calling screen learns
 * the setting was touched.
 */
package com.selnobex.tote.ui.settings.mediaSorting

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.CompoundButton
import app.databinding2.ToolbarBinding
import app.settings.mediasorting.MediaSortingClickListener
import app.settings.mediasorting.MediaSortingPresenter
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.utils.UiUtils

class MediaSortingActivity : BaseActivity<ToolbarBinding, MediaSortingView, MediaSortingPresenter>(), MediaSortingView {
    override fun getLayoutId(): Int = R.layout.activity_media_sorting
    override fun injectDependencies(component: ActivityComponent) = component.injectMediaSorting(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(getString(R.string.label_media_sorting))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.setTitleTextColor(Color.WHITE)
        // Attaches the click listener to the toolbar's navigation button
        binding.toolbar.setNavigationOnClickListener(MediaSortingClickListener(this))

        // The message string is a format template, and prefsUtils.deviceName fills its
        // placeholder.
        binding.titleText.text = getString(R.string.message_media_sorting).format(prefsUtils.deviceName)

        // The initial state is set before the listener is attached, so loading the saved value
        // does not fire the listener or open the dialog.
        binding.toggle.isChecked = prefsUtils.isMediaAggregationAllowed()
        binding.toggle.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                val i = Intent()
                i.putExtra("ACTION_MEDIA_ACGGREGATION_CHANGED", 0)

                // The result is set on every change, whether or not the user later confirms, so
                // the caller gets RESULT_OK even when the user cancels.
                setResult(Activity.RESULT_OK, i)

                if (isChecked) {
                    // Both dialog listeners capture this flag, which lets the dismiss listener
                    // tell whether onConfirm has already run.
                    var confirmed = false
                    UiUtils.showConfirmDialogWithDismiss(this@MediaSortingActivity, getString(R.string.label_media_sorting),
                        getString(R.string.message_sorting_time).format(prefsUtils.deviceName),
                        getString(R.string.action_sort), R.color.turtle_green,
                        getString(android.R.string.cancel),
                        positiveListener = object : UiUtils.ConfirmDialogListener {
                            override fun onConfirm(dialog: DialogInterface) {
                                confirmed = true
                                prefsUtils.setMediaAggregationAllowed(true)
                            }
                        },
                        dismissListener = object : UiUtils.DialogDismissListener {
                            override fun onDismissed() {
                                if (!confirmed)
                                    // Setting the toggle to false re-enters onCheckedChanged
                                    // through the else branch, which saves false and stops
                                    // background services.
                                    binding.toggle.isChecked = false
                            }
                        },
                        negativeListener = DialogInterface.OnClickListener { _, _ -> binding.toggle.isChecked = false })
                } else {
                    prefsUtils.setMediaAggregationAllowed(false)
                    stopBackgroundServices()
                }

            }
        })
    }

    override fun closeScreen() {
        // The presenter closes the screen through this method.
        finish()
    }

    companion object Holder
}
