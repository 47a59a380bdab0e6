/*
 * Drives the transfers tab screen by loading the skeleton and BLIK status to build the model, then
 * turning each tapped button's action into the tab to show. getAmount does its loading inside the
 * lambda handed to GuardedTask. createTab accepts any interaction, maps transfer tab actions
 * through a switch that covers every action, and asks the injected component for each tab's
 * presentation. The domain state comes from the refresh listener.
 */
package pl.dorlelor.square.app.feature.payments.transfers.presentation

import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.blik.BlikFlow
import pl.dorlelor.square.app.feature.blik.BlikScreenResolver.BlikScreen
import pl.dorlelor.square.app.feature.blik.activation.presentation.BlikActivationEntryModel
import pl.dorlelor.square.app.feature.blik.repository.BlikStatusRepository
import pl.dorlelor.square.app.feature.payments.transfers.TransferPresenterFactory
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
import pl.dorlelor.square.app.feature.payments.transfers.presentation.tabs.TransferTabsView
import pl.dorlelor.square.app.feature.payments.transfers.presentation.tabs.TransfersModel
import pl.dorlelor.square.app.feature.payments.transfers.presentation.tabs.TransfersTab
import pl.dorlelor.square.app.feature.history.TransferType
import pl.dorlelor.square.app.feature.history.TransfersSkeleton
import pl.dorlelor.square.app.widget.Placeholder

class TransfersTabsPresenter(
    private val userPresentationFactory: AppComponent,
    private val getTransfersSkeletonUseCase: NoArgUseCase<TransfersSkeleton>,
    private val presentationRefresher: RefreshListener,
    private val blikProcessFactory: BlikFlow,
    private val blikActivationStatusRepository: BlikStatusRepository
) : BasePresentation(), ActionPresentation, TransferTabsView {

    /**
     * Reads the skeleton first and then the BLIK status, and hands both to TransferTabsFactory;
     * the status value is passed as the factory's blikDisabled argument, which the factory negates
     * before building the option rows.
     */
    override fun getAmount(): GuardedTask = GuardedTask {
        val input = getTransfersSkeletonUseCase.invoke()
        val blikEnabled = blikActivationStatusRepository.isStatusEnabled()

        TransferTabsFactory.buildTab(input, blikDisabled = blikEnabled)
    }

    override fun createTab(interaction: Placeholder): TransfersTab {
        // The switch covers every subtype of the sealed TransferTabAction, so a new action must
        // get a tab here before the code compiles. FutureTransfersAction and TransferSeriesAction
        // both give a CommonPresentationTab built without any presentation.
        fun mapAction(action: TransferTabAction): TransfersTab = when (action) {
            is TransferTabAction.HistoryItemAction -> TransfersTab.MainTab(buildMainTab(action.type))
            TransferTabAction.FutureTransfersAction -> TransfersTab.CommonPresentationTab()
            TransferTabAction.StandingOrderAction -> TransfersTab.StandingOrdersTab(userPresentationFactory.createStandingOrdersPresentation())
            TransferTabAction.TransferSeriesAction -> TransfersTab.CommonPresentationTab()
            TransferTabAction.BlikPaymentAction -> {
                // The BLIK flow is asked with its default action, and only two resolved screens
                // are shown: the extended agreement screen, whose own presentation is reused, and
                // the transfer request options screen, for which the component creates a new
                // presentation.
                val blikResult = blikProcessFactory.handle(BlikFlow.FlowAction.DefaultAction).resolve()

                when (blikResult) {
                    is BlikScreen.ExtendedAgreementScreen -> {
                        TransfersTab.ProcessAgreementTab(blikResult.presentation)
                    }

                    is BlikScreen.FeatureScreen.TransferRequestOptionsScreen -> {
                        TransfersTab.TransferRequestOptionsTab(userPresentationFactory.createBlikRequestOptions())
                    }

                    else -> {
                        // Any other resolved screen is logged at debug level together with this
                        // presenter and yields NoneTab.
                        SquareLogger.debug("Incorrect BlikProcessResult Destination. The $blikResult is not handled in the $this")
                        TransfersTab.NoneTab
                    }
                }
            }

            TransferTabAction.BlikActivationAction -> {
                TransfersTab.BlikActivationTab(
                    presentation = userPresentationFactory.blikEncourageDashboard(BlikActivationEntryModel()),
                )
            }

            TransferTabAction.PhotoTransferAction -> {
                TransfersTab.PhotoTab(
                    userPresentationFactory.createPhotoTransferPresentation()
                )
            }
        }

        // The type check smart-casts the interaction so mapAction receives a typed action; every
        // other interaction goes to InteractionUtils.unhandled.
        if (interaction is TransferTabAction) {
            return mapAction(interaction)
        }
        // Interactions of other kinds fall back to an empty tab
        return InteractionUtils.unhandled(interaction) { TransfersTab.NoneTab }
    }

    /**
     * Creates the presenter for the given transfer type first, then has the component wrap it in
     * the main transfers view.
     */
    private fun buildMainTab(type: TransferType): TransferMainView =
        userPresentationFactory.createTransfersMain(TransferPresenterFactory.createPresenter(type))

    /**
     * Exposes the refresher's state holder as this presentation's domain result.
     */
    override fun getDomainResult(): StateHolder<*> {
        return presentationRefresher.domainResult
    }
}
