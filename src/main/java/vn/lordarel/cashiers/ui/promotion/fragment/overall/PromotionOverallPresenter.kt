/*
 * Loads stored product promotions, attaches to each one its product and image list, and hands the
 * result to the overview view on the main thread. Attaching a view starts the load, and detaching
 * clears the subscriptions so no callback reaches a view that is gone. An empty list or a failed
 * load shows the empty state with a zero count.
 */
package vn.lordarel.cashiers.ui.promotion.fragment.overall

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class PromotionOverallPresenter @Inject constructor(private
                                                    var mDataManager: DataManager) : PromotionOverallContract.Presenter() {


    /**
     * Cleared rather than disposed in detachView, so the same container can accept the next load
     * after a later attach.
     */
    private val mDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    override fun attachView(view: PromotionOverallContract.View) {
        super.attachView(view)
        loadListPromotion()
    }

    override fun detachView() {
        super.detachView()
        mDisposable.clear()
    }

    override fun loadListPromotion() {
        val observer = mDataManager.getProductPromotionsFromDb()
                .map {
                    it.forEach {productPromotion->
                        val product = mDataManager.getProduct(productPromotion.productId).blockingFirst().firstOrNull() ?: Product()
                        productPromotion.product = product
                        // The promotion's images come from the product whose id equals the
                        // promotion id; none found, or a null promotion id, gives an empty list.
                        productPromotion.promotion.productImages = productPromotion.promotion.id?.let { mDataManager.getProduct(it).blockingFirst().firstOrNull()?.productImages } ?: emptyList()
                    }
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        // A failed load shows the empty state.
        val disposable = observer.subscribeBy(onError = {
                    view.showPromotionEmpty()
                    view.updateUIByResult(true)
                    view.showCountItem(0)
                }, onComplete = {},
                onNext = {
                    if(it.isEmpty()){
                        view.showPromotionEmpty()
                    } else {
                        view.showPromotion(it)
                    }
                    view.updateUIByResult(it.isEmpty())
                    view.showCountItem(it.size)
                })
        // Kept so that detachView can cancel a load that has not finished.
        mDisposable.add(disposable)
    }
}
