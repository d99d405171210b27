/*
 * Base for push-notification callbacks: keeps the Context passed at construction and leaves
 * didNoti handling to subclasses.
 */
package com.example.mideaoem.api.response.pushNotify;

import android.content.Context;

public abstract class PushCallBack {
    private Context context;

    public PushCallBack(Context context) {
        this.context = context;
    }

    public abstract void didNoti(Object object);

    public Context getContext() {
        return this.context;
    }
}
