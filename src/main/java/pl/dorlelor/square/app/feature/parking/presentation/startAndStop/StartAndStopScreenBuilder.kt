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
                    // Same input model as the plain segment, plus an icon that dispatches Close.
                    InputWithIconButton(
                        model = bridge.licenseFormValidator.bridge.uiModel,
                        icon =
                        AwesomeIconModel(
                            action = ScreenAction.Close,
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
                action = ScreenAction.Submit,
            ),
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
