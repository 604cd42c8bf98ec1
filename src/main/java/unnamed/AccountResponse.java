/*
 * Holds the account fields from the server's answer as a plain bean with one getter and one setter
 * per field. Field names keep their underscored forms, and the accessors follow them, as in
 * getTmp_uin, so renaming a field changes both. Every string starts as null and membershipType as
 * 0 until set.
 */
package unnamed;

/** The server's answer to the account and login calls (second name AccountResult). */
public class AccountResponse {
    /**
     * Set alongside uin in some answers; both are strings, and either may be null when the answer
     * leaves it out.
     */
    private String tmp_uin;
    private String uin;
    private String session_key;
    private String login_ticket;
    private String nickname;
    private String headimgurl;
    private String email;
    private String unionid;
    /**
     * A plain int with no range check, 0 until set.
     */
    private int membershipType;
    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    private String expirationDate;

    public String getTmp_uin() {
        return tmp_uin;
    }

    public void setTmp_uin(String tmp_uin) {
        this.tmp_uin = tmp_uin;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getSession_key() {
        return session_key;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public String getLogin_ticket() {
        return login_ticket;
    }

    public void setLogin_ticket(String login_ticket) {
        this.login_ticket = login_ticket;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public int getMembershipType() {
        return membershipType;
    }

    public void setMembershipType(int membershipType) {
        this.membershipType = membershipType;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }
}
