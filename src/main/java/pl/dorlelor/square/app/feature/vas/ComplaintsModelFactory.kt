/*
 * Assembles the complaints screen model from the current VAS translations: two contact buttons
 * keyed by VasEntity singletons and four header-plus-text sections, one of which embeds the client
 * identifier. The presenter in this package calls create inside its content task and later maps
 * the same VasEntity inputs back to a contact, so the entity given to each button decides whether
 * it resolves to email or phone.
 */
package pl.dorlelor.square.app.feature.vas

import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.vas.settings.complaints.VasComplaintsModel as ComplaintsModel
import pl.dorlelor.square.app.widget.IconBadgeButtonItem
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.vas.current

class ComplaintsModelFactory {

    fun create(clientIdentifier: String): ComplaintsModel {
        // Its input, ServiceStatusEntity, is what the presenter turns into the email contact.
        val serviceStatus = IconBadgeButtonItem(
            input = VasEntity.ServiceStatusEntity,
            leftImage = ImageSource.IconImage(Icon.ServiceIcon.TICKET),
            title = Translations.VasTranslations.current().contactOptions().serviceStatusTitle(),
            subTitle = Translations.VasTranslations.current().contactOptions().serviceStatusDescription()
        )

        // AccountEntity resolves to the phone contact in the presenter; both buttons use the
        // ticket icon.
        val account = IconBadgeButtonItem(
            input = VasEntity.AccountEntity,
            leftImage = ImageSource.IconImage(Icon.ServiceIcon.TICKET),
            title = Translations.VasTranslations.current().contactOptions().accountTitle(),
            subTitle = Translations.VasTranslations.current().contactOptions().accountDescription()
        )

        // The rich description takes the email and phone contact translations as arguments, the
        // same ones the presenter reads for the contact states.
        val serviceControl = createSection(
            Translations.VasTranslations.current().serviceControl().title(),
            Translations.VasTranslations.current().serviceControl().getDescriptionRich(
                Translations.VasTranslations.current().emailContact(),
                Translations.VasTranslations.current().phoneContact()
            )
        )

        // The only section built from caller data: the identifier passed to create is placed into
        // the rich description.
        val clientIdentifierSection = createSection(
            Translations.VasTranslations.current().clientInfo().title(),
            Translations.VasTranslations.current().clientInfo().getDescriptionRich(clientIdentifier)
        )

        val invoiceId = createSection(
            Translations.VasTranslations.current().invoiceInfo().title(),
            Translations.VasTranslations.current().invoiceInfo().text()
        )

        val urgent = createSection(
            Translations.VasTranslations.current().urgentInfo().title(),
            Translations.VasTranslations.current().urgentInfo().text()
        )

        // Arguments are positional, so their order must match the model's constructor. The four
        // sections share one type, so swapping two of them still compiles but puts each in the
        // other's slot.
        return ComplaintsModel(
            serviceStatus,
            account,
            serviceControl,
            clientIdentifierSection,
            invoiceId,
            urgent
        )
    }

    /**
     * Every section is a header row wrapping the title and a secondary text row wrapping the body.
     */
    private fun createSection(title: RichText, text: RichText) =
        ComplaintsModel.ComplaintsSection(ButtonHeader(title), SecondaryTextRow(text))
}
