/*
 * Drives a slideshow screen. loadImage sends the slide list stored in preferences to the view's
 * pager. loadImageSession then emits page indices every 30 seconds that bounce back and forth
 * across that list. Both subscriptions live in mDisposables, and clearing it in detachView stops
 * the timer.
 */
package vn.lordarel.cashiers.ui.waitImage

import android.app.Activity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class WaitPresenter @Inject constructor(
    private val dataManager: DataManager,
    private val preferencesHelper: PreferencesHelper) : WaitContract.Presenter() {

    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun attachView(view: WaitContract.View) {
        super.attachView(view)
    }

    override fun detachView() {
        super.detachView()
        mDisposables?.clear()
    }

    override fun loadImage(activity: Activity) {
        // The list is read from preferences on the calling thread while the argument is built.
        // fromArray receives that whole list as its single item, so displayPager runs once with
        // all of it.
        mDisposables.add(Observable.fromArray(preferencesHelper.getSlideShow().getList())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onNext = {
                    Timber.e("loadImageSession onNext")
                    view.displayPager(it)
                },
                onComplete = {
                    Timber.e("loadImageSession onComplete")
                },
                onError = {
                    Timber.e("loadImageSession onError")
                }
            )
        )
    }

    override fun loadImageSession(sizeList: Int) {
        // These Ref holders give the map lambda mutable state that persists across ticks of this
        // one subscription. Each call starts again at index 0, moving upward.
        val count = Ref.IntRef()
        val isAdd = Ref.BooleanRef()
        isAdd.element = true
        // The first value arrives 30 seconds after the call. Each tick moves one step in the
        // current direction, then clamps and reverses at either end. With sizeList 3, the indices
        // run 1, 2, 1, 0, 1, 2 and so on.
        mDisposables.add(Observable.interval(30, TimeUnit.SECONDS).map {
            if (isAdd.element) {
                count.element += 1
            } else {
                count.element -= 1
            }

            // The upper bound is checked first, so with sizeList 1 every tick is clamped back to
            // 0.
            if (count.element >= sizeList - 1) {
                count.element = sizeList - 1
                isAdd.element = false
            } else if (count.element <= 0) {
                count.element = 0
                isAdd.element = true
            }
            count.element
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onNext = {
                    Timber.e("loadImageSession onNext")
                    view.loadChangeImage(it)
                },
                onComplete = {
                    Timber.e("loadImageSession onComplete")
                },
                onError = {
                    Timber.e("loadImageSession onError")
                }
            )
        )
    }
}
