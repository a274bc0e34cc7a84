/*
 * Failure side of Result holding an error value; two Err instances are equal only when both have
 * the same runtime class and equal errors.
 */
package result

class Err<out E>(val error: E) : Result<Nothing, E>() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as Err<*>
        return error == other.error
    }

    override fun hashCode(): Int = error?.hashCode() ?: 0

    override fun toString(): String = "Err($error)"
}
