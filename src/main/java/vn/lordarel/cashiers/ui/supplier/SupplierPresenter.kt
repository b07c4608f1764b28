/*
 * Holds the supplier form's picture from capture to upload. The camera path gets its file from
 * createImageFile and the gallery path from copyFileToInternalStorage, and either way the file
 * ends up in currentFile. uploadFile sends that file as a multipart "image" part. A successful
 * upload replaces productImage, which the form reads back through getProductImage.
 */
package vn.lordarel.cashiers.ui.supplier

import android.content.Context
import android.net.Uri
import android.os.Environment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.ProductImage
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.ui.basic.BasePresenter

/** The supplier screen's picture: the file taken or picked, its upload, and the image the form saves. */
class SupplierPresenter @Inject constructor(
    private val mDataManager: DataManager,
    private val mPreferencesHelper: PreferencesHelper,
    @ApplicationContext private val mContext: Context
) : BasePresenter<SupplierActivity>() {

    /**
     * detachView calls clear() rather than dispose(), so the same container still accepts new
     * uploads after a detach.
     */
    private val mDisposables by lazy { CompositeDisposable() }

    /** The uploaded picture of the supplier being edited; null until one is uploaded. */
    private var productImage: ProductImage? = null

    var currentFile: File? = null

    fun getProductImage(): ProductImage? = productImage

    fun setProductImage(image: ProductImage?) {
        productImage = image
    }

    /** A new file in the app's pictures folder for the camera to write into. */
    fun createImageFile(): File {
        // The file name is the retailer code and the time to the second, then a unique part added
        // by createTempFile, so two photos taken in the same second still get different files. If
        // getExternalFilesDir returns null, Java puts the file in the default temp directory.
        val prefix = mPreferencesHelper.sessionSetting.currentRetailer.code
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        return File.createTempFile("${prefix}_${timeStamp}_", ".jpg",
            mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)).also { currentFile = it }
    }

    /** Copies a picked picture into the app's files so it can be uploaded. */
    fun copyFileToInternalStorage(uri: Uri): File {
        // Every pick writes to the same file name, so it overwrites the previous pick. currentFile
        // is cleared first, so a failed or missing read leaves it null and uploadFile then sends
        // nothing. The file is returned either way.
        val file = File(mContext.filesDir.path, "tempSupplierPicture.jpg")
        currentFile = null
        try {
            mContext.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { input.copyTo(it) }
                currentFile = file
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
        return file
    }

    /** Uploads the current file; on success the uploaded picture becomes the one the form saves. */
    fun uploadFile(doAction: (imageUrl: String?) -> Unit) {
        // The context is cast to CashierApplication, so the injected application context must be
        // of that class. When offline, the user gets a message and the failure mark, even if there
        // is no file to send.
        if (!(mContext as CashierApplication).isOnline()) {
            view.showMessageCheckInternet()
            view.showDisplayStateUploadImage(isUploading = false, isState = false)
            return
        }
        val file = currentFile ?: return
        view.showDisplayStateUploadImage(isUploading = true, isState = false)
        val body = MultipartBody.Part.createFormData("image", file.name,
            RequestBody.create("image/*".toMediaTypeOrNull(), file))
        // The request runs on the io scheduler and its results come back on the main thread, where
        // the view is touched. onNext stores the new image before calling doAction, and onComplete
        // shows success after that.
        mDisposables.add(mDataManager.uploadFileToImgBB(body)
            .map { it.updateData() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e("uploadFile onError ${it.message}")
                    view.showDisplayStateUploadImage(isUploading = false, isState = false)
                },
                onComplete = { view.showDisplayStateUploadImage(isUploading = false, isState = true) },
                onNext = {
                    productImage = ProductImage(null, null, it.imageUrl, it.thumbnailUrl, true)
                    doAction(it.imageUrl)
                }
            ))
    }

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }
}
