/*
 * Inserts a product promotion through DataManager on the io scheduler and reports the outcome as a
 * Boolean to a callback on the Android main thread. Pending work is held in one
 * CompositeDisposable that detachView clears.
 */
package vn.lordarel.cashiers.ui.promotion

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.PromotionInsert
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class PromotionPresenter @Inject constructor(private val mDataManager: DataManager) : PromotionContract.Presenter() {
    private val mDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        mDisposable.clear()
    }

    override fun insertProductPromotion(promotion: PromotionInsert, action: (Boolean) -> Unit) {
        // The sync blocks on the io thread inside doOnComplete, so action(true) fires only after
        // it yields an item. If the sync throws, the stream ends in onError and the callback gets
        // action(false).
        mDisposable.add(mDataManager.insertProductPromotion(promotion)
                .doOnComplete { mDataManager.syncProductPromotion().blockingFirst() }
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeBy(
                        onError = {
                            action(false)
                        },
                        onComplete = {
                            action(true)
                        }
                ))

    }
}
