/*
 * Supplies a fragment pager with one search page per category. setList empties the single backing
 * list, refills it and calls notifyDataSetChanged. getCount reports the list's size. getItem wraps
 * a category's id and keyword, with a new JsonContent, in a SearchObject and builds a
 * SearchPageFragmentV2 from it.
 */
package vn.lordarel.cashiers.ui.searchv2.adapter

import androidx.fragment.app.FragmentManager
import java.util.Locale
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.SearchObject
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.basic.fragment.pager.BaseFragmentPagerAdapter
import vn.lordarel.cashiers.ui.searchv2.fragment.SearchPageFragmentV2

class SearchPageAdapterV2(fragmentManager: FragmentManager) : BaseFragmentPagerAdapter(fragmentManager) {
    private val fragmentManager: FragmentManager
    /**
     * The same list instance lives as long as the adapter, so a list returned by getList reflects
     * later setList calls.
     */
    private var items: MutableList<Categorie> = emptyList<Categorie>().toMutableList()
    init {
        this.fragmentManager = fragmentManager
    }
    fun getList(): List<Categorie> {
        return this.items
    }
    fun setList(items: List<Categorie>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
    /**
     * Each call creates a new fragment, and position must lie within items or the index access
     * throws.
     */
    override fun getItem(position: Int): BaseFragment? {
        var fragment: BaseFragment?
        val id = items[position].id
        val keyword = items[position].keyword
        val searchObject = SearchObject(id, keyword, JsonContent())
        fragment = SearchPageFragmentV2.newInstance(searchObject)
        return fragment
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * load title tha header cho pageSearch
     * @param position [Int]
     */
    override fun getPageTitle(position: Int): CharSequence? {
        // Titles are upper-cased with the device's default locale, so the result can differ
        // between locales.
        return this.items[position].name.uppercase(Locale.getDefault())
    }
}
