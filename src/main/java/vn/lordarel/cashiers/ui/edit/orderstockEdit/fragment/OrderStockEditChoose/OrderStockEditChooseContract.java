package vn.lordarel.cashiers.ui.edit.orderstockEdit.fragment.OrderStockEditChoose;

import vn.lordarel.cashiers.ui.basic.BasePresenter;
import vn.lordarel.cashiers.ui.basic.MvpView;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEActivity;
import vn.lordarel.cashiers.ui.edit.orderstockEdit.OrderStockEPresenter;
import vn.lordarel.cashiers.ui.orderstock.OrderStockActivity;

/**
 * The category pager a stock order's products are picked from. Java, as the fragment reads its
 * host both as parent and as getParent().
 */
public final class OrderStockEditChooseContract {

    private OrderStockEditChooseContract() {
    }

    public interface View extends MvpView {
        void initViewPager(int pagerLimit);

        void showPageHeader(boolean isShow);

        OrderStockEPresenter getParentPresenter();

        OrderStockEActivity getParent();

        OrderStockActivity getParentOrderStockActivity();
    }

    public abstract static class Presenter extends BasePresenter<View> {
        /** Starts listening to the search view, which the view sets on the presenter first. */
        public abstract void initCategorie(int pageLimit);
    }
}
