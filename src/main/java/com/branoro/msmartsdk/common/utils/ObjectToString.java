/*
 * Builds a one-line text form of an object, e.g. new ObjectToString("Dev").append("id", 5).build()
 * gives "Dev{ | id = '5'}".
 */
package com.branoro.msmartsdk.common.utils;

public class ObjectToString {
    private StringBuffer buffer;

    public ObjectToString(String tag) {
        buffer = new StringBuffer(tag);
        buffer.append("{");
    }

    public ObjectToString append(String key, Object value) {
        buffer.append(" | ")
                .append(key)
                .append(" = '")
                .append((value!=null)?value:"null")
                .append("'");
        return this;
    }

    public String build() {
        // Appends the closing brace on every call, so build once per instance.
        buffer.append('}');
        return buffer.toString();
    }
}
