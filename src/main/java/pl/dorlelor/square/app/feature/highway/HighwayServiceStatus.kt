package pl.dorlelor.square.app.feature.highway

/** The highway service's status, as the settings and shortcuts name it. */
typealias HighwayServiceStatus = HighwayStatus
