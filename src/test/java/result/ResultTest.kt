/*
 * Checks Result's accessors: an Ok gives its value from getOrThrow and getOrNull alike, and an Err
 * gives null or throws a ResultException whose message ends with the error value.
 */
package result

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ResultTest {
    @Test
    fun okGivesItsValue() {
        val ok: Result<Int, String> = Ok(3)

        assertEquals(3, ok.getOrThrow())
        assertEquals(3, ok.getOrNull())
    }

    @Test
    fun errGivesNullOrThrows() {
        val err: Result<Int, String> = Err("offline")

        assertNull(err.getOrNull())
        val thrown = runCatching { err.getOrThrow() }.exceptionOrNull()
        assertEquals("called Result.unwrap on an Err value offline", (thrown as ResultException).message)
    }
}
