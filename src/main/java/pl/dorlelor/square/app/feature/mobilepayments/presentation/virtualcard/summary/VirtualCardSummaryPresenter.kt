/*
 * Backs the virtual card summary screen by mapping the summary once, when it is constructed, into
 * the model that getState returns. It then turns the placeholders carried by that model's buttons
 * and platform section into navigation actions. Proceed opens PIN setup built by the AppComponent
 * factory from the summary and the offer proposal. Complete opens the mobile payments list, and
 * Pending opens the web link for the device's platform. Any other placeholder goes to the shared
 * InteractionUtils fallback, which yields Close.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.summary

import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.summary.ProcessSummaryModel
import pl.dorlelor.square.app.feature.authorization.presentation.summary.SummaryAction
import pl.dorlelor.square.app.feature.mobilepayments.CardType
import pl.dorlelor.square.app.feature.mobilepayments.VirtualCardProductSummary
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.FilePath
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.Translations
import unnamed.AppUtils

internal class VirtualCardSummaryPresenter(
    virtualCardSummary: VirtualCardProductSummary,
    virtualCardPickerType: CardType,
    offerProposal: OfferProposal,
    presentationFactory: AppComponent
) : BasePresentation(), VirtualCardSummaryView {

    private val summary: VirtualCardProductSummary = virtualCardSummary
    private val offerProposal: OfferProposal = offerProposal
    private val presentationFactory: AppComponent = presentationFactory
    /**
     * Property initializers run in declaration order, so the mapper must stay above the
     * presentation that uses it.
     */
    private val mapper = SummaryMapper(getPlatform())
    /**
     * The model is computed once, so getState hands back the same instance on every call.
     */
    private val presentation = mapper.mapSummary(virtualCardSummary, virtualCardPickerType)

    override fun getState(): ProcessSummaryModel
        = presentation

    /**
     * Each branch builds the next screen's presentation only when its action arrives; for example,
     * Proceed creates the PIN setup presentation at that moment.
     */
    override fun createSummary(entity: Placeholder): SummaryAction {
        return when (entity) {
            SummaryActionBase.Proceed -> {
                SummaryAction.OpenPinning(
                    virtualCardSetupPinPresentation = presentationFactory.createVirtualCardPinSetup(
                        virtualCardSummary = summary,
                        offerProposal = offerProposal
                    )
                )
            }
            SummaryActionBase.Complete -> {
                SummaryAction.OpenMobilePaymentsList(
                    mobilePaymentsListPresentation = presentationFactory.createCardList()
                )
            }
            SummaryActionBase.Pending -> {
                // The platform is read again here instead of being taken from the mapper. As in
                // the mapper, Huawei gets the Android link.
                val url = when (getPlatform()) {
                    Platform.IOS     -> Translations.MobilePayments.virtualCard().webLinks().ios().url()
                    Platform.ANDROID, Platform.HUAWEI -> Translations.MobilePayments.virtualCard().webLinks().android().url()
                }
                SummaryAction.OpenWebsite(
                    webModel = FilePath(url)
                )
            }
            else -> InteractionUtils.handleUnhandledInteraction(
                interaction = entity,
                fallback = { SummaryAction.Close }
            ) as SummaryAction
        }
    }

}

/** The device's platform, as the feature's other presenters read it (DefaultPlatformProvider). */
private fun getPlatform(): Platform = AppUtils.platform

/** The shared fallback under the argument names the presenter passes. */
private fun InteractionUtils.handleUnhandledInteraction(interaction: Placeholder, fallback: () -> SummaryAction) =
    handleUnhandledInteraction(placeholder = interaction, actionFactory = fallback)
