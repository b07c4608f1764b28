/*
 * Keeps the list of additional service surcharges in jsonContent.moreAttributesLocal and pushes
 * each change to the view. Add and remove copy the list, edit the copy and write it back. Each
 * then works out a base total, whose formula depends on session.settings.applyInvoiceService, and
 * recalculates against it before redrawing. jsonContent starts as an empty JsonContent until a
 * caller assigns one.
 */
package vn.lordarel.cashiers.ui.pay.fragment.additionalServices

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.AdditionalService
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class AdditionalServicesPresenter @Inject constructor(
    @ApplicationContext private val mContext: Context,
    private val mDataManager: DataManager,
    private val mPreferencesHelper: PreferencesHelper
) : AdditionalServicesContract.Presenter() {
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Read from preferences on first use, then cached for the presenter's lifetime.
     */
    private val session: Session by lazy { mPreferencesHelper.sessionSetting }
    var jsonContent = JsonContent()

    override fun addAdditionalService() {
        val list = jsonContent.moreAttributesLocal?.additionalServices?.toMutableList()
            ?: mutableListOf()
        // The base comes from the discounted total on the parent presenter's realPrice, or
        // otherwise from jsonContent's own realPrice plus shipping.
        val total = if (session.settings.applyInvoiceService) {
            jsonContent.getTotalAfterDiscount(view.getParentPresenter().realPrice)
        } else {
            jsonContent.realPrice(mContext.resources) + jsonContent.safeShippingCost
        }
        val lastChanged = mDataManager.lastAdditionalService
        // True when the list already holds a service with the last-used service's name.
        val flag = lastChanged?.let { ls -> list.firstOrNull { it.name == ls.name } } != null
        // Reuse the last service only when the list has none with the same name
        val additionalService =
            if (lastChanged == null || flag) AdditionalService(mContext.getString(R.string.phu_thu_dich_vu) + "#" + (list.size + 1)) else lastChanged
        additionalService.calculateTotal(total)
        list.add(additionalService)
        jsonContent.moreAttributesLocal?.additionalServices = list
        view.showAdditionalService(list)
    }

    override fun removeAdditionalService(position: Int) {
        val list = jsonContent.moreAttributesLocal?.additionalServices?.toMutableList()
            ?: mutableListOf()
        // Out-of-range positions are ignored; with two items, position 2 returns without changes.
        if (list.size <= position) return
        list.removeAt(position)

        jsonContent.moreAttributesLocal?.additionalServices = list

        // The base is recomputed after the removal and passed to calculateAdditionalServices for
        // the remaining services.
        val total = if (session.settings.applyInvoiceService) {
            jsonContent.getTotalAfterDiscount(view.getParentPresenter().realPrice)
        } else {
            jsonContent.realPrice(mContext.resources) + jsonContent.safeShippingCost
        }
        jsonContent.calculateAdditionalServices(total)

        view.showAdditionalService(list)
        view.updateAdditionalServiceTotal()
    }

    override fun updateShippingCost(shippingCost: Double) {
        jsonContent.shippingCost = shippingCost
        // The list is recalculated only without invoice service and only if some service has
        // isPercent set; otherwise just shipping is stored and the total refreshed.
        if(!session.settings.applyInvoiceService){
            val list = jsonContent.moreAttributesLocal?.additionalServices?.toMutableList()
                ?: mutableListOf()
            val flag = list.firstOrNull { it.isPercent } != null
            if (flag) {
                jsonContent.moreAttributesLocal?.additionalServices = list
                // This base uses the parent presenter's realPrice plus shipping.
                val total = view.getParentPresenter().realPrice + jsonContent.safeShippingCost
                jsonContent.calculateAdditionalServices(total)

                view.showAdditionalService(list)
            }
        }

        view.updateAdditionalServiceTotal()
    }

    override fun updateVATShippingCost(vatShippingCost: Double) {
        // VAT on shipping is stored as 0.0 unless shipping is positive; shipping 0 with VAT 10
        // stores 0.0.
        jsonContent.moreAttributesLocal?.vatShippingCost =
            (if (!(jsonContent.safeShippingCost > 0.0)) 0.0 else vatShippingCost)
    }

    override fun detachView() {
        super.detachView()
        // Drops pending subscriptions once the view detaches.
        mDisposables.clear()
    }
}
