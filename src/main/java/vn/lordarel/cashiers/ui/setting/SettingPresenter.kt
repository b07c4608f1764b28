/*
 * Acts as the settings screen presenter, turning view requests into DataManager calls and
 * reporting back through the view or through callbacks the caller passes in. Nearly every network
 * method first checks connectivity through the application context, runs the request on the io
 * scheduler, delivers results on the main thread and keeps the subscription in one shared
 * CompositeDisposable, which detachView clears. Electronic-invoice sync takes two steps:
 * getListOrderId fetches order ids, generateDataSyncEInvoice groups them into per-branch batches
 * of at most ten, and postIssueEInvoice uploads the batches and adds up their results. getListBank
 * fills the listBank cache, which searchBank then filters locally.
 */
package vn.lordarel.cashiers.ui.setting

import android.content.Context
import android.view.View
import androidx.appcompat.widget.SearchView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Bank
import vn.lordarel.cashiers.data.model.Banner
import vn.lordarel.cashiers.data.model.ConfigViettelInvoice
import vn.lordarel.cashiers.data.model.ConfigVnPayInvoice
import vn.lordarel.cashiers.data.model.ConfigVnptInvoice
import vn.lordarel.cashiers.data.model.IssueEInvoice
import vn.lordarel.cashiers.data.model.ListOrderId
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.data.model.SlideShow
import vn.lordarel.cashiers.data.model.SyncElectronicInvoice
import vn.lordarel.cashiers.data.model.SyncElectronicInvoiceResult
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.util.extension.getMessageError
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The injected context must be the CashierApplication instance, because the online checks below
 * cast it to that type.
 */
@ConfigPersistent
class SettingPresenter @Inject constructor(
    var mDataManager: DataManager,
    private val mDatabaseHelper: DatabaseHelper,
    private val preferencesHelper: PreferencesHelper,
    @ApplicationContext val context: Context
) :
    SettingContract.Presenter() {
    /**
     * Shared by every request in this presenter. clear in detachView disposes all pending requests
     * but leaves the container usable for later ones.
     */
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Resets the print header to the current branch name and the retailer address and phone,
     * blanks the footer, and resets banner and slide show before opening the input dialog, so the
     * dialog starts from these values.
     */
    override fun syncInformation(dialogView: View) {
        preferencesHelper.putPrintInformationName(preferencesHelper.currentBranchName)
        preferencesHelper.putPrintInformationAddress(preferencesHelper.currentRetailer.address)
        preferencesHelper.putPrintInformationPhone(preferencesHelper.currentRetailer.phone)
        preferencesHelper.putPrintInformationFooter("")
        // A default Banner is turned into text and parsed back before it is stored, and the next
        // line does the same for SlideShow.
        preferencesHelper.putBanner(Banner.convertStringToObject(Banner().toString()))
        preferencesHelper.putSlideShow(SlideShow.convertStringToObject(SlideShow().toString()))
        view.showInputInformationDialog()
    }

    /**
     * Unlike the other network methods, this one has no online check. Any failure shows the
     * check-internet message and reports false, and completion reports true.
     */
    override fun updateSingleFeatureConfiguration(
        sendInformationQRCode: SendInformationQRCode,
        actionDone: (Boolean) -> Unit
    ) {
        val mApi = mDataManager.updateSingleFeatureConfiguration(sendInformationQRCode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        mDisposables.add(mApi.subscribeBy(
            onError = {
                Timber.e("updateSingleFeatureConfiguration = onError: $it")
                view.showMessageCheckInternet()
                actionDone(false)
            },
            onComplete = {
                Timber.e("updateSingleFeatureConfiguration = onComplete")
                actionDone(true)
            }
        ))
    }

    /**
     * Holds the last bank list from getListBank. searchBank filters this list, so a search run
     * before that load succeeds sees an empty list.
     */
    var listBank: List<Bank> = emptyList()
    /**
     * Passes each emitted config list to actionDone. On error only a toast is shown and actionDone
     * is not called, and when offline the method only shows the check-internet message.
     */
    override fun getInvoiceVnptConfig(actionDone: (List<ConfigVnptInvoice>) -> Unit) {
        // The cast throws a ClassCastException if the injected context is not a
        // CashierApplication. The same check guards the methods below.
        if ((context as CashierApplication).isOnline()) {
            val mApi = mDataManager.getInvoiceVnptConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            mDisposables.add(mApi.subscribeBy(
                onError = {
                    Timber.e("Get Invoice Vnpt Config = onError: $it")
                    view.showToast(getMessageError(it, context), false, 1)
                },
                onComplete = {
                    Timber.e("Get Invoice Vnpt Config = onComplete")
                },
                onNext = {
                    Timber.e("Get Invoice Vnpt Config = onNext: $it")
                    actionDone(it)
                }
            ))
        } else {
            view.showMessageCheckInternet()
        }


    }

    /**
     * Follows the same flow as getInvoiceVnptConfig, but for the Viettel configuration.
     */
    override fun getInvoiceViettelConfig(actionDone: (List<ConfigViettelInvoice>) -> Unit) {
        if ((context as CashierApplication).isOnline()) {
            val mApi = mDataManager.getInvoiceViettelConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            mDisposables.add(mApi.subscribeBy(
                onError = {
                    Timber.e("Get Invoice Viettel Config = onError: $it")
                    view.showToast(getMessageError(it, context), false, 1)
                },
                onComplete = {
                    Timber.e("Get Invoice Viettel Config = onComplete")
                },
                onNext = {
                    Timber.e("Get Invoice Viettel Config = onNext: $it")
                    actionDone(it)
                }
            ))
        } else {
            view.showMessageCheckInternet()
        }


    }

    /**
     * Sends one VNPT config. actionDone runs after either success or error, but it is not called
     * when offline.
     */
    override fun postInvoiceVnptConfig(
        isSaveAllBranch: Boolean,
        configVnptInvoice: ConfigVnptInvoice,
        actionDone: () -> Unit
    ) {
        if ((context as CashierApplication).isOnline()) {
            // When isSaveAllBranch is true, branchId is overwritten with -1. This changes the
            // caller's object itself, so it still holds -1 after the call.
            if (isSaveAllBranch) {
                configVnptInvoice.branchId = -1
            }
            val mApi = mDataManager.postInvoiceVnptConfig(configVnptInvoice)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            mDisposables.add(mApi.subscribeBy(
                onError = {

                    Timber.e("Post Invoice VNPT config = onError: $it")
                    view.showToast(getMessageError(it, context), false, 1)
                    actionDone()
                },
                onComplete = {
                    view.showToast(R.string.cap_nhat_du_lieu_thanh_cong, false, 2)
                    Timber.e("Post Invoice VNPT config = onComplete")
                    actionDone()
                }
            ))
        } else {
            view.showMessageCheckInternet()
        }


    }

    /**
     * Works like postInvoiceVnptConfig for Viettel, including the -1 branchId overwrite and
     * actionDone running on both outcomes.
     */
    override fun postInvoiceViettelConfig(
        isSaveAllBranch: Boolean,
        configViettelInvoice: ConfigViettelInvoice,
        actionDone: () -> Unit
    ) {
        if ((context as CashierApplication).isOnline()) {
            if (isSaveAllBranch) {
                configViettelInvoice.branchId = -1
            }
            val mApi = mDataManager.postInvoiceViettelConfig(configViettelInvoice)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            mDisposables.add(mApi.subscribeBy(
                onError = {

                    Timber.e("Post Invoice Viettel config = onError: $it")
                    view.showToast(getMessageError(it, context), false, 1)
                    actionDone()
                },
                onComplete = {
                    view.showToast(R.string.cap_nhat_du_lieu_thanh_cong, false, 2)
                    Timber.e("Post Invoice Viettel config = onComplete")
                    actionDone()
                }
            ))
        } else {
            view.showMessageCheckInternet()
        }


    }

    /**
     * Follows the same flow as getInvoiceVnptConfig, but for VnPay.
     */
    override fun getInvoiceVnPayConfig(actionDone: (List<ConfigVnPayInvoice>) -> Unit) {
        if ((context as CashierApplication).isOnline()) {
            val mApi = mDataManager.getInvoiceVnPayConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            mDisposables.add(mApi.subscribeBy(
                onError = {
                    Timber.e("Get Invoice Vnpay Config = onError: $it")
                    view.showToast(getMessageError(it, context), false, 1)
                },
                onComplete = {
                    Timber.e("Get Invoice Vnpay Config = onComplete")
                },
                onNext = {
                    Timber.e("Get Invoice Vnpay Config = onNext: $it")
                    actionDone(it)
                }
            ))
        } else {
            view.showMessageCheckInternet()
        }
    }

    /**
     * Works like postInvoiceVnptConfig for VnPay, including the -1 overwrite on the caller's
     * object.
     */
    override fun postInvoiceVnPayConfig(
        isSaveAllBranch: Boolean,
        configVnPayInvoice: ConfigVnPayInvoice,
        actionDone: () -> Unit
    ) {
        if ((context as CashierApplication).isOnline()) {
            if (isSaveAllBranch) {
                configVnPayInvoice.branchId = -1
            }
            val mApi = mDataManager.postInvoiceVnPayConfig(configVnPayInvoice)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            mDisposables.add(mApi.subscribeBy(
                onError = {

                    Timber.e("Post Invoice Vnpay config = onError: $it")
                    view.showToast(getMessageError(it, context), false, 1)
                    actionDone()
                },
                onComplete = {
                    view.showToast(R.string.cap_nhat_du_lieu_thanh_cong, false, 2)
                    Timber.e("Post Invoice Vnpay config = onComplete")
                    actionDone()
                }
            ))
        } else {
            view.showMessageCheckInternet()
        }


    }

    /**
     * Fetches the order ids to sync and, for each emitted ListOrderId, builds batches for
     * syncElectronicInvoice.branchId and uploads them through postIssueEInvoice. actionDone fires
     * when this fetch completes or fails and does not wait for the upload started in onNext; the
     * upload result arrives later as a toast.
     */
    override fun getListOrderId(
        syncElectronicInvoice: SyncElectronicInvoice,
        actionDone: () -> Unit
    ) {
        if ((context as CashierApplication).isOnline()) {
            val mApi = mDataManager.getListOrderIdSyncEInvoice(syncElectronicInvoice)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            mDisposables.add(mApi.subscribeBy(
                onError = {
                    Timber.e("Get sync Invoice = onError: $it")
                    view.showToast(getMessageError(it, context), false, 1)
                    actionDone()
                },
                onComplete = {
                    actionDone()
                    Timber.e("Get sync Invoice = onComplete")
                },
                onNext = { listBranchId: ListOrderId ->
                    Timber.e("Get sync Invoice = onNext: $listBranchId")
                    val postData =
                        generateDataSyncEInvoice(listBranchId, syncElectronicInvoice.branchId)
                    if (postData.isNotEmpty()) {
                        // The callback receives null when the batch stream itself failed.
                        // Otherwise it receives the totals, which the formatted message shows as
                        // successes and then failures.
                        postIssueEInvoice(postData) {
                            if (it != null) {
                                val msg = context.getString(R.string.thong_thao_dong_bo_don_hang_vat_invoice)
                                view.showToast(String.format(msg, it.totalSuccess, it.totalFailed), true, 2)
                            } else {
                                view.showToast(R.string.dong_bo_that_bai_vui_long_kiem_tra_lai, true, 1)
                            }
                        }
                    } else {
                        // Reached when no batch holds any id, for example when the chosen branch
                        // has no orders in the list.
                        view.showToast(R.string.thong_bao_khong_tim_thay_don_hang_dong_bo, true, 4)

                    }

                }
            ))
        } else {
            view.showMessageCheckInternet()
        }


    }

    /**
     * Uploads each batch and reports the summed totals once all of them finish. Example: with two
     * batches of 10, if the first returns 10 successes and the second request fails, the result is
     * totalSuccess 10 and totalFailed 10.
     */
    override fun postIssueEInvoice(
        issueEInvoices: List<IssueEInvoice>,
        actionDone: (SyncElectronicInvoiceResult?) -> Unit
    ) {
        if ((context as CashierApplication).isOnline()) {
            // The running totals change only in onNext, which observeOn delivers on the main
            // thread, and are read once in onComplete.
            var totalSuccess = 0
            var totalFailed = 0
            // fromArray given a single List emits the whole list as one item, and take(1) with
            // flatMapIterable then splits it into one emission per batch. flatMap subscribes to
            // each batch request without waiting for earlier ones, so results may arrive in any
            // order; the sums do not depend on that order. An empty list emits nothing, and
            // onComplete reports zero for both totals.
            val mApi =
                Observable.fromArray(issueEInvoices).take(1).flatMapIterable { it }.flatMap { invoice ->
                    // a failed batch counts all of its orders as failed so the other batches still run
                    mDataManager.postIssueEInvoice(invoice).onErrorReturn {
                        Timber.e("Post sync Invoice batch = onError: $it")
                        // A failed batch adds every order in it to the failed total.
                        SyncElectronicInvoiceResult(invoice.listOrderId.size, 0)
                    }
                }.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
            // Each batch handles its own error, so onError here covers only failures outside the
            // batch requests and passes null to actionDone. onComplete builds the result in the
            // same argument order as the per-batch fallback.
            mDisposables.add(mApi.subscribeBy(
                onError = {
                    Timber.e("Post sync Invoice = onError: $it")
                    view.showToast(getMessageError(it, context), false, 1)
                    actionDone(null)
                },
                onComplete = {
                    actionDone(SyncElectronicInvoiceResult(totalFailed, totalSuccess))
                    Timber.e("Post sync Invoice = onComplete")
                },
                onNext = {
                    Timber.e("Post sync Invoice = onNext: $it")
                    totalSuccess += it.totalSuccess
                    totalFailed += it.totalFailed
                }
            ))
        } else {
            view.showMessageCheckInternet()
        }


    }

    // Groups order ids by branch and splits each branch into batches of at most 10 ids
    private fun generateDataSyncEInvoice(
        listOrderId: ListOrderId,
        branchId: Int
    ): List<IssueEInvoice> {
        // Collects batches in branch order, and within a branch in the order the ids appear.
        val result = arrayListOf<IssueEInvoice>()
        val branchIds = arrayListOf<Int>()
        // A branchId of -1 means every branch. In that case distinct branch ids are gathered in
        // order of first appearance, and indexOf keeps each one to a single entry. Otherwise only
        // the given branch is used, even if no order belongs to it.
        if (branchId != -1) {
            branchIds.add(branchId)
        } else {
            listOrderId.listOrder.forEach {
                if (branchIds.indexOf(it.branchId) == -1) {
                    branchIds.add(it.branchId)
                }
            }
        }
        // Within each branch, ids keep the order they have in listOrder.
        branchIds.forEach { branchIdItem ->
            val listOrderIdMap =
                listOrderId.listOrder.filter { it.branchId == branchIdItem }.map { it.id }
            // Integer division gives 0 for fewer than 10 ids, so such a branch becomes a single
            // batch, which may be empty.
            if (listOrderIdMap.size / 10 == 0) {
                result.add(IssueEInvoice(branchIdItem, listOrderIdMap))
            } else {
                // Full batches of 10 are added first. Example: 23 ids give subLists [0,10) and
                // [10,20), and the remainder step then adds [20,23). 20 ids give exactly two
                // batches and no remainder.
                for (index in 0 until listOrderIdMap.size / 10) {
                    result.add(
                        IssueEInvoice(
                            branchIdItem, listOrderIdMap.subList(index * 10, (index + 1) * 10)
                        )
                    )
                }
                // The remainder starts at size minus size % 10, which is the end of the last full
                // batch.
                if (listOrderIdMap.size % 10 != 0) {
                    result.add(
                        IssueEInvoice(
                            branchIdItem,
                            listOrderIdMap.subList(
                                listOrderIdMap.size - (listOrderIdMap.size % 10), listOrderIdMap.size
                            )
                        )
                    )
                }
            }
        }
        // Drops the empty batch that a branch with no orders produces, so getListOrderId gets an
        // empty result and shows the not-found message instead of uploading.
        return result.filter { it.listOrderId.isNotEmpty() }
    }

    /**
     * Posts the sync request in a single call. Each emitted result shows the success and failure
     * counts and runs actionDone, and errors show a toast and run actionDone. Completion only
     * logs, so actionDone is not called if the request completes without emitting anything.
     */
    override fun postSyncInvoice(syncElectronicInvoice: SyncElectronicInvoice, actionDone: () -> Unit) {
        if ((context as CashierApplication).isOnline()) {
            val mApi = mDataManager.postSyncInvoiceVnpt(syncElectronicInvoice)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
            mDisposables.add(mApi.subscribeBy(
                onError = {

                    Timber.e("Post sync Invoice = onError: $it")
                    view.showToast(getMessageError(it, context), false, 1)
                    actionDone()
                },
                onComplete = {
                    Timber.e("Post sync Invoice = onComplete")

                },
                onNext = {
                    Timber.e("Post sync Invoice = onNext: $it")
                    val msg = context.getString(R.string.thong_thao_dong_bo_don_hang_vat_invoice)
                    view.showToast(String.format(msg, it.totalSuccess, it.totalFailed), true, 2)
                    actionDone()
                }
            ))
        } else {
            view.showMessageCheckInternet()
        }
    }

    /**
     * Stores the fetched list in listBank before passing it to onResult. Errors are only logged,
     * and onResult is not called in that case.
     */
    override fun getListBank(onResult: (List<Bank>) -> Unit) {
        if ((context as CashierApplication).isOnline()) {
            mDisposables.add(
                mDataManager.getListBanks().observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribeBy(onError = {
                        Timber.e("getListBank onError $it")
                    }, onComplete = {
                        Timber.e("getListBank onComplete")
                    }, onNext = {
                        Timber.e("getListBank onNext ${it.size}")
                        listBank = it
                        onResult(it)
                    })
            )
        } else {
            view.showMessageCheckInternet()
        }
    }

    /**
     * Filters the cached listBank as the user types. Queries are debounced by 100 ms, and a query
     * equal to the previous one is dropped. Matching is a case-insensitive substring test on code,
     * name or shortName.
     */
    override fun searchBank(searchView: SearchView, onResult: (List<Bank>) -> Unit) {
        val mApi = RxSearchObservable.fromView(searchView).debounce(100, TimeUnit.MILLISECONDS)
            .distinctUntilChanged().map {
                // An empty query returns the whole cached list instead of filtering it.
                if (it.isEmpty()) {
                    return@map listBank
                } else {
                    // listBank is read again for each query, so a list loaded after the search
                    // started is used by later queries.
                    return@map listBank.filter { bank ->
                        bank.code.contains(it, true) || bank.name.contains(
                            it, true
                        ) || bank.shortName.contains(it, true)
                    }
                }
            }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        // On error the full cached list goes to onResult. An error also ends the stream, so typing
        // after that no longer filters.
        mDisposables.add(mApi.subscribeBy(
            onError = {
                onResult(listBank)
            }, onComplete = {}, onNext = {
                onResult(it)
            }
        ))
    }

    /**
     * Runs the base detach and then disposes every pending request and the search subscription, so
     * their callbacks stop running. clear leaves the container open for a later attach.
     */
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }
}
