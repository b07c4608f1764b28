/*
 * Loads the distinct extra group names from the local database, puts the localized all entry
 * first, and hands the list to both the parent activity's presenter and the view before the pager
 * and group strip are built. It also sends a chosen product to the server as a new extra and waits
 * for an extra sync before hiding the progress dialog. Every subscription goes into one composite
 * that detachView clears, so callbacks stop once the view detaches.
 */
package vn.lordarel.cashiers.ui.edit.extra.overall

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.GroupObject
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class ExtraEditOverallPresenter @Inject constructor(private val mDataManager: DataManager,
                                                    private val mPreferencesHelper: PreferencesHelper,
                                                    @ApplicationContext private val mContext: Context)
    : ExtraEditOverallContract.Presenter() {

    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    var listExtraGroup = mutableListOf<String>()

    override fun attachView(view: ExtraEditOverallContract.View) {
        super.attachView(view)
        // Loading starts as soon as a view attaches, with PAGE_LIMIT as the pager's offscreen
        // limit.
        initExtraGroups(PAGE_LIMIT)
    }

    override fun detachView() {
        super.detachView()
        // clear rather than dispose keeps the composite usable, since this presenter can be
        // attached again.
        mDisposables.clear()
    }

    override fun initExtraGroups(pagerLimit: Int) {

        mDisposables.add(
                mDataManager
                        .getExtraFromDb()
                        // The groups are collected on the main thread: the pager's adapter holds this same list.
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map {
                            // collect the distinct, non-blank extra group names
                            for (i in it) {
                                i.extraGroup?.let { eGroup ->
                                    if (eGroup.isNotBlank()) {
                                        // Names are only appended, so across emissions or repeated
                                        // loads the list keeps first-seen order with no
                                        // duplicates.
                                        if (!listExtraGroup.contains(eGroup)) {
                                            listExtraGroup.add(eGroup)
                                        }
                                    }
                                }
                            }
                        }
                        .subscribeBy(onError = {
                            Timber.e("initExtraGroups onError ${it.message}")
                        }, onComplete = {}, onNext = {
                    Timber.e("initExtraGroups onNext $it")
                    val allString = mContext.getString(R.string.tat_ca)
                    if (listExtraGroup.size == 0)
                        listExtraGroup.add(allString)
                    else {
                        // Example: database groups Size, blank, null, Topping, Size give [Size,
                        // Topping], then [all, Size, Topping]; with no named groups the list is
                        // just [all]. This check keeps a later pass from adding all twice.
                        if (listExtraGroup[0] != allString)
                            listExtraGroup.add(0, allString)
                    }

                    view.getParentPresenter().listExtraGroup = this.listExtraGroup

                    view.initViewPager(pagerLimit)

                    view.showExtraGroups(listExtraGroup.map {
                        // Only the all entry starts selected, matching the pager's first page.
                        GroupObject(name = it, isChooseState = it == allString)
                    })

                }))

    }

    companion object {
        /**
         * One page is kept alive on each side of the visible page.
         */
        private val PAGE_LIMIT = 1
    }

    override fun addNewExtra(product: Product) {

        view.getParent().showDialogProgress(true)

        mDisposables.add(mDataManager.addNewExtraServer(product)
                .doOnComplete {
                    // blockingFirst holds completion until the sync's first item arrives, so the
                    // progress dialog stays up until then; an error thrown here fails the chain
                    // and reaches onError.
                    mDataManager.syncExtra().blockingFirst()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {

                    view.getParent().showDialogProgress(false)

                    view.getParent().showMessageHandlerDataError()

                    Timber.e("addNewExtra onError ${it.message}")
                }, onComplete = {
                    view.getParent().showDialogProgress(false)
                    Timber.e("addNewExtra onComplete")
                }))

    }
}
