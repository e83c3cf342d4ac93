/*
 * Shared plumbing for the login, sign-up and password screens. authParams builds the JSON request
 * body, and sendAuthCall enqueues a Retrofit call, showing a progress view around it and routing a
 * status "true" body to the caller. signIn stores the returned identity in SessionManager. A
 * screen calls authParams, then sendAuthCall, then signIn inside onOk.
 */
package com.belsavel.Dreamff.auth

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.SessionManager

/** The request body of an auth call: app_key, env_type and [values]. */
fun authParams(vararg values: Pair<String, String>): JsonObject {
    val params = JsonObject()
    params.addProperty("app_key", "YOUR_APP_KEY")
    params.addProperty("env_type", "Prod")
    // JsonObject.addProperty replaces an existing member, so a key passed twice keeps its last
    // value.
    for ((key, value) in values) params.addProperty(key, value)
    return params
}

/**
 * Sends an auth call with [progress] shown meanwhile: a status "true" answer goes to [onOk]; any
 * other shows the server's msg (or [fallback]), a failed connection the usual toast.
 */
fun Activity.sendAuthCall(call: Call<JsonObject>, progress: View, fallback: String, onOk: (JsonObject) -> Unit) {
    progress.visibility = View.VISIBLE
    call.enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            // The progress view is hidden before branching, so it clears on success and refusal
            // alike.
            progress.visibility = View.GONE
            val body = response.body()
            if (body != null && body.get("status")?.asString == "true") {
                onOk(body)
            } else {
                // If the body is null, as on an HTTP error, or it has no msg, the fallback text is
                // shown instead.
                val msg = body?.get("msg")?.asString ?: fallback
                Toast.makeText(this@sendAuthCall, msg, Toast.LENGTH_LONG).show()
            }
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            progress.visibility = View.GONE
            Toast.makeText(this@sendAuthCall, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
        }
    })
}

/** Stores the session a login or registration answered and marks it logged in. */
fun Activity.signIn(body: JsonObject) {
    val session = SessionManager(this, 9)
    // All three keys are read with asString from the answer body and saved before the session is
    // flagged as logged in.
    session.saveUser(body.get("unique_token").asString, body.get("user_name").asString, body.get("mobile").asString)
    session.setLoggedIn(true)
}
