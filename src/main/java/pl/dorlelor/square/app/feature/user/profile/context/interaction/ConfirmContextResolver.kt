/*
 * Turns a chosen context into a confirmation notice. It first updates the shared context list so
 * the chosen entry is marked, then builds the notice text and icon. The list update happens inside
 * resolveContext before the result is returned, so the list already shows the selection when the
 * notice appears.
 */
package pl.dorlelor.square.app.feature.user.profile.context.interaction

import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.domain.write
import pl.dorlelor.square.app.feature.user.profile.context.ContextListPresenter
import pl.dorlelor.square.app.feature.user.profile.context.ContextState
import pl.dorlelor.square.app.feature.user.profile.context.ProfileContextList
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.RichText.Segment

class ConfirmContextResolver : ProfileContextResolver {

    /**
     * Builds the label, a space, then bold name and surname; a null surname leaves a trailing
     * space after the name.
     */
    private fun buildName(context: Context): RichText {
        // The list always holds three segments, so the result is a Combined segment.
        val segment = buildList {
            add(ContextListPresenter.toTitle(context.type).segment)
            add(Segment.Plain(" "))
            add(Segment.Bold("${context.name} ${context.surname ?: ""}"))
        }.let { segments ->
            if (segments.size == 1) segments[0] else Segment.Combined(segments)
        }
        return RichText(segment, "no-tag")
    }

    override fun resolveContext(
        model: ProfileContextList,
        entity: ResolverAction.SelectContext
    ): ContextState {
        // Matching uses equality with the SelectContext action, so it compares the carried
        // Context. Tags that don't match are written false, which clears any earlier selection.
        model.contexts.current().forEach { descriptor ->
            descriptor.selection?.testTag?.write(descriptor.clickId == entity)
            // A parent stays checked when only one of its children was chosen.
            descriptor.isChecked.write(
                descriptor.clickId == entity
                    || descriptor.children.any { it.clickId == entity }
            )
            descriptor.children.forEach { child ->
                child.borderBehaviour?.testTag?.write(child.clickId == entity)
            }
        }
        val contextName = buildName(context = entity.context)
        val contextDescription = ContextListPresenter.toPresentationType(entity.context.type)
        // The title uses the context's label and name, and the icon comes from its presentation
        // type.
        return ContextState.NotifiedContext(
            context = entity.context,
            notificationText = contextName,
            notificationIcon = contextDescription
        )
    }
}
