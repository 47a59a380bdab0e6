/*
 * Maps each StorageException subtype to a PresentationException for the login screen. The when is
 * an exhaustive expression without else, so every new subtype needs a branch here. Five failure
 * kinds show the exception's own systemMessage in a snackbar, and three show fixed translated
 * texts. Missing and Invalid produce a PresentationException without a snackbar, and QuotaExceeded
 * and Missing are also logged as errors.
 */
package pl.dorlelor.square.app.feature.user.login.presentation.mapper

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.presentation.PresentationException
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.storage.StorageException
import pl.dorlelor.square.lib.translations.Translations.ProfileTranslations
import pl.dorlelor.square.SquareLogger

internal object StorageErrorMapper {

    /**
     * Returns the exception rather than throwing it, so the caller decides where it is thrown.
     * Every snackbar uses the same login error title and no action.
     */
    fun map(exception: StorageException) = when (exception) {

        is StorageException.WriteFailure,
        is StorageException.Timeout,
        is StorageException.Conflict,
        is StorageException.Denied,
        is StorageException.ReadFailure -> {
            // These five kinds share the system-provided message, wrapped by TextNodeFactory,
            // instead of a translated text.
            PresentationException(
                SnackbarModel(
                    text = TextNodeFactory.create(exception.systemMessage),
                    title = ProfileTranslations.login().errorTitle(),
                    action = null
                )
            )
        }

        is StorageException.Corrupted -> {
            PresentationException(
                SnackbarModel(
                    text = ProfileTranslations.login().corruptedStorageError(),
                    title = ProfileTranslations.login().errorTitle(),
                    action = null
                )
            )
        }

        is StorageException.Expired -> {
            PresentationException(
                SnackbarModel(
                    text = ProfileTranslations.login().expiredStorageError(),
                    title = ProfileTranslations.login().errorTitle(),
                    action = null
                )
            )
        }

        is StorageException.QuotaExceeded -> {
            // Logged before the result is built; the other snackbar branches are not logged.
            SquareLogger.error(exception, "Biometric prompt failure")
            PresentationException(
                SnackbarModel(
                    text = ProfileTranslations.login().biometricPromptError(),
                    title = ProfileTranslations.login().errorTitle(),
                    action = null
                )
            )
        }

        is StorageException.Missing -> {
            // Logged, but the result carries no SnackbarModel.
            SquareLogger.error(exception, "Biometric prompt failure")
            PresentationException()
        }

        is StorageException.Invalid -> {
            // Same result as Missing but without logging.
            PresentationException()
        }
    }
}
