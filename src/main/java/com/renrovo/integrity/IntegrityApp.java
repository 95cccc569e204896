/*
 * Application class that, when the app process starts, initializes the integrity SDK singleton
 * with a fixed production configuration: the remote config endpoint, client details, the API key
 * and default analytics, logging, network, appearance and storage options.
 */
package com.renrovo.integrity;

import java.nio.charset.StandardCharsets;

import analytics.AnalyticsOptions;
import appearance.AppearanceOptions;
import kotlin.jvm.internal.Intrinsics;
import logging.LoggingOptions;
import network.NetworkOptions;
import sdk.ClientDetails;
import sdk.ConfigEndpoint;
import sdk.IntegrityConfig;
import sdk.IntegritySdk;
import storage.StorageOptions;

public final class IntegrityApp extends BaseIntegrityApp {
    private final void initIntegrity() {
        ConfigEndpoint endpoint = new ConfigEndpoint("https://api.example/api/v1/", "_mobileapp/_integrity/_config");
        ClientDetails clientDetails = new ClientDetails("", "", "");
        byte[] apiKeyBytes = ApiKeys.API_KEY;
        // Throws a NullPointerException naming API_KEY if the byte array is null, before it is
        // decoded as UTF-8 text for the config.
        Intrinsics.checkNotNullExpressionValue(apiKeyBytes, "API_KEY");
        IntegritySdk.INSTANCE.initialize(this, new IntegrityConfig(null, "prd", endpoint, clientDetails, new String(apiKeyBytes, StandardCharsets.UTF_8), new AnalyticsOptions(null, 1, null), new LoggingOptions(), new NetworkOptions(null, 1, null), new AppearanceOptions(null, null, null, null, null, null, null, 127, null), new StorageOptions(), "", 1, null));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.initIntegrity();
    }
}
