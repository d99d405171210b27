/*
 * Declares storage of UserFriend entities keyed by friend id. insertUserFriend is overloaded for a
 * single entity or an Iterable batch.
 */
package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.UserFriend;

import java.util.List;

/**
 * Friends of the current user, looked up by friend id.
 */
public interface IUserFriendDB {

    boolean deleteUserFriendByFriendId(long friendId);

    boolean insertUserFriend(Iterable<UserFriend> list);

    boolean insertUserFriend(UserFriend data);

    UserFriend queryUserFriendByFriendId(long friendId);

    List<UserFriend> queryUserFriends();

    boolean updateUserFriend(UserFriend data);

    /**
     * Changes only the note name of one friend, unlike updateUserFriend, which writes a whole
     * entity.
     */
    boolean updateUserFriendNoteName(long friendId, String newName);

}
