/*
 * Puts server validation errors onto the form fields they name and gives back the rest. It takes
 * the container's AppError children and, for each error, finds the first child whose title the
 * matcher pairs with the error's form field. It writes the resolved message into that child's
 * domain error. It then resets the container and returns the errors no child matched, for the
 * caller to show elsewhere.
 */
package pl.dorlelor.square.app.common.presentation.uitl.form

import pl.dorlelor.square.app.api.ApiException
import pl.dorlelor.square.app.common.domain.ErrorResponse
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.error.AppError
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.errorResolver.ErrorResolver
import pl.dorlelor.square.lib.translations.Translations

class FormErrorMapper(
    private val errorContainer: ErrorContainer,
    private val mappingStrategy: FieldMatcher
) {

    /**
     * Assigns matching errors to the container's children and returns the errors no child matched.
     */
    fun mapErrors(exception: ApiException): List<ErrorResponse> {
        // Only AppError children can receive a message; any other child is skipped.
        val viewChildren = errorContainer.children.filterIsInstance<AppError>()
        // When several errors match one child, each match writes that child again, so the last
        // matching error is what gets written. When several children match one error, only the
        // first receives it.
        exception.errors.toMutableList().forEach { errorResponse ->
            viewChildren.firstOrNull { viewChild ->
                mappingStrategy.matches(viewChild.title, errorResponse.formField)
            }?.let { viewChild ->
                @Suppress("UNCHECKED_CAST")
                (viewChild.domainError as StateHolder<Any?>).writeCurrent(ErrorResolver.resolveFormErrorMessage(
                    formErrorMessage = errorResponse,
                    fallback = Translations.common.generalErrorFormField
                ))
            }
        }
        // The container is reset only after every matched child has been written.
        errorContainer.reset()
        // The same matcher runs again here, so a child that matched above keeps its error out of
        // this list. With the direct matcher, an error with a null form field never matches a
        // title and always ends up here.
        return exception.errors.filter { errorResponse ->
            viewChildren.none { viewChild ->
                mappingStrategy.matches(viewChild.title, errorResponse.formField)
            }
        }
    }

}
