/* Stand-in for the integrity SDK of another maker (not served anywhere reachable): a plain class that lets the app shell run. */
package sdk;

public final class ClientDetails {

    public ClientDetails(String name, String version, String id) {
    }
}
