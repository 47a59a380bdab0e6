/*
 * Exception carrying a ready SnackbarModel, which toSnackbar returns unchanged.
 */
package pl.dorlelor.square.app.errorResolver

import pl.dorlelor.square.app.widget.SnackbarModel

class SnackbarException(
    val snackbarModel: SnackbarModel
) : Exception()
