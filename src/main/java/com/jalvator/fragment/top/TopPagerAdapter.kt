package com.jalvator.fragment.top

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvator.fragment.DashFragment

/**
 * [FragmentStateAdapter] backing the top page [androidx.viewpager2.widget.ViewPager2].
 *
 * [TabType.HOME] tabs show a [DashFragment]; every other tab is a [CategoryTabFragment]
 * created for the tab's id. Item ids are derived from the hash of the tab id.
 * [replaceTabs] swaps the adapter content in place when a new tab list arrives.
 */
class TopPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    private val tabs = mutableListOf<TabInfo>()

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment =
        fragmentFor(tabs[position])

    /**
     * The item id is the hash code of the tab id, and containsItem must derive it the same way;
     * tabs whose ids share a hash code get the same item id.
     */
    override fun getItemId(position: Int): Long = tabs[position].id.hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean =
        tabs.any { it.id.hashCode().toLong() == itemId }

    /** Replace the tab list and notify the pager. */
    fun replaceTabs(newTabs: List<TabInfo>) {
        tabs.clear()
        // The entries are copied in, so later changes to newTabs don't reach the adapter.
        tabs.addAll(newTabs)
        notifyDataSetChanged()
    }

    fun snapshotTabs(): List<TabInfo> = tabs.toList()

    private fun fragmentFor(info: TabInfo): Fragment = when (info.type) {
        TabType.HOME -> DashFragment()
        else -> CategoryTabFragment.newInstance(info.id)
    }
}
