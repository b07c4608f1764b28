/*
 * Loads return-product pages from DataManager off the main thread, regroups each page into day
 * headers followed by that day's records, and hands them to the attached view. searchReturnProduct
 * turns debounced search text into an OData filter joined with mFilter and reloads from offset 0
 * with the stored productCode. All subscriptions share one CompositeDisposable, which detachView
 * clears so no callbacks reach a detached view.
 */
package vn.lordarel.cashiers.ui.returnproduct.fragment.overall

import android.content.Context
import androidx.appcompat.widget.SearchView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.GroupReturnProduct
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.convertToDate
import vn.lordarel.cashiers.util.extension.getMessageError

@ConfigPersistent
class ReturnProductOverallPresenter
@Inject  constructor(private val mDataManager: DataManager, @ApplicationContext  private  val context: Context):  ReturnProductOverallContract.Presenter(){

    // clear() leaves the container reusable for later calls, unlike dispose().
    private  val mDisposable by lazy { CompositeDisposable()   }
    // Extra OData condition joined with +and+ after the keyword filter in searchReturnProduct;
    // when empty, the filter uses the keyword only.
    var mFilter: String = ""
    var productCode: String = ""

    override fun detachView() {
        super.detachView()
        mDisposable.clear()
    }

    // When offline, only the internet-check message is shown and nothing is requested. The spinner
    // appears only when isLoadFirst is true, and completion or error hides it along with the
    // refresh indicator.
    override fun getListReturnProduct(offset: Int, filter: String, isLoadFirst: Boolean, productCode: String) {
        if((context as CashierApplication).isOnline()){
            view?.displayProgressLoading(isLoadFirst)
            mDisposable.add(mDataManager.getReturnProduct(SearchPage(offset = offset, filter = filter), productCode)
                .map { ret->
                    // newest first, grouped by day; each day gets a header item followed by its entries
                    val groupReturnProduct = ret.results.sortedByDescending {
                            value->value.returnDate
                    }.groupBy {
                        // Records with no returnDate share the empty-string key, and because
                        // groupBy keeps encounter order, sorting first leaves the day groups
                        // newest first.
                        if(it.returnDate.isNullOrEmpty()) "" else  it.returnDate.convertTimeZoneToDateString()
                    }

                    val mutableList  = mutableListOf<Any>()
                    // For example, two records on one day and one on the day before become
                    // header(count 2), record, record, header(count 1), record.
                    groupReturnProduct.forEach {returnProduct->
                        mutableList.add(GroupReturnProduct(date = returnProduct.key.convertToDate()!!, count = returnProduct.value.size))
                        mutableList.addAll(returnProduct.value)
                    }
                    // The mixed list goes back into the response through cloneToReturnProductAny,
                    // so onNext reads it from results.
                    ret.cloneToReturnProductAny(mutableList)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        view?.displayRefresh(false)
                        view?.displayProgressLoading(false)
                        view?.parent?.showToast(it.getMessageError(view?.parent as Context), false, 1)
                    },
                    onComplete = {
                        view?.displayRefresh(false)
                        view?.displayProgressLoading(false)
                    },
                    onNext = {
                        if(it.results.isEmpty()){
                            view?.showReturnProductEmpty(isLoadFirst)
                        }else {
                            view?.showReturnProduct(it.results, isLoadFirst)
                        }
                        view?.updateUIByResult(it.results.isEmpty(), isLoadFirst)
                    }
                ))

        }else{
            view?.parent?.showMessageCheckInternet()
        }
    }

    // Waits 600 ms after the last keystroke and drops repeated text, and each accepted query
    // restarts the list at offset 0 as a first load.
    override fun searchReturnProduct(searchView: SearchView) {
        mDisposable.add(RxSearchObservable.fromView(searchView)
            .debounce(600, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { },
                onComplete = {  },
                onNext = {
                    // single quotes are doubled so the text stays inside the OData string literal
                    val keyword = it.replace("'", "''")
                    val filter = if (mFilter.isNullOrEmpty()) "substringof('$keyword',Code)" else "substringof('$keyword',Code)+and+${mFilter}"
                    getListReturnProduct(0, filter, true, productCode)
                }
            ))
    }

    // Only the first emission of getPartner is used; errors become a toast, and results reach the
    // caller through action on the main thread.
    override fun getPartnerList(keySearch: String, offset: Int, action: (MutableList<Partner>) -> Unit) {
        mDisposable.add(mDataManager.getPartner(keySearch, offset, false)
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    view?.parent?.showToast(it.getMessageError(view?.parent as Context), false, 1)
                },
                onComplete = {

                },
                onNext = {
                    action(it.toMutableList())
                }
            ))
    }
}
