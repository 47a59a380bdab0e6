package pl.dorlelor.square.app.common.domain

/**
 * Which customer segment the app is showing: private banking or the company one, each with its own
 * branding.
 */
enum class SegmentMode {
    PrivateMode,
    CompanyMode,
}
