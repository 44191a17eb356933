/*
 * Holds a mutable list of Audio and shows it in a RecyclerView, switching every row's layout by
 * the selectionMode flag: grid rows with SongViewHolder when it is true, file-type rows with
 * FileTypeViewHolder otherwise. sortSongs replaces the list and refreshes all rows. Each bind
 * passes the row's Audio, the whole list, its position and bottomSheetClcikListener to the holder,
 * so that listener must be assigned before the first bind.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sort.FileNameComparator
import app.music.songlist.BaseSongViewHolder
import app.music.songlist.FileTypeViewHolder
import app.music.songlist.SongViewHolder
import com.selnobex.pearl.R
import com.selnobex.tote.utils.musicutil.Audio
import java.util.ArrayList
import java.util.Comparator

class SongAdapter : RecyclerView.Adapter<BaseSongViewHolder<*>>() {

    var songs: MutableList<Audio> = java.util.ArrayList()
        private set
    private val viewTypeGrid = 1
    private val viewTypeList = 0
    /**
     * Both getItemViewType and onBindViewHolder read this flag, so the holder type and the cast in
     * bind depend on it matching.
     */
    var selectionMode = false

    var recyclerView: RecyclerView? = null
        private set

    /**
     * Because this is lateinit, reading it in onBindViewHolder before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetClcikListener: BottomSheetClcikListener

    interface BottomSheetClcikListener {
        fun onOptionsClick(audio: Audio, view : View)
    }

    /**
     * Sorts the songs with the default comparator (type 0) or by duration (type 1),
     * reverses them when order is 0 and notifies that the data set changed.
     */

    fun sortSongs(type: Int, order : Int) {
        // Any other type keeps the current order but still applies the reversal and the refresh.
        when (type) {
            0 -> {
                // sortedWith returns a new list, so songs is reassigned rather than sorted in
                // place.
                songs = songs.sortedWith(
                    FileNameComparator()
                ).toMutableList()
            }
            1 -> {
                songs = songs.sortedWith(
                    AudioComparator()
                ).toMutableList()
            }
        }

        // Example: with durations 30, 10, 20 and type 1, the sort gives 10, 20, 30, and order 0
        // then turns that into 30, 20, 10.
        if(order == 0){
            songs = songs.reversed().toMutableList()
        }

        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Keeps the attached RecyclerView readable through the recyclerView property.
        this.recyclerView = recyclerView
    }

    /**
     * The position is ignored, so every row gets the same type, chosen by selectionMode.
     */
    override fun getItemViewType(position: Int): Int {
        return if (selectionMode) {
            return viewTypeGrid
        } else {
            viewTypeList
        }
    }

    override fun onBindViewHolder(holder: BaseSongViewHolder<*>, position: Int) {
        val viewType = if (selectionMode) {
            viewTypeGrid
        } else {
            viewTypeList
        }

        if (viewType == viewTypeGrid) {
            val viewHolder = holder as SongViewHolder
            val audio = songs[position]
            val list = songs as ArrayList<Audio>
            val optionsListener = bottomSheetClcikListener
            viewHolder.bind(
                audio, list, position, optionsListener
            )
        } else {
            val viewHolder = holder as FileTypeViewHolder
            val audio = songs[position]
            val list = songs as ArrayList<Audio>
            val optionsListener = bottomSheetClcikListener
            viewHolder.bind(
                audio, list, position, optionsListener
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSongViewHolder<*> {
        val holder: BaseSongViewHolder<*>
        // viewType comes from getItemViewType, so the grid layout appears only while selectionMode
        // is true.
        if (viewType == viewTypeGrid) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_music_grid_view, parent, false)
            holder = SongViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.layout_item_file_type, parent, false
                )
            holder = FileTypeViewHolder(view)
        }

        return holder
    }

    override fun getItemCount(): Int {
        return songs.size
    }

    /**
     * Sorts ascending by songDuration; compareValues places nulls first.
     */
    class AudioComparator : Comparator<Audio> {
        override fun compare(obj1: Audio, obj2: Audio): Int {
            return compareValues(obj1.songDuration, obj2.songDuration)
        }
    }
}
