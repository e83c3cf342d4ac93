/*
 * PIN entry screen. It reads the session token, sends the passcode view's text changes to
 * CallbackDispatcher mode 0 and the WhatsApp text to ClickActionListener mode 1, then fetches the
 * user's details. Other classes drive it through its public members: PinVerifyCallback calls
 * showProgress, resets passCodeView and finishes with a result, and ScreenRunnable can finish it.
 * Until the details answer arrives, whatsappMobileNumber stays empty.
 */
package com.belsavel.Dreamff

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import app.home.ClickActionListener
import app.util.CallbackDispatcher
import com.google.gson.JsonObject
import `in`.arjsna.passcodeview.PassCodeView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.SessionManager

/**
 * The security PIN check a caller opens for request 120: a right PIN returns RESULT_OK with
 * "Result" = "Success"; the attempts are limited (CallbackDispatcher counts them).
 */
class SecurityPinWaliScreen : AppCompatActivity() {
    lateinit var passCodeView: PassCodeView
    lateinit var progressBar: ProgressBar

    // The session's token, sent with the PIN
    var uniqueToken: String = ""
    /**
     * Starts at 3 each time the screen is created; nothing in this class changes it.
     */
    var remainingAttempts: Int = 3

    // The support number the WhatsApp link opens (the server's mobile_no)
    @JvmField
    var whatsappMobileNumber: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.auth_security_pin)
        uniqueToken = SessionManager(this, 0).uniqueToken
        progressBar = findViewById(R.id.auth_pin_progress)
        passCodeView = findViewById(R.id.auth_pin_passcode)
        passCodeView.setOnTextChangeListener(CallbackDispatcher(0, this))
        findViewById<TextView>(R.id.auth_pin_whatsapp).setOnClickListener(ClickActionListener(this, 1))
        loadWhatsappNumber()
    }

    fun loadWhatsappNumber() {
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        params.addProperty("unique_token", uniqueToken)
        ApiClient.service.getUserDetails(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val number = response.body()?.get("mobile_no")
                // A missing or JSON null mobile_no leaves the previous value, so the field stays
                // empty if the server leaves it out.
                if (number != null && !number.isJsonNull) whatsappMobileNumber = number.asString
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(this@SecurityPinWaliScreen, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
            }
        })
    }

    fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }
}
