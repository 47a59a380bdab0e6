package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer

/** The parking time picker drawer under the name the presentation factory uses. */
typealias ParkingTimePickerDrawerContract = ParkingTimePickerDrawer
