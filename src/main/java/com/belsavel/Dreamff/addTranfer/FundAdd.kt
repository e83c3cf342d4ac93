/*
 * Lists the user's deposit requests as PaymentRecord rows. loadData posts the session token to
 * fetchDepositRequests. It runs on every onResume and, through CallbackDispatcher mode 2, on pull
 * to refresh; the back arrow uses ClickActionListener mode 2. Each answer rebuilds payments and
 * then installs a new PaymentHistoryAdapter over that same list.
 */
package com.belsavel.Dreamff.addTranfer

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ApiClient
import app.adapters.PaymentHistoryAdapter
import app.home.ClickActionListener
import app.util.CallbackDispatcher
import com.belsavel.Dreamff.R
import com.google.gson.JsonObject
import models.PaymentRecord
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.SessionManager

/** The user's deposit requests; pull to refresh reloads them, a button opens ManualDeposit. */
class FundAdd : AppCompatActivity() {

    lateinit var session: SessionManager
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    /**
     * One list shared by every load and every adapter; loadData clears it before refilling, so
     * rows never pile up across reloads.
     */
    val payments = ArrayList<PaymentRecord>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fund_add)
        session = SessionManager(applicationContext, 9)
        swipeRefreshLayout = findViewById(R.id.fund_add_swipe)
        recyclerView = findViewById(R.id.fund_add_history)
        recyclerView.layoutManager = LinearLayoutManager(this)

        findViewById<ImageView>(R.id.fund_add_back).setOnClickListener(ClickActionListener(this, 2))
        swipeRefreshLayout.setOnRefreshListener(CallbackDispatcher(2, this))
        findViewById<Button>(R.id.fund_add_manual).setOnClickListener {
            startActivity(Intent(this, ManualDeposit::class.java))
        }
    }

    // Also runs on the way back from ManualDeposit, so a new request shows at once.
    override fun onResume() {
        super.onResume()
        loadData()
    }

    fun loadData() {
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        params.addProperty("unique_token", session.uniqueToken)
        ApiClient.service.fetchDepositRequests(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val body = response.body()
                // Clearing happens before the status check, so a refused answer leaves an empty
                // list.
                payments.clear()
                if (body?.get("status")?.asString == "true") {
                    // Each row maps, in order, to PaymentRecord's six string arguments: txn_id,
                    // amount, insert_date, request_status, auto_approved and reject_remark.
                    for (element in body.getAsJsonArray("result")) {
                        val row = element.asJsonObject
                        payments.add(
                            PaymentRecord(
                                row.get("txn_id").asString,
                                row.get("amount").asString,
                                row.get("insert_date").asString,
                                row.get("request_status").asString,
                                row.get("auto_approved").asString,
                                row.get("reject_remark").asString
                            )
                        )
                    }
                } else {
                    // With no body the toast text is null.
                    Toast.makeText(applicationContext, body?.get("msg")?.asString, Toast.LENGTH_LONG).show()
                }
                // A new adapter is set even after a refused answer, so the list is redrawn empty
                // rather than keeping old rows.
                recyclerView.adapter = PaymentHistoryAdapter(this@FundAdd, payments)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // A network failure leaves payments and the current adapter as they were.
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
            }
        })
    }
}
