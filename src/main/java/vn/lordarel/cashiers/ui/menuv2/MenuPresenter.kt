/*
 * Implements the menu presenter. It loads product pages from the online source and falls back to
 * local data, and it prepares and uploads product photos. Photo handling shares state across
 * calls: createImageFile records the new file in currentFile, and uploadFile later shrinks that
 * same file in place, sends it as multipart form data, and stores the returned URLs in
 * productImage before calling the caller's callback. Every subscription goes into one
 * CompositeDisposable that is cleared when the view detaches, and results are delivered on the
 * Android main thread.
 */
package vn.lordarel.cashiers.ui.menuv2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import kotlin.math.min

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.OnlinePageProduct
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ProductImage
import vn.lordarel.cashiers.data.model.UploadImageResult
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

class MenuPresenter @Inject constructor(
        private val mDataManager: DataManager,
        private val mPreferencesHelper: PreferencesHelper,
        @ApplicationContext private val mContext: Context
) : MenuContract.Presenter() {
    var currentImage: ImageView? = null
    var stateFail: ImageView? = null
    var stateProgress: BaseCircleProgress? = null
    var currentPhotoPath = ""
    /**
     * clear() rather than dispose() keeps the container usable, so the presenter can subscribe
     * again after the view reattaches.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    var currentFile: File? = null
    var productImage: ProductImage? = null
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    override fun getData(
            category: Categorie,
            offset: Int,
            showProduct: (products: List<Product>) -> Unit
    ) {
        // Any error from the online call switches the stream to the local query with the same
        // category and offset. The results are then observed on the main thread, so showProduct
        // can touch views.
        val nextData = getProductOnline(category, offset, category.keyword)
                .map { it.results }
                .onErrorResumeNext(getOfflineData(category, offset))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        // If both sources fail, the error is only logged and showProduct is never called.
        mDisposables.add(nextData.subscribeBy(
                onNext = {
                    Timber.e("getProduct onNext")
                    showProduct(it)
                },
                onError = {
                    Timber.e("getProduct onError ${it.message}")
                },
                onComplete = {
                    Timber.e("getProduct onComplete")
                }
        ))
    }

    override fun getOfflineData(category: Categorie, offset: Int): Observable<List<Product>> {
        // A null keyword is sent as an empty string.
        return mDataManager.getProduct(category.id, category.keyword ?: "", offset, true)
    }

    private fun getProductOnline(
            category: Categorie,
            offset: Int,
            filter: String?
    ): Observable<OnlinePageProduct> {
        // A null filter becomes an empty string here, matching the offline path.
        return mDataManager.getProductOnline(category.id, 0, 20, offset, filter ?: "")
    }

    @Throws(IOException::class)
    override fun createImageFile(): File {
        // Create an image file name
        val code = mPreferencesHelper.getSessionSetting().currentRetailer.code
        // The name uses the default locale and second precision; createTempFile adds random
        // characters after the prefix, so files created in the same second still differ.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
        // throws.
        val storageDir: File = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        return File.createTempFile(
                "${code}_${timeStamp}_", /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        ).apply {
            // Recording the file here is what later lets uploadFile find it;
            // copyFileToInternalStorage does not set it.
            currentFile = this
            currentPhotoPath = absolutePath
        }
    }

    override fun getPathFromURI(uri: Uri): String? {
        // just some safety built in
        val path = try {
            val projection =
                    arrayOf(MediaStore.Images.Media.DATA)
            // A missing DATA column gives index -1, and an empty cursor fails on getString; both
            // throw and end in the catch, which returns an empty string instead of null.
            val cursor = mContext.contentResolver.query(uri, projection, null, null, null)
            val picturePath = cursor.use {
                cursor?.moveToFirst()
                val columnIndex = cursor?.getColumnIndex(projection[0])

                cursor?.getString(columnIndex ?: 0)
            }
            picturePath
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        return path
    }

    override fun copyFileToInternalStorage(uri: Uri): File? {
        // The fixed name means each call overwrites the previous copy.
        val file = File(mContext.filesDir.path, "tempPicture.jpg")
        try {
            val uris = uri
            // openInputStream may return null; the !! below then throws, and the catch turns that
            // into a null result.
            val inputs: InputStream? = mContext.contentResolver.openInputStream(uris)
            FileOutputStream(file).use { output ->
                val buffers = ByteArray(1024)
                inputs.use { inputs!!.apply {
                    var size = read(buffers)
                    // read returns -1 at end of stream, so the loop stops on -1 or 0.
                    while (size > 0) {
                        output.write(buffers, 0, size)
                        size = read(buffers)
                    }
                    close()
                    output.close()
                } }
            }
        } catch (e: Exception) {
            // On an error nothing is returned, so an empty or partly written file is not uploaded.
            Timber.e(e)
            return null
        }
        return file
    }

    override fun uploadFile(doAction: (UploadImageResult) -> Unit) {
        // Casting the context to CashierApplication throws unless the injected context is that
        // application.
        val isOnline = (mContext as CashierApplication).isOnline()
        if (!isOnline) {
            view.showMessageCheckInternet()
            view.showStateUploadImage(isUploading = false, false)
            return
        }
        // With no current file, nothing is uploaded and no state is shown.
        currentFile?.apply {
            // The photo is shrunk and recompressed in place, so the uploaded bytes differ from the
            // captured ones.
            resizeImage(this)
            view.showStateUploadImage(isUploading = true, false)
            val uploadFile = MultipartBody.Part.createFormData(
                    "image",
                    this.name,
                    this.asRequestBody("image/*".toMediaTypeOrNull())

            )
            val uploadFormData = mDataManager.uploadFileToImgBB(uploadFile).map { it.updateData() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
            // onNext stores the URLs in productImage and passes the result on; success is shown
            // only in onComplete, failure in onError.
            mDisposables.add(uploadFormData.subscribeBy(
                    onNext = { uploadImage ->
                        Timber.e("uploadFile onNext $uploadImage")
                        productImage = ProductImage(null, null, uploadImage.imageUrl, uploadImage.thumbnailUrl, true)
                        doAction(uploadImage)
                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("uploadFile onError $it")
                        view.showStateUploadImage(isUploading = false, false)
                    },
                    onComplete = {
                        Timber.e("uploadFile onComplete")
                        view.showStateUploadImage(isUploading = false, true)
                    }
            ))
        }

    }

    override fun resizeImage(file: File, scaleTo: Int) {
        val bitmapOptions = BitmapFactory.Options()
        //inJustDecodeBounds tells BitmapFactory to get the dimensions without loading the whole array
        bitmapOptions.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, bitmapOptions)
        val photoWidth = bitmapOptions.outWidth
        val photoHeight = bitmapOptions.outHeight
        val scaledWidth = photoWidth / scaleTo
        val scaledHeight = photoHeight / scaleTo
        // Example: a 4000x3000 photo with scaleTo 1024 gives 3 and 2, so the ratio is 2 and it
        // decodes at about 2000x1500. A side under 1024 gives 0, which the decoder treats as 1 (no
        // downsampling).
        val scaleRatio = min(scaledWidth, scaledHeight)
        bitmapOptions.inJustDecodeBounds = false
        bitmapOptions.inSampleSize = scaleRatio
        // An undecodable file returns here and is left untouched.
        val bitmapNew = BitmapFactory.decodeFile(file.absolutePath, bitmapOptions) ?: return
        // The bitmap is already in memory, so truncating the source file before writing is fine;
        // it is rewritten as JPEG at quality 75.
        FileOutputStream(file).use { stream ->
            bitmapNew.compress(Bitmap.CompressFormat.JPEG, 75, stream)
            bitmapNew.recycle()
        }
    }

    override fun deleteFileImage(uri: String): Boolean {
        val file = File(uri)
        // The argument is treated as a file-system path; the result is false when nothing was
        // deleted.
        return file.delete().apply {
            Timber.e("deleteFileImage ---> $this")
        }
    }
}
