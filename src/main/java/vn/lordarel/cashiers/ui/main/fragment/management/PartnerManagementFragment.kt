/*
 * Shows a management screen with four tappable rows that open partner and supplier screens, and
 * labels each row with a count loaded in the background. Dependencies are injected while the view
 * is inflated. createVariableNormal then registers this fragment on the EventBus and starts four
 * Rx loads, each added to one shared CompositeDisposable and written into a TextView on the main
 * thread. Bus events posted elsewhere rerun only the loads they affect, and onDestroyView
 * unregisters and clears the disposables so no subscriber touches a destroyed view.
 */
package vn.lordarel.cashiers.ui.main.fragment.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.main.MainActivity

/**
 * Must be hosted by MainActivity, because parent casts baseActivity to it and would throw
 * ClassCastException on the first tap or load otherwise.
 */
class PartnerManagementFragment : BaseFragment() {

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var mDatabaseHelper: DatabaseHelper

    @Inject
    lateinit var mDataManager: DataManager
    /**
     * Created lazily on first use; because onDestroyView calls clear() rather than dispose(), the
     * same container keeps accepting subscriptions when the view is recreated.
     */
    private val mDisposables by lazy { CompositeDisposable() }
    /**
     * A getter, not a stored value, so each access casts whatever activity currently hosts the
     * fragment.
     */
    private val parent
        get() = baseActivity as MainActivity

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection has to happen before anything reads bus, mDatabaseHelper or mDataManager,
        // since reading an unset lateinit field throws UninitializedPropertyAccessException.
        baseActivity.activityComponent.inject(this)
        return inflater.inflate(R.layout.fragment_partner_management, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        // All four rows use the same "Partner" read-permission check on the host presenter; when
        // it returns false the tap does nothing.
        requireView().findViewById<LinearLayout>(R.id.layoutGroupPartner).setOnClickListener {
            if(parent.presenter.isReadPermissionFlowGroup("Partner")){
                parent.goToGroupPartnerActivity()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.layoutPartner).setOnClickListener {
            if(parent.presenter.isReadPermissionFlowGroup("Partner")){
                parent.goToPartnerActivity()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.layoutGroupSupplier).setOnClickListener {
            if(parent.presenter.isReadPermissionFlowGroup("Partner")){
                parent.goToSupplierGroupActivity()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.layoutSupplier).setOnClickListener {
            if(parent.presenter.isReadPermissionFlowGroup("Partner")){
                parent.goToSupplierActivity()
            }
        }
    }


    override fun createVariableStart(bundle: Bundle) {
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        // EventBus.register throws if the subscriber is already registered, so the guard lets this
        // run again for a recreated view.
        if(!bus.isRegistered(this))
            bus.register(this)

        // Counts load every time the view is created, because the text views do not keep their
        // text across recreation; later bus events refresh them.
        loadCountPartner()
        loadCountPartnerGroup()
        loadCountSupplierGroup()
        loadCountSupplierList()
    }

    override fun onDestroyView() {
        if(bus.isRegistered(this))
            bus.unregister(this)
        // Clearing cancels in-flight loads, so no onNext calls requireView() after the view is
        // gone, which would throw IllegalStateException.
        mDisposables.clear()
        super.onDestroyView()
    }


    private fun loadCountPartner(){
        // The emitted count goes straight into the label, followed by the lowercased khach_hang
        // string; for example, 12 becomes "12 " plus that word.
        mDisposables.add(mDatabaseHelper.countPartner()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("loadCountPartner onError " + it.message)
                        },
                        onNext = {
                            Timber.e("loadCountPartner onNext")
                            requireView().findViewById<TextView>(R.id.tvCountRoom).text = "$it ${resources.getString(R.string.khach_hang).toLowerCase()}"
                        },
                        onComplete = {
                            Timber.e("loadCountPartner onComplete")
                        }
                )
        )
    }

    private fun loadCountPartnerGroup(){
        // The label shows the size of the emitted list rather than a count from the source; the
        // argument 1 is passed through unchanged.
        mDisposables.add(mDataManager.getPartnerGroup(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("loadCountPartnerGroup onError " + it.message)
                        },
                        onNext = { data ->
                            Timber.e("loadCountPartnerGroup onNext ${data.map { it.id }}")
                            requireView().findViewById<TextView>(R.id.tvCountRoomGroup).text = "${data.size} ${resources.getString(R.string.nhom).toLowerCase()}"
                        },
                        onComplete = {
                            Timber.e("loadCountPartnerGroup onComplete")
                        }
                )
        )
    }

    private fun loadCountSupplierGroup(){
        mDisposables.add(mDataManager.getSupplierGroup(SearchPage(limit = 0, offset = 0, filter = ""), 2, true)
                .map {
                    // Only groups with an id above zero are counted; for example, ids [0, 3, 7]
                    // produce "2 " followed by the nhom string, which is not lowercased here.
                    it.filter { group -> group.id > 0
                    }}
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("loadCountSupplierGroup onError " + it.message)
                        },
                        onNext = { data ->
                            Timber.e("loadCountSupplierGroup onNext ${data.map { it.id }}")
                            requireView().findViewById<TextView>(R.id.tvGroupCount).text = "${data.size} ${resources.getString(R.string.nhom)}"
                        },
                        onComplete = {
                            Timber.e("loadCountSupplierGroup onComplete")
                        }
                )
        )
    }


    private fun loadCountSupplierList(){
        // The label reads the count property of the returned object, not the size of a list; the
        // empty filter and the null argument are passed through as they are.
        mDisposables.add(mDataManager.getSupplierList(SearchPage(0, 0, ""),2, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("loadCountSupplierList onError " + it.message)
                        },
                        onNext = { data ->
                            Timber.e("loadCountSupplierList onNext")
                            requireView().findViewById<TextView>(R.id.tvSupplierCount).text = "${data.count} ${resources.getString(R.string.nha_cung_cap)}"
                        },
                        onComplete = {
                            Timber.e("loadCountSupplierList onComplete")
                        }
                )
        )
    }

    /**
     * EventBus delivers these handlers on the main thread, so each can start a load directly;
     * every rerun adds another disposable to the shared container.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addGroup(event: BusEvent.AddGroupPartner) {
        loadCountPartnerGroup()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteGroup(event: BusEvent.DeleteGroupPartner) {
        // Deleting a partner group also refreshes the partner count, not just the group count.
        loadCountPartner()
        loadCountPartnerGroup()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addPartner(event: BusEvent.InsertPartner) {
        // Adding a partner changes only the partner total, so the group counts are left alone.
        loadCountPartner()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deletePartner(event: BusEvent.DeletePartner) {
        loadCountPartner()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadSupplier(event: BusEvent.ReloadSupplier) {
        // A supplier reload event refreshes only the supplier total, not the supplier group count.
        loadCountSupplierList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addSupplierGroup(event: BusEvent.AddSupplierGroup) {
        // Supplier group changes rerun only the supplier group count, which applies the same id
        // filter again.
        loadCountSupplierGroup()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteSupplierGroup(event: BusEvent.DeleteSupplierGroup) {
        loadCountSupplierGroup()
    }

}
