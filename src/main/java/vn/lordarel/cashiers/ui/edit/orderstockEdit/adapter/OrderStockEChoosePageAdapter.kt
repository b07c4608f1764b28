/*
 * Pages through categories, one OrderStockEditChoosePage per entry; page count, page content and
 * tab title all read the same list index.
 */
package vn.lordarel.cashiers.ui.edit.orderstockEdit.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.ui.basic.fragment.pager.BaseFragmentPagerAdapter
import vn.lordarel.cashiers.ui.edit.orderstockEdit.page.OrderStockEditChoosePage

class OrderStockEChoosePageAdapter constructor(fragmentManager: FragmentManager, private val list: List<Categorie>) : BaseFragmentPagerAdapter(fragmentManager) {

    /**
     * Position indexes straight into the list, so it must lie in 0 until getCount(); an empty list
     * gives no pages.
     */
    override fun getItem(position: Int): Fragment {
        val categorie = list[position]
        return OrderStockEditChoosePage.newInstance(categorie)
    }

    override fun getCount() : Int {
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return list[position].name.toUpperCase()
    }

}
