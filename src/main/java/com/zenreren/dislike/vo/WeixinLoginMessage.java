/*
 * Plain mutable holder for the result of a login: userUin, ticket, nickname, avatar image URL,
 * session key, login type, an account-binding flag, union id and email. It has no logic beyond
 * getters, setters and toString. Fields stay null, 0 or false until their setters run, and no
 * field is validated or checked against another.
 */
package com.zenreren.dislike.vo;

public class WeixinLoginMessage {

    private String userUin;

    private String loginTicket;

    private String nickName;

    private String imageUrl;

    private String sessionKey;

    /**
     * The int codes for login type are not defined here; the value is 0 until setLoginType is
     * called.
     */
    private int loginType;

    /**
     * Read through isBindAccount; false by default.
     */
    private boolean bindAccount;

    private String unionId;

    private String email;

    public String getEmail() {
        return email;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLoginTicket() {
        return loginTicket;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUserUin() {
        return userUin;
    }

    public boolean isBindAccount() {
        return bindAccount;
    }

    public void setBindAccount(boolean bindAccount) {
        this.bindAccount = bindAccount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLoginTicket(String loginTicket) {
        this.loginTicket = loginTicket;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUserUin(String userUin) {
        this.userUin = userUin;
    }

    @Override
    public String toString() {
        // Each string field is wrapped in single quotes, so a null field prints as 'null' and
        // reads the same as the literal text "null".
        return "WeixinLoginMessage{" +
                "userUin='" + userUin + '\'' +
                ", loginTicket='" + loginTicket + '\'' +
                ", nickName='" + nickName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", sessionKey='" + sessionKey + '\'' +
                ", loginType=" + loginType +
                ", unionId='" + unionId + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
