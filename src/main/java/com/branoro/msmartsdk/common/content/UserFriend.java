/*
 * Plain data holder for one friend link, made of a user id, a friend id and an optional note name,
 * which UserFriendDao maps column by column to a table row and back.
 */
package com.branoro.msmartsdk.common.content;

public class UserFriend {

    private long user_id;//用户id

    private long friend_id;//好友id

    private String friend_note_name;//好友名称

    public UserFriend() {
    }

    /**
     * Sets only the owner id; friend_id stays 0 and friend_note_name stays null until they are
     * set.
     */
    public UserFriend(long user_id) {
        this.user_id = user_id;
    }

    public UserFriend(long user_id, long friend_id, String friend_note_name) {
        this.user_id = user_id;
        this.friend_id = friend_id;
        this.friend_note_name = friend_note_name;
    }

    public long getFriend_id() {
        return friend_id;
    }

    public String getFriend_note_name() {
        return friend_note_name;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setFriend_id(long friend_id) {
        this.friend_id = friend_id;
    }

    public void setFriend_note_name(String friend_note_name) {
        this.friend_note_name = friend_note_name;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
