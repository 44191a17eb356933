/*
 * Builds a new FirmwareUpdateDialog on every invoke, with INTENT_MANUAL_FIRMWARE_UPDATE set to
 * false in its arguments Bundle.
 */
package com.selnobex.tote.ui.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.firmware.ui.FirmwareUpdateDialog

object HomeFragmentSupplier : () -> Fragment{
    override fun invoke(): Fragment {
        return FirmwareUpdateDialog().apply {
            arguments = Bundle().apply {
                putBoolean("INTENT_MANUAL_FIRMWARE_UPDATE", false)
            }
        }
    }
}
