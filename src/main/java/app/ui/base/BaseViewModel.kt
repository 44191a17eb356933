/*
 * Holds the attached view and a set of Rx subscriptions that lasts from attachView to onPause, and
 * decides when the Rate App dialog appears. attachView stores the view and starts a fresh
 * CompositeDisposable. onPause drops the view and disposes that set, so subclasses must subscribe
 * after attachView and will lose those subscriptions at each pause. Rate App handling runs only
 * for the view model types listed in isRateAppEnabled, and only when the view is a
 * SupportedRateAppMvvmView.
 */
package app.ui.base

import androidx.annotation.CallSuper
import app.backup.handlers.BackupViewModel
import app.di.singleton.NotificationPresenter
import app.ext.addDisposable
import app.ext.disposeAndClear
import app.fileinfo.FileInfoViewModel
import app.rateapp.RateAppInteractor
import app.rallenex.RalleNexPresenter
import app.search.SearchViewModel
import app.settings.SettingsPresenter
import app.settings.base.SettingsBaseViewModel
import app.settings.language.LanguagePresenter
import app.settings.theme.ThemeSettingsPresenter
import com.selnobex.tote.ui.base.MvvmView
import com.selnobex.tote.ui.base.MvvmViewModel
import com.selnobex.tote.ui.base.SupportedRateAppMvvmView
import com.selnobex.tote.ui.home.HomeViewModel
import androidx.databinding.BaseObservable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Base class that implements the MVVM ViewModel structure and shows the Rate App dialog
 * on supported screens
 */
abstract class BaseViewModel<T : MvvmView> : BaseObservable(),
    MvvmViewModel<T> {

    /**
     * Field-injected, so it must be set before attachView runs, or reading it throws.
     */
    @Inject
    lateinit var rateAppInteractor: RateAppInteractor

    @JvmField
    var view: T? = null
    /**
     * Null before the first attachView and after onPause, so subclasses can add to it only while a
     * view is attached.
     */
    var disposables : CompositeDisposable? = null
        protected set

    //Attaches the view and shows the Rate App dialog now or once it is requested
    @CallSuper
    override fun attachView(view: T) {
        this.view = view
        // A new set is made on each attach because onPause disposed of the previous one and set it
        // to null.
        disposables = CompositeDisposable()
        if (isRateAppEnabled() &&
                rateAppInteractor.shouldRequestRating() &&
                view is SupportedRateAppMvvmView) {
            view.showRateAppDialog()
        }
        // When no rating is due yet, the dialog waits for ratingSubject. Any emitted value, true
        // or false, shows it, because accept ignores its argument.
        if (isRateAppEnabled() &&
                rateAppInteractor.shouldRequestRating().not() &&
                view is SupportedRateAppMvvmView) {
            // Subscribed on the io scheduler but observed on the main thread, so showRateAppDialog
            // runs on the UI thread. The subscription ends at the next onPause.
            disposables!!.addDisposable(rateAppInteractor.ratingSubject
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RateAppConsumer(view)))
        }
    }

    /**
     * The cast in accept holds because attachView builds this consumer only for a
     * SupportedRateAppMvvmView.
     */
    class RateAppConsumer internal constructor(private val view: MvvmView) : Consumer<Boolean> {

        override fun accept(aBoolean: Boolean) {
            (view as SupportedRateAppMvvmView).showRateAppDialog()
        }
    }

    override fun onStart() {

    }

    override fun onResume() {

    }

    @CallSuper
    override fun onPause() {
        this.view = null
        Timber.d("unsubscribeFromDataStore(): ")
        if (disposables != null)
            // Disposing here stops pending rating emissions from reaching a view that is no longer
            // attached.
            disposables!!.disposeAndClear()
        disposables = null
    }

    /**
     * Unlike onPause, this leaves an empty set in place, so a subclass can resubscribe while the
     * view stays attached.
     */
    protected fun resetDisposables() {
        if (disposables != null)
            disposables!!.disposeAndClear()
        disposables = CompositeDisposable()
    }

    /**
     * Screens that process the Rate App dialog
     */
    fun isRateAppEnabled(): Boolean {
        // Checked with is, so subclasses of these types also count.
        return this is SettingsBaseViewModel
                || this is BackupViewModel
                || this is FileInfoViewModel
                || this is HomeViewModel
                || this is LanguagePresenter
                || this is NotificationPresenter
                || this is SettingsPresenter
                || this is RalleNexPresenter
                || this is SearchViewModel
                || this is ThemeSettingsPresenter
    }
}
