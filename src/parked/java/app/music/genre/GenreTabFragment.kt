package app.music.genre

import app.ui.base.BaseViewModel
import com.selnobex.tote.ui.home.fragments.music.tabgenre.FragmentGenreView

/**
 * Adds nothing; all behaviour comes from BaseViewModel bound to FragmentGenreView.
 */
class GenreTabFragment : BaseViewModel<FragmentGenreView>(){

}
