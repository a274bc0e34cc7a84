/*
 * Picks the Koin scope for an Android component: its own scope if it has one, otherwise the root
 * scope of its Koin instance.
 */
package app.scope

import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/**
 * Other component types fall back to the instance held in GlobalContext.
 */
@OptIn(KoinInternalApi::class)
fun ComponentCallbacks.getScope(): Scope {
    // Branch order decides a class implementing both scope interfaces, which gets its
    // AndroidScopeComponent scope.
    return when (val comp = this) {
        is AndroidScopeComponent -> comp.scope
        is KoinScopeComponent -> comp.scope
        is KoinComponent -> {
            comp.getKoin().scopeRegistry.rootScope
        }
        else -> {
            GlobalContext.get().scopeRegistry.rootScope
        }
    }
}
