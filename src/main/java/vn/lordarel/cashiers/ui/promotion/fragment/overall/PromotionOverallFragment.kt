/*
 * Shows the stored product promotions in a list, with a count header and a no-result image. When
 * its layout is created it injects its adapter and presenter and attaches itself, which makes the
 * presenter start loading. Results come back through showPromotion or showPromotionEmpty,
 * updateUIByResult and showCountItem. Tapping a row hides the keyboard and asks the hosting
 * PromotionActivity to open the edit screen, and the add button asks it to open product search.
 * The presenter is detached in onDestroy.
 */
package vn.lordarel.cashiers.ui.promotion.fragment.overall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_promotion_overall.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.ProductPromotion
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.promotion.PromotionActivity
import vn.lordarel.cashiers.ui.promotion.PromotionPresenter
import vn.lordarel.cashiers.ui.promotion.adapter.PromotionOverallAdapter

class PromotionOverallFragment : BaseFragment(), PromotionOverallContract.View {

    @Inject
    lateinit var adapter: PromotionOverallAdapter

    @Inject
    lateinit var presenter: PromotionOverallPresenter

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come before attachView, because both fields are lateinit and attaching
        // starts the load at once.
        baseActivity.getActivityComponent().inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_promotion_overall, container, false)
    }

    override fun createVariableStart(bundle: Bundle) {

    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {

        recycleList.setAdapter(adapter.listener { promotion ->
            baseActivity.hideSoftKeyboard()
            getParent().goToPromotionEditFragment(promotion)
        })
        recycleList.initLinearLayoutManager(0, false)

        addNewView.setOnClickListener {
            getParent().goToSearchOneProductActivity(false)
        }
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun showPromotion(listPromotion: List<ProductPromotion>) {
        adapter.setList(listPromotion.toMutableList())
    }

    override fun showPromotionEmpty() {
        adapter.clearAll()
    }
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun getParent(): PromotionActivity {
        // Throws ClassCastException if the fragment is hosted by any other activity.
        return baseActivity as PromotionActivity
    }

    override fun getParentPresenter(): PromotionPresenter {
        return getParent().presenter
    }

    override fun updateUIByResult(isNotResult: Boolean) {
        imageDataNotResult.visibility = if (isNotResult) View.VISIBLE else View.GONE
    }

    /**
     * Đếm số items
     */
    override fun showCountItem(size: Int) {
        // A zero count hides the header but keeps its space, and it shows the no-result image even
        // if updateUIByResult was just called with false.
        if (size == 0) {
            layout_count_item.visibility = View.INVISIBLE
            updateUIByResult(isNotResult = true)
        } else {
            layout_count_item.visibility = View.VISIBLE
            val text = getString(R.string.ff1s_khuyen_mai_2)
            var promotionCount = String.format(text, size.toString())
            // Counts 1 to 9 get a "0" before the whole formatted text, e.g. size 7 gives "0"
            // followed by the text formatted with "7"; counts of 10 and up are left as formatted.
            promotionCount = if (size in 1..9) "0$promotionCount" else promotionCount
            tvTotalItem.text = promotionCount
        }
    }
}
