package vn.lordarel.cashiers.ui.payoo

import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.injection.ConfigPersistent

/**
 * Presenter of the Payoo screen; the screen's lists are loaded by its fragments' presenters.
 */
@ConfigPersistent
class PayooPresenter @Inject constructor(private val mDataManager: DataManager) : PayooContract.Presenter()
