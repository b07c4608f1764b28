// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client, not served by any registry;
// the served com.microsoft.signalr client is another API). The server-sent-events transport; inside the process the
// stand-in hub carries messages directly, so the transport only names itself.
package microsoft.aspnet.signalr.client.transport;

import microsoft.aspnet.signalr.client.Logger;

public class ServerSentEventsTransport implements ClientTransport {

    /** The logger is the connection's own; the in-process hub writes no transport log of its own. */
    public ServerSentEventsTransport(Logger logger) {
    }

    @Override
    public String getName() {
        return "serverSentEvents";
    }
}
