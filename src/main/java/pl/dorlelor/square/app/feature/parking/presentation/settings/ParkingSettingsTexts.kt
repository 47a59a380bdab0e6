package pl.dorlelor.square.app.feature.parking.presentation.settings

import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.parking.ChangeServiceStatus

/**
 * The deactivation screen's texts: the service status change node (parking.change_service_status). Its options are
 * the screen's two choices (keep = the active option, deactivate = the inactive one), its buttons the confirm and
 * cancel buttons, and its paring_in_progress texts the one-button dialog shown while a parking runs (the service
 * can't be turned off then).
 */
internal fun Translations.ParkingTranslations.deactivationScreen() = changeServiceStatus

internal fun ChangeServiceStatus.info() = information

internal fun ChangeServiceStatus.keepOption() = optionActive

internal fun ChangeServiceStatus.deactivateOption() = optionDeactive

internal fun ChangeServiceStatus.Buttons.confirm() = approve

internal fun ChangeServiceStatus.dialog() = paringInProgress

internal fun ChangeServiceStatus.ParingInProgress.positiveButton() = TextAction(closeButton)
