/*
 * Shared base for the app's activities. onCreate looks up or builds a dependency component kept in
 * a static map under an activity id, binds the background cashiers service, and then calls the
 * subclass hooks in a fixed order. onResume registers the connectivity receiver, tells the
 * customer presentation this screen is in front and hands the print WebView to the print service;
 * onPause undoes the first two. onDestroy clears subscriptions, the dialog, the presentation and
 * the binding, and drops the component unless the activity is being recreated. The dialog helpers
 * share one slot, materialDialog, through newDialog, and the date and time pickers share one
 * Calendar, mDateChoose.
 */
package vn.lordarel.cashiers.ui.basic;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.archit.calendardaterangepicker.customviews.DateRangeCalendarView;
import com.cylevan.btoast.BToast;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.integration.android.IntentIntegrator;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import timber.log.Timber;
import vn.lordarel.cashiers.CashierApplication;
import vn.lordarel.cashiers.R;
import vn.lordarel.cashiers.anim.BounceInterpolator;
import org.greenrobot.eventbus.Subscribe;
import vn.lordarel.cashiers.data.BusEvent;
import vn.lordarel.cashiers.data.CashiersService;
import vn.lordarel.cashiers.data.DataManager;
import vn.lordarel.cashiers.data.NetworkChangeReceiver;
import vn.lordarel.cashiers.data.PrintService;
import vn.lordarel.cashiers.data.local.PreferencesHelper;
import vn.lordarel.cashiers.data.model.Account;
import vn.lordarel.cashiers.data.model.EInvoiceInfo;
import vn.lordarel.cashiers.data.model.JsonContent;
import vn.lordarel.cashiers.data.model.Product;
import vn.lordarel.cashiers.data.model.QueueDataPrint;
import vn.lordarel.cashiers.data.model.ServerEvents;
import vn.lordarel.cashiers.injection.component.ActivityComponent;
import vn.lordarel.cashiers.injection.component.ConfigPersistentComponent;
import vn.lordarel.cashiers.injection.component.DaggerConfigPersistentComponent;
import vn.lordarel.cashiers.injection.modul.ActivityModule;
import vn.lordarel.cashiers.print.sunmi.utils.AidlUtil;
import vn.lordarel.cashiers.ui.basic.adapter.ItemCheckBox;
import vn.lordarel.cashiers.ui.basic.adapter.QuickNoteAdapter;
import vn.lordarel.cashiers.ui.main.MainContract;
import vn.lordarel.cashiers.ui.restaurantV2.adapter.PrintWaitingAdapter;
import vn.lordarel.cashiers.ui.screen.present.PresentationDisplay;
import vn.lordarel.cashiers.data.constants.Pos365Constants;
import vn.lordarel.cashiers.util.extension.DateExtensionKt;
import vn.lordarel.cashiers.util.extension.NumberExtensionKt;

/**
 * Base of every screen. onCreate builds the activity component (kept across configuration changes
 * by an id saved in the instance state) and then runs the steps a screen fills in, in this order:
 * createLayout (inject, attach presenters, set the content view), createVariableStart (intent
 * extras; the saved state or null), createVariableReload (only when state was saved),
 * createVariableView (views), createVariableNormal (registrations and first loads).
 * <p>
 * Written in Java so that subclasses can read the injected fields both as properties and through
 * their getters. The shared dialogs and the fragment placement are the {@link ActivityView} part.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements ActivityView, MvpView, PermissionView,
        DatePickerDialog.OnDateSetListener,
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener {

    /**
     * Bundle key under which onSaveInstanceState stores mActivityId, so a recreated activity can
     * find its component again in sComponentsMap.
     */
    private static final String KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID";
    /**
     * Source of fresh activity ids, starting at 0; getAndIncrement gives each new activity a
     * distinct value even if two are created on different threads.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong(0);
    /**
     * Bundle key for PROCESS_TOKEN; onCreate reuses a saved id only when the token saved beside it
     * equals the token of the running process.
     */
    private static final String KEY_PROCESS_TOKEN = "KEY_PROCESS_TOKEN";
    /**
     * Marks the ids drawn in this process; an id saved by an earlier process is not reused.
     */
    private static final String PROCESS_TOKEN = UUID.randomUUID().toString();
    /**
     * Config-persistent components by activity id, so a recreated activity gets the same
     * presenters back. Removed when the activity finishes for good.
     */
    private static final Map<Long, ConfigPersistentComponent> sComponentsMap = new HashMap<>();

    /**
     * Notes confirmed in the quick-note dialog during this run, offered again as suggestions.
     */
    private static final List<String> sQuickNotes = new ArrayList<>();

    /**
     * Width or height in dp from which isW960Screen and isWh960Screen treat the screen as wide;
     * both compare with greater-or-equal, so exactly 960dp counts as wide.
     */
    private static final int SCREEN_960_DP = 960;
    /**
     * Command codes sent to the customer LCD by displayLCDDoubleString: LCD_WAKE goes out before
     * the two lines are written, LCD_CLEAR when the display is turned off.
     */
    private static final int LCD_WAKE = 2;
    private static final int LCD_CLEAR = 4;

    /**
     * These fields stay null until the subclass's createLayout injects them; checkPermission,
     * handlerMultiUI, getWidthItemProduct, the quick-note and print popups and getHtmlPrint all
     * read them, so none of those may run before createLayout.
     */
    public DataManager dataManager;
    public PreferencesHelper preferencesHelper;
    /**
     * Shared by every print-waiting popup of this activity; showPopupPrintWaitingList installs its
     * row handlers only on the first opening, guarded by isPrintWaitingAdapterReady.
     */
    public PrintWaitingAdapter printWaitingAdapter;
    /**
     * onResume calls setPrintServ only while this is non-null, so a screen without a print service
     * skips the hand-over.
     */
    public PrintService printService;
    /**
     * Not assigned in this class; setPrintServ passes its current value to printService.
     */
    public WebView webPrint;
    /**
     * Reused by every quick-note dialog; its row callback is set once and forwards a tapped note
     * through mQuickNoteTarget to the dialog open at that moment.
     */
    public QuickNoteAdapter mQuickNoteAdapter;

    /**
     * The dialog on screen, closed by dismissDialog; screens set it for their own dialogs too.
     */
    public MaterialDialog materialDialog;
    /**
     * Read by checkWaitForConfirmation and getCashiersService; checkServiceInit reports the
     * service as usable only when this is non-null and mBound is true.
     */
    public CashiersService cashiersService;
    /**
     * onDestroy calls unbindService only while this is true and clears it afterwards, so the
     * unbind happens at most once.
     */
    public boolean mBound = false;

    /**
     * Built in onCreate from the config-persistent component plus an ActivityModule holding this
     * instance; subclasses inject themselves through getActivityComponent.
     */
    private ActivityComponent mActivityComponent;
    /**
     * Key into sComponentsMap: the saved value when the activity is recreated in the same process,
     * otherwise the next NEXT_ID value.
     */
    private long mActivityId;

    /**
     * Whether the service was last asked to start through setStartService; in this class it is
     * only logged, in actionStartCashierServiceDone.
     */
    private boolean isStartService = false;
    /**
     * One connection object serves both bindService calls, onCreate's and setStartService's, so
     * the single unbindService in onDestroy refers to the same connection.
     */
    private final BaseActivityCashiersServiceConnection mServiceConnection = new BaseActivityCashiersServiceConnection(this);

    /**
     * Created on first use; onDestroy clears it only if it was initialized, so a screen that never
     * subscribes never builds one.
     */
    private final Lazy<CompositeDisposable> mDisposables = LazyKt.lazy(BaseActivityDisposablesInitializer.INSTANCE);
    /**
     * Registered in onResume and unregistered in onPause; isNetworkReceiverRegistered keeps the
     * two calls paired, so the receiver is never registered twice or unregistered when it was not
     * registered.
     */
    private final Lazy<NetworkChangeReceiver> mNetworkReceiver = LazyKt.lazy(BaseActivityNetworkReceiverInitializer.INSTANCE);
    /**
     * Built once and shared by every Animation that getAnimation returns.
     */
    private final Lazy<BounceInterpolator> mInterpolator = LazyKt.lazy(BaseActivityInterpolatorInitializer.INSTANCE);
    private boolean isNetworkReceiverRegistered = false;
    /**
     * Last status shown by showNetworkStatus, starting at 0; a repeated status is ignored, so a
     * first call with status 0 shows no toast and leaves the online flag untouched.
     */
    private int mNetworkStatus = 0;

    /**
     * All permission flags start true, so a screen that never calls checkPermission allows every
     * action; checkPermission rewrites all seven, checkReadPermissionFlowGroup only the two cost
     * flags.
     */
    private boolean isCreatePermission = true;
    private boolean isReadPermission = true;
    private boolean isUpdatePermission = true;
    private boolean isDeletePermission = true;
    private boolean isExportPermission = true;
    private boolean isViewCostPermission = true;
    private boolean isUpdateCostPermission = true;

    /**
     * Pages a pager screen keeps alive: the one shown plus offscreenPageLimit on each side.
     */
    private int countCacheFragment = 1;

    /**
     * The day last picked in showDialogDateV2; showDialogTimeV2 adds the time to it.
     */
    private final Calendar mDateChoose = Calendar.getInstance();

    /**
     * Customer-screen presentation, created on demand by startPresentation; it stays null when
     * two-screen use is off, no presentation display exists or showing failed, and every caller
     * checks for null.
     */
    private PresentationDisplay mPresentation;
    /**
     * Appender for the note field of the quick-note dialog opened most recently; replaced on each
     * showDialogQuickNote so the adapter callback, installed only once, writes into the current
     * dialog.
     */
    private BaseActivityShowDialogQuickNoteAppender mQuickNoteTarget;
    /**
     * Per activity, because mQuickNoteAdapter is an instance field; a new activity installs the
     * callback again on its adapter.
     */
    private boolean isQuickNoteAdapterReady = false;
    /**
     * Title view of the print-waiting popup opened last; the adapter's handlers, installed once,
     * reload the list into whichever title this holds.
     */
    private TextView mPrintWaitingTitle;
    private boolean isPrintWaitingAdapterReady = false;
    /**
     * Filled by getTypefaceLight on its first call and reused after that.
     */
    private Typeface mTypefaceLight;

    // region life cycle

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved id is reused only when the saved token matches this process: after the process
        // is killed the static map is empty and NEXT_ID restarts at 0, so an old id such as 5
        // could equal an id already given to a new activity. With a foreign token the next counter
        // value is taken instead.
        mActivityId = savedInstanceState != null
                && PROCESS_TOKEN.equals(savedInstanceState.getString(KEY_PROCESS_TOKEN))
                ? savedInstanceState.getLong(KEY_ACTIVITY_ID)
                : NEXT_ID.getAndIncrement();
        // After a rotation the same id finds the component still in the map, because onDestroy
        // skipped the removal while isChangingConfigurations was true.
        ConfigPersistentComponent configPersistentComponent = sComponentsMap.get(mActivityId);
        if (configPersistentComponent == null) {
            Timber.i("Creating new ConfigPersistentComponent id=%d", mActivityId);
            configPersistentComponent = DaggerConfigPersistentComponent.builder()
                    .applicationComponent(CashierApplication.Companion.get(this).getApplicationComponent())
                    .build();
            sComponentsMap.put(mActivityId, configPersistentComponent);
        }
        // A new ActivityComponent on each creation, because it holds this activity instance; the
        // parent component, and what it provides, survives the recreation.
        mActivityComponent = configPersistentComponent.activityComponent(new ActivityModule(this));
        // Every screen binds the service (screens and presenters read cashiersService); the launcher also starts it.
        bindService(new Intent(this, CashiersService.class), mServiceConnection, Context.BIND_AUTO_CREATE);

        // The keep-screen-on flag is set on the window before createLayout, so it is in force from
        // the first frame of every screen.
        if (CashierApplication.Companion.get(this).getKeepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The hooks run in this order so that injection and setContentView come before any view
        // lookup, and the views exist before createVariableNormal registers listeners and starts
        // loading data.
        createLayout();
        createVariableStart(savedInstanceState);
        // Reload runs after Start, so values restored from the saved state can overwrite what
        // Start read from the intent.
        if (savedInstanceState != null) {
            createVariableReload(savedInstanceState);
        }
        createVariableView();
        createVariableNormal();
    }

    /**
     * Injects, attaches the presenters and sets the content view.
     */
    protected abstract void createLayout();

    /**
     * Reads the intent; savedInstanceState is null on a first start.
     */
    protected abstract void createVariableStart(Bundle savedInstanceState);

    /**
     * Restores what the screen's onSaveInstanceState kept; runs only when the screen is
     * recreated. The base keeps nothing there but the component id, read back in onCreate.
     */
    protected void createVariableReload(Bundle savedInstanceState) {
    }

    /**
     * Finds and sets up the views; runs after Start and Reload, so values read or restored there
     * can fill them.
     */
    protected abstract void createVariableView();

    /**
     * Runs last in onCreate, when injection, the content view and the views are all in place, so
     * registrations and first loads can touch any of them.
     */
    protected abstract void createVariableNormal();

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The token is saved beside the id so onCreate can tell whether the id was handed out by
        // the current process.
        outState.putLong(KEY_ACTIVITY_ID, mActivityId);
        outState.putString(KEY_PROCESS_TOKEN, PROCESS_TOKEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag prevents a second registration when onResume runs again without an unregister
        // in between.
        if (!isNetworkReceiverRegistered) {
            registerReceiver(mNetworkReceiver.getValue(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            isNetworkReceiverRegistered = true;
        }
        // Tells the customer screen this activity is in front; onPause sends false when it leaves.
        if (mPresentation != null) {
            mPresentation.onSelect(true);
        }
        // The screen in front hands its print WebView to the print service, which then prints the bills
        // parked while another screen was in front (a counter's bill paid on the payment screen).
        if (printService != null) {
            // Runs on every resume while printService is set; a subclass that overrides
            // setPrintServ decides what is handed over.
            setPrintServ();
        }
    }

    /**
     * With the navigation bar turned off in the settings, the bars stay hidden whenever the
     * screen has focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only when focus is gained: focus coming back after a dialog or the keyboard closes hides
        // again any bars the system brought back.
        if (hasFocus && !CashierApplication.Companion.get(this).getShowNavigationBar()) {
            hideSystemUI();
        }
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, and the flag is cleared so the next onResume
        // registers the receiver again.
        if (isNetworkReceiverRegistered) {
            unregisterReceiver(mNetworkReceiver.getValue());
            isNetworkReceiverRegistered = false;
        }
        if (mPresentation != null) {
            mPresentation.onSelect(false);
        }
        super.onPause();
    }

    /**
     * Screens that register on the bus with no handler of their own (orders waiting, toppings editor,
     * invoices) register through this one, as the application does with the same empty handler.
     */
    @Subscribe
    public void onAuthenticationError(BusEvent.AuthenticationError event) {
    }

    @Override
    protected void onDestroy() {
        // On a rotation the component stays in the map for the recreated activity; only a real
        // finish removes it, so the map does not keep one entry for every finished activity.
        if (!isChangingConfigurations()) {
            Timber.i("Clearing ConfigPersistentComponent id=%d", mActivityId);
            sComponentsMap.remove(mActivityId);
        }
        // isInitialized avoids creating the CompositeDisposable just to clear it; clear disposes
        // the subscriptions from loadPrintWaitingList and display2ScreenPresent, so their
        // main-thread callbacks do not run after destruction.
        if (mDisposables.isInitialized()) {
            mDisposables.getValue().clear();
        }
        // Closes the shared dialog so its window does not outlive the activity.
        dismissDialog();
        if (mPresentation != null) {
            mPresentation.dismiss();
            mPresentation = null;
        }
        // Unbinds only while mBound is true and clears the flag afterwards, so a later pass does
        // nothing.
        if (mBound) {
            unbindService(mServiceConnection);
            mBound = false;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The action bar's up arrow, enabled by displayIconHomeActionbar, acts as back, including
        // the pop of beside pages in onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public ActivityComponent getActivityComponent() {
        return mActivityComponent;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public PreferencesHelper getPreferencesHelper() {
        return preferencesHelper;
    }

    public PrintWaitingAdapter getPrintWaitingAdapter() {
        return printWaitingAdapter;
    }

    public PrintService getPrintService() {
        return printService;
    }

    public WebView getWebPrint() {
        return webPrint;
    }

    @NonNull
    @Override
    public PrintService getPrintServ() {
        return printService;
    }

    /**
     * Hands the shared print WebView to the print service; a screen that prints nothing through
     * it overrides this with nothing.
     */
    public void setPrintServ() {
        printService.setWebview(webPrint, null);
    }

    // endregion

    // region cashiers service

    /**
     * true starts CashiersService and binds to it; actionStartCashierServiceDone follows once it
     * is connected. false stops it.
     */
    public void setStartService(boolean isStart) {
        // Recorded before starting so actionStartCashierServiceDone can log what was asked.
        isStartService = isStart;
        if (isStart) {
            Intent intent = new Intent(this, CashiersService.class);
            // Started as well as bound, so the service keeps running after this screen's binding
            // ends; the bind reuses mServiceConnection.
            startService(intent);
            bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
        } else {
            stopService();
        }
    }

    /**
     * Stops the started service; the screen keeps its binding (the login stops it before signing in, then syncs
     * through it).
     */
    public void stopService() {
        stopService(new Intent(this, CashiersService.class));
        isStartService = false;
    }

    /**
     * Called once the service is bound, with cashiersService set.
     */
    public void actionStartCashierServiceDone() {
        Timber.i("CashiersService bound, start asked: %s", isStartService);
    }

    public boolean checkServiceInit() {
        // Both conditions must hold; callers that use cashiersService directly can check this
        // first.
        return mBound && cashiersService != null;
    }

    public CashiersService getCashiersService() {
        return cashiersService;
    }

    /**
     * Items ordered on other devices wait for this cashier: print them through the service.
     */
    public void checkWaitForConfirmation(boolean isWaiting, MainContract.Presenter presenter) {
        // With nothing waiting nothing happens, not even the WebView hand-over.
        if (isWaiting) {
            // The print service holds the view of the screen that came to the front last, maybe not this one.
            setPrintServ();
            presenter.loadWaitForConfirmationAll(cashiersService);
        }
    }

    public void checkWaitForConfirmation(int countWaiting, MainContract.Presenter presenter) {
        // The count only decides whether to print: 3 prints everything waiting, 0 or a negative
        // count does nothing.
        checkWaitForConfirmation(countWaiting > 0, presenter);
    }

    // endregion

    // region network

    @Override
    public void showNetworkStatus(int status) {
        // A status equal to the last one is dropped, so a check that reports 1 twice in a row
        // shows only one warning.
        if (status == mNetworkStatus) return;
        mNetworkStatus = status;
        // Only status 0 marks the application online; 1, 2 and any other value mark it offline.
        CashierApplication.Companion.get(this).setOnline(status == 0);
        // Status 1 gives a warning toast, 2 an error toast, and any other value, 0 included, a
        // success toast; all are short and centred.
        if (status == 1) {
            showToast(R.string.thong_bao_mat_ket_noi_may_chu, false, 4, Gravity.CENTER);
        } else if (status == 2) {
            showToast(R.string.thong_bao_phien_lam_viec_het_han, false, 1, Gravity.CENTER);
        } else {
            showToast(R.string.thong_bao_da_ket_noi_may_chu, false, 2, Gravity.CENTER);
        }
    }

    @Override
    public void showMessageCheckInternet() {
        showToast(R.string.vui_long_kiem_tra_ket_noi_internet, false, 4, Gravity.CENTER);
    }

    // endregion

    // region permissions

    /**
     * Reads the rights of the user on a permission group (for example "Product"); an admin has
     * them all.
     */
    public void checkPermission(String group) {
        // An admin skips the lookup and gets all seven rights, which also resets flags left false
        // by an earlier call for another group.
        if (preferencesHelper.getCurrentUser().isAdmin()) {
            isCreatePermission = isReadPermission = isUpdatePermission = isDeletePermission = isExportPermission = true;
            isViewCostPermission = isUpdateCostPermission = true;
            return;
        }
        // Each flag is true only if the group's right list contains that constant; an empty list
        // turns all seven off.
        List<String> rights = dataManager.getPermissionFollowGroup(group);
        isCreatePermission = rights.contains(vn.lordarel.cashiers.data.model.PermissionMap.CAN_CREATE);
        isReadPermission = rights.contains(vn.lordarel.cashiers.data.model.PermissionMap.CAN_READ);
        isUpdatePermission = rights.contains(vn.lordarel.cashiers.data.model.PermissionMap.CAN_UPDATE);
        isDeletePermission = rights.contains(vn.lordarel.cashiers.data.model.PermissionMap.CAN_DELETE);
        isExportPermission = rights.contains(vn.lordarel.cashiers.data.model.PermissionMap.CAN_EXPORT);
        isViewCostPermission = rights.contains(vn.lordarel.cashiers.data.model.PermissionMap.CAN_VIEW_COST);
        isUpdateCostPermission = rights.contains(vn.lordarel.cashiers.data.model.PermissionMap.CAN_UPDATE_COST);
    }

    /**
     * The cost rights come from another group (the products'), read after checkPermission.
     */
    public void checkReadPermissionFlowGroup(String group) {
        // Meant to run after checkPermission: it overwrites only the two cost flags and leaves
        // create, read, update, delete and export as the first group set them.
        if (preferencesHelper.getCurrentUser().isAdmin()) {
            isViewCostPermission = isUpdateCostPermission = true;
            return;
        }
        List<String> rights = dataManager.getPermissionFollowGroup(group);
        isViewCostPermission = rights.contains(vn.lordarel.cashiers.data.model.PermissionMap.CAN_VIEW_COST);
        isUpdateCostPermission = rights.contains(vn.lordarel.cashiers.data.model.PermissionMap.CAN_UPDATE_COST);
    }

    public boolean isCreatePermission() {
        return isCreatePermission;
    }

    public boolean isReadPermission() {
        return isReadPermission;
    }

    public boolean isUpdatePermission() {
        return isUpdatePermission;
    }

    public boolean isDeletePermission() {
        return isDeletePermission;
    }

    public boolean isExportPermission() {
        return isExportPermission;
    }

    public boolean isViewCostPermission() {
        return isViewCostPermission;
    }

    public boolean isUpdateCostPermission() {
        return isUpdateCostPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to the permissions dispatcher with the request code and the grant results; the
        // permission names themselves are not passed on.
        BaseActivityPermissionsDispatcherKt.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Back from the overlay settings asked for by the permission check; the screens that scan
     * barcodes read the scanner's result themselves before this.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the dispatcher, scanner results included, but only requestCode is
        // passed on; resultCode and data stay with screens that override this method.
        BaseActivityPermissionsDispatcherKt.onActivityResult(this, requestCode);
    }

    /**
     * Asks for the storage permission that printing to files and pictures need.
     */
    @Override
    public void showPermissionDialog() {
        // Asks through the dispatcher rather than calling showStoragePermissions directly.
        BaseActivityPermissionsDispatcherKt.showStoragePermissionsWithPermissionCheck(this);
    }

    @Override
    public void showStoragePermissions() {
        // Only logs; nothing else follows a grant in this class, and the camera and overlay
        // callbacks below do the same.
        Timber.i("Storage permission granted");
    }

    @Override
    public void showCameraPermission() {
        Timber.i("Camera permission granted");
    }

    @Override
    public void showAlertWindowPermission() {
        Timber.i("Overlay permission granted");
    }

    /**
     * Camera granted: opens the barcode scanner; the code comes back in onActivityResult.
     */
    public void showCamera() {
        new IntentIntegrator(this).initiateScan();
    }

    public boolean checkCamera() {
        // FEATURE_CAMERA_ANY is true for a front, back or external camera, so any single camera is
        // enough.
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public void goScanActivity() {
        BaseActivityPermissionsDispatcherKt.showCameraWithPermissionCheck(this);
    }

    /**
     * A scanned code; screens that search by barcode take it further.
     */
    public void actionSearchBarcode(String barcode) {
        // The base only hides the keyboard; the barcode itself is not used here.
        hideSoftKeyboard(null);
    }

    // endregion

    // region screen size

    public boolean isW960Screen() {
        // screenWidthDp follows the current orientation, so a tablet may pass this check in
        // landscape and fail it in portrait.
        return getResources().getConfiguration().screenWidthDp >= SCREEN_960_DP;
    }

    public boolean isWh960Screen() {
        Configuration configuration = getResources().getConfiguration();
        // Either side reaching 960dp counts, so the answer does not change on rotation: a 1280 by
        // 800dp screen passes in both orientations, while isW960Screen passes only in landscape,
        // where the width is 1280.
        return configuration.screenWidthDp >= SCREEN_960_DP || configuration.screenHeightDp >= SCREEN_960_DP;
    }

    @Override
    public <T> T handlerMultiUIwh960(@NonNull Function0<? extends T> callbackSuccess, @NonNull Function0<? extends T> callbackFail) {
        // Only the chosen callback is invoked, so the other branch's work is never done; the value
        // it returns is passed through.
        return isWh960Screen() ? callbackSuccess.invoke() : callbackFail.invoke();
    }

    @Override
    public void handlerMultiUI(@NonNull Function0<Unit> UIShop, @NonNull Function0<Unit> UITable, @NonNull Function0<Unit> UIService) {
        // A restaurant branch gets the table layout, a retail branch the shop layout, and any
        // other field id the service layout.
        int field = preferencesHelper.getFieldIdBranch();
        if (field == PreferencesHelper.FIELD_RESTAURANT) UITable.invoke();
        else if (field == PreferencesHelper.FIELD_RETAIL) UIShop.invoke();
        else UIService.invoke();
    }

    @Override
    public <T> T handlerMultiUIh960Default(@NonNull Function0<? extends T> callbackSuccess, @NonNull Function0<? extends T> callbackFail) {
        return isW960Screen() ? callbackSuccess.invoke() : callbackFail.invoke();
    }

    /**
     * Width of a product tile, after the menu item size chosen in the settings: 1 small, 3 large,
     * anything else the default.
     */
    public int getWidthItemProduct() {
        // Returns a dimension resource id, not pixels; callers resolve it. A stored size of 2, 0
        // or any other value falls to the default.
        switch (preferencesHelper.getMenuItemSize()) {
            case 1:
                return R.dimen.main_search_product_image_size_small;
            case 3:
                return R.dimen.main_search_product_image_size_large;
            default:
                return R.dimen.main_search_product_image_size;
        }
    }

    /**
     * The chosen tile width on screens 960dp wide or high, the default one on smaller screens.
     */
    public int getWidthItemProductCustom() {
        // Below 960dp on both sides the setting is ignored: a menu size of 3 still yields the
        // default dimension there.
        return isWh960Screen() ? getWidthItemProduct() : R.dimen.main_search_product_image_size;
    }

    public Typeface getTypefaceLight() {
        // Created on the first call and kept for the life of this activity.
        if (mTypefaceLight == null) {
            mTypefaceLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        return mTypefaceLight;
    }

    public void setCountCacheFragment(int count) {
        // Only stored here; a pager screen reads it back through getCountCacheFragment.
        countCacheFragment = count;
    }

    public int getCountCacheFragment() {
        return countCacheFragment;
    }

    // endregion

    // region action bar, navigation, keyboard, system ui

    public void displayIconHomeActionbar() {
        displayIconHomeActionbar(true);
    }

    public void displayIconHomeActionbar(boolean isShow) {
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar, for example under a theme that has none, nothing changes.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isShow);
            actionBar.setDisplayShowHomeEnabled(isShow);
        }
    }

    public void setTitleActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        // Without a support action bar the activity's own title is set instead.
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    @Override
    public void goToActivity(@NonNull Activity activity, @NonNull Intent intent, boolean isFinished) {
        // overridePendingTransition is applied right after startActivity, as the platform
        // requires; finishing the caller, when asked, comes last, after the new screen has been
        // started.
        try {
            activity.startActivity(intent);
            overridePendingSlideFromRigthToLeft();
            if (isFinished) {
                activity.finish();
            }
        } catch (ActivityNotFoundException e) {
            Timber.e(e);
            showToast(R.string.thong_bao_loi_xu_ly_du_lieu, false, 1, Gravity.CENTER);
        }
    }

    public void overridePendingSlideFromRigthToLeft() {
        // The new screen slides in from the right while the current one leaves to the left; the
        // opposite helper below uses the platform's own slide animations.
        overridePendingTransition(R.anim.base_slide_in_right, R.anim.base_slide_out_left);
    }

    public void overridePendingSlideFromLeftToRight() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void hideSoftKeyboard(@Nullable View view) {
        // The target falls back from the given view to the focused view and then to the decor
        // view, so there is a window token to pass even when nothing has focus.
        View target = view != null ? view : getCurrentFocus();
        if (target == null) {
            target = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 ask for the keyboard to be hidden however it was opened.
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    public void hideSoftKeyboard() {
        hideSoftKeyboard(null);
    }

    /**
     * Full screen: hides the status and navigation bars until the user swipes them back.
     */
    public void hideSystemUI() {
        // IMMERSIVE_STICKY lets a swipe bring the bars back only for a moment; the LAYOUT flags
        // keep the content laid out as if the bars were absent, so it does not jump when they
        // appear.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public void showSystemUI() {
        // The hide flags are dropped so the bars return, while the layout flags stay, so the
        // content keeps its size.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Keeps the open dialog in the screen's system-ui mode: hidden bars when the navigation bar
     * is turned off in the settings.
     */
    public void checkDialogSystemUI() {
        // Nothing to do when no dialog is held.
        if (materialDialog == null) return;
        Window window = materialDialog.getWindow();
        if (window != null && !CashierApplication.Companion.get(this).getShowNavigationBar()) {
            // Copies the activity's current flags instead of setting fixed ones, so the dialog
            // matches whatever hideSystemUI or showSystemUI applied last.
            window.getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
        }
    }

    /**
     * The logo's bounce.
     */
    public Animation getAnimation() {
        // A new Animation on each call; only the interpolator is shared between them.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce_out);
        animation.setInterpolator(mInterpolator.getValue());
        return animation;
    }

    /**
     * A newer version is out: offers the store page.
     */
    public void checkAndGoAppStore() {
        // Nothing is shown when the installed version is already the newest.
        if (CashierApplication.Companion.get(this).isNewestVersion()) return;
        showDialogBasic(R.string.thong_bao, R.string.thong_bao_co_phien_ban_moi, true,
                R.string.cap_nhat, dialog -> {
                    // The market URI opens the store app; if no app handles it, the
                    // ActivityNotFoundException falls back to the store's web page for the same
                    // package.
                    Uri market = Uri.parse("market://details?id=" + getPackageName());
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, market));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    return Unit.INSTANCE;
                }, R.string.dong, null, 0, null);
    }

    public void showSnackBar(View view, int message, int duration) {
        Snackbar.make(view, message, duration).show();
    }

    // endregion

    // region fragments

    @Override
    public void displayFragment(int layoutID, @Nullable String fragmentName, @Nullable Bundle bundle) {
        // A null name or a finishing activity adds nothing; the factory builds the fragment from
        // its class name, so the name must be a full class name the fragment factory can
        // instantiate.
        if (fragmentName == null || isFinishing()) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(getClassLoader(), fragmentName);
        fragment.setArguments(bundle);
        // replace removes what sits in layoutID; the class name doubles as the tag, so
        // findingFragment and the check below can find the fragment by it.
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(layoutID, fragment, fragmentName);
        // On a wide screen a page shown beside another is kept on the back stack, so a pop after a save or a payment
        // goes back to the page below; the same page shown again takes the place of its entry.
        boolean beside = false;
        // beside turns true when any fragment sits in a container other than layoutID; fragments
        // with id 0 belong to no container and are ignored.
        for (Fragment shown : fragmentManager.getFragments()) beside |= shown.getId() != 0 && shown.getId() != layoutID;
        // On screens below 960dp on both sides, or with only one container, the replace is not put
        // on the back stack.
        if (beside && isWh960Screen()) {
            Fragment shown = fragmentManager.findFragmentById(layoutID);
            // Showing page A beside a list and then A again pops A's entry first, so the stack
            // holds one entry for A rather than two.
            if (shown != null && fragmentName.equals(shown.getTag()) && besideOnTop()) fragmentManager.popBackStack();
            // Each such entry carries the BESIDE name, which besideOnTop, onBackPressed and
            // onBackPressedV2 look for.
            transaction.addToBackStack(BESIDE);
        }
        // commitAllowingStateLoss does not throw when it runs after onSaveInstanceState; a change
        // made then may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Back-stack entry name shared by every page placed beside another by displayFragment.
     */
    private static final String BESIDE = "beside";

    private boolean besideOnTop() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        // Only the top entry is checked; a BESIDE entry lying under another entry does not count.
        return count > 0 && BESIDE.equals(fragmentManager.getBackStackEntryAt(count - 1).getName());
    }

    /** Back leaves the pages shown beside another (displayFragment) as it did before they were kept on the back stack. */
    @Override
    public void onBackPressed() {
        // popBackStackImmediate removes the BESIDE entries at the top in one step;
        // super.onBackPressed still runs afterwards and handles the next entry or closes the
        // activity.
        if (besideOnTop()) getSupportFragmentManager().popBackStackImmediate(BESIDE, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        super.onBackPressed();
    }

    @Override
    public void displayMultiFragment(int leftLayoutID, @Nullable String leftFragmentName,
                                     @Nullable String rightFragmentName, @Nullable Bundle bundle) {
        // Nothing is placed without a left fragment name or while finishing.
        if (leftFragmentName == null || isFinishing()) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(getClassLoader(), leftFragmentName);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A null or empty right name means there is no fragment to keep underneath.
        Fragment below = rightFragmentName == null || rightFragmentName.isEmpty()
                ? null : fragmentManager.findFragmentByTag(rightFragmentName);
        // With a right fragment present it is hidden rather than removed and the new fragment is
        // added over it on the back stack, so popping shows the old one again with its state;
        // without one, a plain replace is made with no back-stack entry.
        if (below != null) {
            transaction.hide(below)
                    .add(leftLayoutID, fragment, leftFragmentName)
                    .addToBackStack(leftFragmentName);
        } else {
            transaction.replace(leftLayoutID, fragment, leftFragmentName);
        }
        transaction.commitAllowingStateLoss();
    }

    @Nullable
    /** The fragment shown under the tag; one replaced and kept on the back stack (displayFragment) is not shown. */
    public Fragment findingFragment(@Nullable String tag) {
        // isAdded filters out a fragment the manager still knows by its tag but that was replaced
        // and is held only on the back stack.
        Fragment fragment = tag == null ? null : getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() ? fragment : null;
    }

    public void backStackFragment() {
        // popBackStack is asynchronous: the fragment change happens later on the main thread, not
        // before this returns.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Back from the stacked layout first returns to the fragment below.
     */
    public void onBackPressedV2() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Beside entries are popped first and at once, so the count below already excludes them;
        // then one more entry is popped, or the activity finishes when none is left.
        if (besideOnTop()) fragmentManager.popBackStackImmediate(BESIDE, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    // endregion

    // region toasts and dialogs

    @Override
    public void showToast(@Nullable String message, boolean isLong, int type, int gravity) {
        // A null or empty message shows nothing; type selects the style: 1 error, 2 success, 3
        // info, 4 warning, any other value the plain style.
        if (message == null || message.isEmpty()) return;
        switch (type) {
            case 1:
                BToast.Companion.error(message, isLong, gravity);
                break;
            case 2:
                BToast.Companion.success(message, isLong, gravity);
                break;
            case 3:
                BToast.Companion.info(message, isLong, gravity);
                break;
            case 4:
                BToast.Companion.warning(message, isLong, gravity);
                break;
            default:
                BToast.Companion.normal(message, isLong, gravity);
                break;
        }
    }

    @Override
    public void showToast(int message, boolean isLong, int type, int gravity) {
        // getString throws for an id that is not a string resource, 0 included, so callers must
        // pass a real resource.
        showToast(getString(message), isLong, type, gravity);
    }

    @Override
    public void dismissToast() {
        BToast.Companion.dismiss();
    }

    public MaterialDialog getMaterialDialog() {
        return materialDialog;
    }

    public void setMaterialDialog(MaterialDialog dialog) {
        materialDialog = dialog;
    }

    @Override
    public void dismissDialog() {
        // Dismisses the dialog only if it is showing, but clears the slot in any case, so a dialog
        // its own buttons already closed is forgotten as well.
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
        }
        materialDialog = null;
    }

    /**
     * On screens 960dp wide a dialog no wider than maxWidthRes; on smaller ones a sheet along the
     * bottom edge.
     */
    public MaterialDialog getBottomOrDialog(int maxWidthRes) {
        // With maxWidthRes 0, wide screens leave the width to the library.
        MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        if (isW960Screen()) {
            if (maxWidthRes != 0) {
                dialog.maxWidth(maxWidthRes, null);
            }
        } else {
            // Below 960dp wide the window is pinned to the bottom edge at full width, with its
            // height following the content.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        return dialog;
    }

    public MaterialDialog getBottomOrDialog() {
        return getBottomOrDialog(0);
    }

    /**
     * The last dialog made here: a new one replaces it, while a screen's own dialog (a filter form
     * whose date or choice buttons open one of these) stays open under the new one.
     */
    private MaterialDialog mOwnDialog;

    private MaterialDialog newDialog(boolean isCancelAble) {
        // Only a dialog made by newDialog is closed; a dialog a screen stored in materialDialog
        // itself stays open under the new one.
        if (materialDialog == mOwnDialog) dismissDialog();
        MaterialDialog dialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.cancelable(isCancelAble);
        dialog.cancelOnTouchOutside(isCancelAble);
        // Both fields point to the new dialog, so the next newDialog recognizes it as its own and
        // dismissDialog closes it.
        materialDialog = mOwnDialog = dialog;
        return dialog;
    }

    @Override
    public void showDialogBasic(int title, int message, boolean isCancelAble,
                                int positiveRes, @Nullable Function1<? super MaterialDialog, Unit> positiveAction,
                                int negativeRes, @Nullable Function1<? super MaterialDialog, Unit> negativeAction,
                                int neutralRes, @Nullable Function1<? super MaterialDialog, Unit> neutralAction) {
        // A resource id of 0 leaves that part out, so a button whose text id is 0 does not appear
        // even if it has an action.
        showDialogBasic(title == 0 ? null : getString(title), message == 0 ? null : getString(message), isCancelAble,
                positiveRes == 0 ? null : getString(positiveRes), positiveAction,
                negativeRes == 0 ? null : getString(negativeRes), negativeAction,
                neutralRes == 0 ? null : getString(neutralRes), neutralAction);
    }

    @Override
    public void showDialogBasic(@Nullable String title, @Nullable String message, boolean isCancelAble,
                                @Nullable String positiveText, @Nullable Function1<? super MaterialDialog, Unit> positiveAction,
                                @Nullable String negativeText, @Nullable Function1<? super MaterialDialog, Unit> negativeAction,
                                @Nullable String neutralText, @Nullable Function1<? super MaterialDialog, Unit> neutralAction) {
        // Nothing is shown on a finishing activity, so no dialog window is opened for a closing
        // screen.
        if (isFinishing()) return;
        MaterialDialog dialog = newDialog(isCancelAble);
        if (title != null) dialog.title(null, title);
        if (message != null) dialog.message(null, message, null);
        // A button appears only when its text is given; a null action gives a button with no
        // action of its own.
        if (positiveText != null) dialog.positiveButton(null, positiveText, toCallback(positiveAction));
        if (negativeText != null) dialog.negativeButton(null, negativeText, toCallback(negativeAction));
        if (neutralText != null) dialog.neutralButton(null, neutralText, toCallback(neutralAction));
        dialog.show();
    }

    private static Function1<MaterialDialog, Unit> toCallback(@Nullable Function1<? super MaterialDialog, Unit> action) {
        if (action == null) return null;
        // Wraps the wider ? super type into the exact Function1<MaterialDialog, Unit> the
        // library's button methods take; a null action stays null.
        return dialog -> action.invoke(dialog);
    }

    @Override
    public void showDialogDelete(int title, int message, @Nullable String note, boolean isCancelAble,
                                 int positiveRes, @NonNull Function0<Unit> deleteAction) {
        // A non-empty note is put on its own line under the message.
        String content = getString(message);
        if (note != null && !note.isEmpty()) {
            content = content + "\n" + note;
        }
        // A positive id of 0 falls back to the standard confirm text; the delete action ignores
        // the dialog argument, and the cancel button has no action.
        showDialogBasic(getString(title), content, isCancelAble,
                getString(positiveRes != 0 ? positiveRes : R.string.dong_y), dialog -> deleteAction.invoke(),
                getString(R.string.huy_bo), null, null, null);
    }

    @Override
    public void showDialogProgressCircle(int title, int message, boolean cancelable) {
        showDialogProgressCircle(getString(title), getString(message), cancelable);
    }

    @Override
    public void showDialogProgressCircle(@Nullable String title, @Nullable String message, boolean cancelable) {
        // The circle variant is the indeterminate form of showDialogProgress.
        showDialogProgress(title, message, cancelable, true);
    }

    @Override
    public void showDialogProgress(@Nullable String title, @Nullable String message, boolean cancelable, boolean indeterminate) {
        if (isFinishing()) return;
        MaterialDialog dialog = newDialog(cancelable);
        // The custom layout provides the title, the text and the progress bar looked up below.
        DialogCustomViewExtKt.customView(dialog, R.layout.dialog_progress_circle, null, false, true, false, false);
        View view = DialogCustomViewExtKt.getCustomView(dialog);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvContent = view.findViewById(R.id.tvContent);
        android.widget.ProgressBar progressBar = view.findViewById(R.id.progressLoading);
        tvTitle.setText(title);
        // A null or empty title or message hides its view instead of leaving a blank row.
        tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        tvContent.setText(message);
        tvContent.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        progressBar.setIndeterminate(indeterminate);
        dialog.show();
    }

    @Override
    public void showDialogSingleChoice(@NonNull String title, @NonNull List<String> items, int initialSelection,
                                       boolean waitForPositiveButton, @NonNull String positiveButtonText,
                                       @Nullable Function2<? super Integer, ? super String, Unit> positiveAction,
                                       @Nullable String negativeButtonText,
                                       @Nullable Function1<? super MaterialDialog, Unit> doFailure,
                                       @Nullable String neutralButtonText,
                                       @Nullable Function1<? super MaterialDialog, Unit> neutralAction) {
        if (isFinishing()) return;
        // The Ref holders let the selection listener and the positive listener share the current
        // index and text.
        Ref.IntRef mIndex = new Ref.IntRef();
        mIndex.element = initialSelection;
        Ref.ObjectRef<String> mText = new Ref.ObjectRef<>();
        // An initialSelection outside the list, such as -1 for none, starts with an empty text
        // while the index keeps that value.
        mText.element = initialSelection >= 0 && initialSelection < items.size() ? items.get(initialSelection) : "";
        MaterialDialog dialog = newDialog(true);
        dialog.title(null, title);
        // The tap is recorded at once: the library runs the positive listeners before a list that waits for the
        // button reports its choice, and the positive action reads the recorded one.
        BaseActivityShowDialogSingleChoiceKt.singleChoiceItems(dialog, items, initialSelection, false,
                new BaseActivityShowDialogSingleChoiceSelectionListener(mIndex, mText));
        // The cast narrows the ? super parameter types for the listener, which is given an Integer
        // index and a String text.
        @SuppressWarnings("unchecked")
        Function2<Integer, String, Unit> positive = (Function2<Integer, String, Unit>) positiveAction;
        dialog.positiveButton(null, positiveButtonText, new BaseActivityShowDialogSingleChoicePositiveListener(positive, mIndex, mText));
        Function1<MaterialDialog, Unit> failure = toCallback(doFailure);
        if (negativeButtonText != null) {
            // Both the negative button and cancelling the dialog, by back or an outside tap, run
            // doFailure, each through its own listener instance.
            dialog.negativeButton(null, negativeButtonText, new BaseActivityShowDialogSingleChoiceNegativeListener(failure));
        }
        // Without doFailure no cancel listener is added.
        if (failure != null) {
            DialogCallbackExtKt.onCancel(dialog, new BaseActivityShowDialogSingleChoiceNegativeListener(failure));
        }
        if (neutralButtonText != null) {
            dialog.neutralButton(null, neutralButtonText, new BaseActivityShowDialogSingleChoiceNeutralListener(toCallback(neutralAction)));
        }
        dialog.show();
    }

    @Override
    public void showDialogSingleChoice(int title, @NonNull List<String> items, int initialSelection,
                                       boolean waitForPositiveButton, int positiveButtonText,
                                       @Nullable Function2<? super Integer, ? super String, Unit> positiveAction,
                                       int negativeButtonText,
                                       @Nullable Function1<? super MaterialDialog, Unit> doFailure,
                                       int neutralButtonText,
                                       @Nullable Function1<? super MaterialDialog, Unit> neutralAction) {
        showDialogSingleChoice(getString(title), items, initialSelection, waitForPositiveButton,
                getString(positiveButtonText), positiveAction,
                negativeButtonText == 0 ? null : getString(negativeButtonText), doFailure,
                neutralButtonText == 0 ? null : getString(neutralButtonText), neutralAction);
    }

    /** Lists the accounts by name with selectedId checked; the one confirmed goes to action. */
    public void showDialogAccount(@NonNull List<Account> accounts, int selectedId, @NonNull Function1<? super Account, Unit> action) {
        // Ids are compared after unboxing; a null id never matches, and without a match selection
        // stays -1 and no row is checked.
        List<String> names = new ArrayList<>();
        int selection = -1;
        for (int i = 0; i < accounts.size(); i++) {
            names.add(accounts.get(i).getName());
            Integer id = accounts.get(i).getId();
            if (id != null && id == selectedId) selection = i;
        }
        showDialogSingleChoice(getString(R.string.phuong_thuc_thanh_toan), names, selection, true, getString(R.string.dong_y),
                (index, name) -> {
                    // The index is checked against the list first, so a confirmation with nothing
                    // picked, index -1, calls nothing.
                    if (index >= 0 && index < accounts.size()) action.invoke(accounts.get(index));
                    return Unit.INSTANCE;
                }, null, null, null, null);
    }

    @Override
    public void showDialogMultiChoice(int title, @NonNull List<String> items, @Nullable List<Integer> selectedItems,
                                      boolean cancelable, int positiveRes,
                                      @NonNull Function2<? super int[], ? super String, Unit> onSelection) {
        showDialogMultiChoice(getString(title), items, selectedItems, cancelable, getString(positiveRes), onSelection);
    }

    @Override
    public void showDialogMultiChoice(@NonNull String title, @NonNull List<String> items, @Nullable List<Integer> selectedItems,
                                      boolean cancelable, @Nullable String positiveText,
                                      @NonNull Function2<? super int[], ? super String, Unit> onSelection) {
        if (isFinishing()) return;
        List<ItemCheckBox> listItem = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // selectedItems holds indexes into items; null leaves every box unchecked.
            listItem.add(new ItemCheckBox(items.get(i), selectedItems != null && selectedItems.contains(i)));
        }
        // choosen is shared with the check listener; the positive button calls onSelection only
        // when it is true, so confirming while it is still false reports nothing.
        Ref.BooleanRef choosen = new Ref.BooleanRef();
        BaseActivityShowDialogMultiChoiceCheckListener onCheck = new BaseActivityShowDialogMultiChoiceCheckListener(listItem, choosen);

        MaterialDialog dialog = newDialog(cancelable);
        dialog.title(null, title);
        DialogCustomViewExtKt.customView(dialog, R.layout.dialog_multi_choice, null, true, true, false, false);
        LinearLayout layoutItems = DialogCustomViewExtKt.getCustomView(dialog).findViewById(R.id.layoutItems);
        for (int i = 0; i < listItem.size(); i++) {
            // A final copy of the index is captured because the loop variable changes on each
            // pass.
            final int index = i;
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(listItem.get(i).getTitle());
            checkBox.setChecked(listItem.get(i).isCheck());
            checkBox.setOnCheckedChangeListener((button, isChecked) -> onCheck.invoke(index, isChecked));
            layoutItems.addView(checkBox);
        }
        dialog.positiveButton(null, positiveText != null ? positiveText : getString(R.string.dong_y), d -> {
            if (choosen.element) {
                List<Integer> checked = new ArrayList<>();
                StringBuilder names = new StringBuilder();
                // Checked indexes are collected in list order and their titles joined with ", ":
                // items A, B, C with A and C marked checked give [0, 2] and "A, C".
                for (int i = 0; i < listItem.size(); i++) {
                    if (listItem.get(i).isCheck()) {
                        checked.add(i);
                        if (names.length() > 0) names.append(", ");
                        names.append(listItem.get(i).getTitle());
                    }
                }
                int[] indices = new int[checked.size()];
                for (int i = 0; i < indices.length; i++) indices[i] = checked.get(i);
                onSelection.invoke(indices, names.toString());
            }
            return Unit.INSTANCE;
        });
        // The cancel button only closes the dialog.
        dialog.negativeButton(R.string.huy_bo, null, null);
        dialog.show();
    }

    @Override
    public void showDialogInput(int typeInputValue, @NonNull String title, @Nullable String message,
                                @Nullable String placeHolder, @Nullable String defaultValue,
                                @NonNull String titleButton, @NonNull Function1<? super String, Unit> event,
                                boolean lockEmptySubmit) {
        if (isFinishing()) return;
        MaterialDialog dialog = newDialog(true);
        DialogCustomViewExtKt.customView(dialog, R.layout.dialog_input, null, false, true, false, false);
        View view = DialogCustomViewExtKt.getCustomView(dialog);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvContent = view.findViewById(R.id.tvContent);
        EditText edtInput = view.findViewById(R.id.edtInput);
        Button btnApply = view.findViewById(R.id.btnApply);
        tvTitle.setText(title);
        tvContent.setText(message);
        tvContent.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        edtInput.setInputType(typeInputValue);
        edtInput.setHint(placeHolder);
        // The watcher is added before setText, so it also sees the default value.
        edtInput.addTextChangedListener(new BaseActivityShowDialogInputTextWatcher(lockEmptySubmit, dialog));
        edtInput.setText(defaultValue == null ? "" : defaultValue);
        // Puts the cursor after the default text.
        edtInput.setSelection(edtInput.getText().length());
        btnApply.setText(titleButton);
        // With lockEmptySubmit, Apply starts disabled when the default value is empty or only
        // spaces.
        btnApply.setEnabled(!lockEmptySubmit || edtInput.getText().toString().trim().length() > 0);
        btnApply.setOnClickListener(v -> {
            // The raw text is passed, not trimmed; the dialog closes after the callback returns.
            event.invoke(edtInput.getText().toString());
            dialog.dismiss();
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void showDialogQuickNote(@NonNull Product product, @NonNull Function1<? super String, Unit> quickNoteListener) {
        if (isFinishing()) return;
        MaterialDialog dialog = newDialog(true);
        DialogCustomViewExtKt.customView(dialog, R.layout.dialog_quick_note, null, false, true, false, false);
        View view = DialogCustomViewExtKt.getCustomView(dialog);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(product.getName());
        MultiAutoCompleteTextView edtNote = view.findViewById(R.id.edtNote);
        TextView tvValidate = view.findViewById(R.id.tvValidate);
        // The watcher is added before the product's description is set, so tvValidate already
        // reflects that text when the dialog opens.
        edtNote.addTextChangedListener(new BaseActivityShowDialogQuickNoteLengthWatcher(tvValidate));
        String description = product.getDescription();
        edtNote.setText(description == null ? "" : description, TextView.BufferType.EDITABLE);

        RecyclerView recycleQuickNote = view.findViewById(R.id.recycleQuickNote);
        recycleQuickNote.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Replaced on every opening, so a tapped note goes into this dialog's field even though an
        // earlier dialog installed the adapter callback.
        mQuickNoteTarget = new BaseActivityShowDialogQuickNoteAppender(edtNote);
        if (!isQuickNoteAdapterReady) {
            // The adapter's row delegate is added once; it writes into the note field of the
            // dialog open now.
            mQuickNoteAdapter.setAdapter(note -> {
                mQuickNoteTarget.invoke(note);
                return Unit.INSTANCE;
            });
            isQuickNoteAdapterReady = true;
        }
        // A copy of the static list, so notes added later do not change the list the adapter
        // already holds.
        mQuickNoteAdapter.setList(new ArrayList<Object>(sQuickNotes));
        recycleQuickNote.setAdapter(mQuickNoteAdapter);

        view.findViewById(R.id.btnApply).setOnClickListener(v -> {
            String note = edtNote.getText().toString().trim();
            // Each comma-separated part, trimmed, is remembered once for later dialogs: "less ice
            // , no sugar," adds "less ice" and "no sugar", and the empty tail after the last comma
            // is skipped.
            for (String part : note.split(",")) {
                String item = part.trim();
                if (!item.isEmpty() && !sQuickNotes.contains(item)) sQuickNotes.add(item);
            }
            // The product keeps the whole trimmed note, and the listener then receives the same
            // text.
            product.setDescription(note);
            quickNoteListener.invoke(note);
            dialog.dismiss();
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    // endregion

    // region dates and times

    @Override
    public void showDialogDateV2(@Nullable Boolean isDateFuture, @NonNull Function1<? super Date, Unit> onConfirm) {
        MaterialDialog dialog = showCalendarDialog(null, null, isDateFuture);
        // null means the activity is finishing and no dialog was made.
        if (dialog == null) return;
        DateRangeCalendarView calendar = DialogCustomViewExtKt.getCustomView(dialog).findViewById(R.id.calendar_View);
        calendar.setCalendarListener(new BaseActivityShowDialogDateV2SingleDateListener(date -> {
            // Remembered so a following showDialogTimeV2 adds its time to this day.
            mDateChoose.setTime(date);
            onConfirm.invoke(date);
            return Unit.INSTANCE;
        }, dialog));
        dialog.show();
    }

    @Override
    public void showDialogDateV2(@Nullable Date startDate, @Nullable Date endDate, @Nullable Boolean isDateFuture,
                                 boolean range, @NonNull Function2<? super Date, ? super Date, Unit> actionDone) {
        MaterialDialog dialog = showCalendarDialog(startDate, endDate, isDateFuture);
        if (dialog == null) return;
        DateRangeCalendarView calendar = DialogCustomViewExtKt.getCustomView(dialog).findViewById(R.id.calendar_View);
        calendar.setCalendarListener(new BaseActivityShowDialogDateV2RangeListener((start, end) -> {
            // Only the start of the range is kept as the base day for showDialogTimeV2.
            mDateChoose.setTime(start);
            actionDone.invoke(start, end);
            return Unit.INSTANCE;
        }, dialog, startDate, endDate, range));
        dialog.show();
    }

    /**
     * The calendar dialog; the days that can be picked run from startDate to endDate, narrowed to
     * the future or the past by isDateFuture.
     */
    @Nullable
    private MaterialDialog showCalendarDialog(@Nullable Date startDate, @Nullable Date endDate, @Nullable Boolean isDateFuture) {
        if (isFinishing()) return null;
        MaterialDialog dialog = newDialog(true);
        DialogCustomViewExtKt.customView(dialog, R.layout.dialog_date_v2, null, false, true, false, false);
        DateRangeCalendarView calendar = DialogCustomViewExtKt.getCustomView(dialog).findViewById(R.id.calendar_View);
        Calendar from = startDate == null ? null : toCalendar(startDate);
        Calendar to = endDate == null ? null : toCalendar(endDate);
        // true forbids days before today, false days after today, null keeps only the given
        // bounds; with true and a startDate last week the lower bound moves to today.
        if (Boolean.TRUE.equals(isDateFuture)) {
            Calendar today = Calendar.getInstance();
            if (from == null || from.before(today)) from = today;
        } else if (Boolean.FALSE.equals(isDateFuture)) {
            Calendar today = Calendar.getInstance();
            if (to == null || to.after(today)) to = today;
        }
        calendar.setSelectableDateRange(from, to);
        // Cancel only closes; picking a day is handled by the listener each caller sets.
        dialog.negativeButton(R.string.huy_bo, null, null);
        return dialog;
    }

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    @Override
    public void showDialogTimeV2(@NonNull Function1<? super String, Unit> onConfirm) {
        new TimePickerDialog(this, (picker, hourOfDay, minute) -> {
            // Seconds are reset to 0; the date part is the day picked last or, with no pick yet,
            // the moment mDateChoose was created with this activity.
            mDateChoose.set(Calendar.HOUR_OF_DAY, hourOfDay);
            mDateChoose.set(Calendar.MINUTE, minute);
            mDateChoose.set(Calendar.SECOND, 0);
            onConfirm.invoke(DateExtensionKt.convertToTimeZone(mDateChoose.getTime()));
        }, mDateChoose.get(Calendar.HOUR_OF_DAY), mDateChoose.get(Calendar.MINUTE), true).show();
    }

    @Override
    public void showDialogDate(@NonNull Date date) {
        Calendar calendar = toCalendar(date);
        // Calendar.MONTH is 0-based and passed as it is, matching the picker's monthOfYear.
        DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show(getSupportFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void showDialogDateNow() {
        showDialogDate(new Date());
    }

    @Override
    public void showDialogTime(@NonNull Date date) {
        Calendar calendar = toCalendar(date);
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(this,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
                .show(getSupportFragmentManager(), "TimePickerDialog");
    }

    @Override
    public void showDialogTimeNow() {
        showDialogTime(new Date());
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Routed through an overridable method so a screen can take the picked day; the base
        // stores it in mDateChoose.
        setDateSetResultListener(view, year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onTimeSet(com.wdullaer.materialdatetimepicker.time.TimePickerDialog view, int hourOfDay, int minute, int second) {
        setTimeSetResultListener(view, hourOfDay, minute, second);
    }

    /**
     * The day picked in showDialogDate; screens that ask for one take it here.
     */
    public void setDateSetResultListener(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is 0-based like Calendar.MONTH; the time of day in mDateChoose stays as it
        // was.
        mDateChoose.set(year, monthOfYear, dayOfMonth);
    }

    /**
     * The time picked in showDialogTime.
     */
    public void setTimeSetResultListener(com.wdullaer.materialdatetimepicker.time.TimePickerDialog view,
                                         int hourOfDay, int minute, int second) {
        mDateChoose.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mDateChoose.set(Calendar.MINUTE, minute);
        mDateChoose.set(Calendar.SECOND, second);
    }

    // endregion

    // region printing

    @NonNull
    @Override
    public String getHtmlPrint(@NonNull JsonContent jsonContent, @NonNull String title, @Nullable String orderCode,
                               @Nullable String number, boolean isPrintMore, @Nullable EInvoiceInfo eInvoiceInfo) {
        // A null order code or number becomes an empty string; with e-invoice info the
        // invoice-lookup template is used instead of the standard one.
        return PrintService.Companion.getHtmlPrintCustom(this, preferencesHelper, dataManager, jsonContent, title,
                orderCode == null ? "" : orderCode, number == null ? "" : number,
                eInvoiceInfo != null ? preferencesHelper.getHtmlPrintInvoiceLookup() : preferencesHelper.getHtmlPrint(), isPrintMore, eInvoiceInfo);
    }

    /**
     * Prints that failed, with a way to print each again or drop it.
     */
    public void showPopupPrintWaitingList() {
        if (isFinishing()) return;
        MaterialDialog dialog = newDialog(true);
        DialogCustomViewExtKt.customView(dialog, R.layout.popup_print_waiting_list, null, false, true, false, false);
        View view = DialogCustomViewExtKt.getCustomView(dialog);
        mPrintWaitingTitle = view.findViewById(R.id.tvTitle);
        RecyclerView recyclePrintWaiting = view.findViewById(R.id.recycleList);
        recyclePrintWaiting.setLayoutManager(new LinearLayoutManager(this));
        // The adapter belongs to the activity, so its handlers are installed on the first popup
        // only and reload into mPrintWaitingTitle, which every opening updates.
        if (!isPrintWaitingAdapterReady) {
            // Added once; deleting or printing again takes the print out of the waiting list and
            // reloads the list of the popup open now.
            printWaitingAdapter.setAdapter(
                    BaseActivityShowPopupPrintWaitingListItemClickHandler.INSTANCE,
                    (index, queueDataPrint) -> {
                        dataManager.deleteWaitingPrintData(queueDataPrint);
                        loadPrintWaitingList(mPrintWaitingTitle);
                        return Unit.INSTANCE;
                    },
                    (index, queueDataPrint) -> {
                        // The entry is removed from the waiting list before being queued again as
                        // a one-item list, and the popup then reloads.
                        dataManager.deleteWaitingPrintData(queueDataPrint);
                        List<QueueDataPrint> prints = new ArrayList<>();
                        prints.add(queueDataPrint);
                        printService.startActionEnqueuePrint(this, prints);
                        loadPrintWaitingList(mPrintWaitingTitle);
                        return Unit.INSTANCE;
                    });
            isPrintWaitingAdapterReady = true;
        }
        recyclePrintWaiting.setAdapter(printWaitingAdapter);
        view.findViewById(R.id.btnClose).setOnClickListener(v -> dialog.dismiss());
        // Loaded after the adapter is attached; the result fills the adapter and the title on the
        // main thread.
        loadPrintWaitingList(mPrintWaitingTitle);
        dialog.show();
    }

    private void loadPrintWaitingList(TextView title) {
        // Queried on the io scheduler and delivered on the main thread; the subscription joins
        // mDisposables, so onDestroy cancels it.
        mDisposables.getValue().add(SubscribersKt.subscribeBy(
                dataManager.getWaitingPrintData()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                BaseActivityShowPopupPrintWaitingListErrorHandler.INSTANCE,
                BaseActivityShowPopupPrintWaitingListCompleteHandler.INSTANCE,
                new BaseActivityShowPopupPrintWaitingListNextHandler(printWaitingAdapter, title, this)));
    }

    // endregion

    // region second screen and customer display

    /**
     * With two screens on, shows the shop's video or picture on the customer screen, if the
     * device has one.
     */
    private void startPresentation() {
        // Returns early when a presentation already exists, settings are missing or two-screen use
        // is off, so repeated callers create at most one presentation.
        if (mPresentation != null || preferencesHelper == null || !preferencesHelper.getUseTwoScreen()) return;
        DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager == null) return;
        // Only displays in the presentation category count, and the first of them is used.
        Display[] displays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        if (displays.length == 0) return;
        String path = preferencesHelper.getSessionSetting().getSettings().getSecondMonitor();
        // A path on one of the two video-site hosts checked here is shown as a video, any other
        // path as a picture; a null path becomes an empty string.
        boolean isVideo = path != null && (path.contains("youtube.com") || path.contains("youtu.be"));
        // If creating or showing fails, mPresentation is left null, so a later call tries again.
        try {
            mPresentation = new PresentationDisplay(this, displays[0], path == null ? "" : path, isVideo, getLifecycle());
            mPresentation.show();
        } catch (RuntimeException e) {
            Timber.e(e);
            mPresentation = null;
        }
    }

    @Override
    public void showVideoMenuDisplay(@NonNull String html) {
        startPresentation();
        if (mPresentation != null) {
            mPresentation.update(html);
        }
    }

    /**
     * The customer screen follows the bill being made.
     */
    @Override
    public void display2ScreenPresent(@NonNull ServerEvents serverEvents, int title) {
        startPresentation();
        // Without a presentation or without bill content nothing is sent.
        if (mPresentation == null || serverEvents.getJsonContent() == null) return;
        String header = getString(title);
        JsonContent jsonContent = serverEvents.getJsonContent();
        mDisposables.getValue().add(SubscribersKt.subscribeBy(
                Observable.fromCallable(() -> getHtmlPrint(jsonContent, header, jsonContent.getCode(), "", false, null)
                                .replace("{IMAGE_PLACEHOLDER}", "")
                                .replace("{FOOTER_VN_PAY}", "")
                                .replace("{FOOTER_POS_365}", Pos365Constants.CONTENT_FOOTER_POS365))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                BaseActivityDisplay2ScreenPresentErrorHandler.INSTANCE,
                BaseActivityDisplay2ScreenPresentCompleteHandler.INSTANCE,
                html -> {
                    // Back on the main thread the HTML goes to the presentation through
                    // showVideoMenuDisplay.
                    showVideoMenuDisplay(html);
                    return Unit.INSTANCE;
                }));
    }

    @Override
    public void showQRCodeSecondScreen(@Nullable Bitmap bitmap, boolean isShow, @Nullable Integer accountId) {
        // Creates the presentation on first use when two-screen use is on.
        startPresentation();
        if (mPresentation == null) return;
        if (isShow) {
            // The account id travels with the QR bitmap; hiding needs neither.
            mPresentation.showQRCode(bitmap, accountId);
        } else {
            mPresentation.hideQRCode();
        }
    }

    /**
     * The two-line customer display of the cash register.
     */
    @Override
    public void displayLCDDoubleString(boolean isShow, @NonNull String title, double value) {
        // Uses the shared helper instance; the value is formatted with the app's number format
        // before it is sent.
        AidlUtil aidlUtil = AidlUtil.Companion.getInstance();
        if (isShow) {
            // The wake command goes out before the two lines on every show.
            aidlUtil.sendLCDCommand(LCD_WAKE);
            aidlUtil.sendLCDDoubleString(title, NumberExtensionKt.numberFormat(value));
        } else {
            aidlUtil.sendLCDCommand(LCD_CLEAR);
        }
    }

    // endregion
}
