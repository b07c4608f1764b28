/*
 * Shows one pager page per category in the given list, in list order. Count, page fragment and
 * title all read the same list by position, so each tab's title matches its page.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import java.util.Locale

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.ui.basic.fragment.pager.BaseFragmentPagerAdapter
import vn.lordarel.cashiers.ui.edit.inventoryEdit.page.InventoryEditCpage

class InventoryEditCPageAdapter(
        fragmentManager: FragmentManager,
        private val list: List<Categorie>
) : BaseFragmentPagerAdapter(fragmentManager) {


    override fun getCount(): Int {
        return list.size
    }

    /**
     * Each call builds a new page fragment for the category at that position.
     */
    override fun getItem(position: Int): Fragment {
        val item = list[position]
        return InventoryEditCpage.newInstance(item)
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Uppercasing follows the device's default locale, so letter mappings such as Turkish
        // dotted and dotless i can differ between devices.
        return list[position].name.uppercase(Locale.getDefault())
    }
}
