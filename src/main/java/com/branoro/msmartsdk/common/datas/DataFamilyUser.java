/*
 * Wraps a FamilyUser entity that links a family ID and a user ID with a role and a default-family
 * flag. All state lives in that entity. isParent is derived by comparing the stored role with
 * ROLE_PARENT, and toString reports that derived flag next to the stored fields.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.utils.ObjectToString;

import java.io.Serializable;

/**
 * 家庭与用户关联表
 * 
 */
public class DataFamilyUser implements Serializable {
    /**
     * Role value 1001 for a parent; isParent compares getRoleId against this constant.
     */
    public final static int      ROLE_PARENT         = 1001;
    /**
     * 家庭成员
     */
    public final static int      ROLE_MEMBER         = 1002;
    public static final int DEFAULT_FIMALY_CODE = 1;
    /**
     * 家庭与用户关联的实体
     */
    private FamilyUser mFamilyUser;

    /**
     * 构造函数
     * 
     * @param familyId 家庭ID
     * @param userId 用户ID
     * @param roleId 用户在家庭中的角色，1001：家长，1002：家庭成员
     * @param isDefaultFamily 是否是默认家庭
     */
    public DataFamilyUser(long familyId, long userId, int roleId, boolean isDefaultFamily) {
        super();
        // Leaves the entity's own id null and stores roleId without checking it, so values other
        // than 1001 and 1002 are accepted.
        mFamilyUser = new FamilyUser(null, familyId, userId, roleId, isDefaultFamily);
    }

    /**
     * Keeps the entity by reference, so setRoleId and setIsDefaultFamily modify it in place.
     */
    public DataFamilyUser(FamilyUser mFamilyUser) {
        this.mFamilyUser = mFamilyUser;
    }

    public Long getFamilyId() {
        return mFamilyUser.getFamily_id();
    }

    /**
     * 获取用户ID
     */
    public Long getUserId() {
        return mFamilyUser.getUser_id();
    }

    /**
     * 获取在家庭中的角色，1001：家长，1002：家庭成员
     */
    public int getRoleId() {
        return mFamilyUser.getRole_id();
    }

    /**
     * 获取是否是默认家庭
     */
    public boolean getIsDefaultFamily() {
        return mFamilyUser.getIs_default_family();
    }

    /**
     * 是否是家长
     */
    public boolean isParent() {
        // Only an exact 1001 counts as a parent; ROLE_MEMBER (1002) or any other role gives false.
        return (getRoleId() == ROLE_PARENT);
    }

    /**
     * 为当前家庭设置角色
     * 
     * @param roleId
     */
    public void setRoleId(int roleId) {
        mFamilyUser.setRole_id(roleId);
    }

    /**
     * 设置是否是默认家庭
     * 
     * @param isDefaultFamily
     */
    public void setIsDefaultFamily(boolean isDefaultFamily) {
        mFamilyUser.setIs_default_family(isDefaultFamily);
    }

	@Override
	public String toString() {
		return new ObjectToString("DataFamilyUser").
				append("FamilyId", String.valueOf(getFamilyId())).
				append("UserId", String.valueOf(getUserId())).
				append("RoleId", String.valueOf(getRoleId())).
				append("isParent", String.valueOf(isParent())).
				append("isDefaultFamily", String.valueOf(getIsDefaultFamily())).
				build();
	}

	public FamilyUser getFamilyUserEntity() {
		return mFamilyUser;
	}
    
    
}
