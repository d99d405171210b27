package standin.cloud;

import com.branoro.MyApplication;
import com.branoro.msmartsdk.common.utils.EncodeAndDecodeUtils;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the cloud server, a host that can't be had here (it commands the appliances).
 * It listens over HTTPS on this machine, keeps users, sessions and appliances in memory and
 * answers the SDK's form POSTs to https://host/v1/path with the BaseResult shape
 * {"errorCode":0,"msg":"ok","result":{...}}, computed from the request and its state.
 * Start: see README ("Stand-ins"). TLS key: the PKCS12 file in -Dstandin.keystore (password
 * "standin"), which the build makes; clients trust it through their trust store.
 */
public class CloudStandIn {

    /**
     * Error codes, passed to the SDK as they are: those the app's table gives these meanings
     * (StringUtils.errorCodeToString; 3204/3205 send the user back to sign-in).
     */
    static final int ACCOUNT_NOT_FOUND = 3102, WRONG_PASSWORD = 3007, ACCOUNT_EXISTS = 3201,
            SESSION_INVALID = 3205, APPLIANCE_NOT_FOUND = 4067, APPLIANCE_OFFLINE = 4056,
            UNKNOWN_PATH = 9404, BAD_PARAMETER = 9001;

    /** The key MSmartUserManager.getSessionId() encodes the session id with for the app. */
    static final String SDK_SESSION_KEY = "AES_KEY_16_BYTES";

    /**
     * Sends a 0x5A5A frame in the SDK's WAN form (plain body, hex) to an appliance and returns its
     * reply frame (same form, hex), or null.
     */
    public interface ApplianceLink {
        String send(String applianceSn, String orderHex);

        /** This cloud takes the link's appliances from now on; they announce themselves to it ({@link #register}). */
        default void linked(CloudStandIn cloud) {
        }
    }

    /**
     * Answers one business path (the serviceUrl of an app2base call): the session and the
     * decrypted request JSON in, the reply JSON out.
     */
    public interface BusinessHandler {
        String handle(Session session, String requestJson) throws Fail;
    }

    /** Answers one path: the form fields and the query in, a result object out. */
    interface Handler {
        Object handle(Request request) throws Fail;
    }

    public static final class Fail extends Exception {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static final class User {
        public String id, account, nickname, passwordSha, iampwd, sex = "", age = "", address = "", phone = "",
                signature = "", profilePicUrl = "";
        /** When the account was made (the record's creation). */
        public final String registerTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    public static final class Session {
        public String id, userId, dataKey;
    }

    public static final class Appliance {
        public String id, sn, type, name, des = "", modelNumber = "0", ownerId;
    }

    final class Request {
        final String path;
        final Map<String, String> form;
        final Map<String, String> query;
        /** The files of a multipart form, by field name; where the client reached this server. */
        final Map<String, byte[]> files = new HashMap<>();
        String host;

        Request(String path, Map<String, String> form, Map<String, String> query) {
            this.path = path;
            this.form = form;
            this.query = query;
        }

        String need(String name) throws Fail {
            String value = form.get(name);
            if (value == null || value.isEmpty()) throw new Fail(BAD_PARAMETER, "missing " + name);
            return value;
        }

        Session session() throws Fail {
            String id = String.valueOf(form.get("sessionId"));
            Session s = sessions.get(id);
            if (s == null && id.length() > 32) {
                // the screens pass on the SDK's getSessionId(): the id AES-encoded with the SDK's fixed key
                String plain = codec.decodeAES(id, SDK_SESSION_KEY);
                s = plain == null ? null : sessions.get(plain);
            }
            if (s == null) throw new Fail(SESSION_INVALID, "session invalid");
            return s;
        }

        User user() throws Fail {
            return users.get(session().userId);
        }
    }

    private final String appKey;
    private final Gson gson = new Gson();
    private final EncodeAndDecodeUtils codec = EncodeAndDecodeUtils.getInstance();
    final AtomicLong ids = new AtomicLong(10000);
    public final Map<String, User> users = new ConcurrentHashMap<>();
    final Map<String, String> loginIds = new ConcurrentHashMap<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public final Map<String, Appliance> appliances = new ConcurrentHashMap<>();
    /** Profile pictures by the path they are served at. */
    final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    /** The mails this server sent (password resets, and those of the old API), oldest first. */
    public final List<String> outbox = java.util.Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, BusinessHandler> business = new HashMap<>();
    private volatile ApplianceLink applianceLink;
    private HttpsServer server;

    public CloudStandIn(String appKey) {
        this.appKey = appKey;
        handlers.put("user/email/register", this::registerEmail);
        handlers.put("user/login/id/get", this::loginId);
        handlers.put("user/login", this::login);
        handlers.put("user/logout", r -> { sessions.remove(r.session().id); return null; });
        handlers.put("user/info/get", r -> userInfo(r.user()));
        handlers.put("user/account/search", this::searchAccount);
        handlers.put("user/info/modify", this::modifyUserInfo);
        handlers.put("user/password/modify", this::modifyPassword);
        handlers.put("user/password/email/reset", this::resetPassword);
        handlers.put("user/profile/pic/upload", this::uploadPicture);
        handlers.put("appliance/type/list/get", r -> typeList());
        handlers.put("appliance/user/list/get", this::userAppliances);
        handlers.put("appliance/share/user/list", r -> { r.session(); return list(new ArrayList<>()); });
        handlers.put("appliance/info/bind/get", this::applianceInfo);
        handlers.put("appliance/user/bind", this::bind);
        handlers.put("appliance/user/unbind", this::unbind);
        handlers.put("appliance/delete", this::unbind);
        handlers.put("appliance/info/modify", this::modifyAppliance);
        handlers.put("appliance/transparent/send", this::transparentSend);
        handlers.put("app2base/data/transmit", this::appToBase);
    }

    /** Serves a business path (e.g. "/sleepcurve/getSleepCurveStatus") through app2base. */
    public void business(String serviceUrl, BusinessHandler handler) {
        business.put(serviceUrl, handler);
    }

    /** Where transparent sends go (the appliance stand-in). */
    public void setApplianceLink(ApplianceLink link) {
        this.applianceLink = link;
        if (link != null) link.linked(this);
    }

    /** The appliance link, or null (for the old API's transparent send, XpgStandIn). */
    ApplianceLink applianceLink() {
        return applianceLink;
    }

    /** Adds a handler for a path, for the business paths served beside the SDK's. */
    void handle(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public CloudStandIn start(int port) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) {
            keyStore.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "standin".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::exchange);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } catch (IOException | RuntimeException | Error e) {
            System.err.println("cloud stand-in: " + exchange.getRequestURI() + ": " + e);
            throw e;
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/v1/", "");
        byte[] picture = pictures.get(path);
        if (picture != null && exchange.getRequestMethod().equals("GET")) {
            send(exchange, "image/jpeg", picture);
            return;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        boolean multipart = contentType.startsWith("multipart/form-data");
        Request request = new Request(path, multipart ? new LinkedHashMap<>() : parse(new String(body, StandardCharsets.UTF_8)),
                parse(exchange.getRequestURI().getRawQuery()));
        request.host = exchange.getRequestHeaders().getFirst("Host");
        if (multipart) parseMultipart(body, contentType.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"), request);
        Map<String, Object> reply = new LinkedHashMap<>();
        Handler handler = handlers.get(path);
        try {
            if (handler == null) throw new Fail(UNKNOWN_PATH, "unknown path " + path);
            Object result = handler.handle(request);
            reply.put("errorCode", 0);
            reply.put("msg", "ok");
            reply.put("result", result == null ? new HashMap<>() : result);
        } catch (Fail fail) {
            reply.put("errorCode", fail.code);
            reply.put("msg", fail.getMessage());
        } catch (RuntimeException e) {
            reply.put("errorCode", BAD_PARAMETER);
            reply.put("msg", String.valueOf(e));
        }
        send(exchange, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A multipart/form-data body (the SDK's RequestParams with a file): each part's text goes to
     * the form, a part with a filename to the files.
     */
    static void parseMultipart(byte[] body, String boundary, Request into) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String delimiter = "--" + boundary;
        for (int at = text.indexOf(delimiter); at >= 0; ) {
            int start = at + delimiter.length();
            int next = text.indexOf("\r\n" + delimiter, start);
            if (text.startsWith("--", start) || next < 0) break;
            int headEnd = text.indexOf("\r\n\r\n", start);
            if (headEnd < 0 || headEnd > next) break;
            String head = text.substring(start, headEnd);
            String name = head.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            if (head.contains("filename=")) {
                into.files.put(name, content);
            } else {
                into.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private User byAccount(String account) {
        for (User u : users.values()) {
            if (account.equals(u.account)) return u;
        }
        return null;
    }

    private Object registerEmail(Request r) throws Fail {
        String email = r.need("email");
        if (byAccount(email) != null) throw new Fail(ACCOUNT_EXISTS, "account already registered");
        User u = new User();
        u.id = String.valueOf(ids.incrementAndGet());
        u.account = email;
        u.nickname = r.form.getOrDefault("nickname", email);
        u.passwordSha = r.need("password");
        u.iampwd = r.form.get("iampwd");
        users.put(u.id, u);
        return null;
    }

    private Object loginId(Request r) throws Fail {
        String account = r.need("loginAccount");
        if (byAccount(account) == null) throw new Fail(ACCOUNT_NOT_FOUND, "account does not exist");
        String loginId = UUID.randomUUID().toString().replace("-", "");
        loginIds.put(account, loginId);
        return Map.of("loginId", loginId);
    }

    /** The SDK sends SHA-256(loginId + SHA-256(password) + appKey); checked against the stored hash. */
    private Object login(Request r) throws Fail {
        String account = r.need("loginAccount");
        User u = byAccount(account);
        String loginId = loginIds.remove(account);
        if (u == null) throw new Fail(ACCOUNT_NOT_FOUND, "account does not exist");
        if (loginId == null || !codec.eshaWithoutEncode(u.passwordSha, loginId, appKey).equals(r.need("password"))) {
            throw new Fail(WRONG_PASSWORD, "wrong password");
        }
        Session s = new Session();
        s.id = UUID.randomUUID().toString().replace("-", "");
        s.userId = u.id;
        s.dataKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        sessions.put(s.id, s);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("userId", u.id);
        result.put("nickname", u.nickname);
        result.put("sessionId", s.id);
        result.put("accessToken", codec.eaesWithKey(s.dataKey, appKey));
        return result;
    }

    static Map<String, Object> userInfo(User u) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", u.id);
        info.put("nickname", u.nickname);
        info.put("email", u.account);
        info.put("mobile", "");
        info.put("sex", u.sex);
        info.put("age", u.age);
        info.put("address", u.address);
        info.put("phone", u.phone);
        info.put("signature", u.signature);
        info.put("registerTime", u.registerTime);
        info.put("profilePicUrl", u.profilePicUrl);
        return info;
    }

    /** A signed-in user looks an account up by its email (SignInActivity reads its own profile so). */
    private Object searchAccount(Request r) throws Fail {
        r.session();
        User u = byAccount(r.need("loginAccount"));
        if (u == null) throw new Fail(ACCOUNT_NOT_FOUND, "account does not exist");
        return userInfo(u);
    }

    private Object modifyUserInfo(Request r) throws Fail {
        User u = r.user();
        u.nickname = r.form.getOrDefault("nickname", u.nickname);
        u.sex = r.form.getOrDefault("sex", u.sex);
        u.age = r.form.getOrDefault("age", u.age);
        u.address = r.form.getOrDefault("address", u.address);
        u.phone = r.form.getOrDefault("phone", u.phone);
        u.signature = r.form.getOrDefault("signature", u.signature);
        return null;
    }

    /**
     * Both passwords come as SHA-256 hex, AES with the session's data key (UserRequest,
     * Util.encodeAES128Ex); so does MD5(MD5(new password)) as newIampwd.
     */
    private Object modifyPassword(Request r) throws Fail {
        Session s = r.session();
        User u = users.get(s.userId);
        String old = codec.decodeAES(r.need("oldPassword"), s.dataKey);
        String changed = codec.decodeAES(r.need("newPassword"), s.dataKey);
        if (old == null || changed == null) throw new Fail(BAD_PARAMETER, "bad password");
        if (!old.equalsIgnoreCase(u.passwordSha)) throw new Fail(WRONG_PASSWORD, "wrong password");
        u.passwordSha = changed.toLowerCase();
        u.iampwd = r.form.containsKey("newIampwd") ? codec.decodeAES(r.form.get("newIampwd"), s.dataKey) : u.iampwd;
        return null;
    }

    /** Mails the account a reset code (see {@link #outbox}); the password stays until it is used. */
    private Object resetPassword(Request r) throws Fail {
        String account = r.need("loginAccount");
        if (byAccount(account) == null) throw new Fail(ACCOUNT_NOT_FOUND, "account does not exist");
        outbox.add("to " + account + ": password reset code " + UUID.randomUUID().toString().substring(0, 8));
        return null;
    }

    /**
     * Keeps the picture (multipart field "pic") and serves it at the address that becomes the
     * user's profilePicUrl, on this server as the client reached it.
     */
    private Object uploadPicture(Request r) throws Fail {
        User u = r.user();
        byte[] picture = r.files.get("pic");
        if (picture == null || picture.length == 0) throw new Fail(BAD_PARAMETER, "missing pic");
        pictures.keySet().removeIf(p -> p.startsWith("pic/" + u.id + "/"));
        String path = "pic/" + u.id + "/" + ids.incrementAndGet() + ".jpg";
        pictures.put(path, picture);
        u.profilePicUrl = "https://" + r.host + "/v1/" + path;
        return Map.of("profilePicUrl", u.profilePicUrl);
    }

    private Object typeList() {
        List<Map<String, Object>> types = new ArrayList<>();
        String[][] known = {{"0xAC", "Air conditioner"}, {"0xA1", "Dehumidifier"}, {"0xFD", "Humidifier"}};
        for (String[] t : known) {
            types.add(Map.of("type", t[0], "name", t[1], "id", t[0], "des", t[1]));
        }
        return list(types);
    }

    private static Map<String, Object> list(List<?> items) {
        return Map.of("list", items);
    }

    /**
     * An appliance as the SDK's result classes read it (ApplianceUserListGetResult.Container,
     * ApplianceInfoGetResult). userType 1: the session's user owns it. Every user has one home,
     * their own (as XpgStandIn's home list says).
     */
    private Map<String, Object> describe(Appliance a, Session s) {
        Map<String, Object> m = new LinkedHashMap<>();
        User owner = a.ownerId == null ? null : users.get(a.ownerId);
        m.put("id", a.id);
        m.put("sn", codec.encodeAES(a.sn, s.dataKey));
        m.put("type", a.type);
        m.put("name", a.name);
        m.put("deviceNickName", a.name);
        m.put("des", a.des);
        m.put("modelNumber", a.modelNumber);
        m.put("onlineStatus", applianceLink != null ? "1" : "0");
        m.put("activeStatus", "1");
        m.put("userId", a.ownerId);
        m.put("userType", s.userId.equals(a.ownerId) ? "1" : "0");
        m.put("bindStatus", a.ownerId == null ? "0" : "1");
        if (owner != null) {
            m.put("userName", owner.nickname);
            m.put("userAccount", owner.account);
            m.put("homegroupId", owner.id);
            m.put("homegroupCreateUserId", owner.id);
            m.put("homegroupNumber", "H" + owner.id);
            m.put("homegroupName", "My home");
        }
        return m;
    }

    private Object userAppliances(Request r) throws Fail {
        Session s = r.session();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Appliance a : appliances.values()) {
            if (s.userId.equals(a.ownerId)) mine.add(describe(a, s));
        }
        return list(mine);
    }

    private Appliance appliance(Request r) throws Fail {
        Appliance a = appliances.get(r.need("applianceId"));
        if (a == null) throw new Fail(APPLIANCE_NOT_FOUND, "appliance does not exist");
        return a;
    }

    private Object applianceInfo(Request r) throws Fail {
        return describe(appliance(r), r.session());
    }

    /**
     * A module that joined a router announces itself (ApplianceStandIn): the appliance is known
     * from then on under the module's own id (the decimal id the SDK stores it under), which a
     * bind of its serial then keeps.
     */
    public synchronized void register(String sn, String moduleId) {
        Appliance a = null;
        for (Appliance known : appliances.values()) {
            if (known.sn.equals(sn)) a = known;
        }
        if (a == null) {
            a = new Appliance();
            a.sn = sn;
        } else {
            appliances.remove(a.id);
        }
        a.id = moduleId;
        appliances.put(a.id, a);
    }

    /**
     * Binds the appliance whose serial (AES with the session's data key) is sent as referSn; a
     * serial no module announced gets an id of this server's.
     */
    private synchronized Object bind(Request r) throws Fail {
        Session s = r.session();
        String sn = codec.decodeAES(r.need("referSn"), s.dataKey);
        if (sn == null) throw new Fail(BAD_PARAMETER, "bad serial");
        Appliance a = null;
        for (Appliance known : appliances.values()) {
            if (known.sn.equals(sn)) a = known;
        }
        if (a == null) {
            a = new Appliance();
            a.id = String.valueOf(ids.incrementAndGet());
            a.sn = sn;
            appliances.put(a.id, a);
        }
        a.ownerId = s.userId;
        a.type = r.form.getOrDefault("applianceType", a.type);
        a.name = r.form.getOrDefault("applianceName", a.name);
        a.des = r.form.getOrDefault("applianceDes", a.des);
        a.modelNumber = r.form.getOrDefault("modelNumber", a.modelNumber);
        return describe(a, s);
    }

    private Object unbind(Request r) throws Fail {
        Session s = r.session();
        Appliance a = appliance(r);
        if (!s.userId.equals(a.ownerId)) throw new Fail(APPLIANCE_NOT_FOUND, "appliance not bound to this user");
        a.ownerId = null;
        return null;
    }

    private Object modifyAppliance(Request r) throws Fail {
        r.session();
        Appliance a = appliance(r);
        a.name = r.form.getOrDefault("applianceName", a.name);
        a.des = r.form.getOrDefault("applianceDes", a.des);
        return null;
    }

    /**
     * The order (and the reply) is a 0x5A5A frame written as comma-separated signed decimal bytes,
     * AES with the session's data key (SDK SecurityUtils.getWanEncrypt/getWanDecrypt).
     */
    private Object transparentSend(Request r) throws Fail {
        Session s = r.session();
        Appliance a = appliance(r);
        ApplianceLink link = applianceLink;
        String order = codec.decodeAES(r.need("order"), s.dataKey);
        if (order == null) throw new Fail(BAD_PARAMETER, "bad order");
        String reply = link == null ? null : link.send(a.sn, decimalToHex(order));
        if (reply == null) throw new Fail(APPLIANCE_OFFLINE, "appliance offline");
        return Map.of("reply", codec.encodeAES(hexToDecimal(reply), s.dataKey));
    }

    /** "90,90,1,..." (signed bytes) to hex. */
    static String decimalToHex(String decimal) throws Fail {
        StringBuilder hex = new StringBuilder();
        try {
            for (String b : decimal.split(",")) hex.append(String.format("%02x", Integer.parseInt(b.trim()) & 0xFF));
        } catch (NumberFormatException e) {
            throw new Fail(BAD_PARAMETER, "bad order");
        }
        return hex.toString();
    }

    /** Hex to "90,90,1,..." (signed bytes). */
    static String hexToDecimal(String hex) {
        StringBuilder decimal = new StringBuilder();
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            if (i > 0) decimal.append(',');
            decimal.append((byte) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return decimal.toString();
    }

    /** The request JSON is AES with the session's data key; the path is the query's serviceUrl. */
    private Object appToBase(Request r) throws Fail {
        Session s = r.session();
        BusinessHandler handler = business.get(r.query.get("serviceUrl"));
        if (handler == null) throw new Fail(UNKNOWN_PATH, "unknown service " + r.query.get("serviceUrl"));
        String request = codec.decodeAES(r.need("data"), s.dataKey);
        if (request == null) throw new Fail(BAD_PARAMETER, "bad data");
        return Map.of("returnData", handler.handle(s, request));
    }

    /** java standin.cloud.CloudStandIn [port] [appKey] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        String appKey = args.length > 1 ? args[1] : MyApplication.APPKEY;
        CloudStandIn cloud = new CloudStandIn(appKey);
        XpgStandIn.install(cloud, BusinessStandIn.install(cloud), appKey);
        cloud.start(port);
        System.out.println("cloud stand-in on https://localhost:" + cloud.port() + "/v1/ (old API: "
                + XpgStandIn.PREFIX + ")");
    }
}
