/*
 * Drives the pay screen's partner and voucher handling on RxJava. Scanned barcodes are routed to a
 * partner lookup or a voucher lookup, partners are loaded through the DataManager, cash-amount
 * suggestions are built from a total, and a partner's best group discount is computed. Every
 * subscription joins one CompositeDisposable that detachView clears, and each chain runs upstream
 * on the io scheduler and delivers on the main thread. listPartnerGroup is shared state:
 * initPartnerGroups fills it and handlerChoosePartner reads it, so a chosen partner only gets a
 * group discount once initPartnerGroups has finished.
 */
package vn.lordarel.cashiers.ui.pay

import android.content.Context

import androidx.appcompat.widget.SearchView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.util.extension.roundUp

@ConfigPersistent
class PayPresenter @Inject constructor(
    @ApplicationContext val context: Context,
    private val dataManager: DataManager
) : PayContract.Presenter() {
    /**
     * Holds every subscription this presenter starts. clear() disposes them but leaves the
     * container usable, so later calls can add new subscriptions after a detach.
     */
    private val mDisposables by lazy { CompositeDisposable() }

    lateinit var jsonContent: JsonContent
    lateinit var searchView: SearchView
    var currentActivity: BaseActivity? = null
    /**
     * Null means partner groups are not loaded yet. initPartnerGroups sets it once and skips
     * reloading afterwards.
     */
    var listPartnerGroup: List<PartnerGroup>? = null
    /**
     * Passed to sumVoucher whenever a scanned voucher is merged into the payment content.
     */
    var realPrice = 0.0

    var roomId = 0
    var roomName = ""
    var position = "A"

    /**
     * Clearing here stops in-flight lookups from reaching the view after it is detached.
     */
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    override fun searchBarCodeFollow(barCode: String) {
        // Codes of three characters or fewer are ignored, both prefixed and unprefixed ones. So
        // "PN-" alone or "AB" does nothing, while "PN-12" searches partner code "12".
        if (barCode.length <= 3) {
            return
        }
        when (barCode.substring(0, 3)) {
            "PN-" -> {
                searchPartnerCode(barCode.substring(3)) {
                    (view as BaseActivity).showToast(
                        context.resources.getString(R.string.khong_tim_thay_ma),
                        false,
                        4
                    )
                }
            }
            "VC-" -> {
                searchVoucherCode(barCode.substring(3))
                {
                    (view as BaseActivity).showToast(
                        context.resources.getString(R.string.khong_tim_thay_ma),
                        false,
                        4
                    )
                }
            }
            else -> {
                // Unprefixed code: try partner first, then voucher
                searchPartnerCode(barCode)
                {
                    // The voucher search only starts from the partner search's not-found callback.
                    // The toast therefore appears only when both lookups fail.
                    searchVoucherCode(barCode)
                    {
                        (view as BaseActivity).showToast(
                            context.resources.getString(R.string.khong_tim_thay_ma), false, 4
                        )
                    }
                }

            }
        }
    }


    override fun loadPartnerOffline(
        keySearch: String,
        offset: Int,
        action: (list: List<Partner>) -> Unit
    ) {
        // There is no take(1), so every emission of the partner stream calls action again. Errors
        // are only logged and action is not called.
        mDisposables.add(
            dataManager.getPartner(keySearch, offset, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { Timber.e("loadPartnerOffline onError") },
                    onComplete = { },
                    onNext = {
                        Timber.e("loadPartnerOffline onNext")
                        action.invoke(it)
                    }
                )
        )
    }

    override fun getTotalPaymentSuggestion(
        jsonContent: JsonContent,
        action: (list: List<Double>) -> Unit
    ) {
        mDisposables.add(
            Observable.just(jsonContent)
                .map { content1 ->
                    val total = jsonContent.total
                    // When checkCurrencyVnd returns true the base step is 1000, otherwise 1. The
                    // three steps are then unit, 10×unit and 100×unit.
                    val unit = if (dataManager.checkCurrencyVnd()) 1000 else 1
                    val suggestList = mutableListOf<Double>()
                    // A total of zero or less skips all suggestions, and action still receives an
                    // empty list.
                    if (total > 0) {
                        val units = arrayOf(unit, 10 * unit, 100 * unit)
                        units.forEach { step ->
                            val suggest = total.roundUp(step)
                            suggestList.add(suggest)
                            // Digit at this step's position decides which extra amounts to suggest
                            val suggestFirst = (suggest % (step * 10)) / step
                            when (suggestFirst) {
                                1.0, 3.0 -> {
                                    suggestList.add(suggest.roundUp(2 * step))
                                    suggestList.add(suggest.roundUp(5 * step))
                                }
                                2.0, 4.0 -> {
                                    suggestList.add(suggest.roundUp(5 * step))
                                }
                                5.0, 7.0 -> {
                                    suggestList.add(suggest.roundUp(2 * step))
                                }
                                6.0, 8.0 -> {
                                    // Digits 6 and 8 just add one more step. For example, 28000
                                    // becomes 29000.
                                    suggestList.add(suggest + step)
                                }
                                else -> {

                                }
                            }
                        }
                    }
                    // Different steps can produce the same amount. distinct keeps only the first
                    // occurrence, in the order the amounts were added.
                    suggestList.distinct()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { },
                    onComplete = { },
                    onNext = {
                        action.invoke(it)
                    }
                )
        )
    }

    override fun loadPartnerOffline(
        keySearch: String,
        idPartnerDefault: Int,
        offset: Int,
        action: (list: List<Partner>) -> Unit
    ) {
        mDisposables.add(
            dataManager.getPartner(keySearch, offset, false)
                .take(1)
                .map {
                    // The mapped result is discarded. The flags are set in place on the partner
                    // objects, and the same list is passed on at the next step. Exactly the
                    // partner whose id equals idPartnerDefault ends up chosen, and all others are
                    // cleared.
                    it.map { partner ->
                        partner.isChooseState = idPartnerDefault == partner.id
                    }
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { Timber.e("loadPartnerOffline onError") },
                    onComplete = { },
                    onNext = {
                        Timber.e("loadPartnerOffline onNext")
                        action.invoke(it)
                    }
                )
        )
    }

    fun initPartnerGroups() {
        // Returns at once once groups are cached. A call made while a load is still running starts
        // a second load.
        if (listPartnerGroup != null) return
        mDisposables.add(
            dataManager.getPartnerGroup(1)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { Timber.e("initPartnerGroups onError") },
                    onComplete = { Timber.e("initPartnerGroups onNext") },
                    onNext = {
                        Timber.e("initPartnerGroups onNext")
                        listPartnerGroup = it
                    }
                )
        )
    }

    /**
     * The group list is read when the method is called. If listPartnerGroup is still null, an
     * empty list is used and calculateDiscount returns null.
     */
    override fun handlerChoosePartner(partner: Partner, doAction: (partner: Partner) -> Unit) {
        var partnerGroups = listOf<PartnerGroup>()
        var isPartnerOnline = true
        mDisposables.add(
            Observable.just(listPartnerGroup ?: listOf())
                .map {
                    // Captures the groups for the main-thread onNext. This map emits Unit, which
                    // the following flatMap ignores.
                    partnerGroups = it
                }
                .flatMap {
                    if (partner.id > 0)
                        // Only partners with a positive id are re-fetched. Ids of zero or below
                        // are passed through unchanged.
                        dataManager.getPartner(partner.id)
                    else
                        Observable.just(partner)
                }
                .onErrorReturn {
                    // A failed fetch falls back to the partner that was passed in. It marks the
                    // partner as offline so its debt is not overwritten below.
                    isPartnerOnline = false
                    partner
                }
                .map {
                    if (isPartnerOnline && it.id > 0) {
                        // Only a partner fetched successfully has currentDebt replaced by
                        // totalDebt.
                        it.currentDebt = it.totalDebt
                    }
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        Timber.e("handlerChoosePartner onError ${it.message}")

                    },
                    onComplete = {
                        Timber.e("handlerChoosePartner onComplete")
                    },
                    onNext = {
                        Timber.e("handlerChoosePartner onNext")
                        it.bestDiscount = calculateDiscount(it, partnerGroups)
                        doAction.invoke(it)
                    }
                )
        )
    }

    /**
     * Only the first emission counts. Both an error and a partner with id -1 are treated as not
     * found and trigger doIfNotFound.
     */
    private fun searchPartnerCode(partnerCode: String, doIfNotFound: () -> Unit) {
        mDisposables.add(
            dataManager.getOnePartner(partnerCode)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e("searchPartnerCode onError ${it.message}")
                        doIfNotFound.invoke()
                    },
                    onComplete = {
                    },
                    onNext = {
                        Timber.e("searchPartnerCode onNext")
                        if (it.id == -1) {
                            doIfNotFound.invoke()
                        } else {
                            // A found partner goes through the same fetch and discount path as a
                            // manual choice before the view is told about it.
                            handlerChoosePartner(it) {
                                view.searchPartnerBarcodeCompleted(it)
                            }
                        }
                    }
                )
        )
    }

    private fun searchVoucherCode(voucherCode: String, doIfNotFound: () -> Unit) {
        // Returns without calling doIfNotFound. From searchBarCodeFollow the code is never empty,
        // because it is always longer than three characters or the text after a three-character
        // prefix.
        if (voucherCode.isEmpty()) {
            return
        }
        var isFound = false
        mDisposables.add(
            dataManager.searchVoucher(voucherCode)
                .take(1)
                .filter {
                    // Exactly one match counts as found. Zero or several matches emit nothing, so
                    // onComplete sees isFound false and reports not found.
                    it.size == 1
                }
                .map {
                    it[0]
                }
                .map { voucherSearch ->
                    isFound = true
                    // The result is the updated content or null. The trailing "?: 0" turns null
                    // into 0, which the filter below drops. That happens when there is no payment
                    // fragment or content, or when the voucher's id is already applied. isFound
                    // was already set, so no not-found callback follows in those cases.
                    view.findPaymentFragment()?.presenter?.jsonContent?.let { content ->
                        val vouchers = content.moreAttributesLocal.vouchers.toMutableList()
                        // A percent voucher replaces any existing percent voucher
                        if (voucherSearch.isPercent) {
                            // Every percent voucher in the copy is replaced by the scanned one.
                            // For example, [P1%, F1] plus scanned P2% gives [P2%, F1], and the
                            // contains check then prevents adding P2% a second time.
                            vouchers.forEachIndexed { index, voucher ->
                                if (voucher.isPercent) {
                                    vouchers[index] = voucherSearch
                                }
                            }
                        }
                        // The duplicate-id check runs against the original list, not the modified
                        // copy.
                        val vouchersSameId = content.moreAttributesLocal.vouchers.filter { voucher ->
                            voucherSearch.id == voucher.id
                        }
                        if (vouchersSameId.isEmpty()) {
                            if (!vouchers.contains(voucherSearch)) vouchers.add(voucherSearch)
                            // This mutates the payment fragment's own JsonContent on the io
                            // thread, before the result is handed to the view on the main thread.
                            content.moreAttributesLocal.vouchers = vouchers
                            content.sumVoucher(realPrice)
                            content
                        } else {
                            null
                        }
                    } ?: 0
                }
                .filter {
                    it is JsonContent
                }
                .map {
                    it as JsonContent
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e("searchVoucherCode onError ${it.message}")
                    },
                    onNext = {
                        Timber.e("searchVoucherCode onNext")
                        isFound = true
                        view.setNewJsonContent(it)
                    },
                    onComplete = {
                        Timber.e("searchVoucherCode onComplete")
                        if (!isFound) doIfNotFound.invoke()
                    }
                )
        )
    }

    /**
     * Returns the highest discountRatio among the groups the partner belongs to, matched by member
     * groupId against group id. An empty group list gives null. No matching group, or matching
     * groups whose ratios are all null, gives 0.0. For example, matched ratios 5.0 and 10.0 give
     * 10.0.
     */
    private fun calculateDiscount(
        partner: Partner,
        listPartnerGroup: List<PartnerGroup>
    ): Double? {
        if (listPartnerGroup.isEmpty()) return null
        return listPartnerGroup
            .filter { group -> partner.partnerGroupMembers.any { member -> member.groupId == group.id } }
            .map { group -> group.discountRatio }
            .maxByOrNull { it ?: 0.0 } ?: 0.0
    }
}
