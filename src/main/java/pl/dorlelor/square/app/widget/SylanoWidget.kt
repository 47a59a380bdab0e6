package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.feature.common.presentation.ImageSource

/** What the identity verification camera shows over its preview. */
object SylanoWidget {

    /** One prompt of the verification; [action] is its instruction text. */
    sealed class Model(open val action: RichText) {

        /** A document or selfie shot: the sample [image], the instruction and the capture button [cta]. */
        data class DocumentSelfie(
            val image: ImageSource,
            override val action: RichText,
            val cta: ContentDescriptorModel,
        ) : Model(action)

        /** A liveness step: the head position the user is asked to take. */
        sealed class Liveness(action: RichText) : Model(action) {
            class Start(action: RichText) : Liveness(action)
            class Top(action: RichText) : Liveness(action)
            class Right(action: RichText) : Liveness(action)
            class Straight(action: RichText) : Liveness(action)
            class Left(action: RichText) : Liveness(action)
        }
    }
}
