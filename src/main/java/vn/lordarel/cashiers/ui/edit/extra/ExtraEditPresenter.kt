/*
 * Presenter for the extra-editing screen that reads extras by group, saves and deletes them
 * through DataManager, and feeds product lists to the view through callbacks. Work runs on the io
 * scheduler and results come back on the main thread. Subscriptions go into two
 * CompositeDisposables: one for loads, saves and deletes, and one reserved for the search stream.
 * Both are cleared in detachView. loadProducts resets the search container itself, so it can be
 * called again for a new SearchView.
 */
package vn.lordarel.cashiers.ui.edit.extra

import android.content.Context

import androidx.appcompat.widget.SearchView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable

@ConfigPersistent
class ExtraEditPresenter  @Inject constructor(private val mDataManager: DataManager, private val mPreferencesHelper: PreferencesHelper, @ApplicationContext private val mContext: Context) : ExtraEditContract.Presenter() {

    private var mCurrentExtra: Extra? = null
    var listExtraGroup: MutableList<String> = mutableListOf()
    /**
     * Kept apart from the search container so that restarting or stopping a search never cancels
     * pending saves, deletes or loads.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    private val mDisposablesSearch: CompositeDisposable by lazy { CompositeDisposable() }


    /**
     * clear() disposes the current subscriptions but leaves each container usable, so calls made
     * after a later attach still run.
     */
    override fun detachView() {
        super.detachView()
        mDisposables?.clear()
        mDisposablesSearch?.clear()
    }


    /**
     * Waits 300 ms, then switches to the local extras stream. Each list it emits is copied into a
     * new MutableList before being handed to showExtraData on the main thread. Errors are only
     * logged.
     */
    override fun getData(extraGroup: String, showExtraData: (MutableList<Extra>) -> (Unit)) {
        mDisposables.add(Observable.timer (300,TimeUnit.MILLISECONDS)
                .flatMap { getOfflineData(extraGroup) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            Timber.e("initExtraGroups onError ${Unit}")
                        },
                        onNext = { r ->
                            Timber.e("initExtraGroups onNext $r")
                            showExtraData.invoke(r.toMutableList())
                        },
                        onComplete = {
                            Timber.e("initExtraGroups onComplete")

                        }
                ))
    }

    /**
     * The "extras exist" preference is written from the unfiltered list, so it reflects the whole
     * table. For example, a group that matches none of 3 stored extras yields an empty list while
     * the flag stays true.
     */
    override fun getOfflineData(extraGroup: String): Observable<List<Extra>> {
        return mDataManager.getExtraFromDb().map { it ->
            mPreferencesHelper.putExtraExist(it.isNotEmpty())

            // The R.string.tat_ca text acts as the "no filter" group. Any other value keeps only
            // extras whose extraGroup equals it exactly.
            if (extraGroup !=  mContext.resources.getString(R.string.tat_ca)) {
                it.filter { it ->
                    it.extraGroup == extraGroup
                }
            } else {
                it
            }
        }
    }

    /**
     * Same group filtering as getOfflineData, but over DataManager.getExtra() and without touching
     * preferences.
     */
    override fun getOnlineData(extraGroup: String): Observable<List<Extra>> {
        return mDataManager.getExtra().map { it ->
            if (extraGroup !=  mContext.resources.getString(R.string.tat_ca)) {
                it.filter { it ->
                    it.extraGroup == extraGroup
                }
            } else {
                it
            }
        }
    }



    /**
     * A successful save is only logged. The view hears about failures alone, through
     * showMessageHandlerDataError.
     */
    override fun addOrUpdateExtra(extra: Extra) {
        mDisposables.add(mDataManager.addOrUpdateExtra(extra)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            Timber.e("addOrUpdateExtra onError ${Unit}")
                            view.showMessageHandlerDataError()
                        },
                        onNext = { r ->
                            Timber.e("addOrUpdateExtra onNext $r")
                        },
                        onComplete = {
                        }
                ))
    }

    override fun deleteListExtra(listExtra: List<Extra>) {
        // An empty list makes no DataManager call. On failure, the view gets the names of every
        // extra in the request, joined with ", ".
        if (listExtra.isNotEmpty()) {
            mDisposables.add(mDataManager.deleteListExtra(listExtra)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                it.printStackTrace()
                                Timber.e("addOrUpdateExtra onError ${Unit}")
                                view.showMessageHandlerDeleteDataError(listExtra.joinToString { it.name })
                            },
                            onNext = { r ->
                                Timber.e("addOrUpdateExtra onNext $r")
                            },
                            onComplete = {
                            }
                    ))
        }

    }

    private var mListExtraDelete: MutableList<Extra> = mutableListOf<Extra>()


    var listProduct: List<Product> = listOf()
    override fun loadProductsAll(action: (List<Product>) -> Unit) {

        // Uses fixed arguments and an empty string. Errors are logged and action is not called, so
        // the view keeps whatever it showed before.
        mDisposables.add(mDataManager.getProduct(0, "",20)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = { err ->
                            Timber.e("loadProducts Error: $err")
                        },
                        onNext = { it ->
                            Timber.e("loadProducts OnNext")
                            action?.invoke(it)

                        },
                        onComplete = {
                        }
                ))
    }

    override fun loadProducts(searchView: SearchView, action: (List<Product>) -> Unit) {

        // Disposes any earlier search subscription first, so repeated calls do not leave several
        // streams listening and invoking action.
        mDisposablesSearch.clear()
        // debounce waits until the text is unchanged for 100 ms. distinctUntilChanged drops a
        // repeat of the last query. switchMap cancels the previous lookup, so an older, slower
        // result cannot overwrite a newer one.
        mDisposablesSearch.add(RxSearchObservable.fromView(searchView)
                .debounce(100, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap { mDataManager.getProduct(0, it,0) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = { err ->
                            Timber.e("loadProducts Error: $err")
                        },
                        onNext = { it ->
                            Timber.e("loadProducts OnNext")
                            action?.invoke(it)

                        },
                        onComplete = {
                        }
                ))
    }

    override fun addOrUpdateExtraGroup(extraGroup: String) {

    }


    /**
     * Stops only the search stream; loads, saves and deletes in the other container keep running.
     */
    fun clearDisposableSearch() {
        mDisposablesSearch?.clear()
    }
}
