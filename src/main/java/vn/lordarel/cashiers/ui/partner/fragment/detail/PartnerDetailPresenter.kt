/*
 * Loads, saves, deletes and prints a partner for the partner detail screen. initData must run
 * first: it fills partnerOnline, sorts partnerGroups by descending id and records in groupChooseds
 * the indices of the partner's groups. getPartnerGroup and addNewPartnerGroup later reload the
 * group list and carry the chosen indices across by group id. Network work runs on the io
 * scheduler, results come back on the main thread, and every subscription goes into one
 * CompositeDisposable that detachView clears.
 */
package vn.lordarel.cashiers.ui.partner.fragment.detail

import android.content.Context
import io.reactivex.Observable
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
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerAddNewGroup
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.PartnerOnline
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.print.EscPosManager
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.util.extension.isNetworkConnected

@ConfigPersistent
class PartnerDetailPresenter @Inject constructor(
        private val mDataManager: DataManager,
        private val mPreferencesHelper: PreferencesHelper,
        @ApplicationContext private val mContext: Context,
        private val escPosManager: EscPosManager
) : PartnerDetailContract.Presenter() {
    /**
     * Every subscription is added here, so detachView can drop all pending callbacks at once.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Stays null until initData has a result; the onNext callback in initData only calls doAction
     * when this is set.
     */
    var partnerOnline: PartnerOnline? = null
    var partnerGroups: List<PartnerGroup> = emptyList()
    /**
     * Holds positions in partnerGroups, not group ids, so it must be rebuilt whenever that list is
     * replaced or reordered.
     */
    var groupChooseds: MutableList<Int> = mutableListOf()
    override fun initData(partner: Partner, doAction: (PartnerOnline) -> Unit) {
        if (mContext.isNetworkConnected()) {
            // The lambda is invoked at once, so pairDetail is whichever chain the partner id
            // selects, and nothing runs until the subscribe below.
            val pairDetail: Observable<Unit> = {

                if (partner.id > 0) {
                    //lấy từ server
                    mDataManager.getPartnerOnline(partner.id).map {
                        // This map stores the partner as a side effect and emits Unit, so the next
                        // step reads the field rather than the value.
                        partnerOnline = it
                    }
                            .flatMap { mDataManager.getPartnerGroup(partnerOnline?.type ?: 1) }
                            .map {
                                // Descending by id, with a null id counted as 0. For example, ids
                                // 3, null and 7 become 7, 3, null.
                                partnerGroups = it.sortedWith(Comparator { o1, o2 -> (o2.id ?: 0).compareTo(o1.id ?: 0) })
                            }
                } else {
                    //khởi tạo là khách lẻ
                    partnerOnline = PartnerOnline(0)
                    mDataManager.getPartnerGroup(1).map {
                        partnerGroups = it.sortedWith(Comparator { o1, o2 -> (o2.id ?: 0).compareTo(o1.id ?: 0) })
                    }
                }

            }()

            // Runs after both requests, because it needs the partner's group memberships and the
            // sorted groups together.
            mDisposables.add(pairDetail.map {
                groupChooseds = mutableListOf()
                partnerGroups.mapIndexed { index, partnerGroup ->

                    if (partnerOnline?.partnerGroupMembers?.map { it.groupId }.orEmpty().contains(partnerGroup.id)) {
                        // Records a position, not an id. With groups sorted as [7, 3, 1] and
                        // memberships [3, 1], groupChooseds becomes [1, 2].
                        groupChooseds.add(index)
                        partnerGroup
                    } else {
                        null
                    }
                }
                        .filterNotNull()
                        .asSequence()
                        .map { it.name }
                        .toList()
                        .takeIf { it.isNotEmpty() }?.let {
                            partnerOnline?.apply {
                                // Joins the chosen names by stripping the brackets from the list's
                                // toString. For example, [VIP, Sỉ] becomes "VIP, Sỉ". When no
                                // group matches, groupName is left as it was.
                                groupName = it.toString().substring(1, it.toString().length - 1)
                            }
                        }

                partnerGroups
            }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onNext = {
                                Timber.e("initData onNext")
                                partnerOnline?.let { partner -> doAction(partner) }
                            },
                            onError = {
                                Timber.e("initData onError ${it.message}")
                                view?.showErrorMessage(it)
                            },
                            onComplete = {
                                Timber.e("initData onComplete")
                            }
                    )
            )

        } else {
            // When offline, no request is made and the caller gets an empty partner without any
            // groups loaded.
            doAction(PartnerOnline(0))
        }
    }

    override fun deletePartner(partner: Partner, doAction: (Boolean) -> Unit) {
        // This relies on the injected application context being a CashierApplication; any other
        // Context type throws ClassCastException.
        if ((mContext as CashierApplication).isOnline) {
            // andThen starts the local delete only after the server delete completes. If the
            // server call fails, the local copy is kept and the error goes to the view.
            mDisposables.add(mDataManager.deletePartnerOnline(partner)
                    .andThen(mDataManager.deletePartnerLocal(partner))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onNext = {
                                Timber.e("deleteRoom onNext")
                                doAction(it)
                            },
                            onError = {
                                it.printStackTrace()
                                Timber.e("deleteRoom onError ${Unit}")
                                view?.showErrorMessage(it)
                            },
                            onComplete = {
                                Timber.e("deleteRoom onComplete")
                            }
                    )
            )
        } else {
            view?.getParent()?.showMessageCheckInternet()
        }
    }

    /**
     * Public so callers can tell whether a save is still running. It is cleared on completion, on
     * error and in detachView.
     */
    var onProgress = false
    override fun insertOrUpdatePartner(partner: PartnerOnline, compareDebt: Double, comparePoint: Int, doAction: (partner: Partner) -> Unit) {
        if ((mContext as CashierApplication).isOnline) {
            // onProgress is reset on completion or error, or in detachView when leaving the form
            // drops the request, but not on the offline branch, which never sets it.
            onProgress = true
            mDisposables.add(

                    mDataManager.addOrUpdatePartnerServer(partner, partner.totalDebt, compareDebt, partner.point?.toDouble(), comparePoint)
                            .flatMap {
                                // The server response is overwritten with the form's point and
                                // debt before it is stored locally; a null point is stored as 0.0.
                                it.point = partner.point?.toDouble() ?: 0.0
                                it.currentDebt = partner.totalDebt
                                mDataManager.addOrUpdatePartnerLocal(it)
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeBy(
                                    onNext = {
                                        Timber.e("insertOrUpdatePartner onNext $it")
                                        val partnerResponse = it.copy()
                                        doAction(partnerResponse)

                                    },
                                    onError = {
                                        it.printStackTrace()
                                        Timber.e("insertOrUpdatePartner onError ${Unit}")
                                        view?.showErrorMessage(it)
                                        onProgress = false
                                    },
                                    onComplete = {
                                        Timber.e("insertOrUpdatePartner onComplete")
                                        onProgress = false
                                    }
                            )

            )
        } else {
            view?.showErrorMessage()
        }

    }

    override fun printCodePartner(partner: Partner) {
        val printerTemp = mPreferencesHelper.getPrinterSetting().temp
        if (printerTemp.id == PrintType.NO_PRINT.value) {
            // The third and fourth arguments are passed to showToast as given; the message
            // includes the default printer address.
            view?.getParent()?.showToast(mContext.getString(R.string.kiem_tra_ket_noi_may_in).format(mPreferencesHelper.ipDefault), true, 4)
        } else {
            // Temp size packs two values. Hundreds give the column count and the remainder gives
            // the left offset. For example, 315 gives 3 columns and an offset of 15.
            val column = printerTemp.size / 100
            val fromLeft = printerTemp.size % 100

            // The callback receives what EscPosManager produced and passes it to the print service
            // held by the view.
            escPosManager.printTempPartner(column, fromLeft, partner) {
                view?.getPrintServ()?.startActionPrintTemp(it)
            }
        }
    }

    override fun getPartnerGroup() {
        mDisposables.add(
                mDataManager.getPartnerGroup(1).map {
                    // Same descending id order as initData; a new group sorts first, so the
                    // chosen indices are mapped again by group id in onNext.
                    it.sortedWith(Comparator { o1, o2 -> (o2.id ?: 0).compareTo(o1.id ?: 0) })
                }

                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onNext = {
                                    Timber.e("getPartnerGroup onNext $it")
                                    val chosenIds = groupChooseds.mapNotNull { index -> partnerGroups.getOrNull(index)?.id }
                                    partnerGroups = it
                                    groupChooseds = it.indices.filter { index -> it[index].id in chosenIds }.toMutableList()


                                },
                                onError = {
                                    Timber.e("getPartnerGroup onError ${it.message}")
                                },
                                onComplete = {
                                    Timber.e("getPartnerGroup onComplete")
                                }
                        )
        )
    }

    /**
     * The request sends the group wrapped in PartnerAddNewGroup, and the same object is given back
     * to doAction on success.
     */
    override fun addNewPartnerGroup(partnerGroup: PartnerGroup, doAction: (PartnerGroup) -> Unit) {
        val addGroup = PartnerAddNewGroup(partnerGroup)
        if ((mContext as CashierApplication).isOnline) {
            mDisposables.add(mDataManager.addNewPartnerGroup(addGroup)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onComplete = {
                                doAction(partnerGroup)
                                Timber.e("addNewPartnerGroup onComplete")
                                getPartnerGroup()

                            },
                            onError = {
                                Timber.e("addNewPartnerGroup onError $it")
                                view?.showErrorMessage(it)

                            }
                    )
            )
        } else {
            view?.getParent()?.showMessageCheckInternet()
        }
    }

    override fun detachView() {
        super.detachView()
        // clear, unlike dispose, leaves the composite usable, so a later attach can add new
        // subscriptions.
        mDisposables.clear()
        // A save's onNext goes back, which detaches before its onComplete: none is left in progress.
        onProgress = false

    }
}
