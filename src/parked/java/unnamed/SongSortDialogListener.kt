package unnamed

import android.content.DialogInterface
import app.main.core.ui.home.tabs.music.tracks.SongListFragment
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
               (owner as SongListFragment).sortSettings().preferences.edit().putInt("File Music Sorting Type", which).apply()
            }
            // Mode 1 stores order 0 and mode 2 stores order 1; the rest of each branch is the
            // same.
            1 -> {
                (owner as SongListFragment).let {
                    it.sortSettings().preferences.edit()
                        .putInt("File Music Sorting Order", 0).apply()

                    val adapter = owner.binding?.list?.adapter
                    when {
                        // A marker adapter with a current item reloads that item; any other
                        // adapter must be a SongAdapter, or the cast throws.
                        adapter is SongListAdapterMarker && owner.currentItem != null -> owner.reload(
                            owner.currentItem!!
                        )
                        else -> (owner.binding?.list?.adapter as SongAdapter).sortSongs(
                            it.sortSettings()
                                .sortType(), it.sortSettings().sortOrder()
                        )
                    }
                }
                // Dismissing only happens after the list is updated; a null dialog is skipped.
                dialog?.dismiss()
            }
            2 -> {
                (owner as SongListFragment).let {
                    it.sortSettings().preferences.edit()
                        .putInt("File Music Sorting Order", 1).apply()

                    val adapter = owner.binding?.list?.adapter
                    when {
                        adapter is SongListAdapterMarker && owner.currentItem != null -> owner.reload(
                            owner.currentItem!!
                        )
                        else -> (owner.binding?.list?.adapter as SongAdapter).sortSongs(
                            it.sortSettings()
                                .sortType(), it.sortSettings().sortOrder()
                        )
                    }
                }
                dialog?.dismiss()
            }
            else -> throw NullPointerException()
        }
    }

}
