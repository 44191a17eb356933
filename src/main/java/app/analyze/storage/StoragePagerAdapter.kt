/*
 * Builds one pager page for each (storage type, title) pair, in list order.
 */
package app.analyze.storage

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Behavior 0 is FragmentPagerAdapter's user-visible-hint mode.
 */
class StoragePagerAdapter(fragmentManager: FragmentManager, val storages: List<Pair<Int, String>>) :
    FragmentPagerAdapter(fragmentManager, 0) {

    override fun getCount() = storages.size

    override fun getPageTitle(position: Int): CharSequence? {
        return storages[position].second
    }

    /**
     * Each page is a new StorageStatsFragment, which receives the pair's int under "STORAGE_TYPE".
     */
    override fun getItem(position: Int): Fragment {
        return StorageStatsFragment().apply {
            arguments = Bundle().apply {
                putInt("STORAGE_TYPE", storages[position].first)
            }
        }
    }
}
