/*
 * Wraps Android SharedPreferences in static helpers, each of which opens a private preferences
 * file, reads or writes, and returns, with nothing cached between calls. The three save methods
 * write a varargs array into a caller-named file under the index keys "0", "1" and so on, and the
 * matching get methods read one such key back. put and get with a String pair use the separate
 * file "xpgspf", while the typed put and get, remove, clear, contains and getAll work on
 * FILE_NAME. The index-based writes end with commit, whereas the FILE_NAME writes go through
 * SharedPreferencesCompat, which prefers apply.
 */
package com.branoro.ai.aircondition.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 保存读取简单数据类
 * 
 * 
 */

public class SharedPreferencesTool {
	/**
	 * 保存在手机里面的文件名
	 */
	public static final String FILE_NAME = "share_data";

	/**
	 * 兼容apply和commit
	 * 
	 */
	private static class SharedPreferencesCompat {
		/**
		 * Looked up once, when the nested class is first used, so the reflection cost is paid a
		 * single time; a null value makes every later apply call fall back to commit.
		 */
		private static final Method sApplyMethod = findApplyMethod();

		/**
		 * 反射查找apply的方法
		 * 
		 * @return
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		private static Method findApplyMethod() {
			try {
				Class clz = SharedPreferences.Editor.class;
				// getMethod finds public methods only, inherited ones included; when Editor has no
				// apply, control reaches the empty catch and null is returned.
				return clz.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}
			return null;
		}

		/**
		 * 如果找到则使用apply执行，否则使用commit
		 * 
		 * @param editor
		 */
		public static void apply(SharedPreferences.Editor editor) {
			try {
				if (sApplyMethod != null) {
					sApplyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// Reached when apply is absent or its reflective invoke threw, so the edits are still
			// written, synchronously, by commit.
			editor.commit();
		}
	}

	/**
	 * 保存整型的值
	 * @param context
	 * @param values
	 */
 	public static void saveIntBySharedPreferences(Context context, String Name ,int... values) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(Name,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		// Each value is stored under its position as a string key. saveIntBySharedPreferences(ctx,
		// "cfg", 5, 7) puts 5 under "0" and 7 under "1" in file "cfg", and an empty varargs writes
		// nothing but still commits.
		for (int i = 0; i <= values.length - 1; i++) {
			editor.putInt(i + "", values[i]);
		}
		editor.commit();
	}

	/**
	 * 保存boolean值
	 * @param context
	 * @param values
	 */
 	public static void saveBooleanBySharedPreferences(Context context,String Name,
			boolean... values) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(Name,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		for (int i = 0; i <= values.length - 1; i++) {
			editor.putBoolean(i + "", values[i]);
		}
		editor.commit();
	}

	/**
	 * 保存字符串
	 * @param context
	 * @param values
	 */
	public static void saveStringBySharedPreferences(Context context, String Name,
			String... values) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(Name,
				Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		for (int i = 0; i <= values.length - 1; i++) {
			// Each string is trimmed before saving, so " on " is stored and later read back as
			// "on".
			editor.putString(i + "", values[i].trim());
		}
		editor.commit();
	}

	/**
	 * 获得sharedpreferences的存储值，返回的是Boolean值
	 * @param context
	 * @param Name
	 * @param the_number 保存的位置
	 * @return
	 */
	public static boolean getBooleanBySharedPreferences(Context context, String Name,String the_number) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				Name, Context.MODE_PRIVATE);
		boolean string = sharedPreferences.getBoolean(the_number, false);
		return string;
	}

	/**
	 * 获得sharedpreferences的存储值,返回的是int整型值
	 * @param context
	 * @param Name
	 * @param the_number 保存的位置
	 * @return
	 */
	public static int getIntBySharedPreferences(Context context, String Name,String the_number) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				Name, Context.MODE_PRIVATE);
		// -9999 marks a missing key: after the example above, key "1" returns 7 and key "2"
		// returns -9999.
		int value = sharedPreferences.getInt(the_number, -9999);
		return value;
	}

	/**
	 * 通过SharedPreferences方式获得存储的字符串方法
	 * @param context
	 * @param Name
	 * @param the_number 保存的位置
	 * @return
	 */
	public static String getStringBySharedPreferences(Context context,String Name , String the_number) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(Name,Context.MODE_PRIVATE);
		String string = sharedPreferences.getString(the_number,"");//若获取的键值不存在，返回值则为空
		return string;
	}
	
	/* 存字符串到xpgspf */
	public static void put(Context context, String key, String object) {
		// Writes to its own file, "xpgspf", not FILE_NAME. Java picks the most specific overload,
		// so any call whose third argument is statically a String lands here rather than in
		// put(Context, String, Object).
		SharedPreferences sp = context.getSharedPreferences("xpgspf",Context.MODE_PRIVATE);;
		        SharedPreferences.Editor editor = sp.edit();
	
		        editor.putString(key, object);
		        editor.commit();

	}
	/* 从xpgspf取字符串 */
	public static String get(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences("xpgspf",Context.MODE_PRIVATE);
		        String jsonSting = (String) sp.getString(key, "");
		        return jsonSting;

	}

	/**
	 * 保存数据的方法，我们需要拿到保存数据的具体类型，然后把不同类型的值通过if else语句判断，最后调用SharedPreferencesCompat.apply,
	 * 能用apply就用apply提交，否则用commit提交
	 * 
	 * @param context
	 * @param key
	 * @param object
	 */
	public static void put(Context context, String key, Object object) {
		// 这里的name是指存储到的文件的名字
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		// The branch follows the runtime type. An Integer 3 goes through putInt, while a Double
		// 1.5 falls to the last branch and is stored as the string "1.5"; a null object reaches
		// toString and throws NullPointerException.
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			editor.putString(key, object.toString());
		}

		SharedPreferencesCompat.apply(editor);

	}

	/**
	 * 取出数据的方法 通过if else语句来判断取出的数据的类型
	 * 
	 * @param context
	 * @param key
	 * @param defaultObject
	 * @return
	 */
	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		// The default's runtime type picks the getter, so get(ctx, "n", 0) reads an int and yields
		// 0 when "n" is absent. A default of any other type, or null, returns null, and a stored
		// value whose type differs from the default makes SharedPreferences throw
		// ClassCastException.
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}

		return null;
	}

	/**
	 * 移除元素 方法,这种通过键来判断要移除的元素
	 * 
	 * @param context
	 * @param key
	 */
	public static void remove(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();// 接口拿到sp的编辑器对象
		editor.remove(key);// 拿到要移除元素的键
		SharedPreferencesCompat.apply(editor);// 用这个更新editor
	}

	/**
	 * 清除所有数据
	 * 
	 * @param context
	 */
	public static void clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Empties FILE_NAME only; files written by the index-based savers or by the String put
		// keep their entries.
		editor.clear();
		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 查询某个key是否存在
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static boolean contains(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		return sp.contains(key);// 这个结果为true说明存在，false说明没有
	}

	/**
	 * 返回所有的键值对
	 * 
	 * @param context
	 * @return
	 */
	public static Map<String, ?> getAll(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
		return sp.getAll();
	}
}
