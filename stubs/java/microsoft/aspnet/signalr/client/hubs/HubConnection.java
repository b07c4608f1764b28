// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client, not served by any registry;
// the served com.microsoft.signalr client is another API). The SignalR hub is a server that keeps the
// orders devices send and relays them to the other devices. start() joins the hub of the address and
// query string (retailer and branch) at once and reports it (connected, then the future is done); a
// HubProxy's invoke posts {"H": hub, "M": method, "A": [arguments]} to the hub server as the form field
// data of <address>/send (with the credentials' headers, the session cookie among them), over plain
// HTTP (the stand-in speaks no TLS), which the JVM's proxy settings carry to the shop-server stand-in;
// once the server took it, the message goes to every other connection of that hub in this process
// (InProcessHub, their received handlers). disconnect/stop leave the hub and report closed. Used by
// data/realtime/SignalRService.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.ErrorCallback;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.MessageReceivedHandler;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

public class HubConnection {

    private final String url;
    private final String base;
    private final String queryString;
    private final Logger logger;
    private final List<HubProxy> proxies = new ArrayList<>();
    private volatile ConnectionState state = ConnectionState.Disconnected;
    private Credentials credentials;
    private ErrorCallback onError;
    private Runnable onConnected;
    private Runnable onClosed;
    private MessageReceivedHandler onReceived;

    /**
     * @param url           the hub's address
     * @param queryString   added to the address; connections with the same address and query share one hub
     * @param useDefaultUrl whether "/signalr" is added to the address
     */
    public HubConnection(String url, String queryString, boolean useDefaultUrl, Logger logger) {
        this.base = useDefaultUrl && !url.endsWith("/signalr") ? url + "/signalr" : url;
        this.queryString = queryString == null ? "" : queryString;
        this.url = this.queryString.isEmpty() ? base : base + "?" + this.queryString;
        this.logger = logger;
    }

    public Logger getLogger() {
        return logger;
    }

    public ConnectionState getState() {
        return state;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public void error(ErrorCallback handler) {
        onError = handler;
    }

    public void connected(Runnable handler) {
        onConnected = handler;
    }

    public void closed(Runnable handler) {
        onClosed = handler;
    }

    public void received(MessageReceivedHandler handler) {
        onReceived = handler;
    }

    public HubProxy createHubProxy(String hubName) {
        HubProxy proxy = new HubProxy(this, hubName);
        proxies.add(proxy);
        return proxy;
    }

    /** Joins the in-process hub of this address; the future is done once connected. */
    public SignalRFuture<Void> start(ClientTransport transport) {
        SignalRFuture<Void> future = new SignalRFuture<>();
        state = ConnectionState.Connecting;
        Request request = new Request(url);
        if (credentials != null) credentials.prepareRequest(request);
        log("connecting to " + hubKey() + " (" + transport.getName() + ", "
                + (Platform.getComponent() != null ? Platform.getComponent().getOSName() : "no platform")
                + ", headers " + request.getHeaders().keySet() + ")");
        InProcessHub.join(hubKey(), this);
        state = ConnectionState.Connected;
        if (onConnected != null) onConnected.run();
        future.setResult(null);
        return future;
    }

    public void disconnect() {
        leave();
    }

    public void stop() {
        leave();
    }

    private void leave() {
        if (state == ConnectionState.Disconnected) return;
        InProcessHub.leave(hubKey(), this);
        state = ConnectionState.Disconnected;
        log("disconnected from " + hubKey());
        if (onClosed != null) onClosed.run();
    }

    /**
     * Sends one hub message to the hub server, then to the other connections of the hub; done once the server
     * took it, failed when not connected or when the server can't be reached or refuses it.
     */
    SignalRFuture<Void> send(String hubName, String method, Object[] args) {
        SignalRFuture<Void> future = new SignalRFuture<>();
        if (state != ConnectionState.Connected) {
            future.triggerError(new IllegalStateException("The connection is not connected (" + state + ")"));
            return future;
        }
        JsonObject message = new JsonObject();
        message.addProperty("H", hubName);
        message.addProperty("M", method);
        message.add("A", InProcessHub.GSON.toJsonTree(args == null ? new Object[0] : args));
        Thread sending = new Thread(() -> {
            try {
                post(message);
                InProcessHub.deliver(hubKey(), this, message);
                future.setResult(null);
            } catch (IOException | RuntimeException e) {
                log("send failed: " + e);
                future.triggerError(e);
            }
        }, "signalr-send");
        sending.setDaemon(true);
        sending.start();
        return future;
    }

    /** POSTs the message to <address>/send as the form field data, with the credentials' headers. */
    private void post(JsonObject message) throws IOException {
        URL address = new URL(base.replaceFirst("^https:", "http:") + "/send" + (queryString.isEmpty() ? "" : "?" + queryString));
        Request request = new Request(address.toString());
        if (credentials != null) credentials.prepareRequest(request);
        HttpURLConnection http = (HttpURLConnection) address.openConnection();
        try {
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) http.setRequestProperty(header.getKey(), header.getValue());
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream out = http.getOutputStream()) {
                out.write(("data=" + URLEncoder.encode(message.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            int code = http.getResponseCode();
            if (code / 100 != 2) throw new IOException("The hub refused " + message.get("M") + ": HTTP " + code);
        } finally {
            http.disconnect();
        }
    }

    /** A message from the hub; a failure of the handler goes to this connection's error handler. */
    void onMessage(JsonObject message) {
        MessageReceivedHandler handler = onReceived;
        if (handler == null) return;
        try {
            handler.onMessageReceived(message.deepCopy());
        } catch (RuntimeException e) {
            log("received message failed: " + e);
            if (onError != null) onError.onError(e);
        }
    }

    /** Connections meet on the address with its query string (the app sends retailer and branch there). */
    private String hubKey() {
        return url;
    }

    private void log(String message) {
        if (logger != null) logger.log(message, LogLevel.Information);
    }
}
