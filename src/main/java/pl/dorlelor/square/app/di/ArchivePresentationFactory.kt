/*
 * Builds the archive screen of received transfer requests once a ViewModelRefresher is available.
 * The label and AppComponent are held, and each call creates a new ArchiveListViewModel. invoke
 * only forwards to createArchivePresentation, so the factory can be passed wherever a function
 * from refresher to screen is expected.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.common.presentation.refresher.ViewModelRefresher
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.archive.ArchiveListViewModel
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.archive.ArchivedRequestLabel
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.archive.ArchivedRequestsScreen
import pl.dorlelor.square.app.feature.blik.usecase.GetReceivedTransferRequestsUseCase

internal class ArchivePresentationFactory(
    private val label: ArchivedRequestLabel,
    private val appComponent: AppComponent,
) : Function1<ViewModelRefresher, ArchivedRequestsScreen> {
    /**
     * The repository argument and the use case both read the same blikStatusRepository from
     * appComponent.repositories at call time. The use case also gets the literal true as its
     * second argument.
     */
    fun createArchivePresentation(refresher: ViewModelRefresher): ArchivedRequestsScreen = ArchiveListViewModel(
        label = label,
        repository = appComponent.repositories.blikStatusRepository,
        getTransfersUseCase = GetReceivedTransferRequestsUseCase(appComponent.repositories.blikStatusRepository, true),
        refresher = refresher,
    )

    override fun invoke(refresher: ViewModelRefresher): ArchivedRequestsScreen = createArchivePresentation(refresher = refresher)
}
