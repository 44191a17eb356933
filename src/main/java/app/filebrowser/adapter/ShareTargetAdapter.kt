/*
 * Shows one row per share target from three parallel lists, intents, labels and drawables, all
 * read at the same index. The row count comes from intents alone, so labels and drawables need at
 * least as many entries. A click on a row dismisses the dialog if it is showing, resets the file
 * selection, posts a button-click event and a Share file-operation event labelled with the target,
 * notifies the rating interactor, and finally starts the target's intent from the row's context.
 */
package app.filebrowser.adapter

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.cache.PrefsUtils
import app.databinding2.ItemBaseBinding
import app.rateapp.RateAppInteractor
import app.storage.files.FileSelection
import com.selnobex.pearl.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.analytics.telemetry.events.FileOperationEvent

/**
 * Adapter to hold the list of apps that the user can share a file with
 */
class ShareTargetAdapter(
    private val intents: ArrayList<Intent>,
    private val labels: ArrayList<String>,
    private val drawables: ArrayList<Drawable>,
    prefsUtils: PrefsUtils,
    private val  fileClipBoard: FileSelection,
    private val analyticsManager: AnalyticsManager,
    private val selectedFileType: String,
    private val toteShareString: String,
    private val rateAppInteractor: RateAppInteractor
) : RecyclerView.Adapter<ShareTargetAdapter.ShareViewHolder>() {

    /**
     * Set by the caller; when it is null or not showing, a click skips the dismiss and still
     * launches the intent.
     */
    var dialog: Dialog? = null

    override fun getItemCount(): Int {
        return intents.size
    }

    override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
        val drawable = drawables[position]
        val name = labels[position]
        // Binding is skipped when name.equals(toteShareString, ignoreCase = true) holds; such a row keeps
        // the layout's or a recycled row's content.
        if (!name.equals(toteShareString, ignoreCase = true)) {
            holder.binding.iconView.setImageDrawable(drawable)
            holder.binding.titleText.visibility = View.VISIBLE
            holder.binding.titleText.text = name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
        val binding: ViewDataBinding? = DataBindingUtil.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_share, parent, false)
        )
        // The non-null assertion throws if DataBindingUtil.bind returns null for the inflated view.
        return ShareViewHolder(binding!! as ItemBaseBinding)
    }

    /**
     * The id equals the position, so ids follow row order rather than the intent at that row.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class ShareViewHolder(val binding: ItemBaseBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                if (dialog != null && dialog!!.isShowing) {
                    dialog?.dismiss()
                }
                // The selection is reset on every share click, whichever target is chosen.
                fileClipBoard.reset()
                analyticsManager.postClickInformation(
                    ButtonClickEvent("share_dialog_list_item_clicked")
                )
                analyticsManager.postFileOperationEvent(
                    FileOperationEvent(
                        "Share", selectedFileType, labels[adapterPosition]
                    )
                )
                // The rating action is recorded before startActivity, so it runs even if launching
                // the intent fails.
                rateAppInteractor.onRatingAction()
                // Intent and label both come from index adapterPosition at click time, not from bind time.
                binding.iconView.context.startActivity(intents[adapterPosition])
            }
        }
    }
}
