/*
 * Returns true only for null or "", so whitespace-only strings count as non-empty.
 */
package com.brarador.hostk1.util

class StringUtils2 {
    companion object {
        fun isNullOrEmpty(name: String?): Boolean {
            return if (name == null) {
                true
            } else "" == name
        }

    }
}
