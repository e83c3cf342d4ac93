package com.belsavel.Dreamff.realGame

import com.belsavel.Dreamff.R

/**
 * Bid screen of a starline game: digits of the "pana" game type with their points, checked by
 * ClickDispatcher 14 and sent through app.home.ActionClickListener 5.
 */
class StarlineGameBid : StarlineBidScreenBase(R.layout.activity_starline_game_bid, 14, 5)
