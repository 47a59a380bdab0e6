package pl.dorlelor.square.app.common.domain

interface Tag {
    val name: String
    fun withIndex(index: Int) : Tag = of("${name}_$index")
    fun withSuffix(suffix: String): Tag = of("$name.$suffix")

    // The name and the indexed tag under the names the forms read them by.
    val value: String get() = name
    fun value(): String = name
    fun indexed(index: Int): Tag = withIndex(index)
    fun asString(): String = name
    fun child(suffix: String): Tag = withSuffix(suffix)
    /** The indexed tag under the name the exchange history pickers tag their rows by. */
    fun item(index: Int): Tag = withIndex(index)

    companion object {
        // Returns a new object on each call, so tags with equal names aren't equal.
        fun of(tag: String) : Tag {
            return object : Tag {
                override val name: String
                    get() = tag
            }
        }

        /** [of] under the name the mappers and drawers call. */
        fun from(tag: String): Tag = of(tag)

        /** [of] under the name the transfer and recipient forms call for their amount pickers. */
        fun create(tag: String): Tag = of(tag)
    }
}

/** The tag under the name the screens import. */
typealias TestTag = Tag
