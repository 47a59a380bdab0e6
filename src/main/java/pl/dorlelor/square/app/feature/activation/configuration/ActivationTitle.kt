/*
 * Wraps the translated rich-text title that ActivationPresenter returns as its details.
 */
package pl.dorlelor.square.app.feature.activation.configuration

import pl.dorlelor.square.app.widget.RichText

class ActivationTitle(
        val title: RichText
)
