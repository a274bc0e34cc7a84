package progress

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * A response body that reports to the callback how many bytes have been read so far, and when
 * the end is reached.
 */
class ResponseBodyWrapper(
    private val body: ResponseBody,
    private val callback: ProgressCallback
) : ResponseBody() {

    interface ProgressCallback {
        fun update(bytesRead: Long, contentLength: Long, done: Boolean)
    }

    private val source: BufferedSource by lazy {
        object : ForwardingSource(body.source()) {
            private var totalBytesRead = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val read = super.read(sink, byteCount)
                if (read != -1L) totalBytesRead += read
                callback.update(totalBytesRead, body.contentLength(), read == -1L)
                return read
            }
        }.buffer()
    }

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun source(): BufferedSource = source
}
