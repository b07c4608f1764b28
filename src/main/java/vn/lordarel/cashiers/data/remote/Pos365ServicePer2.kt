/*
 * Declares a Retrofit service interface whose methods each map to one HTTP call for categories,
 * partners and suppliers, stock orders, inventory counts, price books, cash-flow transactions,
 * electronic invoices, users and privileges, vouchers, extras and server events. Retrofit
 * generates the implementation at runtime. Each call returns an RxJava Observable that emits the
 * converted response body once, or a Completable that only reports success or failure. Nothing is
 * stored between calls, so callers pass paging offsets, filters and bodies every time, and Kotlin
 * default arguments fill in the usual query values at the call site.
 */
package vn.lordarel.cashiers.data.remote

import io.reactivex.Completable
import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import vn.lordarel.cashiers.data.model.AccountingTransactionGroup
import vn.lordarel.cashiers.data.model.AccountingTransactionGroupPost
import vn.lordarel.cashiers.data.model.AuthorityItem
import vn.lordarel.cashiers.data.model.Bank
import vn.lordarel.cashiers.data.model.CalculatorPriceBook
import vn.lordarel.cashiers.data.model.CastFlow
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.data.model.CategoryPriceBook
import vn.lordarel.cashiers.data.model.Components
import vn.lordarel.cashiers.data.model.ComponentsDetail
import vn.lordarel.cashiers.data.model.ConfigViettelInvoice
import vn.lordarel.cashiers.data.model.ConfigVnPayInvoice
import vn.lordarel.cashiers.data.model.ConfigVnptInvoice
import vn.lordarel.cashiers.data.model.DataSet
import vn.lordarel.cashiers.data.model.EInvoiceInfo
import vn.lordarel.cashiers.data.model.Employee
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.data.model.ExtraToPost
import vn.lordarel.cashiers.data.model.FlattenCategory
import vn.lordarel.cashiers.data.model.GroupMember
import vn.lordarel.cashiers.data.model.HistoryReturnProduct
import vn.lordarel.cashiers.data.model.InsertOrUpdateInventory
import vn.lordarel.cashiers.data.model.InsertOrUpdateOrderStock
import vn.lordarel.cashiers.data.model.Inventory
import vn.lordarel.cashiers.data.model.InventoryDetail
import vn.lordarel.cashiers.data.model.InventoryDetailGet
import vn.lordarel.cashiers.data.model.IssueEInvoice
import vn.lordarel.cashiers.data.model.ListOrderId
import vn.lordarel.cashiers.data.model.MessageCashier
import vn.lordarel.cashiers.data.model.OnlinePageProduct
import vn.lordarel.cashiers.data.model.OrderStock
import vn.lordarel.cashiers.data.model.OrderStockGetByCategories
import vn.lordarel.cashiers.data.model.OrderStockListDetail
import vn.lordarel.cashiers.data.model.Overall
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerAddNewGroup
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.PopularProduct
import vn.lordarel.cashiers.data.model.PriceBook
import vn.lordarel.cashiers.data.model.PriceBookProduct
import vn.lordarel.cashiers.data.model.PriceBookResponse
import vn.lordarel.cashiers.data.model.PrintTemplateTemp
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ProductPromotion
import vn.lordarel.cashiers.data.model.QuantityAvailabilityCheck
import vn.lordarel.cashiers.data.model.ResponseBff
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.data.model.RoomGroupUpdate
import vn.lordarel.cashiers.data.model.RowKeys
import vn.lordarel.cashiers.data.model.SendCategory
import vn.lordarel.cashiers.data.model.ServeHistoryResult
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.SupplierGroupUpdate
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.data.model.Suppliers
import vn.lordarel.cashiers.data.model.SuppliersSend
import vn.lordarel.cashiers.data.model.SyncElectronicInvoice
import vn.lordarel.cashiers.data.model.SyncElectronicInvoiceResult
import vn.lordarel.cashiers.data.model.TempPrint
import vn.lordarel.cashiers.data.model.TotalRevenue
import vn.lordarel.cashiers.data.model.TreeViewFullData
import vn.lordarel.cashiers.data.model.UpdateAuthority
import vn.lordarel.cashiers.data.model.UpdateCastFlowDetail
import vn.lordarel.cashiers.data.model.UpdateProductOfPriceBook
import vn.lordarel.cashiers.data.model.UpdateServerEventRequest
import vn.lordarel.cashiers.data.model.UserDetailResult
import vn.lordarel.cashiers.data.model.UserEmployee
import vn.lordarel.cashiers.data.model.VoucherPost
import vn.lordarel.cashiers.data.model.VoucherSetting

interface Pos365ServicePer2 {
    /**
     * This call has no parameters, so the request carries only the fixed format query.
     */
    @GET("/api/categories/flatten?format=json")
    fun getFlattenCategory(): Observable<List<FlattenCategory>>

    @POST("api/partners?format=json")
    fun insertOrUpdateSupplier(@Body supplierSend: SuppliersSend): Observable<SupplierResult>

    /**
     * The two Includes parameters send the key twice, as Includes=Product&Includes=Room. A null
     * top leaves that key out of the query. Because filter is marked encoded, Retrofit sends it as
     * given, so the caller must escape it. offset has no default. For example, offset 40 with top
     * 20 asks for the third page of twenty rows.
     */
    @GET("/api/rooms/history?format=json")
    fun getDataReturnProduct(
        @Query("Includes") includes1: String = "Product",
        @Query("Includes") includes2: String = "Room",
        @Query("IncludeSummary") includeSummary: Boolean = false,
        @Query("inlinecount") inlineCount: String = "allpages",
        @Query("top") top: Int? = 20,
        @Query("skip") offset: Int,
        @Query(value = "filter", encoded = true) filter: String = ""
    ): Observable<HistoryReturnProduct>

    /**
     * This is the same paging shape as getDataReturnProduct but without includes or a filter, and
     * the caller must always supply offset.
     */
    @GET("api/serve/history?format=json")
    fun getServeHistory(
        @Query("IncludeSummary") includeSummary: Boolean = false,
        @Query("inlinecount") inlineCount: String = "allpages",
        @Query("top") top: Int? = 20,
        @Query("skip") offset: Int
    ): Observable<ServeHistoryResult>

    /**
     * No argument has a default, so every call must give the group, type, branch, page size,
     * offset and an already-encoded filter.
     */
    @GET("/api/partners?format=json")
    fun getSupplierList(
        @Query("IncludeSummary") includeSummary: Boolean,
        @Query("inlinecount") inlineCount: String,
        @Query("GroupId") groupId: Int,
        @Query("Type") type: Int,
        @Query("BranchId") branchId: Int,
        @Query("top") top: Int,
        @Query("skip") offset: Int,
        @Query(value = "filter", encoded = true) filter: String
    ): Observable<Suppliers>





    /**
     * productId is placed into the path segment, and includes goes in the query.
     */
    @GET("/api/products/{productId}/components?format=json")
    fun getProductComponentsDetail(@Path("productId") productId: Int, @Query("Includes") includes: String): Observable<List<ComponentsDetail>>

    /**
     * The filter is passed through unescaped, like the other encoded filters in this interface.
     */
    @GET("/api/products/components?format=json")
    fun getProductComponents(
        @Query("Includes") Includes: String,
        @Query("inlinecount") inlinecount: String,
        @Query("top") top: Int,
        @Query(
            value = "filter",
            encoded = true
        ) filter: String
    ): Observable<Components>


    @GET("api/pricebooks/available?format=json")
    fun getAvailablePriceBooks(): Observable<List<TreeViewFullData>>

    /**
     * The time range and both dates are sent as plain strings, so the caller decides their format.
     */
    @GET("/api/chart/revenuebybranch?format=json")
    fun getTotalRevenue(
        @Query("TimeRange") time: String,
        @Query("StartDate") startDate: String, @Query("EndDate") endDate: String
    ): Observable<List<TotalRevenue>>

    @GET("api/chart/revenue?format=json")
    fun getDataChart(
        @Query("TimeRange") time: String,
        @Query("StartDate") startDate: String, @Query("EndDate") endDate: String
    ): Observable<List<DataSet>>

    @GET("api/chart/popularproducts?format=json")
    fun getListPopularProduct(@Query("TimeRange") timeRange: String): Observable<List<PopularProduct>>

    /**
     * Both defaults apply when the caller gives neither a type nor a keyword.
     */
    @GET("api/autocomplete/partners?format=json")
    fun getAutoCompletePartner(@Query("Type") Type: Int = -1, @Query("Keyword") keyWord: String = ""): Observable<List<Partner>>

    /**
     * The Completable ignores any response body and fails on a non-success status.
     */
    @DELETE("api/categories/{categoryId}?format=json")
    fun deleteCategory(@Path("categoryId") categoryId: Int): Completable

    /**
     * The form encoding sends the two values as body fields. The Boolean becomes its text form, so
     * the default sends GenerateSampleData=false.
     */
    @FormUrlEncoded
    @POST("api/vendors/setup?format=json")
    fun setupInitialData(@Field("Field") field: Int, @Field("GenerateSampleData") generateSampleData: Boolean = false): Completable


    /**
     * The castflowID path segment is filled from castFlowID.
     */
    @GET("/api/accountingtransaction/{castflowID}?format=json")
    fun getCastFlowDetailByID(@Path("castflowID") castFlowID: Int): Observable<CastFlowResult>


    /**
     * Every parameter has a default, so a bare call requests the first 20 rows (skip 0) with both
     * Includes values and an empty AccountId.
     */
    @GET("/api/accountingtransaction?format=json")
    fun getListCastFlow(
        @Query("Includes") partner: String = "Partner",
        @Query("Includes") accountingTransactionGroup: String = "AccountingTransactionGroup",
        @Query("inlinecount") inlinecount: String = "allpages",
        @Query("AccountId") AccountId: String = "",
        @Query("top") top: Int = 20,
        @Query("skip") offset: Int = 0,
        @Query(
            value = "filter",
            encoded = true
        ) filter: String = ""
    ): Observable<CastFlow>

    /**
     * This DELETE targets the /void sub-route of a transaction rather than the transaction path
     * itself.
     */
    @DELETE("/api/accountingtransaction/{castflowID}/void")
    fun deleteCastFlowByID(@Path("castflowID") castFlowID: Int): Completable

    @GET("/api/chart/dashboard?format=json")
    fun getDashboard(): Observable<Overall>

    /**
     * ProductCode and orderby default to null, and Retrofit then omits them from the query.
     * Passing a value adds that key.
     */
    @GET("/api/orderstock?format=json")
    fun getOrderStockList(
        @Query("Includes") partner: String = "Partner",
        @Query("top") top: Int = 20,
        @Query("skip") offset: Int = 0,
        @Query("ProductCode") ProductCode: String? = null,
        @Query("orderby") orderby: String? = null,
        @Query(
            value = "filter",
            encoded = true
        ) filter: String = ""
    ): Observable<OrderStock>

    /**
     * This is the plain orderstock DELETE. deleteOrderStockList below calls the /void sub-route
     * for the same id.
     */
    @DELETE("/api/orderstock/{orderStockId}")
    fun deleteCompletelyOrderStock(@Path("orderStockId") orderStockId: Int): Completable

    /**
     * The whole order is sent as the JSON body, and only the HTTP status comes back.
     */
    @POST("/api/orderstock?format=json")
    fun insertOrUpdateOrderStock(@Body mInsertOrUpdateOrderStock: InsertOrUpdateOrderStock): Completable

    @DELETE("/api/orderstock/{orderStockId}/void")
    fun deleteOrderStockList(@Path("orderStockId") orderStockId: Int): Completable

    /**
     * With the defaults, this requests the first 20 inventory counts.
     */
    @GET("api/inventorycount?format=json")
    fun getListInventory(
        @Query("inlinecount") inlinecount: String = "allpages",
        @Query("top") top: Int = 20,
        @Query("skip") offset: Int = 0,
        @Query(
            value = "filter",
            encoded = true
        ) filter: String = ""
    ): Observable<Inventory>

    /**
     * This is the /void variant. deleteInventoryCompletely calls the path without that suffix.
     */
    @DELETE("api/inventorycount/{inventoryCountId}/void")
    fun deleteInventory(@Path("inventoryCountId") inventoryCountId: Int): Completable

    /**
     * This path has no leading slash, so it resolves under the base URL's path.
     */
    @POST("api/inventorycount")
    fun insertOrUpdateInventory(@Body mInsertOrUpdateInventory: InsertOrUpdateInventory): Completable

    @DELETE("/api/inventorycount/{inventoryCountId}")
    fun deleteInventoryCompletely(@Path("inventoryCountId") inventoryCountId: Int): Completable

    /**
     * skip has no default and comes after defaulted parameters, so callers usually pass it and
     * inventoryCountId by name.
     */
    @GET("api/inventorycount/detail?format=json")
    fun getListDetailInventory(
        @Query("Includes") includes: String = "Product",
        @Query("IncludeSummary") includeSummary: Boolean = false,
        @Query("InventoryCountId") inventoryCountId: Int, @Query("top") top: Int = 20, @Query("skip") skip: Int
    ): Observable<InventoryDetail>

    /**
     * IncludeSummary defaults to true here, while the inventory detail query defaults it to false.
     */
    @GET("api/orderstock/detail?format=json")
    fun getListDetailOrderStock(
        @Query("Includes") includes: String = "Product",
        @Query("IncludeSummary") includeSummary: Boolean = true,
        @Query(
            "PurchaseOrderId"
        ) purchaseOrderId: Int, @Query("top") top: Int = 20, @Query("skip") skip: Int
    ): Observable<OrderStockListDetail>

    /**
     * This takes only the purchase order id and returns the lines as plain Product objects, not as
     * a paged result.
     */
    @GET("api/orderstock/detailforedit?format=json")
    fun getListDetailOrderStockForEdit(
        @Query(
            "PurchaseOrderId"
        ) purchaseOrderId: Int
    ): Observable<List<Product>>

    /**
     * priceBookId defaults to 0. A null value drops the PriceBookId key, as does a null top.
     */
    @GET("/api/pricebooks/items?format=json")
    fun getProductOfPriceList(
        @Query("inlinecount") inlineCount: String = "allpages", @Query("PriceBookId") priceBookId: Int? = 0,
        @Query("top") top: Int? = 20,
        @Query("skip") offset: Int
    ): Observable<PriceBookProduct>

    @GET("/api/pricebooks/{id}?format=json")
    fun getPriceBookDetail(@Path("id") id: Int): Observable<PriceBookResponse>

    /**
     * Every paging and inclusion setting has a default, but filter does not, so each call must
     * supply an encoded filter.
     */
    @GET("api/products?format=json")
    fun getProductOnline(@Query("IncludeSummary") includeSummary: Boolean = true,
                         @Query("inlinecount") inlineCount: String = "allpages",
                         @Query("CategoryId") CategoryId: Int = -1,
                         @Query("PartnerId") PartnerId: Int = 0,
                         @Query("top") top: Int = 20,
                         @Query("skip") skip: Int,
                         @Query("IncludeInventory") includeInventory: Boolean = true,
                         @Query(value = "filter", encoded = true) filter: String
    ): Observable<OnlinePageProduct>

    /**
     * The server's RoomGroup response is emitted, so the caller gets the saved group back.
     */
    @POST("/api/roomgroups?format=json")
    fun updateRoomGroup(@Body mUpdateRoomGroup: RoomGroupUpdate): Observable<RoomGroup>


    /**
     * The path placeholder is named id, but the argument bound to it is the order id.
     */
    @GET("/api/eInvoice/info/{id}?format=json")
    fun getEInvoiceInfo(@Path("id") orderId: Int): Observable<EInvoiceInfo>

    /**
     * The three config getters call the same endpoint. They differ only in the default
     * providerCode and the model type that the response is converted into. branchId defaults to
     * -1.
     */
    @GET("/api/eInvoice/config?format=json")
    fun getInvoiceViettelConfig(@Query("branchId") branchId: Int = -1,
                                @Query("providerCode") providerCode: String = "VIETTEL"): Observable<List<ConfigViettelInvoice>>
    /**
     * This is the same request as getInvoiceViettelConfig except for the default provider code and
     * the response type.
     */
    @GET("/api/eInvoice/config?format=json")
    fun getInvoiceVnptConfig(@Query("branchId") branchId: Int = -1,
                             @Query("providerCode") providerCode: String = "VNPT"): Observable<List<ConfigVnptInvoice>>
    /**
     * This is the same request again, with its own default provider code and config model.
     */
    @GET("/api/eInvoice/config?format=json")
    fun getInvoiceVnPayConfig(@Query("branchId") branchId: Int = -1,
                              @Query("providerCode") providerCode: String = "VNPAY"): Observable<List<ConfigVnPayInvoice>>

    /**
     * The three config posts share one endpoint, and only the body type differs between them.
     */
    @POST("/api/eInvoice/config?format=json")
    fun postInvoiceVnPayConfig(@Body configVnPayInvoice: ConfigVnPayInvoice):Completable

    @POST("/api/eInvoice/config?format=json")
    fun postInvoiceViettelConfig(@Body configViettelInvoice: ConfigViettelInvoice): Completable

    @POST("/api/eInvoice/config?format=json")
    fun postInvoiceVnptConfig(@Body configVnptInvoice: ConfigVnptInvoice):Completable


    /**
     * Issuing a single invoice returns the same result type as the batch call postSyncInvoiceVnpt.
     */
    @POST("/api/eInvoice/issueEInvoice?format=json")
    fun postIssueEInvoice(@Body issueEInvoice: IssueEInvoice): Observable<SyncElectronicInvoiceResult>

    /**
     * This uses the same paging pattern as the other lists. A null top omits the limit.
     */
    @GET("/api/users?format=json")
    fun getEmployeeList(
        @Query("inlinecount") inlineCount: String = "allpages",
        @Query("top") top: Int? = 20,
        @Query("skip") offset: Int
    ): Observable<Employee>

    /**
     * The template number is fixed in the path, so this method always reads that one template.
     */
    @GET("api/printtemplates/12?format=json")
    fun getPrintFormatTemp(): Observable<TempPrint>

    @POST("api/printtemplates?format=json")
    fun pushPrintFormatTemp(@Body printTemplateTemp: PrintTemplateTemp): Completable

    /**
     * top and skip both default to 0, and Type is the only required argument.
     */
    @GET("/api/groups/treeview?format=json")
    fun getSupplierGroup(
        @Query("Type") Type: Int, @Query("top") top: Int = 0, @Query("skip") offset: Int = 0,
        @Query(value = "filter", encoded = true) filter: String = ""): Observable<List<GroupMember>>

    /**
     * The mSupplierId placeholder is filled from the argument of the same name.
     */
    @GET("/api/groups/{mSupplierId}?format=json")
    fun getSupplierGroupId(@Path("mSupplierId") mSupplierId: Int): Observable<PartnerGroup>


    /**
     * The update and add calls send the same body type to the same POST endpoint. The request
     * differs only by what the body contains.
     */
    @POST("/api/groups?format=json")
    fun updateSupplierGroup(@Body mUpdateSupplierGroup: SupplierGroupUpdate): Completable

    @POST("/api/groups?format=json")
    fun addNewSupplierGroup(@Body mAddNewSupplierGroup: SupplierGroupUpdate): Completable

    /**
     * The id is nullable, but Retrofit throws an IllegalArgumentException while building the
     * request if a path value is null.
     */
    @DELETE("/api/groups/{supplierGroupId}")
    fun deleteSupplierGroupId(@Path("supplierGroupId") supplierGroupId: Int?): Completable

    /**
     * Partner groups go to the same groups endpoint as supplier groups, using a different body
     * type.
     */
    @POST("/api/groups?format=json")
    fun addNewPartnerGroup(@Body newPartnerGroup: PartnerAddNewGroup): Completable

    /**
     * As with deleteSupplierGroupId, a null id fails before any request is sent.
     */
    @DELETE("/api/groups/{partnerGroupId}")
    fun deletePartnerGroup(@Path("partnerGroupId") partnerGroupId: Int?): Completable

    @DELETE("/api/partners/{id}")
    fun deleteSupplier(@Path("id") id: Int): Completable

    /**
     * This is the same GET /api/users path as getEmployeeList, but with no paging parameters and a
     * different response type.
     */
    @GET("/api/users?format=json")
    fun getUserName(): Observable<UserDetailResult>

    @DELETE("/api/roomgroups/{roomGroupId}")
    fun deleteGroupTable(@Path("roomGroupId") roomGroupId: Int): Completable

    /**
     * ShowAll=true is fixed in the path's query. BranchId is appended after it, and the list is
     * converted into an ArrayList.
     */
    @GET("/api/users/{mEmployeeId}/privileges?&format=json&ShowAll=true")
    fun getAuthorityList(@Path("mEmployeeId") mEmployeeId: Int, @Query("BranchId") mBranchId: Int): Observable<ArrayList<AuthorityItem>>

    /**
     * The privileges for the employee in the path are replaced by the body. A null employee id
     * throws before sending.
     */
    @POST("/api/users/{mEmployeeId}/privileges")
    fun postAuthority(@Path("mEmployeeId") mEmployeeId: Int?, @Body mUpdateAuthority: UpdateAuthority): Completable

    /**
     * This fetches one event selected by retailer, branch, room and position. getServerEvents
     * fetches several by row keys.
     */
    @GET("/api/firebase/getOrder?format=json")
    fun getServerEvent(
        @Query("RetailerId") retailerId: Int,
        @Query("BranchId") branchId: Int,
        @Query("RoomId") roomId: Int,
        @Query("Position") position: String
    ): Observable<ResponseBff<ServerEvents>>

    /**
     * postUser and lockAccountEmployee send the same body type to the same endpoint. The body
     * contents decide the effect.
     */
    @POST("/api/users?format=json")
    fun postUser(@Body mUpdateEmployee: UserEmployee): Completable

    @POST("/api/users?format=json")
    fun lockAccountEmployee(@Body mEmployee: UserEmployee): Completable

    /**
     * The employee id is the only input, and a null id fails request creation.
     */
    @POST("/api/users/{mEmployeeId}/kick")
    fun kickOutAccountEmployeeAllDevice(@Path("mEmployeeId") mEmployeeId: Int?): Completable


    /**
     * The payload type is Any, so callers only inspect the wrapper and not a typed result.
     */
    @POST("/api/firebase/update?format=json")
    fun updateServerEvent(@Body serverEvent: UpdateServerEventRequest): Observable<ResponseBff<Any>>


    /**
     * The message body is posted, and only completion or an error is reported.
     */
    @POST("/api/firebase/message?format=json")
    fun sendMessageToCashier(@Body message: MessageCashier): Completable


    /**
     * The fields go in a form body. Null account or branch ids are left out of the form. Amount is
     * sent as its Double text, so 1500.0 becomes Amount=1500.0.
     */
    @FormUrlEncoded
    @POST("/api/accountingtransaction/transfer?format=json")
    fun updateTransferDetail(
        @Field("FromAccountId") FromAccountId: Int?, @Field("ToAccountId") ToAccountId: Int?,
        @Field("Amount") Amount: Double, @Field("Description") Description: String, @Field("ToBranchId") toBranch: Int?
    ): Completable

    /**
     * The edited transaction is posted as JSON to the same path that getListCastFlow reads.
     */
    @POST("/api/accountingtransaction?format=json")
    fun updateCastFlowDetail(@Body mUpdateCastFlowDetail: UpdateCastFlowDetail): Completable

    @GET("/api/accountingtransactiongroups?format=json")
    fun getAccountingGroup(): Observable<List<AccountingTransactionGroup>>

    /**
     * A new group is posted to the same path that getAccountingGroup lists.
     */
    @POST("/api/accountingtransactiongroups?format=json")
    fun addAccountingGroup(@Body mAccountingGroup: AccountingTransactionGroupPost): Completable


    /**
     * This is the batch form of invoice issuing and returns the same result type as
     * postIssueEInvoice.
     */
    @POST("api/eInvoice/issueEInvoice/batch?format=json")
    fun postSyncInvoiceVnpt(@Body syncElectronicInvoice: SyncElectronicInvoice): Observable<SyncElectronicInvoiceResult>

    @GET("api/banks?format=json")
    fun getBanks(): Observable<List<Bank>>



    /**
     * The category is sent as the body of a POST, and no saved object is returned.
     */
    @POST("api/categories?format=json")
    fun updateCategory(@Body categorie: SendCategory): Completable

    /**
     * start and end are passed as strings. isSelect becomes the text true or false.
     */
    @GET("/api/eInvoice/getListOrderId?format=json")
    fun getListOrderIdSyncEInvoice(
        @Query("start") start: String,
        @Query("end") end: String,
        @Query("branchId") branchId: Int,
        @Query("isSelect") isSelect: Boolean
    ): Observable<ListOrderId>

    /**
     * This is the same getbycategory endpoint as getInventoryResultDetailByCategory, but converted
     * into stock-order rows. This path starts from the host root.
     */
    @GET("/api/products/getbycategory?format=json")
    fun getOrderStockDetailResultDetailByCategory(@Query("CategoryId") CategoryId: Int, ): Observable<List<OrderStockGetByCategories>>

    /**
     * This path has no leading slash, so it resolves under the base URL's path, unlike the
     * stock-order variant above.
     */
    @GET("api/products/getbycategory?format=json")
    fun getInventoryResultDetailByCategory(
        @Query("CategoryId") CategoryId: Int,

    ): Observable<List<InventoryDetailGet>>

    /**
     * The update call posts to updateitem. addProductItemOfPriceBook sends the same body type to
     * additem.
     */
    @POST("/api/pricebooks/updateitem?format=json")
    fun updateProductItemOfPriceBook(@Body mUpdateProductOfPriceBook: UpdateProductOfPriceBook): Completable


    /**
     * This returns the full list of extras for syncing, with no paging.
     */
    @GET("api/products/sync/extraext?format=json")
    fun syncExtra(): Observable<List<Extra>>

    /**
     * All extras in the body are posted in one request.
     */
    @POST("api/products/extra/updateall?format=json")
    fun addOrUpdateExtra(@Body extra: ExtraToPost): Completable

    /**
     * The form body carries only the product id.
     */
    @FormUrlEncoded
    @POST("api/products/addextra?format=json")
    fun addNewExtra(@Field("ProductId") productId: Int): Completable

    /**
     * The extra to remove is named in the query string, not the path.
     */
    @DELETE("/api/products/deleteextra")
    fun deleteExtra(@Query("ProductExtraId") ProductExtraId: Int): Completable


    /**
     * The Includes=Promotion and format values are fixed in the path, so this call takes no
     * arguments.
     */
    @GET("api/promotion/sync?Includes=Promotion&format=json")
    fun syncProductPromotions(): Observable<List<ProductPromotion>>

    /**
     * top and skip default to 0, and the filter is sent unescaped.
     */
    @GET("/api/voucher?format=json")
    fun getListVoucher(
        @Query("inlinecount") inlineCount: String = "allpages",
        @Query("top") top: Int = 0,
        @Query("skip") offset: Int = 0,
        @Query(value = "filter", encoded = true) filter: String = ""
    ): Observable<VoucherSetting>

    /**
     * The voucher id fills the path, and the Completable reports only success or failure.
     */
    @DELETE("/api/voucher/{voucherID}")
    fun deleteVoucherByID(@Path("voucherID") voucherID: Int): Completable

    @POST("/api/voucher?format=json")
    fun addNewVoucher(@Body addNewVoucher: VoucherPost): Completable


    /**
     * The check returns no body, so its outcome reaches the caller only as completion or an error.
     */
    @POST("/api/products/quantityavailabilitycheck?format=json")
    fun checkQuantityAvailability(@Body quantityAvailabilityCheck: QuantityAvailabilityCheck): Completable

    /**
     * The response type matches getPriceBookDetail, so the saved price book can be used directly.
     */
    @POST("/api/pricebooks?format=json")
    fun addPriceBook(@Body priceBook: PriceBook): Observable<PriceBookResponse>

    /**
     * Products of a whole category are added to a price book through this endpoint. This path has
     * no format query.
     */
    @POST("/api/pricebooks/additembycategory")
    fun postCategoryPriceBook(@Body categoryPriceBook: CategoryPriceBook): Completable

    @POST(" api/pricebooks/additem?format=json")
    fun addProductItemOfPriceBook(@Body mUpdateProductOfPriceBook: UpdateProductOfPriceBook): Completable

    @POST("/api/pricebooks/calculator")
    fun postCalculatorPriceBook(@Body calculatorPriceBook: CalculatorPriceBook): Completable

    /**
     * The detail id to delete is sent as a query parameter.
     */
    @DELETE("/api/pricebooks/deleteitem?format=json")
    fun deletePriceBookDetailId(@Query("priceBookDetailId") priceBookDetailId: Int): Completable

    /**
     * This batch form uses POST. The row keys travel in the JSON body, while the retailer and
     * branch stay in the query.
     */
    @POST("/api/firebase/getOrders?format=json")
    fun getServerEvents(
        @Query("RetailerId") retailerId: Int,
        @Query("BranchId") branchId: Int,
        @Body rowKeys: RowKeys
    ): Observable<ResponseBff<List<ServerEvents>>>
}
