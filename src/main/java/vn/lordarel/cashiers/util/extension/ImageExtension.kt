package vn.lordarel.cashiers.util.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.Base64
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import java.io.ByteArrayOutputStream
import timber.log.Timber
import vn.lordarel.cashiers.R

/** An empty address is no image, so the placeholder shows instead of a failed request. */
private fun String?.imageModel(): String? = this?.takeIf { it.isNotBlank() }

/**
 * Loads a picture from a web address or a local file path into the view; while it loads, and when
 * there is none or it fails, [placeholder] shows.
 */
fun ImageView.loadImage(item: String?, placeholder: Int = R.drawable.ic_picture_default_v2) {
    Glide.with(this).load(item.imageModel()).placeholder(placeholder).error(placeholder).fallback(placeholder).into(this)
}

fun ImageView.loadImage(item: String?, placeholder: Drawable?) {
    Glide.with(this).load(item.imageModel()).placeholder(placeholder).error(placeholder).fallback(placeholder).into(this)
}

@JvmName("loadImageOf")
fun loadImage(imageView: ImageView, item: String?, placeholder: Int = R.drawable.ic_picture_default_v2) =
    imageView.loadImage(item, placeholder)

@JvmName("loadImageOf")
fun loadImage(imageView: ImageView, item: String?, placeholder: Drawable?) = imageView.loadImage(item, placeholder)

/**
 * The self-order screen's background banner: it fills the view and stays in the disk cache, so
 * the kiosk keeps showing it without a connection. No address leaves the view empty.
 */
fun ImageView.loadImageSession(url: String?) {
    Glide.with(this).load(url.imageModel()).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(this)
}

/** The payment partner's banner on the waiting screen, shown whole inside the view. */
fun loadImageBannerVNPay(imageView: ImageView, url: String?) {
    Glide.with(imageView).load(url.imageModel()).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
}

/**
 * Downloads a picture and waits for it, so it must run off the main thread (the callers run it in
 * their background streams). No address, or a failed download, gives null.
 */
fun String?.loadBitmapFromWeb(context: Context): Bitmap? {
    val url = imageModel() ?: return null
    return try {
        Glide.with(context.applicationContext).asBitmap().load(url).submit().get()
    } catch (e: Exception) {
        Timber.e("loadBitmapFromWeb $url: $e")
        null
    }
}

@JvmName("loadBitmapFromWebOf")
fun loadBitmapFromWeb(url: String?, context: Context): Bitmap? = url.loadBitmapFromWeb(context)

/** PNG bytes of the bitmap in Base64 on one line, for <img src="data:image/png;base64,...">; "" if it cannot be written. */
fun Bitmap.toStringBase64(): String {
    val stream = ByteArrayOutputStream()
    if (!compress(Bitmap.CompressFormat.PNG, 100, stream)) return ""
    return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
}

/** A picture stored as Base64 text (see [toStringBase64]); null when the text is not one. */
fun generateBitmap(base64: String): Bitmap? = try {
    val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
} catch (e: IllegalArgumentException) {
    null
}

private fun encode(content: String, format: BarcodeFormat, width: Int, height: Int): Bitmap? {
    if (content.isEmpty()) return null
    return try {
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        BarcodeEncoder().createBitmap(MultiFormatWriter().encode(content, format, width, height, hints))
    } catch (e: WriterException) {
        Timber.e("encode $format: $e")
        null
    } catch (e: IllegalArgumentException) {
        Timber.e("encode $format: $e")
        null
    }
}

/** A QR code of the text (payment content, order code); null for empty text or text too long. */
fun String.generateBarcode(): Bitmap? = encode(this, BarcodeFormat.QR_CODE, 512, 512)

@JvmName("generateBarcodeOf")
fun generateBarcode(content: String): Bitmap? = content.generateBarcode()

/** A Code 128 bar code of the text (partner or invoice code); null for empty text or text it cannot hold. */
fun String.generateBarcode128(): Bitmap? = encode(this, BarcodeFormat.CODE_128, 600, 160)

@JvmName("generateBarcode128Of")
fun generateBarcode128(content: String): Bitmap? = content.generateBarcode128()
