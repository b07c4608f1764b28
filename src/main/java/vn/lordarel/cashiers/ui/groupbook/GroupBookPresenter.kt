/*
 * Presenter for the group screen, scoped by ConfigPersistent, that holds table id, name and type
 * fields and a lazily created CompositeDisposable emptied on detachView.
 */
package vn.lordarel.cashiers.ui.groupbook

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import vn.lordarel.cashiers.data.model.Detail
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class GroupBookPresenter @Inject constructor() : GroupBookContract.Presenter() {
    var tableId: Int = 0
    var tableName: String = ""

    var tableType: String = Detail.A.title

    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun detachView() {
        super.detachView()
        // clear disposes the current subscriptions but leaves the container usable after a later
        // attach; if nothing touched it before, the lazy delegate creates it here.
        mDisposables?.clear()
    }
}
