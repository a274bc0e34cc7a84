/*
 * Success side of Result wrapping a value; equality compares the wrapped values, and a null value
 * hashes to zero.
 */
package result

class Ok<out V>(val value: V) : Result<V, Nothing>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as Ok<*>
        return value == other.value
    }

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "Ok($value)"
}
