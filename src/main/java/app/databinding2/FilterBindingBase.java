/*
 * Holds the views of a search screen with a collapsible filter panel: file-type chips, a
 * date-range switch and text, folder-scope radio buttons, and the progress and result views. The
 * constructor receives every mapped view, including containers, titles and separators, and stores
 * the chips, radio buttons, expander, progress and result views as final fields.
 * SearchActivityBinding supplies the views in the exact parameter order, so adding or reordering a
 * parameter here needs the same change in that caller.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class FilterBindingBase extends ViewDataBinding {
  /**
   * Chips for the five file-type filters: audio, documents, images, others and videos.
   */
  @NonNull
  public final Chip audioFilter;

  @NonNull
  public final RadioButton currentFolderFilter;

  @NonNull
  public final TextView dateRangeFilter;

  @NonNull
  public final RadioButton diskFilter;

  @NonNull
  public final Chip documentsFilter;

  @NonNull
  public final RadioButton everywhereFilter;

  @NonNull
  public final AppCompatImageButton expandButton;

  @NonNull
  public final LinearLayout expandButtonLayout;

  /**
   * Collapsible panel type from the net.cachapa expandablelayout library.
   */
  @NonNull
  public final ExpandableLayout filterExpander;

  @NonNull
  public final Chip imagesFilter;

  @NonNull
  public final Chip othersFilter;

  @NonNull
  public final RadioButton phoneFilter;

  @NonNull
  public final RadioButton sdCardFilter;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final TextView searchResultsCount;

  /**
   * RecyclerView for the results; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView searchResultsList;

  @NonNull
  public final SwitchCompat showDateRangeSwitch;

  @NonNull
  public final Chip videosFilter;

  /**
   * Parameters are matched position by position in SearchActivityBinding's super call; since many
   * share a type, such as RadioButton or Chip, a swapped pair still compiles but binds the wrong
   * view.
   */
  public FilterBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Chip audioFilter, RadioButton currentFolderFilter, TextView dateRangeFilter,
      RadioButton diskFilter, Chip documentsFilter, RadioButton everywhereFilter,
      AppCompatImageButton expandButton, LinearLayout expandButtonLayout, LinearLayout expandLayout,
      TextView fileTypeTitle, TextView filterDateTitle, ExpandableLayout filterExpander,
      NestedScrollView filterExpanderScroll, TextView filterFolderTitle,
      ConstraintLayout folderFilters, Chip imagesFilter, Chip othersFilter, RadioButton phoneFilter,
      RadioButton sdCardFilter, ProgressBar searchProgress, FrameLayout searchProgressBackground,
      TextView searchResultsCount, RecyclerView searchResultsList, TextView showDateRangeTitle,
      SwitchCompat showDateRangeSwitch, Toolbar toolbar, View typeDateSeparator,
      View typeFilterSeparator, ChipGroup typeFilters, Chip videosFilter) {
    // The local field count goes to the library, which sizes its table of observed fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.audioFilter = audioFilter;
    this.currentFolderFilter = currentFolderFilter;
    this.dateRangeFilter = dateRangeFilter;
    this.diskFilter = diskFilter;
    this.documentsFilter = documentsFilter;
    this.everywhereFilter = everywhereFilter;
    this.expandButton = expandButton;
    this.expandButtonLayout = expandButtonLayout;
    this.filterExpander = filterExpander;
    this.imagesFilter = imagesFilter;
    this.othersFilter = othersFilter;
    this.phoneFilter = phoneFilter;
    this.sdCardFilter = sdCardFilter;
    this.searchProgress = searchProgress;
    this.searchResultsCount = searchResultsCount;
    this.searchResultsList = searchResultsList;
    this.showDateRangeSwitch = showDateRangeSwitch;
    this.videosFilter = videosFilter;
  }
}
