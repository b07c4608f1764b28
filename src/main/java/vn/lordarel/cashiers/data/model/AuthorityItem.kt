/*
 * Holds one permission group that Gson decodes from keys such as "Checked" and "items", including
 * its nested Item entries, and turns the group's id into a localized display name. checked and
 * expanded are var and can be changed in place. isAllPermission is marked transient, so Gson skips
 * it and Java serialization leaves it out.
 */
package vn.lordarel.cashiers.data.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import vn.lordarel.cashiers.R

data class AuthorityItem(
    @SerializedName("Checked")
    var checked: Boolean = false,
    @SerializedName("expanded")
    var expanded: Boolean = false,
    @SerializedName("id")
    var id: String = "",
    @SerializedName("items")
    val items: List<Item> = listOf(),
    @SerializedName("text")
    val text: String = "",
    @Transient
    var isAllPermission: Boolean = false,
) : Serializable {
    /**
     * Looks up the label in a fixed table that maps each id to a string resource. Matching is
     * exact and case-sensitive. An empty id or any id not in the table, such as "Customer", falls
     * to the else branch and returns the kenh_ban_hang string.
     */
    fun getName(context: Context): String {
        return context.resources.getString(
            when (id) {
                "Order" -> R.string.ban_hang
                "Transfer" -> R.string.chuyen_hang_noi_bo
                "Report" -> R.string.bao_cao
                "Sm" -> R.string.gui_tin_sms
                "User" -> R.string.quan_ly_nhan_vien
                "Room" -> R.string.quan_ly_phong_ban
                "PriceBook" -> R.string.thiet_lap_bang_gia
                "PurchaseOrder" -> R.string.nhap_hang
                "AccountingTransaction" -> R.string.thu_chi
                "DashBoard" -> R.string.tong_quan
                "Manufacturing" -> R.string.san_xuat_va_so_che
                "Product" -> R.string.quan_ly_hang_hoa
                "Voucher" -> R.string.title_voucher
                "Partner" -> R.string.quan_ly_doi_tac
                "Return" -> R.string.tra_hang
                "PurchaseOrderReturn" -> R.string.tra_hang_nha_cung_cap
                "Branch" -> R.string.quan_ly_chi_nhanh
                "OtherTransaction" -> R.string.giao_dich_khac
                "DeliveryOrder" -> R.string.giao_hang_cod
                "PrintTemplate" -> R.string.thiet_lap_mau_in
                "PointConfig" -> R.string.thiet_lap_tinh_diem_thuong
                "InventoryCount" -> R.string.danh_sach_kiem_ke
                "PosParameter" -> R.string.thiet_lap_tinh_nang
                else -> R.string.kenh_ban_hang
            }
        )
    }
}
