/*
 * Stores strings and serialized objects in one Android SharedPreferences file behind the
 * SharePerferenceHandle interface. A single lazily created instance holds the preferences opened
 * from the first Context passed in, and every write commits synchronously. Objects go through Java
 * serialization and Base64 text so they fit a string entry, and getObject reverses that path.
 */
package com.branoro.api.shareperference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.example.mideaoem.api.handler.SharePerferenceHandle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MideaSharePerference implements SharePerferenceHandle {

	private Context context;
	private static final String Midea_PREFERENCSE = "Midea_Preferencse";
	/**
	 * Created on the first getInstance call; later calls return it and ignore their Context
	 * argument.
	 */
	private static MideaSharePerference instance = null;
	private SharedPreferences sharedPreferences;
	
	private MideaSharePerference(Context context){
		this.context = context;
		// Mode 0 is Context.MODE_PRIVATE.
		sharedPreferences = context.getSharedPreferences(Midea_PREFERENCSE, 0);
	}
	
	public static MideaSharePerference getInstance(Context context){
		if(instance == null)
			instance = new MideaSharePerference(context);
		return instance;	
	}
	
	@Override
	public void update(String key, String value) {
		sharedPreferences.edit().putString(key, value).commit();
		Log.d("share_db", "key = "+key + "   value = "+value);
	}

	@Override
	public String get(String key) {
		// A missing key yields an empty string, not null.
		return sharedPreferences.getString(key, "");
	}
	
	@Override
	public void delete(String key) {
		sharedPreferences.edit().remove(key).commit();
	}

	@Override
	public void updateObject(String key, Object data) {
		// Stays empty if serialization throws, so a failed write stores an empty string, which
		// getObject reads back as null.
		String productBase = "";
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(data);
			productBase = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Editor editor = sharedPreferences.edit();
		editor.putString(key, productBase);
		editor.commit();
	}

	@Override
	public Object getObject(String key) {
		Object object = null;
		try {
			String productBaseString = sharedPreferences.getString(key, "");
			if(!TextUtils.isEmpty(productBaseString)){
				byte[] base64Bytes = Base64.decode(productBaseString.getBytes(), Base64.DEFAULT);
				ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
				ObjectInputStream ois = new ObjectInputStream(bais);
				object = (Object) ois.readObject();
			}
		} catch (Exception e) {
			// Any failure in decoding or deserializing blanks the entry, so later reads return
			// null without trying again; this call also returns null.
			sharedPreferences.edit().putString(key, "").commit();
		}
		return object;
	}
	
}
