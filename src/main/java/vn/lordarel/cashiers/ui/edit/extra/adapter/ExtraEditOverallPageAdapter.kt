/*
 * Feeds a fragment pager with one ExtraEditOverAllPage per string in the list, each page built
 * from its own string; the page count is the list size.
 */
package vn.lordarel.cashiers.ui.edit.extra.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import vn.lordarel.cashiers.ui.basic.fragment.pager.BaseFragmentPagerAdapter
import vn.lordarel.cashiers.ui.edit.extra.page.ExtraEditOverAllPage

class ExtraEditOverallPageAdapter(fragmentManager: FragmentManager, private val list: List<String>) : BaseFragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return ExtraEditOverAllPage.newInstance(list[position])
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // The tab title is the same string, upper-cased with the default locale.
        return list[position].toUpperCase()
    }
}
