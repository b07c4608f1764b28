/*
 * Backs a fragment pager with one page per category: position i builds a MenuOverAllPage for
 * list[i], and the page count follows the list size.
 */
package vn.lordarel.cashiers.ui.edit.menu.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.ui.basic.fragment.pager.BaseFragmentPagerAdapter
import vn.lordarel.cashiers.ui.edit.menu.page.MenuOverAllPage
import java.util.Locale

class MenuOverallPageAdapter(fragmentManager: FragmentManager, private val list: List<Categorie>) : BaseFragmentPagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment {
        return MenuOverAllPage.newInstance(list[position])
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Tab titles use the default locale's upper-case rules, so the same category name can read
        // differently on devices with different locales.
        return list[position].name.uppercase(Locale.getDefault())
    }

}
