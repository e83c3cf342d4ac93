/*
 * Shows the main game result chart as a vertical list of days, each holding its open numbers and
 * results. onCreate wires the views and starts loadChartData. That method posts the request
 * through ApiClient and, when the reply arrives, rebuilds chartDays from the result array and
 * attaches a fresh DateResultAdapter. setProgressVisible shows the spinner and blocks touches to
 * the whole window, so every path out of a load calls it with false to unblock the screen.
 * Swipe-to-refresh and the back button pass their events to dispatchers that receive this
 * activity.
 */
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
import com.google.gson.JsonObject
import com.belsavel.Dreamff.R
import androidx.appcompat.app.AppCompatActivity
import app.home.ClickDispatcher
import models.ChartDay
import models.ChartEntry
import app.util.CallbackDispatcher
import session.SessionManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainGameChart : AppCompatActivity() {
    lateinit var recyclerView: RecyclerView

    lateinit var backButton: ImageView
    lateinit var progressBar: View
    /**
     * Holds the parsed chart that the adapter displays; it is refilled in place on each successful
     * load.
     */
    val chartDays = ArrayList<ChartDay>()

    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * FLAG_NOT_TOUCHABLE stops the window from taking any touch while a request runs, so taps on
     * the list or the back button do nothing until the flag is cleared.
     */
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
        // The title feature must be requested before any content is added, which is why this runs
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maingame_chart)

        swipeRefreshLayout = findViewById(R.id.mainGameData_refresh)

        // Initialize session manager
        SessionManager(applicationContext, 9)

        progressBar = findViewById(R.id.progressbar2)
        recyclerView = findViewById(R.id.mainGameItemRecyclerView)
        backButton = findViewById(R.id.userbackbut)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        recyclerView.layoutManager = layoutManager

        // The first load starts before the refresh listener is set, so the chart is fetched once
        // on open without needing a swipe.
        loadChartData()

        swipeRefreshLayout.setOnRefreshListener(CallbackDispatcher(12, this))

        backButton.setOnClickListener(ClickDispatcher(this, 16))

    }
    fun loadChartData() {
        setProgressVisible(true)
        val json = JsonObject()
        json.addProperty("app_key", "YOUR_APP_KEY")
        json.addProperty("env_type", "Prod")
        // This try covers only building and enqueueing the call; exceptions thrown later in the
        // callbacks are caught inside them.
        try {
            ApiClient.service.getMainGameChart(json).enqueue(object : Callback<JsonObject> {

                @SuppressLint("SetTextI18n")
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    try {
                        if (response.isSuccessful) {
                            val body = response.body()
                            println("Result Chart: $body")

                            // A missing result array throws at the !! and is reported by the catch
                            // below as a parsing error.
                            val array = body?.getAsJsonArray("result")!!
                            // A refresh loads the whole chart again, so the old rows go first
                            chartDays.clear()

                            for (i in 0 until array.size()) {
                                val dayObject = array.get(i) as JsonObject
                                // For example, a day object with date D and a bet list of two
                                // entries becomes one ChartDay for D with two ChartEntry rows,
                                // each built from open_number and open_result as plain text
                                // without quotes.
                                val dateValue = dayObject.get("date").toString().replace("\"", "")
                                println("Date: $dateValue")

                                val betList = dayObject.getAsJsonArray("bet")!!
                                println("List: $betList")

                                // Collect the chart entries of this date
                                val chartEntries = ArrayList<ChartEntry>()
                                for (j in 0 until betList.size()) {
                                    val betObject = betList[j] as JsonObject
                                    val openNumber = betObject.get("open_number").toString().replace("\"", "")
                                    val openResult = betObject.get("open_result").toString().replace("\"", "")
                                    chartEntries.add(ChartEntry(openNumber, openResult))
                                }
                                // Create the day chart and add it to chartDays list
                                chartDays.add(ChartDay(dateValue, chartEntries))
                            }

                            val dateAdapter = DateResultAdapter(chartDays)
                            recyclerView.setHasFixedSize(true)
                            dateAdapter.notifyDataSetChanged()
                            recyclerView.adapter = dateAdapter
                        }
                        // Also runs for unsuccessful HTTP codes, which keep the previous rows and
                        // only unblock the screen.
                        setProgressVisible(false)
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

                // A network failure leaves chartDays as it was, shows a message and unblocks the
                // screen.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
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
