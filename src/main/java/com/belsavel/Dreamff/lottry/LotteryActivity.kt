/*
 * Lists the lotteries for the signed-in user. loadLotteries posts the app key, environment and the
 * session's unique token. On a "true" status it builds one LotteryItem per result row and hands
 * the list to LotteryAdapter. The answer's web_chart_url is kept in webUrl. The progress bar is
 * visible for the life of the request and hidden on every outcome.
 */
package com.belsavel.Dreamff.lottry

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import app.adapters.LotteryAdapter
import app.home.ClickActionListener
import app.home.ClickDispatcher
import com.belsavel.Dreamff.R
import com.google.gson.JsonObject
import models.LotteryItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.SessionManager

/** The lotteries: a row each (LotteryAdapter); the chart button opens the lottery chart. */
class LotteryActivity : AppCompatActivity() {
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var session: SessionManager
    /**
     * Set only by a successful list answer; a refused or failed load leaves the previous value.
     */
    var webUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lottery)
        session = SessionManager(applicationContext, 0)
        recyclerView = findViewById(R.id.lotteryRecycler)
        progressBar = findViewById(R.id.lotteryProgress)
        recyclerView.layoutManager = LinearLayoutManager(this)

        findViewById<View>(R.id.lotteryChart).setOnClickListener(ClickDispatcher(this, 10))
        findViewById<View>(R.id.lotteryBack).setOnClickListener(ClickActionListener(this, 11))

        loadLotteries()
    }

    fun loadLotteries() {
        progressBar.visibility = View.VISIBLE
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        params.addProperty("unique_token", session.uniqueToken)
        ApiClient.service.getLotteryList(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                progressBar.visibility = View.GONE
                // A response with no parsed body, such as an HTTP error status, only hides the
                // progress bar and shows nothing else.
                val body = response.body() ?: return
                // status is compared as text, so only the exact string "true" counts as success;
                // any other value shows the server's msg and leaves the list as it was.
                if (body.get("status").asString != "true") {
                    Toast.makeText(applicationContext, body.get("msg").asString, Toast.LENGTH_LONG).show()
                    return
                }
                webUrl = body.get("web_chart_url").asString
                // Read once from the top level of the answer and passed into every row, so all
                // items carry the same betting status.
                val bettingStatus = body.get("betting_status").asString
                val items = ArrayList<LotteryItem>()
                for (element in body.getAsJsonArray("result")) {
                    val row = element.asJsonObject
                    items.add(
                        LotteryItem(
                            row.get("lottery_id").asString, row.get("lottery_name").asString,
                            row.get("lottery_image").asString, row.get("amount").asString,
                            row.get("open_time").asString, row.get("close_time").asString,
                            row.get("result").asString, row.get("f_pamt").asString,
                            row.get("s_pamt").asString, row.get("lr_pamt").asString,
                            bettingStatus, row.get("open_status").asString
                        )
                    )
                }
                // A new adapter on each successful load replaces the whole list, so calling
                // loadLotteries again redraws it rather than appending.
                recyclerView.adapter = LotteryAdapter(this@LotteryActivity, items)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                progressBar.visibility = View.GONE
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
            }
        })
    }
}
