/*
 * Shows a searchable list of print codes inside the HTML activity and copies a tapped code to the
 * clipboard. setLayout injects dependencies and attaches the presenter before inflating the
 * layout. createVariableView then starts the load and wires the list, the search box and the close
 * button. Loaded codes reach the adapter through showDataPrintCode, while each search result
 * replaces the adapter's contents through the callback given to the presenter. The presenter is
 * detached in onDestroy.
 */
package vn.lordarel.cashiers.ui.html.printcode

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SearchView

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PrintCode
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.html.HtmlActivity
import vn.lordarel.cashiers.ui.html.adapter.PrintCodeAdapter

class PrintCodeFragment : BaseFragment(), PrintCodeContract.View {

    @Inject
    lateinit var presenter: PrintCodePresenter

    @Inject
    lateinit var adapterPrintCode: PrintCodeAdapter

    override fun createVariableStart(bundle: Bundle) {}

    override fun createVariableReload(bundle: Bundle) {}

    override fun createVariableNormal(savedInstanceState: Bundle?) {}

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must come before attachView, since presenter is a lateinit field that is
        // filled here.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_print_code, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        // The result arrives later through showDataPrintCode, which writes into the injected
        // adapter, so it does not depend on the adapter already being set on the list.
        presenter.getDataPrintCode(getParent())
        requireView().findViewById<BaseRecycleView>(R.id.recycleList).run {
            // Tapping an item copies its code to the clipboard
            setAdapter(adapterPrintCode.listener {
                val clipboard = this@PrintCodeFragment.getParent().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("text", it.code)
                clipboard.setPrimaryClip(clip)
            })
            initLinearLayoutManager(0, false)
        }
        requireView().findViewById<SearchView>(R.id.etSearchProduct)?.let { searchView ->
            searchView.setOnClickListener {
                (it as SearchView).onActionViewExpanded()
            }

            presenter.filterDataPrintCode(
                searchView,
                getParent()
            ) {
                adapterPrintCode.run {
                    // Cleared first so the list shows only the current matches.
                    clearAll()
                    setList(it.toMutableList())
                }
            }

        }
        requireView().findViewById<TextView>(R.id.tvClose).setOnClickListener {
            getParent().hidePrintCodeFragment()
        }
    }

    override fun showDataPrintCode(list: List<PrintCode>) {
        adapterPrintCode.setList(list.toMutableList())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching also clears the presenter's subscriptions, which stops the load and search
        // streams.
        presenter.detachView()
    }

    private fun getParent(): HtmlActivity {
        // Assumes the host is an HtmlActivity; any other host throws ClassCastException.
        return baseActivity as HtmlActivity
    }
}
