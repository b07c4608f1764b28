/*
 * Declares the contract between a partner screen and its presenter: View lists UI operations for
 * messages, dialogs, navigation, picture choice and upload-state display. Presenter, bound to that
 * View through BasePresenter, declares image-file, partner-choice, discount and upload operations.
 */
package vn.lordarel.cashiers.ui.partner

import android.net.Uri
import android.widget.ImageView

import java.io.File

import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.UploadImageResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

object PartnerContract {
    interface View: MvpView, ActivityView {
        fun showMessageHandlerDataError()
        fun chooseItem(partner: Partner)
        fun showDialogChoosePicture()
        fun dispatchTakePictureIntent()
        fun chooseImageFromSDCard()
        fun goPartnerOverAllFragment()
        fun goToPartnerDetailFragment(position: Int,partner: Partner)
        fun showDialogProgress(isShow: Boolean)
        fun showDialogTakePicture(image: ImageView, stateFail: ImageView, stateProgress: BaseCircleProgress)
        fun showDisplayStateUploadImage(isShowing: Boolean, state: Boolean)
    }
    abstract class Presenter: BasePresenter<View>() {
        /**
         * Kotlin overrides cannot redeclare a default, so every implementation gets scaleTo 1024
         * when callers omit it.
         */
        abstract fun resizeImage(file: File, scaleTo: Int = 1024)
        /**
         * The chosen partner comes back through doAction instead of a return value.
         */
        abstract fun handlerChoosePartner(partner: Partner,doAction: (r: Partner) -> Unit)
        abstract fun uploadFile(doAction: (result: UploadImageResult) -> Unit)
        abstract fun createImageFile(): File
        /**
         * A null result must be handled by callers.
         */
        abstract fun copyFileToInternalStorage(uri: Uri): File?
        abstract fun calculateDiscount(partner: Partner): Double?
        abstract fun getPathFromURI(uri: Uri): String?
        abstract fun deleteFileImage(uri: String): Boolean
    }
}
