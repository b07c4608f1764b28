/*
 * Lets the user edit one RoomObject: it copies the object from the arguments bundle, shows its
 * name, shape type, color, width, height and rotation in form controls, and writes each change
 * back into that copy while asking the parent MapSettingActivity to redraw it. Text and radio
 * changes apply at once; the three seek bars feed debounced Rx streams that are held in one
 * CompositeDisposable and cleared in onDestroyView. Delete goes through a confirmation dialog and
 * Done goes through the parent presenter; both end in handlerDoneAction, which pops back and
 * reloads the room. setLayout injects the fields and attaches the presenter, so it must run before
 * anything touches bus or presenter.
 */
package vn.lordarel.cashiers.ui.mapsetting.roomObject

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import me.tankery.lib.circularseekbar.CircularSeekBar

import org.greenrobot.eventbus.EventBus

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.RoomObject
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.custom.radioGroup.FlexBoxRadioGroup
import vn.lordarel.cashiers.ui.custom.text.RxViewObservable
import vn.lordarel.cashiers.ui.mapsetting.MapSettingActivity
import vn.lordarel.cashiers.ui.mapsetting.MapSettingPresenter
import vn.lordarel.cashiers.ui.mapsetting.detail.RoomObjectDetailPresenter
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * Reads and writes all state through mObject and the host MapSettingActivity; the injected
 * RoomObjectDetailPresenter is only attached and detached here.
 */
class RoomObjectDetailFragment : BaseFragment(), RoomObjectDetailContract.View {

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var presenter: RoomObjectDetailPresenter

    companion object {
        /**
         * The two size bounds map the seek bars onto stored sizes: a stored size equals bar
         * progress plus MIN_SIZE.
         */
        const val MIN_SIZE: Int = 1
        const val MAX_SIZE: Int = 100
        /**
         * createVariableStart reads a Serializable RoomObject under this key.
         */
        const val BUNDLE_ROOM_OBJECT = "bundle_room_object"
    }

    /**
     * Holds the -1 placeholder until createVariableStart swaps in a copy of the bundled object;
     * the listeners below then change this copy in place.
     */
    private var mObject = RoomObject(-1)

    private val disposables = CompositeDisposable()

    /**
     * The room name fills the format placeholder of the "in use, cannot delete" string, which is
     * shown as a toast.
     */
    override fun showMessageHandlerDeleteDataError(roomName: String) {
        getParent().showToast(String.format(getString(R.string.dang_dung_khong_the_xoa), roomName), false, 1)
    }


    /**
     * The dialog's views come from popup_delete_table, and every path through it ends in the
     * parent's dismissDialog.
     */
    private fun showDialogDelete(roomObject: RoomObject) {

        val mDialog = MaterialDialog(this.getParent())
            .customView(R.layout.popup_delete_table, null, false, true, false, false)
            .cornerRadius(16f)


        val imgDismisDialog = mDialog.view.findViewById<ImageView>(R.id.imgDismisDialog)
        val btnCancelDeleteRoom = mDialog.view.findViewById<Button>(R.id.btnCancelDeleteRoom)
        val btnConfirmDelete = mDialog.view.findViewById<Button>(R.id.btnConfirmDelete)
        val title = mDialog.findViewById<TextView>(R.id.titleDeleteRoom)
        val message = mDialog.findViewById<TextView>(R.id.title_confirm_delete_room)

        title.text = this.resources.getString(R.string.xoa_vat_the)
        message.text = this.resources.getString(R.string.thong_bao_xoa_vat_the)


        imgDismisDialog.setOnClickListener {
            this.getParent().dismissDialog()
        }
        btnCancelDeleteRoom.setOnClickListener {
            this.getParent().dismissDialog()
        }
        btnConfirmDelete.setOnClickListener {

            // An index of -1, the same value the placeholder object carries, skips the presenter:
            // the fragment just closes and reloads, with no bus event and no success toast.
            if (roomObject.index == -1) {

                handlerDoneAction();
                this.getParent().dismissDialog()

                return@setOnClickListener
            }

            // The dialog is dismissed whether or not the delete succeeds; only success posts
            // UpdateStateRoom, leaves the fragment and shows the toast.
            getParent().getPresenter().deleteRoomObject(roomObject) { isSuccess ->

                if (isSuccess) {

                    bus.post(BusEvent.UpdateStateRoom())

                    handlerDoneAction();

                    getParent().showToast(getString(R.string.xoa_du_lieu_thanh_cong), false, 2)

                }

                this.getParent().dismissDialog()

            }
        }

        // The dialog is stored on the parent, so the parent's dismissDialog calls in the listeners
        // above can close it.
        getParent().setMaterialDialog(mDialog)

        getParent().getMaterialDialog()?.show()


    }

    override fun createVariableReload(bundle: Bundle) {

    }

    /**
     * If the key is missing, mObject keeps the placeholder with index -1, and a later delete takes
     * the no-presenter path.
     */
    override fun createVariableStart(bundle: Bundle) {
        bundle.getSerializable(BUNDLE_ROOM_OBJECT)?.let {

            mObject = (it as RoomObject).copy()

        }
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {

    }

    override fun getParentPresenter(): MapSettingPresenter {
        return this.getParent().getPresenter()
    }

    override fun getParent(): MapSettingActivity {
        return (this.baseActivity as MapSettingActivity)
    }

    /**
     * Injection has to come before attachView, because the lateinit presenter only exists after
     * inject; reading bus or presenter before this throws.
     */
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.baseActivity.getActivityComponent().inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.fragment_room_object_detail, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {


        // The text is set before the watcher is added, so filling in the initial name does not
        // cause a redraw.
        this.view?.findViewById<EditText>(R.id.etTableName)?.setText(mObject.name)
        this.view?.findViewById<EditText>(R.id.etTableName)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Every keystroke updates the name and redraws the object on the parent's map.
                mObject.name = s.toString()

                this@RoomObjectDetailFragment.getParent().drawCurrentRoomObject(mObject)
            }

        })

        // Maps the stored mapType to a radio button; for example type 3 checks radioCircleBorder,
        // and 0 or any unknown value checks radioSquare.
        this.view?.findViewById<FlexBoxRadioGroup>(R.id.radioGroupStyle)?.check(
            when (mObject.mapType) {
                1 -> R.id.radioCircle
                2 -> R.id.radioRectangle
                3 -> R.id.radioCircleBorder
                4 -> R.id.radioRectangleBorder
                else -> R.id.radioSquare
            }
        )
        this.view?.findViewById<FlexBoxRadioGroup>(R.id.radioGroupStyle)?.setOnCheckedChangeListener(object :
            FlexBoxRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: FlexBoxRadioGroup, checkedId: Int) {

                // radioSquare (any id outside the four others) stores 0, the type shown as radioSquare.
                mObject.mapType = when (checkedId) {
                    R.id.radioCircle -> 1
                    R.id.radioRectangle -> 2
                    R.id.radioCircleBorder -> 3
                    R.id.radioRectangleBorder -> 4
                    else -> 0

                }

                // After a shape change, the color group's visibility follows
                // mObject.colorMutable() again, checked against the new mapType.
                this@RoomObjectDetailFragment.view?.findViewById<FlexBoxRadioGroup>(R.id.radioGroupColor)
                    ?.setVisibility(if (mObject.colorMutable()) View.VISIBLE else View.GONE)

                getParent().drawCurrentRoomObject(mObject)

            }
        })


        // Sets the first visibility from the stored object, before the user changes the shape.
        this.view?.findViewById<FlexBoxRadioGroup>(R.id.radioGroupColor)?.setVisibility(if (mObject.colorMutable()) View.VISIBLE else View.GONE)


        // A stored color of 0 or outside 1..6 checks radioColor1 on screen, but mObject.color
        // keeps its value until the user picks a color.
        this.view?.findViewById<FlexBoxRadioGroup>(R.id.radioGroupColor)?.check(
            when (mObject.color) {

                1 -> R.id.radioColor1
                2 -> R.id.radioColor2
                3 -> R.id.radioColor3
                4 -> R.id.radioColor4
                5 -> R.id.radioColor5
                6 -> R.id.radioColor6
                else -> R.id.radioColor1

            }
        )


        this.view?.findViewById<FlexBoxRadioGroup>(R.id.radioGroupColor)?.setOnCheckedChangeListener(object :
            FlexBoxRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: FlexBoxRadioGroup, checkedId: Int) {

                // An id outside the six color buttons stores 0.
                mObject.color = when (checkedId) {

                    R.id.radioColor1 -> 1
                    R.id.radioColor2 -> 2
                    R.id.radioColor3 -> 3
                    R.id.radioColor4 -> 4
                    R.id.radioColor5 -> 5
                    R.id.radioColor6 -> 6
                    else -> 0

                }

                getParent().drawCurrentRoomObject(mObject)


            }
        })


        this.view?.findViewById<AppCompatSeekBar>(R.id.sbWidth)?.progress = mObject.sizeX - MIN_SIZE
        this.view?.findViewById<TextView>(R.id.tvWidthValue)?.text = mObject.sizeX.toString()
        // The bar runs 0..99 and MIN_SIZE is added back below, so sizes span 1..100. Progress is
        // set from sizeX before max is lowered, and a stored size is shifted down by MIN_SIZE,
        // so a saved 10 reappears as 10 once the bar emits.
        this.view?.findViewById<AppCompatSeekBar>(R.id.sbWidth)?.max = (MAX_SIZE - MIN_SIZE)
        // Only the last progress value of a 50 ms burst passes. It is shifted up by MIN_SIZE
        // (progress 9 becomes width 10), repeated values are dropped, and results reach the main
        // thread before the views are touched. The !! throws if the fragment has no view yet.
        RxViewObservable.fromSeekBar(this.view!!.findViewById<AppCompatSeekBar>(R.id.sbWidth))
            .debounce(50, TimeUnit.MILLISECONDS)
            .map {

                it + MIN_SIZE

            }.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribeBy(onError = {

            }, onComplete = {

            }, onNext = {

                mObject.sizeX = it

                this.view?.findViewById<TextView>(R.id.tvWidthValue)?.text = it.toString()

                getParent().drawCurrentRoomObject(mObject)
            })
            .addTo(disposables)


        // Height repeats the width logic: a stored sizeY of 25 sets progress 24, and the stream
        // adds MIN_SIZE back to get 25.
        this.view?.findViewById<AppCompatSeekBar>(R.id.sbHeight)?.progress = mObject.sizeY - MIN_SIZE
        this.view?.findViewById<TextView>(R.id.tvHeightValue)?.text = mObject.sizeY.toString()
        this.view?.findViewById<AppCompatSeekBar>(R.id.sbHeight)?.max = (MAX_SIZE - MIN_SIZE)
        RxViewObservable.fromSeekBar(this.view!!.findViewById<AppCompatSeekBar>(R.id.sbHeight))
            .debounce(50, TimeUnit.MILLISECONDS)
            .map {

                it + MIN_SIZE

            }.distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribeBy(onError = {

            }, onComplete = {

            }, onNext = {

                mObject.sizeY = it

                this.view?.findViewById<TextView>(R.id.tvHeightValue)?.text = it.toString()

                getParent().drawCurrentRoomObject(mObject)
            })
            .addTo(disposables)


        // The first label uses numberFormat, while later updates from the stream below use plain
        // toString, so the two can format the same rotation differently.
        this.view?.findViewById<TextView>(R.id.tvRotationTableValue)?.text = mObject.mapRotation.numberFormat()


        this.view?.findViewById<CircularSeekBar>(R.id.sbRotationTable)?.progress = mObject.mapRotation.toFloat()


        // Rotation has no offset and no clamping here: the debounced (30 ms) value from the
        // circular bar goes straight into mapRotation.
        RxViewObservable.fromCircleSeekBar(this.view!!.findViewById<CircularSeekBar>(R.id.sbRotationTable))
            .debounce(30, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribeBy(onError = {

            }, onComplete = {

            }, onNext = {

                mObject.mapRotation = it

                this.view?.findViewById<TextView>(R.id.tvRotationTableValue)?.text = it.toString()

                getParent().drawCurrentRoomObject(mObject)
            })
            .addTo(disposables)


        // Deletion is gated on the parent presenter's canDelete flag; without it a "no permission"
        // toast is shown instead.
        this.view?.findViewById<Button>(R.id.btnDelete)?.setOnClickListener {
            if (this.getParent().getPresenter().canDelete) {
                this.showDialogDelete(mObject)
            } else {
                (activity as BaseActivity).showToast(
                    R.string.thong_bao_khong_co_quyen_su_dung,
                    false,
                    4
                )
            }

        }
        this.view?.findViewById<Button>(R.id.btnDone)?.setOnClickListener {
            // Saving is gated on canUpdate. The callback takes no result, and it runs
            // handlerDoneAction before the toast and the bus post, which is the reverse of the
            // delete path's order.
            if (this.getParent().getPresenter().canUpdate) {
                this.getParent().getPresenter().addOrUpdateRoomObject(mObject) {
                    handlerDoneAction()
                    (this.getParent() as ActivityView).showToast(
                        getString(R.string.cap_nhat_du_lieu_thanh_cong),
                        false,
                        2
                    )
                    bus.post(BusEvent.UpdateStateRoom())
                }
            } else {
                (activity as BaseActivity).showToast(
                    R.string.thong_bao_khong_co_quyen_su_dung,
                    false,
                    4
                )
            }

        }
    }

    /**
     * Going back to the parent fragment happens first, then the parent reloads the room to show
     * the saved or removed object.
     */
    override fun handlerDoneAction() {

        backToParentFragment()
        getParent().reloadRoom()

    }

    override fun showDialogProgress(isShow: Boolean) {

    }


    /**
     * Stores the map coordinates on mObject and shows them in the labels; unlike the form
     * listeners, it does not call drawCurrentRoomObject.
     */
    override fun setTablePosition(mapPositionX: Int, mapPositionY: Int) {

        mObject.positionX = mapPositionX
        mObject.positionY = mapPositionY

        this.view?.findViewById<TextView>(R.id.tvTablePostionX)?.text = mapPositionX.toString()
        this.view?.findViewById<TextView>(R.id.tvTablePostionY)?.text = mapPositionY.toString()

    }

    override fun onDestroyView() {
        // clear(), unlike dispose(), leaves the container usable, so a recreated view can add new
        // seek bar subscriptions in createVariableView.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {

        // Resets the parent's action bar title to the room list string when the fragment is
        // destroyed.
        getParent().handlerMultiUIwh960({ }) {
            this.getParent().setTitleActionBar(getString(R.string.danh_sach_phong_ban))
        }

        // Detaching here pairs with the attachView call in setLayout.
        presenter.detachView()
        super.onDestroy()
    }


    override fun showMessageCheckInternet() {
        this.getParent().showMessageCheckInternet()
    }

    override fun showMessageHandlerDataError() {
        this.getParent().showToast(R.string.thong_bao_loi_xu_ly_du_lieu)
    }

}
