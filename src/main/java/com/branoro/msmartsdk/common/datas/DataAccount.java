package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.content.Account;
import com.branoro.msmartsdk.common.utils.EncodeAndDecodeUtils;
import com.branoro.msmartsdk.common.utils.ObjectToString;
import com.branoro.msmartsdk.common.utils.RegularManager;

import java.io.Serializable;

/**
 * 数据实体对象：账户信息<br>
 */
public class DataAccount implements Serializable {

	private static final String TAG = DataAccount.class.getSimpleName();

	/** 账户信息 */
	private Account account;

	/**
	 * 实例化对象，创建空的账户信息
	 */
	public DataAccount() {
		// Starting from an empty Account means the getters below delegate to a real object instead
		// of a null reference.
		account = new Account();
	}

	/**
	 * 实例化对象，设置参数<br>
	 * @param userId
	 *            用户id<br>
	 * @param emailOrMobile
	 *            邮箱地址或手机号码<br>
	 * @param userPwd
	 *            登陆密码<br>
	 */
	public DataAccount(final long userId, final String emailOrMobile, final String userPwd) {
		// Both fields start empty, so input that matches neither pattern gives an account with no
		// email and no mobile number.
		String email = "";
		String mobile = "";

		// The email check runs first, so a value that passes both checks is stored only as the
		// email.
		if (RegularManager.checkMailRegular(emailOrMobile)) {
			email = emailOrMobile;
		} else if (RegularManager.checkMobileNumber(emailOrMobile)) {
			mobile = emailOrMobile;
		}

		this.account = new Account(userId, email, mobile, userPwd);

	}

	/**
	 * 实例化对象，赋值给参数<br>
	 * @param userId
	 *            用户id<br>
	 * @param userEmail
	 *            邮箱地址<br>
	 * @param userMobile
	 *            登陆手机号码<br>
	 * @param userPwd
	 *            登陆密码<br>
	 */
	public DataAccount(final long userId, final String userEmail, final String userMobile,
			final String userPwd) {
		this.account = new Account(userId, userEmail, userMobile, userPwd);
	}

	/**
	 * 实例化对象，赋值给参数<br>
	 * @param account
	 *            账户信息实体对象<br>
	 */
	public DataAccount(final Account account) {
		// The given instance is kept by reference, so the setters below change that same Account
		// object.
		this.account = account;
	}

	/**
	 * 获取账户信息实体对象<br>
	 * @return
	 */
	public Account getAccountEntity() {
		return account;
	}

	/**
	 * 获取用户邮箱地址<br>
	 * @return
	 */
	public String getUserEmail() {
		return account.getUser_email();
	}

	/**
	 * 获取用户Id<br>
	 * @return
	 */
	public long getUserId() {
		return account.getUser_id();
	}

	/**
	 * 获取用户手机号码<br>
	 * @return
	 */
	public String getUserMobile() {
		return account.getUser_mobile();
	}

	/**
	 * 获取用户密码<br>
	 * @return
	 */
	public String getUserPwd() {
		return account.getUser_password();
	}

	/**
	 * 设置用户邮箱地址<br>
	 * @param userEmail
	 *            ：用户邮箱地址<br>
	 */
	public void setUserEmail(final String userEmail) {
		account.setUser_email(userEmail);
	}

	/**
	 * 设置用户ID<br>
	 * @param userId
	 *            ：用户ID<br>
	 */
	public void setUserId(final long userId) {
		account.setUser_id(userId);
	}

	/**
	 * 设置用户手机号码<br>
	 * @param userMobile
	 *            ：用户手机号码<br>
	 */
	public void setUserMobile(final String userMobile) {
		account.setUser_mobile(userMobile);
	}

	/**
	 * 设置用户密码<br>
	 * @param newPassword
	 *            ：输入的新密码<br>
	 */
	public void setUserPwd(final String newPassword) {
		// 将新密码加密后再保存
		account.setUser_password(EncodeAndDecodeUtils.getInstance().encodeSHA(newPassword));
	}

	@Override
	public String toString() {
		// The password is left out of the text form; only the ID, email and mobile number are
		// printed.
		return new ObjectToString(TAG).append("userId", getUserId()).append("userEmail", getUserEmail()).append("userMobile", getUserMobile()).build();
	}

}
