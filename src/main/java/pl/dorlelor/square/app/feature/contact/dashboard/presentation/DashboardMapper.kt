/*
 * Turns a FastContactInfoResponse into the DashboardContent that the contact dashboard shows: a
 * quick-actions section built from the shortcuts and an optional section built from the other
 * options. Each row's id is a DashboardInteraction, and ContactDashboardPresenter.render turns
 * such an interaction into a DashboardAction, so the values chosen here decide which action each
 * row leads to. The two button texts and the unread-count flow come in through the constructor,
 * and every other label is read from ContactTranslations. Private top-level functions named like
 * the widget constructors take the argument names the mapper uses and forward them under the
 * widgets' own parameter names.
 */
package pl.dorlelor.square.app.feature.contact.dashboard.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.contact.dashboard.domain.FastContactInfoResponse
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardContent.ContactSection
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardContent.QuickActionsSection
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.DashboardInteraction
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.DashboardInteraction.Close
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.DashboardInteraction.Dismiss
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.DashboardInteraction.Login
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.DashboardInteraction.Open
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.DashboardInteraction.Refresh
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.DashboardInteraction.Register
import pl.dorlelor.square.app.feature.contact.dashboard.presentation.interaction.DashboardInteraction.Retry
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.IconBadgeButtonItem
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.InitialsBadgeModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionIconItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.option.InitialsOptionItem
import pl.dorlelor.square.app.widget.lists.row.FlaggedDescriptionRow
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.lists.row.TwoFlagTextRow
import pl.dorlelor.square.lib.translations.Translations.ContactTranslations

/**
 * The button texts are used as given for the phone and card-blocking shortcuts. The default unread
 * flow is a constant 0, so without a flow passed in, the messages badge maps 0 > 0 to false and
 * stays off. A flow emitting 2 maps to true.
 */
class DashboardMapper(
    private val getinPhoneButtonText: RichText,
    private val blockCardButtonText: RichText,
    private val unreadMessagesBadgeFlow: StateFlow<Int> = MutableStateFlow(0).asStateFlow(),
) {

    /**
     * Builds both sections in one pass. The quick-actions title is fixed and only its buttons
     * depend on the response. The second section is null when the response has no other options.
     */
    fun map(fastContactInfo: FastContactInfoResponse): DashboardContent {
        return DashboardContent(
            quickActionsSection = QuickActionsSection(
                title = FlaggedDescriptionRow(
                    description = ContactTranslations
                        .dashboard
                        .quickActions
                        .title,
                ),
                actions = buildShortcuts(fastContactInfo.shortcuts),
            ),
            actionsSection = buildOthersSection(fastContactInfo.others),
        )
    }

    /**
     * A null or empty list yields null, so the dashboard then has no such section at all. A
     * non-empty list made only of UNKNOWN entries still returns a section, holding the title and
     * no actions. Rows keep the response's order, and a repeated entry yields a repeated row.
     */
    private fun buildOthersSection(others: List<FastContactInfoResponse.Others>?): ContactSection? {
        if (others.isNullOrEmpty()) return null

        val title = FlaggedDescriptionRow(description = ContactTranslations.dashboard.otherSection.title)

        // Row ids follow the presenter's render. DOCUMENTS gets Login, FAQ gets Register and
        // ATM_AND_BRANCHES gets Open, which render turns into the tabs' messages action, the tabs'
        // settings action and ShowAtms. HELPLINE becomes an accordion, and mapNotNull drops
        // UNKNOWN.
        val items = others.mapNotNull {
            when (it) {
                FastContactInfoResponse.Others.DOCUMENTS -> {
                    ImageDescriptionOption(
                        image = ImageSource.IconImage(Icon.ServiceIcon.DOCUMENTS),
                        description = ContactTranslations.dashboard.otherSection.options.documents,
                        state = Login,
                    )
                }

                FastContactInfoResponse.Others.FAQ -> {
                    ImageDescriptionOption(
                        image = ImageSource.IconImage(Icon.ServiceIcon.FAQ),
                        description = ContactTranslations.dashboard.otherSection.options.faq,
                        state = Register,
                    )
                }

                FastContactInfoResponse.Others.ATM_AND_BRANCHES -> {
                    ImageDescriptionOption(
                        image = ImageSource.IconImage(Icon.ServiceIcon.MAP),
                        description = ContactTranslations.dashboard.otherSection.options.atmsAndBranches,
                        state = Open,
                    )
                }

                FastContactInfoResponse.Others.HELPLINE -> {
                    buildContactAccordion()
                }
                FastContactInfoResponse.Others.UNKNOWN -> null
            }
        }

        return ContactSection(
            title = title,
            actions = items,
        )
    }

    /**
     * Unlike the other options, the shortcuts list is non-null and its section is always built. An
     * empty list, or one holding only UNKNOWN shortcuts, therefore gives a quick-actions section
     * with a title and no buttons. Buttons keep the response's order.
     */
    private fun buildShortcuts(shortcuts: List<FastContactInfoResponse.Shortcut>): List<IconBadgeButtonItem> {
        return shortcuts.mapNotNull {
            when (it) {
                // Refresh is the id that render maps to the tabs' alerts action. The button text
                // is the constructor's getinPhoneButtonText.
                FastContactInfoResponse.Shortcut.GETIN_PHONE -> {
                    IconBadgeButtonItem(
                        image = ImageSource.IconImage(Icon.ServiceIcon.CONTACT_BANK),
                        title = ContactTranslations
                            .dashboard
                            .quickActions
                            .getinPhone
                            .title,
                        state = Refresh,
                        action = getinPhoneButtonText,
                    )
                }

                // Dismiss maps to the tabs' contacts action in render. Only this shortcut passes
                // hasBadge; the other shortcuts keep the helper's fixed false.
                FastContactInfoResponse.Shortcut.MESSAGES -> {
                    IconBadgeButtonItem(
                        image = ImageSource.IconImage(Icon.ServiceIcon.MESSAGE),
                        title = ContactTranslations
                            .dashboard
                            .quickActions
                            .messages
                            .title,
                        state = Dismiss,
                        action = ContactTranslations
                            .dashboard
                            .quickActions
                            .messages
                            .action,
                        // The badge is shown while there is at least one unread message
                        hasBadge = FlowFactory.fromFlow(
                            unreadMessagesBadgeFlow.map { unreadCount -> unreadCount > 0 },
                            false,
                        ),
                    )
                }

                // Retry maps to the tabs' notifications action in render. The button text is the
                // constructor's blockCardButtonText.
                FastContactInfoResponse.Shortcut.BLOCK_CARD -> {
                    IconBadgeButtonItem(
                        image = ImageSource.IconImage(Icon.ServiceIcon.CARD_BLOCKING),
                        title = ContactTranslations
                            .dashboard
                            .quickActions
                            .blockCard
                            .title,
                        state = Retry,
                        action = blockCardButtonText,
                    )
                }
                FastContactInfoResponse.Shortcut.UNKNOWN -> null
            }
        }
    }

    /**
     * Builds the helpline option as an accordion: a header with the helpline title and the contact
     * icon over four rows in this order. The rows are an intro, a notice with a tooltip button,
     * the phone row and a footnote.
     */
    private fun buildContactAccordion(): Accordion {
        val header = AccordionIconItem(
            title = ContactTranslations.dashboard.otherSection.options.helpline,
            icon = ImageSource.IconImage(
                icon = Icon.ServiceIcon.CONTACT
            ),
        )

        // The notice row uses the spacing helper with no top spacing, so it gets MarginNone on
        // top, a wide bottom margin and no dividers. The phone row's call button carries Close,
        // which render turns into CallPhone with the text of the same number translation that this
        // row shows as its description.
        val items = listOf(
            SecondaryTextRow(
                title = ContactTranslations
                    .dashboard
                    .otherSection
                    .helpline
                    .intro,
                spacing = ListItemSpacing.standard(),
            ),
            TwoFlagTextRow(
                title = ContactTranslations
                    .dashboard
                    .otherSection
                    .helpline
                    .notice,
                action = ClickableMessageModel(actionButton = ContactTranslations.dashboard.otherSection.helpline.noticeButton),
                spacing = ListItemSpacing(
                    withTopSpacing = false,
                    bottom = ListItemSpacing.Margin.MarginWide(true)
                )
            ),
            InitialsOptionItem(
                description = MultiTextItem(
                    null,
                    title = ContactTranslations
                        .dashboard
                        .otherSection
                        .helpline
                        .phone
                        .title,
                    description = ContactTranslations
                        .dashboard
                        .otherSection
                        .helpline
                        .phone
                        .number,
                    action = ContactTranslations
                        .dashboard
                        .otherSection
                        .helpline
                        .phone
                        .title
                        .text,
                ),
                initials = InitialsBadgeModel.fromIcon(
                    iconImage = ImageSource.FontAwesomeImage
                        .fromUnicode(unicodeChar = "f879")
                        .build()
                ),
                action = TextAction(
                    text = ContactTranslations
                        .dashboard
                        .otherSection
                        .helpline
                        .phone
                        .callButton,
                    state = Close,
                ),
            ),
            BorderedTextItem(
                styledText = IconStyle.NoIcon(
                    ContactTranslations
                        .dashboard
                        .otherSection
                        .helpline
                        .footnote
                ),
            )
        )

        return Accordion(
            header = header,
            items = items,
        )
    }
}

/** The option under the names the mapper passes: its interaction as the id. */
private fun ImageDescriptionOption(image: ImageSource, description: RichText, state: DashboardInteraction) =
    ImageDescriptionOption(id = state, image = image, description = description)

/**
 * The shortcut under the names the mapper passes: its interaction as the id, the title as the label, the action text as
 * the button; the badge follows hasBadge (the messages shortcut's unread count) and stays off otherwise.
 */
private fun IconBadgeButtonItem(
    image: ImageSource,
    title: RichText,
    state: DashboardInteraction,
    action: RichText,
    hasBadge: StateHolder<Boolean?> = FlowFactory.createReadOnlyValue(false),
) = IconBadgeButtonItem(id = state, icon = image, iconBadge = hasBadge, label = title, buttonText = action)

/** The helpline rows under the names the mapper passes. */
private fun SecondaryTextRow(title: RichText, spacing: ListItemSpacing) = SecondaryTextRow(text = title, spacing = spacing)

/**
 * Passes the notice text as the row's description and the tooltip model as its accessory.
 */
private fun TwoFlagTextRow(title: RichText, action: ClickableMessageModel, spacing: ListItemSpacing) =
    TwoFlagTextRow(description = title, accessory = action, spacing = spacing)

/** The row's tooltip: the text it shows. */
private fun ClickableMessageModel(actionButton: RichText) = ClickableMessageModel(message = actionButton)

/** A spacing without dividers: the standard top margin only with top spacing, and the given bottom margin. */
private fun ListItemSpacing(withTopSpacing: Boolean, bottom: ListItemSpacing.Margin) = ListItemSpacing(
    topVisible = false,
    bottomVisible = false,
    topMargin = if (withTopSpacing) ListItemSpacing.Margin.MarginSmall() else ListItemSpacing.Margin.MarginNone(),
    bottomMargin = bottom,
)

/** The phone row under the names the mapper passes (as the card blocking info builds its call row): action is the test tag. */
private fun MultiTextItem(caption: RichText?, title: RichText, description: RichText, action: String) =
    MultiTextItem(caption = caption, title = title, description = description, testTag = action)

/**
 * The phone texts go in as labels, the glyph badge as initials and the call button as textAction.
 */
private fun InitialsOptionItem(description: MultiTextItem, initials: InitialsBadgeModel, action: TextAction) =
    InitialsOptionItem(labels = description, initials = initials, textAction = action)

/** A badge that shows a font glyph, built from the glyph's code. */
private fun InitialsBadgeModel.Companion.fromIcon(iconImage: RichText) = createNormal(iconImage)

/**
 * Forwards the glyph code string unchanged to fromCode.
 */
private fun ImageSource.FontAwesomeImage.Companion.fromUnicode(unicodeChar: String) = fromCode(unicodeChar)

/**
 * The value that image() returns is what fromIcon receives as its RichText.
 */
private fun ImageSource.FontAwesomeImage.build() = image()

/** The call button under the names the mapper passes: its interaction as the action. */
private fun TextAction(text: RichText, state: DashboardInteraction) = TextAction(text = text, action = state)

/**
 * The mapper passes the footnote wrapped in IconStyle.NoIcon, and that wrapped value becomes the
 * item's bordered text.
 */
private fun BorderedTextItem(styledText: IconStyle) = BorderedTextItem(borderedText = styledText)
