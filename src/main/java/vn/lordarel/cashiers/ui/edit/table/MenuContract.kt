/*
 * Declares the view and presenter sides of a screen that edits products and their categories,
 * images, printer and time settings. Most view methods open a dialog and hand the user's pick back
 * through a lambda rather than a return value, so results arrive later through callbacks. The
 * presenter likewise returns data either as an RxJava Observable or through a callback. Neither
 * type holds any state.
 */
package vn.lordarel.cashiers.ui.edit.table

import android.net.Uri
import android.widget.ImageView
import android.widget.TextView

import io.reactivex.Observable

import java.io.File
import java.util.Date

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.UploadImageResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

object MenuContract {
    interface View : MvpView, ActivityView {

        fun showDialogChoosePicture()

        fun showDialogChoosePrinter(defaultIndex: Int, actionChoose: (Triple<Int, String, String>) -> Unit)

        fun showDisplayStateUploadImage(isUploading: Boolean, isState: Boolean)

        fun showDialogChooseTypeProduct(defaultIndex: Int, actionChoose: (Pair<Int, String>) -> Unit)

        fun showDialogProgress(isShow: Boolean)

        fun showDialogConfirmDelete(doAction: () -> Unit)

        /**
         * This overload starts from a current Categorie and passes a non-null Categorie back. The
         * overload below starts from an index and its callback may receive null, so callers of
         * that one must handle the null case.
         */
        fun showDialogChooseCategory(categorie: Categorie, categorys: MutableList<Categorie>?, doAction: (Categorie) -> Unit)

        fun showDialogChooseCategory(defaultIndex: Int, categorys: MutableList<Categorie>?, actionChoose: (Pair<Int, Categorie>?) -> Unit)

        fun showDialogInputCategory(categorys: MutableList<Categorie>?, doAction: (Categorie) -> Unit)

        fun showDialogTakePicture(image: ImageView, stateFail: ImageView, stateProgress: BaseCircleProgress)

        fun dispatchTakePictureIntent()

        fun chooseImageFromSDCard()

        fun showChooseTimeDialog(date: Date, type: Int, textView: TextView)

        fun goMenuOverAllFragment()

        fun insertMenuDetailFragment()

        fun showMessageInputProductName()
        fun showMessageHandlerDataError()
        fun showMessageHandlerDeleteDataError(roomName: String)
        fun updateMenuDetailFragment(position: Int, product: Product)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun updateTimeFromTo(date: Date)

        abstract fun clearTimeFromTo()

        abstract fun getData(categorie: Categorie, offset: Int, showRoomData: (MutableList<Product?>) -> Unit)

        /**
         * Both the list and its items may be null, so subscribers must check each level before
         * use.
         */
        abstract fun getOfflineData(categorie: Categorie, offset: Int): Observable<MutableList<Product?>?>

        abstract fun getValueFromPrinter(index: Int): String?

        abstract fun getPrinterFromValue(value: String): Pair<Int, String>

        abstract fun getPathFromURI(uri: Uri): String


        abstract fun createImageFile(): File?

        abstract fun resizeImage(file: File, scaleTo: Int = 1024)

        /**
         * Takes no file argument, so whatever it uploads must already be held by the
         * implementation. The response passed back may be null.
         */
        abstract fun uploadFile(doAction: (response: UploadImageResult?) -> Unit)

        abstract fun deleteFileImage(uri: String): Boolean

        abstract fun addNewCategory(categorie: Categorie, doAction: (Categorie?) -> Unit)

    }


}
