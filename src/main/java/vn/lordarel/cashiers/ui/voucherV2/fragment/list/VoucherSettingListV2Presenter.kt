/*
 * Loads voucher settings for the list screen and drives its progress, refresh and empty-state UI.
 * loadVoucherList requests a page from DataManager on the IO scheduler and can narrow the results
 * by code. It then hands them to onNextLoad on the main thread, while completion and failure both
 * go through onCompleteLoad. searchVoucher turns edits in editText into fresh first-page loads
 * that use the typed text as the key. All subscriptions share mDisposables, which detachView
 * clears.
 */
package vn.lordarel.cashiers.ui.voucherV2.fragment.list

import android.widget.EditText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.data.model.VoucherSetting
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable

@ConfigPersistent
class VoucherSettingListV2Presenter @Inject constructor(
        private val dataManager: DataManager
) : VoucherSettingListV2Contract.Presenter() {

    lateinit var editText: EditText
    lateinit var jsonContent: JsonContent

    /**
     * Created on first use and only ever cleared, never disposed, so it keeps accepting new
     * subscriptions after a detach and a later reattach.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    /**
     * offset selects the page, and isFirst both picks the progress style and is forwarded to the
     * view as isSkipZero. Whether keySearch is non-empty goes to DataManager as the second
     * argument, and the same check turns on local filtering.
     */
    override fun loadVoucherList(offset: Int, isFirst: Boolean, filter: String, keySearch: String) {
        view.displayProgress(isFirst)
        // Only offset and filter go into SearchPage; the search key is applied below, not placed
        // in the page request.
        val searchPage = SearchPage(offset = offset, filter = filter)
        mDisposables.add(dataManager.getListVoucherV2(searchPage, keySearch.isNotEmpty()).map {
            if (keySearch.isNotEmpty()) {
                // Case-sensitive substring match on code, e.g. key "AB" keeps "XAB1" but drops
                // "xab1". The filtered list replaces results on the same response object.
                it.results = it.results.filter { itF-> itF.code.contains(keySearch) }
            }
            it
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            Timber.e("loadVoucherList onNext $it")
                            onNextLoad(it, isFirst)
                        },
                        onComplete = {
                            Timber.e("loadVoucherList onComplete")
                            onCompleteLoad()
                        },
                        onError = {
                            Timber.e("loadVoucherList onError $it")
                            onCompleteLoad()
                            if (it.localizedMessage?.contains("HTTP 404") != true) {
                                // A 404 is treated as "nothing to show" rather than a connectivity
                                // problem, so no message is raised for it. On any error the
                                // progress indicator is turned off as well.
                                view.getParent().showMessageCheckInternet()
                            }
                        }
                ))
    }

    /**
     * Requires editText to be set first. Typing is debounced by 600 ms and repeated identical text
     * is dropped. This subscription is added to mDisposables, so detachView disposes it.
     */
    override fun searchVoucher() {
        //search voucher
        mDisposables.add(RxSearchObservable.fromEditText(editText)
                .debounce(600, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            Timber.e("SearchVoucher onNext $it")
                            loadVoucherList(0, true, "", it)
                        },
                        onComplete = {
                            Timber.e("SearchVoucher onComplete")
                        },
                        onError = {
                            Timber.e("SearchVoucher onError ${it.printStackTrace()}")
                        }
                ))
    }

    /**
     * isSkipZero is passed straight through to the view; loadVoucherList passes its isFirst.
     */
    private fun onNextLoad(list: VoucherSetting, isSkipZero: Boolean) {
        // Measured after the local filter, so a search whose key matches no code still reports an
        // empty result.
        val isEmpty: Boolean = list.results.isEmpty()
        // toMutableList hands the view a new list, so changes the view makes do not touch the
        // response object.
        view.showVoucherList(list.results.toMutableList(), isSkipZero)

        view.updateUiByResult(isEmpty, isSkipZero)
    }

    /**
     * Reached on both completion and error, so the progress indicator and the refresh indicator
     * are reset whatever the outcome.
     */
    private fun onCompleteLoad() {
        view.displayProgress(false)
        view.displayRefreshing(false)
    }
}
