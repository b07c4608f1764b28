/*
 * Loads further pages of customers into the filter adapter as the list scrolls. Each request uses
 * the current search key and the item count as its offset, and a load-more handler appends the
 * returned page.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.edit.returnproductedit.adapter.CustomerFilterAdapter

class CustomerEndlessScrollListener(
    private val adapterCustomer: CustomerFilterAdapter,
    private val fragment: ReturnProductEditDetailFragment,
    private val keySearch: Ref.ObjectRef<String>
) : OnEndlessScrolling {
    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {

        // No request is made while the last item is already a LoadMore placeholder, so only one
        // page is pending at a time; reading the last index needs a non-empty list.
        if (!(adapterCustomer.list[adapterCustomer.itemCount - 1] is LoadMore)) {
            // More is requested only when the count is a multiple of 20, e.g. 40 items requests
            // from offset 40, while 37 requests nothing.
            if (totalItemsCount % 20 == 0) {
                adapterCustomer.insertItem(adapterCustomer.itemCount, LoadMore())
                fragment.presenter.getPartnerList(keySearch.element,totalItemsCount,
                    CustomerLoadMoreHandler(
                        adapterCustomer
                    )
                )
            }
        }
    }

    override fun resetEndless() {
        /*do nothing*/
    }

}
