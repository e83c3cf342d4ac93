package models

/** One starline game of a StartlineGameAdapter row. */
class StarlineGame(
    @JvmField val gameId: String,
    @JvmField val gameName: String,
    @JvmField val openTime: String,
    @JvmField val scoreLeft: String,
    @JvmField val scoreRight: String,
    @JvmField val status: String,
    @JvmField val marketStatus: String,
    @JvmField val bettingStatus: String
)
