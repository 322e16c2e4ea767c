package com.cydanix.api;

/**
 * Hands every request the access token of the logged-in account. The login side installs a
 * Provider that reads the token where the account is stored; with none, or when it returns null,
 * requests go without a token.
 */
public final class AccessTokenFactory {

    public interface Provider {
        /**
         * Called on the thread that builds a request; null when nobody is logged in.
         */
        String getAccessToken();
    }

    private static volatile Provider sProvider;

    private AccessTokenFactory() {
    }

    public static void setProvider(Provider provider) {
        sProvider = provider;
    }

    public static String getAccessToken() {
        Provider provider = sProvider;
        return provider != null ? provider.getAccessToken() : null;
    }
}
