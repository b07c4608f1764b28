/*
 * Edits an HTML print template in a text field and offers inline completion of print codes written
 * in braces. Each text change posts the full text on the event bus, then scans back from the
 * cursor for an open '{'. The typed fragment filters the host activity's print code list into a
 * horizontal list. Choosing an entry swaps the fragment for the full code and trims any leftover
 * tail up to the next '}'. The user can also pick a print model number stored on the host
 * HtmlActivity, reset the template, load one online or preview it, with data work going to an
 * injected presenter.
 */
package vn.lordarel.cashiers.ui.html.input

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.PrintCode
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.html.HtmlActivity
import vn.lordarel.cashiers.ui.html.HtmlPresenter
import vn.lordarel.cashiers.ui.html.adapter.PrintCodeFilterAdapter

/**
 * The view side of the HtmlInputContract; it needs an HtmlActivity host, because the parent and
 * parentPresenter accessors cast to it.
 */
class HtmlInputFragment : BaseFragment(), HtmlInputContract.View {

    @Inject
    lateinit var presenter: HtmlInputPresenter

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var adapterFilter: PrintCodeFilterAdapter

    /**
     * Cursor offset recorded in onTextChanged, which runs before afterTextChanged, so it is
     * current when the filter runs; it serves as the end of the span replaced by a chosen code.
     */
    private var posCurrentCursor = -1
    /**
     * Offset of the '{' found by filterPrintCode; it stays -1 until a brace is found and is the
     * start of the span replaced when a code is picked.
     */
    private var posPasteStart = -1

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must happen before attachView, because presenter is a lateinit field filled by
        // the activity component.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_html_input, container, false)
    }

    override fun createVariableStart(savedInstanceState: Bundle) {
    }

    override fun createVariableReload(savedInstanceState: Bundle) {

    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // Asks the presenter to fill the editor with the current template before the listeners
        // below are set.
        presenter.showHtmlText()
        requireView().findViewById<EditText>(R.id.tvHtmlInput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Every edit sends the whole text out, so listeners always get a full snapshot
                // rather than a diff.
                bus.post(BusEvent.EditHtmlPrint(s.toString()))
                handlePrintCodeFilter()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                posCurrentCursor = requireView().findViewById<EditText>(R.id.tvHtmlInput).selectionStart
            }

        })
        // Any touch hides the suggestion list; returning false lets the EditText still handle the
        // touch and place the cursor.
        requireView().findViewById<EditText>(R.id.tvHtmlInput).setOnTouchListener { _, _ ->
            requireView().findViewById<BaseRecycleView>(R.id.recycleListFilter).visibility = View.GONE
            false
        }

        requireView().findViewById<LinearLayout>(R.id.containerModelPrint)?.apply {
            // The model picker is hidden only when the saved screen type equals SCREEN_ORDER.
            visibility = if (preferencesHelper.getScreenType() == PreferencesHelper.SCREEN_ORDER) View.GONE else View.VISIBLE
        }
        requireView().findViewById<LinearLayout>(R.id.containerModelPrint)?.setOnClickListener {
            showDialogChooseActive { index, text ->
                val result = text.toString()
                // Maps the chosen row to a model number: for example, row 2 gives 16; rows outside
                // 0..4 fall back to 10. showDialogChooseActive does the reverse mapping, so both
                // tables must stay in step.
                parent.modelPrint = when (index) {
                    0 -> 10
                    1 -> 15
                    2 -> 16
                    3 -> 17
                    4 -> 22
                    else -> 10
                }
                requireView().findViewById<TextView>(R.id.tvModelPrint).text = result
                // Reloads the template so the editor matches the newly chosen model.
                presenter.showHtmlText()
            }
        }
        requireView().findViewById<Button>(R.id.btnDefault).setOnClickListener {
            refresh()
            parent.hideSoftKeyboard()
        }
        requireView().findViewById<Button>(R.id.btnLoadOnline).setOnClickListener {
            presenter.loadOnline()
        }
        requireView().findViewById<Button>(R.id.btnPreview)?.setOnClickListener {
            // Passes the current editor text to the preview screen, then hides the keyboard and
            // the suggestion list.
            parent.goHtmlShowFragment(requireView().findViewById<EditText>(R.id.tvHtmlInput).text.toString())
            parent.hideSoftKeyboard()
            requireView().findViewById<BaseRecycleView>(R.id.recycleListFilter).visibility = View.GONE
        }
        requireView().findViewById<BaseRecycleView>(R.id.recycleListFilter).setAdapter(adapterFilter.listener { printCode ->
            requireView().findViewById<BaseRecycleView>(R.id.recycleListFilter).visibility = View.GONE
            // Replaces the span from the '{' to the cursor with the full code in braces. For
            // example, "a {Te" with the cursor at 5 and posPasteStart 2 becomes "a
            // {Ten_Hang_Hoa}".
            requireView().findViewById<EditText>(R.id.tvHtmlInput).text.replace(posPasteStart, posCurrentCursor, "{${printCode.code}}")
            // Runs after the replacement, so it reads the cursor as it is after the inserted code.
            deleteTextAfterReplace()
        })
        requireView().findViewById<BaseRecycleView>(R.id.recycleListFilter).initLinearLayoutManager(RecyclerView.HORIZONTAL, false)

    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        // Detaches the presenter before the superclass teardown, so presenter callbacks no longer
        // reach this view.
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }

    override val parentPresenter: HtmlPresenter get() {
        return parent.presenter
    }

    override val parent: HtmlActivity get() {
        return baseActivity as HtmlActivity
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.print_code, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.show_print_code -> {
                // Passes two alternatives to the host: hide the keyboard and open the print code
                // fragment, or show the print code dialog. The host decides which one runs.
                parent.handlerMultiUIwh960({
                    parent.hideSoftKeyboard()
                    parent.goPrintCodeFragment()
                }, { parent.showDialogChoosePrintCode() })
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun setTextHtml(html: String?) {
        requireView().findViewById<EditText>(R.id.tvHtmlInput).setText(html)
    }

    override fun displayProgressDialog(isShow: Boolean) {
        parent.displayProgressDialog(isShow)
    }

    override fun showMessageCheckInternet() {
        parent.showMessageCheckInternet()
    }

    private fun showDialogChooseActive(action: (index: Int, text: String) -> Unit) {
        val list = listOf(
            getString(R.string.don_hang_hoa_don),
            getString(R.string.bao_che_bien),
            getString(R.string.doi_tac),
            getString(R.string.phieu_khuyen_mai),
            getString(R.string.hoa_don_dien_tu)
        )
        // Turns the stored model number back into a dialog row so the current choice is
        // preselected; unknown numbers select row 0.
        val index = when (parent.modelPrint) {
            10 -> 0
            15 -> 1
            16 -> 2
            17 -> 3
            22 -> 4
            else -> 0
        }
        (activity as BaseActivity).showDialogSingleChoice(getString(R.string.chon_mau_in), list, index, false, getString(R.string.dong_y), { index, text -> action(index, text) }, getString(R.string.huy_bo))
    }

    private fun refresh() {
        // Model 15 asks the user which template to restore. The positive choice calls the default
        // presenter.refresh(), and the negative choice passes the built-in template below. Models
        // 10, 16, 17 and 22 refresh directly, and any other number does nothing.
        when (parent.modelPrint) {
            15 -> {
                val title = resources.getString(R.string.bao_che_bien)
                val description = resources.getString(R.string.mau_in_co_vien_ke)
                val positiveText = resources.getString(R.string.co)
                val positiveAction: (Any) -> Unit = { presenter.refresh() }
                val negativeText = resources.getString(R.string.khong)
                val negativeAction: (Any) -> Unit = {
                    // built-in kitchen template
                    presenter.refresh("<!DOCTYPE html>\n                <html lang=\"en\">\n                  <head>\n                    <meta charset=\"UTF-8\">\n                    <title>Document</title>\n                    <style>\n                      table, th, td {\n                        border-collapse: collapse;\n\t\t\t            border: none;\n                        font-size:15px;\n                      }\n                      td {\n                        text-align: right;\n                        word-wrap: break-word;\n                        max-width: 0px;\n                      }\n                    </style>\n                  </head>\n                  <body>\n                    <table style=\"width:76mm; border: none;\" rules=rows>\n                      <tr>\n                        <td style=\"text-align: center; border: none;\">\n                          <b>\n                            <span style=\"font-size:20px\">\n                              {Ten_Phong_Ban}\n                            </span>\n                          </b>\n                        </td>\n                      </tr>\n                      <tr>\n                        <td  style=\"text-align: left; border: none;\">\n                          <p>\n                            <div {{Ma_Hoa_Don_Check}}>\n                                <b>M\u00e3 h\u00f3a \u0111\u01a1n: </b>{Ma_Hoa_Don}\n                            </div>\n                            <b>Nh\u00e2n vi\u00ean</b>: {Nhan_Vien}<br>\n                            <b>Ng\u00e0y</b>: {Gio_Hien_Tai}<br>\n                          </p>\n                        </td>\n                      </tr>\n                    </table>\n                    <table style=\"width:76mm; border: none;\" rules=rows>\n                      <tr style=\"border-top:1px dashed black;border-bottom:1px dashed black;height:25px;\" >\n                    <th style=\"text-align: left\">T\u00ean h\u00e0ng</th>\n                    <th width=\"50\">SL</th>\n                    </tr>\n                    <!--Body Table-->\n                    <tr  style=\"border-top:1px dashed black;border-bottom:1px dashed black;height:25px;\">\n                          <td style=\"text-align: left; {So_Luong_Check}\"><b>{STT_Hang_Hoa}. {Ten_Hang_Hoa}</b><i>{Ghi_Chu_Hang_Hoa}</i></td>\n                           <td style=\"vertical-align:top;\">{So_Luong} {DVT_Hang_Hoa}</td>\n                          </tr>\n                          </tr>\n                     <!--Body Table-->\n                    </table>\n                    <table style=\"width:76mm; border: none;\" rules=rows>\n                      <tr>\n                    <td style=\"text-align: center; border: none;\">\n                      <b>\n                        <p>... [{STT_Don_Hang}]<span {Lien_Check}> - [{Lien}]</span>...</p>\n                      </b>\n                    </td>\n                </tr>\n                    </table>\n                    <br>\n                    <br>\n                  </body>\n                </html>\n        ")
                }
                (activity as BaseActivity).showDialogBasic(title, description, false, positiveText, positiveAction, negativeText, negativeAction)
            }
            10 -> presenter.refresh()
            16 -> presenter.refresh()
            17 -> presenter.refresh()
            22 -> presenter.refresh()
        }
    }

    //region handle print code filter
    // Returns the text typed after the nearest '{' before the cursor on the current line, or null.
    private fun filterPrintCode(): String? {
        // Starts at the character just before the cursor and walks left, collecting characters in
        // reverse order.
        var count = requireView().findViewById<EditText>(R.id.tvHtmlInput).selectionStart - 1
        try {
            // Limits the scan to the visual line that holds the cursor. Any exception here, such
            // as from a missing layout or a bad offset, is caught below and leads to null.
            val line = requireView().findViewById<EditText>(R.id.tvHtmlInput).layout.getLineForOffset(count)
            val start = requireView().findViewById<EditText>(R.id.tvHtmlInput).layout.getLineStart(line)
            var result = ""
            if (start <= count) {
                do {
                    val currentChar = requireView().findViewById<EditText>(R.id.tvHtmlInput).text[count].toString()
                    // Stops at the first '{', giving the reversed collection. A '}' or a space
                    // first means the cursor is not inside an open code. For example, "x {Ten"
                    // with the cursor at 6 collects "neT", sets posPasteStart to 2 and returns
                    // "Ten".
                    when (currentChar) {
                        "{" -> {
                            posPasteStart = count
                            return result.reversed()
                        }
                        "}" -> {
                            return null
                        }
                        " " -> return null
                        else -> {
                            result += currentChar
                        }
                    }
                    count--
                } while (count >= start)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when the line start comes before any brace, or when the scan threw.
        return null
    }

    private fun handlePrintCodeFilter() {
        var listFilter: List<PrintCode> = listOf()
        val input = filterPrintCode()
        // An empty fragment, such as just after typing '{', or a null one hides the list instead
        // of showing every code.
        if (input != null && input != "") {
            parent.presenter.listPrintCode.forEach { printCode ->
                if (printCode.code.toLowerCase().contains(input.toLowerCase())) {
                    listFilter = listFilter.plus(printCode)
                }
            }
            // The list is shown only when something matched; otherwise it is hidden so stale
            // suggestions don't stay on screen.
            if (listFilter.isNotEmpty()) {
                requireView().findViewById<BaseRecycleView>(R.id.recycleListFilter).visibility = View.VISIBLE
                adapterFilter.setList(listFilter.toMutableList())
            } else {
                requireView().findViewById<BaseRecycleView>(R.id.recycleListFilter).visibility = View.GONE
            }
        } else {
            requireView().findViewById<BaseRecycleView>(R.id.recycleListFilter).visibility = View.GONE
        }
    }

    // Removes the leftover text between the cursor and the next '}' on the same line.
    private fun deleteTextAfterReplace() {
        val posCursor = requireView().findViewById<EditText>(R.id.tvHtmlInput).selectionStart
        try {
            val line = requireView().findViewById<EditText>(R.id.tvHtmlInput).layout.getLineForOffset(posCursor)
            // The line end is made inclusive by subtracting one, so the scan stops at the last
            // character of the cursor's line.
            val end = requireView().findViewById<EditText>(R.id.tvHtmlInput).layout.getLineEnd(line) - 1
            var posPastedEnd = -1
            var count = posCursor
            while (count <= end) {
                val currentChar = requireView().findViewById<EditText>(R.id.tvHtmlInput).text[count].toString()
                // Scans right from the cursor. A '{' first means the next code begins before any
                // closing brace, so nothing is deleted; a '}' first marks the end of leftover text
                // from the code that was replaced.
                when (currentChar) {
                    "{" -> {
                        break
                    }
                    "}" -> {
                        posPastedEnd = count
                        break
                    }
                    else -> {
                        count++
                    }
                }
            }
            if (posPastedEnd != -1) {
                // Deletes from the cursor through the '}' itself. For example,
                // "{Ten_Hang_Hoa}n_Hang}" with the cursor at 14 finds '}' at 20 and deletes
                // offsets 14 to 20, leaving "{Ten_Hang_Hoa}".
                requireView().findViewById<EditText>(R.id.tvHtmlInput).text.delete(posCursor, posPastedEnd + 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //endregion
}
