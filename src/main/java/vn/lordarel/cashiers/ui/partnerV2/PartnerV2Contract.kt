/*
 * Declares the contract between a partner screen's view and its presenter. The view side covers
 * picking and capturing images, showing upload state, dialogs for choosing a city, date or group,
 * progress, error messages, delete confirmation and moving between fragments. The presenter side
 * covers image files, upload, choosing a partner and calculating a discount. Several methods take
 * callbacks, so a user's choice or a result can be passed back to the caller.
 */
package vn.lordarel.cashiers.ui.partnerV2

import android.net.Uri
import android.widget.EditText
import android.widget.ImageView

import java.io.File
import java.util.Date

import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.UploadImageResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

object PartnerV2Contract {
    interface View : MvpView, ActivityView {
        fun showDisplayStateUploadImage(isUploading: Boolean, isState: Boolean)

        fun chooseImageFromSDCard()

        fun dispatchTakePictureIntent()

        /**
         * The callback receives the chosen index together with a name string.
         */
        fun showDialogChooseCity(
            cityChoose: String,
            actionChoose: (indexChoose: Int, partnerName: String) -> Unit
        )

        fun showChooseDateDialog(date: Date, editText: EditText)

        fun goPartnerOverAllFragment()

        /**
         * The callback receives a list of group ids to add and a single String for removal, not a
         * list.
         */
        fun showChooseGroupName(
            partnerGroups: MutableList<PartnerGroup>,
            chooses: MutableList<Int>,
            actionChoose: (
                    partnerGroupIdAdd: MutableList<Int>,
                    partnerGroupIdRemove: String
            ) -> Unit
        )

        fun showDialogProgress(isShow: Boolean)

        fun insertPartnerDetailFragment()

        fun showMessageInputProductName()

        fun showMessageHandlerDataError()

        fun showDialogConfirmDelete(doAction: () -> Unit)

        fun showMessageHandlerDeleteDataError(partnerName: String)

        fun chooseItem(partner: Partner)

        fun updatePartnerDetailFragment(position: Int, partner: Partner)

        fun showDialogChoosePicture()

        fun showDialogTakePicture(
            image: ImageView,
            stateFail: ImageView,
            stateProgress: BaseCircleProgress
        )
    }

    /**
     * Presenters bind to this View through BasePresenter.
     */
    abstract class Presenter : BasePresenter<View>() {
        abstract fun getPathFromURI(uri: Uri): String

        abstract fun handlerChoosePartner(
            partner: Partner,
            doAction: (partnerChoose: Partner) -> Unit
        )

        abstract fun createImageFile(): File

        /**
         * Because this default is declared on the abstract method, every override uses 1024 when
         * scaleTo is omitted.
         */
        abstract fun resizeImage(file: File, scaleTo: Int = 1024)

        /**
         * The callback's argument is nullable, so callers must handle a null result.
         */
        abstract fun uploadFile(doAction: (saveFile: UploadImageResult?) -> Unit)

        abstract fun deleteFileImage(uri: String): Boolean

        abstract fun clearTimeFromTo()

        /**
         * May return null, so callers must handle a missing discount.
         */
        abstract fun calculateDiscount(partner: Partner): Double?


    }
}
