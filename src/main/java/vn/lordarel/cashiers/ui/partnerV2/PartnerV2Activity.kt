/*
 * Hosts the customer screens: a list fragment and a detail form fragment, which
 * handlerMultiUIwh960 places either in separate containers or both in the overall container. The
 * presenter is injected and attached in createLayout. It then holds state that several callbacks
 * share: the JsonContent from the intent, the call type, and the image views and file path used
 * while a picture is taken or picked and then uploaded. List events reach the activity over
 * EventBus while it is started. Dialogs for city, birthday, groups, deletion and picture source
 * return their results through the lambdas or views the caller passes in.
 */
package vn.lordarel.cashiers.ui.partnerV2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.showCameraWithPermissionCheck
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
import vn.lordarel.cashiers.ui.partnerV2.detail.PartnerDetailFragment
import vn.lordarel.cashiers.ui.partnerV2.overall.PartnerOverallFragment
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat
import vn.lordarel.cashiers.util.extension.loadImage

/** Customers: the list (overall) and one customer's form (detail), side by side on wide screens. */
class PartnerV2Activity : BaseActivity(), PartnerV2Contract.View {

    /**
     * These are the extra keys read in createVariableStart; a caller puts a JsonContent under the
     * first and an Int call type under the second.
     */
    companion object {
        const val BUNDLE_JSON_CONTENT = "bundle_json_content"
        const val BUNDLE_UI_CALL_TYPE = "bundle_ui_call_type"
    }

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var presenter: PartnerV2Presenter

    /**
     * Index 0 is the "not chosen" entry, so each province sits one place later than in
     * R.array.value_city. The list is built lazily, on first use, after the activity exists.
     */
    private val cities: List<String> by lazy {
        listOf(getString(R.string.khong_chon)) + resources.getStringArray(R.array.value_city)
    }

    override fun createLayout() {
        // Injection must come first: presenter is lateinit, so calling attachView before inject
        // would throw UninitializedPropertyAccessException.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        // If the JSON extra is missing or of another type, presenter.jsonContent stays as it was;
        // if the type extra is missing, it falls back to 171.
        intent?.let {
            (it.getSerializableExtra(BUNDLE_JSON_CONTENT) as? JsonContent)?.let { json -> presenter.jsonContent = json }
            // 171: opened from the main screen (show details), 188: opened to choose a customer
            presenter.typeUI = it.getIntExtra(BUNDLE_UI_CALL_TYPE, 171)
        }
        // The list is put in place only on a fresh start; after recreation, the fragment manager
        // brings back the fragments it already held.
        if (savedInstanceState == null) goPartnerOverAllFragment()
    }

    override fun createVariableView() {
        checkPermission("Partner")
        setSupportActionBar(findViewById(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.khach_hang))
    }

    override fun createVariableNormal() {}

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, hence the check. Together with
        // onStop, this means events arrive only while the activity is started.
        if (!bus.isRegistered(this)) bus.register(this)
    }

    override fun onStop() {
        bus.unregister(this)
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /** The list's add button (205) opens an empty form. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListenerEditPartner(event: BusEvent.ListenerEditPartner) {
        if (event.type == 205) insertPartnerDetailFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home acts like back, and then the customer title is set again; the method returns false
        // in every case, home included.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            setTitleActionBar(getString(R.string.khach_hang))
        }
        return false
    }

    override fun goPartnerOverAllFragment() {
        val name = PartnerOverallFragment::class.java.canonicalName!!
        // handlerMultiUIwh960 runs one of the two actions. The first puts the list in the overall
        // container; the second goes through displayMultiFragment with no other fragment name.
        handlerMultiUIwh960({ displayFragment(R.id.layoutFragmentOverAll, name, Bundle()) },
            { displayMultiFragment(R.id.layoutFragmentOverAll, name, "", Bundle()) })
    }

    override fun insertPartnerDetailFragment() {
        updatePartnerDetailFragment(-1, Partner(0))
    }

    override fun updatePartnerDetailFragment(position: Int, partner: Partner) {
        val bundle = Bundle().apply {
            putSerializable(PartnerDetailFragment.BUNDLE_PARTNER_OBJECT, partner)
            putInt(PartnerDetailFragment.BUNDLE_POSITION_ITEM_PARTNER, position)
        }
        val name = PartnerDetailFragment::class.java.canonicalName!!
        // In the first action the form gets its own container. In the second it goes into the
        // overall container, with the list's name passed alongside.
        handlerMultiUIwh960({ displayFragment(R.id.layoutFragmentDetail, name, bundle) },
            { displayMultiFragment(R.id.layoutFragmentOverAll, name, PartnerOverallFragment::class.java.canonicalName!!, bundle) })
    }

    /** The chosen customer goes back to the screen that asked for one (when it sent its order). */
    override fun chooseItem(partner: Partner) {
        presenter.handlerChoosePartner(partner) {
            // This class sets jsonContent only from the starting intent's extra. When it is null,
            // the presenter still handles the partner, but nothing is posted and the screen stays
            // open.
            if (presenter.jsonContent != null) {
                bus.post(BusEvent.PartnerChooseCompleted(it))
                onBackPressed()
            }
        }
    }

    /** "Not chosen" (index 0) first, then the provinces; the current one is pre-selected. */
    override fun showDialogChooseCity(cityChoose: String, actionChoose: (indexChoose: Int, partnerName: String) -> Unit) {
        // indexOf returns -1 for a name that is not in the list, and coerceAtLeast turns that into
        // 0, so an unknown city opens with "not chosen" selected. For example, the third entry of
        // R.array.value_city is found at index 3.
        showDialogSingleChoice(getString(R.string.tinh_thanh), cities, cities.indexOf(cityChoose).coerceAtLeast(0), true,
            getString(R.string.dong_y), { index, text -> actionChoose(index, text) }, getString(R.string.huy_bo), null, null, null)
    }

    /**
     * Holds the field from the last showChooseDateDialog until the picker reports back; a second
     * call before that replaces it.
     */
    private var birthdayView: EditText? = null

    override fun showChooseDateDialog(date: Date, editText: EditText) {
        birthdayView = editText
        showDialogDate(date)
    }

    override fun setDateSetResultListener(view: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        super.setDateSetResultListener(view, year, monthOfYear, dayOfMonth)
        // The picker's month counts from zero, like Calendar's, so it passes straight through;
        // hour, minute and second are set to zero before formatting.
        val date = Calendar.getInstance().apply { set(year, monthOfYear, dayOfMonth, 0, 0, 0) }.time
        birthdayView?.setText(date.convertToStringDateFormat())
    }

    /** Multi-choice of the group names; gives back the chosen positions and their names. */
    override fun showChooseGroupName(
        partnerGroups: MutableList<PartnerGroup>,
        chooses: MutableList<Int>,
        actionChoose: (partnerGroupIdAdd: MutableList<Int>, partnerGroupIdRemove: String) -> Unit
    ) {
        // A group with a null name is shown blank, so positions still match partnerGroups. For
        // example, indices [0, 2] over names A, B, C return [0, 2] and "A, C".
        val names = partnerGroups.map { it.name.orEmpty() }
        showDialogMultiChoice(R.string.nhom_khach_hang, names, chooses, true, R.string.dong_y) { indices, _ ->
            actionChoose(indices.toMutableList(), indices.joinToString(", ") { names[it] })
        }
    }

    override fun showDialogProgress(isShow: Boolean) {
        if (isShow) showDialogProgressCircle(R.string.thiet_lap_du_lieu, R.string.vui_long_doi_ffEl)
        else dismissDialog()
    }

    override fun showMessageInputProductName() {
        showToast(R.string.thong_bao_nhap_du_thong_tin, false, 4)
    }

    override fun showMessageHandlerDataError() {
        showToast(R.string.thong_bao_loi_xu_ly_du_lieu, false, 1)
    }

    override fun showDialogConfirmDelete(doAction: () -> Unit) {
        showDialogBasic(
            title = R.string.nhac_nho, message = R.string.xac_nhan_xoa,
            isCancelAble = true, positiveRes = R.string.co, positiveAction = { doAction() }, negativeRes = R.string.khong
        )
    }

    override fun showMessageHandlerDeleteDataError(partnerName: String) {
        showToast(getString(R.string.dang_dung_khong_the_xoa).format(partnerName), false, 1)
    }

    override fun showDialogChoosePicture() {
        dismissDialog()
        // mIndex follows the single-choice selection as it changes and starts at 0, the
        // preselected entry, so agreeing without touching the list takes the camera path.
        var mIndex = 0
        val dialog = MaterialDialog(this)
        with(dialog) {
            title(R.string.chon_anh)
            listItemsSingleChoice(items = resources.getStringArray(R.array.type_take_picture).toList(), initialSelection = 0,
                waitForPositiveButton = false, selection = { _, index, _ -> mIndex = index })
            positiveButton(R.string.dong_y, click = {
                if (mIndex == 0) showCameraWithPermissionCheck() else chooseImageFromSDCard()
            })
            negativeButton(R.string.huy_bo, click = { dismissDialog() })
        }.show()
        setMaterialDialog(dialog)
    }

    /** Asks camera or gallery (gallery only without a camera); the picture goes into [image] once uploaded. */
    override fun showDialogTakePicture(image: ImageView, stateFail: ImageView, stateProgress: BaseCircleProgress) {
        // The views are kept on the presenter because the picture arrives later, in
        // onActivityResult and the upload callback, and both read the views from there.
        presenter.currentImage = image
        presenter.stateFail = stateFail
        presenter.stateProgress = stateProgress
        if (checkCamera()) showDialogChoosePicture() else chooseImageFromSDCard()
    }

    override fun showCamera() {
        dispatchTakePictureIntent()
    }

    override fun dispatchTakePictureIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If no app can handle the capture intent, or the file cannot be created, the method
        // returns and the user sees nothing.
        if (intent.resolveActivity(packageManager) == null) return
        val photoFile: File = try {
            presenter.createImageFile()
        } catch (ex: IOException) {
            return
        }
        // getUriForFile throws IllegalArgumentException unless this authority is declared with a
        // path that covers photoFile. The camera app writes the picture to the returned URI.
        val photoURI: Uri = FileProvider.getUriForFile(this, "vn.lordarel.cashierspos365.fileprovider", photoFile)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        startActivityForResult(intent, 94)
    }

    override fun chooseImageFromSDCard() {
        startActivityForResult(Intent(Intent.ACTION_PICK).apply { type = "image/*" }, 111)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed result goes to the base class and leaves the presenter's image
        // state unchanged.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        when (requestCode) {
            // The camera wrote to the EXTRA_OUTPUT URI, so data is not read here, and the preview
            // below uses presenter.currentPhotoPath as it stands.
            94 -> {}
            111 -> {
                val path = data?.data?.let { presenter.getPathFromURI(it) }
                // If the pick resolves to no path, the method ends here with no preview and no
                // upload.
                if (path.isNullOrEmpty()) return
                presenter.currentFile = File(path)
                presenter.currentPhotoPath = path
            }
            else -> return
        }
        // The local file is shown at once. It is replaced by the uploaded image's URL when
        // uploadFile returns a non-null result; a null result keeps the local preview.
        presenter.currentImage?.loadImage(presenter.currentPhotoPath)
        presenter.uploadFile { result -> result?.let { presenter.currentImage?.loadImage(it.imageUrl) } }
    }

    /** While uploading only the progress shows; afterwards the failure mark shows if it failed. */
    override fun showDisplayStateUploadImage(isUploading: Boolean, isState: Boolean) {
        // While isUploading is true, only the progress shows. Once it is false, the failure mark
        // shows if isState is false, and both stay hidden if isState is true.
        presenter.stateProgress?.visibility = if (isUploading) View.VISIBLE else View.GONE
        presenter.stateFail?.visibility = if (!isUploading && !isState) View.VISIBLE else View.GONE
    }
}
