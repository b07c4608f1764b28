/*
 * Computes a SHA-256 digest of the app's first signing signature, read through the package
 * manager, and passes the digest bytes to toHex to form the returned string. An empty signature
 * array, or any exception during lookup or hashing, yields an empty string instead.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

import java.security.MessageDigest

class SignatureHelper {
    companion object {
        fun getAppSignatureHash(context: Context): String {

            try {
                val pkgInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES
                )

                val signatures = pkgInfo.signatures
                // Entries after index 0 are never hashed.
                if (signatures.size > 0) {

                    // If SHA-256 is unavailable, getInstance throws, and the catch below turns
                    // that into the empty result.
                    val md = MessageDigest.getInstance("SHA-256")
                    md.update(signatures[0].toByteArray()) // first item as signature
                    return toHex(md.digest())
                }

            } catch (e: Exception) {
                // any failure yields an empty hash
            }

            return ""
        }


        private fun toHex(bytes: ByteArray?): String {
            if (bytes == null)
                return ""
            val hash = StringBuilder()
            for (b in bytes)
                hash.append(String.format("", b))
            return hash.toString()
        }
    }
}
