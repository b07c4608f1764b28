/*
 * Dagger-built presenter for the QR payment screen, scoped by ConfigPersistent and holding the
 * data manager, preferences and application context. It owns a lazily created CompositeDisposable
 * for subscriptions, and only adds clearing it on detach to the base attach/detach behaviour.
 */
package vn.lordarel.cashiers.ui.qrcode

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class QRCodePresenter@Inject constructor(private val mDataManager: DataManager,
                                         private val mPreferencesHelper: PreferencesHelper,
                                         @ApplicationContext private val mContext: Context)
    : QRCodeContract.Presenter() {
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun attachView(view: QRCodeContract.View) {
        super.attachView(view)
    }

    override fun detachView() {
        super.detachView()
        // clear disposes current subscriptions but leaves the container usable, so subscriptions
        // added after a later attachView are still tracked.
        mDisposables.clear()
    }
}
