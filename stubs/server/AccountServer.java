// Stand-in for the account SDK's server, on loopback with in-memory maps: games, accounts and
// passwords, tokens, user info, random names, SMS codes (printed, and readable by smsCode), real-name
// flag, sub-accounts, role reports and orders. Billing answers unpaid unless setPaid(true) is called.
package server;

import com.ellelix.zcgamesdk.util.MD5Util;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class AccountServer {
    public static class User {
        public final String id;
        final String name;
        public String password;
        final String mobile;
        public boolean verified;
        public Map<String, String> role;
        final List<Map<String, String>> subAccounts = new ArrayList<>();

        User(String id, String name, String password, String mobile) {
            this.id = id;
            this.name = name;
            this.password = password;
            this.mobile = mobile;
        }
    }

    private static HttpServer server;
    private static final Map<String, int[]> games = new ConcurrentHashMap<>();
    private static final Map<String, String> gameKeys = new ConcurrentHashMap<>();
    private static final Map<String, User> users = new ConcurrentHashMap<>();
    private static final Map<String, User> tokens = new ConcurrentHashMap<>();
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public static final List<Map<String, String>> orders = new CopyOnWriteArrayList<>();
    private static final Random random = new Random();
    private static final AtomicInteger nextId = new AtomicInteger(10000);
    private static volatile boolean paid;

    /** Starts the server once and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", AccountServer::handle);
            server.start();
        }
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    public static void addGame(String appid, String appkey, int verifyRealnameModel, int sdkTmpl) {
        gameKeys.put(appid, appkey);
        games.put(appid, new int[]{verifyRealnameModel, sdkTmpl});
    }

    public static User addUser(String name, String password, String mobile) {
        User user = new User(String.valueOf(nextId.incrementAndGet()), name, MD5Util.MD5(password), mobile);
        Map<String, String> subAccount = new HashMap<>();
        subAccount.put("id", user.id + "01");
        subAccount.put("name", name + "-1");
        user.subAccounts.add(subAccount);
        users.put(name, user);
        return user;
    }

    public static User user(String name) {
        return users.get(name);
    }

    public static String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : (exchange.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        User user = tokens.get(auth.substring(auth.indexOf(' ') + 1));
        int status = 200;
        Object answer;
        try {
            answer = answer(exchange.getRequestURI().getPath().substring(1), p, user);
        } catch (IllegalArgumentException e) {
            status = 400;
            answer = Map.of("msg", e.getMessage());
        }
        byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Object answer(String path, Map<String, String> p, User user) {
        if (user == null && List.of("userinfo", "realname", "subaccounts", "role", "order").contains(path)) {
            throw new IllegalArgumentException("请重新登录");
        }
        Map<String, Object> answer = new HashMap<>();
        switch (path) {
            case "init":
                String appid = p.get("appid");
                if (!games.containsKey(appid) || !MD5Util.MD5(appid + gameKeys.get(appid)).equals(p.get("sign"))) {
                    throw new IllegalArgumentException("appid或appkey错误");
                }
                answer.put("verify_realname_model", games.get(appid)[0]);
                answer.put("sdk_tmpl", games.get(appid)[1]);
                return answer;
            case "login":
                user = users.get(String.valueOf(p.get("username")));
                if (user == null || !user.password.equals(p.get("password"))) {
                    throw new IllegalArgumentException("用户名或密码错误");
                }
                return token(user, 0);
            case "register":
                if (users.containsKey(p.get("username"))) {
                    throw new IllegalArgumentException("用户名已存在");
                }
                if (!p.get("password").equals(p.get("password2"))) {
                    throw new IllegalArgumentException("密码不匹配");
                }
                user = addUser(p.get("username"), "", null);
                user.password = p.get("password");
                return token(user, 1);
            case "random_username":
                String name;
                do {
                    name = "zc" + (100000 + random.nextInt(900000));
                } while (users.containsKey(name));
                answer.put("username", name);
                return answer;
            case "userinfo":
                answer.put("id", user.id);
                answer.put("username", user.name);
                answer.put("mobile", user.mobile);
                answer.put("is_verify_realname", user.verified ? 1 : 0);
                return answer;
            case "sms_code":
                String code = String.valueOf(100000 + random.nextInt(900000));
                smsCodes.put(p.get("mobile"), code);
                System.out.println("server: SMS code " + code + " sent to " + p.get("mobile"));
                return answer;
            case "mobile_login":
            case "reset_password":
                String mobile = p.get("mobile");
                if (smsCodes.get(mobile) == null || !smsCodes.get(mobile).equals(p.get("code"))) {
                    throw new IllegalArgumentException("验证码错误");
                }
                smsCodes.remove(mobile);
                user = users.values().stream().filter(u -> mobile.equals(u.mobile)).findFirst().orElse(null);
                if (path.equals("mobile_login")) {
                    return user == null ? token(addUser(mobile, UUID.randomUUID().toString(), mobile), 1) : token(user, 0);
                }
                if (user == null) {
                    throw new IllegalArgumentException("该手机号未绑定账号");
                }
                user.password = p.get("password");
                answer.put("username", user.name);
                return answer;
            case "realname":
                if (p.getOrDefault("name", "").isEmpty()) {
                    throw new IllegalArgumentException("请输入真实姓名");
                }
                if (p.getOrDefault("id_card", "").length() != 18) {
                    throw new IllegalArgumentException("身份证号码格式错误");
                }
                user.verified = true;
                return answer;
            case "subaccounts":
                return user.subAccounts;
            case "role":
                user.role = p;
                return answer;
            case "order":
                p.put("user_id", user.id);
                orders.add(p);
                if (!paid) {
                    throw new IllegalArgumentException("未支付");
                }
                return answer;
            default:
                throw new IllegalArgumentException("no such call: " + path);
        }
    }

    private static Map<String, Object> token(User user, int actType) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        Map<String, Object> answer = new HashMap<>();
        answer.put("id", user.id);
        answer.put("token_type", "Bearer");
        answer.put("token", token);
        answer.put("act_type", actType);
        return answer;
    }
}
