/*
 * Shows the wallet balance and leads to the add, withdraw and transfer fund screens. onCreate
 * hides the withdraw or transfer button when its status extra is "0" and wires all three buttons.
 * onResume calls loadWalletInfo, whose success lambda writes the balance and fills the four limit
 * fields. The button listeners later pass those limits on as extras, so a tap before the first
 * answer forwards empty strings. loadWalletInfo is shared with FundTransfer: it posts the
 * session's unique_token and hands a passing body to the caller.
 */
package com.belsavel.Dreamff.addTranfer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import com.belsavel.Dreamff.R
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.SessionManager

/**
 * The wallet balance and the fund screens. Withdraw and transfer are offered unless their status
 * extra is "0"; their limits come from getWalletInfo.
 */
class UserWallet : AppCompatActivity() {

    lateinit var session: SessionManager
    lateinit var balanceView: TextView
    /**
     * The limits are kept as the server's strings and forwarded unparsed, and they stay empty
     * until the first getWalletInfo answer arrives.
     */
    var minTransfer = ""
    var maxTransfer = ""
    var minWithdraw = ""
    var maxWithdraw = ""

    companion object {
        const val INITIAL_COUNT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_wallet)
        session = SessionManager(applicationContext, 9)
        // getStringExtra gives null for an absent extra and toString turns that into "null", so a
        // missing status leaves the button shown; only an exact "0" hides it.
        val transferStatus = intent.getStringExtra("transfer_status").toString()
        val withdrawStatus = intent.getStringExtra("withdraw_status").toString()
        balanceView = findViewById(R.id.user_wallet_balance)
        val withdrawButton = findViewById<Button>(R.id.user_wallet_withdraw)
        val transferButton = findViewById<Button>(R.id.user_wallet_transfer)
        if (withdrawStatus == "0") withdrawButton.visibility = View.GONE
        if (transferStatus == "0") transferButton.visibility = View.GONE

        findViewById<Button>(R.id.user_wallet_add).setOnClickListener {
            startActivity(Intent(this, FundAdd::class.java))
        }
        withdrawButton.setOnClickListener {
            val intent = Intent(this, FundWithdraw::class.java)
            intent.putExtra("min_withdraw", minWithdraw)
            intent.putExtra("max_withdraw", maxWithdraw)
            // The status is forwarded so the fund screen sees the same value that decided this
            // button's visibility.
            intent.putExtra("withdraw_status", withdrawStatus)
            startActivity(intent)
        }
        transferButton.setOnClickListener {
            val intent = Intent(this, FundTransfer::class.java)
            intent.putExtra("min_transfer", minTransfer)
            intent.putExtra("max_transfer", maxTransfer)
            intent.putExtra("transfer_status", transferStatus)
            startActivity(intent)
        }
    }

    // Also runs on the way back from a fund screen, so the balance is current.
    override fun onResume() {
        super.onResume()
        // Runs only on a status "true" answer; the balance gets a rupee sign prefix, and the four
        // limits replace whatever the last answer set.
        loadWalletInfo(this, session) { body ->
            balanceView.text = "\u20B9 ${body.get("wallet_amt").asString}"
            minTransfer = body.get("min_transfer").asString
            maxTransfer = body.get("max_transfer").asString
            minWithdraw = body.get("min_withdrawal").asString
            maxWithdraw = body.get("max_withdrawal").asString
        }
    }
}

/**
 * getWalletInfo for the fund screens (UserWallet, FundTransfer): a passing answer goes to [show],
 * a refusal shows its msg; [done] runs after every answer.
 */
fun loadWalletInfo(screen: AppCompatActivity, session: SessionManager, done: () -> Unit = {}, show: (JsonObject) -> Unit) {
    val params = JsonObject()
    params.addProperty("app_key", "YOUR_APP_KEY")
    params.addProperty("env_type", "Prod")
    params.addProperty("unique_token", session.uniqueToken)
    // The call is asynchronous; Retrofit on Android delivers both callbacks on the main thread, so
    // the Toast and show may touch views.
    ApiClient.service.getWalletInfo(params).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            val body = response.body()
            // A null body, as an HTTP error gives, fails the safe-call chain and lands in the else
            // branch with a null msg.
            if (body?.get("status")?.asString == "true") {
                show(body)
            } else {
                Toast.makeText(screen.applicationContext, body?.get("msg")?.asString, Toast.LENGTH_LONG).show()
            }
            // done runs after either branch, so a caller can clear a spinner whether or not the
            // answer passed.
            done()
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            Toast.makeText(screen.applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
            // done also runs on a connection failure, so each request yields exactly one done.
            done()
        }
    })
}
