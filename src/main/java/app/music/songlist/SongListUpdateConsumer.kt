package app.music.songlist

import android.os.Parcelable
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter.SongAdapter
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.functions.Consumer

class SongListUpdateConsumer(
    val adapter: SongAdapter,
    val list: List<Audio>,
    val state: Parcelable
) : Consumer<DiffUtil.DiffResult> {

    override fun accept(it: DiffUtil.DiffResult) {
        // The diff was computed from the adapter's old songs to list, so the adapter must hold
        // exactly list before the updates are dispatched.
        adapter.songs.clear()
        adapter.songs.addAll(list)
        it.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
        // Restored after the updates are dispatched so the saved scroll position applies to the
        // new items. Skipped when there is no RecyclerView or layout manager.
        adapter.recyclerView?.layoutManager?.onRestoreInstanceState(state)
    }
}
