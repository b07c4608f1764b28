/*
 * Sends an edited employee to the server through DataManager and maps the outcome onto view
 * callbacks. The request is subscribed on the io scheduler and delivers on the main thread. Its
 * subscription is held in a CompositeDisposable that detachView clears, so callbacks stop once the
 * view is gone. Errors are routed as in the add-employee presenter: server text for "HTTP 400", a
 * flagged failure for other "400" messages, and a plain failure otherwise.
 */
package vn.lordarel.cashiers.ui.employee.fragment.employeeedit

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.EmployeeResult
import vn.lordarel.cashiers.data.model.UserEmployee
import vn.lordarel.cashiers.util.extension.getMessageError

class EmployeeEditPresenter : EmployeeEditContract.Presenter {

    private val mDataManager : DataManager
    private val mPreferencesHelper : PreferencesHelper
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    @Inject
    constructor(mDataManager: DataManager, mPreferencesHelper: PreferencesHelper) {
        this.mDataManager = mDataManager
        this.mPreferencesHelper = mPreferencesHelper
    }

    override fun updateAuthorityToServerAfterChange(employeeResult: EmployeeResult) {
        // Copies the listed fields into a new EmployeeResult and wraps it in the UserEmployee body
        // that postUpdateUserAfterChange takes.
        val userEmployee = UserEmployee(
            EmployeeResult(
            accountingTransactions = employeeResult.accountingTransactions,
            adminGroup = employeeResult.adminGroup,
            address = employeeResult.address,
            cdKeys = employeeResult.cdKeys,
            createdBy = employeeResult.createdBy,
            createdDate = employeeResult.createdDate,
            email = employeeResult.email,
            plainPassword = employeeResult.plainPassword,
            id = employeeResult.id,
            dob = employeeResult.dob,
            isActive = employeeResult.isActive,
            isAdmin = employeeResult.isAdmin,
            name = employeeResult.name,
            partners = employeeResult.partners,
            phone = employeeResult.phone,
            retailerId = employeeResult.retailerId,
            user1 = employeeResult.user1,
            userName = employeeResult.userName,
        ))
        // On success, onComplete hides the progress dialog, has the view refresh the edited
        // fragment and only then reports success with both flags true.
        mDisposables.add(mDataManager.postUpdateUserAfterChange(userEmployee)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    Timber.e("updateEmployee onError $it")
                    if ((it.localizedMessage ?: "").indexOf("HTTP 400") >= 0) {
                        // A localized message such as "HTTP 400 Bad Request" takes this branch;
                        // getMessageError gets the parent activity as its Context.
                        val msg = getMessageError(it, view.getParent() as Context)
                        view.showMessagePayResultHttp400(msg,true)
                    } else if (!it.message.isNullOrEmpty() && it.message!!.contains("400")) {
                        // Reached for a non-null message that contains "400" but did not match the
                        // "HTTP 400" check above.
                        view.showUpdateData(false ,true)
                    } else {
                        view.showUpdateData(false ,false)
                    }
                },
                onComplete = {
                    Timber.e("updateEmployee onComplete")
                    view.showProcessDialog(false)
                    view.updateFragmentAfterChange()
                    view.showUpdateData(true ,true)
                }
            )
        )

    }

    override fun detachView() {
        super.detachView()
        // Clears rather than disposes, so the same container accepts new requests after a later
        // attach.
        mDisposables.clear()
    }
}
