package standin.cloud;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the older HTTP API (com.example.mideaoem.api.XPGApplianceApi, HttpUtil), served by
 * the cloud stand-in's HTTPS server under {@link #PREFIX}: the app's BaseAPI.server_url is pointed
 * at {@code https://host:port/xpg/v1}, and a URL code's path follows (BaseAPI.map). It shares the
 * users, sessions and appliances of {@link CloudStandIn} and the business services of
 * {@link BusinessStandIn}.
 * <p>Wire format (FormGenerator, SecurityBuilder over OppSecurityUtils): a POSTed urlencoded form
 * whose "sign" is SHA-256hex(path + the other fields sorted by name as k=v&amp;k=v + appKey +
 * token); encrypted values are AES/ECB/PKCS5 hex under the 32 ASCII bytes of MD5hex(appKey + ":" +
 * token). The token is the access token this API's login gave the session; a session made by the
 * SDK's login has none (""), as the app then holds none. Replies are {"errorCode":0,"msg":"ok",
 * "result":{...}} (CloudStandIn's envelope).</p>
 */
public final class XpgStandIn {

    /** Where the old API is served: BaseAPI.server_url = "https://host:port" + PREFIX without the last "/". */
    public static final String PREFIX = "/xpg/v1/";

    static final int SIGN_INVALID = 9002, NO_RELEASE = 9010;

    /** One published app release. */
    static final class Release {
        String appType, versionCode, versionName, des, url, packageSize, uploadTime;
    }

    private interface Call {
        Object answer(CloudStandIn.Request r, String token) throws CloudStandIn.Fail;
    }

    private final CloudStandIn cloud;
    private final BusinessStandIn business;
    private final String appKey;
    /** Access tokens of the sessions this API's login made. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final List<Release> releases = Collections.synchronizedList(new ArrayList<>());
    /** The cloud's outbox: the mails go out as the other API's do. */
    private final List<String> outbox;

    private XpgStandIn(CloudStandIn cloud, BusinessStandIn business, String appKey) {
        this.cloud = cloud;
        this.business = business;
        this.appKey = appKey;
        this.outbox = cloud.outbox;
    }

    /** Serves the old API beside the SDK's paths; appKey is the app's (BaseAPI.appKey). */
    public static XpgStandIn install(CloudStandIn cloud, BusinessStandIn business, String appKey) {
        XpgStandIn x = new XpgStandIn(cloud, business, appKey);
        x.serve("user/email/register", false, x::register);                 // code 3
        x.serve("user/login/id/get", false, x::loginId);                    // code 5
        x.serve("user/login", false, x::login);                             // code 6
        x.serve("user/logout", false, x::logout);                           // code 7
        x.serve("user/info/get", false, x::userInfo);                       // code 8
        x.serve("user/password/modify", true, x::modifyPassword);           // code 9
        x.serve("user/password/email/reset", false, x::resetPassword);      // code 10
        x.serve("homegroup/list/get", false, x::homeList);                  // code 11
        x.serve("appliance/transparent/send", true, x::transparentSend);    // code 17
        x.serve("app2base/data/transmit", true, x::appToBase);              // code 40
        x.serve("app/update/check", false, x::checkUpdate);                 // code 41
        x.serve("app/info/get", false, x::appInfo);                         // code 42
        x.serve("user/email/active/send", false, x::activeEmail);           // code 48
        return x;
    }

    /** Publishes a release that update checks then report (appType "1" is Android phone). */
    public void publish(String appType, int versionCode, String versionName, String des, String url, long bytes) {
        Release r = new Release();
        r.appType = appType;
        r.versionCode = String.valueOf(versionCode);
        r.versionName = versionName;
        r.des = des;
        r.url = url;
        r.packageSize = String.valueOf(bytes);
        r.uploadTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        releases.add(r);
    }

    /** The mails the service sent (activation, password reset), oldest first. */
    public List<String> outbox() {
        return new ArrayList<>(outbox);
    }

    // ---- envelope, sign and payload keys -------------------------------------------------------

    /**
     * Registers a path; keyed paths sign (and encrypt) with the session's token, the others with
     * none. The sign is checked before the call.
     */
    private void serve(String path, boolean keyed, Call call) {
        cloud.handle(PREFIX + path, r -> {
            String token = "";
            if (keyed) token = token(r.session());
            checkSign(r, "/" + path, token);
            return call.answer(r, token);
        });
    }

    private String token(CloudStandIn.Session s) {
        return tokens.getOrDefault(s.id, "");
    }

    private void checkSign(CloudStandIn.Request r, String path, String token) throws CloudStandIn.Fail {
        String sign = r.form.get("sign");
        TreeMap<String, String> fields = new TreeMap<>(r.form);
        fields.remove("sign");
        StringBuilder text = new StringBuilder(path);
        String sep = "";
        for (Map.Entry<String, String> f : fields.entrySet()) {
            text.append(sep).append(f.getKey()).append('=').append(f.getValue());
            sep = "&";
        }
        text.append(appKey).append(token);
        if (sign == null || !sign.equalsIgnoreCase(hex(digest("SHA-256", text.toString())))) {
            throw new CloudStandIn.Fail(SIGN_INVALID, "sign invalid");
        }
    }

    private static byte[] digest(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xFF));
        return sb.toString();
    }

    private static byte[] unhex(String hex) {
        if (hex == null || hex.length() % 2 != 0) return null;
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16), lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) return null;
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }

    private Cipher cipher(int mode, String token) throws Exception {
        byte[] key = hex(digest("MD5", appKey + ":" + token)).getBytes(StandardCharsets.US_ASCII);
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"));
        return c;
    }

    String encrypt(String plain, String token) {
        try {
            return hex(cipher(Cipher.ENCRYPT_MODE, token).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String decrypt(String hexText, String token) throws CloudStandIn.Fail {
        byte[] data = unhex(hexText);
        try {
            if (data == null) throw new IllegalArgumentException();
            return new String(cipher(Cipher.DECRYPT_MODE, token).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new CloudStandIn.Fail(CloudStandIn.BAD_PARAMETER, "cannot decrypt");
        }
    }

    private CloudStandIn.User byAccount(String account) {
        for (CloudStandIn.User u : cloud.users.values()) {
            if (account.equals(u.account)) return u;
        }
        return null;
    }

    // ---- account -------------------------------------------------------------------------------

    /** password is SHA-256hex of the password (SecurityHandle.registerEncrypt), as the SDK sends it. */
    private Object register(CloudStandIn.Request r, String token) throws CloudStandIn.Fail {
        String email = r.need("email");
        synchronized (cloud.users) {
            if (byAccount(email) != null) throw new CloudStandIn.Fail(CloudStandIn.ACCOUNT_EXISTS, "account already registered");
            CloudStandIn.User u = new CloudStandIn.User();
            u.id = String.valueOf(cloud.ids.incrementAndGet());
            u.account = email;
            u.nickname = email;
            u.passwordSha = r.need("password");
            cloud.users.put(u.id, u);
            return Map.of("userId", u.id);
        }
    }

    private Object loginId(CloudStandIn.Request r, String token) throws CloudStandIn.Fail {
        String account = r.need("loginAccount");
        if (byAccount(account) == null) throw new CloudStandIn.Fail(CloudStandIn.ACCOUNT_NOT_FOUND, "account does not exist");
        String loginId = UUID.randomUUID().toString().replace("-", "");
        cloud.loginIds.put(account, loginId);
        return Map.of("loginId", loginId);
    }

    /**
     * password is SHA-256hex(loginId + SHA-256hex(password) + appKey) (SecurityHandle.loginEncrypt
     * with the login id this server gave out); the session also serves the SDK's paths.
     */
    private Object login(CloudStandIn.Request r, String token) throws CloudStandIn.Fail {
        String account = r.need("loginAccount");
        CloudStandIn.User u = byAccount(account);
        String loginId = cloud.loginIds.remove(account);
        if (u == null) throw new CloudStandIn.Fail(CloudStandIn.ACCOUNT_NOT_FOUND, "account does not exist");
        String expected = hex(digest("SHA-256", loginId + u.passwordSha + appKey));
        if (loginId == null || !expected.equalsIgnoreCase(r.need("password"))) {
            throw new CloudStandIn.Fail(CloudStandIn.WRONG_PASSWORD, "wrong password");
        }
        CloudStandIn.Session s = new CloudStandIn.Session();
        s.id = UUID.randomUUID().toString().replace("-", "");
        s.userId = u.id;
        s.dataKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String accessToken = UUID.randomUUID().toString().replace("-", "");
        tokens.put(s.id, accessToken);
        cloud.sessions.put(s.id, s);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("sessionId", s.id);
        result.put("userId", u.id);
        result.put("nickname", u.nickname);
        result.put("accessToken", accessToken);
        return result;
    }

    private Object logout(CloudStandIn.Request r, String token) throws CloudStandIn.Fail {
        CloudStandIn.Session s = r.session();
        cloud.sessions.remove(s.id);
        tokens.remove(s.id);
        return null;
    }

    private Object userInfo(CloudStandIn.Request r, String token) throws CloudStandIn.Fail {
        return CloudStandIn.userInfo(r.user());
    }

    /** Both passwords are SHA-256hex (SecurityHandle.registerEncrypt). */
    private Object modifyPassword(CloudStandIn.Request r, String token) throws CloudStandIn.Fail {
        CloudStandIn.User u = r.user();
        if (!r.need("oldPassword").equalsIgnoreCase(u.passwordSha)) {
            throw new CloudStandIn.Fail(CloudStandIn.WRONG_PASSWORD, "wrong password");
        }
        u.passwordSha = r.need("newPassword").toLowerCase();
        return null;
    }

    /** Mails a reset code to the account (see {@link #outbox()}); the password stays until it is used. */
    private Object resetPassword(CloudStandIn.Request r, String token) throws CloudStandIn.Fail {
        String account = r.need("loginAccount");
        if (byAccount(account) == null) throw new CloudStandIn.Fail(CloudStandIn.ACCOUNT_NOT_FOUND, "account does not exist");
        String code = UUID.randomUUID().toString().substring(0, 8);
        outbox.add("to " + account + ": password reset code " + code);
        return null;
    }

    private Object activeEmail(CloudStandIn.Request r, String token) throws CloudStandIn.Fail {
        String email = r.need("email");
        if (byAccount(email) == null) throw new CloudStandIn.Fail(CloudStandIn.ACCOUNT_NOT_FOUND, "account does not exist");
        outbox.add("to " + email + ": activate your account");
        return null;
    }

    /** Every user has one home, their own (homes are not shared in this stand-in). */
    private Object homeList(CloudStandIn.Request r, String token) throws CloudStandIn.Fail {
        CloudStandIn.User u = r.user();
        Map<String, Object> home = new LinkedHashMap<>();
        home.put("id", u.id);
        home.put("number", "H" + u.id);
        home.put("roleId", "1001");
        home.put("isDefault", "1");
        home.put("name", "My home");
        home.put("nickname", u.nickname);
        home.put("des", "");
        home.put("address", u.address);
        home.put("coordinate", "");
        home.put("createTime", u.registerTime);
        return Map.of("list", List.of(home));
    }

    // ---- appliance and business ----------------------------------------------------------------

    private CloudStandIn.Appliance ownedAppliance(CloudStandIn.Request r) throws CloudStandIn.Fail {
        CloudStandIn.Session s = r.session();
        CloudStandIn.Appliance a = cloud.appliances.get(r.need("applianceId"));
        if (a == null || !s.userId.equals(a.ownerId)) {
            throw new CloudStandIn.Fail(CloudStandIn.APPLIANCE_NOT_FOUND, "appliance not bound to this user");
        }
        return a;
    }

    /**
     * order: the appliance frame as "aa,20,ac,...," hex text, encrypted. It goes to the appliance in
     * a 0x5A5A WAN frame; the reply frame comes back the same way, encrypted, as "reply". The
     * power-statistics reset that the app's ClearPowerCal sends (0x41, 0x81, .., 0x44) also resets
     * the cloud's energy statistics.
     */
    private Object transparentSend(CloudStandIn.Request r, String token) throws CloudStandIn.Fail {
        CloudStandIn.Appliance a = ownedAppliance(r);
        byte[] frame = commaHex(decrypt(r.need("order"), token));
        if (frame == null || frame.length < 12 || frame[0] != (byte) 0xAA) {
            throw new CloudStandIn.Fail(CloudStandIn.BAD_PARAMETER, "bad order");
        }
        CloudStandIn.ApplianceLink link = cloud.applianceLink();
        String reply = link == null ? null : link.send(a.sn, hex(wanFrame(frame)));
        byte[] replyFrame = reply == null ? null : unhex(reply);
        if (replyFrame == null || replyFrame.length < 56) {
            throw new CloudStandIn.Fail(CloudStandIn.APPLIANCE_OFFLINE, "appliance offline");
        }
        if (frame[10] == 0x41 && frame[11] == (byte) 0x81 && frame.length > 13 && frame[13] == 0x44) {
            business.clearEnergy(a.id);
        }
        byte[] body = Arrays.copyOfRange(replyFrame, 40, replyFrame.length - 16);
        StringBuilder text = new StringBuilder();
        for (byte b : body) text.append(String.format("%02x,", b & 0xFF));
        return Map.of("reply", encrypt(text.toString(), token));
    }

    /** "aa,20,ac," to bytes; null if it is not that. */
    private static byte[] commaHex(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String part : text.split(",")) {
            String p = part.trim();
            if (p.isEmpty()) continue;
            byte[] b = unhex(p.length() == 1 ? "0" + p : p);
            if (b == null || b.length != 1) return null;
            out.write(b[0]);
        }
        return out.toByteArray();
    }

    /** A 0x5A5A frame of type 0x20 around an appliance frame, in the WAN form (plain body). */
    private static byte[] wanFrame(byte[] body) {
        byte[] f = new byte[40 + body.length + 16];
        f[0] = 0x5A;
        f[1] = 0x5A;
        f[2] = 1;
        f[3] = 0x11;
        f[4] = (byte) f.length;
        f[5] = (byte) (f.length >> 8);
        f[6] = 0x20;
        int id = (int) (System.nanoTime() & 0x7FFF);
        f[8] = (byte) id;
        f[9] = (byte) (id >> 8);
        f[36] = 0x02;
        System.arraycopy(body, 0, f, 40, body.length);
        return f;
    }

    /** The business request "data" (encrypted JSON) goes to the business path named by serviceUrl. */
    private Object appToBase(CloudStandIn.Request r, String token) throws CloudStandIn.Fail {
        CloudStandIn.Session s = r.session();
        String serviceUrl = r.query.get("serviceUrl");
        CloudStandIn.BusinessHandler handler = serviceUrl == null ? null : business.handler(serviceUrl);
        if (handler == null) throw new CloudStandIn.Fail(CloudStandIn.UNKNOWN_PATH, "unknown service " + serviceUrl);
        String reply = handler.handle(s, decrypt(r.need("data"), token));
        return Map.of("returnData", encrypt(reply, token));
    }

    // ---- app releases --------------------------------------------------------------------------

    /** The newest release of each app type. */
    private Object checkUpdate(CloudStandIn.Request r, String token) {
        Map<String, Release> newest = new TreeMap<>();
        synchronized (releases) {
            for (Release rel : releases) {
                Release known = newest.get(rel.appType);
                if (known == null || Long.parseLong(rel.versionCode) >= Long.parseLong(known.versionCode)) {
                    newest.put(rel.appType, rel);
                }
            }
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Release rel : newest.values()) list.add(Map.of("appType", rel.appType, "versionCode", rel.versionCode));
        return Map.of("list", list);
    }

    /** The release of appType with versionCode, or else the newest of appType. */
    private Object appInfo(CloudStandIn.Request r, String token) throws CloudStandIn.Fail {
        String appType = r.need("appType"), versionCode = r.form.getOrDefault("versionCode", "");
        Release found = null;
        synchronized (releases) {
            for (Release rel : releases) {
                if (!rel.appType.equals(appType)) continue;
                if (rel.versionCode.equals(versionCode)) {
                    found = rel;
                    break;
                }
                if (found == null || Long.parseLong(rel.versionCode) >= Long.parseLong(found.versionCode)) found = rel;
            }
        }
        if (found == null) throw new CloudStandIn.Fail(NO_RELEASE, "no release for app type " + appType);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("versionCode", found.versionCode);
        info.put("appType", found.appType);
        info.put("versionName", found.versionName);
        info.put("des", found.des);
        info.put("packageSize", found.packageSize);
        info.put("uploadTime", found.uploadTime);
        info.put("url", found.url);
        return info;
    }
}
