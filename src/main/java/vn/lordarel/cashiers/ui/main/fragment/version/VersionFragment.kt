/*
 * Fills the version screen once the layout is inflated: the version name is a fixed literal, the
 * release date comes from an integer code through an extension function, and the support text is a
 * string resource. Two tap counters live on the fragment instance and drive the click listeners
 * set up in createVariableView.
 */
package vn.lordarel.cashiers.ui.main.fragment.version

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.fragment_version.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.fragment.BaseFragment
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.util.extension.convertVersionCodeToDateString

class VersionFragment : BaseFragment() {

    /**
     * Never reset, so the equality check below fires on the ninth tap only; the tenth and later
     * taps do nothing.
     */
    private  var countCheck = 0
    private  var countRate = 0
    override fun createVariableNormal(savedInstanceState: Bundle?) {

    }

    override fun createVariableReload(bundle: Bundle) {

    }

    override fun createVariableStart(bundle: Bundle) {

    }

    override fun setLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        var view = inflater.inflate(R.layout.fragment_version, container, false)
        return view
    }

    override fun createVariableView(view: View, savedInstanceState: Bundle?) {
        versionNameView.text = "1.4.92"
        // The date is built from this integer literal, so a new release means editing it together
        // with the version name above.
        dateReleaseView.text = convertVersionCodeToDateString(20240701)
        supportView.text = resources.getString(R.string.phone_number)
        // Tapping the company label nine times opens the technical settings screen
        companyView.setOnClickListener {
            // The count is not written in onSaveInstanceState, so a recreated fragment starts
            // again from zero.
            countCheck ++
            if(countCheck == 9){
                (baseActivity as MainActivity).showToast(R.string.xin_chao_doi_ky_thuat, false, 4)
                (baseActivity as MainActivity).goToSettingActivity(true)
            }
        }
        versionNameView.setOnClickListener {
            countRate ++
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
