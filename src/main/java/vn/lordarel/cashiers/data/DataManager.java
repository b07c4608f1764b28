package vn.lordarel.cashiers.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import timber.log.Timber;
import vn.lordarel.cashiers.CashierApplication;
import vn.lordarel.cashiers.data.local.DatabaseHelper;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.data.local.SyncGatewayOffline;
import vn.lordarel.cashiers.data.model.*;
import vn.lordarel.cashiers.data.remote.GoogleDriverService;
import vn.lordarel.cashiers.data.remote.ImgBBService;
import vn.lordarel.cashiers.data.remote.Pos365Service;
import vn.lordarel.cashiers.data.remote.Pos365ServicePer2;

/**
 * The one door between the screens and the data: it calls the shop server through the Retrofit
 * services, keeps what must survive offline through {@link DatabaseHelper} and
 * {@link PreferencesHelper}, and holds a few in-memory caches (the open orders per table, the first
 * page of products, the category list, the product promotions).
 *
 * Written in Java because callers use both the property and the getter form of the same members
 * ({@code partitionKey} and {@code getPartitionKey()}). Errors from the server are passed on as they
 * come, including the licence refusal, whose text carries the payment address the screens look for.
 */
@Singleton
public class DataManager {

    /** Screen types stored by the login buttons. */
    public static final int SCREEN_CASHIER = 222;
    public static final int SCREEN_ORDER = 239;
    public static final int SCREEN_SELF_ORDER = 250;
    public static final int SCREEN_KITCHEN = 251;

    /** Shop fields: the field id the retailer chose (the shop app seeds 1, the others 3). */
    public static final int FIELD_RETAIL = 1;
    public static final int FIELD_FNB = 3;

    /** Rows in one page of a local list. */
    public static final int PAGE_SIZE = 20;

    private final Pos365Service mPos365Service;
    private final Pos365ServicePer2 mPos365ServicePer2;
    private final GoogleDriverService mGoogleDriverService;
    private final ImgBBService mImgBBService;
    private final SyncGatewayOffline mDbSyncGateway;
    private final PreferencesHelper mPreferencesHelper;
    private final DatabaseHelper mDatabaseHelper;
    private final Context context;
    private final EventBus bus;
    private final Retrofit.Builder mRetrofitBuilder;
    private final Gson gson = new GsonBuilder().create();

    /** Open orders by room id, then by position ("A", "B"...). */
    private final Map<Integer, Map<String, ServerEvents>> currentMapServerEvent = new ConcurrentHashMap<>();
    /** The first page of products (all categories, no search), served without a query. */
    private volatile List<Product> firstPageProduct = new ArrayList<>();
    /** Every category, flat. */
    private volatile List<Categorie> fullCategory = new ArrayList<>();
    /** Promotions kept on this device. */
    private volatile List<ProductPromotion> mProductPromotions = new ArrayList<>();
    /** The table whose order screen is open, or null. */
    private volatile Integer currentRoomId = null;

    @Inject
    public DataManager(Pos365Service mPos365Service,
                       Pos365ServicePer2 mPos365ServicePer2,
                       GoogleDriverService mGoogleDriverService,
                       ImgBBService mImgBBService,
                       SyncGatewayOffline mDbSyncGateway,
                       PreferencesHelper mPreferencesHelper,
                       DatabaseHelper mDatabaseHelper,
                       Context context,
                       EventBus bus,
                       Retrofit.Builder mRetrofitBuilder) {
        this.mPos365Service = mPos365Service;
        this.mPos365ServicePer2 = mPos365ServicePer2;
        this.mGoogleDriverService = mGoogleDriverService;
        this.mImgBBService = mImgBBService;
        this.mDbSyncGateway = mDbSyncGateway;
        this.mPreferencesHelper = mPreferencesHelper;
        this.mDatabaseHelper = mDatabaseHelper;
        this.context = context;
        this.bus = bus;
        this.mRetrofitBuilder = mRetrofitBuilder;
        if (!bus.isRegistered(this)) bus.register(this);
    }

    // =============================================================================================
    // Login, session and the values kept from it
    // =============================================================================================

    /** Stores the shop name typed at login; the interceptor sends every request to this host. */
    /** The shop name typed at login, completed with the host suffix picked there (a full host stays as it is). */
    public void saveHostName(String hostName) {
        mPreferencesHelper.putHostName(hostName.contains(".") ? hostName : hostName + mPreferencesHelper.getLastHostName());
    }

    public String getHostName() {
        return mPreferencesHelper.getHostName();
    }

    /**
     * Signs in. An unpaid shop is refused by the server; that error goes to the caller unchanged,
     * so the login screen can find the payment address in its text.
     */
    public Observable<User> getUser(String account, String password) {
        return mPos365Service.login(account, password, true);
    }

    public void saveSessionId(String sessionId) {
        mPreferencesHelper.putSessionId(sessionId);
    }

    public String getSessionId() {
        String id = mPreferencesHelper.getSessionId();
        return id == null ? "" : id;
    }

    public void saveUserName(String userName) {
        mPreferencesHelper.putUserName(userName);
    }

    public void saveUserPassword(String password) {
        mPreferencesHelper.putUserPassword(password);
    }

    /** The session of the signed-in user (retailer, branches, settings, permissions), from the server. */
    public Observable<Session> getSession() {
        return mPos365Service.getSession();
    }

    /** The session kept on this device since the last sign-in or branch change. */
    public Session getSessionLocal() {
        return mPreferencesHelper.getSessionSetting();
    }

    /** The kept session, read again from storage each time. */
    public Session getSessionLocalLive() {
        return mPreferencesHelper.getSessionSettingLive();
    }

    /** Any answer means the server and the session are alive; a dead session fails with HTTP 401. */
    public Observable<ResponseStatus> ping() {
        return mPos365Service.ping();
    }

    public Completable logout() {
        return mPos365Service.logout()
                .doOnComplete(this::clearCacheData);
    }

    public Completable forgotPassword(String email) {
        return mPos365Service.forgotPassword(email);
    }

    /** Creates the first data of a new shop for the chosen field. */
    public Completable setupInitialData(int field) {
        return mPos365ServicePer2.setupInitialData(field, false);
    }

    /** Forgets the session and what was cached for it; the shop name and account stay for the next login. */
    public void clearCacheData() {
        mPreferencesHelper.putSessionId("");
        mPreferencesHelper.putLatestSync("");
        currentMapServerEvent.clear();
        firstPageProduct = new ArrayList<>();
        fullCategory = new ArrayList<>();
        mProductPromotions = new ArrayList<>();
        currentRoomId = null;
    }

    /** Switches the session to another branch; emits that branch. */
    public Observable<Branch> changeBranch(int branchId) {
        return mPos365Service.changeBranch(branchId)
                .doOnNext(branch -> {
                    mPreferencesHelper.putLatestSync("");
                    currentMapServerEvent.clear();
                });
    }

    public Observable<List<Branch>> getBranchs() {
        return mPos365Service.getBranchs();
    }

    public Observable<Privileges> getPrivileges(int userId, int branchId) {
        return mPos365Service.getPrivileges(userId, branchId);
    }

    public int getCurrentBranchId() {
        return getSessionLocal().getCurrentBranchId();
    }

    public int getCurrentRetailerId() {
        return getSessionLocal().getCurrentRetailer().getId();
    }

    public String getCurrentRetailerName() {
        return getSessionLocal().getCurrentRetailer().getName();
    }

    public int getCurrentUserID() {
        return getSessionLocal().getCurrentUser().getId();
    }

    public String getCurrentUserName() {
        return getSessionLocal().getCurrentUser().getName();
    }

    /** Key of the rows this shop and branch write: "<retailerId>_<branchId>". */
    public String getPartitionKey() {
        return getCurrentRetailerId() + "_" + getCurrentBranchId();
    }

    /** Value of one point when paying with points, from the shop settings. */
    public float getPointToValue() {
        return getSessionLocal().getSettings().getPointToValue();
    }

    public boolean checkCurrencyVnd() {
        return mPreferencesHelper.checkCurrencyVnd();
    }

    public void putCurrentBranchName(String name) {
        mPreferencesHelper.putCurrentBranchName(name);
    }

    /** The printed shop name follows the branch unless the user typed another one. */
    public void checkAndChangePrintInformationName(String branchName) {
        String printed = mPreferencesHelper.getPrintInformationName();
        String lastBranch = mPreferencesHelper.getCurrentBranchName();
        if (printed == null || printed.isEmpty() || printed.equals(lastBranch) || printed.equals(getCurrentRetailerName())) {
            mPreferencesHelper.putPrintInformationName(branchName);
        }
    }

    /** The version of the Android app published by the server, e.g. "1.4.92". */
    public Observable<String> getVersionAndroid() {
        return mPos365Service.getVersionAndroid();
    }

    public Observable<TerraToken> getTerraToken() {
        return mPos365Service.getTerraToken();
    }

    public AdditionalService getLastAdditionalService() {
        String content = mPreferencesHelper.getLastAdditionalService();
        if (content == null || content.isEmpty()) return null;
        Type type = new DataManagerGetLastAdditionalServiceType().getType();
        return gson.fromJson(content, type);
    }

    public void putLastAdditionalService(AdditionalService additionalService) {
        mPreferencesHelper.putLastAdditionalService(gson.toJson(additionalService));
    }

    // =============================================================================================
    // Permissions (from the session's permission map, for the current branch)
    // =============================================================================================

    private List<String> permissionKeysOfBranch() {
        List<String> keys = new ArrayList<>();
        int branchId = getCurrentBranchId();
        for (PermissionMap permission : getSessionLocal().getPermissionMap()) {
            if (permission.getBranches().contains(branchId)) keys.add(permission.getKey());
        }
        return keys;
    }

    /** Every permission key of the current branch that grants reading, e.g. "Order_Read". */
    public List<String> getReadPermission() {
        List<String> result = new ArrayList<>();
        for (String key : permissionKeysOfBranch()) {
            if (key.endsWith(PermissionMap.CAN_READ)) result.add(key);
        }
        return result;
    }

    public boolean isReadPermissionFollowGroup(String groupName) {
        return getReadPermission().contains(groupName + PermissionMap.CAN_READ);
    }

    /** The rights ("_Create", "_Update"...) the user holds on a group in the current branch. */
    public List<String> getPermissionFollowGroup(String groupName) {
        List<String> result = new ArrayList<>();
        String prefix = groupName + "_";
        for (String key : permissionKeysOfBranch()) {
            if (key.startsWith(prefix)) result.add(key.substring(groupName.length()));
        }
        return result;
    }

    // =============================================================================================
    // Screen type and shop type
    // =============================================================================================

    public boolean isScreenRestaurant() {
        return mPreferencesHelper.isScreenRestaurant();
    }

    public boolean isScreenShop() {
        return mPreferencesHelper.isScreenShop();
    }

    private int screenType() {
        return mPreferencesHelper.getScreenType();
    }

    /**
     * Routes by what this device was signed in as: a cashier ({@code onCashier}), an order device
     * ({@code onOrder}), or anything else (self-order kiosk, kitchen, none).
     */
    public <T> T handlerTypeScreen(Function0<? extends T> onCashier, Function0<? extends T> onOrder, Function0<? extends T> onOther) {
        switch (screenType()) {
            case SCREEN_CASHIER:
                return onCashier.invoke();
            case SCREEN_ORDER:
                return onOrder.invoke();
            default:
                return onOther.invoke();
        }
    }

    /**
     * Routes a signed-in device: self-order and kitchen by their screen type; a cashier or order
     * device by the shop field: food and drink, retail, another field served by the counter-sale
     * screen ({@code doSupport}), or no field yet ({@code doNotSelected}). Any other screen type is
     * {@code doUnknown}.
     */
    public <T> T handlerTypeScreen(Function0<? extends T> doFnB, Function0<? extends T> doRetail,
                                   Function0<? extends T> doSelfOrder, Function0<? extends T> doKitchen,
                                   Function0<? extends T> doUnknown, Function0<? extends T> doSupport,
                                   Function0<? extends T> doNotSelected) {
        switch (screenType()) {
            case SCREEN_SELF_ORDER:
                return doSelfOrder.invoke();
            case SCREEN_KITCHEN:
                return doKitchen.invoke();
            case SCREEN_CASHIER:
            case SCREEN_ORDER:
                int field = mPreferencesHelper.getFieldIdBranch();
                if (field <= 0) return doNotSelected.invoke();
                if (field == FIELD_FNB) return doFnB.invoke();
                if (field == FIELD_RETAIL) return doRetail.invoke();
                return doSupport.invoke();
            default:
                return doUnknown.invoke();
        }
    }

    /** As the seven-way routing, with an unknown screen type handled like a missing field. */
    public <T> T handlerTypeScreen(Function0<? extends T> doFnB, Function0<? extends T> doRetail,
                                   Function0<? extends T> doSelfOrder, Function0<? extends T> doKitchen,
                                   Function0<? extends T> doSupport, Function0<? extends T> doNotSelected) {
        return handlerTypeScreen(doFnB, doRetail, doSelfOrder, doKitchen, doNotSelected, doSupport, doNotSelected);
    }

    /** Only a food-and-drink device sends order changes to the other devices. */
    public boolean ableToSendSignal() {
        return handlerTypeScreen(new AbleToSendSignalForFnB(), new AbleToSendSignalForRetail(),
                new AbleToSendSignalForSelfOrder(), new AbleToSendSignalForKitchen(),
                new AbleToSendSignalForSupport(), new AbleToSendSignalForNotSelected());
    }

    /** Kiosk, kitchen, other-field and unset devices keep no realtime connection. */
    public boolean checkUINotUseSignal() {
        return handlerTypeScreen(new CheckUINotUseSignalForFnB(), new CheckUINotUseSignalForRetail(),
                new CheckUINotUseSignalForSelfOrder(), new CheckUINotUseSignalForKitchen(),
                new CheckUINotUseSignalForSupport(), new CheckUINotUseSignalForNotSelected());
    }

    /** A cashier of a food-and-drink shop: it receives the notices sent to the cashier. */
    public boolean isRestaurantCashier() {
        return screenType() == SCREEN_CASHIER && ableToSendSignal();
    }

    public void setCurentRoomId(Integer roomId) {
        currentRoomId = roomId;
    }

    public Integer getCurentRoomId() {
        return currentRoomId;
    }

    // =============================================================================================
    // Categories
    // =============================================================================================

    /** Every category kept on this device; with {@code withAll} an "all" entry (id 0) comes first. */
    public List<Categorie> getFullCategory(boolean withAll) {
        List<Categorie> list = new ArrayList<>(getFullCategory());
        if (withAll) list.add(0, allCategory());
        return list;
    }

    public List<Categorie> getFullCategory() {
        if (fullCategory.isEmpty()) {
            fullCategory = new ArrayList<>(mDatabaseHelper.selectCategoriesNow());
        }
        return new ArrayList<>(fullCategory);
    }

    private Categorie allCategory() {
        return new Categorie(0, context.getString(vn.lordarel.cashiers.R.string.tat_ca), 0, false, "", "", 0, 0, 0);
    }

    /** The categories kept on this device, in the order the server gave them. */
    public Observable<List<Categorie>> getCategory() {
        return mDatabaseHelper.selectCategories();
    }

    /** The categories kept on this device; sorted by name when {@code sortByName}. */
    public Observable<List<Categorie>> getCategory(boolean sortByName) {
        return getCategory().map(list -> {
            List<Categorie> result = new ArrayList<>(list);
            if (sortByName) {
                Collections.sort(result, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
            }
            return result;
        });
    }

    public Observable<List<FlattenCategory>> getFlattenCategory() {
        return mPos365ServicePer2.getFlattenCategory();
    }

    /** Downloads the categories and replaces the ones kept on this device. */
    public Observable<List<Categorie>> syncCategories() {
        return mPos365Service.getCategories()
                .flatMap(list -> mDatabaseHelper.insertCategories(list).map(done -> {
                    fullCategory = new ArrayList<>(); // read again from the kept rows: the downloaded ones lack the keyword
                    return list;
                }));
    }

    /** Creates (id 0) or renames a category on the server; emits the category as the server saved it. */
    public Observable<Categorie> addNewCategory(Categorie categorie) {
        return mPos365Service.addCategory(new SendCategory(categorie.convertSendItemCatevory()));
    }

    public Observable<Categorie> insertCategory(Categorie categorie) {
        return mDatabaseHelper.insertCategory(categorie).doOnNext(saved -> fullCategory = new ArrayList<>());
    }

    public Observable<Categorie> updateCategoryLocal(Categorie categorie) {
        return insertCategory(categorie);
    }

    public Completable deleteCategory(Categorie categorie) {
        return mPos365ServicePer2.deleteCategory(categorie.getId());
    }

    public Observable<Boolean> deleteCategoryLocal(Categorie categorie) {
        return mDatabaseHelper.deleteCategory(categorie).doOnNext(done -> fullCategory = new ArrayList<>());
    }

    /** Products of a category kept on this device (0: all). */
    public Observable<Long> getCountProduct(int categoryId) {
        return mDatabaseHelper.countProduct(categoryId);
    }

    // =============================================================================================
    // Products
    // =============================================================================================

    /** The product with this id, from this device (an empty list when it is not kept). */
    public Observable<List<Product>> getProduct(Integer productId) {
        if (productId == null || productId <= 0) return Observable.just(new ArrayList<>());
        return mDatabaseHelper.getProduct(productId, "");
    }

    /** A page of products kept on this device: category 0 is every category; the key matches name or code. */
    public Observable<List<Product>> getProduct(int categoryId, String keySearch, int offset) {
        return mDatabaseHelper.selectProducts(categoryId, -1, keySearch, offset, PAGE_SIZE, false);
    }

    /** As {@link #getProduct(int, String, int)}, in the shop's menu order when {@code byPosition}. */
    public Observable<List<Product>> getProduct(int categoryId, String keySearch, int offset, boolean byPosition) {
        return mDatabaseHelper.selectProducts(categoryId, -1, keySearch, offset, PAGE_SIZE, byPosition);
    }

    /** Only products of one type (1: goods), as {@link #getProduct(int, String, int)}. */
    public Observable<List<Product>> getProduct(int categoryId, int productType, String keySearch, int offset) {
        return mDatabaseHelper.selectProducts(categoryId, productType, keySearch, offset, PAGE_SIZE, false);
    }

    public Observable<List<Product>> getProduct(int categoryId, int productType, String keySearch, int offset, boolean byPosition) {
        return mDatabaseHelper.selectProducts(categoryId, productType, keySearch, offset, PAGE_SIZE, byPosition);
    }

    /** The first page of every category, in menu order; kept in memory once read. */
    public List<Product> getFirstPageProduct() {
        if (firstPageProduct.isEmpty()) {
            firstPageProduct = new ArrayList<>(mDatabaseHelper.selectProducts(0, -1, "", 0, PAGE_SIZE, true).blockingFirst());
        }
        return new ArrayList<>(firstPageProduct);
    }

    /** The product with this code or barcode: from this device, else from the server. */
    public Observable<Product> getOneProduct(String code) {
        return mDatabaseHelper.getProduct(0, code).take(1)
                .flatMap(list -> list.isEmpty()
                        ? mPos365Service.getProductByCode(code)
                        : Observable.just(list.get(0)));
    }

    /** A page of products from the server, with stock. */
    public Observable<OnlinePageProduct> getProductOnline(int categoryId, int partnerId, int top, int skip, String filter) {
        return mPos365ServicePer2.getProductOnline(true, "allpages", categoryId, partnerId, top, skip, true, filter);
    }

    /** Downloads every product and replaces the ones kept on this device. */
    public Observable<List<Product>> syncProducts() {
        return mPos365Service.getProducts()
                .flatMap(list -> mDatabaseHelper.insertOrUpdateProducts(list).map(done -> {
                    firstPageProduct = new ArrayList<>();
                    return list;
                }));
    }

    /**
     * Saves a product on the server with its cost, the change of stock to record
     * ({@code compareOnHand}) and its toppings; emits the product as saved (with its id and code).
     */
    public Observable<Product> addOrUpdateProduct(Product product, double cost, double compareOnHand, List<Extra> extras) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Product", product);
        body.put("Cost", cost);
        body.put("CompareOnHand", compareOnHand);
        body.put("ProductExtras", extras == null ? new ArrayList<Extra>() : extras);
        return mPos365Service.saveProduct(body);
    }

    /** Keeps a product on this device. */
    public Observable<Product> addOrUpdateProduct(Product product) {
        return mDatabaseHelper.insertOrUpdateProduct(product).doOnNext(saved -> firstPageProduct = new ArrayList<>());
    }

    public Completable deleteProductServer(Product product) {
        return mPos365Service.deleteProduct(product.getSafeId());
    }

    public Observable<Boolean> deleteProductLocal(Product product) {
        return mDatabaseHelper.deleteProduct(product).doOnNext(done -> firstPageProduct = new ArrayList<>());
    }

    /** Menu positions set by the shop: product id to position. */
    public Observable<Map<Integer, Integer>> getProductPosition() {
        return Observable.fromCallable(() -> (Map<Integer, Integer>) getSessionLocal().getSettings().getProductPositionMap());
    }

    /** Products sold by time (rooms, billiard tables...), from this device. */
    public Observable<List<Product>> getProductTimer() {
        return mDatabaseHelper.selectProducts(0, -1, "", 0, Integer.MAX_VALUE, false)
                .map(list -> {
                    List<Product> result = new ArrayList<>();
                    for (Product p : list) if (p.isTimer()) result.add(p);
                    return result;
                });
    }

    /** Reads a product again from the server (its stock changed) and keeps it on this device. */
    public Observable<Product> updateProductFollowId(Product product) {
        return mPos365Service.getProductById(product.getSafeId())
                .flatMap(fresh -> mDatabaseHelper.insertOrUpdateProduct(fresh));
    }

    /** The lines of a paid order, as products (for a return). */
    public Observable<List<Product>> getProductOrder(long orderId) {
        return mPos365Service.getOrderProducts(orderId);
    }

    public Observable<List<ComponentsDetail>> getProductComponentDetail(int productId) {
        return mPos365ServicePer2.getProductComponentsDetail(productId, "Product");
    }

    /** The stock of one product, per the server. */
    public Observable<CurrentOnHand> getCurrentOnHand(int productId) {
        return mPos365Service.getCurrentOnHand(productId);
    }

    /**
     * Today's menu of the self-order kiosk, filtered by category (0: all) and name, one page; while
     * no menu is kept for today, the shop's whole menu.
     */
    public Observable<List<Product>> getProductToday(int categoryId, String keySearch, int offset) {
        final String key = keySearch == null ? "" : keySearch.trim().toLowerCase(Locale.ROOT);
        return mDatabaseHelper.selectProductToday().flatMap(list -> {
            if (list.isEmpty()) return getProduct(categoryId, keySearch, offset);
            List<Product> matched = new ArrayList<>();
            for (Product p : list) {
                Integer category = p.getCategoryId();
                if (categoryId > 0 && (category == null || category != categoryId)) continue;
                String name = p.getName() == null ? "" : p.getName().toLowerCase(Locale.ROOT);
                String code = p.getCode() == null ? "" : p.getCode().toLowerCase(Locale.ROOT);
                if (!key.isEmpty() && !name.contains(key) && !code.contains(key)) continue;
                matched.add(p);
            }
            int from = Math.min(Math.max(offset, 0), matched.size());
            int to = Math.min(from + PAGE_SIZE, matched.size());
            return Observable.<List<Product>>just(new ArrayList<>(matched.subList(from, to)));
        });
    }

    /**
     * Finds the line of an order that is the same sale as {@code product} (same product, unit,
     * toppings and note); emits its index and the line, or null.
     */
    public Pair<Integer, Product> findItemInList(Product product, List<? extends Object> list) {
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            if (!(item instanceof Product)) continue;
            Product line = (Product) item;
            if (line.getSafeId() == product.getSafeId()
                    && line.isLargeUnit() == product.isLargeUnit()
                    && safe(line.getTopping()).equals(safe(product.getTopping()))
                    && safe(line.getDescription()).equals(safe(product.getDescription()))) {
                return new Pair<>(i, line);
            }
        }
        return null;
    }

    private static String safe(String s) {
        return s == null ? "" : s;
    }

    /** The scale barcode set-up of the shop: length of the product code, and the barcode prefixes. */
    public Pair<Integer, List<String>> getElectronicWeight() {
        Settings settings = getSessionLocal().getSettings();
        int length = (int) settings.getElectronicWeightScaleCodeLength();
        List<String> prefixes = new ArrayList<>();
        for (String prefix : settings.getElectronicWeightScaleCode().split("[,;\\s]+")) {
            if (!prefix.trim().isEmpty()) prefixes.add(prefix.trim());
        }
        return new Pair<>(length > 0 ? length : null, prefixes.isEmpty() ? null : prefixes);
    }

    /**
     * Reads a scale barcode: prefix, product code of {@code codeLength} digits, then the weight in
     * grams (5 digits). Emits the product code and the weight in kilograms; a code that is not a
     * scale barcode gives (null, 1.0).
     */
    public Pair<String, Double> checkElectronicWeight(String barcode, int codeLength, List<String> prefixes) {
        if (barcode != null) {
            for (String prefix : prefixes) {
                int codeEnd = prefix.length() + codeLength;
                if (barcode.startsWith(prefix) && barcode.length() >= codeEnd + 5) {
                    String weight = barcode.substring(codeEnd, codeEnd + 5);
                    if (weight.matches("\\d{5}")) {
                        return new Pair<>(barcode.substring(prefix.length(), codeEnd), Integer.parseInt(weight) / 1000.0);
                    }
                }
            }
        }
        return new Pair<>(null, 1.0);
    }

    /** Sends a photo to the image host; emits the hosted image. */
    public Observable<ImgBBResponse> uploadFileToImgBB(MultipartBody.Part image) {
        return mImgBBService.uploadImage(image);
    }

    /** The pictures shown on the kiosk and the customer screen, from the shop's image folder. */
    public Observable<List<ImageOnline>> getListImageOnline(Context activity) {
        return mGoogleDriverService.getImages(getSessionLocal().getCurrentRetailer().getCode());
    }

    // =============================================================================================
    // Toppings (extras)
    // =============================================================================================

    public Observable<List<Extra>> getExtraFromDb() {
        return mDatabaseHelper.selectExtras();
    }

    /** Toppings from the server. */
    public Observable<List<Extra>> getExtra() {
        return mPos365ServicePer2.syncExtra();
    }

    /** Downloads the toppings and replaces the ones kept on this device. */
    public Observable<List<Extra>> syncExtra() {
        return mPos365ServicePer2.syncExtra()
                .flatMap(list -> mDatabaseHelper.insertExtras(list).map(done -> {
                    mPreferencesHelper.putExtraExist(!list.isEmpty());
                    return list;
                }));
    }

    public Observable<Extra> addOrUpdateExtra(Extra extra) {
        return mDatabaseHelper.insertOrUpdateExtra(extra);
    }

    public Completable addOrUpdateExtraServer(ExtraToPost extra) {
        return mPos365ServicePer2.addOrUpdateExtra(extra);
    }

    /** Makes a product usable as a topping. */
    public Completable addNewExtraServer(Product product) {
        return mPos365ServicePer2.addNewExtra(product.getSafeId());
    }

    public Completable deleteExtraServer(Extra extra) {
        return mPos365ServicePer2.deleteExtra(extra.getId());
    }

    public Observable<Boolean> deleteExtraLocal(Extra extra) {
        return mDatabaseHelper.deleteExtra(extra);
    }

    /** Removes toppings on the server, then here; one true per topping removed. */
    public Observable<Boolean> deleteListExtra(List<Extra> extras) {
        return Observable.fromIterable(new ArrayList<>(extras))
                .concatMap(extra -> deleteExtraServer(extra).andThen(deleteExtraLocal(extra)));
    }

    // =============================================================================================
    // Tables (rooms) and areas (room groups)
    // =============================================================================================

    /** Tables kept on this device: area 0 is every area; the key matches the name. */
    public Observable<List<Room>> getRooms(int roomGroupId, String keySearch) {
        return mDatabaseHelper.selectRooms(roomGroupId, keySearch == null ? "" : keySearch);
    }

    public Observable<List<RoomGroup>> getRoomGroups() {
        return mDatabaseHelper.selectRoomGroups();
    }

    /** The table with this id (a bare table with that id when it is not kept). */
    public Room getRoom(int roomId) {
        for (Room room : mDatabaseHelper.selectRooms(0, "").blockingFirst()) {
            if (room.getId() == roomId) return room;
        }
        com.google.gson.JsonObject json = gson.toJsonTree(new Room()).getAsJsonObject();
        json.addProperty("Id", roomId);
        return gson.fromJson(json, Room.class);
    }

    /** Every area followed by its tables; tables in no area come last. */
    public Observable<List<Object>> getRoomGroupAndRoom(Context context) {
        return Observable.zip(getRoomGroups().take(1), getRooms(0, "").take(1), (groups, rooms) -> {
            List<Object> result = new ArrayList<>();
            List<Room> left = new ArrayList<>(rooms);
            for (RoomGroup group : groups) {
                result.add(group);
                for (Room room : rooms) {
                    Integer groupId = room.getRoomGroupId();
                    if (groupId != null && groupId == group.getId()) {
                        result.add(room);
                        left.remove(room);
                    }
                }
            }
            result.addAll(left);
            return result;
        });
    }

    /** Downloads areas and tables and replaces the ones kept on this device. */
    public Observable<List<Room>> syncRooms() {
        return mPos365Service.getRoomGroups()
                .flatMap(groups -> mDatabaseHelper.insertRoomGroups(groups))
                .flatMap(done -> mPos365Service.getRooms())
                .flatMap(rooms -> mDatabaseHelper.insertRooms(rooms).map(done -> rooms));
    }

    /** Creates an area on the server; emits it as saved. */
    public Observable<RoomGroup> addNewRoomGroup(RoomGroup roomGroup) {
        RoomGroupMember member = new RoomGroupMember(roomGroup.getBranchId(), roomGroup.getCreatedBy(),
                roomGroup.getCreatedDate(), roomGroup.getId(), roomGroup.getName(), roomGroup.getRetailerId());
        return mPos365ServicePer2.updateRoomGroup(new RoomGroupUpdate(member));
    }

    public Observable<RoomGroup> updateRoomGroup(RoomGroupUpdate update) {
        return mPos365ServicePer2.updateRoomGroup(update);
    }

    public Observable<RoomGroup> insertRoomGroup(RoomGroup roomGroup) {
        return mDatabaseHelper.insertRoomGroup(roomGroup);
    }

    public Completable deleteGroupTable(int roomGroupId) {
        return mPos365ServicePer2.deleteGroupTable(roomGroupId);
    }

    public Observable<Boolean> deleteGroupTableLocal(RoomGroup roomGroup) {
        return mDatabaseHelper.deleteRoomGroup(roomGroup);
    }

    /** Creates or changes a table (a Room, or the fields of one) on the server; emits it as saved. */
    public Observable<Room> addNewRoomServer(Object room) {
        return mPos365Service.saveRoom(new SendNewRoom(room));
    }

    public Observable<Room> addOrUpdateRoom(Room room) {
        return mDatabaseHelper.insertOrUpdateRoom(room);
    }

    public Completable deleteRoomServer(Room room) {
        return mPos365Service.deleteRoom(room.getId());
    }

    public Observable<Boolean> deleteRoomLocal(Room room) {
        return mDatabaseHelper.deleteRoom(room);
    }

    /** The drawn objects (walls, doors...) of an area's floor map, from the shop settings. */
    public List<RoomObject> getRoomObjects(int roomGroupId) {
        List<RoomObject> objects = getSessionLocal().getSettings().getMapObjects().get(roomGroupId);
        return objects == null ? new ArrayList<>() : new ArrayList<>(objects);
    }

    /** Saves the shop's menu order (product id to place, as JSON; "" for none) on the server, then in the kept session. */
    public Completable postProductPositions(String json) {
        return updateSingleFeatureConfiguration(new SendInformationQRCode("ProductPositions", json))
                .doOnComplete(() -> {
                    Session kept = getSessionLocal();
                    kept.getSettings().setProductPosition(json);
                    mPreferencesHelper.putSessionSetting(kept);
                });
    }

    /** Saves an area's floor map on the server, then in the kept session. */
    public Completable postRoomObjects(int roomGroupId, List<RoomObject> objects) {
        Session session = getSessionLocal();
        Map<Integer, List<RoomObject>> map = new HashMap<>(session.getSettings().getMapObjects());
        map.put(roomGroupId, new ArrayList<>(objects));
        String json = gson.toJson(map);
        return updateSingleFeatureConfiguration(new SendInformationQRCode("MapObjects", json))
                .doOnComplete(() -> {
                    Session kept = getSessionLocal();
                    kept.getSettings().setMapObjectsString(json);
                    mPreferencesHelper.putSessionSetting(kept);
                });
    }

    /** Keeps a table-time change made while offline, to be sent later. */
    public Observable<RoomHistory> insertOfflineRoomHistory(RoomHistory roomHistory) {
        return mDatabaseHelper.insertRoomHistory(roomHistory);
    }

    public Observable<List<RoomHistory>> getListOfflineRoomHistory() {
        return mDatabaseHelper.selectRoomHistory();
    }

    public void deleteListOfflineRoomHistory() {
        mDatabaseHelper.deleteAllRoomHistory();
    }

    /** Sends table-time changes (time-sold products moved between tables). */
    public Completable pushRoomHistory(RoomHistoryPush roomHistoryPush) {
        return mPos365Service.pushRoomHistory(roomHistoryPush);
    }

    // =============================================================================================
    // Price books
    // =============================================================================================

    /** Every price book kept on this device. */
    public Observable<List<TreeView>> getPriceBookTreeView() {
        return mDatabaseHelper.selectTreeViews("");
    }

    /** One page of the price books whose name holds the key. */
    public Observable<List<TreeView>> getPriceBookTreeView(String keySearch, int offset) {
        return getPriceBookTreeView(keySearch, offset, PAGE_SIZE);
    }

    /** Price books whose name holds the key, from {@code offset}; {@code limit} 0 takes all the rest. */
    public Observable<List<TreeView>> getPriceBookTreeView(String keySearch, int offset, int limit) {
        return mDatabaseHelper.selectTreeViews(keySearch == null ? "" : keySearch).map(list -> {
            int from = Math.min(Math.max(offset, 0), list.size());
            int to = limit <= 0 ? list.size() : Math.min(from + limit, list.size());
            return new ArrayList<>(list.subList(from, to));
        });
    }

    /** The price book with this id, when it is kept on this device. */
    public Observable<TreeView> getPriceBookTreeView(int priceBookId) {
        return mDatabaseHelper.selectTreeViews("").flatMap(list -> {
            for (TreeView treeView : list) {
                if (treeView.getId() == priceBookId) return Observable.just(treeView);
            }
            return Observable.<TreeView>empty();
        });
    }

    /** Downloads the price books in use and replaces the ones kept on this device. */
    public Observable<List<TreeView>> syncPriceBookTreeView() {
        return mPos365ServicePer2.getAvailablePriceBooks().map(list -> {
            List<TreeView> result = new ArrayList<>();
            for (TreeViewFullData data : list) {
                if (data.getId() == null) continue;
                String name = data.getName() == null ? "" : data.getName();
                result.add(new TreeView(data.getId(), name, name, 0, false, data.getStartDate(), data.getEndDate(), false));
            }
            return result;
        }).flatMap(result -> mDatabaseHelper.insertTreeViews(result).map(done -> result));
    }

    public Observable<TreeView> addPriceBookLocal(TreeView treeView) {
        return mDatabaseHelper.insertOrUpdateTreeView(treeView);
    }

    public Observable<TreeView> updatePriceBookLocal(TreeView treeView) {
        return mDatabaseHelper.insertOrUpdateTreeView(treeView);
    }

    public Observable<PriceBookResponse> addPriceBook(PriceBook priceBook) {
        return mPos365ServicePer2.addPriceBook(priceBook);
    }

    public Observable<PriceBookResponse> getPriceBookDetail(int id) {
        return mPos365ServicePer2.getPriceBookDetail(id);
    }

    /** One page of the products of a price book, newest first when {@code isDesc}. */
    public Observable<PriceBookProduct> getListProductOfPriceListGroup(int offset, int priceBookId, boolean isDesc) {
        return mPos365ServicePer2.getProductOfPriceList("allpages", priceBookId, PAGE_SIZE, offset)
                .map(page -> {
                    if (isDesc) {
                        List<PriceBookProductResult> results = new ArrayList<>(page.getResults());
                        Collections.sort(results, (a, b) -> Integer.compare(b.getId(), a.getId()));
                        page.setResults(results);
                    }
                    return page;
                });
    }

    public Completable updateProductOfPriceBook(UpdateProductOfPriceBook update) {
        return mPos365ServicePer2.updateProductItemOfPriceBook(update);
    }

    public Completable addProductOfPriceBook(UpdateProductOfPriceBook update) {
        return mPos365ServicePer2.addProductItemOfPriceBook(update);
    }

    public Completable deletePricebookId(int priceBookDetailId) {
        return mPos365ServicePer2.deletePriceBookDetailId(priceBookDetailId);
    }

    public Completable postCategoryPriceBook(CategoryPriceBook categoryPriceBook) {
        return mPos365ServicePer2.postCategoryPriceBook(categoryPriceBook);
    }

    public Completable addCalculatorPriceBook(CalculatorPriceBook calculatorPriceBook) {
        return mPos365ServicePer2.postCalculatorPriceBook(calculatorPriceBook);
    }

    /** Prices of some products in a price book, from the server. */
    public Observable<ResponseManyProductPrice> manyProductPrice(int priceBookId, SendDataChangePartner products) {
        return mPos365Service.manyProductPrice(priceBookId, products);
    }

    /** The price of one product in a price book, from the server. */
    public Observable<PriceList> productPrice(String priceBookId, int productId) {
        return mPos365Service.productPrice(priceBookId, productId);
    }

    /** Downloads every price-book price and replaces the ones kept on this device. */
    public Observable<List<ProductPrice>> syncPriceBook() {
        return mPos365Service.getPriceBookPrices()
                .flatMap(list -> mDatabaseHelper.insertPriceLists(list).map(done -> list));
    }

    /** Keeps on this device the prices just read for a price book. */
    public Observable<Boolean> updatePriceBook(int priceBookId, List<PriceList> prices) {
        List<ProductPrice> rows = new ArrayList<>();
        for (PriceList price : prices) {
            rows.add(new ProductPrice(price.getProductId(), priceBookId, price.getPrice(), price.getPriceLargeUnit(), 0.0, null));
        }
        return mDatabaseHelper.updatePriceList(priceBookId, rows);
    }

    /** The prices of a price book kept on this device. */
    public Observable<List<ProductPrice>> selectPriceList(int priceBookId) {
        return mDatabaseHelper.selectPriceList(priceBookId, 0);
    }

    /** The price of one product in a price book kept on this device (empty when it has none). */
    public Observable<List<ProductPrice>> selectPriceList(int priceBookId, int productId) {
        return mDatabaseHelper.selectPriceList(priceBookId, productId);
    }

    // =============================================================================================
    // Customers, suppliers and their groups
    // =============================================================================================

    /** A page of the customers kept on this device, matched on name, code or phone; the walk-in customer unless ignored. */
    public Observable<List<Partner>> getPartner(String keySearch, int offset, boolean ignorePartnerDefault) {
        return mDatabaseHelper.selectPartner(keySearch == null ? "" : keySearch, offset, !ignorePartnerDefault);
    }

    /** A customer read again from the server (debt and points change with each sale). */
    public Observable<Partner> getPartner(int partnerId) {
        return mPos365Service.getPartner(partnerId);
    }

    /** The customer with this code: from this device, else from the server. */
    public Observable<Partner> getOnePartner(String code) {
        return mPos365Service.getPartnerByCode(code);
    }

    /** The server's full record of a customer (type, groups, picture). */
    public Observable<PartnerOnline> getPartnerOnline(int partnerId) {
        return mPos365Service.getPartnerDetail(partnerId);
    }

    /** Downloads every customer and replaces the ones kept on this device. */
    public Observable<List<Partner>> syncPartners() {
        return mPos365Service.getPartners()
                .flatMap(list -> mDatabaseHelper.insertPartner(list).map(done -> list));
    }

    /**
     * Saves a customer on the server with the debt and points to record: {@code compareDebt} and
     * {@code comparePoint} are the changes made by hand. Emits the customer as saved.
     */
    public Observable<Partner> addOrUpdatePartnerServer(PartnerOnline partner, Double totalDebt, Double compareDebt,
                                                        Double point, Integer comparePoint) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Partner", partner);
        body.put("Debt", totalDebt == null ? 0.0 : totalDebt);
        body.put("CompareDebt", compareDebt == null ? 0.0 : compareDebt);
        body.put("Point", point == null ? 0.0 : point);
        body.put("ComparePoint", comparePoint == null ? 0 : comparePoint);
        return mPos365Service.savePartner(body);
    }

    public Observable<Partner> addOrUpdatePartnerLocal(Partner partner) {
        return mDatabaseHelper.insertPartner(Collections.singletonList(partner)).map(done -> partner);
    }

    /** Keeps on this device the customer the server just saved. */
    public Observable<Partner> addOrUpdateProductLocal(Partner partner) {
        return addOrUpdatePartnerLocal(partner);
    }

    public Completable deletePartnerOnline(Partner partner) {
        return mPos365ServicePer2.deleteSupplier(partner.getId());
    }

    public Observable<Boolean> deletePartnerLocal(Partner partner) {
        return mDatabaseHelper.deletePartner(partner);
    }

    /** Groups of customers ({@code type} 1) or suppliers (2). */
    public Observable<List<PartnerGroup>> getPartnerGroup(int type) {
        return mPos365Service.getPartnerGroups(type);
    }

    public Completable addNewPartnerGroup(PartnerAddNewGroup group) {
        return mPos365ServicePer2.addNewPartnerGroup(group);
    }

    public Completable deletePartnerGroup(Integer partnerGroupId) {
        return mPos365ServicePer2.deletePartnerGroup(partnerGroupId);
    }

    public Observable<List<Partner>> getAutoCompletePartner(String keySearch) {
        return mPos365ServicePer2.getAutoCompletePartner(-1, keySearch);
    }

    /** A page of suppliers ({@code type} 2) of a group (null: every group), in the current branch. */
    public Observable<Suppliers> getSupplierList(SearchPage searchPage, int type, Integer groupId) {
        return mPos365ServicePer2.getSupplierList(true, "allpages", groupId == null ? 0 : groupId, type,
                getCurrentBranchId(), topOf(searchPage), searchPage.getOffset(), searchPage.getFilter());
    }

    /** Supplier groups as a tree; without {@code includeRoot} the root rows (id 0 or less) are left out. */
    public Observable<List<GroupMember>> getSupplierGroup(SearchPage searchPage, int supplierType, boolean includeRoot) {
        return mPos365ServicePer2.getSupplierGroup(supplierType, searchPage.getLimit(), searchPage.getOffset(), searchPage.getFilter())
                .map(list -> {
                    if (includeRoot) return list;
                    List<GroupMember> result = new ArrayList<>();
                    for (GroupMember member : list) if (member.getId() > 0) result.add(member);
                    return result;
                });
    }

    public Observable<SupplierResult> addOrUpdateSupplier(SuppliersSend supplier) {
        return mPos365ServicePer2.insertOrUpdateSupplier(supplier);
    }

    public Completable deleteSupplier(int supplierId) {
        return mPos365ServicePer2.deleteSupplier(supplierId);
    }

    public Completable addNewSupplierGroup(SupplierGroupUpdate group) {
        return mPos365ServicePer2.addNewSupplierGroup(group);
    }

    public Completable updateSupplierGroup(SupplierGroupUpdate group) {
        return mPos365ServicePer2.updateSupplierGroup(group);
    }

    public Completable deleteSupplierGroup(Integer supplierGroupId) {
        return mPos365ServicePer2.deleteSupplierGroupId(supplierGroupId);
    }

    /** Rows to ask for: the page's limit, 20 when it sets none. */
    private static int topOf(SearchPage searchPage) {
        return searchPage.getLimit() > 0 ? searchPage.getLimit() : PAGE_SIZE;
    }

    // =============================================================================================
    // Open orders of the tables (server events)
    // =============================================================================================

    /** Open orders kept on this device, by room id then position. */
    public Map<Integer, Map<String, ServerEvents>> getCurrentMapServerEvent() {
        return currentMapServerEvent;
    }

    /**
     * Rebuilds the open orders held in memory from those kept on this device; with
     * {@code fromServer} they are first read again from the server. An order still at the version held keeps the
     * object that the screens have read (the kitchen keeps each line's time and place on it).
     */
    public void getMapServerEvent(boolean fromServer) {
        Map<String, ServerEvents> held = new HashMap<>();
        for (Map<String, ServerEvents> room : currentMapServerEvent.values()) {
            for (ServerEvents event : room.values()) held.put(event.getRoomId() + "_" + event.getPosition(), event);
        }
        Observable<List<ServerEvents>> source = fromServer
                ? mPos365Service.getServerEvents()
                        .flatMap(list -> {
                            for (ServerEvents event : list) storeServerEvent(event);
                            return mDatabaseHelper.selectServerEvents().take(1);
                        })
                : mDatabaseHelper.selectServerEvents().take(1);
        source.subscribeOn(Schedulers.io()).subscribe(list -> {
            currentMapServerEvent.clear();
            for (ServerEvents event : list) {
                ServerEvents same = held.get(event.getRoomId() + "_" + event.getPosition());
                putInMap(same != null && same.getVersion() == event.getVersion() ? same : parsed(event));
            }
            bus.post(new BusEvent.UpdateStateRoom());
        }, error -> new DataManagerGetMapServerEventError().invoke(error));
    }

    private void putInMap(ServerEvents event) {
        Map<String, ServerEvents> room = currentMapServerEvent.get(event.getRoomId());
        if (room == null) {
            room = new ConcurrentHashMap<>();
            currentMapServerEvent.put(event.getRoomId(), room);
        }
        room.put(event.getPosition(), event);
    }

    /** Parses the order text of an event into its order, when it was not parsed yet. */
    private ServerEvents parsed(ServerEvents event) {
        event.getJsonContentWrapper(this);
        return event;
    }

    /** Writes an event here and in memory; false when it could not be written. */
    private boolean storeServerEvent(ServerEvents event) {
        if (event.getRowKey() == null || event.getRowKey().isEmpty()) {
            event.setRowKey(event.getRoomId() + "_" + event.getPosition());
        }
        if (event.getPartitionKey() == null || event.getPartitionKey().isEmpty()) {
            event.setPartitionKey(getPartitionKey());
        }
        boolean written = mDatabaseHelper.insertShopServerEvent(parsed(event)) >= 0;
        if (written) putInMap(event);
        return written;
    }

    /** Every open order kept on this device. */
    public Observable<List<ServerEvents>> getServerEvent() {
        return mDatabaseHelper.selectServerEvents().map(list -> {
            for (ServerEvents event : list) parsed(event);
            return list;
        });
    }

    /** The open orders kept for one table position (empty when there is none). */
    public Observable<List<ServerEvents>> getServerEvent(int roomId, String position) {
        return mDatabaseHelper.selectServerEvent(roomId, position).map(list -> {
            for (ServerEvents event : list) parsed(event);
            return list;
        });
    }

    /** The open order of a table position; a new empty one when none is kept. */
    public Observable<ServerEvents> getOneServerEvent(int roomId, String position) {
        return getServerEvent(roomId, position).map(list -> list.isEmpty() ? newServerEvent(roomId, position) : list.get(0));
    }

    public ServerEvents getOneServerEventNonRx(int roomId, String position) {
        List<ServerEvents> list = mDatabaseHelper.selectServerEventNow(roomId, position);
        if (list.isEmpty()) return null;
        return parsed(list.get(0));
    }

    /** Every position of a table that has an order kept. */
    public List<ServerEvents> selectServerEventNonRx(int roomId) {
        List<ServerEvents> list = mDatabaseHelper.selectServerEventNow(roomId, null);
        for (ServerEvents event : list) parsed(event);
        return list;
    }

    /** The version of every order kept, by row key. */
    public Map<String, Long> selectServerEventVersionsNonRx() {
        Map<String, Long> versions = new HashMap<>();
        for (ServerEvents event : mDatabaseHelper.selectServerEvents().blockingFirst()) {
            versions.put(event.getRowKey(), (long) event.getVersion());
        }
        return versions;
    }

    private ServerEvents newServerEvent(int roomId, String position) {
        JsonContent content = new JsonContent();
        content.setRoomId(roomId);
        content.setPos(position);
        ServerEvents event = new ServerEvents();
        event.setRoomId(roomId);
        event.setPosition(position);
        event.setJsonContent(content);
        event.setJsonContentString(content.toString());
        event.setPartitionKey(getPartitionKey());
        event.setRowKey(roomId + "_" + position);
        return event;
    }

    /**
     * Writes a change of an order, unless a newer version of it is already kept (another device
     * changed it since). True when written.
     */
    public boolean updateServerEventTransaction(ServerEvents serverEvents) {
        ServerEvents kept = getOneServerEventNonRx(serverEvents.getRoomId(), serverEvents.getPosition());
        if (kept != null && kept.getVersion() > serverEvents.getVersion()) return false;
        return storeServerEvent(serverEvents);
    }

    /** Writes an order just sent to the other devices. */
    public boolean insertOrUpdateServerEvents(ServerEvents serverEvents) {
        return storeServerEvent(serverEvents);
    }

    /** Writes orders, hands each written one to {@code action} and tells the table lists; emits the list. */
    public Observable<List<ServerEvents>> insertOrUpdateServerEvent(List<ServerEvents> serverEvents, Function1<? super ServerEvents, Unit> action) {
        return Observable.fromCallable(() -> {
            for (ServerEvents event : serverEvents) {
                if (storeServerEvent(event)) action.invoke(event);
            }
            bus.post(new BusEvent.UpdateStateRoom());
            return serverEvents;
        });
    }

    /** Writes the orders of tables that were moved or merged; emits each one written. */
    public Observable<ServerEvents> insertOrUpdateServerEventWhenChangTable(List<ServerEvents> serverEvents, Function1<? super ServerEvents, Unit> action) {
        return Observable.fromIterable(new ArrayList<>(serverEvents))
                .filter(this::storeServerEvent)
                .doOnNext(action::invoke);
    }

    /** Marks an order as waiting for the server ({@code sending}) or taken by it. */
    public boolean updateServerEventSent(ServerEvents serverEvents, boolean sending) {
        serverEvents.setSending(sending);
        return mDatabaseHelper.updateServerEventSending(serverEvents, sending);
    }

    /** Hands every order still waiting for the server to {@code send} again; emits them. */
    public Observable<List<ServerEvents>> syncServerEvent(Function1<? super ServerEvents, Unit> send) {
        return mDatabaseHelper.selectServerEvents().take(1).map(list -> {
            List<ServerEvents> waiting = new ArrayList<>();
            for (ServerEvents event : list) {
                if (event.isSending()) {
                    send.invoke(parsed(event));
                    waiting.add(event);
                }
            }
            return waiting;
        });
    }

    /** After a reconnection: the orders as the server has them now, or null when not signed in. */
    public Observable<List<ServerEvents>> reconnectSyncServerEvent() {
        if (getSessionId().isEmpty()) return null;
        return mPos365Service.getServerEvents();
    }

    /** The self-order kiosk keeps its orders like a table. */
    public boolean saveSelfOrders(String position, ServerEvents serverEvents) {
        serverEvents.setPosition(position);
        return storeServerEvent(serverEvents);
    }

    /** One order from the realtime store of the server. */
    public Observable<ResponseBff<ServerEvents>> getServerEventFromAPi(int roomId, String position) {
        return mPos365ServicePer2.getServerEvent(getCurrentRetailerId(), getCurrentBranchId(), roomId, position);
    }

    /** Several orders from the realtime store of the server, by row key. */
    public Observable<ResponseBff<List<ServerEvents>>> getServerEventsFromAPi(List<String> rowKeys) {
        return mPos365ServicePer2.getServerEvents(getCurrentRetailerId(), getCurrentBranchId(), new RowKeys(rowKeys));
    }

    /** Writes an order to the realtime store of the server. */
    public Observable<ResponseBff<Object>> updateServerEventFromApi(ServerEvents serverEvents) {
        return mPos365ServicePer2.updateServerEvent(
                UpdateServerEventRequest.Companion.fromServerEvent(serverEvents, getCurrentRetailerId(), getCurrentBranchId()));
    }

    // =============================================================================================
    // Orders between devices: order device -> cashier (serve), moving tables
    // =============================================================================================

    private boolean isOnline() {
        return !(context instanceof CashierApplication) || ((CashierApplication) context).isOnline();
    }

    /**
     * Sends the items ordered on this device to the cashier. Offline they go straight to the
     * cashier device through the sync gateway; when that fails too they are kept here and sent to
     * the server at the next pull and push.
     */
    public Completable sendServe(Context context, List<ServeEntities> serveEntities) {
        SendServeEntities entities = new SendServeEntities(new ArrayList<>(serveEntities));
        if (isOnline()) return mPos365Service.sendServe(entities);
        return mDbSyncGateway.send(entities)
                .onErrorResumeNext(error -> Completable.fromAction(() -> mDatabaseHelper.insertSendServeEntities(entities)));
    }

    /** Asks the cashier to move or merge tables. */
    public Completable changeTable(ServeChangeTableEntities entities) {
        return mPos365Service.changeTable(entities);
    }

    /**
     * A table move made while offline: sent to the cashier device through the sync gateway, or,
     * when that fails too, kept here and sent to the server at the next pull and push.
     */
    public void sendServeChangeTableEntitiesOffline(ServeChangeTableEntities entities) {
        mDbSyncGateway.send(entities)
                .onErrorResumeNext(error -> Completable.fromAction(() -> mDatabaseHelper.insertServeChangeTableEntities(entities)))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> Timber.d("table move handed on"),
                        error -> Timber.e("table move not kept: %s", error.getMessage()));
    }

    /** On a cashier device: items ordered offline on another device, received through the gateway. */
    @Subscribe
    public void onWaitForConfirmOffline(BusEvent.WaitForConfirmOffline event) {
        if (screenType() == SCREEN_CASHIER) mDatabaseHelper.insertSendServeEntities(event.getSendServeEntities());
    }

    /** On a cashier device: table moves made offline on another device, received through the gateway. */
    @Subscribe
    public void onChangeTableOffline(BusEvent.ChangeTableOffline event) {
        if (screenType() == SCREEN_CASHIER) mDatabaseHelper.insertServeChangeTableEntities(event.getChangeTableEntities());
    }

    /** An order changed offline on another device, received through the gateway: kept unless older. */
    @Subscribe
    public void onSyncGatewayUpdate(BusEvent.SyncGatewayUpdate event) {
        updateServerEventTransaction(event.getServerEvent());
    }

    /**
     * On an order device that is online: sends what was kept while offline (ordered items, table
     * moves) and forgets each part the server took.
     */
    public void checkPullAndPush() {
        if (!isOnline() || screenType() != SCREEN_ORDER || getSessionId().isEmpty()) return;
        Observable.fromIterable(mDatabaseHelper.selectSendServeEntities())
                .concatMap(entities -> mPos365Service.sendServe(entities)
                        .andThen(Observable.fromCallable(() -> mDatabaseHelper.deleteSendServeEntities(entities))))
                .concatWith(Observable.fromIterable(mDatabaseHelper.selectServeChangeTableEntities())
                        .concatMap(entities -> mPos365Service.changeTable(entities)
                                .andThen(Observable.fromCallable(() -> mDatabaseHelper.deleteServeChangeTableEntities(entities)))))
                .subscribeOn(Schedulers.io())
                .subscribe(done -> Timber.d("checkPullAndPush sent"), error -> Timber.e("checkPullAndPush onError %s", error.getMessage()));
    }

    /** Items ordered on other devices that wait for this cashier: from the server and from the gateway. */
    public Observable<List<WaitForConfirmation>> waitForConfirmationAll(Context context) {
        Observable<List<WaitForConfirmation>> server = isOnline()
                ? mPos365Service.getWaitForConfirmation()
                : Observable.just(new ArrayList<>());
        return server.map(list -> {
            List<WaitForConfirmation> all = new ArrayList<>(list);
            for (SendServeEntities entities : mDatabaseHelper.selectSendServeEntities()) {
                for (ServeEntities item : entities.getServerEventList()) all.add(toWaitForConfirmation(item));
            }
            return all;
        });
    }

    private WaitForConfirmation toWaitForConfirmation(ServeEntities item) {
        WaitForConfirmation wait = new WaitForConfirmation();
        wait.setRoomId(item.getRoomId());
        wait.setRoomName(item.getRoomName());
        wait.setPosition(item.getPos());
        wait.setProductId(item.getProductId());
        wait.setName(item.getName());
        wait.setItemLineId(item.getItemLineId());
        wait.setQuantity(item.getQuantity());
        wait.setLargeUnit(item.isLargeUnit());
        wait.setDescription(item.getDescription());
        wait.setTopping(item.getTopping());
        wait.setTotalTopping(item.getTotalTopping());
        wait.setPrinter(item.getPrinter() == null ? "" : item.getPrinter());
        return wait;
    }

    /** True when items ordered on other devices wait for this cashier. */
    public Observable<Boolean> waitForConfirmation(Context activity) {
        Observable<Integer> server = isOnline()
                ? mPos365Service.countWaitForConfirmation()
                : Observable.just(0);
        return server.map(count -> count > 0 || !mDatabaseHelper.selectSendServeEntities().isEmpty());
    }

    /** Forgets the ordered items received through the gateway, once they are in the orders. */
    public void deleteWaitForConfirmOffline() {
        for (SendServeEntities entities : mDatabaseHelper.selectSendServeEntities()) {
            mDatabaseHelper.deleteSendServeEntities(entities);
        }
    }

    /** Table moves asked by other devices: from the server and from the gateway, which are then forgotten here. */
    public Observable<List<ChangeTable>> changeTableConfirmationAll() {
        Observable<List<ChangeTable>> server = isOnline()
                ? mPos365Service.getChangeTables()
                : Observable.just(new ArrayList<>());
        return server.map(list -> {
            List<ChangeTable> all = new ArrayList<>(list);
            for (ServeChangeTableEntities entities : mDatabaseHelper.selectServeChangeTableEntities()) {
                all.addAll(entities.getServeChangeTableEntities());
                mDatabaseHelper.deleteServeChangeTableEntities(entities);
            }
            return all;
        });
    }

    public Observable<List<ServerEvents>> changeTableOffline(ChangeTable changeTable) {
        return changeTableOffline(changeTable.getFromRoomId(), changeTable.getFromPos(), changeTable.getToRoomId(), changeTable.getToPos());
    }

    /**
     * Moves the order of a table position to another on this device; when the target already has
     * an order, the lines are merged into it. Emits the two changed orders (the emptied source
     * first).
     */
    public Observable<List<ServerEvents>> changeTableOffline(int fromRoomId, String fromPos, int toRoomId, String toPos) {
        return Observable.fromCallable(() -> {
            ServerEvents from = getOneServerEvent(fromRoomId, fromPos).blockingFirst();
            ServerEvents to = getOneServerEvent(toRoomId, toPos).blockingFirst();
            JsonContent source = from.getJsonContent();
            JsonContent target = to.getJsonContent();
            List<Product> lines = new ArrayList<>(target.getOrderDetails());
            lines.addAll(source.getOrderDetails());
            if (target.getOrderDetails().isEmpty()) {
                String name = targetName(to, target);
                source.setRoomId(toRoomId);
                source.setRoomName(name);
                source.setPos(toPos);
                source.setOrderDetails(lines);
                to.setJsonContent(source);
            } else {
                target.setOrderDetails(lines);
                calculator(target);
            }
            to.setJsonContentString(to.getJsonContent().toString());
            to.setVersion(Math.max(to.getVersion(), from.getVersion()) + 1);
            JsonContent emptied = new JsonContent();
            emptied.setRoomId(fromRoomId);
            emptied.setRoomName(from.getRoomName());
            emptied.setPos(fromPos);
            from.setJsonContent(emptied);
            from.setJsonContentString(emptied.toString());
            from.setVersion(from.getVersion() + 1);
            List<ServerEvents> changed = new ArrayList<>();
            changed.add(from);
            changed.add(to);
            return changed;
        });
    }

    private String targetName(ServerEvents to, JsonContent target) {
        if (target.getRoomName() != null && !target.getRoomName().isEmpty()) return target.getRoomName();
        return to.getRoomName();
    }

    /**
     * Moves some lines of a table position to another on this device (the split screen passes every
     * line, those not chosen with quantity 0: they stay). Emits the two changed orders (the source
     * first).
     */
    public Observable<List<ServerEvents>> splitTableOffline(int fromRoomId, String fromPos, int toRoomId, String toPos, List<Product> chosenLines) {
        List<Product> linesToMove = new ArrayList<>();
        for (Product line : chosenLines) if (line.getQuantity() > 0) linesToMove.add(line);
        return Observable.fromCallable(() -> {
            ServerEvents from = getOneServerEvent(fromRoomId, fromPos).blockingFirst();
            ServerEvents to = getOneServerEvent(toRoomId, toPos).blockingFirst();
            List<Product> remaining = new ArrayList<>();
            for (Product line : from.getJsonContent().getOrderDetails()) {
                Product moved = null;
                for (Product candidate : linesToMove) {
                    if (sameLine(candidate, line)) { moved = candidate; break; }
                }
                if (moved == null) {
                    remaining.add(line);
                } else if (line.getQuantity() > moved.getQuantity()) {
                    Product rest = copyLine(line);
                    rest.setQuantity(line.getQuantity() - moved.getQuantity());
                    remaining.add(rest);
                }
            }
            from.getJsonContent().setOrderDetails(remaining);
            calculator(from.getJsonContent());
            List<Product> target = new ArrayList<>(to.getJsonContent().getOrderDetails());
            target.addAll(linesToMove);
            JsonContent toContent = to.getJsonContent();
            toContent.setRoomId(toRoomId);
            toContent.setPos(toPos);
            if (toContent.getActiveDate() == null || toContent.getActiveDate().isEmpty()) {
                toContent.setActiveDate(from.getJsonContent().getActiveDate());
            }
            toContent.setOrderDetails(target);
            calculator(toContent);
            for (ServerEvents event : new ServerEvents[]{from, to}) {
                event.setJsonContentString(event.getJsonContent().toString());
                event.setVersion(event.getVersion() + 1);
            }
            List<ServerEvents> changed = new ArrayList<>();
            changed.add(from);
            changed.add(to);
            return changed;
        });
    }

    private static boolean sameLine(Product a, Product b) {
        if (a.getItemLineId() != null && !a.getItemLineId().isEmpty()) return a.getItemLineId().equals(b.getItemLineId());
        return a.getSafeId() == b.getSafeId() && a.isLargeUnit() == b.isLargeUnit();
    }

    private Product copyLine(Product line) {
        return gson.fromJson(gson.toJson(line), Product.class);
    }

    /**
     * What to print for a table move: one notice per printer that made lines of the moved order
     * (one without a printer when no line names one), with both tables and the employee.
     */
    public Observable<PrintTransform> mapToPrintChangTable(ChangeTable changeTable, List<Product> lines) {
        return Observable.fromCallable(() -> {
            String fromName = getRoom(changeTable.getFromRoomId()).getName();
            String toName = getRoom(changeTable.getToRoomId()).getName();
            List<String> printers = new ArrayList<>();
            for (Product line : lines) {
                String printer = line.getPrinter();
                if (printer != null && !printer.isEmpty() && !printers.contains(printer)) printers.add(printer);
            }
            if (printers.isEmpty()) printers.add("");
            List<PrintTransform> result = new ArrayList<>();
            for (String printer : printers) {
                result.add(new PrintTransform(fromName, changeTable.getFromPos(), toName, changeTable.getToPos(),
                        printer, getCurrentUserName()));
            }
            return result;
        }).flatMapIterable(list -> list);
    }

    /** Sends a notice to the cashier devices: the table and what happened there. */
    public Completable paymentSendMessage(String roomName, String content) {
        return mPos365ServicePer2.sendMessageToCashier(new MessageCashier(roomName + ": " + content));
    }

    /** As {@link #paymentSendMessage(String, String)}, naming the order concerned. */
    public Completable paymentSendMessage(String roomName, String content, Long docId) {
        String message = roomName + ": " + content + (docId == null ? "" : " (" + docId + ")");
        return mPos365ServicePer2.sendMessageToCashier(new MessageCashier(message));
    }

    /** The address ("host" or "host:port") of the cashier device the sync gateway sends to. */
    public void putTypeSyncGateway(String address) {
        mPreferencesHelper.putTypeSyncGateway(address);
    }

    /** Lets the sync gateway receive what the other devices of the current branch send. */
    public void setBranchDbSyncGateway() {
        try {
            mDbSyncGateway.start(getCurrentBranchId(), SyncGatewayOffline.PORT);
        } catch (Exception e) {
            Timber.e("sync gateway not started: %s", e.getMessage());
        }
    }

    // =============================================================================================
    // Payment, invoices, offline sales
    // =============================================================================================

    /**
     * Pays an order on the server; emits the server's result (the order code). An unpaid shop is
     * refused with HTTP 400 and a text naming the payment address: it goes to the caller unchanged.
     */
    public Observable<PayResult> paymentAction(PaymentData paymentData) {
        return mPos365Service.pay(paymentData);
    }

    /** Checks that the stock allows the sale. */
    public Completable checkQuantityAvailabilities(QuantityAvailabilityCheck check) {
        return mPos365ServicePer2.checkQuantityAvailability(check);
    }

    /** Keeps a sale made offline on this device, to be sent later; emits it. */
    public Observable<PaymentData> saveOfflinePayData(PaymentData paymentData) {
        return Observable.fromCallable(() -> {
            JsonContent order = paymentData.getOrder();
            if (order != null && (order.getCode() == null || order.getCode().isEmpty())) {
                order.setCode(offlineOrderCode());
            }
            mDatabaseHelper.insertOfflinePayment(paymentData);
            return paymentData;
        });
    }

    /** A code for an order made offline: "OFF" then the time in milliseconds. */
    private static String offlineOrderCode() {
        return "OFF" + System.currentTimeMillis();
    }

    /** Every sale kept offline, oldest first. */
    public Observable<List<PaymentData>> getOfflinePayDataAll() {
        return mDatabaseHelper.selectOfflinePayments();
    }

    /** One page of the sales kept offline; a negative offset gives all of them. */
    public Observable<List<PaymentData>> getOfflinePayData(int offset) {
        return getOfflinePayData(offset, "");
    }

    /** One page of the sales kept offline whose order code holds the key. */
    public Observable<List<PaymentData>> getOfflinePayData(int offset, String keySearch) {
        final String key = keySearch == null ? "" : keySearch.trim().toLowerCase(Locale.ROOT);
        return getOfflinePayDataAll().map(list -> {
            List<PaymentData> matched = new ArrayList<>();
            for (PaymentData data : list) {
                String code = data.getOrder() == null || data.getOrder().getCode() == null ? "" : data.getOrder().getCode();
                if (key.isEmpty() || code.toLowerCase(Locale.ROOT).contains(key)) matched.add(data);
            }
            if (offset < 0) return matched;
            int from = Math.min(offset, matched.size());
            return new ArrayList<>(matched.subList(from, Math.min(from + PAGE_SIZE, matched.size())));
        });
    }

    /** Forgets the offline sale with this order code; true when one was removed. */
    public boolean deletePayData(String code) {
        return mDatabaseHelper.deleteOfflinePayment(code);
    }

    /** The state of QR payments on the server, by pay result id. */
    public Observable<List<PayResult>> getStatusPayment(List<?> payResultIds) {
        return mPos365Service.getPaymentStatus(new ArrayList<Object>(payResultIds));
    }

    /** Changes how a paid order was paid. */
    public Completable sendChangePayment(SendChangePayment sendChangePayment) {
        return mPos365Service.changePayment(sendChangePayment);
    }

    /** Cancels a paid order. */
    public Completable deleteOrder(long orderId) {
        return mPos365Service.deleteOrder(orderId);
    }

    public Completable deleteOrder(int orderId) {
        return deleteOrder((long) orderId);
    }

    /** The lines of a paid order as products, to edit its payment. */
    public Observable<List<Product>> getDetailOrderEdit(int orderId) {
        return mPos365Service.getOrderDetailForEdit(orderId);
    }

    /** Every line of a paid order; the first row is the summary. */
    public Observable<OrderItemDetail> getListOrderProductAll(int orderId) {
        return mPos365Service.getOrderItems(orderId);
    }

    /** Records the tax code given to a paid order. */
    public Completable updateInvoiceNo(int orderId, InvoiceNo invoiceNo) {
        return mPos365Service.updateInvoiceNo(orderId, invoiceNo);
    }

    /** The e-invoice of an order as a file. */
    public Observable<ResponseBody> downloadInvoice(int invoiceId) {
        return mPos365Service.downloadInvoice(invoiceId);
    }

    public Observable<EInvoiceInfo> getEInvoiceInfo(int orderId) {
        return mPos365ServicePer2.getEInvoiceInfo(orderId);
    }

    /** Vouchers whose code matches. */
    public Observable<List<Voucher>> searchVoucher(String code) {
        return mPos365Service.searchVoucher(code);
    }

    /** Sends a notice to the cashier devices (through the server). */
    public Completable sendNotifyMessage(String content) {
        return mPos365ServicePer2.sendMessageToCashier(new MessageCashier(content));
    }

    /** Keeps a print that failed, for the list of waiting prints. */
    public void saveWaitingPrintData(QueueDataPrint queueDataPrint) {
        mDatabaseHelper.insertWaitingPrint(queueDataPrint);
    }

    /** The prints that failed and wait to be printed again (the list of waiting prints). */
    public void deleteWaitingPrintData(QueueDataPrint queueDataPrint) {
        mDatabaseHelper.deleteWaitingPrint(queueDataPrint);
    }

    public Observable<List<QueueDataPrint>> getWaitingPrintData() {
        return mDatabaseHelper.selectWaitingPrints();
    }

    // =============================================================================================
    // Order totals
    // =============================================================================================

    /** Computes the order's totals (see the four-argument form); emits the amount to pay. */
    public double calculator(JsonContent jsonContent) {
        return calculator(jsonContent, null, null, null);
    }

    public double calculator(JsonContent jsonContent, Boolean isDiscountVND) {
        return calculator(jsonContent, isDiscountVND, null, null);
    }

    /** As the four-argument form; {@code onDiscount} gets the order discount. */
    public double calculator(JsonContent jsonContent, Boolean isDiscountVND, Function1<? super Double, Unit> onDiscount) {
        final double[] discount = new double[1];
        double total = computeTotals(jsonContent, isDiscountVND, null, discount, true);
        if (onDiscount != null) onDiscount.invoke(discount[0]);
        return total;
    }

    /**
     * Computes the totals of an order and writes them into it: the lines (or {@code totalValue}
     * when given) less the order discount (an amount when {@code isDiscountVND}, else the ratio;
     * null: whichever the order holds), points and vouchers; plus shipping and additional services;
     * plus tax as the shop's VAT method says; less the VAT incentive. {@code onTotal} gets the
     * total of the lines. Returns the amount to pay.
     */
    public double calculator(JsonContent jsonContent, Boolean isDiscountVND, Double totalValue, Function1<? super Double, Unit> onTotal) {
        final double[] lines = new double[1];
        double total = computeTotals(jsonContent, isDiscountVND, totalValue, lines, false);
        if (onTotal != null) onTotal.invoke(lines[0]);
        return total;
    }

    /** The amount to pay before the VAT incentive. */
    public double calculatorTotalAfterVat(JsonContent jsonContent) {
        Settings settings = getSessionLocal().getSettings();
        double oldPrice = jsonContent.realPrice(context.getResources(), checkCurrencyVnd());
        boolean isVnd = discountIsAmount(jsonContent, null);
        double discountValue = isVnd ? jsonContent.getDiscountValue() : oldPrice / 100 * jsonContent.getDiscountRatio();
        double orderDiscount = jsonContent.getMoreAttributesLocal().getPointDiscountValue() + discountValue + jsonContent.getVoucher();
        double totalOrderDiscount = Math.min(orderDiscount, oldPrice);
        double paidBeforeTax = oldPrice - totalOrderDiscount;
        double finalPrice = paidBeforeTax + jsonContent.getSafeShippingCost();
        jsonContent.calculateAdditionalServices(paidBeforeTax);
        jsonContent.sumAdditionalServices();
        finalPrice += jsonContent.getTotalAdditionalServices();
        double vat = vatOf(jsonContent, settings.getVATMethod(), oldPrice, totalOrderDiscount, finalPrice);
        finalPrice += settings.getVATMethod() != 2 ? vat : 0.0;
        return Math.max(finalPrice, 0.0);
    }

    private static boolean discountIsAmount(JsonContent jsonContent, Boolean isDiscountVND) {
        if (isDiscountVND != null) return isDiscountVND;
        return !(jsonContent.getDiscountRatio() > 0.0) && jsonContent.getDiscountValue() != 0.0;
    }

    /**
     * @param out receives the order discount ({@code outDiscount}) or the total of the lines.
     */
    private double computeTotals(JsonContent jsonContent, Boolean isDiscountVND, Double totalValue, double[] out, boolean outDiscount) {
        Settings settings = getSessionLocal().getSettings();
        boolean vnd = checkCurrencyVnd();
        double oldPrice = totalValue != null ? totalValue : jsonContent.realPrice(context.getResources(), vnd);
        boolean isVnd = discountIsAmount(jsonContent, isDiscountVND);
        double discountValue = isVnd ? jsonContent.getDiscountValue() : oldPrice / 100 * jsonContent.getDiscountRatio();
        double orderDiscount = jsonContent.getMoreAttributesLocal().getPointDiscountValue() + discountValue + jsonContent.getVoucher();
        double totalOrderDiscount = Math.min(orderDiscount, oldPrice);
        double paidBeforeTax = oldPrice - totalOrderDiscount;

        double finalPrice = paidBeforeTax + jsonContent.getSafeShippingCost();
        jsonContent.calculateAdditionalServices(paidBeforeTax);
        jsonContent.sumAdditionalServices();
        finalPrice += jsonContent.getTotalAdditionalServices();

        int vatMethod = settings.getVATMethod();
        jsonContent.getMoreAttributesLocal().setVatMethod(vatMethod);
        double vat = vatOf(jsonContent, vatMethod, oldPrice, totalOrderDiscount, finalPrice);
        finalPrice += vatMethod != 2 ? vat : 0.0;
        finalPrice = Math.max(finalPrice, 0.0);

        String vatDiscountType = jsonContent.getMoreAttributesLocal().getVatDiscountType();
        double vatDiscount;
        if (VATDiscountType.DISCOUNT_PERCENT.getValue().equals(vatDiscountType)) {
            vatDiscount = 0.2 * finalPrice * settings.getVatOnRevenuePercent() / 100;
        } else if (VATDiscountType.DISCOUNT_VALUE.getValue().equals(vatDiscountType)) {
            vatDiscount = jsonContent.getMoreAttributesLocal().getVatDiscountAmount();
        } else {
            vatDiscount = 0.0;
        }
        vatDiscount = roundHalfEven(Math.min(vatDiscount, finalPrice));
        if (!VATDiscountType.DISCOUNT_VALUE.getValue().equals(vatDiscountType)) {
            jsonContent.getMoreAttributesLocal().setVatDiscountAmount(vatDiscount);
        }
        finalPrice = Math.max(finalPrice - vatDiscount, 0.0);

        jsonContent.setDiscount(discountValue);
        if (isVnd) {
            jsonContent.setDiscountRatio(0.0);
            jsonContent.setDiscountToView(String.valueOf(discountValue));
        } else {
            jsonContent.setDiscountValue(discountValue);
            jsonContent.setDiscountToView(jsonContent.getDiscountRatio() + "%");
        }
        jsonContent.setVat(vat);
        jsonContent.setTotal(finalPrice);
        jsonContent.convertMoreAttributesLocalToString();
        out[0] = outDiscount ? totalOrderDiscount : oldPrice;
        return finalPrice;
    }

    /** Tax of an order: on the whole at the order's rate (method 0), else per line plus charges. */
    private double vatOf(JsonContent jsonContent, int vatMethod, double oldPrice, double totalOrderDiscount, double finalPrice) {
        if (vatMethod == 0) {
            double rate = parseDecimal(jsonContent.getVatRates());
            for (Product line : jsonContent.getOrderDetails()) {
                line.setVatValue(vatMethod, oldPrice, totalOrderDiscount, rate);
            }
            return finalPrice / 100 * rate;
        }
        jsonContent.setVatRates("0");
        double vat = jsonContent.getVatShippingCost(vatMethod);
        for (Product line : jsonContent.getOrderDetails()) {
            vat += line.getVATAfterDiscount(vatMethod, oldPrice, totalOrderDiscount);
        }
        List<AdditionalService> services = jsonContent.getMoreAttributesLocal().getAdditionalServices();
        if (services != null) {
            for (AdditionalService service : services) vat += service.getVATAdditionalServiceToValue(vatMethod);
        }
        return vat;
    }

    private static double parseDecimal(String text) {
        if (text == null || text.trim().isEmpty()) return 0.0;
        try {
            return Double.parseDouble(text.trim().replace(",", "."));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    private static double roundHalfEven(double value) {
        return new java.math.BigDecimal(value).setScale(0, java.math.RoundingMode.HALF_EVEN).doubleValue();
    }

    // =============================================================================================
    // Stock orders (purchases) and inventory counts
    // =============================================================================================

    /**
     * A page of stock orders, optionally only those holding a product code, sorted by
     * {@code orderBy} when given. An unpaid shop is refused by the server; the refusal is passed on.
     */
    public Observable<OrderStock> getListOrderStock(SearchPage searchPage, String productCode, String orderBy) {
        return mPos365ServicePer2.getOrderStockList("Partner", topOf(searchPage), searchPage.getOffset(),
                productCode == null || productCode.isEmpty() ? null : productCode, orderBy, searchPage.getFilter());
    }

    public Observable<OrderStock> getListOrderStock(SearchPage searchPage, String productCode) {
        return getListOrderStock(searchPage, productCode, null);
    }

    /** A page (from {@code skip}) of the lines of a stock order, with the totals row. */
    public Observable<OrderStockListDetail> getDetailOrderStock(int purchaseOrderId, int skip) {
        return mPos365ServicePer2.getListDetailOrderStock("Product", true, purchaseOrderId, PAGE_SIZE, skip);
    }

    public Observable<List<Product>> getListDetailOrderStockForEdit(int purchaseOrderId) {
        return mPos365ServicePer2.getListDetailOrderStockForEdit(purchaseOrderId);
    }

    public Completable insertOrUpdateOrderStock(InsertOrUpdateOrderStock orderStock) {
        return mPos365ServicePer2.insertOrUpdateOrderStock(orderStock);
    }

    /** Voids a stock order (it stays, marked cancelled). */
    public Completable deleteOrderStockAction(int orderStockId) {
        return mPos365ServicePer2.deleteOrderStockList(orderStockId);
    }

    public Completable deleteCompletelyOrderStock(int orderStockId) {
        return mPos365ServicePer2.deleteCompletelyOrderStock(orderStockId);
    }

    public Observable<List<OrderStockGetByCategories>> getOrderStockDetailResultByCategory(int categoryId) {
        return mPos365ServicePer2.getOrderStockDetailResultDetailByCategory(categoryId);
    }

    public Observable<Inventory> getListInventory(SearchPage searchPage) {
        return mPos365ServicePer2.getListInventory("allpages", topOf(searchPage), searchPage.getOffset(), searchPage.getFilter());
    }

    /** A page (from {@code skip}) of the lines of an inventory count. */
    public Observable<InventoryDetail> getListDetailInventory(int inventoryCountId, int skip) {
        return mPos365ServicePer2.getListDetailInventory("Product", false, inventoryCountId, PAGE_SIZE, skip);
    }

    public Completable insertOrUpdateInventory(InsertOrUpdateInventory inventory) {
        return mPos365ServicePer2.insertOrUpdateInventory(inventory);
    }

    /** Voids an inventory count. */
    public Completable deleteInventory(int inventoryCountId) {
        return mPos365ServicePer2.deleteInventory(inventoryCountId);
    }

    public Completable deleteCompletelyInventory(int inventoryCountId) {
        return mPos365ServicePer2.deleteInventoryCompletely(inventoryCountId);
    }

    public Observable<List<InventoryDetailGet>> getInventoryResultDetailByCategory(int categoryId) {
        return mPos365ServicePer2.getInventoryResultDetailByCategory(categoryId);
    }

    // =============================================================================================
    // Returns and histories
    // =============================================================================================

    /** A page of returns, optionally only those holding a product code. */
    /** A page of 20 invoices from skip, with the filter and e-invoice states the invoice list asks for. */
    public Observable<Order> getOrders(int skip, String filter, String eInvoiceStatus) {
        return mPos365Service.getOrders(20, skip, filter == null ? "" : filter,
                eInvoiceStatus == null || eInvoiceStatus.isEmpty() ? null : eInvoiceStatus);
    }

    public Observable<ReturnProduct> getReturnProduct(SearchPage searchPage, String productCode) {
        return mPos365Service.getReturns(topOf(searchPage), searchPage.getOffset(), searchPage.getFilter(),
                productCode == null || productCode.isEmpty() ? null : productCode);
    }

    public Observable<ReturnProductDetail> getReturnProductDetail(int returnId, SearchPage searchPage) {
        return mPos365Service.getReturnDetail(returnId, topOf(searchPage), searchPage.getOffset());
    }

    /** Paid orders that can be returned, optionally only those holding a product code. */
    public Observable<ReturnInvoiceList> getReturnInvoiceList(SearchPage searchPage, String productCode) {
        return mPos365Service.getReturnableOrders(topOf(searchPage), searchPage.getOffset(), searchPage.getFilter(),
                productCode == null || productCode.isEmpty() ? null : productCode);
    }

    public Completable updateReturnProduct(ReturnProductUpdate returnProductUpdate) {
        return mPos365Service.saveReturn(returnProductUpdate);
    }

    public Completable cancelReturnProductDetail(int returnId) {
        return mPos365Service.voidReturn(returnId);
    }

    public Completable deleteReturnProductDetail(int returnId) {
        return mPos365Service.deleteReturn(returnId);
    }

    public Observable<ServeHistoryResult> getServeHistory(SearchPage searchPage) {
        return mPos365ServicePer2.getServeHistory(false, "allpages", topOf(searchPage), searchPage.getOffset());
    }

    public Observable<HistoryReturnProduct> getDataReturnProduct(SearchPage searchPage) {
        return mPos365ServicePer2.getDataReturnProduct("Product", "Room", false, "allpages", topOf(searchPage),
                searchPage.getOffset(), searchPage.getFilter());
    }

    public Observable<NoteBook> getNoteBook() {
        return mPos365Service.getNoteBooks();
    }

    public Observable<NoteBookFollowId> getNoteBookDetail(int noteBookId) {
        return mPos365Service.getNoteBookDetail(noteBookId);
    }

    // =============================================================================================
    // Cash book
    // =============================================================================================

    /** A page of the cash book, of one account when {@code accountId} is given. */
    public Observable<CastFlow> getListCastFlow(SearchPage searchPage, Object accountId) {
        return mPos365ServicePer2.getListCastFlow("Partner", "AccountingTransactionGroup", "allpages",
                accountId == null ? "" : String.valueOf(accountId), topOf(searchPage), searchPage.getOffset(), searchPage.getFilter());
    }

    public Observable<CastFlowResult> getCastFlowDetailByID(int castFlowId) {
        return mPos365ServicePer2.getCastFlowDetailByID(castFlowId);
    }

    public Completable deleteCastFlowById(int castFlowId) {
        return mPos365ServicePer2.deleteCastFlowByID(castFlowId);
    }

    public Completable updateCastFlowDetail(UpdateCastFlowDetail update) {
        return mPos365ServicePer2.updateCastFlowDetail(update);
    }

    /** Moves money between two accounts (or to another branch). */
    public Completable updateTransferDetail(Integer fromAccountId, Integer toAccountId, double amount, String description, Integer toBranchId) {
        return mPos365ServicePer2.updateTransferDetail(fromAccountId, toAccountId, amount, description, toBranchId);
    }

    public Observable<List<AccountingTransactionGroup>> getAccountingTransactionGroup() {
        return mPos365ServicePer2.getAccountingGroup();
    }

    public Completable addAccountingGroup(AccountingTransactionGroupPost group) {
        return mPos365ServicePer2.addAccountingGroup(group);
    }

    // =============================================================================================
    // Employees
    // =============================================================================================

    /** A page of employees; every employee at once while searching (the search filters them here). */
    public Observable<Employee> getListEmployee(int offset, boolean isSearch) {
        return mPos365ServicePer2.getEmployeeList("allpages", isSearch ? null : PAGE_SIZE, isSearch ? 0 : offset);
    }

    public Observable<ArrayList<AuthorityItem>> getListAuthority(int employeeId, int branchId) {
        return mPos365ServicePer2.getAuthorityList(employeeId, branchId);
    }

    public Completable postAuthority(Integer employeeId, UpdateAuthority authority) {
        return mPos365ServicePer2.postAuthority(employeeId, authority);
    }

    public Completable lockAccountEmployee(UserEmployee employee) {
        return mPos365ServicePer2.lockAccountEmployee(employee);
    }

    /** Signs an employee out of every device. */
    public Completable kickOutEmployeeAccount(Integer employeeId) {
        return mPos365ServicePer2.kickOutAccountEmployeeAllDevice(employeeId);
    }

    public Completable posAddNewUser(UserEmployee employee) {
        return mPos365ServicePer2.postUser(employee);
    }

    public Completable postUpdateUserAfterChange(UserEmployee employee) {
        return mPos365ServicePer2.postUser(employee);
    }

    public Observable<UserDetailResult> getDataUserName() {
        return mPos365ServicePer2.getUserName();
    }

    // =============================================================================================
    // Vouchers and promotions
    // =============================================================================================

    /** A page of vouchers; {@code top} 0 asks for all. */
    public Observable<VoucherSetting> getListVoucher(int top, SearchPage searchPage) {
        return mPos365ServicePer2.getListVoucher("allpages", top, searchPage.getOffset(), searchPage.getFilter());
    }

    /** A page of vouchers; every voucher at once while searching (the search filters them here). */
    public Observable<VoucherSetting> getListVoucherV2(SearchPage searchPage, boolean isSearch) {
        return mPos365ServicePer2.getListVoucher("allpages", isSearch ? 0 : topOf(searchPage),
                isSearch ? 0 : searchPage.getOffset(), searchPage.getFilter());
    }

    public Completable deleteVoucher(int voucherId) {
        return mPos365ServicePer2.deleteVoucherByID(voucherId);
    }

    public Completable addNewVoucherToServer(VoucherPost voucherPost) {
        return mPos365ServicePer2.addNewVoucher(voucherPost);
    }

    /** Promotions kept on this device, also held in memory for the order screens. */
    public Observable<List<ProductPromotion>> getProductPromotionsFromDb() {
        return mDatabaseHelper.selectProductPromotions().doOnNext(list -> mProductPromotions = new ArrayList<>(list));
    }

    public List<ProductPromotion> getMProductPromotions() {
        return mProductPromotions;
    }

    /** Downloads the promotions and replaces the ones kept on this device. */
    public Observable<List<ProductPromotion>> syncProductPromotion() {
        return mPos365ServicePer2.syncProductPromotions()
                .flatMap(list -> mDatabaseHelper.insertProductPromotions(list).map(done -> {
                    mProductPromotions = new ArrayList<>(list);
                    return list;
                }));
    }

    /** A page of the promotions on the server. */
    public Observable<Promotion> getProductPromotion(SearchPage searchPage) {
        return mPos365Service.getPromotions(topOf(searchPage), searchPage.getOffset());
    }

    /** Creates a promotion for a product on the server. */
    public Completable insertProductPromotion(PromotionInsert promotion) {
        return mPos365Service.addPromotion(promotion);
    }

    /** Changes one field of a promotion on the server. */
    public Completable updateProductPromotion(PromotionUpdate update) {
        return mPos365Service.updatePromotion(update);
    }

    public Completable deleteProductPromotion(int promotionId) {
        return mPos365Service.deletePromotion(promotionId);
    }

    /** Keeps a promotion on this device. */
    public Observable<ProductPromotion> addOrUpdatePromotion(ProductPromotion promotion) {
        return mDatabaseHelper.insertOrUpdateProductPromotion(promotion);
    }

    public Observable<Boolean> deletePromotionLocal(ProductPromotion promotion) {
        return mDatabaseHelper.deleteProductPromotion(promotion);
    }

    // =============================================================================================
    // Settings, e-invoice configuration, print templates
    // =============================================================================================

    /** Changes one setting of the shop on the server. */
    public Completable updateSingleFeatureConfiguration(SendInformationQRCode setting) {
        return mPos365Service.updateSetting(setting);
    }

    public Observable<List<ConfigViettelInvoice>> getInvoiceViettelConfig() {
        return mPos365ServicePer2.getInvoiceViettelConfig(-1, "VIETTEL");
    }

    public Observable<List<ConfigVnptInvoice>> getInvoiceVnptConfig() {
        return mPos365ServicePer2.getInvoiceVnptConfig(-1, "VNPT");
    }

    public Observable<List<ConfigVnPayInvoice>> getInvoiceVnPayConfig() {
        return mPos365ServicePer2.getInvoiceVnPayConfig(-1, "VNPAY");
    }

    public Completable postInvoiceViettelConfig(ConfigViettelInvoice config) {
        return mPos365ServicePer2.postInvoiceViettelConfig(config);
    }

    public Completable postInvoiceVnptConfig(ConfigVnptInvoice config) {
        return mPos365ServicePer2.postInvoiceVnptConfig(config);
    }

    public Completable postInvoiceVnPayConfig(ConfigVnPayInvoice config) {
        return mPos365ServicePer2.postInvoiceVnPayConfig(config);
    }

    public Observable<SyncElectronicInvoiceResult> postIssueEInvoice(IssueEInvoice invoice) {
        return mPos365ServicePer2.postIssueEInvoice(invoice);
    }

    public Observable<SyncElectronicInvoiceResult> postSyncInvoiceVnpt(SyncElectronicInvoice sync) {
        return mPos365ServicePer2.postSyncInvoiceVnpt(sync);
    }

    /** Orders of a period that have no e-invoice yet. */
    public Observable<ListOrderId> getListOrderIdSyncEInvoice(SyncElectronicInvoice sync) {
        return mPos365ServicePer2.getListOrderIdSyncEInvoice(sync.getStart(), sync.getEnd(), sync.getBranchId(), sync.isSelect());
    }

    public Observable<List<Bank>> getListBanks() {
        return mPos365ServicePer2.getBanks();
    }

    /** The bill template of one kind (see the HTML settings screen) of the current branch. */
    public Observable<HtmlPrint> getPrintFormatHtml(int type) {
        return mPos365Service.getPrintTemplate(type);
    }

    public Completable pushPrintFormatHtml(PrintTemplate template) {
        return mPos365Service.savePrintTemplate(template);
    }

    public Observable<TempPrint> getPrintFormatTemp() {
        return mPos365ServicePer2.getPrintFormatTemp();
    }

    public Completable pushPrintFormatTemp(PrintTemplateTemp template) {
        return mPos365ServicePer2.pushPrintFormatTemp(template);
    }

    // =============================================================================================
    // Dashboard and reports
    // =============================================================================================

    public Observable<Overall> getDashboard() {
        return mPos365ServicePer2.getDashboard();
    }

    public Observable<List<PopularProduct>> getPopularProductList(String timeRange) {
        return mPos365ServicePer2.getListPopularProduct(timeRange);
    }

    public Observable<List<DataSet>> getDataSetChart(String timeRange, String startDate, String endDate) {
        return mPos365ServicePer2.getDataChart(timeRange, startDate == null ? "" : startDate, endDate == null ? "" : endDate);
    }

    public Observable<List<TotalRevenue>> getRevenueByBranch(String timeRange, String startDate, String endDate) {
        return mPos365ServicePer2.getTotalRevenue(timeRange, startDate == null ? "" : startDate, endDate == null ? "" : endDate);
    }

    /** The chart page of the web reports, for the date filter (empty: no date limit). */
    public Observable<Chart> getChart(String filter) {
        return mPos365Service.getChart(filter);
    }

    /** The end-of-day report as an HTML page, for a period, printed at {@code width}. */
    public Observable<Response<ResponseBody>> getReportLastDay(String timeRange, boolean allProduct, String width, String startDate, String endDate) {
        return mPos365Service.getEndOfDayReport(timeRange, allProduct, width, startDate, endDate);
    }

    // =============================================================================================
    // Caches and demo data for the template screens
    // =============================================================================================

    /** Reads again what is held in memory (categories, first page, promotions, open orders). */
    public void getInitData() {
        Observable.fromCallable(() -> {
            fullCategory = new ArrayList<>(mDatabaseHelper.selectCategoriesNow());
            firstPageProduct = new ArrayList<>(mDatabaseHelper.selectProducts(0, -1, "", 0, PAGE_SIZE, true).blockingFirst());
            return Unit.INSTANCE;
        }).subscribeOn(Schedulers.io())
                .subscribe(unit -> new DataManagerGetInitDataNext().invoke(unit), error -> new DataManagerGetInitDataError().invoke(error));
        getProductPromotionsFromDb().take(1).subscribeOn(Schedulers.io())
                .subscribe(list -> { }, error -> new DataManagerInitProductPromotionError().invoke(error));
        getMapServerEvent(false);
    }

    /** Reads a JSON file of res/raw into the given type. */
    private <T> Observable<T> readRaw(Context activity, int rawId, Type type) {
        return Observable.fromCallable(() -> {
            try (java.io.InputStreamReader reader = new java.io.InputStreamReader(activity.getResources().openRawResource(rawId), "UTF-8")) {
                T value = gson.fromJson(reader, type);
                return value;
            }
        });
    }

    /** The codes a bill template can hold, with what each prints. */
    public Observable<List<PrintCode>> getDataPrintCode(Context activity) {
        return readRaw(activity, vn.lordarel.cashiers.R.raw.print_codes, new DataManagerGetDataPrintTempCodeReviewType().getType());
    }

    /** The codes a label (temp) template can hold. */
    public Observable<List<PrintCode>> getDataPrintTempCode(Context activity) {
        return readRaw(activity, vn.lordarel.cashiers.R.raw.print_temp_codes, new DataManagerGetDataPrintTempCodeReviewType().getType());
    }

    /** A sample order to preview bill templates. */
    public Observable<JsonContent> getDataPrintDemo(Context activity) {
        return readRaw(activity, vn.lordarel.cashiers.R.raw.demo_order, new JsonContentTypeToken().getType());
    }

    /** A sample e-invoice to preview the invoice-lookup template. */
    public Observable<EInvoiceInfo> getDataEInvoiceDemo(Context activity) {
        return readRaw(activity, vn.lordarel.cashiers.R.raw.demo_einvoice, new DataManagerGetDataEInvoiceDemoReviewType().getType());
    }

    /** A sample kitchen ticket to preview the kitchen template. */
    public Observable<PrintCook> getDataPrintCookDemo(Context activity) {
        return readRaw(activity, vn.lordarel.cashiers.R.raw.demo_print_cook, new TypeToken<PrintCook>() { }.getType());
    }

    /** A sample customer to preview the customer template. */
    public Observable<Partner> getDataPrintPartnerDemo(Context activity) {
        return readRaw(activity, vn.lordarel.cashiers.R.raw.demo_partner, new TypeToken<Partner>() { }.getType());
    }
}
