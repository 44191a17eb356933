/*
 * Flattens sections of file items into the single list of row positions a RecyclerView needs, then
 * binds header rows and thumbnail grid rows. getItemCount rebuilds the map from flat position to
 * section by asking the subclass, as SectionMapper, for the number of sections and the item count
 * of each. itemAt, getItemViewType, getItemId and onBindViewHolder all read that map, so they rely
 * on getItemCount having run after the last data change. Each concrete adapter is cast to
 * DocumentViewSettings for titles, items, placeholders and listeners. Grid binding cancels a
 * holder's earlier thumbnail work and then starts new Rx loads, whose results go to consumer
 * objects.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.cache.glide.ThumbnailLoader;
import app.databinding2.GalleryGridItemBaseBinding;
import app.databinding2.GalleryGridItemViewBinding;
import app.databinding2.ListHeaderBaseBinding;
import app.gallery.DocumentViewSettings;
import app.gallery.ErrorLogConsumerKt;
import app.gallery.GridItemViewHolder;
import app.gallery.HeaderViewHolder;
import app.gallery.ThumbnailBinder;
import app.gallery.ThumbnailErrorHandler;
import app.gallery.ThumbnailLoadConsumer;
import app.gallery.model.FileItem;

import com.galmefen.storage_sdk.FormatUtils;
import com.galmefen.storage_sdk.StorageSDKFileSource;
import com.selnobex.pearl.R;
import com.selnobex.tote.ui.home.fragments.gallery.GalleryItemClickListener;

import app.ext.ExtensionsKt;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import unnamed.OptionsClickListener;

/**
 * Subclasses supply count(), the number of sections, and mapIndex(section), the number of items in
 * that section; getItemCount lays out positions from both.
 */
public abstract class GalleryAdapter<VH extends GalleryViewHolder> extends RecyclerView.Adapter implements SectionMapper {

    /**
     * Shared position map; getItemCount clears and refills it on each call, and every lookup below
     * reads it.
     */
    public SectionIndex sectionIndex = new SectionIndex();

    /**
     * Header and footer rows get fixed negative types, returned before DocumentViewSettings is
     * asked for an item row's type.
     */
    public int footerViewType() {
        return -3;
    }

    public int headerViewType() {
        return -2;
    }

    /**
     * Receives an item's index within its section, as computed by itemAt; this default gives -1
     * for every index.
     */
    public long itemId(final int n) {
        return -1L;
    }

    /**
     * The argument is used as a flat adapter position: it is a header exactly when getItemCount
     * stored a section under that position.
     */
    public final boolean isSectionHeader(final int rawIndex) {
        return this.sectionIndex.flatToRaw.get(rawIndex) != null;
    }

    /**
     * True only for keys present in rawToFlat; getItemCount empties that map on each call and puts
     * nothing back.
     */
    public final boolean isSectionFooter(final int rawIndex) {
        return this.sectionIndex.rawToFlat.get(rawIndex) != null;
    }

    /**
     * Turns a flat position into (section, index within section), with -1 as the index for a
     * header row. Example: with sections of 2 and 3 items, headers sit at 0 and 3, and position 5
     * gives section 1, index 5 - 3 - 1 = 1.
     */
    public IntPair itemAt(final int flatIndex) {
        final SectionIndex sectionIndex = this.sectionIndex;
        final Integer headerSection = sectionIndex.flatToRaw.get(flatIndex);
        if (headerSection == null) {
            // Find the closest section header before this position.
            Integer headerPosition = -1;
            // The scan stops at the first key not below the position, so it assumes ascending key
            // order; androidx ArrayMap keeps entries sorted by hash code, and an Integer's hash is
            // its own value.
            for (final Integer key : sectionIndex.flatToRaw.keySet()) {
                if (flatIndex <= key) {
                    break;
                }
                headerPosition = key;
            }
            // headerPosition would stay -1 only if no header came before the position, and
            // unboxing would then fail; position 0 is always a header when the count is non-zero.
            final int section = sectionIndex.flatToRaw.get(headerPosition);
            final int itemIndex = flatIndex - headerPosition - 1;
            return new IntPair(section, itemIndex);
        }
        return new IntPair(headerSection, -1);
    }

    /**
     * Returns one header row per kept section plus its items. Example: item counts 2 and 3 give
     * keys 0 and 3 and a total of 7.
     */
    @Override
    public final int getItemCount() {
        final SectionIndex sectionIndex = this.sectionIndex;
        sectionIndex.mapper = this;
        sectionIndex.flatToRaw.clear();
        sectionIndex.rawToFlat.clear();
        int n = 0;
        for (int i = 0; i < this.count(); ++i) {
            final int mapIndex = this.mapIndex(i);
            // A flagged section gets a header row only, whatever its item count; any non-null
            // entry counts, true or false.
            if (sectionIndex.sectionFlags.get(i) != null) {
                sectionIndex.flatToRaw.put(n, i);
                ++n;
            } else if (mapIndex > 0) {
                sectionIndex.flatToRaw.put(n, i);
                // Steps past the header and its items, so the next header lands right after this
                // section's last item.
                n = n + 1 + mapIndex;
            }
        }
        return n;
    }

    /**
     * Any row that is not a header or footer takes its type from DocumentViewSettings, so a
     * concrete adapter that is not one fails here with ClassCastException.
     */
    @Override
    @Deprecated
    public final int getItemViewType(final int n) {
        if (this.isSectionHeader(n)) {
            this.sectionIndex.rawIndexOf(n);
            return this.headerViewType();
        }
        if (this.isSectionFooter(n)) {
            this.sectionIndex.flatIndexOf(n);
            return this.footerViewType();
        }
        this.itemAt(n);
        return ((DocumentViewSettings) this).getItemViewType();
    }

    /**
     * Headers get -1, footers one less than their group's size, and item rows go through itemId
     * with only their index inside the section.
     */
    @Override
    @Deprecated
    public long getItemId(final int n) {
        if (this.isSectionHeader(n)) {
            this.sectionIndex.rawIndexOf(n);
            return -1L;
        }
        if (this.isSectionFooter(n)) {
            final DocumentViewSettings documentViewSettings = (DocumentViewSettings)this;
            final List<FileItem> groupItems = documentViewSettings.getGroupItems(this.sectionIndex.flatIndexOf(n));
            // Example: a group of 4 items gives id 3; an empty group gives -1.
            return -1L + groupItems.size();
        }
        return this.itemId(this.itemAt(n).second);
    }

    @Override
    @Deprecated
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GalleryViewHolder holder = (GalleryViewHolder) viewHolder;
        String title = null;
        StaggeredGridLayoutManager.LayoutParams layoutParams;
        // Grid params are replaced with staggered params of MATCH_PARENT width and WRAP_CONTENT
        // height; any other params type leaves layoutParams null, and the span settings below are
        // skipped.
        if (holder.itemView.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
        } else if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        } else {
            layoutParams = null;
        }
        if (isSectionHeader(position)) {
            if (layoutParams != null) {
                // Headers and footers span every column; item rows take a single one.
                layoutParams.setFullSpan(true);
            }
            final int rawIndexOf = this.sectionIndex.rawIndexOf(position);
            final SectionIndex sectionIndex = this.sectionIndex;
            // A position missing from the map yields -1 and throws here, as does a section at or
            // past count().
            if (rawIndexOf < 0 || rawIndexOf > sectionIndex.mapper.count() - 1) {
                throw new IllegalArgumentException(FormatUtils.concat("Section ", rawIndexOf, " is out of bounds."));
            }
            sectionIndex.sectionFlags.get(rawIndexOf);
            final DocumentViewSettings documentViewSettings = (DocumentViewSettings) this;
            if (holder instanceof HeaderViewHolder) {
                final DocumentViewSettings.BindingViewHolder headerViewHolder = (HeaderViewHolder) holder;
                final ListHeaderBaseBinding listHeaderBinding = (ListHeaderBaseBinding) headerViewHolder.binding;
                // The title is the key at this section's place in the insertion order of
                // groupedItems, so section indexes must follow that order; with no grouped items
                // the title stays null.
                final LinkedHashMap<String, List<FileItem>> groupedItems = documentViewSettings.getGroupedItems();
                if (groupedItems != null) {
                    final Set<String> keySet = groupedItems.keySet();
                    if (keySet != null) {
                        final List titles = CollectionsKt.toList(keySet);
                        if (titles != null) {
                            title = (String) titles.get(rawIndexOf);
                        }
                    }
                }
                listHeaderBinding.setTitleText(title);
                final TextView textAction = ((ListHeaderBaseBinding) headerViewHolder.binding).subtitleView;
                textAction.setVisibility(View.GONE);
            }
        } else if (this.isSectionFooter(position)) {
            if (layoutParams != null) {
                layoutParams.setFullSpan(true);
            }
            this.sectionIndex.flatIndexOf(position);
        } else {
            if (layoutParams != null) {
                layoutParams.setFullSpan(false);
            }
            final IntPair itemAt = this.itemAt(position);
            final SectionIndex sections = this.sectionIndex;
            final int first = itemAt.first;
            if (first >= 0 && first <= sections.mapper.count() - 1) {
                for (Integer key : sections.flatToRaw.keySet()) {
                    if (sections.flatToRaw.get(key).intValue() == first) {
                        key.intValue();
                        break;
                    }
                }
                sections.mapper.mapIndex(first);
            }
            final int section = itemAt.first;
            final int second = itemAt.second;
            final DocumentViewSettings documentViewSettings = (DocumentViewSettings) this;
            // section is the section index and second is the index within that section's list.
            final FileItem fileItem = documentViewSettings.getGroupItems(section).get(second);
            if (holder instanceof GridItemViewHolder) {
                final GridItemViewHolder gridItemViewHolder = (GridItemViewHolder) holder;
                final Drawable imagePlaceholder = documentViewSettings.getImagePlaceholder();
                final Drawable videoPlaceholder = documentViewSettings.getVideoPlaceholder();
                final boolean disabled = documentViewSettings.getEnabilityListener().isEnabled();
                final GalleryItemClickListener clickListener = documentViewSettings.getClickListener();
                // This branch runs when getEnabilityListener().isEnabled() returns true: the
                // disabled layer shows, the placeholder is tinted gray, and the thumbnail view is
                // hidden.
                if (disabled) {
                    // Disposing the holder's earlier subscriptions first stops a late result from
                    // a previous bind of this recycled view from landing on the new item.
                    final CompositeDisposable previousDisposables = gridItemViewHolder.binding.disposables;
                    if (previousDisposables != null) {
                        ExtensionsKt.disposeAndClear(previousDisposables);
                    }
                    final GalleryGridItemBaseBinding binding = gridItemViewHolder.binding;
                    final CompositeDisposable disposables = new CompositeDisposable();
                    ((GalleryGridItemViewBinding) binding).disposables = disposables;
                    final FrameLayout disabledLayer = gridItemViewHolder.binding.disabledLayer;
                    ExtensionsKt.setVisible(disabledLayer, true);
                    gridItemViewHolder.binding.imagePlaceholder.setImageBitmap(null);
                    gridItemViewHolder.binding.imageThumbnail.setImageBitmap(null);
                    final ImageView imageThumbnail = gridItemViewHolder.binding.imageThumbnail;
                    imageThumbnail.setVisibility(View.INVISIBLE);
                    final ImageView tintedPlaceholder = binding.imagePlaceholder;
                    final View root = binding.getRoot();
                    tintedPlaceholder.setColorFilter(ContextCompat.getColor(root.getContext(), R.color.grayish));
                    final ImageView placeholderView = gridItemViewHolder.binding.imagePlaceholder;
                    ExtensionsKt.setPlaceholder(placeholderView, fileItem.getName(), imagePlaceholder, videoPlaceholder);
                    final ImageView imageVideoPlay = gridItemViewHolder.binding.imageVideoPlay;
                    imageVideoPlay.setVisibility(View.GONE);
                    final CompositeDisposable currentDisposables = gridItemViewHolder.binding.disposables;
                    // The thumbnail work starts inside flatMap, so it runs only when subscribed
                    // through ioToMainSingle.
                    final Single thumbnailSingle = Single.just(Unit.INSTANCE).flatMap(new app.gallery.ThumbnailLoader(gridItemViewHolder, fileItem, clickListener));
                    final Disposable disposable = ExtensionsKt.ioToMainSingle(thumbnailSingle).subscribe(new ThumbnailBinder(gridItemViewHolder, fileItem), new ThumbnailErrorHandler(gridItemViewHolder));
                    ExtensionsKt.addDisposable(currentDisposables, disposable);
                } else {
                    final CompositeDisposable previousDisposables = gridItemViewHolder.binding.disposables;
                    if (previousDisposables != null) {
                        ExtensionsKt.disposeAndClear(previousDisposables);
                    }
                    final GalleryGridItemBaseBinding binding = gridItemViewHolder.binding;
                    final CompositeDisposable disposables = new CompositeDisposable();
                    ((GalleryGridItemViewBinding) binding).disposables = disposables;
                    final FrameLayout disabledLayer = gridItemViewHolder.binding.disabledLayer;
                    disabledLayer.setVisibility(View.GONE);
                    gridItemViewHolder.binding.imagePlaceholder.setImageBitmap(null);
                    final ImageView placeholderView = gridItemViewHolder.binding.imagePlaceholder;
                    ExtensionsKt.setPlaceholder(placeholderView, fileItem.getName(), imagePlaceholder, videoPlaceholder);
                    StorageSDKFileSource source;
                    // Items flagged isFromTote are read through the storage SDK source, all others
                    // through plain java IO, each from the item's path.
                    if (fileItem.isFromTote()) {
                        source = StorageSDKFileSource.storageSDKIOSource(fileItem.getPath());
                    } else {
                        source = StorageSDKFileSource.javaIOSource(fileItem.getPath());
                    }
                    final CompositeDisposable currentDisposables = gridItemViewHolder.binding.disposables;
                    final String uriString = fileItem.getLabel();
                    Single uriSingle;
                    // A non-null label is parsed as a ready URI and paired with the source at
                    // once; otherwise ThumbnailLoader derives the URI from the source using the
                    // parent view's context.
                    if (uriString != null) {
                        final Uri uri = Uri.parse(uriString);
                        uriSingle = Single.just(new Pair<>(uri, source));
                    } else {
                        final ThumbnailLoader thumbnailLoader = ThumbnailLoader.INSTANCE;
                        final Context context = gridItemViewHolder.getParent().getContext();
                        uriSingle = thumbnailLoader.toUriSingle(source, context);
                    }
                    // ThumbnailLoadConsumer takes the successful pair; errors go only to the
                    // shared error-log consumer.
                    final Disposable disposable = ExtensionsKt.ioToMainSingle(uriSingle).subscribe(new ThumbnailLoadConsumer(gridItemViewHolder, fileItem), ErrorLogConsumerKt.getErrorLogConsumer());
                    ExtensionsKt.addDisposable(currentDisposables, disposable);
                }
                final ImageView imageThumbnail = gridItemViewHolder.binding.imageThumbnail;
                // GroupBy ordinal 0 uses the size_gallery_grid_year height and every other ordinal
                // size_gallery_grid; the thumbnail fills the width at that height.
                final int size = documentViewSettings.getGroupBy().ordinal() != 0
                        ? documentViewSettings.getResourceDimension(R.dimen.size_gallery_grid)
                        : documentViewSettings.getResourceDimension(R.dimen.size_gallery_grid_year);
                imageThumbnail.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, size));
                // Both listeners carry the section and in-section index; the first argument is 0
                // for the play button and 1 for the overlay.
                gridItemViewHolder.binding.imageVideoPlay.setOnClickListener(new OptionsClickListener(0, section, second, documentViewSettings, fileItem));
                gridItemViewHolder.binding.viewOverlay.setOnClickListener(new OptionsClickListener(1, section, second, documentViewSettings, fileItem));
            }
        }
        // Writes the possibly replaced params back so the span setting takes effect.
        if (layoutParams != null) {
            holder.itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    @Deprecated
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        onBindViewHolder((VH) (GalleryViewHolder) viewHolder, position);
    }
}
