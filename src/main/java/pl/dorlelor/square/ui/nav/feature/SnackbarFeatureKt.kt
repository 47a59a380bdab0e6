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

/** [load] with its result handler, under the name the drawer and the currency exchange order call. */
fun SnackbarFeature.pushForResult(action: GuardedTask, onResult: (Any?) -> Unit = {}) =
    load(action, doOnSuccess = onResult)

// [load] with its result handler under the other names the screens start a feature's task by (activation, tickets,
// notifications, defined recipients, external service, blik transaction, deposits, card activation, selfie
// verification, mobile password).

fun SnackbarFeature.present(action: GuardedTask, onResult: (Any?) -> Unit = {}) = load(action, doOnSuccess = onResult)

fun SnackbarFeature.launch(action: GuardedTask, onResult: (Any?) -> Unit = {}) = load(action, doOnSuccess = onResult)

fun SnackbarFeature.launchForResult(action: GuardedTask, onResult: (Any?) -> Unit = {}) = load(action, doOnSuccess = onResult)

fun SnackbarFeature.open(action: GuardedTask, onResult: (Any?) -> Unit = {}) = load(action, doOnSuccess = onResult)

fun SnackbarFeature.start(action: GuardedTask, onResult: (Any?) -> Unit = {}) = load(action, doOnSuccess = onResult)

fun SnackbarFeature.navigateTo(action: GuardedTask, onResult: (Any?) -> Unit = {}) = load(action, doOnSuccess = onResult)

fun SnackbarFeature.navigateForResult(action: GuardedTask, onResult: (Any?) -> Unit = {}) = load(action, doOnSuccess = onResult)

fun SnackbarFeature.authorize(action: GuardedTask, onResult: (Any?) -> Unit = {}) = load(action, doOnSuccess = onResult)

fun SnackbarFeature.showActionView(action: GuardedTask, onResult: (Any?) -> Unit = {}) = load(action, doOnSuccess = onResult)

/** [load] with the result typed as the caller reads it (the mobile password change opens the type picker with it). */
@Suppress("UNCHECKED_CAST")
fun <T> SnackbarFeature.observeResult(action: GuardedTask, onResult: (T) -> Unit) =
    load(action, doOnSuccess = { onResult(it as T) })

fun SnackbarFeature.startOrResume(action: GuardedTask, onResult: (Any?) -> Unit = {}) = load(action, doOnSuccess = onResult)

/** [showWithDefaults] with the result cast to the type the caller's handler takes, as the ATM dashboard opens its pickers. */
@Suppress("UNCHECKED_CAST")
fun <T> SnackbarFeature.openForResult(action: GuardedTask, onResult: (T) -> Unit) =
    showWithDefaults(action) { onResult(it as T) }

/** [showWithDefaults] with the feature passed first, as the start-screen settings open the authorization. */
@JvmName("openForResultOn")
fun openForResult(feature: SnackbarFeature, action: GuardedTask, onResult: (Any?) -> Unit) =
    feature.showWithDefaults(action, onResult)

/** [load] with its result handler, under the name the standing order edit form submits its form by. */
fun SnackbarFeature.openEndStandingOrderDateScreen(action: GuardedTask, onResult: (Any?) -> Unit = {}) =
    load(action, doOnSuccess = onResult)
