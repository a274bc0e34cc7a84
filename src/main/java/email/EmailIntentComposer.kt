/*
 * Builds a mail intent step by step. The add and set calls record recipients, subject and body and
 * return the same builder for chaining, and createIntent copies these into extras. Instances come
 * only from create.
 */
package email

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Builds a mail intent: only mail apps answer its mailto: data.
 */
class EmailIntentComposer private constructor() {
    private val recipients = mutableListOf<String>()
    private var subject: String? = null
    private var body: String? = null

    fun addTo(recipient: String) = apply { recipients.add(recipient) }

    fun setSubject(subject: String) = apply { this.subject = subject }

    fun setBody(body: String) = apply { this.body = body }

    fun createIntent(): Intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
        putExtra(Intent.EXTRA_EMAIL, recipients.toTypedArray())
        // Subject and body extras are added only when set. Recipients go in even when the list is
        // empty.
        subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
        body?.let { putExtra(Intent.EXTRA_TEXT, it) }
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun create(context: Context) = EmailIntentComposer()
    }
}
