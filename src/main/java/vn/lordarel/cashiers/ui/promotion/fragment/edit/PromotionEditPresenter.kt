/*
 * Runs promotion updates, the first-promotion load and deletions through DataManager on background
 * threads and delivers results on the Android main thread. Every subscription joins one
 * CompositeDisposable, which detachView clears so pending work stops once the view detaches.
 */
package vn.lordarel.cashiers.ui.promotion.fragment.edit

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.ProductPromotion
import vn.lordarel.cashiers.data.model.PromotionUpdate
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class PromotionEditPresenter @Inject constructor(
        private val mDataManager: DataManager) : PromotionEditContract.Presenter() {

    /**
     * clear() disposes pending work but leaves the container usable for subscriptions made after
     * reattaching.
     */
    private val mDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        mDisposable.clear()
    }

    override fun updateProductPromotion(productPromotion: ProductPromotion, listPromotion: List<PromotionUpdate>,action:(isSuccess:Boolean)->Unit) {
        // fromArray with one List emits it as a single item, so map runs once and blocks on each
        // update in order; any failing update skips the rest and reaches onError.
        mDisposable.add(Observable.fromArray(listPromotion)
                .map { list ->
                    list.forEach {
                        mDataManager.updateProductPromotion(it).blockingAwait()
                    }
                }
                .doOnComplete {
                    // Runs only after every update finished; a failure here also reaches onError,
                    // so action(true) means both steps completed.
                    mDataManager.addOrUpdatePromotion(productPromotion)
                            .subscribeOn(Schedulers.newThread())
                            .blockingFirst()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onComplete = {
                            action(true)
                        },
                        onError = {
                            action(false)
                        }))

    }

    override fun loadFirstPromotion() {
        // An empty results list makes results[0] throw, which lands in the empty onError, so the
        // view gets nothing.
        mDisposable.add(mDataManager.getProductPromotion(SearchPage(offset = 0))
                .map { it.results[0] }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onComplete = {
                        },
                        onError = {
                        },
                        onNext = {

                            view.showFirstPromotion(it)
                        }
                ))

    }


    override fun deleteProductPromotion(promotion: ProductPromotion,action:(isSuccess:Boolean)->Unit) {
        // andThen starts the local delete only after the delete by id completes, so a first-step
        // failure skips it and reports false.
        mDisposable.add(mDataManager.deleteProductPromotion(promotion.id).andThen(mDataManager.deletePromotionLocal(promotion))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onComplete = {
                            action(true)
                        },
                        onError = {
                            action(false)
                        }))

    }


}
