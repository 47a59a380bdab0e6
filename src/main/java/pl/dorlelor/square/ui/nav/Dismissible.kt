package pl.dorlelor.square.ui.nav

interface Dismissible {
    fun isDismissible(): Boolean = DismissibleDefaults.isDismissible(this)

    object DismissibleDefaults {
        /**
         * Returns false whatever self is, so implementers that delegate here are not dismissible.
         */
        @JvmStatic
        fun isDismissible(self: Dismissible): Boolean = false
    }
}
