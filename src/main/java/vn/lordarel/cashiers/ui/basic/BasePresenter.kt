/*
 * Holds the attached view between attachView and detachView. Reading view outside that window
 * throws MvpViewNotAttachedException, so callers that may run after detaching should check
 * isViewAttached first.
 */
package vn.lordarel.cashiers.ui.basic

open class BasePresenter<T : MvpView> : Presenter<T> {

    private var mvpView: T? = null

    val view: T
        get() = mvpView ?: throw MvpViewNotAttachedException()

    override fun attachView(view: T) {
        this.mvpView = view
    }

    override fun detachView() {
        mvpView = null
    }

    val isViewAttached: Boolean
        get() = mvpView != null

    class MvpViewNotAttachedException : RuntimeException("Please call Presenter.attachView(MvpView) before" + " requesting data to the Presenter")
}
