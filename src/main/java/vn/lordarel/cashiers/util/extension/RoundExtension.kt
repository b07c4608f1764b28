package vn.lordarel.cashiers.util.extension

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Money is rounded to its smallest unit: whole dong for VND, cents (two decimals) for other
 * currencies. Before rounding up or down, the value is cut to six decimals, so noise such as
 * 2.9999999999 from adding doubles is read as 3. NaN and infinities are returned unchanged.
 */
private fun scaleOf(isVnd: Boolean) = if (isVnd) 0 else 2

private fun Double.clean(): BigDecimal = BigDecimal.valueOf(this).setScale(6, RoundingMode.HALF_UP)

private fun Double.roundTo(scale: Int, mode: RoundingMode): Double =
    if (isNaN() || isInfinite()) this else clean().setScale(scale, mode).toDouble()

/** Rounds up to the next multiple of [step]: 12300.0 with step 1000 gives 13000.0. */
fun Double.roundUp(step: Int): Double {
    if (isNaN() || isInfinite()) return this
    val unit = BigDecimal(step)
    return clean().divide(unit, 0, RoundingMode.CEILING).multiply(unit).toDouble()
}

/** Rounds up to the currency's smallest unit: 20000.4 VND gives 20001.0, 12.341 USD gives 12.35. */
fun roundUpUnit(value: Double, isVnd: Boolean): Double = value.roundTo(scaleOf(isVnd), RoundingMode.CEILING)

/** Rounds down to the currency's smallest unit: 4999.9 VND gives 4999.0, 1.239 USD gives 1.23. */
fun roundDownUnit(value: Double, isVnd: Boolean): Double = value.roundTo(scaleOf(isVnd), RoundingMode.FLOOR)

/** Rounds up to a whole number: 45000.2 gives 45001.0. */
fun roundUpUnitK(value: Double): Double = value.roundTo(0, RoundingMode.CEILING)

/** Rounds down to a whole number: 7.0 / 3 gives 2.0 (whole promotion rounds, whole points). */
fun Double.roundDownUnitK(): Double = roundTo(0, RoundingMode.FLOOR)

@JvmName("roundDownUnitKOf")
fun roundDownUnitK(value: Double): Double = value.roundDownUnitK()

/** Rounds up to hundredths: 10.001 gives 10.01. */
fun roundUpPercent(value: Double): Double = value.roundTo(2, RoundingMode.CEILING)

/** Banker's rounding to the currency's smallest unit: 2.5 VND gives 2.0, 3.5 VND gives 4.0. */
fun Double.roundHalfEvenUnit(isVnd: Boolean = false): Double = roundTo(scaleOf(isVnd), RoundingMode.HALF_EVEN)

/** [roundHalfEvenUnit] shown with thousands separators; without a currency, cents are kept. */
fun Double.roundHalfEvenDisplay(isVnd: Boolean = false): String = roundHalfEvenUnit(isVnd).numberFormat()

@JvmName("roundHalfEvenDisplayOf")
fun roundHalfEvenDisplay(value: Double, isVnd: Boolean = false): String = value.roundHalfEvenDisplay(isVnd)
