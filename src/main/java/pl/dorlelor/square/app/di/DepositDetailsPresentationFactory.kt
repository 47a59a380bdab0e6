/*
 * Puts off building the deposit list screen until a ViewModelRefresher is supplied, then creates a
 * DepositListPresenter with the held depositId preselected. invoke forwards to
 * createDepositDetailsPresentation.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.common.presentation.refresher.ViewModelRefresher
import pl.dorlelor.square.app.feature.deposit.presentation.details.DepositListPresenter
import pl.dorlelor.square.app.feature.deposit.presentation.list.DepositListScreen

internal class DepositDetailsPresentationFactory(
    private val depositId: String,
    private val appComponent: AppComponent,
) : Function1<ViewModelRefresher, DepositListScreen> {
    /**
     * Each call creates a fresh DepositComponentProvider over the same appComponent and reads
     * depositListUseCase from its useCaseFactory at that moment.
     */
    fun createDepositDetailsPresentation(refresher: ViewModelRefresher): DepositListScreen = DepositListPresenter(
        selectedDepositId = depositId,
        presentationFactory = DepositComponentProvider(appComponent = appComponent),
        depositListUseCase = appComponent.useCaseFactory.depositListUseCase,
        presentationRefresher = refresher,
    )

    override fun invoke(refresher: ViewModelRefresher): DepositListScreen = createDepositDetailsPresentation(refresher = refresher)
}
