/*
 * Presents the highway trip list and its pay-for-trip flow. getTask wraps a paging list built by
 * UseCaseList from the trips use case, and each loaded response is mapped by TripsBrowseMapper
 * against the current instant. createAction turns a TripPayment entity into a confirmation dialog
 * whose positive button carries ConfirmTripPayment. When that entity comes back through
 * createAction, it becomes a guarded payment task. The task fetches the trip by reference and
 * turns the result into a result screen through a ProcessResultMapper from the factory; an
 * ApiException is wrapped first and takes the same mapping path.
 */
package pl.dorlelor.square.app.feature.highways.presentation.tripList

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.util.toLocalDate
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.uitl.UseCaseList
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.highways.domain.HighwaysTripsBrowseResponse
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysViewAction
import pl.dorlelor.square.app.feature.highways.presentation.mapper.TripsBrowseMapper
import pl.dorlelor.square.app.feature.highways.repository.HighwaysPaginatedRepository
import pl.dorlelor.square.app.feature.highways.usecase.HighwaysUseCaseProvider
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations

internal class TripListPresenter(
        private val getTripsUseCaseFactory: HighwaysUseCaseProvider,
        private val dateTimeProvider: DateTimeProvider,
        private val repository: HighwaysPaginatedRepository,
        private val tripPaymentResultFactory: () -> ProcessResultMapper,
) : BasePresentation(), HighwayTripListScreen {

    /**
     * The use case is obtained on each getTask call. dateTimeProvider.getInstant() is evaluated
     * inside map, so each loaded page is dated when it is mapped, not when the task is created.
     * itemCount is not a member of this class, so it is resolved in the scope of the map lambda.
     */
    override fun getTask(): GuardedTask = GuardedTask {
        UseCaseList.create(
                        contentTitle = Translations.Highways.tripList.title,
                        emptyTitle = Translations.Highways.tripList.empty.title,
                        emptyText = Translations.Highways.tripList.empty.text,
                        useCase = getTripsUseCaseFactory.getUseCase(),
                        map = { response ->
                            TripsBrowseMapper.buildTripList(
                                    empty = itemCount == 0,
                                    tripsResponse = response,
                                    dateTimeProvider.getInstant()
                            )
                        }
                )
                .let { TripListItems(pagingList = it) }
    }

    /**
     * The positive button carries ConfirmTripPayment(tripRef), which createAction receives to
     * start the payment. The cancel button has no entity, and the dialog can also be dismissed.
     */
    private fun buildTripCard(tripRef: String): DialogPresentation =
            Translations.Highways.tripPayment.let { translations ->
                DialogPresentation(
                        title = translations.title,
                        info = translations.text,
                        action =
                                TextAction(
                                        text = translations.confirm,
                                        entity = ConfirmTripPayment(tripRef)
                                ),
                        secondaryAction = TextAction(text = translations.cancel),
                        cancelable = true
                )
            }

    /**
     * tripPaymentResultFactory is invoked on every attempt rather than stored, and the private
     * invoke operator below forwards the result to mapResult.
     */
    private fun payTrip(tripRef: String): GuardedTask = GuardedTask {
        try {
            tripPaymentResultFactory()(repository.fetchByKey(tripRef))
        } catch (e: ApiException) {
            // Only ApiException is caught. It is wrapped as a CompletedResult so the failure goes
            // through the same mapper as a fetched result instead of leaving the task; any other
            // exception propagates.
            tripPaymentResultFactory()(ConfirmationResult.CompletedResult(e))
        }
    }

    /**
     * Any Placeholder other than the two trip actions yields HighwaysViewAction.None.
     */
    override fun createAction(entity: Placeholder): HighwaysViewAction =
            when (entity) {
                is TripPayment -> HighwaysViewAction.Dialog(buildTripCard(entity.tripRef))
                is ConfirmTripPayment -> HighwaysViewAction.Result(payTrip(entity.tripRef))
                else -> HighwaysViewAction.None
            }
}

/**
 * The trips page under the names this presenter passes: empty (no trip loaded yet, the first page) shows the list header,
 * and the instant is taken as today's date.
 */
private fun TripsBrowseMapper.buildTripList(empty: Boolean, tripsResponse: Any?, currentDate: kotlinx.datetime.Instant) =
    buildTripList(showHeader = empty, response = tripsResponse as HighwaysTripsBrowseResponse, currentDate = currentDate.toLocalDate())

/** A payment's result through the mapper (its mapResult). */
private operator fun ProcessResultMapper.invoke(result: ConfirmationResult) = mapResult(result)

/** The payment popup: info is its text, action and secondaryAction its two buttons. */
private fun DialogPresentation(
    title: RichText,
    info: RichText,
    action: TextAction,
    secondaryAction: TextAction,
    cancelable: Boolean,
) = DialogPresentation(title = title, text = info, positiveButton = action, negativeButton = secondaryAction, cancelable = cancelable)
