/*
 * Prints a voucher on the configured temp printer and deletes a voucher through the data layer for
 * the voucher detail screen. Printing is skipped when the temp printer is set to no print.
 * Otherwise EscPosManager renders the voucher and hands the result to the view's print service.
 * Deletion runs on the io scheduler, and its outcome reaches the view on the main thread through
 * showUpdateData. Delete subscriptions are held until detachView clears them.
 */
package vn.lordarel.cashiers.ui.voucherV2.fragment.detail

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.print.EscPosManager
import vn.lordarel.cashiers.print.PrintType

@ConfigPersistent
class VoucherSettingDetailV2Presenter @Inject constructor(
        private val dataManager: DataManager,
        private val preferencesHelper: PreferencesHelper,
        private val escPosManager: EscPosManager,
        @param:ApplicationContext
        private val mContext: Context
) : VoucherSettingDetailV2Contract.Presenter() {
    /**
     * Holds the pending delete subscriptions so that detachView can dispose them.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun detachView() {
        // Disposed before the base detach, so a delete that finishes late never calls back into a
        // detached view.
        compositeDisposable.clear()
        super.detachView()
    }

    override fun printTempVoucher(voucher: VoucherResult) {
        val tempPrinterSetting = preferencesHelper.printerSetting.temp
        if (tempPrinterSetting.id != PrintType.NO_PRINT.value) {
            // size packs two values: hundreds and remainder
            val width = tempPrinterSetting.size / 100
            // For example, a size of 5830 gives a width of 58 and a height of 30.
            val height = tempPrinterSetting.size % 100
            // The rendered output from EscPosManager is passed to the view's print service to be
            // sent to the printer.
            escPosManager.printTempVoucher(width, height, voucher) { view.getPrintServ().startActionPrintTemp(it) }
        }
    }

    override fun deleteTempVoucher(voucherResult: VoucherResult) {
        // An id of zero or below reports failure right away and sends no delete request.
        if (voucherResult.id <= 0) {
            view.showUpdateData(false)
            return
        }
        compositeDisposable.add(dataManager.deleteVoucher(voucherResult.id)
                .subscribeOn(
                        Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                        onError = { ex ->
                            view.showUpdateData(false)
                        },
                        onComplete = {
                            view.showUpdateData(true)
                        }
                ))
    }



}
