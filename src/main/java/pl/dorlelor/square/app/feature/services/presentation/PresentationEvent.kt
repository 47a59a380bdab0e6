/*
 * Defines the navigation events of the services screen, each carrying either a URL, a file path or
 * one screen or presenter object for the feature to open. A receiver tells the events apart by
 * subclass, since several of them hold the same kind of payload. The companion object offers
 * factory functions under other names. Each factory returns the matching nested event built from
 * the same object, so both spellings produce identical event types.
 */
package pl.dorlelor.square.app.feature.services.presentation

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.BenefitsDetailsPresenter
import pl.dorlelor.square.app.feature.blik.activation.presentation.ActivationScreen
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen
import pl.dorlelor.square.app.feature.blik.limits.list.LimitsListScreen
import pl.dorlelor.square.app.feature.blik.processAgreement.ProcessAgreementScreen
import pl.dorlelor.square.app.feature.blik.settings.BlikSettingsScreen
import pl.dorlelor.square.app.feature.consent.presentation.code.CodeScreen
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeContract
import pl.dorlelor.square.app.feature.giftCards.dashboard.GiftCardDashboardScreen
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreen
import pl.dorlelor.square.app.feature.highways.presentation.activation.HighwayActivationScreen
import pl.dorlelor.square.app.feature.loyaltyProgram.regulations.LoyaltyRegulationsScreen
import pl.dorlelor.square.app.feature.mobilepayments.presentation.list.CardListScreen2
import pl.dorlelor.square.app.feature.parking.presentation.ParkingScreen
import pl.dorlelor.square.app.feature.tickets.presentation.TicketsScreenContract
import pl.dorlelor.square.app.feature.veloKomfort.activation.VeloKomfortActivationView
import pl.dorlelor.square.app.feature.veloKomfort.active.VeloKomfortActiveView
import pl.dorlelor.square.app.widget.FilePath

/**
 * Sealed, so a when expression over an event can list every subclass without an else branch.
 * Adding a subclass makes such exhaustive when expressions fail to compile until they handle it.
 */
internal sealed class PresentationEvent : CommonMarker {

    /**
     * A single shared instance with no payload, so every EmptyEvent reference is the same object.
     */
    object EmptyEvent : PresentationEvent()

    /**
     * The url string is stored as given; nothing here checks or parses it.
     */
    class OpenUrlEvent(val url: String) : PresentationEvent()

    class OpenWebsiteEvent(val websiteModel: FilePath) : PresentationEvent()

    class OpenBenefitsProgramEvent(
        val presentation: BenefitsDetailsPresenter
    ) : PresentationEvent()

    class OpenBlikActivationEvent(
        val presentation: ActivationScreen
    ) : PresentationEvent()

    /**
     * Unlike most siblings this is a data class, so two instances holding an equal presentation
     * are equal and share a hash code. The plain classes compare by identity.
     */
    data class ShowBlikAgreement(
        val presentation: ProcessAgreementScreen
    ) : PresentationEvent()

    class OpenBlikDashboardEvent(
        val presentation: DashboardScreen
    ) : PresentationEvent()

    class OpenBlikLimitsEvent(
        val presentation: LimitsListScreen
    ) : PresentationEvent()

    /**
     * Also a data class, so equality follows the presentation just as with ShowBlikAgreement.
     */
    data class ShowBlikSettings(
        val presentation: BlikSettingsScreen
    ) : PresentationEvent()

    class OpenCurrencyExchangeEvent(
        val presentation: CurrencyExchangeContract
    ) : PresentationEvent()

    class OpenCommonEvent(
        val presentation: GuardedTask
    ) : PresentationEvent()

    class OpenConsentCodeEvent(
        val presentation: CodeScreen
    ) : PresentationEvent()

    class OpenGiftCardsEvent(
        val presentation: GiftCardDashboardScreen
    ) : PresentationEvent()

    class OpenHighwaysEvent(
        val presentation: HighwaysScreen
    ) : PresentationEvent()

    class OpenHighwaysActivationEvent(
        val presentation: HighwayActivationScreen
    ) : PresentationEvent()

    class OpenLoyaltyRegulationsEvent(
        val presentation: LoyaltyRegulationsScreen
    ) : PresentationEvent()

    class OpenMobilePaymentsEvent(
        val presentation: CardListScreen2
    ) : PresentationEvent()

    class OpenParkingEvent(
        val presentation: ParkingScreen
    ) : PresentationEvent()

    /**
     * OpenAgreementEvent and OpenAgreementDetailsEvent hold the same presenter type, so only the
     * subclass tells a receiver which of the two was meant.
     */
    class OpenAgreementEvent(
        val presentation: AgreementPresenter
    ) : PresentationEvent()

    class OpenAgreementDetailsEvent(
        val presentation: AgreementPresenter
    ) : PresentationEvent()

    class OpenTicketsEvent(
        val presentation: TicketsScreenContract
    ) : PresentationEvent()

    class OpenVeloKomfortActivationEvent(
        val presentation: VeloKomfortActivationView
    ) : PresentationEvent()

    class OpenVeloKomfortActiveEvent(
        val presentation: VeloKomfortActiveView
    ) : PresentationEvent()

    /**
     * The events under the names and argument names the services presenter builds them by; each one is the
     * Open or Show event above with the same presentation.
     */
    companion object {
        // Returns OpenMobilePaymentsEvent built from the card list screen; this factory does not
        // produce OpenWebsiteEvent.
        fun WebsiteEvent(supplier: CardListScreen2) = OpenMobilePaymentsEvent(supplier)
        // The named argument websiteModel fits only the nested class constructor, not this
        // function's title parameter. That is why the call builds the event instead of calling
        // this factory again.
        fun OpenWebsiteEvent(title: FilePath) = OpenWebsiteEvent(websiteModel = title)
        fun BenefitsEvent(presentation: BenefitsDetailsPresenter) = OpenBenefitsProgramEvent(presentation)
        fun BlikActivationEvent(presentation: ActivationScreen) = OpenBlikActivationEvent(presentation)
        fun BlikDashboardEvent(presentation: DashboardScreen) = OpenBlikDashboardEvent(presentation)
        fun BlikLimitsEvent(presentation: LimitsListScreen) = OpenBlikLimitsEvent(presentation)
        // Returns the data class ShowBlikAgreement, so results built from equal presentations
        // compare equal.
        fun ShowBlikAgreementEvent(presentation: ProcessAgreementScreen) = ShowBlikAgreement(presentation)
        fun ShowBlikSettingsEvent(presentation: BlikSettingsScreen) = ShowBlikSettings(presentation)
        // The named argument presentation matches only the nested class constructor, which is why
        // this call builds the event rather than resolving to this same-named function.
        fun OpenCurrencyExchangeEvent(supplier: CurrencyExchangeContract) = OpenCurrencyExchangeEvent(presentation = supplier)
        fun CommonEvent(presentation: GuardedTask) = OpenCommonEvent(presentation)
        fun HighwaysEvent(presentation: HighwaysScreen) = OpenHighwaysEvent(presentation)
        fun HighwaysActivationEvent(presentation: HighwayActivationScreen) = OpenHighwaysActivationEvent(presentation)
        fun LoyaltyRegulationsEvent(presentation: LoyaltyRegulationsScreen) = OpenLoyaltyRegulationsEvent(presentation)
        fun ParkingEvent(presentation: ParkingScreen) = OpenParkingEvent(presentation)
        fun AgreementEvent(presentation: AgreementPresenter) = OpenAgreementEvent(presentation)
        fun AgreementDetailsEvent(presentation: AgreementPresenter) = OpenAgreementDetailsEvent(presentation)
        fun TicketsEvent(presentation: TicketsScreenContract) = OpenTicketsEvent(presentation)
        fun VeloKomfortEvent(presentation: VeloKomfortActivationView) = OpenVeloKomfortActivationEvent(presentation)
        fun VeloKomfortLeased(presentation: VeloKomfortActiveView) = OpenVeloKomfortActiveEvent(presentation)
    }
}
