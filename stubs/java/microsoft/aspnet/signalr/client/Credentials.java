// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client, not served by any registry;
// the served com.microsoft.signalr client is another API). Adds what a request needs to pass the server's checks
// (headers such as the session cookie); HubConnection applies it to its connect request.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.Request;

public interface Credentials {

    void prepareRequest(Request request);
}
