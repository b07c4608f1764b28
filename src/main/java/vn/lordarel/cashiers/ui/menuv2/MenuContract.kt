/*
 * Defines the contract between the menu screen and its presenter. The view handles navigation, the
 * dialogs for choosing or taking a picture, and the display of upload and error states. The
 * presenter loads product pages with an offline source, turns camera or content URIs into local
 * files, shrinks them and uploads them. Results come back either as an Observable or through a
 * callback.
 */
package vn.lordarel.cashiers.ui.menuv2

import android.net.Uri
import android.widget.ImageView

import io.reactivex.Observable

import java.io.File

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Components
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.UploadImageResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

object MenuContract {
    interface View : MvpView, ActivityView {
        fun chooseImageFromSDCard()

        fun dispatchTakePictureIntent()

        fun goToDetailFragment(product: Product, position: Int)

        fun goToEditActivity(components: Components)

        fun goToOverallFragment()

        fun showDialogChoosePicture()

        fun showDialogTakePicture(image: ImageView, stateFail: ImageView, stateProgress: BaseCircleProgress)

        fun showMessageHandlerDataError()

        fun showMessageHandlerDeleteDataError(roomName: String)

        fun showMessageInputProductName()

        fun showProgressDialog(isShow: Boolean)

        fun showStateUploadImage(isUploading: Boolean, isState: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * The nullable return lets an implementation report a failed copy without throwing.
         */
        abstract fun copyFileToInternalStorage(uri: Uri): File?

        abstract fun createImageFile(): File

        abstract fun deleteFileImage(uri: String): Boolean

        /**
         * Results are handed to showProduct rather than returned, so the caller never holds the
         * stream or its subscription.
         */
        abstract fun getData(category: Categorie, offset: Int, showProduct: (products: List<Product>) -> Unit)

        /**
         * Unlike getData, this returns the stream itself, which lets an implementation use it as
         * the fallback inside another chain.
         */
        abstract fun getOfflineData(category: Categorie, offset: Int): Observable<List<Product>>

        abstract fun getPathFromURI(uri: Uri): String?

        abstract fun resizeImage(file: File, scaleTo: Int = 1024)

        /**
         * doAction receives the parsed upload result; failures reach the view only through its
         * state methods.
         */
        abstract fun uploadFile(doAction: (UploadImageResult) -> Unit)
    }
}
