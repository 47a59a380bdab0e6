/*
 * Turns fetched highway settings into the screen's list model of four sections, each made of a
 * header, a description and, for three of them, one row. map calls one builder per section. The
 * account and status builders read the fetched status, account and permitted operations, while the
 * invoices and complaints builders use translations only. The private helpers at the bottom adapt
 * the builders' argument names to the widget constructors and translation fields, and the
 * SettingsGlyphs extension makes RichText.Element.Badge resolve to RichText.Segment.Badge. Rows
 * that offer an action carry a HighwaySettingsAction, which the presenter later dispatches.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.mapper.AccountNumberFormatter
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.highway.HighwaysSettings
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.CheckableListItem
import pl.dorlelor.square.app.widget.lists.row.ListRowActionModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.highways.HighwaysSettingsTranslations
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class HighwaySettingsModelMapper {

    /**
     * The account section and the status section depend on the fetched settings. The other two are
     * built from translations alone and always appear.
     */
    fun map(data: HighwaysSettings): HighwaySettingsModel = HighwaySettingsModel(
        accountSection = createAccountSection(data),
        changeServiceStatusSection = createChangeServiceStatusSection(data.serviceStatus),
        invoicesSection = createInvoicesSection(),
        complaintsSection = createComplaintsSection(),
    )

    /**
     * Returns null in two cases, and the model's listOfNotNull then drops the section from the
     * screen.
     */
    private fun createAccountSection(settings: HighwaysSettings): HighwaySettingsModel.AccountSection? {
        // Any status but ACTIVE hides the section, so an INACTIVE service shows no account even
        // when one was fetched.
        if (settings.serviceStatus != HighwayStatus.ACTIVE) {
            return null
        }

        // An ACTIVE service without an account also hides the section.
        val product = settings.account ?: return null
        val settingsTranslations = Translations.HighwaysTranslations.settingsTranslations.connectedAccount

        val header = ButtonHeader(
            title = settingsTranslations.title,
        )
        val description = SecondaryTextRow(
            settingsTranslations.description
        )
        // This goes through the file's private MultiTextItem helper: the product label lands in
        // title2, the formatted account number in description, and the connected-account title
        // doubles as the caption.
        val accountItem = MultiTextItem(
            customAction = null,
            trailing = createText(product.displayLabel),
            title = MoneyOptionsMapper.toLabel(product.availableFunds),
            subtitle = createText(AccountNumberFormatter.formatNumber(product.accountNumber)),
            caption = settingsTranslations.title.caption,
        )
        // The change-account option exists only when CHANGE_ACCOUNT is among the permitted
        // operations; otherwise the row is built with a null option.
        val changeAccount = TextAction(
            text = settingsTranslations.changeAccount,
            action = HighwaySettingsAction.ChangeAccount,
        ).takeIf { ActionType.CHANGE_ACCOUNT in settings.permittedOperations }
        val account = CheckableListItem(
            contentItem = accountItem,
            option = changeAccount,
        )

        return HighwaySettingsModel.AccountSection(
            header = header,
            description = description,
            account = account,
        )
    }

    /**
     * Always returns a section; only the status text and whether the change option appears depend
     * on currentStatus.
     */
    private fun createChangeServiceStatusSection(currentStatus: HighwayStatus): HighwaySettingsModel.ChangeServiceStatusSection {
        val settingsTranslations = Translations.HighwaysTranslations.settingsTranslations

        val serviceStatus = settingsTranslations.serviceStatus
        val header = ButtonHeader(
            title = serviceStatus.title,
        )
        val description = SecondaryTextRow(
            serviceStatus.description
        )
        // The status text comes from the title helper below, which resolves the status's
        // lowercased name, so for example DEACTIVATED becomes deactivated.
        val status = MultiTextItem(
            serviceStatus.title,
            serviceStatus.status.title(currentStatus),
        )
        // The status change (turning the service off) is offered only while the service is active.
        val changeStatus = TextAction(
            text = serviceStatus.changeButton,
            action = HighwaySettingsAction.ChangeServiceStatus,
        ).takeIf { currentStatus == HighwayStatus.ACTIVE }
        // For any status but ACTIVE, changeStatus is null and the row is built without an option.
        val changeServiceStatus = CheckableListItem(
            contentItem = status,
            option = changeStatus,
        )

        return HighwaySettingsModel.ChangeServiceStatusSection(
            header = header,
            description = description,
            status = changeServiceStatus,
        )
    }

    /**
     * Gives the same result on every call because it is built from translations only.
     */
    private fun createInvoicesSection(): HighwaySettingsModel.InvoicesSection {
        val invoicesTranslations = Translations.HighwaysTranslations.settingsTranslations.invoices

        val header = ButtonHeader(
            title = invoicesTranslations.title,
        )
        val description = SecondaryTextRow(
            invoicesTranslations.description()
        )

        // The action's label is a badge glyph, and the action carries the contact translation's
        // plain text, which the presenter copies to the clipboard.
        val contactAction = TextAction(
            text = RichText.Element.Badge.create("f0c5").toRichText(),
            action = HighwaySettingsAction.CopyContact(invoicesTranslations.contact.text),
        )
        val contact = ListRowActionModel(
            description = invoicesTranslations.contact,
            action = contactAction,
        )

        return HighwaySettingsModel.InvoicesSection(
            header = header,
            description = description,
            contact = contact,
        )
    }

    /**
     * Has no row and no action, only a header and a description.
     */
    private fun createComplaintsSection(): HighwaySettingsModel.ComplaintsSection {
        val complaintsTranslations = Translations.HighwaysTranslations.settingsTranslations.complaints

        val header = ButtonHeader(
            title = complaintsTranslations.title,
        )
        val description = SecondaryTextRow(
            complaintsTranslations.description()
        )

        return HighwaySettingsModel.ComplaintsSection(
            header = header,
            description = description,
        )
    }

}

/** The account row: the product label trailing (title2), the funds as title, the account number as description. */
@Suppress("UNUSED_PARAMETER")
private fun MultiTextItem(customAction: Nothing?, trailing: RichText, title: RichText, subtitle: RichText, caption: RichText) =
    MultiTextItem(caption = caption, title = title, title2 = trailing, description = subtitle)

/** The row with its action under the names the sections pass. */
private fun CheckableListItem(contentItem: MultiTextItem, option: TextAction?) = CheckableListItem(labels = contentItem, key = option)

/** The connected account's title, in the caption role of the account row. */
private val RichText.caption: RichText get() = this

/**
 * The name the account builder uses for the connected-account change button.
 */
private val HighwaysSettingsTranslations.ConnectedAccountTranslations.changeAccount: RichText get() = changeButton

/** The offered change is turning the service off. */
private val HighwaysSettingsTranslations.ServiceStatusTranslations.changeButton: RichText get() = turnOffButton

/** The fetched status's text: service_status.status.active, inactive or deactivated (the status's name). */
private fun HighwaysSettingsTranslations.ServiceStatusTranslations.ServiceStatusValuesTranslations.title(status: HighwayStatus): RichText =
    TranslationResolver.parseOrFallback(SimpleRequest(this, status.name.lowercase()))

/** The glyph badges under the name the invoices section builds them with (RichText.Element.Badge). */
private object SettingsGlyphs {
    // An alias of RichText.Segment.Badge that adds nothing of its own.
    val Badge = RichText.Segment.Badge
}

/**
 * With this extension, RichText.Element reads as SettingsGlyphs, so RichText.Element.Badge.create
 * in the invoices builder calls RichText.Segment.Badge.create.
 */
private val RichText.Companion.Element: SettingsGlyphs get() = SettingsGlyphs
