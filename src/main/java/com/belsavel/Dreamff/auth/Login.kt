/*
 * The entry screen. If the session is already flagged as logged in, it opens Home without
 * inflating a layout. Otherwise it collects the mobile and password and sends them with the
 * device's ANDROID_ID. A passing answer goes through signIn, which stores the session, then
 * through openHome. The sign-up and forgot-password links start their screens on top of this one.
 */
package com.belsavel.Dreamff.auth

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import com.belsavel.Dreamff.Home
import com.belsavel.Dreamff.R
import session.SessionManager

/** The start: phone and password checked by the server; a stored session goes straight to Home. */
class Login : AppCompatActivity() {
    lateinit var session: SessionManager
    lateinit var phoneEd: EditText
    lateinit var passwordEd: EditText
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = SessionManager(this, 0)
        if (session.loggedIn) {
            openHome()
            // Returning before setContentView matters: the lateinit views are never assigned on
            // this path, so nothing below may run.
            return
        }
        setContentView(R.layout.auth_login)
        phoneEd = findViewById(R.id.auth_login_phone)
        passwordEd = findViewById(R.id.auth_login_password)
        progressBar = findViewById(R.id.auth_login_progress)
        findViewById<Button>(R.id.auth_login_button).setOnClickListener { login() }
        findViewById<TextView>(R.id.auth_login_sign_up).setOnClickListener {
            startActivity(Intent(this, SignUp::class.java))
        }
        findViewById<TextView>(R.id.auth_login_forgot).setOnClickListener {
            startActivity(Intent(this, ForgotPuranaPassword::class.java))
        }
    }

    fun login() {
        val mobile = phoneEd.text.toString().trim()
        val password = passwordEd.text.toString()
        if (mobile.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Enter mobile number and password", Toast.LENGTH_LONG).show()
            return
        }
        // Settings.Secure.ANDROID_ID is sent as device_id alongside the credentials.
        val params = authParams("mobile" to mobile, "password" to password,
            "device_id" to Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
        sendAuthCall(ApiClient.service.login(params), progressBar, "Login failed") { body ->
            signIn(body)
            openHome()
        }
    }

    fun openHome() {
        startActivity(Intent(this, Home::class.java))
        // finish removes Login from the back stack, so Back from Home does not come back here.
        finish()
    }
}
