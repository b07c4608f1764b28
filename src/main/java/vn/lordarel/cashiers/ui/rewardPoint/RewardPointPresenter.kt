/*
 * Sends one SendInformationQRCode configuration update through DataManager and reports the outcome
 * to a Boolean callback on the main thread. Every subscription is kept in one CompositeDisposable,
 * which detachView clears.
 */
package vn.lordarel.cashiers.ui.rewardPoint

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class RewardPointPresenter @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val mDataManager: DataManager
) : RewardPointContract.Presenter() {
    /**
     * Created on first use. It is cleared rather than disposed, so it can still take new
     * subscriptions after the view attaches again.
     */
    private val mDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        mDisposable.clear()
    }

    override fun updateSingleFeatureConfiguration(
        sendInformationQRCode: SendInformationQRCode,
        actionDone: (Boolean) -> Unit
    ) {
        // The request runs on the io scheduler and results arrive on the main thread. A failure
        // shows the check-internet message and passes false; completion passes true. Neither
        // callback fires once detachView has cleared the subscription.
        mDisposable.add(mDataManager.updateSingleFeatureConfiguration(sendInformationQRCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    Timber.e("updateSingleFeatureConfiguration = onError: " + it)
                    view.showMessageCheckInternet()
                    actionDone.invoke(false)
                },
                onComplete = {
                    Timber.e("updateSingleFeatureConfiguration = onComplete")
                    actionDone.invoke(true)
                }
            ))
    }
}
