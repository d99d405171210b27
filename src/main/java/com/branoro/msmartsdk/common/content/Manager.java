/*
 * Holds one manager group as a plain bean that ManagerDao fills from a cursor and binds into
 * insert and update statements. Because manager_id is a primitive long, a Manager never has a null
 * key, and one made with the no-argument constructor starts with id 0. equals and hashCode both
 * use all three fields, so they agree on every pair of instances.
 */
package com.branoro.msmartsdk.common.content;

/**
 * Row of the MANAGER table (an appliance manager group), keyed by manager_id, with a Chinese and
 * an English name. Equality is by value, so DataManager lists can drop repeated groups.
 */
public class Manager {

    /**
     * Primary key; ManagerDao's updateKeyAfterInsert overwrites it with the rowid after an insert.
     */
    private long manager_id;
    private String manager_chs_name;
    private String manager_eng_name;

    public Manager() {
    }

    public Manager(long manager_id) {
        this.manager_id = manager_id;
    }

    public Manager(long manager_id, String manager_chs_name, String manager_eng_name) {
        this.manager_id = manager_id;
        this.manager_chs_name = manager_chs_name;
        this.manager_eng_name = manager_eng_name;
    }

    public String getManager_chs_name() {
        return manager_chs_name;
    }

    public String getManager_eng_name() {
        return manager_eng_name;
    }

    public long getManager_id() {
        return manager_id;
    }

    public void setManager_chs_name(String manager_chs_name) {
        this.manager_chs_name = manager_chs_name;
    }

    public void setManager_eng_name(String manager_eng_name) {
        this.manager_eng_name = manager_eng_name;
    }

    public void setManager_id(long manager_id) {
        this.manager_id = manager_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test means an instance of a subclass never equals a plain Manager, which
        // keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        Manager that = (Manager) o;

        if (manager_id != that.manager_id) return false;
        // A null name equals only another null name; for example, two Managers with id 5, Chinese
        // name "A" and null English names are equal.
        if (manager_chs_name != null ? !manager_chs_name.equals(that.manager_chs_name) : that.manager_chs_name != null)
            return false;
        return manager_eng_name != null ? manager_eng_name.equals(that.manager_eng_name) : that.manager_eng_name == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, as Long.hashCode
        // does; id 1 yields 1.
        int result = (int) (manager_id ^ (manager_id >>> 32));
        result = 31 * result + (manager_chs_name != null ? manager_chs_name.hashCode() : 0);
        result = 31 * result + (manager_eng_name != null ? manager_eng_name.hashCode() : 0);
        return result;
    }

}
