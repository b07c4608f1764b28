package vn.lordarel.cashiers.data.model

/**
 * Three orderings for kitchen entries: by time, product or room.
 */
enum class KitchenSort {
    TIME, PRODUCT, ROOM
}
