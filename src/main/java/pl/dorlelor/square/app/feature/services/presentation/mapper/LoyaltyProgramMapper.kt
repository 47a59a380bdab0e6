/*
 * Chooses and builds the loyalty program section of the services list from the user's permissions,
 * and returns null when neither the join nor the active permission is granted. Both paths go
 * through buildLoyaltySection, which fixes the header and description row and differs only in the
 * option placed beneath them. Joining gets a button with a regulations link, and an active program
 * gets a single tappable item that redirects.
 */
package pl.dorlelor.square.app.feature.services.presentation.mapper

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.services.presentation.ServicesAction
import pl.dorlelor.square.app.feature.services.presentation.ServicesList
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.ButtonDescriptionOption
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.services.extensions.formattedDescription

internal object LoyaltyProgramMapper {

    // The join offer takes precedence over the active program
    fun build(permittedOperations: PermissionChecker): ItemList? {
        return when {
            permittedOperations.hasPermission(ActionType.LOYALTYPROGRAM_JOIN) -> buildJoinLoyalty()
            permittedOperations.hasPermission(ActionType.LOYALTYPROGRAM_ACTIVE) -> buildActiveLoyalty()
            else -> null
        }
    }

    /**
     * An active program uses the redirect item from createJoinOption, not the button layout.
     */
    private fun buildActiveLoyalty() = buildLoyaltySection(
        loyaltyOption = createJoinOption(),
    )

    /**
     * Joining uses the button and regulations link from createJoinList.
     */
    private fun buildJoinLoyalty() = buildLoyaltySection(
        loyaltyOption = createJoinList(),
    )

    private fun createJoinList(): ButtonDescriptionOption {
        val translations = Translations.ServicesTranslations

        // The same loyalty button translation serves as the button label here and as the item text
        // in createJoinOption, so changing it affects both layouts.
        val buttonText = translations.home.loyaltySection.button.toButtonText()
        val regulations = ServicesAction.Loyalty.Regulations
        // The activation label gets a fixed test tag in code, while the other items read theirs
        // from the translation entry. Tapping it emits the regulations action.
        val checkRegulations = TextAction(
            translations.home.activateLabel.withTestTag("services.home.loyalty_program.activate_service"),
            action = regulations
        )

        return ButtonDescriptionOption(
            buttonText = buttonText,
            checkRegulations = checkRegulations,
        )
    }

    private fun createJoinOption(): StatefulListItem {
        val translations = Translations.ServicesTranslations

        return StatefulListItem(
            action = ServicesAction.Loyalty.LoyaltyRedirect,
            null,
            text = translations.home.loyaltySection.button,
            testTag = translations.home.loyaltySection.button.testTag,
        )
    }

    /**
     * Both ButtonDescriptionOption and StatefulListItem are passed here as ErrorStateList. The run
     * block only groups the locals so that the expression body yields the section.
     */
    private fun buildLoyaltySection(loyaltyOption: ErrorStateList) = run {
        val translations = Translations.ServicesTranslations

        val giftCardsHeader = IconContentHeader(
            imageSource = ImageSource.IconImage(
                resource = Icon.FeatureIcon.LOYALTY_PROGRAM_S
            ),
            buttonHeader = ButtonHeader(
                text = translations.home.loyaltySection.title,
            )
        )
        val giftCardRow = SecondaryTextRow(
            text = translations.home.loyaltySection.formattedDescription(),
        )

        ServicesList.LoyaltyProgramSection(
            header = giftCardsHeader,
            row = giftCardRow,
            option = loyaltyOption,
        )
    }
}
