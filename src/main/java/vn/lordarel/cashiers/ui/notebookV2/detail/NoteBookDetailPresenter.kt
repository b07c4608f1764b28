/*
 * Loads one notebook's entries from DataManager on the io scheduler and hands them to the view on
 * the main thread, along with their money total. noteBookId must be set before loadNoteBookDetail
 * is called, because the request reads it when the call is made. Subscriptions go into a lazily
 * created CompositeDisposable. detachView clears it, so a detached view gets no more callbacks and
 * the presenter can still subscribe again afterwards.
 */
package vn.lordarel.cashiers.ui.notebookV2.detail

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.NoteBookResultFollowId
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.util.extension.numberFormat

@ConfigPersistent
class NoteBookDetailPresenter @Inject constructor(private val dataManager: DataManager) : NoteBookDetailContract.Presenter() {
    var noteBookId = 0
    var noteBookName : String = ""
    private val mDisposablesDelegate = lazy {
        CompositeDisposable()
    }
    private val mDisposables get() = mDisposablesDelegate.value

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    override fun loadNoteBookDetail(isLoadFirst: Boolean) {
        view.displayProgress(isLoadFirst, true)
        mDisposables.add(dataManager.getNoteBookDetail(noteBookId)
                .map {
                    it.results
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("onError: $it")
                            view.displayProgress(isLoadFirst, false)
                        },
                        onComplete = {
                            view.displayProgress(isLoadFirst, false)
                        },
                        onNext = {
                            val resultNotFund = it.isEmpty()
                            if(resultNotFund){
                                // An empty result still reaches sumPrice below, so the total is
                                // reset to zero instead of keeping an earlier value.
                                view.showNoteBookDetailEmpty()
                            }else{

                                view.showNoteBookDetail(it)
                            }
                            view.updateUIBySearch(resultNotFund)
                            sumPrice(it)
                        }
                )
        )
    }

    override fun sumPrice(list: List<NoteBookResultFollowId>) {
        // For example, entries of price 2.5 with quantity 4 and price 10 with quantity 1 sum to
        // 10.0 + 10.0 = 20.0, and numberFormat then turns that into text.
        var sumTotal: Double = 0.0
        list.forEach {
            sumTotal = (sumTotal + (it.price * it.quantity))
        }
        view.updateSumPrice(sumTotal.numberFormat())
    }


}
