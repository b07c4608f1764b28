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


    private val mDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    override fun attachView(view: PromotionOverallContract.View) {
        super.attachView(view)
        // Every attach reloads the list, so reattaching after recreation refreshes the data.
        loadListPromotion()
    }

    override fun detachView() {
        super.detachView()
        mDisposable.clear()
    }

    override fun loadListPromotion() {
        val observer = mDataManager.getProductPromotionsFromDb()
                .map {
                    // Runs on the io scheduler, so the blocking product lookups do not stall the
                    // main thread.
                    it.forEach {productPromotion->
                        val product = mDataManager.getProduct(productPromotion.productId).blockingFirst().firstOrNull() ?: Product()
                        productPromotion.product = product
                        // The promotion's images come from the product whose id equals the
                        // promotion id; none found gives an empty list, and a null promotion id
                        // throws.
                        productPromotion.promotion.productImages = mDataManager.getProduct(productPromotion.promotion.id!!).blockingFirst().firstOrNull()?.productImages ?: emptyList()
                    }
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        // Errors are swallowed, so a failed load leaves the list unchanged.
        val disposable = observer.subscribeBy(onError = {}, onComplete = {},
                onNext = {
                    if(it.isEmpty()){
                        view.showPromotionEmpty()
                    } else {
                        view.showPromotion(it)
                    }
                    view.updateUIByResult(it.isEmpty())
                    view.showCountItem(it.size)
                })
        mDisposable.add(disposable)
    }
}
