package pl.dorlelor.square.ui.nav.feature

import pl.dorlelor.square.app.common.domain.GuardedTask

/**
 * Loads [action] with the feature's default error handling, failures shown as snackbars, and hands
 * a successful result to [onButtonClick].
 */
fun SnackbarFeature.showWithDefaults(action: GuardedTask, onButtonClick: (Any?) -> Unit = {}) =
    load(action, doOnSuccess = onButtonClick)

fun SnackbarFeature.showWithDefaultsFlag(useFlag: Boolean, message: GuardedTask, onButtonClick: (Any?) -> Unit = {}) =
    loadWithFlag(useFlag, message, doOnSuccess = onButtonClick)

fun SnackbarFeature.show(action: GuardedTask, onCta: (Any?) -> Unit = {}) =
    load(action, doOnSuccess = onCta)

fun SnackbarFeature.load(message: GuardedTask, onSuccess: (Any?) -> Unit) =
    load(message, doOnSuccess = onSuccess)
