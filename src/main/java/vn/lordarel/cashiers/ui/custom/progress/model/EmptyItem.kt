package vn.lordarel.cashiers.ui.custom.progress.model

/**
 * The row a list shows in place of its data when there is none; the list's own delegate draws it.
 */
class EmptyItem
