package app.reportproblem

import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.reportproblem.ReportAProblemView

/**
 * Adds no members; all behaviour comes from BaseViewModel bound to ReportAProblemView.
 */
internal class ReportAProblemPresenter : BaseViewModel<ReportAProblemView>() {

}
