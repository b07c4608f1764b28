/*
 * Presenter for the setting screen that holds a lazily created group of subscriptions.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class SettingPresenter @Inject constructor() : SettingContract.Presenter() {

    private val mDisposables by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        // Clearing disposes the held subscriptions but leaves the group usable for a later attach.
        mDisposables.clear()
    }
}
