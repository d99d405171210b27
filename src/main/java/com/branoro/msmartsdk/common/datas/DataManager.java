/*
 * Wraps a Manager entity that stores a manager ID with a Chinese and an English name.
 * getManagerName chooses one of the two names from the context's language. equals and hashCode
 * delegate to the wrapped entity, so two wrappers compare by their Manager.
 */
package com.branoro.msmartsdk.common.datas;

import android.content.Context;

import com.branoro.msmartsdk.common.content.Manager;
import com.branoro.msmartsdk.common.utils.ObjectToString;
import com.branoro.msmartsdk.common.utils.Util;

import java.io.Serializable;

public class DataManager implements Serializable{
	
	private Manager manager;

	public DataManager(){
		manager = new Manager();
	}
	
	public DataManager(long managerId, String managerChsName, String managerEngName){
		manager = new Manager(managerId, managerChsName, managerEngName);
	}
	
	public DataManager(Manager manager){
		this.manager = manager;
	}
	
	public Long getManagerId(){
		return manager.getManager_id();
	}
	
	/**
	 * Returns the Chinese name when Util.checkChineseLanguage reports Chinese for the context,
	 * otherwise the English name. There is no fallback to the other name when the chosen one is
	 * null.
	 */
	public String getManagerName(Context context){
		String managerName;
		if(Util.checkChineseLanguage(context)){
			managerName = manager.getManager_chs_name();
		}
		else{
			managerName = manager.getManager_eng_name();
		}
		
		return managerName;
	}
	
	public Manager getManagerEntity(){
		return manager;
	}
	
	@Override
	public String toString() {
		return new ObjectToString("DataManager").
		append("managerId", String.valueOf(getManagerId())).
		append("Chs", manager.getManager_chs_name()).
		append("Eng", manager.getManager_eng_name()).
		build();
	}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DataManager that = (DataManager) o;

        // Equal when both managers are null, or when manager.equals(that.manager) holds. hashCode
        // follows the same rule and uses 0 for a null manager.
        return !(manager != null ? !manager.equals(that.manager) : that.manager != null);

    }

    @Override
    public int hashCode() {
        return manager != null ? manager.hashCode() : 0;
    }
}
