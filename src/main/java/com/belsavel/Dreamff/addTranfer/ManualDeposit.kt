/*
 * Form screen with amount and UTR inputs and a progress bar. The class itself only builds the
 * views: the submit button's listener is ClickDispatcher with this screen and mode 3, and the back
 * arrow's is ClickActionListener with mode 5. No input checks or network calls happen in this
 * class.
 */
package com.belsavel.Dreamff.addTranfer

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import app.home.ClickActionListener
import app.home.ClickDispatcher
import com.belsavel.Dreamff.R
import session.SessionManager

/** A deposit paid outside the app: amount and UTR go to the server as a pending request. */
class ManualDeposit : AppCompatActivity() {

    lateinit var session: SessionManager
    lateinit var amountInput: EditText
    lateinit var utrInput: EditText
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manual_deposit)
        session = SessionManager(applicationContext, 9)
        amountInput = findViewById(R.id.manual_deposit_amount)
        utrInput = findViewById(R.id.manual_deposit_utr)
        progressBar = findViewById(R.id.manual_deposit_progress)

        findViewById<Button>(R.id.manual_deposit_submit).setOnClickListener(ClickDispatcher(this, 3))
        findViewById<ImageView>(R.id.manual_deposit_back).setOnClickListener(ClickActionListener(this, 5))
    }

    /**
     * Nothing in this class calls it, so the spinner is shown and hidden by code that holds this
     * screen.
     */
    fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }
}
