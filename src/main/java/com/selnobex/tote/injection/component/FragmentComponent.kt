/*
 * Dagger subcomponent that injects members into fragments and dialog fragments. It is created
 * through ApplicationComponent.createFragmentComponent with an ActivityModule. Each method fills
 * one fragment type's injected members from ActivityModule bindings together with those inherited
 * from the application component.
 */
package com.selnobex.tote.injection.component

import app.di.factories.ActivityModule
import dagger.Subcomponent
import app.analyze.storage.StorageStatsFragment
import connectionfailed.fragment.ConnectionFailedFragment
import app.firmware.ui.FirmwareUpdateDialog
import app.documents.list.DocumentFragment
import app.gallery.GalleryFragment
import app.music.albumlist.AlbumsFragment
import app.music.artist.ArtistsFragment
import app.musicplayer.bottomcontrol.QuickControlsFragment
import app.music.browser.MusicBrowserFragment
import app.music.genre.PlaylistsFragment
import app.music.tracks.SongListFragment
import app.onboarding.OnBoardingFragment
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment

/**
 * The ActivityModule instance comes from the parent's factory method. Fragments injected through
 * different FragmentComponent instances can therefore see different ActivityModule bindings.
 */
@Subcomponent(modules = [ActivityModule::class])
interface FragmentComponent {


    /**
     *
     * inject FirmwareUpdateDialog Fragment*/
    fun injectFirmwareUpdateDialog(fragment: FirmwareUpdateDialog?)


    /**
     *
     * inject DocumentFrag Fragment*/
    fun injectDocumentFragment(fragment: DocumentFragment?)

    /**
     *
     * inject ConnectionFailedFragment Fragment*/
    fun injectConnectionFailedFragment(fragment: ConnectionFailedFragment?)
    /**
     *
     * inject SongListFrag Fragment*/
    fun injectSongListFragment(fragment: SongListFragment?)
    /**
     *
     * inject OnBoardFrag Fragment*/
    fun injectOnBoardingFragment(fragment: OnBoardingFragment?)
    /**
     *
     * inject AlbumsFragment Fragment*/
    fun injectAlbumsFragment(fragment: AlbumsFragment?)

    /**
     *
     * inject StorageFrag Fragment*/
    fun injectStorageStatsFragment(fragment: StorageStatsFragment?)

    /**
     *
     * inject FolderFragment Fragment*/
    fun injectFolderFragment(folderFragment: FolderFragment?)
    /**
     *
     * inject ArtistFrag Fragment*/
    fun injectArtistsFragment(fragment: ArtistsFragment?)

    /**
     *
     * inject MusicBrowserFrag Fragment*/
    fun injectMusicBrowserFragment(fragment: MusicBrowserFragment?)
    /**
     *
     * inject PlaylistsMusicFrag Fragment*/
    fun injectPlaylistsFragment(fragment: PlaylistsFragment?)
    /**
     *
     * inject QuickControlsFrag Fragment*/
    fun injectQuickControlsFragment(fragment: QuickControlsFragment?)
    /**
     *
     * inject GalleryFragment Fragment*/
    fun injectGalleryFragment(fragment: GalleryFragment?)


}
