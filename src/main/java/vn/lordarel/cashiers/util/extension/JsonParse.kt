/*
 * Holds a Gson parse with a reified type, empty-safe number parsing and a random pick from an Int
 * range.
 */
package vn.lordarel.cashiers.util.extension

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Random

/**
 * The anonymous TypeToken subclass keeps the full generic type, so for example List<Foo> keeps Foo
 * as its element type.
 */
inline fun <reified T> Gson.fromJson(json: String) = this.fromJson<T>(json, object : TypeToken<T>() {}.type)

/**
 * An empty string returns 0.0 without calling the converter.
 */
fun <T> String.checkValueMoney(): Double = when {
    this.isEmpty() -> 0.0
    else -> convertTextDecimalToDouble()
}

fun <T> String.checkValueInt(): Int = when {
    this.isEmpty() -> 0
    else -> convertTextNumberToInt()
}

fun ClosedRange<Int>.random(): Int {
   // For 3..5, nextInt(3) + 3 gives 3, 4 or 5. If start is greater than endInclusive, the bound is
   // not positive and nextInt throws.
   return Random().nextInt((endInclusive + 1) - start) + start
}
