/*
 * Orders a mixed list of recipients and phone recipients and maps each to a row through
 * RecipientListMapper. Each entry's sort key is its lowercase display title. Entries whose key is
 * only digits, once spaces and "+" are removed, go after all others in plain string order. The
 * others are ordered by the injected StringDistance. The test tags use the section name suffixed
 * with each row's position.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.mapper

import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.presentation.uitl.nullIfEmpty
import pl.dorlelor.square.app.common.util.removeWhitespace
import pl.dorlelor.square.app.feature.StringDistance
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.RecipientPickerState
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.lib.translations.Translations

class RecipientSorter(
    mode: RecipientPickerState,
    customComparators: StringDistance,
) {

    /**
     * The mapper gets the same mode, so tags follow the picker's phone or account style.
     */
    private val mapper = RecipientListMapper(mode)

    /**
     * Ordering delegates entirely to StringDistance.distance on the two sort keys. Keys can be
     * null for entry types other than the two recipient classes.
     */
    private val comparator: Comparator<RecipientDetails> =
        Comparator { first, second ->
            customComparators.distance(sortKey(first), sortKey(second))
        }

    /**
     * Mirrors the mapper's title choice: city, then name, then formatted number for phone
     * recipients. Rows are therefore ordered by what they display, with case ignored.
     */
    private fun sortKey(entry: RecipientDetails): String? {
        return when (entry) {
            is PhoneRecipient -> nullIfEmpty(entry.city) ?: nullIfEmpty(entry.name) ?: entry.formattedNumber
            is Recipient -> entry.city ?: entry.name
            else -> null
        }?.lowercase()
    }

    private fun mapRecipientForSort(
        entry: Recipient,
        testTag: String,
        supportsBlik: Boolean,
    ): StateProvider {
        return if (supportsBlik) {
            mapper.mapRecipientWithImage(
                recipient = entry,
                image = ImageSource.IconImage(Icon.FeatureIcon.BLIK_S),
                testTag = testTag,
            )
        } else {
            mapper.mapRecipient(
                recipient = entry,
                testTag = testTag,
            )
        }
    }

    private fun mapPhoneForSort(
        phoneRecipient: PhoneRecipient,
        testTag: String,
        supportsBlik: Boolean,
    ): StateProvider {
        return if (supportsBlik) {
            mapper.mapPhoneRecipientWithImage(
                phoneRecipient = phoneRecipient,
                image = ImageSource.IconImage(Icon.FeatureIcon.BLIK_S),
                testTag = testTag,
            )
        } else {
            mapper.mapPhoneRecipient(
                phoneRecipient = phoneRecipient,
                testTag = testTag,
            )
        }
    }

    /**
     * Types other than Recipient and PhoneRecipient map to null and are dropped. Their position
     * still counts, so the remaining test-tag suffixes can skip a number.
     */
    private fun mapEntry(
        entry: RecipientDetails,
        testTag: String,
        supportsBlik: Boolean,
    ): StateProvider? {
        return when (entry) {
            is Recipient -> mapRecipientForSort(
                entry = entry,
                testTag = testTag,
                supportsBlik = supportsBlik,
            )

            is PhoneRecipient -> mapPhoneForSort(
                phoneRecipient = entry,
                testTag = testTag,
                supportsBlik = supportsBlik,
            )

            else -> null
        }
    }

    /**
     * Phone sections and recipient sections use different translation keys, each with the row's
     * index as suffix.
     */
    private fun sectionTitle(phoneSection: Boolean, index: Int): String {
        return if (phoneSection) {
            Translations.RecipientList.sections().phones().withSuffix(index).value
        } else {
            Translations.RecipientList.sections().recipients().withSuffix(index).value
        }
    }

    /**
     * withBlikImage applies to the whole list here, unlike the per-recipient permission check in
     * RecipientListMapper.
     */
    fun sortAndMap(
        input: List<RecipientDetails>,
        phoneSection: Boolean,
        withBlikImage: Boolean,
    ): List<StateProvider> {
        // A key like "12 345 678" becomes "12345678" and goes to the phone group. "anna" goes to
        // the other group.
        val (phoneRecipients, nonPhoneRecipients) = input.partition { isNumericPhone(sortKey(it)) }
        // Named entries come first, numbers after. Indexes are assigned after sorting, so test
        // tags follow the displayed order.
        return nonPhoneRecipients
            .sortedWith(comparator)
            .plus(phoneRecipients.sortedBy { sortKey(it) })
            .mapIndexedNotNull { index, entry -> mapEntry(
                entry = entry,
                testTag = sectionTitle(phoneSection, index),
                supportsBlik = withBlikImage,
            ) }
    }

    companion object {

        /**
         * A null or empty key is never numeric. Only "+" and whitespace are stripped, so any other
         * character such as "-" keeps an entry out of the phone group.
         */
        private fun isNumericPhone(value: String?): Boolean =
            nullIfEmpty(value)
                ?.removeWhitespace()
                ?.replace("+", "")
                ?.matches(Regex("^[0-9]+$"))
                ?: false
    }
}
