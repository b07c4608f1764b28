package vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEditOverAll;

import java.util.HashMap;
import java.util.List;
import vn.lordarel.cashiers.data.model.Categorie;
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult;
import vn.lordarel.cashiers.data.model.OrderStockResult;
import vn.lordarel.cashiers.data.model.Product;
import vn.lordarel.cashiers.ui.basic.BasePresenter;
import vn.lordarel.cashiers.ui.basic.MvpView;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEActivity;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEPresenter;

/**
 * The lines of a stock order being edited. Java, as the presenter reads the host and its presenter
 * as parent and presenterParent while the fragment overrides and calls them as getters.
 */
public final class OrderStockEditOContract {

    private OrderStockEditOContract() {
    }

    public interface View extends MvpView {
        OrderStockEActivity getParent();

        OrderStockEPresenter getPresenterParent();

        void showOrderStockDetail(List<OrderStockListDetailResult> list);

        void addOrderStockDetail(List<OrderStockListDetailResult> list);

        void reNewFragment(List<OrderStockListDetailResult> list);

        void displayProgress(boolean isDisplay);

        void updateUiByResult(boolean isNotResult);

        /** isSuccess wins over isTooFast; with both false a processing error is shown. */
        void showUpdateData(boolean isSuccess, boolean isTooFast);

        void showDocumentDate(String documentDateDisplay);
    }

    public abstract static class Presenter extends BasePresenter<View> {
        public abstract void loadOrderStockDetail(OrderStockResult orderStockResult);

        public abstract void reloadOrderStockDetail();

        public abstract void addOrderStockDetail(Product product);

        public abstract void addOrderStockDetail(Categorie categorie);

        /** Rebuilds the lines from the parent's product ids and quantities. */
        public abstract void loadRepeatOrderStockDetail(HashMap<Integer, Double> list);

        public abstract void getCurrentTimeDynamic();

        public abstract void actualCountItemChange(int position, double value);

        public abstract void costItemChange(int position, double value);

        /** 1 from the save button, 2 from the done button. */
        public abstract void postOnServer(int status, String description);
    }
}
