/*
 * Builds an HTML ticket listing ordered items and their quantities for one room or table. The init
 * block walks the items once, appending one table row per item to tableDatas and taking employee,
 * roomName and printerName from the first item that has each. toString then wraps those rows in a
 * full page whose header shows the room name with pos in brackets, the employee and the current
 * date, with labels read from resources.
 */
package vn.lordarel.cashiers.data.model

import android.content.res.Resources
import java.util.Date
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * With an empty datas list the rows, room name and employee all stay empty, so toString gives
 * headings only.
 */
data class HtmlPrintCook(
    val resources: Resources,
    val pos: String = "A",
    val datas: List<WaitForConfirmation> = emptyList()
) {

    var tableDatas: String = ""
    var table: String = ""
    var roomName: String = ""
    var printerName: String = ""
    var employee: String = ""

    init {
        tableDatas = ""
        table = ""
        roomName = ""
        printerName = ""
        employee = ""
        datas.forEach {
            // Each of the three values is taken from the first item where it is non-empty; for
            // items whose servebyName is empty and then X, employee ends as X.
            if (employee.isNullOrEmpty())
                employee = it.servebyName
            if (roomName.isNullOrEmpty())
                roomName = it.roomName
            if (printerName.isNullOrEmpty())
                printerName = it.printer
            // A description of a;b becomes <br>a<br>b under the item name, while a null or empty
            // description, or one that trims to the text null, adds nothing.
            val description = if (it.description.isNullOrEmpty()) "" else (if ((it.description?.trim().toString() != "null")) "<br>" + it.description?.replace(
                ";",
                "<br>"
            ) else "")
            // Items with a quantity of 0 or below are still listed but drawn struck through.
            tableDatas += """
                <tr>
                  <td style="text-align: left;${if (it.quantity <= 0.0) "text-decoration: line-through;" else ""}"><b>${it.name}</b>${description}</td>
                  <td style="text-align: center">${it.quantity.numberFormat()}</td>
                </tr>"""
        }
    }

    /**
     * The date is read at each call, so repeated calls can print different times.
     */
    override fun toString(): String {
        return """
        <!DOCTYPE html>
        <html lang="en">
          <head>
            <meta charset="UTF-8">
            <title>Document</title>
            <style>
              table, th, td {
                border-collapse: collapse;
                font-size:15px;
              }
              td {
                text-align: right;
                word-wrap: break-word;
                max-width: 0px;
              }
            </style>
          </head>
          <body>
            <table style="width:100%; border: none;" rules=rows>
              <tr>
                <td colspan="5" style="text-align: center; border: none;">
                  <b>
                    <p>
                      ${roomName + "[${pos}]"}<br>
                    </p>
                  </b>
                </td>
              </tr>
              <tr>
                <td colspan="5" style="text-align: left; border: none;">
                  <p>
                    <b>${resources.getString(R.string.nhan_vien)}</b>: $employee<br>
                    <b>${resources.getString(R.string.ngay)}</b>: ${convertTimeZoneToString(convertToTimeZone(Date()))}<br>
                  </p>
                </td>
              </tr>
              <tr>
                <th style="text-align: left">${resources.getString(R.string.ten_hang)}</th>
                <th width="36">${resources.getString(R.string.SL)}</th>
              </tr>
              ${tableDatas}
            </table>
            <br>
            <br>
          </body>
        </html>
        """
    }
}
