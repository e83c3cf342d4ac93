/*
 * Shows a list of game markets fetched from a remote game-list call and links out to bid and win
 * history screens. onCreate binds the views, gives the RecyclerView a vertical layout, starts the
 * first loadResults and attaches the listeners; a swipe-to-refresh runs loadResults again.
 * loadResults shows a progress bar that blocks touches, posts the session token, and on a
 * successful response with status "true" rebuilds resultItems into MarketItem rows and binds a new
 * HomeAdapter to them. Each outcome of the request, including failures and parse errors, ends in
 * showProgress(false) so the window accepts touches again.
 */
package com.belsavel.Dreamff.realGame

import app.adapters.HomeAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.belsavel.Dreamff.R
import com.belsavel.Dreamff.bid.BidSmayaChakar
import com.belsavel.Dreamff.bid.WinHistory
import models.MarketItem
import api.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.SessionManager

class PlayMatkaGame : AppCompatActivity() {

    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var progressBar: View
    lateinit var recyclerView: RecyclerView
    lateinit var userBackButton: ImageView
    lateinit var bidHistoryButton: Button
    lateinit var winHistoryButton: Button
    lateinit var session: SessionManager
    /**
     * Rebuilt from scratch on each successful load and handed directly to the adapter, so the
     * adapter shows this same list.
     */
    var resultItems = ArrayList<MarketItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_playmatka_game)
        resultItems.clear()

        swipeRefreshLayout = findViewById(R.id.PlayMatka_swipetorefresh)
        session = SessionManager(applicationContext, 9)
        progressBar = findViewById(R.id.progressbar2)
        recyclerView = findViewById(R.id.PlayMatka_recyclerview)
        userBackButton = findViewById(R.id.userbackbut)
        bidHistoryButton = findViewById(R.id.playmatka_bidhistorybut)
        winHistoryButton = findViewById(R.id.playmatka_winhistory)

        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        recyclerView.setLayoutManager(layoutManager)

        // The first fetch starts here; its callback only runs later, after the listeners below are
        // attached.
        loadResults()

        swipeRefreshLayout.setOnRefreshListener(RefreshListener())

        // The back and win-history buttons share one listener that switches on the view id; bid
        // history has its own listener class.
        userBackButton.setOnClickListener(ActivityClickListener())
        bidHistoryButton.setOnClickListener(ClickActionListener())
        winHistoryButton.setOnClickListener(ActivityClickListener())
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches while loading, so every call with
     * true needs a later call with false or the screen stays unresponsive.
     */
    fun showProgress(isShowing: Boolean) {
        if (isShowing) {
            progressBar.visibility = View.VISIBLE
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            progressBar.visibility = View.GONE
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    fun loadResults() {
        println("Ravan")
        showProgress(true)

        val jsonParams = JsonObject()
        jsonParams.addProperty("app_key", "YOUR_APP_KEY")
        jsonParams.addProperty("env_type", "Prod")
        jsonParams.addProperty("unique_token", session.uniqueToken)

        try {
            // enqueue runs the request asynchronously, so this outer try only catches errors
            // raised while building or queuing the call, not while handling the response.
            ApiClient.service.getGameList(jsonParams).enqueue(object : Callback<JsonObject> {
                @SuppressLint("SetTextI18n")
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    try {
                        if (response.isSuccessful) {
                            // toString on a JsonElement yields JSON text with quotes, which
                            // replace strips; a missing body or key makes the null receiver print
                            // as "null", which fails the "true" check and shows the no-record
                            // toast.
                            val status = response.body()?.get("status").toString().replace("\"", "")
                            println("User Detail: " + response.body())

                            if (status == "true") {
                                // One betting status from the top level of the response is copied
                                // into every row.
                                val bettingStatus = response.body()?.get("betting_status").toString().replace("\"", "")
                                // If "result" is absent the !! throws, and the catch below reports
                                // it as a parse error.
                                val resultArray = response.body()?.getAsJsonArray("result")!!
                                // Clearing only after status is "true" means a failed or empty
                                // refresh leaves the old rows in place.
                                resultItems.clear()

                                for (i in 0 until resultArray.size()) {
                                    // An array element that is not an object throws
                                    // ClassCastException here, which the outer catch handles.
                                    val resultObject = resultArray.get(i) as JsonObject
                                    println(resultObject.toString())

                                    // A JSON null or absent result counts as empty
                                    val openResult = resultObject.get("open_result")?.takeUnless { it.isJsonNull }?.asString ?: ""
                                    val closeResult = resultObject.get("close_result")?.takeUnless { it.isJsonNull }?.asString ?: ""

                                    // Missing open or close results are shown as X placeholders
                                    val result: String
                                    // With openResult "123-4" and closeResult "" the third branch
                                    // gives "123-4X-XXX"; when both are present they are joined
                                    // with nothing in between.
                                    if (openResult == "" && closeResult == "") {
                                        result = "XXX-XX-XXX"
                                    } else if (openResult == "" && closeResult != "") {
                                        result = "XXX-X$closeResult"
                                    } else if (openResult != "" && closeResult == "") {
                                        result = "$openResult" + "X-XXX"
                                    } else {
                                        result = "$openResult$closeResult"
                                    }

                                    // Unlike the results above, an absent key here becomes the
                                    // text "null" rather than an empty string.
                                    val webChartUrl = resultObject.get("web_chart_url").toString().replace("\"", "")
                                    val msgStatus = resultObject.get("msg_status").toString().replace("\"", "")
                                    val gameId = resultObject.get("game_id").toString().replace("\"", ""
                                    )
                                    // The open and close labels are prefixed with localized
                                    // strings, for example "Open:" followed by the raw time text.
                                    val openTimeText = getString(R.string.open) + ":" + resultObject.get("open_time").toString().replace("\"", "")
                                    val closeTimeText = getString(R.string.close) + ":" + resultObject.get("close_time").toString().replace("\"", "")

                                    var gameName: String
                                    var message: String
                                    // Only "hi" selects the Hindi fields. Every other language
                                    // falls back to the default name and message.
                                    if (session.language == "hi") {
                                        gameName = resultObject.get("game_name_hindi").toString().replace("\"", "")
                                        message = resultObject.get("msg_hindi").toString().replace("\"", "")
                                    } else {
                                        gameName = resultObject.get("game_name").toString().replace("\"", "")
                                        message = resultObject.get("msg").toString().replace("\"", "")
                                    }

                                    resultItems.add(MarketItem(openTimeText, closeTimeText, gameName, result, message, webChartUrl, msgStatus, gameId, bettingStatus))
                                }

                                // A new adapter is created for each successful load instead of
                                // updating an existing one.
                                val adapter = HomeAdapter(applicationContext, resultItems)
                                recyclerView.setHasFixedSize(true)
                                adapter.notifyDataSetChanged()
                                recyclerView.setAdapter(adapter)
                            } else {
                                Toast.makeText(applicationContext, "No Record Found!", Toast.LENGTH_LONG).show()
                            }
                            showProgress(false)
                        } else {
                            // A non-2xx response only hides the progress bar; no message is shown
                            // and the current list stays.
                            showProgress(false)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(applicationContext, "Error occurred while parsing response", Toast.LENGTH_LONG).show()
                        showProgress(false)
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    // Every transport failure, whatever its cause, is reported as a connectivity
                    // problem.
                    Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                    showProgress(false)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(applicationContext, "Error occurred while making network request", Toast.LENGTH_LONG).show()
            showProgress(false)
        }
    }

    inner class RefreshListener : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            loadResults()
            // The swipe spinner is stopped as soon as the request is queued; the blocking progress
            // bar from loadResults covers the wait instead.
            swipeRefreshLayout.isRefreshing = false
        }
    }

    inner class ActivityClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                // Going through the dispatcher lets any registered back callbacks run before the
                // activity closes.
                R.id.userbackbut -> getOnBackPressedDispatcher().onBackPressed()

                R.id.playmatka_winhistory -> {
                    val intent = Intent(applicationContext, WinHistory::class.java)
                    intent.putExtra("history_win", "home")
                    startActivity(intent)
                    // finish removes this screen, so backing out of the history screen does not
                    // return here.
                    finish()
                }
            }
        }
    }

    inner class ClickActionListener : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                // Only the bid-history button is handled; clicks from any other view are ignored.
                R.id.playmatka_bidhistorybut -> {
                    val intent = Intent(applicationContext, BidSmayaChakar::class.java)
                    intent.putExtra("history_bid", "home")
                    startActivity(intent)
                    // As with win history, this screen is closed once the history screen starts.
                    finish()
                }
            }
        }
    }
}
