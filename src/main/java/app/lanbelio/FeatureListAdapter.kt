/*
 * Shows each MagicFeatures entry of a fixed list as a row whose toggle starts checked. A click on
 * that toggle is tagged with a telemetry event name and reported to the FeatureUnlockListener as
 * the feature at the row's position. onCreateViewHolder inflates one FeatureItemBinding per
 * holder, and onBindViewHolder fills it. The list is never changed here, so getItemCount stays its
 * size.
 */
package app.lanbelio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FeatureItemBinding
import com.selnobex.pearl.R
import com.selnobex.tote.MagicFeatures
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.ui.lanbelio.FeatureUnlockListener

/**
 * Adapter to populate the list of locked features
 */
class FeatureListAdapter(private val list: List<MagicFeatures>,
                         private val featureUnlockListener: FeatureUnlockListener) :
        RecyclerView.Adapter<FeatureListAdapter.FeatureViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        val itemText = list[position].descriptor

        holder.binding.featureEnabled.setOnTelemetryClickListener("features_adapter_media_sorting_disable_clicked") {
            // The item index is read through holder.adapterPosition when clicked, not taken from the position
            // captured at bind time.
            featureUnlockListener.onFeatureUnlocked(list[holder.adapterPosition])
        }
        // Every row is shown checked, whatever the feature.
        holder.binding.featureEnabled.isChecked = true

        // MEDIA_SORTING's descriptor gets a localized string resource. Any other descriptor shows
        // its own featureName.
        holder.binding.featureText.text = when (itemText) {
            MagicFeatures.MEDIA_SORTING.descriptor -> holder.binding.root.context.getText(R.string.label_media_sorting)
            else -> itemText.featureName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = FeatureItemBinding.inflate(layoutInflater, parent, false)
        return FeatureViewHolder(binding)
    }

    inner class FeatureViewHolder(var binding: FeatureItemBinding) : RecyclerView.ViewHolder(binding.root)
}
