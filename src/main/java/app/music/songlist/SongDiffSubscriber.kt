/*
 * On subscription, computes a diff from the adapter's songs as they are at that moment to list,
 * and emits it. The adapter must still hold those old songs until the result is applied.
 */
package app.music.songlist

import androidx.recyclerview.widget.DiffUtil
import app.ext.safeOnSuccess
import com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter.SongAdapter
import com.selnobex.tote.utils.musicutil.Audio
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class SongDiffSubscriber(
    val adapter: SongAdapter,
    val list: List<Audio>
) : SingleOnSubscribe<DiffUtil.DiffResult> {
    override fun subscribe(emitter: SingleEmitter<DiffUtil.DiffResult>) {
        // true turns on move detection, which costs more on long lists.
        val diffRequestResultObject = DiffUtil.calculateDiff(
            SongDiffCallback(
                adapter.songs,
                list
            ), true
        )

        emitter.safeOnSuccess(diffRequestResultObject)
    }
}
