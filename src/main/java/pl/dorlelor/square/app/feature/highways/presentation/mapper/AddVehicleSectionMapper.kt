/*
 * Builds one AddVehicleSection from field models the caller has already created. It keeps no state
 * and adds only the translated header, the plate label and the button around those fields.
 */
package pl.dorlelor.square.app.feature.highways.presentation.mapper

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.AddVehicleAction
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.AddVehicleSection
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.TextInputItem
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.lib.translations.Translations

/**
 * The add-vehicle form's content from its fields: the details section (header, plate, country, category,
 * manufacturer, model), the operators info tip and the add button, whose click (AddVehicleAction.Initial) submits.
 */
object AddVehicleSectionMapper {

    /**
     * The fields are placed as given, with no checks. companyName becomes the manufacturer field,
     * licensePlate is wrapped in a TextInputItem under the plate-number label, and infoTipModel
     * becomes the infotip unchanged.
     */
    fun createSection(
        licensePlate: TextInputModel,
        country: CaptionedField,
        category: CaptionedField,
        companyName: CaptionedField,
        model: CaptionedField,
        infoTipModel: StateHolder<*>,
    ): AddVehicleSection {
        // The texts are read from the add-vehicle translations on each call rather than stored in
        // the object, and the button uses the primary style.
        val texts = Translations.HighwaysTranslations.addVehicle
        return AddVehicleSection(
            vehicleDetailsSection = AddVehicleSection.VehicleDetailsSection(
                header = ButtonHeader(title = texts.detailsSectionTitle),
                plateNumber = TextInputItem(label = texts.detailsSectionVehiclePlateNumber, input = licensePlate),
                registrationCountry = country,
                category = category,
                manufacturer = companyName,
                model = model,
            ),
            infotip = infoTipModel,
            addVehicleButton = Button(
                style = Button.ButtonStyle.primary(),
                text = texts.addVehicleButton,
                action = AddVehicleAction.Initial,
            ),
        )
    }
}
