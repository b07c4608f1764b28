/*
 * Builds the inventory list adapter, which holds a load-more row, inventory rows and group rows.
 * Call listener once, after injection has set mPreferencesHelper, before the adapter is used.
 */
package vn.lordarel.cashiers.ui.inventoryv2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.ui.custom.groupdelegates.GroupInventoryDelegate
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.inventoryv2.adapter.delegate.InventoryDelegate

class InventoryAdapter
@Inject constructor(
  private val activity: Activity
) : BaseRecycleAdapter() {

  @Inject
  lateinit var mPreferencesHelper: PreferencesHelper

  // The callback goes only to InventoryDelegate, so it fires just for taps on inventory rows; the
  // method returns this so the call can be chained.
  fun listener(
    listener: (InventoryResult) -> Unit) : InventoryAdapter {
    delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
    delegateManager.addDelegate(InventoryDelegate(activity , mPreferencesHelper ,listener ))
    delegateManager.addDelegate(GroupInventoryDelegate(activity))
    return this
  }

}
