/*
 * Keeps one process-wide value behind a lock on this object. a() creates an instance, records it
 * through b(), which throws d_2 if one is already stored, and then runs the declaration. get()
 * returns the stored value or throws IllegalStateException.
 */
package nm

import pm.d_2

/**
 * Koin Application Manager
 * initiate, manage and track a Koin Application
 */
object b_2 : c_2 {

    private var b: lm.a_2? = null

    private fun b(koinApplication: lm.b_2) {
        if (b != null) {
            throw d_2("A Koin Application has already been started")
        }
        b = koinApplication.b()
    }

    override fun a(appDeclaration: (lm.b_2) -> Unit): lm.b_2 {
        synchronized(this)
        {
            val koinApplication = lm.b_2.c.a()
            b(koinApplication)
            appDeclaration(koinApplication)
            return koinApplication
        }
    }

    override fun get(): lm.a_2 = b ?: throw IllegalStateException("KoinApplication has not been started")

}
