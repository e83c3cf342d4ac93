/*
 * Sends the same request body, the app key and environment type, to whichever endpoint the caller
 * picks. It hands any parsed response body to the caller's display block.
 */
package com.belsavel.Dreamff.common

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * How the info screens of this package load: [call] posts the app's keys, [show] gets the body of
 * the answer, and a failed connection shows the usual toast.
 */
fun AppCompatActivity.loadInfo(call: (JsonObject) -> Call<JsonObject>, show: (JsonObject) -> Unit) {
    val params = JsonObject()
    params.addProperty("app_key", "YOUR_APP_KEY")
    params.addProperty("env_type", "Prod")
    call(params).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            // A response without a parsed body, such as an HTTP error status, is dropped silently:
            // neither show nor the toast runs.
            response.body()?.let(show)
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
        }
    })
}
