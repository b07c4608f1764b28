/*
 * Applies pending item confirmations to server order events and gathers the lines that need
 * temporary labels. handlerNewServerEvent goes through each event group and matches confirmations
 * by room and position. For each match it either adds a new order line or merges the quantity into
 * an existing one, then recomputes the order's details, total, serialized content and version. It
 * also fills rowKeyProducts and, when printTemp is set, jsonContentPrintTemps. The printTemp
 * method sends those entries to the printer and empties the list, so it only has work after
 * handlerNewServerEvent has run.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import java.util.Date
import java.util.UUID
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.print.EscPosManager
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.util.extension.convertToTimeZone

data class HandlerWaitConfirmation(
    val waitForConfirmation: MutableList<WaitForConfirmation>,
    val serverEvents: Map<Pair<Int, String>, List<ServerEvents>>,
    val products: Map<Int, List<Product>>,
    val printTemp: Boolean = false
) {
    /**
     * Filled by handlerNewServerEvent only when printTemp is true, with one entry per order
     * holding just the lines to label; the printTemp method clears it.
     */
    var jsonContentPrintTemps = mutableListOf<JsonContent>()
    /**
     * Maps each order's rowKey to copies of every catalog product matched by its confirmations,
     * whichever branch each one took.
     */
    var rowKeyProducts = hashMapOf<String, List<Product>>()
    fun handlerNewServerEvent(cashiersService: CashiersService): List<ServerEvents> {
        // Only the first event of each group is used, and it is mutated in place; the result holds
        // one order per group.
        return this.serverEvents.map { entry ->
            val order = entry.value.first()
            val orderDetails = order.jsonContent.orderDetails.toMutableList()
            val productOrder = mutableListOf<Product>()
            val listPrintTemp = mutableListOf<Product>()
            // Iterates over a snapshot so that removing a confirmation inside the loop does not
            // disturb the iteration.
            this.waitForConfirmation.toList().forEach { waitForConfirmation ->
                if (waitForConfirmation.roomId == order.roomId && waitForConfirmation.position == order.position && !waitForConfirmation.isPrinterSecond) {
                    // The first catalog entry for the product id is copied, so the edits below
                    // leave the shared products map untouched; with no entry, no line is created,
                    // but the header fill below still runs.
                    products[waitForConfirmation.productId]?.first()?.copy()?.also {
                        productOrder.add(it)
                    }?.let { product ->
                        val productInfos = if (waitForConfirmation.itemLineId.isNullOrEmpty()) {
                            orderDetails.filter { it.id == product.id }
                        } else {
                            orderDetails.filter { it.itemLineId == waitForConfirmation.itemLineId }
                        }
                        val now = convertToTimeZone(Date())
                        if (productInfos.isEmpty()) {
                            if (waitForConfirmation.quantity > 0) {
                                product.isLargeUnit = waitForConfirmation.isLargeUnit
                                // The large-unit price replaces the price when chosen, then
                                // toppings are added: price 20000, large 50000 and topping 5000
                                // with a large unit give 55000.
                                product.price = if (waitForConfirmation.isLargeUnit) product.priceLargeUnit else product.price
                                product.price = product.price + waitForConfirmation.totalTopping
                                product.description = waitForConfirmation.description
                                product.topping = waitForConfirmation.topping
                                product.totalTopping = waitForConfirmation.totalTopping
                                product.quantity = waitForConfirmation.quantity
                                product.countChoose = waitForConfirmation.quantity
                                product.processed = waitForConfirmation.quantity
                                product.productImages = listOf()
                                product.checkin = now
                                product.itemLineId = UUID.randomUUID().toString()
                                if (printTemp) {
                                    // The label copy is taken before labelPrinted is set on the
                                    // stored line.
                                    listPrintTemp.add(product.copy())
                                    product.labelPrinted = waitForConfirmation.quantity
                                }
                                orderDetails.add(product)
                            } else {
                                // A non-positive quantity with no matching line adds nothing, and
                                // the confirmation is removed from the pending list.
                                this.waitForConfirmation.remove(waitForConfirmation)
                            }

                        } else if (waitForConfirmation.quantity > 0 && (product.isSplit || (!waitForConfirmation.description.isNullOrEmpty() || !waitForConfirmation.topping.isNullOrEmpty() || !productInfos.first().description.isNullOrEmpty() || !productInfos.first().topping.isNullOrEmpty()))) {
                            // A positive quantity becomes its own line with a fresh itemLineId
                            // instead of merging when the product is split or when either side
                            // carries a description or topping.
                            product.isLargeUnit = waitForConfirmation.isLargeUnit
                            product.price = if (waitForConfirmation.isLargeUnit) product.priceLargeUnit else product.price
                            product.price = product.price + waitForConfirmation.totalTopping
                            product.description = waitForConfirmation.description
                            product.topping = waitForConfirmation.topping
                            product.totalTopping = waitForConfirmation.totalTopping
                            product.quantity = waitForConfirmation.quantity
                            product.countChoose = waitForConfirmation.quantity
                            product.processed = waitForConfirmation.quantity
                            product.itemLineId = UUID.randomUUID().toString()
                            product.productImages = listOf()
                            product.checkin = now
                            if (printTemp) {
                                listPrintTemp.add(product.copy())
                                product.labelPrinted = waitForConfirmation.quantity
                            }
                            orderDetails.add(product)

                        } else {
                            // Merge the confirmed quantity into the existing order line
                            productInfos.firstOrNull()?.also {
                                product.isLargeUnit = waitForConfirmation.isLargeUnit
                                product.price = if (waitForConfirmation.isLargeUnit) product.priceLargeUnit else product.price
                                product.price = product.price + waitForConfirmation.totalTopping
                                product.quantity = waitForConfirmation.quantity
                                // A negative confirmation quantity lowers the existing line, and
                                // the line is removed below once it reaches zero or less.
                                it.quantity += waitForConfirmation.quantity
                                it.countChoose += waitForConfirmation.quantity
                                it.processed += waitForConfirmation.quantity
                                if (printTemp) {
                                    // The printed-label count grows by the confirmed amount but is
                                    // capped at the line quantity: an existing quantity of 2 plus
                                    // 3 confirmed gives 5, so a prior labelPrinted of 1 becomes 4
                                    // and a prior 3 becomes 5.
                                    it.labelPrinted = (waitForConfirmation.quantity + (it.labelPrinted ?: 0.0)).let { labelPrinted ->
                                        if (labelPrinted < it.quantity) {
                                            labelPrinted
                                        } else {
                                            it.quantity
                                        }
                                    }
                                    // Unlike the other branches, the label entry carries only the
                                    // confirmed quantity, not the merged line's total.
                                    listPrintTemp.add(product)
                                }
                                if (it.quantity <= 0) {
                                    orderDetails.remove(it)
                                }
                                it.productImages = listOf()
                            }
                        }
                    }
                    // Runs for every matching confirmation, even one with no catalog product, and
                    // fills only header fields that are still empty.
                    order.jsonContent?.also { jsonContent ->
                        if (jsonContent.roomName.isNullOrEmpty()) {
                            jsonContent.roomName = waitForConfirmation.roomName
                        }
                        if (jsonContent.code.isNullOrEmpty()) {
                            jsonContent.code = waitForConfirmation.orderCode ?: ""
                        }
                        if (jsonContent.purchaseDate.isNullOrEmpty()) {
                            jsonContent.purchaseDate = ""
                        }
                        if (jsonContent.moreAttributes.isNullOrEmpty()) {
                            jsonContent.moreAttributes = ""
                        }
                    }
                }
            }

            order.jsonContent?.also {
                // Lines with zero or negative quantity are left out of the stored details.
                it.orderDetails = orderDetails.filter { product ->
                    product.quantity > 0
                }
                // The total is summed as price times quantity over the working list as it stood
                // before that filter.
                it.total = orderDetails.sumByDouble { product ->
                    product.price * product.quantity
                }
            }
            // The serialized copy and the version are refreshed for every group, whether or not
            // any confirmation matched.
            order.jsonContentString = order.jsonContent.toString()
            order.version++
            if (printTemp) {
                // The label job gets a copy of the order header holding only the lines collected
                // for labels, which may be none.
                jsonContentPrintTemps.add(order.jsonContent.copy(orderDetails = listPrintTemp))
            }
            rowKeyProducts[order.rowKey] = productOrder
            return@map order
        }
    }

    /**
     * Sends one temporary print job per collected order unless the temp printer is set to
     * NO_PRINT. The list is cleared either way, so skipped jobs are discarded.
     */
    fun printTemp(baseActivity: BaseActivity, preferencesHelper: PreferencesHelper, escPosManager: EscPosManager) {
        for (jsonContent in jsonContentPrintTemps) {
            if (preferencesHelper.printerSetting.temp.id != PrintType.NO_PRINT.value) {
                val printerInfo = escPosManager.printTemp(jsonContent, "", null, preferencesHelper.tempPrint)
                baseActivity.printServ.startActionPrintTemps(printerInfo)
            }
        }
        jsonContentPrintTemps.clear()
    }

    override fun toString(): String {
        // Serializes the whole object with Gson, including the two lists and map built at run
        // time.
        return GsonBuilder().create().toJson(this).toString()
    }


}
