/*
 * Edits one Room's table on the room map (name, shape, size, rotation and position) and redraws it
 * through the host MapSettingActivity's drawCurrentTable after each change. createVariableStart
 * copies the Room from the arguments, setLayout injects and attaches the presenter, and
 * createVariableView fills the fields and wires the listeners. The seek bar streams live in a
 * CompositeDisposable cleared in onDestroyView, while the presenter is detached in onDestroy. Save
 * and delete first check permission flags on the parent activity's presenter, go through this
 * fragment's presenter, and on success post BusEvent.UpdateStateRoom and go back to the parent
 * fragment.
 */
package vn.lordarel.cashiers.ui.mapsetting.detail

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_map_table_detail.*

import org.greenrobot.eventbus.EventBus

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.radioGroup.FlexBoxRadioGroup
import vn.lordarel.cashiers.ui.custom.text.RxViewObservable
import vn.lordarel.cashiers.ui.mapsetting.MapSettingActivity
import vn.lordarel.cashiers.ui.mapsetting.MapSettingPresenter
import vn.lordarel.cashiers.util.extension.numberFormat

class MapTableDetailFragment : BaseFragment(), MapTableDetailContract.View {

    @Inject
    lateinit var presenter: MapTableDetailPresenter

    @Inject
    lateinit var bus: EventBus

    /**
     * Working copy that all edits go to; it stays a default Room() when the bundle holds no room.
     */
    private var mRoomObject = Room()

    private val disposables = CompositeDisposable()


    override fun createVariableStart(bundle: Bundle) {
        bundle.getSerializable(BUNDLE_ROOM_OBJECT)?.let {
            // Edits here go to this copy, a separate instance from the one stored in the
            // arguments.
            mRoomObject = (it as Room).copy()
        }
    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come before attachView, because presenter is lateinit and reading it
        // earlier throws UninitializedPropertyAccessException.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_map_table_detail, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        //setTitle (required field marked with a red asterisk)
        val s = getText(R.string.ten_phong_ban).toString() + "*"
        val string = SpannableString(s)
        // The span covers only the last character, the appended asterisk; for an 11-character
        // string the range is 10 to 11.
        string.setSpan(ForegroundColorSpan(Color.RED), s.length - 1, s.length, 0)
        tvTitleTableName.text = string
        //setData
        etTableName.setText(mRoomObject.name)
        //setDraw
        etTableName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Every keystroke writes the name and redraws, with no debounce. The listener is added
            // after setText, so filling in the stored name does not trigger a redraw.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mRoomObject.name = s.toString()

                parent.drawCurrentTable(mRoomObject)
            }
        })
        //setTypeTable
        val mapType = when (mRoomObject.mapType) {
            1 -> R.id.radioCircle
            2 -> R.id.radioRetangle
            else -> R.id.radioSquare
        }
        // Shape codes are 1 for circle, 2 for rectangle, and anything else shows as square. The
        // reverse mapping below writes 0 for square, so an unknown stored code becomes 0 once the
        // user picks a shape. check runs before the listener is set, so the initial selection does
        // not redraw.
        radioGroupStyle.check(mapType)
        radioGroupStyle.setOnCheckedChangeListener(object : FlexBoxRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: FlexBoxRadioGroup, checkedId: Int) {
                mRoomObject.mapType = when (checkedId) {
                    R.id.radioCircle -> 1
                    R.id.radioRetangle -> 2
                    else -> 0
                }
                parent.drawCurrentTable(mRoomObject)
            }

        })
        //setSizeTable (seek bar progress is offset by MIN_SIZE)
        sbSizeTable.progress = mRoomObject.mapSize - MIN_SIZE
        sbSizeTable.max =  MAX_SIZE - MIN_SIZE
        tvSizeTableValue.text = mRoomObject.mapSize.toString()
        // debounce emits only after the bar has rested for 50 ms, and distinctUntilChanged drops
        // repeated sizes. observeOn moves onNext to the main thread because it touches views.
        // Errors and completion are ignored.
        RxViewObservable.fromSeekBar(sbSizeTable)
                .debounce(50, TimeUnit.MILLISECONDS)
                .map {
                    it + MIN_SIZE
                }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {

                        },
                        onComplete = {

                        }
                        ,
                        onNext = {
                            mRoomObject.mapSize = it
                            tvSizeTableValue.text = it.toString()
                            parent.drawCurrentTable(mRoomObject)
                        })
                .addTo(disposables)
        //setRotationTable
        tvRotationTableValue.text = numberFormat(mRoomObject.mapRotation)
        // The initial label goes through numberFormat, while later updates write it.toString().
        // The rotation stream uses a 30 ms debounce.
        sbRotationTable.progress = mRoomObject.mapRotation.toFloat()
        RxViewObservable.fromCircleSeekBar(sbRotationTable)
                .debounce(30, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {

                        },
                        onComplete = {

                        }
                        ,
                        onNext = {
                            mRoomObject.mapRotation = it
                            tvRotationTableValue.text = it.toString()
                            parent.drawCurrentTable(mRoomObject)
                        })
                .addTo(disposables)
        //btnDelete
        btnDelete.setOnClickListener {
            // canDelete is read from the activity's presenter. Without it, only a toast is shown.
            if (parent.presenter.canDelete) {
                showDialogDelete()
            } else {
                (activity as BaseActivity).showToast(R.string.thong_bao_khong_co_quyen_su_dung, false, 4)
                return@setOnClickListener
            }
        }
        //btnSubmit
        btnDone.setOnClickListener {
            if (parent.presenter.canUpdate) {
                // A null or empty name makes the save do nothing, with no message.
                if (mRoomObject.name.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                // A productId of null, 0 or a negative value clears both the product id and the
                // name. For example, 0 becomes null.
                if ((mRoomObject.productId ?: 0) <= 0) {
                    mRoomObject.productId = null
                    mRoomObject.productName = null
                }
                mRoomObject.convertToPost()
                // The lambda goes back to the parent fragment, shows a success toast and posts
                // UpdateStateRoom on the injected bus.
                presenter.addOrUpdateRoom(mRoomObject) {
                    handlerDoneAction()
                    (parent as ActivityView).showToast(getString(R.string.cap_nhat_du_lieu_thanh_cong), false, 2)
                    bus.post(BusEvent.UpdateStateRoom())
                }
            } else {
                (activity as BaseActivity).showToast(R.string.thong_bao_khong_co_quyen_su_dung, false, 4)
                return@setOnClickListener
            }
        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {

    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun onDestroyView() {
        // Clearing disposes the seek bar subscriptions so their callbacks stop touching destroyed
        // views. clear leaves the container usable, so a new view can add fresh subscriptions in
        // createVariableView.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Stores the position in the working copy and shows it in the two labels. Unlike the other
     * edits, it does not call drawCurrentTable.
     */
    override fun setTablePosition(mapPositionX: Int, mapPositionY: Int) {
        mRoomObject.mapPositionX = mapPositionX
        mRoomObject.mapPositionY = mapPositionY
        tvTablePostionX.text = mapPositionX.toString()
        tvTablePostionY.text = mapPositionY.toString()
    }

    override fun showDialogProgress(isShow: Boolean) {

    }

    override fun getParentPresenter(): MapSettingPresenter {
        return parent.presenter
    }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity.
     */
    override val parent: MapSettingActivity
        get() = baseActivity as MapSettingActivity

    override fun showMessageCheckInternet() {
        parent.showMessageCheckInternet()
    }

    override fun showMessageHandlerDataError() {
        val parent = parent as ActivityView
        parent.showToast(R.string.thong_bao_loi_xu_ly_du_lieu)
    }

    override fun handlerDoneAction() {
        backToParentFragment()
    }

    override fun showMessageHandlerDeleteDataError(roomName: String) {
        (parent as ActivityView).showToast(String.format(getString(R.string.dang_dung_khong_the_xoa), roomName), false, 1)
    }

    /**
     * The dialog is stored in parent.materialDialog so that parent.dismissDialog can close it. The
     * dismiss icon and the cancel button both close it that way.
     */
    private fun showDialogDelete() {
        val dialog = MaterialDialog(parent)
                .customView(R.layout.popup_delete_table, noVerticalPadding = true)
                .cornerRadius(16F)

        val imgDismiss = dialog.view.findViewById<ImageView>(R.id.imgDismisDialog)
        val btnCancel = dialog.view.findViewById<Button>(R.id.btnCancelDeleteRoom)
        val btnConfirm = dialog.view.findViewById<Button>(R.id.btnConfirmDelete)
        imgDismiss.setOnClickListener {
            parent.dismissDialog()
        }
        btnCancel.setOnClickListener {
            parent.dismissDialog()
        }
        btnConfirm.setOnClickListener {
            // When isSuccess is false nothing happens here, and the dialog stays open.
            presenter.deleteRoom(mRoomObject) { isSuccess ->
                if (isSuccess) {
                    parent.dismissDialog()
                    bus.post(BusEvent.UpdateStateRoom())
                    handlerDoneAction()
                    (parent as ActivityView).showToast(getString(R.string.xoa_du_lieu_thanh_cong), false, 2)
                }
            }
        }
        parent.materialDialog = dialog
        parent.materialDialog?.show()
    }

    companion object {
        const val BUNDLE_ROOM_OBJECT = "bundle_room_object"
        /**
         * MIN_SIZE and MAX_SIZE bound mapSize and set the size seek bar's offset and range.
         */
        const val MIN_SIZE = 5
        const val MAX_SIZE = 100
    }
}
