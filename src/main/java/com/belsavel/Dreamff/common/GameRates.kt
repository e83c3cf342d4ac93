package com.belsavel.Dreamff.common

import android.os.Bundle
import android.view.View
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import app.adapters.GameRateAdapter
import app.home.ClickDispatcher
import com.belsavel.Dreamff.R
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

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

    fun loadRates() {
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        ApiClient.service.getGameRates(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val result = response.body()?.getAsJsonArray("result") ?: return
                val names = Array(result.size()) { result[it].asJsonObject.get("name").asString }
                val rates = Array(result.size()) { result[it].asJsonObject.get("rate").asString }
                listView.adapter = GameRateAdapter(this@GameRates, names, rates)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
            }
        })
    }
}
