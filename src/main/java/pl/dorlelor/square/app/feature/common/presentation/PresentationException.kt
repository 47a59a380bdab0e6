package pl.dorlelor.square.app.feature.common.presentation

import pl.dorlelor.square.app.widget.SnackbarModel

/**
 * error defaults to null, so the exception may carry no snackbar.
 */
class PresentationException(
    val error: SnackbarModel? = null,
) : Exception()
