/*
 * Drives a start-and-stop details screen for a parking session. A simple confirm or cancel
 * interaction becomes a DomainAction that wraps a GuardedTask; the task calls the parking
 * repository, maps the answer through a ProcessResultMapper and writes the resulting action into
 * the shared tariff holder. ApiExceptions carrying a money or limit error code are turned into a
 * dialog action in that same holder, and any other error is rethrown. The parkingSession property
 * separately builds the screen content from a newly created repository session.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails

import pl.dorlelor.square.lib.translations.dialogText
import pl.dorlelor.square.lib.translations.node
import pl.dorlelor.square.lib.translations.instance
import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse.ErrorCode
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.createEmptyHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.errorResolver.ErrorResolver
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.parking.presentation.startAndStopDetails.mapper.StartAndStopDetailsMapper
import pl.dorlelor.square.app.feature.parking.repository.ParkingSessionSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.SquareLogger

class StartAndStopDetailsPresenter(
    private val params: StartAndStopDetailsEntryModel,
    private val parkingRepository: ParkingSessionSource,
    private val authorizationResultFactory: () -> ProcessResultMapper,
    private val paymentRequired: Boolean,
    private val dateTimeProvider: DateTimeProvider
) : BasePresentation(),
    StartAndStopDetailsScreen {

    override val summaryWidget =
        Translations.ParkingTranslations.instance.node().text()

    /**
     * Only StartAndStopSimpleAction leads to work; any other placeholder is passed to
     * InteractionUtils, with NoneAction as its fallback result.
     */
    override fun createPresenter(entity: Placeholder): StartAndStopAction = when (entity) {
        is StartAndStopSimpleAction -> createStartOrStopAction(entity)
        else -> InteractionUtils.handleUnhandledInteraction(entity) { StartAndStopAction.NoneAction }
    }

    private fun showErrorDialog(exception: ApiException) {
        // Only these five codes become a dialog; any other code is logged and the same exception
        // is rethrown to whoever runs the GuardedTask.
        val dialogText = when (exception.errorResponse.resolveErrorCode()) {
            ErrorCode.NOT_ENOUGH_MONEY,
            ErrorCode.DAILY_LIMIT_EXCEEDED,
            ErrorCode.GLOBAL_LIMIT_EXCEEDED,
            ErrorCode.SINGLE_LIMIT_EXCEEDED,
            ErrorCode.MONTHLY_LIMIT_EXCEEDED -> ErrorResolver.instance.resolveErrorMessage(exception)
            else -> {
                SquareLogger.debug("unhandled error as a dialog: $exception")
                throw exception;
            }
        }

        // resolveErrorMessage can give null even for a handled code; the exception is then
        // rethrown rather than showing a dialog with no text.
        if (dialogText != null) {
            val dialog = DialogPresentation(
                title = null,
                text = dialogText,
                positiveButton = TextAction(Translations.instance.parking().dialogText())
            )
            // The dialog reaches the screen through tariff, the same holder that carries success
            // results, not through a return value.
            tariff.writeCurrent(StartAndStopAction.DialogAction(dialog))
        } else {
            SquareLogger.debug("failed to get dialog description for error: $exception")
            throw exception
        }
    }

    /**
     * A successful confirm result is wrapped as ResultAction.
     */
    private fun dispatchStartResult(result: PresentationResult) =
        tariff.writeCurrent(StartAndStopAction.ResultAction(result))

    /**
     * A successful cancel result is wrapped as StartParkingAction.
     */
    private fun dispatchStopResult(result: PresentationResult) =
        tariff.writeCurrent(StartAndStopAction.StartParkingAction(result))

    private fun createStartOrStopAction(startOrStop: StartAndStopSimpleAction): StartAndStopAction {
        // Each branch only builds a DomainAction; the repository call sits inside the GuardedTask
        // block.
        val domainAction: StartAndStopAction.DomainAction = when (startOrStop) {
            is StartAndStopSimpleAction.CancelAction -> StartAndStopAction.DomainAction(
                GuardedTask {
                    try {
                        // The mapper factory is invoked on each run of the task rather than being
                        // held by the presenter.
                        val stopResult = authorizationResultFactory()
                            .mapResult(
                                parkingRepository.extendParking(
                                    params.zoneId,
                                    params.vehicleId,
                                    params.licensePlate,
                                    params.duration,
                                    params.parkingType
                                )
                            )

                        // The result reaches tariff only when both the repository call and the
                        // mapping finish; an ApiException from either goes to showErrorDialog,
                        // which may itself rethrow.
                        dispatchStopResult(stopResult)
                    } catch (cancel: ApiException) {
                        showErrorDialog(cancel)
                    }
                }
            )
            is StartAndStopSimpleAction.ConfirmAction -> StartAndStopAction.DomainAction(
                GuardedTask {
                    try {
                        // require throws IllegalArgumentException, which the ApiException catch
                        // does not take, so a null duration escapes the task instead of becoming a
                        // dialog.
                        require(params.duration != null) { "Duration should not be null" }
                        val startResult = authorizationResultFactory()
                            .mapResult(
                                parkingRepository.getParkingById(
                                    params.duration
                                )
                            )
                        dispatchStartResult(startResult)
                    } catch (cancel: ApiException) {
                        showErrorDialog(cancel)
                    }
                }
            )
        }

        return domainAction
    }


    // region screen interface - description

    override val tariff =
        createEmptyHolder<StartAndStopAction>()

    /**
     * A custom getter, so every read builds a new GuardedTask, and each run of it makes its own
     * createParkingSession call with the flag set to true.
     */
    override val parkingSession
        get() = GuardedTask {
            // The mapper combines the repository answer with the entry params, the paymentRequired
            // flag and the dateTimeProvider to build the screen content.
            StartAndStopDetailsMapper(
                source = parkingRepository.createParkingSession(
                    params.zoneId,
                    params.duration,
                    params.licensePlate,
                    params.parkingType,
                    true
                ),
                params = params,
                paymentRequired = paymentRequired,
                dateTimeProvider = dateTimeProvider
            ).build()
        }

    // endregion
}

/**
 * ParkingSessionSource is Java with raw Continuations, so its calls answer Any?; its implementation,
 * ParkingRepositoryImpl, answers extendParking and getParkingById with the session API's ConfirmationResult.
 */
private fun ProcessResultMapper.mapResult(result: Any?): PresentationResult =
    mapResult(result as pl.dorlelor.square.app.common.domain.ConfirmationResult)
