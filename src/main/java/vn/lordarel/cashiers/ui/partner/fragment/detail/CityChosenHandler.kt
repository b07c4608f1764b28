/*
 * Callback for a chosen city: stores its index and name, labels the city button and derives the
 * partner's province code from them.
 */
package vn.lordarel.cashiers.ui.partner.fragment.detail

import android.widget.Button
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.util.extension.convertUTF8ToLatin

internal class CityChosenHandler(private val fragment: PartnerDetailFragment): (String, Int) -> Unit {
    override fun invoke(cityName: String, i: Int) {
        fragment.defaultCity = i
        // An index of 0 or less clears the label, and the province below, while cityChoose still
        // receives the name.
        fragment.requireView().findViewById<Button>(R.id.btnCity).text =  if (i > 0 ) cityName else null
        fragment.cityChoose = cityName
        // Index 4 uses a fixed province code instead of the converted name
        fragment.presenter.partnerOnline?.province =  if (i == 4) "HAIPHONG" else if (i > 0) cityName.convertUTF8ToLatin().toUpperCase() else null
    }
}
