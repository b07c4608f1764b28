/*
 * Hosts the partner list and partner detail fragments, and runs the capture, pick and upload of an
 * image for a partner. Setup happens in a fixed order: injection and presenter attach, then the
 * launch extras are copied onto the presenter, then the toolbar is set. Choosing a partner posts a
 * BusEvent back to the caller only when the activity was started with a JsonContent extra. For
 * images, the target views are stored on the presenter before the camera or gallery opens.
 * onActivityResult then reads them back, shows a local preview, uploads through the presenter and
 * swaps in the returned URL, while showDisplayStateUploadImage toggles the progress and failure
 * views.
 */
package vn.lordarel.cashiers.ui.partner

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import java.io.File
import java.io.IOException
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.SoftInputAssist
import vn.lordarel.cashiers.ui.basic.showCameraWithPermissionCheck
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.partner.fragment.detail.PartnerDetailFragment
import vn.lordarel.cashiers.ui.partner.fragment.overall.PartnerListFragment
import vn.lordarel.cashiers.util.extension.loadImage

class PartnerActivity :BaseActivity(), PartnerContract.View {

    /**
     * Intent extra keys and the values accepted for BUNDLE_UI_CALL_TYPE; TYPE_UI_CALL_MAIN is the
     * fallback when the extra is absent.
     */
    companion object{
        const val BUNDLE_JSON_CONTENT= "bundle_json_content"
        const val BUNDLE_UI_CALL_TYPE = "bundle_ui_call_type"
        const val TYPE_UI_CALL_MAIN = 171
        const val TYPE_UI_CALL_RESTAURANT = 188
        const val TYPE_UI_CALL_RESTAURANT_ADD_NEW = 189
    }

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var presenter: PartnerPresenter

    /**
     * Lazy so it is built after the activity exists; its listener is added in onResume and removed
     * in onPause, so the two calls always come in pairs.
     */
    private val softInputAssist : SoftInputAssist by lazy {
        SoftInputAssist(this)
    }

    /**
     * Index order matters: in showDialogChoosePicture, index 0 opens the camera and index 1 the
     * gallery.
     */
    private val typePicture: Array<String> by lazy {
        this.resources.getStringArray(R.array.type_take_picture)
    }

    /**
     * Injection must precede attachView, because presenter is a lateinit injected field and
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    override fun createLayout() { getActivityComponent().inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    /**
     * A missing JsonContent extra leaves presenter.jsonContent untouched, which later stops
     * chooseItem from posting a result.
     */
    override fun createVariableStart(savedInstanceState: Bundle?) {
        intent?.let {
            val json = it.getSerializableExtra(BUNDLE_JSON_CONTENT)
            if (json != null) {
                presenter.jsonContent = json as JsonContent
            }

            // A launch without the extra yields 171 (TYPE_UI_CALL_MAIN); a launch with 189 passes
            // 189 through unchanged.
            val type = it.getIntExtra(BUNDLE_UI_CALL_TYPE, TYPE_UI_CALL_MAIN)
            presenter.typeUI = type
        }

        // The list fragment is added only on first creation, so it is not added a second time when
        // the activity is recreated.
        if (savedInstanceState == null) {
            goPartnerOverAllFragment()
        }
    }

    override fun createVariableView() {
        checkPermission("Partner")
        //add toolbar
        setSupportActionBar(findViewById(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.danh_sach_khach_hang))
    }

    override fun createVariableNormal() {

    }

    override fun onResume() {
        super.onResume()
        softInputAssist.addListener()
    }

    override fun onPause() {
        super.onPause()
        softInputAssist.removeListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Home goes back and then resets the title to the list title; returning false lets normal menu
     * handling continue.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                dismissToast()
                setTitleActionBar(getString(R.string.danh_sach_khach_hang))
            }
        }
        return false

    }

    /**
     * Two display alternatives are handed over: one places the list alone, the other through
     * displayMultiFragment with an empty second name.
     */
    override fun goPartnerOverAllFragment() {
        val bundle = Bundle()
        this.handlerMultiUIwh960(
                {
                    val partnerOverAllFragmentName = PartnerListFragment::class.java.canonicalName
                    displayFragment(R.id.layoutFragmentOverAll, partnerOverAllFragmentName!!, bundle)
                },
                {
                    val partnerOverAllFragmentName = PartnerListFragment::class.java.canonicalName
                    displayMultiFragment(R.id.layoutFragmentOverAll,partnerOverAllFragmentName!! , "", bundle)
                })
    }

    /**
     * The partner (Serializable) and its list position travel in the bundle; the second
     * alternative also passes the list fragment name beside the detail one.
     */
    override fun goToPartnerDetailFragment(position: Int, partner: Partner) {
        val bundle = Bundle()
        bundle.putSerializable("bundle_partner_object", partner)
        bundle.putInt("bundle_position_item_partner", position)
        this.handlerMultiUIwh960(
                {
                    val partnerDetailFragmentName = PartnerDetailFragment::class.java.canonicalName
                    displayFragment(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, partnerDetailFragmentName!!, bundle)
                },
                {
                    val partnerDetailFragmentName = PartnerDetailFragment::class.java.canonicalName
                    val partnerOverAllFragmentName = PartnerListFragment::class.java.canonicalName
                    displayMultiFragment(R.id.layoutFragmentOverAll, partnerDetailFragmentName!!, partnerOverAllFragmentName!!, bundle)
                })
    }

    /**
     * The presenter's callback value is forwarded on the bus and the screen closes, but only when
     * the activity was opened with JsonContent; otherwise nothing follows here.
     */
    override fun chooseItem(partner: Partner) {
        presenter.handlerChoosePartner(partner){
            if(presenter.jsonContent != null){
                bus.post(BusEvent.PartnerChooseCompleted(it))
                onBackPressed()
            }
        }
    }

    override fun showMessageHandlerDataError() {
        showToast(R.string.thong_bao_loi_xu_ly_du_lieu, false, 1)
    }

    /**
     * Pairs with the presenter's work: true shows the progress circle, false closes whatever
     * dialog is current.
     */
    override fun showDialogProgress(isShow: Boolean) {
        if(isShow){
            showDialogProgressCircle(R.string.thiet_lap_du_lieu, R.string.vui_long_doi_ffEl)
        }else{
            dismissDialog()
        }
    }

    /**
     * Any open dialog is closed first so two dialogs are not stacked.
     */
    override fun showDialogChoosePicture() {
        dismissDialog()
        val dialog = MaterialDialog(this)
        // Starts at 0 to match initialSelection, so pressing OK without tapping a row opens the
        // camera.
        var mIndex = 0
        var mText = ""
        with(dialog){
            title(R.string.chon_anh)
            // With waitForPositiveButton false, the selection lambda runs on every tap and only
            // records the index; the action waits for the positive button.
            listItemsSingleChoice(
                items = typePicture.toList(),
                initialSelection = 0,
                waitForPositiveButton = false,
                selection = {
                        _, index, text ->
                    mIndex = index
                    mText = text.toString()
                }
            )
            positiveButton(R.string.dong_y, click = {
                when(mIndex){
                    0 -> {
                        showCameraWithPermissionCheck()
                    }

                    1 -> {
                        chooseImageFromSDCard()
                    }
                }
            })
            negativeButton(R.string.huy_bo, click = {
                dismissDialog()
            })
        }.show()
        setMaterialDialog(dialog)
    }

    /**
     * The views are kept on the presenter because the camera or gallery result comes back later in
     * onActivityResult, which has no other reference to them. Without a camera, the dialog is
     * skipped and the gallery opens directly.
     */
    override fun showDialogTakePicture(image: ImageView, stateFail: ImageView, stateProgress: BaseCircleProgress) {
        presenter.currentImage = image
        presenter.stateFail = stateFail
        presenter.stateProgress = stateProgress
        if(checkCamera()){
            showDialogChoosePicture()
        }else{
            chooseImageFromSDCard()
        }
    }

    /**
     * If no activity can handle ACTION_IMAGE_CAPTURE, nothing happens and no message is shown.
     */
    override fun dispatchTakePictureIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        intent.resolveActivity(packageManager)?.also {
            val photoFile: File? = try {
                presenter.createImageFile()
            } catch(ex: IOException) {
                // Error occurred while creating the File
                showMessageHandlerDataError()
                null
            }

            // Continue only if the File was successfully created
            photoFile?.also {
                // The authority must match the FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException.
                val photoURI: Uri = FileProvider.getUriForFile(this,"vn.lordarel.cashierspos365.fileprovider",it)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(intent, 94)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every non-OK result, cancel included, goes to super; an OK result with an unlisted
        // request code is ignored.
        when(resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    94 -> {
                        // The local file is shown at once as a preview; after the upload callback
                        // the remote imageUrl replaces it and the local camera file is deleted.
                        presenter.currentImage?.loadImage(presenter.currentPhotoPath)
                        presenter.uploadFile {
                            presenter.currentImage?.loadImage(it.imageUrl)
                            presenter.deleteFileImage(presenter.currentPhotoPath)
                        }
                    }
                    111 -> {
                        // The gallery URI is resolved to a path. If none is found, the content is
                        // copied into internal storage and that copy is previewed and uploaded.
                        // Gallery files are not deleted after upload, unlike camera files.
                        data?.data?.let {
                            val pathPhoto = presenter.getPathFromURI(it)
                            if (pathPhoto.isNullOrEmpty()) {
                                presenter.currentFile = presenter.copyFileToInternalStorage(it)
                                presenter.currentFile?.let {
                                    presenter.currentPhotoPath = it.absolutePath
                                    presenter.currentImage?.loadImage(presenter.currentPhotoPath)
                                }
                                presenter.uploadFile {
                                    presenter.currentImage?.loadImage(it.imageUrl)
                                }
                            } else {
                                // On API 30 and later the copy is used even when a path resolves,
                                // since a raw path from another app may not be readable there;
                                // below that the path is opened directly.
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                                    presenter.currentFile = presenter.copyFileToInternalStorage(it)
                                }else{
                                    presenter.currentFile = File(pathPhoto!!)
                                }
                                presenter.currentFile?.let {
                                    presenter.currentPhotoPath = it.absolutePath
                                    presenter.currentImage?.loadImage(presenter.currentPhotoPath)
                                }
                                presenter.uploadFile {
                                    presenter.currentImage?.loadImage(it.imageUrl)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun chooseImageFromSDCard() {
        val photoPickerIntent = Intent(Intent.ACTION_PICK)
        photoPickerIntent.type = "image/*"
        startActivityForResult(photoPickerIntent, 111)
    }

    /**
     * Display rule: uploading shows progress and hides the failure view; finished with isState
     * true hides both; finished with isState false shows only the failure view.
     */
    override fun showDisplayStateUploadImage(isUploading: Boolean, isState: Boolean) {
        if(isUploading){
            presenter.stateProgress?.visibility = View.VISIBLE
            presenter.stateFail?.visibility = View.GONE
        }else{
            if(isState){
                presenter.stateProgress?.visibility = View.GONE
                presenter.stateFail?.visibility = View.GONE
            }else{
                presenter.stateProgress?.visibility = View.GONE
                presenter.stateFail?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Launching the camera ends in dispatchTakePictureIntent, whose result arrives as request code
     * 94.
     */
    override fun showCamera() {
        dispatchTakePictureIntent()
    }
}
