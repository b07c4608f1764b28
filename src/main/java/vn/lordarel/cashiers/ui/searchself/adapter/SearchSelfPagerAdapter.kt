/*
 * Serves one SearchSelfPageFragment per category to a pager. The list of categories it holds
 * decides the page count, the tab titles and the fragment built for each position. Every page
 * shares the same jsonContent.
 */
package vn.lordarel.cashiers.ui.searchself.adapter

import androidx.fragment.app.FragmentManager
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.SearchObject
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.basic.fragment.pager.BaseFragmentPagerAdapter
import vn.lordarel.cashiers.ui.searchself.fragment.SearchSelfPageFragment

class SearchSelfPagerAdapter(private val fragmentManager : FragmentManager, private val jsonContent: JsonContent) : BaseFragmentPagerAdapter(fragmentManager) {

    /**
     * Page count, titles and fragments are all read from this list, so a position must stay below
     * its size.
     */
    private val listData = mutableListOf<Categorie>()

    fun getList(): List<Categorie> {
        return listData
    }

    /**
     * Clears and refills the list, then calls notifyDataSetChanged so the pager asks for the count
     * again.
     */
    fun setList(list: List<Categorie>) {
        listData.clear()
        listData.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Each call builds a new fragment from the category's id and keyword and the shared
     * jsonContent.
     */
    override fun getItem(position: Int): BaseFragment {
        val searchObject = SearchObject(listData[position].id,listData[position].keyword,jsonContent)
        return SearchSelfPageFragment.newInstance(searchObject)
    }

    override fun getCount(): Int {
        return listData.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        // toUpperCase() with no argument uses the device's default locale.
        return listData[position].name.toUpperCase()
    }

}
