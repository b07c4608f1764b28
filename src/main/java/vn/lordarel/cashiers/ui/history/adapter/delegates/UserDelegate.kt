/*
 * Shows UserVendorSession items as rows holding the user's name and passes a tapped user to the
 * action callback. Like the product delegate, it claims only positions whose item has its type.
 */
package vn.lordarel.cashiers.ui.history.adapter.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.UserVendorSession

class UserDelegate(val activity: Activity, val action: (UserVendorSession) -> Unit) : AdapterDelegate<List<*>>() {

    private val inflater = activity.layoutInflater;

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_user, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is UserVendorSession
    }

    /**
     * Payloads are ignored; each bind rewrites the name and the listener in full.
     */
    override fun onBindViewHolder(items: List<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val user = items[position] as UserVendorSession
        holder as ViewHolder
        holder.bin(user)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bin(user: UserVendorSession) {
            view.findViewById<TextView>(R.id.tvUserName).text = user.name
            // Rebinding replaces the listener, so a recycled row reports the user it now shows.
            view.setOnClickListener {
                action(user)
            }
        }
    }

}
