/*
 * Shows a category list in the view and adds new categories, with every Rx subscription kept in
 * one shared CompositeDisposable. A load reads categories from DataManager, filters them by search
 * text ignoring case, and fills in each product count off the main thread. The view gets the list
 * on the main thread. Search box text is debounced and deduplicated, and each settled query starts
 * a fresh load. Adding needs a connection: the remote result is stored locally before the callback
 * runs. detachView must run to stop pending work.
 */
package vn.lordarel.cashiers.ui.groupproduct.overall

import android.content.Context
import android.widget.Toast

import androidx.appcompat.widget.SearchView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.util.extension.getMessageError

/**
 * The context must be the CashierApplication instance, because addNewCategory casts it.
 */
class CategoryOverallPresenter @Inject constructor(private val mDataManager: DataManager, @ApplicationContext private val context: Context) : CategoryOverallContract.Presenter() {

    /**
     * clear() is used rather than dispose(), so this container can still take subscriptions after
     * a detach.
     */
    private val mDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    override fun getCategoryList(keySearch: String) {
        view.showProgressLoading(true)
        mDisposable.add(mDataManager.getCategory(true)
                .map {
                    // An empty key passes the list through unchanged; otherwise "Tea" keeps "Green
                    // tea", since both sides are lowercased.
                    if(keySearch.isNotEmpty()){
                        it.filter { it.name.toLowerCase().contains(keySearch.toLowerCase()) }.toMutableList()
                    }else
                        it
                }
                .map {
                    // Fill in the product count of each category
                    for (categorie in it) {
                        // This blocks on a count query for each category in turn, which is allowed
                        // because subscribeOn puts the chain on the io scheduler.
                        val count = mDataManager.getCountProduct(categorie.id).blockingFirst()
                        categorie.countProduct = count.toInt()
                    }
                    // The same list is passed on, with its objects updated in place.
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = {
                    it.printStackTrace()
                    Timber.e("loadCategory onError $it")
                    view.showProgressLoading(false)
                },
                        onNext =  {
                            Timber.e("loadCategory onNext")
                            view.loadCategoryList(it)
                            view.updateUiByResult(it)
                            view.showProgressLoading(false)
                        },
                        onComplete = {
                            Timber.e("loadCategory onComplete")
                        }
                ))


    }

    override fun addNewCategory(categorie: Categorie, actionDone: (Categorie) -> Unit) {
        if((context as CashierApplication).isOnline()){
            // The remote add result goes to insertCategory, and actionDone receives what that
            // insert emits.
            mDisposable.add(mDataManager.addNewCategory(categorie)
                    .flatMap { mDataManager.insertCategory(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = {
                        Timber.e("addCategory onError $it")
                        (view.parent as ActivityView).showToast(it.getMessageError(view.parent as Context),false,Toast.LENGTH_LONG)
                    },
                            onNext =  {
                                Timber.e("addCategory onNext $it")
                                actionDone(it)
                            },
                            onComplete = {
                                Timber.e("addCategory onComplete")
                            }
                    ))
        }else{
            view.parent.showMessageCheckInternet()
        }


    }

    override fun searchCategory(searchView: SearchView) {
        // Typing "ca" then "cat" within 600 ms reloads only for "cat", and repeating the same text
        // is dropped. An earlier load is not cancelled.
        mDisposable.add(RxSearchObservable.fromView(searchView)
                .debounce(600,TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    Timber.e("searchInvoice onError ${it.message}")
                },
                        onNext =  {
                            Timber.e("searchInvoice onNext $it")
                           getCategoryList(it)
                        },
                        onComplete = {
                            Timber.e("searchInvoice onComplete")
                        }
                ))
    }

    override fun detachView() {
        super.detachView()
        // This disposes every load, add and search subscription, so no callback reaches the
        // detached view.
        mDisposable.clear()
    }



}
