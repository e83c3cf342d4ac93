package com.belsavel.Dreamff.addTranfer

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import app.home.ClickActionListener
import app.home.ClickDispatcher
import com.belsavel.Dreamff.R
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.SessionManager

/**
 * Points to another user's number. The limits and the status come as extras from Home; the rules
 * run in ClickDispatcher 1, the transfer itself in TransferCallback.
 */
class FundTransfer : AppCompatActivity() {

    lateinit var session: SessionManager
    lateinit var mobileView: EditText
    lateinit var transferPoints: EditText
    lateinit var amountView: TextView
    lateinit var progressBar: ProgressBar
    var Transfer_status = ""
    var Max_Transfer = "0"
    var minTransfer = 0
    val maxTransferLimit: String
        get() = Max_Transfer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fund_transfer)
        session = SessionManager(applicationContext, 9)
        Transfer_status = intent.getStringExtra("transfer_status").toString()
        Max_Transfer = intent.getStringExtra("max_transfer") ?: "0"
        minTransfer = (intent.getStringExtra("min_transfer") ?: "0").toInt()

        mobileView = findViewById(R.id.fund_transfer_mobile)
        transferPoints = findViewById(R.id.fund_transfer_points)
        amountView = findViewById(R.id.fund_transfer_wallet)
        progressBar = findViewById(R.id.fund_transfer_progress)

        findViewById<Button>(R.id.fund_transfer_submit).setOnClickListener(ClickDispatcher(this, 1))
        findViewById<ImageView>(R.id.fund_transfer_back).setOnClickListener(ClickActionListener(this, 3))
        loadWallet()
    }

    fun showProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun loadWallet() {
        showProgress(true)
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        params.addProperty("unique_token", session.uniqueToken)
        ApiClient.service.getWalletInfo(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val body = response.body()
                if (body?.get("status")?.asString == "true") {
                    amountView.text = "\u20B9 ${body.get("wallet_amt").asString}"
                } else {
                    Toast.makeText(applicationContext, body?.get("msg")?.asString, Toast.LENGTH_LONG).show()
                }
                showProgress(false)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                showProgress(false)
            }
        })
    }
}
