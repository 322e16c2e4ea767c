/*
 * Sign-up data for a Facebook-token user. Every field is fixed at construction except langCode,
 * which stays null until setLangCode is called.
 */
package com.cydanix.api.model;

/**
 * Sign-up data of a user who comes with a Facebook token.
 */
public class FbUser {

    private final String username;
    private final String password;
    private final String email;
    private final String birthdate;
    private final String token;
    private final boolean marketingAllowed;
    private String langCode;

    /**
     * Values are stored exactly as given with no checks; birthdate is kept as text in whatever
     * format the caller passes.
     */
    public FbUser(String username, String password, String email, String birthdate, String token, boolean marketingAllowed) {
        this.username = username;
        this.password = password;
        this.email = email;
        this.birthdate = birthdate;
        this.token = token;
        this.marketingAllowed = marketingAllowed;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the marketing consent flag as it was passed to the constructor.
     */
    public boolean hasMarketingAllowed() {
        return marketingAllowed;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }
}
