/*
 * Renders GroupMember rows with the group's name and its supplier count. When a group has no count
 * yet, the holder shows a placeholder and requests the group's supplier list from DataManager on
 * the io scheduler. It keeps only the count from the result, stores it on the GroupMember, and
 * writes the text on the main thread. Later binds of the same group reuse the stored count without
 * another request.
 */
package vn.lordarel.cashiers.ui.groupsupplier.adapter.delegates

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.item_supplier_group.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.GroupMember
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class SupplierGroupDelegate(val activity: Activity, private val mDataManager: DataManager,
                            private val itemClick: (Int, GroupMember) -> Unit) :
        AdapterDelegate<List<Any>>() {

    private val mInflater = activity.layoutInflater

    /**
     * Claims only GroupMember items; every other item type in the list is left to other delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is GroupMember
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_supplier_group, parent, false)
        return ViewHolder(view, itemClick)
    }

    /**
     * The casts rely on this being called only for positions where isForViewType accepted a
     * GroupMember.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int,
                                  holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).binOrder(items[position] as GroupMember)
    }

    inner class ViewHolder(val view: View,
                           private val itemClick: (Int, GroupMember) -> Unit) :
            RecyclerView.ViewHolder(view) {

        private var mBoundGroup: GroupMember? = null

        init {
            view.tvNameGroupSupplier.isSelected = true
            view.tvQuantityGroupSupplier.isSelected = true
        }

        @SuppressLint("SetTextI18n")
        fun binOrder(supplierGroup: GroupMember) {
            mBoundGroup = supplierGroup
            view.tvNameGroupSupplier.text = supplierGroup.text
            itemView.setOnClickListener {
                // adapterPosition is read when the row is clicked, not when it is bound, so it
                // follows later moves; it is -1 (NO_POSITION) if the holder is no longer in the
                // adapter.
                itemClick.invoke(adapterPosition, supplierGroup)
            }

            if (supplierGroup.countSupplier == null) {
                view.tvQuantityGroupSupplier.text = "---"
                // The callback captures this holder; the count is always stored on the original
                // group, but the text is only written if the holder is still bound to that group.
                getCountSupplier(supplierGroup.id) {
                    supplierGroup.countSupplier = it
                    if (mBoundGroup === supplierGroup) {
                        view.tvQuantityGroupSupplier.text = "${formatPriceTimeDescription(it)} ${activity.getString(R.string.nha_cung_cap).toLowerCase()}"
                    }
                }

            } else {
                // countSupplier is written only on the main thread, where binding also runs, so it
                // stays non-null between the check and the !!. For a count of 12, the text is
                // formatPriceTimeDescription(12), a space and the lowercased label.
                view.tvQuantityGroupSupplier.text = "${formatPriceTimeDescription(supplierGroup.countSupplier!!)} ${activity.getString(R.string.nha_cung_cap).toLowerCase()}"
            }
        }

        private fun getCountSupplier(idGroup: Int, action: (Int) -> Unit) {
            // Each request has its own container, cleared when the stream errors or completes; on
            // error the count stays null, so the placeholder remains and the next bind requests
            // the count again.
            val mDisposables = CompositeDisposable()
            // subscribeOn puts the request on the io thread wherever it appears in the chain,
            // while observeOn delivers onNext on the main thread.
            mDisposables.add(mDataManager.getSupplierList(SearchPage(limit = 0, offset = 0, filter = ""), 2, idGroup)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                mDisposables.clear()
                            },
                            onComplete = {
                                mDisposables.clear()

                            },
                            onNext = {
                                action(it.count)
                            }
                    ))
        }
    }

}
