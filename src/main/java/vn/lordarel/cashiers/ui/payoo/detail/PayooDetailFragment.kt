/*
 * Shows the detail of one PayResult taken from the fragment arguments: its status, code, partner
 * and dates, an animated total, and a horizontal list that the presenter fills. The base
 * fragment's hooks run in order: createVariableStart reads payResult, setLayout injects and
 * attaches the presenter, createVariableView binds the views, and createVariableNormal asks the
 * presenter to load the list. Cancel, change-payment and reprint actions go to the presenter. The
 * presenter calls back into showDetail, showDialogProgress and the updateUIAfter methods, and each
 * success posts BusEvent.RecountOrder on the EventBus.
 */
package vn.lordarel.cashiers.ui.payoo.detail

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_payoo_detail.*
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.constants.Pos365Constants
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.payoo.PayooActivity
import vn.lordarel.cashiers.ui.payoo.adapter.PayooDetailAdapter
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.getMessageError
import vn.lordarel.cashiers.util.extension.numberFormat

class PayooDetailFragment : BaseFragment(), PayooDetailContract.View {

	companion object {
		const val BUNDLE_PAY_RESULT = "bundle_pay_result"
	}

	@Inject
	lateinit var preferencesHelper: PreferencesHelper

	@Inject
	lateinit var adapter: PayooDetailAdapter

	@Inject
	lateinit var presenter: PayooDetailPresenter

	@Inject
	lateinit var bus: EventBus

	private lateinit var listAccount: MutableList<Account>


	lateinit var payResult : PayResult


	/**
	 * If the bundle has no PayResult under BUNDLE_PAY_RESULT, the exception is swallowed and
	 * payResult stays unset. Any later read of it then throws
	 * UninitializedPropertyAccessException.
	 */
	override fun createVariableStart(bundle: Bundle) {
		try {
			payResult = bundle.getSerializable(BUNDLE_PAY_RESULT) as PayResult
		} catch (e: java.lang.Exception) {

		}
	}

	override fun setLayout(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? {
		// Injection must come before attachView, because presenter is a lateinit field filled by
		// this call.
		baseActivity.activityComponent.inject(this)
		presenter.attachView(this)
		return inflater.inflate(R.layout.fragment_payoo_detail, container, false)
	}

	/**
	 * Every step here reads payResult, so createVariableStart must already have set it.
	 */
	override fun createVariableView(view: View, savedInstanceState: Bundle?) {
		initRecyclerList()
		showDataDetail()
		startCountAnimation()
		// Accounts 978, 6468 and 2014 are left out of the change-payment list
		listAccount =
				preferencesHelper.sessionSetting.accounts.filter { it.id !in listOf(978, 6468, 2014) } as MutableList<Account>
		btn_CancelOrder.visibility = if (parent.isDeletePermission) View.VISIBLE else View.GONE
		btn_CancelOrder.setOnClickListener {
			(parent as ActivityView).showDialogDelete(R.string.xoa_don_hang, R.string.thong_bao_xoa_don_hang, null, false, 0, { presenter.deleteOrder(payResult) })
		}
		btn_ChangePayMethod.setOnClickListener {
			// An account with a null id is sent as 0.
			parent.showDialogAccount(listAccount, 0) { account ->
				presenter.sendChangePayment(payResult.id, account.id ?: 0)
			}
		}
		// The reprint button is shown only when printAfterPay is true.
		btnReprint.visibility = if (!preferencesHelper.printAfterPay) View.GONE else View.VISIBLE

		// Debounce turns a burst of clicks less than 300 ms apart into one print load after the
		// last click. It emits off the main thread, so observeOn brings the load back to it.
		RxView.clicks(btnReprint)
			.debounce(300, TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe {
				presenter.loadDataPrint(parent, payResult)
			}

	}

	private fun initRecyclerList() {
		recycleList.setAdapter(adapter.setAdapter())
		recycleList.initLinearLayoutManager(RecyclerView.HORIZONTAL, false)
	}

	private fun showDataDetail() {
		// A true status hides the change-payment button, and updateUIAfterChangePayment relies on
		// this.
		if (payResult.status) {
			tv_StatusDetail.text = resources.getString(R.string.da_thanh_toan)
			tv_StatusDetail.setTextColor(resources.getColor(R.color.shamrock_green))
			tv_StatusDetail.background = resources.getDrawable(R.drawable.bg_very_gray_border_green_radius_8dp)
			btn_ChangePayMethod.visibility = View.GONE
		} else {
			tv_StatusDetail.text = resources.getString(R.string.chua_thanh_toan)
			tv_StatusDetail.setTextColor(resources.getColor(R.color.tangerine))
			tv_StatusDetail.background = resources.getDrawable(R.drawable.bg_btn_white_border_teriary_radius_8dp)
		}
		tv_CodeDetail.text = payResult.code
		val json = payResult.jsonContent
		json?.let {
			// A null or empty partner name falls back to a fixed string resource.
			tv_PartnerDetail.text = if (json.partner?.name.isNullOrEmpty()) resources.getString(R.string.khach_le) else json.partner?.name
			tv_CreateTimeDetail.text = convertTimeZoneToString(json.activeDate)
			// An empty or missing purchase date clears the text instead of formatting it.
			tvPurchaseDate.text      = if(!json.purchaseDate.isNullOrEmpty()) convertTimeZoneToString(json.purchaseDate) else null
			if(preferencesHelper.useTwoScreen) {
				// With two screens enabled, the print HTML has its image and VN Pay footer
				// placeholders blanked and the POS365 footer filled in before it is sent to
				// showVideoMenuDisplay.
				val htmlContentInfo = (activity as BaseActivity).getHtmlPrint(json, resources.getString(R.string.hoa_don_thanh_toan), payResult.code)
					.replace("{IMAGE_PLACEHOLDER}", "")
					.replace("{FOOTER_VN_PAY}", "")
					.replace("{FOOTER_POS_365}", Pos365Constants.CONTENT_FOOTER_POS365)
				parent.showVideoMenuDisplay(htmlContentInfo)
			}
		}
	}

	override fun createVariableNormal(savedInstanceState: Bundle?) {
		// The presenter loads only on first creation, when there is no saved state.
		savedInstanceState?.let {

		} ?: kotlin.run {
			presenter.loadPayResultPayoo(payResult)
		}
	}



	/**
	 * Hosting this fragment in any activity other than PayooActivity makes this cast throw.
	 */
	override val parent: PayooActivity
		get() = baseActivity as PayooActivity

	override fun showDetail(detail: List<Any>) {
		// Clearing first makes each result replace the list instead of adding to it.
		adapter.clearAll()
		adapter.setList(detail.toMutableList())
	}

	override fun showImageEmpty(isShow: Boolean) {
		imageDataNotResult?.let {
			it.visibility = if (isShow) View.VISIBLE else View.GONE
		}
	}

	/**
	 * On success, handlerMultiUIwh960 gets two callbacks: one pops to the parent fragment and
	 * clears the display with an empty string, the other calls onBackPressed.
	 */
	override fun updateUIAfterDelete(isSuccess: Boolean, throwable: Throwable?) {
		if (isSuccess) {
			(parent as ActivityView).showToast(R.string.xoa_du_lieu_thanh_cong, isLong = true, type = 2)
			parent.handlerMultiUIwh960(
				{
					backToParentFragment()
					parent.showVideoMenuDisplay("")
				},
				{
					parent.onBackPressed()
				}
			)
			bus.post(BusEvent.RecountOrder())
		} else {
			(parent as ActivityView).showToast(getMessageError(throwable!!, parent), true, 1)
		}
	}

	override fun updateUIAfterChangePayment(isSuccess: Boolean, throwable: Throwable?) {
		if (isSuccess) {
			// The status is set locally and the view is redrawn, so the change-payment button
			// hides without a reload.
			payResult.status = true
			showDataDetail()
			parent.handlerMultiUIwh960(
				{
					backToParentFragment()
					parent.showVideoMenuDisplay("")
				},
				{
					parent.onBackPressed()
				}
			)
			bus.post(BusEvent.RecountOrder())
		} else {
			(parent as ActivityView).showToast(getMessageError(throwable!!, parent), true, 1)
		}
	}

	override fun showDialogProgress(isShow: Boolean) {
		if (isShow) {
			(parent as ActivityView).showDialogProgress("", "", false, true)
		} else {
			(parent as ActivityView).dismissDialog()
		}
	}

	/**
	 * Detaching stops the presenter from calling back into a destroyed view.
	 */
	override fun onDestroy() {
		super.onDestroy()
		presenter.detachView()
	}

	private fun startCountAnimation() {
		// A unit of "đ" becomes "VND", "$" becomes "USD", and anything else becomes an empty
		// suffix.
		val unit = if(preferencesHelper.currencyUnit == "đ") "VND" else if(preferencesHelper.currencyUnit == "$") "USD" else ""
		// For a total of 150000, the value animates from 0 to 150000. A null total animates from 0
		// to 0.
		val animaticon = ValueAnimator.ofFloat(0F, payResult.jsonContent?.total?.toFloat() ?: 0f)
		parent.handlerMultiUIwh960(fun(){
			animaticon.start()
			animaticon.duration = 1500
			animaticon.repeatCount = 0
		},fun(){
			animaticon.start()
			animaticon.duration = 1500
			animaticon.repeatCount = 0
		})
		// Each frame writes the formatted value plus the unit. The safe call skips frames once the
		// view is gone.
		animaticon.addUpdateListener { animation ->
			tvTotalLarge?.let {
				it.text = "${(animation.animatedValue as Float).numberFormat()} $unit"
			}
		}
		animaticon.start()
	}

	override fun createVariableReload(bundle: Bundle) {
	}
}
