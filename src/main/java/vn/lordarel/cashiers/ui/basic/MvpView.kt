package vn.lordarel.cashiers.ui.basic

/**
 * Base interface for a View in the MVP (Model View Presenter) pattern.
 */
interface MvpView
