/*
 * Dagger subcomponent, created through ApplicationComponent.createViewHolderComponent with a
 * ViewHolderModule, that injects members into music list view holders and an album detail
 * fragment. An object's injected fields are set only after it is passed to its method here.
 */
package com.selnobex.tote.injection.component

import app.di.factories.ViewHolderModule
import dagger.Subcomponent
import app.music.albumgrid.AlbumDetailFragment
import app.music.artist.adapter.ArtistRowHolder
import app.music.genre.adapter.GenreViewHolder
import app.music.songlist.FileTypeViewHolder
import app.music.songlist.SongViewHolder

@Subcomponent(modules = [ViewHolderModule::class])
interface ViewHolderComponent {


    /**
     * Inject genre view holder
     */
    fun injectGenreViewHolder(viewHolderGenere: GenreViewHolder)

    /**
     * Inject file type view holder
     */
    fun injectFileTypeViewHolder(fileTypeViewHolder: FileTypeViewHolder)

    /**
     * Inject album detail fragment
     */
    fun injectAlbumDetailFragment(albumDetailFragment: AlbumDetailFragment)
    fun injectArtistRowHolder(artistRowHolder: ArtistRowHolder)
    fun injectSongViewHolder(songRowHolder: SongViewHolder)
}
