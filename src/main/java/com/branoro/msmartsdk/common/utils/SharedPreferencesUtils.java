/*
 * Reads and writes values in the app-private preferences file "shared_data". setParam and getParam
 * choose the typed put or get from the simple class name of the value or default, so only String,
 * Integer, Boolean, Float and Long are handled. getParamAsList splits a stored string on a literal
 * separator. setObject and getObject store a Java-serializable object as Base64 text of its
 * serialized bytes. Writes use commit, so they complete before the method returns.
 */
package com.branoro.msmartsdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SharedPreferencesUtils{

	/**
	 * 保存不同类型的键值对参数
	 * 
	 * @param context
	 * @param key
	 * @param obj
	 */
	public static void setParam(Context context, String key, Object obj) {
		// obj must be non-null because getClass is called on it; a value of any other type leads
		// to a commit with nothing changed.
		String type = obj.getClass().getSimpleName();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"shared_data", Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		if ("String".equals(type)) {
			editor.putString(key, (String) obj);
		} else if ("Integer".equals(type)) {
			editor.putInt(key, (Integer) obj);
		} else if ("Boolean".equals(type)) {
			editor.putBoolean(key, (Boolean) obj);
		} else if ("Float".equals(type)) {
			editor.putFloat(key, (Float) obj);
		} else if ("Long".equals(type)) {
			editor.putLong(key, (Long) obj);
		}
		editor.commit();
	}

	/**
	 * 根据键 取值
	 * 
	 * @param context
	 * @param key
	 * @param defaultObj
	 * @return
	 */
	public static Object getParam(Context context, String key,
			Object defaultObj) {

		// A null default returns null without reading, and a default of any type outside the five
		// also yields null.
		if (defaultObj == null) {
			return null;
		}

		String type = defaultObj.getClass().getSimpleName();
		SharedPreferences sp = context.getSharedPreferences("shared_data",
				Context.MODE_PRIVATE);
		Object resultObj = null;
		if ("String".equals(type)) {
			// The getter is picked by the default's type; if the key holds a value of another
			// type, SharedPreferences throws ClassCastException.
			resultObj = sp.getString(key, (String) defaultObj);
		} else if ("Integer".equals(type)) {
			resultObj = sp.getInt(key, (Integer) defaultObj);
		} else if ("Boolean".equals(type)) {
			resultObj = sp.getBoolean(key, (Boolean) defaultObj);
		} else if ("Float".equals(type)) {
			resultObj = sp.getFloat(key, (Float) defaultObj);
		} else if ("Long".equals(type)) {
			resultObj = sp.getLong(key, (Long) defaultObj);
		}
		return resultObj;
	}

	/**
	 * 根据key获取String,并按分隔符拆分为列表
	 * @param context
	 * @param key
	 * @param tear
	 * @param defaultObj
	 * @return
	 */
	public static List<String> getParamAsList(Context context, String key,String tear,String defaultObj) {
		List<String> list=new ArrayList<String>();
		SharedPreferences sp = context.getSharedPreferences("shared_data",
				Context.MODE_PRIVATE);
		String resultString  = sp.getString(key, defaultObj);
		LogUtils.i("得到的图片列表串value=="+resultString);
		if(resultString.contains(tear)) {
			// Pattern.quote makes the separator literal, so with tear "|" the string "a|b|" gives
			// [a, b], because split drops trailing empty strings, while "|a" gives ["", a].
			String[] images = resultString.split(Pattern.quote(tear));
			if(images.length > 0){
				for(int i = 0;i < images.length;i++){
					list.add(images[i]);
				}
			}
		}else {
			// "".endsWith(resultString) is true only for an empty string, so a non-empty value
			// without the separator becomes a one-element list and an empty value gives an empty
			// list.
			if (!"".endsWith(resultString)&&null!=resultString) {
				list.add(resultString);
			}
		}
		return list;
	}

	/**
	 * 序列化并缓存对象
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            存储键值
	 * @param obj
	 *            要缓存的对象
	 */
	public static void setObject(Context context, String key, Object obj) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
                "shared_data", Context.MODE_PRIVATE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			// A non-serializable object makes writeObject throw, which is caught as IOException
			// and printed, and nothing is stored.
			oos.writeObject(obj);
			String productBase64 = new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT));
			Editor editor = sharedPreferences.edit();
			editor.putString(key, productBase64);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取缓存的对象
	 * @param context 上下文
	 * @param key 键值
	 * @param clazz 类型
	 * @return
	 */
	public static <T> T getObject(Context context, String key,Class<T> clazz) {
        Object result = null;
		SharedPreferences sharedPreferences = context.getSharedPreferences("shared_data",
				Context.MODE_PRIVATE);

        // Returns null when the key is absent, and also when decoding or deserializing fails,
        // because every exception is caught and only printed.
        if(sharedPreferences.contains(key)){
            String productBase64 = sharedPreferences.getString(key, null);
            ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(
                    productBase64, Base64.DEFAULT));
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                result  = ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
		// The cast is unchecked and clazz is not consulted, so a stored object of another type
		// fails with ClassCastException only where the caller uses the result.
		return  (T)result;
	}
}
