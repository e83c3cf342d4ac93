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
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import app.adapters.ActionClickListener
import com.belsavel.Dreamff.Home
import com.belsavel.Dreamff.R
import com.goodiebag.pinview.Pinview
import com.google.gson.JsonObject
import otp.SignUpCallback
import otp.SignUpTimer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.SessionManager

/** A new account: the server sends an OTP to the phone; once it is typed back the user is registered. */
class SignUp : AppCompatActivity() {
    lateinit var nameEd: EditText
    lateinit var phoneEd: EditText
    lateinit var passwordEd: EditText
    lateinit var progressBar: ProgressBar
    var otpDialog: AlertDialog? = null

    // The number the OTP was sent to, and the OTP the server answered (SignUpCallback sets it)
    var mobileNumber: String = ""
    var otp: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.auth_sign_up)
        nameEd = findViewById(R.id.auth_sign_up_name)
        phoneEd = findViewById(R.id.auth_sign_up_phone)
        passwordEd = findViewById(R.id.auth_sign_up_password)
        progressBar = findViewById(R.id.auth_sign_up_progress)
        findViewById<Button>(R.id.auth_sign_up_button).setOnClickListener { sendOtp() }
    }

    fun sendOtp() {
        if (nameEd.text.isBlank() || phoneEd.text.isBlank() || passwordEd.text.isEmpty()) {
            Toast.makeText(this, "Fill in name, mobile number and password", Toast.LENGTH_LONG).show()
            return
        }
        mobileNumber = phoneEd.text.toString().trim()
        setLoading(true)
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        params.addProperty("mobile", mobileNumber)
        ApiClient.service.resendOtp(params).enqueue(SignUpCallback(this))
    }

    /** Opens the OTP dialog once; a resent OTP keeps the dialog that is open. */
    fun showOtpDialog() {
        if (otpDialog?.isShowing == true) return
        val view = layoutInflater.inflate(R.layout.auth_otp, null)
        val pinview = view.findViewById<Pinview>(R.id.auth_otp_pinview)
        val timerText = view.findViewById<TextView>(R.id.auth_otp_timer)
        val resendText = view.findViewById<TextView>(R.id.auth_otp_resend)
        view.findViewById<Button>(R.id.auth_otp_verify).setOnClickListener(ActionClickListener(4, pinview, this))
        resendText.setOnClickListener(app.home.ActionClickListener(resendText, this, timerText, 3))
        SignUpTimer(timerText, resendText).start()
        otpDialog = AlertDialog.Builder(this).setView(view).setCancelable(true).create()
        otpDialog!!.show()
    }

    /** The typed OTP matched: the server registers the user, and Home opens signed in. */
    fun onOtpVerified() {
        setLoading(true)
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        params.addProperty("user_name", nameEd.text.toString().trim())
        params.addProperty("mobile", mobileNumber)
        params.addProperty("password", passwordEd.text.toString())
        params.addProperty("otp", otp)
        params.addProperty("device_id", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
        ApiClient.service.register(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                setLoading(false)
                val body = response.body()
                if (body != null && body.get("status")?.asString == "true") {
                    val session = SessionManager(this@SignUp, 0)
                    session.saveUser(body.get("unique_token").asString, body.get("user_name").asString,
                        body.get("mobile").asString)
                    session.setLoggedIn(true)
                    otpDialog?.dismiss()
                    val intent = Intent(this@SignUp, Home::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                } else {
                    val msg = body?.get("msg")?.asString ?: "Registration failed"
                    Toast.makeText(this@SignUp, msg, Toast.LENGTH_LONG).show()
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                setLoading(false)
                Toast.makeText(this@SignUp, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
            }
        })
    }

    fun setLoading(loading: Boolean) {
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
