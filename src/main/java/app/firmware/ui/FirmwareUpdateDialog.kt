/*
 * Shows a full-screen, non-cancelable firmware upgrade warning with an animated image and a title
 * naming the device. onCreate reads the manual-update flag from the arguments before onViewCreated
 * acts on it. For a manual update, the dialog closes at once if file operations are pending.
 * Otherwise UpdateCompleteConsumer or UpdateErrorConsumer dismisses it when the drive manager's
 * status stream emits or fails. Dismissals are also passed on to the hosting activity.
 */
package app.firmware.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.cache.PrefsUtils
import app.databinding2.ImageTextBinding3
import app.errors.ExternalDriveManager
import app.ui.base.BaseMvvmFragment
import com.bumptech.glide.Glide
import com.selnobex.pearl.R
import com.selnobex.tote.firmware.ToolkitScsiManager
import com.selnobex.tote.ui.firmwareupdate.dialog.DialogFirmwareUpdateView
import com.selnobex.tote.utils.file.FileOperationQueue
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

public class FirmwareUpdateDialog
	: BaseMvvmFragment<ImageTextBinding3, DialogFirmwareUpdateView,
	FirmwareUpdateDialogPresenter>(), DialogFirmwareUpdateView {
	// Returns false for every key, so it never consumes a key event and the dialog's default key
	// handling still runs.
	object NoOpKeyListener : DialogInterface.OnKeyListener {
		override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
			return false
		}
	}

	private var isManualUpdate: Boolean = false

	@Inject
	lateinit var externalDriveManager: ExternalDriveManager

	@Inject
	lateinit var toolkitScsiManager: ToolkitScsiManager

	@Inject
	lateinit var prefs:PrefsUtils

	@Inject
	lateinit var eventBus: EventBus

	@Inject
	lateinit var fileOperationQueue: FileOperationQueue


	companion object {
	}

	override fun onStart() {
		super.onStart()
		dialog?.apply {
			window?.run {
				setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT)
				setBackgroundDrawable(ColorDrawable(Color.WHITE))
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		dialog?.apply {
			setOnKeyListener(NoOpKeyListener)
		}

		binding?.run {
			titleView?.run {
				text = String.format(getString(R.string.upgrade_warning_message), prefs.deviceName)

			}
		}

		Glide.with(binding?.imageView!!.context).load(R.raw.upgrade_firmware).into(binding?.imageView!!)

		if (isManualUpdate) {
			// While file operations are still queued, the dialog closes at once and no status
			// subscription is made.
			if (fileOperationQueue.hasPendingOperations()) {
				dismiss()
				return
			}
			externalDriveManager.toolkitScsiManager.observeStatusPair()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(UpdateCompleteConsumer(this), UpdateErrorConsumer(this))
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return super.onCreateDialog(savedInstanceState).apply {
			window!!.run {
				// Android accepts requestFeature only before the dialog's content is set, so the
				// title bar is removed here, at creation.
				requestFeature(Window.FEATURE_NO_TITLE)
			}
			setCancelable(false)
			setCanceledOnTouchOutside(false)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		arguments?.apply {
			// If the arguments or this key are missing, the flag stays false and onViewCreated
			// skips the status subscription.
			isManualUpdate = getBoolean("INTENT_MANUAL_FIRMWARE_UPDATE", false)
		}

		isCancelable = false
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		(activity as? DialogInterface.OnDismissListener).run {
			this?.onDismiss(dialog)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
