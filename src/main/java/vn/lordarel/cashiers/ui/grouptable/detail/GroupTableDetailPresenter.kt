/*
 * Presenter for the group table detail screen: it loads a group's rooms, and updates or deletes a
 * room group. Each request runs as an Rx chain on the io scheduler and delivers results on the
 * main thread. All subscriptions share one CompositeDisposable, which detachView clears. Errors
 * from any chain are shown as a toast on the parent activity.
 */
package vn.lordarel.cashiers.ui.grouptable.detail

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.data.model.RoomGroupMember
import vn.lordarel.cashiers.data.model.RoomGroupUpdate
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.util.extension.getMessageError

class GroupTableDetailPresenter @Inject constructor(
    private val mDataManager: DataManager,
    @ApplicationContext private val context: Context
) : GroupTableDetailContract.Presenter() {

    /**
     * Created on first use and shared by all three requests. clear() in detachView disposes
     * pending work but leaves the container usable if the view attaches again.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    override fun getListMemberOfRoom(roomGroupId: Int) {
        // The second argument is always an empty string. Each emission goes straight to
        // showDetailRoom, so the view can be updated more than once per call.
        val observable = mDataManager
            .getRooms(roomGroupId, "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        mDisposables.add(
            observable.subscribeBy(
                onError = onError@{
                    Timber.e("getListMemberOfRoom onError ${it.message}")
                    (view.parent as ActivityView).showToast(it.getMessageError(view.parent), false, 1)
                },
                onComplete = {},
                onNext = onNext@{

                    Timber.e("getListMemberOfRoom onNext $it")
                    view.showDetailRoom(it)
                }
            )

        )
    }

    override fun updateRoomGroup(roomGroup: RoomGroup, action: (RoomGroup) -> Unit) {
        // The injected context must be the CashierApplication instance, or this cast throws. When
        // offline, no request is made and only the parent's internet warning appears.
        if ((context as CashierApplication).isOnline()) {
            // Only these six fields of the group are copied into the request body.
            val member = RoomGroupMember(
                branchId = roomGroup.branchId,
                createdBy = roomGroup.createdBy,
                createdDate = roomGroup.createdDate,
                id = roomGroup.id,
                name = roomGroup.name,
                retailerId = roomGroup.retailerId

            )
            val update = RoomGroupUpdate(member)
            val observable = mDataManager
                .updateRoomGroup(update)

                // Store the group returned by the server locally
                .flatMap { insertRoomGroupSource(it) }

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            mDisposables.add(
                observable.subscribeBy(
                    onError = onError@{
                        Timber.e("updateRoomGroup onError $it")
                        (view.parent as ActivityView).showToast(it.getMessageError(view.parent), false, 1)
                    },
                    onComplete = {},
                    onNext = onNext@{

                        Timber.e("updateRoomGroup onNext $it")
                        // The callback gets the group emitted by the local insert, not the object
                        // the caller passed in.
                        action(it)
                    }
                )

            )
        } else {
            view.parent.showMessageCheckInternet()
        }
    }

    private fun insertRoomGroupSource(roomGroup: RoomGroup): Observable<out RoomGroup> {
        return mDataManager.insertRoomGroup(roomGroup)
    }

    override fun deleteRoomGroup(roomGroup: RoomGroup, action: () -> Unit) {
        if ((context as CashierApplication).isOnline()) {


            // The local delete is subscribed only after the server delete completes. If the server
            // call fails, the local copy is kept, onError shows the toast and action is never
            // called.
            val observable = mDataManager
                .deleteGroupTable(roomGroup.id)
                .andThen(mDataManager.deleteGroupTableLocal(roomGroup))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            mDisposables.add(
                observable.subscribeBy(
                    onError = onError@{
                        Timber.e("deleteRoomGroup onError $it")
                        (view.parent as ActivityView).showToast(
                            it.getMessageError(view.parent),
                            false,
                            1
                        )
                    },
                    onComplete = {
                        Timber.e("deleteRoomGroup onComplete")
                        action()
                    },

                    )
            )
        } else {
            view.parent.showMessageCheckInternet()
        }
    }

    override fun detachView() {
        super.detachView()
        // Runs after the base detach and cancels in-flight requests, so their callbacks no longer
        // reach the view.
        mDisposables.clear()
    }


}
