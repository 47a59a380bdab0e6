/*
 * Lists every navigation a settings screen can request as one sealed type, closed at compile time,
 * so a when over SettingsAction can pick the destination by subtype without an else branch. Each
 * Show subtype carries the single object its destination needs, and Empty carries nothing.
 */
package pl.dorlelor.square.app.feature.user.profile.settings

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.feature.blik.limits.list.LimitsListScreen
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.settings.consents.internal.ConsentsDependencies
import pl.dorlelor.square.app.feature.settings.consents.thirdparty.ThirdPartyConsentsDependencies
import pl.dorlelor.square.app.feature.settings.interfacestyle.InterfaceStyleDependencies
import pl.dorlelor.square.app.feature.settings.language.LanguageDependencies
import pl.dorlelor.square.app.feature.settings.limits.LimitsDependencies
import pl.dorlelor.square.app.feature.settings.mifidquestionnaire.MifidQuestionnaireDependencies
import pl.dorlelor.square.app.feature.settings.pushnotifications.PushNotificationsDependencies
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.AuthorizationMethodDashboardDependencies
import pl.dorlelor.square.app.feature.settings.security.biometry.presentation.BiometryDependencies
import pl.dorlelor.square.app.feature.settings.security.channel.ChannelDependencies
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.ChangeMobilePasswordView
import pl.dorlelor.square.app.feature.settings.security.pinchange.loginoralias.LoginOrAliasPinChangeView
import pl.dorlelor.square.app.feature.settings.startscreen.StartScreenSettingsScreen
import pl.dorlelor.square.app.widget.FilePath

/**
 * Implements CommonMarker, so code typed against that interface can also hold these actions.
 */
sealed class SettingsAction : CommonMarker {
    /**
     * A single shared instance with no payload, so it equals only itself and can be matched with
     * is or by reference.
     */
    object Empty : SettingsAction()
    /**
     * Unlike its siblings, this payload is a FilePath named model rather than a presentation
     * object.
     */
    class ShowModel(val model: FilePath) : SettingsAction()
    class ShowBiometry(val presentation: BiometryDependencies) : SettingsAction()
    class ShowAuthorizationMethods(val presentation: AuthorizationMethodDashboardDependencies) : SettingsAction()
    class ShowLanguage(val presentation: LanguageDependencies) : SettingsAction()
    class ShowMobilePasswordChange(val presentation: ChangeMobilePasswordView) : SettingsAction()
    class ShowPinChange(val presentation: LoginOrAliasPinChangeView) : SettingsAction()
    class ShowChannel(val presentation: ChannelDependencies) : SettingsAction()
    class ShowExternal(val presentation: ExternalScreen) : SettingsAction()
    class ShowConsents(val presentation: ConsentsDependencies) : SettingsAction()
    class ShowMifidQuestionnaire(val presentation: MifidQuestionnaireDependencies) : SettingsAction()
    class ShowPushNotifications(val presentation: PushNotificationsDependencies) : SettingsAction()
    /**
     * This is the only data subtype, so two instances with equal screens are equal and hash alike,
     * while every other class here compares by identity.
     */
    data class ShowSettingsBlikLimits(val presentation: LimitsListScreen) : SettingsAction()
    class ShowInterfaceStyle(val presentation: InterfaceStyleDependencies) : SettingsAction()
    class ShowLimits(val presentation: LimitsDependencies) : SettingsAction()
    class ShowStartScreen(val presentation: StartScreenSettingsScreen) : SettingsAction()
    class ShowThirdPartyConsents(val presentation: ThirdPartyConsentsDependencies) : SettingsAction()
}
