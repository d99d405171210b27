/*
 * Holds one user profile as a plain bean with no logic: a boxed Long key and eight String fields,
 * each with its own getter and setter. Unlike Manager, User does not override equals or hashCode.
 * Two User objects with identical fields are therefore unequal, and hash-based collections treat
 * them as distinct entries.
 */
package com.branoro.msmartsdk.common.content;

/**
 * Row of the USER table, keyed by user_id. Every profile column is nullable, because the server
 * and the DataUser constructors leave name, sex, age, address or telephone unset.
 */
public class User {

    /**
     * Boxed so it can be null; the no-argument constructor leaves it null until setUser_id or the
     * full constructor supplies a value.
     */
    private Long user_id;
    private String user_nick_name;
    private String user_name;
    private String user_sex;
    /**
     * Stored as text, not a number, so String comparison orders ages as text; "9" sorts after
     * "10".
     */
    private String user_age;
    private String user_address;
    private String user_telephone;
    private String user_email;
    private String user_mobile;

    public User() {
    }

    /**
     * Sets only the key; every profile field stays null.
     */
    public User(Long user_id) {
        this.user_id = user_id;
    }

    /**
     * The argument order is the USER column order (and the order the schema-2 migration copies).
     */
    public User(Long user_id, String user_nick_name, String user_name, String user_sex, String user_age,
                String user_address, String user_telephone, String user_email, String user_mobile) {
        this.user_id = user_id;
        this.user_nick_name = user_nick_name;
        this.user_name = user_name;
        this.user_sex = user_sex;
        this.user_age = user_age;
        this.user_address = user_address;
        this.user_telephone = user_telephone;
        this.user_email = user_email;
        this.user_mobile = user_mobile;
    }

    public String getUser_address() {
        return user_address;
    }

    public String getUser_age() {
        return user_age;
    }

    public String getUser_email() {
        return user_email;
    }

    public Long getUser_id() {
        return user_id;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public String getUser_telephone() {
        return user_telephone;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    /**
     * Accepts null, which clears the key again.
     */
    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public void setUser_telephone(String user_telephone) {
        this.user_telephone = user_telephone;
    }

}
