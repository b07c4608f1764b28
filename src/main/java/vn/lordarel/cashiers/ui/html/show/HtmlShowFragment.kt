/*
 * Shows an editable HTML print template as a rendered preview, choosing its sample data by the
 * host HtmlActivity's modelPrint value. On creation the fragment hands the bundled template to
 * HtmlShowPresenter and asks it for sample data or a direct transform. Edits arrive as
 * EditHtmlPrint events on the EventBus and rerun the same choice, reusing data the presenter
 * already holds. The Print button prints presenter.htmlPrint, while Save hands the raw template to
 * the presenter, and saveOffline stores it under a preference key picked by modelPrint before
 * leaving the screen.
 */
package vn.lordarel.cashiers.ui.html.show

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.html.HtmlActivity
import vn.lordarel.cashiers.ui.html.HtmlPresenter

class HtmlShowFragment : BaseFragment(), HtmlShowContract.View {

    companion object {
        const val BUNDLE_HTML_PRINT_FORMAT = "bundle_html_print_format"
    }

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var presenter: HtmlShowPresenter

    var partner: Partner = Partner()

    private var html = ""

    override fun createVariableStart(bundle: Bundle) {
        // A missing bundle entry leaves an empty template rather than null.
        html = bundle.getString(BUNDLE_HTML_PRINT_FORMAT) ?: ""
    }

    override fun createVariableReload(bundle: Bundle) {}

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection has to come first: presenter and bus are lateinit, and touching presenter
        // before inject would throw UninitializedPropertyAccessException.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        presenter.html = html
        return inflater.inflate(R.layout.fragment_html_show, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {

        // Only the values 10, 15, 16, 17 and 22 trigger any loading; any other modelPrint loads
        // nothing here.
        when (getParent().modelPrint) {
            10 -> {
                presenter.getDataPrintDemo(getParent())
                presenter.mEInvoiceInfo=null
            }
            16 -> {
                presenter.getDataPrintPartnerDemo(getParent())
            }
            15 -> {
                presenter.getDataPrintCookDemo(getParent())
            }
            17 -> {
                // Model 17 never fetches data; it always merges a fixed sample voucher with a
                // value of 20000.0.
                presenter.transformHtmlVoucher(presenter.html, VoucherResult(
                    code = "VOUCHER",
                    createdDate = "2020-05-07T09:26:55.7330000Z",
                    expiryDate = "2020-05-10T09:26:55.7330000Z",
                    value = 20000.0
                ))
            }

            22 -> {
                presenter.getDataPrintEInvoiceDemo(getParent())

            }
        }

        this.view!!.findViewById<Button>(R.id.btnPrint).setOnClickListener {

            // Printing sends presenter.htmlPrint, whereas Save below passes presenter.html.
            printServ.startActionPrintProvisional(baseActivity, presenter.htmlPrint)
        }

        this.view!!.findViewById<Button>(R.id.btnSave).setOnClickListener {

            presenter.saveFormatHtml(presenter.html)
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // The isRegistered check keeps EventBus from throwing when register is called on a
        // subscriber that is already registered.
        if (!bus.isRegistered(this)) bus.register(this)
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }
    override fun getParentPresenter(): HtmlPresenter {
        return getParent().presenter
    }

    override fun getParent(): HtmlActivity {
        return baseActivity as HtmlActivity
    }

    override fun loadHtml(html: String) {
        // Loading with a base URL passes the markup through as-is and reads it as UTF-8.
        view!!.findViewById<WebView>(R.id.wvHtmlShow).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)

    }

    /**
     * MAIN delivery keeps the re-render on the UI thread. The new template replaces presenter.html
     * first, so every branch below works on the edited text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListnerEditHtml(event: BusEvent.EditHtmlPrint) {

        presenter.html = event.html
        when (getParent().modelPrint) {
            10 -> {
                // Cached content is reused when present. mEInvoiceInfo is cleared before
                // transformHtml, whereas model 22 only calls transformHtml when mEInvoiceInfo is
                // set.
                if (presenter.mJsonContent == null) presenter.getDataPrintDemo(getParent())
                else {
                    presenter.mEInvoiceInfo=null
                    presenter.transformHtml(presenter.html)
                }
            }
            16 -> {
                // The check uses Partner's equals against a fresh default Partner, so a partner
                // still equal to the defaults counts as not loaded and triggers the demo fetch.
                if (presenter.mPartner == Partner()) presenter.getDataPrintPartnerDemo(getParent())
                else presenter.transformHtmlPartner(presenter.html, presenter.mPartner)

            }
            15 -> {
                if(presenter.mPrintCook == null)  presenter.getDataPrintCookDemo(getParent())
                else  presenter.transformHtmlCook(presenter.html)
            }
            17 -> {
                presenter.transformHtmlVoucher(presenter.html, VoucherResult(
                    code = "VOUCHER",
                    createdDate = "2020-05-07T09:26:55.7330000Z",
                    expiryDate = "2020-05-10T09:26:55.7330000Z",
                    value = 20000.0
                ))
            }

            22 -> {
                if(presenter.mJsonContent != null&&presenter.mEInvoiceInfo!=null) presenter.transformHtml(presenter.html)
                else presenter.getDataPrintEInvoiceDemo(getParent())

            }
        }
    }

    override fun saveOffline() {
        when (getParent().modelPrint) {
            // Each model writes to its own preference entry; an unlisted modelPrint saves nothing
            // but still navigates back below.
            10 -> {
                getParent().getPreferencesHelper().putHtmlPrint(presenter.html)
            }
            16 -> {
                getParent().getPreferencesHelper().putHtmlPrintPartner(presenter.html)
            }
            15->{

                getParent().getPreferencesHelper().putHtmlPrintCook(presenter.html)
            }

            17 -> {
                getParent().getPreferencesHelper().putHtmlPrintVoucher(presenter.html)
            }

            22 -> {
                getParent().getPreferencesHelper().putHtmlPrintInvoiceLookup(presenter.html)
            }
        }

        getParent().onBackPressedV2()
    }

    override fun displayProgressDialog(isShow: Boolean) {
        getParent().displayProgressDialog(isShow)
    }

}
