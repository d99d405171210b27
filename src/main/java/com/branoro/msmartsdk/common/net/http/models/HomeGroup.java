package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Result of a family search by id or number: {"homegroup": {...}}, the family in the form T
 * (HomeNumberSearch).
 */
public class HomeGroup<T> implements Serializable {
    private T homegroup;

    public T getHomegroup() {
        return homegroup;
    }
}
