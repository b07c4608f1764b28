/*
 * Loads further pages of partners into the pay screen's partner list as the user scrolls. It reads
 * the search key through a Ref that the text watcher also writes to, so paging continues the
 * current search. It pages through the activity's presenter.
 */
package vn.lordarel.cashiers.ui.pay

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.partner.adapter.PartnerAdapter

class PayActivityPartnerEndlessScrolling(private var adapter: PartnerAdapter, private val activity: PayActivity, private var keySearch:Ref.ObjectRef<String>, private val partnerIdDefault: Int) : OnEndlessScrolling {


    override fun resetEndless() {

    }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // The last position is read to check for a LoadMore placeholder.
        val count = adapter.itemCount
        // load the next page only when no load is pending and the loaded pages are full
        if (adapter.list[count - 1] !is LoadMore && totalItemsCount % 20 == 0) {
            // The placeholder at the end makes the check above fail on later scroll events, which
            // stops repeat requests while this page loads.
            adapter.insertItem(count, LoadMore())

            // The offset is the count of loaded items. For example, with 40 items it queries from
            // 40. With 35 items, 35 % 20 is not 0, which marks a short last page, so no request is
            // made.
            activity.payPresenter.loadPartnerOffline(keySearch.element, partnerIdDefault, totalItemsCount) { partners ->
                adapter.loadMoreItem(partners)
            }
        }
    }
}
