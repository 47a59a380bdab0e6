package pl.dorlelor.square.app.common.util

import java.security.MessageDigest

/**
 * SHA-256 of the UTF-8 bytes, as lower-case hex.
 */
fun String.computeHash(): String = MessageDigest.getInstance("SHA-256")
    .digest(this.encodeToByteArray())
    .joinToString("") { "%02x".format(it) }

object HashUtils {
    fun computeHash(text: String): String = text.computeHash()
}
