package com.branoro.msmartsdk.common.content;

/**
 * Row of FAMILY_USER, linking a user to a family with a role (1001 parent, 1002 member) and a
 * flag telling whether this family is the user's default one.
 */
public class FamilyUser {

    /** Null until the row is inserted; FamilyUserDao then writes the row id back. */
    private Long id;
    private long family_id;
    private long user_id;
    private int role_id;
    private boolean is_default_family;

    public FamilyUser() {
    }

    public FamilyUser(Long id) {
        this.id = id;
    }

    public FamilyUser(Long id, long family_id, long user_id, int role_id, boolean is_default_family) {
        this.id = id;
        this.family_id = family_id;
        this.user_id = user_id;
        this.role_id = role_id;
        this.is_default_family = is_default_family;
    }

    public long getFamily_id() {
        return family_id;
    }

    public Long getId() {
        return id;
    }

    public boolean getIs_default_family() {
        return is_default_family;
    }

    public int getRole_id() {
        return role_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setFamily_id(long family_id) {
        this.family_id = family_id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_default_family(boolean is_default_family) {
        this.is_default_family = is_default_family;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

}
