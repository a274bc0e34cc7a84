package base

import android.app.Application
import com.google.firebase.FirebaseApp

/**
 * The once-per-process set-up that runs before the app's own Application code: Firebase is
 * initialised here, since FirebaseInitProvider is not run everywhere the app starts.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this)
        }
    }
}
