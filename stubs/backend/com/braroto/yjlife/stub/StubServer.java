/*
 * Stub backend: a small working stand-in for the servers the app calls (AppConfig's BASE_API,
 * BBS_BASE_API, DMS_API and XYX_URL, plus the web pages under WEB_URL and images under
 * BASE_Image), which cannot be had here. One HTTP server on 127.0.0.1 routes by the first path
 * segment: api/, bbs/, dms/, xyx/, web/, img/. It keeps its state in memory for the run (users,
 * captcha and SMS codes, tokens, RSA/AES keys, profiles, avatars, read messages, account-deletion
 * requests) and takes its content from the small files in data/.
 */
package com.braroto.yjlife.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StubServer {

    static final String DATA = "com/braroto/yjlife/stub/data/";
    static final long APP_TOKEN_SECONDS = 7 * 24 * 3600L;
    static final long H5_TOKEN_SECONDS = 24 * 3600L;
    static final long CODE_MILLIS = 5 * 60 * 1000L;
    static final int AES_KEY_DAYS = 1;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private volatile long lastRequest;
    private final String url;
    private JsonObject content;
    private JsonObject pages;

    private final Map<String, Account> users = new ConcurrentHashMap<>();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private final Map<String, Code> captchas = new ConcurrentHashMap<>();
    private final Map<String, Code> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, KeyPair> rsaKeys = new ConcurrentHashMap<>();
    private final Map<String, AesKey> aesKeys = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> oauthCodes = new ConcurrentHashMap<>();
    private volatile String lastCaptchaSession;
    private volatile KeyPair lastRsa;
    private String passwordKey;
    private String passwordIv;

    /** Starts the stub on 127.0.0.1 (port 0 = a free port) and points the app at it. */
    public static StubServer start(int port) throws IOException {
        return start(port, true);
    }

    /** As start(int); setProperty false leaves the system property "yjlife.server" alone. */
    public static StubServer start(int port, boolean setProperty) throws IOException {
        StubServer server = new StubServer(port);
        if (setProperty) {
            System.setProperty("yjlife.server", server.url());
        }
        return server;
    }

    /** Runs the stub alone: java ... com.braroto.yjlife.stub.StubServer [port]. */
    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090, false);
        log("listening on " + server.url());
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        http.createContext("/", this::handle);
        http.start();
    }

    /** Base URL ending in "/". */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets everything issued or stored so far and reloads the data files. */
    public synchronized void reset() throws IOException {
        content = JsonParser.parseString(data("content.json")).getAsJsonObject();
        pages = JsonParser.parseString(data("pages.json")).getAsJsonObject();
        pages.getAsJsonObject("frontPage").getAsJsonArray("widgetWrappers").get(3).getAsJsonObject()
                .getAsJsonObject("widgetData").add("recommendItemDataList", content.get("recommend"));
        for (Map<?, ?> map : List.of(users, tokens, captchas, smsCodes, rsaKeys, aesKeys, uploads, oauthCodes)) {
            map.clear();
        }
        lastCaptchaSession = null;
        lastRsa = null;
        passwordKey = randomText(16);
        passwordIv = randomText(16);
    }

    /** The last SMS code sent to mobile, or null. */
    public String lastSmsCode(String mobile) {
        Code code = smsCodes.get(mobile);
        return code == null ? null : code.value;
    }

    /** The captcha text of a session (tmp_se, uuid or state as the app sent it), or null. */
    public String lastCaptcha(String session) {
        Code code = captchas.get(session);
        return code == null ? null : code.value;
    }

    /** The captcha text issued last, whatever its session. */
    public String lastCaptcha() {
        return lastCaptchaSession == null ? null : lastCaptcha(lastCaptchaSession);
    }

    /** Registers a user as the register screen would; password as typed. */
    public void registerUser(String mobile, String password) {
        users.put(mobile, new Account(mobile, md5(password)));
    }

    /** Makes every token issued so far stale. */
    public void expireTokens() {
        tokens.values().forEach(t -> t.expiresAt = 0);
    }

    /** Makes every AES session key issued so far stale. */
    public void expireAesKeys() {
        aesKeys.values().forEach(k -> k.expiresAt = 0);
    }

    /** Ends the audit of mobile's deletion request: approved (10021002) or refused with remark (10021003). */
    public void auditDeletion(String mobile, boolean approved, String remark) {
        Account account = users.get(mobile);
        account.deletionStatus = approved ? "10021002" : "10021003";
        account.deletionRemark = remark;
    }

    /** Sets the app version the update check offers, and the lowest one it still accepts. */
    public void setAppVersion(String latest, String minimum) {
        JsonObject version = content.getAsJsonObject("appVersion");
        version.addProperty("latest", latest);
        version.addProperty("minimum", minimum);
    }

    // ---------------------------------------------------------------- plumbing

    private String data(String name) throws IOException {
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream(DATA + name);
        if (in == null) {
            in = new FileInputStream("stubs/backend/" + DATA + name);
        }
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8).replace("${server}", url);
        }
    }

    static void log(String message) {
        System.out.println("[stub] " + message);
    }

    /** True when no request has come or been answered for the given time. */
    public boolean quietFor(long millis) {
        return System.currentTimeMillis() - lastRequest >= millis;
    }

    private void handle(HttpExchange exchange) throws IOException {
        lastRequest = System.currentTimeMillis();
        try {
            answer(exchange);
        } finally {
            lastRequest = System.currentTimeMillis();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Req req = new Req(exchange);
        Reply reply;
        try {
            reply = route(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        log(req.method + " " + req.host + "/" + req.path + " -> " + reply.code);
        exchange.getResponseHeaders().add("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Req req) throws Exception {
        switch (req.host) {
            case "api":
                if (req.type.startsWith("application/json_encrypt")) {
                    return encrypted(req);
                }
                return api(req);
            case "bbs":
            case "dms":
                return api(req);
            case "xyx":
                return xyx(req);
            case "web":
                return web(req);
            case "img":
                return img(req);
            default:
                return notFound();
        }
    }

    /** A json_encrypt body: sealed with the key named by the first key-md5 header, answered with the last. */
    private Reply encrypted(Req req) throws Exception {
        List<String> md5s = req.headers("key-md5");
        AesKey answerKey = md5s.isEmpty() ? null : aesKeys.get(md5s.get(md5s.size() - 1));
        if (answerKey == null || answerKey.expiresAt < System.currentTimeMillis()) {
            JsonObject stale = result(0, null);
            stale.addProperty("errCode", "YJAPP.SECRET.0001");
            stale.addProperty("errMsg", "密钥已失效");
            return new Reply(200, "application/json_encrypt;charset=UTF-8", GSON.toJson(stale).getBytes(StandardCharsets.UTF_8));
        }
        // A body that is already JSON was sent before the app had a key; otherwise it is sealed.
        if (!req.body.trim().startsWith("{")) {
            AesKey sealKey = aesKeys.get(md5s.get(0));
            try {
                req.setBody(aesDecrypt(req.body, sealKey.key));
            } catch (Exception e) {
                return sealed(fail("解密失败"), answerKey);
            }
        }
        Reply plain = api(req);
        return plain.code == 200 ? sealed(plain, answerKey) : plain;
    }

    private Reply sealed(Reply plain, AesKey key) throws Exception {
        String text = aesEncrypt(new String(plain.body, StandardCharsets.UTF_8), key.key);
        return new Reply(200, "application/json_encrypt;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- api/, bbs/, dms/

    private Reply api(Req req) throws Exception {
        switch (req.path) {
            // transport keys
            case "base/secret/rsa":
                return rsa();
            case "base/secret/aes":
                return aes(req.query("rasMd5"));
            case "base/example/decryptRSAByPub":
                return decryptByPublicKey(req);
            case "base/example/aesExampleAPI":
                return aesExample();
            case "common/secret/key": {
                KeyPair pair = newRsa();
                JsonObject data = new JsonObject();
                data.addProperty("key", b64(pair.getPublic().getEncoded()));
                data.addProperty("keyId", md5(b64(pair.getPrivate().getEncoded())));
                return json(successZero(data));
            }
            // sign-in
            case "base/login/sso/photo/code": {
                String se = UUID.randomUUID().toString().replace("-", "");
                newCaptcha(se);
                JsonObject data = new JsonObject();
                data.addProperty("photo_code_url", url + "api/base/login/sso/photo/img?se=" + se);
                data.addProperty("tmp_se", se);
                data.addProperty("ts_dis", String.valueOf(System.currentTimeMillis()));
                return ok(data);
            }
            case "base/login/sso/photo/img": {
                Code code = captchas.get(req.query("se"));
                return code == null ? notFound() : new Reply(200, "image/png", StubFiles.captcha(code.value));
            }
            case "base/login/yj/verify/code/photo": {
                String uuid = UUID.randomUUID().toString();
                JsonObject data = new JsonObject();
                data.addProperty("verifyCode", b64(StubFiles.captcha(newCaptcha(uuid))));
                data.addProperty("uuid", uuid);
                return ok(data);
            }
            case "base/login/sso/sms/code": {
                boolean sso = req.has("tmp_se");
                String session = sso ? req.json("tmp_se") : req.json("uuid");
                String mobile = sso ? req.json("username") : req.json("mobile");
                if (!captchaMatches(session, sso ? req.json("captcha") : req.json("photoVerifyCode"))) {
                    return fail("图形验证码错误");
                }
                sendSms(mobile, session);
                return ok(null);
            }
            case "base/login/user/verify/code/check": {
                Code sms = smsBySession(req.json("uuid"));
                if (sms == null || !sms.matches(req.json("verifyCode"))) {
                    return fail("短信验证码错误");
                }
                JsonObject result = result(1, null);
                result.addProperty("successful", true);
                return json(result);
            }
            case "base/login/sso/loginBySMS": {
                String mobile = req.json("username");
                if (!captchas.containsKey(nz(req.json("se")))) {
                    return fail("请先获取图形验证码");
                }
                if (!smsMatches(mobile, req.json("code"))) {
                    return fail("短信验证码错误");
                }
                smsCodes.remove(mobile);
                Account account = users.computeIfAbsent(mobile, m -> new Account(m, null));
                return ok(login(account, 1));
            }
            case "base/login/sso/loginByPwd": {
                if (!captchaMatches(req.json("uuid"), req.json("verifyCode"))) {
                    return fail("图形验证码错误");
                }
                Account account = users.get(nz(req.json("username")));
                if (account == null || account.passwordMd5 == null || !account.passwordMd5.equalsIgnoreCase(req.json("password"))) {
                    return fail("账号或密码错误");
                }
                return ok(login(account, 60));
            }
            case "base/login/user/hasRegistered":
                return ok(users.containsKey(nz(req.query("mobile"))));
            case "base/login/user/register": {
                String mobile = nz(req.json("mobile"));
                if (users.containsKey(mobile)) {
                    return fail("该手机号已注册");
                }
                if (!smsMatches(mobile, req.json("msgCode"))) {
                    return fail("短信验证码错误");
                }
                smsCodes.remove(mobile);
                Account account = new Account(mobile, md5(req.json("password")));
                users.put(mobile, account);
                return ok(profile(account));
            }
            case "base/login/user/pass/forgot/v2": {
                Account account = users.get(nz(req.json("mobile")));
                if (account == null) {
                    return fail("该手机号未注册");
                }
                if (!smsMatches(account.mobile, req.json("verificationCode"))) {
                    return fail("短信验证码错误");
                }
                smsCodes.remove(account.mobile);
                account.passwordMd5 = md5(req.json("newPassword"));
                revokeTokens(account);
                return ok(true);
            }
            case "user/register/v2":
                return registerEncrypted(req);
            case "base/login/refreshToken": {
                Account account = account(req);
                if (account == null) {
                    return needLogin(req);
                }
                return ok(token(account, APP_TOKEN_SECONDS, 1));
            }
            case "user/oauth/code": {
                String secret = content.getAsJsonObject("apps").has(req.json("appKey"))
                        ? content.getAsJsonObject("apps").get(req.json("appKey")).getAsString() : null;
                if (secret == null || !md5(req.json("appKey") + secret + req.json("timeStamp")).equalsIgnoreCase(req.json("sign"))) {
                    return fail("签名错误");
                }
                Account account = accountBySsoToken(req.json("token"));
                if (account == null) {
                    return json(result(403, null));
                }
                String code = randomText(24);
                oauthCodes.put(code, account.mobile);
                JsonObject data = new JsonObject();
                data.addProperty("code", code);
                return ok(data);
            }
            // profile
            case "base/user/info/v3": {
                Account account = account(req);
                return account == null ? needLogin(req) : ok(profile(account));
            }
            case "base/user/update/v2": {
                Account account = account(req);
                if (account == null) {
                    return needLogin(req);
                }
                updateProfile(account, req);
                JsonObject result = xyxResult(1, profile(account));
                return json(result);
            }
            case "base/app/image/upload": {
                if (account(req) == null) {
                    return needLogin(req);
                }
                String base64 = req.json("base64File");
                if (base64 == null || base64.isEmpty()) {
                    return fail("图片不存在");
                }
                String format = req.json("formatType") == null ? "jpg" : req.json("formatType");
                String name = "upload/" + req.json("appId") + "/" + UUID.randomUUID() + "." + format;
                uploads.put(name, Base64.getMimeDecoder().decode(base64));
                JsonObject data = new JsonObject();
                data.addProperty("abs_url", url + "img/" + name);
                data.addProperty("url", name);
                return ok(data);
            }
            case "base/tag/getUserTagInfo":
                return ok(content.getAsJsonObject("tags").get("user"));
            case "base/tag/getJobTagInfo":
                return ok(content.getAsJsonObject("tags").get("job"));
            case "base/tag/getVehicleUseTagInfo":
                return ok(content.getAsJsonObject("tags").get("vehicleUse"));
            case "base/territory/queryProvinceCityInfo":
                return ok(content.get("provinces"));
            // messages
            case "base/message/list":
                return messages(req);
            case "message/readMsgStatus": {
                Account account = account(req);
                if (account == null) {
                    return needLogin(req);
                }
                JsonObject data = new JsonObject();
                data.addProperty("unreadCount", String.valueOf(unread(account)));
                return json(successZero(data));
            }
            // app shell and content
            case "base/app/queryAppConfig": {
                JsonObject configObject = new JsonObject();
                configObject.add("appHomePageTabBarItemConfigs", content.get("tabs"));
                JsonObject item = new JsonObject();
                item.add("configObject", configObject);
                JsonArray items = new JsonArray();
                items.add(item);
                JsonObject data = new JsonObject();
                data.add("appConfigItemDTOS", items);
                return ok(data);
            }
            case "base/app/splash":
                return ok(content.get("splash"));
            case "app/config/get":
                for (JsonElement config : content.getAsJsonArray("configs")) {
                    if (config.getAsJsonObject().get("configCode").getAsString().equals(req.query("configCode"))) {
                        return ok(config);
                    }
                }
                return fail("配置不存在");
            case "base/app/home/channel/activitywindow/query":
                return ok(content.get("activityWindow"));
            case "base/page/fetchData/queryCloudButlerOnLineConfig":
                return ok(content.get("cloudButler"));
            case "base/app/recommendList":
                return ok(content.get("recommend"));
            case "base/eng/queryPosts":
                return posts(req);
            case "base/update/checkUpdate":
                return checkUpdate(req);
            // widget pages
            case "base/page/V2/fetch/frontPage":
                return ok(page("frontPage", req));
            case "base/page/fetch/serviceCenterPage":
                return ok(page("serviceCenterPage", req));
            case "base/page/fetch/frontMyPage":
                return ok(page("frontMyPage", req));
            case "base/page/V2/fetchData/frontPage":
                return widget("frontPage", req);
            case "base/page/fetchData/serviceCenterPage":
                return widget("serviceCenterPage", req);
            case "base/page/fetchData/frontMyPage":
                return widget("frontMyPage", req);
            // search
            case "base/search/searchPageInit": {
                JsonObject search = content.getAsJsonObject("search");
                JsonObject data = new JsonObject();
                data.add("hotWordDTOs", first(search.getAsJsonArray("hotWords"), req.queryInt("hotWordMaxLength", 5)));
                data.add("hotServices", first(search.getAsJsonArray("services"), req.queryInt("serviceMaxLength", 10)));
                data.add("keywordList", search.get("keywords"));
                return ok(data);
            }
            case "base/search/allSearch/list": {
                JsonObject search = content.getAsJsonObject("search");
                String keyword = req.query("keyword");
                JsonObject data = new JsonObject();
                data.add("articles", first(filter(search.getAsJsonArray("articles"), keyword, "title"), 3));
                data.add("serviceData", first(filter(search.getAsJsonArray("services"), keyword, "mServiceName", "mServiceIntroduction"), 3));
                data.add("users", first(filter(search.getAsJsonArray("users"), keyword, "user_name"), 3));
                data.add("vehicleInfoDto", filter(search.getAsJsonArray("vehicles"), keyword, "vehicleName", "fSlogan"));
                return ok(data);
            }
            case "base/search/serviceData/list":
                return bare(filter(content.getAsJsonObject("search").getAsJsonArray("services"), req.query("keyword"),
                        "mServiceName", "mServiceIntroduction"), req.queryInt("pageIndex", 1), req.queryInt("pageSize", 10));
            case "search/article/info":
                return bare(filter(content.getAsJsonObject("search").getAsJsonArray("articles"), req.json("title"), "title"),
                        req.jsonInt("pageIndex", 1), req.jsonInt("pageSize", 10));
            case "search/user/list":
                return bare(filter(content.getAsJsonObject("search").getAsJsonArray("users"), req.json("userName"), "user_name"),
                        req.jsonInt("pageIndex", 1), req.jsonInt("pageSize", 10));
            default:
                return notFound();
        }
    }

    private Reply rsa() throws Exception {
        KeyPair pair = newRsa();
        JsonObject data = new JsonObject();
        String pub = b64(pair.getPublic().getEncoded());
        data.addProperty("pubKey", pub);
        data.addProperty("md5Value", md5(pub));
        data.addProperty("privateKeyMd5Value", md5(b64(pair.getPrivate().getEncoded())));
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return ok(data);
    }

    private KeyPair newRsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        rsaKeys.put(md5(b64(pair.getPrivate().getEncoded())), pair);
        lastRsa = pair;
        return pair;
    }

    private Reply aes(String rsaMd5) throws Exception {
        KeyPair pair = rsaKeys.get(nz(rsaMd5));
        if (pair == null) {
            return fail("RSA密钥不存在，请重新获取");
        }
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        AesKey aesKey = new AesKey(key, System.currentTimeMillis() + AES_KEY_DAYS * 24L * 3600 * 1000);
        String md5 = md5(b64(key));
        aesKeys.put(md5, aesKey);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
        String sealed = b64(cipher.doFinal(key));
        JsonObject data = new JsonObject();
        data.addProperty("aesSecretKey", sealed);
        data.addProperty("aesKeyMd5Value", md5);
        data.addProperty("aesValueExpire", AES_KEY_DAYS);
        data.addProperty("md5Value", md5(sealed));
        data.addProperty("rsaKeyMd5Value", rsaMd5);
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return ok(data);
    }

    /** Decrypts encryptedContent with the private half of the key pair whose public key is given. */
    private Reply decryptByPublicKey(Req req) throws Exception {
        String publicKey = req.json("publicKey");
        for (KeyPair pair : rsaKeys.values()) {
            if (b64(pair.getPublic().getEncoded()).equals(publicKey)) {
                try {
                    return ok(new String(rsaDecrypt(req.json("encryptedContent"), pair), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    return fail("解密失败");
                }
            }
        }
        return fail("公钥不存在");
    }

    /** Answers an encrypted call with the current public key, as a JSON string in data. */
    private Reply aesExample() throws Exception {
        KeyPair pair = lastRsa == null ? newRsa() : lastRsa;
        JsonObject key = new JsonObject();
        String pub = b64(pair.getPublic().getEncoded());
        key.addProperty("pubKey", pub);
        key.addProperty("md5Value", md5(pub));
        key.addProperty("privateKeyMd5Value", md5(b64(pair.getPrivate().getEncoded())));
        key.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return ok(GSON.toJson(key));
    }

    /** user/register/v2: {keyId, data = RSA(JSON{uuid, mobile, smsVerifyCode, passWord})}. */
    private Reply registerEncrypted(Req req) throws Exception {
        JsonObject form = req.body();
        if (req.has("keyId")) {
            KeyPair pair = rsaKeys.get(nz(req.json("keyId")));
            if (pair == null) {
                return fail("密钥已失效");
            }
            form = JsonParser.parseString(new String(rsaDecrypt(req.json("data"), pair), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String mobile = nz(text(form, "mobile"));
        if (users.containsKey(mobile)) {
            return fail("该手机号已注册");
        }
        Code sms = smsBySession(text(form, "uuid"));
        if (sms == null || !sms.mobile.equals(mobile) || !sms.matches(text(form, "smsVerifyCode"))) {
            return fail("短信验证码错误");
        }
        smsCodes.remove(mobile);
        Account account = new Account(mobile, md5(text(form, "passWord")));
        users.put(mobile, account);
        return ok(profile(account));
    }

    private Reply messages(Req req) {
        Account account = account(req);
        if (account == null) {
            return needLogin(req);
        }
        JsonArray ofType = new JsonArray();
        for (JsonElement message : content.getAsJsonArray("messages")) {
            if (message.getAsJsonObject().get("type").getAsString().equals(req.query("type"))) {
                ofType.add(message);
            }
        }
        JsonArray page = page(ofType, req.queryInt("pageNum", 1), req.queryInt("pageSize", 10));
        for (JsonElement message : page) {
            account.readMessages.add(message.getAsJsonObject().get("uuid").getAsString());
        }
        return ok(page);
    }

    private int unread(Account account) {
        int unread = 0;
        for (JsonElement message : content.getAsJsonArray("messages")) {
            if (!account.readMessages.contains(message.getAsJsonObject().get("uuid").getAsString())) {
                unread++;
            }
        }
        return unread;
    }

    private Reply posts(Req req) {
        JsonArray matching = new JsonArray();
        for (JsonElement post : content.getAsJsonArray("posts")) {
            boolean answered = post.getAsJsonObject().getAsJsonArray("replies").size() > 0;
            if (!"true".equals(req.query("isAnswered")) || answered) {
                matching.add(post);
            }
        }
        int pageNum = req.queryInt("pageNum", 1);
        int pageSize = req.queryInt("pageSize", 10);
        int pages = (matching.size() + pageSize - 1) / pageSize;
        JsonObject data = new JsonObject();
        data.add("data", page(matching, pageNum, pageSize));
        data.addProperty("next", pageNum < pages);
        data.addProperty("pageNum", String.valueOf(pageNum));
        data.addProperty("pages", String.valueOf(pages));
        data.addProperty("total", String.valueOf(matching.size()));
        return ok(data);
    }

    private Reply checkUpdate(Req req) {
        JsonObject version = content.getAsJsonObject("appVersion");
        String current = req.header("version");
        String latest = version.get("latest").getAsString();
        JsonObject data = new JsonObject();
        boolean known = current != null && !current.isEmpty();
        data.addProperty("needUpdate", known && compareVersions(current, latest) < 0);
        data.addProperty("enforce", known && compareVersions(current, version.get("minimum").getAsString()) < 0);
        data.addProperty("name", latest);
        data.addProperty("url", url + "web/files/yjlife-" + latest + ".apk");
        data.addProperty("content", version.get("content").getAsString());
        return ok(data);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = number(i < x.length ? x[i] : "0") - number(i < y.length ? y[i] : "0");
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /** A widget page; the "my" header and the message dot follow the caller's login. */
    private JsonObject page(String name, Req req) {
        JsonObject page = pages.getAsJsonObject(name).deepCopy();
        Account account = account(req);
        JsonObject navigation = page.getAsJsonObject("navigationWidgetWrapper");
        if (account != null && navigation != null) {
            JsonObject data = navigation.getAsJsonObject("widgetData");
            if (data.has("leftItem")) {
                JsonObject left = data.getAsJsonObject("leftItem");
                left.addProperty("nickName", account.name);
                if (account.headImg != null) {
                    left.addProperty("pic", account.headImg);
                }
            }
            if (data.has("right1Item")) {
                data.getAsJsonObject("right1Item").addProperty("showRedPoint", unread(account) > 0);
            }
        }
        return page;
    }

    private Reply widget(String name, Req req) {
        JsonObject page = page(name, req);
        List<JsonElement> wrappers = new ArrayList<>();
        if (page.has("navigationWidgetWrapper")) {
            wrappers.add(page.get("navigationWidgetWrapper"));
        }
        page.getAsJsonArray("widgetWrappers").forEach(wrappers::add);
        for (JsonElement wrapper : wrappers) {
            if (wrapper.getAsJsonObject().getAsJsonObject("widgetConfig").get("widgetId").getAsString().equals(req.query("widgetId"))) {
                return ok(wrapper);
            }
        }
        return fail("组件不存在");
    }

    private void updateProfile(Account account, Req req) {
        if (req.json("headimg") != null) {
            account.headImg = req.json("headimg");
        }
        if (req.json("userName") != null) {
            account.name = req.json("userName");
        }
        if (req.json("gender") != null) {
            account.gender = req.json("gender");
        }
        if (req.json("birthday") != null) {
            account.birthday = req.json("birthday");
        }
        if (req.json("jobTagCode") != null) {
            account.jobTagCode = req.json("jobTagCode");
        }
        if (req.json("vehicleUseTagCode") != null) {
            account.vehicleUseTagCode = req.json("vehicleUseTagCode");
        }
        if (req.json("userTagCode") != null) {
            account.userTagCode = req.json("userTagCode");
        }
        String city = req.json("city");
        if (city != null) {
            account.city = city;
            for (JsonElement province : content.getAsJsonArray("provinces")) {
                for (JsonElement each : province.getAsJsonObject().getAsJsonArray("cityData")) {
                    if (each.getAsJsonObject().get("myprovinceName").getAsString().equals(city)) {
                        account.province = province.getAsJsonObject().get("myprovinceName").getAsString();
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------- xyx/

    private Reply xyx(Req req) throws Exception {
        switch (req.path) {
            case "base/getVerificationCode":
                return new Reply(200, "image/png", StubFiles.captcha(newCaptcha(req.query("state"))));
            case "base/sendMessage": {
                if (!captchaMatches(req.query("state"), req.query("checkCode"))) {
                    return xyxFail("图形验证码错误");
                }
                sendSms(req.query("mobile"), req.query("state"));
                return json(xyxResult(1, true));
            }
            case "base/checkMsgCode":
                return smsMatches(req.form("mobile"), req.form("msgCode")) ? json(xyxResult(1, true)) : xyxFail("短信验证码错误");
            case "base/diction/list": {
                JsonElement list = content.getAsJsonObject("dictions").get(req.query("type"));
                return json(xyxResult(1, list == null ? new JsonArray() : list));
            }
            case "base/encryption/config": {
                JsonObject data = new JsonObject();
                data.addProperty("key", passwordKey);
                data.addProperty("iv", passwordIv);
                return json(xyxResult(1, data));
            }
            case "user/modify/modifyUserPassword": {
                Account account = account(req);
                if (account == null) {
                    return needLogin(req);
                }
                if (!captchaMatches(req.json("state"), req.json("code"))) {
                    return xyxFail("图形验证码错误");
                }
                if (account.passwordMd5 == null || !account.passwordMd5.equalsIgnoreCase(req.json("password"))) {
                    return xyxFail("原密码错误");
                }
                account.passwordMd5 = md5(passwordDecrypt(req.json("newPassword")));
                revokeTokens(account);
                return json(xyxResult(1, true));
            }
            case "base/modify/user/modifyUserPasswordByVerCode": {
                Account account = users.get(nz(req.json("mobile")));
                if (account == null) {
                    return xyxFail("该手机号未注册");
                }
                if (!smsMatches(account.mobile, req.json("verificationCode"))) {
                    return xyxFail("短信验证码错误");
                }
                smsCodes.remove(account.mobile);
                account.passwordMd5 = md5(passwordDecrypt(req.json("newPassword")));
                revokeTokens(account);
                return json(xyxResult(1, true));
            }
            case "account/destroy/apply": {
                Account account = account(req);
                if (account == null) {
                    return needLogin(req);
                }
                if ("10021001".equals(account.deletionStatus)) {
                    return xyxFail("注销申请审核中");
                }
                account.deletionStatus = "10021001";
                account.deletionCause = req.query("cause");
                account.deletionRemark = null;
                return json(xyxResult(1, true));
            }
            case "account/audit/progress": {
                Account account = account(req);
                if (account == null) {
                    return needLogin(req);
                }
                JsonObject data = null;
                if (account.deletionStatus != null) {
                    data = new JsonObject();
                    data.addProperty("status", account.deletionStatus);
                    data.addProperty("remark", account.deletionRemark);
                }
                return json(xyxResult(1, data));
            }
            default:
                return notFound();
        }
    }

    private String passwordDecrypt(String sealed) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(passwordKey.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(passwordIv.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(sealed)), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- web/, img/

    private Reply web(Req req) throws Exception {
        if (req.path.equals("files/manual.pdf")) {
            return new Reply(200, "application/pdf", StubFiles.pdf("yjlife owner manual"));
        }
        String latestApk = "files/yjlife-" + content.getAsJsonObject("appVersion").get("latest").getAsString() + ".apk";
        if (req.path.equals(latestApk)) {
            return new Reply(200, "application/vnd.android.package-archive",
                    StubFiles.apk(content.getAsJsonObject("appVersion").get("latest").getAsString()));
        }
        if (!req.path.matches("[A-Za-z]+\\.html")) {
            return notFound();
        }
        String html;
        try {
            html = data("web/" + req.path);
        } catch (IOException e) {
            return notFound();
        }
        if (req.path.equals("article.html")) {
            JsonObject article = null;
            for (JsonElement each : content.getAsJsonObject("search").getAsJsonArray("articles")) {
                if (each.getAsJsonObject().get("id").getAsString().equals(req.query("id"))) {
                    article = each.getAsJsonObject();
                }
            }
            if (article == null) {
                return notFound();
            }
            html = html.replace("${title}", article.get("title").getAsString())
                    .replace("${body}", article.get("user_name").getAsString() + " · " + article.get("createTimeDesc").getAsString());
        }
        return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Reply img(Req req) throws IOException {
        byte[] upload = uploads.get(req.path);
        if (upload != null) {
            return new Reply(200, req.path.endsWith(".png") ? "image/png" : "image/jpeg", upload);
        }
        return req.path.endsWith(".png") && !req.path.startsWith("upload/")
                ? new Reply(200, "image/png", StubFiles.picture(req.path)) : notFound();
    }

    // ---------------------------------------------------------------- users, tokens, codes

    private String newCaptcha(String session) {
        String code = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
        captchas.put(session, new Code(code, null, session));
        lastCaptchaSession = session;
        log("captcha " + session + " = " + code);
        return code;
    }

    private boolean captchaMatches(String session, String text) {
        Code code = session == null ? null : captchas.get(session);
        return code != null && code.matches(text);
    }

    private void sendSms(String mobile, String session) {
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        smsCodes.put(mobile, new Code(code, mobile, session));
        log("SMS code for " + mobile + " = " + code);
    }

    private boolean smsMatches(String mobile, String text) {
        Code code = mobile == null ? null : smsCodes.get(mobile);
        return code != null && code.matches(text);
    }

    private Code smsBySession(String session) {
        for (Code code : smsCodes.values()) {
            if (code.session != null && code.session.equals(session)) {
                return code;
            }
        }
        return null;
    }

    /** The user whose token came in the UserJwtToken header, if it is live. */
    private Account account(Req req) {
        String value = req.header("UserJwtToken");
        Token token = value == null ? null : tokens.get(value);
        if (token == null || token.expiresAt < System.currentTimeMillis()) {
            return null;
        }
        return users.get(token.mobile);
    }

    private Account accountBySsoToken(String sso) {
        for (Account account : users.values()) {
            if (account.ssoToken != null && account.ssoToken.equals(sso)) {
                return account;
            }
        }
        return null;
    }

    private void revokeTokens(Account account) {
        tokens.values().removeIf(token -> token.mobile.equals(account.mobile));
        account.ssoToken = null;
    }

    /** Profile plus fresh app and H5 tokens; lifetimes are sent in units of unitSeconds. */
    private JsonObject login(Account account, int unitSeconds) {
        account.ssoToken = randomText(32);
        JsonObject user = profile(account);
        user.addProperty("token", account.ssoToken);
        user.addProperty("cookieKey", "yjlife_token");
        user.addProperty("cookieValue", account.ssoToken);
        user.addProperty("path", "/");
        user.add("appTokenInfo", token(account, APP_TOKEN_SECONDS, unitSeconds));
        user.add("h5TokenInfo", token(account, H5_TOKEN_SECONDS, unitSeconds));
        return user;
    }

    private JsonObject token(Account account, long seconds, int unitSeconds) {
        String value = randomText(40);
        tokens.put(value, new Token(account.mobile, System.currentTimeMillis() + seconds * 1000));
        JsonObject info = new JsonObject();
        info.addProperty("userJwtToken", value);
        info.addProperty("termOfValidityInSecond", seconds / unitSeconds);
        return info;
    }

    private static JsonObject profile(Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("uuid", account.uuid);
        user.addProperty("mobile", account.mobile);
        user.addProperty("name", account.name);
        user.addProperty("headImg", account.headImg);
        user.addProperty("gender", account.gender);
        user.addProperty("birthday", account.birthday);
        user.addProperty("province", account.province);
        user.addProperty("city", account.city);
        user.addProperty("jobTagCode", account.jobTagCode);
        user.addProperty("userTagCode", account.userTagCode);
        user.addProperty("vehicleUseTagCode", account.vehicleUseTagCode);
        return user;
    }

    // ---------------------------------------------------------------- envelopes

    private static JsonObject result(int status, Object data) {
        JsonObject result = new JsonObject();
        result.addProperty("successful", status == 1);
        result.addProperty("status", status);
        result.add("errCode", JsonNull.INSTANCE);
        result.addProperty("errMsg", status == 1 ? "成功" : null);
        result.add("data", GSON.toJsonTree(data));
        return result;
    }

    /** Success on the calls whose callers check status 0. */
    private static JsonObject successZero(Object data) {
        JsonObject result = result(0, data);
        result.addProperty("successful", true);
        result.addProperty("errMsg", "成功");
        return result;
    }

    private static JsonObject xyxResult(int status, Object data) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("errMsg", status == 1 ? "成功" : null);
        result.add("errorCode", JsonNull.INSTANCE);
        result.add("data", GSON.toJsonTree(data));
        return result;
    }

    private static Reply ok(Object data) {
        return json(result(1, data));
    }

    private static Reply fail(String message) {
        JsonObject result = result(0, null);
        result.addProperty("errMsg", message);
        return json(result);
    }

    private static Reply xyxFail(String message) {
        JsonObject result = xyxResult(0, null);
        result.addProperty("errMsg", message);
        return json(result);
    }

    /** No live token: status 401 in the body on the main hosts, HTTP 401 on xyx/ (which refreshes and retries). */
    private static Reply needLogin(Req req) {
        JsonObject result = result(401, null);
        result.addProperty("errMsg", "登录已失效，请重新登录");
        Reply reply = json(result);
        return req.host.equals("xyx") ? new Reply(401, reply.type, reply.body) : reply;
    }

    /** The bare envelope of the paged search lists. */
    private static Reply bare(JsonArray all, int pageIndex, int pageSize) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("message", "成功");
        body.add("data", page(all, pageIndex, pageSize));
        return json(body);
    }

    private static Reply json(JsonObject body) {
        return new Reply(200, "application/json;charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static JsonArray page(JsonArray all, int pageNum, int pageSize) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, (pageNum - 1) * pageSize); i < Math.min(all.size(), pageNum * pageSize); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static JsonArray first(JsonArray all, int count) {
        return page(all, 1, count);
    }

    /** Items where one of the fields contains keyword (case-insensitive); all items for an empty keyword. */
    private static JsonArray filter(JsonArray all, String keyword, String... fields) {
        JsonArray hits = new JsonArray();
        String needle = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        for (JsonElement item : all) {
            for (String field : fields) {
                String value = text(item.getAsJsonObject(), field);
                if (value != null && value.toLowerCase(Locale.ROOT).contains(needle)) {
                    hits.add(item);
                    break;
                }
            }
        }
        return hits;
    }

    private static String nz(String text) {
        return text == null ? "" : text;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    // ---------------------------------------------------------------- crypto helpers

    private static String aesEncrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return b64(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String aesDecrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8);
    }

    /** Reverses the app's RSACoder.encryptByPublicKey: blocks of the key size, private key. */
    private static byte[] rsaDecrypt(String base64, KeyPair pair) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] input = Base64.getMimeDecoder().decode(base64);
        int block = (((java.security.interfaces.RSAKey) pair.getPrivate()).getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += block) {
            out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
        }
        return out.toByteArray();
    }

    static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String randomText(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return text.toString();
    }

    // ---------------------------------------------------------------- small types

    private static final class Account {
        final String mobile;
        final String uuid = UUID.randomUUID().toString().replace("-", "");
        String passwordMd5;
        String name;
        String headImg;
        String gender;
        String birthday;
        String province;
        String city;
        String jobTagCode;
        String userTagCode;
        String vehicleUseTagCode;
        String ssoToken;
        String deletionStatus;
        String deletionCause;
        String deletionRemark;
        final java.util.Set<String> readMessages = ConcurrentHashMap.newKeySet();

        Account(String mobile, String passwordMd5) {
            this.mobile = mobile;
            this.passwordMd5 = passwordMd5;
            this.name = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        }
    }

    private static final class Token {
        final String mobile;
        volatile long expiresAt;

        Token(String mobile, long expiresAt) {
            this.mobile = mobile;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Code {
        final String value;
        final String mobile;
        final String session;
        final long expiresAt = System.currentTimeMillis() + CODE_MILLIS;

        Code(String value, String mobile, String session) {
            this.value = value;
            this.mobile = mobile;
            this.session = session;
        }

        boolean matches(String text) {
            return text != null && text.trim().equalsIgnoreCase(value) && expiresAt > System.currentTimeMillis();
        }
    }

    private static final class AesKey {
        final byte[] key;
        volatile long expiresAt;

        AesKey(byte[] key, long expiresAt) {
            this.key = key;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** One request: host = first path segment, path = the rest, query, headers and body. */
    private static final class Req {
        final String method;
        final String host;
        final String path;
        final String type;
        final Map<String, String> query;
        final Map<String, List<String>> headers;
        String body;
        private JsonObject json;

        Req(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String full = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            int slash = full.indexOf('/');
            host = slash < 0 ? full : full.substring(0, slash);
            path = slash < 0 ? "" : full.substring(slash + 1);
            query = decode(exchange.getRequestURI().getRawQuery());
            headers = new HashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v));
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        }

        void setBody(String body) {
            this.body = body;
            this.json = null;
        }

        String header(String name) {
            List<String> values = headers(name);
            return values.isEmpty() ? null : values.get(0);
        }

        List<String> headers(String name) {
            return headers.getOrDefault(name.toLowerCase(Locale.ROOT), Collections.emptyList());
        }

        String query(String name) {
            return query.get(name);
        }

        int queryInt(String name, int fallback) {
            String value = query(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        String form(String name) {
            return decode(body).get(name);
        }

        JsonObject body() {
            if (json == null) {
                JsonElement parsed = body.isEmpty() ? null : JsonParser.parseString(body);
                json = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        boolean has(String name) {
            return body().has(name);
        }

        String json(String name) {
            return text(body(), name);
        }

        int jsonInt(String name, int fallback) {
            String value = json(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        private static Map<String, String> decode(String raw) {
            Map<String, String> map = new HashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return map;
        }
    }
}
