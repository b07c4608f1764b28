/*
 * Shows a picked channel's name and icon in the fragment's view, then tells the fragment to switch
 * to that channel's id.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import android.widget.ImageView
import android.widget.TextView
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Channel

class ChannelSelectHandler(private val fragment: PageShopFragment) : (Channel?) -> Unit {
  override fun invoke(channel: Channel?) {
    // A null channel is ignored. Otherwise the fragment's view must exist, because view!! throws
    // if it is null.
    channel?.let {
      fragment.view!!.findViewById<TextView>(R.id.tvChannel)?.text = it.name
      fragment.view!!.findViewById<ImageView>(R.id.imgChannel)?.setImageResource(it.getIcon())
      fragment.changeChannel(it.id)
    }
  }
}
