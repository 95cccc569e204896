package com.renrovo.integrity;

/**
 * The API key is a secret kept out of the source; this build carries none.
 */
final class ApiKeys {

    static final byte[] API_KEY = new byte[0];

    private ApiKeys() {
    }
}
