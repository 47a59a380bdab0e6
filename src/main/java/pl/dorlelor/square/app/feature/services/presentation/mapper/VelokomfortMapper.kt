/*
 * Builds the Velokomfort section of the services list from a single show permission. The flag
 * selects the description text and decides between two mutually exclusive controls. Without the
 * permission the section gets a button that starts the first onboarding step, and with it a
 * tappable item for the second step. The header and all texts come from the services translations.
 */
package pl.dorlelor.square.app.feature.services.presentation.mapper

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.services.presentation.ServicesAction
import pl.dorlelor.square.app.feature.services.presentation.ServicesList
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

internal object VelokomfortMapper {

    /**
     * Returns the button only when the permission is missing. For example, shown set to true gives
     * null here and a non-null item from createOption. The third argument is passed by position as
     * null.
     */
    private fun createButton(shown: Boolean): Button? = if (shown) {
        null
    } else {
        Button(
            buttonStyle = Button.ButtonStyle.default(),
            text = Translations.ServicesTranslations.home.velokomfortSection.button,
            null,
            action = ServicesAction.Onboarding.OnboardingFirst,
        )
    }

    private fun createOption(shown: Boolean): StatefulListItem? = if (shown) {
        val translations = Translations.ServicesTranslations

        // The text and the test tag read the same translation entry, once through Translations
        // directly and once through the local.
        StatefulListItem(
            action = ServicesAction.Onboarding.OnboardingSecond,
            null,
            text = Translations.ServicesTranslations.home.velokomfortSection.option,
            testTag = translations.home.velokomfortSection.option.testTag,
        )
    } else {
        null
    }

    fun build(permittedOperations: PermissionChecker): ServicesList.ButtonOptionSection {
        // For either value of this flag exactly one of button and option is non-null, so the
        // section always holds exactly one control.
        val shown = permittedOperations.hasPermission(ActionType.VELOKOMFORT_PGNIG_SHOW)
        val translations = Translations.ServicesTranslations

        val offerText = if (shown) {
            translations.home.velokomfortSection.activeDescription
        } else {
            translations.home.velokomfortSection.description
        }

        val servicesHeader = IconContentHeader(
            imageSource = ImageSource.IconImage(
                resource = Icon.ServiceIcon.VELOKOMFORT
            ),
            buttonHeader = ButtonHeader(
                text = translations.home.velokomfortSection.title
            )
        )
        val offerRow = SecondaryTextRow(
            text = offerText
        )
        val button = createButton(shown)
        val option = createOption(shown)

        return ServicesList.ButtonOptionSection(
            header = servicesHeader,
            row = offerRow,
            button = button,
            option = option,
        )
    }
}
