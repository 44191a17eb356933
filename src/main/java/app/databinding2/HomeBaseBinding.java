/*
 * Holds final references to four action cards, each a ConstraintLayout with an AppCompatImageView
 * and a TextView, plus three plain divider Views and the actionsContainer LinearLayout. It
 * declares no variables and no binding logic. A subclass maps the view tree and passes every view
 * through the constructor, after which the fields never change.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base holding four cards, each with its own icon and text, plus three divider views and
 * a actionsContainer.
 */
public abstract class HomeBaseBinding extends ViewDataBinding {
    /**
     * Card fields come in threes (container, icon, text) in the order documents, folders, gallery,
     * music, which is the same order the constructor takes them.
     */
    public final ConstraintLayout actionDocuments;
    public final AppCompatImageView actionDocumentsIcon;
    public final TextView actionDocumentsText;
    public final ConstraintLayout actionFolders;
    public final AppCompatImageView actionFoldersIcon;
    public final TextView actionFoldersText;
    public final ConstraintLayout actionGallery;
    public final AppCompatImageView actionGalleryIcon;
    public final TextView actionGalleryText;
    public final ConstraintLayout actionMusic;
    public final AppCompatImageView actionMusicIcon;
    public final TextView actionMusicText;
    /**
     * Dividers are typed as plain View, so any view class fits these parameters.
     */
    public final View firstDivider;
    public final View secondDivider;
    public final View thirdDivider;
    /**
     * Last in the parameter list, after the three dividers.
     */
    public final LinearLayout actionsContainer;

    /**
     * Parameters match the field order. Subclasses must pass each card's actionsContainer, icon and text
     * in that order, or views will be swapped silently whenever the types match.
     */
    public HomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout actionDocuments
            , AppCompatImageView actionDocumentsIcon
            , TextView actionDocumentsText
            , ConstraintLayout actionFolders
            , AppCompatImageView actionFoldersIcon
            , TextView actionFoldersText
            , ConstraintLayout actionGallery
            , AppCompatImageView actionGalleryIcon
            , TextView actionGalleryText
            , ConstraintLayout actionMusic
            , AppCompatImageView actionMusicIcon
            , TextView actionMusicText
            , View firstDivider
            , View secondDivider
            , View thirdDivider
            , LinearLayout actionsContainer
    ) {
        // The parent stores the root and sizes its observer table from _localFieldCount before any
        // field here is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionDocuments = actionDocuments;
        this.actionDocumentsIcon = actionDocumentsIcon;
        this.actionDocumentsText = actionDocumentsText;
        this.actionFolders = actionFolders;
        this.actionFoldersIcon = actionFoldersIcon;
        this.actionFoldersText = actionFoldersText;
        this.actionGallery = actionGallery;
        this.actionGalleryIcon = actionGalleryIcon;
        this.actionGalleryText = actionGalleryText;
        this.actionMusic = actionMusic;
        this.actionMusicIcon = actionMusicIcon;
        this.actionMusicText = actionMusicText;
        // There are no null checks, so a subclass that passes null leaves that field null for the
        // life of the binding.
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.actionsContainer = actionsContainer;
    }
}
