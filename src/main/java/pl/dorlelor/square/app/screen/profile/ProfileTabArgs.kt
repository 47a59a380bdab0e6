package pl.dorlelor.square.app.screen.profile

/**
 * The profile tab to open first (ContextsSettingsFeature's parent, navigateToUserProfile's argument):
 * one of ProfileSection's tabs, whose value is the tab index.
 */
typealias InitialTab = ProfileSection

typealias ProfileScreenArgs = ProfileSection
