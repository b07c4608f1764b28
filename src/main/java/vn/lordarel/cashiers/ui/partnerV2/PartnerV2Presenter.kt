/*
 * Backs the partner screen: it loads partner groups when the view attaches, and it works out a
 * partner's best group discount when a partner is chosen. It also handles a photo from start to
 * end: it creates a JPEG file, shrinks it in place and uploads it as multipart form data. The file
 * made by createImageFile is kept in currentFile, and uploadFile reads it from there. Every Rx
 * call runs on the io scheduler and delivers on the main thread. Each subscription is added to one
 * shared CompositeDisposable, which is cleared when the view detaches.
 */
package vn.lordarel.cashiers.ui.partnerV2

import android.content.Context
import android.database.Cursor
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
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

@ConfigPersistent
class PartnerV2Presenter @Inject constructor(
        private val mDataManager: DataManager, private val mDatabaseHelper: DatabaseHelper, private val mPreferencesHelper: PreferencesHelper, @ApplicationContext private val mContext: Context
) : PartnerV2Contract.Presenter() {

    /**
     * Set only after a successful upload, from the returned image and thumbnail URLs.
     */
    var productImage: ProductImage? = null
    /**
     * Written by createImageFile and read by uploadFile, which does nothing while this is null.
     */
    var currentFile: File? = null
    var currentPhotoPath: String = ""
    var stateProgress: BaseCircleProgress? = null
    var stateFail: ImageView? = null
    var currentImage: ImageView? = null
    var etBirthday: EditText? = null

    /**
     * Stays null until loadPartnerGroup delivers, and calculateDiscount returns null before then.
     */
    var listPartnerGroup: List<PartnerGroup>? = null

    var jsonContent: JsonContent? = null

    /**
     * Cleared on detach, so results from pending requests never reach a detached view.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    var typeUI: Int = 171

    override fun attachView(view: PartnerV2Contract.View) {
        super.attachView(view)
        // Partner groups are fetched on every attach, so discounts can be computed for the partner
        // chosen later.
        loadPartnerGroup(1)
    }

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    /**
     * Drops the view references and photo state together, so the next photo starts with no
     * leftover file, path or progress views.
     */
    override fun clearTimeFromTo() {
        stateProgress = null
        stateFail = null
        currentImage = null
        currentPhotoPath = ""
        productImage = null
        currentFile = null
        etBirthday = null
    }

    @Throws(IOException::class)
    override fun createImageFile(): File {
        // Create an image file name
        val retailerCode = mPreferencesHelper.sessionSetting.currentRetailer.code
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir: File = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        // createTempFile adds random characters between prefix and suffix, so two photos taken in
        // the same second still get unique names.
        return File.createTempFile(
                "${retailerCode}_${timeStamp}_", /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        ).apply {
            // Remember the file and its path
            currentFile = this
            currentPhotoPath = absolutePath
        }
    }

    /**
     * Returns an empty string on any failure, including a null cursor, because the !! on the
     * result throws and the catch handles it.
     */
    override fun getPathFromURI(uri: Uri): String {
        return try {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val cursor: Cursor? = mContext.contentResolver.query(uri, projection, null, null, null)
            val picturePath: String? = cursor?.use {
                // Only the first row is read.
                it.moveToFirst()
                val column_index: Int = it.getColumnIndex(projection[0])
                it.getString(column_index)
            }
            picturePath!!
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    override fun uploadFile(doAction: (uploadImageResult: UploadImageResult?) -> (Unit)) {
        // When offline, the upload is skipped and the view is reset to a not-uploading, failed
        // state.
        if (!(mContext as CashierApplication).isOnline()) { //Check internet connection
            view.showMessageCheckInternet()
            view.showDisplayStateUploadImage(isUploading = false, isState = false)
            return
        }

        currentFile?.let { file ->
            resizeImage(file)
            view.showDisplayStateUploadImage(isUploading = true, isState = false)
            val part: MultipartBody.Part =
                MultipartBody.Part.createFormData("image", file.name,
                        RequestBody.create("image/*".toMediaTypeOrNull(), file))
            mDisposables.add(mDataManager.uploadFileToImgBB(part)
                    .map { result -> result.updateData() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onNext = {
                                Timber.e("uploadFile onNext ")
                                productImage = ProductImage(null, null, it.imageUrl, it.thumbnailUrl, true)
                                doAction(it)
                            },
                            onComplete = {
                                Timber.e("uploadFile onComplete")
                                view.showDisplayStateUploadImage(isUploading = false, isState = true)
                            },
                            onError = {
                                it.printStackTrace()
                                Timber.e("uploadFile onError $Unit")
                                view.showMessageHandlerDataError()
                                view.showDisplayStateUploadImage(isUploading = false, isState = false)
                            }))
        }
    }

    /**
     * The bounds-only decode reads the size without loading pixels. The smaller of the two ratios
     * becomes the sample size. For 4000x3000 with scaleTo 1000, that gives min(4, 3) = 3, and the
     * decoder rounds this down to a power of two, 2. A ratio of 0, from an image smaller than
     * scaleTo, is treated as 1.
     */
    override fun resizeImage(file: File, scaleTo: Int) {
        var options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, options)

        val width = options.outWidth;
        val height = options.outHeight;

        val scaleX = width / scaleTo
        val scaleY = height / scaleTo

        val scale = Math.min(scaleX, scaleY)

        options.inJustDecodeBounds = false
        options.inSampleSize = scale
        // decode the image with the computed sample size
        val resizedBitmap: Bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
                ?: return
        // Opening the stream truncates the file, and the bitmap is rewritten into the same file at
        // JPEG quality 75.
        FileOutputStream(file).use {
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, it)
            resizedBitmap.recycle()
        }
    }


    /**
     * The string is used as a file system path, and the call returns false when nothing was
     * deleted.
     */
    override fun deleteFileImage(uri: String): Boolean {
        val res = File(uri).delete()
        Timber.e("deleteFileImage ---> $res")
        return res
    }

    /**
     * Returns null when the groups are not loaded or are empty. Otherwise it returns the highest
     * discountRatio among the groups the partner belongs to, and 0.0 if it belongs to none. Null
     * ratios count as 0.0 when compared. For groups 1 (5.0), 2 (null) and 3 (10.0) and a partner
     * in groups 1 and 2, the result is 5.0.
     */
    override fun calculateDiscount(partner: Partner): Double? {
        var bestDiscount: Double? = null
        listPartnerGroup?.let {
            if (it.isNotEmpty()) {
                val listDiscount = it.filter { partnerGroup ->
                    partner.partnerGroupMembers?.any { groupMember ->
                        groupMember.groupId == partnerGroup.id
                    } == true
                }.map {
                    it.discountRatio
                }
                bestDiscount = listDiscount.maxByOrNull { it ?: 0.0 } ?: 0.0
            }
        }
        return bestDiscount
    }

    override fun handlerChoosePartner(partner: Partner, doAction: (partner: Partner) -> Unit) {
        // The partner is fetched fresh and stored locally. If any step fails, the partner passed
        // in is delivered instead, so doAction still runs once.
        mDisposables.add(mDataManager.getPartner(partner.id)
                .flatMap {
                    mDatabaseHelper.insertPartner(listOf(it))
                }
                .onErrorReturn { partner }
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            Timber.e("handlerChoosePartner onNext ")
                            it.bestDiscount = calculateDiscount(it)
                            doAction(it)
                        },
                        onComplete = {
                            Timber.e("handlerChoosePartner onComplete")
                        },
                        onError = {
                            it.printStackTrace()
                            Timber.e("handlerChoosePartner onError $Unit")
                        }
                )
        )
    }

    private fun loadPartnerGroup(type: Int?) {
        // A null type falls back to 1. On error the failure is only logged, and the earlier list,
        // if any, is kept.
        mDisposables.add(mDataManager.getPartnerGroup(type ?: 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            Timber.e("loadPartnerGroup onNext ")
                            listPartnerGroup = it
                        },
                        onComplete = {
                            Timber.e("loadPartnerGroup onComplete")
                        },
                        onError = {
                            Timber.e("loadPartnerGroup onError ${it.message}")
                        }
                )
        )
    }

}
