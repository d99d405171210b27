package com.branoro.msmartsdk.common.content.manager;

import com.branoro.msmartsdk.common.content.User;
import com.branoro.msmartsdk.common.datas.DataUser;

/**
 * User storage contract, keyed by user id; an account is an e-mail address or a mobile number.
 */
public interface IUserDB {

    boolean deleteUser(Long userId);

    boolean insertUser(User data);

    DataUser queryUserByAccount(String account);

    DataUser queryUserByUserId(Long currentUserId);

    boolean updateNickName(Long currentUserId, String newNickName);

    boolean updateUser(User currentUser);

}
