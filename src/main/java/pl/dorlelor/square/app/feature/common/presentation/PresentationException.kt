package pl.dorlelor.square.app.feature.common.presentation

import pl.dorlelor.square.app.widget.SnackbarModel

/**
 * error defaults to null, so the exception may carry no snackbar.
 */
class PresentationException(
    val error: SnackbarModel? = null,
) : Exception() {
    companion object {
        /** The snackbar under the name the login form passes it. */
        operator fun invoke(snackbar: SnackbarModel?) = PresentationException(error = snackbar)
    }
}
