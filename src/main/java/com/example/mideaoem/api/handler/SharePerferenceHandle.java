/*
 * Declares a key-value store with string and object variants of update and get, plus delete by
 * key.
 */
package com.example.mideaoem.api.handler;

public interface SharePerferenceHandle {

    public void update(String key, String Obj);

    public void updateObject(String key, Object Obj);

    public String get(String key);

    public Object getObject(String key);

    public void delete(String key);

}
