/*
 * Shows a list of server events in a recycler and keeps a count badge in the options menu up to
 * date. Taps, delete requests and back presses become presenter calls. setLayout injects the
 * dependencies and attaches the presenter, so the injected fields can only be used after it runs.
 * The bus registration made in createVariableNormal is undone in onDestroy, where the presenter is
 * also detached. The presenter holds the shared state: currentCount drives the badge and
 * currentRoomId picks the delete warning and the back-press path. After the first resume, every
 * resume reloads the list, and room-state bus events reload it while the fragment is visible.
 */
package vn.lordarel.cashiers.ui.main.fragment.shop

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.main.adapter.ShopAdapter
import vn.lordarel.cashiers.ui.orderwaite.OrderWaiteActivity
import vn.lordarel.cashiers.util.extension.formatQuantity

@SuppressLint("NonConstantResourceId")
class ShopFragment : BaseFragment(), ShopContract.View {

    // Set on creation so the first onResume does not reload the server events
    private var isFirstLoadRun: Boolean = false

    /**
     * True between onResume and onStop. Room-state bus events trigger a reload only while this is
     * set.
     */
    private var isViewVisible: Boolean = false


    /**
     * Badge text view taken from the menu's action view. It stays null until onCreateOptionsMenu
     * runs, so any count update before then is dropped.
     */
    private var mTextCount: TextView? = null

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var presenter: ShopPresenter

    @Inject
    lateinit var shopAdapter: ShopAdapter

    override fun setLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must come before attachView because presenter is a lateinit field filled by
        // injection.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_shop, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<FloatingActionButton>(R.id.addOrder).setOnClickListener {
            // Creates a numbered event and opens it once the presenter hands it back.
            presenter.addServerEventNumber { it1 -> goToShopActivity(it1) }
        }
        requireView().findViewById<BaseRecycleView>(R.id.recycleOrders).setAdapter(
            shopAdapter.setListener(
                this::goToShopActivity,
                this::showDialogConfirmDelete
            )
        )
        requireView().findViewById<BaseRecycleView>(R.id.recycleOrders).initLinearLayoutManager(0, false)
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        // The guard prevents a second registration of the same instance, which EventBus rejects
        // with an exception.
        if (!bus.isRegistered(this))
            bus.register(this)
        isFirstLoadRun = true
        // Only an OrderWaiteActivity host supplies a room id. Any other host sets 0, so the -1
        // branch in handlerBackPressData is not taken at this point.
        presenter.currentRoomId = (baseActivity as? OrderWaiteActivity)?.currentRoomId ?: 0
    }

    override fun createVariableStart(bundle: Bundle) {

    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.order_shop, menu)
        val menuItem = menu.findItem(R.id.action_count)
        // This cast requires the action_count item's action view to be a FrameLayout. Any other
        // view type throws a ClassCastException.
        val view = menuItem.actionView as FrameLayout
        mTextCount = view.findViewById(R.id.tvCount) as TextView
        // Reapplies the count the presenter already holds, because list updates made before the
        // menu existed had no badge to write to.
        updateMenuTotalCount(presenter.currentCount)
    }

    override fun showServerEvents(listServerEvents: List<ServerEvents>) {
        // The count and the empty-state image follow the list size. For example, three events set
        // currentCount to 3 and hide the image.
        if (listServerEvents.isEmpty()) {
            presenter.currentCount = 0
            requireView().findViewById<ImageView>(R.id.imageStateEmpty).visibility = View.VISIBLE
        } else {
            presenter.currentCount = listServerEvents.size
            requireView().findViewById<ImageView>(R.id.imageStateEmpty).visibility = View.GONE
        }
        // toMutableList builds a new list, so the adapter does not share the caller's list.
        shopAdapter.setList(listServerEvents.toMutableList())
        updateMenuTotalCount(presenter.currentCount)
    }


    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateRoomState(event: BusEvent.UpdateStateRoom) {
        if (isViewVisible) {
            presenter.loadServerEvent()
        }
    }


    override fun onStop() {
        super.onStop()
        isViewVisible = false

    }


    override fun onResume() {
        super.onResume()
        isViewVisible = true
        // The flag is cleared after this check, so only the first resume after creation skips the
        // reload.
        if (!isFirstLoadRun) {
            presenter.loadServerEvent()
        }
        isFirstLoadRun = false
    }

    override fun onDestroy() {
        // Undoes the registration from createVariableNormal and then releases this view from the
        // presenter.
        bus.unregister(this)
        presenter.detachView()
        super.onDestroy()
    }

    override fun goToRestaurantV2Activity(serverEvents: ServerEvents) {
        // With an OrderWaiteActivity host, both navigation methods act the same and pass the room
        // object to busChooseRoomData. With a host of any other type, they do nothing.
        if (baseActivity is MainActivity) {
            (baseActivity as MainActivity).goToRestaurantV2Activity(serverEvents.roomObject)
        } else if (baseActivity is OrderWaiteActivity) {
            (baseActivity as OrderWaiteActivity).busChooseRoomData(serverEvents.roomObject)
        }
    }

    override fun goToShopActivity(serverEvents: ServerEvents) {
        if (baseActivity is MainActivity) {
            (baseActivity as MainActivity).goToShopActivity(serverEvents.roomObject)
        } else if (baseActivity is OrderWaiteActivity) {
            (baseActivity as OrderWaiteActivity).busChooseRoomData(serverEvents.roomObject)
        }
    }

    override fun showDialogProgress(isShow: Boolean) {
        if (isShow) {
            (baseActivity as ActivityView).showDialogProgressCircle(
                (R.string.thiet_lap_du_lieu),
                (R.string.vui_long_doi_ffEl)
            )
        } else {
            baseActivity.dismissDialog()
        }
    }

    override fun showDialogConfirmDelete(serverEvents: ServerEvents) {
        // Deleting the event whose room is currently in use shows a different warning. In both
        // cases the confirm button calls deleteInvoice with the same event.
        if (presenter.currentRoomId == serverEvents.roomId) {
            (baseActivity as ActivityView).showDialogBasic(
                (R.string.nhac_nho),
                (R.string.thong_bao_xoa_hoa_don_dang_su_dung),
                true,
                (R.string.co),
                {
                    presenter.deleteInvoice(serverEvents)
                },
                (R.string.khong)
            )
        } else {
            (baseActivity as ActivityView).showDialogBasic(
                (R.string.nhac_nho),
                (R.string.thong_bao_xoa_hoa_don),
                true,
                (R.string.co),
                {
                    presenter.deleteInvoice(serverEvents)
                },
                (R.string.khong)
            )
        }

    }


    override fun updateMenuTotalCount(count: Int) {
        if (null != mTextCount) {
            // Compares the formatted texts, so an unchanged value causes no animation and no text
            // write.
            val oldCount = mTextCount!!.text.toString()
            val newCount = formatQuantity(count)
            if (oldCount != newCount) {
                // Animate the change in quantity
                baseActivity.animation.cancel()
                mTextCount!!.startAnimation(baseActivity.animation)
                mTextCount!!.text = newCount
            }
        }

    }


    override fun handlerBackPressData() {
        // An empty list creates and opens a default event. Otherwise, when currentRoomId is -1, a
        // numbered event is created and opened. In every other case, normal back navigation
        // happens.
        if (shopAdapter.getList().isEmpty()) {
            presenter.addServerEventDefault { it -> goToShopActivity(it) }
        } else {
            if (presenter.currentRoomId == -1) {
                presenter.addServerEventNumber { it -> goToShopActivity(it) }
            } else {
                baseActivity.onBackPressed()
            }
        }
    }

}
