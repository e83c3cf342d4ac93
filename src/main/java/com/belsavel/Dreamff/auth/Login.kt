package com.belsavel.Dreamff.auth

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import com.belsavel.Dreamff.Home
import com.belsavel.Dreamff.R
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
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
        progressBar.visibility = View.VISIBLE
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        params.addProperty("mobile", mobile)
        params.addProperty("password", password)
        params.addProperty("device_id", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
        ApiClient.service.login(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                progressBar.visibility = View.GONE
                val body = response.body()
                if (body != null && body.get("status")?.asString == "true") {
                    session.saveUser(body.get("unique_token").asString, body.get("user_name").asString,
                        body.get("mobile").asString)
                    session.setLoggedIn(true)
                    openHome()
                } else {
                    val msg = body?.get("msg")?.asString ?: "Login failed"
                    Toast.makeText(this@Login, msg, Toast.LENGTH_LONG).show()
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                progressBar.visibility = View.GONE
                Toast.makeText(this@Login, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
            }
        })
    }

    fun openHome() {
        startActivity(Intent(this, Home::class.java))
        finish()
    }
}
