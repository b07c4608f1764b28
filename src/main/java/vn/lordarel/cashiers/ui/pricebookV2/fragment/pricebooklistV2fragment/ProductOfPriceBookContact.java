/*
 * Declares the contract between the screen that lists a price book's products and the presenter
 * behind it. It pairs a View interface, which extends MvpView, with an abstract Presenter bound to
 * that View through BasePresenter. The presenter's methods take plain ids, offsets and search
 * keys. The View's show and display methods take back lists, a detail response and boolean flags.
 */
package vn.lordarel.cashiers.ui.pricebookV2.fragment.pricebooklistV2fragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import vn.lordarel.cashiers.data.model.PartnerGroup;
import vn.lordarel.cashiers.data.model.PriceBook;
import vn.lordarel.cashiers.data.model.PriceBookProductResult;
import vn.lordarel.cashiers.data.model.PriceBookResponse;
import vn.lordarel.cashiers.ui.basic.BasePresenter;
import vn.lordarel.cashiers.ui.basic.MvpView;
import vn.lordarel.cashiers.ui.pricebookV2.PriceBookV2Activity;

/**
 * Between the products of the chosen price book (with its settings) and its presenter.
 * Java, because the callers read the host both as {@code view.parent} and as {@code getParent()}.
 */
public final class ProductOfPriceBookContact {
    /**
     * A private constructor means the holder is never instantiated; only its two nested types are
     * used.
     */
    private ProductOfPriceBookContact() {}

    public interface View extends MvpView {
        PriceBookV2Activity getParent();
        void filter(String keySearch);
        void filterwhenReload();
        void showProductView(List<PriceBookProductResult> productList, boolean isFirst);
        void updateUiByResult(boolean isNotResult, boolean isFirst);
        void displayProgress(boolean isDisplay);
        void displayRefreshing(boolean isDisplay);
        void showPartnerGroup(List<PartnerGroup> partnerGroupList);
        void showPriceBookDetail(PriceBookResponse priceBookResponse);
    }

    public abstract static class Presenter extends BasePresenter<View> {
        public abstract void getPriceBookDetail(int id);
        /**
         * Function0<Unit> is the Java form of a Kotlin () -> Unit, so Kotlin callers can pass a
         * plain lambda as actionDone.
         */
        public abstract void updatePriceBook(PriceBook priceBook, Function0<Unit> actionDone);
        /**
         * Paging is by offset, and the isFirst flag here matches the isFirst parameter of
         * showProductView and updateUiByResult on the View.
         */
        public abstract void loadListProduct(int offset, boolean isFirst, int priceListId, String keySearch);
        public abstract void reloadListProduct();
        public abstract void loadPartnerGroupList(Integer type);
        public abstract void searchProductOfPriceBook();
    }
}
