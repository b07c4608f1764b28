/*
 * Loads, narrows, searches and creates supplier groups for the supplier-group list screen, with
 * results delivered to the view on the main thread. loadSupplierGroup fetches a page from
 * DataManager on the io scheduler, keeps matching groups with positive ids in reversed order, and
 * hands them to onNextLoad. onCompleteLoad clears the progress and refresh indicators on
 * completion, on error and when offline. searchGroup turns SearchView input into debounced
 * loadSupplierGroup calls, and addNewSupplierGroup posts a new group of type 2. Every subscription
 * goes into one CompositeDisposable that detachView clears.
 */
package vn.lordarel.cashiers.ui.groupsupplier.fragment.overall

import android.content.Context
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
import vn.lordarel.cashiers.data.model.GroupMember
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.data.model.SupplierGroupUpdate
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.util.extension.getMessageError

class SupplierGroupListPresenter @Inject constructor(
    private val mDataManager: DataManager,
    @ApplicationContext private val mContext: Context
) : SupplierGroupListContract.Presenter() {


    /**
     * Holds the subscriptions started by this presenter so detachView can cancel them together; it
     * is created lazily on first use.
     */
    private val mDisposables by lazy { CompositeDisposable() }

    override fun loadSupplierGroup(
        type: Int?,
        keySearch: String,
        offset: Int,
        filter: String
    ) {



        // Progress is shown before the online check, so the offline branch clears it again
        // through onCompleteLoad.
        view.displayProgress(true)
        // The injected application context is cast to CashierApplication to ask for connectivity;
        // a Context of any other type would throw ClassCastException here.
        if ((mContext as CashierApplication).isOnline()) {
            // A null type falls back to 2, and the third argument passes whether a search key was
            // given.
            mDisposables.add(
                mDataManager.getSupplierGroup(
                    SearchPage(offset = offset, filter = filter), type
                        ?: 2, keySearch.isNotEmpty()
                )
                    .map {
                        // Matching is a case-sensitive substring test on text: with key "ab", a
                        // group named "Cab" is kept but one named "AB" is dropped.
                        if (keySearch.isNotEmpty()) {
                            it.filter { mSup -> mSup.text.contains(keySearch) }
                        } else {
                            it
                        }
                    }
                    // newest first, only groups with a real id
                    .map {
                        // Reversal comes before filtering, so ids [0, 3, 5] from the data layer
                        // reach the view as [5, 3].
                        it.reversed().filter { it2 ->
                            it2.id > 0
                        }
                    }    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = {
                            Timber.e("loadSupplierGroup onError ${it.message}")
                            onCompleteLoad()
                        },
                        onComplete = {
                            onCompleteLoad()
                            Timber.e("loadSupplierGroup onComplete")
                        },
                        onNext = {
                            Timber.e("loadSupplierGroup onNext $it")
                            onNextLoad(it, true)
                        })
            )
        } else {
            onCompleteLoad()
            view.parent.showMessageCheckInternet()
        }
    }


    override fun addNewSupplierGroup(supplierGroup: GroupMember, actionDone: () -> Unit) {
        val partnerGroup = PartnerGroup(name = supplierGroup.text, type = 2)
        val addSupplierGroupUpdate = SupplierGroupUpdate(partnerGroup)

        // When offline, only the connectivity message is shown and actionDone is not called.
        if ((mContext as CashierApplication).isOnline()) {
            // actionDone runs only on completion; an error shows a toast with the extracted
            // message and nothing else.
            mDisposables.add(
                mDataManager.addNewSupplierGroup(addSupplierGroupUpdate)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = {
                            Timber.e("addNewSupplierGroup onError $it")
                            (view.parent).showToast(
                                it.getMessageError(view.parent),
                                false,
                                1
                            )
                        },
                        onComplete = {
                            Timber.e("addNewSupplierGroup onComplete")
                            view.parent.showProcessDialog(false)
                            actionDone()
                        }
                    )

            )
        } else {
            view.parent.showMessageCheckInternet()
        }
    }


    /**
     * Each distinct query that stays unchanged for 600 ms reloads from offset 0 with type 2, and
     * the query is passed both as the search key and as the page filter.
     */
    override fun searchGroup(searchView: SearchView) {
        mDisposables.add(
            RxSearchObservable.fromView(searchView)
                .debounce(600, TimeUnit.MILLISECONDS) // only once every 600 ms
                .distinctUntilChanged() // only if the query is different
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e("SearchSupplier onError ${it.message}")
                    },
                    onComplete = {

                    },
                    onNext = {

                        loadSupplierGroup(2, it, 0, it)
                    }
                )
        )
    }


    /**
     * The view gets the list and a flag for whether it is empty; isFirst is forwarded unchanged,
     * and loadSupplierGroup always passes true.
     */
    private fun onNextLoad(
        item: List<GroupMember>, isFirst: Boolean
    ) {
        val emptyInfoSup = item.isEmpty()
        view.showGroupSupplierList(item)
        view.updateUiByResult(emptyInfoSup, isFirst)
    }

    /**
     * Both the progress and the pull-to-refresh indicators are switched off, so one call serves
     * completion, error and the offline branch.
     */
    private fun onCompleteLoad() {
        view.displayProgress(false)
        view.displayRefreshing(false)
    }

    /**
     * clear disposes the current subscriptions but leaves the container usable, so subscriptions
     * made after a later attach can still be added.
     */
    override fun detachView() {

        super.detachView()
        mDisposables.clear()
    }


}
