/*
 * Builds one shared ApiService when the object loads, using the dreamff.base_url system property
 * or DEFAULT_BASE_URL when it is unset. Callers use the service field, and create can build
 * another service for a different base URL.
 */
package api

import android.os.Handler
import android.os.Looper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit client of the app. Its base URL is the setting `dreamff.base_url` (a system
 * property), which points at the server on this machine.
 */
object ApiClient {
    const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

    @JvmField
    var service: ApiService = create(System.getProperty("dreamff.base_url") ?: DEFAULT_BASE_URL)

    /** Builds the service for [baseUrl]; answers are handed back on the main thread. */
    @JvmStatic
    fun create(baseUrl: String): ApiService {
        // The executor posts every Retrofit callback to the main looper, so callbacks can touch
        // views directly.
        val mainThread = Handler(Looper.getMainLooper())
        // Retrofit rejects a base URL whose path does not end in a slash.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .callbackExecutor { mainThread.post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
