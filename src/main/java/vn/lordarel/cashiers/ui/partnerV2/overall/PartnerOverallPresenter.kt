/*
 * Loads partners for a search key and page offset from the data manager, marks the one whose id
 * equals the given default as chosen, and passes the list to a callback on the main thread. Each
 * load is kept both in a lazily created CompositeDisposable and in a single handle to the latest
 * load. A new call removes the previous load before starting its own, so results for an older key
 * are not delivered once a newer search begins. detachView clears the container, which stops any
 * load still waiting on its timer or query.
 */
package vn.lordarel.cashiers.ui.partnerV2.overall

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class PartnerOverallPresenter @Inject constructor(private val mDataManager: DataManager,
                                           private val mPreferencesHelper: PreferencesHelper,
                                           @ApplicationContext private val mContext: Context): PartnerOverallContract.Presenter() {

    /**
     * Created on first access, so a presenter that never loads or detaches never builds it.
     */
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Only the most recent load is tracked here; older ones have already been removed from the
     * container.
     */
    private var mLoadDisposable: Disposable? = null

    override fun attachView(view: PartnerOverallContract.View) {
        super.attachView(view)
    }

    override fun detachView() {
        super.detachView()
        // clear disposes every pending load but keeps the container usable, so loads work again
        // after a later attachView.
        mDisposables.clear()
    }

    /**
     * Waits 300 ms before querying and emits only the first result of the partner query. Each call
     * adds its own subscription and cancels the one of the previous call.
     */
    override fun loadPartnerOffline(keySearch: String, idPartnerDefault: Int, offset: Int, showPartnerData: (partners: List<Partner>) -> Unit) {
        // In RxJava 2, remove also disposes the subscription, which cancels the older load if it
        // is still waiting or querying.
        mLoadDisposable?.let { mDisposables.remove(it) }
        // The chain delivers results through observeOn on the main thread, so the callback can
        // update adapters and views directly.
        val loadDisposable = Observable.timer(300L, TimeUnit.MILLISECONDS)
                .flatMap {
                    // take(1) ends the inner stream after its first list, so each call invokes the
                    // callback at most once.
                    mDataManager.getPartner(keySearch, offset, false)
                            .take(1)
                            .map { partners ->
                                // mark the default partner as chosen
                                partners.map {
                                    // The flag is set on each partner object in place. For
                                    // example, with default id 5 and partners with ids 3 and 5,
                                    // only id 5 becomes true. If no id matches, every partner is
                                    // false.
                                    it.isChooseState = (idPartnerDefault == it.id)
                                }
                                // The outer map's result is discarded, so the original list, now
                                // flagged, is what moves on.
                                partners
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = { e -> Timber.e("Error: $e") },
                        onComplete = {
                        },
                        onNext = {
                            showPartnerData(it)
                        }
                )

        // Registered in the container so detachView can cancel it.
        mDisposables.add(loadDisposable)
        // Remembered so that the next call can cancel this load.
        mLoadDisposable = loadDisposable

    }
}
