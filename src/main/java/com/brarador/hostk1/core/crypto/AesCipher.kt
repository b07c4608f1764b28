/*
 * Encrypts and decrypts strings with a key derived from a caller-supplied secret. Each public call
 * first runs initKey, which hashes the secret and stores the result in the shared keySpec, and
 * then builds a Cipher from that key. Encryption returns the ciphertext as Base64 text, and
 * decryption expects that same Base64 text. Both methods return null instead of throwing when
 * anything fails.
 */
package com.brarador.hostk1.core.crypto

import android.util.Base64

import com.brarador.hostk1.Application

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class AesCipher {

    companion object {

        /**
         * Shared by both methods and replaced on every call, so each operation uses the key
         * derived from its own secret argument.
         */
        private var keySpec: SecretKeySpec? = null
        private lateinit var keyBytes: ByteArray

        private fun initKey(key: String) {
            try {

                val utf8: Charset = Charset.forName(Application.IA(""))

                keyBytes = key.toByteArray(utf8)

                // The key is the first 16 bytes of the secret's digest
                val sha: MessageDigest = MessageDigest.getInstance(Application.IA(""))
                keyBytes = sha.digest(keyBytes)

                // A 16-byte array gives a 128-bit key, whatever the digest length.
                keyBytes = keyBytes.copyOf(16)

                keySpec = SecretKeySpec(
                    keyBytes,
                    Application.IA("")
                )

            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }

        fun encrypt(strToEncrypt: String, secret: String): String? {
            try {
                initKey(secret)

                val cipher = Cipher.getInstance(Application.IA(""))

                cipher.init(Cipher.ENCRYPT_MODE, keySpec)

                val utf8: Charset = Charset.forName(Application.IA(""))

                // With Base64.DEFAULT the output can contain line breaks, and decrypt's
                // Base64.decode with DEFAULT accepts that form.
                return Base64.encodeToString(
                    cipher.doFinal(strToEncrypt.toByteArray(utf8)),
                    Base64.DEFAULT
                )

            } catch (e: java.lang.Exception) {
                println(Application.IA("") + e)

            }
            // Any failure, including a bad key or a padding error, leads here, so callers must
            // handle a null result.
            return null
        }

        fun decrypt(strToDecrypt: String?, secret: String?): String? {
            try {
                // A null secret makes !! throw, and the catch below turns that into a null return.
                initKey(secret!!)
                val cipher = Cipher.getInstance(Application.IA(""))

                cipher.init(Cipher.DECRYPT_MODE, keySpec)

                val byteOrg = cipher.doFinal(Base64.decode(strToDecrypt, Base64.DEFAULT))

                // Builds the plaintext with the platform default charset, not the named Charset
                // that encrypt uses.
                return String(byteOrg)

            } catch (e: java.lang.Exception) {
                println(Application.IA("") + e)
            }
            return null
        }
    }

}
