/*
 * Drives the music browser screen by loading audio data for the folder navigator's current mode
 * and handing the results to the attached FragmentMusicBrowserView. reloadAudio picks an RxJava
 * pipeline by mode, first disposing the loads held by the other modes' Disposable fields so only
 * one mode's result can reach the view. In modes 0 to 3 a new load starts only when that mode's
 * own field is null or already disposed, so repeated calls do not stack duplicate loads. Triggers
 * arrive from EventBus events, the FolderNavigator observable and the DatabaseStatus observable,
 * all registered in attachView and removed in onPause. Plain audio lists pass through
 * subscribeToAudioList, which sorts them with SortAudioOnSubscribe before the view shows them.
 */
package app.music.browser

import android.content.Context
import app.audio.loader.AudioListMapper
import app.audio.loader.AudioLoader
import app.audio.loader.DefaultAudioScanner
import app.audio.loader.MediaDirectoryScanner
import app.audio.loader.RepositoryFactory
import app.audio.loader.VolumeOpener
import app.audio.loader.VolumeSession
import app.browse.FolderNavigator
import app.cache.PrefsUtils
import app.ext.addDisposable
import app.ext.disposeIfActive
import app.ext.ioToMainSingle
import app.data.media.PlaybackChangedEvent
import app.media.songs.UsbAudioItem
import app.sync.folders.DatabaseStatus
import app.sync.folders.MediaIndex
import app.ui.base.BaseViewModel
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import com.selnobex.tote.ui.base.MvvmView
import com.selnobex.tote.ui.home.fragments.music.musicbrowser.FragmentMusicBrowserView
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Observable
import java.util.Observer
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class MusicBrowserViewModel @Inject constructor(
    val folderNavigator: FolderNavigator,
    private val eventBus: EventBus,
    private val databaseStatus: DatabaseStatus,
    private val audioRepository: AudioLoader,
    val prefs: PrefsUtils,
    private val previewIndexRepository: VolumeSession,
    context: Context
) : BaseViewModel<FragmentMusicBrowserView>(), Observer {

    /**
     * Holds the load started in mode 4; it is disposed and replaced on every mode 4 reload.
     */
    private var tracksDisposable: Disposable? = null
    /**
     * Holds the mode 1 load that opens a MediaIndex for the current label.
     */
    private var listDisposable: Disposable? = null
    /**
     * Holds the mode 0 load of the loader's full audio list.
     */
    private var countDisposable: Disposable? = null
    /**
     * Holds the mode 3 load built on MediaDirectoryScanner.
     */
    private var searchDisposable: Disposable? = null
    var sortDisposable: Disposable? = null
    /**
     * Holds the mode 2 load built on DefaultAudioScanner.
     */
    private var queryDisposable: Disposable? = null

    /**
     * Each of the three registrations here is undone in onPause, so events and observer updates
     * reach this view model only between attachView and onPause.
     */
    override fun attachView(view: FragmentMusicBrowserView) {
        super.attachView(view)
        eventBus.register(this)
        folderNavigator.addObserver(this)
        databaseStatus.addObserver(this)

    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
        folderNavigator.deleteObserver(this)
        databaseStatus.deleteObserver(this)
    }

    /**
     * With the default ThreadMode this runs on the posting thread; it forces a refresh through
     * loadAudios(true), ignores the result and only logs a failure.
     */
    @Subscribe
    fun handleAudioUpdated(eventUpdated: PlaybackChangedEvent) {
        audioRepository.loadAudios(true)
                .subscribe({ }, { Timber.e(it) })
    }

    /**
     * Delivered on the main thread; the list reloads only in mode 1 and only when the event's name
     * equals the navigator's current label, so an event for another label leaves the screen
     * untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleVolumeDbPrepared(eventUpdatedVolume: UpdateToteDbService.EventUpdatedVolume) {
        if (folderNavigator.mode == 1 && folderNavigator.currentLabel == eventUpdatedVolume.name) {
            reloadAudio(false)
        }
    }

    /**
     * internalRefresh reaches loadAudios only in the mode 0 branch. Any exception thrown while
     * building a pipeline is caught and logged, while errors inside a running stream go to that
     * stream's own error handler. A mode outside 0 to 4 matches no branch and does nothing.
     */
    fun reloadAudio(internalRefresh: Boolean) {
        try {
            when (folderNavigator.mode) {
                0 -> {
                    if (searchDisposable != null) {
                        disposeIfActive(searchDisposable)
                    }
                    if (queryDisposable != null) {
                        disposeIfActive(queryDisposable)
                    }
                    if (listDisposable != null) {
                        disposeIfActive(listDisposable)
                    }
                    if (tracksDisposable != null) {
                        disposeIfActive(tracksDisposable)
                    }
                    // The !! cannot throw, because the right side runs only when countDisposable
                    // is non-null; a load that is still running is left alone rather than
                    // restarted.
                    if (countDisposable == null || countDisposable?.isDisposed()!!) {
                        countDisposable = subscribeToAudioList(audioRepository.loadAudios(internalRefresh))
                        // The Disposable is kept both in the field, which the null-or-disposed
                        // checks read, and in the inherited disposables container.
                        countDisposable?.let { disposables.addDisposable(it) }
                    }
                }

                1 -> {
                    if (countDisposable != null) {
                        disposeIfActive(countDisposable)
                    }
                    if (queryDisposable != null) {
                        disposeIfActive(queryDisposable)
                    }
                    if (searchDisposable != null) {
                        disposeIfActive(searchDisposable)
                    }
                    if (tracksDisposable != null) {
                        disposeIfActive(tracksDisposable)
                    }
                    if (listDisposable == null || listDisposable?.isDisposed()!!) {
                        val currentLabel = folderNavigator.currentLabel
                        // With no stored meta DB for the label and no prepared database nothing is
                        // loaded; checkDatabaseStatus then decides from the label's status whether
                        // to hide the sort menu or reload.
                        if (!prefs.hasMetaDbForVolume(currentLabel) && !databaseStatus.isPrepared(currentLabel)) {
                            checkDatabaseStatus()
                        } else {
                            // Builds a repository, opens it for currentLabel and emits the
                            // MediaIndex; the sort menu is shown only when that index holds at
                            // least one audio, and otherwise progress is just hidden.
                            listDisposable = Single.just(Unit)
                                    .map(RepositoryFactory(audioRepository))
                                    .flatMap(VolumeOpener(audioRepository, currentLabel))
                                    .map {
                                        val index = it as MediaIndex
                                        // blockingGet waits for the count inside this map step;
                                        // for example a count of 0 yields Pair(false, index),
                                        // which the subscriber below treats as nothing to show.
                                        Pair((index.audioRepo.getCount().blockingGet() as Int) > 0, index)
                                    }
                                    .ioToMainSingle()
                                    .subscribe(Consumer<Any> {
                                        // The cast is unchecked for the Pair's type arguments; it
                                        // relies on the map step above always producing
                                        // Pair<Boolean, MediaIndex>.
                                        val response = (it as Pair<Boolean, MediaIndex>)
                                        if (response.first) {
                                            (view as FragmentMusicBrowserView?)?.showSortMenu(response.second)
                                        } else {
                                            (view as FragmentMusicBrowserView?)?.hideProgress()
                                        }
                                    }, Consumer<Throwable> {
                                        Timber.e(it)
                                        (view as FragmentMusicBrowserView?)?.hideProgress()
                                    }
                                    )
                            listDisposable?.let { disposables.addDisposable(it) }
                        }
                    }
                }

                2 -> {
                    if (countDisposable != null) {
                        disposeIfActive(countDisposable)
                    }
                    if (listDisposable != null) {
                        disposeIfActive(listDisposable)
                    }
                    if (searchDisposable != null) {
                        disposeIfActive(searchDisposable)
                    }
                    if (tracksDisposable != null) {
                        disposeIfActive(tracksDisposable)
                    }
                    if (queryDisposable == null || queryDisposable?.isDisposed()!!) {
                        // Scans with DefaultAudioScanner and maps the result to a list of Audio,
                        // both on the io scheduler, before subscribeToAudioList sorts and shows
                        // it.
                        queryDisposable = subscribeToAudioList(Single.just(Unit)
                                .map(DefaultAudioScanner(audioRepository))
                                .map(AudioListMapper(audioRepository))
                                .subscribeOn(Schedulers.io()))
                        queryDisposable?.let { disposables.addDisposable(it) }
                    }
                }
                3 -> {
                    if (countDisposable != null) {
                        disposeIfActive(countDisposable)
                    }
                    if (listDisposable != null) {
                        disposeIfActive(listDisposable)
                    }
                    if (queryDisposable != null) {
                        disposeIfActive(queryDisposable)
                    }
                    if (tracksDisposable != null) {
                        disposeIfActive(tracksDisposable)
                    }
                    if (searchDisposable == null || searchDisposable?.isDisposed()!!) {
                        // Same shape as mode 2, but the scan step is MediaDirectoryScanner.
                        searchDisposable = subscribeToAudioList(Single.just(Unit)
                                .map(MediaDirectoryScanner(audioRepository))
                                .map(AudioListMapper(audioRepository))
                                .subscribeOn(Schedulers.io()))
                        searchDisposable?.let { disposables.addDisposable(it) }
                    }
                }
                4 -> {
                    if (listDisposable != null) {
                        disposeIfActive(listDisposable)
                    }
                    if (countDisposable != null) {
                        disposeIfActive(countDisposable)
                    }
                    if (queryDisposable != null) {
                        disposeIfActive(queryDisposable)
                    }
                    if (searchDisposable != null) {
                        disposeIfActive(searchDisposable)
                    }
                    if (tracksDisposable != null) {
                        disposeIfActive(tracksDisposable)
                    }
                    val currentLabel = folderNavigator.currentLabel
                    // Unlike the other branches this one has no null-or-disposed guard: the
                    // previous tracksDisposable was disposed above, so each call cancels the
                    // earlier load and starts a new one. The subscriber expects loadPreviewIndex
                    // to yield a Pair<Boolean, MediaIndex>.
                    tracksDisposable = Single.just(Unit)
                            .map { previewIndexRepository.loadPreviewIndex() }
                            .ioToMainSingle()
                            .subscribe(Consumer<Any> {
                                val response = (it as Pair<Boolean, MediaIndex>)
                                if (response.first) {
                                    (view as FragmentMusicBrowserView?)?.showSortMenu(response.second)
                                } else {
                                    (view as FragmentMusicBrowserView?)?.hideProgress()
                                }
                            }, Consumer<Throwable> {
                                Timber.e(it)
                                (view as FragmentMusicBrowserView?)?.hideProgress()
                            }
                            )
                    tracksDisposable?.let { disposables.addDisposable(it) }
                }

            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Receives java.util.Observable notifications from both observables registered in attachView;
     * notifications from anything else fall through both branches.
     */
    override fun update(observable: Observable?, o: Any?) {
        when {
            observable is FolderNavigator && o is FolderNavigator.Update -> {
                // Only update type 0 resets the view to an empty state with progress and forces a
                // refresh; other update types are ignored.
                if (o.type == 0) {
                    (view as FragmentMusicBrowserView?)?.setLifecycleOwner()
                    (view as FragmentMusicBrowserView?)?.showEmptyState()
                    (view as FragmentMusicBrowserView?)?.showProgress()
                    reloadAudio(true)
                }
            }
            observable is DatabaseStatus -> {
                // A status change while in mode 1 with dbStatus other than -1 first disposes the
                // running list load, because reloadAudio starts a new mode 1 load only when
                // listDisposable is null or disposed.
                if (folderNavigator.mode == 1 && observable.dbStatus != -1) {
                    if (listDisposable != null) {
                        disposeIfActive(listDisposable)
                    }
                    reloadAudio(false)
                }
            }
        }
    }


    /**
     * Every list is sorted inside SortAudioOnSubscribe on the io scheduler, and the sort menu is
     * hidden when the chain is subscribed. The caller stores the returned Disposable in its mode
     * field; on error the failure is logged and progress hidden if a view is attached.
     */
    fun subscribeToAudioList(source: Single<List<Audio>>): Disposable {
        return source.flatMap { audioList -> //doing sorting on background thread
            Single.create(SortAudioOnSubscribe<Any>(this@MusicBrowserViewModel, audioList))
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
        }
                .ioToMainSingle()
                .doOnSubscribe { (view as FragmentMusicBrowserView?)?.hideSortMenu() }
                .subscribe({
                    // An empty sorted list only hides progress, leaving the empty state shown by
                    // update in place; for example a scan that finds no files never calls
                    // showAudios.
                    if (it.isEmpty()) {
                        (view as FragmentMusicBrowserView?)?.hideProgress()
                    } else {
                        (view as FragmentMusicBrowserView?)?.showAudios(it)
                    }
                },
                        {
                            Timber.e(it)
                            if (view != null) (view as FragmentMusicBrowserView?)!!.hideProgress()
                        }
                )
    }

    /**
     * LiveData observer for UsbAudioItem lists; a null list counts as 0 items and triggers
     * nothing.
     */
    val listObserver = object : androidx.lifecycle.Observer<List<UsbAudioItem>> {
        override fun onChanged(usbAudioItemList: List<UsbAudioItem>?) {
            val count = usbAudioItemList?.size ?: 0

        // The label is read when the change arrives, so entries are parsed against whatever label
        // the navigator holds at that moment.
        val currentLabel = folderNavigator.currentLabel
        Timber.d("FragmentMusicBrowserViewModel = ${Thread.currentThread().name}")
            if (count > 0) {
                // The !! is reached only when count is above 0, which means the list is non-null.
                // The parsed entries pass through AudioListFilter; the Single's result is
                // discarded and only failures are logged.
                Single.create(AudioFileEntryParser(usbAudioItemList!!, currentLabel)).map(AudioListFilter(this@MusicBrowserViewModel))
                        .ioToMainSingle()
                        .subscribe({ }, { Timber.e(it) })
            }
        }
    }


    /**
     * Statuses 0 and 3 hide the sort menu and any unlisted status does nothing. The guards on 1
     * and 2 stop a loop: reloadAudio in mode 1 calls back here only when the label has neither a
     * meta DB nor a prepared database, and each guard requires one of those to hold first.
     */
    fun checkDatabaseStatus() {
        when (databaseStatus.getVolumeStatus(folderNavigator.currentLabel)) {
            0 -> {
                if (view != null) (view as FragmentMusicBrowserView?)!!.hideSortMenu()
            }
            1 -> {
                // Status 1 reloads only if the mode is still 1 and the label's database has become
                // prepared.
                if (folderNavigator.mode == 1 && databaseStatus.isPrepared(folderNavigator.currentLabel)) {
                    reloadAudio(true)
                }
            }
            2 -> {
                // Status 2 reloads only when a meta DB is stored for the current label; otherwise
                // it just logs a warning.
                if (prefs.hasMetaDbForVolume(folderNavigator.currentLabel)) {
                    reloadAudio(true)
                } else {
                    Timber.w("Db Prepared for some other volume")
                }
            }
            3 -> if (view != null) (view as FragmentMusicBrowserView?)!!.hideSortMenu()
        }
    }

}
