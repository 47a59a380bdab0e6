package pl.dorlelor.square.app.integration

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import pl.dorlelor.square.app.feature.NotificationProvider
import pl.dorlelor.square.app.feature.NotificationProvider.ProviderResult

class PhoneNumberParserImpl : NotificationProvider {

    private val phoneUtil = PhoneNumberUtil.getInstance()

    override fun resolve(phoneNumber: String): ProviderResult =
        try {
            with(phoneUtil.parse(phoneNumber, "PL")) {
                when {
                    // When isValidNumber accepts the parsed number, it is returned in international format
                    // with a success flag.
                    phoneUtil.isValidNumber(this) ->
                        ProviderResult(
                            phoneUtil.format(this, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL), true
                        )
                    // Input already starting with "+" is never retried, so recursion stops after
                    // at most one extra attempt.
                    phoneNumber.startsWith("+") -> ProviderResult(null, false)
                    // Numbers without a leading plus are retried in international form
                    else -> resolve("+$phoneNumber")
                }
            }
        } catch (e: NumberParseException) {
            // Unparseable input yields the same failed result as a rejected number.
            ProviderResult(null, false)
        }
}
