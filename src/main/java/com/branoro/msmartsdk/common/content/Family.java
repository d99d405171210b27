/*
 * Holds the fields of one family record as plain values with underscore-named accessors. familyId
 * is a primitive long, so it defaults to 0 and cannot be null, while creatorUserId is a Long that
 * may be null. The full constructor takes its arguments in a different order from the field
 * declarations, with number and name before description and address, so callers must follow the
 * parameter list rather than the field list.
 */
package com.branoro.msmartsdk.common.content;

public class Family
{
	/** 家庭id */
	private long familyId;
	/** 家庭地址 */
	private String familyAddress;
	/** 家庭经纬度 */
	private String familyCoordinate;
	/** 家庭描述 */
	private String familyDescription;
	/** 家庭名称 */	
	private String familyName;
	/** 家庭表示号 */
	private String familyNumber;
	/** 家庭创建时间 */
	private String familyCreateTime;
	/** 家庭创建者ID */
	private Long creatorUserId;

	public Family()
	{
		
	}
	
	/**
	 * familyCreateTime is kept as an unparsed string, and nothing here checks its format; the
	 * coordinate is likewise a single string.
	 */
	public Family(long familyId, String familyNumber,
			String familyName, String familyDescription,
			String familyAddress, String familyCoordinate,
			String familyCreateTime, Long creatorUserId)
	{
		this.familyId = familyId;
		this.familyNumber = familyNumber;
		this.familyName = familyName;
		this.familyDescription = familyDescription;
		this.familyAddress = familyAddress;
		this.familyCoordinate = familyCoordinate;
		this.familyCreateTime = familyCreateTime;
		this.creatorUserId = creatorUserId;
	}
	
	/**
	 * Sets only the id; every string and creatorUserId stay null.
	 */
	public Family(long familyId)
	{
		this.familyId = familyId;
	}
	
	public Long getCreator_user_id()
	{
		return creatorUserId;
	}

	public String getFamily_address()
	{
		return familyAddress;
	}

	public String getFamily_coordinate()
	{
		return familyCoordinate;
	}
	
	public String getFamily_create_time()
	{
		return familyCreateTime;
	}

	public String getFamily_description()
	{
		return familyDescription;
	}

	public long getFamily_id()
	{
		return familyId;
	}

	public String getFamily_name()
	{
		return familyName;
	}

	public String getFamily_number()
	{
		return familyNumber;
	}
	
	public void setCreator_user_id(Long creatorUserId)
	{
		this.creatorUserId = creatorUserId;
	}

	public void setFamily_address(String familyAddress)
	{
		this.familyAddress = familyAddress;
	}

	public void setFamily_coordinate(String paramString)
	{
		this.familyCoordinate = paramString;
	}

	public void setFamily_create_time(String familyCreateTime)
	{
		this.familyCreateTime = familyCreateTime;
	}

	public void setFamily_description(String paramString)
	{
		this.familyDescription = paramString;
	}

	public void setFamily_id(long paramLong)
	{
		this.familyId = paramLong;
	}

	public void setFamily_name(String paramString)
	{
		this.familyName = paramString;
	}

	public void setFamily_number(String paramString)
	{
		this.familyNumber = paramString;
	}

}
