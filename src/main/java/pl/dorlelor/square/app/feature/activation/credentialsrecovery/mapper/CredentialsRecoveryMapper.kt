/*
 * Builds the credentials recovery screen content for one process type: the header texts, the
 * action buttons and the footer text, each picked by a `when` over the primary or secondary
 * process. buildScreen returns a RecoverySectionModel that pairs a two-row header list with the
 * action list. getFooterText is called on its own, since the footer is not part of that model. The
 * mapper keeps no state beyond the process type, so its methods can be called in any order and any
 * number of times.
 */
package pl.dorlelor.square.app.feature.activation.credentialsrecovery.mapper

import pl.dorlelor.square.app.feature.activation.credentialsrecovery.RecoveryPrompt
import pl.dorlelor.square.app.feature.activation.credentialsrecovery.CredentialsRecoveryProcessType
import pl.dorlelor.square.app.feature.activation.credentialsrecovery.RecoverySectionModel
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.IconBadgeButtonItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

class CredentialsRecoveryMapper(private val processType: CredentialsRecoveryProcessType) {

    /**
     * This `when` has no else branch, so a new CredentialsRecoveryProcessType subtype needs a branch here
     * before this compiles.
     */
    private fun getHeaderText() = when (processType) {
        is CredentialsRecoveryProcessType.RecoveryProcessPrimary -> Translations.CredentialsRecovery.screen().info().primary()
        is CredentialsRecoveryProcessType.RecoveryProcessSecondary -> Translations.CredentialsRecovery.screen().info().secondary()
    }

    /**
     * Returns the header() translation, which buildScreen places in the ButtonHeader row. The
     * info() translation from getHeaderText goes to the SecondaryTextRow below it.
     */
    private fun getDescriptionText() = when (processType) {
        is CredentialsRecoveryProcessType.RecoveryProcessPrimary -> Translations.CredentialsRecovery.screen().header().primary()
        is CredentialsRecoveryProcessType.RecoveryProcessSecondary -> Translations.CredentialsRecovery.screen().header().secondary()
    }

    fun buildScreen(): RecoverySectionModel {
        val headerSection = ItemList(
            listOf(
                ButtonHeader(getDescriptionText()),
                SecondaryTextRow(getHeaderText()),
            ),
        )
        // The online banking option is shown only when the process type provides a value for it
        val actionItemList = listOfNotNull(
            processType.value?.let {
                // When the process type's value is null, the let yields null and listOfNotNull
                // drops it, so the contact bank button is the only action. Otherwise the online
                // banking button comes first, and its UrlPrompt carries that value.
                IconBadgeButtonItem(
                    input = RecoveryPrompt.UrlPrompt(it),
                    leftImage = ImageSource.IconImage(Icon.ServiceIcon.DESKTOP_BANKING),
                    title = Translations.CredentialsRecovery.screen().onlineBanking().title(),
                    subTitle = Translations.CredentialsRecovery.screen().onlineBanking().subtitle(),
                )
            },
            IconBadgeButtonItem(
                input = RecoveryPrompt.PhonePrompt(
                    Translations.ContactTranslations.dashboard.otherActionsSection.hotline.call.phoneNumber.text,
                ),
                leftImage = ImageSource.IconImage(Icon.ServiceIcon.CONTACT_BANK),
                title = Translations.CredentialsRecovery.screen().contactBank().title(),
                subTitle = Translations.CredentialsRecovery.screen().contactBank().subtitle(),
            ),
        )

        return RecoverySectionModel(headerSection, actionItemList)
    }

    /**
     * Like the two private text getters, this `when` needs a branch for every process subtype. The
     * footer text is not in the RecoverySectionModel, so callers read it here.
     */
    fun getFooterText() = when (processType) {
        is CredentialsRecoveryProcessType.RecoveryProcessPrimary -> Translations.CredentialsRecovery.screen().footer().primary()
        is CredentialsRecoveryProcessType.RecoveryProcessSecondary -> Translations.CredentialsRecovery.screen().footer().secondary()
    }
}
