package pl.dorlelor.square.app.feature.parking.domain

/** The parking tab kinds under the name the presentation's ParkingTab (a different class) uses. */
typealias CoreTab = ParkingTab
