/*
 * Turns the bridge's recipient row states into checkbox rows for the multi picker's two recipient
 * sections and its own-phone row. Each section's recipients are first split into those whose key
 * reads as text and those whose key reads as a phone number. Text-keyed rows are ordered through
 * the injected string distance and number-keyed rows by account number, then the two groups are
 * joined with text first. Every row takes its title, second line, initials badge and an indexed
 * test tag from the recipient's phone data.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper

import pl.dorlelor.square.app.common.mapper.InitialsMapper
import pl.dorlelor.square.app.common.presentation.uitl.StringUtils
import pl.dorlelor.square.app.common.util.StringCleaner
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.StringDistance
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PickerContent
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.form.bridge.RecipientRowState
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CheckboxOptionItem
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleSwitchItem
import pl.dorlelor.square.lib.translations.recipient.RecipientPickerTranslations

/**
 * The injected StringDistance is used only through comparator, which decides the order of the
 * text-keyed rows.
 */
internal class RecipientItemMapper(
    customComparators: StringDistance,
) {

    /**
     * Orders by account number text; a null account number sorts before any other.
     */
    class PhoneNumberComparator: Comparator<RecipientRowState> {
        override fun compare(o1: RecipientRowState, o2: RecipientRowState): Int {
            return compareValues(
                o1.domain.phone.accountNumber,
                o2.domain.phone.accountNumber
            )
        }
    }

    private val comparator: Comparator<RecipientRowState> = Comparator { left, right ->
        compareByName(
            customComparators = customComparators,
            leftRecipient = left,
            rightRecipient = right
        )
    }

    // Named recipients come first, recipients labelled only by a phone number follow
    private fun sortRecipients(
        recipients: List<RecipientRowState>
    ) = run {
        val phoneNumbers = mutableListOf<RecipientRowState>()
        val names = mutableListOf<RecipientRowState>()

        for (recipient in recipients) {
            // The key is the name if non-empty, else the normalized phone if non-empty, else the
            // account number; the Any? overload tests an AccountNumber by its number.
            val phone = StringUtils
                .nullIfEmpty(recipient.domain.phone.name)
                ?: StringUtils.nullIfEmpty(recipient.domain.phone.normalizedPhone)
                ?: recipient.domain.phone.accountNumber
            // Example: a key of "+48 600 100 200" loses its spaces and plus sign, leaving only
            // digits, so it goes to phoneNumbers; a key with letters goes to names.
            if (phone.isPhoneNumber()) {
                phoneNumbers.add(recipient)
            } else {
                names.add(recipient)
            }
        }

        val namesSortedList = names.sortedWith(comparator)
        val phoneNumberSortedList = phoneNumbers.sortedWith(PhoneNumberComparator())
        // The two sorted groups are joined, so row indexes count across both.
        buildList {
            addAll(namesSortedList)
            addAll(phoneNumberSortedList)
        }
    }

    /**
     * Compares normalizedPhone, or name when that is null, through the injected distance;
     * sortedWith reads the sign of the result as the order.
     */
    private fun compareByName(
        customComparators: StringDistance,
        leftRecipient: RecipientRowState,
        rightRecipient: RecipientRowState
    ): Int {
        val leftName = leftRecipient.domain.phone.normalizedPhone ?: leftRecipient.domain.phone.name
        val rightName = rightRecipient.domain.phone.normalizedPhone ?: rightRecipient.domain.phone.name
        return customComparators.distance(leftName, rightName)
    }

    /**
     * Returns null for an empty list, so the layout has no section. Otherwise every recipient
     * becomes a row under the popular recipients header, since buildItem never returns null.
     */
    fun buildSharedSection(recipients: List<RecipientRowState>): PickerContent.Layout.RecipientsInfo.RecipientsList? {
        if(recipients.isEmpty()) {
            return null
        }
        val header = ButtonHeader(
            title = Translations.RecipientTranslations.picker().countTitle(),
        )
        return PickerContent.Layout.RecipientsInfo.RecipientsList(
            header = header,
            items = sortRecipients(recipients).mapIndexedNotNull { index, value ->
                buildItem(index, value)
            }
        )
    }

    /**
     * Empty text is never a phone number. Non-empty text counts only if, with whitespace and plus
     * signs removed, it is digits alone. A null from removeWhitespace also gives false.
     */
    private fun String.isPhoneNumber(): Boolean = StringUtils.nullIfEmpty(this)?.let {
        StringCleaner.removeWhitespace(it)?.replace("+", "")?.matches("^[0-9]+$".toRegex())
    } ?: false

    /**
     * The grouping key may end at the recipient's account number; its digits are tested the same
     * way as a text key.
     */
    private fun Any?.isPhoneNumber(): Boolean = when (this) {
        is String -> isPhoneNumber()
        is AccountNumber -> number.isPhoneNumber()
        else -> false
    }

    /**
     * When the primary text is all digits, only the formatted number is shown, with no second
     * line. Any other primary text is the title, and the formatted number becomes the second line.
     * Initials come from the shown title. The index, the row's place in the sorted list, goes into
     * the tag through the popular header's text.
     */
    private fun buildItem(
        index: Int,
        recipient: RecipientRowState,
    ): CheckboxOptionItem {
        val phone = recipient.domain.phone
        val primaryText = StringUtils.nullIfEmpty(phone.normalizedPhone) ?: StringUtils.nullIfEmpty(phone.name) ?: phone.formattedNumber
        val formattedNumber = phone.formattedNumber
        val (title, title2) = if(primaryText.isPhoneNumber()) {
            formattedNumber to null
        } else primaryText to formattedNumber
        return CheckboxOptionItem(
            checked = recipient.checkbox,
            content = MultiTextItem(
                null,
                title = TextNodeFactory.createPlainText(title),
                title2 = title2?.let { TextNodeFactory.createPlainText(it) },
                tag = Translations.RecipientTranslations.picker().countTitle().withSuffix(index).toText()
            ),
            badge = InitialsBadgeModel.createNormal(
                title = TextNodeFactory.createPlainText(InitialsMapper.initials(title)),
            ),
            iconStyle = ImageSource.IconImage(Icon.FeatureIcon.BLIK_S)
        )
    }

    /**
     * Same shape as buildSharedSection, but for the all-recipients list under its own header.
     */
    fun buildRecipientSection(recipients: List<RecipientRowState>): PickerContent.Layout.RecipientsInfo.RecipientsList? {
        if(recipients.isEmpty()) {
            return null
        }
        val header = ButtonHeader(
            title = Translations.RecipientTranslations.picker().title(),
        )
        return PickerContent.Layout.RecipientsInfo.RecipientsList(
            header = header,
            items = sortRecipients(recipients).mapIndexedNotNull { index, value ->
                buildItem(index, value)
            }
        )
    }

    /**
     * Returns null when there is no recipient. Otherwise the phone's name must be non-null,
     * because requireNotNull throws IllegalArgumentException. The tag is the fixed own-phone
     * constant rather than an indexed one.
     */
    fun buildOwnPhoneItem(recipient: RecipientRowState?) = recipient?.domain?.phone?.let { phone ->
        val normalizedPhone = requireNotNull(phone.normalizedPhone)
        val formattedNumber = phone.formattedNumber
        CheckboxOptionItem(
            checked = recipient.checkbox,
            content = MultiTextItem(
                null,
                title = TextNodeFactory.createPlainText(normalizedPhone),
                title2 = TextNodeFactory.createPlainText(formattedNumber),
                tag = LIST_OWN_TAG,
            ),
            badge = InitialsBadgeModel.createNormal(
                title = TextNodeFactory.createPlainText(InitialsMapper.initials(requireNotNull(phone.name))),
            ),
            iconStyle = ImageSource.IconImage(Icon.FeatureIcon.BLIK_S)
        )
    }

    companion object {
        /**
         * Test tag of the own-phone row, which keeps it apart from the indexed section rows.
         */
        private const val LIST_OWN_TAG = "blik.receipt_share.own_phone"
    }
}

/** PhoneRecipient keeps its normalized phone private; country carries the same value. */
private val PhoneRecipient.normalizedPhone: String get() = country

/** Account numbers order by their number text; a null comes first, as compareValues puts it. */
private fun compareValues(a: AccountNumber?, b: AccountNumber?): Int = compareValues(a?.number, b?.number)

/** The popular recipients section's header (recipient.picker popular_recipients_header). */
private fun RecipientPickerTranslations.countTitle() = popularRecipientsHeader

/** The all recipients section's header (recipient.picker defined_recipients_header). */
private fun RecipientPickerTranslations.title() = definedRecipientsHeader

/** A text's test tag, as the rows take their tag string. */
private fun RichText.toText(): String = testTag

/** A normal badge under the argument name the rows pass. */
private fun InitialsBadgeModel.Companion.createNormal(title: RichText) = createNormal(initials = title)

/** A row's labels with a test tag string. */
private fun MultiTextItem(caption: RichText?, title: RichText?, title2: RichText?, tag: String) =
    MultiTextItem(caption = caption, title = title, title2 = title2, testTag = tag)

/** A checkbox row under the argument names the mapper passes. */
private fun CheckboxOptionItem(checked: ToggleSwitchItem, content: MultiTextItem, badge: InitialsBadgeModel, iconStyle: ImageSource?) =
    CheckboxOptionItem(checkbox = checked, labels = content, initials = badge, image = iconStyle)
