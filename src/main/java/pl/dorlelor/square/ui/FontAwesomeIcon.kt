package pl.dorlelor.square.ui

import pl.dorlelor.square.R

/**
 * The payment brand marks the buttons show, each a plain placeholder drawable.
 */
object FontAwesomeIcon {
    val BLIK = ResourceIcon.create(R.drawable.ic_blik)
    val GPAY = ResourceIcon.create(R.drawable.ic_gpay)
}
