/*
 * Supplies a fragment pager with one TableOverAllPage per RoomGroup, in list order, and titles
 * each tab with that group's name in upper case.
 */
package vn.lordarel.cashiers.ui.edit.table.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.basic.fragment.pager.BaseFragmentPagerAdapter
import vn.lordarel.cashiers.ui.edit.table.page.TableOverAllPage

class TableOverallPageAdapter(fragmentManager: FragmentManager, private val list: List<RoomGroup>): BaseFragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        val group = list[position]
        return TableOverAllPage.newInstance(group)
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // toUpperCase uses the device's default locale, so titles can differ by language setting.
        return list[position].name.toUpperCase()
    }

}
