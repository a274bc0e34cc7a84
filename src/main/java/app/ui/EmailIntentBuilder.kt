package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns

/**
 * Builds an ACTION_SENDTO intent around a mailto URI; instances come from create, and setters
 * return this for chaining.
 */
class EmailIntentBuilder private constructor(context: Context) {
    companion object EmailIntentHelpers {
        fun create(context: Context): EmailIntentBuilder {
            return EmailIntentBuilder(context)
        }

        /**
         * Splits at the last '@' and encodes each side separately, so the separator stays literal;
         * without an '@' the substring call throws.
         */
        fun encodeAddress(recipient: String): String {
            val index = recipient.lastIndexOf('@')
            val user = recipient.substring(0, index)
            val domain = recipient.substring(index + 1)
            return Uri.encode(user) + '@' + Uri.encode(domain)
        }

        /**
         * CRLF and lone CR become LF first, then every LF becomes CRLF, e.g. "a\r\nb\rc" gives
         * "a\r\nb\r\nc"; converting CRLF first keeps it from doubling.
         */
        fun normalizeLineEndings(text: String): String {
            return text.replace(Regex("\r\n"), "\n").replace('\r', '\n').replace(Regex("\n"), "\r\n")
        }
    }

    /**
     * Linked sets drop duplicate addresses and keep insertion order in the URI.
     */
    private val toRecipients = LinkedHashSet<String>()
    private val ccRecipients = LinkedHashSet<String>()
    private val bccRecipients = LinkedHashSet<String>()
    private var subject: String? = null
    private var body: String? = null

    /**
     * Returns whether any parameter is written so far, so the next one picks '&' over '?'; a null
     * value writes nothing.
     */
    private fun appendParam(builder: StringBuilder, name: String, value: String?, hasParams: Boolean): Boolean {
        if (null != value) {
            builder.append(if (hasParams) '&' else '?')
            builder.append(name)
            builder.append('=')
            builder.append(Uri.encode(value))
            return true
        }
        return hasParams
    }

    private fun appendListParam(builder: StringBuilder, name: String, values: Set<String>, hasParams: Boolean): Boolean {
        if (values.isNotEmpty()) {
            builder.append(if (hasParams) '&' else '?')
            builder.append(name)
            builder.append('=')
            appendEncodedList(builder, values)
            return true
        }
        return hasParams
    }

    /**
     * Addresses are comma-separated, the trailing comma is trimmed, and an empty set writes
     * nothing.
     */
    private fun appendEncodedList(builder: StringBuilder, values: Set<String>) {
        if (!values.isEmpty()) {
            for (value in values) {
                builder.append(encodeAddress(value))
                builder.append(',')
            }
            builder.setLength(builder.length - 1)
        }
    }

    private fun checkEmail(email: String) {
        require(Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            "Argument is not a valid email address (according to Patterns.EMAIL_ADDRESS)"
        }
    }

    private fun checkNoLineBreaks(subject: String) {
        require(!subject.contains('\r') && !subject.contains('\n')) {
            "Argument must not contain line breaks"
        }
    }

    private fun buildUri(): Uri {
        val builder = StringBuilder(1024)
        builder.append("mailto:")
        appendEncodedList(builder, toRecipients)
        // note that when a list is empty, it's treated as false
        var hasParams = appendListParam(builder, "cc", ccRecipients, false)
        hasParams = appendListParam(builder, "bcc", bccRecipients, hasParams)
        hasParams = appendParam(builder, "subject", subject, hasParams)
        appendParam(builder, "body", body, hasParams)
        return Uri.parse(builder.toString())
    }

    /**
     * This method sets the email's subject.  It is *not* necessary to encode
     * this subject.  This method will encode the subject as part of constructing
     * the Intent.
     *
     * @param subject the subject to use for the email being constructed.
     * @return the current [EmailIntentBuilder] instance.
     * @throws IllegalArgumentException if the argument contains a line break.
     */
    fun setSubject(subject: String): EmailIntentBuilder {
        checkNoLineBreaks(subject)
        this.subject = subject
        return this
    }

    /**
     * This method sets the email's body.  It is *not* necessary to encode this
     * body.  This method will encode the body as part of constructing the
     * Intent.  This method will also convert all line breaks to the recommended
     * line breaks for an email message (CRLF).  This method does *not* check
     * the length of the body's lines; that responsibility is left to the email
     * client when the email is actually sent.
     *
     * @param body the body to use for the email being constructed.
     * @return the current [EmailIntentBuilder] instance.
     */
    fun setBody(body: String): EmailIntentBuilder {
        this.body = normalizeLineEndings(body)
        return this
    }

    fun createIntent(): Intent {
        val uri = buildUri()
        return Intent(Intent.ACTION_SENDTO, uri)
    }

    /**
     * This method adds an email address to the list of recipients for the email
     * being constructed. It is *not* necessary to encode the email address.
     * This method will encode the email address as part of constructing the
     * Intent.
     *
     * @param to the email address to add as a recipient for the email being
     * constructed.
     * @return the current [EmailIntentBuilder] instance.
     * @throws IllegalArgumentException if the argument is not an email
     */
    fun addTo(to: String): EmailIntentBuilder {
        checkEmail(to)
        toRecipients.add(to)
        return this
    }
}
