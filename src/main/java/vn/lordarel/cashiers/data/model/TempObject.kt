/*
 * Models one TEXT command of a label script: position, font, rotation, scales and quoted content.
 * convertToTextObject parses a command line into an instance, and convertTextObjectToString writes
 * one back in the same comma layout. splitTopping and splitToppingToString use an existing object
 * as a template and stack a product's note or topping pieces under it, stepping y by a fixed
 * distance.
 */
package vn.lordarel.cashiers.data.model

import vn.lordarel.cashiers.util.extension.convertUTF8ToLatin

data class TempObject(
        var type: String = TYPE_TEXT,
        var x: Int = 0,
        var y: Int = 0,
        var font: String = "1",
        var rotation: Int = 0,
        var xScale: Int = 1,
        var yScale: Int = 1,
        val content: String = ""
) {
    companion object {
        const val TYPE_ERROR = "ERROR"
        const val TYPE_TEXT = "TEXT"
        const val SCALE_X_5 = 1.0f
        const val SCALE_X_4 = 1.14f
        const val SCALE_X_3 = 1.0f
        const val SCALE_X_2 = 1.08f
        const val SCALE_X_1 = 1.27f
        const val H_TEXT_1 = 13.200001f
        const val H_TEXT_2 = 22f
        const val H_TEXT_3 = 26.400002f
        const val H_TEXT_4 = 35.2f
        const val H_TEXT_5 = 52.800003f
        const val FONT_SCALE = 1.1f

        /**
         * Returns null on any mismatch, including missing fields, non-integer numbers or an empty
         * font or content, because every thrown exception is caught.
         */
        fun convertToTextObject(string: String): TempObject? {
            val numberChangeFontSize = 5
            try {
                if (!string.trim().contains(TYPE_TEXT)) {
                    return null
                }
                // removePrefix works on the untrimmed string, so leading spaces leave TEXT joined
                // to the x field, and its toInt then fails.
                val valuesString = string.removePrefix(TYPE_TEXT).split(",").map { it.trim() }
                var textContentBackup = ""
                var i = 0
                // Fields from index 6 onward are joined again with commas so that content
                // containing commas survives the split; each piece was trimmed, so "A, B" comes
                // back as "A,B".
                for (text in valuesString.subList(numberChangeFontSize + 1, valuesString.size)) {
                    textContentBackup += if (i != 0) ",$text" else text
                    i++
                }
                textContentBackup = textContentBackup.trim()
                val listString = arrayListOf(
                        valuesString[2],
                        textContentBackup
                )
                // Font and content must each start and end with a quote and contain no other
                // quote; those quotes are removed below.
                for (text in listString) {
                    if (!(text[0] == '"'
                                    && text[text.length - 1] == '"'
                                    && text.replace("\"", "").length >= text.length - 2)) {
                        return null
                    }
                }
                return TempObject(x = valuesString[0].toInt(),
                        y = valuesString[1].toInt(),
                        font = valuesString[2].replace("\"", ""),
                        rotation = valuesString[3].toInt(),
                        xScale = valuesString[4].toInt(),
                        yScale = valuesString[5].toInt(),
                        content = textContentBackup.replace("\"", ""))
            } catch (e: Exception) {
                return null
            }
        }
    }

    fun getContentDisplay(): String {
        return content
    }

    fun convertTextObjectToString(): String {
        // Non-TEXT objects give an empty string.
        if (type != TYPE_TEXT) {
            return ""
        }
        return "${type.uppercase()} $x,$y,\"${font}\"," +
                "${rotation},$xScale,${yScale},\"${content}\""
    }

    /**
     * Makes one copy per ;-separated piece of the description, at this.y, this.y + distanceY and
     * so on; a null or empty description gives an empty list.
     */
    fun splitTopping(product: Product, distanceY: Int): List<TempObject> {
        val listTopping = arrayListOf<TempObject>()
        val note = product.description
        var y = 0
        if (!note.isNullOrEmpty()) {
            val listNote = note.split(";")
            for (textNote in listNote) {
                listTopping.add(TempObject(type = type,
                        x = x,
                        y = y + this.y,
                        font = font,
                        rotation = rotation,
                        xScale = xScale,
                        yScale = yScale,
                        content = textNote.trim().convertUTF8ToLatin().uppercase())
                )
                y += distanceY
            }
        }
        return listTopping.toList()
    }

    // return topping for label
    fun splitToppingToString(product: Product, distanceY: Int,getFirstTopping: (String) -> Unit): String {
        val toppingDescription = product.descriptionTopping
        var y = this.y
        val note = product.description
        var toppingString = ""
        // The note is added directly after the topping text, so it becomes its own piece only if
        // that text ends in a newline or semicolon.
        val textLabel: String = toppingDescription + if (!note.isNullOrEmpty()) {
            "Note: $note"
        } else {
            ""
        }
        var isFirstTopping = true
        if (textLabel.isNotEmpty()) {
            val listTopping = textLabel.replace("\n",";").replace(";;",";").split(";")
            for (textNote in listTopping) {
                // The first piece goes to getFirstTopping, not the output, but y still advances;
                // with y 50, distanceY 20 and A;B;C, the callback gets A, and B and C print at 70
                // and 90.
                if(!isFirstTopping) {
                    toppingString += "${type.uppercase()} $x,$y,\"${font}\",${rotation},$xScale,${yScale},\"${textNote.trim().convertUTF8ToLatin().uppercase()}\"\n"
                }else{
                    val textFirst = textNote.trim().convertUTF8ToLatin().uppercase()
                    getFirstTopping(textFirst)
                    isFirstTopping = false
                }
                y += distanceY
            }
        } else {
            // An empty label returns without calling the callback.
            return ""
        }
        return toppingString
    }
}
