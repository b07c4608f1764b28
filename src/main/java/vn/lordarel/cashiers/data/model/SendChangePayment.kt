/*
 * Models the payment account picked for a change payment; every check compares accountId with
 * fixed ids. The secondary constructor preselects an account from the session, while the checks
 * read Settings or PreferencesHelper arguments.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import vn.lordarel.cashiers.data.local.PreferencesHelper

data class SendChangePayment(

    @SerializedName("AccountId")
    @Expose
    var accountId: Int? = null,
    @SerializedName("Id")
    @Expose
    var id: Long = 0,
    @Expose
    @SerializedName("IndexAccountId")
    @Transient
    var indexAccountId: Int = 0
) {

    /**
     * This field sits outside the primary constructor, so it is not part of equals or copy, and
     * reading it on a primary-constructed instance throws.
     */
    lateinit var preferencesHelper: PreferencesHelper

    constructor(preferencesHelper: PreferencesHelper) : this(){
        this.preferencesHelper = preferencesHelper
        // Retailer 18712 starts with account 978 preselected
        if (preferencesHelper.sessionSetting.currentRetailer.id == 18712){
            accountId = 978
            // When several accounts share the id, the last index wins; with no match,
            // indexAccountId stays 0.
            preferencesHelper.sessionSetting.accounts.forEachIndexed { index, it ->
                it.id?.let {
                    if (it == accountId){
                        indexAccountId = index
                    }
                }

            }
        }
    }

    fun checkIsBarcode(): Boolean {
        return accountId == 978 || accountId == 6468
    }

    fun checkIsPayooPos(): Boolean {
        // A null accountId returns false.
        accountId?.let {
            return it == 7021
        } ?: return  false
    }

    fun checkMerchantAvailable(settings: Settings): Boolean {
        val hasSetMerchantVNPAY =
            settings.merchantCode.isNotEmpty() && settings.merchantName.isNotEmpty()
        val hasSetMerchantViettelPay =
            settings.vtMerchantCode.isNotEmpty() && settings.vtMerchantName.isNotEmpty()
        // For example, accountId 6468 with vtMerchantCode set but vtMerchantName empty gives
        // false.
        return (accountId == 978 && hasSetMerchantVNPAY) || (accountId == 6468 && hasSetMerchantViettelPay)
    }

    fun getMerchant(settings: Settings): Pair<String, String> {
        return when(accountId){
            978 -> {
                Pair(settings.merchantCode, settings.merchantName)
            }
            6468 -> {
                Pair(settings.vtMerchantCode, settings.vtMerchantName)
            }
            else -> {
                // Any other id, null included, yields two empty strings.
                Pair("", "")
            }
        }
    }


    fun checkIsPayCard(): Boolean {
        return accountId == 2014
    }


    /**
     * This check uses the helper passed in rather than the lateinit field, so it works on any
     * instance.
     */
    fun checkPrintBeforePayment(preferencesHelper: PreferencesHelper): Boolean {
        val hasSetPrintVNPAY =
            accountId == 978 && preferencesHelper.printBeforeSuccessfulPaymentVNPAY
        val hasSetPrintViettelPay =
            accountId == 6468 && preferencesHelper.printBeforeSuccessfulPaymentViettelPay
        return hasSetPrintVNPAY || hasSetPrintViettelPay
    }

    fun checkEnableQrCode(settings: Settings): Boolean {
       return (accountId == 978 && settings.qrCodeEnable) || (accountId == 6468 && settings.vtQRCodeEnable)
    }
}
