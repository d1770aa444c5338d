package com.talviren.ttzclib.entity.gamek3;

/**
 * The user's info as the server answers login and updateUser: the account balance with the name, customer number
 * and avatar URL.
 */
public class Balance extends com.talviren.ttzclib.entity.account.Balance {
    private String username;
    private String uid;
    private String thumb;

    public String getUsername() {
        return username;
    }

    public String getUid() {
        return uid;
    }

    public String getThumb() {
        return thumb;
    }
}
