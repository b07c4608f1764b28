/*
 * Shows one banner image from a link passed in the fragment arguments, and hands a button tap to
 * the host activity's back handling. newInstance stores the link in a Bundle. createVariableStart
 * reads it into mLinkImage, setLayout injects dependencies and inflates the layout, and
 * createVariableView loads the banner and wires the button. Because mLinkImage is lateinit,
 * createVariableStart must run before createVariableView.
 */
package vn.lordarel.cashiers.ui.waitImage.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.waitImage.WaitActivity
import vn.lordarel.cashiers.ui.waitImage.WaitPresenter
import vn.lordarel.cashiers.util.extension.loadImageBannerVNPay

class WaitPage: BaseFragment(), WaitPageContract.View  {

    /**
     * Reading this before createVariableStart has assigned it makes Kotlin throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLinkImage: String

    companion object {
        const val BUNDLE_LINK_IMAGE_VALUES = "bundle_link_image_values"

        fun newInstance(
            linkImage: String
        ): WaitPage {
            val args = WaitPage()
            val bundle = Bundle()
            bundle.putString(BUNDLE_LINK_IMAGE_VALUES, linkImage)
            args.arguments = bundle
            return args
        }
    }
    /**
     * Goes through parent, so it has the same need for a WaitActivity host.
     */
    override val parentPresenter: WaitPresenter get() = parent.presenter

    override fun createVariableStart(bundle: Bundle) {
        // A missing key or a null value becomes "" through orEmpty, so the banner loader never
        // gets null.
        mLinkImage = bundle.getString(BUNDLE_LINK_IMAGE_VALUES).orEmpty()
    }
    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseActivity.activityComponent.inject(this)
        return inflater.inflate(R.layout.fragment_wait, container, false)
    }

    override fun createVariableView(view: View?, savedInstanceState: Bundle?) {
        val bannerView = requireView().findViewById<ImageView>(R.id.bannerQC)
        loadImageBannerVNPay(bannerView, mLinkImage)
        // The fragment does not remove itself here; it calls the host activity's onBackPressed.
        requireView().findViewById<View>(R.id.btnClickAction).setOnClickListener {
            parent.onBackPressed()
        }
    }

    override fun createVariableReload(bundle: Bundle) {

    }
    override fun createVariableNormal(savedInstanceState: Bundle?) {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override val parent: WaitActivity
        get() {
            // The cast throws if the fragment is detached or hosted by any activity other than
            // WaitActivity.
            return activity as WaitActivity
        }
}
