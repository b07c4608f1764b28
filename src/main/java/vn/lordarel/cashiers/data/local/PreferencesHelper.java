/*
 * Reads and writes the app's settings and signed-in session in one SharedPreferences store, each
 * value under a fixed string key with a default for when the key is absent. Typed getters and
 * putters go through a few private helpers: strings and objects fall back to their defaults when
 * missing, objects are stored as Gson JSON and come back as new instances on every read, and each
 * write is applied asynchronously. clear() drops only the session keys, onUpgrade() drops caches
 * derived from the server once per build version, and the password is kept only as a salted
 * SHA-256 digest that isUserPassword checks. Some answers are derived from other values:
 * restaurant or shop from the branch field, and card payment from the session's accounts plus the
 * connect switch.
 */
package vn.lordarel.cashiers.data.local;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import vn.lordarel.cashiers.BuildConfig;
import vn.lordarel.cashiers.R;
import vn.lordarel.cashiers.data.constants.Pos365Constants;
import vn.lordarel.cashiers.data.model.Account;
import vn.lordarel.cashiers.data.model.Banner;
import vn.lordarel.cashiers.data.model.CurrentRetailer;
import vn.lordarel.cashiers.data.model.CurrentUser;
import vn.lordarel.cashiers.data.model.PrintCookCache;
import vn.lordarel.cashiers.data.model.Printer;
import vn.lordarel.cashiers.data.model.Printer365;
import vn.lordarel.cashiers.data.model.Session;
import vn.lordarel.cashiers.data.model.SlideShow;

/**
 * The app's settings and session, kept in the SharedPreferences file "android_boilerplate_pref_file"
 * (DataModule). The settings screens edit the same file through androidx preferences, so every
 * value that a screen shows under a "pref_*" key is stored here under that same key: what the
 * screen writes is what the helper reads, and the screens' change listeners fire on the helper's
 * writes too. Objects (session, printers, banner...) are stored as their JSON text.
 *
 * Written in Java because callers use both the property form (sessionSetting) and the getter form
 * (getSessionSetting()).
 */
@Singleton
public class PreferencesHelper {

    /** Screen types stored by the login buttons. */
    public static final int SCREEN_CASHIER = 222;
    public static final int SCREEN_ORDER = 239;
    public static final int SCREEN_SELF_ORDER = 250;
    public static final int SCREEN_KITCHEN = 251;

    /** Field (line of business) of a branch: the shop app seeds 1, the restaurant app 3. */
    public static final int FIELD_RETAIL = 1;
    public static final int FIELD_RESTAURANT = 3;

    /** Payment account that stands for a card payment on the POS terminal. */
    public static final int ACCOUNT_CARD = 2014;

    /**
     * getCurrencyUnit falls back to this unit, and checkCurrencyVnd compares against it by exact
     * string equality, so any other spelling of the currency counts as not VND.
     */
    public static final String CURRENCY_VND = "đ";

    // Keys shared with the settings screens (their preference XML uses the same keys).
    static final String PREF_STOCK_CONTROL_WHEN_SELLING = "pref_stock_control_when_selling";
    static final String PREF_SHOW_NAVIGATION_BAR = "pref_show_navigation_bar";
    static final String PREF_PRINT_KITCHEN_AFTER_SAVE = "pref_print_kitchen_after_save";
    static final String PREF_ALLOW_PRINT_PREVIEW = "pref_print_allow_print_preview";
    static final String PREF_ALLOW_CHANGE_PRICE = "pref_allow_change_price";
    static final String PREF_ALLOW_CHANGE_SUB_TOTAL = "pref_allow_change_sub_total";
    /**
     * The stored key string is what links this value to the settings screen and to values already
     * on devices. Renaming the constant is harmless, but changing the string leaves old values
     * unread. This key is also in SESSION_KEYS, so logging out resets it even though a screen
     * shows it.
     */
    static final String PREF_DIFFERENT_PRICE_BY_BRANCH = "pref_different_price_by_warehouse";
    static final String PREF_RECEIVE_DATA_FROM_OTHER_CASHIER = "pref_receive_data_from_other_cashiers";
    static final String PREF_RECEIVE_MESSAGE_FROM_SERVER = "pref_receive_message_from_server";
    static final String PREF_USE_TWO_SCREEN = "pref_use_two_screen";
    static final String PREF_PRINT_TWO_FOR_INVOICE = "pref_print_two_for_invoice";
    static final String PREF_PRINT_TWO_FOR_COOK = "pref_print_two_for_cook";
    static final String PREF_PRINT_TEMP_FIRST_PAY = "pref_print_temp_first_pay";
    static final String PREF_PRINT_COOK_SEPARATE_MENU = "pref_print_cook_separate_menu";
    static final String PREF_PRINT_AFTER_PAY = "pref_print_after_pay";
    static final String PREF_OPEN_CASH_BOX_AFTER_PAY = "pref_open_cash_box_after_pay";
    static final String PREF_AUTO_PRINT_COOK = "pref_auto_print_cook";
    static final String PREF_AUTO_PRINT_TEMP_FROM_SERVED = "pref_auto_print_temp_from_served";
    static final String PREF_NOTIFICATIONS_PAY = "pref_notifications_pay";
    static final String PREF_CONNECT_POS = "pref_connect_pos";
    static final String PREF_PRINT_BEFORE_PAYMENT_VNPAY = "pref_print_before_successful_payment_vnpay";
    static final String PREF_PRINT_BEFORE_PAYMENT_VIETTEL_PAY = "pref_print_before_successful_payment_viettelpay";
    /**
     * The three bank keys are listed in SESSION_KEYS, so clear() wipes them with the session and
     * they must be set again after the next login.
     */
    static final String PREF_BANK_ACCOUNT_NUMBER = "pref_bank_account_number";
    static final String PREF_BANK_BIN = "pref_bank_bin";
    static final String PREF_BANK_ACCOUNT_NAME = "pref_bank_account_name";
    static final String PREF_TYPE_SYNC_GATEWAY = "pref_type_sync_gateway";
    static final String PREF_CURRENCY_UNIT = "pref_currency_unit";
    static final String PREF_CARD_NUMBER_COUNT = "pref_card_number_count";

    // Keys that only this helper uses.
    static final String PREF_SESSION_SETTING = "PREF_SESSION_SETTING";
    static final String PREF_SESSION_ID = "PREF_SESSION_ID";
    static final String PREF_HOST_NAME = "PREF_HOST_NAME";
    /**
     * Not in SESSION_KEYS, so the chosen host suffix outlives clear() and the login screen can
     * offer it again.
     */
    static final String PREF_LAST_HOST_NAME = "PREF_LAST_HOST_NAME";
    static final String PREF_USER_NAME = "PREF_USER_NAME";
    /**
     * Holds "saltHex:digestHex" as written by putUserPassword, never the plain text. It is removed
     * by clear().
     */
    static final String PREF_USER_PASSWORD = "PREF_USER_PASSWORD";
    static final String PREF_LAST_ADDITIONAL_SERVICE = "PREF_LAST_ADDITIONAL_SERVICE";
    static final String PREF_SCREEN_TYPE = "PREF_SCREEN_TYPE";
    static final String PREF_APP_ID = "PREF_APP_ID";
    static final String PREF_FIELD_ID_BRANCH = "PREF_FIELD_ID_BRANCH";
    static final String PREF_CURRENT_BRANCH_NAME = "PREF_CURRENT_BRANCH_NAME";
    /**
     * Emptied in three places: clear() removes it, onUpgrade() removes it on a new build, and the
     * database helper puts "" after rebuilding its tables. In each case the next sync starts from
     * nothing.
     */
    static final String PREF_LATEST_SYNC = "PREF_LATEST_SYNC";
    static final String PREF_LOGO = "PREF_LOGO";
    static final String PREF_PRINTER_SETTING = "PREF_PRINTER_SETTING";
    static final String PREF_TEMP_PRINT = "PREF_TEMP_PRINT";
    static final String PREF_HTML_PRINT = "PREF_HTML_PRINT";
    static final String PREF_HTML_PRINT_COOK = "PREF_HTML_PRINT_COOK";
    static final String PREF_HTML_PRINT_INVOICE_LOOKUP = "PREF_HTML_PRINT_INVOICE_LOOKUP";
    static final String PREF_HTML_PRINT_PARTNER = "PREF_HTML_PRINT_PARTNER";
    static final String PREF_HTML_PRINT_VOUCHER = "PREF_HTML_PRINT_VOUCHER";
    static final String PREF_PRINT_INFORMATION_NAME = "PREF_PRINT_INFORMATION_NAME";
    static final String PREF_PRINT_INFORMATION_ADDRESS = "PREF_PRINT_INFORMATION_ADDRESS";
    static final String PREF_PRINT_INFORMATION_PHONE = "PREF_PRINT_INFORMATION_PHONE";
    static final String PREF_PRINT_INFORMATION_FOOTER = "PREF_PRINT_INFORMATION_FOOTER";
    static final String PREF_PRINT_INFORMATION_IMAGE = "PREF_PRINT_INFORMATION_IMAGE";
    /**
     * Dropped by onUpgrade() when the build version changes, so a new version starts with a fresh
     * PrintCookCache.
     */
    static final String PREF_PRINT_COOK_CACHE = "PREF_PRINT_COOK_CACHE";
    static final String PREF_PRINT_TEMP_AFTER_PAY = "PREF_PRINT_TEMP_AFTER_PAY";
    static final String PREF_NOT_PRINT_ZERO_PRICE = "PREF_NOT_PRINT_ZERO_PRICE";
    static final String PREF_PRINT_HIDDEN_MODE = "PREF_PRINT_HIDDEN_MODE";
    static final String PREF_PRINT_IS_CUT = "PREF_PRINT_IS_CUT";
    static final String PREF_ENABLE_PRINT_COOK_BEEP = "PREF_ENABLE_PRINT_COOK_BEEP";
    static final String PREF_IP_DEFAULT = "PREF_IP_DEFAULT";
    static final String PREF_WITH_TO_PRINT = "PREF_WITH_TO_PRINT";
    static final String PREF_BANNER = "PREF_BANNER";
    static final String PREF_SLIDE_SHOW = "PREF_SLIDE_SHOW";
    static final String PREF_SYNC_INFORMATION = "PREF_SYNC_INFORMATION";
    static final String PREF_SELF_ORDER_TYPE = "PREF_SELF_ORDER_TYPE";
    static final String PREF_QUICK_PAYMENT = "PREF_QUICK_PAYMENT";
    static final String PREF_CATEGORIES_VERTICAL = "PREF_CATEGORIES_VERTICAL";
    static final String PREF_MENU_ITEM_SIZE = "PREF_MENU_ITEM_SIZE";
    static final String PREF_LAYOUT = "PREF_LAYOUT";
    static final String PREF_EXTRA_EXIST = "PREF_EXTRA_EXIST";
    static final String PREF_DIFFERENT_PRODUCT_BY_BRANCH = "PREF_DIFFERENT_PRODUCT_BY_BRANCH";
    static final String PREF_CURRENT_PROVIDER = "PREF_CURRENT_PROVIDER";
    static final String PREF_BARCODE_SCAN_FULL_SCREEN = "PREF_BARCODE_SCAN_FULL_SCREEN";
    static final String PREF_USING_DEFAULT_KEYBOARD = "PREF_USING_DEFAULT_KEYBOARD";
    /**
     * Only onUpgrade() reads and writes this key. It is not in SESSION_KEYS, so logging out does
     * not make the cache drop run again.
     */
    static final String PREF_VERSION_CODE = "PREF_VERSION_CODE";

    /**
     * What belongs to the signed-in session. clear() removes these and keeps the rest: the host
     * and user name that the login screen fills in again, and the device's own settings
     * (printers, templates, switches).
     */
    private static final String[] SESSION_KEYS = {
            PREF_SESSION_SETTING, PREF_SESSION_ID, PREF_USER_PASSWORD, PREF_APP_ID, PREF_FIELD_ID_BRANCH,
            PREF_CURRENT_BRANCH_NAME, PREF_LATEST_SYNC, PREF_LOGO, PREF_EXTRA_EXIST,
            PREF_DIFFERENT_PRICE_BY_BRANCH, PREF_DIFFERENT_PRODUCT_BY_BRANCH,
            PREF_BANK_ACCOUNT_NUMBER, PREF_BANK_BIN, PREF_BANK_ACCOUNT_NAME, PREF_ALLOW_CHANGE_SUB_TOTAL
    };

    /**
     * The single store behind every getter and putter. Nothing is cached in fields, so each read
     * sees the latest value written through this helper or through the settings screens.
     */
    private final SharedPreferences mPref;
    /**
     * Default Gson matches JSON names to field names. If a stored model renames or drops a field,
     * old JSON still parses, but that value comes back at the field's default.
     */
    private final Gson mGson = new Gson();

    @Inject
    public PreferencesHelper(SharedPreferences sharedPreferences) {
        mPref = sharedPreferences;
    }

    // ---- plumbing -------------------------------------------------------------------------

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk later, so a get right
        // after a put in the same process already sees the new value.
        mPref.edit().putString(key, value).apply();
    }

    /**
     * Returns defaultValue when the key is absent or its lookup yields null. Callers of this
     * helper therefore get null only if they pass null as the default.
     */
    private String string(String key, String defaultValue) {
        String value = mPref.getString(key, defaultValue);
        // Covers a null coming back from the store, so a stored null never reaches callers that
        // pass a non-null default.
        return value == null ? defaultValue : value;
    }

    /**
     * Each call opens and applies its own editor. Consecutive puts are separate edits, unlike
     * clear() and onUpgrade(), which batch their changes into one editor.
     */
    private void putBoolean(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    /**
     * Shared decoding for all JSON-backed values. A missing key, an empty string, the JSON literal
     * null, or text that Gson cannot parse all yield defaultValue, so callers never see null
     * unless they pass it as the default.
     */
    private <T> T object(String key, Class<T> type, T defaultValue) {
        String json = mPref.getString(key, null);
        if (json == null || json.isEmpty()) return defaultValue;
        try {
            // Gson returns null for a literal "null" document, which the next line turns into the
            // default.
            T value = mGson.fromJson(json, type);
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    private void putObject(String key, Object value) {
        // A null value is written as a null string, which removes the key. The matching getter
        // then returns its default object again.
        mPref.edit().putString(key, value == null ? null : mGson.toJson(value)).apply();
    }

    /** Removes the session (see SESSION_KEYS); the login identity and device settings stay. */
    public void clear() {
        // All removals go into one editor, so the session keys disappear together in a single
        // apply.
        SharedPreferences.Editor editor = mPref.edit();
        for (String key : SESSION_KEYS) editor.remove(key);
        editor.apply();
    }

    /**
     * Runs once per installed version: when the version that last wrote these preferences differs
     * from this build, the caches derived from the server (logo, sync stamp, kitchen ticket
     * counter) are dropped so that this version rebuilds them, and the version is recorded.
     */
    public void onUpgrade() {
        // The -1 default means a first install, or one that never recorded a version. Any real
        // build number differs from it, so the caches are dropped and the version is written.
        int stored = mPref.getInt(PREF_VERSION_CODE, -1);
        // Example: stored 41 and build 42 clears the logo, sync stamp and cook cache, then writes
        // 42. The next call sees 42 == 42 and returns at this line.
        if (stored == BuildConfig.VERSION_CODE) return;
        mPref.edit()
                .remove(PREF_LOGO)
                .remove(PREF_LATEST_SYNC)
                .remove(PREF_PRINT_COOK_CACHE)
                .putInt(PREF_VERSION_CODE, BuildConfig.VERSION_CODE)
                .apply();
    }

    // ---- session ------------------------------------------------------------------------

    /** A fresh copy of the stored session on every call; changes count once put back. */
    public Session getSessionSetting() {
        // A missing or unreadable session yields a new empty Session, never null. Each call parses
        // the stored JSON again.
        return object(PREF_SESSION_SETTING, Session.class, new Session());
    }

    /** The session as stored right now (same as getSessionSetting, read again). */
    public Session getSessionSettingLive() {
        return getSessionSetting();
    }

    public void putSessionSetting(Session session) {
        // Passing null removes the stored session, after which getSessionSetting returns a new
        // default Session.
        putObject(PREF_SESSION_SETTING, session);
    }

    public CurrentUser getCurrentUser() {
        // Like the two getters below, this parses the whole session JSON on each call, so reading
        // user, retailer and branch in a row decodes it three times.
        return getSessionSetting().getCurrentUser();
    }

    public CurrentRetailer getCurrentRetailer() {
        return getSessionSetting().getCurrentRetailer();
    }

    public int getCurrentBranchId() {
        return getSessionSetting().getCurrentBranchId();
    }

    /**
     * The branch cookie sent with the login request: "Branch_<retailer>_<user>" = current branch,
     * so that the server opens the branch this user last worked in. Before any session the key is
     * "Branch_0_0", which the interceptor skips.
     */
    public Map<String, String> getCurrentBranchOffId() {
        // The session is read once so that retailer, user and branch all come from the same
        // snapshot.
        Session session = getSessionSetting();
        // Example: retailer 7, user 12 and branch 3 give the key "Branch_7_12" with the value "3".
        String key = "Branch_" + session.getCurrentRetailer().getId() + "_" + session.getCurrentUser().getId();
        // The returned single-entry map cannot be modified, so callers that need to add entries
        // must copy it.
        return Collections.singletonMap(key, String.valueOf(session.getCurrentBranchId()));
    }

    public String getCurrentBranchName() {
        return string(PREF_CURRENT_BRANCH_NAME, "");
    }

    public void putCurrentBranchName(String name) {
        putString(PREF_CURRENT_BRANCH_NAME, name);
    }

    public String getSessionId() {
        return string(PREF_SESSION_ID, "");
    }

    public void putSessionId(String sessionId) {
        putString(PREF_SESSION_ID, sessionId);
    }

    /** The shop's full host name, e.g. "myshop" + the last host suffix. */
    public String getHostName() {
        return string(PREF_HOST_NAME, "");
    }

    public void putHostName(String hostName) {
        putString(PREF_HOST_NAME, hostName);
    }

    /** The host suffix picked on the login screen; the first of its choices until one is picked. */
    public String getLastHostName() {
        // This default suffix applies only until putLastHostName stores a pick. clear() does not
        // remove it.
        return string(PREF_LAST_HOST_NAME, ".lordarel.vn");
    }

    public void putLastHostName(String lastHostName) {
        putString(PREF_LAST_HOST_NAME, lastHostName);
    }

    public String getUserName() {
        // The user name is not a session key, so it survives clear() and the login form can be
        // filled in again.
        return string(PREF_USER_NAME, "");
    }

    public void putUserName(String userName) {
        putString(PREF_USER_NAME, userName);
    }

    /** The password of the signed-in user, kept only as a salted SHA-256 digest ("salt:digest"); dropped with the session. */
    public void putUserPassword(String password) {
        // A new random 16-byte salt is drawn on every call, so saving the same password twice
        // stores two different values.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        String saltHex = hex(salt);
        // The salt is hashed as its 32-character hex text put in front of the password. The stored
        // form is 32 hex characters, a colon, then the 64-character digest.
        putString(PREF_USER_PASSWORD, saltHex + ":" + sha256(saltHex + password));
    }

    /** Whether the password is the signed-in user's. */
    public boolean isUserPassword(String password) {
        // An empty default, such as after clear(), has no colon. indexOf returns -1 there, so the
        // check below fails and every password is rejected.
        String kept = string(PREF_USER_PASSWORD, "");
        int colon = kept.indexOf(':');
        // The salt is the text before the first colon. Its hex form is prefixed to the candidate
        // exactly as in putUserPassword, and the digest is compared as a string. colon > 0 also
        // rejects a value that starts with a colon.
        return colon > 0 && kept.substring(colon + 1).equals(sha256(kept.substring(0, colon) + password));
    }

    /**
     * Returns the SHA-256 digest of the UTF-8 bytes of the text, as 64 lowercase hex characters.
     */
    private static String sha256(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-256, so this path turns a checked
            // exception that is not expected into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        // %02x pads each byte to two lowercase digits and prints a negative byte as unsigned.
        // Example: bytes {1, -1} become "01ff".
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    public String getAppId() {
        // Until putAppId stores a value, and again after clear() removes it, this returns the
        // build's own application id.
        return string(PREF_APP_ID, BuildConfig.APPLICATION_ID);
    }

    public void putAppId(String appId) {
        putString(PREF_APP_ID, appId);
    }

    public int getFieldIdBranch() {
        // -1 before any putFieldIdBranch and after clear(). isScreenRestaurant compares this
        // against FIELD_RESTAURANT.
        return mPref.getInt(PREF_FIELD_ID_BRANCH, -1);
    }

    public void putFieldIdBranch(int fieldId) {
        putInt(PREF_FIELD_ID_BRANCH, fieldId);
    }

    public String getLatestSync() {
        return string(PREF_LATEST_SYNC, "");
    }

    /**
     * The database helper calls this with "" after dropping and recreating its tables.
     */
    public void putLatestSync(String latestSync) {
        putString(PREF_LATEST_SYNC, latestSync);
    }

    // ---- screen -------------------------------------------------------------------------

    /** 222 cashier, 239 order, 250 self-order, 251 kitchen; 0 before a login button was used. */
    public int getScreenType() {
        return mPref.getInt(PREF_SCREEN_TYPE, 0);
    }

    public void putScreenType(int screenType) {
        putInt(PREF_SCREEN_TYPE, screenType);
    }

    /** The current branch sells food and drink (field 3): tables, kitchen and provisional bills. */
    public boolean isScreenRestaurant() {
        // Only field 3 counts. An unset field (-1) or the retail field (1) reads as not a
        // restaurant.
        return getFieldIdBranch() == FIELD_RESTAURANT;
    }

    /** The current branch is a shop (every other field): counter sale, no tables. */
    public boolean isScreenShop() {
        // Example: before a branch field is stored, getFieldIdBranch gives -1, so this returns
        // true.
        return !isScreenRestaurant();
    }

    public int getSelfOrderType() {
        return mPref.getInt(PREF_SELF_ORDER_TYPE, 0);
    }

    public void putSelfOrderType(int type) {
        putInt(PREF_SELF_ORDER_TYPE, type);
    }

    public boolean getQuickPayment() {
        return mPref.getBoolean(PREF_QUICK_PAYMENT, false);
    }

    public void putQuickPayment(boolean quickPayment) {
        putBoolean(PREF_QUICK_PAYMENT, quickPayment);
    }

    public boolean getCategoriesVertical() {
        return mPref.getBoolean(PREF_CATEGORIES_VERTICAL, false);
    }

    public void putCategoriesVertical(boolean vertical) {
        putBoolean(PREF_CATEGORIES_VERTICAL, vertical);
    }

    public int getMenuItemSize() {
        // 2 applies until putMenuItemSize stores another size.
        return mPref.getInt(PREF_MENU_ITEM_SIZE, 2);
    }

    public void putMenuItemSize(int size) {
        putInt(PREF_MENU_ITEM_SIZE, size);
    }

    public int getLayout() {
        return mPref.getInt(PREF_LAYOUT, 0);
    }

    public void setLayout(int layout) {
        putInt(PREF_LAYOUT, layout);
    }

    public boolean getExtraExist() {
        return mPref.getBoolean(PREF_EXTRA_EXIST, false);
    }

    public void putExtraExist(boolean exist) {
        putBoolean(PREF_EXTRA_EXIST, exist);
    }

    public boolean getShowNavigationBar() {
        // The defaults in this group hold only until the settings screen or a putter writes the
        // key.
        return mPref.getBoolean(PREF_SHOW_NAVIGATION_BAR, true);
    }

    public boolean getUseTwoScreen() {
        return mPref.getBoolean(PREF_USE_TWO_SCREEN, false);
    }

    public boolean getBarcodeScanFullScreen() {
        return mPref.getBoolean(PREF_BARCODE_SCAN_FULL_SCREEN, false);
    }

    public boolean getUsingDefaultKeyboard() {
        return mPref.getBoolean(PREF_USING_DEFAULT_KEYBOARD, false);
    }

    public boolean getReceiveDataFromOtherCashier() {
        return mPref.getBoolean(PREF_RECEIVE_DATA_FROM_OTHER_CASHIER, true);
    }

    public boolean getReceiveMessageFromServer() {
        return mPref.getBoolean(PREF_RECEIVE_MESSAGE_FROM_SERVER, false);
    }

    public boolean getNotificationsPay() {
        return mPref.getBoolean(PREF_NOTIFICATIONS_PAY, true);
    }

    public Banner getBanner() {
        // A missing or unreadable banner yields an empty Banner, never null.
        return object(PREF_BANNER, Banner.class, new Banner());
    }

    public void putBanner(Banner banner) {
        putObject(PREF_BANNER, banner);
    }

    /** The image shown behind the self-order screen: the first banner that is set. */
    public String getBannerItem() {
        // Banners are checked in list order. Example: ["", "  ", "a.png"] returns "a.png". If
        // every entry is null or blank, the method returns null.
        for (String url : getBanner().getList()) {
            if (url != null && !url.trim().isEmpty()) return url;
        }
        return null;
    }

    public SlideShow getSlideShow() {
        return object(PREF_SLIDE_SHOW, SlideShow.class, new SlideShow());
    }

    public void putSlideShow(SlideShow slideShow) {
        putObject(PREF_SLIDE_SHOW, slideShow);
    }

    // ---- sale settings ------------------------------------------------------------------

    public String getCurrencyUnit() {
        // The unit defaults to CURRENCY_VND until putCurrencyUnit or the settings screen stores
        // another one.
        return string(PREF_CURRENCY_UNIT, CURRENCY_VND);
    }

    public void putCurrencyUnit(String unit) {
        putString(PREF_CURRENCY_UNIT, unit);
    }

    public boolean checkCurrencyVnd() {
        return CURRENCY_VND.equals(getCurrencyUnit());
    }

    /**
     * Another name for checkCurrencyVnd with the same result.
     */
    public boolean isVnd() {
        return checkCurrencyVnd();
    }

    public boolean getStockControlWhenSelling() {
        return mPref.getBoolean(PREF_STOCK_CONTROL_WHEN_SELLING, false);
    }

    public boolean getAllowChangePrice() {
        return mPref.getBoolean(PREF_ALLOW_CHANGE_PRICE, false);
    }

    public boolean getAllowChangeSubTotal() {
        // Part of SESSION_KEYS, so this switch goes back to false after clear().
        return mPref.getBoolean(PREF_ALLOW_CHANGE_SUB_TOTAL, false);
    }

    public void putAllowChangeSubTotal(boolean allow) {
        putBoolean(PREF_ALLOW_CHANGE_SUB_TOTAL, allow);
    }

    public boolean getDifferentPriceByBranch() {
        return mPref.getBoolean(PREF_DIFFERENT_PRICE_BY_BRANCH, false);
    }

    public void putDifferentPriceByBranch(boolean different) {
        putBoolean(PREF_DIFFERENT_PRICE_BY_BRANCH, different);
    }

    public boolean getDifferentProductByBranch() {
        // Also cleared with the session, like the price-by-branch flag above.
        return mPref.getBoolean(PREF_DIFFERENT_PRODUCT_BY_BRANCH, false);
    }

    public void putDifferentProductByBranch(boolean different) {
        putBoolean(PREF_DIFFERENT_PRODUCT_BY_BRANCH, different);
    }

    public int getCardNumberCount() {
        return mPref.getInt(PREF_CARD_NUMBER_COUNT, 0);
    }

    public void putCardNumberCount(int count) {
        putInt(PREF_CARD_NUMBER_COUNT, count);
    }

    public boolean getConnectPOS() {
        return mPref.getBoolean(PREF_CONNECT_POS, false);
    }

    public void putConnectPOS(boolean connect) {
        putBoolean(PREF_CONNECT_POS, connect);
    }

    public boolean canPayByCard() {
        // This form demands both the card account and the "connect POS" switch.
        return canPayByCard(false);
    }

    /**
     * Card payment needs the card account in the shop's payment accounts and, unless
     * ignoreConnection is set (the settings screen asks whether the switch may be offered), the
     * "connect POS" switch turned on.
     */
    public boolean canPayByCard(boolean ignoreConnection) {
        boolean hasCardAccount = false;
        // Each call parses the stored session and scans its accounts, stopping at the first match.
        for (Account account : getSessionSetting().getAccounts()) {
            Integer id = account.getId();
            // Null ids are skipped before unboxing. Example: account ids [1, 2014] set the flag at
            // the second account.
            if (id != null && id == ACCOUNT_CARD) {
                hasCardAccount = true;
                break;
            }
        }
        // Example: the card account is present and the switch is off. Then canPayByCard(false) is
        // false and canPayByCard(true) is true.
        return hasCardAccount && (ignoreConnection || getConnectPOS());
    }

    public String getBankAccNumber() {
        return string(PREF_BANK_ACCOUNT_NUMBER, "");
    }

    public void setBankAccNumber(String number) {
        putString(PREF_BANK_ACCOUNT_NUMBER, number);
    }

    public String getBankBIN() {
        return string(PREF_BANK_BIN, "");
    }

    public void setBankBIN(String bin) {
        putString(PREF_BANK_BIN, bin);
    }

    public String getBankAccName() {
        return string(PREF_BANK_ACCOUNT_NAME, "");
    }

    public void setBankAccName(String name) {
        putString(PREF_BANK_ACCOUNT_NAME, name);
    }

    public String getCurrentProvider() {
        return string(PREF_CURRENT_PROVIDER, "");
    }

    public void putCurrentProvider(String provider) {
        putString(PREF_CURRENT_PROVIDER, provider);
    }

    public String getTypeSyncGateway() {
        return string(PREF_TYPE_SYNC_GATEWAY, "");
    }

    /** The LAN address of the cashier device that offline orders are sent to. */
    public void putTypeSyncGateway(String address) {
        // The same key backs getTypeSyncGateway, so the address is stored and read back as given,
        // and "" when unset.
        putString(PREF_TYPE_SYNC_GATEWAY, address);
    }

    public boolean getSyncInformation() {
        // Defaults to true until putSyncInformation stores false.
        return mPref.getBoolean(PREF_SYNC_INFORMATION, true);
    }

    public void putSyncInformation(boolean sync) {
        putBoolean(PREF_SYNC_INFORMATION, sync);
    }

    /** The additional service last picked at payment, as its JSON text ("" when none). */
    public String getLastAdditionalService() {
        // Stored as raw text, not through putObject, so callers encode and decode the JSON
        // themselves.
        return string(PREF_LAST_ADDITIONAL_SERVICE, "");
    }

    public void putLastAdditionalService(String additionalService) {
        putString(PREF_LAST_ADDITIONAL_SERVICE, additionalService);
    }

    // ---- printing -----------------------------------------------------------------------

    public Printer365 getPrinterSetting() {
        // Each call parses the stored JSON again, and an unset or unreadable setting gives an
        // empty Printer365.
        return object(PREF_PRINTER_SETTING, Printer365.class, new Printer365());
    }

    public void putPrinterSetting(Printer365 printerSetting) {
        putObject(PREF_PRINTER_SETTING, printerSetting);
    }

    public Printer getPrinterWaitForConfirmation() {
        // "Cashier" matches no case in the switch and falls to the default branch, which returns
        // the cashier printer.
        return getPrinterWaitForConfirmation("Cashier");
    }

    /**
     * The printer set up under a product's printer name: "KitchenA".."KitchenD",
     * "BartenderA".."BartenderD", "Temp" for provisional bills; any other name is the cashier's.
     */
    public Printer getPrinterWaitForConfirmation(String printerName) {
        Printer365 setting = getPrinterSetting();
        // A null name is handled before the switch, which would throw on a null string, and gives
        // the cashier printer.
        if (printerName == null) return setting.getCashier();
        // Names are matched exactly and case-sensitively. Example: "KitchenB" gives the KitchenB
        // printer, while "kitchenb" falls through to the cashier printer.
        switch (printerName) {
            case "KitchenA": return setting.getKitchenA();
            case "KitchenB": return setting.getKitchenB();
            case "KitchenC": return setting.getKitchenC();
            case "KitchenD": return setting.getKitchenD();
            case "BartenderA": return setting.getBartenderA();
            case "BartenderB": return setting.getBartenderB();
            case "BartenderC": return setting.getBartenderC();
            case "BartenderD": return setting.getBartenderD();
            case "Temp": return setting.getTemp();
            default: return setting.getCashier();
        }
    }

    /** The toast after a failed print: check the connection of that printer (its address). */
    public String getMessagePrintFail(Resources resources, Printer printer) {
        String message = resources.getString(R.string.kiem_tra_ket_noi_may_in);
        if (printer != null && !printer.getValue().isEmpty()) {
            message += ": " + printer.getValue();
        }
        return message;
    }

    public String getIpDefault() {
        return string(PREF_IP_DEFAULT, "");
    }

    public void setIpDefault(String ip) {
        putString(PREF_IP_DEFAULT, ip);
    }

    public String getWithToPrint() {
        // "58mm" applies until putWithToPrint stores another width.
        return string(PREF_WITH_TO_PRINT, "58mm");
    }

    public void putWithToPrint(String width) {
        putString(PREF_WITH_TO_PRINT, width);
    }

    public String getTempPrint() {
        return string(PREF_TEMP_PRINT, "");
    }

    public void putTempPrint(String html) {
        putString(PREF_TEMP_PRINT, html);
    }

    public String getHtmlPrint() {
        // Until a template is saved, the built-in template from the constants is returned. Putting
        // null removes the key and brings the built-in one back, and the four HTML getters below
        // work the same way.
        return string(PREF_HTML_PRINT, Pos365Constants.HTML_PRINT);
    }

    public void putHtmlPrint(String html) {
        putString(PREF_HTML_PRINT, html);
    }

    public String getHtmlPrintCook() {
        return string(PREF_HTML_PRINT_COOK, Pos365Constants.HTML_PRINT_COOK);
    }

    public void putHtmlPrintCook(String html) {
        putString(PREF_HTML_PRINT_COOK, html);
    }

    public String getHtmlPrintInvoiceLookup() {
        return string(PREF_HTML_PRINT_INVOICE_LOOKUP, Pos365Constants.HTML_PRINT_INVOICE_LOOKUP);
    }

    public void putHtmlPrintInvoiceLookup(String html) {
        putString(PREF_HTML_PRINT_INVOICE_LOOKUP, html);
    }

    public String getHtmlPrintPartner() {
        return string(PREF_HTML_PRINT_PARTNER, Pos365Constants.HTML_PRINT_CUSTOMER);
    }

    public void putHtmlPrintPartner(String html) {
        putString(PREF_HTML_PRINT_PARTNER, html);
    }

    public String getHtmlPrintVoucher() {
        return string(PREF_HTML_PRINT_VOUCHER, Pos365Constants.HTML_PRINT_VOUCHER);
    }

    public void putHtmlPrintVoucher(String html) {
        putString(PREF_HTML_PRINT_VOUCHER, html);
    }

    /** The shop logo as base64; "" when none is cached yet. */
    public String getLogo() {
        // Also removed by clear() and by onUpgrade() on a new build, after which the logo must be
        // fetched again.
        return string(PREF_LOGO, "");
    }

    public void putLogo(String logo) {
        putString(PREF_LOGO, logo);
    }

    public String getPrintInformationName() {
        return string(PREF_PRINT_INFORMATION_NAME, "");
    }

    public void putPrintInformationName(String name) {
        putString(PREF_PRINT_INFORMATION_NAME, name);
    }

    public String getPrintInformationAddress() {
        return string(PREF_PRINT_INFORMATION_ADDRESS, "");
    }

    public void putPrintInformationAddress(String address) {
        putString(PREF_PRINT_INFORMATION_ADDRESS, address);
    }

    public String getPrintInformationPhone() {
        return string(PREF_PRINT_INFORMATION_PHONE, "");
    }

    public void putPrintInformationPhone(String phone) {
        putString(PREF_PRINT_INFORMATION_PHONE, phone);
    }

    public String getPrintInformationFooter() {
        return string(PREF_PRINT_INFORMATION_FOOTER, "");
    }

    /** The footer printed on bills: the one set in the settings, else the thank-you line. */
    public String getPrintInformationFooter(Resources resources) {
        String footer = getPrintInformationFooter();
        // A footer of only spaces counts as unset. Example: "  " gives the thank-you string
        // resource, while "See you" is returned unchanged.
        return footer.trim().isEmpty() ? resources.getString(R.string.cam_on_hen_gap_lai) : footer;
    }

    public void putPrintInformationFooter(String footer) {
        putString(PREF_PRINT_INFORMATION_FOOTER, footer);
    }

    public String getPrintInformationImage() {
        return string(PREF_PRINT_INFORMATION_IMAGE, "");
    }

    public void putPrintInformationImage(String image) {
        putString(PREF_PRINT_INFORMATION_IMAGE, image);
    }

    public PrintCookCache getPrintCookCache() {
        // After onUpgrade() drops the key, this returns an empty PrintCookCache.
        return object(PREF_PRINT_COOK_CACHE, PrintCookCache.class, new PrintCookCache());
    }

    public void putPrintCookCache(PrintCookCache cache) {
        putObject(PREF_PRINT_COOK_CACHE, cache);
    }

    public boolean getPrintAfterPay() {
        // Unlike most switches here, printing after payment defaults to on.
        return mPref.getBoolean(PREF_PRINT_AFTER_PAY, true);
    }

    public void putPrintAfterPay(boolean print) {
        putBoolean(PREF_PRINT_AFTER_PAY, print);
    }

    public boolean getPrintTempAfterPay() {
        return mPref.getBoolean(PREF_PRINT_TEMP_AFTER_PAY, false);
    }

    public void putPrintTempAfterPay(boolean print) {
        putBoolean(PREF_PRINT_TEMP_AFTER_PAY, print);
    }

    public boolean getPrintTwoForInvoice() {
        return mPref.getBoolean(PREF_PRINT_TWO_FOR_INVOICE, false);
    }

    public void putPrintTwoForInvoice(boolean twice) {
        putBoolean(PREF_PRINT_TWO_FOR_INVOICE, twice);
    }

    public boolean getPrintTwoForCook() {
        return mPref.getBoolean(PREF_PRINT_TWO_FOR_COOK, false);
    }

    public boolean getPrintTempFirstPay() {
        return mPref.getBoolean(PREF_PRINT_TEMP_FIRST_PAY, false);
    }

    public boolean getPrintCookSeparateMenu() {
        return mPref.getBoolean(PREF_PRINT_COOK_SEPARATE_MENU, false);
    }

    public boolean getPrintKitchenAfterSave() {
        return mPref.getBoolean(PREF_PRINT_KITCHEN_AFTER_SAVE, false);
    }

    public boolean getAllowPrintPreview() {
        return mPref.getBoolean(PREF_ALLOW_PRINT_PREVIEW, false);
    }

    public boolean getOpenCashBoxAfterPay() {
        return mPref.getBoolean(PREF_OPEN_CASH_BOX_AFTER_PAY, false);
    }

    public boolean getAutoPrintCook() {
        return mPref.getBoolean(PREF_AUTO_PRINT_COOK, false);
    }

    public boolean getAutoPrintTempFromServed() {
        return mPref.getBoolean(PREF_AUTO_PRINT_TEMP_FROM_SERVED, false);
    }

    public boolean getNotPrintZeroPrice() {
        return mPref.getBoolean(PREF_NOT_PRINT_ZERO_PRICE, false);
    }

    public void putNotPrintZeroPrice(boolean notPrint) {
        putBoolean(PREF_NOT_PRINT_ZERO_PRICE, notPrint);
    }

    public boolean getPrintHiddenMode() {
        return mPref.getBoolean(PREF_PRINT_HIDDEN_MODE, false);
    }

    public boolean getPrintIsCut() {
        // Cutting after a print defaults to on until the key is written.
        return mPref.getBoolean(PREF_PRINT_IS_CUT, true);
    }

    public boolean getEnablePrintCookBeep() {
        // The kitchen print beep also defaults to on.
        return mPref.getBoolean(PREF_ENABLE_PRINT_COOK_BEEP, true);
    }

    /**
     * This switch and the next are separate keys for two payment providers, and both default to
     * false.
     */
    public boolean getPrintBeforeSuccessfulPaymentVNPAY() {
        return mPref.getBoolean(PREF_PRINT_BEFORE_PAYMENT_VNPAY, false);
    }

    public void putPrintBeforeSuccessfulPaymentVNPAY(boolean print) {
        putBoolean(PREF_PRINT_BEFORE_PAYMENT_VNPAY, print);
    }

    public boolean getPrintBeforeSuccessfulPaymentViettelPay() {
        return mPref.getBoolean(PREF_PRINT_BEFORE_PAYMENT_VIETTEL_PAY, false);
    }
}
