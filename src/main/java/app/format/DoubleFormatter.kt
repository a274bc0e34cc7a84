package app.format

import kotlin.math.roundToInt

/**
 * Formats a nullable Double with the given number of decimals, "-" when it is null.
 */
fun format(value: Double?, decimals: Int): String = when {
    value == null -> "-"
    // Zero decimals rounds to Int, so 2.5 becomes "3".
    decimals == 0 -> value.roundToInt().toString()
    else -> String.format("%." + decimals + "f", value)
}
