/*
 * Shows songs grouped by artist. onCreate reads the songs passed in the arguments, and
 * onViewCreated sets up the adapter and either shows the empty state or calls showAudios.
 * showAudios groups the songs off the main thread with AudioGrouper, then showArtists turns the
 * groups into adapter data through ArtistListSource. The adapter calls back into showArtistOptions
 * and toggleArtistFavorite, which query the repository's tracks through convertToArtist and post
 * the result on the EventBus. Three views, layout, container and list, are switched between the
 * empty, error and list states.
 */
package app.music.artist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio.metadata.AlbumOptionsEvent
import app.audio.metadata.ArtistSelectedEvent
import app.audio.metadata.AudioLoader
import app.audio.metadata.MusicActions
import app.databinding2.FileOperationBinding2
import app.media.songs.Album2
import app.music.artist.adapter.ArtistListAdapter
import app.sync.folders.MediaIndex
import app.browse.FolderNavigator
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.MusicItemEnabalityListener
import com.selnobex.tote.ui.home.fragments.music.tabartist.FragmentArtistView
import com.selnobex.tote.ui.home.fragments.music.tabartist.paged.ArtistPagedAdapterCallback
import com.selnobex.tote.utils.musicutil.Artist
import com.selnobex.tote.utils.musicutil.Audio
import app.ext.getFileInfo
import app.ext.getOfflineFile
import app.ext.ioToMainSingle
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class ArtistsFragment : BaseFragment<FileOperationBinding2, FragmentArtistView, ArtistViewFragment>(),
    FragmentArtistView,
    ArtistPagedAdapterCallback, MusicItemEnabalityListener {
    /**
     * Items count as enabled only while the folder navigator reports being in a named folder.
     */
    override fun isItemEnabled(): Boolean {
        return folderNavigator.isInNamedFolder
    }
    @Inject
    lateinit var folderNavigator: FolderNavigator
    @Inject
    lateinit var eventBus: EventBus

    var listAdapter: ArtistListAdapter? = null

    var pagedArtists: LiveData<PagedList<Album2>>? = null

    /**
     * While null, both adapter callbacks answer false without querying, and showAudios sets it
     * back to null.
     */
    var repository: MediaIndex? = null

    /**
     * Songs handed in through the arguments. When this is empty, onViewCreated shows the empty
     * state instead of grouping.
     */
    private var pendingSongs: ArrayList<Audio> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_music_list
    }

    override fun onAfterPause() {
    }

    override fun injectDependencies(fragmentComponent: FragmentComponent) {
        fragmentComponent.injectArtistsFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing key gives null, which falls back to an empty list, so pendingSongs is
            // never null.
            pendingSongs = requireArguments().getParcelableArrayList(MusicActions.receivedAudioListKey) ?: ArrayList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * An empty map shows the container and hides the list. Otherwise the map is converted
     * asynchronously and handed to the adapter. The layout view is left as it is, since showAudios
     * has already hidden it.
     */
    private fun showArtists(artistAlbumMap: LinkedHashMap<String, MutableList<Audio>>) {
        try {
            if (artistAlbumMap.keys.isEmpty()) {
                binding?.container?.visibility = View.VISIBLE
                binding?.list?.visibility = View.GONE

            } else {
                // Old rows are dropped before the asynchronous conversion, so they are not left
                // showing while the new list is built.
                listAdapter?.clearData()
                binding?.container?.visibility = View.GONE
                binding?.list?.visibility = View.VISIBLE
                Single
                    .create (ArtistListSource(artistAlbumMap))
                    .ioToMainSingle()
                    .subscribe ({
                        listAdapter?.setAlbumList(it)
                    }, {
                        showErrorView()
                    })
            }
        } catch (e: Exception) {
            // Only exceptions thrown while setting up the Single reach this catch, and they are
            // just logged.
            Timber.e(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh adapter is made on every view creation, so later calls work with the adapter of
        // the current view.
        listAdapter = ArtistListAdapter()

        binding?.list?.layoutManager = LinearLayoutManager(requireContext())
        binding?.list?.adapter = listAdapter

        // The empty view is shown first and is replaced by showAudios when songs were passed.
        showEmptyState()
        listAdapter?.clearData()
        if (pendingSongs.isEmpty()) {
            showEmptyState()
        } else {
            showAudios(pendingSongs)
        }
    }
    /**
     * Shows only the layout view and hides both the container and the list.
     */
    fun showEmptyState() {
        binding?.layout?.visibility = View.VISIBLE
        binding?.container?.visibility = View.GONE
        binding?.list?.visibility = View.GONE
    }
    /**
     * Returns false without querying when repository is null. An artist whose query yields no songs
     * shows a toast and also gives false.
     */
    override fun showArtistOptions(view: View, usbAudioGroupedByArtist: Album2): Single<Boolean> {
        return if (repository == null) {
            Single.just(false)
        } else {
            // checkLocalFile is false here, so every song's path points at the indexed volume even
            // when a local copy exists.
            convertToArtist(usbAudioGroupedByArtist, repository!!, false)
                .ioToMainSingle()
                .map {
                    // An artist whose query returns no songs gets a toast and a false result, and
                    // no event is posted.
                    if (it.songs.isEmpty()) {
                        Toast.makeText(requireActivity(), resources.getString(R.string.no_music), Toast.LENGTH_SHORT).show()
                        false
                    } else {
                        // The tapped view travels with the event together with the songs and the
                        // artist name.
                        eventBus.post(AlbumOptionsEvent(view, it.songs, it.name))
                        true
                    }
                }
        }
    }

    override fun toggleArtistFavorite(usbAudioGroupedByArtist: Album2, removeAll: Boolean): Single<Boolean> {
        return if (repository == null) {
            Single.just(false)
        } else {
            // removeAll is passed as checkLocalFile, so local copies are preferred only when
            // removeAll is true.
            convertToArtist(usbAudioGroupedByArtist, repository!!, removeAll)
                .ioToMainSingle()
                .map {
                    if (it.songs.isEmpty()) {
                        Toast.makeText(requireActivity(), resources.getString(R.string.no_music), Toast.LENGTH_SHORT).show()
                        false
                    } else {
                        // Unlike the options event, this one carries the whole Artist object.
                        eventBus.post(ArtistSelectedEvent(it))
                        true
                    }
                }
        }
    }

    /**
     * Loads the artist's tracks on an io thread, building each path from the index's volume name.
     * Output order follows the DAO result.
     */
    fun convertToArtist(usbAudioGroupedByArtist: Album2, toteFilesRepository: MediaIndex, checkLocalFile: Boolean): Single<Artist> {
        // The artist name is the argument given to observeByPath. The map steps below run on
        // whatever thread that source emits on.
        return toteFilesRepository.audioRepo
            .observeByPath(usbAudioGroupedByArtist.artistName)
            .subscribeOn(Schedulers.io())
            .map { usbAudioList ->
                val audioList = ArrayList<Audio>()
                for (i in usbAudioList.indices) {
                    // The path joins "//", the volume name and the track's fullPath; a volume v1
                    // and fullPath /Music/a.mp3 give //v1/Music/a.mp3.
                    val source = StorageSDKFileSource.storageSDKIOSource("//${toteFilesRepository.volumeName}${usbAudioList[i].fullPath}")
                    if (checkLocalFile) {
                        // Prefer a local copy of the track when one exists
                        val localFile = source.getOfflineFile()
                        // The local copy is used only when the offline file is non-null and exists
                        // on disk.
                        if (localFile != null && localFile.exists()) {
                            val localSource = StorageSDKFileSource.javaIOSource(localFile.path)
                            // blockingGet waits for each local file's info inside the map, so
                            // local tracks are read one at a time.
                            audioList.add(AudioLoader.buildAudio(usbAudioList[i], localSource, getFileInfo(localSource).blockingGet(), checkLocalFile))
                        } else {
                            audioList.add(AudioLoader.buildAudio(usbAudioList[i], source, usbAudioList[i].getStorageFile(), checkLocalFile))
                        }
                    } else {
                        // Without checkLocalFile the storage file's own info is used, even if a
                        // local copy exists.
                        audioList.add(AudioLoader.buildAudio(usbAudioList[i], source, usbAudioList[i].getStorageFile(), checkLocalFile))
                    }
                }
                audioList
            }
            .map(ArtistMapper(usbAudioGroupedByArtist))
    }

    /**
     * Clears the repository and the paged list, then groups the songs off the main thread. A grouping
     * error shows the container view.
     */
    fun showAudios(list: List<Audio>) {

        // The list is made visible before grouping finishes, so the screen stays blank until
        // showArtists fills it or the error view replaces it.
        binding?.layout?.visibility = View.GONE
        binding?.container?.visibility = View.GONE
        binding?.list?.visibility = View.VISIBLE

        // After this point the adapter callbacks answer false until repository is set again.
        repository = null
        pagedArtists = null            //Cleanup live data

        // Detaching the adapter and attaching it again makes the RecyclerView discard its current
        // rows and rebind from the same adapter.
        binding?.let {
            it.list.removeAllViews()
            it.list.adapter = null           //Remove resource
            it.list.adapter = listAdapter  //Reassign resource.
        }

        Single
            .create(AudioGrouper(list))
            .ioToMainSingle()
            .subscribe ({
                // The grouped map is keyed by artist name in sorted order, and showArtists
                // converts it into adapter data.
                showArtists(it)
            }, {
                showErrorView()
            })
    }
    /**
     * Shows only the container view and hides both the layout and the list.
     */
    fun showErrorView() {
        binding?.layout?.visibility = View.GONE
        binding?.container?.visibility = View.VISIBLE
        binding?.list?.visibility = View.GONE
    }
    companion object {
        lateinit var instance : ArtistsFragment

        /**
         * A tab showing [songs]; the music browser passes an empty list and fills the tab later.
         */
        fun getInstance(songs: ArrayList<Audio>): ArtistsFragment = ArtistsFragment().apply {
            // The songs go under the same key that onCreate reads back into pendingSongs.
            arguments = Bundle().apply {
                putParcelableArrayList(MusicActions.receivedAudioListKey, songs)
            }
        }
    }
}
