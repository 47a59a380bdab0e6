package pl.dorlelor.square.app.screen.document

/**
 * One shared lambda instance for the details pages' placeholder.
 */
internal object DocumentDetailsPagesSingletons {
    val pagesLambda = DocumentDetailsPagesLambda1
}
