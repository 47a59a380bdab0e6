package pl.dorlelor.square.ui

/**
 * Icons the widgets' previews show.
 */
object BrandedIcons {
    fun sampleIcon(): BrandedResources = AppIcons.more
}
