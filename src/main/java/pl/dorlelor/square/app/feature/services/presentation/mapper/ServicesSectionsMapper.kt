package pl.dorlelor.square.app.feature.services.presentation.mapper

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.feature.banner.domain.BannerPlacementType
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerPlacementProvider
import pl.dorlelor.square.app.feature.banner.presentation.provider.bannerFlow
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.instantonboarding.InstantOnboardingMapper
import pl.dorlelor.square.app.feature.instantonboarding.usecase.HideOnboardingParams
import pl.dorlelor.square.app.feature.insurance.list.InsuranceListContract
import pl.dorlelor.square.app.feature.services.ServicesSkeleton
import pl.dorlelor.square.app.feature.services.presentation.ServicesAction
import pl.dorlelor.square.app.feature.services.presentation.ServicesList
import pl.dorlelor.square.app.feature.user.profile.domain.UserFunctionalities
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.ButtonDescriptionOption
import pl.dorlelor.square.app.widget.lists.option.StatefulListItem
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations
import unnamed.AppUtils

/**
 * Builds the services screen from the loaded skeleton: one section per entry of its first column, in the
 * skeleton's order, each from its section mapper. [section] is the section the screen scrolls to (its label is
 * the section's scroll id). A restricted (child) context gets the transport section without parking and highways
 * and the onboarding's child text. [useCase] is the presenter's event bus; no section publishes through it.
 */
internal class ServicesSectionsMapper(
    private val section: ServicesSkeleton.Section?,
    private val isRestricted: Boolean,
    private val availableFunctionalitiesKeys: List<UserFunctionalities>,
    private val data: ServicesSkeleton,
    private val insuranceListDependencies: InsuranceListContract?,
    private val marketingBannerProvider: BannerPlacementProvider,
    private val useCase: ParamSupplierUseCase<EventBusEvent, Unit>?,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<UserBehaviour, Unit>,
) {

    fun build(): ServicesList {
        // A section the mappers leave out (no permission, no data, or UNKNOWN) gives no entry.
        val sections = data.availableSections.mapNotNull(::buildSection)

        return ServicesList(
            banner = bannerFlow(marketingBannerProvider, BannerPlacementType.SERVICES),
            firstSection = sections.getOrNull(0),
            secondSection = sections.getOrNull(1),
            thirdSection = sections.getOrNull(2),
            fourthSection = sections.getOrNull(3),
            fifthSection = sections.getOrNull(4),
            sixthSection = sections.getOrNull(5),
            seventhSection = sections.getOrNull(6),
            eighthSection = sections.getOrNull(7),
            ninthSection = sections.getOrNull(8),
            tenthSection = sections.getOrNull(9),
            lastSection = sections.getOrNull(10),
            items = sections,
            title = section?.label,
            onboarding = data.instantOnboarding?.let {
                InstantOnboardingMapper(it, hideOnboardingUseCase(), useAltTexts = isRestricted).createScreen()
            },
        )
    }

    private fun buildSection(type: ServicesSkeleton.Section): ItemList? = when (type) {
        ServicesSkeleton.Section.B2_CURRENCY_EXCHANGE -> buildCurrencyExchangeSection()
        ServicesSkeleton.Section.LOYALTY_PROGRAM -> LoyaltyProgramMapper.build(data)
        ServicesSkeleton.Section.INSURANCES -> InsuranceMapper.build(insuranceListDependencies, type.label)
        ServicesSkeleton.Section.BLIK -> buildBlikSection()
        ServicesSkeleton.Section.BENEFIT_PROGRAM -> buildBenefitsSection(type.label)
        ServicesSkeleton.Section.MOBILE_PAYMENTS -> MobilePaymentsMapper.build(data.mobilePayments, AppUtils.platform, data)
        ServicesSkeleton.Section.VAS_TRANSPORT -> TransportMapper.build(isRestricted, availableFunctionalitiesKeys, data.vasTransport)
        ServicesSkeleton.Section.VELOKOMFORT -> VelokomfortMapper.build(data)
        ServicesSkeleton.Section.GETIN_CODE -> buildCodeSection()
        ServicesSkeleton.Section.GIFT_CARDS -> GiftCardMapper.build()
        ServicesSkeleton.Section.EID_SETTINGS -> buildDigitalIdSection()
        ServicesSkeleton.Section.UNKNOWN -> null
    }

    /** The currency exchange: its one option opens the exchange (Wallet). */
    private fun buildCurrencyExchangeSection(): ItemList {
        val texts = Translations.ServicesTranslations.home.currencyExchangeSection

        return ServicesList.CurrencyExchangeSection(
            header = header(Icon.ServiceIcon.EXCHANGE, texts.title),
            description = SecondaryTextRow(text = texts.description),
            currencyExchangeOption = StatefulListItem(
                action = ServicesAction.Wallet,
                null,
                text = texts.button,
                testTag = texts.button.testTag,
            ),
        )
    }

    /**
     * BLIK by its permissions, as the account card reads them: BLIK_JOIN offers the activation, an active BLIK lists
     * its payments, limits and settings, and a blocked one shows only the blocked notice.
     */
    private fun buildBlikSection(): ItemList {
        val texts = Translations.ServicesTranslations.home.blikSection
        val isActive = data.hasPermission(ActionType.BLIK_ACTIVE)
        val isBlocked = data.hasPermission(ActionType.BLIK_BLOCKED)

        val options = when {
            data.hasPermission(ActionType.BLIK_JOIN) -> listOf(
                option(ServicesAction.Blik.BlikActivation, texts.activateBlik),
            )

            isActive && !isBlocked -> listOf(
                option(ServicesAction.Blik.BlikHistory, texts.actionTitlePayments),
                option(ServicesAction.Blik.BlikWallet, texts.actionTitleLimits),
                option(ServicesAction.Blik.BlikDashboard, texts.actionTitleSettings),
            )

            else -> emptyList()
        }

        return ServicesList.DetailsSection(
            header = header(Icon.FeatureIcon.BLIK, texts.title),
            description = SecondaryTextRow(text = if (isActive) texts.descriptionActive else texts.descriptionActivate),
            optionalSection = if (isBlocked) BorderedTextItem(IconStyle.OrangeIcon(texts.infoBlocked)) else null,
            details = options,
        )
    }

    /**
     * The benefit program, with an option for each program the skeleton offers: the discount program opens its page
     * (Insurance2, the presenter's benefit program link) and the referral program ("Program poleceń") opens the
     * program's details (Overview).
     */
    private fun buildBenefitsSection(scrollId: String): ItemList {
        val texts = Translations.ServicesTranslations.home.benefitsSection
        val programs = data.benefitProgram.orEmpty().map { it.type }

        return ServicesList.ScrollableSection(
            scrollId = scrollId,
            header = header(Icon.ServiceIcon.BENEFIT_PROGRAM, texts.title),
            description = SecondaryTextRow(text = texts.description),
            optionalSection = if (ServicesSkeleton.BenefitProgramType.DISCOUNT in programs) {
                option(ServicesAction.Insurance2, texts.discountProgramButton)
            } else null,
            extraSection = if (ServicesSkeleton.BenefitProgramType.REFERRAL in programs) {
                option(ServicesAction.Overview, texts.recommendProgramButton)
            } else null,
        )
    }

    /**
     * The digital identity: the ID's row shows its active status when the skeleton's settings say so (the service
     * itself is in internet banking), and the trust profile row opens the trust profile's page (Unknown, the
     * presenter's remaining link action).
     */
    private fun buildDigitalIdSection(): ItemList {
        val texts = Translations.ServicesTranslations.home.digitalIdSection

        return ServicesList.TrustProfileSection(
            header = header(Icon.ServiceIcon.GETIN_ID, texts.title),
            description = SecondaryTextRow(text = texts.description),
            trustProfile = option(ServicesAction.Unknown, texts.trustProfileTitle),
            getinId = StatefulListItem(
                value = texts.digitalIdActiveStatus.takeIf { data.eidSettings?.isActive == true },
                title = texts.digitalIdTitle,
                testTag = texts.digitalIdTitle.testTag,
            ),
        )
    }

    /** The code generator: its button opens the consent code screen (Cards2). */
    private fun buildCodeSection(): ItemList {
        val texts = Translations.ServicesTranslations.home.codeSection

        return ServicesList.GenerateCodeSection(
            header = header(Icon.ServiceIcon.GETIN_CODE, texts.title),
            description = SecondaryTextRow(text = texts.description),
            generateCode = ButtonDescriptionOption(
                buttonText = texts.generateCodeTitle,
                checkRegulations = TextAction(texts.generateCodeButton, ServicesAction.Cards2),
            ),
        )
    }

    private fun header(icon: Icon, title: pl.dorlelor.square.app.widget.RichText) = IconContentHeader(
        imageSource = ImageSource.IconImage(resource = icon),
        buttonHeader = ButtonHeader(text = title),
    )

    private fun option(action: ServicesAction, text: pl.dorlelor.square.app.widget.RichText) =
        StatefulListItem(action = action, null, text = text, testTag = text.testTag)

    /** Hiding the onboarding sends its behaviour event through the presenter's user behaviour use case. */
    private fun hideOnboardingUseCase() = object : ParamSupplierUseCase<HideOnboardingParams, Unit> {
        override fun get(params: HideOnboardingParams) = sendInstantOnboardingUserBehaviourUseCase.get(params.behaviour)
    }
}
