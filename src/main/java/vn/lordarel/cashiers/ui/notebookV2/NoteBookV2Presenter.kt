/*
 * Holds the table id, name and type that the activity sets and saves, and clears Rx subscriptions
 * when the view detaches.
 */
package vn.lordarel.cashiers.ui.notebookV2

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import vn.lordarel.cashiers.data.model.Detail
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class NoteBookV2Presenter @Inject constructor() :
    NoteBookV2Contract.Presenter() {

    /**
     * Built lazily on first access; clear disposes held subscriptions but leaves the container
     * reusable.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    var tableId: Int = 0
    var tableName: String = ""
    var tableType: String = Detail.A.title

    override fun detachView() {
        super.detachView()
        if (mDisposables != null) {
            mDisposables!!.clear()
        }
    }
}
