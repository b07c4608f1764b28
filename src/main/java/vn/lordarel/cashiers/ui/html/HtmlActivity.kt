/*
 * Places an HTML input fragment and an HTML show fragment through handlerMultiUIwh960, and asks
 * the injected HtmlPresenter to load print codes while the view is built. The presenter keeps
 * those codes in listPrintCode, which showDialogChoosePrintCode reads to fill a searchable list
 * dialog in which tapping a code copies it to the clipboard. Search text is filtered by
 * presenter.filterDataPrintCode, which hands each filtered list back to a lambda given here.
 * goPrintCodeFragment and hidePrintCodeFragment show and hide a separate print-code container.
 */
package vn.lordarel.cashiers.ui.html

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.html.adapter.PrintCodeAdapter
import vn.lordarel.cashiers.ui.html.input.HtmlInputFragment
import vn.lordarel.cashiers.ui.html.printcode.PrintCodeFragment
import vn.lordarel.cashiers.ui.html.show.HtmlShowFragment

class HtmlActivity : BaseActivity(), HtmlContract.View {

    @Inject
    lateinit var presenter: HtmlPresenter

    private lateinit var adapterPrintCode: PrintCodeAdapter
    var modelPrint = INVOICE_MODEL

    companion object {
        const val INVOICE_MODEL = 10
        const val COOK_MODEL = 15
        const val PARTNER_MODEL = 16
        const val VOUCHER_MODEL = 17
        const val INVOICE_LOOKUP_MODEL = 22
    }

    override fun createLayout() {
        // Injection must come first, because presenter is lateinit and reading it earlier throws
        // UninitializedPropertyAccessException.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_html)
    }

    override fun createVariableNormal() {
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Fragments are placed only on a first start, not when saved state is being restored.
        if (savedInstanceState == null) {
            goHtmlInputFragment()
            handlerMultiUIwh960({
                // In the first branch the HTML saved in preferences is shown straight away; the
                // second branch adds nothing here.
                goHtmlShowFragment(preferencesHelper.getHtmlPrint())
            }, {
            })
        }
    }

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        // The title resource depends on whether the stored screen type is SCREEN_ORDER.
        val title = getString(if(preferencesHelper.getScreenType() == PreferencesHelper.SCREEN_ORDER){R.string.thiet_lap_mau_in_tam_tinh}else{R.string.thiet_lap_mau_in})
        setTitleActionBar(title)
        // Starts the load now so that listPrintCode may already be filled when the choose dialog
        // opens.
        presenter.getDataPrintCode(this@HtmlActivity)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // Detaching before super clears the presenter's subscriptions, so later emissions do not
        // reach a destroyed view.
        presenter.detachView()
        super.onDestroy()
    }

    override fun goHtmlInputFragment() {
        val bundle = Bundle()
        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentOverAll, HtmlInputFragment::class.java.canonicalName!!, bundle)
        }, {
            // Unlike goHtmlShowFragment, this branch passes an empty string as the third argument.
            displayMultiFragment(R.id.layoutFragmentOverAll, HtmlInputFragment::class.java.canonicalName!!, "", bundle)
        })
    }

    override fun goHtmlShowFragment(html: String) {
        val bundle = Bundle()
        // Anything reading this bundle must use the same key to get the HTML.
        bundle.putString("bundle_html_print_format", html)
        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentDetail, HtmlShowFragment::class.java.canonicalName!!, bundle)
        }, {
            // This branch uses the same container as the input fragment and passes the input
            // fragment's class name.
            displayMultiFragment(R.id.layoutFragmentOverAll, HtmlShowFragment::class.java.canonicalName!!, HtmlInputFragment::class.java.canonicalName!!, bundle)
        })
    }

    override fun goPrintCodeFragment() {
        val bundle = Bundle()
        // The container is made visible before the fragment is displayed; hidePrintCodeFragment
        // only sets it to GONE and does not remove the fragment.
        findViewById<FrameLayout>(R.id.layoutFragmentPrintCode).visibility = View.VISIBLE
        displayFragment(R.id.layoutFragmentPrintCode, PrintCodeFragment::class.java.canonicalName!!, bundle)
    }

    override fun hidePrintCodeFragment() {
        findViewById<FrameLayout>(R.id.layoutFragmentPrintCode).visibility = View.GONE
    }

    override fun displayProgressDialog(isShow: Boolean) {
        if (isShow) {
            showDialogProgressCircle(R.string.thiet_lap_du_lieu, R.string.vui_long_doi_ffEl)
        } else {
            dismissDialog()
        }
    }

    override fun showDialogChoosePrintCode() {
        // The close button and item clicks also use dismissDialog, after setMaterialDialog has
        // stored this dialog.
        dismissDialog()
        val dialog = MaterialDialog(this)
                .customView(R.layout.partial_choose_print_code, noVerticalPadding = true)
                .cornerRadius(16F)
        val view = dialog.view
        val recyclerView = view.findViewById<BaseRecycleView>(R.id.recycleList)
        val buttonClose = view.findViewById<View>(R.id.btnClose)
        val searchView = view.findViewById<SearchView>(R.id.etSearchProduct)

        // A tapped item's code is put on the clipboard as plain text with the label "text", and
        // then the dialog is closed.
        adapterPrintCode = PrintCodeAdapter(this).listener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", it.code)
            clipboard.setPrimaryClip(clip)
            dismissDialog()
        }
        // The list is empty if the print code load has not emitted yet or failed.
        adapterPrintCode.setList((presenter.listPrintCode).toMutableList())
        recyclerView.adapter = adapterPrintCode
        recyclerView.initLinearLayoutManager(0, false)

        // The search view is read through a safe call, so a layout without etSearchProduct gets no
        // filtering.
        searchView?.apply {
            setOnClickListener {
                (it as SearchView).onActionViewExpanded()
            }
            // Each query that passes the presenter's debounce replaces the adapter contents with
            // the matching codes. Calling this again replaces the previous search subscription.
            presenter.filterDataPrintCode(this, this@HtmlActivity) {
                adapterPrintCode.clearAll()
                adapterPrintCode.setList(it.toMutableList())
            }
        }

        buttonClose?.setOnClickListener {
            dismissDialog()
        }

        setMaterialDialog(dialog)
        getMaterialDialog()?.show()
    }
}
