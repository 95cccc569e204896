/* Stand-in for the integrity SDK of another maker (not served anywhere reachable): a plain class that lets the app shell run. */
package sdk;

import analytics.AnalyticsOptions;
import appearance.AppearanceOptions;
import kotlin.jvm.internal.DefaultConstructorMarker;
import logging.LoggingOptions;
import network.NetworkOptions;
import storage.StorageOptions;

public final class IntegrityConfig {

    final String environment;
    final ConfigEndpoint endpoint;

    /** The constructor as IntegrityApp calls it: Kotlin's default-argument form, with its mask and marker. */
    public IntegrityConfig(String id, String environment, ConfigEndpoint endpoint, ClientDetails clientDetails, String apiKey,
            AnalyticsOptions analytics, LoggingOptions logging, NetworkOptions network, AppearanceOptions appearance,
            StorageOptions storage, String locale, int defaults, DefaultConstructorMarker marker) {
        this.environment = environment;
        this.endpoint = endpoint;
    }
}
