/*
 * Saves a chosen context as the user's favourite. The chosen entry is marked in the shared list
 * right away, and the save is returned as a guarded task for the caller to run. When the task
 * succeeds, it injects the context into the session and writes the two shared flows. When it
 * fails, it puts back the previous marks and throws a retry that carries an identical task.
 * Choosing the entry that is already marked, or one without the favourite permission, only yields
 * ShownState.
 */
package pl.dorlelor.square.app.feature.user.profile.context.interaction

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.domain.read
import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.di.scope.UserProfileScope
import pl.dorlelor.square.app.feature.settings.domain.favourite.FavouriteRequest
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.user.profile.context.ContextState
import pl.dorlelor.square.app.feature.user.profile.context.ProfileContextList
import pl.dorlelor.square.app.feature.user.profile.context.ProfileContextType
import pl.dorlelor.square.app.widget.ClickAction
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.Severity
import pl.dorlelor.square.app.widget.SnackbarModel
import pl.dorlelor.square.lib.RetryException
import pl.dorlelor.square.lib.translations.TranslationBundle
import pl.dorlelor.square.lib.translations.Translations

/**
 * selectionMode and isFavouriteProfileSet are written only after a save succeeds.
 */
class FavouriteContextResolver(
    private val sessionScope: UserProfileScope,
    private val settingsRepository: SettingsRepository,
    private val selectionMode: MutableStateFlow<ProfileContextType>,
    private val isFavouriteProfileSet: MutableStateFlow<Boolean>,
) : ProfileContextResolver {

    /**
     * Writes every tag back by comparing against the selection that was marked before this
     * attempt.
     */
    private fun failureState(model: ProfileContextList, previousSelection: ClickAction?): SnackbarModel {
        model.contexts.current().forEach { descriptor ->
            descriptor.selection?.testTag?.write(descriptor.clickId == previousSelection)
            descriptor.children.forEach { child ->
                child.borderBehaviour?.testTag?.write(child.clickId == previousSelection)
            }
        }
        return SnackbarModel(
            text = Translations.common.errorText,
            type = Translations.common.errorLabel
        )
    }

    private fun selectedState(): SnackbarModel {
        selectionMode.value = ProfileContextType.SELECT_CURRENT_CONTEXT
        // This runs after inject, so it reflects the profile as updated by the session scope.
        isFavouriteProfileSet.value =
            sessionScope.getUserProfile().favouriteProfile() !=null
        return SnackbarModel(
            text = Translations.ProfileTranslations.contexts.favourite.savedText,
            type = Translations.ProfileTranslations.contexts.favourite.savedLabel
        )
    }

    /**
     * Steps run in order: save, inject, then success state. Inject is never reached when the save
     * throws.
     */
    private fun favouriteTask(
        entity: ResolverAction.SelectContext,
        model: ProfileContextList,
        previousSelection: ClickAction?
    ): GuardedTask = GuardedTask(
        function = {
            try {
                settingsRepository.saveFavourite(
                    FavouriteRequest(entity.context.hash)
                )
                sessionScope.inject(entity.context)
                selectedState()
            } catch (e: Exception) {
                // Restore the previous selection and offer a retry of the same task
                failureState(model, previousSelection)
                // The retry carries a new task built from the same arguments, so retrying repeats
                // the save and inject in full.
                throw RetryException(e, favouriteTask(entity, model, previousSelection))
            }
        }
    )

    override fun resolveContext(
        model: ProfileContextList,
        entity: ResolverAction.SelectContext
    ): ContextState {
        // The previous selection is the first descriptor whose own tag reads true, or else that
        // descriptor's first child whose border tag reads true. A missing tag counts as false.
        val selectedItem = model.contexts.current().firstNotNullOfOrNull { ctx ->
            ctx.clickId
                .takeIf { ctx.selection?.testTag?.read() ?: false }
                ?: ctx.children
                    .firstOrNull { child ->
                        child.borderBehaviour?.testTag?.read() ?: false
                    }
                    ?.clickId
        }
        // A clickId that is not a SelectContext becomes null here, so any permitted entity counts
        // as a new choice.
        val selectedContext = selectedItem as? ResolverAction.SelectContext
        return when {
            // For example, if the marked item's context has the same hash as the entity, this
            // check is false and nothing changes.
            entity.context.hasPermission(
                ActionType.MARK_AS_FAVOURITE
            ) && selectedContext?.context?.hash != entity.context.hash -> {
                // The new entry is marked before the save runs, and a failed save undoes this
                // through failureState.
                model.contexts.current().forEach { descriptor ->
                    descriptor.selection?.testTag?.write(descriptor.clickId == entity)
                    descriptor.children.forEach { child ->
                        child.borderBehaviour?.testTag?.write(child.clickId == entity)
                    }
                }
                // The task is not run here, because SingleContext only carries it.
                ContextState.SingleContext(favouriteTask(entity, model, selectedContext))
            }
            else -> ContextState.ShownState
        }
    }
}

/**
 * The snackbars' texts and kinds as this resolver reads them: a failed save shows the common snackbar error as an error,
 * a saved favourite the profile screen's favourite_profile success text as a success.
 */
private val TranslationBundle.errorText: RichText get() = errorMessage
private val TranslationBundle.errorLabel: Severity get() = Severity.ERROR
/**
 * Returns the same object for any receiver, so contexts.favourite.savedText reads the texts below.
 */
private val Translations.ProfileTranslations.contexts: FavouriteTexts get() = FavouriteTexts

private object FavouriteTexts {
    /**
     * Returns the object itself so the favourite step in the chain works.
     */
    val favourite get() = this
    /**
     * Reads the translation each time it is accessed, not once.
     */
    val savedText: RichText get() = Translations.ProfileTranslations.profile().favouriteProfile.successTitle
    val savedLabel: Severity get() = Severity.SUCCESS
}
