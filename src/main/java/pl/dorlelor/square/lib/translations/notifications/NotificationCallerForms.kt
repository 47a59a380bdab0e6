package pl.dorlelor.square.lib.translations.notifications

import pl.dorlelor.square.lib.translations.Translations

/** The notifications map and the banner texts under the names the notification presenters read them by. */
fun Translations.NotificationsTranslations.get() = notifications
fun Translations.NotificationsTranslations.screen() = notifications
fun Translations.BannerTranslations.get() = marketingBanner

/**
 * The empty list's header and text. The operations tab and the information tab put them before the loaded items
 * the same way (a ButtonHeader, then a TaggedFlagRow).
 */
fun NotificationsTranslations.emptyHistory() = empty
fun NotificationsTranslations.informationTab() = empty
fun NotificationsTranslations.Empty.title() = header
fun NotificationsTranslations.Empty.description() = text
fun NotificationsTranslations.Empty.headerTitle() = header
fun NotificationsTranslations.Empty.rowTitle() = text
