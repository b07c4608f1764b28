/*
 * Loads a category's products page by page and runs edits and deletes of a category that need a
 * connection, each as an Rx chain that works on the io scheduler and reports on the Android main
 * thread. Every subscription joins one shared CompositeDisposable, which detachView clears. Edits
 * and deletes change the remote side first and the local store only after that succeeds. Callers
 * learn of success only through the actionDone callback they pass in.
 */
package vn.lordarel.cashiers.ui.groupproduct.detail

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.util.extension.getMessageError

class CategoryDetailPresenter @Inject constructor(
        private val mDataManager: DataManager,
        @ApplicationContext private val mContext: Context
) : CategoryDetailContract.Presenter() {
    /**
     * Created on first use, then shared by all three operations so one clear cancels every pending
     * chain.
     */
    private val mDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        // clear disposes pending loads, edits and deletes so their callbacks no longer reach the
        // view, while the composite can still be reused if the view attaches again.
        mDisposable.clear()
    }

    /**
     * Queries products by the category id with an empty search string and the given offset, and
     * passes each emitted list to showProduct. Errors are only logged, so on failure the view
     * receives nothing.
     */
    override fun getData(categorie: Categorie, offset: Int, showProduct: (MutableList<Product>) -> Unit) {
        mDisposable.add(mDataManager.getProduct(categorie.id, "", offset)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = { list: MutableList<Product> ->
                            Timber.e("getProductInCategory onNext")
                            showProduct(list)
                        },
                        onError = {
                            it.printStackTrace()
                            Timber.e("getProductInCategory onError ${Unit}")
                        },
                        onComplete = {
                            Timber.e("getProductInCategory onComplete")
                        }
                ))
    }

    override fun editCategory(categorie: Categorie, actionDone: (Categorie) -> Unit) {
        // The cast needs the injected application context to be a CashierApplication, or it throws
        // ClassCastException.
        val context = mContext as CashierApplication
        if (context.isOnline())
            // The flatMap passes the value returned by addNewCategory into updateCategoryLocal, so
            // the local update uses the remote result. On success, actionDone still gets the
            // categorie that was passed in. On failure, the toast text comes from the throwable.
            mDisposable.add(mDataManager.addNewCategory(categorie)
                    .flatMap { mDataManager.updateCategoryLocal(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                Timber.e("editCategory onError ${it.message}")
                                (view.parent as ActivityView).showToast(it.getMessageError(view.parent as Context), false, 1)
                            },
                            onComplete = {
                                Timber.e("editCategory onComplete")
                                actionDone(categorie)
                            }
                    ))
        else
            view.parent.showMessageCheckInternet()
    }

    override fun deleteCategory(categorie: Categorie, actionDone: (Categorie) -> Unit) {
        val context = mContext as CashierApplication
        if (context.isOnline())
            // andThen subscribes to the local delete only after the remote delete completes, so a
            // remote failure leaves the local row in place. The toast then shows a fixed string
            // resource, not the error's message.
            mDisposable.add(mDataManager.deleteCategory(categorie)
                    .andThen(mDataManager.deleteCategoryLocal(categorie))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                Timber.e("deleteCategory onError ${it.message}")
                                (view.parent as ActivityView).showToast(mContext.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
                            },
                            onComplete = {
                                Timber.e("deleteCategory onComplete")
                                actionDone(categorie)
                            }
                    ))
        else
            view.parent.showMessageCheckInternet()
    }
}
