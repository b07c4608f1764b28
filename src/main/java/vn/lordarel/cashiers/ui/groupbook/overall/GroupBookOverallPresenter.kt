/*
 * Loads categories from DataManager off the main thread and pushes them to the attached view. It
 * loads either once for a fixed key or continuously as the SearchView query changes. The two paths
 * use separate CompositeDisposables, so a new one-off load cancels the previous one without ending
 * the search stream. detachView clears both. searchView must be set by the view before either path
 * runs.
 */
package vn.lordarel.cashiers.ui.groupbook.overall

import android.annotation.SuppressLint

import androidx.appcompat.widget.SearchView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable

@ConfigPersistent
class GroupBookOverallPresenter @Inject constructor(private val dataManager: DataManager) :
    GroupBookOverallContract.Presenter() {
    /**
     * Holds only the current one-off load and is cleared before each new one.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Holds the query-driven streams, which stay alive until detachView.
     */
    private val mSearchDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Set from the fragment's options menu; reading it earlier throws.
     */
    lateinit var searchView: SearchView
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
        mSearchDisposables.clear()
    }

    /**
     * An error ends this subscription, so onError hides progress and subscribes again with
     * isLoadFirst true.
     */
    @SuppressLint("CheckResult")
    override fun loadGroupBook(isLoadFirst: Boolean) {
        // Each query that outlasts the 300 ms debounce and differs from the last one emitted
        // replaces the previous lookup. For example, typing a, ab, a within 300 ms yields only a,
        // and it is dropped if a was emitted last. An empty query emits the full list unfiltered,
        // so entries with id 0 stay in. Otherwise, matching ignores case and surrounding spaces,
        // so ' tea ' matches 'Green Tea'.
        mSearchDisposables.add(RxSearchObservable.fromView(searchView)
            .debounce(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .switchMap { s ->
                if (s.isEmpty()) Observable.fromArray(
                    dataManager.getFullCategory()
                )
                else Observable.fromIterable(dataManager.getFullCategory())
                    .filter { categorie ->
                        categorie.name
                            .toUpperCase()
                            .trim()
                            .contains(
                                s.toUpperCase()
                                    .trim())
                    }
                    .toList()
                    .toObservable()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    Timber.e("loadGroupBook onError: ${Unit}")
                    view.displayProgress(isLoadFirst, false)
                    loadGroupBook(true)
                },
                onComplete = {
                    Timber.e("loadGroupBook onComplete")
                    view.displayProgress(isLoadFirst, false)
                },
                onNext = {
                    Timber.e("loadGroupBook onNext: $it")
                    val isEmpty = it.isEmpty()
                    if (isEmpty) {
                        // An empty result clears the adapter instead of passing an empty list, and
                        // updateUIBySearch then shows the no-result image.
                        view.showGroupBookEmpty()
                    } else {
                        view.showGroupBook(it)
                    }
                    view.updateUIBySearch(isEmpty)
                    view.displayProgress(isLoadFirst, false)
                }
            ))
    }

    @SuppressLint("CheckResult")
    override fun loadGroupBook(keySearch: String, isLoadFirst: Boolean) {
        // Progress appears before the work starts: the circle for a first load, the swipe spinner
        // for later ones.
        view.displayProgress(isLoadFirst, true)
        // Cancelling any load still in flight means only the latest key's result reaches the view.
        mDisposables.clear()
        // Entries with id 0 are dropped, and the key is matched ignoring case but without
        // trimming. For example, 'te' keeps 'Tea' but not 'Coffee', and an empty key keeps every
        // other entry.
        mDisposables.add(
            Observable.fromArray(dataManager.getFullCategory())
                .flatMap { it -> Observable.fromIterable(it) }
                .filter { brand -> brand.id != 0 }
                .filter { it.name.toLowerCase().contains(keySearch.toLowerCase()) }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e("onError: ${Unit}")
                        view.displayProgress(isLoadFirst, false)
                    },
                    onSuccess = {
                        Timber.e("loadGroupBook onSuccess $it")
                        view.displayProgress(isLoadFirst, false)
                        val isEmpty = it.isEmpty()
                        if (isEmpty) {
                            view.showGroupBookEmpty()
                        } else {
                            view.showGroupBook(it.toMutableList())
                        }
                        view.updateUIBySearch(isEmpty)
                    }
                )
        )
    }
}
