package vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockDetail;

import java.util.List;
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult;
import vn.lordarel.cashiers.data.model.OrderStockResult;
import vn.lordarel.cashiers.ui.basic.BasePresenter;
import vn.lordarel.cashiers.ui.basic.MvpView;
import vn.lordarel.cashiers.ui.orderstock.OrderStockActivity;

/**
 * The lines of one stock order, with its edit and delete buttons. Java, as the fragment reads its
 * host both as parent and as getParent().
 */
public final class OrderStockDetailContract {

    private OrderStockDetailContract() {
    }

    public interface View extends MvpView {
        OrderStockActivity getParent();

        void showOrderStockListDetail(List<OrderStockListDetailResult> list);

        void displayProgress(boolean isDisplay);

        void displayRefreshing(boolean isDisplay);

        /** True when the load failed: the empty picture shows and the buttons hide. */
        void updateUiByResult(boolean isNotResult);

        void showDeleteButton(boolean isDeleted);

        void actionDeteleteOrderStockProduct();

        void showErrorLoad();
    }

    public abstract static class Presenter extends BasePresenter<View> {
        public abstract void loadOrderStockDetail(OrderStockResult orderstockResult);

        public abstract void reloadOrderStockDetail();
    }
}
