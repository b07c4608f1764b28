/*
 * Shows one returned or cancelled product from the history on a detail screen, using a
 * HistoryResult passed in through the fragment's bundle. setLayout injects dependencies, attaches
 * the presenter and inflates the layout. createVariableStart copies the bundle's record into
 * historyResult. createVariableView fills each TextView and the product image from that record,
 * using the session's user list to name the employee. The presenter is attached but never called,
 * so all data comes from the bundle.
 */
package vn.lordarel.cashiers.ui.history.fragment.historydetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import javax.inject.Inject

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.HistoryResult
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.history.HistoryReturnProductActivity
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.loadImage
import vn.lordarel.cashiers.util.extension.numberFormat

class HistoryDetailFragment : BaseFragment(), HistoryDetailContract.View {

   companion object {
      /**
       * Callers must store the HistoryResult under this key for createVariableStart to find it.
       */
      const val BUNDLE_RESULT_HISTORY_OBJECT = "bundle_result_history_object"
   }

   @Inject
   lateinit var mPreferencesHelper: PreferencesHelper
   @Inject
   lateinit var presenter: HistoryDetailPresenter
   /**
    * Starts as an empty HistoryResult, so binding still has an object when no record is passed.
    */
   var historyResult: HistoryResult = HistoryResult()


   override fun createVariableStart(bundle: Bundle) {
      // A missing entry makes the cast of null throw, and any other type throws
      // ClassCastException; both are swallowed, leaving the empty default.
      try {
         historyResult = bundle.getSerializable(BUNDLE_RESULT_HISTORY_OBJECT) as HistoryResult
      } catch (ex: Exception) {
      }
   }

   override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
      // Injection must run before attachView, because presenter is lateinit and reading it earlier
      // throws UninitializedPropertyAccessException.
      baseActivity.activityComponent.inject(this)
      presenter.attachView(this)
      return inflater.inflate(R.layout.fragment_history_detail, container, false)
   }

   override fun createVariableView(view: android.view.View, savedInstanceState: Bundle?) {
      // Users from the stored session settings, used to resolve createdBy into a display name.
      val users = mPreferencesHelper.getSessionSetting().users
      getParent().handlerMultiUIwh960({}, {
         getParent().setTitleActionBar(resources.getString(R.string.chi_tiet_huy_tra_hang))
      })
      when{
         // Only the first product image is loaded, with the default picture drawable as a
         // fallback; a null URL is passed as an empty string.
         historyResult.product.productImages.isNotEmpty() ->{
            loadImage(requireView().findViewById(R.id.imgImageHistoryProduct),historyResult.product.productImages[0].imageURL ?: "",resources.getDrawable(R.drawable.ic_picture_default_v2))
         }
      }

      // Shows the room name followed by the position in brackets, e.g. room "A1" with pos 3 gives
      // "A1[3]".
      requireView().findViewById<TextView>(R.id.tvRoomTable).text = historyResult.room.name + "[" + historyResult.pos + "]"
      requireView().findViewById<TextView>(R.id.tvReason).text = historyResult.description
      // a user without id counts as id 0
      requireView().findViewById<TextView>(R.id.tvNameEmployee).text = users.firstOrNull { (it.id ?: 0) == historyResult.createdBy }?.name
         ?: "Admin"
      // If no user's id matches createdBy, the employee field falls back to the literal "Admin".
      requireView().findViewById<TextView>(R.id.tvDateReturn).text = convertTimeZoneToString(historyResult.createdDate)
      requireView().findViewById<TextView>(R.id.tvNameProductReturn).text = historyResult.product.name
      // Products flagged isLargeUnit show largeUnit; all others show unit.
      val unit = when {
         historyResult.product.isLargeUnit -> historyResult.product.largeUnit
         else -> historyResult.product.unit
      }
      // The formatted quantity is followed by a space and the chosen unit, e.g. quantity 2 with
      // unit "box" gives the formatted 2 then " box".
      requireView().findViewById<TextView>(R.id.tvQuantityReturn).text = numberFormat(historyResult.quantity) + " $unit"
      requireView().findViewById<TextView>(R.id.tvPriceProduct).text = numberFormat(historyResult.price)
      requireView().findViewById<TextView>(R.id.tvTotalPriceReturn).text = numberFormat(historyResult.total)
      requireView().findViewById<TextView>(R.id.tvCode).text = historyResult.product.code
//       activate marquee
      requireView().findViewById<TextView>(R.id.tvNameEmployee).isSelected = true
      requireView().findViewById<TextView>(R.id.tvRoomTable).isSelected = true
      requireView().findViewById<TextView>(R.id.tvReason).isSelected = true
      requireView().findViewById<TextView>(R.id.tvNameProductReturn).isSelected = true
      requireView().findViewById<TextView>(R.id.tvQuantityReturn).isSelected = true
      requireView().findViewById<TextView>(R.id.tvPriceProduct).isSelected = true
      requireView().findViewById<TextView>(R.id.tvTotalPriceReturn).isSelected = true
      requireView().findViewById<TextView>(R.id.tvCode).isSelected = true
   }

   override fun createVariableNormal(savedInstanceState: Bundle?) {
   }

   override fun createVariableReload(bundle: Bundle) {
   }

   /**
    * This cast works only when the fragment is hosted by HistoryReturnProductActivity; any other
    * host throws ClassCastException.
    */
   override fun getParent(): HistoryReturnProductActivity {
      return baseActivity as HistoryReturnProductActivity
   }
}
