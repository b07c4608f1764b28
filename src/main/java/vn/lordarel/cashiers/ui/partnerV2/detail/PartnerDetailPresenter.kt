/*
 * Presenter for the partner detail screen: it loads a partner and the partner groups of its type
 * from the server, records which groups the partner belongs to, and saves or deletes partners on
 * the server and then locally. It also validates date text, turns the user's group choices into
 * membership data, reads the "Partner" permissions and prints a partner label. Network chains run
 * upstream work on the io scheduler, deliver to the main thread and share one CompositeDisposable
 * that detachView clears. initData fills partnerOnline, partnerGroups and groupChooseds, and
 * handlerGroupData reads them, so it should run only after initData has delivered.
 */
package vn.lordarel.cashiers.ui.partnerV2.detail

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.PartnerGroupMember
import vn.lordarel.cashiers.data.model.PartnerOnline
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.print.EscPosManager
import vn.lordarel.cashiers.print.PrintType

@ConfigPersistent
class PartnerDetailPresenter @Inject constructor(private val mDataManager: DataManager,
                                                 private val mPreferencesHelper: PreferencesHelper,
                                                 @ApplicationContext private val mContext: Context,
                                                 private val escPosManager: EscPosManager) : PartnerDetailContract.Presenter() {

    /**
     * Created on first use. detachView only clears it and never disposes it, so it still accepts
     * subscriptions after the view is attached again.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    var partnerOnline: PartnerOnline? = null
    var partnerGroups: List<PartnerGroup> = emptyList()
    /**
     * Holds positions in partnerGroups, not group ids.
     */
    var groupChooseds: MutableList<Int> = mutableListOf()
    /**
     * All three flags start true. Only initOrderPermission lowers them, and only for non-admin
     * users.
     */
    var canCreate: Boolean = true
    var canUpdate: Boolean = true
    var canDelete: Boolean = true


    override fun detachView() {
        super.detachView()
        // Clearing disposes running chains, so their callbacks no longer reach a view that is
        // gone.
        mDisposables.clear()
    }


    override fun initData(partner: Partner?, doAction: (partner: PartnerOnline) -> Unit) {

        // Reset before each load so that a reload does not add the same positions twice.
        groupChooseds.clear()

        // The cast requires the injected application context to be a CashierApplication.
        if ((mContext as CashierApplication).isOnline()) {

            // An id above 0 means an existing partner. A null partner or an id of 0 skips the
            // partner fetch and loads groups of type 1. Each map stores its result in a field and
            // passes Unit on.
            var observable: Observable<Unit> = if ((partner?.id ?: 0) > 0) {
                mDataManager.getPartnerOnline(partner!!.id)
                        .map {
                            partnerOnline = it
                        }
                        .flatMap {
                            // The group type follows the partner's type and falls back to 1 when
                            // the partner or its type is null.
                            mDataManager.getPartnerGroup(partnerOnline?.type ?: 1)
                        }
                        .map {
                            partnerGroups = it
                        }
            } else {
                mDataManager.getPartnerGroup(1)
                        .map {
                            partnerGroups = it
                        }
            }

            observable.map {
                val groups = mutableListOf<PartnerGroup>()
                // For each group, its position is kept when the partner's member list holds its
                // id. Example: groups A(5), B(7), C(9) with member groupIds 7 and 9 give
                // groupChooseds [1, 2] and groups [B, C]. With no partner or a null member list,
                // nothing is chosen.
                partnerGroups.forEachIndexed { index, partnerGroup ->
                    partnerOnline?.partnerGroupMembers?.map {
                        it.groupId
                    }?.contains(partnerGroup.id)?.let {
                        if (it) {
                            groupChooseds.add(index)
                        }

                        if (it) {
                            groups.add(partnerGroup)
                        }
                    }
                }
                groups
                        .asSequence()
                        .filter {
                            // This filter keeps every element.
                            return@filter true
                        }
                        .map {
                            it.name
                        }
                        .toList()
                        .let {
                            if (it.isNotEmpty()) {
                                // List.toString gives bracketed, comma-separated text such as "[B,
                                // C]". With no matching group, the existing groupName is left
                                // unchanged.
                                partnerOnline?.groupName = it.toString()
                            }
                        }

                partnerGroups
            }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).apply {
                        // subscribeOn puts the fetch and mapping on an io thread wherever it
                        // appears in the chain. observeOn moves the callbacks below onto the main
                        // thread.
                        mDisposables.add(subscribeBy(  // named arguments for lambda Subscribers
                                onNext = {
                                    Timber.e("initData onNext")
                                    if ((partner?.id ?: 0) > 0) {
                                        partnerOnline?.let {
                                            doAction(it)
                                        }
                                    }
                                },
                                onError = {
                                    it.printStackTrace()
                                    Timber.e("initData onError ${Unit}")
                                    view.showMessageHandlerDataError()
                                },
                                onComplete = {
                                    Timber.e("initData onComplete")
                                }
                        ))
                    }


        } else {
            view.showMessageCheckInternet()
        }
    }

    override fun deletePartner(partner: Partner, doAction: (isSucess: Boolean) -> Unit) {
        if ((mContext as CashierApplication).isOnline()) {
            view.showDialogProgress(true)
            // andThen starts the local delete only after the server delete completes. A server
            // failure leaves the local copy untouched and goes to onError. onNext passes on the
            // Boolean from the local delete.
            mDataManager.deletePartnerOnline(partner)
                    .andThen(mDataManager.deletePartnerLocal(partner))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).apply {
                        mDisposables.add(subscribeBy(  // named arguments for lambda Subscribers
                                onNext = {
                                    Timber.e("deleteRoom onNext")
                                    doAction(it)
                                },
                                onError = {
                                    it.printStackTrace()
                                    Timber.e("deleteRoom onError ${Unit}")
                                    doAction(false)
                                    view.showDialogProgress(false)
                                    view.showMessageHandlerDeleteDataError(partner.name)
                                },
                                onComplete = {
                                    Timber.e("deleteRoom onComplete")
                                    view.showDialogProgress(false)
                                }
                        ))
                    }


        } else {
            view.showMessageCheckInternet()
        }
    }

    /**
     * The result is true only when the text parses and formats back to exactly the same string.
     * Lenient parsing rolls an out-of-range day into the next month, and parse can stop before
     * trailing characters. Either case changes the re-formatted text, so the value is rejected.
     * The pattern uses the default locale.
     */
    override fun isValidFormat(format: String, value: String): Boolean {
        var date: Date? = null
        try {
            val sdf = SimpleDateFormat(format)
            date = sdf.parse(value)
            if (!value.equals(sdf.format(date))) {
                date = null
            }
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }

        // A ParseException leaves date null, so unparseable text returns false.
        return date != null
    }

    override fun insertOrUpdatePartner(partner: PartnerOnline, compareDebt: Double, comparePoint: Int, doAction: (partner: Partner) -> Unit) {
        if ((mContext as CashierApplication).isOnline()) {

            view.showDialogProgress(true)
            // The new debt and point go to the server together with the compare values. The Int
            // point is sent as a Double.
            mDataManager.addOrUpdatePartnerServer(partner, partner.totalDebt, compareDebt, partner.point?.toDouble(), comparePoint)
                    .flatMap {

                        // The server's result gets the point that was submitted, or 0.0 if it was
                        // null, before it is stored locally. doAction receives the stored Partner.
                        it.point = partner.point?.toDouble() ?: 0.0

                        return@flatMap mDataManager.addOrUpdateProductLocal(it)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).apply {
                        mDisposables.add(subscribeBy(  // named arguments for lambda Subscribers
                                onNext = {
                                    Timber.e("insertOrUpdatePartner onNext ${it}")
                                    doAction(it)
                                },
                                onError = {
                                    it.printStackTrace()
                                    Timber.e("insertOrUpdatePartner onError ${Unit}")
                                    view.showDialogProgress(false)

                                    if (partner.code?.length ?: 0 > 0) {
                                        // The error names the partner only when its code is
                                        // non-empty. With a null or empty code, the failure is
                                        // only logged and the progress dialog is closed.
                                        view.showResultError(partner.code!!)
                                    }
                                },
                                onComplete = {
                                    Timber.e("insertOrUpdatePartner onComplete")
                                    view.showDialogProgress(false)
                                }
                        ))
                    }


        } else {
            view.showMessageCheckInternet()
        }
    }

    override fun handlerGroupData() {

        // Each chosen position must still be valid for the current partnerGroups, or indexing
        // throws.
        val partnerGroupMembers =  groupChooseds.map {
            PartnerGroupMember(
                    partnerGroups[it].id
            )
        }

        val groupsId =  mutableListOf<Int>()
        partnerGroupMembers.forEach {
            // A null group id becomes 0, which the filter below drops.
            groupsId.add(it.groupId?:0)
        }

        // With nothing chosen, neither field is assigned, so the partner keeps its earlier
        // memberships.
        if (partnerGroupMembers?.count()?:0 > 0) {
            this.partnerOnline?.partnerGroupMembers = partnerGroupMembers
        }
        if (groupsId?.count()?:0 > 0) {
            // Example: member ids 5 and null give groupsId [5, 0] and selectedPartnerGroups [5].
            this.partnerOnline?.selectedPartnerGroups = groupsId.filter { i -> i > 0 }
        }
    }

    override fun initOrderPermission() {

        // Admins return right away, so the flags keep whatever values they already have.
        if (mPreferencesHelper.getCurrentUser().isAdmin) {
            return
        }

        // Non-admins start with no rights and gain each one only when its exact string is in the
        // list. The list is read on the calling thread, but the flags are set later on an io
        // thread. A read right after this call may still see false.
        canCreate = false
        canUpdate = false
        canDelete = false
        val permission = mDataManager.getPermissionFollowGroup("Partner")

        Observable.fromIterable(permission)
                .map {
                    when (it) {
                        "_Create" -> {
                            canCreate = true
                        }
                        "_Delete" -> {
                            canDelete = true
                        }
                        "_Update" -> {
                            canUpdate = true
                        }
                    }
                    // Strings that match none of the three cases pass through without changing any
                    // flag.
                    return@map it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).apply {
                    mDisposables.add(subscribeBy(  // named arguments for lambda Subscribers
                            onNext = {
                                Timber.e("initOrderPermission onNext ${it}")
                            },
                            onError = {
                                it.printStackTrace()
                                Timber.e("initOrderPermission onError ${Unit}")
                            },
                            onComplete = {

                            }
                    ))
                }
    }

    override fun printCodePartner(partner: Partner) {
        val printerSetting = mPreferencesHelper.getPrinterSetting()

        // Nothing prints when the label printer type is NO_PRINT.
        if (printerSetting.temp.id != PrintType.NO_PRINT.value) {
            // One stored value packs two numbers. The hundreds give number and the remainder gives
            // size, so 305 gives number 3 and size 5.
            val number = printerSetting.temp.size / 100
            val size = printerSetting.temp.size % 100
            escPosManager.printTempPartner(number, size, partner) {
                // The print manager's result goes to the view's print service, which starts the
                // print.
                view.printServ.startActionPrintTemp(it)
            }
        }
    }

}
