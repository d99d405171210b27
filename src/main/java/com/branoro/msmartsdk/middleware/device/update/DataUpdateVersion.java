/*
 * Tracks one app update entry: its identity (type and version), its download progress and its
 * install and visibility flags, and lets it travel in a Parcel. The progress checks read
 * mTotalLength and mCompleteLength. save and clone copy every instance field, while equals and
 * hashCode look only at type and version.
 */
package com.branoro.msmartsdk.middleware.device.update;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;

import unnamed.DataUpdateVersionCreator;

public class DataUpdateVersion implements Parcelable {
	
	public boolean isInstalled = false;
	public String mAppName;
	public String mAppType;
	public boolean isUpdate;
	public String mFileName;
	public int mCurrentVersion;
	public int mTotalLength;
	public int mCompleteLength;
	public boolean isVisable = true;
	public int mVersion;

	public DataUpdateVersion(int version, String app_type) {
		mVersion = version;
		mAppType = app_type;
	}

	public DataUpdateVersion(int version, String app_type, String app_name) {
		mVersion = version;
		mAppType = app_type;
		mAppName = app_name;
	}

	public DataUpdateVersion() {

	}
	

	/**
	 * Uses the same two fields as equals, so entries that differ only in progress or flags hash
	 * alike; a null type with version 2 gives 62.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = (mAppType == null) ? 0 : mAppType.hashCode();
		result = result + prime * mVersion;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DataUpdateVersion other = (DataUpdateVersion) obj;
		if(mVersion != other.mVersion)
			return false;
		if (mAppType == null) {
			if (other.mAppType != null)
				return false;
		} else if (!mAppType.equals(other.mAppType))
			return false;
		return true;
	}

	/**
	 * Total 100 with complete 40 is loading, 100 with 100 is finished, 0 with 0 is unstarted, and
	 * complete -1 is an error. A positive total with complete 0 matches none of the four.
	 */
	public boolean isLoading(){
		
		return mTotalLength > mCompleteLength && mTotalLength>0 && mCompleteLength>0;
	}

	public boolean isUnStarted() {

		return mCompleteLength == 0 && mTotalLength == 0;
	}

	public boolean isError(){
		
		return mCompleteLength == -1;
	}
	
	public boolean isFinished(){
		
		return mCompleteLength == mTotalLength && mTotalLength!=0 && mCompleteLength!=0;
		
	}

	@Override
	public String toString() {
		return getString(this);
	}
	
	/**
	 * Lists each declared field, static ones such as CREATOR included, as "name: value" inside
	 * brackets. Returns null for a null object or when reflection fails.
	 */
	public static String getString(Object obj) {
        if (obj == null) {
            return null;
        }
        try {
            //获得对象的所有属性
            Field[] fields = obj.getClass().getDeclaredFields();
            StringBuffer sb = new StringBuffer();
            sb.append("[");
            for (int i = 0, len = fields.length; i < len; i++) {
                // 对于每个属性，获取属性名
                fields[i].setAccessible(true);
                if (len > 0 && i == (len - 1))
                    sb.append(fields[i].getName() + ": " + fields[i].get(obj));
                else
                    sb.append(fields[i].getName() + ": " + fields[i].get(obj) + ", ");

            }
            sb.append("]");
            return sb.toString();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

	public boolean isInstalled() {
		return isInstalled;
	}

	public void save(DataUpdateVersion des) {
		if (des == null)
			return;
		mFileName = des.mFileName;
		mTotalLength = des.mTotalLength;
		mCompleteLength = des.mCompleteLength;
		mAppName = des.mAppName;
		mAppType = des.mAppType;
		mVersion = des.mVersion;
		isInstalled = des.isInstalled;
		isVisable = des.isVisable;
		mCurrentVersion = des.mCurrentVersion;
		isUpdate = des.isUpdate;
	}
	
	/**
	 * des must not be null; its mVersion becomes the installed version, and the entry is marked
	 * installed, not updating and hidden.
	 */
	public void updateVersionForFinish(DataUpdateVersion des){
		
		isInstalled = true;
		isUpdate = false;
		isVisable = false;
		
		mCurrentVersion = des.mVersion;
	}

	@Override
	public DataUpdateVersion clone(){
		DataUpdateVersion temp = new DataUpdateVersion();
		
		temp.mFileName = mFileName;
		temp.mTotalLength = mTotalLength;
		temp.mCompleteLength = mCompleteLength;
		temp.mAppName = mAppName;
		temp.mAppType = mAppType;
		temp.mVersion = mVersion;
		temp.isInstalled = isInstalled;
		temp.isVisable = isVisable;
		temp.mCurrentVersion = mCurrentVersion;
		temp.isUpdate = isUpdate;
		
		return temp;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mVersion);
		dest.writeString(mAppType);
		dest.writeString(mAppName);
		dest.writeString(mFileName);
		
		dest.writeLong(mTotalLength);
		dest.writeLong(mCompleteLength);
		dest.writeInt(isInstalled ? 0 : 1);
		dest.writeInt(isVisable ? 0 : 1);
		dest.writeInt(mCurrentVersion);
	}

	public static final Creator<DataUpdateVersion> CREATOR = new DataUpdateVersionCreator();
}
