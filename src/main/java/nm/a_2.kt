@file:JvmName("a_2")

package nm

/**
 * Forwards the declaration unchanged to what an.a_2.a() returns, and returns that result.
 */
fun a(appDeclaration: (lm.b_2) -> Unit): lm.b_2 =
    an.a_2.a()
        .a(appDeclaration)
