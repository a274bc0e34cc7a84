/*
 * Maps each dialog button index to its action: 0 positive, 1 negative, 2 neutral, and fromIndex
 * throws for any other index.
 */
package app.dialog

enum class DialogAction(val buttonIndex: Int) {
    POSITIVE(0),
    NEGATIVE(1),
    NEUTRAL(2),
    ;

    companion object {
        fun fromIndex(index: Int): DialogAction = when (index) {
            0 -> POSITIVE
            1 -> NEGATIVE
            2 -> NEUTRAL
            else -> throw IndexOutOfBoundsException("$index is not an action button index.")
        }
    }
}
