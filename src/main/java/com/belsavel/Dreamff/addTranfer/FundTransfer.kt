/*
 * Transfer screen that reads transfer_status, max_transfer and min_transfer from its intent. The
 * submit button goes to ClickDispatcher mode 1 and the back arrow to ClickActionListener mode 3.
 * The screen shows the wallet balance, with the progress bar visible while it loads. The inputs,
 * status, limits and showProgress are public members that listeners built with this screen can
 * reach.
 */
package com.belsavel.Dreamff.addTranfer

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.home.ClickActionListener
import app.home.ClickDispatcher
import com.belsavel.Dreamff.R
import session.SessionManager

/**
 * Points to another user's number. The limits and the status come as extras from Home; the rules
 * run in ClickDispatcher 1, the transfer itself in TransferCallback.
 */
class FundTransfer : AppCompatActivity() {

    lateinit var session: SessionManager
    lateinit var mobileView: EditText
    lateinit var transferPoints: EditText
    lateinit var walletView: TextView
    lateinit var progressBar: ProgressBar
    var transferStatus = ""
    var maxTransfer = "0"
    var minTransfer = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fund_transfer)
        session = SessionManager(applicationContext, 9)
        transferStatus = intent.getStringExtra("transfer_status").toString()
        // max_transfer stays a String while min_transfer is parsed, so min_transfer must be a
        // whole number or toInt throws during onCreate. A missing extra gives 0 for both.
        maxTransfer = intent.getStringExtra("max_transfer") ?: "0"
        minTransfer = (intent.getStringExtra("min_transfer") ?: "0").toInt()

        mobileView = findViewById(R.id.fund_transfer_mobile)
        transferPoints = findViewById(R.id.fund_transfer_points)
        walletView = findViewById(R.id.fund_transfer_wallet)
        progressBar = findViewById(R.id.fund_transfer_progress)

        findViewById<Button>(R.id.fund_transfer_submit).setOnClickListener(ClickDispatcher(this, 1))
        findViewById<ImageView>(R.id.fund_transfer_back).setOnClickListener(ClickActionListener(this, 3))
        showProgress(true)
        // loadWalletInfo gets two lambdas: one hides the progress bar, and the other writes
        // wallet_amt from the JsonObject it receives into the wallet text after the rupee sign.
        loadWalletInfo(this, session, { showProgress(false) }) { walletView.text = "\u20B9 ${it.get("wallet_amt").asString}" }
    }

    fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }
}
