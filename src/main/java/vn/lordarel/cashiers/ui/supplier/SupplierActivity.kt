/*
 * Hosts the supplier screens: on a fresh start it shows the supplier list, and tapping a supplier
 * or the add button opens that supplier's form. For the form it keeps the founding date and the
 * city choices, and it runs the picture flow. The camera or gallery returns in onActivityResult,
 * SupplierPresenter holds or copies the file and uploads it, and the result comes back through
 * showDisplayStateUploadImage and the upload callback. The presenter is attached in createLayout
 * and detached in onDestroy.
 */
package vn.lordarel.cashiers.ui.supplier

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.showCameraWithPermissionCheck
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.supplier.fragment.detail.SupplierDetailFragment
import vn.lordarel.cashiers.ui.supplier.fragment.overall.SupplierListFragment
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat
import vn.lordarel.cashiers.util.extension.loadImage

/** Suppliers: the list, and one supplier's form (its picture, city and founding date kept here). */
class SupplierActivity : BaseActivity() {

    @Inject
    lateinit var presenter: SupplierPresenter

    private var foundingDate: Date? = null

    /**
     * This is lazy because resources can only be read once the activity has a context. The
     * not-chosen entry comes first, so the provinces start at index 1.
     */
    private val cities: List<String> by lazy {
        listOf(getString(R.string.khong_chon)) + resources.getStringArray(R.array.value_city)
    }

    private var currentImage: ImageView? = null
    private var stateFail: ImageView? = null
    private var stateProgress: BaseCircleProgress? = null

    override fun createLayout() {
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) goToOverallFragment()
    }

    override fun createVariableView() {
        checkPermission("Supplier")
        setSupportActionBar(findViewById(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.nha_cung_cap))
    }

    override fun createVariableNormal() {}

    private fun goToOverallFragment() {
        val name = SupplierListFragment::class.java.canonicalName!!
        handlerMultiUIwh960({ displayFragment(R.id.layoutFragmentOverAll, name, Bundle()) },
            { displayMultiFragment(R.id.layoutFragmentOverAll, name, "", Bundle()) })
    }

    /**
     * The list fragment calls this with -1 and an empty SupplierResult for a new supplier. The
     * bundle carries both values to SupplierDetailFragment, and handlerMultiUIwh960 decides which
     * of the two display calls runs.
     */
    fun gotoSupplierDetailFragment(position: Int, supplier: SupplierResult) {
        val bundle = Bundle().apply {
            putSerializable(SupplierDetailFragment.BUNDLE_SUPPLIER, supplier)
            putInt(SupplierDetailFragment.BUNDLE_POSITION, position)
        }
        val name = SupplierDetailFragment::class.java.canonicalName!!
        handlerMultiUIwh960({ displayFragment(R.id.layoutFragmentDetail, name, bundle) },
            { displayMultiFragment(R.id.layoutFragmentOverAll, name, SupplierListFragment::class.java.canonicalName!!, bundle) })
    }

    /** "Not chosen" first, then the provinces. */
    fun getListCityInVN(): List<String> = cities

    fun getFoundingDate(): Date? = foundingDate

    fun setFoundingDate(date: Date?) {
        foundingDate = date
    }

    /** The date picked in the form's founding-date dialog. */
    override fun setDateSetResultListener(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        super.setDateSetResultListener(view, year, monthOfYear, dayOfMonth)
        // monthOfYear is zero-based in both the picker and Calendar, so it passes through
        // unchanged, and hours, minutes and seconds are set to 0. The button text is updated only
        // if the form's view is present.
        foundingDate = Calendar.getInstance().apply { set(year, monthOfYear, dayOfMonth, 0, 0, 0) }.time
        findViewById<TextView>(R.id.btnFoundingDate)?.text = foundingDate?.convertToStringDateFormat()
    }

    /** Asks camera or gallery (gallery only without a camera); the picture goes into [image] once uploaded. */
    fun showDialogTakePicture(image: ImageView, stateFail: ImageView, stateProgress: BaseCircleProgress) {
        currentImage = image
        this.stateFail = stateFail
        this.stateProgress = stateProgress
        if (!checkCamera()) {
            chooseImageFromSDCard()
            return
        }
        val dialog = MaterialDialog(this).title(R.string.chon_anh)
            .listItems(items = resources.getStringArray(R.array.type_take_picture).toList()) { _, index, _ ->
                if (index == 0) showCameraWithPermissionCheck() else chooseImageFromSDCard()
            }
        setMaterialDialog(dialog)
        dialog.show()
    }

    override fun showCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app can take the picture, the request is dropped with no message. Otherwise
        // createImageFile sets the presenter's currentFile before the camera starts, which is how
        // the 94 result finds the file.
        if (intent.resolveActivity(packageManager) == null) return
        val photoURI: Uri = FileProvider.getUriForFile(this, "vn.lordarel.cashierspos365.fileprovider", presenter.createImageFile())
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        startActivityForResult(intent, 94)
    }

    private fun chooseImageFromSDCard() {
        startActivityForResult(Intent(Intent.ACTION_PICK).apply { type = "image/*" }, 111)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed result goes to the base class and nothing else happens.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        // For the camera result (94), the file already exists from createImageFile. A gallery
        // result (111) with no Uri returns here; otherwise the pick is copied, and currentFile is
        // set only if the copy worked. Any other request code returns before the upload step.
        when (requestCode) {
            94 -> {}
            111 -> data?.data?.let { presenter.copyFileToInternalStorage(it) } ?: return
            else -> return
        }
        // The local file is shown at once as a preview, and the uploaded URL then replaces it. If
        // currentFile is null, both steps do nothing, but uploadFile can still report that there
        // is no connection.
        presenter.currentFile?.let { currentImage?.loadImage(it.absolutePath) }
        presenter.uploadFile { url -> url?.let { currentImage?.loadImage(it) } }
    }

    /** While uploading only the progress shows; afterwards the failure mark shows if it failed. */
    fun showDisplayStateUploadImage(isUploading: Boolean, isState: Boolean) {
        // When isUploading is true, only the progress shows. When it is false and isState is
        // false, only the failure mark shows. When it is false and isState is true, both are
        // hidden.
        stateProgress?.visibility = if (isUploading) View.VISIBLE else View.GONE
        stateFail?.visibility = if (!isUploading && !isState) View.VISIBLE else View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            setTitleActionBar(getString(R.string.nha_cung_cap))
        }
        // Returning false for every item, home included, lets the fragments still receive the menu
        // selection.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the presenter's disposables here stops an upload that is still running from
        // calling back into this activity.
        presenter.detachView()
    }
}
