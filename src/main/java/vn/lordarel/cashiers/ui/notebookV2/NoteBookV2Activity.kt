/*
 * Keeps the id, name and type of a table on the injected presenter and shows the overall and
 * detail fragments. On first launch the fields come from intent extras. On recreation they come
 * from the saved bundle instead, and no fragments are added. Each navigation method calls
 * handlerMultiUIwh960. Its success branch puts each fragment in its own container with
 * displayFragment. Its fail branch uses displayMultiFragment in the overall container.
 */
package vn.lordarel.cashiers.ui.notebookV2

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.notebookV2.detail.NoteBookDetailFragment
import vn.lordarel.cashiers.ui.notebookV2.overall.NoteBookOverallFragment

class NoteBookV2Activity : BaseActivity(), NoteBookV2Contract.View {

    @Inject
    lateinit var presenter: NoteBookV2Presenter

    @Inject
    lateinit var bus: EventBus

    override fun createLayout() {
        // Injection has to run before anything reads presenter or bus, and the view is attached
        // here so the presenter can call back into this activity.
        activityComponent.inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_edit)
    }

    override fun createVariableNormal() {
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {

        // If the saved bundle lacks a key, the id falls back to 0 and the strings fall back to
        // empty.
        if (savedInstanceState != null) {
            presenter.tableId = savedInstanceState.getInt(BUNDLE_TABLE_ID, 0)
            presenter.tableName = savedInstanceState.getString(BUNDLE_TABLE_NAME) ?: ""
            presenter.tableType = savedInstanceState.getString(BUNDLE_TABLE_TYPE) ?: ""
        } else {
            // Any exception while reading extras is swallowed. The presenter fields then keep
            // whatever they already held, and fragment setup below still runs.
            try {
                presenter.tableId = intent.getIntExtra(BUNDLE_TABLE_ID, 0)
                presenter.tableName = intent.getStringExtra(BUNDLE_TABLE_NAME) ?: ""
                presenter.tableType = intent.getStringExtra(BUNDLE_TABLE_TYPE) ?: ""
            } catch (e: Exception) {
            }

            // The overall fragment is added first. In the success branch a detail fragment is also
            // opened with id 0 and an empty name, so both containers are filled at start.
            goNoteBookOverallFragment()
            handlerMultiUIwh960(
                callbackSuccess = {
                    goNoteBookDetailFragment(0, "")
                },
                callbackFail = {
                }
            )
        }

    }

    /**
     * Reads the same keys that onSaveInstanceState writes, with the same fallbacks of 0 and empty
     * string.
     */
    override fun createVariableReload(savedInstanceState: Bundle) {
        super.createVariableReload(savedInstanceState)
        presenter.tableId = savedInstanceState.getInt(BUNDLE_TABLE_ID, 0)
        presenter.tableName = savedInstanceState.getString(BUNDLE_TABLE_NAME) ?: ""
        presenter.tableType = savedInstanceState.getString(BUNDLE_TABLE_TYPE) ?: ""
    }

    override fun createVariableView() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarView))
        displayIconHomeActionbar()
        setTitleActionBar(getString(R.string.so_tay_ban_hang_nhanh))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These three values are what createVariableStart and createVariableReload restore after
        // the activity is recreated.
        outState.putInt(BUNDLE_TABLE_ID, presenter.tableId)
        outState.putString(BUNDLE_TABLE_NAME, presenter.tableName)
        outState.putString(BUNDLE_TABLE_TYPE, presenter.tableType)
    }

    override fun onDestroy() {
        // The bus is unregistered before the view is detached, so this activity is released from
        // both before teardown.
        bus.unregister(this)
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // Returns true for every item, including ids other than home, so no item falls through to
        // the default handling.
        return true
    }


    /**
     * Passes an empty bundle. The fail branch gives displayMultiFragment an empty string as its
     * third argument.
     */
    override fun goNoteBookOverallFragment() {
        val bundle = Bundle()
        handlerMultiUIwh960(
            callbackSuccess = {
                displayFragment(
                    R.id.layoutFragmentOverAll,
                    NoteBookOverallFragment::class.java.canonicalName!!, bundle
                )
            },
            callbackFail = {
                displayMultiFragment(
                    R.id.layoutFragmentOverAll,
                    NoteBookOverallFragment::class.java.canonicalName!!,
                    "", bundle
                )
            })
    }

    override fun goNoteBookDetailFragment(id: Int, name: String) {
        val bundle = Bundle()
        // The id and name travel under these literal keys rather than the companion constants.
        bundle.putInt("bundle_note_book_id", id)
        bundle.putString("bundle_note_book_name", name)
        handlerMultiUIwh960(
            callbackSuccess = {
                displayFragment(
                    vn.lordarel.cashierspos365.R.id.layoutFragmentDetail,
                    NoteBookDetailFragment::class.java.canonicalName!!, bundle
                )
            },
            callbackFail = {
                displayMultiFragment(
                    R.id.layoutFragmentOverAll,
                    NoteBookDetailFragment::class.java.canonicalName!!,
                    NoteBookOverallFragment::class.java.canonicalName!!,
                    bundle
                )
            })
    }

    /**
     * The same keys serve both the intent extras and the saved instance state.
     */
    companion object {
        const val BUNDLE_TABLE_ID = "bundle_table_id"
        const val BUNDLE_TABLE_NAME = "bundle_table_name"
        const val BUNDLE_TABLE_TYPE = "bundle_table_type"
    }
}
