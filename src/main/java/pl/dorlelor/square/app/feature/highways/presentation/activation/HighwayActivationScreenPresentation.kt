package pl.dorlelor.square.app.feature.highways.presentation.activation

/** The activation screen under the name its composable takes. */
typealias HighwayActivationScreenPresentation = HighwayActivationScreen
