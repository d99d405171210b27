/*
 * Stores strings and serializable objects in one private SharedPreferences file. A single
 * instance, made on the first getInstance call, keeps the Context and the preferences handle. An
 * object is written with Java serialization, Base64-encoded and stored as a string; getObject
 * reverses these steps. Every write uses commit, so it has finished before the method returns.
 */
package com.example.mideaoem.api.shareperference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.example.mideaoem.api.handler.SharePerferenceHandle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MSharePerference implements SharePerferenceHandle {
    private static final String Midea_PREFERENCSE = "Midea_Preferencse";
    private Context context;
    private SharedPreferences sharedPreferences;

    private static MSharePerference instance = null;

    private MSharePerference(Context context){
        this.context = context;
        sharedPreferences = context.getSharedPreferences(Midea_PREFERENCSE, Context.MODE_PRIVATE);
    }

    /**
     * Only the Context from the first call is used. Later calls get the same instance whatever
     * Context they pass.
     */
    public static MSharePerference getInstance(Context context){
        if(instance == null){
            instance = new MSharePerference(context);
        }
        return instance;
    }

    /**
     * Each write is logged with its key and its value.
     */
    @Override
    public void update(String key, String value) {
        sharedPreferences.edit().putString(key, value).commit();
        Log.d("share_db", "key = " + key + "   value = " + value);
    }

    @Override
    public void delete(String key) {
        sharedPreferences.edit().remove(key).commit();
    }

    /**
     * A missing key gives an empty string, not null.
     */
    @Override
    public String get(String key) {
        return sharedPreferences.getString(key, "");
    }

    /**
     * If serialization throws IOException, for example because the object is not Serializable, an
     * empty string is stored under the key, and getObject later reads that back as null.
     */
    @Override
    public void updateObject(String key, Object object) {
        String objectVal = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            byte[] bytes = baos.toByteArray();
            // Base64.DEFAULT adds line breaks, and Base64.decode with DEFAULT accepts them when
            // the string is read back.
            objectVal = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,objectVal);
        editor.commit();
    }

    /**
     * Returns null for a missing or empty entry and on any decode failure; otherwise returns the
     * deserialized object, which the caller must cast.
     */
    @Override
    public Object getObject(String key) {
        Object object = null;
        try {
            String objectString = sharedPreferences.getString(key, "");
            if (!TextUtils.isEmpty(objectString)) {
                byte[] objectBytes = Base64.decode(objectString.getBytes(),Base64.DEFAULT);
                ByteArrayInputStream byte_in = new ByteArrayInputStream(objectBytes);
                ObjectInputStream obj_in = new ObjectInputStream(byte_in);
                object = obj_in.readObject();
            }
        } catch (Exception e) {
            // Any decode or deserialization failure blanks the entry, so later reads return null
            // at once instead of failing again.
            sharedPreferences.edit().putString(key, "").commit();
        }
        return object;
    }
}
