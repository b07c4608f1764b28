/*
 * A fragment for editing a print template as free text. Every edit is posted whole on the event
 * bus. It is then scanned for a code being typed after a '{' on the cursor's line. Matching print
 * codes from the parent presenter appear in a horizontal list. Picking one replaces the typed part
 * with the full "{code}", and deleteTextAfterReplace removes leftover characters up to the next
 * '}'. The two cursor fields are shared state: they are written while typing and filtering and
 * read when a suggestion is picked. Buttons open the default-model popup, load online, or preview
 * the template in the parent activity.
 */
package vn.lordarel.cashiers.ui.edit.temp.input

import android.graphics.drawable.ColorDrawable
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

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem

import java.util.Locale

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.PrintCode
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.edit.temp.TempActivity
import vn.lordarel.cashiers.ui.edit.temp.TempPresenter
import vn.lordarel.cashiers.ui.edit.temp.adapter.TempPrintCodeFilterAdapter

class TempInputFragment : BaseFragment(), TempInputContract.View {

    @Inject
    lateinit var presenter: TempInputPresenter

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var adapterFilter: TempPrintCodeFilterAdapter

    /**
     * Cursor offset recorded in onTextChanged on each edit. It is the end of the range replaced
     * when a suggestion is picked. It stays -1 until the first edit.
     */
    private var posCurrentCursor: Int = -1

    /**
     * Index of the '{' found by the last successful filterPrintCode scan, used as the start of the
     * replaced range.
     */
    private var posPasteStart: Int = -1

    override val parent: TempActivity
        get() = baseActivity as TempActivity

    override val parentPresenter: TempPresenter
        get() = parent.presenter

    override fun createVariableReload(savedInstanceState: Bundle) {}

    override fun createVariableStart(savedInstanceState: Bundle) {}

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must run before attachView and before any use of presenter, bus or
        // adapterFilter, since those lateinit fields are empty until then.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_temp_input, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        // Runs before the watcher below is attached, so text it sets during this call does not
        // post a bus event or open the filter.
        presenter.showTempText()
        requireView().findViewById<EditText>(R.id.tvTempInput).addTextChangedListener(
                object : TextWatcher {

                    override fun afterTextChanged(s: Editable) {
                        // Posts the whole text on each change, then re-evaluates the suggestion
                        // list.
                        bus.post(BusEvent.EditTempPrint(s.toString()))
                        handlePrintCodeFilter()
                    }

                    override fun beforeTextChanged(s: CharSequence,
                                                   start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int,
                                               before: Int, count: Int) {
                        // onTextChanged fires before afterTextChanged, so the filter and a later
                        // pick both see the cursor position after this edit.
                        posCurrentCursor = requireView().findViewById<EditText>(R.id.tvTempInput).selectionStart
                    }
                })
        // Hides the suggestion list on touch. Returning false lets the EditText still handle the
        // touch for focus and cursor placement.
        requireView().findViewById<EditText>(R.id.tvTempInput).setOnTouchListener { _, _ ->
            requireView().findViewById<BaseRecycleView>(R.id.recycleListFilter).visibility = View.GONE
            false
        }
        requireView().findViewById<Button>(R.id.btnDefault).setOnClickListener {
            showMenuDefaultModel(requireView().findViewById(R.id.btnDefault))
        }
        requireView().findViewById<Button>(R.id.btnLoadOnline).setOnClickListener{
            presenter.loadOnline()
        }
        requireView().findViewById<Button>(R.id.btnPreview)?.setOnClickListener {
            // Preview is refused while the temp printer is set to NO_PRINT.
            if(presenter.printerSetting.temp.id == PrintType.NO_PRINT.value)
                parent!!.showToast(R.string.vui_long_kiem_tra_thiet_lap_may_in_tem, false, 4)
            else {
                parent!!.goTempShowFragment(requireView().findViewById<EditText>(R.id.tvTempInput).text.toString())
                parent!!.hideSoftKeyboard()
                requireView().findViewById<BaseRecycleView>(R.id.recycleListFilter).visibility = View.GONE
            }
        }
        // Replaces the range from the '{' to the cursor with the picked code in braces. For
        // example, in "{pri|ce}" with the cursor at 4, the range 0..4 becomes "{price}", giving
        // "{price}ce}". deleteTextAfterReplace then removes the trailing "ce}".
        requireView().findViewById<BaseRecycleView>(R.id.recycleListFilter).adapter = adapterFilter.listener {
            requireView().findViewById<BaseRecycleView>(R.id.recycleListFilter).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.tvTempInput)!!.text.replace(posPasteStart, posCurrentCursor, "{" + it.code + "}")
            deleteTextAfterReplace()
        }
        // Suggestions scroll horizontally.
        requireView().findViewById<BaseRecycleView>(R.id.recycleListFilter).initLinearLayoutManager(LinearLayoutManager.HORIZONTAL, false)
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.print_code, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.show_print_code -> {
            // Hands two actions to the parent: one hides the keyboard and opens the print code
            // fragment, the other shows the print code dialog.
            parent!!.handlerMultiUIwh960({
                parent!!.hideSoftKeyboard()
                parent!!.goPrintCodeFragment()
            },{
                parent!!.showDialogChoosePrintCode()
            })
            // True marks the menu item as handled.
            true
        }
        else -> super.onOptionsItemSelected(item)
    }


    override fun setTextTemp(content: String) {
        requireView().findViewById<EditText>(R.id.tvTempInput)!!.setText(content)
    }

    override fun displayProgressDialog(isShow: Boolean) {
        parent!!.displayProgressDialog(isShow)
    }

    override fun showMessageCheckInternet() {
       parent!!.showMessageCheckInternet()
    }

    /**
     * Hides the keyboard first so the popup is not covered. Position 0, the accented model,
     * refreshes with true; position 1 refreshes with false.
     */
    private fun showMenuDefaultModel(view: View) {
        parent!!.hideSoftKeyboard()
        val itemWithAccents = PowerMenuItem(getString(R.string.mau_tem_co_dau))
        val itemWithoutAccents = PowerMenuItem(getString(R.string.mau_tem_khong_dau))
        val divider = ColorDrawable(ContextCompat.getColor(baseActivity, R.color.mdtp_light_gray))
        val popupWindow = PowerMenu.Builder(baseActivity)
                .setMenuRadius(16f)
                .apply { ResourcesCompat.getFont(baseActivity, R.font.montserrat_bold)?.let { setTextTypeface(it) } }
                .setTextSize(14)
                .setWidth(600)
                .addItem(itemWithAccents)
                .addItem(itemWithoutAccents)
                .setDivider(divider)
                .setBackgroundAlpha(.2f)
                .setDividerHeight(1)
                .setAutoDismiss(true)
                .setAnimation(MenuAnimation.NONE)
                .setOnMenuItemClickListener { position, _ ->
                    presenter.refresh(position == 0)
                }.build()
        // Anchors the popup at the left-bottom of the tapped button.
        popupWindow.showAsAnchorLeftBottom(view)
    }

    // Text typed after the nearest '{' before the cursor on the same line, or null when there is none.
    private fun filterPrintCode(): String? = try {
        // Steps back one place so the scan starts at the character just before the cursor. At
        // cursor 0 this becomes -1, the loop is skipped and the result is null.
        var currentPosCursor = requireView().findViewById<EditText>(R.id.tvTempInput).selectionStart
        currentPosCursor -= 1
        val lineOfCursor = requireView().findViewById<EditText>(R.id.tvTempInput).layout.getLineForOffset(currentPosCursor)
        val lineStartOfCursor = requireView().findViewById<EditText>(R.id.tvTempInput).layout.getLineStart(lineOfCursor)
        var result = ""
        if (lineStartOfCursor <= currentPosCursor) {
            // Walks backwards, so characters build up in reverse. Example: the line "a {pr" with
            // the cursor at 5 collects 'r' and 'p', then stops at '{' at index 2. posPasteStart
            // becomes 2 and the result becomes "pr". A space or '}' met first means the cursor is
            // not inside a code.
            for (i in currentPosCursor downTo lineStartOfCursor) {
                val currentChar = requireView().findViewById<EditText>(R.id.tvTempInput).text[i].toString()
                when (currentChar) {
                    "{" -> {
                        posPasteStart = i
                        result = result.reversed()
                        break
                    }
                    "}",
                    " " -> {
                        result = ""
                        break
                    }
                    else -> {
                        result += currentChar
                        // Reaching the line start without meeting '{' discards everything
                        // collected.
                        if (i == lineStartOfCursor) result = ""
                    }
                }
            }
        }
        // A '{' directly before the cursor also leaves the result empty, so the list stays hidden
        // until at least one code character is typed.
        if (result == "") null else result
    } catch (e: Exception) {
        // Any exception, such as a missing layout or an index out of range, is logged and treated
        // as no match.
        e.printStackTrace()
        null
    }

    private fun handlePrintCodeFilter(){
        var listFilter: List<PrintCode>
        val keyStringFilter = filterPrintCode()
        // Case-insensitive substring match, using the default locale, against the parent
        // presenter's listPrintCode.
        if(keyStringFilter != null && keyStringFilter != ""){
            listFilter = parent!!.presenter.listPrintCode.filter {
                it.code.lowercase(Locale.getDefault()).contains(keyStringFilter.lowercase(Locale.getDefault()))
            }
            if (listFilter.isNotEmpty()) {
                requireView().findViewById<BaseRecycleView>(R.id.recycleListFilter).visibility = View.VISIBLE
                // The adapter gets a mutable copy of the filtered list.
                adapterFilter.setList(listFilter.toMutableList())
            } else requireView().findViewById<BaseRecycleView>(R.id.recycleListFilter).visibility = View.GONE
        } else requireView().findViewById<BaseRecycleView>(R.id.recycleListFilter).visibility = View.GONE
    }

    // Removes the rest of the replaced code, up to and including the next '}' on the cursor's line.
    private fun deleteTextAfterReplace() {
        // After a pick, the cursor sits just past the inserted '}'.
        val currentText = requireView().findViewById<EditText>(R.id.tvTempInput).selectionStart
        try{
            val currentLine = requireView().findViewById<EditText>(R.id.tvTempInput).layout.getLineForOffset(currentText)
            // The last index on the cursor's line, which may be its newline character.
            val currentLineEnd = requireView().findViewById<EditText>(R.id.tvTempInput).layout.getLineEnd(currentLine) - 1
            var nextCurlyBracketsEnd = -1
            if (currentText <= currentLineEnd) {
                // Scans forward. A '{' met first means the next code begins, so nothing is
                // deleted. A '}' marks the end of the leftover. In "{price}ce}" with the cursor at
                // 7, the '}' at 9 leads to delete(7, 10).
                for (i in currentText..currentLineEnd) {
                    when (requireView().findViewById<EditText>(R.id.tvTempInput)?.text!![i].toString()) {
                        "{" -> {
                            nextCurlyBracketsEnd = -1
                            break
                        }
                        "}" -> {
                            nextCurlyBracketsEnd = i
                            break
                        }
                    }
                }
            }
            // With no closing brace on the line, the text is left unchanged.
            if (nextCurlyBracketsEnd != -1) {
                requireView().findViewById<EditText>(R.id.tvTempInput)?.text?.delete(currentText, nextCurlyBracketsEnd + 1)
            }
        }catch (e: Exception){
            // Errors while scanning are logged only, and the text is left as it is.
            e.printStackTrace()
        }

    }


}
