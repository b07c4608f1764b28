/*
 * Item is a Gson-mapped entry whose id carries a permission or report key, and its methods turn
 * that id into a localized label through the app's string resources. getNameItemPermission relies
 * on getPermissionString to cut the suffix from the first underscore on, then matches that suffix
 * against the constants in the companion object. getNameReport instead matches the full id against
 * a fixed list of report ids. Both need a Context only to read resources and never change the
 * item.
 */
package vn.lordarel.cashiers.data.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import vn.lordarel.cashiers.R

/**
 * Each JSON key is bound by SerializedName, with "Checked" capitalized unlike the others. Every
 * parameter has a default, so Kotlin also emits a no-arg constructor; Gson uses it, and keys
 * missing from the JSON keep these defaults. Only checked is var, so it alone can change after
 * construction. Serializable lets instances go through Java serialization.
 */
data class Item(
        @SerializedName("Checked")
        var checked: Boolean = false,
        @SerializedName("expanded")
        val expanded: Boolean = false,
        @SerializedName("id")
        val id: String = "",
        @SerializedName("text")
        val text: String = ""
):Serializable
{
    // Returns the label for the action named by the id's suffix; the id must contain an
    // underscore, since getPermissionString is called without a guard.
    fun getNameItemPermission(context: Context):String
    {

        val permission: String = getPermissionString()
        // Example: id "Product_UpdateCost" gives "_UpdateCost", which selects cap_nhat_gia_von. An
        // id with more underscores, like "A_B_Read", gives "_B_Read" and matches no constant. Any
        // unmatched suffix falls to else, which uses the same string as UPDATECOST.
        val string =  when(permission)
        {
            // Each branch reads the resource at call time, so the label follows the locale of the
            // Context passed in.
            READ ->context.resources.getString(R.string.xem)
            CREATE ->context.resources.getString(R.string.them_moi)
            UPDATE ->context.resources.getString(R.string.cap_nhat)
            DELETE ->context.resources.getString(R.string.xoa)
            EXPORT ->context.resources.getString(R.string.xuat_ra_file)
            IMPORT ->context.resources.getString(R.string.nhap_tu_file)
            UPDATECOST ->context.resources.getString(R.string.cap_nhat_gia_von)
            VIEWCOST ->context.resources.getString(R.string.xem_gia_von)
            else ->context.resources.getString(R.string.cap_nhat_gia_von)
        }
        return string;

    }
    // Part of the id from the first underscore on, e.g. "_Read"
    fun getPermissionString():String
    {
        // indexOf finds the first underscore, so the result keeps the underscore and everything
        // after it. An id without an underscore makes indexOf return -1, and substring(-1) throws
        // StringIndexOutOfBoundsException.
        return this.id.substring(id.indexOf("_"))
    }
    // Maps the full id, suffix included, to a report title; matching is exact and case-sensitive,
    // so "ProductSaleReport" without "_Read" falls to the default.
    fun getNameReport(context: Context):String
    {
        // Several ids share a label, for example ProductProfitByBranchReport_Read and
        // BranchProfitReport_Read. Any id not listed, including permission ids such as
        // "Product_Create", returns the hang_ban_chay string instead of failing.
        val nameReport =  when(this.id)
        {
            "ProductProfitByBranchReport_Read" -> context.resources.getString(R.string.loi_nhuan_theo_chi_nhanh)
            "ProductProfitReport_Read" -> context.resources.getString(R.string.loi_nhuan_hang_hoa)
            "BranchProfitReport_Read" -> context.resources.getString(R.string.loi_nhuan_theo_chi_nhanh)
            "MultiBranchRevenueReport_Read" -> context.resources.getString(R.string.doanh_thu_theo_chi_nhanh)
            "ProducInOutStockDetail_Read" -> context.resources.getString(R.string.xuat_nhap_ton)
            "CustomerHighRevenueReport_Read" -> context.resources.getString(R.string.khach_hang_doanh_so_cao)
            "MultiBranchSalesEffectivenessReport_Read" -> context.resources.getString(R.string.hieu_qua_ban_hang)
            "CustomerProfitReport_Read" -> context.resources.getString(R.string.loi_nhuan_theo_khach_hang)
            "GrossingProductsReport_Read" -> context.resources.getString(R.string.hang_hoa_doanh_thu_cao)
            "HighProfitsReport_Read" -> context.resources.getString(R.string.hang_loi_nhuan_cao)
            "ProductSaleReport_Read" -> context.resources.getString(R.string.hang_hoa_ban_ra)
            "ProductSaleDetailReport_Read" -> context.resources.getString(R.string.hang_hoa_ban_ra_chi_tiet)
            "ProductSaleByBranchReport_Read" -> context.resources.getString(R.string.hang_hoa_ban_theo_chi_nhanh)
            "PaymentMethodsReport_Read" -> context.resources.getString(R.string.phuong_thuc_thanh_toan)
            "OrderProfitReport_Read" -> context.resources.getString(R.string.loi_nhuan_theo_don_hang)
            "SummaryOfReceivableReport_Read" -> context.resources.getString(R.string.tong_hop_cong_no_phai_thu)
            "CustomerReturnProductsReport_Read" -> context.resources.getString(R.string.hang_khach_tra_lai)
            "SummaryOfPayableReport_Read" -> context.resources.getString(R.string.tong_hop_cong_no_phai_tra)
            "ProductsReturnedToSuppliersReport_Read" -> context.resources.getString(R.string.hang_tra_nha_cung_cap)
            "CommissionforstaffsReport_Read" -> context.resources.getString(R.string.hoa_hong_nhan_vien)
            "EndOfDay_Read" -> context.resources.getString(R.string.tong_ket_cuoi_ngay)
            "MultiBranchSaleReport_Read" -> context.resources.getString(R.string.phan_tich_tan_suat_ban_hang)
            "StockOrderByPartnerReport_Read" -> context.resources.getString(R.string.bao_cao_hang_nhap_theo_nha_cung_cap)
            "ProductPurchaseDetailReport_Read" -> context.resources.getString(R.string.chi_tiet_hang_nhap_kho)
            "VATOnOrderReport_Read" -> context.resources.getString(R.string.tong_hop_vat)
            "PurchaseDetailReport_Read" -> context.resources.getString(R.string.tong_hop_phieu_nhap_hang)
            "ReturnedToSupplierDetailReport_Read" -> context.resources.getString(R.string.tong_hop_don_tra_nha_cung_cap)
            "ProductSaleByPartnerReport_Read" -> context.resources.getString(R.string.hang_hoa_theo_khach)
            "ProductSaleByUserReport_Read" -> context.resources.getString(R.string.hang_ban_theo_nhan_vien)
            "ProductSaleByRoomReport_Read" -> context.resources.getString(R.string.hang_ban_theo_phong_ban)
            "ProductSaleByKitchenReport_Read" -> context.resources.getString(R.string.hang_hoa_bep_che_bien)
            "ReturneDetailReport_Read" -> context.resources.getString(R.string.tong_hop_phieu_khach_tra_hang)
            "MultiBranchProductPurchaseReport_Read" -> context.resources.getString(R.string.tong_hop_hang_nhap_kho)
            "MultiBranchPurchaseOrderReturnReport_Read" -> context.resources.getString(R.string.tong_hop_hang_tra_nha_cung_cap)
            "MultiBranchProductSoldReport_Read" -> context.resources.getString(R.string.tong_hop_hang_ban_ra)
            "MultiBranchProductReturnReport_Read" -> context.resources.getString(R.string.tong_hop_hang_ban_ra)
            "MultiBranchPreOrderReport_Read" -> context.resources.getString(R.string.tong_hop_hang_dat_mua)
            "MultiBranchMinMaxReport_Read" -> context.resources.getString(R.string.kiem_soat_dinh_muc_ton_kho)
            "MaterialUsageReport_Read" -> context.resources.getString(R.string.nguyen_lieu_san_xuat)
            "DirectMaterialUsageReport_Read" -> context.resources.getString(R.string.hao_phi_nguyen_lieu)
            "ProductReturnByUserReport_Read" -> context.resources.getString(R.string.hang_tra_lai_theo_nhan_vien)
            "LotCrossTabReport_Read" -> context.resources.getString(R.string.bang_ke_lo_va_han_su_dung)
            "ReserveCrossTabReport_Read" -> context.resources.getString(R.string.ke_hoach_du_tru_nhap_hang)
            "PriceDifferenceReport_Read" -> context.resources.getString(R.string.chenh_lech_gia_ban)
            "MultiBranchInventoryDifferenceReport_Read" -> context.resources.getString(R.string.chenh_lech_so_luong_kiem_ke)
            "MultiBranchManufacturingReport_Read" -> context.resources.getString(R.string.tong_hop_san_xuat_so_che)
            "StockOrderDetailReport_Read" -> context.resources.getString(R.string.bao_cao_tong_hop_hang_nhap)
            "MultiBranchPriceDifferenceReport_Read" -> context.resources.getString(R.string.kiem_soat_chenh_lech_gia)
            "RevenueDetailReport_Read" -> context.resources.getString(R.string.chi_tiet_doanh_thu)
            "RevenueDetailByUserReport_Read" -> context.resources.getString(R.string.doanh_thu_theo_nhan_vien)
            "RevenueDetailByCustomerReport_Read" -> context.resources.getString(R.string.doanh_thu_theo_khach_hang)
            "MultiBranchSalesFrequencyReport_Read" -> context.resources.getString(R.string.tan_suat_ban_theo_mat_hang)
            "PointDiscountOnOrderReport_Read" -> context.resources.getString(R.string.doi_diem_thuong)
            "SlowSellingProductsReport_Read" -> context.resources.getString(R.string.hang_ban_cham)
            "MultiBranchMaterialReport_Read" -> context.resources.getString(R.string.tong_hop_su_dung_nguyen_lieu)
            "MultiBranchOtherTransactionReport_Read" -> context.resources.getString(R.string.giao_dich_khac_huy_tang)
            "MultiBranchTransferReport_Read" -> context.resources.getString(R.string.tong_hop_luan_chuyen_hang)
            "CashBookReport_Read" -> context.resources.getString(R.string.so_quy_thu_chi)
            "CODReport_Read" -> context.resources.getString(R.string.chi_phi_giao_hang)
            "WarehousesValuesReport_Read" -> context.resources.getString(R.string.gia_tri_kho_hang)




            "DiscountOnOrderReport_Read" -> context.resources.getString(R.string.ckhd)
            "IncomeStatementReport_Read" -> context.resources.getString(R.string.ket_qua_kinh_doanh)
            "UnmarketableProductsReport_Read" -> context.resources.getString(R.string.hang_khong_ban_duoc)
            else ->context.resources.getString(R.string.hang_ban_chay)
        }
        return  nameReport
    }

    // Suffix keys that getNameItemPermission compares against; each starts with an underscore
    // because getPermissionString keeps the underscore in its result.
    companion object {
        const val CREATE = "_Create"
        const val UPDATECOST = "_UpdateCost"
        const val VIEWCOST = "_ViewCost"
        const val DELETE = "_Delete"
        const val READ = "_Read"
        const val UPDATE = "_Update"
        const val EXPORT = "_Export"
        const val IMPORT = "_Import"
    }
}
