package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Service work order record. Every field, dates included, is held as a string, and there are no
 * setters. Nothing is parsed or defaulted, so each getter may return null.
 */
public class ServiceInfoItem implements Serializable {
	private String sinfoRecordId;//唯一标识的工单id
	private String infoRecord;//派工单号    String
	private String pubProdCode;//产品代码      String
	private String pubProdCodeName;//产品名称        String
	private String areaNum;//区域编码   String
	private String reciveTime;//接单时间  (yyyy-MM-dd HH:mm:ss)   String
	private String region;
	private String address;//安装地址   String
	private String customerName;//客户姓名   String
	private String smobileno;//电话   String
	/**
	 * The three contact numbers and smobileno are kept apart. No getter merges them or picks one.
	 */
	private String stelePhone1;//联系电话1   String
	private String stelePhone2;//联系电话2   String
	private String stelePhone3;//联系电话3  
	private String cemergencyLevel;//紧急程度   String
	private String infType;//类型Code    String
	private String cinfoSourcType;//业务类型。      String
	private String cstatus;//状态   String
	private String serialNumber1;//产品序列号   String
	private String serialNumber2;//序列号2   String
	private String infoDesc;//故障描述   String
	private String attribute2;//DOC_NUMBER(派工单号)（产品名称）| 安装地址   String
	/**
	 * Differs only in case from attribute2. They are separate fields, and getAttribute1 reads this
	 * one.
	 */
	private String Attribute1;

	private String srequestDatetimeDesc;//申报日期与时间  (yyyy-MM-dd HH:mm:ss)   String
	/**
	 * Although several of these are named Datetime, their notes give date-only values. Parse them
	 * with yyyy-MM-dd, not the full date-time pattern used for reciveTime and
	 * srequestDatetimeDesc.
	 */
	private String tentryDatetime;//未完工日期  (yyyy-MM-dd)   String
	private String ddispatchDatetime;//派工日期 (yyyy-MM-dd)   String
	private String dnotifyDatetime;//电话约定日期与时间 (yyyy-MM-dd)   String
	private String dappointDate;//预约日期与时间 (yyyy-MM-dd)   String
	private String dcompleteDate;//回复完成日期与时间       (yyyy-MM-dd)
	private String dimensionCode;//维度编码   String
	private String dpurchaseDate;//购买日期         (yyyy-MM-dd)   String
	// 客户信息
	private String customerMail;//电子邮箱
	// 经销商信息
	private String sdispatchUnitName;//派工单位名称     String
	private String sdispatchUnitId;//派工单位id
	private String prodId;//商品码   String
	private String productModel;//产品型号   String
	private String sengineerName;//维修工   String
	// 业务信息
	private String serviceItem;// 服务项目   String

	public String getAddress() {
		return address;
	}

	public String getAreaNum() {
		return areaNum;
	}

	public String getAttribute1() {
		return Attribute1;
	}

	public String getAttribute2() {
		return attribute2;
	}

	public String getCemergencyLevel() {
		return cemergencyLevel;
	}

	public String getCinfoSourcType() {
		return cinfoSourcType;
	}

	public String getCstatus() {
		return cstatus;
	}

	public String getCustomerMail() {
		return customerMail;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getDappointDate() {
		return dappointDate;
	}

	public String getDcompleteDate() {
		return dcompleteDate;
	}

	public String getDdispatchDatetime() {
		return ddispatchDatetime;
	}

	public String getDimensionCode() {
		return dimensionCode;
	}

	public String getDnotifyDatetime() {
		return dnotifyDatetime;
	}

	public String getDpurchaseDate() {
		return dpurchaseDate;
	}

	public String getInfType() {
		return infType;
	}

	public String getInfoDesc() {
		return infoDesc;
	}

	public String getInfoRecord() {
		return infoRecord;
	}

	public String getProdId() {
		return prodId;
	}

	public String getProductModel() {
		return productModel;
	}

	public String getPubProdCode() {
		return pubProdCode;
	}

	public String getPubProdCodeName() {
		return pubProdCodeName;
	}

	public String getReciveTime() {
		return reciveTime;
	}

	public String getRegion() {
		return region;
	}

	public String getSdispatchUnitId() {
		return sdispatchUnitId;
	}

	public String getSdispatchUnitName() {
		return sdispatchUnitName;
	}

	public String getSengineerName() {
		return sengineerName;
	}

	public String getSerialNumber1() {
		return serialNumber1;
	}

	public String getSerialNumber2() {
		return serialNumber2;
	}

	public String getServiceItem() {
		return serviceItem;
	}

	public String getSinfoRecordId() {
		return sinfoRecordId;
	}

	public String getSmobileno() {
		return smobileno;
	}

	public String getSrequestDatetimeDesc() {
		return srequestDatetimeDesc;
	}

	public String getStelePhone1() {
		return stelePhone1;
	}

	public String getStelePhone2() {
		return stelePhone2;
	}

	public String getStelePhone3() {
		return stelePhone3;
	}

	public String getTentryDatetime() {
		return tentryDatetime;
	}
}
