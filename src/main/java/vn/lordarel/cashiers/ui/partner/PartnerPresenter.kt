/*
 * Backs the partner screen with image handling and partner selection: it makes or copies a picture
 * file, shrinks it in place, uploads it, and looks up a chosen partner with a local fallback and a
 * best group discount. createImageFile records the new file in currentFile and currentPhotoPath,
 * and uploadFile later reads currentFile, so a file must be created before an upload does
 * anything. Network work runs on the io scheduler and reports back on the main thread through
 * view. All subscriptions go into mDisposables, which detachView clears.
 */
package vn.lordarel.cashiers.ui.partner

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.EditText
import android.widget.ImageView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.ProductImage
import vn.lordarel.cashiers.data.model.UploadImageResult
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

class PartnerPresenter @Inject constructor(
    private val mDataManager: DataManager,
    private val mDatabaseHelper: DatabaseHelper,
    private val mPreferencesHelper: PreferencesHelper,
    @ApplicationContext private val mContext: Context
) : PartnerContract.Presenter() {

    /**
     * Collects the subscriptions from uploadFile and handlerChoosePartner so detachView can cancel
     * them together.
     */
    private val mDisposables by lazy { CompositeDisposable() }

    var jsonContent: JsonContent? = null

    var stateFail: ImageView? = null

    var stateProgress: BaseCircleProgress? = null

    var currentImage: ImageView? = null

    var productImage: ProductImage? = null

    var currentFile: File? = null

    var etBirthday: EditText? = null

    var typeUI: Int = 171

    @Throws(IOException::class)
    override fun createImageFile(): File {
        // Create an image file name
        val prefix =
            mPreferencesHelper.sessionSetting.currentRetailer.code
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        return File.createTempFile(
            "${prefix}_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            currentFile = this
        }.also {
            currentPhotoPath = it.absolutePath
        }
    }

    override fun getPathFromURI(uri: Uri): String? {
        // A null cursor yields null. A missing DATA column gives index -1, getString then throws,
        // and the catch returns an empty string instead. Callers must handle both.
        return try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = mContext.contentResolver.query(uri, proj, null, null, null)
            val path = try {
                cursor?.moveToFirst()
                val column_index = cursor?.getColumnIndex(proj[0])
                cursor?.getString(column_index!!)
            } finally {
                cursor?.close()
            }
            path
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * If openInputStream returns null, pfd!! throws inside the try and the method returns null.
     */
    override fun copyFileToInternalStorage(uri: Uri): File? {
        // A fixed name is used, so each call overwrites the previous copy. Null is returned if
        // copying failed.
        val file = File(mContext.filesDir.path, "tempPicture.jpg")
        try {
            val pfd =
                mContext.contentResolver.openInputStream(uri)
            pfd.use {
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(1024)
                    var read: Int
                    // read returns -1 at end of stream, which ends the loop. Each pass writes only
                    // the bytes actually read.
                    while (pfd!!.read(buffer).also { read = it } > 0) {
                        output.write(buffer, 0, read)
                    }
                    pfd.close()
                    output.close()
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            return null
        }
        return file
    }

    override fun uploadFile(doAction: (result: UploadImageResult) -> Unit) {
        // The cast requires the injected application context to be a CashierApplication.
        if (!(mContext as CashierApplication).isOnline()) {
            view.showMessageCheckInternet()
            view.showDisplayStateUploadImage(isShowing = false, state = false)
            return
        }
        // With no currentFile, nothing is uploaded and the view gets no state update.
        currentFile?.let { file ->
            resizeImage(file)
            view.showDisplayStateUploadImage(isShowing = true, state = false)
            // The file has already been overwritten by resizeImage, so the smaller JPEG is what is
            // sent.
            val requestFile = RequestBody.create("image/*".toMediaTypeOrNull(), file)
            // MultipartBody.Part is used to send also the actual file name
            val body: MultipartBody.Part = MultipartBody.Part.createFormData("image", file.name, requestFile)
            // subscribeOn moves the upload and the map step onto the io thread even though it
            // follows observeOn. onNext stores the returned URLs in productImage before the
            // callback runs, and onComplete then shows the success state.
            mDisposables.add(mDataManager.uploadFileToImgBB(body)
                .map {
                    it.updateData()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e("uploadFile onError ${Unit}")
                        view.showMessageHandlerDataError()
                        view.showDisplayStateUploadImage(isShowing = false, state = false)
                    },
                    onComplete = {
                        Timber.e("uploadFile onComplete")
                        view.showDisplayStateUploadImage(isShowing = false, state = true)
                    },
                    onNext = {
                        Timber.e("uploadFile onNext ")
                        productImage = ProductImage(null, null, it.imageUrl, it.thumbnailUrl, true)
                        doAction(it)
                    }
                ))
        }
    }

    /**
     * The first decode reads only the dimensions. For example, 4000x3000 with scaleTo 1000 gives
     * min(4, 3) = 3, and the decoder rounds inSampleSize down to a power of two, which is 2,
     * giving 2000x1500. An image smaller than scaleTo gives 0, which decodes at full size. Either
     * way the file is rewritten as a quality-75 JPEG.
     */
    override fun resizeImage(file: File, scaleTo: Int) {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }

        BitmapFactory.decodeFile(file.absolutePath, options)
        val (width, height) = options.outWidth to options.outHeight

        val scaleX = width / scaleTo
        val scaleY = height / scaleTo
        val scale = Math.min(scaleX, scaleY)

        options.inJustDecodeBounds = false
        options.inSampleSize = scale

        // If decoding fails, the file is left unchanged.
        val scaledBitmap = BitmapFactory.decodeFile(file.absolutePath, options) ?: return
        FileOutputStream(file).use {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 75, it)
            scaledBitmap.recycle()
        }
    }

    /**
     * Takes a file system path. It returns false when the file is missing or cannot be removed.
     */
    override fun deleteFileImage(uri: String): Boolean {
        val isDeleted = File(uri).delete()
        Timber.e("deleteFileImage ---> $isDeleted")
        return isDeleted
    }

    /**
     * Empty until createImageFile runs.
     */
    var currentPhotoPath: String = ""

    /**
     * When this is null or empty, calculateDiscount returns null rather than 0.0.
     */
    var listPartnerGroup: List<PartnerGroup>? = null

    override fun calculateDiscount(partner: Partner): Double? {
        //Phan nhom khanh hang
        listPartnerGroup?.let { listPartnerGroup ->
            if (listPartnerGroup.isNotEmpty()) {
                // Keeps the groups the partner belongs to and returns the largest discountRatio.
                // For example, member groups with 5.0 and 10.0 give 10.0. No matching group, or
                // only null ratios, gives 0.0.
                val discountForPartner = listPartnerGroup
                    .filter { group ->
                        partner.partnerGroupMembers?.any { it.groupId == group.id } ?: false
                    }
                    .map { it.discountRatio }
                    .maxByOrNull { it ?: 0.0 } ?: 0.0
                //Chiet khau lon nhat
                return discountForPartner
            }
        }
        return null
    }

    override fun handlerChoosePartner(partner: Partner, doAction: (Partner) -> Unit) {
        // Captured by the lambdas below to record whether the remote lookup and local insert
        // succeeded.
        var isPartnerOnline = true
        mDisposables.add(
            mDataManager.getPartner(partner.id)
                .flatMap {
                    mDatabaseHelper.insertPartner(listOf(it))
                }
                .onErrorReturn {
                    isPartnerOnline = false
                    partner
                }
                .map {
                    if (isPartnerOnline) {
                        // Only the fresh partner takes its currentDebt from the passed partner's
                        // totalDebt.
                        it.currentDebt = partner.totalDebt
                    }
                    it
                }
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e("handlerChoosePartner onError ${Unit}")
                    },
                    onComplete = {
                        Timber.e("handlerChoosePartner onComplete")
                    },
                    onNext = {
                        Timber.e("handlerChoosePartner onNext")
                        val bestDiscount = calculateDiscount(it)
                        it.bestDiscount = bestDiscount
                        doAction(it)
                    }
                )
        )
    }

    /**
     * clear cancels any pending upload or lookup so their callbacks do not reach a detached view.
     * Unlike dispose, it leaves the container usable after the view is attached again.
     */
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }
}
