package pl.dorlelor.square.app.common.util

import pl.dorlelor.square.SquareLogger

fun <T> Any?.handleUnhandledInteraction(
    actionFactory: () -> T,
): T {
    // Only logs; the caller still gets the action built by actionFactory.
    SquareLogger.info("Unhandled interaction $this")
    return actionFactory()
}

@JvmName("handleUnhandledInteractionOf")
fun <T> handleUnhandledInteraction(placeholder: Any?, actionFactory: () -> T): T =
    placeholder.handleUnhandledInteraction(actionFactory)

/** [handleUnhandledInteraction] under the name the biometry and benefits presenters call. */
fun <T> handleUnknownEntity(placeholder: Any?, actionFactory: () -> T): T =
    placeholder.handleUnhandledInteraction(actionFactory)

object InteractionUtils {
    fun <T> handleUnhandledInteraction(placeholder: Any?, actionFactory: () -> T): T =
        placeholder.handleUnhandledInteraction(actionFactory)

    fun <T> unhandled(interaction: Any?, actionFactory: () -> T): T =
        interaction.handleUnhandledInteraction(actionFactory)

    /** [handleUnhandledInteraction] under the name the transaction limits presenter calls. */
    fun <T> unsupportedEntity(entity: Any?, actionFactory: () -> T): T =
        entity.handleUnhandledInteraction(actionFactory)
}

fun <T> Any?.unhandledInteraction(actionFactory: () -> T): T = handleUnhandledInteraction(actionFactory)

fun <T> Any?.unhandled(actionFactory: () -> T): T = handleUnhandledInteraction(actionFactory)

fun <T> Any?.unsupported(actionFactory: () -> T): T = handleUnhandledInteraction(actionFactory)

/** [handleUnhandledInteraction] under the name the MiFID questionnaire presenter calls. */
fun <T> Any?.handle(actionFactory: () -> T): T = handleUnhandledInteraction(actionFactory)

/** [handleUnhandledInteraction] under the name the ATM dashboard presenter calls. */
fun <T> Any?.handleUnhandled(actionFactory: () -> T): T = handleUnhandledInteraction(actionFactory)

@JvmName("unhandledInteractionOf")
fun <T> unhandledInteraction(placeholder: Any?, actionFactory: () -> T): T =
    placeholder.handleUnhandledInteraction(actionFactory)

@JvmName("ignoreActionOf")
fun <T> ignoreAction(placeholder: Any?, actionFactory: () -> T): T =
    placeholder.handleUnhandledInteraction(actionFactory)

/** [handleUnhandledInteraction] under the name the recipients multi-picker presenter calls. */
fun <T> handleUnknown(placeholder: Any?, actionFactory: () -> T): T =
    placeholder.handleUnhandledInteraction(actionFactory)

/** [handleUnhandledInteraction] under the name the BLIK activation presenter falls back by. */
fun <T> Any?.processBaseState(actionFactory: () -> T): T = handleUnhandledInteraction(actionFactory)

/** [handleUnhandledInteraction] under the name the highways activation presenter imports. */
fun <T> unsupportedEntity(entity: Any?, actionFactory: () -> T): T =
    entity.handleUnhandledInteraction(actionFactory)
