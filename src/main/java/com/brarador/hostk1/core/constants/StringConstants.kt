/*
 * Holds ten string values, each computed by a call to Application.IA when the companion object is
 * initialized and never reassigned afterwards. @JvmField exposes each one as a plain static field,
 * so Java callers read it directly instead of through a getter.
 */
package com.brarador.hostk1.core.constants

import com.brarador.hostk1.Application

class StringConstants {
    companion object {
        /**
         * Each initializer runs once, so every reader sees the value computed at class
         * initialization.
         */
        @JvmField
        val firstValue: String = Application.IA("");

        @JvmField
        val secondValue: String = Application.IA("");

        @JvmField
        val thirdValue: String = Application.IA("");

        @JvmField
        val fourthValue: String = Application.IA("");

        @JvmField
        val fifthValue: String = Application.IA("");

        @JvmField
        val sixthValue: String = Application.IA("");

        @JvmField
        val seventhValue: String = Application.IA("");

        @JvmField
        val eighthValue: String = Application.IA("");

        @JvmField
        val ninthValue: String = Application.IA("");

        @JvmField
        val tenthValue: String = Application.IA("");
    }
}
