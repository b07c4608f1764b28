/*
 * Recycler adapter for category lists. Its row types come from the delegates registered in
 * setListener.
 */
package vn.lordarel.cashiers.ui.groupproduct.adapter

import android.app.Activity

import javax.inject.Inject

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.groupproduct.adapter.delegates.CategoryDelegate

class CategoryAdapter @Inject
constructor(private val mActivity: Activity) : BaseRecycleAdapter() {

    fun setListener(typeClass: String, actionChoose: (categorie: Categorie) -> Unit, itemClick: (categorie: Categorie, position: Int) -> Unit): CategoryAdapter {
        // The load-more delegate is added before the category delegate. The callbacks pass
        // straight to CategoryDelegate, and returning this lets the call chain after construction.
        delegateManager.addDelegate(LoadMoreAdapterDelegate(mActivity))
        delegateManager.addDelegate(CategoryDelegate(mActivity, typeClass, actionChoose, itemClick))
        return this
    }

}
