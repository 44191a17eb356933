/*
 * Declares a generic Callback that receives either a loaded list or an error.
 */
package com.selnobex.tote.ui.home.fragments.gallery

interface PaginatedDataProvider {

    interface Callback<T>{
        fun onDataLoaded(data:List<T>)

        fun onError(throwable: Throwable)
    }

}
