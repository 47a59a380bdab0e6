package pl.dorlelor.square.app.common.presentation

/**
 * A list section that can be scrolled to by its id.
 */
interface Titled {
    val scrollId: String
}
