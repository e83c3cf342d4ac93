/*
 * Loads the game rates once in onCreate through loadInfo and shows them in a ListView with
 * GameRateAdapter. The adapter is given two parallel arrays built from the result rows.
 */
package com.belsavel.Dreamff.common

import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import app.adapters.GameRateAdapter
import app.home.ClickDispatcher
import com.belsavel.Dreamff.R

/** The games and what each pays (GameRateAdapter). */
class GameRates : AppCompatActivity() {
    lateinit var listView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_rates)
        listView = findViewById(R.id.gameRateList)
        findViewById<View>(R.id.gameRateBack).setOnClickListener(ClickDispatcher(this, 7))
        loadRates()
    }

    fun loadRates() = loadInfo(ApiClient.service::getGameRates) { body ->
        val result = body.getAsJsonArray("result") ?: return@loadInfo
        // names and rates are filled index by index from the same rows, so names[i] pairs with
        // rates[i]; three rows give three entries in each array.
        val names = Array(result.size()) { result[it].asJsonObject.get("name").asString }
        val rates = Array(result.size()) { result[it].asJsonObject.get("rate").asString }
        listView.adapter = GameRateAdapter(this, names, rates)
    }
}
