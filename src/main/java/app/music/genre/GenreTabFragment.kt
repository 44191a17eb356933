/*
 * Injectable view model for FragmentGenreView that adds nothing to BaseViewModel.
 */
package app.music.genre

import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.home.fragments.music.tabgenre.FragmentGenreView
import javax.inject.Inject

class GenreTabFragment @Inject constructor() : BaseViewModel<FragmentGenreView>(){

}
