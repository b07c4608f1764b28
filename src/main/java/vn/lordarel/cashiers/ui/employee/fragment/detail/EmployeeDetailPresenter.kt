/*
 * Changes an employee account through DataManager, either by flipping its active flag or by
 * forcing it out by id. Both requests subscribe on the IO scheduler and observe on the main
 * thread. The second flag passed to showUpdateData is true for the lock path and false for
 * kick-out, in both success and error. The shared disposables are cleared when the view detaches.
 */
package vn.lordarel.cashiers.ui.employee.fragment.detail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.EmployeeResult
import vn.lordarel.cashiers.data.model.UserEmployee
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class EmployeeDetailPresenter @Inject constructor(
    private val mDataManager: DataManager
) : EmployeeDetailContract.Presenter() {

    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun lockEmployee(employeeResult: EmployeeResult) {
        // Copy with the active flag toggled; expired and the last field keep their defaults
        val dataClone = EmployeeResult(
            employeeResult.accountingTransactions,
            employeeResult.address,
            employeeResult.adminGroup,
            employeeResult.cdKeys,
            employeeResult.createdBy,
            employeeResult.createdDate,
            employeeResult.email,
            id = employeeResult.id,
            isActive = !employeeResult.isActive,
            isAdmin = employeeResult.isAdmin,
            name = employeeResult.name,
            partners = employeeResult.partners,
            phone = employeeResult.phone,
            retailerId = employeeResult.retailerId,
            user1 = employeeResult.user1,
            userName = employeeResult.userName
        )

        // The toggled copy is wrapped in UserEmployee, and that wrapper is what
        // lockAccountEmployee receives.
        val objRequest = UserEmployee(dataClone)

        mDisposables.add(
            mDataManager.lockAccountEmployee(objRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        Timber.e("lockEmployee onError $it")
                        view.showUpdateData(false,true)
                    },
                    onComplete = {
                        Timber.e("lockEmployee onComplete")
                        view.showProcessDialog(false)
                        view.updateFragmentAfterChange()
                        view.showUpdateData(true,true)
                    }
                )
        )
    }

    /**
     * Takes only the employee id. Its results use the second flag false, so the view can tell them
     * apart from lock results.
     */
    override fun kickOutAccoutEmployee(id: Int) {
        mDisposables.add(mDataManager.kickOutEmployeeAccount(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    Timber.e("kickout onError $it")
                    view.showUpdateData(false,false)
                },
                onComplete = {
                    Timber.e("kickout onComplete")
                    view.showProcessDialog(false)
                    view.showUpdateData(true,false)
                }
            )
        )
    }

    /**
     * Clearing after the base detach cancels any lock or kick-out request still in flight, and the
     * container stays reusable afterwards.
     */
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }
}
