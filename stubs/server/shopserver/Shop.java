/*
 * One shop of the shop-server stand-in (see ShopServer): its users, sessions, licence state and the records that
 * the app posts, kept in memory by resource name.
 */
package shopserver;

import com.google.gson.JsonArray;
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
    /** The shop's settings (Key: Value) that the session carries. */
    final JsonObject settings = new JsonObject();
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

    /** FieldId of the shop's trade: 3 food and beverage, 1 retail (what the app routes by). */
    public int fieldId = 3;

    ShopServer.Response serve(ShopServer.Request r, Routes routes) {
        String first = r.path(0).toLowerCase();
        if (first.equals("auth") && r.path(1).equalsIgnoreCase("credentials")) return login(r);
        if (first.equals("auth") && r.path(1).equalsIgnoreCase("logout")) return logout(r);
        String userName = r.sessionId == null ? null : sessions.get(r.sessionId);
        if (userName == null) return ShopServer.Response.error(401, "Unauthorized", "Not authenticated");
        JsonObject user = users.get(userName);
        if (first.equals("auth")) return auth(r, user);
        if (first.equals("ping")) return ShopServer.Response.ok(new JsonObject());
        if (first.equals("branchs")) return ShopServer.Response.ok(branches());
        if (first.equals("settings") && r.method.equals("POST")) setting(r.json());
        if (first.equals("orders") && r.path.size() == 1 && r.method.equals("POST")) {
            if (!paid) return refusal(PAY_ON_PAYMENT);
            return pay(r.json());
        }
        if (first.equals("orderstock") && !paid) return refusal(PAY_IN_STOCK_ORDERS);
        if (first.equals("orderstock") && r.method.equals("POST") && r.path.size() == 1) return orderStock(r.json());
        if (first.equals("orderstock") && r.method.equals("GET") && r.path(1).equalsIgnoreCase("detailforedit")) return orderStockLines(r);
        Routes.Route route = routes.find(r.method, r.path);
        if (route == null) return ShopServer.Response.error(404, "NotFound", r.method + " " + String.join("/", r.path));
        return records(r, route, first);
    }

    private ShopServer.Response login(ShopServer.Request r) {
        JsonObject form = r.json();
        String userName = text(form, "UserName");
        if (!users.containsKey(userName) || !passwords.get(userName).equals(text(form, "Password"))) {
            return ShopServer.Response.error(401, "Unauthorized", "Invalid UserName or Password");
        }
        if (!paid) return refusal(PAY_AT_LOGIN);
        String sessionId = ShopServer.newSessionId();
        synchronized (this) {
            sessions.put(sessionId, userName);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("UserId", users.get(userName).get("Id").getAsLong());
        answer.addProperty("SessionId", sessionId);
        answer.addProperty("UserName", userName);
        ShopServer.Response response = ShopServer.Response.ok(answer);
        response.headers.put("Set-Cookie", "ss-id=" + sessionId + "; path=/");
        return response;
    }

    /** Ends the session of the cookie, if one is sent (the app logs out without it): either way it is over. */
    private synchronized ShopServer.Response logout(ShopServer.Request r) {
        if (r.sessionId != null) sessions.remove(r.sessionId);
        return ShopServer.Response.ok("");
    }

    private ShopServer.Response auth(ShopServer.Request r, JsonObject user) {
        String what = r.path(1).toLowerCase();
        if (!paid) return refusal(PAY_AT_LOGIN);
        if (what.equals("branch")) return ShopServer.Response.ok(branches().get(0));
        JsonObject retailer = new JsonObject();
        retailer.addProperty("Id", 1);
        retailer.addProperty("Code", host);
        retailer.addProperty("Name", host);
        retailer.addProperty("FieldId", fieldId);
        JsonObject session = new JsonObject();
        session.add("CurrentRetailer", retailer);
        JsonObject current = user.deepCopy();
        current.addProperty("RetailerId", 1);
        current.addProperty("IsActive", true);
        session.add("CurrentUser", current);
        session.addProperty("CurrentBranchId", branches().get(0).getAsJsonObject().get("Id").getAsLong());
        session.add("Branchs", branches());
        session.add("Accounts", new JsonArray());
        session.add("Channels", new JsonArray());
        synchronized (this) {
            session.add("Settings", settings.deepCopy());
        }
        session.add("PermissionMap", new JsonArray());
        JsonArray all = new JsonArray();
        synchronized (this) {
            for (JsonObject u : users.values()) all.add(u);
        }
        session.add("Users", all);
        session.addProperty("RID", 1);
        session.addProperty("BID", branches().get(0).getAsJsonObject().get("Id").getAsLong());
        return ShopServer.Response.ok(session);
    }

    /** One setting changed (Key, Value), kept for the sessions; a null Value drops it back to the app's default. */
    private synchronized void setting(JsonObject body) {
        String key = text(body, "Key");
        if (key.isEmpty()) return;
        JsonElement value = body.get("Value");
        if (value == null || value.isJsonNull()) settings.remove(key);
        else settings.add(key, value);
    }

    /** The shop's branches; a shop starts with one. */
    private synchronized JsonArray branches() {
        if (all("branchs").isEmpty()) {
            JsonObject branch = new JsonObject();
            branch.addProperty("Name", host);
            branch.addProperty("FieldId", fieldId);
            branch.addProperty("RetailerId", 1);
            save("branchs", branch);
        }
        JsonArray list = new JsonArray();
        for (JsonObject b : all("branchs")) list.add(b);
        return list;
    }

    /** A sale: kept under orders with its own id and code; the answer tells the app both. */
    private synchronized ShopServer.Response pay(JsonObject paymentData) {
        JsonObject order = paymentData.has("Order") && paymentData.get("Order").isJsonObject()
                ? paymentData.getAsJsonObject("Order") : paymentData;
        long id = nextId();
        order.addProperty("Id", id);
        if (text(order, "Code").isEmpty()) order.addProperty("Code", "HD" + id);
        save("orders", order);
        JsonObject result = new JsonObject();
        result.addProperty("Id", id);
        result.addProperty("Code", text(order, "Code"));
        result.addProperty("Status", true);
        return ShopServer.Response.ok(result);
    }

    /** A stock order is kept as its PurchaseOrder (its lines inside), with an Id and a code the first time. */
    private synchronized ShopServer.Response orderStock(JsonObject body) {
        JsonObject order = body.has("PurchaseOrder") && body.get("PurchaseOrder").isJsonObject() ? body.getAsJsonObject("PurchaseOrder") : body;
        JsonObject saved = save("orderstock", order);
        if (text(saved, "Code").isEmpty()) saved.addProperty("Code", "PN" + text(saved, "Id"));
        return ShopServer.Response.ok("");
    }

    /** The lines of the stock order ?PurchaseOrderId as the products they buy (quantity, purchase price), to edit it. */
    private synchronized ShopServer.Response orderStockLines(ShopServer.Request r) {
        JsonObject order = get("orderstock", r.intQuery("PurchaseOrderId", 0));
        JsonArray products = new JsonArray();
        if (order != null && order.has("PurchaseOrderDetails")) {
            for (JsonElement e : order.getAsJsonArray("PurchaseOrderDetails")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject kept = get("products", line.get("ProductId").getAsLong());
                JsonObject product = kept == null ? new JsonObject() : kept.deepCopy();
                product.addProperty("Id", line.get("ProductId").getAsLong());
                for (String name : new String[]{"Quantity", "Price", "IsLargeUnit", "ConversionValue"}) if (line.has(name)) product.add(name, line.get(name));
                products.add(product);
            }
        }
        return ShopServer.Response.ok(products);
    }

    /** What any other declared endpoint does: keep what is posted, return what is kept. */
    private ShopServer.Response records(ShopServer.Request r, Routes.Route route, String resource) {
        switch (r.method) {
            case "POST":
            case "PUT": {
                JsonElement body = r.body == null || r.body.trim().isEmpty() ? new JsonObject() : com.google.gson.JsonParser.parseString(r.body);
                JsonObject saved = null;
                if (body.isJsonArray()) {
                    for (JsonElement e : body.getAsJsonArray()) if (e.isJsonObject()) saved = save(resource, record(resource, e.getAsJsonObject()));
                } else if (body.isJsonObject()) {
                    saved = save(resource, record(resource, body.getAsJsonObject()));
                }
                return answer(route, saved == null ? new JsonObject() : saved, all(resource), r);
            }
            case "DELETE": {
                String id = idIn(r, route);
                if (id != null && !delete(resource, Long.parseLong(id))) return ShopServer.Response.error(404, "NotFound", resource + " " + id);
                return ShopServer.Response.ok("");
            }
            default: {
                String id = idIn(r, route);
                if (id != null) {
                    JsonObject one = get(resource, Long.parseLong(id));
                    if (one == null) return ShopServer.Response.error(404, "NotFound", resource + " " + id);
                    String part = route.segments.get(route.segments.size() - 1);
                    boolean many = route.shape == Routes.Shape.LIST || route.shape == Routes.Shape.PAGE;
                    // notebooks/{id}/detail: the notebook's lines (NotebookDetails), not the notebook
                    if (many && !part.startsWith("{")) return answer(route, one, lines(one, part), r);
                    return answer(route, one, java.util.Collections.singletonList(one), r);
                }
                String code = route.variable(r.path, "code");
                List<JsonObject> list = filter(all(resource), code != null ? code : r.query.get("code"));
                list = ofType(list, r.query.get("type"));
                if (code != null && list.isEmpty()) return ShopServer.Response.error(404, "NotFound", resource + " " + code);
                return answer(route, list.isEmpty() ? new JsonObject() : list.get(0), list, r);
            }
        }
    }

    private static ShopServer.Response answer(Routes.Route route, JsonObject one, List<JsonObject> list, ShopServer.Request r) {
        switch (route.shape) {
            case LIST: {
                JsonArray array = new JsonArray();
                for (JsonObject o : list) array.add(o);
                return ShopServer.Response.ok(array);
            }
            case PAGE:
                return ShopServer.Response.ok(ShopServer.page(list, r.intQuery("skip", 0), r.intQuery("top", 0)));
            case ONE:
                return ShopServer.Response.ok(one);
            default:
                return ShopServer.Response.ok("");
        }
    }

    /** A posted body that wraps the record (e.g. {"Product": {...}, "Cost": 1}) keeps the record. */
    private static JsonObject record(String resource, JsonObject body) {
        String stem = resource.length() > 5 ? resource.substring(0, 5) : resource;
        String singular = resource.toLowerCase().replaceFirst("s$", "");
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String key = e.getKey().toLowerCase();
            // {"Product": {...}} to products, {"PartnerGroup": {...}} to groups
            if (e.getValue().isJsonObject() && (key.startsWith(stem) || key.endsWith(singular) || resource.toLowerCase().startsWith(key))) return e.getValue().getAsJsonObject();
        }
        return body;
    }

    /** The lines kept in a record under a list whose name holds the asked part (detail: NotebookDetails). */
    private static List<JsonObject> lines(JsonObject record, String part) {
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : record.entrySet()) {
            if (!e.getValue().isJsonArray() || !e.getKey().toLowerCase().contains(part.toLowerCase())) continue;
            for (JsonElement line : e.getValue().getAsJsonArray()) if (line.isJsonObject()) found.add(line.getAsJsonObject());
            break;
        }
        return found;
    }

    private static String idIn(ShopServer.Request r, Routes.Route route) {
        for (int i = 0; i < route.segments.size(); i++) {
            String s = route.segments.get(i).toLowerCase();
            if (s.startsWith("{") && s.endsWith("id}") && r.path(i).matches("-?\\d+")) return r.path(i);
        }
        return null;
    }

    private static List<JsonObject> filter(List<JsonObject> list, String code) {
        if (code == null || code.isEmpty()) return list;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list) if (code.equalsIgnoreCase(text(o, "Code"))) found.add(o);
        return found;
    }

    /** Customers (Type 1) or suppliers (Type 2), and their groups: the records of the asked Type. */
    private static List<JsonObject> ofType(List<JsonObject> list, String type) {
        if (type == null || type.isEmpty()) return list;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list) if (type.equals(text(o, "Type"))) found.add(o);
        return found;
    }

    private ShopServer.Response refusal(String payAt) {
        return ShopServer.Response.error(400, "LicenseExpired",
                "The shop's licence has expired; renew it at " + payAt + "/?retailerUrl=http://" + host);
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
