/*
 * Fills one RecyclerView in one of two ways. showAudios filters and sorts a given list in the
 * background and diffs it into songAdapter. loadFromRepository pages songs from a volume index
 * into a SongListAdapterMarker through LiveData. Each mode undoes the other's state: showAudios
 * clears repository and stops observing the paged list, and loadFromRepository replaces the
 * adapter. Three views stand for three states, loading, empty and list. Work started by row taps
 * is held in requestDisposable and list work in listDisposable, and both are dropped when the view
 * is destroyed.
 */
package app.music.tracks

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio.metadata.AudioMenuListener
import app.audio.metadata.MenuDependencies
import app.audio.metadata.MusicActions
import app.browse.FolderNavigator
import app.databinding2.FileOperationBinding2
import app.ext.disposeIfActive
import app.ext.ioToMainSingle
import app.files.dialog.DeleteUseCase
import app.files.dialog.SaveToPhoneUseCase
import app.media.songs.UsbAudioItem
import app.music.songlist.SongDiffSubscriber
import app.music.songlist.SongListUpdateConsumer
import app.music.songlist.SongUpdateErrorLogger
import app.music.thumbnail.SongListAdapterMarker
import app.storage.files.FileSelection
import app.sync.folders.MediaIndex
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.home.fragments.music.taballtracks.FragmentAudioView
import com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter.SongAdapter
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.MusicItemEnabalityListener
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.SongItemTapCallbacks
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * The songs tab of the music browser, and the song list of the music detail screen.
 *
 * A plain list of songs (phone, SD card, or the songs of an album, artist or genre) is filtered
 * and sorted by FilteredSongSource and shown through a SongAdapter; a tap posts a SongTapEvent
 * from the row. The songs of a USB volume's index are paged from the repository through a
 * SongListAdapterMarker; a tap there loads a page of songs starting at the tapped one
 * (PageRangeLoader, AudioListLoader, AudioSingleLoader) and posts it with AudioAddConsumer.
 */
class SongListFragment : BaseFragment<FileOperationBinding2, FragmentAudioView, TrackListFragment>(),
    FragmentAudioView, SongItemTapCallbacks, MusicItemEnabalityListener,
    SongAdapter.BottomSheetClcikListener {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var folderNavigator: FolderNavigator

    @Inject
    lateinit var fileClipBoard: FileSelection

    @Inject
    lateinit var saveToPhoneUseCase: SaveToPhoneUseCase

    @Inject
    lateinit var deleteUseCase: DeleteUseCase

    /**
     * The volume index the paged list comes from; null while a plain list is shown.
     */
    var repository: MediaIndex? = null

    /**
     * The load started by a tap on a paged row; the progress dialog cancels it.
     */
    var requestDisposable: Disposable? = null

    var isSelectionMode: Boolean = false

    /**
     * Chooses between a two-column grid and a plain list; songAdapter's selectionMode and the
     * paged adapter's view type follow it too.
     */
    var isGridView: Boolean = false

    /**
     * The songs given last, kept unfiltered for the song menu.
     */
    private var songs = ArrayList<Audio>()

    private val songAdapter = SongAdapter()

    private var pagedSongs: LiveData<PagedList<UsbAudioItem>>? = null

    private var listDisposable: Disposable? = null

    companion object {
        /**
         * [isDetailList] is true for the song list of the music detail screen.
         */
        fun getInstance(songs: ArrayList<Audio>, isDetailList: Boolean): SongListFragment {
            return SongListFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(MusicActions.receivedAudioListKey, songs)
                    putBoolean(MusicActions.audioDetailListKey, isDetailList)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_music_list

    override fun injectDependencies(appComponent: FragmentComponent) {
        appComponent.injectSongListFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing arguments or a missing list leave an empty list, which onViewCreated shows
            // as loading.
            songs = it.getParcelableArrayList(MusicActions.receivedAudioListKey) ?: ArrayList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        songAdapter.bottomSheetClcikListener = this
        songAdapter.selectionMode = isGridView
        binding?.list?.layoutManager =
            if (isGridView) GridLayoutManager(activity, 2) else LinearLayoutManager(activity)
        binding?.list?.adapter = songAdapter
        // The browser tab starts empty and is filled when the browser has loaded its songs.
        if (songs.isEmpty()) {
            showLoading()
        } else {
            showAudios(songs)
        }
    }

    override fun onDestroyView() {
        // Both pending jobs end with the view, so no callback reaches a view that is gone.
        disposeIfActive(listDisposable)
        disposeIfActive(requestDisposable)
        super.onDestroyView()
    }

    fun showLoading() {
        // layout holds the loading state, container the empty state and list the songs; exactly
        // one of them is visible at a time.
        binding?.layout?.visibility = View.VISIBLE
        binding?.container?.visibility = View.GONE
        binding?.list?.visibility = View.GONE
    }

    fun showEmptyState() {
        binding?.layout?.visibility = View.GONE
        binding?.container?.visibility = View.VISIBLE
        binding?.list?.visibility = View.GONE
    }

    /**
     * Shows a plain list of songs: songs with no duration or name are left out, the rest sorted
     * by the stored music sort type and order.
     */
    fun showAudios(songList: List<Audio>) {
        // Leaving paged mode sets repository to null and stops observing the paged LiveData, so a
        // late page cannot replace this list.
        repository = null
        pagedSongs?.removeObservers(this)
        pagedSongs = null
        songs = ArrayList(songList)
        // A newer list replaces any filtering still running for an older one.
        disposeIfActive(listDisposable)
        // If filtering fails, the empty state is shown.
        listDisposable = Single.create(FilteredSongSource(this, songList))
            .ioToMainSingle()
            .subscribe({ sortedSongs ->
                if (sortedSongs.isEmpty()) {
                    showEmptyState()
                } else {
                    binding?.layout?.visibility = View.GONE
                    binding?.container?.visibility = View.GONE
                    binding?.list?.visibility = View.VISIBLE
                    // After paged mode the RecyclerView holds another adapter, so songAdapter is
                    // put back.
                    if (binding?.list?.adapter !== songAdapter) {
                        binding?.list?.adapter = songAdapter
                    }
                    songAdapter.selectionMode = isGridView
                    // The diff runs only when the layout manager returns a saved state, which
                    // SongListUpdateConsumer receives along with the sorted songs; without a
                    // layout manager the list stays as it was.
                    val state = binding?.list?.layoutManager?.onSaveInstanceState()
                    if (state != null) {
                        Single.create(SongDiffSubscriber(songAdapter, sortedSongs))
                            .ioToMainSingle()
                            .subscribe(
                                SongListUpdateConsumer(songAdapter, sortedSongs, state),
                                SongUpdateErrorLogger
                            )
                    }
                }
            }, { showEmptyState() })
    }

    /**
     * Shows the songs of a USB volume's index, paged from its audio repository in the stored sort
     * order, as rows or as grid items.
     */
    fun loadFromRepository(mediaIndex: MediaIndex) {
        repository = mediaIndex
        binding?.layout?.visibility = View.GONE
        binding?.container?.visibility = View.GONE
        binding?.list?.visibility = View.VISIBLE
        // View type 1 is passed for the grid and 0 for rows.
        val adapter = SongListAdapterMarker(
            if (isGridView) 1 else 0,
            this,
            this,
            mediaIndex.volumeName
        )
        // The old paged list stops feeding any adapter before a new one is built.
        pagedSongs?.removeObservers(this)
        // Pages of 20 songs are loaded, sorted by the stored music sort type and direction.
        pagedSongs = LivePagedListBuilder(
            mediaIndex.audioRepo.getPagedRange(prefsUtils.fileMusicSortingType, sortDescending()),
            20
        ).build()
        // With the fragment as owner, submissions stop once its lifecycle ends.
        pagedSongs?.observe(this, Observer { adapter.submitList(it) })
        binding?.list?.adapter = null
        binding?.list?.adapter = adapter
    }

    /**
     * Loads [count] songs of the repository from [start], in the order the paged list shows.
     */
    fun loadPage(start: Int, count: Int): Single<MutableList<UsbAudioItem>> {
        // repository must have been set by loadFromRepository; after showAudios it is null and !!
        // throws.
        return repository!!.audioRepo.observeFiltered(
            start,
            count,
            sortDescending(),
            prefsUtils.fileMusicSortingType
        )
    }

    /**
     * The stored order 0 means descending (see SongSortDialogListener).
     */
    private fun sortDescending(): Int = if (prefsUtils.fileMusicSortingOrder == 0) 1 else 0

    override fun isItemEnabled(): Boolean {
        // Rows are enabled only while the navigator is in a named folder.
        return folderNavigator.isInNamedFolder
    }

    /**
     * A tap on a paged row: the page from the tapped song on becomes the queue, the tapped song
     * first.
     */
    override fun onItemLongPress(item: UsbAudioItem, position: Int) {
        // The dialog cannot be cancelled the usual way. CancelKeyListener handles keys, and any
        // dismissal, including the one doFinally makes, disposes requestDisposable.
        val dialog = ProgressDialog(requireActivity())
        dialog.setMessage(getString(R.string.fetching_songs))
        dialog.setCancelable(false)
        dialog.setOnKeyListener(CancelKeyListener(this))
        dialog.setOnDismissListener(CancelOnDismissListener(this))
        dialog.show()
        // queue is filled by AudioListLoader during the chain and handed to AudioAddConsumer at
        // its end.
        val queue = ArrayList<Audio>()
        // A new tap drops a request still loading for an earlier one.
        disposeIfActive(requestDisposable)
        requestDisposable = Single.just(Unit)
            .map(PageRangeLoader(this, position))
            .flatMap {
                // PageRangeLoader returns an untyped value that is a Single of the page's songs;
                // it is cast here so it can be flattened.
                @Suppress("UNCHECKED_CAST")
                it as Single<List<UsbAudioItem>>
            }
            .map(AudioListLoader(this, queue))
            .map(AudioSingleLoader(this, item))
            .ioToMainSingle()
            .doFinally(ProgressDismissAction(dialog))
            .subscribe(AudioAddConsumer(this, queue), ErrorLogger)
    }

    /**
     * The options button of a paged row opens the song menu for that song.
     */
    override fun onItemClick(view: View, item: UsbAudioItem) {
        // Shares requestDisposable with the long press, so each one cancels the other's pending
        // load.
        disposeIfActive(requestDisposable)
        requestDisposable = Single.just(Unit)
            .map(AudioSingleLoader(this, item))
            .ioToMainSingle()
            .subscribe({ audio -> onOptionsClick(audio, view) }, ErrorLogger)
    }

    override fun onEmptyAreaTap() {
        isSelectionMode = false
    }

    /**
     * The song menu: delete, open with, save to phone and share.
     */
    override fun onOptionsClick(audio: Audio, view: View) {
        val popup = PopupMenu(requireActivity(), view)
        popup.inflate(R.menu.menu_music_overflow)
        popup.menu.findItem(R.id.action_shuffle)?.isVisible = false
        popup.menu.findItem(R.id.action_play)?.isVisible = false
        // AudioMenuListener gets the tapped song together with the plain list given last.
        popup.setOnMenuItemClickListener(
            AudioMenuListener(
                MenuDependencies(
                    requireActivity() as AppCompatActivity,
                    resources,
                    fileClipBoard,
                    saveToPhoneUseCase,
                    deleteUseCase
                ),
                audio,
                songs
            )
        )
        popup.show()
    }
}
