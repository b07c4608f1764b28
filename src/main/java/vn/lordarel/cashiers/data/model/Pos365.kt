package vn.lordarel.cashiers.data.model

/**
 * Marker for items the app shows in its grouped lists (GroupObject and its kin).
 */
interface Pos365
