/*
 * Binds EmployeeResult rows in a delegate-based RecyclerView. Each row shows the user name, name,
 * address and phone, plus either the active or the locked status label depending on isActive. A
 * tap on the row passes the bound employee to itemClick.
 */
package vn.lordarel.cashiers.ui.employee.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_employee.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.EmployeeResult

class EmployeeListAdapterDelegates(val activity: Activity, private val itemClick: (employee: EmployeeResult) -> Unit) : AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater;

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_employee, parent, false)
        return ViewHolder(view, itemClick)
    }

    /**
     * This delegate takes only positions holding an EmployeeResult, which keeps the cast in
     * onBindViewHolder valid.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is EmployeeResult
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, p3: MutableList<Any>) {
        (holder as ViewHolder).binOrder(items[position] as EmployeeResult)
    }


    inner class ViewHolder(val view: View, private val itemClick: (employee: EmployeeResult) -> Unit) : RecyclerView.ViewHolder(view) {
        fun binOrder(employeeResult: EmployeeResult) {
            view.tvUserNameEmployee.text = employeeResult.userName
            view.tvNameEmployee.text = employeeResult.name
            // Both labels are set on every bind so that exactly one shows. Otherwise a recycled
            // holder would keep the previous row's visibility.
            if (employeeResult.isActive) {
                view.tvStatusEmployeeLocked.visibility = View.GONE
                view.tvStatusEmployee.visibility = View.VISIBLE

            } else {
                view.tvStatusEmployeeLocked.visibility = View.VISIBLE
                view.tvStatusEmployee.visibility = View.GONE
            }
            view.tvAddressEmployee.text = employeeResult.address
            view.tvPhoneEmployee.text = employeeResult.phone
            // The listener is replaced on each bind, so a tap reports the employee currently
            // shown, not the one bound when the holder was first used.
            itemView.setOnClickListener {
                itemClick(employeeResult)
            }
        }

    }

}
