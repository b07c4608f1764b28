/*
 * Presenter for the room object detail screen that keeps a lazily created disposable composite and
 * clears it when the view detaches; it starts no requests of its own.
 */
package vn.lordarel.cashiers.ui.mapsetting.detail

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.mapsetting.roomObject.RoomObjectDetailContract

@ConfigPersistent
class RoomObjectDetailPresenter @Inject constructor(
        private val mDataManager: DataManager,
        @ApplicationContext private val mContext: Context): RoomObjectDetailContract.Presenter() {

    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Clearing rather than disposing leaves the composite usable on a later attach.
     */
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }


}
