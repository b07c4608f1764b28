/*
 * Loads partners from local data for a list screen and passes them to a callback on the main
 * thread. Each call to loadPartnerOffline cancels the previous load, keeps only the first list
 * emitted, can drop the partner with a non-positive id, marks the partner matching the default id
 * as chosen, and copies each partner's online image. The work runs on the io scheduler. Results,
 * errors and completion are handled on the main thread, where completion and errors turn off the
 * progress and refresh indicators. Every load subscription is held in one composite, which
 * detachView clears.
 */
package vn.lordarel.cashiers.ui.partner.fragment.overall

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerOnline
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class PartnerListPresenter @Inject constructor(
        private val mDataManager: DataManager,
        private val mPreferencesHelper: PreferencesHelper,
        @ApplicationContext private val mContext: Context
) : PartnerListContract.Presenter() {

    /**
     * Holds every load subscription so detachView can dispose of them all at once.
     */
    private val mDisposables by lazy { CompositeDisposable() }

    /**
     * The most recent load, kept so that the next call can cancel it before starting over.
     */
    private var mLoadDisposable: Disposable? = null

    override fun loadPartnerOffline(
            keySearch: String, idPartnerDefault: Int,
            ignorePartnerDefault: Boolean,
            offset: Int,
            showPartnerData: (List<Partner>) -> Unit
    ) {
        // Removing from a CompositeDisposable also disposes, so a load still running cannot
        // deliver stale results after a newer search.
        mLoadDisposable?.let { mDisposables.remove(it) }
        val loadDisposable = mDataManager.getPartner(keySearch, offset, ignorePartnerDefault)
                .take(1)
                .map {
                    // Copied to a mutable list so that the default partner can be removed in the
                    // next step.
                    it.toMutableList()
                }
                .map {
                    // The default partner is the one without a positive id
                    val partnerIgnoreIfHaving =
                            it.firstOrNull { partner -> partner.id <= 0 }
                    // For example, with ids [0, 5, 7] and ignorePartnerDefault true, the partner
                    // with id 0 is dropped, leaving [5, 7].
                    if (ignorePartnerDefault) {
                        if(it.contains(partnerIgnoreIfHaving)){
                            it.remove(partnerIgnoreIfHaving)
                        }

                    }
                    it.toList()
                }
                .map { lstPartner ->
                    lstPartner.map { partner ->
                        partner.isChooseState =
                                idPartnerDefault == partner.id
                    }
                    return@map lstPartner
                }
                .map { lstPartner ->
                    // Take the avatar from the online copy of each partner, if any
                    lstPartner.forEach { partner ->
                        try {
                            // This blocks, which is acceptable because subscribeOn puts the chain
                            // on the io scheduler. If the online stream is empty, an empty
                            // PartnerOnline is used instead.
                            val partnerOnline = mDataManager.getPartnerOnline(partner.id).blockingFirst(PartnerOnline())
                            val avatar = partnerOnline.image
                            // A null online image becomes an empty string. If the lookup throws,
                            // that partner's image is left unchanged.
                            partner.image = if (avatar != null) avatar else ""
                        } catch (e: Exception) {
                        }
                    }
                    return@map lstPartner
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("getListPartner onError: $it")
                            view.showProgress(false)
                            view.showRefresh(false)
                        },
                        onComplete = {
                            Timber.e("getListPartner onComplete")
                            view.showProgress(false)
                            view.showRefresh(false)
                        },
                        onNext = {
                            Timber.e("getListPartner onNext")
                            showPartnerData(it)
                        })
        // Kept both in the composite and as the latest load, so that a later call or detachView
        // can dispose of it.
        mDisposables.add(loadDisposable)
        mLoadDisposable = loadDisposable
    }

    override fun detachView() {
        super.detachView()
        // clear disposes of every pending load while still allowing new subscriptions if the view
        // attaches again.
        mDisposables.clear()
    }

}
