package com.belsavel.Dreamff.web

import app.adapters.DateResultAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ApiClient
import c7.e_2
import com.google.gson.JsonObject
import com.belsavel.Dreamff.R
import d.j_2
import app.home.ClickDispatcher
import models.ChartDay
import models.ChartEntry
import refresh.RefreshListener
import session.SessionManager
import w7.a0_2
import w7.b_2
import w7.d_2

class MainGameChart : j_2() {
    lateinit var recyclerView: RecyclerView

    lateinit var userbackBUT: ImageView
    lateinit var progressBar: View
    val chartDays = ArrayList<ChartDay>()

    lateinit var swipetorefresh: SwipeRefreshLayout
    companion object {
        const val INITIAL_STATE = 0
    }

    fun setProgressVisible(visible: Boolean) {
        if (visible) {
            progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        r()?.f()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maingame_chart)

        swipetorefresh = findViewById(R.id.mainGameData_refresh)

        // Initialize session manager
        SessionManager(applicationContext, 9)

        progressBar = findViewById(R.id.progressbar2)
        recyclerView = findViewById(R.id.mainGameItemRecyclerView)
        userbackBUT = findViewById(R.id.userbackbut)

        val layoutManager = LinearLayoutManager(this)
        val layoutManager1 = LinearLayoutManager(applicationContext)
        layoutManager.W0(LinearLayoutManager.VERTICAL)
        recyclerView.layoutManager = layoutManager
        layoutManager1.W0(LinearLayoutManager.HORIZONTAL)

        loadChartData()

        swipetorefresh.setOnRefreshListener(RefreshListener(12, this))

        userbackBUT.setOnClickListener(ClickDispatcher(this, 16))

    }
    fun loadChartData() {
        setProgressVisible(true)
        val json = JsonObject()
        json.addProperty("app_key", "YOUR_APP_KEY")
        json.addProperty("env_type", "Prod")
        try {
            ApiClient.service.getMainGameChart(json).a(object : d_2<JsonObject> {

                @SuppressLint("SetTextI18n")
                override fun a(call: b_2<JsonObject>, response: a0_2<JsonObject>) {
                    try {
                        if (response.a()) {
                            val jsonObject = response.b
                            println("Result Chart: $jsonObject")

                            val array = jsonObject?.getAsJsonArray("result")!!

                            for (i in 0 until array.size()) {
                                var gameObject = array.get(i) as JsonObject
                                val date = gameObject.get("date")
                                val date1 = date.toString()
                                val dateValue = e_2.z(date1, "\"")
                                println("Date: $dateValue")

                                val betList = gameObject.getAsJsonArray("bet")!!
                                println("List: $betList")

                                // Collect the chart entries of this date
                                val chartEntries = ArrayList<ChartEntry>()
                                for (j in 0 until betList.size()) {
                                    val betObject = betList[j] as JsonObject
                                    val openNumber1 = betObject.get("open_number").toString()
                                    val openNumber = e_2.z(openNumber1, "\"")
                                    val openResult1 = betObject.get("open_result").toString()
                                    val openResult = e_2.z(openResult1, "\"")
                                    chartEntries.add(ChartEntry(openNumber, openResult))
                                }
                                // Create the day chart and add it to chartDays list
                                chartDays.add(ChartDay(dateValue, chartEntries))
                            }

                            val dateAdapter = DateResultAdapter(chartDays)
                            recyclerView.setHasFixedSize(true)
                            dateAdapter.d()
                            recyclerView.adapter = dateAdapter

                            setProgressVisible(false)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(
                            applicationContext,
                            "Error occurred while parsing response",
                            Toast.LENGTH_LONG
                        ).show()
                        setProgressVisible(false)
                    }
                }

                override fun b(call: b_2<JsonObject>, t: Throwable) {
                    Toast.makeText(
                        applicationContext,
                        "Unable to Connect to Internet",
                        Toast.LENGTH_LONG
                    )
                        .show()
                    setProgressVisible(false)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                applicationContext,
                "Error occurred while making network request",
                Toast.LENGTH_LONG
            ).show()
            setProgressVisible(false)
        }
    }
}
