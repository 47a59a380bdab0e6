/*
 * Turns one consent's history details into the two sections of its details screen. map builds the
 * action section (name, active-until text, optional revoke option) and the info section (fixed
 * entity, status, dates, type, optional history range, linked accounts). Enum values are
 * uppercased and looked up as keys in their translation groups. The private top-level overloads at
 * the end map the argument names used here onto the widgets' and helpers' own parameters.
 */
package pl.dorlelor.square.app.feature.settings.consents.internal.details.mapper

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import kotlinx.datetime.LocalDate
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.consent.domain.GetHistoryResponse
import pl.dorlelor.square.app.feature.settings.consents.internal.details.ConsentAction
import pl.dorlelor.square.app.feature.settings.consents.internal.details.ConsentDetailSections
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.mapper.ConsentDateTextMapper
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.settings.InternalConsentTranslations

internal class ConsentDetailsMapper(
    private val dateTimeProvider: DateTimeProvider
) {
    /**
     * Builds one row per product, in input order; an empty list gives no rows. A product whose
     * type is null gets no caption.
     */
    private fun mapProducts(products: List<BaseProduct>): List<MultiTitleRow> =
        products.map { product ->
            MultiTitleRow(
                label = product.type?.let {
                    // The key is the enum constant's name uppercased; for example, a constant
                    // named Savings is looked up as SAVINGS.
                    Translations.AccountTranslations.accountType
                        .translate(
                            key = it.name.uppercase()
                        )
                },
                headline = TextNodeFactory.createPlainText(product.displayLabel),
                body = TextNodeFactory.createPlainText(AccountNumberFormatter.formatNumber(product.accountNumber)),
                headlineStyle = "account.item"
            )
        }

    /**
     * The header pairs the consent's name with its active-until text. Its headline style reuses
     * the activeUntil translation's key as the row's test tag.
     */
    private fun buildActionSection(detailsResponse: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse) =
        ConsentDetailSections.ActionSection(
            header = MultiTitleRow(
                headline = TextNodeFactory.createPlainText(
                    detailsResponse.name
                ),
                body = Translations.SettingsTranslations.internalConsents.details.activeUntilDate(
                    date = ConsentDateTextMapper(dateTimeProvider).buildSubtitle(
                        consentDetails = detailsResponse
                    )
                ),
                headlineStyle = Translations.SettingsTranslations.internalConsents.details.activeUntil.key
            ),
            option = buildRevokeAction(
                detailsResponse = detailsResponse
            )
        )

    /**
     * The entity row is fixed translated text, not read from the response. The active-until value
     * is computed again with a new ConsentDateTextMapper, in the same way as the action section's
     * header.
     */
    private fun buildInfoSection(detailsResponse: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse) =
        ConsentDetailSections.InfoSection(
            header = ButtonHeader(
                title = Translations.SettingsTranslations.internalConsents.details.infoSectionHeader
            ),
            entity = MultiTitleRow(
                label = Translations.SettingsTranslations.internalConsents.details.entity,
                headline = Translations.SettingsTranslations.internalConsents.details.entityValue
            ),
            status = MultiTitleRow(
                label = Translations.SettingsTranslations.internalConsents.details.status.title,
                headline = Translations.SettingsTranslations.internalConsents.details.status.values.translate(
                    detailsResponse.status.name.uppercase()
                )
            ),
            dateGranted = MultiTitleRow(
                label = Translations.SettingsTranslations.internalConsents.details.dateGranted,
                headline = DateFormats.formatDayMonthYear(
                    timestamp = detailsResponse.dateGranted
                )
            ),
            activeUntil = MultiTitleRow(
                label = Translations.SettingsTranslations.internalConsents.details.activeUntil,
                headline = ConsentDateTextMapper(dateTimeProvider).buildSubtitle(
                    consentDetails = detailsResponse
                )
            ),
            type = MultiTitleRow(
                label = Translations.SettingsTranslations.internalConsents.details.type.title,
                headline = Translations.SettingsTranslations.internalConsents.details.type.values.translate(
                    key = detailsResponse.consentType.name.uppercase()
                )
            ),
            extraRow = detailsResponse.historyRange?.let { range ->
                MultiTitleRow(
                    label = Translations.SettingsTranslations.internalConsents.details.historyRange.title,
                    headline = Translations.SettingsTranslations.internalConsents.details.historyRange.values.translate(
                        range.name.uppercase()
                    )
                )
            },
            extraHeader = if (detailsResponse.products.isNotEmpty()) {
                // The accounts header appears only when there are products, so an empty product
                // list leaves neither the header nor any account rows.
                ButtonHeader(
                    title = Translations.SettingsTranslations.internalConsents.details.accountsHeader
                )
            } else null,
            accounts = mapProducts(
                products = detailsResponse.products
            )
        )

    /**
     * Offered only when the response's actions contain REVOKE; otherwise it returns null, and
     * ActionSection drops it.
     */
    private fun buildRevokeAction(detailsResponse: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse): ImageDescriptionOption? =
        if (detailsResponse.actions.contains(ActionType.REVOKE)) {
            // ConsentAction.Revoke is the same object ConsentDetailsPresenter checks for in
            // createPresenter to open the revoke flow.
            ImageDescriptionOption(
                action = ConsentAction.Revoke,
                image = ImageSource.IconImage(
                    source = Icon.ServiceIcon.HANG
                ),
                text = Translations.SettingsTranslations.internalConsents.details.revoke
            )
        } else null

    /**
     * Builds both sections from the same response; each call creates new rows and nothing is
     * cached.
     */
    fun map(
        detailsResponse: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse
    ) = ConsentDetailSections(
        actionSection = buildActionSection(
            detailsResponse = detailsResponse
        ),
        infoSection = buildInfoSection(
            detailsResponse = detailsResponse
        )
    )
}

/**
 * A details row under the argument names the mapper passes: the label is the caption, the headline the title, the
 * body the line under it and headlineStyle the row's test tag.
 */
private fun MultiTitleRow(label: RichText? = null, headline: RichText, body: RichText? = null, headlineStyle: String? = null) =
    MultiTitleRow(caption = label, title = headline, subtitle = body, testTag = headlineStyle)

/** A details row whose value is a plain text (a date). */
private fun MultiTitleRow(label: RichText, headline: String) = MultiTitleRow(caption = label, title = headline)

/** The revoke option under the argument names buildRevokeAction passes: the action is the option's id. */
private fun ImageDescriptionOption(action: IdentifiablePlaceholder, image: ImageSource, text: RichText) =
    ImageDescriptionOption(id = action, image = image, description = text)

/**
 * Adapter that passes the formatted date string on to getActiveUntilDate.
 */
private fun InternalConsentTranslations.Details.activeUntilDate(date: String) = getActiveUntilDate(date)

/**
 * Call sites name the argument timestamp; the call inside uses date. An applicable member takes
 * precedence over an extension, so it reaches the formatter, not this function.
 */
private fun DateFormats.formatDayMonthYear(timestamp: LocalDate) = formatDayMonthYear(date = timestamp)

/**
 * Renames consentDetails to details. The inner call resolves to the mapper's own member, because
 * members win over extensions when applicable, so it does not recurse.
 */
private fun ConsentDateTextMapper.buildSubtitle(consentDetails: GetHistoryResponse.HistoryDataResponse.HistoryDetailsResponse) =
    buildSubtitle(details = consentDetails)
