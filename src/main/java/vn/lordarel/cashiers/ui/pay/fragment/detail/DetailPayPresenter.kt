package vn.lordarel.cashiers.ui.pay.fragment.detail

import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Voucher
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class DetailPayPresenter @Inject constructor(private val dataManager: DataManager) : DetailPayContract.Presenter() {

    /**
     * The order being paid; the fragment sets it from its bundle before showing it.
     */
    var jsonContent: JsonContent = JsonContent()

    override fun addOrRemoveVoucher(voucher: Voucher?) {
        if (voucher == null) return
        val vouchers = jsonContent.moreAttributesLocal.vouchers.toMutableList()
        if (voucherExist(voucher)) {
            vouchers.remove(vouchers.first { it.id == voucher.id })
        } else {
            vouchers.add(voucher)
        }
        jsonContent.moreAttributesLocal.vouchers = vouchers
        // As on the voucher screen: services count toward the voucher base unless they are on the invoice.
        val realPrice = view.parentPresenter.realPrice
        val base = if (!dataManager.sessionLocal.settings.applyInvoiceService)
            realPrice + jsonContent.totalAdditionalServices else realPrice
        jsonContent.sumVoucher(base)
    }

    override fun voucherExist(voucher: Voucher?): Boolean =
        jsonContent.moreAttributesLocal.vouchers.any { it.id == voucher?.id }
}
