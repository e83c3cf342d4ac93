/*
 * Lists the games for the drawer chart. loadCharts posts only the app key and environment, with no
 * user token. It maps each result row to a ChartItem of game name and chart url for ChartAdapter.
 * The progress bar covers the request and is hidden on every outcome. A failed connection shows
 * the usual toast.
 */
package com.belsavel.Dreamff.web

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import app.adapters.ChartAdapter
import app.home.ClickDispatcher
import com.belsavel.Dreamff.R
import com.google.gson.JsonObject
import models.ChartItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The drawer's game chart: one row per game (ChartAdapter), each opening its chart page. */
class ChartDraw : AppCompatActivity() {
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chart_draw)
        recyclerView = findViewById(R.id.chartRecycler)
        progressBar = findViewById(R.id.chartProgress)
        recyclerView.layoutManager = LinearLayoutManager(this)
        findViewById<View>(R.id.chartBack).setOnClickListener(ClickDispatcher(this, 15))
        loadCharts()
    }

    fun loadCharts() {
        progressBar.visibility = View.VISIBLE
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        ApiClient.service.getChartList(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                progressBar.visibility = View.GONE
                // A response without a parsed body only hides the progress bar. No status member
                // is checked, so any body with a result array is listed.
                val body = response.body() ?: return
                val items = ArrayList<ChartItem>()
                for (element in body.getAsJsonArray("result")) {
                    val row = element.asJsonObject
                    // Only game_name and web_chart_url are read from each row; other members are
                    // ignored.
                    items.add(ChartItem(row.get("game_name").asString, row.get("web_chart_url").asString))
                }
                // A new adapter on each load replaces the whole list rather than appending to it.
                recyclerView.adapter = ChartAdapter(this@ChartDraw, items)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                progressBar.visibility = View.GONE
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
            }
        })
    }
}
