/*
 * Hosts ExtraFragment and passes it a Product and a JsonContent, read from the launching intent
 * or, after recreation, from saved state. createLayout injects dependencies and attaches the
 * presenter before setting the layout. On a fresh start, createVariableStart reads the extras and
 * adds the fragment. createVariableReload restores both values and re-adds the fragment through
 * handlerMultiUIwh960. onSaveInstanceState writes both back under the same keys, and onDestroy
 * detaches the presenter.
 */
package vn.lordarel.cashiers.ui.extra

import android.os.Bundle
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.extra.fragment.extra.ExtraFragment
import vn.lordarel.cashiers.ui.main.adapter.GroupAdapter

class ExtraActivity : BaseActivity(), ExtraContract.View {

    @Inject
    lateinit var presenter: ExtraPresenter

    @Inject
    lateinit var extraGroupAdapter: GroupAdapter

    /**
     * Keys shared by the intent extras, the fragment arguments and the saved state.
     */
    companion object {
        const val BUNDLE_SERVE_ENTITIES = "bundle_serve_entities"
        const val BUNDLE_JSON_CONTENT = "bundle_json_content"
        const val BUNDLE_EXTRA_OBJECT = "bundle_extra_object"
    }

    private lateinit var mServeEntities: Product
    private lateinit var mJsonContent: JsonContent

    override fun createLayout() {
        getActivityComponent().inject(this)
        presenter.attachView(this)

        setContentView(R.layout.activity_extra)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        val intent = intent
        intent?.let {
            // Each cast throws if its extra is absent, since the target types are non-null.
            mServeEntities = intent.getSerializableExtra(BUNDLE_SERVE_ENTITIES) as Product
            mJsonContent = intent.getSerializableExtra(BUNDLE_JSON_CONTENT) as JsonContent
        }
        if (savedInstanceState == null)
            goExtraFragment()
    }

    override fun createVariableNormal() {

    }

    override fun createVariableView() {

    }

    override fun createVariableReload(savedInstanceState: Bundle) {
        super.createVariableReload(savedInstanceState)
        mServeEntities = savedInstanceState.getSerializable(BUNDLE_SERVE_ENTITIES) as Product
        mJsonContent = savedInstanceState.getSerializable(BUNDLE_JSON_CONTENT) as JsonContent

        // Of the two actions given, only the first does anything: it re-adds the fragment with the
        // restored values.
        handlerMultiUIwh960({ goExtraFragment() }, { })
    }

    override fun goExtraFragment() {
        val bundle = Bundle()
        bundle.putSerializable(BUNDLE_SERVE_ENTITIES, mServeEntities)
        bundle.putSerializable(BUNDLE_JSON_CONTENT, mJsonContent)
        // The fragment is named by its class name; the !! throws only if the class has no
        // canonical name.
        displayFragment(R.id.layoutFragmentRoot, ExtraFragment::class.java.canonicalName!!, bundle)
    }

    /**
     * Stores both values so createVariableReload can read them back after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(BUNDLE_SERVE_ENTITIES, mServeEntities)
        outState.putSerializable(BUNDLE_JSON_CONTENT, mJsonContent)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
