/*
 * Holds a progress value with the text that describes it.
 */
package pl.dorlelor.square.app.widget

class ProgressDescriptionModel(
    val progress: Double,
    val progressDescription: RichText,
)
