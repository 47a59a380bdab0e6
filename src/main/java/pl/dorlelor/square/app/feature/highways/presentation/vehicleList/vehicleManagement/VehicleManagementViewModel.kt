/*
 * Drives the management screen for one vehicle: it builds the screen's items, routes their actions
 * and runs activation. The buttons and header carry events holding this vehicle. createScreen
 * turns activate into a guarded task, cancel into a dismiss, and passes anything else to the
 * injected handler. Activation sets the vehicle's payment source, posts a refresh on the event bus
 * and maps the outcome through the injected factory.
 */
package pl.dorlelor.square.app.feature.highways.presentation.vehicleList.vehicleManagement

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.highways.domain.HighwaysVehicleSetPaymentSourceRequest
import pl.dorlelor.square.app.feature.highways.domain.VehicleBrowseResponseItem
import pl.dorlelor.square.app.feature.highways.domain.VehicleOperationResultData
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysScreenFactory
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysVehicleAction
import pl.dorlelor.square.app.feature.highways.presentation.HighwaysViewAction
import pl.dorlelor.square.app.feature.highways.repository.HighwaysFullRepository
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.TitledHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.highways.VehicleManagementTranslations
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

class VehicleManagementViewModel(
    private val vehicle: VehicleBrowseResponseItem,
    private val highwaysInteractionHandler: HighwaysScreenFactory,
    private val activateAuthorizationResultFactory: (VehicleOperationResultData) -> ProcessResultMapper,
    private val repository: HighwaysFullRepository,
    private val eventRepository: EventBus,
) : BasePresentation(),
    HighwayVehicleManagementScreen,
    HighwaysScreenFactory {

    /**
     * Only the two management events are handled here. Every other entity, such as the remove
     * action from createSections, goes unchanged to highwaysInteractionHandler.
     */
    override fun createScreen(entity: Placeholder): HighwaysViewAction = when (entity) {
        is VehicleManagementEvent.ActivateVehicle -> HighwaysViewAction.Result(entity.vehicle.activateVehicle())
        is VehicleManagementEvent.CancelEvent -> VehicleManagementAction.DismissAction
        else -> highwaysInteractionHandler.createScreen(entity)
    }

    /**
     * The order is header, description, activate, remove; both buttons carry this view model's
     * vehicle.
     */
    override fun createSections(): VehicleManagementSections = VehicleManagementSections(
        buildHeader(),
        SecondaryTextRow(
            text = Translations.Highways.vehicleManagement().description(),
            spacing = ListItemSpacing(false, ListItemSpacing.Margin.MarginSmall()),
        ),
        Button(
            Button.Style.primaryInverted(),
            text = Translations.Highways.vehicleManagement().activateButton(),
            action = VehicleManagementEvent.ActivateVehicle(vehicle),
        ),
        Button(
            Button.Style.secondaryInverted(),
            text = Translations.Highways.vehicleManagement().removeButton(),
            action = HighwaysVehicleAction.RemoveVehicle(vehicle),
        ),
    )

    /**
     * The header's id is CancelEvent, which createScreen maps to DismissAction.
     */
    private fun buildHeader(): TitledHeader {
        // Only one span is added, so the text is that bold span alone.
        val spans = buildList<RichText.Segment> {
            // Span resolves to HeaderSpans below, so this wraps the title's segment in
            // Segment.Bold; header() returns the translations object itself.
            add(RichText.Span.Bold(Translations.Highways.vehicleManagement().header().title()))
        }
        // A single span is used as is, several are wrapped into a group
        val text = RichText(
            if (spans.size == 1) spans[0] else RichText.Span.Group(spans),
            "no-tag",
        )
        return TitledHeader(
            text = text,
            action = VehicleManagementEvent.CancelEvent
        )
    }

    /**
     * The block calls the suspending setPaymentSource, so GuardedTask must take a suspending
     * lambda.
     */
    private fun VehicleBrowseResponseItem.activateVehicle() =
        GuardedTask {
            // This is built before the call, so both the success and the failure paths map against
            // the same plate, manufacturer and model.
            val vehicleEntity = VehicleOperationResultData(
                plateNumber,
                manufacturer,
                model
            )

            try {
                // If this throws ApiException, no refresh is posted and the catch maps the failure
                // instead.
                val result = repository.setPaymentSource(
                    vehicleId = id,
                    request = HighwaysVehicleSetPaymentSourceRequest("BANK"),
                )

                eventRepository.post(EventBusEvent.HighwayEvent.HighwayRefreshed)
                // The factory is called with vehicleEntity on each outcome to get the mapper.
                activateAuthorizationResultFactory(vehicleEntity).mapResult(result)
            } catch (exception: ApiException) {
                // Only ApiException is caught. It is wrapped as a completed result so the same
                // mapper turns it into an outcome; any other exception leaves the task.
                activateAuthorizationResultFactory(vehicleEntity)
                    .mapResult(ConfirmationResult.CompletedResult(exception))
            }
        }

    /** The sections, built once from createSections. */
    private val builtSections: VehicleManagementSections by lazy { createSections() }

    /**
     * Returns the same instance on every call, while a direct createSections call builds a new
     * one.
     */
    override fun getSections(): VehicleManagementSections = builtSections
}

/** The management texts under the names the view model reads them (the activate button is the add button). */
private fun Translations.HighwaysTranslations.vehicleManagement() = highwaysVehicleManagment
private fun VehicleManagementTranslations.activateButton(): RichText = addButton
/**
 * Returns the receiver, so header().title() reads title straight from the management translations.
 */
private fun VehicleManagementTranslations.header() = this

/** The segments under the names the header builds them with. */
private object HeaderSpans {
    /**
     * Rewraps the RichText's segment as bold, so a translated text becomes one segment.
     */
    fun Bold(text: RichText): RichText.Segment = RichText.Segment.Bold(text.segment)
    fun Group(spans: List<RichText.Segment>): RichText.Segment = RichText.Segment.Combined(spans)
}

/**
 * Holds no state; it lets code write RichText.Span.Bold or RichText.Span.Group against
 * HeaderSpans.
 */
private val RichText.Companion.Span: HeaderSpans get() = HeaderSpans

/** The header with its dismiss action as the id. */
private fun TitledHeader(text: RichText, action: IdentifiablePlaceholder) = TitledHeader(title = text, id = action)

/**
 * Takes the request as request and forwards it as highwaysVehicleSetPaymentSourceRequest.
 */
private suspend fun HighwaysFullRepository.setPaymentSource(vehicleId: String, request: HighwaysVehicleSetPaymentSourceRequest) =
    setPaymentSource(vehicleId, highwaysVehicleSetPaymentSourceRequest = request)
