/*
 * Screen that hosts ShopFragment and forwards a room picked there to EventBus subscribers before
 * closing itself. createLayout injects dependencies and attaches the presenter. The start hook
 * reads the room id and adds the fragment. The view hook sets up the toolbar. The normal hook
 * registers with the bus. onDestroy undoes both the presenter attachment and the bus registration.
 */
package vn.lordarel.cashiers.ui.orderwaite

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.main.fragment.shop.ShopFragment

class OrderWaiteActivity  : BaseActivity() , OrderWaiteContract.View {

    companion object {
        const val BUNDLE_CURRENT_ROOM_ID = "bundle_current_room_id"
    }

    @Inject
    lateinit var presenter : OrderWaitePresenter

    @Inject
    lateinit var bus: EventBus

    var currentRoomId = 0

    override fun createLayout() {
        // Injection has to run first, because reading the lateinit presenter before it is set
        // throws UninitializedPropertyAccessException.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_order_waite)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // A missing extras bundle or a missing key both leave the id at 0.
        currentRoomId = intent.extras?.getInt(BUNDLE_CURRENT_ROOM_ID) ?: 0
        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            displayShopFragment()
        }
    }

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.don_hang_cho_thanh_toan))
    }

    override fun createVariableNormal() {
        // EventBus throws if the same subscriber registers twice, so this check keeps the call
        // from failing.
        if(!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    override fun displayShopFragment() {
        val bundle = Bundle()
        displayFragment(R.id.layoutFragmentOverAll, ShopFragment::class.java.canonicalName!!, bundle)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar home button hands back handling to the fragment, and returning true
            // marks every item as consumed.
            getShopFragment().handlerBackPressData()
        }
        return true
    }

    override fun getShopFragment(): ShopFragment {
        // The cast fails if the lookup returns null or a fragment of another type.
        return findingFragment(ShopFragment::class.java.canonicalName!!) as ShopFragment
    }

    override fun busChooseRoomData(room: Room) {
        // Posting first lets subscribers get the room before this screen closes.
        bus.post(BusEvent.ChooseShopAction(room))
      onBackPressed()
    }

    override fun onDestroy() {
        presenter.detachView()
        bus.unregister(this)
        super.onDestroy()
    }
}
