/*
 * Backs the partner group detail screen: it deletes or saves a partner group through the data
 * manager and loads the group's partners from the local database. Both network actions first check
 * connectivity. They then run on the io scheduler and report back on the main thread, showing a
 * toast on error or calling the caller's actionDone on completion. Every subscription goes into
 * one CompositeDisposable, which detachView clears.
 */
package vn.lordarel.cashiers.ui.grouppartner.detail

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerAddNewGroup
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.util.extension.getMessageError

/**
 * mContext must be the CashierApplication instance, because both network methods cast it to call
 * isOnline and any other context would throw a ClassCastException.
 */
class GroupPartnerDetailPresenter @Inject constructor(private val mDataManager: DataManager,
                                                      private val mDatabaseHelper: DatabaseHelper,
                                                      @ApplicationContext private val mContext: Context)
    : GroupPartnerDetailContract.Presenter() {

    /**
     * Created lazily on first use; detachView calls clear rather than dispose, so the container
     * stays usable and a reattached view can subscribe again.
     */
    private  val  mDisposables: CompositeDisposable by lazy {  CompositeDisposable() }
    /**
     * Keeps the most recent list emitted by selectPartner, replaced on each emission.
     */
    private var listPartner = listOf<Partner>()


    /**
     * When offline, no request is made and only the parent activity's internet message is shown.
     */
    override fun deletePartnerGroup(partnerGroup: PartnerGroup, actionDone: () -> Unit) {
        if ((mContext as CashierApplication).isOnline()) {
            // This subscription is added to mDisposables, so detachView cancels it and
            // onComplete does not run actionDone after the view is gone.
            mDisposables.add(mDataManager.deletePartnerGroup(partnerGroup.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = { error ->
                                Timber.e("deletePartnerGroup onError $error")
                                view.parent.showToast(error.getMessageError(view.parent as Context), false, 1)
                            },
                            onComplete = {
                                Timber.e("deletePartnerGroup onComplete $partnerGroup")
                                actionDone()
                            }))
        } else {
            view.parent.showMessageCheckInternet()
        }
    }

    override fun updatePartnerGroup(partnerGroup: PartnerGroup, actionDone: () -> Unit) {
       // The group is wrapped in PartnerAddNewGroup and sent through addNewPartnerGroup; the
       // wrapper is built before the online check, so it is created even when offline.
       val  partnerAdd = PartnerAddNewGroup(partnerGroup)
        if ((mContext as CashierApplication).isOnline()) {
            // subscribeOn still moves the request to the io scheduler even though it comes after
            // observeOn, since it applies to the source wherever it sits in the chain.
            mDisposables.add(mDataManager.addNewPartnerGroup(partnerAdd)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = { error ->
                                Timber.e("updatePartnerGroup onError $error")
                                view.parent.showToast(error.getMessageError(view.parent as Context), false, 1)
                            },
                            onComplete = {
                                Timber.e("updatePartnerGroup onComplete")
                                actionDone()
                            }))
        } else {
            view.parent.showMessageCheckInternet()
        }
    }

    /**
     * Each emission from selectPartner overwrites listPartner and redraws the view; errors are
     * only logged, so the view keeps whatever list it last showed.
     */
    override fun getListPartner(groupId: Int?, offset: Int) {
        mDisposables.add( mDatabaseHelper.selectPartner(groupId, offset)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            Timber.e("getListPartner onNext $it")
                            listPartner = it
                            onNextLoad(it, true)
                        },
                        onError = { error ->
                            Timber.e("getListPartner onError ${error.message}")

                        },
                        onComplete = {}
                ))
    }
    /**
     * isFirst does not affect the result; the view always gets the full list and its size.
     */
    private fun onNextLoad(item: List<Partner>, isFirst: Boolean) {
        this.view.showListPartner(item)
        view.updateUiByResult(item.size)
    }
    override fun detachView() {
        super.detachView()
        // Runs after the base detach and cancels every pending request and the database stream, so
        // no later callback reaches the detached view.
        mDisposables.clear()
    }
}
