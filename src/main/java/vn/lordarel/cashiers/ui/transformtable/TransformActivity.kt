/*
 * Hosts OrderFragment as the screen for moving a table to another table, and reacts when a
 * BusEvent.TransformTable arrives on the EventBus with the chosen target id and type. The source
 * table comes from the launching intent, or from the saved state after recreation, and is compared
 * with the target. A real change is passed as an old/new pair to TransformPresenter, and
 * dataManager.handlerTypeScreen chooses which presenter call runs. The presenter is injected and
 * attached in createLayout and detached in onDestroy, while the bus subscription runs from
 * createVariableNormal to onDestroy.
 */
package vn.lordarel.cashiers.ui.transformtable

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Detail
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.main.fragment.order.OrderFragment

class TransformActivity : BaseActivity(), TransformContract.View {

    companion object {
        const val BUNDLE_TABLE_ID = "bundle_table_id"
        const val BUNDLE_TABLE_TYPE = "bundle_table_type"
        const val VALUE_CHANGE_DEFAULT_TABLE_ID = -1
        const val VALUE_CHANGE_DEFAULT_TABLE_TYPE = ""
    }


    @Inject
    lateinit var presenter: TransformPresenter

    @Inject
    lateinit var bus : EventBus


    /**
     * Source table; createVariableStart replaces the Detail.A.title default with the intent extra,
     * or "" when the extra is absent.
     */
    private var mTableIdCurrent = 0
    private var mTableTypeCurrent = Detail.A.title

    /**
     * Target table; the sentinels -1 and "" mean no choice has been made, and each incoming event
     * overwrites both.
     */
    private var mTableIdNew = VALUE_CHANGE_DEFAULT_TABLE_ID
    private var mTableTypeNew = VALUE_CHANGE_DEFAULT_TABLE_TYPE


    override fun createLayout() {
        // Injection must come first because presenter is a lateinit field that attachView
        // dereferences.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_fragment)

    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        mTableIdCurrent = intent.getIntExtra(BUNDLE_TABLE_ID,0)
        mTableTypeCurrent = intent.getStringExtra(BUNDLE_TABLE_TYPE) ?: ""
        // Only a fresh start adds OrderFragment; after recreation Android restores the existing
        // fragment, so adding it again would stack a duplicate.
        if (savedInstanceState == null){
            goRoomGroupFragment()
        }
    }

    override fun createVariableReload(savedInstanceState: Bundle) {
        super.createVariableReload(savedInstanceState)
        // Reads back the keys written in onSaveInstanceState, falling back to 0 and "".
        mTableIdCurrent = savedInstanceState.getInt(BUNDLE_TABLE_ID,0)
        mTableTypeCurrent = savedInstanceState.getString(BUNDLE_TABLE_TYPE,"")
    }

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar(true)
    }

    override fun createVariableNormal() {

        // EventBus throws if one subscriber registers twice, so the check keeps a repeated call
        // harmless.
        if (!bus.isRegistered(this))
            bus.register(this)

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if( item.itemId == android.R.id.home){
            goParent()
            return true
        }
        else{
            return super.onOptionsItemSelected(item)
        }

    }


    override fun displayLoading(isShow: Boolean) {
        findViewById<BaseCircleProgress>(R.id.progressLoading).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun goRoomGroupFragment() {

        val bundle = Bundle()
        // Tells OrderFragment which class opened it.
        bundle.putString("bundle_name_class_call_fragment", TransformActivity::class.java.canonicalName!!)
        displayFragment(
                R.id.layoutFragmentRoot,
                OrderFragment::class.java.canonicalName!!, bundle)
    }


    override fun goParent() {
        onBackPressed()
    }

    @Subscribe
    public fun onPartnerChooseCompleted(event: BusEvent.TransformTable) {

        mTableIdNew = event.tableId
        mTableTypeNew = event.tableType

        val typeNew = mTableTypeNew

        // An event whose id or type still holds the sentinel value is ignored entirely.
        if (mTableIdNew != VALUE_CHANGE_DEFAULT_TABLE_ID && typeNew != VALUE_CHANGE_DEFAULT_TABLE_TYPE){
            // A different id triggers the transfer whatever the types are; for example, current
            // (5,"A") with event (5,"B") transfers, while (5,"A") only shows the toast.
            if (mTableIdNew != mTableIdCurrent) {
                // handlerTypeScreen picks one of three lambdas: the offline handler, the server
                // send, or nothing. Both presenter calls take the old pair first, then the new
                // pair.
                dataManager.handlerTypeScreen(
                    {
                        presenter.handlerDataOffline(
                            mTableIdCurrent,
                            mTableTypeCurrent,
                            mTableIdNew,
                            mTableTypeNew
                        )
                    }, {
                        presenter.sendDataTableProduct(
                            mTableIdCurrent,
                            mTableTypeCurrent,
                            mTableIdNew,
                            mTableTypeNew
                        )
                    }, {
                    })
            } else {
                if (mTableTypeNew != mTableTypeCurrent) {
                    dataManager.handlerTypeScreen(
                        {
                            presenter.handlerDataOffline(
                                mTableIdCurrent,
                                mTableTypeCurrent,
                                mTableIdNew,
                                mTableTypeNew
                            )
                        }, {
                            presenter.sendDataTableProduct(
                                mTableIdCurrent,
                                mTableTypeCurrent,
                                mTableIdNew,
                                mTableTypeNew
                            )
                        }, {
                        })
                }
                else{
                    showToast(R.string.thong_bao_dung_vi_tri_khong_co_thay_doi)


                }
            }
        }

    }



    override fun onSaveInstanceState(outState: Bundle) {
        // Reuses the intent key names so createVariableReload can read these values back.
        outState.putInt(BUNDLE_TABLE_ID,mTableIdCurrent)
        outState.putString(BUNDLE_TABLE_TYPE,mTableTypeCurrent)
        super.onSaveInstanceState(outState)
    }


    override fun showMessageSuccessful() {
    }

    override fun sendMessageNow(serverEvents: ServerEvents) {
        if (checkServiceInit()) {
            // The event is sent as a copy and only after checkServiceInit passes; otherwise it is
            // dropped without notice.
            cashiersService.sendMessage(serverEvents.copy(), true)
        }
    }

    override fun onDestroy() {
        // Detaching and unregistering before super stops callbacks from reaching a destroyed view.
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }
}
