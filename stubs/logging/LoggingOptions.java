/* Stand-in for the integrity SDK of another maker (not served anywhere reachable): a plain class that lets the app shell run. */
package logging;

public final class LoggingOptions {
}
