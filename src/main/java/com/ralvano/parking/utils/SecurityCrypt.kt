/*
 * Encrypts and decrypts single strings with one AES key that is built once from a fixed text, so a
 * value written by encrypt in one run reads back through decrypt in any later run. Each call makes
 * its own Cipher, and each encryption draws a fresh IV, so the same text encrypts to a different
 * string each time.
 */
package com.ralvano.parking.utils

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC for the values kept in preferences. The output is Base64 of a random IV followed by the
 * cipher text. Null or "" maps to "" both ways.
 */
object SecurityCrypt {

    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    private val key: SecretKeySpec by lazy {
        // SHA-256 gives 32 bytes; only the first 16 are kept, so the key is AES-128.
        val bytes = MessageDigest.getInstance("SHA-256").digest("com.ralvano.parking.prefs".toByteArray())
        SecretKeySpec(bytes.copyOf(16), "AES")
    }

    fun encrypt(plain: String?): String {
        if (plain.isNullOrEmpty()) return ""
        // CBC needs an IV as long as the AES block, which is 16 bytes.
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        // A 5-byte text pads to 16 bytes of cipher text, and the 16-byte IV makes 32 bytes, which
        // is 44 Base64 characters.
        return Base64.encodeToString(iv + cipher.doFinal(plain.toByteArray()), Base64.NO_WRAP)
    }

    fun decrypt(encrypted: String?): String {
        if (encrypted.isNullOrEmpty()) return ""
        val data = Base64.decode(encrypted, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // Input that decodes to fewer than 16 bytes makes the IvParameterSpec constructor throw.
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(data, 0, IV_SIZE))
        return String(cipher.doFinal(data, IV_SIZE, data.size - IV_SIZE))
    }
}
