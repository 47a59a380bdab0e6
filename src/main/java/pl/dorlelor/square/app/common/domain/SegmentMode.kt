package pl.dorlelor.square.app.common.domain

import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment

/**
 * Which customer segment the app is showing: private banking or the company one, each with its own
 * branding.
 */
enum class SegmentMode {
    PrivateMode,
    CompanyMode,
    ;

    companion object {
        /**
         * The private banking branding is shown for the PRIVATE segment outside a company context;
         * everything else keeps the default branding.
         */
        fun fromContext(contextType: ContextType?, segment: UserSegment?): SegmentMode =
            if (segment == UserSegment.PRIVATE && contextType != ContextType.COMPANY) PrivateMode else CompanyMode
    }
}
