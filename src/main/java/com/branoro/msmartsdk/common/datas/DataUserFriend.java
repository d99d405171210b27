/*
 * Wraps a UserFriend entity pairing a user id, a friend id and a note name, and exposes the ids
 * and the entity itself; the entity is kept by reference rather than copied, and nothing here
 * changes it.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.content.UserFriend;
import com.branoro.msmartsdk.common.utils.ObjectToString;

import java.io.Serializable;

public class DataUserFriend implements Serializable {

    private UserFriend mUserFriend;

    /**
     * 好友信息
     *
     * @param userId         用户id
     * @param friendId       好友id
     * @param friendNoteName 好友备注名
     */
    public DataUserFriend(long userId, long friendId, String friendNoteName) {
        this.mUserFriend = new UserFriend(userId, friendId, friendNoteName);
    }

    public DataUserFriend(UserFriend userFriend) {
        this.mUserFriend = userFriend;
    }

    /**
     * 获取好友id
     *
     * @return 好友id
     */
    public Long getFriendId() {
        return mUserFriend.getFriend_id();
    }


    /**
     * 获取实体对象
     */
    public UserFriend getUserFriendEntity() {
        return mUserFriend;
    }


    /**
     * 获取用户id
     *
     * @return 用户id
     */
    public Long getUserId() {
        return mUserFriend.getUser_id();
    }

    @Override
    public String toString() {
        // The note name is read straight from the entity, since this class has no getter for it;
        // ids go through String.valueOf, so a null id prints as "null".
        return new ObjectToString("DataFamilyUser")
                .append("UserId", String.valueOf(getUserId()))
                .append("friendId", String.valueOf(getFriendId()))
                .append("friendNoteName", mUserFriend.getFriend_note_name())
                .build();
    }

}
