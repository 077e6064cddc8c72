/*
 * Mutable holder of the values for a login request (client id and secret, grant type, scope, user
 * name, password) and of the token fields. Each accessor only reads or writes its own field.
 * Unlike the other beans, it neither extends BaseModel nor implements Serializable.
 */
package com.fennotor.intellectualpropertyan.bean;

/**
 * 登录凭据，以及服务器发回的令牌。
 */
public class User {

    /**
     * The fields and their accessors keep the snake_case names, such as client_id and
     * getClient_id. Renaming either one changes the names that any field-based or accessor-based
     * mapping sees.
     */
    private String client_id;
    private String client_secret;
    private String grant_type;
    private String scope;
    private String username;
    private String password;
    private String access_token;
    private String token_type;
    /**
     * The expiry is held as a String, not a number, so any arithmetic on it needs parsing first.
     */
    private String expires_in;
    /**
     * roleType and groupType are primitive ints and read as 0 until set.
     */
    private int roleType;
    private int groupType;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public String getGrant_type() {
        return grant_type;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}
