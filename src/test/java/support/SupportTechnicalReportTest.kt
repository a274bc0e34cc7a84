/*
 * Pins both text forms of SupportTechnicalReport, built from ten fixed fields.
 */
package support

import org.junit.Assert.assertEquals
import org.junit.Test

class SupportTechnicalReportTest {
    /**
     * Arguments go in constructor order, but the email form prints Device (panther) before Model
     * (Pixel 7) and Brand (google), so output order differs from argument order.
     */
    private val report = SupportTechnicalReport(
        "com.example", "12", "1.2 beta", "Pixel 7", "google", "panther", "34", "REL", "14", "Movi Star"
    )

    @Test
    fun emailFormatHasOneLinePerField() {
        assertEquals(
            "Info: \nApp Package Name= com.example\nApp Version Code= 12\nApp Version Name= 1.2 beta" +
                "\nDevice= panther\nModel= Pixel 7\nBrand= google\nSDK INT= 34\nCode Name= REL" +
                "\nRelease= 14\nCarrier= Movi Star\n\n",
            report.formatForEmail("Info")
        )
    }

    @Test
    fun urlFormatEncodesSpacesAndNewlines() {
        // In the URL form spaces become %20 and newlines %0A. Each field line also ends with a
        // space before its newline, which the email form lacks. Both forms end with a blank line.
        assertEquals(
            "My%20info:%0AApp%20Package%20Name=%20com.example%20%0AApp%20Version%20Code=%2012%20%0A" +
                "App%20Version%20Name=%201.2%20beta%20%0ADevice=%20panther%20%0AModel=%20Pixel%207%20%0A" +
                "Brand=%20google%20%0ASDK%20INT=%2034%20%0ACode%20Name=%20REL%20%0ARelease=%2014%20%0A" +
                "Carrier=%20Movi%20Star%20%0A%0A",
            report.formatForUrl("My info")
        )
    }
}
