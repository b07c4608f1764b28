/*
 * Pager adapter that turns each category into one search page, with a fresh
 * SearchPageFragmentOneProduct built from the category's id and keyword plus an empty JsonContent.
 * The page count is the list size, and each title is the category name upper-cased.
 */
package vn.lordarel.cashiers.ui.searchoneproduct.adapter

import androidx.fragment.app.FragmentManager
import java.util.Locale
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.SearchObject
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.basic.fragment.pager.BaseFragmentPagerAdapter
import vn.lordarel.cashiers.ui.searchoneproduct.fragment.SearchPageFragmentOneProduct

class SearchPageOneProductAdapter(fragmentManager: FragmentManager) :
        BaseFragmentPagerAdapter(fragmentManager) {

    var list = mutableListOf<Categorie>()
        set(value) {
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }

    override fun getItem(position: Int): BaseFragment {
        return SearchPageFragmentOneProduct.newInstance(
                SearchObject(
                        list[position].id,
                        list[position].keyword,
                        JsonContent()
                )
        )
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Locale.ROOT keeps the upper-casing the same whatever the device language is.
        return list[position].name.uppercase(Locale.ROOT)
    }
}
