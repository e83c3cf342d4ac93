/*
 * Screen for one market, taken from the game_id and game_name extras, that lists the labels of
 * GAME_TYPES. On start it shows the progress bar and posts the market's game_id and the session
 * token to getGameStatus, with a GameListCallback built from this screen handling the answer. A
 * tap opens BidScreen with the market, the chosen type's key and label, and gameStatus as it
 * stands at that moment.
 */
package com.belsavel.Dreamff

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import app.home.GameListCallback
import com.belsavel.Dreamff.bid.BidScreen
import com.google.gson.JsonObject
import session.SessionManager

/**
 * The game types of one market (game_id, game_name extras). It asks the server for the market's
 * game status (GameListCallback stores it in gameStatus) and opens BidScreen for the tapped type.
 */
class GameListWindow : AppCompatActivity() {
    @JvmField var gameStatus = ""
    lateinit var gameId: String
    lateinit var gameName: String
    lateinit var progressBar: ProgressBar

    companion object {
        const val INITIAL_COUNT = 0

        /** The game types BidScreen knows: the type sent with the bid and its label (pana). */
        val GAME_TYPES = arrayOf(
            "single_digit" to "Single Digit", "jodi_digit" to "Jodi Digit",
            "single_pana" to "Single Pana", "double_pana" to "Double Pana",
            "triple_pana" to "Triple Pana", "half_sangam" to "Half Sangam",
            "full_sangam" to "Full Sangam"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_list_window)
        // toString on a missing extra yields the text null rather than failing, so gameId is
        // always initialised but may hold that text.
        gameId = intent.getStringExtra("game_id").toString()
        gameName = intent.getStringExtra("game_name").toString()
        progressBar = findViewById(R.id.game_list_progress)
        findViewById<TextView>(R.id.game_list_title).text = gameName

        val list = findViewById<ListView>(R.id.game_type_list)
        // Rows follow the order of GAME_TYPES, so a list position indexes straight into it.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, GAME_TYPES.map { it.second })
        list.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val intent = Intent(this, BidScreen::class.java)
            intent.putExtra("game_id", gameId)
            intent.putExtra("game_name", gameName)
            intent.putExtra("game_type", GAME_TYPES[position].first)
            intent.putExtra("pana", GAME_TYPES[position].second)
            // The value is read at tap time; if the status answer has not arrived yet, BidScreen
            // gets an empty string.
            intent.putExtra("game_status", gameStatus)
            startActivity(intent)
        }

        setLoading(true)
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        params.addProperty("unique_token", SessionManager(applicationContext, 9).uniqueToken)
        params.addProperty("game_id", gameId)
        ApiClient.service.getGameStatus(params).enqueue(GameListCallback(this))
    }

    fun setLoading(loading: Boolean) {
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
