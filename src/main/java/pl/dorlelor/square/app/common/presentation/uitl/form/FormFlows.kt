package pl.dorlelor.square.app.common.presentation.uitl.form

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Maps the validation state to whether it is present.
 */
suspend fun ValidationStateSource.nonNullFlow() =
    validationState.map { it != null }.first()

/**
 * Maps a present validation state to the supplied [replacement] object, an absent one to null.
 */
suspend fun ValidationStateSource.replaceIfPresent(replacement: Any?) =
    validationState.map { it?.let { replacement } }.first()
