/*
 * Drives the notebook screen: it turns search box text into filtered notebook product lists for
 * the view, runs one-shot filtered loads, and turns a chosen notebook's detail into products
 * posted on an EventBus. Each query fetches the whole notebook from dataManager and filters
 * product names on the client by case-insensitive substring. Work runs on the io scheduler and
 * results arrive on the Android main thread, where the view is called. searchView must be assigned
 * before the search stream is built, and detachView clears both disposable groups.
 */
package vn.lordarel.cashiers.ui.notebookV2.overall

import androidx.appcompat.widget.SearchView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.NoteBookResultFollowId
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable

@ConfigPersistent
class NoteBookOverallPresenter @Inject constructor(
    private val dataManager: DataManager
) : NoteBookOverallContract.Presenter() {
    /**
     * Must be set before loadNoteBook(isLoadFirst) runs, because the search stream is built from
     * it; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var searchView: SearchView
    /**
     * Holds the one-shot loads and the detail conversion; the keyed loadNoteBook clears it first,
     * so an older load can't overwrite newer results.
     */
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * Holds the search box stream apart, so a one-shot load clearing mDisposables keeps it.
     */
    private val mSearchDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Both groups are cleared rather than disposed, so subscriptions can be added again if a view
     * attaches later.
     */
    override fun detachView() {
        super.detachView()
        mDisposables?.clear()
        mSearchDisposables.clear()
    }

    /**
     * Each text change waits for 300 ms of quiet and skips repeats of the same text. switchMap
     * drops the fetch for older text, so typing "te" and then quickly "tea" shows only the "tea"
     * results.
     */
    override fun loadNoteBook(isLoadFirst: Boolean) {
        val mDisposables =
            RxSearchObservable.fromView(searchView).debounce(300, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap { keySearch ->
                    if (keySearch.isEmpty()) {
                        dataManager.getNoteBook().map { book ->
                            book.results
                        }
                    } else {
                        dataManager.getNoteBook().map { book ->
                            book.results
                        }.map { list ->
                            list.filter { product ->
                                product.name.toLowerCase().contains(keySearch.toLowerCase())
                            }
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        // On error the progress is hidden and the method calls itself, which builds a fresh search
        // stream added to mSearchDisposables.
        mSearchDisposables.add(mDisposables.subscribeBy(
            onError = {
                it.printStackTrace()
                Timber.e("loadNoteBook onError: ${Unit}")
                view.displayProgress(isLoadFirst = isLoadFirst, isLoading = false)
                loadNoteBook(true)
            },
            onComplete = {
                Timber.e("loadNoteBook onComplete")
                view.displayProgress(isLoadFirst = isLoadFirst, isLoading = false)
            },
            onNext = {
                Timber.e("loadNoteBook onNext:")
                val isEmpty: Boolean = it.isEmpty()
                if (isEmpty) {
                    view.showNoteBookEmpty()
                } else {
                    view.showNoteBook(it)
                }
                view.updateUIBySearch(isEmpty = isEmpty)
                view.displayProgress(isLoadFirst = isLoadFirst, isLoading = false)
            }
        ))
    }

    /**
     * Runs once for the given text, and toList collects the matches into a Single that emits one
     * list.
     */
    override fun loadNoteBook(keySearch: String, isLoadFirst: Boolean) {
        view.displayProgress(isLoadFirst, true)
        // Clearing also cancels a pending chooseAndSaveDb, because it shares this group.
        mDisposables?.clear()
        mDisposables?.add(
            dataManager.getNoteBook().map { book ->
                book.results
            }.flatMap {
                Observable.fromIterable(it)
            }.filter { product ->
                product.name.toLowerCase().contains(keySearch.toLowerCase())
            }.toList().observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                Schedulers.io()
            ).subscribeBy(
                onError = {
                    it.printStackTrace()
                    Timber.e("onError: ${Unit}")
                    view.displayProgress(isLoadFirst, false)
                },
                onSuccess = {
                    Timber.e("loadNoteBook onSuccess ")
                    view.displayProgress(isLoadFirst, false)
                    val isEmpty = it.isEmpty()
                    if (isEmpty) {
                        view.showNoteBookEmpty()
                    } else {
                        view.showNoteBook(it)
                    }
                    view.updateUIBySearch(isEmpty = isEmpty)
                }
            )
        )
    }

    /**
     * take(1) keeps only the first detail emission, so onComplete follows the single onNext and
     * the view returns to its parent; on error the loading indicator is only hidden.
     */
    override fun chooseAndSaveDb(
        bus: EventBus,
        noteBookId: Int,
        roomId: Int,
        roomName: String,
        position: String
    ) {
        view.displayProgressLoading(true)
        mDisposables?.add(
            dataManager.getNoteBookDetail(noteBookId).take(1).map { it.results }
                .map { list ->
                    convertList(listResult = list)
                }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(
                    Schedulers.io()
                ).subscribeBy(
                    onError = {
                        Timber.e("onError: $it")
                        view.displayProgressLoading(false)
                    },
                    onComplete = {
                        Timber.e("onComplete")
                        view.onGoToParent()
                    },
                    onNext = {
                        Timber.e("onNext")
                        if (!it.isNullOrEmpty()) {
                            // An empty conversion posts nothing, but the view still navigates on
                            // completion.
                            bus.post(
                                BusEvent.TableProductUpdateNoteBook(position, it)
                            )
                        }
                    }
                )
        )
    }

    /**
     * Changes each detail product in place: quantity comes from the item, and the item's single
     * price is copied into every price field.
     */
    private fun convertList(listResult: List<NoteBookResultFollowId>): List<Product> {
        val list: MutableList<Product> = ArrayList()
        if (!listResult.isNullOrEmpty()) {
            for (item in listResult) {
                val price = item.price
                val product = item.product
                product.quantity = (item.quantity)
                product.price = price
                product.basePrice = price
                product.unitPrice = price
                product.onlinePrice = price
                product.priceLargeUnit = price
                product.checkPriceServer = false
                list.add(product)
            }
        }
        // Returns the items in reverse detail order: A, B, C gives C, B, A. Empty or null input
        // gives an empty list.
        return list.reversed()
    }
}
