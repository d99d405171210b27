/*
 * Wraps a User entity and exposes its profile fields through getters and setters that read and
 * write that one shared entity. The constructors that take an account sort it into the mail or
 * mobile field using RegularManager's checks. The mail and mobile setters apply the same checks
 * before writing. Getters for name, sex, age, address and home telephone turn null into an empty
 * string, while mail, mobile, nickname and id are returned as stored.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.content.User;
import com.branoro.msmartsdk.common.utils.ObjectToString;
import com.branoro.msmartsdk.common.utils.RegularManager;

import java.io.Serializable;

public class DataUser implements Serializable {

    public static Long INVALID_USER_ID = -1L;

    private User mUser;


    /**
     * Stores the given User as is, so later setters modify that same object.
     */
    public DataUser(User user) {
        this.mUser = user;
    }


    /**
     * The mail check runs first, so an account matching both patterns is stored only as mail. An
     * account matching neither is dropped, and mail and mobile both stay as empty strings. Name,
     * sex, age, address and telephone are passed as null.
     */
    public DataUser(Long userId, String account, String nickname) {
        String mail = "";
        String mobilPhonNumber = "";
        if (RegularManager.checkMailRegular(account)) {
            mail = account;
        } else if (RegularManager.checkMobileNumber(account)) {
            mobilPhonNumber = account;
        }
        this.mUser = new User(userId, nickname, null, null, null, null, null, mail, mobilPhonNumber);
    }

    /**
     * Classifies the account exactly as the three-argument constructor does and passes the
     * remaining profile fields straight through.
     */
    public DataUser(Long userId, String account, String nickname, String user_name, String sex, String age, String address, String telephone) {

        String mail = "";
        String mobilPhonNumber = "";
        if (RegularManager.checkMailRegular(account)) {
            mail = account;
        } else if (RegularManager.checkMobileNumber(account)) {
            mobilPhonNumber = account;
        }

        this.mUser = new User(userId, nickname, user_name, sex, age, address, telephone, mail, mobilPhonNumber);
    }


    /**
     * 获取用户邮箱地址
     *
     * @return 邮箱
     */
    public String getMail() {
        return mUser.getUser_email();
    }

    /**
     * 获取用户手机号码
     *
     * @return 手机号
     */
    public String getMobilePhoneNumber() {
        return mUser.getUser_mobile();
    }

    /**
     * 获取用户昵称
     *
     * @return 用户昵称
     */
    public String getNickName() {
        return mUser.getUser_nick_name();
    }

    /**
     * 获取用户地址
     *
     * @return 用户地址
     */
    public String getUserAddress() {
        // A null address is reported as "", so callers cannot tell an unset address from an empty
        // one; the same holds for the other null-to-empty getters.
        if (mUser.getUser_address() == null) return "";
        return mUser.getUser_address();
    }

    /**
     * 获取用户年龄
     *
     * @return 用户年龄
     */
    public String getUserAge() {
        if (mUser.getUser_age() == null) return "";
        return mUser.getUser_age();
    }

    /**
     * Returns the wrapped entity itself, so changes made through it show up in this wrapper's
     * getters.
     */
    public User getUserEntity() {
        return mUser;
    }

    /**
     * 获取用户ID
     *
     * @return 用户id
     */
    public Long getUserId() {
        return mUser.getUser_id();
    }

    /**
     * 获取用户名称
     *
     * @return 用户名称
     */
    public String getUserName() {
        if (mUser.getUser_name() == null) return "";
        return mUser.getUser_name();
    }

    /**
     * 获取用户性别
     *
     * @return 用户性别
     */
    public String getUserSex() {
        if (mUser.getUser_sex() == null) return "";
        return mUser.getUser_sex();
    }

    /**
     * 获取用户住宅电话
     *
     * @return 用户住宅电话
     */
    public String getUserTelephone() {
        if (mUser.getUser_telephone() == null) return "";
        return mUser.getUser_telephone();
    }

    /**
     * 设置用户邮箱地址
     *
     * @param mMail 邮箱
     */
    public void setMail(String mMail) {
        // A value failing checkMailRegular is ignored without any signal, leaving the previous
        // mail in place.
        if (RegularManager.checkMailRegular(mMail)) {
            this.mUser.setUser_email(mMail);
        }
    }

    /**
     * 设置用户手机号码
     *
     * @param mobilPhonNumber 手机号
     */
    public void setMobilePhoneNumber(String mobilPhonNumber) {
        // Likewise ignores a number that fails checkMobileNumber, keeping the old value.
        if (RegularManager.checkMobileNumber(mobilPhonNumber)) {
            this.mUser.setUser_mobile(mobilPhonNumber);
        }
    }

    /**
     * 设置用户昵称
     *
     * @param nickName 用户昵称
     */
    public void setNickName(String nickName) {
        // Unlike the mail and mobile setters, this and the following setters write without
        // validation, null included.
        this.mUser.setUser_nick_name(nickName);
    }

    /**
     * 设置用户地址
     *
     * @param mUserAddress 用户地址
     */
    public void setUserAddress(String mUserAddress) {
        this.mUser.setUser_address(mUserAddress);
    }

    /**
     * 设置用户年龄
     *
     * @param mUserAge 用户年龄
     */
    public void setUserAge(String mUserAge) {
        this.mUser.setUser_age(mUserAge);
    }


    /**
     * 设置用户ID
     *
     * @param mUserId 用户id
     */
    public void setUserId(Long mUserId) {
        this.mUser.setUser_id(mUserId);
    }


    /**
     * 设置用户名称
     *
     * @param mUserName 用户名称
     */
    public void setUserName(String mUserName) {
        this.mUser.setUser_name(mUserName);
    }

    /**
     * 设置用户性别
     *
     * @param mUserSex 用户性别
     */
    public void setUserSex(String mUserSex) {
        this.mUser.setUser_sex(mUserSex);
    }

    /**
     * 设置用户住宅电话
     *
     * @param mUserTelephone 用户住宅电话
     */
    public void setUserTelephone(String mUserTelephone) {
        this.mUser.setUser_telephone(mUserTelephone);
    }


    @Override
    public String toString() {
        // Unset name, age, sex, address and telephone print as empty text through their getters,
        // while an unset id prints as "null" through String.valueOf.
        return new ObjectToString("DataUser")
                .append("UserId", String.valueOf(getUserId()))
                .append("MobilePhoneNumber", getMobilePhoneNumber())
                .append("Mail", getMail())
                .append("NickName", getNickName())
                .append("Name", getUserName())
                .append("Age", getUserAge())
                .append("Sex", getUserSex())
                .append("Address", getUserAddress())
                .append("Telephone", getUserTelephone())
                .build();
    }

}
