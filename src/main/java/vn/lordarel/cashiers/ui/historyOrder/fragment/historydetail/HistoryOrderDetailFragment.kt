/*
 * Shows the details of one serve-history entry. createVariableStart reads the ServeHistory from
 * the bundle under BUNDLE_RESULT_HISTORY_OBJECT, and createVariableView copies its image, room and
 * table, toppings, employee, date, product, quantity and printers into the layout. If no
 * ServeHistory can be read, the default empty instance stays, so the screen shows that instance's
 * fields. getPrinterFromValue turns each stored printer code into a localized name.
 */
package vn.lordarel.cashiers.ui.historyOrder.fragment.historydetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.ServeHistory
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.util.extension.loadImage

class HistoryOrderDetailFragment : BaseFragment() {

    /**
     * Replaced in createVariableStart; it must be set before createVariableView runs, or the view
     * shows the empty default.
     */
    var serveHistory: ServeHistory = ServeHistory()

    override fun createVariableStart(bundle: Bundle) {
        try {
            // A missing key yields null, and casting null to the non-null ServeHistory throws, as
            // does a wrong type; both are swallowed and the default stays.
            serveHistory = bundle.getSerializable(BUNDLE_RESULT_HISTORY_OBJECT) as ServeHistory
        } catch (e: Exception) {
        }
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseActivity.activityComponent.inject(this)
        return inflater.inflate(R.layout.fragment_order_history_detail, container, false)
    }

    override fun createVariableReload(bundle: Bundle) {
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        // Passes an empty first branch and sets the action bar title only in the second.
        baseActivity.handlerMultiUIwh960({ }, {
            baseActivity.setTitleActionBar(resources.getString(R.string.chi_tiet_goi_mon))
        })

        //set Data
        if (serveHistory.productImages.isNotEmpty()) {
            // Only the first image is shown; a null URL becomes an empty string, and the default
            // picture drawable is passed alongside it.
            requireView().findViewById<ImageView>(R.id.imgImage).loadImage(serveHistory.productImages[0].imageURL?:"",
                    resources.getDrawable(R.drawable.ic_picture_default_v2))
        }
        // For example, room "A" and position "3" show as "A[3]".
        requireView().findViewById<TextView>(R.id.tvRoomTable).text = serveHistory.roomName + "[" + serveHistory.position + "]"
        // Puts each topping on its own line: "Ice;Sugar" becomes "Ice;\nSugar".
        requireView().findViewById<TextView>(R.id.tvTopping).text = serveHistory.description.replace(";", ";\n")
        requireView().findViewById<TextView>(R.id.tvNameEmployee).text = serveHistory.getServebyNameDisplay()
        requireView().findViewById<TextView>(R.id.tvDate).text = serveHistory.createdDate.convertTimeZoneToString()
        requireView().findViewById<TextView>(R.id.tvNameProduct).text = serveHistory.name
        requireView().findViewById<TextView>(R.id.tvQuantity).text = serveHistory.quantity.formatQuantity() + " " + serveHistory.unit
        // A TextView's marquee ellipsizing only scrolls while the view is selected, so these flags
        // let long text move.
        requireView().findViewById<TextView>(R.id.tvNameEmployee).isSelected = true
        requireView().findViewById<TextView>(R.id.tvRoomTable).isSelected = true
        requireView().findViewById<TextView>(R.id.tvTopping).isSelected = true
        requireView().findViewById<TextView>(R.id.tvNameProduct).isSelected = true
        requireView().findViewById<TextView>(R.id.tvQuantity).isSelected = true

        // Concatenates five printer slots. Each known code gives its name plus a newline, and any
        // other code adds nothing. For example, "KitchenA" and "BartenderB" with the rest empty
        // give two lines.
        val resultPrinter = String.format("%s%s%s%s%s",
                getPrinterFromValue(serveHistory.printer),
                getPrinterFromValue(serveHistory.secondPrinter),
                getPrinterFromValue(serveHistory.printer3),
                getPrinterFromValue(serveHistory.printer4),
                getPrinterFromValue(serveHistory.printer5))
        requireView().findViewById<TextView>(R.id.tvPrinter).text = resultPrinter

    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
    }

    /**
     * Matching is exact and case-sensitive, so "kitchena" maps to "".
     */
    private fun getPrinterFromValue( value : String ): String{
        val result = when( value ){
            "KitchenA" -> baseActivity.getString(R.string.may_in_bao_bep_A)
            "KitchenB" -> baseActivity.getString(R.string.may_in_bao_bep_B)
            "KitchenC" -> baseActivity.getString(R.string.may_in_bao_bep_C)
            "KitchenD" -> baseActivity.getString(R.string.may_in_bao_bep_D)
            "BartenderA" -> baseActivity.getString(R.string.may_in_bao_pha_che_A)
            "BartenderB" -> baseActivity.getString(R.string.may_in_bao_pha_che_B)
            "BartenderC" -> baseActivity.getString(R.string.may_in_bao_pha_che_C)
            "BartenderD" -> baseActivity.getString(R.string.may_in_bao_pha_che_D)
            else -> ""
        }
        // The newline is added only on a match, so unknown or empty slots leave no blank lines.
        return if( result.isNotEmpty() ){
            result + "\n"
        } else result
    }

    companion object {
        const val BUNDLE_RESULT_HISTORY_OBJECT = "bundle_result_history_object"
    }

}
