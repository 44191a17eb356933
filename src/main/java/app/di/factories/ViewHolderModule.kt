package app.di.factories

import android.view.View
import dagger.Module
import dagger.Provides

/**
 * Module of a ViewHolderComponent: one per row view, given to createViewHolderComponent by
 * BaseViewHolder.bindView.
 */
@Module
class ViewHolderModule(@get:Provides val view: View)
