package com.branoro.msmartsdk.common.exception;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's error codes and the keys of the Bundles and Maps that carry results and errors.
 * <p>Codes by band: 1xxx SDK state, parameters and network; 31xx account and push; 33xx family on
 * the server; 40xx device setup, Wi-Fi and transport; 43xx manual-switch setup; 70xx family
 * parameters and rights. {@link #getCodeMessage(int)} gives a short English text for each code
 * the SDK raises itself.</p>
 */
public final class Code {

    /** Payload of a success: the reply bytes or the parsed message. */
    public static final String BUNDLE_KEY_DATA = "data";
    /** Device id (decimal string) a result or error belongs to. */
    public static final String BUNDLE_KEY_DEVICE_ID = "deviceID";
    /** The {@link MSmartError} of a failure. */
    public static final String BUNDLE_KEY_ERROR = "error";
    /** The int code of a failure, in maps handed to the app. */
    public static final String BUNDLE_KEY_ERROR_CODE = "errorCode";
    /** The message of a failure, in maps handed to the app. */
    public static final String BUNDLE_KEY_ERROR_MSG = "errorMsg";
    /** The message id (short) of the frame a result or error answers. */
    public static final String BUNDLE_KEY_MESSAGE_ID = "messageId";

    private static final Map<Integer, String> MESSAGES = new HashMap<Integer, String>();

    static {
        // SDK state, parameters, network
        MESSAGES.put(1001, "SDK not initialized: call initSDK first");
        MESSAGES.put(1002, "Invalid parameter");
        MESSAGES.put(1003, "Network not available");
        MESSAGES.put(1004, "Network or server error");
        MESSAGES.put(1005, "Request timed out");
        MESSAGES.put(1006, "Server response timed out");
        MESSAGES.put(1007, "Unexpected HTTP status code");
        MESSAGES.put(1008, "Only supported for 2G devices");
        MESSAGES.put(1009, "Failed to parse JSON");
        MESSAGES.put(1011, "Failed to save the shared device locally");
        // account and push
        MESSAGES.put(3103, "Invalid push message");
        MESSAGES.put(3104, "Push message is for another user");
        MESSAGES.put(3105, "New password is the same as the old one");
        MESSAGES.put(3106, "Account is neither a mobile number nor an e-mail address");
        MESSAGES.put(3107, "Invalid user id: not logged in");
        MESSAGES.put(3108, "Avatar file is empty or too large");
        MESSAGES.put(3109, "Avatar file does not exist");
        MESSAGES.put(3302, "Family does not exist");
        // device setup, Wi-Fi, transport
        MESSAGES.put(4001, "Invalid SSID");
        MESSAGES.put(4002, "Invalid QR code");
        MESSAGES.put(4019, "Device SSID or router SSID is empty");
        MESSAGES.put(4031, "Failed to create the socket or send the data");
        MESSAGES.put(4032, "No reply within the timeout");
        MESSAGES.put(4033, "Timed out getting the device's base information");
        MESSAGES.put(4034, "Timed out writing the device id");
        MESSAGES.put(4035, "Timed out writing the Wi-Fi configuration");
        MESSAGES.put(4036, "Device rejected the Wi-Fi configuration");
        MESSAGES.put(4037, "Failed to switch the device from AP to station mode");
        MESSAGES.put(4038, "Invalid configuration parameters");
        MESSAGES.put(4039, "Device not found in the router's network");
        MESSAGES.put(4040, "Internal request failed");
        MESSAGES.put(4041, "Wi-Fi is disabled");
        MESSAGES.put(4042, "Wi-Fi hotspot not found");
        MESSAGES.put(4043, "Failed to connect to the hotspot");
        MESSAGES.put(4044, "Wrong hotspot password");
        MESSAGES.put(4046, "Wi-Fi scan failed");
        MESSAGES.put(4047, "Timed out connecting to Wi-Fi");
        MESSAGES.put(4048, "Not connected to a Wi-Fi network");
        MESSAGES.put(4049, "Timed out switching Wi-Fi on or off");
        MESSAGES.put(4050, "Invalid hotspot SSID or password");
        MESSAGES.put(4051, "Invalid send parameters");
        MESSAGES.put(4053, "Invalid family id");
        MESSAGES.put(4056, "Device is offline");
        MESSAGES.put(4058, "Failed to parse the push message");
        MESSAGES.put(4060, "Invalid device id");
        MESSAGES.put(4063, "Device not found locally: not added or deleted");
        MESSAGES.put(4065, "Remote (WAN) control is not supported");
        MESSAGES.put(4066, "Neither local nor remote control is supported");
        MESSAGES.put(4067, "Device does not exist");
        MESSAGES.put(4068, "Invalid broadcast parameters");
        MESSAGES.put(4069, "Timed out waiting for the device's UDP reply");
        MESSAGES.put(4070, "Device needs identification");
        MESSAGES.put(4071, "Device identification timed out");
        MESSAGES.put(4072, "Invalid identification command: 0 is reserved");
        MESSAGES.put(4074, "Invalid share request parameters");
        MESSAGES.put(4076, "Device is not bound");
        MESSAGES.put(4077, "Device is already bound to another account");
        MESSAGES.put(4078, "Failed to create the channel to the device (soft AP setup)");
        MESSAGES.put(4079, "Failed to create the channel to the configured device");
        MESSAGES.put(4080, "Failed to create the channel for identification");
        MESSAGES.put(4081, "Failed to create the channel to the device (MSC/voice setup)");
        MESSAGES.put(4084, "Failed to decrypt the device's reply");
        MESSAGES.put(4086, "Unexpected reply type from the device");
        MESSAGES.put(4088, "Phone is not connected to the target Wi-Fi");
        MESSAGES.put(4089, "Failed to encode the sound-wave data");
        MESSAGES.put(4097, "Phone is not connected to the device's hotspot");
        MESSAGES.put(4099, "Phone is not connected to the router");
        // manual-switch setup
        MESSAGES.put(4300, "resume() called at a step that cannot resume");
        MESSAGES.put(4301, "Failed to create the channel to the device (manual switch setup)");
        MESSAGES.put(4302, "Failed to bind the device");
        MESSAGES.put(4303, "Connect the phone to the router, then call resume()");
        // family parameters and rights
        MESSAGES.put(7000, "Invalid join-family parameters");
        MESSAGES.put(7001, "Invalid join-family response parameters");
        MESSAGES.put(7002, "Invalid quit-family parameters");
        MESSAGES.put(7003, "Invalid delete-family parameters");
        MESSAGES.put(7004, "Invalid invite-member parameters");
        MESSAGES.put(7005, "Invalid invitation response parameters");
        MESSAGES.put(7006, "Invalid delete-member parameters");
        MESSAGES.put(7007, "Invalid create-family parameters");
        MESSAGES.put(7009, "Family not found");
        MESSAGES.put(7010, "Invalid modify-family parameters");
        MESSAGES.put(7011, "Failed to update the family locally");
        MESSAGES.put(7014, "Invalid set-default-family parameters");
        MESSAGES.put(7015, "Invalid family id for the device list");
        MESSAGES.put(7016, "The family creator cannot quit the family");
        MESSAGES.put(7017, "Only the family creator can delete the family");
        MESSAGES.put(7018, "User is not a member of the family");
        MESSAGES.put(7019, "Only the family creator can modify the family");
        MESSAGES.put(7020, "Invalid get-family-members parameters");
        MESSAGES.put(7021, "Invalid switch-family parameters");
        MESSAGES.put(7022, "No family yet: create or join one first");
    }

    private Code() {
    }

    /**
     * Short English text of a code; a code not in the table gives "Unknown error (code)".
     */
    public static String getCodeMessage(int code) {
        String message = MESSAGES.get(code);
        return message != null ? message : "Unknown error (" + code + ")";
    }

    /**
     * The SDK code for a code the cloud returned. The cloud reports errors in the SDK's own
     * numbering (for example 3302, family does not exist), so the code is returned as is; callers
     * compare the result against SDK codes.
     */
    public static Integer getSDKCode(int serverCode) {
        return Integer.valueOf(serverCode);
    }
}
