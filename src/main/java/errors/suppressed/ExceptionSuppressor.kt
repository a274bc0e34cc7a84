/*
 * Attaches one throwable to another as suppressed through a reflectively found
 * Throwable.addSuppressed, doing nothing when the lookup finds no match; the lookup runs once,
 * when the private object is first used.
 */
package errors.suppressed

import fi.h_2
import ti.b_2
import ti.c_2
import java.lang.reflect.Method

open class ExceptionSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethodLookup.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createRandom(): c_2 = b_2()
}

private object SuppressedMethodLookup {

    val addSuppressedMethod: Method?

    init {
        val throwableMethods = Throwable::class.java.methods
        // A null result here makes every later addSuppressed call a no-op.
        addSuppressedMethod = throwableMethods
            .find { it.name == "addSuppressed" && h_2.R(it.parameterTypes) == Throwable::class.java }
        // The getSuppressed lookup is done, but its result is not kept
        throwableMethods.find { it.name == "getSuppressed" }
    }
}
