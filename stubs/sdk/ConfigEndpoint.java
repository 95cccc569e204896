/* Stand-in for the integrity SDK of another maker (not served anywhere reachable): a plain class that lets the app shell run. */
package sdk;

public final class ConfigEndpoint {

    final String baseUrl;
    final String path;

    public ConfigEndpoint(String baseUrl, String path) {
        this.baseUrl = baseUrl;
        this.path = path;
    }
}
