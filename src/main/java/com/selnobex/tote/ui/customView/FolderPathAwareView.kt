/*
 * Shows a folder path as a horizontal list of breadcrumb items that is rebuilt from scratch by
 * setFolders. PathAdapter reads the shared folders list, gives the storage roots fixed labels, and
 * styles the last entry, the second-to-last and all earlier entries in three different ways. A tap
 * on an item passes that folder to pathChangeListener.
 */
package com.selnobex.tote.ui.customView

import android.content.Context
import android.os.Environment
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.databinding2.BreadcrumbBinding
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.pearl.R
import com.selnobex.tote.utils.file.FileUtils

class FolderPathAwareView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    /**
     * Backing list read by PathAdapter; only setFolders changes it.
     */
    private val folders = ArrayList<StorageSDKFileSource>()
    private val externalStoragePath: String
    private val sdCardPath: String?
    var pathChangeListener: PathChangeListener? = null

    private val selectedBackgroundColor: Int?
    private val unselectedBackgroundRes: Int?

    init {
        val externalDir = Environment.getExternalStorageDirectory()
        val path: String = externalDir.absolutePath
        // Drops the last segment: "/a/b/0" becomes "/a/b". An entry whose parent path equals this
        // value gets the internal storage label.
        externalStoragePath = path.substring(0, path.lastIndexOf("/"))
        // Null when FileUtils finds no SD card directory, and then no entry matches it in
        // onBindViewHolder.
        sdCardPath = FileUtils.getSdCardDir(this.context)?.absolutePath
        val styledAttrs = this.context.obtainStyledAttributes(attrs, R.styleable.FolderPathAwareView)
        // Index 0 and 1 follow the attribute order in R.styleable.FolderPathAwareView; a missing
        // attribute yields 0, never null.
        selectedBackgroundColor = styledAttrs.getColor(0, 0)
        // Both values are set in init, so the !! reads in onBindViewHolder see a value, 0 when the
        // attribute is absent.
        unselectedBackgroundRes = styledAttrs.getResourceId(1, 0)
        styledAttrs.recycle()

        // Horizontal and not reversed, so the first folder is leftmost and the current folder sits
        // at the right end.
        val lm = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        layoutManager = lm
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        val appAdapter = PathAdapter()
        adapter = appAdapter
    }

    /**
     * Replaces the whole path and scrolls to the last entry, the current folder; scrollToPosition
     * receives -1 when the list is empty.
     */
    fun setFolders(storageSdkFiles: List<StorageSDKFileSource>) {
        folders.clear()
        // Elements are copied into the own list, so later changes to the caller's list are not
        // shown until setFolders is called again.
        folders.addAll(storageSdkFiles)
        adapter?.let {
            it.notifyDataSetChanged()
            scrollToPosition(it.itemCount - 1)
        }
    }

    inner class PathAdapter : RecyclerView.Adapter<PathAdapter.PathViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PathViewHolder {
            // Inflated with no parent, so the item root's layout attributes from XML are not
            // applied as layout params.
            val binding = BreadcrumbBinding.inflate(LayoutInflater.from(parent.context))
            return PathViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return folders.size
        }

        override fun onBindViewHolder(holderPath: PathViewHolder, position: Int) {
            // Labels are chosen in order: a parent equal to externalStoragePath gives the internal
            // storage label, otherwise a path equal to sdCardPath gives the SD card label,
            // otherwise the folder name.
            if(folders[position].parent().path == externalStoragePath)holderPath.binder.tvFolder.text = context.getString(R.string.label_internal_storage)
            else if(folders[position].path == sdCardPath)holderPath.binder.tvFolder.text = context.getString(R.string.lable_sd_card)
            else
            holderPath.binder.tvFolder.text = folders[position].name
            // With 3 folders, position 2 gets the selected colour and a hidden background view,
            // position 1 the unselected background without an arrow, and position 0 the unselected
            // background with an arrow.
            if (holderPath.adapterPosition == folders.size - 1) {
                holderPath.binder.tvFolder.setBackgroundColor(selectedBackgroundColor!!)
                holderPath.binder.viewBackground.visibility = View.INVISIBLE
            } else if (holderPath.adapterPosition == folders.size - 2) {
                holderPath.binder.tvFolder.setBackgroundResource(unselectedBackgroundRes!!)
                with(holderPath.binder.viewBackground) {
                    visibility = View.VISIBLE
                    showArrow = false
                    invalidate()
                }
            } else {
                holderPath.binder.tvFolder.setBackgroundResource(unselectedBackgroundRes!!)
                with(holderPath.binder.viewBackground) {
                    visibility = View.VISIBLE
                    showArrow = true
                    invalidate()
                }
            }
        }

        inner class PathViewHolder(binder: BreadcrumbBinding) : RecyclerView.ViewHolder(binder.root) {

            var binder = binder

            init {
                binder.root.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // NO_POSITION occurs while the item is being removed or before layout;
                        // such clicks are ignored.
                        if (this@PathViewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                            try {
                                // Does nothing when no listener is set.
                                pathChangeListener?.onPathSelected(folders[this@PathViewHolder.adapterPosition])
                            } catch (e: RuntimeException) {
                            }

                        }
                    }
                })
            }
        }
    }
}
