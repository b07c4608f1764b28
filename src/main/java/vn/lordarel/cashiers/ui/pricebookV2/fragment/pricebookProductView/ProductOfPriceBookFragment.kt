/*
 * Shows the products of one price book in an endlessly scrolling list, under a header with the
 * price book's active dates and its number of limited customer groups, and offers a dialog to edit
 * those fields. The fragment acts as a passive view: it passes selections, search keys and paging
 * requests to the injected presenter, which calls back into showProductView, updateUiByResult,
 * showPriceBookDetail and the progress methods. treeView holds the selected price book and
 * mKeySearch the current search key, and each first-page load here passes both. The hosting
 * activity supplies the picker dialogs, the permission flag and the toasts, and an EventBus reload
 * event clears the search.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookProductView

import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.PriceBookProductResult
import vn.lordarel.cashiers.data.model.PriceBookResponse
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.custom.swipe.BaseSwipeRefreshLayout
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Activity
import vn.lordarel.cashiers.ui.pricebookV2.adapter.PriceBookAdapter
import vn.lordarel.cashiers.ui.pricebookV2.adapter.ProductOfPriceListAdapter
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebooklistV2fragment.ProductOfPriceBookContact
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebooklistV2fragment.ProductOfPriceBookPresenter
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateString
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.convertToCalendar
import vn.lordarel.cashiers.util.extension.convertToStringDateTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone

class ProductOfPriceBookFragment : BaseFragment(), ProductOfPriceBookContact.View, OnEndlessScrolling {
    /**
     * Set by showProductView to whether the last page held at least 20 items; loadNextPage checks
     * it before asking for another page.
     */
    var isLoadMore = true

    /**
     * Holds only the most recent page passed to showProductView, not the whole list shown by the
     * adapter.
     */
    private var listProductOfTreeView: List<PriceBookProductResult> = emptyList()


    @Inject
    lateinit var priceListAdapter: PriceBookAdapter

    @Inject
    lateinit var presenter: ProductOfPriceBookPresenter

    @Inject
    lateinit var adapter: ProductOfPriceListAdapter

    @Inject
    lateinit var bus: EventBus

    /**
     * Id 0 marks no specific price book: the edit image is hidden and no detail is requested. It
     * is replaced from the argument bundle or by the price book picker.
     */
    private var treeView = TreeView(0, "", "")

    /**
     * Filled by showPartnerGroup once the presenter has loaded the groups.
     */
    private var partnerGroupListName: List<PartnerGroup> = emptyList()
/**
 * Current search text, set by filter and cleared when a reload event arrives.
 */
var mKeySearch = ""

    companion object {
        /**
         * Argument key under which the starting TreeView is stored as a Serializable.
         */
        const val BUNDLE_TREEVIEW = "bundle_treeview"
    }
    /**
     * A missing key or a value of another type throws on the cast; the exception is swallowed and
     * treeView keeps its id-0 default.
     */
    override fun createVariableStart(bundle: Bundle) {
        try {
            treeView = bundle.getSerializable(BUNDLE_TREEVIEW) as TreeView
        } catch (ex: Exception) {
        }
    }

    /**
     * Injection and attaching the presenter happen here, so the lateinit fields are unset until
     * this method has run.
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_list_pricebook_v2, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById< BaseRecycleView>(R.id.recycleList).initLinearLayoutManager(0, false)
        // The fragment itself receives the loadNextPage callbacks when the list nears its end.
        requireView().findViewById< BaseRecycleView>(R.id.recycleList).setOnEndlessScrolling(this)
        requireView().findViewById< BaseRecycleView>(R.id.recycleList).adapter = adapter.listener { }
        requireView().findViewById<TextView>(R.id.tvEditPriceBook).text = Html.fromHtml("<u>" + getString(R.string.chinh_sua) + "</u>")

        // Pull-to-refresh clears the list and reloads the first page through resetEndless.
        requireView().findViewById< BaseSwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener {
            resetEndless()
        }

        // The header text and treeView are updated before loading, so the loads that follow use
        // the newly picked id. A positive id also fetches the detail; otherwise the date and
        // customer-group rows are hidden, because they would still show the previous price book.
        requireView().findViewById<TextView>(R.id.tvChoosePriceBookGroup).setOnClickListener {
            parent.showChoosePriceBook {
                requireView().findViewById<TextView>(R.id.tvChoosePriceBookGroup).text = it.text
                treeView = it
                updateUIEditButton()
                presenter.loadListProduct(0, true, treeView.id, mKeySearch)
                if (it.id > 0) {
                    presenter.getPriceBookDetail(it.id)
                } else {
                    requireView().findViewById<TextView>(R.id.tvActiveDate).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.layoutLimitCustomer).visibility = View.GONE
                }
                resetEndless()
            }
        }
        updateUIEditButton()

        // Opening the detail screen requires update permission; without it only a toast is shown.
        requireView().findViewById<ImageView>(R.id.imgEditPriceBook).setOnClickListener {
            if (parent.isUpdatePermission) {
                parent.goToPriceListDetailFragment(treeView)
            } else {
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
            }

        }

        // The dialog edits presenter.priceBookResponse, the detail the presenter holds for the
        // current price book.
        requireView().findViewById<TextView>(R.id.tvEditPriceBook).setOnClickListener {
            if (parent.isUpdatePermission) {
                showDialogEdit(presenter.priceBookResponse)
            } else {
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
            }

        }

        // Hands the search field to the presenter, which watches it and calls back into filter.
        presenter.editText = requireView().findViewById(R.id.edtSearchProduct)
        presenter.searchProductOfPriceBook()
    }

    private fun updateUIEditButton() {
        // INVISIBLE rather than GONE keeps the image's space in the layout.
        requireView().findViewById<ImageView>(R.id.imgEditPriceBook).visibility = if (treeView.id == 0) View.INVISIBLE else View.VISIBLE
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        requireView().findViewById<TextView>(R.id.tvChoosePriceBookGroup).setText(treeView.text)
        // A fresh start loads the first page for the given price book, its detail and the partner
        // groups; after recreation the presenter reloads what it already had.
        if (savedInstanceState == null) {
            presenter.loadListProduct(0, true, treeView.id, mKeySearch)
            if (treeView.id > 0) presenter.getPriceBookDetail(treeView.id)
            presenter.loadPartnerGroupList(1)
        } else {
            presenter.reloadListProduct()
        }

        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }


    /**
     * Example: with 40 items loaded, the last not a LoadMore and isLoadMore true, 40 % 20 == 0, so
     * a LoadMore placeholder is put at index 40 and a page starting at offset totalItemsCount is
     * requested. With 35 items, 35 % 20 == 15 and nothing is requested. While the placeholder is
     * the last item, no second request starts.
     */
    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        val position = adapter.itemCount - 1
        val listIsLoadMore = adapter.list[position]
        // Only request another page when the last one came back full
        if (listIsLoadMore !is LoadMore && isLoadMore && adapter.list.size % 20 == 0) {
            adapter.insertItem(position + 1, LoadMore())

            presenter.loadListProduct(totalItemsCount, false, treeView.id, mKeySearch)
        }
    }

    /**
     * The cast throws if the fragment is hosted by any other activity.
     */
    override fun getParent(): PriceBookV2Activity {
        return baseActivity as PriceBookV2Activity
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Binds the search field to the presenter again when the menu is created.
        presenter.editText = requireView().findViewById(R.id.edtSearchProduct)
        presenter.searchProductOfPriceBook()
    }

    /**
     * The new key is stored before resetEndless, so its reload already uses the new key.
     */
    override fun filter(keySearch: String) {
        mKeySearch = keySearch
        resetEndless()
        presenter.loadListProduct(0, true, treeView.id, keySearch)

    }

    /**
     * Clears the list and resets scrolling, then asks the presenter to repeat its own last load.
     */
    override fun filterwhenReload() {
        resetEndless()
        presenter.reloadListProduct()
    }


    override fun showProductView(productList: List<PriceBookProductResult>, isFirst: Boolean) {
        // A page of 20 or more counts as full: 20 items leave paging on, 7 items stop it.
        isLoadMore = productList.size >= 20

        // The first page replaces the adapter's list; later pages are appended to it.
        if (isFirst) adapter.list = productList.toMutableList()
        else adapter.loadMoreItem(productList)

        listProductOfTreeView = productList
    }

    override fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean) {
        // The empty-result image is shown only for the first load, never for a later page.
        requireView().findViewById<ImageView>(R.id.imageDataNotResult).visibility = if (isNotResult && isFirst) View.VISIBLE else View.GONE
    }


    override fun displayProgress(isDisplay: Boolean) {
        // The safe call skips the update when the layout has no progress view.
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading)?.visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isDisplay: Boolean) {
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = isDisplay
    }

    /**
     * Clears the adapter and the scroll listener's paging state, then loads the first page with
     * the current treeView id and mKeySearch.
     */
    override fun resetEndless() {
        adapter.clearAll()
        requireView().findViewById< BaseRecycleView>(R.id.recycleList).resetEndlessScrolling()
        presenter.loadListProduct(0, true,treeView.id, mKeySearch)
    }

    override fun showPartnerGroup(partnerGroupList: List<PartnerGroup>) {
        this.partnerGroupListName = partnerGroupList
    }

    /**
     * Fills the header rows from the detail and makes them visible again after the picker may have
     * hidden them.
     */
    override fun showPriceBookDetail(priceBookResponse: PriceBookResponse) {
        val startDate = convertTimeZoneToDateString(priceBookResponse.startDate)
        val endDate = convertTimeZoneToDateString(priceBookResponse.endDate)
        // limitCustomerGroups is a comma-separated id list. An empty string is mapped to an empty
        // list, because split would return one empty element and count 1; "3,7" gives 2.
        val limitCustomer = if(priceBookResponse.limitCustomerGroups == "") listOf()
                            else priceBookResponse.limitCustomerGroups.split(",")

        requireView().findViewById<TextView>(R.id.tvActiveDate).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvActiveDate).text = Html.fromHtml(getString(R.string.ap_dung_tu) + " <b>$startDate</b> " + getString(R.string.den) + " <b>$endDate</b> ")
        requireView().findViewById<ConstraintLayout>(R.id.layoutLimitCustomer).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvLimitCustomerGroup).text =
                                                                Html.fromHtml(getString(R.string.nhom_khach_hang) + " <b>${limitCustomer.size}</b> " + getString(R.string.nhom).lowercase(Locale.getDefault()))


    }

    /**
     * Edits a PriceBook built from the response. Every change in the dialog is written straight
     * into priceBookV2, which is only sent to the presenter when Apply passes validation.
     */
    private fun showDialogEdit(priceBookResponse: PriceBookResponse) {
        val dialog = MaterialDialog(parent).customView(R.layout.fragment_add_new_pricelist, scrollable = true, noVerticalPadding = true).cornerRadius(16f)
        val priceBookV2 = priceBookResponse.toPriceBook()

        val priceListName = SpannableString(getText(R.string.ten_bang_gia))
        val validityFrom = SpannableString(getText(R.string.hieu_luc_tu))
        val validityTo = SpannableString(getText(R.string.den_ngay_ffAs))
        // Colors the last character of each label red.
        priceListName.setSpan(ForegroundColorSpan(Color.RED), priceListName.length - 1, priceListName.length, 0)
        validityFrom.setSpan(ForegroundColorSpan(Color.RED), validityFrom.length - 1, validityFrom.length, 0)
        validityTo.setSpan(ForegroundColorSpan(Color.RED), validityTo.length - 1, validityTo.length, 0)

        dialog.findViewById<TextView>(R.id.tvPriceListName).text = priceListName
        dialog.findViewById<TextView>(R.id.tvValidityFrom).text = validityFrom
        dialog.findViewById<TextView>(R.id.tvValidityTo).text = validityTo
        dialog.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.cap_nhat_bang_gia)
        dialog.findViewById<ImageButton>(R.id.btnClose).setOnClickListener { dialog.dismiss() }
        val edtPriceListName = dialog.findViewById<EditText>(R.id.edtPriceListName)
        val btnFromDate = dialog.findViewById<Button>(R.id.btnFromDate)
        val btnDateTo = dialog.findViewById<Button>(R.id.btnDateTo)
        val btnLimitCustomer = dialog.findViewById<Button>(R.id.btnLimitCustomer)
        val btnContinue = dialog.findViewById<Button>(R.id.btnContinue)
        btnContinue.text = getString(R.string.ap_dung)




        edtPriceListName.setText(priceBookV2.priceBookResult.name)
        btnFromDate.text = convertTimeZoneToString(priceBookV2.priceBookResult.startDate)
        btnDateTo.text = convertTimeZoneToString(priceBookV2.priceBookResult.endDate)
        // Parses the stored ids, trimming spaces, so "3, 7" becomes [3, 7].
        var limitGroup = if (priceBookV2.priceBookResult.limitCustomerGroups == "") listOf<Int>() else priceBookV2.priceBookResult.limitCustomerGroups.split(',').map { it.trim().toInt() }
        var defaultIndex = mutableListOf<Int>()
        var limitGroupName = ""
        // Turns ids into positions in presenter.listPartnerGroup for the multi-choice
        // preselection, and joins their names. Example: ids [7, 3], with id 3 at index 0 and id 7
        // at index 2, give defaultIndex [2, 0] and the names in that order.
        limitGroup.forEachIndexed { index, item ->
            var positionX = presenter.listPartnerGroup.indexOfFirst { it.id == item }
            // An id that is not among the loaded partner groups is skipped.
            if (positionX < 0) return@forEachIndexed
            defaultIndex.add(positionX)
            if (limitGroupName != "") limitGroupName += ", "
            limitGroupName += presenter.listPartnerGroup[positionX].name
        }
        btnLimitCustomer.text = limitGroupName

        edtPriceListName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The name is kept trimmed in priceBookV2 on every keystroke.
                priceBookV2.priceBookResult.name = p0.toString().trim()
            }

        })

        // Picks a date from the activity's date dialog, then a time with a picker that starts at
        // the current start date's hour and minute. The chosen hour and minute replace those of
        // the picked date, which is stored in priceBookV2 in the time-zone string form and shown
        // on the button.
        btnFromDate.setOnClickListener {
            parent.showDialogDateV2(true) {
                val mTimePicker = TimePickerDialog(parent as Context, {
                    _, hourOfDay, minute ->
                    val c = Calendar.getInstance()
                    c.time = it

                    val hour = hourOfDay
                    val minutes = minute
                    c.set(Calendar.HOUR_OF_DAY, hour)
                    c.set(Calendar.MINUTE, minutes)
                    // Writes the combined date and time back into the picked Date, which is then
                    // converted for storage and display.
                    it.time = c.time.time
                    priceBookV2.priceBookResult.startDate = it.convertToTimeZone()
                    btnFromDate.text = it.convertToStringDateTime()
                }, priceBookV2.priceBookResult.startDate.convertTimeZoneToDateTime().convertToCalendar().time.hours,
                        priceBookV2.priceBookResult.startDate.convertTimeZoneToDateTime().convertToCalendar().time.minutes, true)
                mTimePicker.show()
            }
        }

        // Same flow as the start date, writing to endDate instead.
        btnDateTo.setOnClickListener {
            parent.showDialogDateV2(null) {
                val mTimePicker = TimePickerDialog(parent as Context, {
                    _, hourOfDay, minute ->
                    val c = Calendar.getInstance()
                    c.time = it

                    val hour = hourOfDay
                    val minutes = minute
                    c.set(Calendar.HOUR_OF_DAY, hour)
                    c.set(Calendar.MINUTE, minutes)
                    it.time = c.time.time
                    priceBookV2.priceBookResult.endDate = it.convertToTimeZone()
                    btnDateTo.text = it.convertToStringDateTime()
                }, priceBookV2.priceBookResult.endDate.convertTimeZoneToDateTime().convertToCalendar().time.hours,
                        priceBookV2.priceBookResult.endDate.convertTimeZoneToDateTime().convertToCalendar().time.minutes, true)
                mTimePicker.show()
            }
        }

            // A selection replaces defaultIndex and rebuilds the id list from those positions; a
            // null id becomes 0. The list's toString with the brackets removed is stored, so [3,
            // 7] becomes "3, 7", which the parser above reads back through trim.
            btnLimitCustomer.setOnClickListener {
                parent.showDialogMultiChoice(
                        R.string.nhom_khach_hang,
                        items = presenter.listPartnerGroup.map { it.name?: "" },
                        selectedItems = defaultIndex,
                        positiveRes = R.string.ap_dung,
                        onSelection = { index, title ->
                            defaultIndex = index.toMutableList()
                            limitGroup = listOf()
                            if(defaultIndex.isNotEmpty()) defaultIndex.forEach {
                                limitGroup += (presenter.listPartnerGroup[it].id ?: 0)
                            }
                            priceBookV2.priceBookResult.limitCustomerGroups = if(limitGroup.isEmpty()) "" else
                                                                              limitGroup.toString().substring(1,limitGroup.toString().length -1)
                            btnLimitCustomer.text = title.replace("\n", "")
                        }
                )
            }


        // Checks run in order: a blank name or an empty date shows one toast, a start after the
        // end shows another, and only then is the update sent. On success it shows a toast,
        // reloads the detail so the header matches, renames the picker text and closes the dialog.
        btnContinue.setOnClickListener { p0 ->
            if (edtPriceListName.text.isNullOrBlank() || priceBookV2.priceBookResult.startDate == "" || priceBookV2.priceBookResult.endDate == "") parent.showToast(R.string.vui_long_nhap_du_du_lieu, false, 4)
            else if (priceBookV2.priceBookResult.startDate.convertTimeZoneToDateTime().after(priceBookV2.priceBookResult.endDate.convertTimeZoneToDateTime())) parent.showToast(R.string.quy_dinh_thoi_gian_bat_dau, false, 4)
            else {
                presenter.updatePriceBook(priceBookV2) {
                    parent.showToast(R.string.cap_nhat_du_lieu_thanh_cong, false, 2)
                    presenter.getPriceBookDetail(priceBookV2.priceBookResult.id)
                    requireView().findViewById<TextView>(R.id.tvChoosePriceBookGroup).text = priceBookV2.priceBookResult.name
                    dialog.dismiss()
                }
            }
        }
        // The dialog is handed to the activity before it is shown.
        parent.setMaterialDialog(dialog)
        dialog.show()
    }


    /**
     * Detaches the presenter and leaves the bus so that neither calls back into a destroyed
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        bus.unregister(this)
    }

    /**
     * Runs on the main thread; it clears the search key and reloads the first page through filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun actionReload(event: BusEvent.ActionReload) {
        filter("")
    }

    override fun createVariableReload(bundle: Bundle) {
    }


}
