/*
 * Assembles the add-vehicle form section from input widgets that the caller has already built.
 * createAddVehicleSection wraps only the plate-number input in a new TextInputItem. It then passes
 * the four captioned fields and the infotip holder on unchanged, and adds a translated header and
 * a submit button.
 */
package pl.dorlelor.square.app.feature.highways.presentation.mapper

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.AddVehicleAction
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.AddVehicleSection
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.lib.translations.Translations

object VehicleDetailsMapper {

    fun createAddVehicleSection(
        plateNumber: TextInputModel,
        registrationCountry: CaptionedField,
        category: CaptionedField,
        manufacturer: CaptionedField,
        model: CaptionedField,
        infotip: StateHolder<*>,
    ): AddVehicleSection {
        // The plate number is the only argument that gets a widget created here. The caller keeps
        // ownership of the TextInputModel passed in.
        val plateNumberWidget = TextInputItem(
            label = "".createPlainText(),
            input = plateNumber
        )

        // The button is styled secondary and carries AddVehicleAction.Initial. The infotip
        // StateHolder is placed in the section as given, with its type parameter left unchecked.
        return AddVehicleSection(
            vehicleDetailsSection = AddVehicleSection.VehicleDetailsSection(
                header = ButtonHeader(
                    title = Translations.HighwaysTranslations.addVehicle.header()
                ),
                plateNumber = plateNumberWidget,
                registrationCountry = registrationCountry,
                category = category,
                manufacturer = manufacturer,
                model = model
            ),
            infotip = infotip,
            addVehicleButton = Button(
                style = Button.ButtonStyle.secondary(),
                label = Translations.HighwaysTranslations.addVehicle.button(),
                action = AddVehicleAction.Initial
            )
        )
    }
}
