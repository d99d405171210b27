/*
 * Holds one row of the ACCOUNT table: a numeric user id plus email, mobile and password strings.
 * AccountDao builds it through the four-argument constructor when reading and through the setters
 * when refreshing an existing object.
 */
package com.branoro.msmartsdk.common.content;

public class Account {

    /**
     * Primary key; AccountDao replaces it with the row id after an insert.
     */
    private long user_id;
    private String user_email;
    private String user_mobile;
    private String user_password;

    public Account() {
    }

    public Account(long user_id) {
        this.user_id = user_id;
    }

    public Account(long user_id, String user_email, String user_mobile, String user_password) {
        this.user_id = user_id;
        this.user_email = user_email;
        this.user_mobile = user_mobile;
        this.user_password = user_password;
    }

    public String getUser_email() {
        return this.user_email;
    }

    public long getUser_id() {
        return this.user_id;
    }

    public String getUser_mobile() {
        return this.user_mobile;
    }

    public String getUser_password() {
        return this.user_password;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

}
