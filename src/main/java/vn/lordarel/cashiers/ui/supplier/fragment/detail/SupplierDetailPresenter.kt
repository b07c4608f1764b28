/*
 * Backs the supplier detail screen by sending delete, save and group requests through DataManager.
 * Each call does nothing but show the parent activity's internet message when the app is offline.
 * Work runs on the io scheduler and results come back on the main thread. Errors turn into toasts
 * on the parent activity, and success runs the caller's callback. getSupplierGroupList also fills
 * the public fields supplierGroups, groupChoose and groupName for the view to read. Every
 * subscription joins one CompositeDisposable, which detachView clears.
 */
package vn.lordarel.cashiers.ui.supplier.fragment.detail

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
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.GroupMember
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.data.model.SupplierGroupUpdate
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.util.extension.getMessageError

class SupplierDetailPresenter @Inject constructor(
    private val mDataManager: DataManager,
    private val mPreferencesHelper: PreferencesHelper,
    @param:ApplicationContext val context: Context
) : SupplierDetailContract.Presenter() {
    /**
     * Holds every subscription this presenter starts, so detachView can cancel whatever is still
     * in flight.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Groups with a positive id in reversed server order, as set by the last group-list load.
     */
    var supplierGroups: List<GroupMember> = emptyList()
    /**
     * Indexes into supplierGroups of the groups ticked for the current supplier; entries are only
     * ever added.
     */
    var groupChoose = mutableListOf<Int>()
    /**
     * The ticked groups' names joined by ", ", or empty when none is ticked.
     */
    var groupName = ""

    override fun deleteSupplier(supplierResult: SupplierResult, doAction: () -> Unit) {
        // The cast needs the injected application context to be a CashierApplication, or it throws
        // ClassCastException.
        if ((context as CashierApplication).isOnline()) {
            val completable = this.mDataManager.deleteSupplier(supplierResult.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            // doAction runs only on completion, so a failed delete never runs the caller's
            // follow-up.
            mDisposables.add(completable.subscribeBy(
                onError = {
                    it.printStackTrace()
                    Timber.e("deleteSupplier onError $it")
                    (view.getParent() as ActivityView).showToast(
                        it.getMessageError(view.getParent()), false,
                        1
                    )
                },
                onComplete = {
                    doAction()
                    Timber.e("deleteSupplier onComplete")
                }
            ))
        } else
            this.view.getParent().showMessageCheckInternet()
    }

    override fun insertOrUpdateSupplier(
        supplierResult: SupplierResult,
        doAction: (SupplierResult) -> Unit
    ) {
        if ((context as CashierApplication).isOnline()) {
            val observable =
                this.mDataManager.addOrUpdateSupplier(supplierResult.toSuppliersSend())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
            // The server may emit the saved supplier; doAction gets each emitted value, while
            // completion only logs.
            mDisposables.add(
                observable.subscribeBy(
                    onError = {
                        Timber.e("insertOrUpdateSupplier onError $it")
                        (view.getParent() as ActivityView).showToast(
                            it.getMessageError(view.getParent()), false,
                            1
                        )
                    },
                    onComplete = {
                        Timber.e("insertOrUpdateSupplier onComplete")
                    },
                    onNext = { t: SupplierResult ->
                        Timber.e("insertOrUpdateSupplier onNext $t")
                        doAction(t)
                    }
                )
            )
        } else
            this.view.getParent().showMessageCheckInternet()
    }

    override fun addNewSupplierGroup(groupMember: GroupMember, doAction: () -> Unit) {
        // The group request takes only the member's text as its name.
        val partnerGroup = PartnerGroup(
            name = groupMember.text,
            type = 2,
        )

        val group = SupplierGroupUpdate(partnerGroup = partnerGroup)
        if ((context as CashierApplication).isOnline()) {
            val completable =
                this.mDataManager.addNewSupplierGroup(group).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())

            mDisposables.add(completable.subscribeBy(
                onError =
                {
                    Timber.e("addNewSupplierGroup onError $it")
                    (view.getParent() as ActivityView).showToast(
                        it.getMessageError(view.getParent()), false,
                        1
                    )
                },
                onComplete =
                {
                    Timber.e("addNewSupplierGroup onComplete")
                    (view.getParent() as ActivityView).showToast(
                        view.getParent()
                            .getString(R.string.them_moi_thanh_cong),
                        false,
                        2
                    )
                    doAction()
                }
            ))
        } else
            view.getParent().showMessageCheckInternet()

    }

    override fun getSupplierGroupList(supplierResult: SupplierResult?) {

        if ((context as CashierApplication).isOnline()) {
            // Page arguments of limit 0 and offset 0 are passed unchanged to DataManager.
            val observable = this.mDataManager.getSupplierGroup(
                SearchPage(
                    limit = 0, offset = 0
                ), 2, true
            )
                .map {
                    // Runs on an io thread because the map sits before observeOn, so the field is
                    // written off the main thread.
                    supplierGroups = it.filter { f -> f.id > 0 }.reversed()
                    supplierGroups
                }
                .map {
                    if (supplierResult == null) {
                        it
                    } else {
                        // The supplier's own membership records, matched against group ids to
                        // decide which groups are ticked.
                        val groupIds = supplierResult.partnerGroupMembers.map { it.groupId }
                        // Marks each matching group as checked and records its index in the
                        // filtered, reversed list. For example, with groups [7, 3, 5] and supplier
                        // groupIds [5], group 5 is checked and index 2 is added.
                        val chosenGroups = it.filterIndexed { index, groupMember ->
                            val check: Boolean = groupIds.contains(groupMember.id)
                            if (check) {
                                groupMember.isCheck = check
                                groupChoose.add(index)
                            }
                            return@filterIndexed check
                        }

                        // Builds names such as [A, B] with List.toString, so the substring below
                        // yields "A, B"; an empty list gives "[]" and then "".
                        groupName = chosenGroups.asSequence().map { group -> group.text }.toList().toString()
                        // drop the brackets of the list's toString()
                        groupName = groupName.substring(1, groupName.length - 1)
                        // Both branches pass on the full list, not only the chosen groups; the
                        // chosen ones differ only by isCheck.
                        supplierGroups
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

            mDisposables.add(
                observable.subscribeBy(
                    onError = { Timber.e("getSupplierGroupList onError $it") },
                    onComplete = {
                        Timber.e("getSupplierGroupList onComplete")
                    },
                    onNext = { listSupplier ->
                        Timber.e("getSupplierGroupList onNext $listSupplier")
                        this.view.showGroupName(groupName)
                    }
                )
            )
        } else
            view.getParent().showMessageCheckInternet()
    }


    override fun detachView() {
        super.detachView()
        // clear() disposes the pending calls but keeps the composite usable, so the presenter can
        // start new requests after being attached again.
        mDisposables.clear()
    }

}
