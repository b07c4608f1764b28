/*
 * Loads an employee's permission groups for one branch and sends back the permissions the user has
 * ticked. Both requests run on the IO scheduler and deliver their results on the Android main
 * thread. Each subscription goes into one shared CompositeDisposable, which detachView clears.
 * Loaded pages reach the view through onNextLoad, and the indicators are turned off through
 * onCompleteLoad. For an upload, the nested group items are flattened into a map keyed by item id
 * and wrapped in an UpdateAuthority request.
 */
package vn.lordarel.cashiers.ui.employee.fragment.authority

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.AuthorityItem
import vn.lordarel.cashiers.data.model.EmployeeResult
import vn.lordarel.cashiers.data.model.UpdateAuthority
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class AuthorityListPresenter @Inject constructor(
    private val mDataManager: DataManager, private val mPreferencesHelper: PreferencesHelper
) : AuthorityListContract.Presenter() {


    /**
     * Created on first use and shared by the load and the upload, so a single clear in detachView
     * cancels whichever requests are still running.
     */
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun loadAuthorityList(employeeResult: EmployeeResult, branchId: Int) {
        // The list goes out once per emitted page. Progress and refresh indicators are turned
        // off on completion or on error.
        mDisposables.add(mDataManager.getListAuthority(employeeResult.id,branchId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onNext = {
                    onNextLoad(it)
                    Timber.e("loadAuthorityList onNext $it")

                },
                onError = {
                    onCompleteLoad()
                    Timber.e("loadAuthorityList onError: $it")
                }, onComplete = {
                    onCompleteLoad()
                    Timber.e("loadAuthorityList onComplete")
                }
            )
        )
    }

    override fun uploadAuthorityItem(employeeResult: EmployeeResult,authorityItems: List<AuthorityItem>, branchId: Int) {

        // Maps each checked item id to true. An id that appears in several groups ends up as a
        // single entry. If nothing is checked, the map stays empty and is still sent.
        val func = HashMap<String, Boolean>()

        // Only the checked permissions are sent
        for (groupAuthority in authorityItems)
        {
            for (act in groupAuthority.items)
            {
                if(act.checked) {
                    func[act.id] = act.checked
                }
            }
        }

        val authority = UpdateAuthority(branchId,func,employeeResult.id)

        mDisposables.add(mDataManager.postAuthority(employeeResult.id,authority)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    Timber.e("Update Authority onError $it")
                    val errMs = it.message
                    if(!errMs.isNullOrEmpty() && errMs.contains("400")) {
                        view.showUpdateData(false,true)
                    }
                    else{
                        view.showUpdateData(false,false)
                    }

                },
                onComplete = {
                    Timber.e("Update Authority onComplete")
                    view.updateFragmentAfterChange()
                    view.showUpdateData(true,true)
                }
            )
        )
    }

    /**
     * Each emitted page replaces what the view shows, and the empty-state UI is then switched on
     * or off for that page.
     */
    private fun onNextLoad(item: ArrayList<AuthorityItem>) {
        var isEmpty = false
        // isEmpty is true only for a zero-size page. Even an empty list is still passed to
        // showListAuthority.
        if (item.isEmpty()) {
            isEmpty = true
        }
        view.showListAuthority(item)
        view.updateUiByResult(isEmpty)
    }

    private fun onCompleteLoad() {
        view.displayProgress(false)
        view.displayRefreshing(false)
    }

    /**
     * The base detach runs first. clear() then disposes the pending requests but leaves the
     * container usable, so the presenter can run new requests after it is attached again.
     */
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }
}
