/*
 * Renders each InventoryResult in a list as a row with a status badge, code, date and creator
 * name. isForViewType claims only InventoryResult items, and onCreateViewHolder inflates
 * item_inventory_v2. onBindViewHolder casts the item and holder and hands them to binOrder, which
 * fills every field. Tapping a row passes its item to itemClick.
 */
package vn.lordarel.cashiers.ui.inventoryv2.adapter.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.data.model.UserVendorSession
import vn.lordarel.cashiers.util.extension.createDrawable

class InventoryDelegate(
  val activity: Activity ,
  val mPreferencesHelper: PreferencesHelper ,
  private val itemClick: (InventoryResult) -> Unit) : AdapterDelegate<List<Any>>() {

  private val mInflater: LayoutInflater = activity.layoutInflater
  /**
   * The user list is read once, when the delegate is built, so later changes to the stored session
   * users are not seen by rows bound afterwards.
   */
  private val listUser: List<UserVendorSession> = mPreferencesHelper.sessionSetting.users

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    val view = mInflater.inflate(R.layout.item_inventory_v2, parent, false)
    return ViewHolder(view, itemClick)
  }

  override fun isForViewType(items: List<Any>, position: Int): Boolean {
    return items[position] is InventoryResult
  }

  /**
   * Payloads are ignored, so every bind redraws the whole row.
   */
  override fun onBindViewHolder(
    items: List<Any>, position: Int, holder: RecyclerView.ViewHolder,
    payloads: MutableList<Any>) {
    (holder as ViewHolder).binOrder(items[position] as InventoryResult)
  }

  inner class ViewHolder(val view: View, private val itemClick: (InventoryResult) -> Unit) :
      RecyclerView.ViewHolder(view) {

    /**
     * Selecting the text views once per holder lets them scroll as a marquee if the layout asks
     * for one. The selected state stays in place across later binds.
     */
    init {
      view.findViewById<TextView>(R.id.tvCode).isSelected = true
      view.findViewById<TextView>(R.id.tvCreateDate).isSelected = true
      view.findViewById<TextView>(R.id.tvStatus).isSelected = true
    }

    fun binOrder(inventory: InventoryResult) {
      // Status 1, 2 and 3 each get their own text, color and background. Any other value, for
      // example 0, shows trang_thai_total with the same blue styling as status 1.
      when (inventory.status) {
        1 -> {
          view.findViewById<TextView>(R.id.tvStatus).text =
              activity.getString(R.string.trang_thai_dang_xu_ly)
          view.findViewById<TextView>(R.id.tvStatus)
              .setTextColor(activity.resources.getColor(R.color.dark_sky_blue))
          view.findViewById<TextView>(R.id.tvStatus).background =
              activity.createDrawable(R.drawable.bg_blue_light_radius_16dp)
        }
        2 -> {
          view.findViewById<TextView>(R.id.tvStatus).text =
              activity.getString(R.string.trang_thai_hoan_thanh)
          view.findViewById<TextView>(R.id.tvStatus)
              .setTextColor(activity.resources.getColor(R.color.shamrock_green))
          view.findViewById<TextView>(R.id.tvStatus).background =
              activity.createDrawable(R.drawable.bg_light_shamrock_green_radius_16dp)
        }
        3 -> {
          view.findViewById<TextView>(R.id.tvStatus).text =
              activity.getString(R.string.trang_thai_loai_bo)
          view.findViewById<TextView>(R.id.tvStatus)
              .setTextColor(activity.resources.getColor(R.color.pinkish_red))
          view.findViewById<TextView>(R.id.tvStatus).background =
              activity.createDrawable(R.drawable.bg_light_pink_red_radius_16dp)
        }
        else -> {
          view.findViewById<TextView>(R.id.tvStatus).text =
              activity.getString(R.string.trang_thai_total)
          view.findViewById<TextView>(R.id.tvStatus)
              .setTextColor(activity.resources.getColor(R.color.dark_sky_blue))
          view.findViewById<TextView>(R.id.tvStatus).background =
              activity.createDrawable(R.drawable.bg_blue_light_radius_16dp)
        }
      }

      view.findViewById<TextView>(R.id.tvCode).text = inventory.code
      // The check is on the raw date, but the display form is shown. If adjustmentDate is empty
      // and createdDate is not, createdDateDisplay appears; if both are empty the field is
      // cleared, so a recycled row never keeps an old date.
      view.findViewById<TextView>(R.id.tvCreateDate).text = if (inventory.adjustmentDate.isNotEmpty()) {
        inventory.adjustmentDateDisplay
      } else if (inventory.createdDate.isNotEmpty()) {
        inventory.createdDateDisplay
      } else {
        ""
      }

      // The first user whose id equals createdBy supplies the name. If no user matches, the text
      // falls back to "Admin".
      view.findViewById<TextView>(R.id.tvUser).text =
          listUser.firstOrNull {
            it.id == inventory.createdBy
          }?.name ?: "Admin"

      // The listener is replaced on every bind, so a recycled holder reports the item it shows
      // now, not an earlier one.
      itemView.setOnClickListener {
        itemClick.invoke(inventory)
      }
    }
  }

}
