package vn.lordarel.cashiers.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Evaluates what is typed on the payment calculator: numbers joined by + - x /, in three steps
 * (split into tokens, put in postfix order, evaluate). Any malformed input sets check_error.
 */
class Calculator {

    var check_error = false

    private fun isOperator(token: String) = token == "+" || token == "-" || token == "x" || token == "/"

    private fun priority(token: String) = if (token == "x" || token == "/") 2 else 1

    /** "12+3x4" gives ["12", "+", "3", "x", "4"]; a leading "-" belongs to the first number. */
    fun processString(expression: String): Array<String> {
        val tokens = mutableListOf<String>()
        val number = StringBuilder()
        for (c in expression.replace(",", "").replace(" ", "")) {
            val s = c.toString()
            if (isOperator(s) && !(s == "-" && number.isEmpty() && tokens.isEmpty())) {
                if (number.isEmpty()) {
                    check_error = true
                    return emptyArray()
                }
                tokens.add(number.toString())
                number.setLength(0)
                tokens.add(s)
            } else if (c.isDigit() || c == '.' || s == "-") {
                number.append(c)
            } else {
                check_error = true
                return emptyArray()
            }
        }
        if (number.isEmpty()) {
            // a trailing operator is dropped
            if (tokens.isNotEmpty()) tokens.removeAt(tokens.size - 1)
        } else {
            tokens.add(number.toString())
        }
        if (tokens.isEmpty()) check_error = true
        return tokens.toTypedArray()
    }

    /** Infix tokens to postfix: ["1", "+", "2", "x", "3"] gives ["1", "2", "3", "x", "+"]. */
    fun postfix(tokens: Array<String>?): Array<String> {
        val output = mutableListOf<String>()
        val operators = ArrayDeque<String>()
        for (token in tokens ?: emptyArray()) {
            if (isOperator(token)) {
                while (operators.isNotEmpty() && priority(operators.last()) >= priority(token)) {
                    output.add(operators.removeLast())
                }
                operators.addLast(token)
            } else {
                output.add(token)
            }
        }
        while (operators.isNotEmpty()) output.add(operators.removeLast())
        return output.toTypedArray()
    }

    /** Evaluates postfix tokens; the result is written without trailing zeros. */
    fun valueMath(tokens: Array<String>?): String {
        val stack = ArrayDeque<BigDecimal>()
        for (token in tokens ?: emptyArray()) {
            if (isOperator(token)) {
                if (stack.size < 2) {
                    check_error = true
                    return "0"
                }
                val b = stack.removeLast()
                val a = stack.removeLast()
                stack.addLast(
                    when (token) {
                        "+" -> a.add(b)
                        "-" -> a.subtract(b)
                        "x" -> a.multiply(b)
                        else -> {
                            if (b.signum() == 0) {
                                check_error = true
                                return "0"
                            }
                            a.divide(b, 10, RoundingMode.HALF_EVEN)
                        }
                    }
                )
            } else {
                val value = token.toBigDecimalOrNull()
                if (value == null) {
                    check_error = true
                    return "0"
                }
                stack.addLast(value)
            }
        }
        if (stack.size != 1) {
            check_error = true
            return "0"
        }
        return stack.last().stripTrailingZeros().toPlainString()
    }

    companion object {
        /**
         * CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF, no reflection, no final XOR) of the
         * text's UTF-8 bytes, as EMVCo QR payloads end with in field 63: "123456789" gives 0x29B1.
         */
        fun calculateCRC16CITT(text: String): Int {
            var crc = 0xFFFF
            for (byte in text.toByteArray(Charsets.UTF_8)) {
                crc = crc xor ((byte.toInt() and 0xFF) shl 8)
                repeat(8) {
                    crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
                    crc = crc and 0xFFFF
                }
            }
            return crc
        }
    }
}
