/*
 * Holds the preference key and broadcast action name written by the GCM registration service.
 */
package com.example.mideaoem.api.push;

public class QuickstartPreferences {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";

}
