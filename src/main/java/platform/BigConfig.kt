package platform

import okhttp3.OkHttpClient

/**
 * What the big-image viewer loads its images with: the HTTP client of its downloads.
 */
class BigConfig(val config: OkHttpClient)
