/*
 * Turns a MIFID questionnaire details response into the screen's two sections. The info section
 * holds a description, alert rows, an optional status row, an optional save-to-file button and a
 * reason accordion. The button section is built from the first proposal. toViewModel is the entry
 * point, and the builders read the response, the current context's category and the date provider.
 * The category picks which link set the accordion and the alert links use, and the date provider
 * decides whether the validity line is treated as expired. The private functions below the class
 * map the argument names the mapper uses onto the widget and translation types' own names, so the
 * class body reads through them.
 */
package pl.dorlelor.square.app.feature.settings.mifidquestionnaire

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal
import pl.dorlelor.square.app.feature.settings.domain.MifidQuestionnaireDetailsResponse
import pl.dorlelor.square.app.feature.settings.mifidquestionnaire.MifidQuestionnaireSections.ButtonsSection
import pl.dorlelor.square.app.feature.settings.mifidquestionnaire.MifidQuestionnaireSections.InfoSection
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.ContextCategory
import pl.dorlelor.square.app.feature.user.profile.settings.mapper.AlertItemListMapper
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.ListRowLabelsModel
import pl.dorlelor.square.app.widget.lists.row.TextRowModel
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.settings.MifidLinksSettings
import pl.dorlelor.square.lib.translations.settings.MifidQuestionnaireTranslations

/**
 * Holds no mutable state. currentContext and currentDateProvider are read on every mapping call,
 * so a mapper built for one context links to that context's sections each time.
 */
internal class MifidQuestionnaireMapper(
    private val currentContext: Context,
    private val currentDateProvider: DateTimeProvider,
) {

    /**
     * Only the first entry of response.proposals is used. An empty proposals list gives a button
     * section with no button.
     */
    fun toViewModel(response: MifidQuestionnaireDetailsResponse): MifidQuestionnaireSections =
        MifidQuestionnaireSections(
            infoSection = buildDetailsContent(response),
            proposalButtonSection = buildProposalButton(response.proposals.firstOrNull()),
        )

    /**
     * The button exists only when a proposal is given and its description is non-null. The
     * description becomes the label as plain text, and the whole proposal travels in
     * ShowProposalAction.
     */
    private fun buildProposalButton(proposal: ContextualProposal?): ButtonsSection =
        ButtonsSection(
            proposalButton = proposal?.description?.let { label ->
                Button(
                    style = Button.ButtonStyle.standard(),
                    label = TextNodeFactory.createPlainText(label),
                    action = MifidQuestionnaireAction.ShowProposalAction(proposal),
                )
            },
        )

    /**
     * The save-to-file button appears only when response.file is non-null, and that value is what
     * SaveToFileAction carries. The accordion is always present. Its link URL comes from a when
     * used as an expression, which must cover every ContextCategory, so a new category fails to
     * compile until it gets a branch here.
     */
    private fun buildDetailsContent(response: MifidQuestionnaireDetailsResponse): InfoSection =
        InfoSection(
            description = TextRowModel(Translations.SettingsTranslations.mifidQuestionnaire.description),
            alertItems = buildAlertItems(response),
            statusItem = buildStatusItem(response),
            actionButton = response.file?.let { validToText ->
                Button(
                    style = Button.ButtonStyle.withIcon(ImageSource.FontAwesomeImage.fromCode("f15b")),
                    label = Translations.SettingsTranslations.mifidQuestionnaire.info.label,
                    spacing = ListItemSpacing.presetInsetNone().copy(divider = ListItemSpacing.Divider(showDivider = true)),
                    action = MifidQuestionnaireAction.SaveToFileAction(validToText),
                )
            },
            collapsibleSection = AccordionInfoBoxModel(
                title = Translations.SettingsTranslations.mifidQuestionnaire.reasonAccordion.title,
                hiddenText = Translations.SettingsTranslations.mifidQuestionnaire.reasonAccordion.getDetailsRich(),
                hiddenButton = Button(
                    style = Button.ButtonStyle.withIcon(ImageSource.FontAwesomeImage.fromCode("f08e")),
                    label = Translations.SettingsTranslations.mifidQuestionnaire.reasonAccordion.showMoreButton,
                    action = MifidQuestionnaireAction.OpenLinkAction(
                        url = when (currentContext.category) {
                            ContextCategory.DETAIL -> Translations.SettingsTranslations.mifidLinks.detailSection.mifidInfo.plainText
                            // NOBLE and PRIVATE both resolve to the private section's link, and
                            // buildAlertItems uses the same grouping.
                            ContextCategory.NOBLE, ContextCategory.PRIVATE -> Translations.SettingsTranslations.mifidLinks.privateSection.mifidInfo.plainText
                            ContextCategory.COMPANY -> Translations.SettingsTranslations.mifidLinks.companySection.mifidInfo.plainText
                        },
                    ),
                ),
            ),
        )

    /**
     * A null alerts list yields an empty list, and mapNotNull drops any alert for which toListItem
     * returns null. Date and button texts are looked up by key in the questionnaire's infotip
     * tables. The action resolves the alert's link key against the current context's link section
     * and wraps the result in OpenLinkAction. When resolveTitle yields null, the item gets
     * Placeholder.empty() instead.
     */
    private fun buildAlertItems(response: MifidQuestionnaireDetailsResponse): List<BorderedTextItem> =
        response.alerts?.mapNotNull { alert ->
            AlertItemListMapper.toListItem(
                alert = alert,
                dateText = { text ->
                    Translations.SettingsTranslations.mifidQuestionnaire.infotipTexts.get(text)
                },
                buttonText = { text ->
                    Translations.SettingsTranslations.mifidQuestionnaire.infotipButtons.get(text)
                },
                action = { alertItem ->
                    AlertItemListMapper.resolveTitle(alertItem) { urlKey ->
                        when (currentContext.category) {
                            ContextCategory.DETAIL -> {
                                Translations.SettingsTranslations.mifidLinks.detailSection.link(urlKey)
                            }

                            // Same category grouping as the accordion link: NOBLE and PRIVATE
                            // share the private section.
                            ContextCategory.NOBLE, ContextCategory.PRIVATE -> {
                                Translations.SettingsTranslations.mifidLinks.privateSection.link(urlKey)
                            }

                            ContextCategory.COMPANY -> {
                                Translations.SettingsTranslations.mifidLinks.companySection.link(urlKey)
                            }
                        }
                    }?.let {
                        // plainText turns the resolved link translation into the URL string the
                        // action opens.
                        MifidQuestionnaireAction.OpenLinkAction(it.plainText)
                    } ?: Placeholder.empty()
                },
            )
        }.orEmpty()

    /**
     * The row needs a status. With a null status the whole row is omitted, even when createdAt or
     * validTo are set. The date and validity lines are each optional and are null when their field
     * is missing.
     */
    private fun buildStatusItem(response: MifidQuestionnaireDetailsResponse): ListRowLabelsModel? {
        val status = response.status ?: return null
        // The leading null fills the adapter's icon parameter, which can only be null and is not
        // passed on, so the row gets no icon.
        return ListRowLabelsModel(
            null,
            label = Translations.SettingsTranslations.mifidQuestionnaire.info.status,
            labelValue = buildStatusLabel(status),
            dateValue = buildDateText(response),
            labelValueDescription = buildValidityText(response),
            labelTextDescription = Translations.SettingsTranslations.mifidQuestionnaire.info.status.text,
            spacing = ListItemSpacing.presetNoDividerLarge().copy(divider = ListItemSpacing.Divider(showDivider = true)),
        )
    }

    /**
     * Each status picks its own translation and bullet state. The when is exhaustive over Status,
     * so a new status needs a branch here before it compiles.
     */
    private fun buildStatusLabel(status: MifidQuestionnaireDetailsResponse.Status): RichText =
        when (status) {
            MifidQuestionnaireDetailsResponse.Status.ACTIVE -> {
                Translations.SettingsTranslations.mifidQuestionnaire.info.statuses.active.withStatus(
                    status = RichText.Segment.StatusBullet.BulletStatus.SUCCESS,
                )
            }

            MifidQuestionnaireDetailsResponse.Status.INACTIVE -> {
                Translations.SettingsTranslations.mifidQuestionnaire.info.statuses.inactive.withStatus(
                    status = RichText.Segment.StatusBullet.BulletStatus.FAILURE,
                )
            }

            MifidQuestionnaireDetailsResponse.Status.EXPIRED -> {
                Translations.SettingsTranslations.mifidQuestionnaire.info.statuses.expired.withStatus(
                    status = RichText.Segment.StatusBullet.BulletStatus.DEFAULT,
                )
            }
        }

    /**
     * A null createdAt gives no date line. Otherwise the date is formatted as day-month-year and
     * placed into the created-date translation.
     */
    private fun buildDateText(response: MifidQuestionnaireDetailsResponse): RichText? =
        response.createdAt?.let { createdAt ->
            Translations.SettingsTranslations.mifidQuestionnaire.info.withDate(
                date = DateFormats.formatDayMonthYear(createdAt),
            )
        }

    /**
     * A null validTo gives no validity line. When isExpired is true the text goes through bold();
     * otherwise it is returned as built.
     */
    private fun buildValidityText(response: MifidQuestionnaireDetailsResponse): RichText? =
        response.validToField?.let { validTo ->
            Translations.SettingsTranslations.mifidQuestionnaire.info.withExpiry(
                date = DateFormats.formatDayMonthYear(validTo),
            ).let { text ->
                if (isExpired(validTo)) text.bold() else text
            }
        }

    /**
     * Compares whole day numbers: today's day in the device's time zone minus the validity date's
     * epoch day. With validTo at day 19000, a current day of 19000 gives 0, so the date is still
     * valid on its last day. A current day of 19001 gives 1, so it is expired.
     */
    private fun isExpired(date: LocalDate): Boolean {
        return currentDateProvider.instant.v() - date.v() >= 1
    }
}

// The mapper's calls in the forms they are written in.

private fun ButtonsSection(proposalButton: Button?) = ButtonsSection(button = proposalButton)

/**
 * Renames the mapper's arguments to InfoSection's parameters: alerts become infotips, the status
 * row becomes tipsFooter, and the accordion becomes reasonAccordion.
 */
private fun InfoSection(
    description: TextRowModel,
    alertItems: List<BorderedTextItem>,
    statusItem: ListRowLabelsModel?,
    actionButton: Button?,
    collapsibleSection: AccordionInfoBoxModel,
) = InfoSection(
    description = description,
    infotips = alertItems,
    tipsFooter = statusItem,
    button = actionButton,
    reasonAccordion = collapsibleSection,
)

/** The save-to-file button's label: info get_results_button ("Pobierz wyniki kwestionariusza oceny"). */
private val MifidQuestionnaireTranslations.Info.label get() = resultsButton

/** The status bullets (info.status: active, inactive, expired). */
private val MifidQuestionnaireTranslations.Info.statuses get() = status

/** The filled-in and valid-to lines (info created_date / valid_date, each with {{date}}). */
private fun MifidQuestionnaireTranslations.Info.withDate(date: String) = getCreatedDate(date)

/**
 * Fills the valid-date translation with the already formatted date, in the same way withDate fills
 * the created-date one.
 */
private fun MifidQuestionnaireTranslations.Info.withExpiry(date: String) = getValidDate(date)

/** The questionnaire's validity date (the response's valid_to); the mapper's comments call the file the button saves (`file`) validTo. */
private val MifidQuestionnaireDetailsResponse.validToField get() = validTo

/** A divider shown above the row, as the rows' spacing presets take it. */
private fun ListItemSpacing.Companion.Divider(showDivider: Boolean) = ListItemSpacing.Divider(active = showDivider)

/**
 * The given divider always becomes the row's top divider, replacing whatever top divider the
 * preset carried.
 */
private fun ListItemSpacing.copy(divider: ListItemSpacing.Divider) = copy(topDivider = divider)

/** The MIFID information link of each client section, read as a text. */
private val MifidLinksSettings.DetailSection.mifidInfo get() = mifidInfo()

private val MifidLinksSettings.PrivateSection.mifidInfo get() = mifidInfo()

private val MifidLinksSettings.CompanySection.mifidInfo get() = mifidInfo()

/** The expired validity text in bold. */
private fun RichText.bold() = refresh()

/** Day numbers (days since the epoch): the current instant's day in the device's time zone, and a date's. */
private fun Instant.v() = toLocalDateTime(TimeZone.currentSystemDefault()).date.toEpochDays()

/**
 * A LocalDate has no time part, so its day number needs no time zone, unlike the Instant overload
 * above. isExpired subtracts the two.
 */
private fun LocalDate.v() = toEpochDays()

/**
 * The status row under the argument names the mapper passes: the info block's texts are this row's and its button's
 * (title, created_date, valid_date, status, get_results_button), so the row's label is the block's title
 * ("Kwestionariusz oceny"); the status bullet is the row's title, the filled-in and valid-to lines the two lines under
 * it, and the label's text its test tag, as the rows' default tag is. The row draws no icon.
 */
@Suppress("UNUSED_PARAMETER")
private fun ListRowLabelsModel(
    icon: Nothing?,
    label: MifidQuestionnaireTranslations.Info.Status,
    labelValue: RichText,
    dateValue: RichText?,
    labelValueDescription: RichText?,
    labelTextDescription: String,
    spacing: ListItemSpacing,
) = ListRowLabelsModel(
    label = label.label,
    title = labelValue,
    value = dateValue,
    prefix = labelValueDescription,
    testTag = labelTextDescription,
    spacing = spacing,
)

/** The status row's label, the info block's title, and its text. */
private val MifidQuestionnaireTranslations.Info.Status.label get() = (parent as MifidQuestionnaireTranslations.Info).title

/**
 * The row's test tag is the text of the info block's title, reached through the status
 * translation's parent, which the label getter casts to Info.
 */
private val MifidQuestionnaireTranslations.Info.Status.text get() = label.text
