/*
 * Groups the event types posted on the app's greenrobot EventBus; BusEvent itself only serves as a
 * namespace. Each nested class is a separate type, so a subscriber receives an event by declaring
 * a @Subscribe method whose parameter is that class. The classes with no payload carry nothing,
 * and their type alone is the signal. In the shown code, DataManager subscribes to the three
 * offline-sync events at the end, and both DataManager and CashiersService post UpdateStateRoom.
 */
package vn.lordarel.cashiers.data

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Components
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.GroupMember
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ResultReturnProduct
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.SendServeEntities
import vn.lordarel.cashiers.data.model.ServeChangeTableEntities
import vn.lordarel.cashiers.data.model.ServerEvents

/**
 * The events posted on the app's EventBus between screens, fragments and the application.
 */
class BusEvent {

    // Lists and counts to reload
    class ActionReload
    /**
     * DataManager posts this after it rebuilds or writes open orders. CashiersService posts it
     * once per batch of remote orders, and only when at least one of them was written. It names no
     * table, so a listener learns what changed only by reading the orders again.
     */
    class UpdateStateRoom
    class RecountOrder
    class ReloadSupplier
    class DeleteVoucher
    class AuthenticationError
    class LoadRepeatInventoryDetail
    class LoadRepeatOrderStockDetail
    class DeleteGroupPartner
    class UpdateGroupPartner

    // Search and choose
    class SendDataAfterSearchComplete(val roomId: Int?, val pos: String, val products: List<Product>)
    /**
     * EventBus hands subscribers the very object that was posted, so this Product is the poster's
     * own instance, and a subscriber that edits it also edits the sender's data.
     */
    class ChooseOneProduct(val product: Product)
    class ChooseShopAction(val room: Room)
    class ChooseInventoryCategory(val category: Categorie)
    class ChooseInventoryProduct(val product: Product)
    class ChooseOrderStockCategory(val category: Categorie)
    class ChooseOrderStockProduct(val product: Product)
    class SelectOrUnselectInventoryProduct(val productId: Int, val isSelect: Boolean)
    class SelectOrUnselectOrderStockProduct(val productId: Int, val isSelect: Boolean)
    class SendComponentProduct(val components: Components)
    class NoteBookDetailChoose(val noteBookId: Int)

    // Partners and groups
    class PartnerChooseCompleted(val partner: Partner)
    class InsertPartner(val pos: Int, val partner: Partner)
    class UpdatePartner(val pos: Int, val partner: Partner)
    class DeletePartner(val pos: Int, val partnerId: Int)
    class ListenerEditPartner(val type: Int)
    class AddGroupPartner(val group: PartnerGroup)
    class AddSupplierGroup(val group: GroupMember)
    class UpdateSupplierGroup(val group: GroupMember, val pos: Int)
    class DeleteSupplierGroup(val group: GroupMember, val pos: Int)

    // Products and categories
    class InsertProduct(val pos: Int, val product: Product)
    class UpdateProduct(val pos: Int, val product: Product)
    class DeleteProduct(val pos: Int, val productId: Int)
    class EditCategory(val category: Categorie, val pos: Int)
    class DeleteCategory(val category: Categorie, val pos: Int)

    // Tables and orders
    class ListenerEditTable(val type: Int, val room: Room? = null)
    class EditTableAction(val type: Int, val room: Room? = null)
    class SplitTable(val tableId: Int, val tableType: String)
    class TransformTable(val tableId: Int, val tableType: String)
    class TableProductUpdateExtraTopping(val product: Product, val jsonContent: JsonContent)
    /**
     * position is a String, the same type DataManager uses as the inner key of its open-order map,
     * unlike the Int pos of the partner and product events.
     */
    class TableProductUpdateNoteBook(val position: String, val products: List<Product>)
    class ExtraToppingUpdate(val extra: Extra)

    // Payment
    class PayFinish(val value: ServerEvents)
    class BackFromPayment(val value: ServerEvents)
    class CalculatorInputType(val type: Int, val result: String)
    /**
     * DataManager.calculator writes totals, discount and VAT back into the JsonContent it is
     * given, so recomputing one of these payloads on receipt also changes the sender's object.
     */
    class ChangeAdditionalServices(val jsonContent: JsonContent)
    class ChangeDiscount(val jsonContent: JsonContent)
    class ChangeVatDiscount(val jsonContent: JsonContent)
    class ChangeVoucher(val jsonContent: JsonContent)

    // Stock documents
    class ActionReloadInventory(val inventoryResult: InventoryResult)
    class ActionOrderStock(val orderStockResult: OrderStockResult)
    class ActionReturnProduct(val returnProductResult: ResultReturnProduct)

    // Printing templates, sign-in, retail web page
    class EditHtmlPrint(val html: String)
    class EditTempPrint(val content: String)
    class SendDataSignIn(val name: String, val account: String, val password: String)
    class SendDataRetail(val content: String)

    // Offline sync of the application
    class SyncGatewayUpdate(val serverEvent: ServerEvents)
    /**
     * DataManager keeps these items in its database only when the screen type is cashier (222);
     * any other device receives the event and drops it. The handler sets no thread mode, so under
     * EventBus's default it runs on the posting thread, database write included.
     */
    class WaitForConfirmOffline(val sendServeEntities: SendServeEntities)
    /**
     * Filtered the same way: only a cashier keeps these table moves, which
     * changeTableConfirmationAll later merges and deletes.
     */
    class ChangeTableOffline(val changeTableEntities: ServeChangeTableEntities)
}
