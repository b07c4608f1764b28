/*
 * Runs the label-template settings screen. On a fresh start it shows the input fragment, saves a
 * default template when none is stored yet, and may show a preview of that template. It also loads
 * print codes through the injected presenter and can show the print-code fragment in its own
 * container. A dialog lists the codes for searching, and picking one copies its code to the
 * clipboard. The dialog reads presenter.listPrintCode, so it shows whatever getDataPrintCode has
 * loaded by the time it opens.
 */
package vn.lordarel.cashiers.ui.edit.temp

import android.content.ClipData
import android.content.ClipboardManager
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
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.edit.temp.adapter.TempPrintCodeAdapter
import vn.lordarel.cashiers.ui.edit.temp.input.TempInputFragment
import vn.lordarel.cashiers.ui.edit.temp.printcode.TempPrintCodeFragment
import vn.lordarel.cashiers.ui.edit.temp.show.TempShowFragment

class TempActivity : BaseActivity(), TempContract.View {

    /**
     * Built again each time the print-code dialog opens, and lateinit, so it can only be used
     * after showDialogChoosePrintCode has run.
     */
    private lateinit var adapterPrintCode: TempPrintCodeAdapter

    @Inject
    lateinit var presenter: TempPresenter

    override fun createLayout() {
        // Injection has to come before attachView, because presenter is lateinit and reading it
        // earlier throws.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_temp)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // A non-null bundle means the activity is being recreated, so the initial fragment and the
        // default template set-up are skipped.
        if (savedInstanceState == null) {
            goTempInputFragment()

            // Store the default label template when none is saved yet
            if (getPreferencesHelper().getTempPrint().isEmpty()) {
                // The template uses brace placeholders such as {Product_Name} and {Current_Time}.
                // It is written only when getTempPrint returns an empty string, so a template that
                // is already saved is kept.
                getPreferencesHelper().putTempPrint(
                    """COUNTRY 061
DIRECTION 1
REFERENCE 10,0
CLS
TEXT 10,10,"{Text_Size}",0,1,1,"{Ten_Cua_Hang}"
TEXT 0,25,"{Text_Size}",0,1,1,"------------------------------"
TEXT 10,45,"{Text_Size}",0,1,1,"{Product_Name}"
TEXT 10,70,"{Text_Size}",0,1,1,"{Product_Name_Downline}"
TEXT 10,95,"1",0,1,1,"{Product_Topping}"
TEXT 10,{Height_FOOTER_60},"{Text_Size}",0,1,1,"{Product_Price}[{Table_Infor}] {Card_Number}"
TEXT 10,{Height_FOOTER_35},"1",0,1,1,"[{Number_Invoice}]          Time: {Current_Time}"
PRINT 1,1
CLS
END
        """
                )
            }

            // Only the first variant shows a preview of the saved template at start; the second
            // does nothing more here.
            handlerMultiUIwh960({
                goTempShowFragment(getPreferencesHelper().getTempPrint())
            }, {

            })
        }
    }

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()

        setTitleActionBar(getString(R.string.thiet_lap_mau_tem))

        // Loads the print codes that showDialogChoosePrintCode later lists from
        // presenter.listPrintCode.
        presenter.getDataPrintCode(this)
    }

    override fun createVariableNormal() {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // The presenter is detached before super.onDestroy so it no longer refers to the view
        // being torn down.
        presenter.detachView()
        super.onDestroy()
    }

    override fun goTempInputFragment() {
        val data = Bundle()
        // Each handlerMultiUIwh960 call gets two variants. The first places a single fragment with
        // displayFragment, and the second uses displayMultiFragment on the overall container.
        handlerMultiUIwh960({
            displayFragment(
                R.id.layoutFragmentOverAll,
                TempInputFragment::class.java.canonicalName!!,
                data
            )
        }, {
            displayMultiFragment(
                R.id.layoutFragmentOverAll,
                TempInputFragment::class.java.canonicalName!!,
                "",
                data
            )
        })
    }

    override fun goTempShowFragment(content: String) {
        val data = Bundle()
        // The show fragment reads the template text under the key bundle_temp_print_format.
        data.putString(
            "bundle_temp_print_format",
            content
        )

        handlerMultiUIwh960({
            displayFragment(
                vn.lordarel.cashierspos365.R.id.layoutFragmentDetail,
                TempShowFragment::class.java.canonicalName!!,
                data
            )
        }, {
            // In this variant the show fragment goes into the overall container, with
            // TempInputFragment's name passed alongside it.
            displayMultiFragment(
                R.id.layoutFragmentOverAll,
                TempShowFragment::class.java.canonicalName!!,
                TempInputFragment::class.java.canonicalName!!,
                data
            )
        })
    }

    override fun displayProgressDialog(isShow: Boolean) {
        if (isShow) showDialogProgressCircle(R.string.thiet_lap_du_lieu, R.string.vui_long_doi_ffEl)
        else dismissDialog()
    }

    override fun goPrintCodeFragment() {
        val data = Bundle()
        // The container is made visible before the fragment is placed in it. hidePrintCodeFragment
        // only hides it again and does not remove the fragment.
        findViewById<FrameLayout>(R.id.layoutFragmentPrintCode).visibility = View.VISIBLE
        displayFragment(
            vn.lordarel.cashierspos365.R.id.layoutFragmentPrintCode,
            TempPrintCodeFragment::class.java.canonicalName!!,
            data
        )
    }

    override fun hidePrintCodeFragment() {
        findViewById<FrameLayout>(R.id.layoutFragmentPrintCode).visibility = View.GONE
    }

    override fun showDialogChoosePrintCode() {
        // Closes any dialog already open, since setMaterialDialog below replaces the stored one.
        dismissDialog()

        val dialog = MaterialDialog(this).customView(
            R.layout.partial_choose_print_code,
            noVerticalPadding = true
        ).cornerRadius(16f)

        val mContentView: View = dialog.view

        val rvList = mContentView.findViewById<BaseRecycleView>(R.id.recycleList)
        val btnClose = mContentView.findViewById<View>(vn.lordarel.cashierspos365.R.id.btnClose)
        val searchView = mContentView.findViewById<SearchView>(
            vn.lordarel.cashierspos365.R.id.etSearchProduct
        )
        // Tapping a code copies it to the clipboard as plain text labelled "text" and closes the
        // dialog.
        adapterPrintCode = TempPrintCodeAdapter(this).listener {
            val clipboard: ClipboardManager =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", it.code)
            clipboard.setPrimaryClip(clip)
            dismissDialog()
        }

        adapterPrintCode.let {
            // toMutableList gives the adapter its own copy, so changes in the adapter leave the
            // presenter's list untouched.
            it.setList(presenter.listPrintCode.toMutableList())
            rvList.initLinearLayoutManager(0, false)
            rvList.adapter = it
        }

        // The ?. calls skip this set-up when findViewById finds no such view in the dialog layout.
        searchView?.apply {
            setOnClickListener { this.onActionViewExpanded() }
            // Each filter result replaces the adapter's contents: the list is cleared first, then
            // refilled with a copy of the result.
            presenter.filterDataPrintCode(this, this@TempActivity) {
                adapterPrintCode.clearAll()
                adapterPrintCode.setList(it.toMutableList())
            }
        }

        btnClose?.apply {
            setOnClickListener {
                dismissDialog()
            }
        }

        setMaterialDialog(dialog)
        getMaterialDialog()?.show()
    }
}
