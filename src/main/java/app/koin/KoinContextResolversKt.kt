/*
 * Resolves the Application and Context from a Koin Scope. Any exception from either lookup is
 * rethrown as a MissingAndroidContextException whose message points to androidContext(), and the
 * original exception is not attached as its cause.
 */
package app.koin

import android.app.Application
import android.content.Context
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.scope.Scope

fun Scope.getApplication(): Application {
    return try {
        get<Application>(Application::class, null, null)
    }catch (e : Exception){
        throw MissingAndroidContextException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}

fun Scope.getContext() : Context{
    return try{
        get<Context>(Context::class, null, null)
    }catch (e : Exception){
        throw MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}
