package app.koin

import android.app.Application
import android.content.Context

fun wm.a_2.getApplication(): Application {
    return try {
        c<Application>(Application::class, null, null)
    }catch (e : Exception){
        // Any exception from resolution is replaced by this message, and the original exception is
        // not attached as the cause.
        throw cm.a_2("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}

fun wm.a_2.getContext() : Context{
    return try{
        c<Context>(Context::class, null, null)
    }catch (e : Exception){
        throw cm.a_2("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}
