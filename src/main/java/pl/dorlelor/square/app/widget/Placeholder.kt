package pl.dorlelor.square.app.widget

interface Placeholder {
    companion object {
        /**
         * A single shared empty instance, so `empty` always returns the same object.
         */
        val empty: Placeholder = object : Placeholder {}

        fun empty(): Placeholder = empty

        fun default(): Placeholder = empty

        fun defaultId(): Placeholder = empty

        fun createDefault(): Placeholder = empty

        /** [empty] under the name the login documents' checkbox emits it by. */
        fun placeholder(): Placeholder = empty

        /** A new placeholder on each call, equal only to itself. */
        fun create(): Placeholder = object : Placeholder {}
    }
}
