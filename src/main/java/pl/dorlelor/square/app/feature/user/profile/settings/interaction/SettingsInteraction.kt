package pl.dorlelor.square.app.feature.user.profile.settings.interaction

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.settings.domain.limit.SectionLimitResponse
import pl.dorlelor.square.app.feature.settings.domain.security.ChannelType
import pl.dorlelor.square.app.feature.settings.domain.startscreen.SectionBeforeResponse

/**
 * Each subtype is one settings action: objects carry no data, classes carry the payload their
 * handler needs.
 */
sealed class SettingsInteraction : ActionItem {
    class OpenUrl(val url: String) : SettingsInteraction()
    object OpenLanguage : SettingsInteraction()
    object OpenBiometric : Biometry()
    object OpenAgreements : SettingsInteraction()
    object OpenLimits : SettingsInteraction()
    object OpenNotifications : SettingsInteraction()
    class ChannelSelected(channelType: ChannelType) : Channel(channelType)
    object OpenStartScreen : SettingsInteraction()
    /** The settings item mapper's marketing and image-processing redirects; the presenter has no screen for them (its else branch). */
    object OpenMarketing : SettingsInteraction()
    object OpenImageProcessing : SettingsInteraction()
    class ModelAction(val model: ExternalServicePresentationModel) : SettingsInteraction()

    companion object {
        /** The settings item mapper's outside redirect (the bank's page), as the presenter opens it: [External]. */
        fun ModelAction(action: ExternalServicePresentationModel): SettingsInteraction = External(model = action)

        /** The screen mapper's header rows: interface style, language and notifications (BELL, profile.notifications). */
        val InterfaceStyleSelected: SettingsInteraction get() = InterfaceStyle
        val LanguageSelected: SettingsInteraction get() = LanguageSelection
        val NotificationsSelected: SettingsInteraction get() = PushNotifications

        /** The settings item mapper's inside redirects, under the variants the presenter opens. */
        val OpenAuthorization: SettingsInteraction get() = AuthorizationMethod
        val OpenPassword: SettingsInteraction get() = MobilePasswordChange
        val OpenPin: SettingsInteraction get() = PinChange
        val OpenInsideMarketingGroup: SettingsInteraction get() = InternalConsents

        /** [SectionBefore] under the argument name the screen mapper passes. */
        fun SectionBefore(section: SectionBeforeResponse): SettingsInteraction = SectionBefore(model = section)
    }
    object ChangePin : SettingsInteraction()
    object OpenAppInfo : SettingsInteraction()
    object Logout : SettingsInteraction()
    class BlikLimit(private val model: SectionLimitResponse.SectionBlikResponse) : SettingsInteraction()
    /**
     * Carries both the limits and the item type they belong to, so one subtype serves every limit
     * kind.
     */
    class TransactionLimit(
        val model: SectionLimitResponse.SectionLimitItemResponse.TransactionLimitsResponse,
        val sectionType: SectionLimitResponse.SectionLimitItemResponse.SectionLimitItemType
    ) : SettingsInteraction()

    class SectionBefore(val model: SectionBeforeResponse) : SettingsInteraction()
    object Close : SettingsInteraction()

    /** The variants UserProfileSettingsPresenter.toState opens, each with the data its factory call takes. */
    open class Biometry : SettingsInteraction()
    object AuthorizationMethod : SettingsInteraction()
    object LanguageSelection : SettingsInteraction()
    object MobilePasswordChange : SettingsInteraction()
    object PinChange : SettingsInteraction()
    open class Channel(val channelType: ChannelType) : SettingsInteraction()
    object MifidQuestionnaire : SettingsInteraction()
    class External(val model: ExternalServicePresentationModel) : SettingsInteraction()
    object InternalConsents : SettingsInteraction()
    object PushNotifications : SettingsInteraction()
    object ThirdPartyConsents : SettingsInteraction()
    object InterfaceStyle : SettingsInteraction()
}
