/*
 * Shows a searchable voucher list inside PayActivity and lets the user add or remove a voucher.
 * The JsonContent comes from the arguments bundle and is handed to the presenter. There it is
 * edited in place and a percent-voucher flag is derived. createVariableView wires the adapter's
 * tap callback and createVariableNormal starts the search. onDestroy posts the resulting voucher
 * list to the activity's bus before detaching the presenter.
 */
package vn.lordarel.cashiers.ui.pay.fragment.voucher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Voucher
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.pay.PayActivity
import vn.lordarel.cashiers.ui.pay.PayPresenter
import vn.lordarel.cashiers.ui.pay.fragment.adapter.VoucherAdapter

public class VoucherFragment : BaseFragment(), VoucherContract.View {

    @Inject
    lateinit var adapter: VoucherAdapter

    @Inject
    lateinit var presenter: VoucherPresenter

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    /**
     * Must be filled by createVariableStart before setLayout runs, since setLayout passes this
     * same object to the presenter.
     */
    private lateinit var jsonContent: JsonContent

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity as BaseActivity).activityComponent.inject(this)
        presenter.attachView(this)
        presenter.jsonContent = jsonContent
        // Computes presenter.isVoucherPercentChosen, which createVariableView later hands to the
        // adapter, so the flag reflects the vouchers already on the order.
        presenter.findVouncherPercent(jsonContent)
        return inflater.inflate(R.layout.fragment_voucher, container, false)
    }

    override fun createVariableStart(bundle: Bundle) {
        jsonContent = (bundle.getSerializable(BUNDLE_JSON_CONTENT_VALUE) as JsonContent)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        this.view!!.findViewById<FloatingActionButton>(R.id.addNewViewVoucher).visibility = View.GONE;
        // If the adapter reports a percent-voucher conflict, only a warning toast is shown.
        // Otherwise the voucher is toggled on the shared JsonContent and the screen closes through
        // the activity's back press.
        this.view!!.findViewById<BaseRecycleView>(R.id.recycleSearchVoucher).setAdapter(adapter.setListener(presenter.isVoucherPercentChosen, mPreferencesHelper.checkCurrencyVnd(), { voucher, isVoucherPercentChosen ->
            if (isVoucherPercentChosen) {
                showDoubleVoucherPercent();
            } else {
                presenter.addOrRemoveVoucher(voucher);
                getParent().onBackPressed();
            }
        }));
        this.view!!.findViewById<BaseRecycleView>(R.id.recycleSearchVoucher).initLinearLayoutManager(0, false);
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // searchView is lateinit in the presenter and searchVoucher reads it, so it must be
        // assigned before the search starts.
        presenter.searchView = view!!.findViewById<EditText>(R.id.edtSearchVoucher)
        presenter.searchVoucher()
    }

    override fun onDestroy() {
        // Reads presenter.jsonContent before detachView, so the activity receives the voucher list
        // as it stood after the last toggle. The quick menu is then shown again.
        getParent().bus.post(BusEvent.ChangeVoucher(presenter.jsonContent.convertMoreAttributesLocalToString()))
        getParent().showQuickMenuhw960(true)
        presenter.detachView()
        super.onDestroy()
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    public override fun getParentPresenter(): PayPresenter {
        return getParent().payPresenter
    }

    public override fun getParent(): PayActivity {
        return baseActivity as PayActivity
    }

    /**
     * Replaces the whole list on every result. An empty result, which includes a failed request,
     * shows the no-result image instead.
     */
    override fun showVoucher(vouchers: List<Voucher>) {
        adapter.clearAll()
        adapter.insertItem(vouchers.toMutableList())
        if (vouchers.isEmpty()) {
            view!!.findViewById<ImageView>(R.id.imageDataNotResult).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.imageDataNotResult).visibility = View.GONE

        }
    }

    override fun showCheckInternet() {
        getParent().showMessageCheckInternet()
    }

    override fun showDoubleVoucherPercent() {
        (baseActivity as ActivityView).showToast(resources.getString(R.string.thong_bao_khong_su_dung_ma_giam_gia))
    }

    companion object {

        const val BUNDLE_JSON_CONTENT_VALUE: String = "bundle_json_content_value"

    }
}
