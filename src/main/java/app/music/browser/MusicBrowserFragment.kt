/*
 * Connects the tab fragments to the loaded media. The FragmentMusicBrowserView callbacks
 * (showAudios, showSortMenu, hideProgress, hideSortMenu) switch which of emptyLayout, headerLayout
 * and progressLayout is visible. They also reach into each tab through
 * pagerAdapter.getRegisteredFragment at positions 0 to 3. The visibility of progressLayout,
 * together with isFileTab, is the state onPrepareOptionsMenu reads to show or hide the toggle and
 * sort items, so each callback invalidates the options menu. Taps either open MusicDetailActivity
 * with a song list or fill AudioQueueHelper through startQueuePlayback. Subscribers run on the
 * main thread; the fragment registers in onCreateView and onResume and unregisters in onPause and
 * onDestroyView.
 */
package app.music.browser

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.paging.LivePagedListBuilder
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio.metadata.AlbumOptionsEvent
import app.audio.metadata.AlbumPlayEvent
import app.audio.metadata.ArtistSelectedEvent
import app.audio.metadata.AudioQueueHelper
import app.audio.metadata.GenreTapEvent
import app.audio.metadata.GridItemDecoration
import app.audio.metadata.MusicActions
import app.audio.metadata.MusicEvent
import app.audio.metadata.PlayerHideEvent
import app.audio.metadata.PlaybackStateEvent
import app.audio.metadata.PlaylistTapEvent
import app.audio.metadata.SongTapEvent
import app.audio.metadata.SpaceItemDecoration
import app.cache.PrefsUtils
import app.databinding2.TabbedFileListBaseBinding
import app.ext.castToAudioQueue
import app.ext.getLocalizedResources
import app.ext.getLocalizedString
import app.ext.sendMusicServiceAction
import app.files.dialog.DeleteUseCase
import app.files.dialog.SaveToPhoneUseCase
import app.music.albumlist.AlbumsFragment
import app.music.albumlist.AlbumsObserver
import app.music.albumlist2.AlbumListAdapter
import app.music.artist.ArtistsFragment
import app.music.artist.ArtistsObserver
import app.music.artist.paged.ArtistListAdapter
import app.music.genre.PlaylistsFragment
import app.musicplayer.bottomcontrol.QuickControlsFragment
import app.music.tracks.SongListFragment
import unnamed.SongSortDialogListener
import app.music.thumbnail.SongListAdapterMarker
import app.operation.OperationStatus
import app.storage.files.FileOperation
import app.storage.files.FileSelection
import app.sync.folders.MediaIndex
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.customView.FileOperationProgressView
import com.selnobex.tote.ui.home.fragments.music.musicbrowser.FragmentMusicBrowserView
import app.musicbrowser.adapter.MusicPagerAdapter
import com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter.SongAdapter
import com.selnobex.tote.ui.musicdetailscreen.MusicDetailActivity
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity
import com.selnobex.tote.ui.notification.NotificationActivity
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.AudioQueueItem
import java.util.Random
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Hosts the four music tabs (songs, albums, artists, playlists) through a MusicPagerAdapter, relays
 * EventBus taps to the detail and player screens, and pushes the loaded repository into each tab
 * fragment.
 */
class MusicBrowserFragment :
    BaseFragment<TabbedFileListBaseBinding, FragmentMusicBrowserView, MusicBrowserViewModel>(),
    FragmentMusicBrowserView, LifecycleOwner {

    /**
     * Injected bus that this fragment subscribes to for tap, playback and file-operation events.
     * It also posts DismissOperationEvent here when the progress view reports a finished
     * operation.
     */
    @Inject lateinit var eventBus: EventBus

    @Inject lateinit var prefs: PrefsUtils

    /**
     * True only when the saved "File Music Tab Position" preference is 0, so a saved 2 makes it
     * false. onResume recomputes it, and onPrepareOptionsMenu and the toggle and sort handlers all
     * require it.
     */
    var isFileTab: Boolean = true

    /**
     * Created in onAttach with childFragmentManager. Every lookup through it uses a safe cast, so
     * a tab that is not registered yet is skipped without error.
     */
    private var pagerAdapter: MusicPagerAdapter? = null

    /**
     * Receives the starting index and the song list in startQueuePlayback.
     */
    @Inject lateinit var audioQueueHelper: AudioQueueHelper

    /**
     * Collects an album's files, each paired with its storage source's parent, before the
     * save-to-phone or delete use case acts on them.
     */
    @Inject lateinit var fileClipBoard: FileSelection

    @Inject lateinit var saveToPhoneUseCase: SaveToPhoneUseCase

    @Inject lateinit var deleteUseCase: DeleteUseCase

    /**
     * Stays null unless reloadAudio threw during onResume. The following onResume posts one retry
     * on it and then clears it.
     */
    private var handler: Handler? = null

    companion object {}

    override fun onResume() {
        super.onResume()
        // The isRegistered check prevents double registration, since onCreateView already
        // registers and a MusicEvent re-runs onResume.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        // Posted rather than run inline, so the retried reload happens after this onResume
        // returns. Clearing the handler inside the runnable limits it to a single retry.
        handler?.post {
            viewModel.reloadAudio(false)
            handler = null
        }

        val file = prefs.prefs.getInt("File Music Tab Position", 0)
        isFileTab = if (file == 0) true else false
        // Rebuilds the menu so onPrepareOptionsMenu sees the new isFileTab.
        activity?.invalidateOptionsMenu()
        try {
            viewModel.reloadAudio(false)
            // Updates the toolbar title from folderNavigator. It is skipped when reloadAudio
            // throws, because control jumps straight to the catch.
            showProgress()
        } catch (e: Exception) {
            Timber.e("Exception at onResume MusicBrowser")
            // retried from the handler on the next resume
            handler = Handler()
        }
        // Paired with setHasOptionsMenu(false) in onPause, so the fragment contributes menu items
        // only while resumed.
        setHasOptionsMenu(true)
    }

    override fun onPause() {
        // Guarded because onPause can run before the view model exists.
        if (isViewModelInitialized()) {
            viewModel.onPause()
        }
        setHasOptionsMenu(false)
        eventBus.unregister(this)
        super.onPause()
    }

    /**
     * Returns true so the home press counts as handled once the listener has been told.
     */
    private fun onOptionsItemSelectedHomeId(): Boolean {
        commonInteractionListener?.onHomeSelected(false)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adds quick controls only when none is already a child, for example after the view is
        // recreated. The shared QuickControlsFragment.instance is reused whenever one exists.
        if (childFragmentManager.fragments.none { it is QuickControlsFragment }) {
            if (QuickControlsFragment.instance == null) {
                QuickControlsFragment.instance = QuickControlsFragment()
            }
            val quickControls = QuickControlsFragment.instance!!
            childFragmentManager.beginTransaction().apply {
                add(R.id.fragment_quickcontrols_container, quickControls)
                commit()
            }
        }

        // Hidden until playback starts. startQueuePlayback and a PlaybackStateEvent carrying an
        // item show it, and PlayerHideEvent hides it again.
        binding?.contentFrame?.visibility = View.GONE

        binding?.operationProgressView?.finishOnComplete = false
        // Tapping the progress view opens NotificationActivity.
        binding?.operationProgressView?.setOnTelemetryClickListener("fragment_music_browser_notification_clicked") {
            startActivity(Intent(requireActivity(), NotificationActivity::class.java))
        }
        // When an operation finishes, the dismissal is posted on the bus rather than handled here,
        // so any DismissOperationEvent subscriber can react.
        binding?.operationProgressView?.callbacks =
            object : FileOperationProgressView.Callbacks {
                override fun onOperationFinished(operationModel: FileOperation) {
                    eventBus.post(
                        FileOperationProgressView.DismissOperationEvent(operationModel),
                    )
                }
            }

        binding?.pager?.adapter = pagerAdapter
        // With the limit equal to the page count, every tab stays created. That is what lets
        // showAudios and showSortMenu reach positions 0 to 3 through getRegisteredFragment, and it
        // relies on pagerAdapter having been set in onAttach.
        binding?.pager?.offscreenPageLimit = pagerAdapter?.count!!
        binding?.tabLayout?.setupWithViewPager(binding?.pager)
        // Restores the last tab from the same preference key that decides isFileTab.
        binding?.pager?.setCurrentItem(prefs.prefs.getInt("File Music Tab Position", 0), true)
        binding?.pager?.addOnPageChangeListener(PageChangeListener(this))
        // Starts with emptyLayout showing and progressLayout gone, which keeps toggle and sort
        // hidden until data arrives.
        hideSortMenu()
        viewModel.reloadAudio(false)
    }

    override fun onDestroyView() {
        eventBus.unregister(this)
        super.onDestroyView()
    }


    override fun getLayoutId(): Int = R.layout.fragment_musicbrowser

    override fun injectDependencies(buildComponent: FragmentComponent) {
        buildComponent.injectMusicBrowserFragment(this)
    }

    /**
     * Builds the pager adapter here because onViewCreated reads it and childFragmentManager is
     * usable once attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        pagerAdapter = MusicPagerAdapter(childFragmentManager, context)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        // Titles and visibility of the inflated items are set afterwards in onPrepareOptionsMenu.
        inflater.inflate(R.menu.menu_sort_toggle, menu)
    }

    override val lifecycleOwner: LifecycleOwner?
        get() = this

    override fun setLifecycleOwner() {
        binding?.lifecycleOwner = this
    }

    /**
     * Makes progressLayout visible, which onPrepareOptionsMenu treats as the state where toggle
     * and sort may show. It then feeds the same song list to all four tabs.
     */
    override fun showAudios(songList: List<Audio>) {
        binding?.emptyLayout?.visibility = View.GONE
        binding?.headerLayout?.visibility = View.GONE
        binding?.progressLayout?.visibility = View.VISIBLE
        activity?.invalidateOptionsMenu()
        // Flushes pending data-binding work now rather than on the next frame.
        binding?.executePendingBindings()

        // songs
        (pagerAdapter?.getRegisteredFragment(0) as? SongListFragment)?.let {
            // A song tab in selection mode keeps its current list, so the user's selection is not
            // replaced.
            if (!it.isSelectionMode) {
                it.showAudios(songList)
            }
        }
        // albums
        (pagerAdapter?.getRegisteredFragment(1) as? AlbumsFragment)?.let {
            it.showSongs(songList)
        }
        // artists
        (pagerAdapter?.getRegisteredFragment(2) as? ArtistsFragment)?.let {
            // Removing observers from the paged artist list stops it from writing into the list
            // after this plain song list replaces it.
            it.pagedArtists?.removeObservers(it)
            // Setting the adapter to null and back makes the RecyclerView discard its current
            // views and bind again from the adapter.
            it.binding?.list?.adapter = null
            it.binding?.list?.adapter = it.listAdapter
            it.showAudios(songList)
        }
        // playlists
        (pagerAdapter?.getRegisteredFragment(3) as? PlaylistsFragment)?.let {
            // Same detach as for artists, so paged playlist updates stop before groupSongsByGenre
            // fills the list.
            it.pagedPlaylists?.removeObservers(it)
            it.binding?.list?.adapter = null
            it.binding?.list?.adapter = it.adapter
            it.groupSongsByGenre(songList)
        }
    }

    /**
     * Only the song tab is cleared; the other tabs keep what they show.
     */
    override fun showEmptyState() {
        (pagerAdapter?.getRegisteredFragment(0) as? SongListFragment)?.showEmptyState()
    }

    override fun showProgress() {
        // The title comes from folderNavigator.getTitle, and the toolbar gets the hamburger icon.
        val result = viewModel.folderNavigator.getTitle(context, true)
        commonInteractionListener?.updateToolbar(result, R.drawable.ic_hamburger, false)
    }

    override fun hideProgress() {
        // Posted to the UI thread, so it may be called from any thread; headerLayout becomes the
        // visible layout.
        activity?.runOnUiThread {
            binding?.emptyLayout?.visibility = View.GONE
            binding?.headerLayout?.visibility = View.VISIBLE
            binding?.progressLayout?.visibility = View.GONE
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * Despite its name, points all four tabs at the given repository. Songs load from it directly.
     * Albums, artists and playlists each get a new LiveData paged list built from the repository's
     * audioRepo with a page size of 20.
     */
    override fun showSortMenu(toteFilesRepository: MediaIndex) {
        binding?.emptyLayout?.visibility = View.GONE
        binding?.headerLayout?.visibility = View.GONE
        binding?.progressLayout?.visibility = View.VISIBLE
        activity?.invalidateOptionsMenu()
        // songs
        (pagerAdapter?.getRegisteredFragment(0) as? SongListFragment)?.loadFromRepository(toteFilesRepository)
        // albums
        (pagerAdapter?.getRegisteredFragment(1) as? AlbumsFragment)?.let { fragment ->
            fragment.binding?.layout?.visibility = View.GONE
            // Hides the album tab's other two layouts so only the list shows.
            fragment.binding?.container?.visibility = View.GONE
            fragment.binding?.list?.visibility = View.VISIBLE
            fragment.filesRepository = toteFilesRepository
            // Observers come off the old paged list before it is replaced; otherwise it would keep
            // feeding its old observer alongside the new one.
            fragment.pagedAlbums?.removeObservers(fragment)
            fragment.pagedAlbums =
                LivePagedListBuilder(toteFilesRepository.audioRepo.getPagedAlbums(), 20).build()
            // A fresh adapter per call, tied to the repository's volumeName, is both driven by
            // AlbumsObserver and installed on the list.
            val adapter =
                AlbumListAdapter(fragment, fragment.folderNavigator, toteFilesRepository.volumeName)
            fragment.pagedAlbums?.observe(
                fragment,
                AlbumsObserver(fragment, adapter),
            )
            fragment.binding?.list?.adapter = null
            fragment.binding?.list?.adapter = adapter
        }
        // artists
        (pagerAdapter?.getRegisteredFragment(2) as? ArtistsFragment)?.let { fragment ->
            fragment.showEmptyState()
            // The artist tab is cleared with showEmptyState first, then rebound the same way as
            // albums using getPagedFolders.
            fragment.repository = toteFilesRepository
            fragment.pagedArtists?.removeObservers(fragment)
            fragment.pagedArtists =
                LivePagedListBuilder(toteFilesRepository.audioRepo.getPagedFolders(), 20).build()
            val adapter =
                ArtistListAdapter(fragment, fragment.folderNavigator, toteFilesRepository.volumeName)
            val artistsObserver = ArtistsObserver(fragment, adapter)
            fragment.pagedArtists?.observe(fragment, artistsObserver)
            fragment.binding?.list?.adapter = null
            fragment.binding?.list?.adapter = adapter
        }
        // playlists
        (pagerAdapter?.getRegisteredFragment(3) as? PlaylistsFragment)?.let { fragment ->
            fragment.binding?.layout?.visibility = View.GONE
            fragment.binding?.container?.visibility = View.GONE

            fragment.binding?.list?.visibility = View.VISIBLE
            // Unlike albums and artists, playlists reuse the fragment's own pagedObserver and
            // pagedAdapter instead of new ones.
            fragment.repoProvider = toteFilesRepository
            fragment.pagedPlaylists?.removeObservers(fragment)
            fragment.pagedPlaylists =
                LivePagedListBuilder(toteFilesRepository.audioRepo.getPagedGroups(), 20).build()
            fragment.pagedPlaylists?.observe(
                fragment,
                fragment.pagedObserver,
            )
            fragment.binding?.list?.adapter = null
            fragment.binding?.list?.adapter = fragment.pagedAdapter
        }
    }

    /**
     * The menu-side inverse of showAudios: progressLayout goes away, so toggle and sort hide after
     * invalidateOptionsMenu.
     */
    override fun hideSortMenu() {
        activity?.runOnUiThread {
            binding?.emptyLayout?.visibility = View.VISIBLE
            binding?.headerLayout?.visibility = View.GONE
            binding?.progressLayout?.visibility = View.GONE
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * Every branch except home returns false, so the selection also continues to other menu
     * handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> onOptionsItemSelectedHomeId()
            R.id.action_refresh -> {
                trackWidgetClick("fragment_music_browser_refresh_menu_clicked")
                // The song tab is emptied before reloadAudio(true) refills it.
                showEmptyState()
                viewModel.reloadAudio(true)
                false
            }
            R.id.action_view_toggle -> {
                // Outside the file tab the click does nothing but still returns false.
                if (isFileTab) {
                    trackWidgetClick("fragment_music_browser_toggle_view_menu_clicked")
                    // The song list is always the registered fragment at position 0.
                    val fragment = binding?.pager?.adapter as MusicPagerAdapter
                    val songListFragment = fragment.getRegisteredFragment(0) as SongListFragment

                    songListFragment.isGridView = !songListFragment.isGridView

                    // Removes every decoration before adding any, so repeated toggles do not stack
                    // spacing; list mode ends with no decorations.
                    while (songListFragment.binding?.list?.itemDecorationCount != 0) {
                        songListFragment.binding?.list?.removeItemDecorationAt(0)
                    }

                    if (songListFragment.isGridView) {
                        val spacing =
                            songListFragment.resources.getDimensionPixelSize(R.dimen.grid_item_music_padding)
                        // Both decorations use 2 columns, matching the span count of the
                        // GridLayoutManager set below.
                        val itemDecoration = GridItemDecoration(2, spacing, true)
                        val margin = SpaceItemDecoration(songListFragment.resources.getDimensionPixelSize(R.dimen.size_8dp), 2)
                        songListFragment.binding?.list?.addItemDecoration(itemDecoration)
                        songListFragment.binding?.list?.addItemDecoration(margin)
                    }

                    songListFragment.binding?.list?.layoutManager = if (songListFragment.isGridView == false) LinearLayoutManager(songListFragment.activity) else GridLayoutManager(songListFragment.activity, 2)
                    songListFragment.binding?.list?.adapter?.let {
                        // A paged adapter is rebuilt through loadFromRepository when the song tab
                        // has a repository. Otherwise the adapter is cast to SongAdapter, its
                        // selectionMode follows isGridView, and it redraws every item.
                        if (it is SongListAdapterMarker && songListFragment.repository != null) {
                            songListFragment.loadFromRepository(songListFragment.repository!!)
                        } else {
                            (it as SongAdapter).selectionMode = songListFragment.isGridView
                            it.notifyDataSetChanged()
                        }
                    }
                    // Invalidated so the toggle icon flips between the list and grid drawables.
                    songListFragment.activity?.invalidateOptionsMenu()
                    activity?.invalidateOptionsMenu()
                }
                false
            }
            R.id.action_sort -> {
                // The click is counted even when not on the file tab.
                trackWidgetClick("fragment_music_browser_sort_menu_clicked")
                if (isFileTab) {
                    val view = binding?.pager?.adapter as MusicPagerAdapter
                    val songListFragment = view.getRegisteredFragment(0) as SongListFragment
                    songListFragment.activity?.let {
                        // The checked item comes from prefsUtils.fileMusicSortingType, with index
                        // 0 for name and 1 for duration as in the array. The choice list,
                        // descending button and ascending button each get a
                        // SongSortDialogListener, with codes 0, 1 and 2.
                        AlertDialog.Builder(
                            songListFragment.requireContext(),
                            R.style.AlertDialogStyle,
                        )
                            .setTitle(songListFragment.context?.getLocalizedString(R.string.lable_sort_by))
                            .setSingleChoiceItems(
                                arrayOf(
                                    songListFragment.context
                                        ?.getLocalizedString(R.string.label_name),
                                    songListFragment.context
                                        ?.getLocalizedString(R.string.duration),
                                ),
                                songListFragment.prefsUtils.fileMusicSortingType,
                                SongSortDialogListener(0, songListFragment),
                            )
                            .setNegativeButton(
                                songListFragment.context
                                    ?.getLocalizedString(R.string.descending),
                                SongSortDialogListener(1, songListFragment),
                            )
                            .setPositiveButton(
                                songListFragment.context
                                    ?.getLocalizedString(R.string.ascending),
                                SongSortDialogListener(2, songListFragment),
                            )
                            .show()
                    }
                }
                false
            }
            // Nothing is done for this item here; it returns false.
            R.id.action_save_to_phone -> false

            else -> false
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Titles come from getLocalizedResources rather than the default resources; if that yields
        // null, titles stay as inflated.
        context?.getLocalizedResources()?.let { mResources ->
            menu.findItem(R.id.action_refresh)?.let { item ->
                item.title = mResources.getString(R.string.action_refresh)
            }
            menu.findItem(R.id.action_view_toggle)?.let { item ->
                item.title = mResources.getString(R.string.action_toggle_view)
            }
            menu.findItem(R.id.action_sort)?.let { item ->
                item.title = mResources.getString(R.string.action_sort)
            }
            menu.findItem(R.id.action_save_to_phone)?.let { item ->
                item.title = mResources.getString(R.string.save_to_phone)
            }
        }
        // A visible player or detail screen hides toggle, sort and refresh. For example, the file
        // tab with data shown and the player open leaves none of the three visible. Save-to-phone
        // visibility is not touched here.
        val isPlayerOrDetailVisible = commonInteractionListener?.isPlayerOrDetailVisible() ?: false
        menu.findItem(R.id.action_view_toggle)?.isVisible =
            isFileTab && (binding?.progressLayout?.visibility == View.VISIBLE) && !isPlayerOrDetailVisible
        menu.findItem(R.id.action_sort)?.isVisible =
            isFileTab && (binding?.progressLayout?.visibility == View.VISIBLE) && !isPlayerOrDetailVisible
        menu.findItem(R.id.action_refresh)?.isVisible = !isPlayerOrDetailVisible

        // The icon shows the mode the toggle switches to, so grid display gets the list icon.
        if (isFileTab && binding?.progressLayout?.visibility == View.VISIBLE) {
            val pagerAdapter = binding?.pager?.adapter as MusicPagerAdapter
            val songListFragment = pagerAdapter.getRegisteredFragment(0) as SongListFragment
            val isGridDisplay = songListFragment.isGridView
            menu.findItem(R.id.action_view_toggle)?.setIcon(if (isGridDisplay) R.drawable.ic_list_view else R.drawable.ic_grid_view)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Registers as soon as the view exists, so events posted before onResume still reach the
        // subscribers.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        return view
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(albumTapEvent: AlbumPlayEvent) {
        // Album taps open the detail screen with the album's songs passed as a parcelable list.
        trackWidgetClick("fragment_music_browser_album_list_item_clicked")
        try {
            val intent = Intent(activity, MusicDetailActivity::class.java)
            intent.putExtra(
                MusicActions.receivedAudioNameKey,
                if (albumTapEvent.album.name?.length == 0) {
                    this.getString(R.string.unknown_album)
                } else {
                    albumTapEvent.album.name
                },
            )
            intent.putParcelableArrayListExtra(
                MusicActions.receivedAudioListKey,
                albumTapEvent.album.songs,
            )
            startActivity(intent)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(genreTapEvent: GenreTapEvent) {
        trackWidgetClick("fragment_music_browser_genre_list_item_clicked")
        val intent = Intent(activity, MusicDetailActivity::class.java)
        intent.putExtra(
            MusicActions.receivedAudioNameKey,
            if (genreTapEvent.data.name?.length == 0) {
                this.getString(R.string.unknown)
            } else {
                genreTapEvent.data.name
            },
        )
        intent.putParcelableArrayListExtra(
            MusicActions.receivedAudioListKey,
            genreTapEvent.data.songs,
        )
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(songTapEvent: SongTapEvent) {
        trackWidgetClick("fragment_music_browser_songs_list_item_clicked")
        // Songs without an artWorkLocation are ignored entirely: no queue is set and no player
        // opens.
        if (songTapEvent.audio.artWorkLocation != null) {
            // Copies the tapped list into a new ArrayList and starts at the tapped position.
            startQueuePlayback(ArrayList<AudioQueueItem>(songTapEvent.audioList), songTapEvent.position)
            val intent = Intent(activity, MusicPlayerActivity::class.java)
            // SINGLE_TOP reuses a player activity already on top instead of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        }
    }

    /**
     * c is the queue index to start at. An empty list only shows the no_music toast and sends
     * nothing. Otherwise, clear-history and play-song actions go to the music service before the
     * index and queue are set.
     */
    fun startQueuePlayback(audioList: ArrayList<AudioQueueItem>, c: Int = 0) {
        if (audioList.isEmpty()) {
            Toast.makeText(activity, resources.getString(R.string.no_music), Toast.LENGTH_SHORT)
                .show()
            return
        }

        activity?.let {
            it.sendMusicServiceAction(MusicActions.ACTION_CLEAR_HISTORY)
        }

        activity?.let {
            it.sendMusicServiceAction(MusicActions.ACTION_PLAY_SONG)
        }

        // currentIndex is assigned before setQueue is called with the list.
        audioQueueHelper.currentIndex = c
        audioQueueHelper.setQueue(audioList)
        // Showing contentFrame here makes the player area appear as soon as a queue starts.
        if (binding?.contentFrame?.visibility == View.GONE) {
            binding?.contentFrame?.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(artistTapEvent: ArtistSelectedEvent) {
        trackWidgetClick("fragment_music_browser_artist_list_item_clicked")
        val intent = Intent(activity, MusicDetailActivity::class.java)
        intent.putParcelableArrayListExtra(
            MusicActions.receivedAudioListKey,
            artistTapEvent.data.songs,
        )
        intent.putExtra(
            MusicActions.receivedAudioNameKey,
            if (artistTapEvent.data.name.length == 0) {
                this.getString(R.string.unknown_artist)
            } else {
                artistTapEvent.data.name
            },
        )
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(playlistTapEvent: PlaylistTapEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: PlayerHideEvent) {
        // Hides the player area; only a later queue start or PlaybackStateEvent with an item shows
        // it again.
        binding?.contentFrame?.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: MusicEvent) {
        // A visible fragment re-runs its whole onResume: the tab position is re-read, audio
        // reloaded and the menu rebuilt. Registration stays single because of the isRegistered
        // check, and hidden fragments ignore the event.
        if (!isHidden) {
            onResume()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: PlaybackStateEvent) {
        // Only an event with a queue item shows the content frame; a null item leaves it
        // unchanged.
        if (event.audioQueueItem != null) {
            binding?.contentFrame?.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingFileOperationEvents(fileOperationEvent: OperationStatus.FileOperationStatus2.FileOperationStarted) {
        // Reloads as soon as a rename or delete starts; other operation types are ignored here.
        if (fileOperationEvent.operationType == OperationType.RENAME ||
            fileOperationEvent.operationType == OperationType.DELETE
        ) {
            viewModel.reloadAudio(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingFileOperationEvents(fileOperationEvent: OperationStatus.FileOperationStatus2.FileOperationCompleted) {
        // A completed operation makes the progress view visible and binds it to that operation.
        binding?.operationProgressView?.visibility = View.VISIBLE
        binding?.operationProgressView?.bindOperation(fileOperationEvent.operation)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: AlbumOptionsEvent) {
        trackWidgetClick("fragment_music_browser_toggle_view_menu_clicked")
        // The popup is anchored to the view carried in the event.
        val popup = PopupMenu(activity, event.anchor)
        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_save_to_phone -> {
                    // Each song must have a storageFile and a storageSource; the clipboard
                    // receives the file plus the source's parent.
                    event.songs.forEach {
                        fileClipBoard.addFile(
                            it.storageFile!!,
                            it.storageSource!!.parent(),
                        )
                    }
                    // The event's subFolder is set on the use case before paste runs.
                    saveToPhoneUseCase.subFolder = event.subFolder
                    saveToPhoneUseCase.paste(requireActivity())
                }
                R.id.action_delete -> {
                    // store the file to delete
                    event.songs.forEach {
                        fileClipBoard.addFile(
                            it.storageFile!!,
                            it.storageSource!!.parent(),
                        )
                    }
                    // Deletion waits for the confirmation dialog shown by the use case.
                    deleteUseCase.confirmDelete(requireActivity())
                }
                R.id.action_shuffle -> {
                    prefs.isShuffleOn = true
                    val random = Random()
                    var inx = 0
                    // nextInt(size - 1) yields 0 to size - 2, so 5 songs start at an index from 0
                    // to 3. A single song stays at 0, and an empty list is rejected by
                    // startQueuePlayback.
                    if (event.songs.size > 1) {
                        inx = random.nextInt(event.songs.size - 1)
                    }
                    startQueuePlayback(
                        event.songs.castToAudioQueue(),
                        inx,
                    )
                    trackWidgetClick("fragment_music_browser_album_artist_overflow_shuffle_menu_item_clicked")
                }
                R.id.action_play -> {
                    // More than one song is sorted by file name with FileNameComparator, and
                    // playback starts at index 0.
                    event.songs.castToAudioQueue().apply {
                        if (this.size > 1) {
                            this.sortWith(FileNameComparator())
                        }
                    }.run {
                        startQueuePlayback(this)
                    }
                    trackWidgetClick("fragment_music_browser_album_artist_overflow_play_menu_item_clicked")
                }
            }
            // Returning false leaves the click unconsumed.
            false
        }
        popup.inflate(R.menu.menu_music_overflow)
        // hide the open in
        popup.menu.findItem(R.id.action_openwith).let {
            it.isVisible = false
        }
        // hide the share
        popup.menu.findItem(R.id.action_share).let {
            it.isVisible = false
        }
        popup.menu.findItem(R.id.action_save_to_phone).let {
            // Save to phone shows only when folderNavigator.mode is neither 0 nor 3.
            val volume = viewModel.folderNavigator.mode
            it.isVisible = volume != 0 && volume != 3
        }
        popup.menu.findItem(R.id.action_delete).let {
            it.isVisible = true
        }
        // show shuffle if more than one
        popup.menu.findItem(R.id.action_shuffle).let {
            it.isVisible = event.songs.size > 1
        }
        popup.show()
    }
}
