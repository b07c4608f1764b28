package vn.lordarel.cashiers.ui.restaurantV2.fragment;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import vn.lordarel.cashiers.data.model.JsonContent;
import vn.lordarel.cashiers.data.model.Partner;
import vn.lordarel.cashiers.data.model.Product;
import vn.lordarel.cashiers.data.model.ServerEvents;
import vn.lordarel.cashiers.data.model.TreeView;
import vn.lordarel.cashiers.ui.basic.MvpView;
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Presenter;

/**
 * Contract of a table's order page. Java, because the page's callers read its getters as
 * properties (currentJsonContent, parentPresenter, position, currentMapProduct ...) while the page
 * overrides them as functions; the shorter call forms are the default overloads.
 */
public final class PageFragmentContract {
    private PageFragmentContract() {
    }

    public interface View extends MvpView {
        String getPosition();

        RestaurantV2Presenter getParentPresenter();

        ServerEvents getServerEvent();

        void setServerEvent(ServerEvents serverEvents);

        List<Product> getCurrentProductsSend();

        HashMap<Integer, Product> getCurrentMapProduct();

        JsonContent getCurrentJsonContent();

        void setExpansionTotal();

        /** When null, the implementation works out the total itself. */
        void updateTotalPrice(Double totalValue);

        default void updateTotalPrice() {
            updateTotalPrice(null);
        }

        void setupRecycleRestaurant();

        void handlerSearchComplete(List<Product> products);

        void setupMenuConfirmed(ServerEvents serverEvents);

        void priceAndCustomerUI();

        void setPriceBookId(TreeView treeView);

        /** The line of the product with its index, or null when the order has none. */
        Pair<Integer, Product> findItemMenuConfirmed(Product product);

        /** With the defaults, a call that passes only the product adds it and opens the topping flow. */
        void addOrUpdateMenuConfirmed(Product product, boolean isAdd, boolean isOpenTopping);

        default void addOrUpdateMenuConfirmed(Product product, boolean isAdd) {
            addOrUpdateMenuConfirmed(product, isAdd, true);
        }

        default void addOrUpdateMenuConfirmed(Product product) {
            addOrUpdateMenuConfirmed(product, true, true);
        }

        void deleteMenuConfirmed(Product product);

        void updateMenuConfirmed(int index, Product product);

        void updateCurrentServerEvent();

        double getTotalQuantityProduct(int productId);

        /** Removes by list position instead of by product. */
        void deleteMenuConfirmed(int position);

        void updateCurrentServerEventInit();

        void showExpansion(boolean isShow);

        void setDiscountVoucherVat(JsonContent jsonContent);

        void loadJsonContent();

        void updateLoopUINow();

        void updatePartnerUI(Partner partner);

        void updatePriceUI(TreeView treeView);

        void setNewPartner(Partner partner);

        void changeChannel(Integer channelId);

        void displayTimeAction(boolean isShow);

        /** -1 chooses no line. */
        void changeChooseState(int index);

        default void changeChooseState() {
            changeChooseState(-1);
        }

        void displayQuickPayment(boolean isShow);
    }
}
