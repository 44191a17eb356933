/*
 * Shows a list of songs grouped by genre. onCreate reads the songs from the arguments.
 * onViewCreated attaches a new GenreAdapter, shows progress and, if there are songs, groups them
 * through AudioGrouper into a sorted TreeMap; updateGenres then builds the genre rows through
 * GenreListLoader. Three views act as panels: layout for progress, container for empty or error,
 * and list for the results. toggleGenreFavorite separately looks up a genre's songs by name and
 * posts a GenreTapEvent.
 */
package app.music.genre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio.metadata.GenreTapEvent
import app.audio.metadata.MusicActions
import app.browse.FolderNavigator
import app.databinding2.FileOperationBinding2
import app.ext.ioToMainSingle
import app.media.songs.Artist2
import app.music.genre.adapter.GenreAdapter
import app.music.genre.adapter2.PlaylistListAdapter
import app.sync.folders.MediaIndex
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.home.fragments.music.taballtracks.paged.MusicItemEnabalityListener
import com.selnobex.tote.ui.home.fragments.music.tabgenre.FragmentGenreView
import com.selnobex.tote.ui.home.fragments.music.tabgenre.paged.GenreAdapterCallback
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.TreeMap
import javax.inject.Inject

class PlaylistsFragment : BaseFragment<FileOperationBinding2, FragmentGenreView, GenreTabFragment>(), FragmentGenreView, GenreAdapterCallback, MusicItemEnabalityListener {

    /**
     * Null until onViewCreated creates a new one for each view, which is why every use goes
     * through a safe call.
     */
    internal var adapter: GenreAdapter? = null

    var pagedPlaylists: LiveData<PagedList<Artist2>>? = null

    /**
     * Replaced in onCreate by the list from the arguments, or by an empty list if none was stored.
     */
    internal var songList = ArrayList<Audio>()

    companion object {
        internal var instance: PlaylistsFragment? = null

        /**
         * A tab showing [songs]; the music browser passes an empty list and fills the tab later.
         */
        fun getInstance(songs: ArrayList<Audio>): PlaylistsFragment = PlaylistsFragment().apply {
            // Songs are stored under receivedAudioListKey, which onCreate reads back.
            arguments = Bundle().apply {
                putParcelableArrayList(MusicActions.receivedAudioListKey, songs)
            }
        }
    }

    /**
     * Items count as enabled only while the navigator is in a named folder.
     */
    override fun isItemEnabled(): Boolean {
        return this.folderNavigator.isInNamedFolder
    }

    @Inject
    lateinit var eventBus: EventBus

    /**
     * Built on first access, with this fragment passed as both of its constructor arguments.
     */
    val pagedAdapter by lazy { PlaylistListAdapter(this, this) }

    internal val pagedObserver by lazy { GenreListObserver(this) }

    @Inject
    lateinit var folderNavigator: FolderNavigator

    override fun getLayoutId(): Int {
        return R.layout.fragment_music_list
    }

    /**
     * Injected through the setter; it stays nullable so toggleGenreFavorite can answer false when
     * it was never set.
     */
    @set:Inject
    var repoProvider: MediaIndex? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing list under the key falls back to an empty list, and onViewCreated then stays
        // on the progress panel.
        if (arguments != null) songList = arguments!!.getParcelableArrayList(MusicActions.receivedAudioListKey) ?: ArrayList()
    }

    override fun toggleGenreFavorite(group: Artist2, session: Boolean): Single<Boolean> {
        val repoProvider = this.repoProvider ?: return Single.just(false)
        return repoProvider
            .audioRepo
            .observeByName(group.genre.trim().lowercase())
            .subscribeOn(Schedulers.io())
            .map(UsbAudioMapper(this, session))
            .map(GenreMapper(group))
            .ioToMainSingle()
            .map { genre ->
                if (genre.songs.isEmpty()) {
                    Toast.makeText(activity, resources.getString(R.string.no_music), Toast.LENGTH_SHORT).show()
                    return@map false
                } else {
                    this@PlaylistsFragment.eventBus.post(GenreTapEvent(genre))
                }
                true
            }
    }

    override fun injectDependencies(fragmentComponent: FragmentComponent) {
        fragmentComponent.injectPlaylistsFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.adapter = GenreAdapter()
        binding?.list?.layoutManager = LinearLayoutManager(context)
        binding?.list?.adapter = this.adapter

        // The progress panel is shown before any existing rows are cleared.
        showProgress()

        val genreAdapter = this.adapter
        if (genreAdapter != null) {
            // The size is read before clear so the removal notice covers every old row; for
            // example, 5 genres give a removed range from 0 with count 5.
            val size = genreAdapter.genres.size
            genreAdapter.genres.clear()
            genreAdapter.notifyItemRangeRemoved(0, size)
        }

        // With no songs the progress panel stays up; groupSongsByGenre is public so songs can be
        // supplied later.
        if (this.songList.isEmpty()) {
            showProgress()
            return
        }

        groupSongsByGenre(this.songList)
    }

    fun groupSongsByGenre(audioList: List<Audio>) {
        // Progress and empty panels are hidden before grouping starts, so only the list shows.
        binding?.layout?.visibility = View.GONE
        binding?.container?.visibility = View.GONE
        binding?.list?.visibility = View.VISIBLE
        // Reattach the adapter to reset the list
        binding?.list?.adapter = null
        binding?.list?.adapter = this.adapter
        // Success passes the grouped map to updateGenres, and any error switches to the error
        // panel.
        this.groupAudioFiles(audioList)
            .ioToMainSingle()

            .subscribe({ groupedWithType ->
                updateGenres(this, groupedWithType)
            }, { _ -> showError() })
    }

    private fun groupAudioFiles(audioList: List<Audio>): Single<TreeMap<String, ArrayList<Audio>>> {
        // AudioGrouper emits the map, so genre keys arrive in the TreeMap's ascending string
        // order.
        return Single.create(AudioGrouper(audioList))
    }

    /**
     * Shows only the progress panel; showError below shows only the container.
     */
    private fun showProgress() {
        binding?.layout?.visibility = View.VISIBLE
        binding?.container?.visibility = View.GONE
        binding?.list?.visibility = View.GONE
    }

    fun showError() {

        binding?.layout?.visibility = View.GONE
        binding?.container?.visibility = View.VISIBLE
        binding?.list?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * An empty map shows the container and hides the list. Otherwise the adapter is cleared and
     * the genre list is built, with results going to SongAddConsumer and failures to
     * ErrorConsumer.
     */
    private fun updateGenres(fragment: PlaylistsFragment, groupedWithType: TreeMap<String, ArrayList<Audio>>) {
        if (groupedWithType.keys.isEmpty()) {
            fragment.binding?.container?.visibility = View.VISIBLE
            fragment.binding?.list?.visibility = View.GONE
        } else {
            fragment.adapter?.clearData()

            fragment.binding?.container?.visibility = View.GONE
            fragment.binding?.list?.visibility = View.VISIBLE
            fragment.createGenreList(groupedWithType).ioToMainSingle().subscribe(SongAddConsumer(fragment), ErrorConsumer(fragment))
        }
    }

    private fun createGenreList(audioList: TreeMap<String, ArrayList<Audio>>) =
        Single.create(GenreListLoader(audioList))

    /**
     * Pausing needs no extra work in this fragment.
     */
    override fun onAfterPause() {}

}
