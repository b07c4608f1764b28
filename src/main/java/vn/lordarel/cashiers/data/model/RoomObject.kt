/*
 * Describes one shape on a room layout map and turns its numeric shape and color codes into
 * Android drawable and color resources for display. It implements Serializable, and toString gives
 * its Gson JSON.
 */
package vn.lordarel.cashiers.data.model

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import vn.lordarel.cashiers.R

/**
 * index is transient, so both Gson and Java serialization leave it out.
 */
data class RoomObject(@Transient var index : Int = 0,
                      @Expose @SerializedName("Name") var name: String = "",
                      @Expose @SerializedName("Py") var positionX: Int = -1,
                      @Expose @SerializedName("Px") var positionY: Int = -1,
                      @Expose @SerializedName("Sx") var sizeX: Int = 30,
                      @Expose @SerializedName("Sy") var sizeY: Int = 30,
                      @Expose @SerializedName("Type") var mapType: Int = 0,
                      @Expose @SerializedName("Rotation") var mapRotation: Int = 0,
                      @Expose @SerializedName("Color") var color: Int = 0) : Serializable {

    /**
     * Starts from the gray rectangle, which covers RECTANGLE_MAP_TYPE and any unknown code. For
     * example, mapType 2 or 9 gives bg_shape_rectangle_gray, while 0 gives the door rectangle.
     */
    fun getResourceMapType() : Int {
        var drawable : Int = R.drawable.bg_shape_rectangle_gray
        when(mapType) {
            DOOR_MAP_TYPE -> drawable = R.drawable.rectangle
            CIRCLE_MAP_TYPE -> drawable = R.drawable.bg_shape_circle_gray
            CIRCLE_BORDER_MAP_TYPE -> drawable = R.drawable.bg_shape_circle_border_gray
            RECTANGLE_BORDER_TYPE -> drawable = R.drawable.bg_shape_rectangle_border_gray
        }
        return drawable
    }

    /**
     * Codes 1, 3, 4, 5 and 6 have their own colors; 0, 2 and any other value fall back to
     * dark_gray.
     */
    fun getResourceColor() : Int {
        var tColor : Int = R.color.dark_gray
        when(color) {
            1 -> tColor = R.color.greyish_brown
            3 -> tColor = R.color.white
            4 -> tColor = R.color.greenish_teal
            5 -> tColor = R.color.yellow
            6 -> tColor = R.color.red_tomato
        }
        return tColor
    }

    /**
     * False only for the two border shapes, 3 and 4; every other type, including unknown codes,
     * reports true.
     */
    fun colorMutable() : Boolean {
        return !listOf(CIRCLE_BORDER_MAP_TYPE,RECTANGLE_BORDER_TYPE).contains(mapType)
    }

    override fun toString(): String {
        val gson = GsonBuilder().create()
        return gson.toJson(this).toString()
    }

    companion object {
        const val DOOR_MAP_TYPE : Int = 0
        const val CIRCLE_MAP_TYPE : Int = 1
        const val RECTANGLE_MAP_TYPE : Int = 2
        const val CIRCLE_BORDER_MAP_TYPE : Int = 3
        const val RECTANGLE_BORDER_TYPE : Int = 4
    }
}
