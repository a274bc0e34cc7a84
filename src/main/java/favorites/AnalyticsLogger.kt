/*
 * Declares a class with no members, constructed from an Android Context.
 */
package favorites

import android.content.Context

class AnalyticsLogger(context: Context)
