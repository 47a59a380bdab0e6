package pl.dorlelor.square.app.common.util

/**
 * Delegates to PhoneNumberNormalizer, so a leading '+' is kept.
 */
fun String.normalizePhone(): String = PhoneNumberNormalizer.normalizePhoneNumber(this)
