/*
 * Turns actions from the inactive-card list into screen events and supplies the list's content.
 * createPresenter matches the action type. Adding a card becomes an Apple Pay task on iOS or an
 * agreement screen elsewhere, ordering a virtual card opens an external flow, dismissing builds
 * onboarding from the banking status, and any other action closes the screen. The content comes
 * from strings, whose task loads the card summary and maps it for the injected platform.
 * getDomainResult exposes the refresher's state.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList

import unnamed.AppUtils
import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.banking.domain.OnboardingResponse
import pl.dorlelor.square.app.feature.banking.repository.BankingRepository
import pl.dorlelor.square.app.feature.card.domain.AddApplePayRequest
import pl.dorlelor.square.app.feature.card.repository.CardRepository
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.mobilepayments.MobilePaymentsInactiveCardsSummary
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

internal class InactiveCardListPresenter(
    private val getCardListUseCase: NoArgUseCase<MobilePaymentsInactiveCardsSummary>,
    private val platform: ValueSupplier<Platform> = DefaultPlatformProvider,
    private val presentationFactory: AppComponent,
    private val cardsRepository: CardRepository,
    private val presentationRefresher: RefreshListener,
    private val bankingRepository: BankingRepository,
) : BasePresentation(), InactiveCardListScreen, ActionPresentation {

    /**
     * Built once, when the presenter is constructed, from the mobile payments screen title.
     */
    override val header: RichText = Translations.mobilePayments.header()

    /**
     * Each call builds a new event. Factory calls outside GuardedTask blocks, such as the
     * agreement or external presentation, run while the event is built, but repository calls sit
     * inside the task blocks.
     */
    override fun createPresenter(entity: Placeholder): InactiveCardListEvent {
        return when (entity) {
            is InactiveCardListAction.AddToMobilePayments -> {
                // This reads AppUtils.platform directly, not the injected platform supplier, so a
                // supplier passed to the constructor does not change this choice. Every platform
                // other than IOS takes the agreement path.
                if (AppUtils.platform == Platform.IOS)
                    InactiveCardListEvent.AuthorizationCompletedEvent(
                        discipline = GuardedTask {
                            // The card id becomes the Apple Pay request. The repository's result
                            // is then mapped by an authorization presentation created for the
                            // AddToApplePay action on the same card.
                            AddApplePayRequest(entity.card.id)
                                .let { cardsRepository.addApplePay(it) }
                                .let { presentationFactory.createAuthorization(FeatureAction.AddCardAction.AddToApplePay(entity.card)).mapResult(it) }
                        }
                    )
                else
                    InactiveCardListEvent.ShowAgreementEvent(
                        agreementPresentation = presentationFactory.createCardAgreementPresentation(entity.card)
                    )
            }

            is InactiveCardListAction.OrderVirtualCard -> InactiveCardListEvent.ShowExternalPresentationEvent(
                presentation = presentationFactory.createExternalPresentation(
                    model = ExternalServicePresentationModel(
                        virtualCardOffer = entity.offer,
                        processType = ExternalServicePresentationModel.ProcessType.VirtualCardProcess(
                            presentation = presentationFactory.createVirtualCardChoose(
                                offer = entity.offer,
                                virtualCardPickerType = entity.virtualCardPickerType
                            )
                        )
                    )
                )
            )

            is InactiveCardListAction.DismissAction -> {
                // The banking status is fetched inside the task, and the helper below casts it to
                // OnboardingResponse, so a value of any other type fails there with a
                // ClassCastException.
                InactiveCardListEvent.ShowAuthorizationResultEvent(
                    discipline = GuardedTask {
                        presentationFactory.createOnboarding(bankingRepository.getBankingStatus())
                    }
                )
            }

            else -> InactiveCardListEvent.DismissEvent
        }
    }

    /**
     * This is a getter, so every read yields a new task, and each run calls the use case again
     * rather than reusing an earlier summary.
     */
    override val strings: GuardedTask
        get() = GuardedTask {
            val cards = getCardListUseCase.execute()
            // platform.get() is called inside the task, after the summary has loaded, so the
            // mapper sees the platform value current at that point.
            InactiveCardListMapper(
                platform = platform.get(),
                summary = cards
            ).createModel()
        }

    /**
     * Delegates to the refresher's refreshState through the dataFlow helper.
     */
    override fun getDomainResult(): StateHolder<*>
        = presentationRefresher.dataFlow()
}

// The factory calls and the texts under the names this presenter uses; each hands them on under the
// declaration's own names.

private fun AppComponent.createExternalPresentation(model: ExternalServicePresentationModel) =
    createExternalPresentation(externalServicePresentationModel = model)

/** The banking status as the Java repository hands it back (its suspend answer is untyped). */
private fun AppComponent.createOnboarding(bankingStatus: Any?) = createOnboarding(bankingStatus as OnboardingResponse)

/** The refresher's domain result. */
private fun RefreshListener.dataFlow(): StateHolder<*> = refreshState()

/** The feature's screen title (mobile_payments.general.screen_title), as CardAgreementPresenter reads it. */
private val Translations.mobilePayments get() = Translations.MobilePaymentsTranslations
/**
 * Used by header; it reads general.screenTitle from the mobile payments translations.
 */
private fun Translations.MobilePaymentsTranslations.header(): RichText = general.screenTitle
