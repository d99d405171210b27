/*
 * Wraps a Family entity for one household. ID, number, name, address, coordinate, creation time,
 * description and creator ID are read and written through the entity. The description,
 * create-time, coordinate and address getters turn null into "", so callers need no null checks.
 * Creator contact details and the default-family and parent flags are fields of this wrapper only,
 * so they are missing from the entity returned by getFamilyEntity and from toString.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.content.Family;
import com.branoro.msmartsdk.common.utils.ObjectToString;

import java.io.Serializable;

public class DataFamily implements Serializable {
    /**
     * Sentinel ID of -1; DataDevice starts its family ID at this value.
     */
    public final static Long INVALID_FAMILY_ID = -1L;
	public static final String DEFAULT_FAMILY = "1";
	private String createUserNickName;
	private String createUserMobile;
	private String createUserEmail;
	/**
	 * This flag and the parent flag below are independent of the Family entity and change only
	 * through setIsDefaultFamily and setIsParent.
	 */
	private boolean isDefaultFamily;
	private boolean isParent;
	private Family mFamily;

    public DataFamily() {
		super();
		mFamily = new Family();
	}
    
    public String getCreateUserEmail() {
		return createUserEmail;
	}
    public String getCreateUserMobile() {
		return createUserMobile;
	}
    public String getCreateUserNickName() {
		return createUserNickName;
	}
    public boolean isParent() {
		return isParent;
	}
    public boolean isDefaultFamily() {
		return isDefaultFamily;
	}
    public void setIsDefaultFamily(boolean isDefaultFamily) {
		this.isDefaultFamily = isDefaultFamily;
	}
    public void setIsParent(boolean isParent) {
		this.isParent = isParent;
	}
    public void setCreateUserEmail(String createUserEmail) {
		this.createUserEmail = createUserEmail;
	}
    public void setCreateUserMobile(String createUserMobile) {
		this.createUserMobile = createUserMobile;
	}
    public void setCreateUserNickName(String createUserName) {
		this.createUserNickName = createUserName;
	}
	
    /**
     * This getter and the next three return "" when the entity field is null. For example, a
     * family built with the four-argument constructor reports an empty description, create time
     * and coordinate.
     */
    public String getDescription(){
    	String description;
    	if(mFamily.getFamily_description() == null){
    		description = "";
    	}
    	else{
    		description = mFamily.getFamily_description();
    	}
		return description;
    }
    
    public String getCreateTime(){
    	String createTime;
    	if(mFamily.getFamily_create_time() == null){
    		createTime = "";
    	}
    	else{
    		createTime = mFamily.getFamily_create_time();
    	}
		return createTime;
    }
    
    public String getCoordinate(){
    	String coordinate;
    	if(mFamily.getFamily_coordinate() == null){
    		coordinate = "";
    	}
    	else{
    		coordinate = mFamily.getFamily_coordinate();
    	}
		return coordinate;
    }
    
    public String getAddress(){
    	String address;
    	if(mFamily.getFamily_address() == null){
    		address = "";
    	}
    	else{
    		address = mFamily.getFamily_address();
    	}
		return address;
    }
    
    /**
     * Unlike the string getters above, the ID getters apply no substitution and return whatever
     * the entity holds.
     */
    public Long getFamilyId(){
        return mFamily.getFamily_id();
    }
    
    public Long getCreatorUserId(){
        return mFamily.getCreator_user_id();
    }

    public String getFamilyName(){
        return mFamily.getFamily_name();
    }
    
    public String getFamilyNumber(){
        return mFamily.getFamily_number();
    }
    
    public void setFamilyId(Long familyId){
    	mFamily.setFamily_id(familyId);
    }
    
    public void setFamilyName(String familyName){
    	mFamily.setFamily_name(familyName);
    }
    public void setAddress(String address){
    	mFamily.setFamily_address(address);
    }
    public void setDescription(String description){
    	mFamily.setFamily_description(description);
    }
    
    public void setCreateTime(String createTime){
    	mFamily.setFamily_create_time(createTime);
    }
    
    public void setCreatorUserId(Long creatorUserId){
    	mFamily.setCreator_user_id(creatorUserId);
    }
    
    public void setFamilyNumber(String familyNumber){
    	mFamily.setFamily_number(familyNumber);
    }
    
    public void setCoordinate(String coordinate){
        mFamily.setFamily_coordinate(coordinate);
    }
    
    /**
     * Keeps the given entity by reference, so setters on this wrapper modify it directly.
     */
    public DataFamily(Family family){
    	mFamily = family;
    }

    /**
     * Fills only the ID, number, address and creator ID. Coordinate, create time, name and
     * description are passed as null, so getCoordinate, getCreateTime and getDescription report
     * "".
     */
    public DataFamily(Long familyId, String familyNumber, String familyAddress, Long creatorUserId){
        mFamily = new Family(familyId, familyNumber, familyAddress, null, null, null, null, creatorUserId);
    }

    public DataFamily(Long familyId, String familyNumber, String familyAddress, String coordinate, String createTime, String familyName, String description,
            Long creatorUserId){
        mFamily = new Family(familyId, familyNumber, familyAddress, coordinate, createTime, familyName, description, creatorUserId);
    }

    @Override
    public String toString() {
        // The IDs go through String.valueOf, so a null Long prints as "null". The wrapper-only
        // creator and flag fields are not listed.
        return new ObjectToString("DataFamily").append("FamilyId", String.valueOf(getFamilyId())).append("FamilyNumber", getFamilyNumber())
                .append("FamilyName", getFamilyName()).append("Description", getDescription()).append("Address", getAddress())
                .append("Coordinate", getCoordinate()).append("CreateTime", getCreateTime()).append("CreatorUserId", String.valueOf(getCreatorUserId()))
                .build();
    }

	public Family getFamilyEntity() {
		return mFamily;
	}
}
