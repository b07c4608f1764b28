/*
 * Hosts the promotion screens and turns a one-product search result into a server insert. On a
 * fresh start it shows the overall list. Opening a saved promotion and a successful search both go
 * through showEditFragment, which hands handlerMultiUIwh960 two display variants. The presenter is
 * injected and attached in createLayout and detached in onDestroy, so calls to it belong between
 * those two points.
 */
package vn.lordarel.cashiers.ui.promotion

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ProductPromotion
import vn.lordarel.cashiers.data.model.PromotionInsert
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.promotion.fragment.edit.PromotionEditFragment
import vn.lordarel.cashiers.ui.promotion.fragment.overall.PromotionOverallFragment
import vn.lordarel.cashiers.ui.searchoneproduct.SearchOneProductActivity

/**
 * Promotions: the saved ones, one opened for editing, and a new one from the condition and
 * promotion products picked in the one-product search.
 */
class PromotionActivity : BaseActivity(), PromotionContract.View {

    companion object {
        /**
         * This value is used twice: as the request code for the search activity, and as the edit
         * type put in the bundle when the form opens on a newly inserted promotion.
         */
        private const val REQUEST_CHOOSE_PRODUCTS = 205
        /**
         * TYPE_EDIT is the edit type for a promotion that is already saved, which lets the form
         * tell the two entry paths apart.
         */
        private const val TYPE_EDIT = 206
    }

    @Inject
    lateinit var presenter: PromotionPresenter

    override fun createLayout() {
        // Injection must come before attachView, because presenter is a lateinit field that is
        // filled only by this call.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Runs only when there is no saved state, so a recreated activity does not display the
        // overall list a second time.
        if (savedInstanceState == null) {
            val name = PromotionOverallFragment::class.java.canonicalName!!
            handlerMultiUIwh960({ displayFragment(R.id.layoutFragmentOverAll, name, Bundle()) },
                { displayMultiFragment(R.id.layoutFragmentOverAll, name, "", Bundle()) })
        }
    }

    override fun createVariableView() {
        checkPermission("Promotion")
        setSupportActionBar(findViewById(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.quan_ly_khuyen_mai))
    }

    override fun createVariableNormal() {}

    /**
     * The promotion travels in the bundle by serialization, next to TYPE_EDIT, so ProductPromotion
     * has to stay Serializable.
     */
    fun goToPromotionEditFragment(promotion: ProductPromotion) {
        showEditFragment(Bundle().apply {
            putInt(PromotionEditFragment.BUNDLE_TYPE_PROMOTION_EDIT, TYPE_EDIT)
            putSerializable(PromotionEditFragment.BUNDLE_OBJECT_PROMOTION_EDIT, promotion)
        })
    }

    /** Opens the one-product search in promotion mode: it returns the condition and the promotion product. */
    fun goToSearchOneProductActivity(isNoneQuantity: Boolean) {
        // SearchOneProductActivity reads both extras by these literal keys; isNoneQuantity is
        // passed through unchanged.
        val intent = Intent(this, SearchOneProductActivity::class.java)
            .putExtra("bundle_is_promotion", true)
            .putExtra("bundle_is_none_quantity", isNoneQuantity)
        startActivityForResult(intent, REQUEST_CHOOSE_PRODUCTS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // extras is null when no intent comes back, for example on a cancel; the check below then
        // skips all handling.
        val extras = data?.extras
        // A different request code, a result other than OK, or missing extras leads to nothing
        // beyond the super call.
        if (requestCode == REQUEST_CHOOSE_PRODUCTS && resultCode == Activity.RESULT_OK && extras != null) {
            // The promotion is created on the server for the two products; the form then opens on it
            // (it loads the new promotion) to set the quantities, the price and the dates.
            val condition = extras.getSerializable(PromotionEditFragment.BUNDLE_OBJECT_PRODUCT_CONDITION) as Product
            // Both casts throw if the extra is absent or is not a Product, so the search activity
            // must put both keys.
            val promotion = extras.getSerializable(PromotionEditFragment.BUNDLE_OBJECT_PRODUCT_PROMOTION) as Product
            // Bundle(extras) copies the whole search result, so the form receives both products
            // together with the type REQUEST_CHOOSE_PRODUCTS. If the save fails, only a toast is
            // shown and no form opens.
            presenter.insertProductPromotion(PromotionInsert(condition.safeId, promotion.safeId)) { saved ->
                if (saved) showEditFragment(Bundle(extras).apply { putInt(PromotionEditFragment.BUNDLE_TYPE_PROMOTION_EDIT, REQUEST_CHOOSE_PRODUCTS) })
                else showToast(R.string.thong_bao_loi_xu_ly_du_lieu, false, 1)
            }
        }
    }

    private fun showEditFragment(bundle: Bundle) {
        val name = PromotionEditFragment::class.java.canonicalName!!
        // In the first variant the form goes into layoutFragmentDetail. In the second it goes into
        // the overall container, paired with the overall fragment's name.
        handlerMultiUIwh960({ displayFragment(R.id.layoutFragmentDetail, name, bundle) },
            { displayMultiFragment(R.id.layoutFragmentOverAll, name, PromotionOverallFragment::class.java.canonicalName!!, bundle) })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes back first and then resets the title to the list title, which replaces
        // whatever title the edit form set.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            setTitleActionBar(getString(R.string.quan_ly_khuyen_mai))
        }
        // The method returns false for every item, home included, so menu handling carries on to
        // other handlers such as fragments.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in createLayout.
        presenter.detachView()
    }
}
