/*
 * Singleton keys for the four editable BLIK limit sections; the presenter matches on them to
 * choose an action for a tapped section.
 */
package pl.dorlelor.square.app.feature.blik.limits.list

import pl.dorlelor.square.app.action.ActionItem

sealed class LimitsEntity : ActionItem {
    object CashLimitEntity : LimitsEntity()

    object NoCashLimitEntity : LimitsEntity()

    object InternetLimitEntity : LimitsEntity()

    object ChequeLimitEntity : LimitsEntity()
}
