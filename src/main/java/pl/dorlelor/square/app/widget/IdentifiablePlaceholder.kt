package pl.dorlelor.square.app.widget

import java.util.UUID

interface IdentifiablePlaceholder : Placeholder {
    val id: String

    companion object {
        /**
         * The shared empty instance always reports the id "empty_identifiable". Any real
         * placeholder given that id cannot be told apart from it by id alone.
         */
        private val EMPTY = object : IdentifiablePlaceholder {
            override val id: String = "empty_identifiable"
        }

        fun empty(): IdentifiablePlaceholder = EMPTY

        fun default(): IdentifiablePlaceholder = EMPTY

        fun defaultId(): IdentifiablePlaceholder = EMPTY

        /** A new placeholder on each call, with a random id. */
        fun create(): IdentifiablePlaceholder = object : IdentifiablePlaceholder {
            override val id: String = UUID.randomUUID().toString()
        }

        fun newId(): IdentifiablePlaceholder = create()
    }
}
