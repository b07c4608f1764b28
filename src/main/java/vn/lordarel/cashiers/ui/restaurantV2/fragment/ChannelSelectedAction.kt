/*
 * Handles a picked sales channel, which may be null: it puts the channel's name and icon into the
 * activity's header views, then tells the fragment to switch to that channel's id.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

import android.widget.ImageView
import android.widget.TextView
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Channel
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Activity

/**
 * ChannelSelectedAction - Xử lý khi chọn kênh bán hàng
 */
internal class ChannelSelectedAction(
    private val activity: RestaurantV2Activity,
    private val fragment: PageRestaurantFragment
) : Function1<Channel?, kotlin.Unit> {
    override fun invoke(channel: Channel?) {
        // A null channel changes neither the header nor the fragment.
        if (channel != null) {
            activity.findViewById<TextView>(R.id.tvChannel)?.text = channel.name
            activity.findViewById<ImageView>(R.id.imgChannel)?.setImageResource(channel.getIcon())
            fragment.changeChannel(channel.id)
        }
    }
}
