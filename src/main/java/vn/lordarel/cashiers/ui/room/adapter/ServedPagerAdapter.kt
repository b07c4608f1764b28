/*
 * Builds the pages of a room's pager, one per Detail entry, all bound to the same room. For each
 * page, getItem works out a page name and makes a fresh JsonContent order. It then hands three
 * fragment builders to dataManager.handlerTypeScreen: a restaurant page built from the room and
 * page name, or a served page built from the order.
 */
package vn.lordarel.cashiers.ui.room.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.util.UUID
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Detail
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.ui.basic.fragment.pager.BaseFragmentPagerAdapter
import vn.lordarel.cashiers.ui.restaurantV2.fragment.PageRestaurantFragment
import vn.lordarel.cashiers.ui.servedV2.fragment.PageServedFragment

class ServedPagerAdapter(
    private val fragmentManager: FragmentManager,
    private val room: Room,
    private val dataManager: DataManager
) : BaseFragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        val pageName: String = when (position) {
            // Positions 0 to 3 take their own Detail entry's title. Any other position falls back
            // to Detail.A's title, while getPageTitle still indexes Detail directly by position.
            0, 1, 2, 3 -> {
                Detail.values()[position].title
            }
            else -> {
                Detail.A.title
            }
        }

        // A new random id is made on every getItem call, so re-creating a page gives it a
        // different order id.
        val mJsonOrder = JsonContent(
            id = UUID.randomUUID().toString(),
            roomId = room.id,
            roomName = room.name,
            pos = pageName,
            priceBookId = "0"
        )

        // The lambdas only build fragments when invoked. Whatever handlerTypeScreen returns is
        // cast to Fragment, and the cast throws if it is any other type.
        return dataManager.handlerTypeScreen({
            PageRestaurantFragment.newInstance(
                room,
                pageName
            )
        }, {
            getItem2(
                mJsonOrder
            )
        }, {
            getItem3(
                mJsonOrder
            )
        }) as Fragment

    }


    override fun getCount(): Int {
        return Detail.values().size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return Detail.values()[position].title
    }

    /** The waiter's order page of one position. */
    private fun getItem2(jsonContent: JsonContent): Fragment = PageServedFragment.newInstance(jsonContent)

    /** Any other screen type takes the order as the waiter's page does. */
    private fun getItem3(jsonContent: JsonContent): Fragment = PageServedFragment.newInstance(jsonContent)
}
