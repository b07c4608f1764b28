/*
 * Shows the rooms of one room group in a horizontal list, inside the table screen. The group
 * arrives through the fragment arguments, and the room list is fetched through the parent
 * activity's presenter. The list is fetched again whenever a BusEvent.UpdateStateRoom is posted.
 * Taps on a room are passed back to the activity.
 */
package vn.lordarel.cashiers.ui.edit.table.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_table_overall_page.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.edit.table.TableActivity
import vn.lordarel.cashiers.ui.edit.table.TablePresenter
import vn.lordarel.cashiers.ui.edit.table.adapter.TableOverallAdapter

class TableOverAllPage : BaseFragment(),TableOverAllPageContract.View {

    companion object {

        const val BUNDLE_ROOM_GROUP_OBJECT_VALUES = "bundle_room_group_object_values"

        /**
         * The group is stored as a Serializable under the key that createVariableStart reads back.
         */
        fun newInstance(roomGroup: RoomGroup): TableOverAllPage {
            return TableOverAllPage().also { fragment -> fragment.arguments = Bundle().also {
                bundle -> bundle.putSerializable(BUNDLE_ROOM_GROUP_OBJECT_VALUES , roomGroup)
            }
            }
        }
    }
    /**
     * This is lateinit, so reading it before createVariableStart has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRoomGroup: RoomGroup

    //region @Inject
    @Inject
    lateinit var adapterTableOverall: TableOverallAdapter
    @Inject
    lateinit var bus: EventBus
    //endregion

    override fun createVariableStart(bundle: Bundle) {
        //getExtra
        mRoomGroup  = bundle.getSerializable(BUNDLE_ROOM_GROUP_OBJECT_VALUES) as RoomGroup
    }
  
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection happens here, so the adapter and bus can only be used after setLayout has run.
        baseActivity.activityComponent.inject(this)
        return inflater.inflate(R.layout.fragment_table_overall_page,container,false)
    }
  
    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        initRecyclerTableOverall()
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // The callback's list may hold nulls, and filterNotNull drops them before display.
        getParentPresenter().getData(mRoomGroup) {
            showListRoomData(it.filterNotNull())
        }

        //register
        if (!bus.isRegistered(this@TableOverAllPage))
        // The guard is needed because EventBus throws if the same subscriber registers twice, for
        // example when this method runs again.
        bus.register(this@TableOverAllPage)
    }


    override fun createVariableReload(bundle: Bundle) {

    }
  
    override fun onDestroy() {
        // This pairs with the registration in createVariableNormal, so a destroyed page stops
        // receiving update events.
        bus.unregister(this@TableOverAllPage)
        super.onDestroy()
    }
  
    override fun initRecyclerTableOverall() {
        // A tap forwards the index and room to the activity's detail fragment, and the second
        // listener ignores its events.
        recyclerTableOverall.setAdapter(adapterTableOverall.setListener({ index,room ->

            getParent().updateTableDetailFragment(index,room)

        },{ _, _ -> }))

        recyclerTableOverall.initLinearLayoutManager(RecyclerView.HORIZONTAL,false)
    }

    override fun showListRoomData(rooms: List<Any>) {
        adapterTableOverall.clearAll()
        adapterTableOverall.insertItem(rooms)
        // Only Room entries count, so a list with items but no Room still shows the empty image.
        displayStateEmptyList(adapterTableOverall.list.filter { it is Room }.isEmpty())
    }


    override fun displayStateEmptyList(isEmpty: Boolean) {
        if (isEmpty) imageStateEmpty?.visibility = View.VISIBLE
        else imageStateEmpty?.visibility = View.GONE
    }

    override fun getParentPresenter(): TablePresenter {
        return getParent().presenter
    }

    override fun getParent(): TableActivity {
        // This throws ClassCastException if the fragment is hosted by any activity other than
        // TableActivity.
        return baseActivity as TableActivity
    }

    //Subscribe
    @Subscribe(threadMode = ThreadMode.MAIN)fun updateList(event: BusEvent.UpdateStateRoom ) {
        // The event's contents are ignored, and the whole group's data is reloaded.
        getParentPresenter().getData(mRoomGroup) {
            showListRoomData(it.filterNotNull())
        }
    }
}
