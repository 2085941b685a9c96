// Stand-in for the app's REST servers (Ketang and Mandarin hosts, app API, login, NPS, living,
// pay, statistics), which cannot be reached here. One HTTP server on a loopback port answers every
// path the app's Retrofit interfaces call, in the envelope the app reads (state, stateInfo,
// resInfo). It answers from data.json beside this file and from what it is sent: submitted results,
// subscriptions, counters and users' codes are stored and read back by the matching get calls.
// Sign-in checks the users in data.json; pay answers unpaid. Set AppResourceConfig.apiBaseUrlOverride
// (system property pth.api.baseUrl) to start()'s URL to point the app's clients here.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class RestStandIn {

    interface Handler {
        Object answer(Map<String, String> p);
    }

    /** An answer that is sent as it is, not wrapped in the envelope. */
    static final class Raw {
        final String type;
        final String body;

        Raw(String type, String body) {
            this.type = type;
            this.body = body;
        }
    }

    /** An answer with a state other than success. */
    static final class Failure {
        final int state;
        final String info;
        final Object resInfo;

        Failure(int state, String info) {
            this(state, info, null);
        }

        Failure(int state, String info, Object resInfo) {
            this.state = state;
            this.info = info;
            this.resInfo = resInfo;
        }
    }

    private static String sUrl;
    private static RestStandIn sInstance;

    private final Gson mGson = new Gson();
    private final JsonObject mDb;
    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, byte[]> mPictures = new HashMap<>();
    private final Random mRandom = new Random();
    private HttpServer mServer;

    RestStandIn(File dataFile) throws IOException {
        mDb = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        routes();
    }

    /**
     * Starts the server once per JVM on a free loopback port and returns its base URL.
     */
    public static synchronized String start() {
        if (sUrl == null) {
            try {
                File data = new File(System.getProperty("pth.standin.data", "stubs/server/data.json"));
                sInstance = new RestStandIn(data);
                sUrl = sInstance.listen(0);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return sUrl;
    }

    /** Copies of the rows a table holds now (stored ones included), for the host's checks. */
    public static List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (sInstance) {
            for (JsonElement e : sInstance.table(table)) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    public static void main(String[] args) throws IOException {
        RestStandIn server = new RestStandIn(new File(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println(server.listen(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    String listen(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "rest-stand-in");
            t.setDaemon(true);
            return t;
        }));
        mServer.start();
        return "http://localhost:" + mServer.getAddress().getPort() + "/";
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type, params);
        } else if (type != null && type.startsWith("application/json") && body.length > 0) {
            params.put("body", new String(body, StandardCharsets.UTF_8));
        }
        Handler handler = mRoutes.get(path.startsWith("files/") ? "files" : path);
        params.put("path", path);
        int code = 200;
        String contentType = "application/json; charset=utf-8";
        String text;
        if (handler != null && path.startsWith("files/")) {
            byte[] zip = packageZip(path);
            ex.getResponseHeaders().set("Content-Type", "application/zip");
            ex.sendResponseHeaders(zip == null ? 404 : 200, zip == null ? -1 : zip.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(zip == null ? new byte[0] : zip);
            }
            return;
        }
        if (mPictures.containsKey(path)) {
            // an uploaded picture (a head picture) is served as it was sent
            ex.sendResponseHeaders(200, mPictures.get(path).length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(mPictures.get(path));
            }
            return;
        }
        if (handler == null && path.matches(".*\\.(png|jpg|jpeg)")) {
            // Pictures (banners, covers, pop-ups) are plain solid squares, one colour per path.
            java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = picture.createGraphics();
            g.setColor(new java.awt.Color(0x808080 | (path.hashCode() & 0x7f7f7f)));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(picture, "png", png);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream os = ex.getResponseBody()) {
                os.write(png.toByteArray());
            }
            return;
        }
        if (handler == null) {
            code = 404;
            text = envelope(-2, "no such path: " + path, null);
        } else {
            Object answer;
            synchronized (this) {
                answer = handler.answer(params);
            }
            if (answer instanceof Raw) {
                contentType = ((Raw) answer).type;
                text = ((Raw) answer).body;
            } else if (answer instanceof Failure) {
                text = envelope(((Failure) answer).state, ((Failure) answer).info, ((Failure) answer).resInfo);
            } else {
                text = envelope(0, "success", answer);
            }
        }
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String envelope(int state, String info, Object resInfo) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("stateInfo", info);
        o.add("resInfo", resInfo == null ? null : mGson.toJsonTree(resInfo));
        return mGson.toJson(o);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Keeps the parts of a multipart body: texts as UTF-8, files as their bytes (one char per byte). */
    private static void parseMultipart(String body, String type, Map<String, String> into) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !m.find()) {
                continue;
            }
            String value = part.substring(head + 4).replaceAll("\r\n\\z", "");
            into.put(m.group(1), part.contains("filename=") ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- data

    private JsonArray table(String name) {
        if (!mDb.has(name)) {
            mDb.add(name, new JsonArray());
        }
        return mDb.getAsJsonArray(name);
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Rows of a table whose fields equal the given parameters: select("exams", p, "appType", "appType"). */
    private List<JsonObject> select(String table, Map<String, String> p, String... fieldParam) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            boolean match = true;
            for (int i = 0; i < fieldParam.length; i += 2) {
                String want = p.get(fieldParam[i + 1]);
                if (want != null && !want.equals(str(row, fieldParam[i]))) {
                    match = false;
                }
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject first(String table, Map<String, String> p, String... fieldParam) {
        List<JsonObject> rows = select(table, p, fieldParam);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Stores the named parameters as a new row, numbers as numbers. */
    private JsonObject store(String table, Map<String, String> p, String... fields) {
        JsonObject row = new JsonObject();
        for (String f : fields) {
            String v = p.get(f);
            if (v == null) {
                continue;
            }
            if (v.matches("-?\\d+(\\.\\d+)?")) {
                row.addProperty(f, new com.google.gson.internal.LazilyParsedNumber(v));
            } else {
                row.addProperty(f, v);
            }
        }
        row.addProperty("createTime", System.currentTimeMillis());
        table(table).add(row);
        return row;
    }

    private void remove(String table, List<JsonObject> rows) {
        for (JsonObject row : rows) {
            table(table).remove(row);
        }
    }

    private static Failure missing(Map<String, String> p, String... names) {
        for (String n : names) {
            if (p.get(n) == null || p.get(n).isEmpty()) {
                return new Failure(-3, "缺少参数 " + n);
            }
        }
        return null;
    }

    private static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Live lessons of a SKU whose day (dayOffset from today) lies in [from, to], startDate filled in. */
    private List<JsonObject> lives(Map<String, String> p, int from, int to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject live : select("lives", p, "sku", "skuId")) {
            int day = live.get("dayOffset").getAsInt();
            if (day >= from && day <= to) {
                JsonObject copy = live.deepCopy();
                copy.addProperty("startDate", today() + day * 86400000L);
                out.add(copy);
            }
        }
        return out;
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + (body == null ? "" : body) + "</body></html>";
    }

    private Object page(String table, String idParam, Map<String, String> p) {
        JsonObject row = first(table, p, "id", idParam);
        if (row == null) {
            return new Raw("text/html; charset=utf-8", html("没有找到该内容", null));
        }
        return new Raw("text/html; charset=utf-8", html(str(row, "title"), str(row, "content")));
    }

    // ---------------------------------------------------------------- users

    private JsonObject userById(Map<String, String> p) {
        return first("users", p, "id", "userId");
    }

    /**
     * A user as the login module's UserInfoEntity, with its VIP SKUs. Its password is the MD5 the
     * app keeps (ChangePwPresenter stores the new one so), which the free-login pages check.
     */
    private JsonObject userInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.addProperty("password", md5(str(user, "password")));
        info.add("userVipEntity", vip(user));
        return info;
    }

    private static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject vip(JsonObject user) {
        JsonObject vip = new JsonObject();
        vip.add("classIds", user.has("classIds") ? user.get("classIds") : new JsonArray());
        vip.add("skuIds", user.has("skuIds") ? user.get("skuIds") : new JsonArray());
        return vip;
    }

    private boolean codeMatches(Map<String, String> p) {
        String code = mCodes.get(p.get("phone"));
        return code != null && code.equals(p.get("code"));
    }

    private Object login(JsonObject user) {
        if (user != null && user.has("faceCheck")) {
            // -5: a login from a new phone, -6: no face on file yet; the app asks for the face check
            return new Failure(user.get("faceCheck").getAsInt(), "请进行人脸验证", userInfo(user));
        }
        return user == null ? new Failure(-1, "账号或密码错误") : userInfo(user);
    }

    /** Face checks a user has left today (3 a day, each stored check counts). */
    private int faceChecksLeft(Map<String, String> p) {
        return Math.max(0, 3 - select("faceChecks", p, "userId", "userId").size());
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // --- Mandarin / Ketang / app API hosts (network/ApiService)
        mRoutes.put("appBanner/findBannerList", p -> select("banners", p, "sku", "skuId", "position", "position"));
        mRoutes.put("appBanner/view", p -> page("banners", "id", p));
        mRoutes.put("appJpushMessage/getNewPushMessage", p -> {
            JsonObject latest = null;
            for (JsonObject m : select("messages", p, "sku", "skuId", "appType", "appType")) {
                if (latest == null || m.get("createTime").getAsLong() > latest.get("createTime").getAsLong()) {
                    latest = m;
                }
            }
            return latest;
        });
        mRoutes.put("appJpushMessage/view", p -> page("messages", "id", p));
        mRoutes.put("pthApp/getExamResult", p -> {
            JsonObject exam = new JsonObject();
            JsonArray exams = new JsonArray();
            for (JsonObject e : select("exams", p, "appType", "appType")) {
                JsonObject row = new JsonObject();
                row.add("id", e.get("id"));
                row.add("examName", e.get("examName"));
                exams.add(row);
            }
            List<JsonObject> results = select("examResults", p, "userId", "userId");
            double sum = 0;
            for (JsonObject r : results) {
                sum += r.get("score").getAsDouble();
            }
            boolean unlocked = !select("userActions", p, "userId", "userId", "appType", "appType", "param", "param").isEmpty();
            // the app reads lock 1 as unlocked (ExamListAdapter.setLockMode)
            exam.addProperty("lock", unlocked ? 1 : 0);
            exam.addProperty("number", results.size());
            exam.addProperty("average", results.isEmpty() ? 0 : sum / results.size());
            exam.add("pthExams", exams);
            exam.add("pthUserExams", mGson.toJsonTree(results));
            return exam;
        });
        mRoutes.put("pthApp/getExamDetail", p -> {
            JsonObject exam = first("exams", p, "id", "examId");
            return exam == null ? new Failure(-2, "没有该试卷") : exam.get("titles");
        });
        mRoutes.put("pthUser/submitExamResult", p -> {
            Failure f = missing(p, "examId", "userId", "score");
            if (f != null) {
                return f;
            }
            store("examResults", p, "examId", "userId", "score", "timeLong", "result");
            return "success";
        });
        mRoutes.put("pthApp/clearExamResults", p -> {
            List<JsonObject> rows = select("examResults", p, "userId", "userId");
            remove("examResults", rows);
            return rows.isEmpty() ? "没有成绩" : "success";
        });
        mRoutes.put("pthUser/getExamRate", p -> {
            // share of other users' results on this exam below this user's best score
            double best = -1;
            for (JsonObject r : select("examResults", p, "userId", "userId", "examId", "examId")) {
                best = Math.max(best, r.get("score").getAsDouble());
            }
            if (best < 0) {
                return new Failure(-2, "没有成绩");
            }
            int all = 0;
            int below = 0;
            for (JsonObject r : select("examResults", p, "examId", "examId")) {
                if (!p.get("userId").equals(str(r, "userId"))) {
                    all++;
                    below += r.get("score").getAsDouble() < best ? 1 : 0;
                }
            }
            return String.valueOf(all == 0 ? 100 : below * 100 / all);
        });
        mRoutes.put("pthUser/submitUserAction", p -> {
            store("userActions", p, "appType", "userId", "param");
            return "success";
        });
        mRoutes.put("pthUser/submitTestResult", p -> {
            Failure f = missing(p, "userId", "result");
            if (f != null) {
                return f;
            }
            store("testResults", p, "appType", "param", "userId", "result");
            return "success";
        });
        mRoutes.put("pthApp/getTestResult", p -> {
            JsonObject bean = new JsonObject();
            String result = null;
            for (JsonObject r : select("testResults", p, "userId", "userId", "appType", "appType", "param", "param")) {
                result = str(r, "result");
            }
            List<JsonObject> all = select("testResults", p, "appType", "appType", "param", "param");
            bean.addProperty("count", all.size());
            bean.addProperty("result", result);
            return bean;
        });
        mRoutes.put("pthUser/submitPointResult", p -> {
            Failure f = missing(p, "groupId", "contentId", "userId");
            if (f != null) {
                return f;
            }
            remove("pointResults", select("pointResults", p, "userId", "userId", "groupId", "groupId", "contentId", "contentId"));
            store("pointResults", p, "groupId", "contentId", "userId", "score");
            return "success";
        });
        mRoutes.put("pthApp/getPointResult", p -> select("pointResults", p, "userId", "userId"));
        mRoutes.put("pthUser/submitExerciseResult", p -> {
            Failure f = missing(p, "groupId", "contentId", "userId");
            if (f != null) {
                return f;
            }
            remove("exerciseResults", select("exerciseResults", p, "userId", "userId", "groupId", "groupId", "contentId", "contentId"));
            store("exerciseResults", p, "groupId", "contentId", "userId", "score", "timeLong");
            return "success";
        });
        mRoutes.put("pthApp/getExerciseResult", p -> select("exerciseResults", p, "userId", "userId"));
        mRoutes.put("pthApp/getPthPackage", p -> table("packages"));
        mRoutes.put("files", p -> null);
        mRoutes.put("pthApp/getApiList", p -> {
            StringBuilder list = new StringBuilder("<ul>");
            for (JsonElement e : table("tips")) {
                JsonObject tip = e.getAsJsonObject();
                list.append("<li><a href=\"getTipDetail?id=").append(str(tip, "id")).append("\">")
                        .append(str(tip, "title")).append("</a></li>");
            }
            return new Raw("text/html; charset=utf-8", html("应试技巧", list.append("</ul>").toString()));
        });
        mRoutes.put("pthApp/getContentDetail", p -> page("contentDetails", "contentId", p));
        // a tip's page; its buttons call the app's bridge pthApp.btnClick(type)
        mRoutes.put("pthApp/getTipDetail", p -> page("tips", "id", p));
        mRoutes.put("appShare/findCommonShareList", p -> {
            // the share beans read the whole envelope, so the first matching text is the payload
            return first("shares", p, "appId", "appType", "shareTypeId", "shareTypeId");
        });
        mRoutes.put("appShare/findForceShareList", p -> first("forceShares", p, "appId", "appType", "shareType", "shareTypeId"));
        mRoutes.put("appSkuConfig/getAppMainPageForSku", p -> select("skus", p, "appType", "appType"));
        mRoutes.put("duiaApp/beginnerWelfare", p -> select("welfare", p, "skuId", "skuId", "appType", "appType"));
        mRoutes.put("appVideo/findCourseList", p -> select("videos", p, "sku", "skuId", "appType", "appType"));
        mRoutes.put("live/findToday", p -> lives(p, 0, 0));
        mRoutes.put("live/findRecent", p -> lives(p, 1, Integer.parseInt(p.getOrDefault("day", "7"))));
        mRoutes.put("live/getSubscribeNum", p -> {
            JsonObject live = first("lives", p, "id", "liveCourseId");
            if (live == null) {
                return new Failure(-2, "没有该直播");
            }
            store("subscriptions", p, "liveCourseId", "type");
            live.addProperty("subscribeNum", live.get("subscribeNum").getAsInt() + 1);
            return str(live, "subscribeNum");
        });
        mRoutes.put("live/getLiveStatus", p -> {
            // 1 while one of the teacher's lessons of today is on air, else 0
            for (JsonObject live : select("lives", p, "teacherId", "teacherId")) {
                if (live.get("dayOffset").getAsInt() == 0 && live.get("states").getAsInt() == 1) {
                    return "1";
                }
            }
            return "0";
        });
        mRoutes.put("common/virtualData", p -> new Raw("application/json; charset=utf-8",
                "{\"state\":0,\"resInfo\":\"" + counter(p.get("type"), 0) + "\"}"));
        mRoutes.put("common/virtualDataAdd", p -> new Raw("application/json; charset=utf-8",
                "{\"state\":0,\"resInfo\":\"" + counter(p.get("type"), 1) + "\"}"));
        mRoutes.put("commodity/commodityAllList", p -> select("commodities", p, "skuId", "skuId", "subId", "subId"));

        // --- login host (LoginConstants.getApiUrl)
        mRoutes.put("users/login", p -> {
            JsonObject user = first("users", p, "mobile", "loginAccount", "password", "passWord");
            return login(user != null ? user : first("users", p, "username", "loginAccount", "password", "passWord"));
        });
        mRoutes.put("users/msgLogin", p -> login(codeMatches(p) ? first("users", p, "mobile", "phone") : null));
        mRoutes.put("users/changeLogin", p -> login(codeMatches(p) ? first("users", p, "mobile", "phone") : null));
        mRoutes.put("users/otherLogin", p -> {
            // an unbound third-party account answers an empty user (id 0): the app asks it to bind a phone
            JsonObject user = first("users", p, "otherKey", "key");
            return user == null ? new JsonObject() : userInfo(user);
        });
        mRoutes.put("phone/sendVerifyCode", p -> {
            Failure f = missing(p, "phone");
            if (f != null) {
                return f;
            }
            String code = String.valueOf(100000 + mRandom.nextInt(900000));
            mCodes.put(p.get("phone"), code);
            // The code reaches no phone here: it is only printed to standard output.
            System.out.println("REST stand-in: verify code for " + p.get("phone") + " is " + code);
            JsonObject sent = new JsonObject();
            sent.addProperty("phone", p.get("phone"));
            sent.addProperty("registered", first("users", p, "mobile", "phone") != null);
            return sent;
        });
        mRoutes.put("phone/checkVerifyCode", p -> codeMatches(p) ? "success" : new Failure(-1, "验证码错误"));
        mRoutes.put("users/checkUserName", p -> first("users", p, "username", "userName") == null
                ? new JsonArray() : new Failure(-2, "用户名已存在"));
        mRoutes.put("users/regist", p -> {
            Failure f = missing(p, "loginAccount", "passWord");
            if (f != null) {
                return f;
            }
            if (first("users", p, "mobile", "loginAccount") != null) {
                return new Failure(-2, "该手机号已注册");
            }
            if (!p.getOrDefault("code", "").equals(mCodes.get(p.get("loginAccount")))) {
                return new Failure(-1, "验证码错误");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", 100000 + table("users").size());
            user.addProperty("mobile", p.get("loginAccount"));
            user.addProperty("username", p.getOrDefault("userName", p.get("loginAccount")));
            user.addProperty("password", p.get("passWord"));
            user.addProperty("registDate", System.currentTimeMillis());
            if (p.containsKey("key")) {
                // a third-party account registered with its phone: its key logs in from now on
                user.addProperty("otherKey", p.get("key"));
            }
            table("users").add(user);
            return userInfo(user);
        });
        mRoutes.put("users/bindPhone", p -> {
            JsonObject user = userById(p);
            if (user == null || !codeMatches(p)) {
                return new Failure(-1, "验证码错误");
            }
            user.addProperty("mobile", p.get("phone"));
            return "success";
        });
        mRoutes.put("users/forgetUserPassWord", p -> {
            JsonObject user = first("users", p, "mobile", "phone");
            if (user == null || !codeMatches(p)) {
                return new Failure(-1, "验证码错误");
            }
            user.addProperty("password", p.get("newPassWord"));
            return "success";
        });
        mRoutes.put("users/updateUserPassWord", p -> {
            JsonObject user = first("users", p, "id", "userId", "password", "oldPassWord");
            if (user == null) {
                return new Failure(-1, "原密码错误");
            }
            user.addProperty("password", p.get("newPassWord"));
            return "success";
        });
        mRoutes.put("users/updateUserName", p -> {
            JsonObject user = userById(p);
            if (user == null) {
                return new Failure(-1, "用户不存在");
            }
            if (first("users", p, "username", "newUserName") != null) {
                return new Failure(-2, "用户名已存在");
            }
            user.addProperty("username", p.get("newUserName"));
            return new JsonArray();
        });
        mRoutes.put("users/uploadHeadPic", p -> {
            // the picture sent is kept at its own address on this server, the user's new picUrl, which is answered
            JsonObject user = userById(p);
            if (user == null) {
                return new Failure(-1, "用户不存在");
            }
            Failure f = missing(p, "inputStream");
            if (f != null) {
                return f;
            }
            String picture = "head/" + p.get("userId") + "-" + mPictures.size() + ".png";
            mPictures.put(picture, p.get("inputStream").getBytes(StandardCharsets.ISO_8859_1));
            user.addProperty("picUrl", sUrl + picture);
            return sUrl + picture;
        });
        mRoutes.put("users/loginOut", p -> "success");
        mRoutes.put("users/keepSession", p -> userById(p) == null ? new Failure(-1, "用户不存在") : "success");
        mRoutes.put("users/singleKeepStatus", p -> {
            JsonObject user = userById(p);
            return user == null ? new Failure(-1, "用户不存在") : "success";
        });
        mRoutes.put("users/getUserVip", p -> {
            JsonObject user = userById(p);
            return user == null ? new Failure(-4, "用户不存在") : vip(user);
        });
        Handler student = p -> {
            JsonObject user = userById(p);
            if (user == null || !user.has("studentId")) {
                return new Failure(-1, "不是学员");
            }
            JsonObject s = new JsonObject();
            s.add("studentId", user.get("studentId"));
            s.add("name", user.get("studentName"));
            return s;
        };
        mRoutes.put("users/getStudent", student);
        mRoutes.put("classes/getStudent", student);
        mRoutes.put("face/register", p -> userById(p) == null ? new Failure(-1, "用户不存在") : "success");
        mRoutes.put("face/check", p -> {
            // no face is compared here: the check fails and counts the attempt
            if (userById(p) == null) {
                return new Failure(-1, "用户不存在");
            }
            store("faceChecks", p, "userId");
            JsonObject check = new JsonObject();
            check.addProperty("checkStatus", false);
            check.addProperty("checkNum", faceChecksLeft(p));
            return check;
        });
        mRoutes.put("face/getCheckNum", p -> {
            if (userById(p) == null) {
                return new Failure(-1, "用户不存在");
            }
            JsonObject left = new JsonObject();
            left.addProperty("checkNum", faceChecksLeft(p));
            return left;
        });

        // --- NPS, living, pay, statistics
        mRoutes.put("nps/saveScore", p -> {
            Failure f = missing(p, "score");
            if (f != null) {
                return f;
            }
            store("npsScores", p, "appType", "platform", "deviceId", "score", "userId");
            return "success";
        });
        mRoutes.put("nps/shareDoc", p -> first("npsShareDocs", p, "appType", "appType"));
        mRoutes.put("chat/emoji/version", p -> first("emojiVersions", p, "type", "type"));
        mRoutes.put("chat/emoji/list", p -> select("emojis", p, "type", "type"));
        // the live room's function config of a lesson (classId); a lesson with no entry has none
        mRoutes.put("live/getLiveConfig", p -> {
            JsonObject config = first("liveConfigs", p, "classId", "classId");
            return config == null ? new JsonObject() : config;
        });
        // class-live shares (punch-cards) of the old living SDK: the number the next share is
        // (-2 when shared today), and the SSO call that saves one (u the user id, p the lesson)
        mRoutes.put("classShare/getStudentShare", p -> {
            List<JsonObject> shares = select("classShares", p, "userId", "userId", "classId", "classId", "courseId", "courseId");
            for (JsonObject share : shares) {
                if (String.valueOf(today()).equals(str(share, "day"))) {
                    return new Failure(-2, "今日已打卡");
                }
            }
            return shares.size() + 1;
        });
        mRoutes.put("mobile/autoLogin", p -> {
            Map<String, String> q = new HashMap<>();
            q.put("userId", p.get("u"));
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(p.getOrDefault("p", "{}")).getAsJsonObject().entrySet()) {
                q.put(e.getKey(), e.getValue().getAsString());
            }
            boolean saved = saveClassShare(q);
            return new Raw("application/json; charset=utf-8", "{\"code\":" + (saved ? 200 : -1) + "}");
        });
        mRoutes.put("order/payDetails", p -> {
            JsonObject order = first("orders", p, "orderId", "orderId");
            if (order == null) {
                return new Failure(-1, "订单不存在");
            }
            // nothing is paid here: the details carry no WeChat package and the order stays unpaid
            JsonObject details = order.deepCopy();
            details.addProperty("paid", false);
            return details;
        });
        // shop pages (pay.freelogin.WapJumpUtils: wap/freeLogin?urlType=T&data=JSON)
        mRoutes.put("wap/freeLogin", p -> new Raw("text/html; charset=utf-8", shopPage(p)));
        Handler upload = p -> {
            store("statistics", p, "body");
            return "success";
        };
        // the video player's watch records (UploadServiceManager); a user's records are read back
        mRoutes.put("videoRecord/upload", p -> store("videoRecords", p, "userId", "courseId", "watchTime"));
        mRoutes.put("videoRecord/findByUser", p -> select("videoRecords", p, "userId", "userId"));
        mRoutes.put("tongji/viewingHours", upload);
        mRoutes.put("tongji/openOrClick", upload);
        // log files sent by the feedback's log upload (LogUploadManager)
        mRoutes.put("log/upload", p -> {
            Failure f = missing(p, "fileName");
            if (f != null) {
                return f;
            }
            store("logs", p, "user", "fileName", "content");
            return "success";
        });
        // texts sent from the feedback screen (FeedbackActivity) with their ext info; the texts
        // sent with the same ext info are answered, so the screen lists them
        mRoutes.put("feedback/send", p -> {
            Failure f = missing(p, "content");
            if (f != null) {
                return f;
            }
            store("feedbacks", p, "content", "extInfo");
            System.out.println("REST stand-in: feedback from " + p.get("extInfo") + ": " + p.get("content"));
            return select("feedbacks", p, "extInfo", "extInfo");
        });
    }

    /** An order's pay link as a page's href: the pay page reads the order id from its query. */
    private static String payLink(String orderId) {
        return "http://pay/?{&quot;orderId&quot;:&quot;" + orderId + "&quot;}";
    }

    /**
     * A shop page by urlType: 1 goods list, 2 my orders, 3 goods detail (opening it places an
     * unpaid order whose pay link carries the order id, as the pay page reads it), 5 and 6 the pay
     * result of an order, 17 course evaluation. A user's id with a wrong password is refused, an id
     * of no user (0, or -1 from the living module when signed out) is a guest; my orders needs a
     * signed-in user.
     */
    private String shopPage(Map<String, String> p) {
        JsonObject data = new JsonParser().parse(p.getOrDefault("data", "{}")).getAsJsonObject();
        Map<String, String> q = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            q.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
        }
        String type = p.getOrDefault("urlType", "");
        StringBuilder body = new StringBuilder();
        // free login: a user id signs the page in with that user's password as the app keeps it
        JsonObject user = q.get("uid") == null ? null : first("users", q, "id", "uid");
        boolean signedIn = user != null && md5(str(user, "password")).equals(q.get("password"));
        if (!signedIn && user != null) {
            return html("登录失败", "<p>用户名或密码错误</p>");
        }
        if (type.equals("3")) {
            JsonObject goods = first("commodities", q, "id", "comId");
            if (goods == null) {
                return html("没有找到该商品", null);
            }
            q.put("programName", str(goods, "name"));
            q.put("price", str(goods, "realPrice"));
            q.put("orderId", "PTH" + (20240001 + table("orders").size()));
            q.put("payNum", q.get("orderId"));
            store("orders", q, "orderId", "programName", "price", "payNum", "uid", "comId");
            body.append("<p>").append(str(goods, "teachers")).append("</p><p>¥").append(str(goods, "realPrice"))
                    .append("</p><a id=\"pay\" href=\"").append(payLink(q.get("orderId"))).append("\">立即购买</a>");
            return html(str(goods, "name"), body.toString());
        } else if (type.equals("5") || type.equals("6")) {
            JsonObject order = first("orders", q, "orderId", "orderId");
            return html(type.equals("5") ? "支付成功" : "支付未完成", order == null ? null
                    : "<p>" + str(order, "programName") + " 订单 " + str(order, "orderId") + (type.equals("5") ? " 已支付" : " 未支付") + "</p>");
        } else if (type.equals("1")) {
            for (JsonObject goods : select("commodities", q, "skuId", "sku")) {
                body.append("<li>").append(str(goods, "name")).append(" ¥").append(str(goods, "realPrice")).append("</li>");
            }
            return html("课程列表", "<ul>" + body + "</ul>");
        } else if (type.equals("25")) {
            return html("直播打卡", "<p>班级 " + q.get("classId") + " 课程 " + q.get("courseId") + "</p>");
        } else if (type.equals("26")) {
            q.put("userId", q.get("uid"));
            return html(saveClassShare(q) ? "打卡成功" : "打卡失败", null);
        } else if (type.equals("17")) {
            return html("课程评价", "<p>班级 " + q.get("classId") + "</p>");
        }
        if (!signedIn) {
            return html("请先登录", null);
        }
        for (JsonObject order : select("orders", q, "uid", "uid")) {
            // an unpaid order links to its payment, as the goods detail's 立即购买 does
            body.append("<li>").append(str(order, "programName")).append(" ¥").append(str(order, "price"))
                    .append(" 未支付 <a href=\"").append(payLink(str(order, "orderId"))).append("\">去支付</a></li>");
        }
        return html("我的订单", "<ul>" + body + "</ul>");
    }

    /** The zip of a package in data.json: its "zip" field maps entry names to files of the project. */
    private synchronized byte[] packageZip(String url) throws IOException {
        JsonObject pkg = null;
        for (JsonElement e : table("packages")) {
            if (url.equals(str(e.getAsJsonObject(), "url"))) {
                pkg = e.getAsJsonObject();
            }
        }
        if (pkg == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> entry : pkg.getAsJsonObject("zip").entrySet()) {
                zip.putNextEntry(new java.util.zip.ZipEntry(entry.getKey()));
                zip.write(Files.readAllBytes(new File(entry.getValue().getAsString()).toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** Stores a class share of a known user, once a day per lesson; false for an unknown user. */
    private boolean saveClassShare(Map<String, String> q) {
        if (first("users", q, "id", "userId") == null) {
            return false;
        }
        q.put("day", String.valueOf(today()));
        if (select("classShares", q, "userId", "userId", "classId", "classId", "courseId", "courseId", "day", "day").isEmpty()) {
            store("classShares", q, "userId", "classId", "scheduleId", "courseId", "day");
        }
        return true;
    }

    private String counter(String type, int add) {
        JsonObject counters = mDb.getAsJsonObject("virtualData");
        int value = counters.has(type) ? counters.get(type).getAsInt() : 0;
        counters.addProperty(type, value + add);
        return String.valueOf(value + add);
    }
}
