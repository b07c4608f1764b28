package vn.lordarel.cashiers.data.remote

import io.reactivex.Completable
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import vn.lordarel.cashiers.data.model.Branch
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.ChangeTable
import vn.lordarel.cashiers.data.model.Chart
import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.HtmlPrint
import vn.lordarel.cashiers.data.model.InvoiceNo
import vn.lordarel.cashiers.data.model.NoteBook
import vn.lordarel.cashiers.data.model.NoteBookFollowId
import vn.lordarel.cashiers.data.model.Order
import vn.lordarel.cashiers.data.model.OrderItemDetail
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.PartnerOnline
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.data.model.PrintTemplate
import vn.lordarel.cashiers.data.model.Privileges
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.PriceList
import vn.lordarel.cashiers.data.model.ProductPrice
import vn.lordarel.cashiers.data.model.Promotion
import vn.lordarel.cashiers.data.model.PromotionInsert
import vn.lordarel.cashiers.data.model.PromotionUpdate
import vn.lordarel.cashiers.data.model.ResponseManyProductPrice
import vn.lordarel.cashiers.data.model.ResponseStatus
import vn.lordarel.cashiers.data.model.ReturnInvoiceList
import vn.lordarel.cashiers.data.model.ReturnProduct
import vn.lordarel.cashiers.data.model.ReturnProductDetail
import vn.lordarel.cashiers.data.model.ReturnProductUpdate
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.data.model.RoomHistoryPush
import vn.lordarel.cashiers.data.model.SendCategory
import vn.lordarel.cashiers.data.model.SendChangePayment
import vn.lordarel.cashiers.data.model.SendDataChangePartner
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.data.model.SendNewRoom
import vn.lordarel.cashiers.data.model.SendServeEntities
import vn.lordarel.cashiers.data.model.ServeChangeTableEntities
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.TerraToken
import vn.lordarel.cashiers.data.model.User
import vn.lordarel.cashiers.data.model.Voucher
import vn.lordarel.cashiers.data.model.WaitForConfirmation

/**
 * The shop server's REST interface, beside [Pos365ServicePer2] (which holds the catalogue, stock,
 * cash-book, e-invoice and realtime-store endpoints). The session travels as the `ss-id` cookie
 * that [UnauthorisedInterceptor] adds; an expired session answers HTTP 401.
 */
interface Pos365Service {

    // Session ---------------------------------------------------------------------------------

    /** Signs in; the answer carries the session id. An unpaid shop is refused with an error text. */
    @FormUrlEncoded
    @POST("api/auth/credentials?format=json")
    fun login(
        @Field("UserName") userName: String,
        @Field("Password") password: String,
        @Field("RememberMe") rememberMe: Boolean
    ): Observable<User>

    @GET("api/auth/session?format=json")
    fun getSession(): Observable<Session>

    @POST("api/auth/logout?format=json")
    fun logout(): Completable

    @FormUrlEncoded
    @POST("api/auth/forgotpassword?format=json")
    fun forgotPassword(@Field("Email") email: String): Completable

    /** Moves the session to another branch; answers that branch. */
    @FormUrlEncoded
    @POST("api/auth/branch?format=json")
    fun changeBranch(@Field("BranchId") branchId: Int): Observable<Branch>

    @GET("api/ping?format=json")
    fun ping(): Observable<ResponseStatus>

    @GET("api/branchs?format=json")
    fun getBranchs(): Observable<List<Branch>>

    @GET("api/privileges?format=json")
    fun getPrivileges(@Query("UserId") userId: Int, @Query("BranchId") branchId: Int): Observable<Privileges>

    /** The published version of the app, as a JSON string such as "1.4.92". */
    @GET("api/version/android?format=json")
    fun getVersionAndroid(): Observable<String>

    @GET("api/terra/token?format=json")
    fun getTerraToken(): Observable<TerraToken>

    /** Changes one setting of the shop (Key, Value). */
    @POST("api/settings?format=json")
    fun updateSetting(@Body setting: SendInformationQRCode): Completable

    // Catalogue -------------------------------------------------------------------------------

    @GET("api/categories?format=json")
    fun getCategories(): Observable<List<Categorie>>

    /** Same endpoint as [Pos365ServicePer2.updateCategory]: creates (Id 0) or renames; answers the category saved. */
    @POST("api/categories?format=json")
    fun addCategory(@Body category: SendCategory): Observable<Categorie>

    /** Every product of the branch, for the copy kept on the device. */
    @GET("api/products/sync?format=json")
    fun getProducts(): Observable<List<Product>>

    @GET("api/products/{id}?format=json")
    fun getProductById(@Path("id") productId: Int): Observable<Product>

    /** The product with this code or barcode; HTTP 404 when there is none. */
    @GET("api/products/code/{code}?format=json")
    fun getProductByCode(@Path("code") code: String): Observable<Product>

    /** Body: Product, Cost, CompareOnHand (stock change to record), ProductExtras. Answers the product saved. */
    @POST("api/products?format=json")
    fun saveProduct(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<Product>

    @DELETE("api/products/{id}")
    fun deleteProduct(@Path("id") productId: Int): Completable

    @GET("api/products/{id}/onhand?format=json")
    fun getCurrentOnHand(@Path("id") productId: Int): Observable<CurrentOnHand>

    // Tables ----------------------------------------------------------------------------------

    @GET("api/roomgroups?format=json")
    fun getRoomGroups(): Observable<List<RoomGroup>>

    @GET("api/rooms?format=json")
    fun getRooms(): Observable<List<Room>>

    /** Creates (Id 0) or changes a table; answers the table saved. */
    @POST("api/rooms?format=json")
    fun saveRoom(@Body room: SendNewRoom): Observable<Room>

    @DELETE("api/rooms/{id}")
    fun deleteRoom(@Path("id") roomId: Int): Completable

    /** Time-charged products moved between tables. */
    @POST("api/rooms/history?format=json")
    fun pushRoomHistory(@Body history: RoomHistoryPush): Completable

    // Price books -----------------------------------------------------------------------------

    @POST("api/pricebooks/{id}/prices?format=json")
    fun manyProductPrice(@Path("id") priceBookId: Int, @Body products: SendDataChangePartner): Observable<ResponseManyProductPrice>

    @GET("api/pricebooks/{id}/products/{productId}?format=json")
    fun productPrice(@Path("id") priceBookId: String, @Path("productId") productId: Int): Observable<PriceList>

    /** Every price of every price book of the branch, for the copy kept on the device. */
    @GET("api/pricebooks/prices?format=json")
    fun getPriceBookPrices(): Observable<List<ProductPrice>>

    // Customers -------------------------------------------------------------------------------

    /** Every customer of the branch, for the copy kept on the device. */
    @GET("api/partners/sync?format=json")
    fun getPartners(): Observable<List<Partner>>

    @GET("api/partners/{id}?format=json")
    fun getPartner(@Path("id") partnerId: Int): Observable<Partner>

    @GET("api/partners/{id}/detail?format=json")
    fun getPartnerDetail(@Path("id") partnerId: Int): Observable<PartnerOnline>

    /** The customer with this code; HTTP 404 when there is none. */
    @GET("api/partners/code/{code}?format=json")
    fun getPartnerByCode(@Path("code") code: String): Observable<Partner>

    /** Body: Partner, Debt, CompareDebt, Point, ComparePoint. Answers the customer saved. */
    @POST("api/partners/customer?format=json")
    fun savePartner(@Body body: Map<String, @JvmSuppressWildcards Any?>): Observable<Partner>

    /** Groups of customers (Type 1) or suppliers (Type 2). */
    @GET("api/groups?format=json")
    fun getPartnerGroups(@Query("Type") type: Int): Observable<List<PartnerGroup>>

    // Open orders and orders between devices --------------------------------------------------

    /** Every open order of the branch. */
    @GET("api/serverevents?format=json")
    fun getServerEvents(): Observable<List<ServerEvents>>

    /** Items ordered on an order device, for the cashier. */
    @POST("api/serve?format=json")
    fun sendServe(@Body entities: SendServeEntities): Completable

    /** Items waiting for this branch's cashier; the server hands them over once. */
    @GET("api/serve/waiting?format=json")
    fun getWaitForConfirmation(): Observable<List<WaitForConfirmation>>

    @GET("api/serve/waiting/count?format=json")
    fun countWaitForConfirmation(): Observable<Int>

    @POST("api/serve/changetable?format=json")
    fun changeTable(@Body entities: ServeChangeTableEntities): Completable

    /** Table moves waiting for this branch's cashier; the server hands them over once. */
    @GET("api/serve/changetable?format=json")
    fun getChangeTables(): Observable<List<ChangeTable>>

    // Payment and paid orders -----------------------------------------------------------------

    /** Pays an order. An unpaid shop is refused with HTTP 400 and an error text. */
    @POST("api/orders?format=json")
    fun pay(@Body paymentData: PaymentData): Observable<PayResult>

    /** Body: the pay result ids; answers their current state. */
    @POST("api/orders/status?format=json")
    fun getPaymentStatus(@Body payResultIds: List<@JvmSuppressWildcards Any>): Observable<List<PayResult>>

    @POST("api/orders/changepayment?format=json")
    fun changePayment(@Body sendChangePayment: SendChangePayment): Completable

    /** A page of paid orders (invoices), newest first; eInvoiceStatus narrows to these e-invoice states. */
    @GET("api/orders?format=json")
    fun getOrders(
        @Query("top") top: Int,
        @Query("skip") skip: Int,
        @Query(value = "filter", encoded = true) filter: String,
        @Query("EInvoiceStatus") eInvoiceStatus: String?
    ): Observable<Order>

    @DELETE("api/orders/{id}")
    fun deleteOrder(@Path("id") orderId: Long): Completable

    @GET("api/orders/{id}/products?format=json")
    fun getOrderProducts(@Path("id") orderId: Long): Observable<List<Product>>

    @GET("api/orders/{id}/detailforedit?format=json")
    fun getOrderDetailForEdit(@Path("id") orderId: Int): Observable<List<Product>>

    /** The lines of a paid order, the summary row first. */
    @GET("api/orders/{id}/items?format=json")
    fun getOrderItems(@Path("id") orderId: Int): Observable<OrderItemDetail>

    @POST("api/orders/{id}/invoiceno?format=json")
    fun updateInvoiceNo(@Path("id") orderId: Int, @Body invoiceNo: InvoiceNo): Completable

    @Streaming
    @GET("api/eInvoice/download/{id}")
    fun downloadInvoice(@Path("id") invoiceId: Int): Observable<ResponseBody>

    @GET("api/voucher/search?format=json")
    fun searchVoucher(@Query("Code") code: String): Observable<List<Voucher>>

    /** The voucher with this code if it can still be used; an error otherwise. */
    @GET("api/voucher/confirm?format=json")
    fun confirmVoucherCode(@Query("Code") code: String): Observable<Voucher>

    // Returns ---------------------------------------------------------------------------------

    @GET("api/returns?format=json")
    fun getReturns(
        @Query("top") top: Int,
        @Query("skip") skip: Int,
        @Query(value = "filter", encoded = true) filter: String,
        @Query("ProductCode") productCode: String?
    ): Observable<ReturnProduct>

    @GET("api/returns/{id}/detail?format=json")
    fun getReturnDetail(@Path("id") returnId: Int, @Query("top") top: Int, @Query("skip") skip: Int): Observable<ReturnProductDetail>

    /** Paid orders that can be returned. */
    @GET("api/returns/orders?format=json")
    fun getReturnableOrders(
        @Query("top") top: Int,
        @Query("skip") skip: Int,
        @Query(value = "filter", encoded = true) filter: String,
        @Query("ProductCode") productCode: String?
    ): Observable<ReturnInvoiceList>

    @POST("api/returns?format=json")
    fun saveReturn(@Body returnProduct: ReturnProductUpdate): Completable

    @DELETE("api/returns/{id}/void")
    fun voidReturn(@Path("id") returnId: Int): Completable

    @DELETE("api/returns/{id}")
    fun deleteReturn(@Path("id") returnId: Int): Completable

    // Notebooks, promotions, templates, reports -----------------------------------------------

    @GET("api/notebooks?format=json")
    fun getNoteBooks(): Observable<NoteBook>

    @GET("api/notebooks/{id}/detail?format=json")
    fun getNoteBookDetail(@Path("id") noteBookId: Int): Observable<NoteBookFollowId>

    @GET("api/promotion?format=json")
    fun getPromotions(@Query("top") top: Int, @Query("skip") skip: Int): Observable<Promotion>

    @POST("api/promotion?format=json")
    fun addPromotion(@Body promotion: PromotionInsert): Completable

    @POST("api/promotion/update?format=json")
    fun updatePromotion(@Body update: PromotionUpdate): Completable

    @DELETE("api/promotion/{id}")
    fun deletePromotion(@Path("id") promotionId: Int): Completable

    /** The template of one kind; [Pos365ServicePer2.getPrintFormatTemp] reads kind 12 the same way. */
    @GET("api/printtemplates/{type}?format=json")
    fun getPrintTemplate(@Path("type") type: Int): Observable<HtmlPrint>

    /** Same endpoint as [Pos365ServicePer2.pushPrintFormatTemp], for bill templates. */
    @POST("api/printtemplates?format=json")
    fun savePrintTemplate(@Body template: PrintTemplate): Completable

    @GET("api/chart/page?format=json")
    fun getChart(@Query(value = "filter", encoded = true) filter: String): Observable<Chart>

    /** The end-of-day report as an HTML page. */
    @GET("api/reports/endofday?format=json")
    fun getEndOfDayReport(
        @Query("TimeRange") timeRange: String,
        @Query("AllProduct") allProduct: Boolean,
        @Query("Width") width: String,
        @Query("StartDate") startDate: String?,
        @Query("EndDate") endDate: String?
    ): Observable<Response<ResponseBody>>
}
