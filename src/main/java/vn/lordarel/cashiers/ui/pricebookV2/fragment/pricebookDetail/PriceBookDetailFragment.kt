/*
 * Shows one price book's products, lets the user edit or delete their prices, and adds products to
 * the book one at a time or by category. The fragment reads the chosen TreeView from its arguments
 * and injects its adapters and presenter. It then asks the presenter for the first page; results
 * come back through showProductView into PriceBookDetailAdapter. Endless scrolling asks for later
 * pages behind a LoadMore placeholder. Row edits, deletes and additions go to the presenter, which
 * reports back through the View contract callbacks. treeView is the shared state: most loads, and
 * all updates and additions, use its id. Picking another price book replaces it. The presenter and
 * the EventBus registration are set up during creation and released in onDestroy.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookDetail

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.util.Locale

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.FlattenCategory
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PriceBookProductResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.custom.swipe.BaseSwipeRefreshLayout
import vn.lordarel.cashiers.ui.history.adapter.ProductAdapter
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Activity
import vn.lordarel.cashiers.ui.pricebookV2.adapter.PriceBookDetailAdapter
import vn.lordarel.cashiers.ui.pricebookV2.fragment.institutepricelistnormal.InstitutePriceListNormalFragment
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * Acts as the presenter's View and as its own list's endless-scroll listener. The product-picker
 * dialog uses a separate scroll listener.
 */
class PriceBookDetailFragment : BaseFragment(), PriceBookDetailContact.View, OnEndlessScrolling {

    @Inject
    lateinit var adapterProduct: PriceBookDetailAdapter

    @Inject
    lateinit var adapterSearchProduct: ProductAdapter

    @Inject
    lateinit var presenter: PriceBookDetailPresenter

    @Inject
    lateinit var bus: EventBus

    private var mCalculator: MenuItem? = null
    /**
     * The default has id 0. It stays in place when the arguments carry no TreeView, and with id 0
     * the add link, the add button and the options menu are all disabled.
     */
    var treeView  : TreeView = TreeView(0, "", "");
    /**
     * Set by showProductView from the size of the latest page and checked by loadNextPage before
     * it asks for more.
     */
    var isLoadMore : Boolean = true
    private var listProductOfTreeView  : List<PriceBookProductResult>  = listOf();

    companion object {
        const val BUNDLE_PRICE_SETTING = "bundle_price_setting"
    }

    override fun createVariableStart(bundle: Bundle) {
        // A missing or wrongly typed argument is swallowed, so the default TreeView above is kept.
        try {
            treeView = bundle.getSerializable(BUNDLE_PRICE_SETTING) as TreeView
        } catch (e:Exception){ }
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection has to come before attachView, because presenter is a lateinit that only
        // injection fills.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_detail_pricebook_v2, container, false)
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        parent.setTitleActionBar(getString(R.string.cap_nhat_bang_gia))
        requireView().findViewById<TextView>(R.id.tvNamePriceList)?.apply {
            setOnClickListener {
                // Picking another price book swaps treeView, points the adapter at it, and reloads
                // from offset 0 as a first page, so the old rows are replaced.
                this@PriceBookDetailFragment.parent.showChoosePriceBook { tree: TreeView ->
                    requireView().findViewById<TextView>(R.id.tvNamePriceList)?.text = tree.text
                    this@PriceBookDetailFragment.treeView = tree
                    adapterProduct.changeTreeView(treeView)
                    presenter.loadListProduct(0, true, tree.id)
                }
            }
        }
        requireView().findViewById<BaseRecycleView>(R.id.recycleListProductDetail).initLinearLayoutManager(0, false)
        requireView().findViewById<BaseRecycleView>(R.id.recycleListProductDetail).setOnEndlessScrolling(this)
        // The update lambda reads the treeView property each time it runs, so a price edit made
        // after switching books goes to the new book's id.
        requireView().findViewById<BaseRecycleView>(R.id.recycleListProductDetail).setAdapter(adapterProduct.listener(treeView , {
            presenter.updatePriceOfProduct(it.convertToUpdateProductOfPriceBook(treeView.id))
        } , {
            showDialogDeleteProductId(it)
        }))
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener { filterWhenReload() }
        // The add link and the add button are both hidden when treeView.id is 0.
        requireView().findViewById<TextView>(R.id.tvAddnewItem)?.visibility = if (treeView.id == 0) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvAddnewItem)?.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        requireView().findViewById<TextView>(R.id.tvAddnewItem)?.setOnClickListener {
            showCategoryDialog { category  ->
                presenter.addProductPriceBookByCateGory(treeView, category)
            }
        }
        requireView().findViewById<TextView>(R.id.tvNamePriceList).text = treeView.text.uppercase(Locale.getDefault())
        requireView().findViewById<FloatingActionButton>(R.id.addNewView)?.visibility = if (treeView.id == 0) View.GONE else View.VISIBLE
        requireView().findViewById<FloatingActionButton>(R.id.addNewView)?.setOnClickListener {
            showProductDialog { product ->
                presenter.addProductPriceBook(treeView, product)
            }
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // Guarded so that running this step again does not register the same subscriber twice,
        // which EventBus rejects.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
        setHasOptionsMenu(treeView.id > 0)
        // A fresh start loads page 0 for this book. A restored state asks the presenter to reload
        // what it already holds.
        if (savedInstanceState == null) {
            presenter.loadListProduct(0, true, treeView.id)
        } else {
            presenter.reloadListProduct(0, true)
        }
    }

    override fun createVariableReload(bundle: Bundle) { }

    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        // The last adapter row is checked so a second request is not fired while a LoadMore
        // placeholder is already waiting.
        val currentPosition: Int = adapterProduct.itemCount
        if (adapterProduct.list[currentPosition - 1] !is LoadMore) {
            // More pages are requested only while the last page was full and the list size is a
            // multiple of 100. With 100 rows a placeholder goes in at position 100 and the offset
            // is totalItemsCount; with 120 rows nothing is requested.
            if (isLoadMore && adapterProduct.list.size % 100 == 0) {
                adapterProduct.insertItem(currentPosition, LoadMore())
                presenter.loadListProduct(totalItemsCount, false , treeView.id)
            }
        }
    }


    override fun getParent(): PriceBookV2Activity = baseActivity as PriceBookV2Activity

    override fun displayProgress(isDisplay: Boolean) {
        requireView().findViewById<BaseCircleProgress>(R.id.progressLoading)?.visibility = if (isDisplay) View.VISIBLE else View.GONE
    }

    override fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean) {
        // The empty-result image is shown only for an empty first load.
        requireView().findViewById<ImageView>(R.id.imageDataNotResult)?.visibility =
            if (isNotResult && isFirst) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isDisplay: Boolean) {
        requireView().findViewById<BaseSwipeRefreshLayout>(R.id.swipeContainer)?.isRefreshing = isDisplay
    }


    /**
     * Builds the delete confirmation. Only the confirm button calls the presenter; the result
     * comes back through updateFragmentAfterDelete.
     */
    override fun showDialogDeleteProductId(priceBookProductResult: PriceBookProductResult) {

        val dialog = MaterialDialog(activity as BaseActivity).customView(R.layout.dialog_layout_delete_pricelistproduct, noVerticalPadding = true).apply {
            cornerRadius(16f)
        }
        val imgDismisDialog = dialog.view.findViewById<ImageView>(R.id.imgDismisDialog)
        val btnCancelDeleteRoom = dialog.view.findViewById<Button>(R.id.btnCancelDeleteRoom)
        val btnConfirmDetele = dialog.view.findViewById<Button>(R.id.btnConfirmDetele)

        imgDismisDialog?.setOnClickListener {
            parent.dismissDialog()
        }

        btnCancelDeleteRoom?.setOnClickListener {
            parent.dismissDialog()
        }

        btnConfirmDetele?.setOnClickListener {
            presenter.deletePriceBookDetailId(priceBookProductResult)
            parent.dismissDialog()
        }

        // The dialog is stored on the parent so that parent.dismissDialog, used by all three
        // buttons, can close it.
        parent.setMaterialDialog(dialog)
        parent.getMaterialDialog()?.show()

    }

    override fun updateFragmentAfterDelete(priceBookProductResult: PriceBookProductResult) {
        parent.updateFragmentAfterDelete(priceBookProductResult)
    }

    override fun showDialogLoading(isloading: Boolean) {
        if (isloading){
            parent.showDialogProgressCircle(resources.getString(R.string.trang_thai_dang_xu_ly), resources.getString(R.string.vui_long_doi_ffEl))
        }else{
            parent.dismissDialog()
        }
    }

    /**
     * Three outcomes get three different toasts: success, a rejected too-fast update, and any
     * other failure.
     */
    override fun showUpdateData(isSuccess: Boolean, isTooFast: Boolean) {
        if(isSuccess){
            parent.showToast(resources.getString(R.string.cap_nhat_du_lieu_thanh_cong), false , 2)
        }else{
            if (isTooFast) {
                parent.showToast(resources.getString(R.string.thong_bao_loi_cap_nhat_vui_long_cho), false, 4)
            } else {
                parent.showToast(resources.getString(R.string.thong_bao_loi_xu_ly_du_lieu), false, 1)
            }
        }
    }

    override fun goToSettingPriceListNormal(treeView: TreeView, list: List<PriceBookProductResult>) {
        // The list is copied into an ArrayList because putSerializable needs a Serializable
        // instance, not just a List.
        val bundle = Bundle().apply {
            putSerializable("bundle_treeview_name" , treeView )
            putSerializable("bundle_list_product_of_treeview", ArrayList<PriceBookProductResult>(list))
        }

        // The parent picks one of the two lambdas. One shows the fragment alone in the detail
        // container; the other shows it in the overall layout together with this fragment.
        parent.handlerMultiUIwh960({
            parent.displayFragment(
                vn.lordarel.cashierspos365.R.id.layoutFragmentDetail,
                InstitutePriceListNormalFragment::class.java.canonicalName!!,
                bundle
            )
        }, {
            parent.displayMultiFragment(
                R.id.layoutFragmentOverAll,
                InstitutePriceListNormalFragment::class.java.canonicalName!!,
                PriceBookDetailFragment::class.java.canonicalName!!,
                bundle
            )
        })

    }

    override fun showProductView(productList: List<PriceBookProductResult>, count: Int, isFirst: Boolean) {
        // A page of at least 20 rows keeps paging on: 20 rows sets true, 7 rows sets false.
        isLoadMore = productList.size >= 20
        // A first load replaces the adapter's list; later pages are appended.
        if (isFirst) {
            adapterProduct.setList(productList.toMutableList())
        } else {
            adapterProduct.loadMoreItem(productList)
        }
        // The label shows the total count the presenter reports, not the number of rows loaded so
        // far.
        requireView().findViewById<TextView>(R.id.tvQuantityProductOfPriceList).text = numberFormat(count) + " " + resources.getString(R.string.san_pham)
    }

    override fun filterWhenReload() {
        // Clearing the list and resetting the scroll state keeps paging in step with the fresh
        // load from offset 0. ActionReload then tells other subscribers to refresh.
        adapterProduct.clearAll()
        requireView().findViewById<BaseRecycleView>(R.id.recycleListProductDetail).resetEndlessScrolling()
        presenter.loadListProduct(0 , true , treeView.id)
        bus.post(BusEvent.ActionReload())
    }

    fun getCurrentJsonContent(): JsonContent = JsonContent()

    fun getCurrentMapProduct(): HashMap<Int, Product> {
        // Rows that share a safeId are merged into one entry: the first row's fields with the
        // quantities summed. For example, quantities 2 and 3 under id 5 give one product with
        // quantity 5. linkedMapOf keeps the order in which ids first appear.
        return presenter.mProductOfPriceList.results
            .map { it.convertToProduct() }
            .groupBy { it.safeId }
            .mapValues { (_, list) ->
                val totalQty = list.sumOf { it.quantity }

                list.first().copy(quantity = totalQty)
            }
            .toMap(linkedMapOf())
    }

    fun getCurrentProductsSend(): List<Product> {
        // Unlike getCurrentMapProduct, this keeps one Product per row with no merging, and each
        // one is a data-class copy.
        return presenter.mProductOfPriceList.results.map { it.convertToProduct() }.map { product ->
            product.copy()
        }.toList()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchCompleted(sendDataAfterSearchComplete: BusEvent.SendDataAfterSearchComplete) {
    }


    override fun resetEndless() {
    }

    override fun onDestroy() {
        // Unregistering and detaching mirror the register call in createVariableNormal and the
        // attachView call in setLayout.
        super.onDestroy()
        bus.unregister(this)
        presenter.detachView()
    }

    /**
     * The product picker reuses the injected search adapter, so each time it opens, that same
     * adapter instance gets a new click action and a new list.
     */
    private fun showProductDialog(action: ((Product) -> Unit)?) {

        val dialog = MaterialDialog(parent).customView(R.layout.popup_search_supplier_filter , noVerticalPadding = true).cornerRadius(16f)

        val edtSearch =  dialog.view.findViewById<EditText>(R.id.edtSearch)
        val recycleList = dialog.view.findViewById<BaseRecycleView>(R.id.recycleList)

        val adapter = adapterSearchProduct.setAdapter {
            // apply runs on the result of the safe call, so the dialog is closed even when action
            // is null.
            action?.invoke(it).apply {
                parent.dismissDialog()
            }
        }.apply {
            recycleList.setAdapter(this)
        }
        recycleList.initLinearLayoutManager(0,false)

        // Shared by the text watcher and the paging listener, so later pages use the query
        // currently typed in.
        var keySearch = ""
        // Opens with an unfiltered first page.
        presenter.searchProduct("" , 0) { list : List<Product> ->
            adapter.setList(list.toMutableList())
        }

        dialog.findViewById<ImageButton>(R.id.btnClose).setOnClickListener {  dialog.dismiss() }
        dialog.view.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.chon_hang_hoa)
        dialog.view.findViewById<FloatingActionButton>(R.id.addNewPartner).visibility = View.GONE

        edtSearch.hint = getString(R.string.ten) + ", " + getString(R.string.ma_hang_hoa)

        val tw = object : TextWatcher{
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                keySearch = text.toString().trim()
                presenter.searchProduct(keySearch , 0) { list : List<Product> ->
                    adapter.clearAll()
                    adapter.setList(list.toMutableList())
                }
            }
            override fun afterTextChanged(p0: Editable?) { }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
        }

        // The watcher is attached only while the field has focus and removed when focus is lost.
        // That way at most one copy is active, and text changes made while unfocused trigger no
        // search.
        edtSearch.setOnFocusChangeListener { _, b ->
            if (b) {
                edtSearch.addTextChangedListener(tw)
            } else {
                edtSearch.removeTextChangedListener(tw)
            }
        }
        recycleList.setOnEndlessScrolling(object : OnEndlessScrolling{
            override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
                val currentPosition = adapter.itemCount
                if (adapter.list[currentPosition - 1] !is LoadMore) {
                    // Search pages hold 20 items. A total of 40 asks for offset 40; a total of 35
                    // means the last page was short, so nothing is requested.
                    if ( totalItemsCount % 20 == 0) {
                        adapter.insertItem(currentPosition ,LoadMore())
                        presenter.searchProduct(keySearch , totalItemsCount) { list  ->
                            adapter.loadMoreItem(list)
                        }
                    }
                }
            }
            override fun resetEndless() {
            }
        })

        parent.setMaterialDialog(dialog)
        parent.getMaterialDialog()?.show()

    }

    /**
     * Builds a single-choice category list from presenter.listCategory and passes the saved choice
     * to action.
     */
    private fun showCategoryDialog(action: ((FlattenCategory) -> Unit)?) {
        val dialog = MaterialDialog(parent).customView(R.layout.partial_popup_channel , scrollable = true, noVerticalPadding = true).cornerRadius(16f)
        dialog.view.findViewById<TextView>(R.id.tvTitle).text = getString(R.string.chon_nhom_hang_hoa)
        dialog.view.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener {  dialog.dismiss() }
        val btnSave = dialog.view.findViewById<Button>(R.id.btnApply)
        btnSave.text = getString(R.string.luu)
        val radioGroup = dialog.view.findViewById<RadioGroup>(vn.lordarel.cashierspos365.R.id.radioGroup)
        radioGroup.removeAllViews()
        presenter.listCategory.forEach {  category ->
            val radioButton = LayoutInflater.from(parent).inflate(R.layout.radio_button_channel, null) as RadioButton
            radioButton.text = category.text
            radioButton.id = category.id
            radioGroup.addView(radioButton)   // the RadioButtons are added to the radioGroup instead of the layout
            // The 5dp bottom margin is converted to pixels for the current screen density.
            val params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            params.bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
            radioButton.layoutParams = params
        }

        // Asks the group to check id 0; no button is checked unless a category has that id.
        radioGroup.check(0)
        btnSave.setOnClickListener {
            val index = radioGroup.checkedRadioButtonId
            // If the checked id matches no category, the first category in presenter.listCategory
            // is used.
            val category = presenter.listCategory.firstOrNull { it.id == index } ?: presenter.listCategory[0]
            action?.invoke(category)
            dialog.dismiss()
        }

        parent.setMaterialDialog(dialog)
        parent.getMaterialDialog()?.show()
    }

}
