/*
 * Shows a two-column grid of albums built from songs passed in through the fragment arguments, and
 * turns album taps into play or options events. Songs go through AudioGrouper into a map keyed by
 * album name. showAudioMap then empties the grid adapter, and AlbumBuilder with AlbumListConsumer
 * fill it again; any failure ends in showError. The layout, container and list views form three
 * display states: loading, container and list. Tapping an album reads its songs again by folder
 * from filesRepository, so both tap handlers answer false while that field is null.
 */
package app.music.albumlist

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import app.audio.metadata.AlbumOptionsEvent
import app.audio.metadata.AlbumPlayEvent
import app.audio.metadata.AudioLoader
import app.audio.metadata.GridItemDecoration
import app.audio.metadata.MusicActions
import app.audio.metadata.SpaceItemDecoration
import app.browse.FolderNavigator
import app.cache.PrefsUtils
import app.databinding2.FileOperationBinding2
import app.ext.getFileInfo
import app.ext.getOfflineFile
import app.ext.ioToMainSingle
import app.media.songs.AlbumItem
import app.media.songs.UsbAudioItem
import app.music.albumgrid.AlbumGridAdapter
import app.sync.folders.MediaIndex
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.home.fragments.music.tabalbum.FragmentAlbumView
import com.selnobex.tote.ui.home.fragments.music.tabalbum.paged.AlbumPagedAdapterCallback
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.MusicItemEnabalityListener
import com.selnobex.tote.utils.musicutil.Album
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class AlbumsFragment : BaseFragment<FileOperationBinding2, FragmentAlbumView, AlbumViewFragment>(),
        FragmentAlbumView, AlbumPagedAdapterCallback, MusicItemEnabalityListener
{
    // Songs to group. onCreate replaces them from the arguments and onViewCreated reads them; an
    // empty list leaves the tab in the loading state.
    var songs = arrayListOf<Audio>()

    @Inject
    lateinit var resource: Resources

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var folderNavigator: FolderNavigator

    // Index the tap handlers use to look up an album's songs. showSongs sets it to null, and while
    // it is null those handlers emit false without any lookup or Toast.
    var filesRepository: MediaIndex? = null
    override fun injectDependencies(component: FragmentComponent) {
        component.injectAlbumsFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing arguments keep the empty default, and a missing entry also falls back to an
            // empty list.
            songs = it.getParcelableArrayList(MusicActions.receivedAudioListKey) ?: arrayListOf()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    // Paged album source; showSongs clears it when the grouped-songs path takes over the list.
    var pagedAlbums: LiveData<PagedList<AlbumItem>>? = null
    // Grid adapter created in onViewCreated. While it is null, the clear and append steps that
    // reach it through ?.let are skipped.
    var albumAdapter: AlbumGridAdapter? = null

    companion object {
        var instance: AlbumsFragment? = null

        /**
         * A tab showing [songs]; the music browser passes an empty list and fills the tab later.
         */
        fun getInstance(songs: ArrayList<Audio>): AlbumsFragment = AlbumsFragment().apply {
            // The songs are stored as a parcelable list under receivedAudioListKey, which onCreate
            // reads back, so they survive fragment re-creation along with the arguments.
            arguments = Bundle().apply {
                putParcelableArrayList(MusicActions.receivedAudioListKey, songs)
            }
        }

        /**
         * Runs when AudioGrouper emits. An empty map shows the container and hides the list.
         * Otherwise the grid is emptied, and the map is rebuilt into albums on a new Single.
         */
        private fun showAudioMap(fragment: AlbumsFragment, map: LinkedHashMap<String, MutableList<Audio>>) {
            if (map.keys.toList().isEmpty()) {
                getBinding(fragment)?.container?.visibility = View.VISIBLE
                getBinding(fragment)?.list?.visibility = View.GONE
            }
            else {
                try {
                    fragment.albumAdapter?.let { adapter ->
                        val size = adapter.albums.size
                        adapter.albums.clear()
                        adapter.notifyItemRangeRemoved(0, size)
                    }
                }
                catch (e: Exception) {
                    e.printStackTrace()
                }

                getBinding(fragment)?.container?.visibility = View.GONE
                getBinding(fragment)?.list?.visibility = View.VISIBLE
                // Detaching and then reattaching the same adapter makes the RecyclerView drop its
                // current item views and bind them again.
                getBinding(fragment)?.list?.adapter = null
                getBinding(fragment)?.list?.adapter = fragment.albumAdapter

                // AlbumBuilder makes one Album per key. AlbumListConsumer appends the result, and
                // ErrorConsumer switches to the error state on failure.
                val albumsSingle = Single.create(AlbumBuilder(map))
                albumsSingle.ioToMainSingle().subscribe(
                        AlbumListConsumer(fragment),
                        ErrorConsumer(fragment)
                )
            }
        }

        /**
         * Gives AlbumsObserver and the companion access to the binding. It is nullable, so every
         * caller chains with ?.
         */
        fun getBinding(fragment: AlbumsFragment): FileOperationBinding2? {
            return fragment.binding
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        albumAdapter = AlbumGridAdapter()
        // The span count of 2 matches the column count given to GridItemDecoration below.
        binding?.list?.layoutManager = GridLayoutManager(requireContext(), 2)
        binding?.list?.adapter = albumAdapter
        val dimensionPixelSize = resource.getDimensionPixelSize(R.dimen.grid_item_music_padding)
        binding?.list?.addItemDecoration(GridItemDecoration(2, dimensionPixelSize, true))
        binding?.list?.addItemDecoration(SpaceItemDecoration((resources.getDimensionPixelSize(R.dimen.size_8dp)),2))

        showLoading()

        albumAdapter?.let { adapter ->
            val size = adapter.albums.size
            adapter.albums.clear()
            adapter.notifyItemRangeRemoved(0, size)
        }

        // With no songs the view stays in the loading state, since nothing in this method leaves
        // it.
        if (songs.isEmpty()) {
            showLoading()
        }
        else {
            showSongs(songs)
        }
    }

    // Emits true after posting AlbumOptionsEvent with the album's songs. It emits false with a
    // no_music Toast when the folder holds no songs, and false with no Toast when there is no
    // repository.
    override fun onAlbumMenuClick(view: View, album: AlbumItem): Single<Boolean> {
        val repo = filesRepository ?: return Single.just(false)
        // false means offline copies are never preferred here, so every song uses its storage
        // source.
        return convertToAlbum2(album, repo, false).ioToMainSingle().map { tempAlbum ->
            if (tempAlbum.songs.isEmpty()) {
                Toast.makeText(
                        requireActivity(),
                        resources.getString(R.string.no_music),
                        Toast.LENGTH_SHORT
                ).show()
                false
            }
            else {
                eventBus.post(AlbumOptionsEvent(view, tempAlbum.songs, tempAlbum.name))
                true
            }
        }
    }

    // Items respond only while the folder navigator reports a named folder.
    override fun isItemEnabled(): Boolean {
        return folderNavigator.isInNamedFolder
    }

    // isLocal reaches AudioListMapper as preferLocal, so playback may use offline copies. A
    // non-empty album is posted whole in AlbumPlayEvent.
    override fun setAlbumSelected(album: AlbumItem, isLocal: Boolean): Single<Boolean> {
        val repo = filesRepository ?: return Single.just(false)
        // The map comes after ioToMainSingle, so the Toast and the event post run on whatever
        // thread that extension delivers on.
        return convertToAlbum2(album, repo, isLocal).ioToMainSingle().map {
            if (it.songs.isEmpty()) {
                Toast.makeText(requireActivity(), resources.getString(R.string.no_music), Toast.LENGTH_SHORT).show()
                false
            }
            else {
                eventBus.post(AlbumPlayEvent(it))
                true
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_music_list

    // Loading state: only the layout view is visible.
    fun showLoading() {
        binding?.layout?.visibility = View.VISIBLE
        binding?.container?.visibility = View.GONE
        binding?.list?.visibility = View.GONE
    }

    // Switches to the list state and drops the repository and the paged source. It then groups
    // songList into album buckets whose result drives showAudioMap.
    fun showSongs(songList: List<Audio>) {
        binding?.layout?.visibility = View.GONE
        binding?.container?.visibility = View.GONE
        binding?.list?.visibility = View.VISIBLE
        filesRepository = null
        this.pagedAlbums = null
        // removeAllViews and the adapter reset clear rows left from an earlier source before the
        // new grouping arrives.
        binding?.list?.removeAllViews()
        binding?.list?.adapter = null
        binding?.list?.adapter = albumAdapter
        // On success the map goes to showAudioMap; a grouping failure shows the error state.
        Single.create(AudioGrouper(songList)).ioToMainSingle().subscribe({
            showAudioMap(this, it)
        }, { showError() })
    }

    // Error state: only the container is visible, the same view showAudioMap shows for an empty
    // map.
    fun showError() {
        binding?.layout?.visibility = View.GONE
        binding?.container?.visibility = View.VISIBLE
        binding?.list?.visibility = View.GONE
    }

    // Reads the tracks stored under the folder named by albumName, turns them into Audio objects
    // and wraps them as an Album with that name. subscribeOn puts the read on the io scheduler.
    fun convertToAlbum2(albumItem: AlbumItem, mediaIndex: MediaIndex, hasLocally: Boolean): Single<Album> {
        return mediaIndex.audioRepo.observeByFolder(albumItem.albumName)
                .subscribeOn(Schedulers.io())
                .map(AudioListMapper(mediaIndex, hasLocally))
                .map(AlbumMapper(albumItem))
    }

    override fun onAfterPause() {
    }

    class AlbumMapper(private val albumItem: AlbumItem) : Function<List<Audio>, Album> {
        override fun apply(t: List<Audio>): Album {
            // The cast holds because AudioListMapper always returns an ArrayList.
            return Album(albumItem.albumName, t as ArrayList)
        }
    }

    // Builds the album's songs, using the offline copy of a file when one exists and local play is wanted.
    class AudioListMapper(private val mediaIndex: MediaIndex, private val preferLocal: Boolean) :
            Function<List<UsbAudioItem>, ArrayList<Audio>> {
        /**
         * Walks the items by index. Each item yields exactly one Audio, so the output has the same
         * size and order as the input.
         */
        override fun apply(o: List<UsbAudioItem>): ArrayList<Audio> {
            val list = o
            val list1 = ArrayList<Audio>()
            val size = list.size
            for (i in 0 until size) {
                // The path is "//" + volume name + item path: volume "USB1" and "/Music/a.mp3"
                // give "//USB1/Music/a.mp3".
                val source = StorageSDKFileSource.storageSDKIOSource("//${mediaIndex.volumeName}${list[i].fullPath}")
                if (preferLocal) {
                    val localFile = source.getOfflineFile()
                    if (localFile != null && localFile.exists()) {
                        val localSource = StorageSDKFileSource.javaIOSource(localFile.path)
                        val item = list[i]
                        // blockingGet waits on the current thread for the local file's info, which
                        // takes the place of the storage file used in the other branches.
                        val info = getFileInfo(localSource).blockingGet()
                        list1.add(AudioLoader.buildAudio(item, localSource, info, preferLocal))
                    }
                    else
                        list1.add(AudioLoader.buildAudio(list[i], source, list[i].getStorageFile(), preferLocal))
                }
                else
                    list1.add(AudioLoader.buildAudio(list[i], source, list[i].getStorageFile(), preferLocal))
            }

            return list1
        }

    }
}
