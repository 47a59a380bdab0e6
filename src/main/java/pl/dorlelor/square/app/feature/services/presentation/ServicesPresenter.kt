/*
 * Turns the services screen's content and the actions on its items into navigation events.
 * getNavigation loads the services from the repository and keeps an insurance list presentation
 * when the response has insurances. It then hands the response to ServicesSectionsMapper, together
 * with the context's restriction flag and features. createPresenter routes each action by type:
 * insurance list actions go to the kept insurance presentation, and services and card actions go
 * to mappers that mostly wrap a presentation from the AppComponent supplier in a
 * PresentationEvent. That kept field is the only mutable state, so insurance actions need a load
 * with insurances to have run first.
 */
package pl.dorlelor.square.app.feature.services.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerPlacementProvider
import pl.dorlelor.square.app.feature.blik.BlikFlow
import pl.dorlelor.square.app.feature.blik.BlikScreenResolver
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationEntryModel
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardEvent
import pl.dorlelor.square.app.feature.card.presentation.CardNavigation
import pl.dorlelor.square.app.feature.external.domain.ResolveTarget
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysTabTitle
import pl.dorlelor.square.app.feature.insurance.list.InsuranceListAction
import pl.dorlelor.square.app.feature.insurance.list.InsuranceListContract
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.list.ListAction
import pl.dorlelor.square.app.feature.loyaltyProgram.regulations.RegulationsEntryModel
import pl.dorlelor.square.app.feature.loyaltyprogram.LoyaltyProgramRepository
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.RedirectUrl
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeContract
import pl.dorlelor.square.app.feature.parking.ParkingStatus
import pl.dorlelor.square.app.feature.services.ServicesSkeleton
import pl.dorlelor.square.app.feature.services.presentation.mapper.ServicesSectionsMapper
import pl.dorlelor.square.app.feature.services.repository.ServicesRepository
import pl.dorlelor.square.app.feature.tickets.TicketStatus
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.FilePath
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.SquareLogger

/**
 * section and useCase may be null and are passed to the sections mapper unchanged, while
 * presentationFactory is asked for a component each time a presentation is built.
 */
class ServicesPresenter(
    private val currentContext: Context,
    private val repo: ServicesRepository,
    private val loyaltyProgramRepository: LoyaltyProgramRepository,
    private val presentationFactory: ValueSupplier<AppComponent>,
    private val presentationRefresher: RefreshListener,
    private val blikProcessFactory: BlikFlow,
    private val section: ServicesSkeleton.Section?,
    private val useCase: ParamSupplierUseCase<EventBusEvent, Unit>?,
    private val marketingBannerProvider: BannerPlacementProvider,
    private val sendInstantOnboardingUserBehaviourUseCase: ParamSupplierUseCase<UserBehaviour, Unit>
) : BasePresentation(),
    ServicesDependencies,
    ActionPresentation {

    /**
     * Set only by getNavigation and only when the response has insurances; it is never cleared, so
     * a later load without insurances keeps the earlier presentation.
     */
    private var insuranceListPresentation: InsuranceListContract? = null
    /**
     * header is read from the translations once, when the presenter is built, and texts returns
     * that same value on every access.
     */
    override val texts: RichText get() = header
    private val header = Translations.ServicesTranslations.texts().header()

    /**
     * Precondition: a load with insurances must have stored the presentation, otherwise error()
     * throws IllegalStateException with this message.
     */
    private fun mapInsuranceListAction(action: ListAction): InsuranceListAction =
        insuranceListPresentation?.createContent(action)
            ?: error("InsuranceListPresentation was not initialized! You should not call showInsuranceDetails() without InsuranceListPresentation!")

    /**
     * Read on each call through the stateHolder extension, which returns the refresher's domain
     * result.
     */
    override fun getDomainResult(): StateHolder<*> = presentationRefresher.stateHolder

    /**
     * Types are checked in the order written, and any other placeholder yields
     * PresentationEvent.EmptyEvent rather than an exception.
     */
    override fun createPresenter(action: Placeholder): CommonMarker = when (action) {
        is ListAction -> mapInsuranceListAction(action)
        is ServicesAction -> mapServicesAction(action)
        is CardNavigation -> mapCardAction(action)
        else -> PresentationEvent.EmptyEvent
    }

    /**
     * The insurance presentation is stored before the mapper is built, so the mapper and later
     * insurance actions share the same instance; a response without insurances passes the earlier
     * field value, or null.
     */
    override fun getNavigation(): GuardedTask = GuardedTask {
        val response = repo.loadServices()
        response.insurances?.let { insurances ->
            (presentationFactory.get()).createInsuranceListPresentation(insurances)
                .also { insuranceListPresentation = it }
        }

        // Restriction and features are read from the context on each load, not at construction.
        val isRestricted = currentContext.restricted
        val functionalities = currentContext.getFeatures()

        ServicesSectionsMapper(
            section = section,
            isRestricted = isRestricted,
            availableFunctionalitiesKeys = functionalities,
            data = response,
            insuranceListDependencies = insuranceListPresentation,
            marketingBannerProvider = marketingBannerProvider,
            useCase = useCase,
            sendInstantOnboardingUserBehaviourUseCase = sendInstantOnboardingUserBehaviourUseCase
        ).build()
    }

    /**
     * With no else branch, the compiler requires every CardNavigation value to be listed.
     * Decline's title comes from value(), then cardSummary(), then cardLabels(), then value(),
     * which ends at the text of otherPaymentsLink() in the general card translations.
     */
    private fun mapCardAction(actions: CardNavigation): PresentationEvent = when (actions) {
        CardNavigation.Accept -> PresentationEvent.WebsiteEvent(
            supplier = (presentationFactory.get()).run { createMobilePaymentsListPresentation() }
        )
        CardNavigation.Decline -> PresentationEvent.OpenWebsiteEvent(
            title = FilePath(Translations.CardTranslations.value().cardSummary().cardLabels().value()),
        )
    }

    /**
     * ACTIVE opens highways on the tab named by the VehicleListSection class reference;
     * DEACTIVATED and INACTIVE build the same activation presentation.
     */
    private fun mapHighwayAction(actions: ServicesAction.Highways): PresentationEvent = when (actions.status) {
        HighwayStatus.ACTIVE -> PresentationEvent.HighwaysEvent(
            presentation = (presentationFactory.get()).run {
                createHighwaysPresentation(tabTitle = HighwaysTabTitle.VehicleListSection::class)
            }
        )

        HighwayStatus.DEACTIVATED -> PresentationEvent.HighwaysActivationEvent(
            presentation = presentationFactory.get().createHighwaysActivationPresentation()
        )

        HighwayStatus.INACTIVE -> PresentationEvent.HighwaysActivationEvent(
            presentation = (presentationFactory.get()).run {
                createHighwaysActivationPresentation()
            }
        )
    }

    /**
     * No else branch, so each ServicesAction subtype must appear here. The result is typed
     * CommonMarker, which the DashboardEvent.Idle fallback below also satisfies.
     */
    private fun mapServicesAction(action: ServicesAction): CommonMarker = when (action) {
        ServicesAction.Overview -> PresentationEvent.BenefitsEvent(
            presentation = (presentationFactory.get()).run { createBenefitsProgramDetails() }
        )

        ServicesAction.Blik.BlikWallet -> PresentationEvent.BlikLimitsEvent(
            presentation = (presentationFactory.get()).run { createBlikLimitsList() }
        )

        ServicesAction.Blik.BlikHistory -> PresentationEvent.BlikDashboardEvent(
            presentation = (presentationFactory.get()).run { createBlikDashboardPresentation() }
        )

        ServicesAction.Blik.BlikActivation -> PresentationEvent.BlikActivationEvent(
            presentation = (presentationFactory.get()).run {
                blikActivation(BlikActivationEntryModel())
            }
        )

        // The BLIK flow is asked to resolve the settings action. An extended agreement screen is
        // shown with the presentation the flow supplies, while a settings screen gets a new
        // settings presentation from the factory.
        ServicesAction.Blik.BlikDashboard -> blikProcessFactory.handle(BlikFlow.FlowAction.SettingsAction).resolve().let { result ->
            when (result) {
                is BlikScreenResolver.BlikScreen.ExtendedAgreementScreen -> PresentationEvent.ShowBlikAgreementEvent(presentation = result.presentation)
                is BlikScreenResolver.BlikScreen.FeatureScreen.SettingsScreen -> PresentationEvent.ShowBlikSettingsEvent((presentationFactory.get()).run { createBlikSettingsPresentation() })
                else -> {
                    // Any other screen is only logged at debug level, with the result and this
                    // presenter in the message, and the action then yields DashboardEvent.Idle.
                    SquareLogger.debug("Incorrect BlikProcessResult Destination. The $result is not handled in the $this")
                    DashboardEvent.Idle
                }
            }
        }

        ServicesAction.Wallet -> PresentationEvent.OpenCurrencyExchangeEvent(
            supplier = (presentationFactory.get()).run {
                createCurrencyExchangeOrderFormPresentation()
            }
        )

        is ServicesAction.Insurance2 -> PresentationEvent.OpenUrlEvent(Translations.ServicesTranslations.texts().insurance().link().value())
        ServicesAction.Cards2 -> PresentationEvent.OpenConsentCodeEvent(presentation = (presentationFactory.get()).run { createConsentCodePresenter() })
        ServicesAction.Banner -> PresentationEvent.OpenGiftCardsEvent(presentation = (presentationFactory.get()).run { createGiftCardsDashboard() })
        // Each tap builds the regulations presentation with a new default RegulationsEntryModel.
        ServicesAction.Loyalty.Regulations -> PresentationEvent.LoyaltyRegulationsEvent(
            presentation = (presentationFactory.get()).run {
                createLoyaltyRegulationsPresentation(RegulationsEntryModel())
            }
        )
        is ServicesAction.Loyalty.LoyaltyRedirect -> PresentationEvent.CommonEvent(
            presentation = GuardedTask {
                // requireNotNull throws IllegalArgumentException with this message when the
                // repository's redirect has no link. The external screen then opens that link as a
                // URL target with the share process type.
                val link = requireNotNull(loyaltyProgramRepository.getRedirectUrl().link) { "Redirect URL is required" }
                (presentationFactory.get()).createExternalPresentation(
                    externalServicePresentationModel = ExternalServicePresentationModel(
                        title = Translations.ServicesTranslations.texts().external().value(),
                        targets = ResolveTarget.UrlTarget(link),
                        processType = ExternalServicePresentationModel.ProcessType.ShareProcess
                    )
                )
            }
        )

        is ServicesAction.Tickets -> mapTicketsAction(action)
        is ServicesAction.Parking -> mapParkingAction(action)
        is ServicesAction.Highways -> mapHighwayAction(action)
        // unknown() wraps the text twice, so value() is called twice to reach the string.
        ServicesAction.Unknown -> PresentationEvent.OpenUrlEvent(Translations.ServicesTranslations.texts().unknown().value().value())

        // The first onboarding step opens activation, and the second, below, opens the active
        // presentation.
        ServicesAction.Onboarding.OnboardingFirst -> PresentationEvent.VeloKomfortEvent(
            presentation = (presentationFactory.get()).run {
                createVeloKomfortActivationPresentation()
            }
        )

        ServicesAction.Onboarding.OnboardingSecond -> PresentationEvent.VeloKomfortLeased(
            presentation = (presentationFactory.get()).run {
                createVeloKomfortActivePresentation()
            }
        )
    }

    /**
     * ACTIVE and DEACTIVATED both open the parking presentation, and only INACTIVE leads to the
     * parking activation agreement.
     */
    private fun mapParkingAction(action: ServicesAction.Parking) = when (action.status) {
        ParkingStatus.ACTIVE -> PresentationEvent.ParkingEvent(
            presentation = (presentationFactory.get())
                .run { createParkingPresentation() }
        )

        ParkingStatus.DEACTIVATED -> PresentationEvent.ParkingEvent(
            presentation = (presentationFactory.get())
                .run { createParkingPresentation() }
        )

        ParkingStatus.INACTIVE -> PresentationEvent.AgreementEvent(
            presentation = (presentationFactory.get()).run { parkingActivation() }
        )
    }

    /**
     * ACTIVE and DEACTIVATED both open tickets and pass the status through, so the tickets
     * presentation receives which of the two applies. INACTIVE opens agreement details instead.
     */
    private fun mapTicketsAction(action: ServicesAction.Tickets) = when (action.status) {
        TicketStatus.ACTIVE -> PresentationEvent.TicketsEvent(
            presentation = (presentationFactory.get()).run {
                createTicketsPresentation(action.status)
            }
        )

        TicketStatus.DEACTIVATED -> PresentationEvent.TicketsEvent(
            presentation = (presentationFactory.get()).run {
                createTicketsPresentation(action.status)
            }
        )

        TicketStatus.INACTIVE -> PresentationEvent.AgreementDetailsEvent(
            presentation = (presentationFactory.get()).run {
                createAgreementPresentation()
            }
        )
    }
}

// The presenter's calls in the forms they are written in.

/** The context's active functionalities, which the sections mapper reads as the available features. */
private fun Context.getFeatures() = functionalities

/** The refresher's state holder (its domain result). */
private val RefreshListener.stateHolder: StateHolder<*> get() = domainResult

/** The redirect for the loyalty program itself: no card is given as the target. */
private suspend fun LoyaltyProgramRepository.getRedirectUrl(): RedirectUrl = getRedirectUrl(null) as RedirectUrl

/** The wallet action's destination: the currency exchange screen, which the wallet event carries. */
private fun AppComponent.createCurrencyExchangeOrderFormPresentation(): CurrencyExchangeContract = currencyExchange()

// The texts the actions read, in the services home node: the loyalty redirect's screen is titled with the loyalty
// section's title, and the discount program's option (Insurance2) opens the benefit program link (its page).
private fun pl.dorlelor.square.lib.translations.services.HomeTranslations.external() = TextValue(loyaltySection.title)
private fun pl.dorlelor.square.lib.translations.services.HomeTranslations.insurance() = benefitsSection
/**
 * Wraps the link text so that the Insurance2 branch reads it as insurance().link().value().
 */
private fun pl.dorlelor.square.lib.translations.services.HomeTranslations.BenefitsSection.link() = TextValue(benefitProgramLink.text)

/** The remaining link action's address: the trust profile's page, the services texts' other link. */
private fun pl.dorlelor.square.lib.translations.services.HomeTranslations.unknown() =
    TextValue(TextValue(digitalIdSection.trustProfileWebsite.text))

/** A declined mobile payment opens the other mobile payments' page, as the card screen's settings do (other_payments_link). */
private fun Translations.CardTranslations.value() = general
/**
 * Lets the Decline branch's chain reach mobilePayments() under the name cardSummary().
 */
private fun pl.dorlelor.square.lib.translations.card.CardTranslations.cardSummary() = mobilePayments()
/**
 * The wrapper's value() returns otherPaymentsLink().text, which Decline puts into a FilePath.
 */
private fun pl.dorlelor.square.lib.translations.card.CardTranslations.MobilePayments.cardLabels() =
    TextValue(otherPaymentsLink().text)

/** A text as the actions read it, through value(). */
private class TextValue<T>(private val value: T) {
    // Returns the wrapped value unchanged. One call unwraps one layer, for example two calls in
    // the Unknown branch.
    fun value(): T = value
}
