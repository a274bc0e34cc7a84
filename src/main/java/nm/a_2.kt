@file:JvmName("a_2")

package nm

import org.koin.core.KoinApplication
import org.koin.mp.KoinPlatformTools

/**
 * Forwards the declaration unchanged to what KoinPlatformTools.defaultContext() returns, and
 * returns that result.
 */
fun a(appDeclaration: (KoinApplication) -> Unit): KoinApplication =
    KoinPlatformTools.defaultContext()
        .startKoin(appDeclaration)
