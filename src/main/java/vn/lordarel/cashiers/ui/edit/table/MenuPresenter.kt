/*
 * Loads product pages, creates categories, and runs a product-image workflow: make a temp JPEG,
 * shrink it in place, upload it as multipart, and keep the result as a ProductImage. Screen state
 * lives in mutable fields that the view sets and reads (two from/to time pairs, the current file,
 * image and progress views), and clearTimeFromTo resets them together. Data and network work runs
 * on the io scheduler with results delivered on the main thread. Every subscription goes into one
 * CompositeDisposable that detachView clears. createImageFile must run before uploadFile, which
 * does nothing while currentFile is null.
 */
package vn.lordarel.cashiers.ui.edit.table

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView

import io.reactivex.Observable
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
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ProductImage
import vn.lordarel.cashiers.data.model.UploadImageResult
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

@ConfigPersistent
class MenuPresenter @Inject constructor(
        private val mDataManager: DataManager,
        private val mPreferencesHelper: PreferencesHelper,
        @ApplicationContext private val mContext: Context

) : MenuContract.Presenter() {

    var tvChooseTime: TextView? = null
    /**
     * Written only by updateTimeFromTo, chosen by currentActionChooseTime, and set back to null by
     * clearTimeFromTo.
     */
    var timeFrom1 : Date? = null
    var timeTo1 : Date? = null
    var timeFrom2 : Date? = null
    var timeTo2 : Date? = null
    var currentImage: ImageView? = null
    /**
     * Set by createImageFile; uploadFile resizes and sends this file and returns without any view
     * update when it is null.
     */
    var currentFile: File? = null
    var stateProgress : BaseCircleProgress? = null
    var stateFail: ImageView? = null
    /**
     * Replaced on each successful upload with the returned URLs and isDefault = true.
     */
    var productImage: ProductImage? = null

    /**
     * clear() disposes the current subscriptions but leaves the container usable, so calls made
     * after a later attach can still add to it.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Clearing here stops pending callbacks from reaching a view that is no longer attached.
     */
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    /**
     * -1 means no pending choice; updateTimeFromTo ignores every value other than the four codes
     * it lists.
     */
    public var currentActionChooseTime = -1

    /**
     * Subscribes to getOfflineData and passes each emitted list to showRoomData on the main
     * thread; errors are only logged, so the callback is then never called.
     */
    override fun getData(categorie: Categorie, offset: Int, showRoomData:(data:MutableList<Product?>)-> Unit){
        // map gives the stream the non-null list type that subscribeBy needs.
        val dataSource = getOfflineData(categorie, offset).map { it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        mDisposables.add(dataSource
                .subscribeBy(
                        onNext = {
                            Timber.e("initCategorie onNext ")
                            showRoomData(it)
                        },
                        onComplete = { Timber.e("initCategorie onComplete") },
                        onError = {
                            it.printStackTrace()
                            Timber.e("initCategorie onError $Unit")
                        }
                ))
    }
    override fun getOfflineData(
            categorie: Categorie,
            offset: Int
    ): Observable<MutableList<Product?>?> {
        // Only the unfiltered first page comes from getFirstPageProduct: id 0 with keyword "" and
        // offset 0 takes this branch, but offset 20 or keyword "tea" goes to getProduct. Each
        // product is mapped through copy() into a new mutable list.
        if (categorie.id == 0 && categorie.keyword.isNullOrEmpty() && offset == 0){
            return  Observable.fromArray (mDataManager.getFirstPageProduct())
                    .map { it.map { it.copy() }.toMutableList() }
        }
        // A null keyword is sent as "". take(1) ends the stream after its first list, so getData's
        // callback runs at most once per call.
        return mDataManager.getProduct(
                categorie.id,
                categorie.keyword ?: "",
                offset
        ).take(1)
    }
    /**
     * Maps a stored printer key to its index 1 to 8 and a localized label; an unknown key gives
     * (0, ""). It is the inverse of getValueFromPrinter: "KitchenC" gives 3, and 3 gives back
     * "KitchenC".
     */
    override fun getPrinterFromValue(value: String): Pair<Int, String> {
        when(value){
            "KitchenA" -> return Pair(1, mContext.getString(R.string.may_in_bao_bep_A))
            "KitchenB" -> return Pair(2,mContext.getString(R.string.may_in_bao_bep_B))
            "KitchenC" -> return Pair(3,mContext.getString(R.string.may_in_bao_bep_C))
            "KitchenD" -> return Pair(4,mContext.getString(R.string.may_in_bao_bep_D))
            "BartenderA" -> return Pair(5,mContext.getString(R.string.may_in_bao_pha_che_A))
            "BartenderB" -> return  Pair(6,mContext.getString(R.string.may_in_bao_pha_che_B))
            "BartenderC" -> return  Pair(7,mContext.getString(R.string.may_in_bao_pha_che_C))
            "BartenderD" -> return Pair(8,mContext.getString(R.string.may_in_bao_pha_che_D))
        }
        return  Pair(0,"")
    }

    /**
     * Any index outside 1 to 8, including 0, returns "", so the (0, "") fallback turns back into
     * "".
     */
    override fun getValueFromPrinter(index: Int): String {
        when(index){
            1 -> return "KitchenA"
            2 -> return "KitchenB"
            3 -> return "KitchenC"
            4 -> return "KitchenD"
            5 -> return "BartenderA"
            6 -> return "BartenderB"
            7 -> return "BartenderC"
            8 -> return "BartenderD"
        }
        return  ""
    }

    /**
     * The date is stored as given; with currentActionChooseTime at -1 or any unlisted code,
     * nothing changes.
     */
    override fun updateTimeFromTo(date: Date) {
        // Action codes: 26 = first "from", 43 = first "to", 60 = second "from", 77 = second "to"
        when (currentActionChooseTime) {
            26 -> {
                timeFrom1 = date
            }
            43 -> {
                timeTo1 = date
            }
            60 -> {
                timeFrom2 = date
            }
            77 -> {
                timeTo2 = date
            }
        }
    }

    /**
     * Resets every piece of per-screen state, including the image path and file references, but
     * does not delete the file on disk.
     */
    override fun clearTimeFromTo() {
        currentActionChooseTime = -1
        tvChooseTime = null
        timeFrom1 = null
        timeTo1 = null
        timeFrom2 = null
        timeTo2 = null
        stateProgress = null
        stateFail = null
        currentImage = null
        currentPhotoPath = ""
        productImage = null
        currentFile = null
    }

    /**
     * The cast requires the application context to be a CashierApplication. Offline and failed
     * requests both end in the same check-internet message, and doAction is not called.
     */
    override fun addNewCategory(categorie: Categorie,doAction:(data: Categorie?) -> Unit) {
        if ((mContext as CashierApplication).isOnline()) {
            Timber.e("addNewCategory = $categorie")
            val dataSource = mDataManager.addNewCategory(categorie)
                    .flatMap {
                        // This lambda parameter shadows the method's categorie, so what is
                        // inserted locally is the category returned by the server, and the insert
                        // result is what reaches doAction.
                        categorie -> mDataManager.insertCategory(categorie)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())

            mDisposables.add(dataSource
                    .subscribeBy(
                            onNext = {
                                Timber.e("addNewCategory onNext ")
                                doAction(it)
                            },
                            onComplete = {
                                Timber.e("addNewCategory onComplete")
                            },
                            onError = {
                                it.printStackTrace()
                                Timber.e("addNewCategory onError $Unit")
                                view.showMessageCheckInternet()
                            }
                    ))
        } else {
            view.showMessageCheckInternet()
        }
    }

    /**
     * Absolute path of the last file from createImageFile; "" after clearTimeFromTo.
     */
    var currentPhotoPath: String = ""
    @Throws(IOException::class)
    override fun createImageFile(): File {
        // The name starts with the current retailer code and a second-resolution timestamp;
        // createTempFile adds its own unique part, so two calls in the same second still get
        // distinct files.
        val storePre = mPreferencesHelper.sessionSetting.currentRetailer.code
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())

        // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
        // throws.
        val storageDir: File =
            mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!

        return File.createTempFile(
                "${storePre}_${timeStamp}_", /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        ).apply {
            currentFile = this
            currentPhotoPath = absolutePath
        }
    }

    /**
     * Reads the MediaStore DATA column for the URI. Returns "" when the query gives no cursor, the
     * value is null or empty, or any exception is thrown.
     */
    override fun getPathFromURI(uri: Uri): String {
        var path = ""
        var cursor: Cursor? = null
        try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = mContext.contentResolver.query(uri, proj, null, null, null)
            cursor?.moveToFirst()
            val column_index = cursor?.getColumnIndex(proj[0]) ?: 0
            var tempPath = cursor?.getString(column_index)
            cursor?.close()

            if (tempPath.isNullOrEmpty()) {

            } else {
                path = tempPath
            }

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return path
    }

    /**
     * Order: online check, file check, in-place resize, progress shown, multipart upload, then on
     * success productImage is stored and doAction called before onComplete shows the success
     * state.
     */
    override fun uploadFile(doAction: (data: UploadImageResult?) -> Unit) {
        if (!(mContext as CashierApplication).isOnline()) {
            view.showMessageCheckInternet()
            view.showDisplayStateUploadImage(false, false)
            return
        }
        if (currentFile == null) {
            return
        }
        // The file is shrunk and overwritten before the request body is built, so the re-encoded
        // JPEG is what gets sent.
        resizeImage(currentFile!!)
     view.showDisplayStateUploadImage(true, false)

        val fileBody: RequestBody =
            RequestBody.create("image/*".toMediaTypeOrNull(), currentFile!!)

        // The file goes in the form field "image" under its own file name.
        val multipart: MultipartBody.Part = MultipartBody.Part.createFormData("image", currentFile!!.name, fileBody)

        var dataSource = mDataManager.uploadFileToImgBB(multipart)
            .map { it.updateData() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        mDisposables.add(dataSource
                .subscribeBy(
                        onNext = {
                            Timber.e("uploadFile onNext " + it)
                            productImage =  ProductImage(imageURL = it.imageUrl, thumbnailUrl = it.thumbnailUrl, isDefault = true)
                            doAction(it)
                        },
                        onComplete = {
                            Timber.e("uploadFile onComplete")
                           view.showDisplayStateUploadImage(false, true)
                        },
                        onError = {
                            it.printStackTrace()
                            Timber.e("uploadFile onError $Unit")
                            view.showMessageHandlerDataError()
                            view.showDisplayStateUploadImage(false, false)
                        }
                ))
    }

    /**
     * A bounds-only first decode gives the size without loading pixels. scaleBy uses integer
     * division: 4000x3000 with scaleTo 1000 gives min(4, 3) = 3. scaleTo must not be 0, or the
     * division throws.
     */
    override fun resizeImage(file : File, scaleTo : Int) {
        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        BitmapFactory.decodeFile(file.absolutePath, options)
        var imageWidth = options.outWidth
        var imageHeight = options.outHeight
        // Calculate inSampleSize
        val scaleBy = Math.min(imageWidth / scaleTo, imageHeight / scaleTo)

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        options.inSampleSize = scaleBy
        // If the file cannot be decoded, decodeFile returns null and the file is left untouched.
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, options) ?: return
        // FileOutputStream truncates the file, so the image is replaced in place by a JPEG at
        // quality 75, even when the sample size leaves it at full size.
        FileOutputStream(file).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, it)
            bitmap.recycle()
        }
    }

    /**
     * The string is used as a filesystem path; the result is File.delete's, which is false when
     * nothing was deleted, for example when the file does not exist.
     */
    override fun deleteFileImage(uri: String):Boolean {
        var file = File(uri)
        var isDelete = file.delete()
        Timber.e("deleteFileImage ---> $isDelete")
        return isDelete
    }


}
