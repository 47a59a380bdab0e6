/*
 * Assembles the encouragement layout from translated texts, with one Boolean choosing the info box
 * wording. build makes the create-message section, whose option emits CreateEvent. It also makes
 * the info box section, whose button emits BackEvent, and passes both sections to
 * EncouragementLayout. The flag changes only texts, never the events or the section structure.
 */
package pl.dorlelor.square.app.feature.contact.messages.encouragement.presentation

import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.button.ButtonGroup
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

internal object EncouragementSectionBuilder {

    fun build(isProfileOnboarded: Boolean): EncouragementLayout {
        val createMessageSection = createMessageSection()
        val infoBox = infoBoxSection(isProfileOnboarded)

        return EncouragementLayout(createMessageSection, infoBox)
    }

    private fun createMessageSection(): EncouragementLayout.CreateMessageSection {

        return EncouragementLayout.CreateMessageSection(
                ImageDescriptionOption(
                        EncouragementEvent.CreateEvent,
                        ImageSource.IconImage(Icon.ServiceIcon.TRANSFER_PHONE),
                        Translations.MessagesTranslations.encouragement.createMessage
                )
        )
    }

    private fun infoBoxSection(isProfileOnboarded: Boolean): EncouragementLayout.InfoBoxSection {
        val translations = Translations.MessagesTranslations.encouragement.infobox

        val header = ButtonHeader(translations.header)
        // Example: true shows loginDescription and loginButton, while false shows
        // activateDescription and activateButton. The description and the button label test the
        // same flag, so their wording always matches.
        val description = SecondaryTextRow(if (isProfileOnboarded) translations.loginDescription else translations.activateDescription)
        // A single leading button that emits BackEvent in both cases, so the view model handles it
        // the same way whatever the flag is.
        val button = ButtonGroup.leading(
                Button(
                        style = Button.ButtonStyle.defaultStyle(),
                        label = if (isProfileOnboarded) translations.loginButton else translations.activateButton,
                        event = EncouragementEvent.BackEvent
                )
        )

        return EncouragementLayout.InfoBoxSection(header, description, button)
    }
}
