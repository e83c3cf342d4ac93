package models

/**
 * One game row: Home's starline list (GameResultAdapter) and a game group's list (GameAdapter).
 * Built as GameItem(game_id, name, msg, msg_status, "", "", open_time); the two empty slots are
 * the open and close results, which these lists do not show.
 */
class GameItem(
    @JvmField val gameId: String,
    @JvmField val gameName: String,
    @JvmField val score: String,
    @JvmField val status: String,
    openResult: String,
    closeResult: String,
    @JvmField val openTime: String
)
