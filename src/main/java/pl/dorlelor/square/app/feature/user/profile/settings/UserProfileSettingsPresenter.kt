/*
 * Backs the profile settings screen by turning taps into actions and building the list of settings
 * to show. toState maps each settings interaction to an action that carries a presentation from
 * the factory. The content task loads the stored settings and an optional language item, then
 * builds a SettingsForm and keeps it in form. toState's push-notification branch reads that form,
 * so content must have run before that interaction arrives. The domain result is passed through
 * from the refresher, and the private extensions at the end adapt names for the class body.
 */
package pl.dorlelor.square.app.feature.user.profile.settings

import kotlin.collections.firstOrNull
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.biometric.service.BiometricStatusHolder
import pl.dorlelor.square.app.feature.language.LanguageManager
import pl.dorlelor.square.app.feature.language.repository.LanguageRepository
import pl.dorlelor.square.app.feature.settings.language.LanguageModel
import pl.dorlelor.square.app.feature.settings.language.mapper.LanguageItemMapper
import pl.dorlelor.square.lib.translations.Language
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.settings.SettingsList.SectionType
import pl.dorlelor.square.app.feature.user.profile.settings.form.SettingsForm
import pl.dorlelor.square.app.feature.user.profile.settings.interaction.SettingsInteraction
import pl.dorlelor.square.app.widget.FilePath
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.profile.HomeTranslations

class UserProfileSettingsPresenter(
    private val settingsRepository: SettingsRepository,
    private val presentationFactory: AppComponent,
    private val biometricService: BiometricStatusHolder,
    private val currentContext: Context,
    private val presentationRefresher: RefreshListener,
    private val stateHolder: SectionType?,
    private val languageService: LanguageManager,
    private val languageRepository: LanguageRepository,
) : BasePresentation(), ProfileSettingsView, ActionPresentation {

    /**
     * Most branches ask the factory for a presentation and take no arguments. Channel, External,
     * TransactionLimit and SectionBefore pass data from the interaction to the factory. OpenUrl
     * skips the factory and wraps the url in a FilePath. For push notifications, the permitted
     * operations come from the first notification entry. If the notification section is null, its
     * list is null or the list is empty, PermittedOperations.empty() is used instead.
     */
    override fun toState(entity: Placeholder): SettingsAction = when (entity) {
        is SettingsInteraction.Biometry -> SettingsAction.ShowBiometry(
            presentationFactory.createBiometryPresentation()
        )

        is SettingsInteraction.AuthorizationMethod -> SettingsAction.ShowAuthorizationMethods(
            presentationFactory.createAuthorizationMethodDashboard()
        )

        is SettingsInteraction.LanguageSelection -> SettingsAction.ShowLanguage(
            presentationFactory.languageSettings()
        )

        is SettingsInteraction.MobilePasswordChange -> SettingsAction.ShowMobilePasswordChange(
            presentationFactory.mobilePasswordChange()
        )

        is SettingsInteraction.PinChange -> SettingsAction.ShowPinChange(
            presentationFactory.createPinChangeLoginOrAlias()
        )

        is SettingsInteraction.Channel -> SettingsAction.ShowChannel(
            presentationFactory.createChannelSettings(entity.channelType)
        )

        is SettingsInteraction.MifidQuestionnaire -> SettingsAction.ShowMifidQuestionnaire(
            presentationFactory.mifidQuestionnaire()
        )

        is SettingsInteraction.External -> SettingsAction.ShowExternal(
            presentationFactory.createExternalPresentation(entity.model)
        )

        is SettingsInteraction.InternalConsents -> SettingsAction.ShowConsents(
            presentationFactory.consentsList()
        )

        is SettingsInteraction.PushNotifications -> SettingsAction.ShowPushNotifications(
            presentationFactory.createNotificationSettings(
                permittedOperations = form.settings.notification?.list?.firstOrNull()?.permittedOperations
                    ?: PermittedOperations.empty()
            )
        )

        is SettingsInteraction.ThirdPartyConsents -> SettingsAction.ShowThirdPartyConsents(
            presentationFactory.createThirdPartyConsents()
        )
        is SettingsInteraction.TransactionLimit -> SettingsAction.ShowLimits(
            presentationFactory.limitsPresentation(
                entity.transactionLimits,
                entity.sectionType
            )
        )
        is SettingsInteraction.BlikLimit -> SettingsAction.ShowSettingsBlikLimits(
            presentationFactory.createBlikLimitsList()
        )
        is SettingsInteraction.SectionBefore -> SettingsAction.ShowStartScreen(
            presentationFactory.createStartScreenSettings(entity.section)
        )
        is SettingsInteraction.InterfaceStyle -> SettingsAction.ShowInterfaceStyle(
            presentationFactory.createInterfaceStyle()
        )
        is SettingsInteraction.OpenUrl -> SettingsAction.ShowModel(FilePath(entity.url))
        else -> InteractionUtils.handleUnhandledInteraction(entity) {
            // Empty is the action this block supplies for interactions that no branch above
            // matches.
            SettingsAction.Empty
        }
    }

    /**
     * Computed once when the presenter is created, unlike content, which builds anew on every
     * read.
     */
    override val header: RichText = Translations.ProfileTranslations.translations.root().node().richText()

    /**
     * Each read of content returns a new task, and each run replaces form with a freshly built
     * one.
     */
    override val content: GuardedTask
        get() = GuardedTask {
            // The task's block is a suspending context, because the suspend loadLanguageItem is
            // called inside it.
            val settings = settingsRepository.loadSettings()
            val languageItem = loadLanguageItem()
            // This assignment is what toState's PushNotifications branch depends on; before it,
            // form is uninitialised.
            form = SettingsForm(
                settings,
                biometricService,
                languageItem,
                currentContext,
                lifecycle,
                stateHolder
            )
            // The task's result is the form's settingsList, through the build helper below.
            form.build()
        }

    /**
     * Delegates on every access, so getDomainResult reflects whatever the refresher holds at that
     * moment.
     */
    private val refresherResult: StateHolder<*>
        get() = presentationRefresher.domainResult

    /** The settings' result, as the refresher holds it (ActionPresentation's Java getter). */
    override fun getDomainResult(): StateHolder<*> = refresherResult

    // The language item is shown only when more than one language is available
    private suspend fun loadLanguageItem(): LanguageModel? {
        // With two or more languages the item is built; with one or none the form gets null.
        if (languageRepository.getLanguages().size > 1) {
            // The stored language takes precedence; if the repository returns null, the current
            // value of the observed language is used.
            val currentLanguage = languageRepository.loadLanguage() ?: languageService.observeLanguage().value
            // Goes through the Any-taking helper below, which casts to Language; any other value
            // throws ClassCastException.
            return LanguageItemMapper(currentLanguage).toItem()
        }
        // Null means the form is built without a language item.
        return null
    }

    /**
     * Set only inside the content task; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var form: SettingsForm
}

/** The limit interaction's limits and the start-screen interaction's section, under the names toState reads. */
private val SettingsInteraction.TransactionLimit.transactionLimits get() = model
private val SettingsInteraction.SectionBefore.section get() = model

/** `PermittedOperations.empty()`: the shared empty set of operations (empty is a property). */
private operator fun PermittedOperations.invoke(): PermittedOperations = this

/** The form's settings list: what the content task yields to the settings screen. */
private fun SettingsForm.build(): SettingsList = settingsList

/** The language item for the stored language (the Java repository's result is untyped), as LanguagePresenter casts it. */
private fun LanguageItemMapper(language: Any) = LanguageItemMapper(language as Language)

/**
 * The header as this file reads it: the settings screen's title is the text of its own tab in the profile screen
 * (ProfileSection.SettingsSection: profile().tabs().settings()).
 */
private val Translations.ProfileTranslations.translations get() = profile()
/**
 * Together with node, this picks the settings entry from the profile's tabs section.
 */
private fun HomeTranslations.root() = tabs()
private fun HomeTranslations.TabsSection.node() = settings
/**
 * Identity, so the header is exactly the settings tab's RichText.
 */
private fun RichText.richText(): RichText = this
