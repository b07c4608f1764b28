package vn.lordarel.cashiers.ui.history.fragment.historydetail

import javax.inject.Inject

/**
 * The return detail only shows what the list hands it; the presenter holds the view.
 */
class HistoryDetailPresenter @Inject constructor() : HistoryDetailContract.Presenter()
