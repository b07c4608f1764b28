/*
 * Builds the shop fragment's options menu. It inflates the search menu and points the activity's
 * search presenter at one of two fields, chosen by the keyboard preference: the toolbar
 * SearchView's inner text field, or the toolbar search field with the custom keyboard. It then
 * sets the title to the room name, loads categories, and gives the activity the count TextView.
 * All lasting state is held by the fragment and its ShopActivity; this action keeps only the
 * inflater, menu and fragment it was built with.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import android.view.Menu
import android.view.MenuInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.SearchView

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.custom.customkeyboard.components.keyboard.CustomKeyboardView

internal class OnCreateOptionsMenuAction(
    private val menuInflater: MenuInflater,
    private val menu: Menu,
    private val fragment: PageShopFragment
) : () -> Unit {
    override fun invoke() {
        menuInflater.inflate(R.menu.shop_and_search, menu)
        val menuItemShopCategory = menu.findItem(R.id.action_search)
        // Use the toolbar SearchView with the system keyboard, otherwise the custom keyboard on the toolbar field
        if (fragment.preferencesHelper.usingDefaultKeyboard) {
            menuItemShopCategory.isVisible = true
            // setSearchView must run before the next line, because that line reads
            // searchPresenter.searchView to find its text field.
            fragment.mShopActivity.searchPresenter.setSearchView(menuItemShopCategory.actionView as SearchView)
            fragment.mShopActivity.searchPresenter.setEditSearch(fragment.mShopActivity.searchPresenter.searchView.findViewById(R.id.search_src_text))
        } else {
            menuItemShopCategory.isVisible = false
            fragment.mShopActivity.searchPresenter.setEditSearch(fragment.mShopActivity.findViewById(R.id.toolbar_etSearch))
            val keyboardView = fragment.mShopActivity.findViewById<CustomKeyboardView>(R.id.customKeyboardView)
            // If the layout has no custom keyboard view, the toolbar field is still used for
            // search but gets no keyboard attached.
            if (keyboardView != null) {
                keyboardView.registerEditText(
                    CustomKeyboardView.KeyboardType.QWERTY,
                    fragment.mShopActivity.findViewById(R.id.toolbar_etSearch)
                )
            }
        }
        // hiển thị tên quán
        fragment.mShopActivity.setTitleActionBar(fragment.mShopActivity.presenterShop.roomObject.name)
        fragment.mShopActivity.searchPresenter.loadCategories()
        fragment.mShopActivity.showCategories(fragment.dataManager.getFullCategory())
        // The action_count item's action view must be a FrameLayout, or this cast throws.
        val countView = menu.findItem(R.id.action_count).actionView as FrameLayout
        fragment.mShopActivity.setTextCount(countView.findViewById(R.id.tvCount))
    }
}
