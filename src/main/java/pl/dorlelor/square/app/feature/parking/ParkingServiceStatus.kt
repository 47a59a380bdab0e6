package pl.dorlelor.square.app.feature.parking

/** The parking service's status as the VAS and shortcut responses name it. */
typealias ParkingServiceStatus = ParkingStatus
