/*
 * Looks up a combo part's cost. getCost subscribes to DataManager.getCurrentOnHand for the part's
 * product id on an IO thread. On the main thread it writes each emitted record's cost into the
 * given part and then calls done. An error is only logged, which leaves the cost unchanged and
 * done uncalled. All lookups share one CompositeDisposable, which detachView empties so that no
 * callback reaches a detached view.
 */
package vn.lordarel.cashiers.ui.edit.combomenu.detail

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.ComponentsDetail
import vn.lordarel.cashiers.injection.ApplicationContext

class ComboDetailPresenter @Inject constructor(
        @ApplicationContext private val context: Context,
        private val dataManager: DataManager) : ComboDetailContract.Presenter() {

    private val disposables = CompositeDisposable()

    /** The combo's cost (shown on the product form) sums each part's cost times its quantity. */
    override fun getCost(componentsDetail: ComponentsDetail, done: () -> Unit) {
        disposables.add(dataManager.getCurrentOnHand(componentsDetail.productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { Timber.e("getCost onError $it") },
                        onNext = {
                            componentsDetail.cost = it.cost
                            done()
                        }))
    }

    override fun detachView() {
        super.detachView()
        // clear() disposes every pending lookup but leaves the container usable, so lookups added
        // after a later attachView are still tracked.
        disposables.clear()
    }
}
