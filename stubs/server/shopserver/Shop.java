/*
 * One shop of the shop-server stand-in (see ShopServer): its users, sessions, licence state and the records that
 * the app posts, kept in memory by resource name.
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class Shop {

    /** What an unpaid shop is told: the app looks for these payment addresses in the text. */
    static final String PAY_AT_LOGIN = "https://pay.example";
    static final String PAY_ON_PAYMENT = "https://pay.vendor.example";
    static final String PAY_IN_STOCK_ORDERS = "https://pay.lordarel.vn";

    final String host;
    volatile boolean paid;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> passwords = new LinkedHashMap<>();
    final Map<String, String> sessions = new LinkedHashMap<>();
    final Map<String, Map<Long, JsonObject>> records = new LinkedHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    Shop(String host) {
        this.host = host;
    }

    public synchronized JsonObject addUser(String userName, String password, boolean admin) {
        JsonObject user = new JsonObject();
        user.addProperty("Id", ids.incrementAndGet());
        user.addProperty("UserName", userName);
        user.addProperty("Name", userName);
        user.addProperty("IsAdmin", admin);
        users.put(userName, user);
        passwords.put(userName, password);
        return user;
    }

    /** Stores a record under a resource, giving it an Id when it has none; returns what is stored. */
    public synchronized JsonObject save(String resource, JsonObject record) {
        JsonElement id = record.get("Id");
        long key = id == null || id.isJsonNull() || id.getAsLong() <= 0 ? ids.incrementAndGet() : id.getAsLong();
        record.addProperty("Id", key);
        records.computeIfAbsent(resource, r -> new LinkedHashMap<>()).put(key, record);
        return record;
    }

    public synchronized List<JsonObject> all(String resource) {
        return new ArrayList<>(records.getOrDefault(resource, new LinkedHashMap<>()).values());
    }

    public synchronized JsonObject get(String resource, long id) {
        return records.getOrDefault(resource, new LinkedHashMap<>()).get(id);
    }

    public synchronized boolean delete(String resource, long id) {
        return records.getOrDefault(resource, new LinkedHashMap<>()).remove(id) != null;
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    ShopServer.Response serve(ShopServer.Request request) {
        return ShopServer.Response.error(404, "NotFound", request.method + " " + String.join("/", request.path));
    }
}
