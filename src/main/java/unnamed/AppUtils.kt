/*
 * Top-level helpers for the platform constant, random UUID strings, URL decoding with a fallback,
 * a blocking coroutine runner and fixed-decimal number formatting. The AppUtils object forwards
 * each of its members to the matching top-level function.
 */
package unnamed

import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import pl.dorlelor.square.app.Platform

val platform: Platform = Platform.ANDROID

fun generateUuid(): String {
  return UUID.randomUUID().toString()
}

/** Returns the receiver unchanged when it cannot be decoded. */
fun String.safeUrlDecode(): String {
  // Malformed escapes make the decoder throw, so an input like "%zz" comes back as "%zz".
  return runCatching {
    URLDecoder.decode(this, StandardCharsets.UTF_8.name())
  }.getOrDefault(defaultValue = this)
}

/**
 * Blocks the calling thread until the block finishes and returns its result.
 */
fun <T> runBlocking(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T): T {
  return kotlinx.coroutines.runBlocking(context, block)
}

/** Formats with a comma as the decimal separator. */
fun formatFloat(number: Float, decimals: Int = 2): String {
  // The pattern fixes the digit count: with decimals 2 it is "0.00", and with 0 it is "0" with no
  // separator.
  val format = when {
    decimals == 0 -> DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale("en", "US")))
    else -> DecimalFormat("0." + "0".repeat(decimals), DecimalFormatSymbols.getInstance(Locale("en", "US")))
  }
  // These default-locale symbols replace the en-US symbols chosen above, so only the separator set
  // next takes effect. For example, formatFloat(3.14159f) gives "3,14".
  val formatSymbols = DecimalFormatSymbols()
  formatSymbols.decimalSeparator = ','
  format.decimalFormatSymbols = formatSymbols
  return format.format(number)
}

fun String.formatNumberString(decimals: Int = 2): String {
  return when {
    decimals == 0 -> DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale("en", "US")))
    else -> DecimalFormat("0." + "0".repeat(decimals), DecimalFormatSymbols.getInstance(Locale("en", "US")))
  }.format(toDouble())
}

fun formatString(value: String, decimals: Int = 2): String = value.formatNumberString(decimals)

/** The helpers above, under the name their callers import. */
object AppUtils {
  val platform: Platform get() = unnamed.platform

  fun generateUuid(): String = unnamed.generateUuid()

  fun safeUrlDecode(value: String): String = value.safeUrlDecode()

  fun formatFloat(number: Float, decimalPlaces: Int = 2): String = unnamed.formatFloat(number, decimalPlaces)

  fun formatNumberString(value: String, decimals: Int = 2): String = value.formatNumberString(decimals)

  fun formatString(value: String, decimals: Int = 2): String = unnamed.formatString(value, decimals)
}
