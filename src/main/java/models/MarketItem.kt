package models

/**
 * One market of PlayMatkaGame's list (HomeAdapter), built from a getGameList result as
 * MarketItem(open_time, close_time, game_name, result, msg, web_chart_url, msg_status, game_id,
 * betting_status). marketOpen "1" is an open market; statusFlag "0" stops betting.
 */
class MarketItem(
    @JvmField val openTime: String,
    @JvmField val closeTime: String,
    @JvmField val gameName: String,
    @JvmField val scoreCard: String,
    @JvmField val marketStatus: String,
    @JvmField val webUrl: String,
    @JvmField val marketOpen: String,
    @JvmField val gameId: String,
    @JvmField val statusFlag: String
)
