/*
 * Shows the category list in a horizontal RecyclerView, lets the user open, pick or create a
 * category, and keeps the list in step with edit and delete events posted on the EventBus.
 * setLayout injects the dependencies and attaches the presenter before inflating the layout. The
 * presenter fetches and searches categories and reports back through loadCategoryList,
 * updateUiByResult and showProgressLoading. onDestroy unregisters from the bus and detaches the
 * presenter.
 */
package vn.lordarel.cashiers.ui.groupproduct.overall

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_category_overall.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.groupproduct.CategoryActivity
import vn.lordarel.cashiers.ui.groupproduct.adapter.CategoryAdapter

class CategoryOverallFragment : BaseFragment(), CategoryOverallContract.View {

    @Inject
    lateinit var adapter: CategoryAdapter
    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var presenter: CategoryOverallPresenter

    private lateinit var mnuSearch: MenuItem

    /**
     * Built on first access, with the host activity as its context.
     */
    private val layoutAnimation: LayoutAnimationController by lazy {
        AnimationUtils.loadLayoutAnimation(
                parent,
                R.anim.zlayout_slide_to_right
        )
    }

    override fun setLayout(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // The lateinit fields stay unset until this injection runs, and the !! throws if the
        // fragment has no activity yet.
        baseActivity!!.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_category_overall, container, false)
    }

    override fun createVariableStart(bundle: Bundle) {}


    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        recycleList.layoutAnimation = layoutAnimation
        // Choosing a category posts it on the bus and then backs out of the screen, so a
        // subscriber elsewhere receives the pick. A plain item click opens the detail screen with
        // the category and its list position.
        recycleList.adapter = adapter.setListener("",
                actionChoose = {
                    bus.post(BusEvent.ChooseInventoryCategory(it))
                    parent?.onBackPressed()
                },
                itemClick = { categorie, i ->
                    parent?.gotoCategoryDetailFragment(categorie, i)
                }
        )

        recycleList.initLinearLayoutManager(RecyclerView.HORIZONTAL, reverseLayout = false, stackFromEnd = false)
        addNewView.setOnClickListener {
            // Without create permission a toast is shown and the add dialog never opens.
            if (!parent.isCreatePermission()) {
                parent.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                return@setOnClickListener
            }
            showDialogAdd()
        }
    }

    override fun createVariableReload(bundle: Bundle) {}

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // The list is requested only on a fresh start. When state is being restored,
        // savedInstanceState is non-null and no new request is made.
        if (savedInstanceState == null)
            presenter.getCategoryList("")
        // The guard avoids registering this fragment on the bus twice.
        if (!bus.isRegistered(this))
            bus.register(this)
    }

    override fun loadCategoryList(listCategory: List<Categorie>) {
        // The adapter gets a mutable copy, because insertItem and removeItem change its list.
        adapter.setList(listCategory.toMutableList())
        recycleList.scheduleLayoutAnimation()
    }

    override fun updateUiByResult(listCategory: List<Categorie>) {
        imageDataNotResult1?.visibility = if (listCategory.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showProgressLoading(isLoading: Boolean) {
        progressLoading?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.customer, menu)
        mnuSearch = menu.findItem(R.id.action_search)
        // mnuSearch is set only here, and the presenter drives searching through its SearchView.
        presenter.searchCategory((mnuSearch.actionView as SearchView))
    }

    private fun showDialogAdd() {
        val dialog = MaterialDialog(parent)
                .customView(R.layout.popup_add_category, scrollable = true, noVerticalPadding = false)
                .cornerRadius(16f)
        val imgRemove = dialog.findViewById<ImageView>(R.id.imgRemove)
        imgRemove.setOnClickListener { dialog.dismiss() }
        val edtAdd = dialog.findViewById<EditText>(R.id.edtAdd)
        edtAdd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The Done button is enabled only for non-blank text, so input of only spaces keeps it
            // disabled and grey.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val btnDone: Button = dialog.findViewById(R.id.btnDone)
                btnDone.isEnabled = !(s == null || s.isBlank())
                btnDone.setTextColor(
                    btnDone.resources.getColor(
                        if (btnDone.isEnabled)
                            R.color.white
                        else
                            R.color.light_grey
                    )
                )
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        val btnDone = dialog.findViewById<Button>(R.id.btnDone)
        btnDone.setOnClickListener {

            // The name is uppercased and then trimmed, so " drinks " becomes "DRINKS".
            val s = dialog.findViewById<EditText>(R.id.edtAdd).text.toString().toUpperCase()
            val name = s.trim()
            // The category is built with 0 as its first argument and only the name filled in. The
            // presenter's callback supplies the item that is shown.
            val categorie = Categorie(0, name, null, false, "", null, null, null)

            presenter.addNewCategory(categorie) {
                // The new item goes to the top of the list, and only when the presenter calls
                // back.
                adapter.insertItem(0, it, true)
                parent.showToast(getString(R.string.them_moi_thanh_cong), false, 2)
            }

            // The dialog closes right away, without waiting for the add result.
            dialog.dismiss()
        }

        parent.setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * The cast throws if the fragment is hosted by any activity other than CategoryActivity.
     */
    override val parent get() = baseActivity as CategoryActivity

    override fun onDestroy() {
        super.onDestroy()
        bus.unregister(this)
        presenter.detachView()
    }

    // Replaces the edited category at its position in the list
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(event: BusEvent.EditCategory) {
        // The old item is removed and the new one is put at the same index, so event.pos must
        // still match the adapter's current list.
        adapter.removeItem(event.pos)
        adapter.insertItem(event.pos, listOf(event.category))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun delete(event: BusEvent.DeleteCategory) {
        // The item at event.pos is removed as given, with no check that the index is in range.
        adapter.removeItem(event.pos)
    }
}
