// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client, not served by any registry;
// the served com.microsoft.signalr client is another API). How a connection carries its messages.
package microsoft.aspnet.signalr.client.transport;

public interface ClientTransport {

    String getName();
}
