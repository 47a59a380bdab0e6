/*
 * Turns a consent revocation entry model into the revocation screen layout: a summary section
 * chosen by the consent's direction, plus confirm and cancel buttons. Both builders read the same
 * consent record and the revoke translations. INSIDE consents get the internal captions with usage
 * type, history range and account type labels; OUTSIDE consents get the external captions with the
 * owner row. The private helpers at the end map the builders' field, caption, translation and
 * argument names onto the consent record, translations and real constructors.
 */
package pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.mapper

import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.ConsentRevokeEntryModel
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.ConsentRevokeEvent
import pl.dorlelor.square.app.feature.settings.consents.revoke.presentation.ConsentRevokeLayout
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.mapper.ConsentDateTextMapper
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ListRowLabelsModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.lib.translations.account.AccountTypeTranslations
import pl.dorlelor.square.lib.translations.settings.ConsentRevokeTranslations

/**
 * Holds only the date-time provider, which each builder hands to ConsentDateTextMapper for the
 * end-date text.
 */
class RevokeScreenMapper(
    private val dateTimeProvider: DateTimeProvider,
) {

    /**
     * Builds the summary for an OUTSIDE consent from the external detail captions; rows whose
     * source field is absent come out as null rather than empty.
     */
    private fun buildOutsideState(
        response: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse,
    ): ConsentRevokeLayout.SummarySection {
        val translations = Translations.Settings.consentRevoke
        val text = translations.externalDetails
        val date = dateTimeProvider
        val header = ButtonHeader(text.mainHeader)
        val description = SecondaryTextRow(text.description)
        val detailsHeader = ButtonHeader(text.detailsHeader)
        val entity = ListRowLabelsModel(
            label = text.authorizedEntity,
            value = TextNodeFactory.createPlainText(
                value = response.entityName,
            ),
        )
        // The status key is the enum constant's name upper-cased, so a constant named active is
        // looked up as ACTIVE; usage, history and account type keys below follow the same rule.
        val status = ListRowLabelsModel(
            label = text.status,
            value = translations.statusType.translate(
                resolver = response.status.name.uppercase(),
            ),
        )
        // The start date row reads the consent's startDate through the date helper and formats it
        // as day, month and year.
        val startDate = ListRowLabelsModel(
            label = text.startDate,
            value = TextNodeFactory.createPlainText(
                value = DateFormats.formatDayMonthYear(response.date),
            ),
        )
        // Unlike the other rows, the end-date text is derived by ConsentDateTextMapper from the
        // whole consent and the date-time provider, not from a single field.
        val endDate = ListRowLabelsModel(
            label = text.endDate,
            value = TextNodeFactory.createPlainText(
                value = ConsentDateTextMapper(
                    dateTimeProvider = date,
                ).buildSubtitle(response),
            ),
        )
        // The owner row exists only when the consent has an owner; a null owner leaves thirdParty
        // null.
        val thirdParty = response.owner?.let {
            ListRowLabelsModel(
                label = text.extraRow,
                value = TextNodeFactory.createPlainText(
                    value = it.name,
                ),
            )
        }
        // The accounts header appears only when there is at least one related account, so an empty
        // product list gives no header and no rows.
        val detailsHeader_ = if (response.relatedAccounts.isNotEmpty()) {
            ButtonHeader(text.extraHeader)
        } else {
            null
        }
        // thirdParty and accountsHeader may be null here, and rows may be an empty list.
        return ConsentRevokeLayout.SummarySection(
            header = header,
            description = description,
            detailsHeader = detailsHeader,
            authorizedEntity = entity,
            status = status,
            startDate = startDate,
            endDate = endDate,
            thirdParty = thirdParty,
            accountsHeader = detailsHeader_,
            rows = response.relatedAccounts.map {
                // External account rows carry no label: the display label is the title, the
                // NRB-grouped number the subtitle, and the identifier becomes the row's test tag.
                ListRowLabelsModel(
                    label = null,
                    value = TextNodeFactory.createPlainText(
                        value = it.displayLabel,
                    ),
                    subValue = TextNodeFactory.createPlainText(
                        value = AccountNumberFormatter.formatWithNrb(it.accountNumber),
                    ),
                    identifier = "account.item",
                )
            },
        )
    }

    /**
     * Builds the summary for an INSIDE consent. It shares the header, description, entity, status
     * and date rows with the external builder, but reads the internal captions and adds usage
     * type, history range and account type labels.
     */
    private fun buildInsideState(
        response: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse,
    ): ConsentRevokeLayout.AgreementSummarySection {
        val translations = Translations.Settings.consentRevoke
        val text = translations.internalDetails
        val date = dateTimeProvider
        val header = ButtonHeader(text.mainHeader)
        val description = SecondaryTextRow(text.description)
        val detailsHeader = ButtonHeader(text.detailsHeader)
        val entity = ListRowLabelsModel(
            label = text.authorizedEntity,
            value = TextNodeFactory.createPlainText(
                value = response.entityName,
            ),
        )
        val status = ListRowLabelsModel(
            label = text.status,
            value = translations.statusType.translate(
                resolver = response.status.name.uppercase(),
            ),
        )
        val startDate = ListRowLabelsModel(
            label = text.startDate,
            value = TextNodeFactory.createPlainText(
                value = DateFormats.formatDayMonthYear(response.date),
            ),
        )
        val endDate = ListRowLabelsModel(
            label = text.endDate,
            value = TextNodeFactory.createPlainText(
                value = ConsentDateTextMapper(
                    dateTimeProvider = date,
                ).buildSubtitle(response),
            ),
        )
        // The usage type row is always present and carries the agreement type caption through the
        // usageType caption helper.
        val usageType = ListRowLabelsModel(
            label = text.usageType,
            value = translations.usageType.translate(
                resolver = response.usageType.name.uppercase(),
            ),
        )
        // The history row is added only when the consent has a history range; otherwise
        // historyType is null.
        val historyType = response.range?.let {
            ListRowLabelsModel(
                label = text.extraRow,
                value = translations.historyType.translate(
                    resolver = it.name.uppercase(),
                ),
            )
        }
        val detailsHeader_ = if (response.relatedAccounts.isNotEmpty()) {
            ButtonHeader(text.extraHeader)
        } else {
            null
        }
        // The internal section takes usageType and the optional historyType in place of the
        // external section's thirdParty.
        return ConsentRevokeLayout.AgreementSummarySection(
            header = header,
            description = description,
            detailsHeader = detailsHeader,
            authorizedEntity = entity,
            status = status,
            startDate = startDate,
            endDate = endDate,
            usageType = usageType,
            historyType = historyType,
            accountsHeader = detailsHeader_,
            rows = response.relatedAccounts.map {
                // Internal account rows are labelled with the translated account type, or left
                // unlabelled when the product has no type.
                ListRowLabelsModel(
                    label = it.type?.let { type ->
                        Translations.Account.accountTypes.translate(
                            resolver = type.name.uppercase(),
                        )
                    },
                    value = TextNodeFactory.createPlainText(
                        value = it.displayLabel,
                    ),
                    subValue = TextNodeFactory.createPlainText(
                        value = AccountNumberFormatter.formatWithNrb(it.accountNumber),
                    ),
                    identifier = "account.item",
                )
            },
        )
    }

    /**
     * Picks the summary builder by the consent's direction and adds the two fixed buttons; the
     * builders return different section types, and either goes into the summary argument.
     */
    fun map(
        model: ConsentRevokeEntryModel,
    ): ConsentRevokeLayout {
        // The confirm button sends ConsentRevokeEvent.ConfirmEvent and the cancel button sends
        // DismissEvent; the handler of those events, not this mapper, decides what follows.
        return ConsentRevokeLayout(
            summary = when (model.direction) {
                // As a when expression, the branches must cover every direction value for this to
                // compile; INSIDE takes the internal layout.
                GetHistoryResponse.ConsentHistoryType.INSIDE -> {
                    buildInsideState(
                        response = model.consent,
                    )
                }
                // OUTSIDE consents take the external layout, which lists the owner instead of
                // usage and history.
                GetHistoryResponse.ConsentHistoryType.OUTSIDE -> {
                    buildOutsideState(
                        response = model.consent,
                    )
                }
            },
            buttons = ConsentRevokeLayout.ButtonsSection(
                confirm = Button(
                    style = Button.ButtonStyle.primaryInverted(),
                    text = Translations.Settings.consentRevoke.actions.proceed,
                    event = ConsentRevokeEvent.ConfirmEvent,
                ),
                cancel = Button(
                    style = Button.ButtonStyle.secondaryInverted(),
                    text = Translations.Settings.consentRevoke.actions.cancel,
                    event = ConsentRevokeEvent.DismissEvent,
                ),
            ),
        )
    }
}

/** The screen under the argument names [RevokeScreenMapper.map] passes: the summary and the buttons sections. */
private fun ConsentRevokeLayout(summary: ItemList, buttons: ConsentRevokeLayout.ButtonsSection) =
    ConsentRevokeLayout(summarySection = summary, buttonsSection = buttons)

/**
 * A summary row under the argument names the mapper passes: the label is the row's caption and the value its title;
 * an account row also has its number under the name (subValue) and the account item's test tag (identifier), as the
 * consent details screen shows its accounts ([ConsentDetailsMapper][pl.dorlelor.square.app.feature.settings.consents.internal.details.mapper.ConsentDetailsMapper]).
 */
private fun ListRowLabelsModel(label: RichText?, value: RichText, subValue: RichText? = null, identifier: String? = null) =
    if (identifier == null) ListRowLabelsModel(label = label, title = value, value = subValue)
    else ListRowLabelsModel(label = label, title = value, value = subValue, testTag = identifier)

/** The consent's fields under the names the mapper reads: the authorized entity, the day it was granted, its accounts, its usage type and history range. */
private val GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse.entityName get() = name
private val GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse.date get() = startDate
/**
 * Related accounts are the consent's products, the same list ConsentAuthorizationMapper turns into
 * account rows.
 */
private val GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse.relatedAccounts get() = products
private val GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse.usageType get() = usage
private val GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse.range get() = history

/**
 * The sections' own captions: the CAF consent's extra row is its owner ("Udzielona przez"), the AIS consent's its
 * history range and its usage type row the agreement type; both head their accounts with the related account caption.
 */
private val ConsentRevokeTranslations.ExternalConsentDetails.extraRow get() = owner
private val ConsentRevokeTranslations.ExternalConsentDetails.extraHeader get() = relatedAccount
private val ConsentRevokeTranslations.InternalConsentDetails.extraRow get() = historyType
private val ConsentRevokeTranslations.InternalConsentDetails.extraHeader get() = relatedAccount
private val ConsentRevokeTranslations.InternalConsentDetails.usageType get() = agreementType

/** The enum lookups under the argument name the mapper passes (resolver is the key). */
private fun ConsentRevokeTranslations.StatusTypeTranslations.translate(resolver: String) = translate(key = resolver)
private fun ConsentRevokeTranslations.UsageTypeTranslations.translate(resolver: String) = translate(key = resolver)
private fun ConsentRevokeTranslations.HistoryTypeTranslations.translate(resolver: String) = translate(key = resolver)
/**
 * Account type labels come from the account translations rather than the consent revoke
 * translations.
 */
private val Translations.AccountTranslations.accountTypes get() = accountType
private fun AccountTypeTranslations.translate(resolver: String) = translate(key = resolver)

/** The account number in its domestic (NRB) grouping, as the consent details screen shows it. */
private fun AccountNumberFormatter.formatWithNrb(number: AccountNumber) = formatNumber(number)
