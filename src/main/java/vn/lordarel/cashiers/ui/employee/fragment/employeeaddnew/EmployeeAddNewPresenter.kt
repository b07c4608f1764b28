/*
 * Sends a new employee to the server through DataManager, turns the outcome into view callbacks,
 * and checks date strings against a pattern. addNewEmployee first needs the application to report
 * being online; otherwise it asks the parent activity to show an internet notice. The request is
 * subscribed on the io scheduler and delivers its results on the main thread. Each subscription is
 * held in one CompositeDisposable, which detachView clears.
 */
package vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.EmployeeResult
import vn.lordarel.cashiers.data.model.UserEmployee
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.util.extension.getMessageError

class EmployeeAddNewPresenter : EmployeeAddNewContract.Presenter {

    private val mDataManager : DataManager
    private val context: Context
    /**
     * Created on first use and only cleared, never disposed, in detachView, so the presenter can
     * keep adding subscriptions if a view attaches again.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    @Inject
    constructor(mDataManager: DataManager, @ApplicationContext context: Context) {
        this.mDataManager = mDataManager
        this.context = context
    }

    override fun addNewEmployee(employeeResult: EmployeeResult) {
        // The injected application context must be a CashierApplication; any other Context fails
        // this cast.
        if ((context as CashierApplication).isOnline()){
            // Builds a fresh EmployeeResult from the listed fields of the input before it is
            // wrapped in a UserEmployee for the request.
            val newEmployeeResult = EmployeeResult(
                accountingTransactions =  employeeResult.accountingTransactions,
                adminGroup = employeeResult.adminGroup,
                address = employeeResult.address,
                cdKeys = employeeResult.cdKeys,
                createdBy = employeeResult.createdBy,
                createdDate = employeeResult.createdDate,
                plainPassword = employeeResult.plainPassword,
                email = employeeResult.email,
                id = employeeResult.id,
                isActive = employeeResult.isActive,
                isAdmin = employeeResult.isAdmin,
                retailerId = employeeResult.retailerId,
                partners = employeeResult.partners,
                name = employeeResult.name,
                userName = employeeResult.userName,
                user1 = employeeResult.user1,
                dob = employeeResult.dob,
                phone = employeeResult.phone)

            val userEmployee = UserEmployee(newEmployeeResult)
            // Success is signalled only by onComplete, which hides the progress dialog and then
            // reports success with both flags true.
            mDisposables.add(
                mDataManager.posAddNewUser(userEmployee)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = {
                            Timber.e("addEmployee onError $it")
                            if ((it.localizedMessage ?: "").indexOf("HTTP 400") >= 0) {
                                val msg = getMessageError(it, view.getParent() as Context)
                                view.showMessagePayResultHttp400(msg,true)
                            } else if (!it.message.isNullOrEmpty() && it.message!!.contains("400")) {
                                view.showUpdateData(false ,true)
                            } else {
                                view.showUpdateData(false ,false)
                            }
                        },
                        onComplete = {
                            Timber.e("addEmployee onComplete")
                            view.showProcessDialog(false)
                            view.showUpdateData(true ,true)
                        }
                    )
            )
        } else {
            // Offline case: no request is made.
            view.getParent().showMessageCheckInternet()
        }
    }

    // Valid only if the parsed date formats back to exactly the same text
    override fun isValidFormat(format: String, value: String): Boolean {
        var date: Date? = null
        try {
            val sdf = SimpleDateFormat(format)
            // The default parser is lenient, so under "dd/MM/yyyy" the text "31/02/2020" parses to
            // 2 March and formats back as "02/03/2020", which the check below rejects; "1/2/2020"
            // is rejected the same way because it formats as "01/02/2020".
            date = sdf.parse(value)
            if (value != sdf.format(date)) {
                date = null
            }
        } catch (ex: ParseException) {
            // Unparseable text leaves date null, so the method returns false instead of throwing.
            ex.printStackTrace()
        }
        return date != null
    }

    override fun detachView() {
        super.detachView()
        // Stops pending requests so no callback reaches the view after it detaches.
        mDisposables.clear()
    }
}
