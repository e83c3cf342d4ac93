/*
 * Stand-in server: the matka calls of the app, answered from the seed state (see StubServer).
 *
 * Markets are db "markets" (seed/matka.json): getGameList's result[] keys plus game_status ("1"
 * while the open session takes bids). Their open/closed state (msg_status) comes from the seed,
 * not the clock.
 *
 * Bid and win records: db lists "bids" and "wins" (one record per digit), read by the history
 * loaders and shown with BidHistoryAdapter. Every area writes them with these keys, all strings:
 *   history      "home" (matka), "realstarline" or "starline": which loader lists it
 *   user_id      the user's user_id
 *   game_id, game_name
 *   pana         the game type label ("Single Digit", "Jodi Digit", "Half Sangam", ...)
 *   digit_text   the digit label shown with details (as sent: the game type label)
 *   session_text the session label ("Session")
 *   session      "Open", "Close" or ""
 *   digits       the digit (half sangam: its digit)
 *   closedigits  the second part ("" for one-part bids; half sangam: its pana)
 *   points       points bid (for a win: points won)
 *   bid_date     yyyy-MM-dd
 * Other areas append to these lists from their routes (s.list("bids")); no other seed file
 * defines "bids" or "wins".
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MatkaRoutes {
    private MatkaRoutes() {
    }

    static void register(StubServer s) {
        // Home asks for the markets without a token; PlayMatkaGame sends one, which must be known.
        s.route("getGameList", req -> {
            String token = StubServer.text(req, "unique_token");
            if (!token.isEmpty() && s.user(req) == null) return StubServer.fail("Invalid user");
            JsonObject o = StubServer.ok("Game list");
            o.addProperty("betting_status", StubServer.text(s.db, "matka_betting_status"));
            o.add("result", s.list("markets").deepCopy());
            return o;
        });

        s.route("getGameStatus", req -> gameStatus(s, req));

        // With the game_id alone: the game's status (BidScreen's check). With new_result: the bid.
        s.route("placeBid", req -> {
            if (!req.has("new_result")) return gameStatus(s, req);
            JsonObject bid = req.getAsJsonObject("new_result");
            JsonObject market = market(s, StubServer.text(bid, "gameid"));
            if (market == null) return StubServer.fail("Unknown game");
            JsonObject user = s.user(bid);
            if (user == null) return StubServer.fail("Invalid user");
            if (!"1".equals(StubServer.text(market, "msg_status"))) return StubServer.fail("Betting is closed for this game");
            JsonArray rows = bid.getAsJsonArray("result");
            int total = 0;
            for (JsonElement e : rows) {
                int points = Integer.parseInt(StubServer.text(e.getAsJsonObject(), "points"));
                if (points <= 0) return StubServer.fail("Invalid points");
                total += points;
            }
            if (rows.size() == 0) return StubServer.fail("No bids");
            if (total > StubServer.wallet(user)) return StubServer.fail("Insufficient wallet balance");
            StubServer.setWallet(user, StubServer.wallet(user) - total);
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject();
                JsonObject record = new JsonObject();
                record.addProperty("history", "home");
                record.addProperty("user_id", StubServer.text(user, "user_id"));
                record.addProperty("game_id", StubServer.text(market, "game_id"));
                record.addProperty("game_name", StubServer.text(bid, "Gamename"));
                record.addProperty("pana", StubServer.text(bid, "pana"));
                record.addProperty("digit_text", StubServer.text(bid, "digit_text"));
                record.addProperty("session_text", StubServer.text(bid, "session_text"));
                for (String key : new String[]{"session", "digits", "closedigits", "points"}) {
                    record.addProperty(key, StubServer.text(row, key));
                }
                record.addProperty("bid_date", StubServer.text(bid, "bid_date"));
                s.list("bids").add(record);
            }
            JsonObject o = StubServer.ok("Bid Placed Successfully");
            o.addProperty("wallet_amt", String.valueOf(StubServer.wallet(user)));
            return o;
        });

        s.route("getBidHistory", req -> history(s, req, "bids", "home"));
        s.route("getRealStarlineBidHistory", req -> history(s, req, "bids", "realstarline"));
        s.route("getStarlineBidHistory", req -> history(s, req, "bids", "starline"));
        s.route("getWinHistory", req -> history(s, req, "wins", "home"));
        s.route("getRealStarlineWinHistory", req -> history(s, req, "wins", "realstarline"));
        s.route("getStarlineWinHistory", req -> history(s, req, "wins", "starline"));
    }

    static JsonObject market(StubServer s, String gameId) {
        for (JsonElement e : s.list("markets")) {
            if (gameId.equals(StubServer.text(e.getAsJsonObject(), "game_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The status of the game_id's market: game_status "1" while its open session takes bids. */
    static JsonObject gameStatus(StubServer s, JsonObject req) {
        JsonObject market = market(s, StubServer.text(req, "game_id"));
        if (market == null) return StubServer.fail("Unknown game");
        JsonObject o = StubServer.ok("Game status");
        o.addProperty("game_status", StubServer.text(market, "game_status"));
        return o;
    }

    /** The user's records of [history] in [list] with start_date <= bid_date <= end_date, newest first. */
    static JsonObject history(StubServer s, JsonObject req, String list, String history) {
        JsonObject user = s.user(req);
        if (user == null) return StubServer.fail("Invalid user");
        String start = StubServer.text(req, "start_date");
        String end = StubServer.text(req, "end_date");
        JsonArray result = new JsonArray();
        JsonArray all = s.list(list);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject record = all.get(i).getAsJsonObject();
            String date = StubServer.text(record, "bid_date");
            if (history.equals(StubServer.text(record, "history")) && StubServer.text(user, "user_id").equals(StubServer.text(record, "user_id"))
                    && date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                result.add(record);
            }
        }
        if (result.size() == 0) return StubServer.fail("No Record Found!");
        JsonObject o = StubServer.ok("History");
        o.add("result", result);
        return o;
    }
}
