/*
 * Process-wide holder for the logged-in member. getUserInfo lazily creates the single shared
 * instance, and setUser overwrites all nine fields at once, so readers see whatever the last
 * setUser call stored. An empty username means no one is logged in.
 */
package com.app.tpdd.beans;

/**
 * 当前登录的会员(会员接口 info 的字段)。未登录时 username 为空。
 */
public class UserInfo {
    private static UserInfo userInfo;

    private String userpic;
    private String username;
    private String saytext;
    private String truename;
    private String groupname;
    private String phone;
    private String rnd;
    private int userid;
    private int integral;

    /**
     * Creates the instance on the first call. Later calls return that same object, so a value set
     * through one caller is visible to all of them.
     */
    public static synchronized UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * Replaces every field, including those not passed before; there is no partial update.
     */
    public void setUser(String userpic, String username, String saytext, String truename, String groupname,
                        String phone, String rnd, int userid, int integral) {
        this.userpic = userpic;
        this.username = username;
        this.saytext = saytext;
        this.truename = truename;
        this.groupname = groupname;
        this.phone = phone;
        this.rnd = rnd;
        this.userid = userid;
        this.integral = integral;
    }

    public String getUserpic() {
        return userpic;
    }

    public String getUsername() {
        return username;
    }

    public String getTruename() {
        return truename;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the rnd value exactly as stored by the last setUser call.
     */
    public String getRnd() {
        return rnd;
    }

    public int getUserid() {
        return userid;
    }
}
