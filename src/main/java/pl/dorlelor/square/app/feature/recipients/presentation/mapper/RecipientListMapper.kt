/*
 * Turns recipient domain objects into list-row models for the recipient picker screens.
 * mapDefinedRecipients builds two sections: up to three popular recipients, and the defined
 * recipients with an optional add button and search field. The public single-row methods serve
 * callers such as RecipientSorter. Every row comes from one of three builders that combine a
 * MultiTextItem (title plus optional badge accessory, caption, tag) with an initials badge.
 * Recipients with the BLIK P2P permission get an image row with the BLIK icon. The picker mode
 * passed at construction is the only state, and it decides whether a row's tag shows a phone
 * number or a masked account.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.mapper

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.mapper.InitialsMapper
import pl.dorlelor.square.app.common.mapper.MaskedAccountMapper
import pl.dorlelor.square.app.common.mapper.PhoneMapper
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.payments.transfers.RecipientDetails
import pl.dorlelor.square.app.common.presentation.uitl.nullIfEmpty
import pl.dorlelor.square.app.common.util.PhoneNumbers
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.feature.recipients.Recipient
import pl.dorlelor.square.app.feature.recipients.presentation.defined.DefinedRecipientsSource
import pl.dorlelor.square.app.feature.recipients.presentation.defined.DefinedRecipientsState
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.RecipientPickerState
import pl.dorlelor.square.app.widget.ActionButtonModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.RichText.Segment
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.option.ImageInitialsOptionItem
import pl.dorlelor.square.app.widget.lists.option.LabelledInitialsOptionItem
import pl.dorlelor.square.lib.translations.Translations

/**
 * The mode is read only by formatRecipientIdentifier, so one mapper instance renders every tag in
 * the same style.
 */
class RecipientListMapper(
    private val mode: RecipientPickerState,
) {

    /**
     * popular is null when there are no popular recipients, so the screen can omit that section.
     * defined is always built, even for an empty list.
     */
    fun mapDefinedRecipients(input: DefinedRecipientsDetails): DefinedRecipientsState {
        return DefinedRecipientsState(
            popular = buildPopularItems(input),
            defined = buildDefinedHeader(input)
        )
    }

    /**
     * Returns null for an empty list. Otherwise it keeps only the first three entries. Each test
     * tag is the popular-section title with the entry's index as suffix, so the rows get suffixes
     * 0, 1 and 2.
     */
    private fun buildPopularItems(output: DefinedRecipientsDetails): DefinedRecipientsState.RecipientsSection.FrequentlyChosenSection? {
        if (output.popularRecipients.isEmpty()) return null
        return DefinedRecipientsState.RecipientsSection.FrequentlyChosenSection(
            title = Translations.Recipients.screen().defined().popular().title(),
            items = output.popularRecipients.take(3).mapIndexed { nr, entry ->
                val testTag = Translations.Recipients.screen().defined().popular().title().withSuffix(nr).value
                // City wins over name for the title. With city "A" and name "B", the title is "A"
                // and the caption is "B". With no city, the title is the name and the caption is
                // null.
                val title = entry.city ?: entry.name
                // The row type depends on the entry's own permission. BLIK-capable recipients get
                // an image row whose badge takes RichText. The others get a labelled row whose
                // badge takes a plain String.
                if (entry.hasPermission(ActionType.BLIK_P2P)) {
                    buildImageItem(
                        id = entry,
                        title = title,
                        caption = entry.city subtitleIfBothPresent entry.name,
                        testTag = testTag,
                        initials = { TextNodeFactory.createPlainText(resolveTitle(entry.name, entry)) },
                        detail = { buildAccessory(entry) },
                        tag = { formatRecipientIdentifier(entry) },
                        image = ImageSource.IconImage(Icon.FeatureIcon.BLIK_S),
                    )
                } else {
                    // Same texts, initials, accessory and tag as the image branch. Only the row
                    // class and the missing icon differ.
                    buildRecipientItemWithLabel(
                        id = entry,
                        title = title,
                        caption = entry.city subtitleIfBothPresent entry.name,
                        testTag = testTag,
                        initials = { resolveTitle(entry.name, entry) },
                        detail = { buildAccessory(entry) },
                        tag = { formatRecipientIdentifier(entry) }
                    )
                }
            }
        )
    }

    /**
     * Yields the second value only when both values exist. Callers pass city and name, so the name
     * becomes a caption only when the city already took the title slot. The name is never repeated
     * under itself.
     */
    private infix fun String?.subtitleIfBothPresent(phone: String?) =
        if (this != null && phone != null) TextNodeFactory.createPlainText(phone) else null

    private fun buildDefinedHeader(output: DefinedRecipientsDetails): DefinedRecipientsState.RecipientsSection.DefinedRecipientsSection {
        val title = Translations.Recipients.screen().defined().section().title()
        val empty = FlowFactory.createReadOnlyCell(Translations.Recipients.screen().defined().noRecipients())
        // The add button appears only with the ADD_RECIPIENT permission. Its id
        // DefinedRecipientsSource.INSTANCE is what a click handler receives.
        val button = if (output.hasPermission(ActionType.ADD_RECIPIENT)) {
            ActionButtonModel(
                text = Translations.Recipients.screen().defined().section().addRecipient(),
                id = DefinedRecipientsSource.INSTANCE
            )
        } else null
        // The rows are mapped eagerly here, using the section title as the test-tag base. The
        // separate empty cell holds the no-recipients text for the screen to show in place of
        // rows.
        val cell = FlowFactory.createReadOnlyCell(
            mapRecipients(
                recipients = output.definedRecipients,
                sectionTestTag = Translations.Recipients.screen().defined().section().title()
            )
        )
        // The search field is only shown for longer lists
        val filter = if (output.definedRecipients.size >= 5) {
            // The threshold is inclusive: four recipients get no filter, five get one.
            TextInputFactory.createTextInput(
                placeholder = Translations.Recipients.screen().defined().section().searchPlaceholder(),
            )
        } else null
        return DefinedRecipientsState.RecipientsSection.DefinedRecipientsSection(
            title = title,
            flow = cell,
            empty = empty,
            button = button,
            filter = filter,
        )
    }

    /**
     * Returns initials rather than a title. Tax-office recipients use the initials of the
     * tax-office section text instead of their own name. A null recipient, as the phone rows pass,
     * always uses value.
     */
    private fun resolveTitle(value: String, recipient: Recipient?): String {
        return if (recipient?.type == Recipient.Type.TAX_OFFICE) {
            InitialsMapper.initials(Translations.RecipientList.sections().taxOffice().text)
        } else {
            InitialsMapper.initials(value)
        }
    }

    /**
     * In phone picker mode the tag is the display text of the whole phone number. In any other
     * mode it is the IBAN masked with its country prefix. The tag is null when the field needed
     * for the mode is missing.
     */
    private fun formatRecipientIdentifier(recipient: Recipient): RichText? =
        if (mode is RecipientPickerState.PhoneRecipientsPicker) {
            recipient.phoneNumber?.whole?.let { PhoneMapper.toDisplayText(it) }
        } else {
            recipient.iban?.let { TextNodeFactory.createPlainText(MaskedAccountMapper.maskWithCountry(it)) }
        }

    /**
     * The detail lambda runs once. With an accessory, the title becomes title, four spaces, then
     * the badge segment. Without one it is the plain title alone. Either way it is wrapped in one
     * Combined segment carrying the test tag.
     */
    private fun buildTitleWithDetail(title: String, testTag: String, detail: () -> Segment?): RichText {
        val accessory = detail()
        val segments = mutableListOf<Segment>()
        segments += Segment.Plain(title)
        if (accessory != null) {
            segments += Segment.Plain("    ")
            segments += accessory
        }
        return RichText(Segment.Combined(segments.toList()), testTag)
    }

    /**
     * Variant for callers holding initials as a String. It wraps them in plain text and builds a
     * normal-style badge through the of helper. All lambdas run here, at construction, not when
     * the row is drawn.
     */
    private fun buildRecipientItemWithLabel(
        id: IdentifiablePlaceholder,
        title: String,
        caption: RichText?,
        testTag: String,
        initials: () -> String,
        detail: () -> Segment?,
        tag: () -> RichText?
    ): LabelledInitialsOptionItem {
        return LabelledInitialsOptionItem(
            multiTextItem = MultiTextItem(
                title = buildTitleWithDetail(title, testTag, detail),
                caption = caption,
                tag = tag(),
                testTag = testTag,
            ),
            initialsBadgeModel = InitialsBadgeModel.of(TextNodeFactory.createPlainText(initials())),
            id = id,
        )
    }

    /**
     * Same row as the labelled builder, but it takes initials as RichText and sets the Normal
     * badge style explicitly. The single-row public methods use it.
     */
    private fun buildRecipientItem(
        id: IdentifiablePlaceholder,
        title: String,
        caption: RichText?,
        testTag: String,
        initials: () -> RichText?,
        detail: () -> Segment?,
        tag: () -> RichText?
    ): LabelledInitialsOptionItem {
        return LabelledInitialsOptionItem(
            multiTextItem = MultiTextItem(
                title = buildTitleWithDetail(title, testTag, detail),
                caption = caption,
                tag = tag(),
                testTag = testTag,
            ),
            initialsBadgeModel = InitialsBadgeModel(
                initials = initials(),
                initialsBadgeStyle = InitialsBadgeModel.InitialsBadgeStyle.Normal
            ),
            id = id,
        )
    }

    /**
     * Like buildRecipientItem, plus an ImageSource that the resulting row carries beside the
     * initials badge.
     */
    private fun buildImageItem(
        id: IdentifiablePlaceholder,
        title: String,
        caption: RichText?,
        testTag: String,
        initials: () -> RichText?,
        detail: () -> Segment?,
        tag: () -> RichText?,
        image: ImageSource,
    ): ImageInitialsOptionItem {
        return ImageInitialsOptionItem(
            multiTextItem = MultiTextItem(
                title = buildTitleWithDetail(title, testTag, detail),
                caption = caption,
                tag = tag(),
                testTag = testTag,
            ),
            initialsBadgeModel = InitialsBadgeModel(
                initials = initials(),
                initialsBadgeStyle = InitialsBadgeModel.InitialsBadgeStyle.Normal
            ),
            imageSource = image,
            id = id,
        )
    }

    /**
     * Each row's test tag is sectionTestTag suffixed with its position. The first of three
     * recipients gets suffix 0, the last gets 2. The BLIK permission check picks the row type, as
     * for popular recipients.
     */
    fun mapRecipients(recipients: List<Recipient>, sectionTestTag: RichText): List<StateProvider> {
        return recipients.mapIndexed { setNo, entry ->
            val testTag = sectionTestTag.withSuffix(setNo).value
            val title = entry.city ?: entry.name
            if (entry.hasPermission(ActionType.BLIK_P2P)) {
                buildImageItem(
                    id = entry,
                    title = title,
                    caption = entry.city subtitleIfBothPresent entry.name,
                    testTag = testTag,
                    initials = { TextNodeFactory.createPlainText(resolveTitle(entry.name, entry)) },
                    detail = { buildAccessory(entry) },
                    tag = { formatRecipientIdentifier(entry) },
                    image = ImageSource.IconImage(Icon.FeatureIcon.BLIK_S),
                )
            } else {
                buildRecipientItemWithLabel(
                    id = entry,
                    title = title,
                    caption = entry.city subtitleIfBothPresent entry.name,
                    testTag = testTag,
                    initials = { resolveTitle(entry.name, entry) },
                    detail = { buildAccessory(entry) },
                    tag = { formatRecipientIdentifier(entry) }
                )
            }
        }
    }

    /**
     * The rows for a search result, under the names the defined recipients coordinator passes: the
     * found recipients (the search filters the defined recipients, so each is a Recipient) and the
     * section tag as title.
     */
    @JvmName("mapFoundRecipients")
    fun mapRecipients(recipients: List<RecipientDetails>, title: RichText): List<StateProvider> =
        mapRecipients(recipients = recipients.map { it as Recipient }, sectionTestTag = title)

    /**
     * The first matching case wins. A verified foreign or tax-office recipient shows only the
     * verified badge, wrapped in a text-color segment. The other two badges are used bare.
     */
    private fun buildAccessory(recipient: Recipient): Segment? {
        return when {
            recipient.isVerified -> Segment.TextColor.of(Segment.Badge.fromCode("f023"))
            recipient.type == Recipient.Type.FOREIGN -> Segment.Badge.fromCode("f57d")
            recipient.type == Recipient.Type.TAX_OFFICE -> Segment.Badge.fromCode("f66f")
            else -> null
        }
    }

    /**
     * Always yields a labelled row without an image, whatever the recipient's permissions. The
     * caller decides the image by calling mapRecipientWithImage instead.
     */
    fun mapRecipient(
        recipient: Recipient,
        testTag: String
    ): LabelledInitialsOptionItem {
        val title = recipient.city ?: recipient.name
        return buildRecipientItem(
            id = recipient,
            title = title,
            caption = recipient.city subtitleIfBothPresent recipient.name,
            testTag = testTag,
            initials = { TextNodeFactory.createPlainText(resolveTitle(recipient.name, recipient)) },
            detail = { buildAccessory(recipient) },
            tag = { formatRecipientIdentifier(recipient) }
        )
    }

    /**
     * Same texts as mapRecipient, but the image comes from the caller rather than from the
     * recipient's permission.
     */
    fun mapRecipientWithImage(
        recipient: Recipient,
        image: ImageSource,
        testTag: String,
    ): ImageInitialsOptionItem {
        val title = recipient.city ?: recipient.name
        return buildImageItem(
            id = recipient,
            title = title,
            caption = recipient.city subtitleIfBothPresent recipient.name,
            testTag = testTag,
            initials = { TextNodeFactory.createPlainText(resolveTitle(recipient.name, recipient)) },
            detail = { buildAccessory(recipient) },
            tag = { formatRecipientIdentifier(recipient) },
            image = image,
        )
    }

    /**
     * Empty city or name counts as missing, so the title falls back to the formatted number. The
     * caption is dropped when its text equals the title. Initials come from the title with no
     * recipient, so the tax-office rule never applies. No accessory is shown. The tag shows the
     * number only when the title is not that same number.
     */
    fun mapPhoneRecipient(
        phoneRecipient: PhoneRecipient,
        testTag: String
    ): LabelledInitialsOptionItem {
        // nullIfEmpty keeps an empty string from winning the title over the name or the number.
        val city = phoneRecipient.city.nullIfEmpty()
        val name = phoneRecipient.name.nullIfEmpty()
        val title = city ?: name ?: phoneRecipient.formattedNumber
        return buildRecipientItem(
            id = phoneRecipient,
            title = title,
            caption = (city subtitleIfBothPresent name)?.takeIf { it.text != title },
            testTag = testTag,
            initials = { TextNodeFactory.createPlainText(resolveTitle(title, null)) },
            detail = { null },
            tag = { nameIfDiffers(title, phoneRecipient) }
        )
    }

    /**
     * Matches mapPhoneRecipient except that it carries an image. Its tag check also ignores the
     * prefix, so a title and a stored number that differ only by it count as the same number.
     */
    fun mapPhoneRecipientWithImage(
        phoneRecipient: PhoneRecipient,
        image: ImageSource,
        testTag: String
    ): ImageInitialsOptionItem {
        val city = phoneRecipient.city.nullIfEmpty()
        val name = phoneRecipient.name.nullIfEmpty()
        val title = city ?: name ?: phoneRecipient.formattedNumber
        return buildImageItem(
            id = phoneRecipient,
            title = title,
            caption = (city subtitleIfBothPresent name)?.takeIf { it.text != title },
            testTag = testTag,
            initials = { TextNodeFactory.createPlainText(resolveTitle(title, null)) },
            detail = { null },
            tag = { nameIfDiffersIgnoringPrefix(title, phoneRecipient) },
            image = image,
        )
    }

    /**
     * The tag helpers need no instance state, so they live in the companion.
     */
    companion object {
        /**
         * Normalizes the title and compares it with the recipient's stored normalized value. If
         * the title is a name, they differ and the formatted number becomes the tag. If the title
         * is already the number, the tag is null, so the number is not shown twice.
         */
        private fun nameIfDiffers(
            title: String,
            phone: PhoneRecipient
        ) = if (PhoneNumbers.normalizePhone(title) != phone.normalizedPhone)
            TextNodeFactory.createPlainText(phone.formattedNumber)
        else null

        // Same as nameIfDiffers, but compares the numbers without the "+48" prefix
        private fun nameIfDiffersIgnoringPrefix(
            title: String,
            phone: PhoneRecipient
        ) = if (PhoneNumbers.normalizePhone(title)
                .replace("+48", "") != phone.normalizedPhone.replace("+48", "")
        ) TextNodeFactory.createPlainText(phone.formattedNumber)
        else null
    }
}

/** The account masked with its country prefix: the first two characters of the full number. */
private fun MaskedAccountMapper.maskWithCountry(number: AccountNumber) = maskAccountWithPrefix(number)

/** A normal badge, under the name the labelled rows use. */
private fun InitialsBadgeModel.Companion.of(initials: RichText) = createNormal(initials)

/** The badge under the mapper's argument names; the rows always hand it their initials. */
private fun InitialsBadgeModel(initials: RichText?, initialsBadgeStyle: InitialsBadgeModel.InitialsBadgeStyle) =
    InitialsBadgeModel(initials = requireNotNull(initials), type = initialsBadgeStyle)

/** The labelled row under the mapper's argument names: the texts (labels), the badge (initials) and the id. */
private fun LabelledInitialsOptionItem(multiTextItem: MultiTextItem, initialsBadgeModel: InitialsBadgeModel, id: IdentifiablePlaceholder) =
    LabelledInitialsOptionItem(id = id, labels = multiTextItem, initials = initialsBadgeModel)

/** The image row under the mapper's argument names. */
private fun ImageInitialsOptionItem(
    multiTextItem: MultiTextItem,
    initialsBadgeModel: InitialsBadgeModel,
    imageSource: ImageSource,
    id: IdentifiablePlaceholder,
) = ImageInitialsOptionItem(id = id, labels = multiTextItem, initials = initialsBadgeModel, image = imageSource)

/** The recipient's normalized phone, which it exposes as its country. */
private val PhoneRecipient.normalizedPhone: String get() = country
