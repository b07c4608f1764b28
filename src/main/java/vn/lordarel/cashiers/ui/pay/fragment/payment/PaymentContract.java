/*
 * Declares the three sides of the payment screen. The Presenter subclass works on an order held as
 * JsonContent and pushes totals, discount, tax, change and paid amounts back through View's
 * setters, while ViewUI carries the dialogs, calculator and parent pay screen. Each shorter
 * overload here forwards to the full method with one fixed flag or a null id, so implementers
 * write only the full form. View also extends PrintServView, and its print default reaches the
 * printer through getPrintServ().
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment;

import android.content.Context;
import android.widget.Toast;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import vn.lordarel.cashiers.data.CashiersService;
import vn.lordarel.cashiers.data.model.Account;
import vn.lordarel.cashiers.data.model.EInvoiceInfo;
import vn.lordarel.cashiers.data.model.JsonContent;
import vn.lordarel.cashiers.data.model.Partner;
import vn.lordarel.cashiers.data.model.PayResult;
import vn.lordarel.cashiers.data.model.PrintCook;
import vn.lordarel.cashiers.data.model.PaymentData;
import vn.lordarel.cashiers.data.model.ResponsePayCard;
import vn.lordarel.cashiers.data.model.SendChangePayment;
import vn.lordarel.cashiers.data.model.ServerEvents;
import vn.lordarel.cashiers.ui.basic.BaseActivity;
import vn.lordarel.cashiers.ui.basic.BasePresenter;
import vn.lordarel.cashiers.ui.basic.MvpView;
import vn.lordarel.cashiers.ui.basic.PrintServView;
import vn.lordarel.cashiers.ui.pay.PayActivity;
import vn.lordarel.cashiers.ui.pay.PayPresenter;

/**
 * Contract of the payment screen. View is what the payment presenter drives (the pay screen's
 * PaymentFragment and the self-order page both show it); ViewUI is what only the pay screen adds.
 * Java, because callers read the presenter's getJsonContent() as the property jsonContent and the
 * view's getParent() as parent; the shorter call forms the callers use are the default overloads.
 */
public final class PaymentContract {
    /**
     * Private, so PaymentContract is never instantiated; it only groups View, ViewUI and
     * Presenter.
     */
    private PaymentContract() {
    }

    public interface View extends MvpView, PrintServView {
        /** Shows message as an error toast. */
        default void showToastError(String message, Context context) {
            // Uses the caller's context with Toast.LENGTH_LONG, so an implementer does not need to
            // hold a context of its own.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

        /** Prints each group of kitchen tickets, then runs action. */
        default void handlerPrintDataPrint(List<? extends List<PrintCook>> printCooks, Function0<Unit> action) {
            // action is invoked on the same thread as soon as startActionPrintCooks returns.
            // Whether the tickets have actually printed by then depends on the print service. An
            // empty list is still handed over, and action still runs.
            getPrintServ().startActionPrintCooks(printCooks);
            action.invoke();
        }

        void displayProgressLoading(boolean isShow);

        void displayToastError();

        void handleDeleteOrder(boolean isSuccess);

        void initPaymentView();

        void setTotalPriceTextView(double totalPrice);

        void setDisCountEditText(double disCount);

        void setAmountReceive(double amountRecieved, boolean isShow);

        void setTotalDiscount(double totalDiscount);

        void setTotalAdditionalService(double totalAdditionalServices);

        void setTotalTax(double totalTax, String vatRate);

        void setExcessCash(double excessCash);

        void setPaymentPaid(double paymentPaid);

        void updateStateUIButtonPrint(boolean isShow);

        void showToastNotConnectInternet();

        void sendDataFromClientToServer(ServerEvents serverEvents);

        void handlerUIAfterPayDone(BaseActivity activity, boolean isBackToParent, boolean printQrBanking);

        /**
         * Forwards with printQrBanking false. QuickPayment's call handlerUIAfterPayDone(base,
         * true) goes through this form.
         */
        default void handlerUIAfterPayDone(BaseActivity activity, boolean isBackToParent) {
            handlerUIAfterPayDone(activity, isBackToParent, false);
        }

        void showMessagePayResultHttp400(String message, boolean fromServer);

        default void showMessagePayResultHttp400(String message) {
            // With fromServer false, QuickPayment does not show message as it is; it formats it
            // into its R.string.thong_bao_khong_du_ton_kho text. A message is shown as it is only
            // when it comes from the server and is not empty.
            showMessagePayResultHttp400(message, false);
        }

        void updatePartnerUI(JsonContent jsonContent, boolean isDiscountChange);

        void showMessagePrintCookDoned();

        void showMessagePrintCookDone();

        void showMessageSaveOffline();
    }

    public interface ViewUI {
        PayActivity getParent();

        PayPresenter getParentPresenter();

        /**
         * getParentPresenter() and parentPresenter() are both abstract, so an implementer must
         * supply each one. Nothing here ties them to the same object.
         */
        PayPresenter parentPresenter();

        /**
         * The action receives an Integer and the chosen Account. currentAccountId is boxed, so it
         * may be null.
         */
        void showDialogChooseActive(Integer currentAccountId, Function2<Integer, Account, Unit> action);

        void showDialogChooseCurrency(Function1<String, Unit> action);

        void collapsePartnerExpansion(boolean isAnimation);

        default void collapsePartnerExpansion() {
            // The no-argument form animates the collapse.
            collapsePartnerExpansion(true);
        }

        void payAfterSwipeCard(ResponsePayCard payCard, int status);

        void displayDataCalculator(boolean isOpen);

        default void displayDataCalculator() {
            // The no-argument form passes isOpen as false.
            displayDataCalculator(false);
        }

        void printTemp(String number);

        void showMessagePrintError();

        void updateTypeAccountView();

        void resetServerEvent(ServerEvents serverEvents);

        void handlerUIFollowCalculator();

        void showRadio(boolean isVnd);

        void clearPaymentView();

        void setDiscountPosition(boolean isNewPosition);
    }

    public abstract static class Presenter extends BasePresenter<View> {
        public abstract void checkQuantityAvailabilities(JsonContent jsonContent, Function0<Unit> action);

        public abstract void getEInvoiceInfo(int orderId, Function1<EInvoiceInfo, Unit> action);

        /**
         * pay hands its outcome to doSomething as a PayResult and an EInvoiceInfo. QuickPayment
         * reads payResult.id there to send the order message, so any follow-up that needs the id
         * belongs inside that callback.
         */
        public abstract void pay(Context context, PaymentData paymentData, Function2<PayResult, EInvoiceInfo, Unit> doSomething);

        public abstract void calculatorDisCount(JsonContent jsonContent, boolean isVnd, double disCount);

        /**
         * There are two abstract overloads: one takes the discount as a double and the other as a
         * String. Implementers must supply both.
         */
        public abstract void calculatorDisCount(JsonContent jsonContent, boolean isVnd, String disCount);

        public abstract void loadJsonContent(int roomId, String position);

        public abstract void getServerEventFromDB(int roomId, String position, float pointToValue);

        public abstract double calculator(JsonContent jsonContent, boolean isVnd, boolean isPay);

        public double calculator(JsonContent jsonContent, boolean isVnd) {
            // Forwards with isPay false. QuickPayment runs this form to fill the totals before it
            // copies total into amountReceived and totalPayment.
            return calculator(jsonContent, isVnd, false);
        }

        public abstract void paymentSendMessage(Context context, JsonContent jsonContent, Long docId, boolean isCheckNetwork);

        public void paymentSendMessage(Context context, JsonContent jsonContent, Long docId) {
            // isCheckNetwork defaults to true. QuickPayment calls the four-argument form with
            // false, after the payment has gone through.
            paymentSendMessage(context, jsonContent, docId, true);
        }

        public void paymentSendMessage(Context context, JsonContent jsonContent) {
            // docId becomes null, and the network check stays on.
            paymentSendMessage(context, jsonContent, null, true);
        }

        public abstract void updateExcessCash(JsonContent jsonContent);

        public abstract void updateAmountRecieve(JsonContent jsonContent);

        public abstract void updateServerEvents(ServerEvents serverEvents);

        public abstract void updateServerEventsOffline(CashiersService cashiersService, ServerEvents serverEvents);

        public abstract void updateServerEventsPrintProvisional(CashiersService cashiersService);

        /**
         * QuickPayment.pay returns early when this yields null. By that point it has already
         * attached itself and set serverEvents.
         */
        public abstract JsonContent getJsonContent();

        public abstract String createOfflineCode();

        public abstract void saveOfflinePaymentData(PaymentData paymentData);

        public abstract void updateOnHandAfterPay(Function0<Unit> action);

        public abstract void sendChangePayment(BaseActivity activity, SendChangePayment sendChangePayment, Function0<Unit> action);

        public abstract void getStatusPayment(BaseActivity activity, SendChangePayment sendChangePayment);

        public abstract void printTemp(String number);

        public abstract void addDataQRCode(PayResult payResult, Function1<PayResult, Unit> action);

        public abstract void deletePayment(long id);

        public abstract void updatePartner(JsonContent jsonContent);

        public abstract void clearLoopCheckTime();

        public abstract void updatePayCode(PayResult payResult);

        public abstract void setNewPartner(Partner partner);

        public abstract void handlerDataPrinter(Function0<Unit> actionDone);

        public abstract void deleteOrder(SendChangePayment sendChangePayment);

        public abstract void editQRCodeSold(JsonContent jsonContent, long payResultId, Integer accountId);
    }
}
