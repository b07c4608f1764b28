/*
 * Empty presenter for the extra screen; its attach and detach come from its base.
 */
package vn.lordarel.cashiers.ui.extra

import javax.inject.Inject
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class ExtraPresenter @Inject internal constructor() : ExtraContract.Presenter() {

}
