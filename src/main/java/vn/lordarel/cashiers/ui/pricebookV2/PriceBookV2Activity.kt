/*
 * Hosts the price-book setup screens. It places the detail, product-list and add-new fragments
 * into layout containers, choosing a single-fragment or paired-fragment layout through
 * handlerMultiUIwh960. It also serves as the view for both PriceBookV2Presenter and
 * SearchPresenter. The selected price book is kept in treeView, which the chooser dialog replaces
 * on Apply and which onSearchCompletedW960 passes when it adds a product. In the first
 * handlerMultiUIwh960 branch, the options menu links a SearchView and a category strip to a
 * ViewPager of SearchPageFragment pages, and rows on the visible page are flagged isAdd when the
 * detail fragment already holds that product.
 */
package vn.lordarel.cashiers.ui.pricebookV2

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.PriceBook
import vn.lordarel.cashiers.data.model.PriceBookProductResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.RecycleContract
import vn.lordarel.cashiers.ui.custom.viewpager.LockableViewPager
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapterV2
import vn.lordarel.cashiers.ui.pricebookV2.adapter.PriceBookAdapter
import vn.lordarel.cashiers.ui.pricebookV2.fragment.addnewpricelist.AddNewPriceListFragment
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookDetail.PriceBookDetailFragment
import vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookProductView.ProductOfPriceBookFragment
import vn.lordarel.cashiers.ui.search.SearchActivity
import vn.lordarel.cashiers.ui.search.SearchContract
import vn.lordarel.cashiers.ui.search.SearchPresenter
import vn.lordarel.cashiers.ui.search.adapter.SearchPagerAdapter
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment
import vn.lordarel.cashiers.util.extension.convertDpToPixel
import vn.lordarel.cashiers.util.extension.convertTimeZoneServerToLocalHourGMT
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime

/**
 * Because it is the view for two presenters, callbacks from the price-book presenter and from the
 * search presenter both arrive on this one object.
 */
class PriceBookV2Activity :
    BaseActivity(),
    PriceBookV2Contact.View,
    SearchContract.View {

    //<editor-fold desc="INIT VALUES">
    @Inject
    lateinit var presenter: PriceBookV2Presenter

    @Inject
    lateinit var searchPresenter: SearchPresenter

    @Inject
    lateinit var categoriesAdapter: GroupAdapterV2

    @Inject
    lateinit var priceListAdapter: PriceBookAdapter

    /**
     * It is created only inside showCategories, and only once a PriceBookDetailFragment exists.
     * getListCurrentPageSearch and showCategories check isInitialized before using it, but
     * getCurrentPageSearch does not, so call that only after the check.
     */
    private lateinit var mSearchPageAdapter : SearchPagerAdapter

    /**
     * The price book selected now, starting as the entry with id 0. The chooser highlights rows by
     * comparing their id with this id, and Apply replaces it.
     */
    var treeView = TreeView(
        0,
        "Giá niêm yết",
        ""
    )
    /**
     * This overrides the base flag with true. goToSearchActivity sends the same true value to
     * SearchActivity under bundle_is_none_quantity.
     */
    override var isNoneQuantity = true


    override fun createLayout() {
        // Injection has to run first: both presenters are lateinit, and reading either one before
        // injection throws UninitializedPropertyAccessException.
        activityComponent.inject(this)
        presenter.attachView(this)
        searchPresenter.attachView(this)
        setContentView(R.layout.activity_price_book)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Fragments are placed only on a fresh start. After a recreation the fragment manager
        // restores them, so they are not added a second time.
        if (savedInstanceState == null)
            handlerMultiUIwh960({
                goToPriceListDetailFragment(treeView)
            }, {
                goToPriceBookListFragment(treeView)
            })
    }

    override fun createVariableView() {
        checkPermission("PriceBook")

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.thiet_lap_bang_gia))
    }

    override fun createVariableNormal() {
        // Fills presenter.partnerGroup. The customer-group picker in the add dialog later reads
        // that list by index.
        presenter.getPartnerGroup()
    }

    //</editor-fold>

    //<editor-fold desc="FRAGMENT">
    override fun goToPriceListDetailFragment(treeView: TreeView) {
        val bundle = Bundle()
        // The detail fragment reads this under bundle_price_setting, while the product list uses
        // bundle_treeview. Each receiver must read its own key.
        bundle.putSerializable("bundle_price_setting", treeView)
        handlerMultiUIwh960({
            this.displayFragment(R.id.layoutFragmentOverAll, PriceBookDetailFragment::class.java.canonicalName!!, bundle)
        }, {
            // In this branch the detail fragment is shown with ProductOfPriceBookFragment next to
            // it, and both use the same bundle.
            this.displayMultiFragment(R.id.layoutFragmentOverAll, PriceBookDetailFragment::class.java.canonicalName!!, ProductOfPriceBookFragment::class.java.canonicalName!!, bundle)
        })
    }

    override fun goToPriceBookListFragment(treeView: TreeView) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_treeview", treeView)
        handlerMultiUIwh960({
            this.displayFragment(R.id.layoutFragmentOverAll, ProductOfPriceBookFragment::class.java.canonicalName!!, bundle)
        }, {
            this.displayMultiFragment(R.id.layoutFragmentOverAll, ProductOfPriceBookFragment::class.java.canonicalName!!, "", bundle)
        })
    }

    override fun goToAddNewPriceListFragment(partnerGroup: List<PartnerGroup>) {
        val bundle = Bundle()
        // The list is copied into an ArrayList because putSerializable needs a Serializable, and
        // the List interface does not promise that.
        bundle.putSerializable("bundle_partner_group", ArrayList(partnerGroup))
        handlerMultiUIwh960({
            this.displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, AddNewPriceListFragment::class.java.canonicalName!!, bundle)
        }, {
            this.displayMultiFragment(R.id.layoutFragmentOverAll, AddNewPriceListFragment::class.java.canonicalName!!, ProductOfPriceBookFragment::class.java.canonicalName!!, bundle)
        })
    }

    override fun goToSearchActivity(session: List<Product>) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_json_content_values", JsonContent())
        // The chosen products go over as their toString() text, so SearchActivity gets a string
        // and not Product objects.
        bundle.putString("bundle_choose_session_values", session.toString())
        bundle.putBoolean("bundle_is_none_quantity", true)
        val intent = Intent(this, SearchActivity::class.java)
        intent.putExtras(bundle)
        this.goToActivity(this, intent, false)
    }

    override fun updateFragmentAfterDelete(priceBookProductResult: PriceBookProductResult) {
        handlerMultiUIwh960({
        }, {
            // Restart the activity to reload the price book
            val intent = intent
            // The intent is captured before finish(), so the relaunched activity gets the same
            // extras it was started with.
            finish()
            startActivity(intent)
        })
    }
    //</editor-fold>

    //<editor-fold desc="DIALOG">
    override fun showProcessDialog(isShow: Boolean) {
        // True shows the blocking progress dialog, and false closes it through dismissDialog.
        if (isShow) {
            val title = resources.getString(R.string.vui_long_doi_ffEl)
            val message = resources.getString(R.string.trang_thai_dang_xu_ly)
            showDialogProgressCircle(title, message)
        } else {
            dismissDialog()
        }
    }

    override fun showChoosePriceBook(action: (TreeView) -> Unit) {
        // cancelOnTouchOutside(false) keeps the chooser open on outside taps. It closes only
        // through Apply, the X, or the add-new path, which dismisses it before opening the form.
        val dialog = MaterialDialog(this).customView(
            R.layout.dialog_choose_price_book,
            null,
            false,
            true,
            false,
            false
        ).cornerRadius(16f)
            .cancelOnTouchOutside(false)

        val tvAddNew = dialog.findViewById<TextView>(R.id.tvAddNew)
        val recycleListTreeView =
            dialog.view.findViewById<BaseRecycleView>(R.id.recycleListTreeView)
        recycleListTreeView.setPadding(0, 0, 0, convertDpToPixel(150, resources))
        // loadTreeView delivers its list in a callback. apply changes the row objects themselves,
        // so the row whose id matches treeView starts highlighted. For example, with treeView.id 0
        // the default entry is checked.
        presenter.loadTreeView { list ->
            priceListAdapter.setList(list.map {
                it.apply {
                    isChoosing = it.id == treeView.id
                }
            }.toMutableList())
        }
        recycleListTreeView?.initLinearLayoutManager(0, false)
        recycleListTreeView.setAdapter(priceListAdapter.listener {
            // Only highlights the row. treeView and the caller's action take the highlighted row
            // on Apply, so closing with the X leaves treeView as it was.
            priceListAdapter.list.filterIsInstance<TreeView>().forEach { treeView ->
                treeView.apply {
                    // Inside forEach, the name treeView is the loop row and hides the field, while
                    // it is the clicked item. With unique ids, exactly one row ends with
                    // isChoosing true.
                    isChoosing = id == it.id
                }
            }

            // Every row's flag may have changed, so the whole list is redrawn instead of a single
            // item.
            priceListAdapter.notifyDataSetChanged()
        })

        dialog.findViewById<Button>(R.id.btnApply).setOnClickListener {
            // If no row is highlighted, for example because the list never loaded, the current
            // treeView is kept and still passed to action.
            treeView = priceListAdapter.list.filterIsInstance<TreeView>().firstOrNull { it.isChoosing } ?: treeView
            action(treeView)
            dismissDialog()
        }

        tvAddNew.setOnClickListener {
            // Creating a price book needs create permission. Without it a toast is shown and the
            // form never opens.
            if (!isCreatePermission()) {
                showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }
            showAddNewPriceBookDialog()
        }

        dialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dialog.dismiss()
        }

        setMaterialDialog(dialog)
        dialog.show()
    }

    override fun showAddNewPriceBookDialog() {
        // The chooser is closed before the form opens, so two dialogs are never stacked.
        dismissDialog()
        val dialog = MaterialDialog(this).customView(
            R.layout.fragment_add_new_pricelist, null, false, true, false, false
        ).cornerRadius(16f)

        // This book collects the dates from the pickers and the name and customer groups on
        // Continue. Nothing is sent before Continue.
        val book = PriceBook()
        val mName = SpannableString(getText(R.string.ten_bang_gia))
        val mValidityFrom = SpannableString(getText(R.string.hieu_luc_tu))
        val mValidityTo = SpannableString(getText(R.string.den_ngay_ffAs))
        // Only the last character is coloured red. For example, a 12-character label gets the span
        // 11..12, so only its final character stands out.
        mName.setSpan(ForegroundColorSpan(Color.RED), mName.length - 1, mName.length, 0)
        mValidityFrom.setSpan(
            ForegroundColorSpan(Color.RED),
            mValidityFrom.length - 1,
            mValidityFrom.length,
            0
        )
        mValidityTo.setSpan(
            ForegroundColorSpan(Color.RED),
            mValidityTo.length - 1,
            mValidityTo.length,
            0
        )
        dialog.findViewById<TextView>(R.id.tvPriceListName).apply {
            text = mName
        }
        dialog.findViewById<TextView>(R.id.tvValidityFrom).apply {
            text = mValidityFrom
        }
        dialog.findViewById<TextView>(R.id.tvValidityTo).apply {
            text = mValidityTo
        }

        dialog.findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<Button>(R.id.btnFromDate).setOnClickListener {
            // The date picker opens the time picker, and only the time callback stores the value.
            // Cancelling either picker leaves startDate as it was.
            showDialogDateV2(null, onConfirm = {
                showDialogTimeV2(onConfirm = {
                    book.priceBookResult.startDate = it
                    dialog.findViewById<Button>(R.id.btnFromDate).text =
                        it.convertTimeZoneServerToLocalHourGMT()
                })
            })
        }
        dialog.findViewById<Button>(R.id.btnDateTo).setOnClickListener {
            showDialogDateV2(null, onConfirm = {
                showDialogTimeV2(onConfirm = {
                    book.priceBookResult.endDate = it
                    dialog.findViewById<Button>(R.id.btnDateTo).text =
                        it.convertTimeZoneServerToLocalHourGMT()
                })
            })
        }

        // The closures capture this variable, so the groups picked earlier are preselected each
        // time the picker reopens within this dialog. The values are indexes into
        // presenter.partnerGroup.
        var defaultIndex: List<Int> = emptyList()
        dialog.findViewById<Button>(R.id.btnLimitCustomer).setOnClickListener {
            val list =
                presenter.partnerGroup.map { partnerGroup -> (partnerGroup.name ?: "") }
            showDialogMultiChoice(
                R.string.nhom_khach_hang,
                list,
                defaultIndex,
                positiveRes = R.string.ap_dung,
                onSelection = { indices, items ->
                    defaultIndex = indices.toList()
                    val btn = dialog.findViewById<Button>(R.id.btnLimitCustomer)
                    btn.text = items
                })
        }

        dialog.findViewById<Button>(R.id.btnContinue).setOnClickListener {
            // The checks run in order: name, start date, end date, then date order. The first one
            // that fails shows a toast and stops the save.
            if (dialog.findViewById<EditText>(R.id.edtPriceListName).text.isNullOrBlank()) {
                showToast(R.string.vui_long_nhap_du_du_lieu, false, 4)
                return@setOnClickListener
            }
            if (book.priceBookResult.startDate == "") {
                showToast(R.string.vui_long_nhap_du_du_lieu, false, 4)
                return@setOnClickListener
            }
            if (book.priceBookResult.endDate == "") {
                showToast(R.string.vui_long_nhap_du_du_lieu, false, 4)
                return@setOnClickListener
            }
            // Only a start later than the end is rejected, so equal start and end times pass.
            if (book.priceBookResult.startDate.convertTimeZoneToDateTime().after(book.priceBookResult.endDate.convertTimeZoneToDateTime())) {
                showToast(R.string.quy_dinh_thoi_gian_bat_dau, false, 4)
                return@setOnClickListener
            }

            book.priceBookResult.name = dialog.findViewById<EditText>(R.id.edtPriceListName).text.toString().trim()
            val list = arrayListOf<Int>()
            // Picked indexes are turned into group ids, and a null id becomes 0.
            defaultIndex.forEach { list.add(presenter.partnerGroup[it].id ?: 0) }
            book.priceBookResult.limitCustomerGroups =
                if (list.isEmpty()) "" else list.toString().substring(1, list.toString().length - 1)
            // The form is dismissed only inside the callback passed to addNewPriceBook.
            presenter.addNewPriceBook(book) {
                dialog.dismiss()
            }
        }

        setMaterialDialog(dialog)
        dialog.show()
    }
    //</editor-fold>

    //<editor-fold desc="LISTENER and HANDLER">
    override fun onBackPressed() {
        super.onBackPressed()
        // The toolbar title goes back to the screen title after every back step, whatever fragment
        // changed it.
        setTitleActionBar(getString(R.string.thiet_lap_bang_gia))
    }

    private fun findPriceBookDetailFragment(): PriceBookDetailFragment? {
        val fragment = findingFragment(PriceBookDetailFragment::class.java.canonicalName!!)
        // The nullable cast returns null when no such fragment is found. A fragment of another
        // type under that tag would throw ClassCastException.
        return fragment as PriceBookDetailFragment?
    }

    private fun getCurrentPageSearch(): SearchPageFragment? {
        val currentItem = findViewById<LockableViewPager>(R.id.viewPagerSearch).currentItem
        // This returns null when the pager has not registered a fragment for that position yet.
        val fragment = mSearchPageAdapter.getRegisteredFragment(currentItem)
        return fragment as SearchPageFragment?
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is inflated only in the first branch. Returning true in both branches still
        // lets the menu show, with no items in the second.
        handlerMultiUIwh960({
            menuInflater.inflate(R.menu.price_book, menu)
            val searchItem = menu.findItem(R.id.action_search)
            // The menu item has to declare the appcompat SearchView as its action view, or this
            // cast throws.
            searchPresenter.searchView = searchItem.actionView as SearchView
            searchPresenter.editSearch = searchPresenter.searchView.findViewById(R.id.search_src_text)
            searchPresenter.loadCategories()
            // This call is where mSearchPageAdapter and the category strip are first set up, using
            // the full category list from dataManager.
            showCategories(dataManager.getFullCategory())
            // The barcode item is shown only when checkCamera() returns true.
            menu.findItem(R.id.action_barcode).isVisible = checkCamera()
        }, {
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_barcode -> {
                goScanActivity()
                true
            }
            R.id.action_search -> {
                // In the first branch the search item goes to super so its action view can handle
                // it. In the second branch it is consumed.
                handlerMultiUIwh960({
                    super.onOptionsItemSelected(item)
                }, {
                    true
                })
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    //</editor-fold>

    //<editor-fold desc="SEARCH">
    private fun getListCurrentPageSearch() {
        if (!::mSearchPageAdapter.isInitialized) return
        val detailFragment = findPriceBookDetailFragment()
        if (detailFragment != null){
            val mapProduct = detailFragment.getCurrentMapProduct()
            val pageFragment = getCurrentPageSearch()
            if (pageFragment != null) {
                 // Each Product row with a positive id gets isAdd = true when its id is a key in
                 // the detail fragment's map. For example, key 5 in the map flags row 5. Every
                 // Product row here must have a non-null id.
                 pageFragment.adapter.list.asSequence()
                    .filter {
                        val productId = it is Product && it.id!! > 0
                        productId
                    }
                    .map { (it as Product) }
                    .mapIndexed { index, product ->
                        if (mapProduct.get(product.id!!) != null)
                            product.isAdd = true
                        else
                            product.isAdd = false

                        if (product.isAdd){
                            index + 1
                        } else {
                            null
                        }
                    }.toList()
            }
        }
    }

    override fun showCategories(categories: List<Categorie>) {
        handlerMultiUIwh960({
            // The one-time setup runs only while the pager adapter is missing and the detail
            // fragment exists. If the fragment is not there yet, a later call repeats the attempt.
            if (!::mSearchPageAdapter.isInitialized) {
                val detailFragment = findPriceBookDetailFragment()
                if (detailFragment != null) {
                    val valueContent = detailFragment.getCurrentJsonContent()
                    updateUICategorieAll(true)
                    findViewById<ConstraintLayout>(R.id.layoutCategoryAll).setOnClickListener {
                        // Page 0 matches the All tile, and strip positions match pager pages one
                        // to one. Tapping All restyles it only when the pager was on another page,
                        // then jumps to page 0.
                        if (findViewById<LockableViewPager>(R.id.viewPagerSearch).currentItem != 0)
                            updateUICategorieAll(true)
                        showProductsWhenClickCategoriesItem(0)
                    }
                    findViewById<BaseRecycleView>(R.id.recycleCategoriesView).setAdapter(categoriesAdapter.setListener {
                        updateUICategoriesWhenSwipe(it.position)
                        showProductsWhenClickCategoriesItem(it.position)
                    })
                    findViewById<BaseRecycleView>(R.id.recycleCategoriesView).initLinearLayoutManager(0, false)
                    // The pager adapter takes the detail fragment's JsonContent as it is when the
                    // adapter is built.
                    this.mSearchPageAdapter = SearchPagerAdapter(supportFragmentManager, valueContent)
                    findViewById<LockableViewPager>(R.id.viewPagerSearch).offscreenPageLimit = 1
                    findViewById<LockableViewPager>(R.id.viewPagerSearch).adapter = mSearchPageAdapter
                    findViewById<LockableViewPager>(R.id.viewPagerSearch).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {
                        }

                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                        }

                        override fun onPageSelected(position: Int) {
                            // Swiping the pager keeps the strip highlight, the All tile and the
                            // isAdd flags in step with the visible page.
                            updateUICategoriesWhenSwipe(position)
                        }

                    })
                }
            }
            // With one category or none, the strip and the All tile are both hidden.
            findViewById<BaseRecycleView>(R.id.recycleCategoriesView).visibility =
                if (categories.size > 1) View.VISIBLE
                else View.GONE
            findViewById<ConstraintLayout>(R.id.layoutCategoryAll).visibility =
                if (categories.size > 1) View.VISIBLE
                else View.GONE
        }, {
        })
        // This runs in both branches. On the first successful setup the pager adapter was just
        // created above, so it gets the categories immediately.
        categoriesAdapter.setList(categories.toMutableList())
        if (::mSearchPageAdapter.isInitialized) mSearchPageAdapter.list = categories.toMutableList()
    }

    /**
     * True gives the All tile its highlighted colours and white icon. False gives it the plain
     * white background.
     */
    private fun updateUICategorieAll(isChooseState: Boolean = true) {
        findViewById<TextView>(R.id.tvNameGroupAll).setTextColor(
            resources.getColor(
                if (isChooseState) R.color.lightPrimaryText
                else R.color.greyish_brown
            )
        )
        findViewById<ImageView>(R.id.imgGroupAll).setImageResource(
            if (isChooseState) R.drawable.ic_grid_white_40dp
            else R.drawable.ic_grid_black_40dp
        )
        findViewById<ConstraintLayout>(R.id.layoutCategoryAll).background = if (isChooseState) resources.getDrawable(R.color.tertiaryColor)
        else resources.getDrawable(R.color.white)
    }

    override fun updateUICategoriesWhenSwipe(position: Int) {
        // Only position 0 styles the All tile as selected. Any other position marks it unselected.
        categoriesAdapter.onItemClick(position)
        updateUICategorieAll(position == 0)
        // Every selected page re-syncs which products are already added.
        updateCurrentStateInListSearchProduct()
    }

    override fun updateCurrentStateInListSearchProduct() {
        handlerMultiUIwh960({
            // Debouncing merges a burst of calls, such as fast swipes, into one isAdd pass over
            // the visible page.
            searchPresenter.loadDelayDataDebounce {
                getListCurrentPageSearch()
            }
        }, {
        })
    }

    override fun showProducts(page: SearchPageFragment, products: List<Product>) {
        // A full page is 20 items. A batch of 20 or more keeps paging on, and a batch of 12 marks
        // the end.
        page.isLoadMore = products.size >= 20
        page.adapter.loadMoreItem(products)
    }

    override fun showProductsEmpty(page: SearchPageFragment, isFirst: Boolean) {
        // A first load with no results empties the page. A later empty batch turns off paging and
        // still calls loadMoreItem with nothing.
        if (isFirst) page.adapter.clearAll()
        else {
            page.isLoadMore = false
            page.adapter.loadMoreItem(emptyList())
        }
    }

    override fun showProductsWhenClickCategoriesItem(position: Int) {
        // This jumps without animation. The page listener then fires onPageSelected, which updates
        // the strip.
        findViewById<LockableViewPager>(R.id.viewPagerSearch).setCurrentItem(position, false)
    }

    override fun updateUISearchAction(isSearch: Boolean) {
    }

    override fun updateUISearchResult(page: SearchPageFragment, isNotResult: Boolean, isFirst: Boolean) {
        // Each search result, including one with no matches, triggers another debounced isAdd
        // pass.
        updateCurrentStateInListSearchProduct()
    }

    /**
     * All rows of the page adapter, treated as a Product adapter, are redrawn so changed flags
     * show.
     */
    override fun updateStateItemInList(page: SearchPageFragment) {
        (page.adapter as RecycleContract.Adapter<Product>).reloadAll()
    }

    override fun selectAllTextSearch() {
        // editSearch is set in onCreateOptionsMenu, so this depends on the menu having been built.
        searchPresenter.editSearch.selectAll()
    }

    override fun updateMenuTotalCountInSessionSearch() {
    }

    /**
     * A product is added only when no result in the detail list has the same productId. It goes
     * into the price book held in treeView, and a duplicate scan does nothing.
     */
    override fun onSearchCompletedW960(product: Product) {
        val detailFragment = findPriceBookDetailFragment()
        if (detailFragment != null) {
            val productExitsInPriceBook = detailFragment.presenter
                .mProductOfPriceList
                .results
                .find {
                    it.productId == product.id
                }
            if (productExitsInPriceBook == null)
                detailFragment.presenter.addProductPriceBook(treeView, product)
        }
    }
    //</editor-fold>

    override fun backToParent() {
    }

    override fun closeFragment() {
    }

    /**
     * Returning false means no reminder dialog is shown when the user leaves this screen.
     */
    override fun showDialogBackRemind(): Boolean = false

    override fun showCategoriesEmpty() {
    }
}
