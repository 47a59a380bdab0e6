package pl.dorlelor.square.app.screen.document

/**
 * renderLambda1 draws the list for a presentation, and emptyLambda2 draws only the loading
 * placeholder.
 */
internal object DocumentListSingletons {
    val renderLambda1 = DocumentListRenderLambda1

    val emptyLambda2 = DocumentListEmptyLambda2
}
