package vn.lordarel.cashiers.ui.custom.progress.model

/**
 * The row put at the end of a paged list while its next page is being fetched; the list shows it
 * as a spinner (LoadMoreAdapterDelegate) and BaseRecycleAdapter.loadMoreItem takes it away when
 * the page arrives.
 */
class LoadMore
