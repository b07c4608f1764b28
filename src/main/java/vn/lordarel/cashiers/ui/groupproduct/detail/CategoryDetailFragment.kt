/*
 * Shows one category's name, formatted product count and paged product list, with dialogs to
 * rename or delete the category. The category and its list position come from the argument bundle.
 * setLayout injects dependencies and attaches the presenter, which onDestroy detaches. The first
 * page is requested only without saved state, and later pages are fetched by the endless-scroll
 * callback behind a LoadMore placeholder. A successful edit or delete posts a BusEvent carrying
 * the category and the stored position.
 */
package vn.lordarel.cashiers.ui.groupproduct.detail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.custom.recycle.loadmore.OnEndlessScrolling
import vn.lordarel.cashiers.ui.groupproduct.CategoryActivity
import vn.lordarel.cashiers.ui.groupproduct.adapter.CategoryDetailAdapter
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class CategoryDetailFragment : BaseFragment(), CategoryDetailContract.View,OnEndlessScrolling {

    @Inject
    lateinit var presenter: CategoryDetailPresenter

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var adapter: CategoryDetailAdapter

    /**
     * Working copy of the argument category, replaced by the renamed copy after a successful edit.
     */
    private lateinit var category: Categorie
    /**
     * Position supplied by the caller, sent back unchanged in the edit and delete bus events.
     */
    var position = 0

    /**
     * Count of products received so far, excluding any placeholder. showProduct sets it and
     * showMoreListData adds to it. loadNextPage uses it to tell whether the last page was full.
     */
    private var adapterSize = 0
    /**
     * Becomes false once a page returns fewer than 20 products, which stops further paging.
     */
    var isLoadMore = true

    /**
     * If either read fails, the exception is only logged and nothing else is done.
     */
    override fun createVariableStart(bundle: Bundle) {
        try{
            category = (bundle.getSerializable(BUNDLE_KEY_CATEGORY) as Categorie).copy()
            position = bundle.getInt(BUNDLE_KEY_POSITION)
        }
        catch (e: Exception){
            Timber.e(e)
        }
    }

    /**
     * Injection must happen before attachView, because presenter is an injected lateinit field.
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_category_detail, container, false)
    }

    /**
     * Fills the header and wires both buttons. If the activity lacks the update or delete right,
     * the button shows a no-permission toast instead of opening its dialog.
     */
    override fun createVariableView(view: android.view.View, savedInstanceState: Bundle?) {
        setTitleActionBarByUi()
        initRecyclerMenu()
        requireView().findViewById<TextView>(R.id.tv_CategoryList).text = category.name
        requireView().findViewById<TextView>(R.id.tv_CategoryCount).text = formatPriceTimeDescription(category.countProduct)

        requireView().findViewById<Button>(R.id.btn_EditCategoryList).setOnClickListener {
            if(!parent.isUpdatePermission){
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung),false,4)
                return@setOnClickListener
            }
            showDialogEdit()
        }

        requireView().findViewById<Button>(R.id.btn_DeleteCategoryList).setOnClickListener {

            if(!parent.isDeletePermission){
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung),false,4)
                return@setOnClickListener
            }
            showDialogDelete()
        }

    }

    /**
     * Clears the list and the scroll state. The elvis operator runs the first fetch, at offset 0,
     * only when savedInstanceState is null.
     */
    override fun createVariableNormal(savedInstanceState: Bundle?) {
        resetEndless()
        savedInstanceState ?: presenter.getData(category,0, this::showProduct)
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override val parent: CategoryActivity
        get() = baseActivity as CategoryActivity

    /**
     * Replaces the list with the first page and records its size as the baseline for paging.
     */
    override fun showProduct(listProduct: MutableList<Product>) {
        adapter.clearAll()
        adapter.insertItem(listProduct)
        adapterSize = adapter.itemCount
    }

    /**
     * The first lambda passed to handlerMultiUIwh960 is empty, so the title is set only through
     * the second.
     */
    override fun setTitleActionBarByUi() {
        parent.handlerMultiUIwh960({},{
            parent.setTitleActionBar(getString(R.string.chi_tiet_nhom_hang_hoa))
        })
    }

    /**
     * Attaches the adapter, a linear layout manager and this fragment as the endless-scroll
     * listener.
     */
    override fun initRecyclerMenu() {
        requireView().findViewById<BaseRecycleView>(R.id.recycleListProducts).setAdapter(adapter.setAdapter())
        requireView().findViewById<BaseRecycleView>(R.id.recycleListProducts).initLinearLayoutManager(0, false)
        requireView().findViewById<BaseRecycleView>(R.id.recycleListProducts).setOnEndlessScrolling(this)
    }

    /**
     * For example, a page of 7 sets isLoadMore to false and adds 7 to adapterSize, while a page of
     * 20 keeps paging on.
     */
    override fun showMoreListData(product: MutableList<Product>) {
        isLoadMore = product.size >=20
        adapter.loadMoreItem(product)
        adapterSize += product.size
    }

    /**
     * Skips the request while a placeholder is already last, after paging stopped, or when
     * adapterSize is not a multiple of 20. For example, 20 products request offset 20, while 47
     * give 47 % 20 = 7 and request nothing. The offset is the item count taken before the
     * placeholder is inserted. With an empty adapter, list[pos - 1] throws and the catch only
     * prints the trace.
     */
    override fun loadNextPage(page: Int, totalItemsCount: Int, view: RecyclerView) {
        try {
            val pos = adapter.itemCount
            // pages hold 20 items; a shorter page means there is nothing more to load
            if (adapter.list[pos - 1] is LoadMore || !isLoadMore || adapterSize % 20 != 0) return
            adapter.insertItem(pos, LoadMore())
            presenter.getData(category,pos) {
                for (product in it) {
                    Timber.e("bbbb: loadNextPage: " + product.code)
                }
                showMoreListData(it)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Empties the adapter and resets the recycler's endless-scroll state so paging starts over.
     */
    override fun resetEndless() {
        adapter.clearAll()
        requireView().findViewById<BaseRecycleView>(R.id.recycleListProducts).resetEndlessScrolling()
    }

    /**
     * Builds the rename dialog prefilled with the current name, hands it to the activity and shows
     * it.
     */
    private fun showDialogEdit(){
        var materialDialog: MaterialDialog?
        materialDialog = MaterialDialog(this.parent).customView(R.layout.popup_edit_category, scrollable = true, noVerticalPadding = false).cornerRadius(16f)
        materialDialog.findViewById<ImageView>(R.id.imgRemove).setOnClickListener {
            materialDialog.dismiss()
        }

        materialDialog.findViewById<EditText>(R.id.edtUpdate).setText(category.name)
        materialDialog.findViewById<EditText>(R.id.edtUpdate).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Done is enabled only for non-blank text, with white text when enabled and light grey
            // otherwise; null text counts as blank. Because setText runs before this watcher is
            // added, Done keeps its layout state until the first edit.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                materialDialog.findViewById<Button>(R.id.btnDone).apply {
                    isEnabled = !(s?.isBlank() ?: true)
                }.also {
                    it.setTextColor(it.resources.getColor( if(it.isEnabled) R.color.white else R.color.light_grey))
                }
            }
        })

        materialDialog.findViewById<Button>(R.id.btnDone).setOnClickListener {
            // The name is trimmed and applied to a copy, which replaces category once the rename
            // succeeds.
            val updated = category.copy(name = materialDialog.findViewById<EditText>(R.id.edtUpdate).text.toString().trim())
            // The dialog is dismissed below without waiting for this callback. The callback adopts
            // the renamed copy, updates the header, shows a toast and posts the edit event.
            presenter.editCategory(updated) {
                category = updated
                requireView().findViewById<TextView>(R.id.tv_CategoryList).text = it.name
                this@CategoryDetailFragment.parent.showToast(getString(R.string.cap_nhat_du_lieu_thanh_cong),false,2)
                bus.post(BusEvent.EditCategory(it,position))
            }
            materialDialog.dismiss()
        }
        this.parent.setMaterialDialog(materialDialog)

        materialDialog.show()
    }

    /**
     * Close and Cancel only dismiss the dialog. Confirm asks the presenter to delete the stored
     * category and dismisses without waiting for the result.
     */
    private fun showDialogDelete(){
        var materialDialog: MaterialDialog?

        materialDialog = MaterialDialog(parent).customView(R.layout.popup_delete_category,null,false,true).cornerRadius(16f)

        materialDialog.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            materialDialog.dismiss()
        }
        materialDialog.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            materialDialog.dismiss()
        }
        materialDialog.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            presenter.deleteCategory(category) {
                // On success, back navigation is passed as the second lambda of
                // handlerMultiUIwh960. The toast and the DeleteCategory event with the stored
                // position follow.
                parent.handlerMultiUIwh960({},{
                    parent.onBackPressed()
                })
                parent.showToast(getString(R.string.xoa_du_lieu_thanh_cong),false,2)

                bus.post(BusEvent.DeleteCategory(it,position))
            }
            materialDialog.dismiss()
        }

        this@CategoryDetailFragment.parent.setMaterialDialog(materialDialog)

        materialDialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in setLayout.
        presenter.detachView()
    }

    /**
     * Argument keys read in createVariableStart.
     */
    companion object {
        const val BUNDLE_KEY_CATEGORY = "bundle_key_category"
        const val BUNDLE_KEY_POSITION = "bundle_key_position"
    }
}
