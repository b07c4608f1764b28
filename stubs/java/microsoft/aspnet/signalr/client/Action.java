// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client, not served by any registry;
// the served com.microsoft.signalr client is another API). Told of a result.
package microsoft.aspnet.signalr.client;

public interface Action<E> {

    void run(E obj) throws Exception;
}
