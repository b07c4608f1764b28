/*
 * Builds one CalculatorPriceBook request from the user's choices and sends it through the
 * presenter. createVariableStart reads the TreeView from the arguments and setLayout injects and
 * attaches the presenter. createVariableView then wires four inputs: price source, operation,
 * category and value. Each picker opens the same popup layout filled with generated radio buttons,
 * and the chosen id is passed back to a lambda that updates the shared request. Continue posts the
 * request, and onDestroy detaches the presenter and restores the activity title.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.institutepricelistnormal

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.CalculatorPriceBook
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherDecimal
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Activity

class InstitutePriceListNormalFragment() : BaseFragment(), InstitutePriceListNormalContact.View {

    @Inject
    lateinit var presenter: InstitutePriceListNormalPresenter

    /**
     * Must be set by createVariableStart before createVariableView reads its id.
     */
    private lateinit var treeView: TreeView
    var materialDialog: MaterialDialog? = null

    companion object {
        /**
         * Argument key under which the caller stores a serializable TreeView.
         */
        const val BUNDLE_TREEVIEW_NAME = "bundle_treeview_name"
        const val BUNDLE_LIST_PRODUCT_OF_TREEVIEW = "bundle_list_product_of_treeview"
    }

    override fun createVariableStart(bundle: Bundle) {
        try {
            // A missing key or a wrong type throws inside the try and is only logged.
            this.treeView = (bundle.getSerializable(BUNDLE_TREEVIEW_NAME) as TreeView).copy()
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        // Injection has to come before the presenter is used, and attaching it lets the presenter
        // call back into this view.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_institute_pricelist_normal, container, false)
    }

    override fun createVariableView(view: View?, bundle: Bundle?) {
        parent.setTitleActionBar(getString(R.string.thiet_lap_bang_gia_chung))
        // The tree view's id marks which price book the calculation targets.
        calculatorPriceBook.priceBookId = treeView.id
        // Captured by the click lambda and updated on each pick, so reopening the dialog
        // pre-checks the last choice. The first open checks option 0, but the request's type is
        // not written until the user picks.
        var choosePrice = 0
        requireView().findViewById<TextView>(R.id.tvPriceChoose).setOnClickListener {
            showDialogChoosePrice(choosePrice) {it, value ->
                choosePrice = it
                requireView().findViewById<TextView>(R.id.tvPriceChoose).text = value
                // The first two price options both map to the default price
                when (it) {
                    0, 1 -> { calculatorPriceBook.type = "default" }
                    // Any index above 2 leaves the type as it was.
                    2 -> { calculatorPriceBook.type = "cost" }
                }
            }
        }
        var chooseCalculatorMethod = 0
        requireView().findViewById<TextView>(R.id.tvCalculatorChoose).setOnClickListener {
            showDialogChooseCalculatorMethod(chooseCalculatorMethod) {it, value ->
                requireView().findViewById<TextView>(R.id.tvCalculatorChoose).text = value
                chooseCalculatorMethod = it
                // Indices follow the order of R.array.value_calculator. Any other index keeps the
                // previous operation.
                when (it) {
                    0 -> { calculatorPriceBook.operation = "+" }
                    1 -> { calculatorPriceBook.operation = "-" }
                    2 -> { calculatorPriceBook.operation = "x" }
                }
            }
        }
        // Holds a category id rather than a list index, because the category dialog uses category
        // ids as radio button ids.
        var chooseCategory = 0
        requireView().findViewById<Button>(R.id.btnApplyList).setOnClickListener {
            showDialogChooseCategory(chooseCategory) {it, value ->
                chooseCategory = it
                requireView().findViewById<Button>(R.id.btnApplyList).text =
                    if (it <= 0) null else value.name
                calculatorPriceBook.categoryId = if (it <= 0) 0 else it
            }
        }
        // Every edit writes the listener's reported value into the shared request.
        requireView().findViewById<EditText>(R.id.tvInputValue).addTextChangedListener(
            TextWatcherDecimal(
                requireView().findViewById(R.id.tvInputValue),
                25,
                onValueChange = {
                    calculatorPriceBook.value = it
                })
        )
        requireView().findViewById<Button>(R.id.tvContinue).setOnClickListener {
            // Sends the request as it stands. Any field the user never touched keeps the value
            // CalculatorPriceBook() gave it.
            presenter.postCalculator(calculatorPriceBook) {
                (parent as ActivityView).showToast(R.string.them_moi_thanh_cong, false, 2)
                parent.onBackPressed()
            }
        }
    }

    /**
     * Shared request that all the input listeners mutate. Property initializers run at
     * construction, so it exists before any lifecycle callback, even though it is declared below
     * them.
     */
    var calculatorPriceBook = CalculatorPriceBook()

    /**
     * Lazy because resources are only reachable once the fragment is attached. The array is read
     * on the first dialog open.
     */
    private val listCalculator by lazy { resources.getStringArray(R.array.value_calculator) }

    private fun showDialogChooseCalculatorMethod(chooseCalculatorMethod: Int, actionChoose : (Int, String)-> Unit) {

        // An empty array returns without opening any dialog.
        if(listCalculator.isNullOrEmpty()){
            return
        }

        val list = listCalculator.toList()

        val dialog = MaterialDialog(parent).customView(R.layout.popup_account_change, scrollable = true, noVerticalPadding = true).cornerRadius(16f)
        dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener { dialog.dismiss() }
        // Clears any radio buttons the layout defines, so the group holds only the ones generated
        // below.
        dialog.findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()

        for (i in list.indices){

            val radioButton = LayoutInflater.from(parent).inflate(R.layout.radio_button_channel, dialog.view as ViewGroup, false) as RadioButton

            radioButton.text = list[i]
            // Using the list index as the view id lets check() and the checked-change callback map
            // straight back to list[i].
            radioButton.id = i

            dialog.findViewById<RadioGroup>(R.id.radioGroup).addView(radioButton)

            val params: RadioGroup.LayoutParams = RadioGroup.LayoutParams (
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )

            // Converts 5dp to pixels for the current density. For example, at density 2.0 the
            // margin is 10px.
            params.bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5F,
                resources.displayMetrics
            ).toInt()

            radioButton.layoutParams = params

        }

        // Checked before the listener is attached, so the pre-selection does not fire the callback
        // and dismiss the dialog.
        dialog.findViewById<RadioGroup>(R.id.radioGroup).check(chooseCalculatorMethod)
        dialog.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { radioGroup, i ->
            actionChoose.invoke(i, list[i])
            dialog.dismiss()
        }

        // Keeps a reference to the open dialog on the host activity.
        parent.materialDialog = dialog
        dialog.show()
    }

    private val listPriceCalculator by lazy { resources.getStringArray(R.array.price_calculator) }

    /**
     * Same construction as the calculator dialog, except there is no empty-array guard.
     */
    private fun showDialogChoosePrice(choosePrice: Int, actionChoose : (Int, String)-> Unit) {
        val dialog = MaterialDialog(parent).customView(R.layout.popup_account_change, scrollable = true, noVerticalPadding = true).cornerRadius(16f)

        val list = listPriceCalculator.toList()

        dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()

        for (i in list.indices){

            val radioButton = LayoutInflater.from(parent).inflate(R.layout.radio_button_channel, dialog.view as ViewGroup, false) as RadioButton

            radioButton.text = list[i]
            radioButton.id = i

            dialog.findViewById<RadioGroup>(R.id.radioGroup).addView(radioButton)

            val params: RadioGroup.LayoutParams = RadioGroup.LayoutParams (
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )

            params.bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5F,
                resources.displayMetrics
            ).toInt()

            radioButton.layoutParams = params

        }

        dialog.findViewById<RadioGroup>(R.id.radioGroup).check(choosePrice)
        dialog.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { radioGroup, i ->
            actionChoose.invoke(i, list[i])
            dialog.dismiss()
        }

        parent.materialDialog = dialog
        dialog.show()
    }

    private fun showDialogChooseCategory(choose: Int, actionChoose : (Int, Categorie)-> Unit) {
        val dialog = MaterialDialog(parent).customView(R.layout.popup_account_change, scrollable = true, noVerticalPadding = true).cornerRadius(16f)
        dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()

        // Options come from the presenter's category list. An empty list opens a dialog with no
        // choices.
        for (element in presenter.listCategory){

            val radioButton = LayoutInflater.from(parent).inflate(R.layout.radio_button_channel, dialog.view as ViewGroup, false) as RadioButton

            radioButton.text = element.name
            // Ids are category ids, so the initial check(choose) only marks a button when a
            // category has that id. With the starting value 0, nothing is checked unless such a
            // category exists.
            radioButton.id = element.id

            dialog.findViewById<RadioGroup>(R.id.radioGroup).addView(radioButton)

            val params: RadioGroup.LayoutParams = RadioGroup.LayoutParams (
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )

            params.bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                5F,
                resources.displayMetrics
            ).toInt()

            radioButton.layoutParams = params

        }

        dialog.findViewById<RadioGroup>(R.id.radioGroup).check(choose)
        dialog.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { radioGroup, i ->
            val categorie = presenter.listCategory.first { it.id == i }
            actionChoose.invoke(i, categorie)
            dialog.dismiss()
        }

        parent.materialDialog = dialog
        dialog.show()
    }

    override fun createVariableNormal(bundle: Bundle?) {
        // Categories are fetched only on a fresh start, not when restoring from a saved state.
        if(bundle == null) {
            presenter.getCategory()
        }
    }

    /**
     * Casts the host activity, so this fragment must be hosted by PriceBookV2Activity.
     */
    override val parent: PriceBookV2Activity
        get() = baseActivity as PriceBookV2Activity

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        // Restores the title that createVariableView replaced.
        parent.setTitleActionBar(getString(R.string.thiet_lap_bang_gia))
    }

    override fun createVariableReload(bundle: Bundle) {
        //no-op
    }

}
