/*
 * Builds a menu screen of buttons that each open a different orders or invoices screen on the
 * hosting MainActivity, showing some buttons only for certain shop settings or session accounts.
 * Dependencies are injected when the layout is created, the buttons are wired once the view
 * exists, and the fragment then registers itself on the event bus. Three private helpers each
 * count records through an RxJava query on the IO scheduler and, on the main thread, show the
 * count in a badge or hide the badge when the count is zero or less. Their subscriptions are
 * collected in one shared CompositeDisposable.
 */
package vn.lordarel.cashiers.ui.main.fragment.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.util.extension.numberFormat
import javax.inject.Inject

/**
 * Every navigation call goes through the parent property, so this fragment must be hosted by
 * MainActivity.
 */
class InvoiceManagementFragment : BaseFragment() {
    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var mDataManager: DataManager

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var mDataBaseHelper: DatabaseHelper

    /**
     * Lazily created and shared by the three counting helpers, so their subscriptions live in one
     * container.
     */
    private val mDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection runs before inflating and before createVariableView, because that method reads
        // preferencesHelper; reading a lateinit field before injection throws
        // UninitializedPropertyAccessException.
        baseActivity.activityComponent.inject(this)
        val viewX = inflater.inflate(R.layout.fragment_invoice_management, container, false)
        return viewX
    }

    override fun createVariableStart(savedInstanceState: Bundle) {
    }

    override fun createVariableReload(savedInstanceState: Bundle) {
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        val btnOrdersHistory = requireView().findViewById(R.id.layout_orders_history) as Button
        btnOrdersHistory.isVisible = !parent.preferencesHelper.isScreenShop()

        val btnListOrders = requireView().findViewById(R.id.layout_list_orders) as Button
        btnListOrders.setOnClickListener {
            // Navigation is gated on the parent presenter's read-permission check for the "Order"
            // group; when it returns false, the click does nothing in this code.
            if(parent.presenter.isReadPermissionFlowGroup("Order")) {
                parent.goToInvoiceActivity()
            }
        }

        val btnCloudOrders = requireView().findViewById(R.id.layout_cloud_orders) as Button
        btnCloudOrders.setOnClickListener {
            parent.goToCloudFragment("")
        }
        val btnQRCodeOrders = requireView().findViewById(R.id.layout_qr_orders) as Button
        btnQRCodeOrders.setOnClickListener {
            parent.goToQRCodeActivity()
        }

        // The Payoo button is shown only when the session has an account with id 7021
        val isPayooAccount = preferencesHelper.sessionSetting.accounts.firstOrNull { it.id == 7021 } != null

        // Visibility and the click listener are set independently, so the listener is attached
        // even when the button is hidden.
        val btnPayooOrders = requireView().findViewById(R.id.layout_payoo) as Button
        btnPayooOrders.isVisible = isPayooAccount
        btnPayooOrders.setOnClickListener {
            parent.goToPayooActivity()
        }

        val btnReturnInvoice = requireView().findViewById(R.id.layout_return_history) as Button
        btnReturnInvoice.setOnClickListener {
            parent.goToHistoryReturnProductActivity()
        }

        // Same id as btnOrdersHistory above, so this attaches the click listener to that button.
        val btnHistoryInvoice = requireView().findViewById(R.id.layout_orders_history) as Button
        btnHistoryInvoice.setOnClickListener {
            parent.goToHistoryOrderProductActivity()
        }

    }

    /**
     * The isRegistered guard keeps repeated calls from registering twice, which EventBus would
     * reject with an exception.
     */
    override fun createVariableNormal(savedInstanceState: Bundle?) {
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
        (requireView().findViewById<View>(R.id.tvCountQR) as TextView?)?.visibility = View.GONE
    }

    /**
     * The cast throws if the fragment is detached or hosted by a different activity type.
     */
    private val parent: MainActivity
        get() = activity as MainActivity

    /**
     * Unregistering here pairs with the registration in createVariableNormal, so the bus stops
     * delivering events to a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        bus.unregister(this)
    }

    /**
     * Receives RecountOrder events on the main thread; the handler body is empty, so nothing
     * happens when one arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recount(event: BusEvent.RecountOrder) {
    }

    /**
     * Counts pay results for the listed ids; subscribeOn moves the query to the IO scheduler,
     * while observeOn delivers each count to the main thread. For example, a count of 0 hides
     * tvCountQR, and a count of 12 shows it with the number formatted by numberFormat.
     */
    private fun countQR() {
        mDisposable.add(mDataBaseHelper.countPayResult(listOf(978, 6468))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = { throwable ->
                            Timber.e("countQR onError ${throwable.message}")
                        },
                        onComplete = {
                        },
                        onNext = { count ->
                            Timber.e("countQR onNext $count")
                            if (count <= 0) {
                                (requireView().findViewById<View>(R.id.tvCountQR) as TextView?)?.visibility = View.GONE

                            } else {
                                (requireView().findViewById<View>(R.id.tvCountQR) as TextView?)?.visibility = View.VISIBLE
                                (requireView().findViewById<View>(R.id.tvCountQR) as TextView).text = count.numberFormat()
                            }
                        }
                )
        )
    }

    /**
     * Counts offline pay data by mapping each emitted list to its size. An empty list gives 0 and
     * hides tvCountCloud, while three entries show the badge with the formatted number 3.
     */
    private fun countCloud() {
        mDisposable.add(
                mDataManager.getOfflinePayDataAll()
                        .map { it.size }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                onError = { throwable ->
                                    Timber.e("countCloud onError ${throwable.message}")
                                },
                                onComplete = {
                                },
                                onNext = { count ->
                                    Timber.e("countCloud onNext $count")
                                    if (count <= 0) {
                                        (requireView().findViewById<View>(R.id.tvCountCloud) as TextView?)?.visibility = View.GONE
                                    } else {
                                        (requireView().findViewById<View>(R.id.tvCountCloud) as TextView?)?.visibility = View.VISIBLE
                                        (requireView().findViewById<View>(R.id.tvCountCloud) as TextView).text = count.numberFormat()
                                    }
                                }
                        )
        )
    }

    /**
     * Same flow as countQR but for the single id 7021, updating tvCountPayoo. Each onNext uses
     * requireView, which throws if the emission arrives after the view is destroyed.
     */
    private fun countPayoo() {
        mDisposable.add(mDataBaseHelper.countPayResult(listOf(7021))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = { throwable ->
                            Timber.e("countPayoo onError ${throwable.message}")
                        },
                        onComplete = {
                        },
                        onNext = { count ->
                            Timber.e("countPayoo onNext $count")
                            if (count <= 0) {
                                (requireView().findViewById<View>(R.id.tvCountPayoo) as TextView?)?.visibility = View.GONE

                            } else {
                                (requireView().findViewById<View>(R.id.tvCountPayoo) as TextView?)?.visibility = View.VISIBLE
                                (requireView().findViewById<View>(R.id.tvCountPayoo) as TextView).text = count.numberFormat()
                            }
                        }
                )
        )
    }

}
