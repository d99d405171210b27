package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Result of the avatar upload: the URL of the stored picture.
 */
public class AvatorUpdateResult implements Serializable {
    private String profilePicUrl;

    public String getProfilePicUrl() {
        return profilePicUrl;
    }
}
