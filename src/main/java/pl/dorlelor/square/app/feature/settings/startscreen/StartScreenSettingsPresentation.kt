package pl.dorlelor.square.app.feature.settings.startscreen

/**
 * The start-screen settings screen takes its contract under this name.
 */
typealias StartScreenSettingsPresentation = StartScreenSettingsScreen
