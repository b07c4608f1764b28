/*
 * Backs a fragment pager with one SearchPageFragment per category. Each page is built from that
 * category's id and keyword plus the JsonContent shared by all pages. Assigning list calls
 * notifyDataSetChanged. updatePriceBook writes a new price book id into the shared JsonContent and
 * then reassigns the list to trigger that notification.
 */
package vn.lordarel.cashiers.ui.search.adapter

import androidx.fragment.app.FragmentManager

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.SearchObject
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.basic.fragment.pager.BaseFragmentPagerAdapter
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment

class SearchPagerAdapter(
    private val fm: FragmentManager,
    private val jsonContent: JsonContent
) :
    BaseFragmentPagerAdapter(fm) {
    /**
     * The setter keeps the same list instance. It clears it, copies the new items in, and then
     * notifies the pager.
     */
    var list: MutableList<Categorie> = mutableListOf()
        set(value) {
            field.clear()
            field.addAll(value)
            notifyDataSetChanged()
        }

    /**
     * A new fragment is created on every call. position must be in 0 until list.size.
     */
    override fun getItem(position: Int): BaseFragment? =
        SearchPageFragment.newInstance(
            SearchObject(
                list[position].id,
                list[position].keyword,
                jsonContent
            )
        )

    override fun getCount() = list.size

    /**
     * toUpperCase without an argument uses the default locale.
     */
    override fun getPageTitle(position: Int): CharSequence = list[position].name.toUpperCase()
    fun updatePriceBook(ride: Int) {
        // The id is stored as a String, so 3 becomes "3". jsonContent is a non-null parameter, so
        // the safe call never skips.
        jsonContent?.priceBookId = ride.toString()
        // pass a copy, the setter clears the backing list before adding
        list = list.toMutableList()
    }
}
