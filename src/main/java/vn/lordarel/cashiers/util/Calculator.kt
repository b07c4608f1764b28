package vn.lordarel.cashiers.util

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

/**
 * Evaluates the payment calculator's expressions, such as "12000+3500x2" ("x" multiplies, "/"
 * divides), in three steps: [processString] splits the text into numbers and operators,
 * [postfix] orders them for evaluation, [valueMath] computes the result. A step that meets
 * something it cannot read sets [check_error] and the later steps are skipped by the caller.
 */
class Calculator {

    var check_error = false

    private fun isOperator(token: String) = token == "+" || token == "-" || token == "x" || token == "/"

    private fun precedence(token: String) = if (token == "x" || token == "/") 2 else 1

    /**
     * "12.5+3x2" gives [12.5, +, 3, x, 2]. A leading minus is read as 0 minus the number; an
     * operator or point left at the end is ignored (the = key was pressed right after it).
     */
    fun processString(expression: String): Array<String> {
        val tokens = mutableListOf<String>()
        val number = StringBuilder()
        var text = expression.trim().trimEnd('+', '-', 'x', '/', '.')
        if (text.startsWith("-")) text = "0$text"
        for (char in text) {
            when {
                char.isDigit() || char == '.' -> number.append(char)
                isOperator(char.toString()) -> {
                    if (number.isEmpty()) {
                        check_error = true
                        return emptyArray()
                    }
                    tokens += number.toString()
                    number.clear()
                    tokens += char.toString()
                }
                char == ',' || char.isWhitespace() -> Unit
                else -> {
                    check_error = true
                    return emptyArray()
                }
            }
        }
        if (number.isNotEmpty()) tokens += number.toString()
        if (tokens.isEmpty() || tokens.any { !isOperator(it) && it.toBigDecimalOrNull() == null }) {
            check_error = true
            return emptyArray()
        }
        return tokens.toTypedArray()
    }

    /** Infix tokens to postfix order: [1, +, 2, x, 3] gives [1, 2, 3, x, +]. */
    fun postfix(tokens: Array<String>?): Array<String> {
        if (tokens == null) {
            check_error = true
            return emptyArray()
        }
        val output = mutableListOf<String>()
        val operators = ArrayDeque<String>()
        for (token in tokens) {
            if (isOperator(token)) {
                while (operators.isNotEmpty() && precedence(operators.last()) >= precedence(token)) {
                    output += operators.removeLast()
                }
                operators.addLast(token)
            } else {
                output += token
            }
        }
        while (operators.isNotEmpty()) output += operators.removeLast()
        return output.toTypedArray()
    }

    /**
     * The value of postfix tokens as plain text without trailing zeros: [10, 4, /] gives "2.5".
     * Division by zero or a malformed sequence sets [check_error] and gives "0".
     */
    fun valueMath(tokens: Array<String>?): String {
        val stack = ArrayDeque<BigDecimal>()
        for (token in tokens ?: emptyArray()) {
            if (!isOperator(token)) {
                stack.addLast(BigDecimal(token))
                continue
            }
            if (stack.size < 2) return error()
            val right = stack.removeLast()
            val left = stack.removeLast()
            stack.addLast(
                when (token) {
                    "+" -> left.add(right)
                    "-" -> left.subtract(right)
                    "x" -> left.multiply(right)
                    else -> {
                        if (right.signum() == 0) return error()
                        left.divide(right, MathContext.DECIMAL64)
                    }
                }
            )
        }
        if (stack.size != 1) return error()
        val result = stack.last().setScale(6, RoundingMode.HALF_UP).stripTrailingZeros()
        return if (result.signum() == 0) "0" else result.toPlainString()
    }

    private fun error(): String {
        check_error = true
        return "0"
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
