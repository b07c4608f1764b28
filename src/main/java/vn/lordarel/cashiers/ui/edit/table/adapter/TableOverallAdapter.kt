package vn.lordarel.cashiers.ui.edit.table.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.edit.table.adapter.delegates.RoomGroupSplitDelegate
import vn.lordarel.cashiers.ui.edit.table.adapter.delegates.TableOverallDelegate

/**
 * The tables of one area in the table editor (on the "all" page, under a header per area); a tap opens the
 * table's form.
 */
class TableOverallAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    fun setListener(normalClick: (Int, Room) -> Unit, longClick: (Int, Room) -> Unit): TableOverallAdapter {
        delegateManager.addDelegate(TableOverallDelegate(activity, normalClick, longClick))
        delegateManager.addDelegate(RoomGroupSplitDelegate(activity))
        return this
    }
}
