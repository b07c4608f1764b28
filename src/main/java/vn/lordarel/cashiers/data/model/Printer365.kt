/*
 * Holds the printer setup as one JSON-mapped object: a cashier printer, four kitchen printers,
 * four bartender printers and a temp printer. Gson reads it through convertStringToObject and
 * writes it through toString, using the SerializedName keys. kitchenPrinters keeps only the
 * kitchen and bar entries whose id is not the no-print value. byPreferenceKey maps a settings key
 * to one of the nine non-temp printers. The fields are vars, so callers can swap a printer and
 * serialize again.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import vn.lordarel.cashiers.print.PrintType

/**
 * temp defaults to a Printer built from the no-print value, while the other nine use Printer()'s
 * defaults.
 */
@Suppress("UNCHECKED_CAST")
data class Printer365(
    @Expose
    @SerializedName("Cashier")
    var cashier: Printer = Printer(),

    @Expose
    @SerializedName("KitchenA")
    var kitchenA: Printer = Printer(),

    @Expose
    @SerializedName("KitchenB")
    var kitchenB: Printer = Printer(),

    @Expose
    @SerializedName("KitchenC")
    var kitchenC: Printer = Printer(),

    @Expose
    @SerializedName("KitchenD")
    var kitchenD: Printer = Printer(),

    @Expose
    @SerializedName("bartenderA")
    var bartenderA: Printer = Printer(),

    @Expose
    @SerializedName("bartenderB")
    var bartenderB: Printer = Printer(),

    @Expose
    @SerializedName("bartenderC")
    var bartenderC: Printer = Printer(),

    @Expose
    @SerializedName("bartenderD")
    var bartenderD: Printer = Printer(),

    @Expose
    @SerializedName("Temp")
    var temp: Printer = Printer(PrintType.NO_PRINT.value)
) {
    /** The kitchen and bar printers that print (a print type other than none), by the title products name them with. */
    fun kitchenPrinters(): List<KitchenPrinter> = listOf(
        KitchenPrinter("KitchenA", kitchenA), KitchenPrinter("KitchenB", kitchenB),
        KitchenPrinter("KitchenC", kitchenC), KitchenPrinter("KitchenD", kitchenD),
        KitchenPrinter("bartenderA", bartenderA), KitchenPrinter("bartenderB", bartenderB),
        KitchenPrinter("bartenderC", bartenderC), KitchenPrinter("bartenderD", bartenderD)
    ).filter { it.printer.id != PrintType.NO_PRINT.value }

    /** The printer that a printer setting's preference key (pref_print_type_cashier ... _bartender_d) stands for. */
    fun byPreferenceKey(key: String?): Printer? = when (key) {
        "pref_print_type_cashier" -> cashier
        "pref_print_type_kitchen_a" -> kitchenA
        "pref_print_type_kitchen_b" -> kitchenB
        "pref_print_type_kitchen_c" -> kitchenC
        "pref_print_type_kitchen_d" -> kitchenD
        "pref_print_type_bartender_a" -> bartenderA
        "pref_print_type_bartender_b" -> bartenderB
        "pref_print_type_bartender_c" -> bartenderC
        "pref_print_type_bartender_d" -> bartenderD
        else -> null
    }

    companion object {
        /**
         * Every parameter has a default, so Kotlin adds a no-arg constructor that Gson can use,
         * and keys missing from the JSON keep their defaults. Malformed JSON throws. An empty
         * string makes fromJson return null, so the cast throws.
         */
        fun convertStringToObject(content: String): Printer365 {
            return GsonBuilder().create()
                .fromJson<Any>(content, object : TypeToken<Printer365>() {}.type) as Printer365
        }
    }

    override fun toString(): String {
        // A plain GsonBuilder().create() ignores @Expose, so every field is written under its
        // SerializedName key, in the form convertStringToObject reads back.
        return GsonBuilder().create().toJson(this).toString()
    }
}

/** A kitchen or bar printer of the printer setup, with the title products name it by (KitchenA ... bartenderD). */
data class KitchenPrinter(val title: String, val printer: Printer)
