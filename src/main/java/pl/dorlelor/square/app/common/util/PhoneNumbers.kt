/*
 * Two entry points for PhoneNumberNormalizer's digits-only, leading-'+' normalization.
 */
package pl.dorlelor.square.app.common.util

fun String.normalizePhone(): String = PhoneNumberNormalizer.normalizePhoneNumber(this)

object PhoneNumbers {
    fun normalizePhone(phone: String): String = phone.normalizePhone()
}
