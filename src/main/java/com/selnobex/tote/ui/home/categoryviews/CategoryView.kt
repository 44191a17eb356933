/*
 * Base FrameLayout for category screens that inflates view_category_folder into itself and builds
 * its folder list inside the constructor. The constructor casts itself to FolderCategoryView and
 * injects dependencies. It then installs a linear layout manager, a FileHandlingRVAdapter,
 * drag-to-select handling and an options listener. onViewInitialized is called last, so the
 * subclass only sees a fully wired list. The cast throws ClassCastException for any subclass that
 * is not a FolderCategoryView.
 */
package com.selnobex.tote.ui.home.categoryviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.filebrowser.adapter.ItemSpacingDecoration
import app.folder.list.FolderAdapterCallbacks
import app.folder.list.FolderSelectionHandler
import app.injection.AppComponentHolder
import com.michaelflisar.dragselectrecyclerview.DragSelectTouchListener
import com.michaelflisar.dragselectrecyclerview.DragSelectionProcessor
import com.selnobex.pearl.R
import com.selnobex.tote.ui.home.adapters.FileHandlingRVAdapter

/**
 * Any view used to display a category should extend from this class. This is the base class for all category views
 * with the [ViewDataBinding] class for the view.
 */
abstract class CategoryView<B : ViewDataBinding> : FrameLayout {
    var binding: B? = null

    constructor(context: Context, attrs: AttributeSet? = null)
            : super(context, attrs) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_category_folder, this,
            true
        )

        // The folder list is set up here, so every category view must be a folder category view.
        val view = this as FolderCategoryView
        AppComponentHolder.component?.injectFolderCategory(view)
        view.gridItemDecoration = ItemSpacingDecoration(view.resources.getDimensionPixelSize(R.dimen.size_2dp))
        view.binding?.list?.apply {
            layoutManager = LinearLayoutManager(context)
            val fileAdapter = FileHandlingRVAdapter(FolderAdapterCallbacks(view))
            // One adapter instance is stored on the view and also attached to the list, so both
            // share it; the options listener set further down is read back through view.adapter.
            view.adapter = fileAdapter
            adapter = fileAdapter
        }

        view.dragSelectionProcessor = DragSelectionProcessor(FolderSelectionHandler(view))
            .withMode(DragSelectionProcessor.Mode.FirstItemDependentToggleAndUndo)
        val touchListener = DragSelectTouchListener()
            .withSelectListener(view.dragSelectionProcessor)
        // The same processor is kept on the view and fed by this touch listener, which has to be
        // registered on the list to receive drag gestures.
        view.dragSelectTouchListener = touchListener
        view.binding?.list?.addOnItemTouchListener(touchListener)

        view.adapter?.onOptionsSelectedListener = view
        (view.binding?.list?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        view.onViewInitialized()
    }
}
