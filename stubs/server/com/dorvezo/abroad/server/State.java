// Stand-in for the app's API server (test and start command only, never part of the app):
// the books it ships (data/books.json) and everything it keeps in memory while it runs.
package com.dorvezo.abroad.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 服务器替身的数据与状态：书、章节、分类（来自 data/books.json），以及运行期间的账号、书架、
 * 阅读记录、签到、金币、订阅、评论、打赏等。所有方法由 ApiServer 在同一把锁下调用。
 */
class State {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** 新注册账号赠送的赠币（extcredits2），可用于订阅章节 */
    static final int REGISTER_GIFT = 100;
    /** 7 天签到周期里每天的金币奖励，第 7 天另有追加 */
    static final int[] SIGN_REWARDS = {10, 10, 15, 15, 20, 20, 30};
    static final int SIGN_APPEND_LAST_DAY = 50;

    static class ClassInfo {
        int id;
        String title;
        int channel;
    }

    static class Chapter {
        int id;
        int order;
        String title;
        int price;
        String text;
        Book book;
    }

    static class Book {
        int id;
        String title;
        String author;
        int channel;
        int classId;
        int state;
        int hits;
        /** 收到的月票、推荐票，卖出的书币 */
        int tickets;
        int recomms;
        int sales;
        List<String> labels = new ArrayList<>();
        String intro;
        List<Chapter> chapters = new ArrayList<>();
        String addTime;

        int length() {
            int n = 0;
            for (Chapter c : chapters) {
                n += c.text.length();
            }
            return n;
        }

        boolean hasLocked() {
            for (Chapter c : chapters) {
                if (c.price > 0) {
                    return true;
                }
            }
            return false;
        }
    }

    static class Comment {
        int id;
        int bid;
        User user;
        String contents;
        String time;
        List<String[]> replies = new ArrayList<>();
    }

    /** 书架或阅读记录中的一本书 */
    static class Shelved {
        int bid;
        int cid;
        /** 最近阅读或加入的时间，毫秒（App 的 recentReadingTime / touchTime 也是毫秒） */
        long time;
    }

    static class User {
        int id;
        String account;
        String mob = "";
        String pwd;
        String nickName;
        String avatar = "";
        boolean gender;
        boolean guest;
        String device;
        String token;
        String lastLogin;
        /** 书币（充值所得；替身不收钱，所以始终只减不加） */
        int vipMoney;
        /** 赠币 */
        int extcredits2;
        int goldCoins;
        int todayGoldCoins;
        String goldDay = "";
        /** 月票每月 2 张、推荐票每天 3 张，见 refreshTickets */
        int tickets;
        int recomms;
        String ticketMonth = "";
        String recommDay = "";
        boolean praised;
        String push = "1";
        /** 用户自己改过昵称（注册时的"书友+id"不算） */
        boolean nickChanged;
        Set<Integer> bought = new HashSet<>();
        Set<Integer> autoSubscribe = new TreeSet<>();
        LinkedHashMap<Integer, Shelved> shelf = new LinkedHashMap<>();
        LinkedHashMap<Integer, Shelved> records = new LinkedHashMap<>();
        /** 本周期已签到的日期 */
        Set<String> signed = new HashSet<>();
        LocalDate cycleStart;
        /** 只能做一次的领取与操作（key 带日期的是每天一次） */
        Set<String> done = new HashSet<>();
        /** 消费记录：bid, cid, 书名, 章节名, 金额, 时间 */
        List<String[]> subscriptions = new ArrayList<>();
        /** 金币收支：数值, 类型, 业务, 时间 */
        List<Object[]> coinLog = new ArrayList<>();
        Map<String, String> oauth = new HashMap<>();
        /** 领取的 7 天限免书：bid -> 领取那天 */
        Map<Integer, LocalDate> freeClaims = new LinkedHashMap<>();
    }

    final List<ClassInfo> classes = new ArrayList<>();
    final List<String> hotWords = new ArrayList<>();
    final LinkedHashMap<Integer, Book> books = new LinkedHashMap<>();
    final Map<Integer, Chapter> chapters = new HashMap<>();

    final Map<Integer, User> users = new HashMap<>();
    final Map<String, User> byToken = new HashMap<>();
    final Map<String, User> byAccount = new HashMap<>();
    final Map<String, User> guests = new HashMap<>();
    /** 手机号 + 验证码类型 -> 验证码 */
    final Map<String, String> smsCodes = new HashMap<>();
    /** 手机号 -> 最近发给它的验证码（替身的"手机"） */
    final Map<String, String> lastSms = new HashMap<>();
    final Map<Integer, List<Comment>> comments = new HashMap<>();
    /** bid -> (uid -> 打赏金额) */
    final Map<Integer, Map<Integer, Integer>> fans = new HashMap<>();
    /** bid -> 打赏记录（新的在前）：uid, 金额, 时间 */
    final Map<Integer, List<Object[]>> rewardLog = new HashMap<>();
    /** bid -> [评分总和, 评分次数] */
    final Map<Integer, int[]> grades = new HashMap<>();
    final Map<String, Integer> wordHits = new HashMap<>();
    final List<String[]> feedbacks = new ArrayList<>();
    /** 弹窗广告（位置 position、类型 type、extendData、description），来自数据 */
    final List<JsonObject> adverts = new ArrayList<>();
    /** 最新发布的安装包：version 与文件名 file，来自数据 */
    JsonObject release = new JsonObject();
    private final SecureRandom random = new SecureRandom();
    private int nextUid = 10001;
    private int nextComment = 1;

    /**
     * 读入 dir/books.json，以及 dir/users.json 里预先注册好的账号（有则读；shelf / records 是账号在别的设备上
     * 已有的书架与阅读记录，书号列表）。
     */
    State(Path dir) throws IOException {
        String json = new String(Files.readAllBytes(dir.resolve("books.json")), StandardCharsets.UTF_8);
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        for (JsonElement e : root.getAsJsonArray("classes")) {
            JsonObject o = e.getAsJsonObject();
            ClassInfo c = new ClassInfo();
            c.id = o.get("id").getAsInt();
            c.title = o.get("title").getAsString();
            c.channel = o.get("channel").getAsInt();
            classes.add(c);
        }
        for (JsonElement e : root.getAsJsonArray("hotWords")) {
            hotWords.add(e.getAsString());
        }
        if (root.has("adverts")) {
            for (JsonElement e : root.getAsJsonArray("adverts")) {
                adverts.add(e.getAsJsonObject());
            }
        }
        if (root.has("release")) {
            release = root.getAsJsonObject("release");
        }
        int day = 0;
        for (JsonElement e : root.getAsJsonArray("books")) {
            JsonObject o = e.getAsJsonObject();
            Book b = new Book();
            b.id = o.get("id").getAsInt();
            b.title = o.get("title").getAsString();
            b.author = o.get("author").getAsString();
            b.channel = o.get("channel").getAsInt();
            b.classId = o.get("classId").getAsInt();
            b.state = o.get("state").getAsInt();
            b.hits = o.get("hits").getAsInt();
            b.intro = o.get("intro").getAsString();
            b.addTime = LocalDate.now().minusDays(30 + 7 * day++).atStartOfDay().format(TIME);
            for (JsonElement l : o.getAsJsonArray("labels")) {
                b.labels.add(l.getAsString());
            }
            JsonArray chs = o.getAsJsonArray("chapters");
            for (int i = 0; i < chs.size(); i++) {
                JsonObject co = chs.get(i).getAsJsonObject();
                Chapter c = new Chapter();
                c.id = b.id * 100 + i + 1;
                c.order = i + 1;
                c.title = co.get("title").getAsString();
                c.price = co.get("price").getAsInt();
                c.text = co.get("text").getAsString();
                c.book = b;
                b.chapters.add(c);
                chapters.put(c.id, c);
            }
            books.put(b.id, b);
        }
        Path usersFile = dir.resolve("users.json");
        if (Files.exists(usersFile)) {
            String usersJson = new String(Files.readAllBytes(usersFile), StandardCharsets.UTF_8);
            for (JsonElement e : JsonParser.parseString(usersJson).getAsJsonObject().getAsJsonArray("users")) {
                JsonObject o = e.getAsJsonObject();
                User u = register(o.get("mob").getAsString(), o.get("pwd").getAsString());
                u.nickName = o.get("nickName").getAsString();
                u.nickChanged = true;
                u.goldCoins = o.has("goldCoins") ? o.get("goldCoins").getAsInt() : 0;
                u.vipMoney = o.has("vipMoney") ? o.get("vipMoney").getAsInt() : 0;
                // 给了赠币余额时用它代替注册赠送的赠币
                if (o.has("extcredits2")) {
                    u.extcredits2 = o.get("extcredits2").getAsInt();
                }
                shelve(u.shelf, o.getAsJsonArray("shelf"));
                shelve(u.records, o.getAsJsonArray("records"));
            }
        }
    }

    /** 把书号列表放进书架或阅读记录，停在第一章 */
    private void shelve(Map<Integer, Shelved> target, JsonArray bids) {
        for (int i = 0; bids != null && i < bids.size(); i++) {
            Shelved sh = new Shelved();
            sh.bid = bids.get(i).getAsInt();
            sh.cid = books.get(sh.bid).chapters.get(0).id;
            sh.time = System.currentTimeMillis();
            target.put(sh.bid, sh);
        }
    }

    /** 默认数据目录：系统属性 api.server.data，否则工作目录下的 stubs/server/data */
    static Path defaultDataDir() {
        return Paths.get(System.getProperty("api.server.data", "stubs/server/data"));
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    ClassInfo classOf(Book b) {
        for (ClassInfo c : classes) {
            if (c.id == b.classId) {
                return c;
            }
        }
        return null;
    }

    String className(Book b) {
        ClassInfo c = classOf(b);
        return c == null ? "" : c.title;
    }

    /** 按点击量从高到低，channel 为 0 时不分频道 */
    List<Book> ranked(int channel) {
        List<Book> list = new ArrayList<>();
        for (Book b : books.values()) {
            if (channel == 0 || b.channel == channel) {
                list.add(b);
            }
        }
        list.sort((a, c) -> c.hits - a.hits);
        return list;
    }

    // ---------------- 账号 ----------------

    private User newUser() {
        User u = new User();
        u.id = nextUid++;
        u.lastLogin = now();
        users.put(u.id, u);
        return u;
    }

    /** 发一个新 token（"随机串,1"，RxPresenter 只保存第二段不为 "0" 的 token），旧 token 作废 */
    String issueToken(User u) {
        if (u.token != null) {
            byToken.remove(u.token);
        }
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        u.token = sb + ",1";
        u.lastLogin = now();
        byToken.put(u.token, u);
        return u.token;
    }

    /** 请求所属的用户：按 token 找，找不到为 null */
    User userOf(Map<String, String> p) {
        String token = p.get("token");
        User u = token == null || token.isEmpty() ? null : byToken.get(token);
        if (u != null) {
            refreshTickets(u);
        }
        return u;
    }

    String sendSms(String mob, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mob + "#" + type, code);
        lastSms.put(mob, code);
        return code;
    }

    /** 核对并用掉验证码 */
    boolean checkSms(String mob, String type, String code) {
        String key = mob + "#" + type;
        if (code != null && code.equals(smsCodes.get(key))) {
            smsCodes.remove(key);
            return true;
        }
        return false;
    }

    User register(String mob, String pwd) {
        User u = newUser();
        u.account = mob;
        u.mob = mob;
        u.pwd = pwd;
        u.nickName = "书友" + u.id;
        u.extcredits2 = REGISTER_GIFT;
        u.coinLog.add(new Object[]{REGISTER_GIFT, "赠币", "注册赠送", now()});
        byAccount.put(mob, u);
        return u;
    }

    User guest(String device) {
        User u = guests.get(device);
        if (u == null) {
            u = newUser();
            u.guest = true;
            u.device = device;
            u.account = "guest" + u.id;
            u.nickName = "游客" + u.id;
            guests.put(device, u);
        }
        return u;
    }

    User oauth(String type, String openId, String nickName, String avatar) {
        for (User u : users.values()) {
            if (openId.equals(u.oauth.get(type))) {
                return u;
            }
        }
        User u = newUser();
        u.account = "OAuth_" + type + "_" + u.id;
        u.nickName = nickName == null || nickName.isEmpty() ? "书友" + u.id : nickName;
        u.avatar = avatar == null ? "" : avatar;
        u.oauth.put(type, openId);
        return u;
    }

    /** 跨月补满月票，跨天补满推荐票 */
    void refreshTickets(User u) {
        String day = LocalDate.now().toString();
        if (!day.substring(0, 7).equals(u.ticketMonth)) {
            u.ticketMonth = day.substring(0, 7);
            u.tickets = 2;
        }
        if (!day.equals(u.recommDay)) {
            u.recommDay = day;
            u.recomms = 3;
        }
    }

    // ---------------- 金币 ----------------

    /** 每天清零今日金币 */
    void addGold(User u, int amount, String business) {
        String today = LocalDate.now().toString();
        if (!today.equals(u.goldDay)) {
            u.goldDay = today;
            u.todayGoldCoins = 0;
        }
        u.goldCoins += amount;
        u.todayGoldCoins += amount;
        u.coinLog.add(new Object[]{amount, "金币", business, now()});
    }

    void addGift(User u, int amount, String business) {
        u.extcredits2 += amount;
        u.coinLog.add(new Object[]{amount, "赠币", business, now()});
    }

    /**
     * 先用赠币再用书币付 price；余额不足时什么也不扣，返回 false。
     */
    boolean pay(User u, int price, String business) {
        if (u.extcredits2 + u.vipMoney < price) {
            return false;
        }
        int fromGift = Math.min(u.extcredits2, price);
        u.extcredits2 -= fromGift;
        u.vipMoney -= price - fromGift;
        u.coinLog.add(new Object[]{-price, "书币", business, now()});
        return true;
    }

    /** 特价购书只用书币（vipMoney）付，App 也只拿书币和价格比；余额不足时什么也不扣。 */
    boolean payPaid(User u, int price, String business) {
        if (u.vipMoney < price) {
            return false;
        }
        u.vipMoney -= price;
        u.coinLog.add(new Object[]{-price, "书币", business, now()});
        return true;
    }

    boolean canRead(User u, Chapter c) {
        return c.price == 0 || (u != null && u.bought.contains(c.id));
    }

    /** 订阅一章；已买过的直接算成功 */
    boolean subscribe(User u, Chapter c) {
        if (canRead(u, c)) {
            return true;
        }
        if (!pay(u, c.price, "订阅章节")) {
            return false;
        }
        u.bought.add(c.id);
        c.book.sales += c.price;
        u.subscriptions.add(new String[]{String.valueOf(c.book.id), String.valueOf(c.id), c.book.title, c.title,
                String.valueOf(c.price), now()});
        return true;
    }

    // ---------------- 签到 ----------------

    /** 本周期第一天；7 天一轮，从第一次查看签到那天算起 */
    LocalDate cycleStart(User u) {
        LocalDate today = LocalDate.now();
        if (u.cycleStart == null || !today.isBefore(u.cycleStart.plusDays(7))) {
            u.cycleStart = today;
            u.signed.clear();
        }
        return u.cycleStart;
    }

    /** 签到某天并发奖励，返回金币数；已签或不在本周期返回 -1 */
    int sign(User u, LocalDate day) {
        LocalDate start = cycleStart(u);
        int index = (int) (day.toEpochDay() - start.toEpochDay());
        if (index < 0 || index > 6 || day.isAfter(LocalDate.now()) || !u.signed.add(day.toString())) {
            return -1;
        }
        int amount = SIGN_REWARDS[index] + (index == 6 ? SIGN_APPEND_LAST_DAY : 0);
        addGold(u, amount, "签到");
        return amount;
    }

    // ---------------- 评论 ----------------

    Comment addComment(User u, int bid, String contents) {
        Comment c = new Comment();
        c.id = nextComment++;
        c.bid = bid;
        c.user = u;
        c.contents = contents;
        c.time = now();
        comments.computeIfAbsent(bid, k -> new ArrayList<>()).add(0, c);
        return c;
    }

    Comment comment(int id) {
        for (List<Comment> list : comments.values()) {
            for (Comment c : list) {
                if (c.id == id) {
                    return c;
                }
            }
        }
        return null;
    }
}
