/*
 * Drives the room detail screen: it adds, updates or deletes a room on the server and then mirrors
 * the change in local storage through DataManager, but only when the application reports that it
 * is online. Each request runs on the io scheduler and delivers its results on the main thread.
 * Each request also shows and hides the view's progress dialog and is kept in a composite that is
 * cleared when the view detaches.
 */
package vn.lordarel.cashiers.ui.mapsetting.detail

import android.content.Context
import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.ErrorResponse
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.util.extension.getMessageError

@ConfigPersistent
class MapTableDetailPresenter @Inject constructor(
        private val mDataManager: DataManager,
        @ApplicationContext private val mContext: Context) : MapTableDetailContract.Presenter() {

    /**
     * Holds every running request so that detachView can cancel them; clear keeps the container
     * usable if the view attaches again.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    var listProduct: List<Product> = ArrayList()

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    /**
     * The room is saved on the server first, and the local write is made only from what that
     * request emits, so a server failure leaves local data untouched; doAction runs for each local
     * result, and the dialog closes on completion or error.
     */
    override fun addOrUpdateRoom(room: Room, doAction: () -> Unit) {
        // When offline, no request is made and the user is only asked to check the connection; the
        // cast requires the injected context to be the CashierApplication.
        if ((mContext as CashierApplication).isOnline()) {
            view.showDialogProgress(true)
            mDisposables.add(mDataManager.addNewRoomServer(room).flatMap {
                // A null productId or roomGroupId is set to 0 before the local write, so a room
                // with no product is stored with productId 0.
                if (room.productId == null) {
                    room.productId = 0
                }
                if (room.roomGroupId==null)
                    room.roomGroupId = 0
                mDataManager.addOrUpdateRoom(room)
            }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                Timber.e("addRoom onError " + it.message)
                                view.showDialogProgress(false)
                                view.parent.showToast(it.getMessageError(view.parent), false, Toast.LENGTH_LONG)
                            },
                            onNext = {
                                Timber.e("addRoom onNext ")
                                doAction()
                            },
                            onComplete = {
                                Timber.e("addRoom onComplete")
                                view.showDialogProgress(false)
                            }
                    ))
        } else
            view.showMessageCheckInternet()
    }

    /**
     * Local deletion is subscribed only after the server deletion completes, so a server failure
     * never removes the local record; on error the callback gets false and the view shows an error
     * naming the room.
     */
    override fun deleteRoom(room: Room, doAction: (Boolean) -> Unit) {
        if ((mContext as CashierApplication).isOnline()) {
            view.showDialogProgress(true)
            mDisposables.add(mDataManager.deleteRoomServer(room).andThen(mDataManager.deleteRoomLocal(room))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                it.printStackTrace()
                                Timber.e("deleteRoom onError ${Unit}")
                                doAction(false)
                                view.showDialogProgress(false)
                                view.showMessageHandlerDeleteDataError(room.name)
                            },
                            onNext = { isSuccess ->
                                Timber.e("deleteRoom onNext")
                                doAction(isSuccess)
                            },
                            onComplete = {
                                Timber.e("deleteRoom onComplete")
                                view.showDialogProgress(false)
                            }
                    ))
        } else
            view.showMessageCheckInternet()
    }

    private fun getDataOnHandError(throwable: Throwable): String {
        val data = (throwable as HttpException).response()?.errorBody()?.string().orEmpty()
        return ErrorResponse.convertStringToObject(data).responseStatus.message
    }
}
