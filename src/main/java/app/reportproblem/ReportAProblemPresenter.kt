package app.reportproblem

import android.os.Build
import app.cache.PrefsUtils
import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.reportproblem.ReportAProblemView
import javax.inject.Inject

/**
 * Supplies the phone model and the drive's firmware versions for the problem report.
 */
class ReportAProblemPresenter @Inject constructor(private val prefsUtils: PrefsUtils) :
    BaseViewModel<ReportAProblemView>() {

    fun getDeviceModel(): String = Build.MODEL

    fun getJMicronVersion(): String = prefsUtils.getJmicronVersion()

    fun getMcuVersion(): String = prefsUtils.getMcuVersion()
}
