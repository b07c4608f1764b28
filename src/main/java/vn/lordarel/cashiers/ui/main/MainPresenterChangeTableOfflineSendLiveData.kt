/*
 * Passes each string emitted by the offline table change to the presenter's liveData through
 * postValue.
 */
package vn.lordarel.cashiers.ui.main

internal class MainPresenterChangeTableOfflineSendLiveData(private val presenter: MainPresenter) : Function1<String, Unit> {
    override fun invoke(it: String) {
        presenter.liveData.postValue(it)
    }
}
