/*
 * Adds one thing to the shared starline bid screen. It takes the betting_status of each bid info
 * answer, keeps it in bettingStatus and shows it as a line of text.
 */
package com.belsavel.Dreamff.realGame

import android.os.Bundle
import android.widget.TextView
import com.belsavel.Dreamff.R
import com.google.gson.JsonObject

/**
 * Bid screen of a real starline game: digits of the "pana" game type with their points, checked by
 * ClickDispatcher 13 and sent through app.home.ActionClickListener 4.
 */
class RealStarlineGameBid : StarlineBidScreenBase(R.layout.activity_real_starline_game_bid, 13, 4) {
    lateinit var bettingView: TextView
    var bettingStatus = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bettingView = findViewById(R.id.starbid_betting)
    }

    /** Betting status. */
    override fun onBidInfo(body: JsonObject) {
        // Runs after every successful load, including each resume. Only "0" reads as restricted;
        // any other value shows the open text.
        bettingStatus = body.get("betting_status").asString
        bettingView.text = if (bettingStatus == "0") "Betting is Restricted" else "Betting is Open"
    }
}
