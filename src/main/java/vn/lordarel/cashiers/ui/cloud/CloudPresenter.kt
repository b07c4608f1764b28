/*
 * Presenter for the cloud screen, annotated @ConfigPersistent and given the data manager,
 * preferences and application context by injection. Its attach and detach only call the base
 * presenter, so it keeps no state of its own.
 */
package vn.lordarel.cashiers.ui.cloud

import android.content.Context

import javax.inject.Inject

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class CloudPresenter @Inject constructor(
        private val mDataManager: DataManager,
        private val mPreferencesHelper: PreferencesHelper,
        @param:ApplicationContext private val mContext: Context
) : CloudContract.Presenter() {


    override fun attachView(view: CloudContract.View) {
        super.attachView(view)
    }

    override fun detachView() {
        super.detachView()
    }

}
