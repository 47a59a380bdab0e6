package pl.dorlelor.square.app.feature.highways.presentation.settings.edit

/** The account edit screen under the name its composable takes. */
typealias HighwaysEditSettingsPresentation = HighwaySettingsEditScreen
