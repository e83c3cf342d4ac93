/*
 * Resets a password using one button that works in two stages. At first it requests an OTP for the
 * typed mobile and opens a bottom sheet to enter it; later it saves the new password. otp holds
 * the server's code, and otpState decides which of the two actions the button runs. The sheet's
 * verify and resend controls use ActionClickListener with codes 2 and 1, and ResendTimer drives
 * the timer and resend views.
 */
package com.belsavel.Dreamff.auth

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import app.home.ActionClickListener
import app.home.ClickActionListener
import com.belsavel.Dreamff.R
import com.goodiebag.pinview.Pinview
import com.google.android.material.bottomsheet.BottomSheetDialog
import otp.ResendTimer

/**
 * A forgotten password: an OTP to the phone, typed back in a bottom sheet, then the new password is
 * saved with the server.
 */
class ForgotPuranaPassword : AppCompatActivity() {
    lateinit var phoneNumberEd: EditText
    lateinit var passwordEd: EditText
    lateinit var conPasswordEd: EditText
    lateinit var submitButton: Button
    lateinit var progressBar: ProgressBar

    // The OTP the server answered; otpState turns 0 once the typed OTP matched it
    var otp: String = ""
    /**
     * Starts at 1, so the button keeps sending an OTP until otpState is set to 0.
     */
    var otpState: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.auth_forgot_password)
        phoneNumberEd = findViewById(R.id.auth_forgot_phone)
        passwordEd = findViewById(R.id.auth_forgot_password)
        conPasswordEd = findViewById(R.id.auth_forgot_confirm)
        progressBar = findViewById(R.id.auth_forgot_progress)
        submitButton = findViewById(R.id.auth_forgot_button)
        submitButton.setOnClickListener {
            // Until otpState is 0, every tap sends type "0", so each passing answer opens a fresh
            // sheet.
            if (otpState == 0) savePassword() else sendOtp("0")
        }
        findViewById<TextView>(R.id.auth_forgot_contact).setOnClickListener(ClickActionListener(this, 6))
    }

    /** Asks the server for an OTP; type "0" is the first send, which opens the bottom sheet. */
    fun sendOtp(type: String) {
        val mobile = phoneNumberEd.text.toString().trim()
        if (mobile.isEmpty()) {
            Toast.makeText(this, "Enter mobile number", Toast.LENGTH_LONG).show()
            return
        }
        sendAuthCall(ApiClient.service.resendOtp(authParams("mobile" to mobile)), progressBar, "Unable to send OTP") { body ->
            otp = body.get("otp").asString
            // The number is locked once an OTP is sent, so savePassword posts the same mobile the
            // OTP went to.
            phoneNumberEd.isEnabled = false
            if (type == "0") showOtpSheet()
        }
    }

    fun showOtpSheet() {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.auth_otp, null)
        val pinview = view.findViewById<Pinview>(R.id.auth_otp_pinview)
        val timerText = view.findViewById<TextView>(R.id.auth_otp_timer)
        val resendText = view.findViewById<TextView>(R.id.auth_otp_resend)
        view.findViewById<Button>(R.id.auth_otp_verify).setOnClickListener(ActionClickListener(pinview, this, dialog, 2))
        resendText.setOnClickListener(ActionClickListener(resendText, this, timerText, 1))
        // The timer starts with each sheet, so every opening restarts its countdown.
        ResendTimer(timerText, resendText).start()
        dialog.setContentView(view)
        dialog.show()
        // The label changes as soon as the sheet opens, but the button only saves once otpState is
        // 0.
        submitButton.text = getString(R.string.auth_save_password)
    }

    /** Once the OTP matched: the new password is saved with the server, then Login is back. */
    fun savePassword() {
        val password = passwordEd.text.toString()
        // An empty password is rejected as well as a mismatch, both with the same message.
        if (password.isEmpty() || password != conPasswordEd.text.toString()) {
            Toast.makeText(this, "Passwords do not match", Toast.LENGTH_LONG).show()
            return
        }
        // The otp the server sent is posted back with the mobile and the new password.
        val params = authParams("mobile" to phoneNumberEd.text.toString().trim(), "otp" to otp, "password" to password)
        sendAuthCall(ApiClient.service.forgotPassword(params), progressBar, "Unable to save password") { body ->
            Toast.makeText(this, body.get("msg")?.asString, Toast.LENGTH_LONG).show()
            // finish closes this screen and returns to whatever started it, such as Login.
            finish()
        }
    }

    companion object {
        const val INITIAL_COUNT = 0
    }
}
