/*
 * Loads the games for one game id taken from the launching intent and lists them in a vertical
 * RecyclerView. onCreate binds the views, reads the id and name extras and calls loadGames.
 * loadGames clears the shared games list and blocks touches through showProgress. It then posts an
 * asynchronous request carrying the session token. The response fills games, chartUrl and the
 * message banner, then attaches a new GameAdapter. Each outcome ends with showProgress(false). The
 * chart button opens MeraGameDikhaWebView with whatever chartUrl the last successful response
 * stored.
 */
package com.belsavel.Dreamff

import api.ApiClient
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import session.SessionManager
import com.google.gson.JsonObject
import app.adapters.GameAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import models.GameItem
import app.util.CallbackDispatcher
import com.belsavel.Dreamff.web.MeraGameDikhaWebView

class HomeGameScreen : AppCompatActivity() {
    lateinit var session: SessionManager
    /**
     * Shared between loadGames and the adapter it builds, so each load clears it before refilling.
     */
    val games = ArrayList<GameItem>()

    lateinit var gameId: String


    lateinit var userBackButton: ImageView
    lateinit var progressBar: View
    lateinit var recyclerView: RecyclerView
    lateinit var msgData: TextView
    lateinit var swipeToRefresh: SwipeRefreshLayout
    lateinit var windowTitle: TextView
    lateinit var chartButton: Button
    lateinit var gameName: String
    /**
     * Stays empty until a successful response sets it, so tapping the chart button earlier passes
     * an empty URL.
     */
    var chartUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before setContentView, which is why this runs
        // before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_game)
        games.clear()
        swipeToRefresh = findViewById(R.id.gameData_refresh)
        // getStringExtra returns null for a missing extra, and toString turns that into the text
        // "null", so gameId and gameName are never null.
        gameId = intent.getStringExtra("game_id").toString()
        gameName = intent.getStringExtra("game_name").toString()
        msgData = findViewById(R.id.noRecords)
        session = SessionManager(applicationContext, 9)
        progressBar = findViewById(R.id.progressbar2)
        recyclerView = findViewById(R.id.myGameRecyclerView)
        userBackButton = findViewById(R.id.userbackbut)
        windowTitle = findViewById(R.id.welcometxt)
        chartButton = findViewById(R.id.resultChartBut)
        windowTitle.text = gameName

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        loadGames()



        swipeToRefresh.setOnRefreshListener(CallbackDispatcher(7, this))



        userBackButton.setOnClickListener { finish() }

        chartButton.setOnClickListener {
            val webBrowserIntent = Intent(applicationContext, MeraGameDikhaWebView::class.java)
            webBrowserIntent.putExtra("web_url", chartUrl)
            startActivity(webBrowserIntent)

        }

    }

    /**
     * Every exit path of loadGames must call this with false, or the window keeps ignoring all
     * touches.
     */
    fun showProgress(show: Boolean) {
        if (show) {
            progressBar.visibility = View.VISIBLE
            // Block touches while the request is running
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    fun loadGames() {
        // Clearing here keeps a repeated load from appending duplicate rows to the list the old
        // adapter still holds.
        games.clear()
        showProgress(true)
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        params.addProperty("unique_token", session.uniqueToken)
        params.addProperty("game_id", gameId)
        try {
            // enqueue returns at once, so this try only catches errors raised while building or
            // queuing the call; parsing errors are handled inside onResponse.
            ApiClient.service.getGameData(params).enqueue(object : Callback<JsonObject> {
                @SuppressLint("SetTextI18n")
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    try {
                        if (response.isSuccessful) {
                            println("StarLine Inside Game: ${response.body()}")
                            val body = response.body()
                            // JsonElement.toString gives JSON text, so a string value arrives
                            // quoted, for example "\"5\"" becomes 5 after trimming; a missing key
                            // gives the text null.
                            chartUrl = body?.get("web_galidessar_chart_url").toString().removeSurrounding("\"")

                            val result = body?.getAsJsonArray("result")
                            // With no result array the !! throws, and the catch below shows the
                            // parsing toast and hides the progress bar.
                            for (i in 0 until result!!.size()) {
                                val gameObject = result.get(i) as JsonObject
                                // The banner shows the first item's English msg, then the next
                                // item hides it. With one item it stays visible. With three items
                                // it ends hidden. With zero items it is left unchanged.
                                if (i == 0) {
                                    msgData.text = gameObject["msg"].toString().removeSurrounding("\"")
                                    msgData.visibility = View.VISIBLE
                                } else {
                                    msgData.visibility = View.GONE
                                }
                                val game_id = gameObject["game_id"].toString().removeSurrounding("\"")
                                val msg_status = gameObject["msg_status"].toString().removeSurrounding("\"")
                                val openTime = gameObject["open_time"].toString().removeSurrounding("\"")
                                val game_name: String
                                val message: String
                                // Only the exact code "hi" selects the Hindi name and message; any
                                // other language uses the English fields.
                                if (session.language == "hi") {
                                    game_name = gameObject["game_name_hindi"].toString().removeSurrounding("\"")
                                    message = gameObject["msg_hindi"].toString().removeSurrounding("\"")
                                } else {
                                    game_name = gameObject["game_name"].toString().removeSurrounding("\"")
                                    message = gameObject["msg"].toString().removeSurrounding("\"")
                                }

                                games.add(GameItem(game_id, game_name, message, msg_status, "", "", openTime))
                            }

                            // A fresh adapter is attached on every response instead of updating
                            // the existing one.
                            val adapter = GameAdapter(applicationContext, games)
                            recyclerView.setHasFixedSize(true)
                            adapter.notifyDataSetChanged()
                            recyclerView.adapter = adapter
                        }
                        // Runs for unsuccessful HTTP responses too, so the spinner and touch block
                        // are cleared even when the body is ignored.
                        showProgress(false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(applicationContext, "Error occurred while parsing response", Toast.LENGTH_LONG).show()
                        showProgress(false)
                    }
                }

                // Called for transport failures such as no connection; HTTP error codes go to
                // onResponse instead.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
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

    companion object {

        const val INITIAL_VALUE = 0
    }
}
