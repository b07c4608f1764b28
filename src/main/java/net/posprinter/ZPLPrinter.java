/*
 * Builds ZPL label commands as text and sends each one to the printer connection as soon as it is
 * built, so this class buffers nothing. Most add and set methods assemble one command in a
 * StringBuilder and pass it to sendCommand, which logs it, ends it with CRLF, encodes it and calls
 * sendData. A label is expected to open with addStart (^XA) and close with addEnd (^XZ), with
 * fields and addPrintCount between them, but the class does not enforce that order. A bitmap must
 * be stored with downloadBitmap before addBitmap can recall it by name, and most methods return
 * this for chaining.
 */
package net.posprinter;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.List;

import net.posprinter.posprinterface.IStatusCallback;
import net.posprinter.utils.BitmapProcess;
import net.posprinter.utils.BitmapToByteData;
import net.posprinter.utils.StringUtils;

public class ZPLPrinter extends a_2
{
    public ZPLPrinter(IDeviceConnection connection)
    {
        super(connection);
        charset="UTF-8";
    }
    /**
     * Logs the command before the CRLF terminator is added, then sends it at once; the builder is
     * changed in place, so callers must not reuse it.
     */
    private  void  sendCommand(  StringBuilder builder)
    {
        Log.i("ZPLPrinter",builder.toString());
        builder.append("\r\n");
        sendData(encode(builder.toString()));
    }

    public ZPLPrinter addBarcode( int x,int y,String codeType,String content)
    {
        // Uses orientation N, showcode 2 (flags Y,N), wideNarrowRatio 2 and height 50.
        return addBarcode(x,y,codeType,"N",(byte)2,content,2,50);

    }
    /**
     * Emits one field: the ^FO position, the ^BY defaults, the barcode command named by codeType,
     * then ^FD data and ^FS. For example, addBarcode(10,20,"^B3","ABC") sends
     * ^FO10,20^BY2,3.0,50^B3N,N,50,Y,N^FDABC^FS. codeType must include the caret because it is
     * appended verbatim.
     */
    public ZPLPrinter addBarcode( int x,int y,String codeType,String orientation, byte showcode, String content,
                          int wideNarrowRatio, int height )
    {
        StringBuilder builder = new StringBuilder("^FO");
        // wideNarrowRatio fills the first ^BY slot, the literal 3.0 the second and height the
        // third.
        builder.append(x).append(',').append(y).append("^BY").append(wideNarrowRatio).append(",")
                .append(3.0).append(",").append(height);

        String showLine="N";
        String showSpace="N";
        // showcode maps to two flags: 0 gives N,N, 1 gives Y,Y, and any other value, such as the
        // default 2, gives Y,N.
        if(showcode!=0)
            showLine="Y";
        if (showcode==1)
        {
            showSpace="Y";
        }

        builder.append(codeType).append(orientation).append(",");
        // These five barcode commands take an extra parameter between orientation and height, so a
        // fixed N is inserted there to keep the later values in their slots.
        if (codeType.equals("^B1") || codeType.equals("^B3") ||
                codeType.equals("^BK") || codeType.equals("^BM") ||
                codeType.equals("^BP"))
        {
            builder.append("N,");
        }
        builder.append(height).append(",").append(showLine).append(",").append(showSpace);
        if( codeType.equals("^BK"))//first and last characters of content are the start and stop characters
        {
            // Content of two characters or fewer returns without sending anything; for "A123B" the
            // start is A, the stop is B and the field data is 123.
            if (content.length()<=2)
                return this;
            char startCharacter=content.charAt(0);
            char stopCharacter = content.charAt(content.length()-1);
            builder.append(",").append(startCharacter).append(",").append(stopCharacter);
            content = content.substring(1,content.length()-1);
        }
        sendCommand(builder.append("^FD").append(content).append("^FS"));
        return this;
    }

    public ZPLPrinter addBarcode( int x, int y,String codeType,String content,
                                  int height)
    {
        return addBarcode(x,y,codeType,"N",(byte)2,content,2,height);
    }

    public ZPLPrinter addBitmap( int x, int y, String bitmapName)
    {
        return addBitmap(x,y,bitmapName,1,1);
    }

    /**
     * ^XG recalls the graphic from the R: device, which is where downloadBitmap stores it with
     * ^~DGR:, so the names must match.
     */
    public ZPLPrinter addBitmap( int x, int y, String bitmapName, int magnifyNumberX, int magnifyNumberY)
    {
        if( magnifyNumberX < 1 )
            magnifyNumberX = 1;
        if( magnifyNumberX > 10 )
            magnifyNumberX = 10;
        if( magnifyNumberY < 1 )
            magnifyNumberY = 1;
        if( magnifyNumberY > 10 )
            magnifyNumberY=10;
        //magnification is clamped to 1~10
        sendCommand(new StringBuilder("^FO").append(x).append(",").append(y).append("^XGR:")
                .append(bitmapName).append(",").append(magnifyNumberX).append(",").append(magnifyNumberY)
                .append("^FS"));  //^XG command
        return this;
    }

    public ZPLPrinter addBox( int x, int y, int endX, int endY, int thick)
    {
        return addBox(x,y,endX,endY,thick,0);
    }

    public ZPLPrinter addBox( int x, int y, int endX, int endY, int thick, int round)
    {
        // endX and endY fill the first two ^GB slots, which ZPL reads as width and height from the
        // x,y origin; the empty slot between thick and round leaves line color at the printer
        // default.
        sendCommand(new StringBuilder("^FO").append(x).append(',').append(y).append("^GB").append(endX)
                .append(",").append(endY).append(",").append(thick).append(",,").append(round).append("^FS"));
        //^GB command
        return this;
    }

    public ZPLPrinter addEnd( )
    {
        sendCommand(new StringBuilder("^XZ"));
        return this;
    }

    public ZPLPrinter addPrintCount( int number)
    {
        // ^PQ sets the copy count for the current label, so it must come before addEnd.
        sendCommand(new StringBuilder("^PQ"+number));
        return this;
    }


    public ZPLPrinter addQRCode( int x, int y, int model, String content)
    {
        // The literal 2 takes the second ^BQ slot and the model argument the third; the QA prefix
        // selects error correction Q with automatic input mode. For example, addQRCode(0,0,"hi")
        // sends ^FO0,0^BQN,2,3^FDQA,hi^FS.
        sendCommand(new StringBuilder("^FO").append(x).append(",").append(y)
                .append("^BQN,").append(2).append(",").append(model).append("^FD")
                .append("QA").append(",").append(content).append("^FS"));
        return this;
    }

    /**
     *
     * @param x the x position of QR code
     * @param y the y position of QR code
     * @param content  content of QR code
     */
    public ZPLPrinter addQRCode( int x, int y, String content)
    {
        return addQRCode(x,y,3,content);
    }

    public ZPLPrinter addReverse( int x, int y, int width, int height)
    {
        return addReverse(x,y,width,height,0);
    }

    public ZPLPrinter addReverse( int x, int y, int width, int height, int round)
    {
        // Using the smaller side as the line thickness makes the box solid; for example, 100 by 40
        // gives thickness 40. ^FR then reverses whatever lies under that area.
        int thick=Math.min(width, height);
        sendCommand(new StringBuilder("^FO").append(x).append(',').append(y).append("^FR^GB").append(width)
                .append(",").append(height).append(",").append(thick).append(",,").append(round).append("^FS"));
        return this;
    }

    public ZPLPrinter addStart( )
    {
        sendCommand(new StringBuilder("^XA"));
        return this;
    }

    public ZPLPrinter addText( int x, int y,char fontname, int height, int width, String content)
    {
        return addText(x,y,fontname,"N",height,width,content);
    }

    public ZPLPrinter addText( int x, int y,char fontname, String content)
    {
        // Passing -1 for both sizes leaves out the height and width parameters, so the font's
        // default size applies.
        return addText(x,y,fontname,-1,-1,content);
    }

    public ZPLPrinter addText( int x, int y,char fontname, String rotation, int height, int width, String content)
    {
        //^A command
        StringBuilder builder = new StringBuilder("^FO");
        builder.append(x).append(",").append(y).append("^A").append(fontname)
                .append(rotation).append(",");
        // Sizes are sent only when both are positive; otherwise nothing follows the comma, as in
        // ^FO5,5^AEN,^FDhi^FS.
        if( width > 0 && height > 0 ) {
            builder.append(height).append(",").append(width);
        }
        builder.append("^FD").append(content).append("^FS");
        sendCommand(builder);
        return this;
    }


    public ZPLPrinter addText( int x, int y, String content)
    {
        return addText(x,y,'E',content);
    }

    /**
     * Converts the bitmap to packed row data and stores it on the printer's R: device under
     * bitmapName with ^~DG. The passed bitmap is recycled on every path, so the caller must not
     * use it afterwards.
     */
    public ZPLPrinter downloadBitmap( int lineMaxWidth, String bitmapName, Bitmap bmp)
    {
        Bitmap afterBmp;
        int widthBmpConvert;
        int bitmapWidth = bmp.getWidth();
        // Bitmaps narrower than lineMaxWidth are used as they are; equal or wider ones are scaled
        // down to exactly lineMaxWidth.
        if( bitmapWidth < lineMaxWidth )
        {
            widthBmpConvert = bitmapWidth;
            afterBmp = bmp;
        }
        else
        {
            afterBmp = BitmapProcess.compressBmpByYourWidth(bmp, lineMaxWidth);
            widthBmpConvert = lineMaxWidth;
        }
        // The original is recycled here only when scaling made a new bitmap; otherwise afterBmp is
        // the same object and is recycled after sending.
        if( afterBmp != bmp && bmp.isRecycled() == false)
            bmp.recycle();
        // Rows are packed 8 pixels per byte, so the width is rounded up to a multiple of 8: 203
        // becomes 208, giving 26 bytes per row.
        widthBmpConvert = widthBmpConvert%8 ==0?widthBmpConvert:(((widthBmpConvert+7)/8)*8);
        int perLineNeedByteCount = widthBmpConvert/8;//per line need byte count
        int bitmapHeight = afterBmp.getHeight();
        // ^~DG takes the total byte count (26 bytes per row by 100 rows gives 2600), then the
        // bytes per row, then the data as hex text.
        sendCommand(new StringBuilder("^~DGR:").append(bitmapName).append(",")
                .append(perLineNeedByteCount*bitmapHeight).append(",").append(perLineNeedByteCount)
                .append(",").append(StringUtils.bytesToHexString(
                        BitmapToByteData.downLoadBmpToSendLabelData(afterBmp, mode, false))));
        if( afterBmp.isRecycled() == false)
            afterBmp.recycle();
        return this;
    }



    /**
     *
     * @param callback isConnect method will callback the res to this interface
     */
    public void isConnect(IStatusCallback callback)
    {
        // Sends an empty command array; the result comes back through callback.
        connection.isConnect(new byte[]{}, callback);

    }


    /**
     * Both overrides narrow the return type so sendData can be chained with the add methods.
     */
    @Override
    public ZPLPrinter sendData(List<byte[]> command) {
        super.sendData(command);
        return this;
    }

    @Override
    public ZPLPrinter sendData(byte[] command) {
        super.sendData(command);
        return this;
    }


    /**
     * ^CW binds the one-letter downloadFontName to the stored font bmpFontName so addText can
     * select it by that letter; ^CI then picks the character set by number, and both go out as one
     * line.
     */
    public ZPLPrinter setCustomFont( String bmpFontName, char downloadFontName, int codePageNumber)
    {
        //^CW command
        sendCommand(new StringBuilder("^CW").append(downloadFontName).append(",").append(bmpFontName)
                .append("^CI").append(codePageNumber));
        return this;
    }

    public ZPLPrinter setPrinterWidth( int lineWidth)
    {
        //^PW command
        sendCommand(new StringBuilder("^PW").append(lineWidth));
        return this;
    }
}
