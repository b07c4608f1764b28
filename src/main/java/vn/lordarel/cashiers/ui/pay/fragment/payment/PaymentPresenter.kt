/*
 * Prices the order for the payment screen: computes discounts, VAT and change from a JsonContent,
 * sends each figure to the view and writes the results back into the order. It then submits the
 * payment online, or checks stock and saves it offline with a generated code. Every path that
 * completes a payment ends in payDone, which updates stock, then partner points, then runs
 * PayDoneHandler. Other methods keep the room's ServerEvents record in step by raising its
 * version, print kitchen and temporary tickets, and track QR payments stored locally. Most Rx
 * chains run on the io scheduler, deliver on the main thread and are held in mDisposables, and
 * serverEvents must be loaded by getServerEventFromDB before the methods that read it directly.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import retrofit2.HttpException
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.EInvoiceInfo
import vn.lordarel.cashiers.data.model.EInvoiceRequestType
import vn.lordarel.cashiers.data.model.ErrorResponse
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.data.model.PaymentMethod
import vn.lordarel.cashiers.data.model.PrintCook
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.SendChangePayment
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.TemporaryPrint
import vn.lordarel.cashiers.data.model.VATDiscountType
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.print.EscPosManager
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.util.extension.convertTextDecimalToDouble
import vn.lordarel.cashiers.util.extension.convertToStringTimestampFormat
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.util.extension.roundDownUnit
import vn.lordarel.cashiers.util.extension.roundDownUnitK
import vn.lordarel.cashiers.util.extension.roundHalfEvenUnit
import vn.lordarel.cashiers.util.extension.roundUpUnit
import vn.lordarel.cashiers.util.extension.roundUpUnitK
import vn.lordarel.cashiers.util.extension.random

/**
 * Holds one screen's payment state between calls: the loaded ServerEvents, the order snapshot
 * taken at payment, the last computed total and the parsed pay code. context is the injected
 * application context, used for resources, strings and the message sent by payActionFollowState;
 * escPosManager only builds the temporary receipt in printTemp.
 */
@ConfigPersistent
class PaymentPresenter @Inject constructor(
        private val dataManager: DataManager,
        private val databaseHelper: DatabaseHelper,
        internal val preferencesHelper: PreferencesHelper,
        @ApplicationContext internal val context: Context,
        private val escPosManager: EscPosManager
) : PaymentContract.Presenter() {

    /**
     * Total from the last calculator run. updateExcessCash subtracts it from the amount paid, so
     * calculator has to run first or the change is measured against 0.0.
     */
    private var mEndPrice = 0.0
    /**
     * Created on first use. detachView, clearLoopCheckTime and clearDisposables all call clear(),
     * which disposes the held subscriptions but leaves the container open, so the presenter can
     * subscribe again afterwards.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Fixed at first use, so every offline payment saved by this presenter instance gets the same
     * purchaseDate.
     */
    private val mDate: Date by lazy { Date() }
    /**
     * Assigned only by getServerEventFromDB, and checkServerEvent tells whether it is set.
     * updateOnHandAfterPay, handlerDataPrinter and updateServerEventsPrintProvisional read it
     * directly.
     */
    lateinit var serverEvents: ServerEvents
    /**
     * Set by updatePayCode from the server's order code, and printed with its spaces removed by
     * printTemp.
     */
    private var mPayCode = ""
    /**
     * Snapshot of the order taken at the start of pay. The server's code is written into it on
     * each payment response, and printTemp and handlerDataPrinter do nothing while it is null.
     */
    var jsonContentTemp: JsonContent? = null
    var isPayClick: Boolean = false
    /**
     * Read from preferences once, at first use, so the calculators do not see later changes to the
     * stored session.
     */
    private val session: Session by lazy { preferencesHelper.sessionSetting }
    /**
     * Cached on first use. It selects VND rounding (roundUpUnitK, roundDownUnit,
     * roundHalfEvenUnit) throughout the calculators.
     */
    val isCurrencyVnd: Boolean by lazy { dataManager.checkCurrencyVnd() }

    /**
     * Clears the subscriptions after detaching, so no pending callback reaches the view.
     */
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    /**
     * Runs action when selling against stock is allowed: at once if stock control is off, on
     * server completion, or on any error that is not an HTTP 400. A 400 means the server refused
     * the quantities, so its message is shown and action is not run.
     */
    override fun checkQuantityAvailabilities(jsonContent: JsonContent, action: () -> Unit) {
        if (!preferencesHelper.stockControlWhenSelling) {
            action()
            return
        }
        mDisposables.add(dataManager.checkQuantityAvailabilities(jsonContent.convertToQuantityAvailabilities())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("checkQuantityAvailabilities: onError: ${it.message}")
                            if ((it.localizedMessage ?: "").indexOf("HTTP 400") >= 0) {
                                // Reads the refusal text from the response error body, then
                                // re-enables the print button.
                                val pair = getDataOnHandError(it)
                                view.updateStateUIButtonPrint(true)
                                view.showMessagePayResultHttp400(pair, true)
                            } else {
                                // Network and other failures do not block the sale.
                                action()
                            }
                        },
                        onComplete = {
                            Timber.e("checkQuantityAvailabilities: onComplete")
                            action()
                        }

                ))
    }

    /**
     * Delivers exactly one EInvoiceInfo to action: the last value received, or an empty
     * EInvoiceInfo when the call fails or ends without a value. onError and onComplete are
     * exclusive terminal events, so action runs once.
     */
    override fun getEInvoiceInfo(orderId: Int, action: (EInvoiceInfo) -> Unit) {
        // Holds the latest onNext value until completion.
        var eInvoiceInfo: EInvoiceInfo? = null
        // Each error is zipped with range(1, 2), so a failure is retried at most twice, each retry
        // after a 5-second timer. Once the range is used up the retry signal completes, and
        // retryWhen turns that into completion of the stream.
        mDisposables.add(dataManager.getEInvoiceInfo(orderId)
                .retryWhen { attempts ->
                    attempts.zipWith(
                            Observable.range(1, 2),
                            BiFunction<Throwable, Int, Int> { _: Throwable, i: Int -> i })
                            .flatMap { Observable.timer(5, TimeUnit.SECONDS) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("getEInvoiceInfo onError: ${it.message}")
                            action(EInvoiceInfo())
                        },
                        onComplete = {
                            Timber.e("getEInvoiceInfo onComplete")
                            action(eInvoiceInfo ?: EInvoiceInfo())
                        },
                        onNext = {
                            Timber.e("getEInvoiceInfo onNext")
                            eInvoiceInfo = it
                        }

                ))
    }

    /**
     * Pays online when the app reports a connection; otherwise it checks stock locally and saves
     * offline. doSomething receives the PayResult once, and an e-invoice is fetched first only for
     * EXPORT_NOW orders with status 2. Example: online, the server times out before any response,
     * so the order is saved with an OFFLINE code and doSomething gets that code.
     */
    override fun pay(context: Context, paymentData: PaymentData, doSomething: (PayResult, EInvoiceInfo?) -> Unit) {
        try {
            // The snapshot is taken before the request, so printing uses the order as sent. If
            // copy throws, the previous snapshot stays.
            jsonContentTemp = paymentData.order?.copy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Limits doSomething to a single call. The first response or first non-400 error sets it;
        // later responses and non-400 errors only re-enable the print button.
        var isPaid: Boolean = false
        if ((context.applicationContext as CashierApplication).isOnline()) {
            view.displayProgressLoading(true)
            mDisposables.add(dataManager.paymentAction(paymentData)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onNext = {
                                jsonContentTemp?.code = it.code
                                if (isPaid) {
                                    view.updateStateUIButtonPrint(true)
                                } else {
                                    isPaid = true
                                    Timber.e("paymentAction: onNext")
                                    // Keeps the pay code for printTemp before handing the result
                                    // on.
                                    updatePayCode(it)
                                    val eInvoiceRequestType = paymentData.order?.eInvoiceRequestType
                                    val statusOrder = paymentData.order?.status
                                    // Status 2: completed order
                                    if (eInvoiceRequestType!=null && eInvoiceRequestType == EInvoiceRequestType.EXPORT_NOW.value && statusOrder!=null && statusOrder == 2) {
                                        // The e-invoice lookup needs the server order id,
                                        // converted with toInt. doSomething waits for
                                        // getEInvoiceInfo, retries included.
                                        val payResult = it
                                        getEInvoiceInfo(it.id.toInt(), { eInvoiceInfo ->
                                            doSomething(payResult, eInvoiceInfo)
                                        })
                                    } else {
                                        doSomething(it, null)
                                    }
                                }
                            },
                            onError = {
                                Timber.e("paymentAction: onError: ${it.message}")
                                if ((it.localizedMessage ?: "").indexOf("HTTP 400") >= 0) {
                                    // HTTP 400 is detected from the exception text. The server's
                                    // message is shown, isPaid is left unchanged and doSomething
                                    // is not called.
                                    val pair = getDataOnHandError(it)
                                    view.updateStateUIButtonPrint(true)
                                    view.showMessagePayResultHttp400(pair, true)
                                } else if (isPaid) {
                                    view.updateStateUIButtonPrint(true)
                                } else {
                                    isPaid = true
                                    // Any other failure before a response counts as a lost
                                    // connection: non-barcode payments are saved offline and
                                    // doSomething gets the offline code.
                                    handleWhenOffline(paymentData) { payResult, _ ->
                                        doSomething(payResult, null)
                                    }
                                }
                            },
                            onComplete = {
                                Timber.e("paymentAction: onComplete")
                            }
                    ))
        } else {
            // Offline, stock can only be checked against local onHand values. The first short
            // line's display name is shown and nothing is saved.
            val pair = checkOnHandError(paymentData)
            if (pair.first) {
                view.updateStateUIButtonPrint(true)
                view.showMessagePayResultHttp400(pair.second)
            } else {
                handleWhenOffline(paymentData, doSomething)
            }

        }
    }

    /**
     * Barcode payments cannot complete offline and only show the no-internet toast. Every other
     * payment goes through the offline save path.
     */
    private fun handleWhenOffline(paymentData: PaymentData, doSomething: (PayResult, EInvoiceInfo?) -> Unit) {
        if (paymentData.checkIsBarcode()) {
            view.updateStateUIButtonPrint(true)
            view.showToastNotConnectInternet()
        } else payActionFollowState(false, paymentData, doSomething)
    }

    /**
     * Reads stockControlWhenSelling from the current stored session, not the cached session field.
     * With the setting off, no line is checked.
     */
    private fun checkOnHandError(paymentData: PaymentData): Pair<Boolean, String> {
        return if (preferencesHelper.sessionSetting.settings.stockControlWhenSelling) getDataOnHandError(paymentData) else Pair(false, "")
    }

    /**
     * Returns the first order line whose stock would go negative. Example: onHand 2 and quantity 3
     * give -1, so the result is (true, that line's nameDisplay). No details, or every line
     * covered, gives (false, "").
     */
    private fun getDataOnHandError(paymentData: PaymentData): Pair<Boolean, String> {
        paymentData.order?.orderDetails?.forEach {
            if (it.onHand - it.quantity < 0) return Pair(true, it.nameDisplay)
        }
        return Pair(false, "")
    }

    /**
     * Parses the HTTP error body as an ErrorResponse and returns its status message for display.
     */
    private fun getDataOnHandError(throwable: Throwable): String {
        var message = ""
        (throwable as HttpException).response()?.let {
            message = it.errorBody()?.string() ?: ""
        }
        return ErrorResponse.convertStringToObject(message).responseStatus.message
    }

    /**
     * true sends the room message, which ends in payDone; false builds an offline payment. In the
     * false branch doSomething gets the new code before the order is stamped and saved, and
     * saveOfflinePaymentData then runs payDone.
     */
    private fun payActionFollowState(isPaySuccess: Boolean, paymentData: PaymentData, doSomething: (PayResult, EInvoiceInfo?) -> Unit) {
        if (isPaySuccess) {
            paymentSendMessage(context, paymentData.order)
        } else {
            val string = createOfflineCode()
            doSomething(PayResult(code = string), null)
            // The order carries the same code as the PayResult, the purchase time from mDate and
            // dontSetTime false before it is queued for saving.
            paymentData.order?.code = string
            paymentData.order?.purchaseDate = mDate.convertToTimeZone()
            paymentData.dontSetTime = false
            saveOfflinePaymentData(paymentData)
            view.showMessageSaveOffline()
        }
    }

    /**
     * Converts a discount between an amount and a percent of realPrice, then puts the result in
     * the discount field. With isVnd true, disCount is a percent turned into an amount rounded up:
     * realPrice 200000 and 10 give 20000. With isVnd false, disCount is an amount turned into a
     * percent: 20000 of 200000 gives 10. Results of 0 or below are shown as 0.0.
     */
    override fun calculatorDisCount(jsonContent: JsonContent, isVnd: Boolean, disCount: Double) {
        val hd = jsonContent.realPrice(context.resources, isCurrencyVnd)
        val d: Double
        if (isVnd) {
            d = roundUpUnit(hd / 100 * disCount, isCurrencyVnd)
        } else {
            d = 100 * (disCount / hd)
        }
        view.setDisCountEditText(if (d > 0.0) d else 0.0)
    }

    override fun calculatorDisCount(jsonContent: JsonContent, isVnd: Boolean, disCount: String) {
        // Empty text counts as no discount. Anything else is parsed with
        // convertTextDecimalToDouble before the numeric overload runs.
        val valueDisCount: Double = if (disCount.isEmpty()) 0.0 else convertTextDecimalToDouble(disCount)
        calculatorDisCount(jsonContent, isVnd, valueDisCount)
    }

    override fun loadJsonContent(roomId: Int, position: String) {
        // Loads the record using the point-to-money rate held by dataManager.
        getServerEventFromDB(roomId, position, dataManager.pointToValue)
    }

    /**
     * Reads the room and position record and stamps pointToValue onto its order. Only the first
     * emission is kept, so later database changes do not re-run initPaymentView. A failure
     * disables the print button.
     */
    override fun getServerEventFromDB(roomId: Int, position: String, pointToValue: Float) {
        mDisposables.add(
                dataManager.getOneServerEvent(roomId, position)
                        .map {
                            val jsonContent = it.jsonContent
                            // The JsonContent is changed in place, and the same ServerEvents is
                            // passed on.
                            jsonContent.pointToValue = pointToValue
                            it
                        }
                        .take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribeBy(
                                onNext = {
                                    Timber.e("loadJsonContent onNext")
                                    serverEvents = it
                                    view.initPaymentView()
                                    view.updateStateUIButtonPrint(true)
                                },
                                onError = {
                                    Timber.e("loadJsonContent onError: ${it.message}")
                                    view.updateStateUIButtonPrint(false)
                                    view.showToastNotConnectInternet()

                                },
                                onComplete = {
                                    Timber.e("loadJsonContent onComplete")
                                }
                        )
        )
    }

    /**
     * Pricing used without the invoice service. Steps in order: realPrice plus shipping, extra
     * charges computed on that sum, discounts taken from the whole, then VAT on what is left.
     * Example: realPrice 100000, no shipping or extra charges, and discountRatio 10 in percent
     * mode give a discount of 10000. VATMethod 0 with vatRates "8" then gives 90000 / 100 * 8 =
     * 7200 and a total of 97200. Each figure goes to the view and is written back into
     * jsonContent.
     */
    private fun oldCalculator(jsonContent: JsonContent, isVnd: Boolean): Double {
        var finalPrice: Double
        val hd = jsonContent.realPrice(context.resources, isCurrencyVnd)
        var totalPrice = hd + jsonContent.safeShippingCost

        // Khởi tạo dịch vụ thêm
        jsonContent.calculateAdditionalServices(totalPrice)
        // Tổng tiền của các khoản thu thêm
        jsonContent.sumAdditionalServices()

        //Thêm khoản thu thêm vào tổng tiền
        totalPrice += jsonContent.totalAdditionalServices

        // In amount mode discountValue is used as entered. In percent mode the ratio applies to
        // the total that already includes shipping and extra charges.
        val productDiscount: Double
        if (isVnd) {
            productDiscount = jsonContent.discountValue
        } else {
            productDiscount = totalPrice / 100 * jsonContent.discountRatio
        }
        // Point discount, order discount and voucher are combined into one shown discount.
        var discountShow = jsonContent.moreAttributesLocal.pointDiscountValue + productDiscount + jsonContent.voucher

        // Giảm giá không được lớn hơn số tiền cần thanh toán
        if (discountShow >= totalPrice) discountShow = totalPrice
        // The VND display is rounded with roundUpUnitK, while the unrounded value goes on into the
        // arithmetic.
        view.setTotalDiscount(if (isCurrencyVnd) roundUpUnitK(discountShow) else discountShow)
        finalPrice = totalPrice - discountShow
        //=============================================================================
        // Tính số tiền thuế phải trả.
        //=============================================================================
        val vatMethod = session.settings.VATMethod
        var vatValue: Double
        if (vatMethod == 0) {
            val vat = jsonContent.vatRates
            // An empty or null rate counts as 0%.
            vatValue = finalPrice / 100 * if (vat.isNullOrEmpty()) 0.0 else convertTextDecimalToDouble(vat)
        } else {
            jsonContent.vatRates = "0"
            vatValue = jsonContent.orderDetails.map { it.getVATValue(vatMethod) }.sum()
        }
        finalPrice += if (vatMethod != 2) vatValue else 0.0
        // Clamped so the total is not negative.
        if (finalPrice < 0) finalPrice = 0.0
        view.setTotalTax(vatValue, jsonContent.vatRates)
        //=============================================================================
        // Thành tiền
        //=============================================================================
        mEndPrice = finalPrice
        view.setTotalPriceTextView(if (isCurrencyVnd) roundUpUnitK(finalPrice) else finalPrice)
        //======================================================================================
        // Số tiền khách trả
        //======================================================================================
        jsonContent.calculateAmountReceive()
        val paymentMethods: List<PaymentMethod>? = jsonContent.moreAttributesLocal.paymentMethods
        // With more than one payment method, the paid field shows the first method's value (0.0 if
        // unset). Otherwise it shows the full total, rounded for VND.
        val amountReceivedCustomer = if (paymentMethods != null && paymentMethods.size > 1) paymentMethods[0].value ?: 0.0 else (if (isCurrencyVnd) roundUpUnitK(finalPrice) else finalPrice)
        view.setPaymentPaid(amountReceivedCustomer)
        var changePrice = jsonContent.amountReceived - finalPrice
        // A shortfall within 0.001 is floating-point noise and becomes 0. Example: -0.0004 becomes
        // 0.0, while -1.0 stays.
        if (changePrice < 0 && changePrice > -1e-3) {
            changePrice = 0.0
        }
        // Shown rounded down, while the unrounded change is stored below.
        view.setExcessCash(roundDownUnit(changePrice, isCurrencyVnd)) // tien thua

        // Write-back: discount is the capped total. In amount mode the ratio is zeroed; in percent
        // mode discountValue receives the computed amount.
        jsonContent.discount = discountShow
        if (isVnd) {
            jsonContent.discountRatio = 0.0
        } else {
            jsonContent.discountValue = productDiscount
        }
        // The display text is the amount in amount mode, or the ratio with a percent sign, e.g.
        // "10.0%".
        jsonContent.discountToView = if (isVnd) discountShow.toString() else jsonContent.discountRatio.toString() + "%"

        jsonContent.vat = vatValue
        jsonContent.total = finalPrice
        jsonContent.excessCash = changePrice
        return finalPrice
    }

    /**
     * Pricing used with the invoice service. Unlike oldCalculator, discounts come off realPrice
     * alone, before shipping and extra charges, and extra charges are computed on the discounted
     * amount. VAT then covers shipping and extra charges, and a VAT relief is subtracted. Example:
     * realPrice 100000 with a 10% discount gives 90000, and shipping 5000 makes 95000. VATMethod 0
     * at 10 adds 9500 for 104500. A DISCOUNT_PERCENT relief with vatOnRevenuePercent 3 is 0.2 *
     * 104500 * 3 / 100 = 627 before rounding, leaving 103873.
     */
    private fun newCalculator(jsonContent: JsonContent, isVnd: Boolean, isPay: Boolean): Double {
        val vatOnRevenuePercent = session.settings.vatOnRevenuePercent
        val oldPrice = jsonContent.realPrice(context.resources, isCurrencyVnd)
        // Tiền giảm giá trên đơn hàng
        val discountValue = if (isVnd) jsonContent.discountValue else oldPrice / 100 * jsonContent.discountRatio
        // Points, order discount and voucher combine as in oldCalculator, but the percent applies
        // to realPrice only.
        val orderDiscount = jsonContent.moreAttributesLocal.pointDiscountValue + discountValue + jsonContent.voucher
        // Tổng tiền giảm giá
        val totalOrderDiscount = if (orderDiscount >= oldPrice) oldPrice else orderDiscount
        view.setTotalDiscount(if (isCurrencyVnd) totalOrderDiscount.roundHalfEvenUnit(isCurrencyVnd) else totalOrderDiscount)
        // Amount owed for goods after discount, before any other charge or tax. Extra charges are
        // computed from it.
        val paidBeforeTax = oldPrice - totalOrderDiscount

        var finalPrice = paidBeforeTax + jsonContent.safeShippingCost
        // Khởi tạo dịch vụ thêm
        jsonContent.calculateAdditionalServices(paidBeforeTax)
        // Tổng tiền của các khoản thu thêm
        jsonContent.sumAdditionalServices()
        // Bổ sung vào tổng tiền của các khoản thu thêm
        finalPrice += jsonContent.totalAdditionalServices
        // Tổng tiền các khoản thu khác
        val totalAdditionalService = jsonContent.totalAdditionalServices + jsonContent.safeShippingCost
        // Shows shipping plus extra charges as one figure.
        view.setTotalAdditionalService(totalAdditionalService.roundHalfEvenUnit(isCurrencyVnd))
        //=============================================================================
        // Tính số tiền thuế phải trả.
        //=============================================================================
        val vatMethod = session.settings.VATMethod
        // Stored on the order so the chosen method travels with it.
        jsonContent.moreAttributesLocal.vatMethod = vatMethod
        // Shipping and extra-charge VAT are worked out here but are added only when VATMethod is
        // not 0.
        val vatShippingCost = jsonContent.getVatShippingCost(vatMethod)
        // Thuế khoản thu thêm theo dịch vụ
        var vatAdditionalService = 0.0
        // No extra-charge list leaves its VAT at 0.0.
        jsonContent.moreAttributesLocal.additionalServices?.let { itListAdditional ->
            itListAdditional.forEach {
                vatAdditionalService += it.getVATAdditionalServiceToValue(vatMethod)
            }
        }
        var vatValue: Double
        if (vatMethod == 0) {
            jsonContent.orderDetails.forEach {
                val vatRates = jsonContent.vatRates
                // With method 0 each line still gets a VAT value from the order rate, realPrice
                // and total discount. The order VAT, however, is one rate applied to the full
                // total, including shipping and extra charges.
                it.setVatValue(vatMethod, oldPrice, totalOrderDiscount, if (vatRates.isNullOrEmpty()) 0.0 else convertTextDecimalToDouble(vatRates))
            }
            val vatRates = jsonContent.vatRates
            vatValue = finalPrice / 100 * if (vatRates.isNullOrEmpty()) 0.0 else convertTextDecimalToDouble(vatRates)
        } else {
            jsonContent.vatRates = "0"
            // Other methods sum each line's VAT after discount, plus shipping and extra-charge
            // VAT, and reset the order rate to "0".
            vatValue = jsonContent.orderDetails.map { it.getVATAfterDiscount(vatMethod, oldPrice, totalOrderDiscount) }.sum() + vatShippingCost + vatAdditionalService
        }
        // Method 2 shows VAT without adding it, as in oldCalculator.
        finalPrice += if (vatMethod != 2) vatValue else 0.0
        if (finalPrice < 0) finalPrice = 0.0
        // Ưu đãi thuế
        val vatDiscountType = jsonContent.moreAttributesLocal.vatDiscountType
        // The relief is 20% of the total times vatOnRevenuePercent for DISCOUNT_PERCENT, the
        // stored vatDiscountAmount for DISCOUNT_VALUE, or 0.0 otherwise. It is capped at the total
        // and rounded with roundHalfEvenUnit. Example: a stored amount of 50000 against a total of
        // 30000 gives 30000.
        val vatDiscountValue = min((if (vatDiscountType == VATDiscountType.DISCOUNT_PERCENT.value) 0.2 * finalPrice * vatOnRevenuePercent / 100 else (if (vatDiscountType == VATDiscountType.DISCOUNT_VALUE.value) jsonContent.moreAttributesLocal.vatDiscountAmount else 0.0)), finalPrice).roundHalfEvenUnit()
        // An entered amount is kept as typed. A computed relief is stored so the order records
        // what was subtracted.
        if (vatDiscountType != VATDiscountType.DISCOUNT_VALUE.value)
            jsonContent.moreAttributesLocal.vatDiscountAmount = vatDiscountValue
        finalPrice -= vatDiscountValue

        // Clamped again after the relief.
        finalPrice = max(finalPrice, 0.0)
        view.setTotalTax(vatValue, jsonContent.vatRates)
        //=============================================================================
        // Thành tiền
        //=============================================================================
        mEndPrice = finalPrice
        view.setTotalPriceTextView(if (isCurrencyVnd) roundUpUnitK(finalPrice) else finalPrice)
        //======================================================================================
        // Số tiền khách trả
        //======================================================================================
        jsonContent.calculateAmountReceive()
        val paymentMethods: List<PaymentMethod>? = jsonContent.moreAttributesLocal.paymentMethods
        // While paying, the paid field is left alone, so the cashier's entry is not overwritten.
        if (!isPay) {
            val amountReceivedCustomer = if (paymentMethods != null && paymentMethods.size > 1) paymentMethods[0].value ?: 0.0 else (if (isCurrencyVnd) roundUpUnitK(finalPrice) else finalPrice)
            view.setPaymentPaid(amountReceivedCustomer)
        }
        var changePrice = jsonContent.amountReceived - finalPrice
        if (changePrice < 0 && changePrice > -1e-3) {
            changePrice = 0.0
        }
        view.setExcessCash(roundDownUnit(changePrice, isCurrencyVnd)) // tien thua

        // Write-back as in oldCalculator, using the capped discount total.
        jsonContent.discount = totalOrderDiscount
        if (isVnd) {
            jsonContent.discountRatio = 0.0
        } else {
            jsonContent.discountValue = discountValue
        }
        jsonContent.discountToView = if (isVnd) totalOrderDiscount.toString() else jsonContent.discountRatio.toString() + "%"

        jsonContent.vat = vatValue
        jsonContent.total = finalPrice
        jsonContent.excessCash = changePrice

        return finalPrice
    }

    override fun calculator(jsonContent: JsonContent, isVnd: Boolean, isPay: Boolean): Double {
        // Selects the pricing by the session's applyInvoiceService flag. oldCalculator ignores
        // isPay.
        return if (session.settings.applyInvoiceService) {
            newCalculator(jsonContent, isVnd, isPay)
        } else {
            oldCalculator(jsonContent, isVnd)
        }
    }

    /**
     * Posts a short room message with the order total, then runs payDone whether the post succeeds
     * or fails. With isCheckNetwork set and no connection it returns at once, so payDone does not
     * run on that path.
     */
    override fun paymentSendMessage(context: Context, jsonContent: JsonContent?, docId: Long?, isCheckNetwork: Boolean) {
        if (isCheckNetwork) {
            if (!(context.applicationContext as CashierApplication).isOnline()) {
                return
            }
        }
        // A null order gives an empty room name and a total of "0". Status 1 picks one string
        // resource and any other status the other, followed by a space and the formatted total.
        val room = jsonContent?.roomName ?: ""
        // Status 1: order placed for delivery
        val content = (if (jsonContent?.status == 1)
            context.getString(R.string.dat_hang)
        else context.getString(R.string.khach_thanh_toan)) +
                " " + (jsonContent?.total?.numberFormat() ?: "0")
        mDisposables.add(dataManager.paymentSendMessage(room, content, docId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            Timber.e("paymentSendMessage: onError: ${Unit}")
                            payDone(jsonContent)
                        }, onComplete = {
                    Timber.e("paymentSendMessage: onComplete")
                    payDone(jsonContent)
                }
                )
        )
    }

    /**
     * Change is the summed payments minus mEndPrice. Example: totalPayment 100000 and a last total
     * of 97200 give 2800, shown rounded down and stored unrounded.
     */
    override fun updateExcessCash(jsonContent: JsonContent) {
        val excessCash = jsonContent.totalPayment - mEndPrice
        view.setExcessCash(roundDownUnit(excessCash, isCurrencyVnd))
        jsonContent.excessCash = excessCash
    }

    /**
     * With more than one payment method, the summed method values are shown with the flag true.
     * With one or none, 0.0 and false are shown.
     */
    override fun updateAmountRecieve(jsonContent: JsonContent) {
        jsonContent.calculateAmountReceive()
        val paymentMethods: List<PaymentMethod>? = jsonContent.moreAttributesLocal.paymentMethods
        if (paymentMethods != null && paymentMethods.size > 1) {
            view.setAmountReceive(paymentMethods.map { it.value ?: 0.0 }.sum(), true)
        } else {
            view.setAmountReceive(0.0, false)
        }
    }

    /**
     * Fills any missing storage keys, then writes the record with a version above both the local
     * and the stored one. If the write succeeds, it sends the record to the server through the
     * view.
     */
    override fun updateServerEvents(serverEvents: ServerEvents) {
        if (serverEvents.partitionKey.isNullOrEmpty()) serverEvents.partitionKey = dataManager.partitionKey
        if (serverEvents.timestamp.isNullOrEmpty()) serverEvents.timestamp = Date().convertToStringTimestampFormat().toString()
        // The eTag is built as a weak datetime tag from the current time.
        if (serverEvents.eTag.isNullOrEmpty()) serverEvents.eTag = "W/\"datetime'" + Date().convertToTimeZone() + "'\""
        // Example row key: roomId 5 and position "A1" give "5_A1".
        if (serverEvents.rowKey.isNullOrEmpty()) serverEvents.rowKey = serverEvents.roomId.toString() + "_" + serverEvents.position
        var isUpdateSuccess = false
        mDisposables.add(dataManager.getOneServerEvent(serverEvents.roomId, serverEvents.position)
                .take(1)
                .flatMap {
                    // Takes the higher version and adds one. Example: local 3 and stored 7 give 8;
                    // local 9 and stored 7 give 10.
                    if (it.version > serverEvents.version) {
                        serverEvents.version = it.version
                    }
                    serverEvents.version = serverEvents.version + 1
                    // The transactional write runs inside flatMap, so on the io thread, and its
                    // Boolean result becomes isUpdateSuccess.
                    Observable.just(dataManager.updateServerEventTransaction(serverEvents))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            isUpdateSuccess = it
                        },
                        onError = {
                            Timber.e("updateServerEvents onError: $it")
                            try {
                                // The view calls sit in try blocks, so a failure in the view is
                                // only printed.
                                view.displayProgressLoading(false)
                                view.showToastNotConnectInternet()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        },
                        onComplete = {
                            Timber.e("updateServerEvents onComplete")
                            try {
                                view.displayProgressLoading(false)
                                // Only a successful write is pushed to the server.
                                if (isUpdateSuccess)
                                    view.sendDataFromClientToServer(serverEvents)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                )
        )
    }

    /**
     * Writes the record as given, without reading the stored version. A copy is sent through
     * cashiersService only when the write returns true.
     */
    override fun updateServerEventsOffline(cashiersService: CashiersService, serverEvents: ServerEvents) {
        mDisposables.add(Observable.fromCallable { dataManager.updateServerEventTransaction(serverEvents) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            Timber.e("updateServerEventsOffline onNext: $it")
                            if (it) {
                                cashiersService.sendMessage(serverEvents.copy())
                            }
                        },
                        onError = {
                            Timber.e("updateServerEventsOffline onError: $it")
                        },
                        onComplete = {
                            Timber.e("updateServerEventsOffline onComplete")
                        }
                )
        )
    }

    /**
     * Records a provisional print. The version is raised by one without reading the stored record.
     * The parsed order is marked printed and gains a TemporaryPrint with the current time and
     * total, and its serialized form replaces serverEvents.jsonContentString before the write.
     */
    override fun updateServerEventsPrintProvisional(cashiersService: CashiersService) {
        serverEvents.version = serverEvents.version + 1
        getJsonContent()?.apply {
            printed = true
            val paper = TemporaryPrint(Date().convertToTimeZone(), total)
            // A new mutable list is built from the stored prints before the entry is appended.
            val printTemp = moreAttributesLocal.temporaryPrints.toMutableList()
            printTemp.add(paper)
            moreAttributesLocal.temporaryPrints = printTemp
            // Changes made on the parsed object reach serverEvents only through this string.
            serverEvents.jsonContentString = this.convertMoreAttributesLocalToString().toString()
            mDisposables.add(Observable.fromCallable { dataManager.updateServerEventTransaction(serverEvents) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onNext = {
                                Timber.e("updateServerEventsPrintProvisional onNext:")
                                if (it) {
                                    // The action tag is set on serverEvents.jsonContent just
                                    // before sending, after the write has succeeded.
                                    serverEvents.jsonContent.action = "A:UPP"
                                    cashiersService.sendMessage(serverEvents.copy())
                                }
                            },
                            onError = {
                                Timber.e("updateServerEventsPrintProvisional onError: ")
                            },
                            onComplete = {

                            }
                    )
            )
        }
    }

    /**
     * true once getServerEventFromDB has assigned serverEvents.
     */
    fun checkServerEvent(): Boolean = ::serverEvents.isInitialized

    /**
     * Null before serverEvents is loaded; otherwise the order with its moreAttributes parsed into
     * objects.
     */
    override fun getJsonContent(): JsonContent? = if (checkServerEvent()) serverEvents.jsonContent.convertMoreAttributesToObject() else null

    /**
     * Offline codes are "OFFLINE" plus a number that the random extension picks from 10000000
     * until 99999999.
     */
    override fun createOfflineCode() = "OFFLINE" + ((10000000 until 99999999).random())

    /**
     * Saves the payment for later. Success finishes through payDone with the saved order; failure
     * hides the progress and shows an error toast.
     */
    override fun saveOfflinePaymentData(paymentData: PaymentData) {
        mDisposables.add(dataManager.saveOfflinePayData(paymentData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            Timber.e("saveOfflinePaymentData onNext")
                            payDone(it.order)

                        },
                        onError = {
                            Timber.e("saveOfflinePaymentData onError $it")
                            view.displayProgressLoading(false)
                            view.displayToastError()
                        },
                        onComplete = {
                            Timber.e("saveOfflinePaymentData onComplete")
                        }
                ))
    }

    /**
     * Order of steps after any payment: stock is updated first, and only once that succeeds is the
     * progress hidden, the partner's points updated and PayDoneHandler run. A stock failure stops
     * the chain there.
     */
    private fun payDone(jsonContent: JsonContent?) {
        updateOnHandAfterPay {
            view.displayProgressLoading(false)
            if (jsonContent != null) {
                updatePartner(jsonContent)
            }
            // PayDoneHandler is built with the order and this presenter and invoked at once.
            PayDoneHandler(jsonContent, this)()
        }

    }

    /**
     * Deducts stock for the loaded order. Each line, plus each topping with quantityExtra above 0,
     * becomes a product; products sharing an id are merged by summing quantity, and
     * updateProductFollowId is called once per id. action runs only after every update completes;
     * an empty order completes straight away and runs it.
     */
    override fun updateOnHandAfterPay(action: () -> Unit) {
        mDisposables.add(Observable
                .fromArray(serverEvents.jsonContent.orderDetails)
                .map { listOrder ->
                    val list = ArrayList<Product>()
                    list.addAll(listOrder)
                    listOrder.forEach { product: Product ->
                        if (product.parsedToppings.isNotEmpty()) {
                            product.parsedToppings.forEach {
                                if (it.quantityExtra > 0) {
                                    // A topping becomes a product keyed by its extraId, with its
                                    // extra quantity.
                                    list.add(Product(id = it.extraId, quantity = it.quantityExtra))
                                }
                            }
                        }
                    }
                    // Example: lines for id 7 with quantities 1 and 2, plus a topping extra with
                    // id 7 and quantity 1, give one update for id 7 with quantity 4. The first
                    // entry's other fields are kept.
                    val newProductPay = list.groupBy { it.id }.values.map { it.first().copy(quantity = it.sumByDouble { it.quantity }) }
                    newProductPay
                }
                .flatMapIterable { it }
                .flatMap { dataManager.updateProductFollowId(it).take(1) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            Timber.e("updateOnHandAfterPay onNext")
                        },
                        onError = {
                            it.printStackTrace()
                            Timber.e("updateOnHandAfterPay onError ${Unit}")
                            view.displayProgressLoading(false)
                            view.displayToastError()
                        },
                        onComplete = {
                            Timber.e("updateOnHandAfterPay onComplete")
                            action()
                        }
                ))
    }

    /**
     * The view is set to the finished state before the server call. On completion the local QR
     * record is deleted and action runs; an error is only logged, so the record stays.
     */
    override fun sendChangePayment(activity: BaseActivity, sendChangePayment: SendChangePayment, action: () -> Unit) {
        // Account 19377 is handled as a special payment account by the view
        view.handlerUIAfterPayDone(activity, true, sendChangePayment.accountId != null && sendChangePayment.accountId == 19377)
        dataManager.sendChangePayment(sendChangePayment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("sendChangePayment error ${it.message}")
                        },
                        onComplete = {
                            Timber.e("sendChangePayment onComplete")
                            deletePayment(sendChangePayment.id)
                            action()
                        }
                )
    }

    /**
     * Polls the local pay record every 10 seconds and shows the finished state whenever its status
     * is true. The poll is held in mDisposables and ends when that is cleared, as by
     * clearLoopCheckTime or detachView, or on an error.
     */
    override fun getStatusPayment(activity: BaseActivity, sendChangePayment: SendChangePayment) {
        mDisposables.add(Observable
                .interval(10, TimeUnit.SECONDS)
                .flatMap { databaseHelper.selectPayResult(sendChangePayment.id) }
                .map { payIt -> payIt.status }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            Timber.e("getStatusPayment onNext")
                            if (it) {
                                view.handlerUIAfterPayDone(activity, true)
                            }
                        },
                        onError = {
                            Timber.e("getStatusPayment onError: ${it.message}")
                        },
                        onComplete = {
                            Timber.e("getStatusPayment onComplete")

                        }
                )
        )
    }

    /**
     * Prints the temporary receipt for the last payment snapshot, with the pay code stripped of
     * spaces and the given number. Nothing is printed before pay has run or when the temporary
     * printer is set to NO_PRINT.
     */
    override fun printTemp(number: String?) {
        jsonContentTemp?.let {
            val printerTemp = preferencesHelper.printerSetting.temp
            val tempPrint = preferencesHelper.tempPrint
            if (printerTemp.id != PrintType.NO_PRINT.value) {
                escPosManager.printTemp(it, mPayCode.replace(" ", ""), number, tempPrint).let {
                    view.printServ.startActionPrintTemps(it)
                }
            }
        }

    }

    /**
     * Stores the QR payment locally and passes the stored result to action. An error is only
     * logged, and action is not called.
     */
    override fun addDataQRCode(payResult: PayResult, action: (PayResult) -> Unit) {
        mDisposables.add(databaseHelper.insertPayResult(payResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("addDataQRCode: onError ${it.message}")
                        },
                        onComplete = {
                            Timber.e("addDataQRCode onComplete")
                        },
                        onNext = {
                            Timber.e("addDataQRCode onNext")
                            action(it)
                        }
                ))
    }

    /**
     * fromCallable moves the delete onto the io thread; the outcome is only logged.
     */
    override fun deletePayment(id: Long) {
        mDisposables.add(Observable.fromCallable { databaseHelper.deletePayResult(id) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            Timber.e("deletePayment onNext: $it")

                        },
                        onError = {
                            Timber.e("deletePayment onError: ${it.message}")

                        },
                        onComplete = {
                            Timber.e("deletePayment onComplete")
                        }
                ))
    }

    override fun updatePartner(jsonContent: JsonContent) {
        // The settings are read when the method is called; the arithmetic and the database update
        // run on the io thread.
        mDisposables.add(Observable.just(dataManager.sessionLocal.settings)
                .map { settings ->
                    var newPoint = 0.0
                    if (!settings.excludeOrderDiscount || !(jsonContent.discountValue > 0)) {
                        newPoint = jsonContent.orderDetails.sumByDouble {
                            if (settings.excludeProductDiscount && it.discountRatio > 0) {
                                0.0
                            } else {
                                // A valueToPoint of 0 or below earns nothing, so there is no
                                // division by it.
                                if (settings.valueToPoint > 0) {
                                    it.price * it.quantity / settings.valueToPoint
                                } else 0.0
                            }
                        }
                    }
                    newPoint
                }
                .map { databaseHelper.updatePartner(jsonContent, it.roundDownUnitK()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("updatePartner onError: ${it.message}")
                        },
                        onComplete = {
                            Timber.e("updatePartner onComplete")

                        },
                        onNext = {
                            Timber.e("updatePartner onNext")
                        }
                ))
    }

    /**
     * Clears every subscription of this presenter, not just the status poll.
     */
    override fun clearLoopCheckTime() {
        mDisposables.clear()
    }

    /**
     * Keeps the part after the first "-" of the server code. Example: "AB-123" gives "123", and
     * "AB-123-4" also gives "123". A code without a dash, or any exception, leaves the default
     * "KXD".
     */
    override fun updatePayCode(payResult: PayResult) {
        var payCode: String = "KXD"
        try {
            val split = payResult.code.split("-")
            if (split.size > 1) {
                payCode = split[1]
            }
        } catch (e: Exception) {
        }
        mPayCode = payCode
    }

    /**
     * Attaches a partner to the loaded order and clears any point discount. The partner's
     * bestDiscount becomes the ratio when it is non-zero, then the order is recalculated and the
     * partner UI refreshed. Nothing happens before serverEvents is loaded.
     */
    override fun setNewPartner(partner: Partner) {
        getJsonContent()?.let { jsonContent ->
            jsonContent.apply {
                partnerId = partner.id
                this.partner = partner
                moreAttributesLocal.pointDiscount = 0.0
                moreAttributesLocal.pointDiscountValue = 0.0
                convertMoreAttributesLocalToString()
                partner.bestDiscount?.let { discountWithParnter ->
                    if (discountWithParnter != 0.0) discountRatio = discountWithParnter
                }
                // Percent mode is chosen when a ratio is set or no amount is. Example: ratio 5
                // gives percent mode, while ratio 0 with discountValue 5000 gives amount mode, so
                // calculator gets isVnd true only in the second case.
                val checkInputVnd = jsonContent.discountRatio > 0 || jsonContent.discountValue == 0.0
                calculator(jsonContent, !checkInputVnd)
                // The flag tells the view whether the partner has a bestDiscount.
                view.updatePartnerUI(jsonContent, partner.bestDiscount != null)
            }

        }
    }

    /**
     * Builds kitchen tickets from the payment snapshot. Lines without a printer get "KitchenA",
     * and each line is repeated for every extra printer in its price config. Lines are grouped per
     * printer, or one ticket per line with printCookSeparateMenu. Tickets whose lines are all
     * fully processed are dropped. actionDone runs if any batch was printed or on error; otherwise
     * an error toast is shown.
     */
    override fun handlerDataPrinter(actionDone: () -> Unit) {
        jsonContentTemp?.let { jsonContent ->
            val currentEvents = serverEvents.copy(jsonContent = jsonContent)
            // Set when any batch had a ticket left to print; it decides the onComplete branch.
            var hasProductToPrint = false
            mDisposables.add(Observable
                    .just(currentEvents.jsonContent.orderDetails)
                    .map {
                        // Products without a printer go to the default kitchen printer
                        it.forEach {
                            if (it.printer.isNullOrEmpty()) {
                                // Sets the printer on the product objects themselves, not on
                                // copies.
                                it.printer = "KitchenA"
                            }
                        }
                        it
                    }.map {
                        val listResult = it.toMutableList()
                        val mPrinter2 = mutableListOf<Product>()
                        val mPrinter3 = mutableListOf<Product>()
                        val mPrinter4 = mutableListOf<Product>()
                        val mPrinter5 = mutableListOf<Product>()
                        it.forEachIndexed { _: Int, product: Product ->
                            val priceConfiguration = product.parsedPriceConfig
                            // The second printer also needs the raw priceConfig text to be
                            // non-empty; printers 3 to 5 are read from the parsed config only.
                            if (!(product.priceConfig.isNullOrEmpty()) && !priceConfiguration.secondPrinter.isNullOrEmpty()) {
                                mPrinter2.add(product.copy(printer = priceConfiguration.secondPrinter))
                            }
                            if (!priceConfiguration.printer3.isNullOrEmpty()) {
                                mPrinter3.add(product.copy(printer = priceConfiguration.printer3))
                            }
                            if (!priceConfiguration.printer4.isNullOrEmpty()) {
                                mPrinter4.add(product.copy(printer = priceConfiguration.printer4))
                            }
                            if (!priceConfiguration.printer5.isNullOrEmpty()) {
                                mPrinter5.add(product.copy(printer = priceConfiguration.printer5))
                            }
                        }

                        // Copies for extra printers follow all original lines, in the order
                        // second, third, fourth, fifth.
                        listResult.addAll(mPrinter2)
                        listResult.addAll(mPrinter3)
                        listResult.addAll(mPrinter4)
                        listResult.addAll(mPrinter5)
                        listResult
                    }.map { listProduct ->
                        if (!preferencesHelper.printCookSeparateMenu) {
                            // Without separate menus, products are grouped by printer name.
                            val listJoinDifferentPrint = listProduct.groupBy { it.printer }.values
                            listJoinDifferentPrint.map { evUserList ->
                                val group = evUserList.groupBy { currentEvents.roomId to currentEvents.position }
                                // Every product in a printer group gets the same room and position
                                // key, so each group yields one PrintCook. It carries the order
                                // code, or "" when that is null.
                                group.entries.map {
                                    PrintCook(roomName = currentEvents.jsonContent.roomName, pos = it.key.second, code = jsonContent.code ?: "", listProduct = it.value)
                                }
                            }
                        } else {
                            // With separate menus, each product gets its own PrintCook, without
                            // the order code.
                            listProduct.map {
                                listOf(PrintCook(roomName = currentEvents.roomName, pos = currentEvents.position, listProduct = listOf(it)))
                            }
                        }
                    }.flatMapIterable { it }
                    .map { it.filter { it.listProduct.any { it.processed != it.quantity } } }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onComplete = {
                                Timber.e("======onComplete: $hasProductToPrint")
                                if (hasProductToPrint) {
                                    // At least one non-empty batch ends in actionDone; none ends
                                    // in an error toast.
                                    actionDone()
                                } else {
                                    view.showToastError(context.getString(R.string.san_pham_da_ho_ap_khang_het_hang_cai_lai_thong_tin_dat_hang), context)
                                }
                            },
                            onError = {
                                actionDone()
                                Timber.e("======onError : $it")
                            },
                            onNext = {
                                if (it.isNotEmpty()) {
                                    // A batch left with at least one ticket is sent to the view as
                                    // a single list.
                                    hasProductToPrint = true
                                    view.handlerPrintDataPrint(mutableListOf(it as MutableList<PrintCook?>)) {
                                    }
                                }
                                Timber.e("======onNext :${it.toString()}")

                            }

                    ))

        }

    }

    /**
     * The QR sale kept on this device is stored again with the order as it is now (its account
     * changed to accountId), so the pending list and the status check see the new account.
     */
    override fun editQRCodeSold(jsonContent: JsonContent, payResultId: Long, accountId: Int?) {
        // accountId is written into the passed order object before the stored record is read.
        jsonContent.accountId = accountId
        mDisposables.add(databaseHelper.selectPayResult(payResultId)
                .flatMap { databaseHelper.updatePayResult(listOf(it.copy(jsonContent = jsonContent))) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = { Timber.e("editQRCodeSold onError: ${it.message}") }))
    }

    /**
     * Deletes the order on the server. Only after that completes is the local pay record deleted,
     * in doOnComplete on the io thread, and the view told true. A failure tells the view false and
     * leaves the local record.
     */
    override fun deleteOrder(sendChangePayment: SendChangePayment) {
        mDisposables.add(dataManager.deleteOrder(sendChangePayment.id)
                .doOnComplete {
                    Timber.e("deleteOrder doOnComplete ")
                    databaseHelper.deletePayResult(sendChangePayment.id)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            view.handleDeleteOrder(false)
                            Timber.e("deleteOrder onError ${it.message}")
                        },
                        onComplete = {
                            view.handleDeleteOrder(true)
                            Timber.e("deleteOrder onComplete")
                        }
                ))
    }

    /**
     * Same as clearLoopCheckTime, for callers that use the concrete class.
     */
    fun clearDisposables() {
        mDisposables.clear()
    }

}
