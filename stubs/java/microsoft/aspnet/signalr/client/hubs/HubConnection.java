// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client, not served by any registry;
// the served com.microsoft.signalr client is another API). The SignalR hub is a server that relays
// orders between devices; this stand-in connects to an in-process hub instead (InProcessHub, one per
// address and query string, i.e. per retailer and branch): start() connects at once and reports it
// (connected, then the future is done), a HubProxy's invoke delivers {"H": hub, "M": method,
// "A": [arguments]} to every other connection of that hub (their received handlers), and
// disconnect/stop leave the hub and report closed. Nothing goes over the network. Used by
// data/realtime/SignalRService.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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
        String base = useDefaultUrl && !url.endsWith("/signalr") ? url + "/signalr" : url;
        this.url = queryString == null || queryString.isEmpty() ? base : base + "?" + queryString;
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

    /** Sends one hub message to the other connections of the hub; fails when not connected. */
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
        InProcessHub.deliver(hubKey(), this, message);
        future.setResult(null);
        return future;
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
