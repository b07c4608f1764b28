/*
 * Partner is a customer record that Gson maps from JSON keys and that a local SQLite table stores.
 * toContentValues flattens a Partner into a row, and parseCursor rebuilds one from the current
 * cursor row, reading the group members column back as a JSON list. convertPartnerOnline copies a
 * subset of fields into a PartnerOnline. The companion's column name strings serve as SQL columns
 * in CREATE_TABLE, keys in toContentValues and lookups in parseCursor, so a rename must touch all
 * three.
 */
package vn.lordarel.cashiers.data.model

import android.content.ContentValues
import android.database.Cursor
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import vn.lordarel.cashiers.util.extension.convertUTF8ToLatin
import vn.lordarel.cashiers.util.extension.getDouble
import vn.lordarel.cashiers.util.extension.getFloat
import vn.lordarel.cashiers.util.extension.getInt
import vn.lordarel.cashiers.util.extension.getString

data class Partner(
        @Expose
        @SerializedName("Id")
        var id: Int = 0,

        @Expose
        @SerializedName("Code")
        var code: String = "",

        @Expose
        @SerializedName("Name")
        var name: String = "",

        @Expose
        @SerializedName("NameLatin")
        @Transient
        var nameLatin: String = "",

        @Expose
        @SerializedName("Gender")
        var gender: Int = 1,

        @Expose
        @SerializedName("Debt")
        var debt: Float = 0f,

        @Expose
        @SerializedName("TotalDebt")
        var totalDebt: Double = 0.0,

        @Expose
        @SerializedName("PartnerGroupMembers")
        var partnerGroupMembers: List<PartnerGroupMember> = emptyList(),

        @Expose
        @SerializedName("Point")
        var point: Double = 0.0,

        @Expose
        @SerializedName("LeadOwnerId")
        var leadOwnerId: Int = 0,

        @Expose
        @SerializedName("Phone")
        var phone: String = "",

        @Expose
        @SerializedName("Description")
        var description: String = "",

        @Expose
        @SerializedName("Address")
        var address: String = "",

        @Expose
        @SerializedName("DOB")
        var dob: String = "",

        @SerializedName("BestDiscount")
        var bestDiscount: Double? = null,

        @Expose
        @SerializedName("TaxCode")
        var taxCode: String = "",

        @Expose
        @SerializedName("Email")
        var email: String = "",

        @Expose
        @SerializedName("IdentifyNo")
        var identityNo: String = "",

        @Expose
        @SerializedName("Company")
        var company: String = "",

        @Expose
        @SerializedName("Image")
        var image: String = "",

        @Expose
        @SerializedName("CurrentDebt")
        var currentDebt: Double? = null
): Serializable {

    // point is truncated by toInt, so 12.9 becomes 12, and a leadOwnerId of 0 or below becomes
    // null. debt, bestDiscount, identityNo, company, image and currentDebt are not carried over.
    fun convertPartnerOnline(): PartnerOnline {
        return PartnerOnline(id = id,
                code = code,
                name = name,
                gender = gender,
                totalDebt = totalDebt,
                partnerGroupMembers = partnerGroupMembers,
                point = point.toInt(),
                leadOwnerId = if(leadOwnerId > 0) leadOwnerId else null,
                address = address,
                phone = phone,
                dob = dob,
                taxCode = taxCode,
                email = email,
                description = description)
    }

    // Declared in the body rather than the constructor, so the data class's equals, hashCode, copy
    // and toString ignore it, and it is neither a table column nor annotated for Gson; each new
    // instance starts at false.
    var isChooseState: Boolean = false

    companion object {
        const val TABLE_NAME = "pos365_partner"
        const val COLUMN_ID = "Id"
        const val COLUMN_CODE = "Code"
        const val COLUMN_NAME = "Name"
        const val COLUMN_NAME_LATIN = "NameLatin"
        private const val COLUMN_GENDER = "Gender"
        private const val COLUMN_DEBT = "Debt"
        private const val COLUMN_TOTAL_DEBT = "TotalDebt"
        const val COLUMN_PARTNER_GROUP_MEMBERS = "PartnerGroupMembers"
        private const val COLUMN_POINT = "Point"
        private const val COLUMN_LEAD_OWNER_ID = "LeadOwnerId"
        const val COLUMN_PHONE = "Phone"
        private const val COLUMN_DESCRIPTION = "Description"
        private const val COLUMN_ADDRESS = "Address"
        private const val COLUMN_DOB = "DOB"
        const val COLUMN_TAX_CODE = "TaxCode"
        const val COLUMN_EMAIL = "Email"

        /**
         * Code, Name, NameLatin and PartnerGroupMembers are NOT NULL, so an insert without them
         * fails. bestDiscount, identityNo, company, image and currentDebt have no column and come
         * back as constructor defaults from parseCursor.
         */
        const val CREATE_TABLE = """
            CREATE TABLE $TABLE_NAME(
                $COLUMN_ID INTEGER PRIMARY KEY,
                $COLUMN_CODE TEXT NOT NULL,
                $COLUMN_NAME TEXT NOT NULL,
                $COLUMN_NAME_LATIN TEXT NOT NULL,
                $COLUMN_GENDER INTEGER,
                $COLUMN_DEBT REAL,
                $COLUMN_TOTAL_DEBT REAL,
                $COLUMN_PARTNER_GROUP_MEMBERS TEXT NOT NULL,
                $COLUMN_POINT INTEGER,
                $COLUMN_LEAD_OWNER_ID INTEGER,
                $COLUMN_PHONE TEXT,
                $COLUMN_DESCRIPTION TEXT,
                $COLUMN_ADDRESS TEXT,
                $COLUMN_DOB TEXT,
                $COLUMN_TAX_CODE TEXT,
                $COLUMN_EMAIL TEXT
            )
        """

        /**
         * Writes one entry per CREATE_TABLE column, using the same keys parseCursor reads.
         */
        fun toContentValues(partner: Partner): ContentValues {
            return ContentValues().apply {
                put(COLUMN_ID, partner.id)
                put(COLUMN_CODE, partner.code)
                put(COLUMN_NAME, partner.name)
                // The stored Latin name is always derived from name, and the object's own
                // nameLatin field is ignored, so the column never drifts from the name.
                put(COLUMN_NAME_LATIN, partner.name.convertUTF8ToLatin())
                put(COLUMN_GENDER, partner.gender)
                put(COLUMN_DEBT, partner.debt)
                put(COLUMN_TOTAL_DEBT, partner.totalDebt)
                // The list is written with its toString output, while parseCursor reads this
                // column with Gson as a JSON array.
                put(COLUMN_PARTNER_GROUP_MEMBERS, partner.partnerGroupMembers.toString())
                put(COLUMN_POINT, partner.point)
                put(COLUMN_LEAD_OWNER_ID, partner.leadOwnerId)
                put(COLUMN_PHONE, partner.phone)
                put(COLUMN_DESCRIPTION, partner.description)
                put(COLUMN_ADDRESS, partner.address)
                put(COLUMN_DOB, partner.dob)
                put(COLUMN_TAX_CODE, partner.taxCode)
                put(COLUMN_EMAIL, partner.email)
            }
        }

        /**
         * The cursor must already be on a row. Each getter looks its column up by name through the
         * imported extensions, so the column order in the query does not matter.
         */
        fun parseCursor(cursor: Cursor): Partner {
            // An anonymous TypeToken subclass keeps the generic element type, which erasure would
            // otherwise lose, so Gson builds PartnerGroupMember objects instead of maps.
            val fromJson = GsonBuilder().create().fromJson<List<PartnerGroupMember>>(
                    cursor.getString(COLUMN_PARTNER_GROUP_MEMBERS), object : TypeToken<List<PartnerGroupMember>>() {}.type)

            val point = cursor.getDouble(COLUMN_POINT)

            return Partner(id = cursor.getInt(COLUMN_ID),
                    code = cursor.getString(COLUMN_CODE),
                    name = cursor.getString(COLUMN_NAME),
                    nameLatin = cursor.getString(COLUMN_NAME_LATIN),
                    gender = cursor.getInt(COLUMN_GENDER),
                    debt = cursor.getFloat(COLUMN_DEBT),
                    totalDebt = cursor.getDouble(COLUMN_TOTAL_DEBT),
                    partnerGroupMembers = fromJson,
                    point = if (point.isInfinite()) 0.0 else point,
                    leadOwnerId = cursor.getInt(COLUMN_LEAD_OWNER_ID),
                    phone = cursor.getString(COLUMN_PHONE),
                    description = cursor.getString(COLUMN_DESCRIPTION),
                    address = cursor.getString(COLUMN_ADDRESS),
                    dob = cursor.getString(COLUMN_DOB),
                    taxCode = cursor.getString(COLUMN_TAX_CODE),
                    email = cursor.getString(COLUMN_EMAIL)
            )
        }
    }
}
