/*
 * Loads the products of one category for the detail view through DataManager and reports progress,
 * the result and the empty state back to it. categoryId and categoryName are set by the fragment
 * before loading. Each request is held in a lazily created CompositeDisposable, and detachView
 * clears it, which cancels any pending result.
 */
package vn.lordarel.cashiers.ui.groupbook.detail

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.InventoryDetailGet
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class GroupBookDetailPresenter @Inject constructor(private val dataManager: DataManager) : GroupBookDetailContract.Presenter() {
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    var categoryId =-1
    var categoryName =""

    override fun detachView() {
        super.detachView()
        mDisposables?.clear()
    }

    override fun loadGroupBookDetail(isLoadFirst: Boolean) {
        view.displayProgress(isLoadFirst,true)
        // With no category, the view is emptied and progress hidden without any request;
        // updateUIBySearch is not called on this path.
        if(categoryId ==-1){
            view.showGroupBookDetailEmpty()
            view.displayProgress(isLoadFirst,false)
            return
        }
        mDisposables.add(
                dataManager.getInventoryResultDetailByCategory(categoryId)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .flatMap { itemInventory: MutableList<InventoryDetailGet> ->
                            io.reactivex.Observable.fromIterable(itemInventory)
                        }
                        .filter{it.productType!=2}
                        .toList()
                        .subscribeBy(
                                onError = {
                                    Timber.e("onError: ${it}")
                                    view.displayProgress(isLoadFirst,false)
                                },
                                onSuccess = {
                                    Timber.e(it.toString())
                                    val  empty = it.isEmpty()
                                    if(empty) view.showGroupBookDetailEmpty()
                                    else view.showGroupBookDetail(it)

                                    view.updateUIBySearch(empty)
                                    view.displayProgress(isLoadFirst,false)
                                }
                        )
        )
    }

}
