/*
 * Declares the contract between one price book's product list and its presenter as two nested
 * types. View lists the calls the presenter can make on the screen, and Presenter is an abstract
 * BasePresenter<View> whose nine operations the screen calls. Kotlin function types appear here as
 * Function0<Unit> and Function1, so a caller can hand in a lambda that the presenter may invoke.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebookDetail;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import vn.lordarel.cashiers.data.model.FlattenCategory;
import vn.lordarel.cashiers.data.model.PriceBookProductResult;
import vn.lordarel.cashiers.data.model.Product;
import vn.lordarel.cashiers.data.model.TreeView;
import vn.lordarel.cashiers.data.model.UpdateProductOfPriceBook;
import vn.lordarel.cashiers.ui.basic.BasePresenter;
import vn.lordarel.cashiers.ui.basic.MvpView;
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Activity;

/**
 * Between one price book's product list (its prices edited, products added or removed) and its presenter.
 * Java, because the callers read the host both as {@code view.parent} and as {@code getParent()}.
 */
public final class PriceBookDetailContact {
    /**
     * Private so the class is never instantiated; it only groups View and Presenter.
     */
    private PriceBookDetailContact() {}

    public interface View extends MvpView {
        /**
         * Returns the hosting PriceBookV2Activity itself rather than an interface, so every
         * implementation is tied to that activity.
         */
        PriceBookV2Activity getParent();
        void displayProgress(boolean isDisplay);
        void updateUiByResult(boolean isNotResult, boolean isFirst);
        void displayRefreshing(boolean isDisplay);
        void showDialogDeleteProductId(PriceBookProductResult priceBookProductResult);
        void updateFragmentAfterDelete(PriceBookProductResult priceBookProductResult);
        void showDialogLoading(boolean isloading);
        void showUpdateData(boolean isSuccess, boolean isTooFast);
        void goToSettingPriceListNormal(TreeView treeView, List<PriceBookProductResult> list);
        void showProductView(List<PriceBookProductResult> productList, int count, boolean isFirst);
        void filterWhenReload();
    }

    public abstract static class Presenter extends BasePresenter<View> {
        public abstract void saveListAfterChange(double price, double priceLargeUnit, PriceBookProductResult priceBookProductResult);
        public abstract void loadListProduct(int offset, boolean isFirst, int priceListId);
        public abstract void reloadListProduct(int offset, boolean isFirst);
        public abstract void deletePriceBookDetailId(PriceBookProductResult priceBookProductResult);
        public abstract void updatePriceOfProduct(UpdateProductOfPriceBook updateProductOfPriceBook);
        /**
         * listAdd and listRemove are separate lists for one price book; action is a Kotlin () ->
         * Unit, seen from Java as Function0<Unit>.
         */
        public abstract void insertAndRemoveAfterSearch(TreeView treeView, List<PriceBookProductResult> listAdd,
                                                        List<PriceBookProductResult> listRemove, Function0<Unit> action);
        /**
         * From Kotlin the callback is written as a lambda taking List<Product>; the ? super
         * wildcard also accepts a callback typed for a wider list type.
         */
        public abstract void searchProduct(String keySearch, int offset, Function1<? super List<Product>, Unit> action);
        public abstract void addProductPriceBook(TreeView treeView, Product product);
        public abstract void addProductPriceBookByCateGory(TreeView treeView, FlattenCategory flattenCategory);
    }
}
