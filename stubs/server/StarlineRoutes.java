/* Stand-in server: the starline calls of the app, answered from the seed state (see StubServer). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * starline_groups are Home's starline rows; each holds the starline_games whose group_id is its
 * game_id. Bids go to the db list "bids" with "history" "realstarline" or "starline", under the
 * record keys described in MatkaRoutes.
 */
final class StarlineRoutes {
    private static final String[] GAME_KEYS =
            {"game_id", "game_name", "game_name_hindi", "msg", "msg_hindi", "msg_status", "open_time"};

    private StarlineRoutes() {
    }

    static void register(StubServer s) {
        s.route("getStarlineGames", req -> {
            JsonObject answer = StubServer.ok("Starline games");
            JsonArray result = new JsonArray();
            for (JsonElement e : s.list("starline_groups")) result.add(copy(e.getAsJsonObject()));
            answer.add("result", result);
            return answer;
        });
        // The games of one group, with the group's chart.
        s.route("getGameData", req -> {
            if (s.user(req) == null) return StubServer.fail("Invalid User!");
            JsonObject group = find(s, "starline_groups", StubServer.text(req, "game_id"));
            if (group == null) return StubServer.fail("Game not found");
            JsonObject answer = StubServer.ok("Game data");
            answer.addProperty("web_galidessar_chart_url", StubServer.text(group, "web_galidessar_chart_url"));
            JsonArray result = new JsonArray();
            for (JsonElement e : s.list("starline_games")) {
                JsonObject game = e.getAsJsonObject();
                if (StubServer.text(game, "group_id").equals(StubServer.text(group, "game_id"))) result.add(copy(game));
            }
            answer.add("result", result);
            return answer;
        });
        // What a bid screen shows: the wallet, the game's bid limits and its betting status.
        s.route("getStarlineBidInfo", req -> {
            JsonObject user = s.user(req);
            if (user == null) return StubServer.fail("Invalid User!");
            JsonObject game = find(s, "starline_games", StubServer.text(req, "game_id"));
            if (game == null) return StubServer.fail("Game not found");
            JsonObject answer = StubServer.ok("Bid info");
            answer.addProperty("wallet_amt", StubServer.text(user, "wallet_amt"));
            for (String key : new String[]{"min_bid_amount", "max_bid_amount", "betting_status"}) {
                answer.addProperty(key, StubServer.text(game, key));
            }
            return answer;
        });
        s.route("submitRealStarlineBid", req -> submit(s, req, "realstarline"));
        s.route("submitStarlineBid", req -> submit(s, req, "starline"));
    }

    /** Takes the bids' points off the wallet and records each bid in "bids". */
    private static JsonObject submit(StubServer s, JsonObject req, String history) {
        JsonObject user = s.user(req);
        if (user == null) return StubServer.fail("Invalid User!");
        JsonObject game = find(s, "starline_games", StubServer.text(req, "game_id"));
        if (game == null) return StubServer.fail("Game not found");
        if (history.equals("realstarline") && StubServer.text(game, "betting_status").equals("0")) {
            return StubServer.fail("Betting is Restricted");
        }
        JsonArray bids = req.has("bids") ? req.getAsJsonArray("bids") : new JsonArray();
        if (bids.isEmpty()) return StubServer.fail("No bids");
        int total = 0;
        for (JsonElement e : bids) total += Integer.parseInt(StubServer.text(e.getAsJsonObject(), "points"));
        int wallet = StubServer.wallet(user);
        if (total > wallet) return StubServer.fail("Insufficient wallet balance");
        StubServer.setWallet(user, wallet - total);
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        for (JsonElement e : bids) {
            JsonObject bid = e.getAsJsonObject();
            JsonObject record = new JsonObject();
            record.addProperty("history", history);
            record.addProperty("user_id", StubServer.text(user, "user_id"));
            record.addProperty("game_id", StubServer.text(game, "game_id"));
            record.addProperty("game_name", StubServer.text(req, "game_name"));
            record.addProperty("pana", StubServer.text(req, "game_type"));
            record.addProperty("digit_text", StubServer.text(req, "game_type"));
            record.addProperty("session_text", "Session");
            record.addProperty("session", "");
            record.addProperty("digits", StubServer.text(bid, "digit"));
            record.addProperty("closedigits", "");
            record.addProperty("points", StubServer.text(bid, "points"));
            record.addProperty("bid_date", today);
            s.list("bids").add(record);
        }
        return StubServer.ok("Bid placed successfully");
    }

    private static JsonObject find(StubServer s, String list, String gameId) {
        for (JsonElement e : s.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (StubServer.text(o, "game_id").equals(gameId)) return o;
        }
        return null;
    }

    private static JsonObject copy(JsonObject game) {
        JsonObject row = new JsonObject();
        for (String key : GAME_KEYS) row.addProperty(key, StubServer.text(game, key));
        return row;
    }
}
