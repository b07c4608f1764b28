/*
 * One shop of the shop-server stand-in (see ShopServer): its users, sessions, licence state and the records that
 * the app posts, kept in memory by resource name.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Shop {

    /** What an unpaid shop is told: the app looks for these payment addresses in the text. */
    static final String PAY_AT_LOGIN = "https://pay.example";
    static final String PAY_ON_PAYMENT = "https://pay.vendor.example";
    static final String PAY_IN_STOCK_ORDERS = "https://pay.lordarel.vn";

    final String host;
    volatile boolean paid;
    /** The password of each user (records "users") by the user's Id. */
    final Map<Long, String> passwords = new LinkedHashMap<>();
    /** The user Id that each session signed in as. */
    final Map<String, Long> sessions = new LinkedHashMap<>();
    final Map<String, Long> branchOfSession = new LinkedHashMap<>();
    final Map<String, Map<Long, JsonObject>> records = new LinkedHashMap<>();
    /** The shop's settings (Key: Value) that the session carries. */
    final JsonObject settings = new JsonObject();
    private final AtomicLong ids = new AtomicLong(1000);

    Shop(String host) {
        this.host = host;
    }

    /** The paid period runs out (a signed-in shop is refused from then on, as an unpaid one). */
    public void lapse() {
        paid = false;
    }

    public synchronized JsonObject addUser(String userName, String password, boolean admin) {
        JsonObject user = new JsonObject();
        user.addProperty("UserName", userName);
        user.addProperty("Name", userName);
        user.addProperty("IsAdmin", admin);
        user.addProperty("IsActive", true);
        user.addProperty("PlainPassword", password);
        return saveUser(user);
    }

    /** A user is kept with the others; a PlainPassword posted with it becomes its password, which is not kept in the record. */
    private synchronized JsonObject saveUser(JsonObject user) {
        String password = text(user, "PlainPassword");
        user.remove("PlainPassword");
        JsonObject saved = save("users", user);
        if (!password.isEmpty()) passwords.put(saved.get("Id").getAsLong(), password);
        return saved;
    }

    /** Stores a record under a resource, giving it an Id when it has none; returns what is stored. */
    public synchronized JsonObject save(String resource, JsonObject record) {
        JsonElement id = record.get("Id");
        long key = id == null || id.isJsonNull() || id.getAsLong() <= 0 ? ids.incrementAndGet() : id.getAsLong();
        record.addProperty("Id", key);
        // a product's list price (BasePrice, which an order line is priced from) is its Price, as a shop server keeps it
        if (resource.equals("products") && record.has("Price")) record.add("BasePrice", record.get("Price"));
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

    synchronized boolean hasSession(String sessionId) {
        return sessionId != null && sessions.containsKey(sessionId);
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
        Long userId = r.sessionId == null ? null : sessions.get(r.sessionId);
        if (userId == null) return ShopServer.Response.error(401, "Unauthorized", "Not authenticated");
        JsonObject user = get("users", userId);
        if (first.equals("auth")) return auth(r, user);
        if (first.equals("ping")) return ShopServer.Response.ok(new JsonObject());
        if (first.equals("signalr") && r.path(1).equalsIgnoreCase("send")) return hub(r.json());
        if (first.equals("firebase") && r.path(1).equalsIgnoreCase("update")) return ShopServer.Response.ok(serverEvent(r.json()));
        if (first.equals("branchs")) return ShopServer.Response.ok(branches());
        if (first.equals("chart") && r.path(1).equalsIgnoreCase("dashboard")) return ShopServer.Response.ok(dashboard());
        if (first.equals("settings") && r.method.equals("POST")) setting(r.json());
        if (first.equals("orders") && r.path.size() == 1 && r.method.equals("POST")) {
            if (!paid) return refusal(PAY_ON_PAYMENT);
            return pay(r.json());
        }
        if (first.equals("orderstock") && !paid) return refusal(PAY_IN_STOCK_ORDERS);
        if (first.equals("orderstock") && r.method.equals("POST") && r.path.size() == 1) return orderStock(r.json());
        if (first.equals("orderstock") && r.method.equals("GET") && r.path(1).equalsIgnoreCase("detailforedit")) return orderStockLines(r);
        if (first.equals("orderstock") && r.method.equals("GET") && r.path(1).equalsIgnoreCase("detail")) return detailLines(r, "orderstock", "PurchaseOrder");
        if (first.equals("inventorycount") && r.method.equals("GET") && r.path(1).equalsIgnoreCase("detail")) return detailLines(r, "inventorycount", "InventoryCount");
        if (first.equals("inventorycount") && r.method.equals("POST") && r.path.size() == 1) return inventoryCount(r.json());
        if (first.equals("accountingtransaction") && r.path.size() == 1 && r.method.equals("GET")) return cashBook(r);
        if (first.equals("users") && r.path(2).equalsIgnoreCase("privileges")) return privileges(r);
        if (first.equals("users") && r.path(2).equalsIgnoreCase("kick")) return kick(Long.parseLong(r.path(1)));
        if (first.equals("users") && r.method.equals("POST") && r.path.size() == 1) return ShopServer.Response.ok(saveUser(record("users", r.json())));
        if (first.equals("groups") && r.path(1).equalsIgnoreCase("treeview")) return treeview(r.query.get("type"));
        if (first.equals("returns") || (first.equals("orders") && r.path(2).equalsIgnoreCase("products"))) {
            ShopServer.Response answer = returns(r);
            if (answer != null) return answer;
        }
        if (first.equals("rooms") && r.path(1).equalsIgnoreCase("history")) return roomHistory(r);
        if (first.equals("serve") && r.method.equals("GET") && r.path(1).matches("(?i)waiting|changetable")) return handOver(r);
        if (first.equals("pricebooks")) {
            ShopServer.Response answer = priceBooks(r);
            if (answer != null) return answer;
        }
        if (first.equals("promotion")) {
            ShopServer.Response answer = promotion(r);
            if (answer != null) return answer;
        }
        if (first.equals("products") && (r.path(1).matches("(?i)addextra|extra|deleteextra") || r.path(2).equalsIgnoreCase("extraext"))) return extras(r);
        if (first.equals("products") && r.method.equals("GET") && r.path(2).equalsIgnoreCase("onhand")) return onHand(r.path(1));
        if (first.equals("products") && r.method.equals("GET") && r.path(1).equalsIgnoreCase("getbycategory")) return byCategory(r.query.get("categoryid"));
        if (first.equals("einvoice")) {
            ShopServer.Response answer = eInvoice(r);
            if (answer != null) return answer;
        }
        if (first.equals("orders") && r.method.equals("POST") && r.path(2).equalsIgnoreCase("invoiceno")) return invoiceNo(r);
        Routes.Route route = routes.find(r.method, r.path);
        if (route == null) return ShopServer.Response.error(404, "NotFound", r.method + " " + String.join("/", r.path));
        return records(r, route, first);
    }

    private ShopServer.Response login(ShopServer.Request r) {
        JsonObject form = r.json();
        String userName = text(form, "UserName");
        JsonObject user = null;
        for (JsonObject u : all("users")) if (text(u, "UserName").equals(userName)) user = u;
        // a locked user (IsActive false) is refused as a wrong password is
        if (user == null || text(user, "IsActive").equals("false")
                || !text(form, "Password").equals(passwords.get(user.get("Id").getAsLong()))) {
            return ShopServer.Response.error(401, "Unauthorized", "Invalid UserName or Password");
        }
        if (!paid) return refusal(PAY_AT_LOGIN);
        String sessionId = ShopServer.newSessionId();
        synchronized (this) {
            sessions.put(sessionId, user.get("Id").getAsLong());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("UserId", user.get("Id").getAsLong());
        answer.addProperty("SessionId", sessionId);
        answer.addProperty("UserName", userName);
        ShopServer.Response response = ShopServer.Response.ok(answer);
        response.headers.put("Set-Cookie", "ss-id=" + sessionId + "; path=/");
        return response;
    }

    /** users/{id}/kick: ends every session of that user; the device's next request is refused. */
    private synchronized ShopServer.Response kick(long userId) {
        sessions.values().removeIf(id -> id == userId);
        return ShopServer.Response.ok("");
    }

    /** Ends the session of the cookie, if one is sent (the app logs out without it): either way it is over. */
    private synchronized ShopServer.Response logout(ShopServer.Request r) {
        if (r.sessionId != null) sessions.remove(r.sessionId);
        return ShopServer.Response.ok("");
    }

    private ShopServer.Response auth(ShopServer.Request r, JsonObject user) {
        String what = r.path(1).toLowerCase();
        if (!paid) return refusal(PAY_AT_LOGIN);
        if (what.equals("branch")) return changeBranch(r);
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
        session.addProperty("CurrentBranchId", currentBranch(r.sessionId));
        session.add("Branchs", branches());
        session.add("Accounts", new JsonArray());
        session.add("Channels", new JsonArray());
        synchronized (this) {
            session.add("Settings", settings.deepCopy());
        }
        session.add("PermissionMap", permissionMap(user.get("Id").getAsLong()));
        JsonArray all = new JsonArray();
        for (JsonObject u : all("users")) all.add(u);
        session.add("Users", all);
        session.addProperty("RID", 1);
        session.addProperty("BID", currentBranch(r.sessionId));
        return ShopServer.Response.ok(session);
    }

    /**
     * What the order devices sent for the cashier, kept under serve: serve/waiting the ordered lines (their
     * Pos as Position), serve/waiting/count how many, serve/changetable the table moves. Handed over once.
     */
    private synchronized ShopServer.Response handOver(ShopServer.Request r) {
        String list = r.path(1).equalsIgnoreCase("changetable") ? "ServeChangeTableEntities" : "ServeEntities";
        boolean count = r.path(2).equalsIgnoreCase("count");
        JsonArray lines = new JsonArray();
        for (JsonObject sent : all("serve")) {
            if (!sent.has(list)) continue;
            for (JsonElement e : sent.getAsJsonArray(list)) {
                JsonObject line = e.getAsJsonObject().deepCopy();
                if (line.has("Pos")) line.add("Position", line.get("Pos"));
                lines.add(line);
            }
            if (!count) delete("serve", sent.get("Id").getAsLong());
        }
        return ShopServer.Response.ok(count ? (Object) lines.size() : lines);
    }

    /**
     * A message a device sent over the realtime hub (the form field data: {"H": hub, "M": method, "A": [arguments]}):
     * the orders of SynchronizationOrder are kept as server events.
     */
    private ShopServer.Response hub(JsonObject form) {
        JsonObject message = com.google.gson.JsonParser.parseString(text(form, "data")).getAsJsonObject();
        if (text(message, "M").equals("SynchronizationOrder")) {
            for (JsonElement order : message.getAsJsonArray("A")) serverEvent(order.getAsJsonObject());
        }
        return ShopServer.Response.ok(new JsonObject());
    }

    /** The open order of a table position (RoomId, Position) as a device sent it: it replaces the kept one unless that has a newer Version. */
    private synchronized JsonObject serverEvent(JsonObject order) {
        for (JsonObject kept : all("serverevents")) {
            if (!text(kept, "RoomId").equals(text(order, "RoomId")) || !text(kept, "Position").equals(text(order, "Position"))) continue;
            if (number(kept, "Version") > number(order, "Version")) return kept;
            order.add("Id", kept.get("Id"));
        }
        return save("serverevents", order);
    }

    /** One setting changed (Key, Value), kept for the sessions; a null Value drops it back to the app's default. */
    private synchronized void setting(JsonObject body) {
        String key = text(body, "Key");
        if (key.isEmpty()) return;
        JsonElement value = body.get("Value");
        if (value == null || value.isJsonNull()) settings.remove(key);
        else settings.add(key, value);
    }

    /** The branch that a session works in: the first one until the session moves. */
    private synchronized long currentBranch(String sessionId) {
        Long id = branchOfSession.get(sessionId);
        return id != null ? id : branches().get(0).getAsJsonObject().get("Id").getAsLong();
    }

    /** Moves the session to the asked branch (BranchId) and answers that branch. */
    private synchronized ShopServer.Response changeBranch(ShopServer.Request r) {
        long id = Long.parseLong(text(r.json(), "BranchId"));
        JsonObject branch = get("branchs", id);
        if (branch == null) return ShopServer.Response.error(404, "NotFound", "branch " + id);
        branchOfSession.put(r.sessionId, id);
        return ShopServer.Response.ok(branch);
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

    /** The dashboard's figures: the sales kept under orders, counted, and their totals summed. */
    private synchronized JsonObject dashboard() {
        double revenue = 0;
        for (JsonObject order : all("orders")) revenue += text(order, "Total").isEmpty() ? 0 : order.get("Total").getAsDouble();
        JsonObject day = new JsonObject();
        day.addProperty("Orders", all("orders").size());
        day.addProperty("Revenue", revenue);
        return day;
    }

    /**
     * The cash book's page with its totals: CustomVaule1 the receipts (type 1), CustomVaule2 the payments (type 2),
     * CustomVaule3 the fund before the listed entries (the stand-in lists every entry, so nothing comes before them).
     */
    private ShopServer.Response cashBook(ShopServer.Request r) {
        List<JsonObject> entries = new ArrayList<>();
        double receipts = 0, payments = 0;
        // the filter's type clause (AccountingTransactionType eq 1 or 2): only receipts or only payments
        Matcher type = Pattern.compile("AccountingTransactionType eq (\\d+)").matcher(r.query.getOrDefault("filter", ""));
        String only = type.find() ? type.group(1) : null;
        for (JsonObject kept : all("accountingtransaction")) {
            if (only != null && !only.equals(text(kept, "AccountingTransactionType"))) continue;
            // an id the app sent as "" (none chosen) is kept as no id, as a number field reads it
            JsonObject e = kept.deepCopy();
            for (Map.Entry<String, JsonElement> f : kept.entrySet()) {
                if (f.getKey().endsWith("Id") && f.getValue().isJsonPrimitive() && f.getValue().getAsString().isEmpty()) e.add(f.getKey(), com.google.gson.JsonNull.INSTANCE);
            }
            entries.add(e);
            double amount = Math.abs(e.has("Amount") && !e.get("Amount").isJsonNull() ? e.get("Amount").getAsDouble() : 0);
            if (text(e, "AccountingTransactionType").equals("1")) receipts += amount;
            else if (text(e, "AccountingTransactionType").equals("2")) payments += amount;
        }
        JsonObject page = ShopServer.page(entries, r.intQuery("skip", 0), r.intQuery("top", 0));
        page.addProperty("CustomVaule1", receipts);
        page.addProperty("CustomVaule2", payments);
        page.addProperty("CustomVaule3", 0);
        return ShopServer.Response.ok(page);
    }

    /**
     * The rights an employee can be given: each group has Group_Create, _Read, _Update and _Delete, but the report
     * group, whose rights are the reading of each report under its own id.
     */
    private static final String[] PRIVILEGE_GROUPS = {"Order", "Product", "Partner", "AccountingTransaction", "User", "Report"};
    private static final String[] RIGHTS = {"_Create", "_Read", "_Update", "_Delete"};
    private static final String[] REPORT_RIGHTS = {"ProductSaleReport_Read", "PaymentMethodsReport_Read", "EndOfDay_Read", "VATOnOrderReport_Read"};
    /** The rights granted (Data: right to true) by "userId/branchId". */
    private final Map<String, JsonObject> grants = new LinkedHashMap<>();

    /** The rights granted to a user as a session carries them: each right (Key) with the branches it is granted in. */
    private synchronized JsonArray permissionMap(long userId) {
        Map<String, JsonArray> branches = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> grant : grants.entrySet()) {
            String[] userAndBranch = grant.getKey().split("/");
            if (!userAndBranch[0].equals(String.valueOf(userId))) continue;
            for (Map.Entry<String, JsonElement> right : grant.getValue().entrySet()) {
                if (right.getValue().getAsBoolean()) branches.computeIfAbsent(right.getKey(), k -> new JsonArray()).add(Long.parseLong(userAndBranch[1]));
            }
        }
        JsonArray map = new JsonArray();
        for (Map.Entry<String, JsonArray> right : branches.entrySet()) {
            JsonObject permission = new JsonObject();
            permission.addProperty("Key", right.getKey());
            permission.add("Branches", right.getValue());
            map.add(permission);
        }
        return map;
    }

    /** users/{id}/privileges: POST keeps the rights granted in a branch; GET gives the groups with those checked. */
    private synchronized ShopServer.Response privileges(ShopServer.Request r) {
        if (r.method.equals("POST")) {
            JsonObject body = r.json();
            JsonElement data = body.get("Data");
            grants.put(r.path(1) + "/" + text(body, "BranchId"), data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject());
            return ShopServer.Response.ok("");
        }
        JsonObject granted = grants.getOrDefault(r.path(1) + "/" + r.query.getOrDefault("branchid", ""), new JsonObject());
        JsonArray groups = new JsonArray();
        for (String g : PRIVILEGE_GROUPS) {
            JsonArray items = new JsonArray();
            boolean all = true;
            for (String right : g.equals("Report") ? REPORT_RIGHTS : RIGHTS) {
                String id = g.equals("Report") ? right : g + right;
                boolean on = granted.has(id) && granted.get(id).getAsBoolean();
                all &= on;
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.addProperty("text", id);
                item.addProperty("Checked", on);
                items.add(item);
            }
            JsonObject group = new JsonObject();
            group.addProperty("id", g);
            group.addProperty("text", g);
            group.addProperty("Checked", all);
            group.add("items", items);
            groups.add(group);
        }
        return ShopServer.Response.ok(groups);
    }

    /** groups/treeview: the groups of the asked Type as the rows of a tree (id, text, depth), the form the app reads. */
    private ShopServer.Response treeview(String type) {
        JsonArray rows = new JsonArray();
        for (JsonObject g : ofType(all("groups"), type)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", g.get("Id").getAsLong());
            row.addProperty("text", text(g, "Name"));
            row.addProperty("depth", 0);
            rows.add(row);
        }
        return ShopServer.Response.ok(rows);
    }

    /**
     * A sale: kept under orders with its own id and code; the answer tells the app both. An order posted with the Id of
     * a kept one (an invoice's rest paid) updates that invoice: what is sent replaces, what is not sent stays.
     */
    private synchronized ShopServer.Response pay(JsonObject paymentData) {
        JsonObject order = paymentData.has("Order") && paymentData.get("Order").isJsonObject()
                ? paymentData.getAsJsonObject("Order") : paymentData;
        String posted = order.has("Id") && !order.get("Id").isJsonNull() ? order.get("Id").getAsString() : "";
        JsonObject kept = posted.matches("\\d+") ? get("orders", Long.parseLong(posted)) : null;
        if (kept != null) {
            for (Map.Entry<String, JsonElement> e : order.entrySet()) kept.add(e.getKey(), e.getValue());
            order = kept;
        }
        long id = kept != null ? Long.parseLong(posted) : nextId();
        order.addProperty("Id", id);
        if (text(order, "Code").isEmpty()) order.addProperty("Code", "HD" + id);
        save("orders", order);
        // a completed sale asked to export its e-invoice now gets it; one asked to export later waits for it
        if (number(order, "EInvoiceRequestType") == 2 && number(order, "Status") == 2) issue(order);
        else if (number(order, "EInvoiceRequestType") == 1) order.addProperty("PendingVatInvoice", true);
        JsonObject result = new JsonObject();
        result.addProperty("Id", id);
        result.addProperty("Code", text(order, "Code"));
        result.addProperty("Status", true);
        return ShopServer.Response.ok(result);
    }

    /**
     * Returns of goods: the paid orders a return can be made from (returns/orders), an order's lines as products
     * (orders/{id}/products, from its OrderDetails), a return's lines (returns/{id}/detail) and a return voided (returns/{id}/void: kept with Status 3,
     * cancelled). Saving and listing returns is the generic keeping; null leaves the request to it.
     */
    private synchronized ShopServer.Response returns(ShopServer.Request r) {
        if (r.path(0).equalsIgnoreCase("orders")) {
            JsonObject order = get("orders", Long.parseLong(r.path(1)));
            if (order == null) return ShopServer.Response.error(404, "NotFound", "orders " + r.path(1));
            JsonElement lines = order.get("OrderDetails");
            return ShopServer.Response.ok(lines != null && lines.isJsonArray() ? lines : new JsonArray());
        }
        if (r.path(1).equalsIgnoreCase("orders") && r.method.equals("GET")) {
            return ShopServer.Response.ok(ShopServer.page(all("orders"), r.intQuery("skip", 0), r.intQuery("top", 0)));
        }
        if (r.path(2).equalsIgnoreCase("detail") && r.method.equals("GET")) {
            JsonObject kept = get("returns", Long.parseLong(r.path(1)));
            if (kept == null) return ShopServer.Response.error(404, "NotFound", "returns " + r.path(1));
            // each line as the server answers it: with its own row Id and its Product (the app sends neither)
            List<JsonObject> lines = new ArrayList<>();
            JsonElement details = kept.get("ReturnDetails");
            if (details != null && details.isJsonArray()) {
                for (JsonElement e : details.getAsJsonArray()) {
                    JsonObject line = e.getAsJsonObject().deepCopy();
                    line.addProperty("Id", lines.size() + 1);
                    long productId = line.has("ProductId") ? line.get("ProductId").getAsLong() : 0;
                    JsonObject product = get("products", productId);
                    if (product == null) {
                        product = new JsonObject();
                        product.addProperty("Id", productId);
                    }
                    line.add("Product", product);
                    lines.add(line);
                }
            }
            return ShopServer.Response.ok(ShopServer.page(lines, r.intQuery("skip", 0), r.intQuery("top", 0)));
        }
        if (r.path(2).equalsIgnoreCase("void") && r.method.equals("DELETE")) {
            JsonObject kept = get("returns", Long.parseLong(r.path(1)));
            if (kept == null) return ShopServer.Response.error(404, "NotFound", "returns " + r.path(1));
            kept.addProperty("Status", 3);
            return ShopServer.Response.ok("");
        }
        return null;
    }

    /** Lines taken back from a table (rooms/history): each posted RoomHistory line is kept; the history pages them. */
    private ShopServer.Response roomHistory(ShopServer.Request r) {
        if (r.method.equals("POST")) {
            JsonElement lines = r.json().get("RoomHistory");
            if (lines != null && lines.isJsonArray()) {
                for (JsonElement line : lines.getAsJsonArray()) if (line.isJsonObject()) save("roomhistory", line.getAsJsonObject());
            }
            return ShopServer.Response.ok("");
        }
        return ShopServer.Response.ok(ShopServer.page(dated(all("roomhistory"), r.query.get("filter")), r.intQuery("skip", 0), r.intQuery("top", 0)));
    }

    /**
     * Promotions: a new one for a product (ProductId, PromotionId: the product given), one field of one changed
     * (promotion/update: Field, PromotionId, Value; the field Unit is IsLargeUnit), and the list (promotion/sync, or a
     * page) with the two products included (Product, Promotion). Deleting one is the generic delete.
     */
    private synchronized ShopServer.Response promotion(ShopServer.Request r) {
        String second = r.path(1).toLowerCase();
        if (r.method.equals("POST") && second.equals("update")) {
            JsonObject change = r.json();
            JsonObject promotion = get("promotion", change.get("PromotionId").getAsLong());
            if (promotion == null) return ShopServer.Response.error(404, "NotFound", "promotion " + text(change, "PromotionId"));
            String field = text(change, "Field");
            promotion.add(field.equals("Unit") ? "IsLargeUnit" : field, change.get("Value"));
            return ShopServer.Response.ok("");
        }
        if (r.method.equals("POST") && second.isEmpty()) {
            JsonObject insert = r.json();
            JsonObject promotion = new JsonObject();
            promotion.addProperty("ProductId", insert.get("ProductId").getAsLong());
            promotion.addProperty("ProductPromotionId", insert.get("PromotionId").getAsLong());
            promotion.addProperty("QuantityCondition", 1);
            promotion.addProperty("QuantityPromotion", 1);
            promotion.addProperty("PricePromotion", 0);
            save("promotion", promotion);
            return ShopServer.Response.ok("");
        }
        if (!r.method.equals("GET") || !(second.isEmpty() || second.equals("sync"))) return null;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject kept : all("promotion")) {
            JsonObject one = kept.deepCopy();
            JsonObject product = get("products", kept.get("ProductId").getAsLong());
            JsonObject given = get("products", kept.get("ProductPromotionId").getAsLong());
            if (product != null) one.add("Product", product);
            if (given != null) one.add("Promotion", given);
            list.add(one);
        }
        // newest first, as the server lists them (the request asks no order)
        java.util.Collections.reverse(list);
        if (second.equals("sync")) {
            JsonArray array = new JsonArray();
            for (JsonObject o : list) array.add(o);
            return ShopServer.Response.ok(array);
        }
        return ShopServer.Response.ok(ShopServer.page(list, r.intQuery("skip", 0), r.intQuery("top", 0)));
    }

    /** A stock order is kept as its PurchaseOrder (its lines inside), with an Id and a code the first time. */
    private synchronized ShopServer.Response orderStock(JsonObject body) {
        JsonObject order = body.has("PurchaseOrder") && body.get("PurchaseOrder").isJsonObject() ? body.getAsJsonObject("PurchaseOrder") : body;
        JsonObject saved = save("orderstock", order);
        if (text(saved, "Code").isEmpty()) saved.addProperty("Code", "PN" + text(saved, "Id"));
        // posted without a total (the older form sends TotalAmount): the sum of its lines less its discount
        if (text(saved, "Total").isEmpty() || saved.get("Total").getAsDouble() == 0) {
            double total = -(text(saved, "Discount").isEmpty() ? 0 : saved.get("Discount").getAsDouble());
            if (saved.has("PurchaseOrderDetails")) for (JsonElement e : saved.getAsJsonArray("PurchaseOrderDetails")) total += e.getAsJsonObject().get("Quantity").getAsDouble() * e.getAsJsonObject().get("Price").getAsDouble();
            saved.addProperty("Total", total);
        }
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

    /**
     * A count is kept as its InventoryCount (its lines inside), with a code the first time and the date it was first
     * kept (CreatedDate, which the app does not send).
     */
    private synchronized ShopServer.Response inventoryCount(JsonObject body) {
        JsonObject count = body.getAsJsonObject("InventoryCount"), kept = get("inventorycount", (long) number(count, "Id"));
        count.addProperty("CreatedDate", kept == null ? Instant.now().toString() : text(kept, "CreatedDate"));
        JsonObject saved = save("inventorycount", count);
        if (text(saved, "Code").isEmpty()) saved.addProperty("Code", "KK" + text(saved, "Id"));
        return ShopServer.Response.ok("");
    }

    /**
     * The lines of the stock order ?PurchaseOrderId (the count ?InventoryCountId) as its detail pages them: each with
     * its own row Id and its Product.
     */
    private synchronized ShopServer.Response detailLines(ShopServer.Request r, String resource, String name) {
        JsonObject order = get(resource, r.intQuery(name + "Id", 0));
        List<JsonObject> lines = new ArrayList<>();
        if (order != null && order.has(name + "Details")) {
            for (JsonElement e : order.getAsJsonArray(name + "Details")) {
                JsonObject line = e.getAsJsonObject().deepCopy();
                line.addProperty("Id", lines.size() + 1);
                JsonObject product = get("products", line.get("ProductId").getAsLong());
                line.add("Product", product == null ? new JsonObject() : product);
                lines.add(line);
            }
        }
        return ShopServer.Response.ok(ShopServer.page(lines, r.intQuery("skip", 0), r.intQuery("top", 0)));
    }

    /**
     * Toppings, kept under extras (Id, ExtraId the product, Code, Name, Price, ExtraGroup, Quantity): products/addextra
     * makes one of the form's ProductId, products/extra/updateall sets the group, price and quantity of the one whose Id
     * is the body's ExtraId, products/deleteextra?ProductExtraId removes it, products/sync/extraext lists them.
     */
    private synchronized ShopServer.Response extras(ShopServer.Request r) {
        String what = r.path(1).toLowerCase();
        if (what.equals("addextra")) {
            JsonObject product = get("products", Long.parseLong(text(r.json(), "ProductId")));
            if (product == null) return ShopServer.Response.error(404, "NotFound", "products " + text(r.json(), "ProductId"));
            JsonObject extra = new JsonObject();
            extra.add("ExtraId", product.get("Id"));
            for (String name : new String[]{"Code", "Name", "Price"}) if (product.has(name)) extra.add(name, product.get(name));
            extra.addProperty("ExtraGroup", "");
            extra.addProperty("Quantity", 1);
            save("extras", extra);
            return ShopServer.Response.ok("");
        }
        if (what.equals("extra")) {
            JsonObject body = r.json();
            JsonObject extra = get("extras", body.get("ExtraId").getAsLong());
            if (extra == null) return ShopServer.Response.error(404, "NotFound", "extras " + body.get("ExtraId"));
            for (String name : new String[]{"ExtraGroup", "Price", "Quantity"}) if (body.has(name)) extra.add(name, body.get(name));
            return ShopServer.Response.ok("");
        }
        if (what.equals("deleteextra")) {
            String id = r.query.get("productextraid");
            if (id == null || !delete("extras", Long.parseLong(id))) return ShopServer.Response.error(404, "NotFound", "extras " + id);
            return ShopServer.Response.ok("");
        }
        JsonArray list = new JsonArray();
        for (JsonObject extra : all("extras")) list.add(extra);
        return ShopServer.Response.ok(list);
    }

    /** How many e-invoices the shop has issued: the last one's number. */
    private long eInvoices;

    /**
     * The invoice service: a sale's e-invoice (info/{id}, its document download/{id}: HTML to a browser, PDF
     * otherwise), the sales still waiting for one (getListOrderId) and issuing theirs (issueEInvoice). Null for the
     * other eInvoice paths (the provider settings), which the generic records keep.
     */
    private synchronized ShopServer.Response eInvoice(ShopServer.Request r) {
        String what = r.path(1).toLowerCase();
        if (r.method.equals("GET") && (what.equals("info") || what.equals("download"))) {
            JsonObject order = r.path(2).matches("\\d+") ? get("orders", Long.parseLong(r.path(2))) : null;
            JsonObject info = order == null ? null : info(order);
            if (info == null) return ShopServer.Response.error(404, "NotFound", "eInvoice " + r.path(2));
            if (what.equals("info")) return ShopServer.Response.ok(info);
            boolean html = r.accept != null && r.accept.contains("text/html");
            ShopServer.Response document = ShopServer.Response.ok(html ? html(info) : pdf(info));
            document.headers.put("Content-Type", html ? "text/html; charset=utf-8" : "application/pdf");
            return document;
        }
        if (r.method.equals("GET") && what.equals("getlistorderid")) {
            Instant start = instant(r.query.getOrDefault("start", "")), end = instant(r.query.getOrDefault("end", ""));
            int branch = r.intQuery("branchId", -1);
            JsonArray waiting = new JsonArray();
            for (JsonObject order : all("orders")) {
                Instant sold = instant(text(order, "PurchaseDate"));
                long branchId = text(order, "BranchId").isEmpty() ? branches().get(0).getAsJsonObject().get("Id").getAsLong() : (long) number(order, "BranchId");
                if (!text(order, "PendingVatInvoice").equals("true") || vatInvoice(order) != null || (branch != -1 && branch != branchId)) continue;
                if (sold != null && ((start != null && sold.isBefore(start)) || (end != null && sold.isAfter(end)))) continue;
                JsonObject one = new JsonObject();
                one.add("Id", order.get("Id"));
                one.addProperty("BranchId", branchId);
                waiting.add(one);
            }
            JsonObject answer = new JsonObject();
            answer.add("ListOrder", waiting);
            return ShopServer.Response.ok(answer);
        }
        if (r.method.equals("POST") && what.equals("issueeinvoice") && r.path.size() == 2) {
            int success = 0, failed = 0;
            JsonElement ids = r.json().get("listOrderId");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject order = get("orders", id.getAsLong());
                    if (order == null || vatInvoice(order) != null) failed++;
                    else {
                        issue(order);
                        success++;
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("TotalFailed", failed);
            answer.addProperty("TotalSuccess", success);
            return ShopServer.Response.ok(answer);
        }
        return null;
    }

    /** Issues a kept sale's e-invoice: a number, pattern, serial and lookup key of its own, kept as done (Status 0) in its VatInvoices. */
    private synchronized void issue(JsonObject order) {
        JsonObject vat = new JsonObject();
        String now = Instant.now().toString();
        vat.addProperty("Id", nextId());
        vat.add("OrderId", order.get("Id"));
        vat.addProperty("InvoiceNo", String.format("%07d", ++eInvoices));
        // the pattern and serial of the shop's invoice provider settings (kept under einvoice), else the service's first ones
        JsonObject config = new JsonObject();
        for (JsonObject kept : all("einvoice")) if (kept.has("config") && kept.get("config").isJsonObject()) config = kept.getAsJsonObject("config");
        vat.addProperty("Pattern", text(config, "patternCashRegister").isEmpty() ? "1" : text(config, "patternCashRegister"));
        vat.addProperty("Serial", text(config, "serialCashRegister").isEmpty() ? "C" + now.substring(2, 4) + "TAA" : text(config, "serialCashRegister"));
        vat.addProperty("Key_Rec", java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase());
        vat.addProperty("SignedDate", now);
        vat.addProperty("CreatedDate", now);
        vat.addProperty("Status", 0);
        JsonArray list = new JsonArray();
        list.add(vat);
        order.add("VatInvoices", list);
        order.addProperty("PendingVatInvoice", false);
    }

    /** The sale's issued e-invoice, or null. */
    private static JsonObject vatInvoice(JsonObject order) {
        JsonElement list = order.get("VatInvoices");
        return list != null && list.isJsonArray() && list.getAsJsonArray().size() > 0 ? list.getAsJsonArray().get(0).getAsJsonObject() : null;
    }

    /** A sale's e-invoice as the app reads it: its number, pattern, serial, lookup key, lines and totals, and the kept order as rawData. */
    private JsonObject info(JsonObject order) {
        JsonObject vat = vatInvoice(order);
        if (vat == null) return null;
        JsonObject info = new JsonObject();
        info.add("orderId", order.get("Id"));
        info.addProperty("searchUrl", "http://" + host + "/einvoice/lookup");
        info.addProperty("searchKey", text(vat, "Key_Rec"));
        info.addProperty("invoiceNumber", text(vat, "InvoiceNo"));
        info.addProperty("pattern", text(vat, "Pattern"));
        info.addProperty("serial", text(vat, "Serial"));
        info.addProperty("maCQT", "");
        double vatRate = text(order, "VATRates").matches("[\\d.]+") ? Double.parseDouble(text(order, "VATRates")) : 0, total = 0;
        JsonArray products = new JsonArray();
        JsonElement lines = order.get("OrderDetails");
        if (lines != null && lines.isJsonArray()) {
            for (JsonElement e : lines.getAsJsonArray()) {
                JsonObject line = e.getAsJsonObject(), product = new JsonObject();
                product.addProperty("prodCode", text(line, "Code"));
                product.addProperty("prodName", text(line, "Name"));
                product.addProperty("prodUnit", text(line, "Unit"));
                product.addProperty("prodQuantity", number(line, "Quantity"));
                product.addProperty("prodPrice", number(line, "Price"));
                product.addProperty("vatRate", vatRate);
                product.addProperty("total", number(line, "Quantity") * number(line, "Price"));
                product.addProperty("discountAmount", 0);
                total += number(line, "Quantity") * number(line, "Price");
                products.add(product);
            }
        }
        JsonObject invoice = new JsonObject();
        invoice.add("orderId", order.get("Id"));
        invoice.add("products", products);
        invoice.addProperty("total", total);
        invoice.addProperty("discountAmount", number(order, "Discount"));
        invoice.addProperty("vatRate", vatRate);
        invoice.addProperty("vatAmount", number(order, "VAT"));
        invoice.addProperty("amount", number(order, "Total"));
        invoice.addProperty("description", text(order, "Description"));
        invoice.addProperty("invoiceTime", text(vat, "SignedDate"));
        info.add("invoice", invoice);
        info.addProperty("rawData", order.toString());
        return info;
    }

    /** The e-invoice's text, line by line, as its document shows it. */
    private List<String> document(JsonObject info) {
        JsonObject invoice = info.getAsJsonObject("invoice");
        List<String> text = new ArrayList<>();
        text.add("HOA DON GIA TRI GIA TANG - " + host);
        text.add("Mau so: " + text(info, "pattern") + "  Ky hieu: " + text(info, "serial") + "  So: " + text(info, "invoiceNumber"));
        for (JsonElement e : invoice.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            text.add(text(p, "prodName") + "  " + amount(p, "prodQuantity") + " x " + amount(p, "prodPrice") + " = " + amount(p, "total"));
        }
        text.add("Tien thue GTGT: " + amount(invoice, "vatAmount") + "  Tong cong: " + amount(invoice, "amount"));
        text.add("Ma tra cuu: " + text(info, "searchKey") + "  " + text(info, "searchUrl"));
        return text;
    }

    private static String amount(JsonObject o, String name) {
        return new java.text.DecimalFormat("#,##0.##").format(number(o, name));
    }

    private String html(JsonObject info) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
        for (String line : document(info)) page.append("<p>").append(line.replace("&", "&amp;").replace("<", "&lt;")).append("</p>");
        return page.append("</body></html>").toString();
    }

    /** A one-page PDF (A5, Helvetica) of the document's lines, letters without their marks. */
    private String pdf(JsonObject info) {
        StringBuilder content = new StringBuilder("BT /F1 10 Tf 24 560 Td 14 TL");
        for (String line : document(info)) {
            String plain = java.text.Normalizer.normalize(line, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace("\u0111", "d").replace("\u0110", "D").replaceAll("[^ -~]", "?");
            content.append(" (").append(plain.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        content.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 595] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        return pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
    }

    /** orders/{id}/invoiceno: the sale waits for its e-invoice (a TaxPrivateCode posted) or no longer does (none). */
    private synchronized ShopServer.Response invoiceNo(ShopServer.Request r) {
        JsonObject order = r.path(1).matches("\\d+") ? get("orders", Long.parseLong(r.path(1))) : null;
        if (order == null) return ShopServer.Response.error(404, "NotFound", "orders " + r.path(1));
        JsonElement code = r.json().get("TaxPrivateCode");
        order.add("TaxPrivateCode", code == null ? com.google.gson.JsonNull.INSTANCE : code);
        order.addProperty("PendingVatInvoice", code != null && !code.isJsonNull() && !code.getAsString().isEmpty());
        return ShopServer.Response.ok("");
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
                    if (many && !part.startsWith("{")) return answer(route, one, lines(one, linesName(resource, part)), r);
                    return answer(route, one, java.util.Collections.singletonList(one), r);
                }
                String code = route.variable(r.path, "code");
                List<JsonObject> list = filter(all(resource), code != null ? code : r.query.get("code"));
                list = ofType(list, r.query.get("type"));
                if (resource.equals("products")) list = named(list, r.query.get("filter"));
                else list = dated(list, r.query.get("filter"));
                if (resource.equals("partners")) list = searched(list, r.query.get("filter"));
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

    /** orders/{id}/products and orders/{id}/detailforedit: an order's lines are the OrderDetails it was kept with. */
    private static String linesName(String resource, String part) {
        return resource.equals("orders") && (part.equals("products") || part.equals("detailforedit")) ? "OrderDetails" : part;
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

    /** Products searched by a part of their name or code (the search screens' filter), case aside. */
    private static List<JsonObject> named(List<JsonObject> list, String part) {
        if (part == null || part.isEmpty()) return list;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list) {
            if ((text(o, "Name") + "\n" + text(o, "Code")).toLowerCase().contains(part.toLowerCase())) found.add(o);
        }
        return found;
    }

    private static final Pattern NAME_CLAUSE = Pattern.compile("substringof\\('((?:[^']|'')*)',(\\w+)\\)");

    /** The substringof('text',Field) clauses of a partner search, or-ed as the app builds them: the records with the text in one of those fields, case aside. */
    private static List<JsonObject> searched(List<JsonObject> list, String filter) {
        if (filter == null || !filter.contains("substringof(")) return list;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list) {
            boolean in = false;
            Matcher m = NAME_CLAUSE.matcher(filter);
            while (!in && m.find()) in = text(o, m.group(2)).toLowerCase().contains(m.group(1).replace("''", "'").toLowerCase());
            if (in) found.add(o);
        }
        return found;
    }

    private static final Pattern DATE_CLAUSE = Pattern.compile("(\\w+) (ge|gt|le|lt|eq) 'datetime'' ?([^']+)'''");

    /**
     * The date clauses of a list filter (Field ge|gt|le|lt|eq 'datetime''<time>''', as the app builds them): the
     * records whose Field is in range. A record without that date (the stand-in stamps none) is not held back.
     */
    private static List<JsonObject> dated(List<JsonObject> list, String filter) {
        if (filter == null || filter.isEmpty()) return list;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list) {
            boolean in = true;
            Matcher m = DATE_CLAUSE.matcher(filter);
            while (in && m.find()) {
                Instant value = instant(text(o, m.group(1))), bound = instant(m.group(3).trim());
                if (value == null || bound == null) continue;
                int c = value.compareTo(bound);
                String op = m.group(2);
                in = op.equals("ge") ? c >= 0 : op.equals("gt") ? c > 0 : op.equals("le") ? c <= 0 : op.equals("lt") ? c < 0 : c == 0;
            }
            if (in) found.add(o);
        }
        return found;
    }

    /** A server time (ISO, with a zone or taken as UTC without one); null when there is none. */
    private static Instant instant(String text) {
        if (text.isEmpty()) return null;
        try {
            return OffsetDateTime.parse(text).toInstant();
        } catch (DateTimeParseException e) {
            try {
                return LocalDateTime.parse(text).toInstant(ZoneOffset.UTC);
            } catch (DateTimeParseException e2) {
                return null;
            }
        }
    }

    /** A product's stock on hand and cost (products/{id}/onhand). */
    private ShopServer.Response onHand(String id) {
        JsonObject product = id.matches("\\d+") ? get("products", Long.parseLong(id)) : null;
        if (product == null) return ShopServer.Response.error(404, "NotFound", "products " + id);
        JsonObject answer = new JsonObject();
        answer.addProperty("ProductId", Long.parseLong(id));
        answer.addProperty("OnHand", number(product, "OnHand"));
        answer.addProperty("Cost", number(product, "Cost"));
        return ShopServer.Response.ok(answer);
    }

    /** The products of a category (products/getbycategory), each with its stock on hand, cost and type. */
    private ShopServer.Response byCategory(String categoryId) {
        JsonArray found = new JsonArray();
        for (JsonObject p : all("products")) {
            if (categoryId == null || !categoryId.equals(text(p, "CategoryId"))) continue;
            JsonObject line = new JsonObject();
            line.add("ProductId", p.get("Id"));
            line.add("Product", p);
            line.addProperty("Name", text(p, "Name"));
            line.addProperty("Unit", text(p, "Unit"));
            line.addProperty("OnHand", number(p, "OnHand"));
            line.addProperty("Cost", number(p, "Cost"));
            line.addProperty("ProductType", text(p, "ProductType").isEmpty() ? 1 : (int) number(p, "ProductType"));
            found.add(line);
        }
        return ShopServer.Response.ok(found);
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

    /**
     * The products of the price books, kept under pricebookdetails (PriceBookId, ProductId, Price, PriceLargeUnit):
     * items lists a book's products with their details, additem/updateitem/deleteitem change them, prices gives
     * every kept price, {id}/prices and {id}/products/{productId} the book's prices of the products asked.
     * Null for the other pricebooks paths, which the generic records serve.
     */
    private ShopServer.Response priceBooks(ShopServer.Request r) {
        String what = r.path(1).toLowerCase();
        if (r.path.size() == 2 && what.equals("items") && r.method.equals("GET")) {
            return ShopServer.Response.ok(ShopServer.page(items(r.intQuery("PriceBookId", 0)), r.intQuery("skip", 0), r.intQuery("top", 0)));
        }
        if (r.path.size() == 2 && what.equals("additem") && r.method.equals("POST")) return addItem(r.json());
        if (r.path.size() == 2 && what.equals("updateitem") && r.method.equals("POST")) return updateItem(r.json());
        if (r.path.size() == 2 && what.equals("deleteitem") && r.method.equals("DELETE")) {
            long id = r.intQuery("priceBookDetailId", 0);
            return delete("pricebookdetails", id) ? ShopServer.Response.ok("") : ShopServer.Response.error(404, "NotFound", "pricebook item " + id);
        }
        if (r.path.size() == 2 && what.equals("prices") && r.method.equals("GET")) {
            JsonArray prices = new JsonArray();
            for (JsonObject d : all("pricebookdetails")) prices.add(price(d, true));
            return ShopServer.Response.ok(prices);
        }
        if (r.path.size() == 3 && r.path(2).equalsIgnoreCase("prices") && r.method.equals("POST")) {
            JsonArray prices = new JsonArray();
            JsonElement ids = r.json().get("ProductIds");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject d = detail(Long.parseLong(r.path(1)), id.getAsLong());
                    if (d != null) prices.add(price(d, false));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("PriceList", prices);
            return ShopServer.Response.ok(answer);
        }
        if (r.path.size() == 4 && r.path(2).equalsIgnoreCase("products") && r.method.equals("GET")) {
            JsonObject d = detail(Long.parseLong(r.path(1)), Long.parseLong(r.path(3)));
            if (d != null) return ShopServer.Response.ok(price(d, false));
            // the app's mark of a product that has no price in the book
            JsonObject none = new JsonObject();
            none.addProperty("ProductId", Long.parseLong(r.path(3)));
            none.addProperty("Price", -2412.0);
            none.addProperty("PriceLargeUnit", -2412.0);
            return ShopServer.Response.ok(none);
        }
        return null;
    }

    /** A book's products with their codes, names and costs; book 0 (the list price) is every product at its own price. */
    private synchronized List<JsonObject> items(long priceBookId) {
        List<JsonObject> found = new ArrayList<>();
        if (priceBookId == 0) {
            for (JsonObject p : all("products")) found.add(item(p.get("Id").getAsLong(), p, p));
            return found;
        }
        for (JsonObject d : all("pricebookdetails")) {
            if (d.get("PriceBookId").getAsLong() != priceBookId) continue;
            JsonObject product = get("products", d.get("ProductId").getAsLong());
            found.add(item(d.get("Id").getAsLong(), product == null ? new JsonObject() : product, d));
        }
        return found;
    }

    private static JsonObject item(long id, JsonObject product, JsonObject prices) {
        JsonObject item = new JsonObject();
        item.addProperty("Id", id);
        item.addProperty("ProductId", prices.has("ProductId") ? prices.get("ProductId").getAsLong() : product.get("Id").getAsLong());
        item.addProperty("Code", text(product, "Code"));
        item.addProperty("Name", text(product, "Name"));
        item.addProperty("Cost", number(product, "Cost"));
        item.addProperty("Price", number(prices, "Price"));
        item.addProperty("PriceLargeUnit", number(prices, "PriceLargeUnit"));
        return item;
    }

    /** A product put in a book starts at its own prices; a product already there is left as it is. */
    private synchronized ShopServer.Response addItem(JsonObject body) {
        long book = (long) number(body, "PriceBookId"), productId = (long) number(body, "ProductId");
        JsonObject product = get("products", productId);
        if (get("pricebooks", book) == null || product == null) return ShopServer.Response.error(404, "NotFound", "pricebook " + book + " product " + productId);
        if (detail(book, productId) == null) {
            JsonObject d = new JsonObject();
            d.addProperty("PriceBookId", book);
            d.addProperty("ProductId", productId);
            d.addProperty("Price", number(product, "Price"));
            d.addProperty("PriceLargeUnit", number(product, "PriceLargeUnit"));
            save("pricebookdetails", d);
        }
        return ShopServer.Response.ok("");
    }

    /** New prices for a book's product (by PriceBookDetailId, or by PriceBookId and ProductId). */
    private synchronized ShopServer.Response updateItem(JsonObject body) {
        JsonObject d = get("pricebookdetails", (long) number(body, "PriceBookDetailId"));
        if (d == null) d = detail((long) number(body, "PriceBookId"), (long) number(body, "ProductId"));
        if (d == null) return ShopServer.Response.error(404, "NotFound", "pricebook item");
        d.addProperty("Price", number(body, "Price"));
        d.addProperty("PriceLargeUnit", number(body, "PriceLargeUnit"));
        return ShopServer.Response.ok("");
    }

    private synchronized JsonObject detail(long priceBookId, long productId) {
        for (JsonObject d : all("pricebookdetails")) {
            if (d.get("PriceBookId").getAsLong() == priceBookId && d.get("ProductId").getAsLong() == productId) return d;
        }
        return null;
    }

    /** A kept price as the app reads it (with its book for the device copy). */
    private static JsonObject price(JsonObject d, boolean withBook) {
        JsonObject p = new JsonObject();
        p.addProperty("ProductId", d.get("ProductId").getAsLong());
        if (withBook) p.addProperty("PriceBookId", d.get("PriceBookId").getAsLong());
        p.addProperty("Price", number(d, "Price"));
        p.addProperty("PriceLargeUnit", number(d, "PriceLargeUnit"));
        return p;
    }

    private static double number(JsonObject o, String name) {
        String t = text(o, name);
        return t.isEmpty() ? 0 : Double.parseDouble(t);
    }
}
