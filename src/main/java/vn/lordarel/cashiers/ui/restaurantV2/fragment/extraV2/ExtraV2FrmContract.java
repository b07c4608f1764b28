/*
 * Declares the calls between the topping panel and its presenter. The presenter loads a product's
 * toppings either from the product or from the local database as Observables, totals them and
 * reports count and money through callbacks. The view shows the list, its empty state, the group
 * names and progress, and reaches the restaurant screen's presenter through getPresenterParent.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment.extraV2;

import java.util.List;

import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import vn.lordarel.cashiers.data.model.Extra;
import vn.lordarel.cashiers.data.model.JsonContent;
import vn.lordarel.cashiers.data.model.Product;
import vn.lordarel.cashiers.ui.basic.BasePresenter;
import vn.lordarel.cashiers.ui.basic.MvpView;
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Activity;
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Presenter;

/**
 * Contract between the extra/topping view and its presenter. Java, because the fragment reads its
 * own getParent() as parent while its presenter calls view.getPresenterParent(); the shorter call
 * forms are the default overloads.
 */
public final class ExtraV2FrmContract {
    private ExtraV2FrmContract() {
    }

    public abstract static class Presenter extends BasePresenter<View> {
        public abstract void loadExtraTopping(Product product, boolean isLoadAll, String groupName);

        public abstract Observable<List<Extra>> loadExtraToppingFromProduct(Product product);

        public abstract Observable<List<Extra>> loadExtraToppingFromDb();

        /**
         * update takes two strings, the same shape as the view's
         * updateTextViewExtraTitle(totalCount, totalMoney), so that view method can be passed in
         * directly.
         */
        public abstract List<Extra> calculatorTotalMoney(List<Extra> extras, Function2<String, String, Unit> update);

        /**
         * Passes null for update, so any implementation of the two-argument form has to allow a
         * missing callback.
         */
        public List<Extra> calculatorTotalMoney(List<Extra> extras) {
            return calculatorTotalMoney(extras, null);
        }

        public abstract void handlerChangeData(List<Extra> extras, Function2<String, String, Unit> update);

        public abstract void loadGroupExtra();

        public abstract void rxSendExtra();

        public abstract void addDataToQueue(Product product, List<Extra> listExtra);
    }

    public interface View extends MvpView {
        /** Host activity of the topping panel. */
        RestaurantV2Activity getParent();

        RestaurantV2Presenter getPresenterParent();

        void updateUiByResult(boolean isNotResult, String totalCount, String totalMoney);

        void updateTextViewExtraTitle(String totalCount, String totalMoney);

        void showListExtra(List<Extra> extras);

        void showListExtraEmpty();

        void showGroupExtra(List<String> listGroup);

        void updateNewProduct(Product product, JsonContent jsonContent);

        void sendToPageRestaurant();

        void displayProgress(boolean isShow);

        void displayProgressLoading(boolean isShow);

        /**
         * With no argument this is the same as passing true.
         */
        default void displayProgressLoading() {
            displayProgressLoading(true);
        }
    }
}
