/*
 * Keeps at most one attached view for a presenter. Callers attach it before use and detach it when
 * the view goes away.
 */
package vn.lordarel.cashierspos365.ui.basic

open class BasePresenter<T : MvpView> : Presenter<T> {

    private var mvpView: T? = null

    /**
     * Throws rather than returning null, so check isViewAttached first wherever the view may be
     * detached.
     */
    fun getView(): T {
        if (mvpView == null) {
            throw MvpViewNotAttachedException()
        }
        return mvpView!!
    }

    override fun attachView(view: T) {
        mvpView = view
    }

    override fun detachView() {
        mvpView = null
    }

    val isViewAttached: Boolean
        get() = mvpView != null

    class MvpViewNotAttachedException :
        RuntimeException("Please call Presenter.attachView(MvpView) before requesting data to the Presenter")

}
