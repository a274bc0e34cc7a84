/*
 * Holds package and device details as text and renders them as a labelled block, either with real
 * line breaks for an email body or percent-encoded for a URL.
 */
package support

data class SupportTechnicalReport(
    val packageName: String,
    val versionCode: String,
    val versionName: String,
    val model: String,
    val brand: String,
    val device: String,
    val sdkInt: String,
    val codeName: String,
    val release: String,
    val carrier: String
) {
    /**
     * Starts with the complement and a colon, puts each field on its own line, and ends with a
     * blank line.
     */
    fun formatForEmail(complement: String): String {
        return "$complement: " +
                "\nApp Package Name= $packageName" +
                "\nApp Version Code= $versionCode" +
                "\nApp Version Name= $versionName" +
                "\nDevice= $device" +
                "\nModel= $model" +
                "\nBrand= $brand" +
                "\nSDK INT= $sdkInt" +
                "\nCode Name= $codeName" +
                "\nRelease= $release" +
                "\nCarrier= $carrier" +
                "\n\n"
    }

    /**
     * Uses %0A for line breaks, then replaces every space with %20, including those around each
     * value; for example, carrier "A B" becomes Carrier=%20A%20B%20%0A. Other characters are left
     * as they are.
     */
    fun formatForUrl(complement: String): String {
        return ("$complement:%0A" +
                "App Package Name= $packageName %0A" +
                "App Version Code= $versionCode %0A" +
                "App Version Name= $versionName %0A" +
                "Device= $device %0A" +
                "Model= $model %0A" +
                "Brand= $brand %0A" +
                "SDK INT= $sdkInt %0A" +
                "Code Name= $codeName %0A" +
                "Release= $release %0A" +
                "Carrier= $carrier %0A" +
                "%0A")
        .replace(" ", "%20")
    }
}
