package pl.dorlelor.square.ui.icons

import pl.dorlelor.square.R
import pl.dorlelor.square.ui.ResourceIcon

/**
 * Illustrations the screens show by name. Each is a plain placeholder drawable of its own colour,
 * named after the illustration (R.drawable.illustration_<name>).
 */
object Illustrations {
    val blockade = ResourceIcon.create(R.drawable.illustration_blockade)
}
