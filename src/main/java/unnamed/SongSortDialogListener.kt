package unnamed

import android.content.DialogInterface
import app.music.tracks.SongListFragment
import app.music.thumbnail.SongListAdapterMarker
import com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter.SongAdapter

/**
 * Listener of the song sort dialog: [mode] 0 stores the chosen sort type,
 * 1 and 2 store the sort order, re-sort the list and dismiss the dialog.
 */
class SongSortDialogListener(
    @JvmField val mode: Int,
    @JvmField val owner: Any
) : DialogInterface.OnClickListener {
    /**
     * Mode 0 only records the picked sort type and leaves the dialog open; modes 1 and 2 apply the
     * sort.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(mode){
            0 -> {
               (owner as SongListFragment).prefsUtils.prefs.edit().putInt("File Music Sorting Type", which).apply()
            }
            // Mode 1 stores order 0 and mode 2 stores order 1; the rest of each branch is the
            // same.
            1 -> {
                (owner as SongListFragment).let {
                    it.prefsUtils.prefs.edit()
                        .putInt("File Music Sorting Order", 0).apply()

                    val adapter = owner.binding?.list?.adapter
                    when {
                        // A paged adapter is reloaded from the repository in the new order; any other
                        // adapter must be a SongAdapter, or the cast throws.
                        adapter is SongListAdapterMarker && owner.repository != null -> owner.loadFromRepository(
                            owner.repository!!
                        )
                        else -> (owner.binding?.list?.adapter as SongAdapter).sortSongs(
                            it.prefsUtils.fileMusicSortingType, it.prefsUtils.fileMusicSortingOrder
                        )
                    }
                }
                // Dismissing only happens after the list is updated; a null dialog is skipped.
                dialog?.dismiss()
            }
            2 -> {
                (owner as SongListFragment).let {
                    it.prefsUtils.prefs.edit()
                        .putInt("File Music Sorting Order", 1).apply()

                    val adapter = owner.binding?.list?.adapter
                    when {
                        adapter is SongListAdapterMarker && owner.repository != null -> owner.loadFromRepository(
                            owner.repository!!
                        )
                        else -> (owner.binding?.list?.adapter as SongAdapter).sortSongs(
                            it.prefsUtils.fileMusicSortingType, it.prefsUtils.fileMusicSortingOrder
                        )
                    }
                }
                dialog?.dismiss()
            }
            else -> throw NullPointerException()
        }
    }

}
