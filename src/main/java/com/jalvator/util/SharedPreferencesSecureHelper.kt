/*
 * Encrypts and decrypts strings with an AES-GCM key held in the Android Keystore, producing text
 * that can be stored as a preference value. encrypt and decrypt share one key under a fixed alias,
 * which getOrCreateSecretKey creates on first use. Both return null for null input and for any
 * failure instead of throwing.
 */
package com.jalvator.util

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

object SharedPreferencesSecureHelper {

    fun encrypt(data: String?): String? {
        // The inner return leaves encrypt directly with the result of the try.
        return data?.run {
            return try {
                val secretKey = getOrCreateSecretKey()
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                // The cipher picks a fresh IV at init, and the IV is stored with the ciphertext
                // because decryption needs it.
                val iv = cipher.iv
                // Kotlin's toByteArray encodes the string as UTF-8.
                val encrypted = cipher.doFinal(this.toByteArray())
                // Output is base64(IV):base64(ciphertext plus GCM tag). NO_WRAP keeps it on one
                // line, and base64 never yields ':', so the separator is unambiguous.
                Base64.encodeToString(iv, Base64.NO_WRAP) + ":" + Base64.encodeToString(encrypted, Base64.NO_WRAP)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun decrypt(encryptedData: String?): String? {
        return encryptedData?.run {
            return try {
                val parts = encryptedData.split(":")
                // Input with anything other than exactly one ':' fails here and, like every other
                // error, ends up as null.
                require(parts.size == 2) { "Invalid encrypted string format" }

                val iv = Base64.decode(parts[0], Base64.NO_WRAP)
                val encrypted = Base64.decode(parts[1], Base64.NO_WRAP)
                val secretKey = getOrCreateSecretKey()
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // The 128-bit tag length must match the tag appended at encryption; tampered data,
                // or data under a different key, fails the tag check in doFinal and yields null.
                val spec = GCMParameterSpec(128, iv)
                cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
                val decryptedBytes = cipher.doFinal(encrypted)
                String(decryptedBytes)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * An existing key under the alias is reused, so data encrypted earlier stays decryptable.
     */
    private fun getOrCreateSecretKey(): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        (keyStore.getKey("com.rebates.secure_key", null) as? SecretKey)?.run {
            return this
        }

        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        // The key is limited to GCM with no padding, which matches the transformation used for
        // encryption and decryption.
        val parameterSpec = KeyGenParameterSpec.Builder(
            "com.rebates.secure_key",
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()

        keyGenerator.init(parameterSpec)
        return keyGenerator.generateKey()
    }
}
