package pl.dorlelor.square.app.feature.highways.presentation.addVehicle.chains

import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.highways.presentation.addVehicle.AddVehicleBridge
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.StartAndStopForm

// The add-vehicle chains under the names the add form (HighwaysVehicleAddForm) starts them by.

/** Validates the plate while it holds a wildcard (LicensePlateChain). */
fun HighwaysVehicleLicensePlateChain(licensePlate: FormFieldValidator, changeNotifier: ChangeNotifier) =
    LicensePlateChain(licensePlateValidation = licensePlate, scopeProvider = changeNotifier)

/** Clears the category when a country is picked (CountryChain). */
fun HighwaysVehicleAddCountryChain(state: AddVehicleBridge, changeNotifier: ChangeNotifier) =
    CountryChain(bridge = state, scopeProvider = changeNotifier)

/** Clears the model when a manufacturer is picked (ManufacturerModelChain). */
fun HighwaysVehicleAddManufacturerChain(manufacturer: StartAndStopForm, model: StartAndStopForm, changeNotifier: ChangeNotifier) =
    ManufacturerModelChain(manufacturerPickerBridge = manufacturer, modelPickerBridge = model, scopeProvider = changeNotifier)

/** Resets what depends on the category when it changes (CategoryChain). */
fun HighwaysVehicleAddCategoryChain(state: AddVehicleBridge, changeNotifier: ChangeNotifier) =
    CategoryChain(bridge = state, scopeProvider = changeNotifier)
