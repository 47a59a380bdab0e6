/*
 * Wraps the image-and-message presentation that serves as the dashboard call-to-action card.
 */
package pl.dorlelor.square.app.feature.blik.activation.encourage.dashboard.presentation

import pl.dorlelor.square.app.common.presentation.ImageMessagePresentation

class CtaCardHolder(val ctaCardModel: ImageMessagePresentation)
