package vn.lordarel.cashiers.ui.edit.orderstockEdit.page;

import java.util.List;
import vn.lordarel.cashiers.data.model.Product;
import vn.lordarel.cashiers.ui.basic.BasePresenter;
import vn.lordarel.cashiers.ui.basic.MvpView;
import vn.lordarel.cashiers.ui.basic.fragment.FragmentView;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEActivity;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEPresenter;

/**
 * One category page of a stock order's products; it loads through the parent activity's
 * presenter. Java, as the page reads its host and that presenter both as properties and as
 * getters.
 */
public final class OrderStockEditChooseContract {

    private OrderStockEditChooseContract() {
    }

    public abstract static class Presenter extends BasePresenter<View> {
    }

    public interface View extends MvpView, FragmentView {
        OrderStockEActivity getParent();

        OrderStockEPresenter getParentPresenter();

        void showListMoreProductData(List<Product> products);

        void showListProductData(List<Product> products);
    }
}
