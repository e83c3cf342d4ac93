/* Stand-in server: the misc calls of the app, answered from the seed state (see StubServer). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class MiscRoutes {
    private MiscRoutes() {
    }

    static void register(StubServer s) {
        s.route("getMainGameChart", req -> listAnswer(s.list("main_chart")));
        s.route("getChartList", req -> listAnswer(s.list("chart_games")));
        s.route("getGameRates", req -> listAnswer(s.list("game_rates")));
        s.route("getNotices", req -> listAnswer(s.list("notices")));
        s.route("getHowToPlay", req -> withStatus(s.db.getAsJsonObject("how_to_play")));
        s.route("getContactDetails", req -> withStatus(s.db.getAsJsonObject("contact_details")));

        s.route("getLotteryList", req -> {
            if (s.user(req) == null) return StubServer.fail("Invalid user");
            JsonObject settings = s.db.getAsJsonObject("lottery_settings");
            JsonArray result = new JsonArray();
            for (JsonElement e : s.list("lotteries")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.remove("tickets");
                result.add(row);
            }
            JsonObject answer = listAnswer(result);
            answer.add("betting_status", settings.get("betting_status"));
            answer.add("web_chart_url", settings.get("web_chart_url"));
            return answer;
        });

        s.route("getLotteryTickets", req -> {
            JsonObject lottery = lottery(s, StubServer.text(req, "lottery_id"));
            if (s.user(req) == null || lottery == null) return StubServer.fail("Invalid request");
            JsonObject answer = listAnswer(lottery.getAsJsonArray("tickets"));
            answer.add("upi_id", s.db.getAsJsonObject("lottery_settings").get("upi_id"));
            return answer;
        });

        // Buys one unsold ticket from the wallet: totalbit leaves the wallet, the ticket its lottery
        s.route("lotteryBet", req -> {
            JsonObject user = s.user(req);
            if (user == null) return StubServer.fail("Invalid user");
            JsonObject lottery = lottery(s, StubServer.text(req, "lottery_id"));
            if (lottery == null || !"1".equals(StubServer.text(lottery, "open_status"))) {
                return StubServer.fail("Lottery is closed");
            }
            JsonPrimitive ticket = new JsonPrimitive(StubServer.text(req, "ticket_num"));
            if (!lottery.getAsJsonArray("tickets").contains(ticket)) return StubServer.fail("Ticket not available");
            int price;
            try {
                price = Integer.parseInt(StubServer.text(req, "totalbit"));
            } catch (NumberFormatException e) {
                return StubServer.fail("Invalid amount");
            }
            if (price <= 0 || price > StubServer.wallet(user)) return StubServer.fail("Insufficient wallet balance");
            StubServer.setWallet(user, StubServer.wallet(user) - price);
            lottery.getAsJsonArray("tickets").remove(ticket);
            JsonObject bet = new JsonObject();
            bet.add("user_id", user.get("user_id"));
            bet.add("lottery_id", lottery.get("lottery_id"));
            bet.add("ticket_num", ticket);
            bet.addProperty("amount", String.valueOf(price));
            s.list("lottery_bets").add(bet);
            return StubServer.ok("Ticket " + ticket.getAsString() + " booked for " + StubServer.text(lottery, "lottery_name"));
        });

        s.route("getProfile", req -> {
            JsonObject user = s.user(req);
            if (user == null) return StubServer.fail("Invalid user");
            JsonObject answer = StubServer.ok("");
            for (String key : new String[] {"user_name", "email", "mobile", "paytm_number", "google_pay_number"}) {
                answer.addProperty(key, StubServer.text(user, key));
            }
            return answer;
        });

        s.route("updateProfile", req -> {
            JsonObject user = s.user(req);
            if (user == null) return StubServer.fail("Invalid user");
            if (StubServer.text(req, "user_name").isEmpty()) return StubServer.fail("Name is required");
            for (String key : new String[] {"user_name", "email", "paytm_number", "google_pay_number", "phone_pay_number"}) {
                user.addProperty(key, StubServer.text(req, key));
            }
            return StubServer.ok("Profile updated successfully");
        });

        s.route("changePassword", req -> {
            JsonObject user = s.user(req);
            if (user == null) return StubServer.fail("Invalid user");
            if (!StubServer.text(req, "old_pass").equals(StubServer.text(user, "password"))) {
                return StubServer.fail("Old password is wrong");
            }
            if (StubServer.text(req, "new_pass").length() < 6) return StubServer.fail("Password too short");
            user.addProperty("password", StubServer.text(req, "new_pass"));
            return StubServer.ok("Password changed successfully");
        });
    }

    private static JsonObject lottery(StubServer s, String id) {
        for (JsonElement e : s.list("lotteries")) {
            if (id.equals(StubServer.text(e.getAsJsonObject(), "lottery_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject listAnswer(JsonArray result) {
        JsonObject answer = StubServer.ok("");
        answer.add("result", result);
        return answer;
    }

    private static JsonObject withStatus(JsonObject data) {
        JsonObject answer = data.deepCopy();
        answer.addProperty("status", "true");
        return answer;
    }
}
