package pl.dorlelor.square.app.feature.parking.presentation.details

import pl.dorlelor.square.app.common.domain.mutableStateOf
import pl.dorlelor.square.app.common.domain.stateOf
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.formatDateTime
import pl.dorlelor.square.app.common.mapper.time.formatHourMinute
import pl.dorlelor.square.app.common.util.text
import pl.dorlelor.square.app.common.util.formatter.VehicleFormatter
import pl.dorlelor.square.app.feature.parking.domain.CheckCurrentParkingResponse
import pl.dorlelor.square.app.feature.parking.domain.ParkingType
import pl.dorlelor.square.app.widget.BorderedTitle
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.accordion.Accordion
import pl.dorlelor.square.app.widget.lists.accordion.AccordionSimpleItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.parking.ParkingModel
import pl.dorlelor.square.app.widget.progress.CircleProgress
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.lib.translations.Translations
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.parking.ParkingDetailsTranslations
import pl.dorlelor.square.lib.translations.parking.ParkingStartStopDetails

/**
 * Builds every item of the parking details screen from one Details response. licensePlateFormatter
 * is used only for the plate row.
 */
class ParkingDetailsFactory(private val licensePlateFormatter: VehicleFormatter) {

    private fun createTitleItem(): BorderedTitle.OrangeIcon = BorderedTitle.OrangeIcon(
        target = Translations.ParkingTranslations.parkingDetails.screenTitle()
    )

    private fun createParkingItem(details: CheckCurrentParkingResponse.Details): ParkingModel =
        with(Translations.ParkingTranslations.parkingDetails) {
            // Only ParkingType.TIME counts as timed. Every other type gets the count subtitle
            // and the start time.
            val isTime = when (details.transactionType) {
                ParkingType.TIME -> true
                else -> false
            }

            ParkingModel(
                leading = timer.header,
                title = mutableStateOf("00:00:00".text()),
                progress = CircleProgress(
                    animationState = stateOf(CircleProgress.AnimationState.ACTIVE),
                    progress = stateOf(1.0)
                ),
                subtitle = when (isTime) {
                    true -> timer.duration
                    false -> timer.count
                },
                description = when (isTime) {
                    // Timed sessions show when they stop; all others show when they started.
                    true -> formatHourMinute(details.stopTime).text()
                    false -> formatHourMinute(details.startTime).text()
                },
                endButtonText = timer.button,
                moneyDescription = MoneyOptionsMapper.toLabel(details.currentPrice),
                extendButton = when (details.canExtend) {
                    true -> TextAction(
                        text = buttons.extend,
                        buttonType = ParkingDetailsCommand.ExtendCommand
                    )

                    false -> null
                }
            )
        }

    /**
     * Accordion rows: type, city, zone, plate and amount, plus the automatic finish time for
     * non-TIME types.
     */
    private fun createInfoItems(details: CheckCurrentParkingResponse.Details): List<MultiTitleRow> =
        Translations.ParkingTranslations.run {
            buildList {
                // parkingType is looked up by the enum constant's name, so renaming a
                // ParkingType constant changes the translation key. Only this first row sets
                // its own spacing; the others use the row default.
                add(
                    MultiTitleRow(
                        title = parkingDetails.typeHeader,
                        title2 = parkingStartStopDetails.parkingType.get(details.transactionType.name),
                        spacing = ListItemSpacing(
                            false,
                            false,
                            ListItemSpacing.Margin.MarginSmall(),
                            ListItemSpacing.Margin.MarginNone(),
                            ListItemSpacing.Padding.Regular,
                            ListItemSpacing.Padding.Regular
                        )
                    )
                )
                add(
                    MultiTitleRow(
                        title = parkingDetails.city,
                        title2 = details.city.name
                    )
                )
                add(
                    MultiTitleRow(
                        title = parkingDetails.zone,
                        title2 = details.zone.displayName
                    )
                )
                add(
                    MultiTitleRow(
                        title = parkingDetails.licencePlateHeader,
                        title2 = licensePlateFormatter.format(details.vehicle)
                    )
                )
                // The amount row carries an accessory holding amountInfotip as its dialog message.
                add(
                    MultiTitleRow(
                        title = parkingDetails.amountHeader,
                        title2 = MoneyOptionsMapper.toLabel(details.amount),
                        accessory = ClickableMessageModel(
                            dialogMessage = parkingDetails.amountInfotip
                        )
                    )
                )

                // Non-TIME sessions list the zone's endTime under the automatic-finish label. TIME
                // sessions show their stopTime on the timer instead.
                if (details.transactionType != ParkingType.TIME) {
                    add(
                        MultiTitleRow(
                            title = parkingDetails.automaticFinishTime,
                            title2 = formatDateTime(details.zone.endTime).text()
                        )
                    )
                }
            }
        }

    /**
     * Confirmation for finishing. Only the positive button sends FinishCommand; the cancel button
     * has no command.
     */
    fun createDialog(): DialogPresentation {
        return Translations.ParkingTranslations.parkingDetails.let { text ->
            DialogPresentation(
                title = text.finishPopup.title,
                text = text.finishPopup.text,
                positiveButton = TextAction(
                    text = text.finishPopup.buttons.text,
                    buttonType = ParkingDetailsCommand.FinishCommand
                ),
                negativeButton = TextAction(
                    text = text.finishPopup.buttons.cancel,
                )
            )
        }
    }

    /**
     * When showHeader is false, the title item is left out entirely rather than hidden.
     */
    fun createItems(data: CheckCurrentParkingResponse.Details, showHeader: Boolean): ParkingDetailsItems =
        with(Translations.ParkingTranslations.parkingDetails) {
            ParkingDetailsItems(
                header = when {
                    showHeader -> BorderedTextItem(
                        title = createTitleItem(),
                        spacing = ListItemSpacing.presetNoMargin()
                    )

                    else -> null
                },
                accordionDetails = Accordion(
                    header = AccordionSimpleItem(
                        text = header
                    ),
                    items = createInfoItems(data)
                ),
                timer = createParkingItem(data),
                finishButton = Button(
                    text = buttons.finish,
                    buttonStyle = Button.Style.primary(),
                    buttonType = ParkingDetailsCommand.DismissCommand
                )
            )
        }
}

// The details texts (parking.parking_details) and widgets under the names this factory uses.
/** The timer's texts are the circle's: its header the parking time label. */
private val ParkingDetailsTranslations.timer: ParkingDetailsTranslations.ParkingDetailsCircle get() = circle

private val ParkingDetailsTranslations.ParkingDetailsCircle.header: RichText get() = time

/** The label over the time shown below the clock: a timed session shows when it stops... */
private val ParkingDetailsTranslations.ParkingDetailsCircle.duration: RichText get() = stopTime

/** ...any other when it started. */
private val ParkingDetailsTranslations.ParkingDetailsCircle.count: RichText get() = startTime

/** The end button's text: the finish button's. */
private val ParkingDetailsTranslations.ParkingDetailsCircle.button: RichText
    get() = Translations.ParkingTranslations.parkingDetails.buttons.finish

private val ParkingDetailsTranslations.ParkingDetailsFinishPopup.text: RichText get() = message

/** The confirming button ends the parking; the other one cancels. */
private val ParkingDetailsTranslations.ParkingDetailsFinishPopup.FinishPopupButtons.text: RichText get() = positive

private val ParkingDetailsTranslations.ParkingDetailsFinishPopup.FinishPopupButtons.cancel: RichText get() = negative

private val Translations.ParkingTranslations.parkingStartStopDetails: ParkingStartStopDetails get() = startAndStopDetails

/** The amount blocked on the account (the row under amount_header). */
private val CheckCurrentParkingResponse.Details.amount: Money get() = blockedAmount

private val ParkingGroup.Zone.displayName: String get() = name

private fun formatHourMinute(instant: Instant): String = instant.formatHourMinute()

/**
 * The parking widget under the factory's argument names. The finish button stands below the widget
 * (ParkingDetailsItems.finishButton, with the same text), so endButtonText has no slot of its own;
 * the amount under the clock is headed by the circle's amount label.
 */
@Suppress("UNUSED_PARAMETER")
private fun ParkingModel(
    leading: RichText,
    title: StateHolder<RichText>,
    progress: CircleProgress,
    subtitle: RichText,
    description: RichText,
    endButtonText: RichText,
    moneyDescription: RichText,
    extendButton: TextAction?,
) = ParkingModel(
    header = leading,
    timer = title,
    progress = progress,
    parkingTimeHeader = subtitle,
    parkingTimeDescription = description,
    amountHeader = Translations.ParkingTranslations.parkingDetails.circle.amount,
    amountDescription = moneyDescription,
    button = extendButton,
)

/** The circle with its state as animationState and its progress as a fraction. */
private fun CircleProgress(
    animationState: StateHolder<CircleProgress.CircleProgressState>,
    progress: StateHolder<Double>,
) = CircleProgress(
    status = animationState,
    progress = FlowFactory.fromFlow(progress.flow.map { it.toFloat() }, progress.current.toFloat()),
)

private fun TextAction(text: RichText, buttonType: Placeholder) = TextAction(text = text, action = buttonType)

private fun Button(text: RichText, buttonStyle: Button.ButtonStyle, buttonType: Placeholder) =
    Button(style = buttonStyle, text = text, action = buttonType)

private fun AccordionSimpleItem(text: RichText) = AccordionSimpleItem(title = text)

/** A row whose value is plain text. */
private fun MultiTitleRow(title: RichText, title2: String) = MultiTitleRow(title = title, title2 = title2.text())

/** The header row: the bordered title drawn in its icon style. */
private fun BorderedTextItem(title: BorderedTitle.OrangeIcon, spacing: ListItemSpacing) =
    BorderedTextItem(title.style, spacing = spacing)

/**
 * The row insets under the name the first info row gives them (`ListItemSpacing.Padding.Regular`): the theme's default
 * inset, as the parking history rows use on both sides.
 */
private val ListItemSpacing.Companion.Padding get() = ParkingDetailsPadding

private object ParkingDetailsPadding {
    val Regular: ListItemSpacing.LeadingInsetKind = ListItemSpacing.LeadingInsetKind.InsetDefault
}
