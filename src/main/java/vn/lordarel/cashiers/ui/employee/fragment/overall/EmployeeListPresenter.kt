/*
 * Loads pages of employees from DataManager on an IO thread, keeps only user names containing the
 * search key when one is given, and hands the page to the view on the main thread. Each load first
 * shows progress. On a page, the presenter stores it in listEmployee and passes the view the list
 * plus a flag that is true when the list is empty; completion or error hides the progress and
 * refresh indicators. editText must be set before searchEmployee, which turns typed text into
 * fresh loads from offset 0. Load subscriptions share one CompositeDisposable that detachView
 * clears.
 */
package vn.lordarel.cashiers.ui.employee.fragment.overall

import android.widget.EditText
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Employee
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable

@ConfigPersistent
class EmployeeListPresenter @Inject internal constructor(private val mDataManager: DataManager) :
        EmployeeListContract.Presenter() {
    /**
     * Holds load and reload subscriptions; clear() rather than dispose() lets it accept new ones
     * if the presenter is attached again.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Last page delivered by loadEmployeeList, which reloadListEmployee re-emits without fetching.
     */
    var listEmployee: Employee = Employee()

    override fun loadEmployeeList(offset: Int, isFirst: Boolean, keySearch: String) {
        view.displayProgress(isFirst)
        // The boolean is true only when a search key is given, and the page is then also filtered
        // locally by filterEmployees.
        mDisposables.add(mDataManager.getListEmployee(offset, keySearch.isNotEmpty())
                .map { employee ->
                    filterEmployees(keySearch, employee)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            listEmployee = it
                            Timber.e("loadListEmployee onNext $it")
                            onNextLoad(it, isFirst)
                        },
                        onError = {
                            Timber.e("loadListEmployee onError: $it")
                            onCompleteLoad()
                            // An empty page drops the load-more row, as a short page does.
                            view.showListEmployee(listOf(), isFirst)
                            view.updateUiByResult(true, isFirst)
                        },
                        onComplete = {
                            onCompleteLoad()
                            Timber.e("loadListEmployee onComplete")
                        }
                ))
    }

    /**
     * Case-sensitive match: key "an" keeps "Tuan" but drops "Anh". An empty key returns the page
     * unchanged, and the same Employee is mutated rather than copied.
     */
    private fun filterEmployees(keySearch: String, employee: Employee): Employee {
        if (keySearch.isNotEmpty())
            employee.results = employee.results.filter { it -> it.userName.contains(keySearch) }
        return employee
    }

    /**
     * Re-emits the cached page. Only completion changes the screen, by clearing progress and
     * refresh; an error shows the internet message unless it mentions HTTP 404.
     */
    override fun reloadListEmployee() {
        mDisposables.add(
                Observable.just(listEmployee)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onError = {
                                    if (!(it.localizedMessage.contains("HTTP 404"))) {
                                        view.getParent().showMessageCheckInternet()
                                    }
                                },
                                onComplete = { onCompleteLoad() },
                                onNext = {
                                    Timber.e("loadPriceList onNext")
                                })
        )
    }

    /**
     * Must be assigned before searchEmployee runs, because reading an unset lateinit throws.
     */
    lateinit var editText: EditText

    override fun searchEmployee() {
        val searchTimeOut: Long = 600
        // Text passes only after 600 ms with no further change, and a repeat of the previous value
        // is dropped, so typing "ab" quickly gives one load for "ab", restarting at offset 0.
        RxSearchObservable.fromEditText(editText)
                .debounce(searchTimeOut, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { text ->
                            Timber.e("SearchEmployee onNext $text")
                            loadEmployeeList(offset = 0, isFirst = true, keySearch = text)
                        },
                        onError = {
                            it.printStackTrace()
                            Timber.e("SearchEmployee onError $Unit")
                        },
                        onComplete = { })
    }

    /**
     * An empty page sets the error flag, so a search that matches nobody looks the same as a
     * failed load, whose handler also passes true.
     */
    private fun onNextLoad(item: Employee, isFirst: Boolean) {
        val isError = item.results.isEmpty()
        view.showListEmployee(item.results, isFirst)
        view.updateUiByResult(isError, isFirst)
    }

    private fun onCompleteLoad() {
        view.displayProgress(false)
        view.displayRefreshing(false)
    }

    override fun detachView() {
        super.detachView()
        // Drops pending load callbacks once the view is detached.
        mDisposables.clear()
    }
}
