package pl.dorlelor.square.app.feature.parking.presentation.startAndStop

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.util.maskMiddle
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.input.InputWithIconButton
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.row.ButtonDescriptionRow
import pl.dorlelor.square.app.widget.lists.selection.SegmentedControlModel
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.lib.translations.parking.ParkingDetailsTranslations
import pl.dorlelor.square.lib.translations.parking.ParkingTranslations2

/**
 * Assembles the screen model from the bridge's current forms and state holders.
 */
class StartAndStopScreenBuilder(
    private val bridge: StartAndStopBridge,
    private val enabled: Boolean,
    private val useInputButton: Boolean,
    private val showBorderedText: Boolean,
) {
    /**
     * A getter, so the disclaimer text is read again on every access.
     */
    private val orangeIcon get() =
        IconStyle.OrangeIcon(
            Translations.ParkingTranslations
                .details
                .disclaimerText(),
        )

    /**
     * Null when showBorderedText is false, leaving the screen without the disclaimer.
     */
    private fun borderedText(): BorderedTextItem? = if (showBorderedText) BorderedTextItem(icon = orangeIcon) else null

    private fun headerList() =
        StartAndStopScreen.ParkingHeaderList(
        header = ButtonHeader(
            headerText = Translations.ParkingTranslations.startAndStop.detailsHeader,
            spacing = ListItemSpacing(
                hasTopSeparator = false,
                hasLargeTopMargin = true,
                topOuterSpacing = ListItemSpacing.Margin.MarginNone(),
                bottomOuterSpacing = ListItemSpacing.Margin.MarginNone(),
                topOuterInset = ListItemSpacing.LeadingInsetKind.InsetNone,
                bottomOuterInset = ListItemSpacing.LeadingInsetKind.InsetNone,
            )
        ),
            citySegment = bridge.cityForm.content,
            zoneSegment = bridge.zoneForm.content,
            licensePlateSegment =
                if (!useInputButton) {
                    // Exactly one of the two plate segments is set, chosen by useInputButton.
                    bridge.licenseFormValidator.bridge.uiModel
                } else {
                    null
                },
            licensePlateWithInputSegment =
                if (useInputButton) {
                    // Same input model as the plain segment, plus an icon that opens the vehicle picker.
                    InputWithIconButton(
                        model = bridge.licenseFormValidator.bridge.uiModel,
                        icon =
                        AwesomeIconModel(
                            action = StartAndStopItem.Vehicles,
                            symbolicHint = RichText.Segment.Badge.of("f85a"),
                            a11yDescription = AccessibilityProvider.fromText(Translations.ParkingTranslations.startAndStop.vehicleValidation),
                        ),
                    )
                } else {
                    null
                },
        )

    private fun timeList() =
        StartAndStopScreen.ParkingTimeList(
            zoneType = bridge.zoneBridgeState,
            zoneTime = bridge.timeSelectionState,
        )

    /** [build] under the name ParkingStartAndStopPresenter calls it by. */
    fun create() = build()

    fun build() =
        StartAndStopScreen(
            borderedText = borderedText(),
            header = headerList(),
            time = timeList(),
            start =
            Button(
                style = Button.ButtonStyle.primary(),
                text = Translations.ParkingTranslations.startAndStop.startButton,
                action = StartAndStopItem.Start,
            ),
        )

    /**
     * The time section under the builder's names: the zone's parking-type picker and the time row. The row the screen
     * shows is the bridge's summary (ButtonDescriptionRow), which the presenter writes from the chosen time and price
     * when the time is picked, as selectParkingTime writes the price into [zoneTime]; both holders start empty.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    private fun StartAndStopScreen.Companion.ParkingTimeList(
        zoneType: StateHolder<SegmentedControlModel?>,
        zoneTime: StateHolder<Money?>,
    ) = StartAndStopScreen.ParkingTimeList(
        parkingTypePicker = zoneType as StateHolder<SegmentedControlModel>,
        parkingTime = bridge.summaryState() as StateHolder<ButtonDescriptionRow>,
    )

    companion object {
        fun displayLicensePlate(
            licensePlate: String,
            showFull: Boolean,
        ): String =
            if (showFull) {
                // With showFull the plate is returned unchanged; otherwise it goes through
                // maskMiddle.
                licensePlate
            } else {
                licensePlate.maskMiddle()
            }

        /** [displayLicensePlate] under the name ParkingStartAndStopPresenter calls it by. */
        fun formatLicensePlate(licensePlate: String, showFull: Boolean): String = displayLicensePlate(licensePlate, showFull)
    }
}

/**
 * The presenter's name for this builder: AmountPickerChain(state, flag, isPreselected, isLocked) is the bridge, the
 * enabled flag, the input button shown when vehicles exist and the disclaimer shown while maintenance info is on.
 */
typealias AmountPickerChain = StartAndStopScreenBuilder

/** The disclaimer shown while the maintenance information is on: the details' maintenance notice. */
private fun ParkingDetailsTranslations.disclaimerText() = maintenanceRich()

/** The start-and-stop texts in the property form the builder reads. */
private val ParkingTranslations2.detailsHeader get() = detailsHeader()
private val ParkingTranslations2.vehicleValidation get() = vehicleValidation()
private val ParkingTranslations2.startButton get() = startButton()

/**
 * The header's spacing under the builder's names, in the (topVisible, bottomVisible, topMargin, bottomMargin,
 * leadingInset, trailingInset) constructor's order: the two flags are the top and bottom dividers.
 */
private fun ListItemSpacing(
    hasTopSeparator: Boolean,
    hasLargeTopMargin: Boolean,
    topOuterSpacing: ListItemSpacing.Margin,
    bottomOuterSpacing: ListItemSpacing.Margin,
    topOuterInset: ListItemSpacing.LeadingInsetKind,
    bottomOuterInset: ListItemSpacing.LeadingInsetKind,
) = ListItemSpacing(
    topVisible = hasTopSeparator,
    bottomVisible = hasLargeTopMargin,
    topMargin = topOuterSpacing,
    bottomMargin = bottomOuterSpacing,
    leadingInset = topOuterInset,
    trailingInset = bottomOuterInset,
)

/** The plate input with its icon button, under the builder's names. */
private fun InputWithIconButton(model: TextInputModel, icon: AwesomeIconModel) = InputWithIconButton(input = model, iconButton = icon)

/** The icon button under the builder's names: the action it dispatches, its badge and its description. */
private fun AwesomeIconModel(action: StartAndStopItem, symbolicHint: RichText.Segment.Badge, a11yDescription: AccessibilityProvider) =
    AwesomeIconModel(target = action, icon = symbolicHint, accessibility = a11yDescription)
