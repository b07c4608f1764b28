/*
 * When a category is picked, this stores its id on the fragment's product and shows its name on
 * the category button.
 */
package vn.lordarel.cashiers.ui.menuv2.detail

import android.widget.Button

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Categorie

internal class CategoryChosenAction(private val fragment: MenuDetailFragment) :
    (Categorie) -> Unit {
    override fun invoke(item: Categorie) {
        fragment.mProduct.categoryId = item.id
        // The non-null assertion throws if the fragment currently has no view.
        fragment.view!!.findViewById<Button>(R.id.btn_Category).text = item.name
    }
}
