package pl.dorlelor.square.app.feature.parking.presentation.startAndStop.parkingTimePickerDrawer

import pl.dorlelor.square.app.feature.parking.domain.ParkingGroup

/** A proposed parking duration: a zone's price list item (minutes and price). */
typealias ParkingDuration = ParkingGroup.PriceItems
