/*
 * Assembles the whole settings list from the main settings response, the biometric holder, the
 * current language and an optional section type. Each optional section is built only when its part
 * of the response, or the language, is present, and is null otherwise. Limits and interface style
 * are always built. The private SettingsList helper maps these values onto the list's slots,
 * rewrapping the two header-only sections by pulling out their single header row.
 */
package pl.dorlelor.square.app.feature.user.profile.settings.mapper

import pl.dorlelor.square.app.feature.biometric.service.BiometricStatusHolder
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.settings.domain.MainSettingsResponse
import pl.dorlelor.square.app.feature.settings.domain.startscreen.SectionBeforeResponse
import pl.dorlelor.square.app.feature.settings.language.LanguageModel
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.settings.SettingsList
import pl.dorlelor.square.app.feature.user.profile.settings.interaction.SettingsInteraction
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.ContentIconHeader
import pl.dorlelor.square.app.widget.lists.header.IconHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionTwinOption
import pl.dorlelor.square.lib.translations.Translations

class SettingsScreenMapper(
    private val currentContext: Context,
) {
    fun map(
        settings: MainSettingsResponse,
        biometricService: BiometricStatusHolder,
        language: LanguageModel?,
        sectionType: SettingsList.SectionType?,
    ): SettingsList {
        // As written, companyHeader comes from personalData through mapCompanySection and
        // personalHeader from companyData through mapPersonalSection. Each uses its own
        // ProfileSettingsMapper built on the current context.
        val companyHeader =
            settings.primary?.personalData?.let { item ->
                ProfileSettingsMapper(
                    currentContext,
                ).mapCompanySection(item)
            }
        val personalHeader =
            settings.primary?.companyData?.let { item ->
                ProfileSettingsMapper(
                    currentContext,
                ).mapPersonalSection(item)
            }
        // The agreement part itself is not optional; personal consents go through the alternative
        // mapping and company consents through the plain one.
        val personalAgreement = settings.agreement.personal?.let { AgreementListMapper.mapAgreementAlternative(it) }
        val companyAgreement = settings.agreement.company?.let { AgreementListMapper.mapAgreement(it) }
        // Limits are always mapped, so that slot is never null.
        val limits = SectionLimitMapper.mapLimits(settings.limit)
        // The holder is passed along so the biometric row and the security row list follow its
        // live state.
        val security = settings.security?.let { SecuritySectionMapper.map(it, biometricService) }

        val languageItem = language?.let { buildLanguageItem(it) }
        // The start-screen response is not unpacked here; it travels inside the row's interaction.
        val mobileItem = settings.startScreen?.let { buildMobileItem(it) }
        // Only the presence of the notification part matters; its content does not shape the row.
        val notificationsItem = settings.notification?.let { buildNotificationsItem() }
        val interfaceStyleItem = buildInterfaceStyleItem()

        // The section type's enum name becomes the list title; a null section type leaves the
        // title null.
        return SettingsList(
            companyHeader = companyHeader,
            personalHeader = personalHeader,
            personalAgreement = personalAgreement,
            companyAgreement = companyAgreement,
            limits = limits,
            security = security,
            languageItem = languageItem,
            mobileItem = mobileItem,
            notificationsItem = notificationsItem,
            interfaceStyleItem = interfaceStyleItem,
            tempSection = sectionType?.name,
        )
    }

    /**
     * Always built, but only its header survives: the SettingsList helper takes the single row
     * back out with headerRow, which throws if the section holds anything other than exactly one
     * row.
     */
    private fun buildInterfaceStyleItem(): SettingsList.AppInfoSection =
        SettingsList.AppInfoSection(
            IconHeader(
                interaction = SettingsInteraction.InterfaceStyleSelected,
                image = ImageSource.IconImage(Icon.NavigationIcon.INTERFACE_STYLE),
                content = ButtonHeader(Translations.ProfileTranslations.profile.interfaceStyle),
            ),
        )

    /**
     * The language row shows the language's own icon and title under a globe header.
     */
    private fun buildLanguageItem(language: LanguageModel): SettingsList.LanguageSection =
        SettingsList.LanguageSection(
            header =
                ContentIconHeader(
                    image = ImageSource.IconImage(Icon.NavigationIcon.GLOBE),
                    content = ButtonHeader(Translations.ProfileTranslations.profile.language),
                ),
            item =
                ImageDescriptionTwinOption(
                    interaction = SettingsInteraction.LanguageSelected,
                    image = ImageSource.IconImage(language.icon),
                    description = language.title,
                ),
        )

    /**
     * Wrapped as an about section here, then unwrapped to its single header row and placed in the
     * app section slot by the SettingsList helper.
     */
    private fun buildNotificationsItem(): SettingsList.AboutSection =
        SettingsList.AboutSection(
            header =
                IconHeader(
                    interaction = SettingsInteraction.NotificationsSelected,
                    image = ImageSource.IconImage(Icon.NavigationIcon.BELL),
                    content = ButtonHeader(Translations.ProfileTranslations.profile.notifications),
                ),
        )

    /**
     * Tapping the row carries the whole start-screen response in its interaction.
     */
    private fun buildMobileItem(item: SectionBeforeResponse): SettingsList.ExtraSection =
        SettingsList.ExtraSection(
            header =
                IconHeader(
                    interaction =
                        SettingsInteraction.SectionBefore(
                            section = item,
                        ),
                    image = ImageSource.IconImage(Icon.NavigationIcon.MOBILE),
                    content = ButtonHeader(Translations.ProfileTranslations.profile.startScreen),
                ),
        )
}

/** The header rows under the argument names this mapper passes: the interaction is the row's id. */
private fun IconHeader(interaction: IdentifiablePlaceholder, image: ImageSource, content: ButtonHeader) =
    IconHeader(id = interaction, icon = image, content = content)

/**
 * Same adapter as in the security mapper; being private, each file keeps its own copy.
 */
private fun ContentIconHeader(image: ImageSource, content: ButtonHeader) = ContentIconHeader(icon = image, content = content)

/** The language option: the interaction is its id, the image its leading image. */
private fun ImageDescriptionTwinOption(interaction: IdentifiablePlaceholder, image: ImageSource, description: RichText) =
    ImageDescriptionTwinOption(id = interaction, imageResource = image, description = description)

/**
 * The settings list under the names this mapper passes, slot by slot in the list's display order: the personal
 * data and agreements are the primary sections, the company ones the secondary; the start-screen row is the extra
 * section, the notifications row the app section, and tempSection the title.
 */
private fun SettingsList(
    companyHeader: SettingsList.DataSection?,
    personalHeader: SettingsList.DataSection?,
    personalAgreement: SettingsList.ConsentsSection?,
    companyAgreement: SettingsList.ConsentsSection?,
    limits: SettingsList.LimitsSection,
    security: SettingsList.SecuritySection?,
    languageItem: SettingsList.LanguageSection?,
    mobileItem: SettingsList.ExtraSection?,
    notificationsItem: SettingsList.AboutSection?,
    interfaceStyleItem: SettingsList.AppInfoSection,
    tempSection: String?,
) = SettingsList(
    dataSection = companyHeader,
    secondaryDataSection = personalHeader,
    consentsSection = personalAgreement,
    secondaryConsentsSection = companyAgreement,
    transactionLimits = limits,
    securitySection = security,
    languageSection = languageItem,
    extraSection = mobileItem,
    appSection = notificationsItem?.let { SettingsList.AppInfoSection(it.headerRow) },
    interfaceStyle = SettingsList.InterfaceStyleSection(interfaceStyleItem.headerRow),
    title = tempSection,
)

/** The one row of a header-only section (each holds listOf(header)). */
private val ItemList.headerRow: IconHeader get() = (items.current as List<*>).single() as IconHeader
