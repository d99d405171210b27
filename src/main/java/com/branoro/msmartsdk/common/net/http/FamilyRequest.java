/*
 * Builds the signed form parameters for the server's family (homegroup) calls: creating, editing,
 * searching and deleting families, and inviting, accepting, removing or quitting members. Every
 * method takes the same path: generateCommand prefixes the command name with /v1/, getBaseParamsIn
 * starts a set carrying format, stamp, src and the stored sessionId, the method adds its own
 * fields, and getRequestParams signs the set and copies it into a loopj RequestParams. Nothing is
 * sent here, and each call builds a fresh parameter set, so calls share no state.
 */
package com.branoro.msmartsdk.common.net.http;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.branoro.msmartsdk.common.utils.Urls;

/**
 * 家庭相关请求参数的组装
 */
public class FamilyRequest extends MSmartAPI {
	// 添加家庭。
	public RequestParams addFamily(String homegroupName, String homegroupDes, String address, String coordinate) {
		// The /v1/-prefixed command becomes the start of the signed text, so the sign depends on
		// it as well as on every field.
		String command = generateCommand(Urls.command_add_homegroup);
		MSmartParameters params = getBaseParamsIn(command);
		// name is always put, even when null or empty, unlike the optional fields below.
		params.put("name", homegroupName);
		// Optional fields are left out entirely when null or empty, so they appear neither in the
		// request nor in the sign.
		if (!TextUtils.isEmpty(homegroupDes)) {
			params.put("des", homegroupDes);
		}
		if (!TextUtils.isEmpty(address)) {
			params.put("address", address);
		}

		if (!TextUtils.isEmpty(coordinate)) {
			params.put("coordinate", coordinate);
		}
		// Signing happens inside getRequestParams, which is why it is called only after every
		// field has been put.
		return getRequestParams(params);
	}

	// 通过家庭ID删除家庭。
	public RequestParams deleteFamilyByFamilyId(String id) {
		String command = generateCommand(Urls.command_delete_homegroup);
		MSmartParameters params = getBaseParamsIn(command);
		params.put("homegroupId", id);
		return getRequestParams(params);
	}

	// 回应家庭成员添加
	public RequestParams familyMemberAddResponse(String homegroupId, boolean accept) {
		String command = generateCommand(Urls.command_homegroup_member_add_response);
		MSmartParameters params = getBaseParamsIn(command);
		params.put("homegroupId", homegroupId);
		// The boolean goes out as the string "1" for accept and "0" otherwise; for example
		// accept=false sends accept=0.
		String acc = "0";
		if (accept) {
			acc = "1";
		}
		params.put("accept", acc);
		return getRequestParams(params);
	}

	// 向家庭添加成员
	public RequestParams familyMemberAddSend(String homegroupId, String userId) {
		String command = generateCommand(Urls.command_homegroup_member_add_send);
		MSmartParameters params = getBaseParamsIn(command);
		params.put("homegroupId", homegroupId);
		// The userId argument is sent under the key loginAccount, not under userId as in
		// familyMemberDelete.
		params.put("loginAccount", userId);
		return getRequestParams(params);
	}

	// 删除家庭成员
	public RequestParams familyMemberDelete(String homegroupId, String userId) {
		String command = generateCommand(Urls.command_homegroup_member_delete);
		MSmartParameters params = getBaseParamsIn(command);
		params.put("homegroupId", homegroupId);
		params.put("userId", userId);
		return getRequestParams(params);
	}

	// 回应用户的加入请求
	public RequestParams familyMemberJoinResponse(String homegroupId, String userId, boolean accept) {
		String command = generateCommand(Urls.command_homegroup_member_join_response);
		MSmartParameters params = getBaseParamsIn(command);
		params.put("homegroupId", homegroupId);
		params.put("userId", userId);
		// Same 1/0 encoding as familyMemberAddResponse, here paired with the userId field.
		String acc = "0";
		if (accept) {
			acc = "1";
		}
		params.put("accept", acc);
		return getRequestParams(params);
	}

	// 用户向家庭发送加入请求
	public RequestParams familyMemberJoinSend(String homegroupId) {
		String command = generateCommand(Urls.command_homegroup_member_join_send);
		MSmartParameters params = getBaseParamsIn(command);
		// No user id is sent; besides homegroupId the request carries only the base fields,
		// including sessionId.
		params.put("homegroupId", homegroupId);
		return getRequestParams(params);
	}

	// 退出家庭
	public RequestParams familyMemberQuit(String homegroupId) {
		String command = generateCommand(Urls.command_homegroup_member_quit);
		MSmartParameters params = getBaseParamsIn(command);
		params.put("homegroupId", homegroupId);
		return getRequestParams(params);
	}

	// 获取家庭列表。
	public RequestParams getFamilyList() {
		String command = generateCommand(Urls.command_get_homegroup_list);
		MSmartParameters params = getBaseParamsIn(command);
		// No fields beyond the base set of format, stamp, src and sessionId, plus the sign.
		return getRequestParams(params);
	}

	// 通过家庭ID获取家庭成员列表
	public RequestParams getFamilyMemberList(String familyId) {
		String command = generateCommand(Urls.command_get_homegroup_member);
		MSmartParameters params = getBaseParamsIn(command);
		params.put("homegroupId", familyId);
		return getRequestParams(params);
	}

	// 获取家庭的成员角色列表
	public RequestParams getFamilyRoleList(String familyId) {
		String command = generateCommand(Urls.command_homegroup_role_get);
		MSmartParameters params = getBaseParamsIn(command);
		params.put("homegroupId", familyId);
		return getRequestParams(params);
	}

	// 修改家庭信息。
	public RequestParams modifyFamily(String familyId, String homegroupName, String homegroupDes) {
		String command = generateCommand(Urls.command_modify_homegroup);
		MSmartParameters params = getBaseParamsIn(command);
		params.put("homegroupId", familyId);
		// name is put unconditionally, while an empty homegroupDes is not sent at all rather than
		// sent blank.
		params.put("name", homegroupName);
		if (!TextUtils.isEmpty(homegroupDes)) {
			params.put("des", homegroupDes);
		}
		return getRequestParams(params);
	}

	// 通过家庭ID修改家庭的用户别名
	public RequestParams modifyFamilyNickName(String familyId, String nickName) {
		String command = generateCommand(Urls.command_homegroup_nickname_modify);
		MSmartParameters params = getBaseParamsIn(command);
		params.put("homegroupId", familyId);
		// The nickname goes under homegroupNickName and is put even when empty.
		params.put("homegroupNickName", nickName);
		return getRequestParams(params);
	}

	// 通过家庭ID获取家庭的基本信息
	public RequestParams searchFamilyByFamilyId(String familyId) {
		String command = generateCommand(Urls.command_homegroup_id_search);
		MSmartParameters params = getBaseParamsIn(command);
		params.put("homegroupId", familyId);
		return getRequestParams(params);
	}

	// 通过家庭名称获取家庭的基本信息
	public RequestParams searchFamilyByFamilyName(String familyName) {
		String command = generateCommand(Urls.command_homegroup_name_search);
		MSmartParameters params = getBaseParamsIn(command);
		// The name, number and id searches differ only in the key they send: homegroupName,
		// homegroupNumber or homegroupId.
		params.put("homegroupName", familyName);
		return getRequestParams(params);
	}

	// 通过家庭号码获取家庭的基本信息
	public RequestParams searchFamilyByFamilyNumber(String familyNumber) {
		String command = generateCommand(Urls.command_homegroup_number_search);
		MSmartParameters params = getBaseParamsIn(command);
		params.put("homegroupNumber", familyNumber);
		return getRequestParams(params);
	}

	// 通过家庭ID设置家庭为用户的默认家庭
	public RequestParams setDefaultFamily(String familyId) {
		String command = generateCommand(Urls.command_set_default_homegroup);
		MSmartParameters params = getBaseParamsIn(command);
		// Same single-field shape as the search calls, with the family id under homegroupId.
		params.put("homegroupId", familyId);
		return getRequestParams(params);
	}
}
