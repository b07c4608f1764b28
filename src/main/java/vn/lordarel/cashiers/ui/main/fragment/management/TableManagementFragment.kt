/*
 * Settings screen that shows how many room groups and rooms exist and opens the group, room and
 * map editors. Each editor opens only when the hosting MainActivity's presenter grants read
 * permission for "Room". The bus and database helper are injected in setLayout, so they are usable
 * only after it has run. The counts load when the fragment registers on the event bus and load
 * again on each UpdateStateRoom event. onDestroyView cancels pending queries and unregisters from
 * the bus.
 */
package vn.lordarel.cashiers.ui.main.fragment.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.main.MainActivity

class TableManagementFragment : BaseFragment() {
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must finish before any code reads the lateinit fields, which would otherwise
        // throw UninitializedPropertyAccessException.
        baseActivity.activityComponent.inject(this)
        return inflater.inflate(R.layout.fragment_table_management, container, false)
    }
    @Inject
    lateinit var bus: EventBus
    @Inject
    lateinit var databaseHelper: DatabaseHelper
    /**
     * onDestroyView calls clear(), not dispose(), so this container still accepts new
     * subscriptions if the view is created again.
     */
    private val mDisposables by lazy { CompositeDisposable() }
    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber registers twice, so the check makes a repeat call
        // harmless.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }

        loadCountRoom()
    }
    /**
     * The cast throws ClassCastException if the fragment is hosted by any activity other than
     * MainActivity.
     */
    private val parent get() = ((baseActivity as MainActivity))
    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<LinearLayout>(R.id.layout_room_group).setOnClickListener {

            if(parent.presenter.isReadPermissionFlowGroup("Room")){
                parent.goToTableGroupActivity()
            }
        }

        // As with the group entry, a refused permission does nothing here; only the map entry
        // shows a toast.
        requireView().findViewById<LinearLayout>(R.id.layout_room).setOnClickListener {
            if(parent.presenter.isReadPermissionFlowGroup("Room")){
                parent.goToEditTable()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.layout_map_room).setOnClickListener {
            if(parent.presenter.isReadPermissionFlowGroup("Room")){
                parent.gotoMapSettingActivity()
            }else{
                (baseActivity as ActivityView).showToast(R.string.thong_bao_khong_co_quyen_su_dung, false, 4)
            }

        }


        // Screens that fail the W960 check get a subtitle asking the user to switch to landscape.
        if(!parent.isW960Screen()){
            requireView().findViewById<TextView>(R.id.tvSubMap).text = resources.getString(R.string.chuyen_che_do_man_hinh_ngang)

        }
    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun createVariableStart(bundle: Bundle) {

    }

    // Shows the number of room groups and rooms
    private fun loadCountRoom() {
        // zip pairs the first value of each query, so if either source emits nothing, no text is
        // updated. The queries run on the io scheduler and the text is set on the main thread. For
        // example, 3 groups and 12 rooms give the group label followed by ": 3" and the room label
        // followed by ": 12".
        mDisposables.add(
            Observable.zip(
                databaseHelper.countRoomGroups(),
                databaseHelper.countRooms(),
                BiFunction<Int, Int, Pair<Int, Int>> { countRoomGroup, countRoom ->
                    Pair(countRoomGroup,countRoom)
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        Timber.e("loadCountRoom onError ${it.message}")
                    },
                    onComplete = {
                    },
                    onNext = {
                        Timber.e("loadCountRoom onNext")
                        requireView().findViewById<TextView>(R.id.tvCountRoomGroup).text = resources.getString(R.string.so_luong_nhom) + ": " + it.first
                        requireView().findViewById<TextView>(R.id.tvCountRoom).text = resources.getString(R.string.so_luong_ban) + ": " + it.second
                    }
                ))

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the disposables drops pending count queries, so a late result does not reach
        // requireView() after the view is gone.
        mDisposables.clear()
        // This balances the register call in createVariableNormal; without it the bus would keep
        // the fragment and deliver events after its view is gone.
        bus.unregister(this)
    }

    /**
     * Delivered on the main thread; each event starts a new query and adds it to mDisposables.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCount(event: BusEvent.UpdateStateRoom) {
        loadCountRoom()


    }

}
