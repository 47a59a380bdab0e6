package pl.dorlelor.square.app.feature.settings.security.pinchange

/**
 * The pin-change steps hand the entry model on under this name.
 */
typealias PinChangeEntry = SettingsPinChangeEntryModel
