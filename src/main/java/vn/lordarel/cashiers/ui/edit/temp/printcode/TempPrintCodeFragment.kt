/*
 * Shows a list of print codes in a recycler and copies a code to the clipboard when the adapter's
 * listener fires. setLayout injects dependencies and attaches the presenter before inflating.
 * createVariableView asks for the data and wires the list, search and close button. The first list
 * arrives through showDataPrintCode, while search results replace the adapter contents through the
 * callback passed to filterDataPrintCode. The presenter is detached in onDestroy.
 */
package vn.lordarel.cashiers.ui.edit.temp.printcode

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_print_code.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PrintCode
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.edit.temp.TempActivity
import vn.lordarel.cashiers.ui.edit.temp.adapter.TempPrintCodeAdapter

class TempPrintCodeFragment : BaseFragment(), TempPrintCodeContract.View {

    @Inject
    lateinit var presenter: TempPrintCodePresenter

    @Inject
    lateinit var adapterPrintCode: TempPrintCodeAdapter


    /**
     * Injection must come first, because presenter and adapterPrintCode are lateinit and reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_print_code, container, false)
    }

    override fun createVariableStart(bundle: Bundle) {

    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {

    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        presenter.getDataPrintCode(parent)
        // The listener puts the item's code on the primary clip as plain text with the label
        // "text", so it can be pasted into the template editor.
        recycleList.setAdapter(
                adapterPrintCode
                        .listener {
                            (parent.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                                    .setPrimaryClip(ClipData.newPlainText("text", it.code))
                        }
        )
        recycleList.initLinearLayoutManager(0, false)
        // If etSearchProduct is null, both the expand-on-click and the filtering are skipped.
        etSearchProduct?.also { search ->
            search.setOnClickListener { (it as SearchView).onActionViewExpanded() }
            presenter.filterDataPrintCode(search, parent) {
                // Each filter result replaces the list: clearAll empties the adapter, then setList
                // loads a mutable copy, whereas showDataPrintCode calls setList alone.
                adapterPrintCode.clearAll()
                adapterPrintCode.setList(it.toMutableList())
            }
        }
        // Closing is left to the host activity, which hides this fragment.
        tvClose.setOnClickListener { parent.hidePrintCodeFragment() }
    }

    override fun showDataPrintCode(list: List<PrintCode>) {
        adapterPrintCode.setList(list.toMutableList())
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * The cast makes every use of parent throw ClassCastException if the fragment is hosted by an
     * activity other than TempActivity.
     */
    private val parent: TempActivity
        get() = baseActivity as TempActivity
}
