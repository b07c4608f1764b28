/*
 * Hosts the product screens: the category list from goToOverallFragment and, through
 * goToDetailFragment, a product's form. handlerMultiUIwh960 chooses whether the form gets its own
 * container or takes the list's container. The activity writes the time picker's answer onto the
 * form's hour button chosen by setTypeChooseHour. It also runs the picture flow: it stores the
 * target image and state views in the presenter and launches the camera or gallery. In
 * onActivityResult it then shows the local file, uploads it through the presenter and swaps in the
 * returned URL.
 */
package vn.lordarel.cashiers.ui.menuv2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Components
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.edit.combomenu.ComboMenuActivity
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.menuv2.detail.MenuDetailFragment
import vn.lordarel.cashiers.ui.menuv2.overall.MenuOverAllFragment
import vn.lordarel.cashiers.util.extension.loadImage
import java.io.File
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

/**
 * Products: the list by category (MenuOverAllFragment) and a product's form (MenuDetailFragment);
 * picks or takes the product's picture and uploads it.
 */
class MenuActivity : BaseActivity(), MenuContract.View {

    @Inject
    lateinit var presenter: MenuPresenter

    @Inject
    lateinit var bus: EventBus

    /** Which of the detail form's four hour buttons the time picker answers (MenuDetailFragment.TIME_*). */
    private var typeChooseHour = 0

    /**
     * Read on first use in showDialogChoosePicture. Item 0 launches the camera and any other index
     * opens the gallery.
     */
    private val typePicture: Array<String> by lazy {
        resources.getStringArray(R.array.type_take_picture)
    }

    override fun createLayout() {
        // Injection must come first, because attachView reads the lateinit presenter, which exists
        // only after inject.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableView() {
        checkPermission("Product")
        val toolbar: Toolbar = findViewById(R.id.toolbarView)
        setSupportActionBar(toolbar)
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.hang_hoa))
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // Runs only on a fresh start. After recreation the fragment manager restores the fragments
        // itself, and adding the list again would put a second copy on screen.
        if (savedInstanceState == null) goToOverallFragment()
    }

    override fun createVariableNormal() {}

    override fun goToOverallFragment() {
        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentOverAll, MenuOverAllFragment::class.java.canonicalName, Bundle())
        }, {
            displayMultiFragment(R.id.layoutFragmentOverAll, MenuOverAllFragment::class.java.canonicalName, "", Bundle())
        })
    }

    override fun goToDetailFragment(product: Product, position: Int) {
        val bundle = Bundle()
        // The form marks a new product by id 0; a Product() not yet saved has no id.
        bundle.putSerializable(MenuDetailFragment.BUNDLE_PRODUCT_KEY, if (product.id == null) product.copy(id = 0) else product)
        bundle.putInt(MenuDetailFragment.BUNDLE_POSITION_PRODUCT, position)
        // Cleared so the form opens without the previous product's image still held in the
        // presenter.
        presenter.productImage = null
        handlerMultiUIwh960({
            displayFragment(R.id.layoutFragmentDetail, MenuDetailFragment::class.java.canonicalName, bundle)
        }, {
            // On a narrow screen the form stands over the list; back returns to it.
            if (findingFragment(MenuDetailFragment::class.java.canonicalName) != null) backStackFragment()
            displayMultiFragment(R.id.layoutFragmentOverAll, MenuDetailFragment::class.java.canonicalName,
                    MenuOverAllFragment::class.java.canonicalName, bundle)
        })
    }

    /**
     * Opens the combo's component editor (ComboMenuActivity); it sends the chosen components back as
     * BusEvent.SendComponentProduct.
     */
    override fun goToEditActivity(components: Components) {
        val intent = Intent(this, ComboMenuActivity::class.java)
        intent.putExtra(ComboMenuActivity.BUNDLE_PRODUCT_COMPONENT, components)
        goToActivity(this, intent, false)
    }

    override fun showProgressDialog(isShow: Boolean) {
        if (isShow) showDialogProgressCircle(R.string.thiet_lap_du_lieu, R.string.vui_long_doi_ffEl, false)
        else dismissDialog()
    }

    override fun showMessageInputProductName() {
        showToast(R.string.vui_long_nhap_du_du_lieu, false, 4)
    }

    override fun showMessageHandlerDataError() {
        showToast(R.string.vui_long_nhap_du_du_lieu, false, 1)
    }

    override fun showMessageHandlerDeleteDataError(roomName: String) {
        showToast(roomName, false, 1)
    }

    /**
     * Call this before showing the time picker, because onTimeSet reads the value. A value that
     * matches no TIME_* constant leaves every button unchanged.
     */
    fun setTypeChooseHour(type: Int) {
        typeChooseHour = type
    }

    /** The picked hour goes on the detail form's button that asked for it (setTypeChooseHour). */
    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int) {
        super.onTimeSet(view, hourOfDay, minute, second)
        // If the form is not shown, or the fragment found is of another type, the picked time is
        // dropped.
        val detail = findingFragment(MenuDetailFragment::class.java.canonicalName) as? MenuDetailFragment ?: return
        // Gives a two-digit hour and minute: 9 and 5 give 09:05. Locale.US keeps ASCII digits
        // whatever the device locale, and the seconds are ignored.
        val time = String.format(Locale.US, "%02d:%02d", hourOfDay, minute)
        when (typeChooseHour) {
            MenuDetailFragment.TIME_FROM1 -> detail.btnFrom1.text = time
            MenuDetailFragment.TIME_TO1 -> detail.btnTo1.text = time
            MenuDetailFragment.TIME_FROM2 -> detail.btnFrom2.text = time
            MenuDetailFragment.TIME_TO2 -> detail.btnTo2.text = time
        }
    }

    override fun showDialogChoosePicture() {
        dismissDialog()
        // Starts at 0 to match initialSelection, so confirming without tapping a row takes a
        // photo. With waitForPositiveButton = false, the value updates on every tap.
        var mIndex = 0
        val dialog = MaterialDialog(this).show {
            title(R.string.chon_anh)
            listItemsSingleChoice(items = typePicture.toList(), initialSelection = 0, waitForPositiveButton = false) { _, index, _ ->
                mIndex = index
            }
            positiveButton(R.string.dong_y) {
                if (mIndex == 0) dispatchTakePictureIntent() else chooseImageFromSDCard()
            }
            negativeButton(R.string.huy_bo) { dismissDialog() }
        }
        materialDialog = dialog
    }

    override fun showDialogTakePicture(image: ImageView, stateFail: ImageView, stateProgress: BaseCircleProgress) {
        // The target views are kept in the presenter because the result comes back later, in
        // onActivityResult and showStateUploadImage, which find them there.
        presenter.currentImage = image
        presenter.stateFail = stateFail
        presenter.stateProgress = stateProgress
        // Without a camera, the chooser is skipped and the gallery opens directly.
        if (checkCamera()) showDialogChoosePicture() else chooseImageFromSDCard()
    }

    override fun dispatchTakePictureIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Runs only when some app can handle the capture intent; otherwise nothing happens and no
        // result arrives.
        intent.resolveActivity(packageManager)?.also {
            val photoFile: File? = try {
                presenter.createImageFile()
            } catch (ex: IOException) {
                null
            }
            photoFile?.also {
                // The authority must match a FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException. The content URI lets the camera
                // app write into this app's file.
                val photoURI: Uri = FileProvider.getUriForFile(this, "vn.lordarel.cashierspos365.fileprovider", it)
                // With EXTRA_OUTPUT the photo goes to that file, so the REQUEST_CAMERA branch
                // reads presenter.currentPhotoPath rather than the returned data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(intent, REQUEST_CAMERA)
            }
        }
    }

    override fun chooseImageFromSDCard() {
        val photoPickerIntent = Intent(Intent.ACTION_PICK)
        photoPickerIntent.type = "image/*"
        startActivityForResult(photoPickerIntent, REQUEST_GALLERY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed pick goes to the base class untouched, and the views stored in the
        // presenter stay set.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        when (requestCode) {
            REQUEST_CAMERA -> {
                // Shows the local photo at once. After a successful upload, the callback shows the
                // server's imageUrl and deletes the local file.
                presenter.currentImage?.loadImage(presenter.currentPhotoPath)
                presenter.uploadFile {
                    presenter.currentImage?.loadImage(it.imageUrl)
                    presenter.deleteFileImage(presenter.currentPhotoPath)
                }
            }
            REQUEST_GALLERY -> data?.data?.let { uri ->
                val pathPhoto = presenter.getPathFromURI(uri)
                // On Android 11 (API 30) and later, or when no path resolves, the picked content
                // is copied in through its URI; otherwise the resolved path is opened as a File.
                presenter.currentFile = if (pathPhoto.isNullOrEmpty() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    presenter.copyFileToInternalStorage(uri) else File(pathPhoto)
                presenter.currentFile?.let {
                    // Points currentPhotoPath at the chosen file so the preview shows the gallery
                    // image before the upload.
                    presenter.currentPhotoPath = it.absolutePath
                    presenter.currentImage?.loadImage(presenter.currentPhotoPath)
                }
                presenter.uploadFile { presenter.currentImage?.loadImage(it.imageUrl) }
            }
        }
    }

    override fun showStateUploadImage(isUploading: Boolean, isState: Boolean) {
        // Uploading shows the progress and hides the fail mark. When the upload is done, isState
        // false hides the progress and shows the fail mark, and isState true hides both.
        presenter.stateProgress?.visibility = if (isUploading) View.VISIBLE else View.GONE
        presenter.stateFail?.visibility = if (!isUploading && !isState) View.VISIBLE else View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            setTitleActionBar(getString(R.string.hang_hoa))
        }
        // Returns false in every case, so the item continues through normal menu handling.
        return false
    }

    /** Back leaves the product form for the list (the form finishes its save callbacks first), then the screen. */
    override fun onBackPressed() = onBackPressedV2()

    override fun onDestroy() {
        // Undoes attachView from createLayout before the activity is torn down.
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        /**
         * The two codes must differ, because onActivityResult tells camera results from gallery
         * results by them alone.
         */
        const val REQUEST_CAMERA = 94
        const val REQUEST_GALLERY = 111
    }
}
