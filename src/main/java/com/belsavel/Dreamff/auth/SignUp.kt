/*
 * Registers a user in two steps. sendOtp checks the form, remembers the mobile and enqueues
 * resendOtp with SignUpCallback, which fills otp. showOtpDialog shows the pin entry with its
 * verify and resend handlers and a SignUpTimer. onOtpVerified posts the name, the remembered
 * mobile, the password, the otp and ANDROID_ID to register. It then stores the session through
 * signIn and starts Home in a fresh task.
 */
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
import otp.SignUpCallback
import otp.SignUpTimer

/** A new account: the server sends an OTP to the phone; once it is typed back the user is registered. */
class SignUp : AppCompatActivity() {
    lateinit var nameEd: EditText
    lateinit var phoneEd: EditText
    lateinit var passwordEd: EditText
    lateinit var progressBar: ProgressBar
    /**
     * Kept so a repeat call can see that the dialog is showing, and so a successful registration
     * can dismiss it.
     */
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
        // Name and phone must contain non-whitespace, while the password only has to be non-empty,
        // so spaces count.
        if (nameEd.text.isBlank() || phoneEd.text.isBlank() || passwordEd.text.isEmpty()) {
            Toast.makeText(this, "Fill in name, mobile number and password", Toast.LENGTH_LONG).show()
            return
        }
        // Captured now so registration uses the number the OTP went to, even if the field is
        // edited later.
        mobileNumber = phoneEd.text.toString().trim()
        // The spinner shows while resendOtp is in flight.
        setLoading(true)
        ApiClient.service.resendOtp(authParams("mobile" to mobileNumber)).enqueue(SignUpCallback(this))
    }

    /** Opens the OTP dialog once; a resent OTP keeps the dialog that is open. */
    fun showOtpDialog() {
        if (otpDialog?.isShowing == true) return
        val view = layoutInflater.inflate(R.layout.auth_otp, null)
        val pinview = view.findViewById<Pinview>(R.id.auth_otp_pinview)
        val timerText = view.findViewById<TextView>(R.id.auth_otp_timer)
        val resendText = view.findViewById<TextView>(R.id.auth_otp_resend)
        // Verify uses app.adapters.ActionClickListener, while resend uses the app.home class of
        // the same name; each takes its own code.
        view.findViewById<Button>(R.id.auth_otp_verify).setOnClickListener(ActionClickListener(4, pinview, this))
        resendText.setOnClickListener(app.home.ActionClickListener(resendText, this, timerText, 3))
        SignUpTimer(timerText, resendText).start()
        // A cancelable dialog closes on Back or an outside tap; isShowing is then false, so the
        // next showOtpDialog builds a new one.
        otpDialog = AlertDialog.Builder(this).setView(view).setCancelable(true).create()
        otpDialog!!.show()
    }

    /** The typed OTP matched: the server registers the user, and Home opens signed in. */
    fun onOtpVerified() {
        // mobileNumber is sent rather than the phone field, so it matches the number the OTP went
        // to.
        val params = authParams("user_name" to nameEd.text.toString().trim(), "mobile" to mobileNumber,
            "password" to passwordEd.text.toString(), "otp" to otp,
            "device_id" to Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID))
        sendAuthCall(ApiClient.service.register(params), progressBar, "Registration failed") { body ->
            signIn(body)
            otpDialog?.dismiss()
            val intent = Intent(this, Home::class.java)
            // NEW_TASK with CLEAR_TASK clears the whole task, including any auth screens beneath,
            // so Back from Home does not return to them.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    fun setLoading(loading: Boolean) {
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
