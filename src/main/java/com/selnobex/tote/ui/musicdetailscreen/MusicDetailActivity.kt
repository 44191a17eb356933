/*
 * Shows a list of songs handed over in the launching intent, hosts a mini-player, and starts
 * playback when a song in the list is tapped. onCreate reads the song list and title from the
 * intent and passes the list to a SongListFragment. It also adds a QuickControlsFragment whose
 * container starts hidden. The EventBus handlers on the main thread then drive the screen: a song
 * tap loads the tapped list into audioQueueHelper and tells the music service to play. Playback
 * and hide events show or hide the mini-player, and onResume matches it to
 * audioQueueHelper.currentItem.
 */
package com.selnobex.tote.ui.musicdetailscreen

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.cache.PrefsUtils
import app.audio.metadata.AudioQueueHelper
import app.audio.metadata.IndexedSongTapEvent
import app.audio.metadata.MusicActions
import app.audio.metadata.PlayerHideEvent
import app.audio.metadata.PlaybackStateEvent
import app.audio.metadata.SongTapEvent
import app.databinding2.ContainerBase
import app.browse.FolderNavigator
import app.musicplayer.bottomcontrol.QuickControlsFragment
import app.music.tracks.SongListFragment
import app.musicdetail.MusicDetailClickListener
import app.musicdetail.MusicItem
import app.ext.getOfflineFile
import app.ext.sendMusicServiceAction
import com.selnobex.tote.utils.musicutil.AudioQueueItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.core.content.ContextCompat

class MusicDetailActivity : BaseActivity<ContainerBase, MusicDetailView, MusicItem>(),
    MusicDetailView {
    @Inject
    lateinit var folderNavigator: FolderNavigator

    @Inject
    lateinit var audioQueueHelper: AudioQueueHelper

    private lateinit var progressDialog: BottomSheetDialog
    /**
     * Created on the first snackbar and reused, so the main_container lookup is done once per
     * activity instance.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int = R.layout.activity_musicdetail


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: PlaybackStateEvent) {
        // Only an event that carries a queue item reveals the mini-player; events with a null item
        // leave its visibility as it is.
        if (event.audioQueueItem != null)
            binding.fragmentQuickcontrolsContainer.visibility = View.VISIBLE
    }

    override fun injectDependencies(component: ActivityComponent) {
        component.injectMusicDetail(this)

    }

    fun showSnackbar(message: String) {
        if (viewCache == null) viewCache = HashMap()
        val mainView = viewCache?.getOrPut(R.id.main_container) {
            findViewById<View>(R.id.main_container)
        }

        // The cast requires main_container to be a CoordinatorLayout, or this throws.
        val snackbar = Snackbar.make(mainView as CoordinatorLayout, message, Snackbar.LENGTH_SHORT)
        val layout = snackbar.view
        val drawable = ContextCompat.getDrawable(this, R.drawable.snackbar_rounded_corner)
        if (drawable != null) {
            // 255 * 160 / 255 evaluates to 160, so the background is drawn at 160 of 255 alpha,
            // about 63 percent opaque.
            drawable.setAlpha(255 * 160 / 255)
            layout.setBackground(drawable)
        }
        // Adds 16dp to the left, right and bottom margins on top of the existing ones, while the
        // top margin is kept. The cast requires the snackbar to sit in a CoordinatorLayout.
        val params = layout.getLayoutParams() as CoordinatorLayout.LayoutParams
        params.setMargins(
            params.leftMargin + resources.getDimensionPixelSize(R.dimen.size_16dp),
            params.topMargin,
            params.rightMargin + resources.getDimensionPixelSize(R.dimen.size_16dp),
            params.bottomMargin + resources.getDimensionPixelSize(R.dimen.size_16dp)
        )
        layout.setLayoutParams(params)
        snackbar.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        progressDialog = BottomSheetDialog(this, 0)
        progressDialog.setCanceledOnTouchOutside(true)

        // A missing extra gives an empty list, so the song fragment always gets a non-null list.
        val audioArrayList: ArrayList<Parcelable> = intent.getParcelableArrayListExtra(
            MusicActions.receivedAudioListKey
        ) ?: ArrayList()

        // A missing or null name falls back to the unknown-album text; if the intent has no extras
        // at all, the title is empty.
        val audioName = intent.extras?.getString(
            MusicActions.receivedAudioNameKey,
            getString(R.string.unknown_album)
        ) ?: ""

        val songListFragment = SongListFragment()
        val args = Bundle()
        args.run {
            putParcelableArrayList(MusicActions.receivedAudioListKey, audioArrayList)
            putBoolean(MusicActions.audioDetailListKey, true)
        }
        songListFragment.arguments = args
        val songListTransaction = supportFragmentManager.beginTransaction()
        songListTransaction.replace(R.id.fragment_music_container, songListFragment)
        songListTransaction.commit()

        val quickControlsFragment = QuickControlsFragment()
        val quickControlsTransaction = supportFragmentManager.beginTransaction()
        quickControlsTransaction.replace(R.id.fragment_quickcontrols_container, quickControlsFragment)
        quickControlsTransaction.commit()

        // The mini-player stays hidden until a playback event, a song tap or onResume finds
        // something playing.
        binding.fragmentQuickcontrolsContainer.visibility = View.GONE

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.run {
            setTitle(audioName)
            // Toolbar navigation clicks go to MusicDetailClickListener with this activity;
            // closeScreen below is the MusicDetailView hook that finishes it.
            val clickListener = MusicDetailClickListener(this@MusicDetailActivity)
            setNavigationOnClickListener(clickListener)
        }


    }

    override fun onResume() {
        super.onResume()
        if (audioQueueHelper.currentItem == null) {
            binding.fragmentQuickcontrolsContainer?.visibility = View.GONE
        } else {
            binding.fragmentQuickcontrolsContainer?.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(songTapEvent: SongTapEvent) {
        // The reachability check runs only inside a named folder and only when the song has a
        // storage source; a song with no source skips it and plays.
        if (folderNavigator.isInNamedFolder) {
            // A song from the drive can only be played while its file is reachable
            songTapEvent.audio.storageSource?.let {
                val offlineFile = it.getOfflineFile()
                if (offlineFile == null || !offlineFile.exists()) {
                    showSnackbar(getString(R.string.connect_drive_to_viewfile))
                    // Returning here leaves the current queue and playback untouched.
                    return
                }
            }
        }
        val path = songTapEvent.audio.storageSource?.path
        // The list becomes the queue from the tapped song on, as a tap in the music browser makes it
        sendMusicServiceAction(MusicActions.ACTION_CLEAR_HISTORY)
        sendMusicServiceAction(MusicActions.ACTION_PLAY_SONG)
        // The queue helper gets the tapped position and a fresh ArrayList copy of the event's
        // list, so later changes to the event list do not reach the queue.
        audioQueueHelper.currentIndex = songTapEvent.position
        audioQueueHelper.setQueue(ArrayList<AudioQueueItem>(songTapEvent.audioList))
        val visibility = binding.fragmentQuickcontrolsContainer.visibility
        if (visibility == View.GONE) binding.fragmentQuickcontrolsContainer.visibility =
            View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(indexedSongTap: IndexedSongTapEvent) {
        // This event type never starts playback; it only shows the connect-drive message.
        showSnackbar(getString(R.string.connect_drive_to_viewfile))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: PlayerHideEvent) {
        binding.fragmentQuickcontrolsContainer.visibility = View.GONE
    }

    /**
     * Called by the view model through MusicDetailView to leave the screen.
     */
    override fun closeScreen() {
        finish()
    }
}
