/*
 * Maps the main settings response into the settings screen list through SettingsScreenMapper for
 * the current context. It then builds an accordion chain over the transaction-limit items and ties
 * it to the lifecycle's onStack; no reference to the chain is kept.
 */
package pl.dorlelor.square.app.feature.user.profile.settings.form

import pl.dorlelor.square.app.common.chain.AccordionChain
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.biometric.service.BiometricStatusHolder
import pl.dorlelor.square.app.feature.settings.domain.MainSettingsResponse
import pl.dorlelor.square.app.feature.settings.language.LanguageModel
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.settings.SettingsList
import pl.dorlelor.square.app.feature.user.profile.settings.mapper.SettingsScreenMapper

class SettingsForm(
    val settings: MainSettingsResponse,
    biometricService: BiometricStatusHolder,
    languageModel: LanguageModel?,
    currentContext: Context,
    lifecycle: Lifecycle,
    sectionType: SettingsList.SectionType?,
) {

    val settingsList = SettingsScreenMapper(currentContext).map(
        settings,
        biometricService,
        languageModel,
        sectionType
    )

    init {
        // Property initializers and init blocks run in declaration order, so settingsList is
        // already built when this reads its transaction limits.
        AccordionChain(lifecycle.onStack, settingsList.transactionLimits.accordionItems())
    }
}
