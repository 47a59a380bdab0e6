/*
 * Builds the license plate screen state in one call: a titled header, a description row, a primary
 * confirm button and the input model passed in.
 */
package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.licenseplate

import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopRouter
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.TitledHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.lib.translations.Translations

/**
 * Creates route state for license plate selection screen.
 */
internal object LicensePlateScreenFactory {

    /**
     * Builds screen route state with configured header, description, action button, and input model.
     */
    fun createScreen(licensePlateInput: TextInputModel): StartAndStopRouter {
        // The title, description and button text all come from this translation group, which is
        // read once for each screen built.
        val strings = Translations.ParkingTranslations.startAndStop().licensePlate()

        // The header carries Cancel and the button carries Confirm; these are the entities that
        // LicensePlateEntryViewModel.createPresenter maps to Idle and to the validating task.
        return StartAndStopRouter(
            header = TitledHeader(
                strings.title(),
                LicensePlateAction.Cancel,
            ),
            description = SecondaryTextRow(text = strings.description()),
            confirmButton = Button(
                style = Button.ButtonStyle.primary(),
                text = strings.confirmButton(),
                action = LicensePlateAction.Confirm,
            ),
            licensePlate = licensePlateInput,
        )
    }
}
