package models

/**
 * One row of a bid or win history (BidHistoryAdapter): the game and its type, when, the session,
 * the digit and (for two-part bids) the pana, the labels sent with the bid, and the points.
 */
class BidRecord(
    @JvmField val gameName: String,
    @JvmField val gameType: String,
    @JvmField val dateTime: String,
    @JvmField val session: String,
    @JvmField val digit: String,
    @JvmField val pana: String,
    @JvmField val digitLabel: String,
    @JvmField val betLabel: String,
    @JvmField val points: String
)
