/*
 * Does the same channel update as ChannelSelectHandler, except that the icon ImageView is found in
 * the shop activity's views instead of the fragment's.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import android.widget.ImageView
import android.widget.TextView
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Channel

class ChannelSelectWithActivityHandler(private val fragment: PageShopFragment) : (Channel?) -> Unit {
  override fun invoke(channel: Channel?) {
    channel?.let {
      fragment.view!!.findViewById<TextView>(R.id.tvChannel)?.text = it.name
      // Only the icon lookup uses the activity; the name text still comes from the fragment view.
      fragment.mShopActivity.findViewById<ImageView>(R.id.imgChannel)?.setImageResource(it.getIcon())
      fragment.changeChannel(it.id)
    }
  }
}
