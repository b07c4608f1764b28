/*
 * Shows the entries of one notebook in a list with a money total, and leaves loading to an
 * injected presenter. The notebook id and name come from the argument bundle and are copied into
 * the presenter when the view is built. The presenter then calls back through the view methods
 * below to fill the adapter, toggle progress, show the empty image and set the total. The first
 * load uses the full-screen spinner, while swipe-to-refresh uses the swipe indicator. In one
 * branch of handlerMultiUIwh960, an apply button closes the screen and posts the chosen notebook
 * id on the event bus.
 */
package vn.lordarel.cashiers.ui.notebookV2.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_list.*
import org.greenrobot.eventbus.EventBus
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.NoteBookResultFollowId
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Activity
import vn.lordarel.cashiers.ui.notebookV2.NoteBookV2Presenter
import vn.lordarel.cashiers.ui.notebookV2.adapter.NoteBookDetailAdapter

class NoteBookDetailFragment : BaseFragment(), NoteBookDetailContract.View {
    @Inject
    lateinit var adapter: NoteBookDetailAdapter

    @Inject
    lateinit var presenter: NoteBookDetailPresenter

    /**
     * These defaults stay when the bundle lacks an id or name; an empty name makes the title fall
     * back to the generic notebook string.
     */
    private var mNoteBookId = 0
    private var mNoteBookName = ""

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection must come first, because presenter and adapter are lateinit fields that inject
        // fills; touching them earlier throws.
        baseActivity.activityComponent.inject(this)
        presenter.attachView(this)
        return inflater.inflate(R.layout.activity_list, container, false)
    }

    override fun createVariableStart(bundle: Bundle) {
        mNoteBookId = bundle.getInt(BUNDLE_NOTE_BOOK_ID, 0)
        mNoteBookName = bundle.getString(BUNDLE_NOTE_BOOK_NAME) ?: ""

    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        // The presenter keeps its own copy, and onSaveInstanceState saves the presenter's values
        // rather than these fields.
        presenter.noteBookId = mNoteBookId
        presenter.noteBookName = mNoteBookName
        parent.setTitleActionBar(if (mNoteBookName.isEmpty()) getString(R.string.so_tay_ban_hang_nhanh) else mNoteBookName)
        rootToolBar.visibility = View.GONE

        recycleList.apply {
            adapter = this@NoteBookDetailFragment.adapter.setListener()
            initLinearLayoutManager(0, false)
        }

        // Passing false makes the presenter report progress through the swipe indicator instead of
        // the full-screen spinner.
        swipeContainer.setOnRefreshListener { presenter.loadNoteBookDetail(false) }


        layoutTotalMoney.visibility = View.VISIBLE
        baseActivity.handlerMultiUIwh960({
            btnApply.visibility = View.GONE
        }, {
            btnApply.visibility = View.VISIBLE
            // Back is pressed before the event is posted, so subscribers get the chosen id after
            // this screen has started closing.
            btnApply.setOnClickListener {
                baseActivity.onBackPressed()
                bus.post(BusEvent.NoteBookDetailChoose(mNoteBookId))
            }
        })
    }

    override fun createVariableNormal(savedInstanceState: Bundle?) {
        setHasOptionsMenu(false)
        presenter.loadNoteBookDetail(true)
    }

    override fun onDestroy() {
        // Only the second branch, the one that showed the apply button, resets the title to the
        // generic notebook string.
        parent.handlerMultiUIwh960({}, {
            parent.setTitleActionBar(getString(R.string.so_tay_ban_hang_nhanh))
        })
        presenter.detachView()
        super.onDestroy()
    }

    @Inject
    lateinit var bus: EventBus

    override val parentPresenter: NoteBookV2Presenter
        get() = parent.presenter

    override val parent: NoteBookV2Activity
        get() = activity as NoteBookV2Activity

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun showNoteBookDetail(noteBookResultFollowId: List<NoteBookResultFollowId>) {
        adapter.list = noteBookResultFollowId.toMutableList()
    }

    override fun updateSumPrice(total: String) {
        // The currency unit is appended directly after the formatted number, with no space between
        // them.
        tvTotalMoney.text = total + parent.preferencesHelper.currencyUnit
    }

    override fun showNoteBookDetailEmpty() {
        adapter.clearAll()
    }

    override fun displayProgress(isLoadFirst: Boolean, isShow: Boolean) {
        // A first load drives the spinner and any later load drives the swipe indicator, so each
        // load clears the same indicator it showed.
        if (isLoadFirst) {
            displayProgressLoading(isShow)
        } else {
            displayRefreshing(isShow)
        }
    }

    override fun displayProgressLoading(isShow: Boolean) {
        progressLoading.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun displayRefreshing(isShow: Boolean) {
        swipeContainer.isRefreshing = isShow
    }

    override fun updateUIBySearch(isNotResult: Boolean) {
        imageDataNotResult.visibility = if (isNotResult) View.VISIBLE else View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            super.onSaveInstanceState(outState)
            putInt(BUNDLE_NOTE_BOOK_ID, presenter.noteBookId)
            putString(BUNDLE_NOTE_BOOK_NAME, presenter.noteBookName)
        }
    }


    companion object {
        const val BUNDLE_NOTE_BOOK_ID = "bundle_note_book_id"
        const val BUNDLE_NOTE_BOOK_NAME = "bundle_note_book_name"
    }
}
