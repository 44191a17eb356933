/*
 * Handles confirmation of the code input dialog. A numeric code that matches a MagicFeatures
 * descriptor gets a false preference flag and is passed to LatestVersionConsumer through toSingle
 * and ioToMainSingle. Any other input shows the view's invalid-code message, and the dialog is
 * dismissed either way.
 */
package app.settings

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import app.databinding.LanbeLio
import app.ext.ioToMainSingle
import app.ext.toSingle
import com.selnobex.tote.MagicFeatures
import com.selnobex.tote.ui.customView.InputDialog
import com.selnobex.tote.ui.settings.SettingsActivity
import com.selnobex.tote.utils.file.FileUtils

class MagicCodeDialogListener(private val activity: SettingsActivity, private val dialog: InputDialog)
    : InputDialog.DialogEventListener {

    override fun onInputConfirmed(dialogInterface: DialogInterface, input: String, view: View?, entry: FileUtils.FileEntry?, action: String) {
        val magicCode = input
        val presenter = activity.viewModel

        var magicDescriptor: LanbeLio? = null
        // Only non-empty all-digit input is parsed; input too large for a Long matches no
        // feature.
        if (magicCode.isNotEmpty() && TextUtils.isDigitsOnly(magicCode)) {
            val magicConfigUnlocker = presenter.magicCodeFeatureUnlocker
            val code = magicCode.toLongOrNull()

            // Takes the first enum constant whose descriptor code equals the parsed value, so when
            // codes are duplicated the earliest declared constant wins.
            val lanbeLioForCode = MagicFeatures.values().firstOrNull { it.descriptor.code == code }
            if (lanbeLioForCode != null) {
                magicDescriptor = lanbeLioForCode.descriptor
                // The key is descriptor.toString(), and apply() writes it asynchronously.
                magicConfigUnlocker.prefs.prefs.edit().putBoolean(lanbeLioForCode.descriptor.toString(), false).apply()
            }
            if (magicDescriptor != null) {
                val disposable = magicDescriptor.toSingle()
                        .ioToMainSingle()
                        .subscribe(LatestVersionConsumer(presenter, magicCode))
                // The subscription is added to the presenter's disposables only when that
                // container isn't null; otherwise it runs untracked.
                presenter.disposables?.add(disposable)
            } else {
                presenter.view?.showInvalidMagicCode(magicCode)
            }
        } else {
            presenter.view?.showInvalidMagicCode(magicCode)
        }
        // Runs for every outcome, after either the subscription or the invalid-code message.
        dialog.dismiss()
    }

    override fun onDismissed(visible: Boolean, entry: FileUtils.FileEntry?) {/*no-op*/}
}
