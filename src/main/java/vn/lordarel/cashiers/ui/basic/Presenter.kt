package vn.lordarel.cashiers.ui.basic

/**
 * Each Presenter in the MVP (Model View Presenter) pattern must implement this interface.
 */
interface Presenter<V : MvpView> {

    /**
     * Call before using the presenter's view; pair with detachView.
     */
    fun attachView(view: V)

    fun detachView()
}
