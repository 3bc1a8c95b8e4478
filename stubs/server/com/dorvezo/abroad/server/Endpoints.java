// Stand-in for the app's API server (test and start command only, never part of the app): the
// endpoints, one handler per path, each answer computed from the shipped books and the state.
package com.dorvezo.abroad.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.dorvezo.abroad.server.ApiServer.arr;
import static com.dorvezo.abroad.server.ApiServer.fail;
import static com.dorvezo.abroad.server.ApiServer.obj;
import static com.dorvezo.abroad.server.ApiServer.ok;
import static com.dorvezo.abroad.server.ApiServer.page;
import static com.dorvezo.abroad.server.ApiServer.upper;

/**
 * 各接口的实现。路径一律小写；以 "/" 结尾的路径是服务器自己下发的 {url} 页面，最后一段作参数 _arg。
 * 需要登录的接口在没有有效 token 时回答 success=false、code=1002。
 */
class Endpoints {

    static final int NEED_LOGIN = 1002;
    static final int NOT_ENOUGH = 1003;
    /** 阅读奖励：每 READ_COIN_INTERVAL 秒 READ_COINS 金币，每天最多 READ_COIN_DAY_MAX */
    static final int READ_COINS = 5;
    static final int READ_COIN_INTERVAL = 30;
    static final int READ_COIN_DAY_MAX = 100;
    /** 频道页（精选 0 / 男生 1 / 女生 2）与短篇页，NavList 下发的相对地址 */
    static final String CHANNEL_PAGE = "api/v3/BookStorage/ChannelPage/";
    static final String SHORT_PAGE = "api/v3/BookStorage/ShortPage/";
    static final String[] CHANNEL_TITLES = {"精选", "男生", "女生"};

    private final ApiServer api;
    private final State s;

    Endpoints(ApiServer api) {
        this.api = api;
        this.s = api.state;
    }

    private void on(String path, ApiServer.Handler h) {
        api.routes.put(path.toLowerCase(), h);
    }

    /** 需要登录的接口 */
    private void onUser(String path, ApiServer.Handler h) {
        on(path, r -> r.user == null ? fail("请先登录", NEED_LOGIN) : h.handle(r));
    }

    void register() {
        account();
        store();
        reader();
        shelf();
        welfare();
        social();
        records();
        billing();
        system();
    }

    // ======================= JSON of books =======================

    /** 封面为相对路径：界面在前面拼上图片服务器地址（"https://res.….example/" + cover） */
    private String cover(State.Book b) {
        return "cover/" + b.id + ".png";
    }

    private State.Book book(ApiServer.Req r) {
        return s.books.get(r.getInt("bid", 0));
    }

    private State.Chapter last(State.Book b) {
        return b.chapters.get(b.chapters.size() - 1);
    }

    private JsonObject bookInfo(State.Book b) {
        State.Chapter last = last(b);
        int[] g = s.grades.getOrDefault(b.id, new int[2]);
        int rewards = 0;
        for (int v : s.fans.getOrDefault(b.id, Collections.emptyMap()).values()) {
            rewards += v;
        }
        return obj("id", b.id, "channelid", b.channel, "tclassid", b.classId, "tclass", s.className(b),
                "nclassid", b.classId, "nclass", s.className(b), "booktitle", b.title, "authorid", b.id,
                "author", b.author, "bookLength", b.length(), "addtime", b.addTime, "state", state(b),
                "cover", cover(b), "isVip", b.hasLocked(), "readLable", String.join(",", b.labels),
                "Introduction", b.intro, "firstChapter", b.chapters.get(0).title, "saveNumber", shelfCount(b),
                "updateid", last.id, "updateTitle", last.title, "updateTime", b.addTime,
                "lastUpdateid", last.id, "lastUpdateTitle", last.title, "lastUpdate", b.addTime,
                "data", obj("bid", b.id, "hits", b.hits, "integrals", g[1] == 0 ? 8.0f : (float) g[0] / g[1],
                        "integralnum", g[1], "rewards", rewards, "saveNumber", shelfCount(b), "recomm", b.recomms,
                        "tickets", b.tickets, "extcredits1", rewards,
                        "extcredits3", s.rewardLog.getOrDefault(b.id, Collections.emptyList()).size()));
    }

    /** 书的状态在接口里的值：连载 0，完结 9（App 的列表与书籍结束页按 9 认完结） */
    private static int state(State.Book b) {
        return b.state == 1 ? 9 : 0;
    }

    private int shelfCount(State.Book b) {
        int n = 0;
        for (State.User u : s.users.values()) {
            n += u.shelf.containsKey(b.id) ? 1 : 0;
        }
        return n;
    }

    /** ChoiceInfo / RecommendBookInfo / SearchDetail / 各种列表项共用的字段 */
    private JsonObject listItem(State.Book b) {
        State.Chapter last = last(b);
        return obj("id", b.id, "bid", b.id, "type", "0", "booktitle", b.title, "author", b.author,
                "authorid", b.id, "cover", cover(b), "intro", b.intro, "introduction", b.intro, "Introduction", b.intro,
                "booklength", b.length(), "state", state(b), "tclass", s.className(b), "tclassid", b.classId,
                "isVip", b.hasLocked(), "lastUpdate", b.addTime, "lastUpdateTitle", last.title,
                "readTxt", b.chapters.get(0).text.split("\n")[0], "readLable", String.join(",", b.labels),
                "readLabel", String.join(",", b.labels), "whits", b.hits, "hit", b.hits);
    }

    private JsonArray items(List<State.Book> books) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < books.size(); i++) {
            JsonObject o = listItem(books.get(i));
            o.addProperty("row", i + 1);
            a.add(o);
        }
        return a;
    }

    /** 特价：整本未买的收费章按八折 */
    private int wholePrice(State.Book b, State.User u) {
        int sum = 0;
        for (State.Chapter c : b.chapters) {
            sum += s.canRead(u, c) ? 0 : c.price;
        }
        return sum;
    }

    private JsonObject special(State.Book b, State.User u) {
        int price = wholePrice(b, u);
        boolean bought = false;
        for (State.Chapter c : b.chapters) {
            bought |= c.price > 0 && s.canRead(u, c);
        }
        return obj("isSpecial", price > 0, "tipIconUrl", "", "tip", price > 0 ? "全本特价" : "已购全本",
                "price", String.valueOf(price), "specialPrice", String.valueOf(price * 8 / 10), "hasBuyChapter", bought);
    }

    private JsonObject specialOfferInfo(State.Book b, State.User u) {
        int price = wholePrice(b, u);
        JsonObject o = listItem(b);
        o.addProperty("sid", b.id);
        o.addProperty("price", String.valueOf(price));
        o.addProperty("specialPrice", String.valueOf(price * 8 / 10));
        o.addProperty("enabled", price > 0);
        o.addProperty("visible", true);
        return o;
    }

    private JsonObject recommendBook(State.Book b, State.Shelved sh, boolean recommend) {
        State.Chapter last = last(b);
        int current = 0;
        for (State.Chapter c : b.chapters) {
            current = sh != null && c.id == sh.cid ? c.order : current;
        }
        return obj("id", String.valueOf(b.id), "isVip", b.hasLocked(), "tclass", s.className(b), "cover", cover(b),
                "author", b.author, "booktitle", b.title, "booklength", String.valueOf(b.length()),
                "cid", sh == null ? String.valueOf(b.chapters.get(0).id) : String.valueOf(sh.cid), "isMark", false,
                "state", String.valueOf(state(b)), "lastUpdateTitle", last.title, "lastUpdate", b.addTime,
                "lastUpdateId", String.valueOf(last.id), "recentReadingTime", sh == null ? "" : String.valueOf(sh.time),
                "isTop", false, "totalChapter", String.valueOf(b.chapters.size()), "currentChapter", String.valueOf(current),
                "isRecommend", recommend ? "1" : "0", "isFree", !b.hasLocked(), "freeDays", 0, "batch", "",
                "touchTime", sh == null ? "" : String.valueOf(sh.time), "orderTop", 0);
    }

    private JsonObject userInfo(State.User u) {
        return obj("id", String.valueOf(u.id), "account", u.account, "mob", u.mob, "nickName", u.nickName,
                "avatar", u.avatar, "gender", u.gender, "lastLoginTime", u.lastLogin, "integration", "0",
                "uservip", "0", "Paying", "0", "isPaying", false, "grouptitle", u.guest ? "游客" : "书友",
                "Preference", "", "isBindMob", !u.mob.isEmpty(), "hasBindMob", !u.mob.isEmpty(),
                "hasPraise", u.praised, "hasCgAvatar", !u.avatar.isEmpty(), "hasCgNkName", u.nickChanged,
                "CgAvatarTip", "上传头像", "CgNkNameTip", "设置昵称", "CgBindMobTip", "绑定手机号",
                "qq", u.oauth.containsKey("qq"), "sina", u.oauth.containsKey("sina"),
                "wechat", u.oauth.containsKey("wechat"), "baidu", false,
                "qqid", u.oauth.getOrDefault("qq", ""), "sinaid", u.oauth.getOrDefault("sina", ""),
                "wechatid", u.oauth.getOrDefault("wechat", ""), "baiduid", "",
                "orderInfo", obj("desc", "未开通会员", "orderType", "0", "hasExpired", true, "expiredTime", ""),
                "data", obj("vipMoney", String.valueOf(u.vipMoney), "extcredits2", String.valueOf(u.extcredits2),
                        "todayRecomm", String.valueOf(u.recomms), "ticketCount", String.valueOf(u.tickets),
                        "recomms", String.valueOf(u.recomms), "gradeTicketCount", "1",
                        "goldCoinAmount", u.goldCoins, "todayGoldCoins", u.todayGoldCoins, "cashAmount", 0f));
    }

    private JsonObject userAnswer(ApiServer.Req r, State.User u) {
        s.refreshTickets(u);
        r.user = u;
        return ok(r, userInfo(u));
    }

    // ======================= 账号 =======================

    private void account() {
        on("api/Sys/SendSmsAuthCode", r -> {
            String mob = r.get("mob", "");
            String type = r.get("pType", "1");
            if (!mob.matches("1\\d{10}")) {
                return fail("手机号格式不正确", 1001);
            }
            if ("1".equals(type) && s.byAccount.containsKey(mob)) {
                return fail("该手机号已注册", 1001);
            }
            if (("3".equals(type) || "4".equals(type)) && !s.byAccount.containsKey(mob)) {
                return fail("该手机号还没有注册", 1001);
            }
            String code = s.sendSms(mob, type);
            System.out.println("[api-server] SMS code for " + mob + " (pType " + type + "): " + code);
            return ok(r, "验证码已发送");
        });
        on("api/PersonalCenter/MobileRegister", r -> {
            String mob = r.get("mob", "");
            String pwd = r.get("pwd", "");
            if (s.byAccount.containsKey(mob)) {
                return fail("该手机号已注册", 1001);
            }
            if (pwd.length() < 6) {
                return fail("密码至少 6 位", 1001);
            }
            if (!s.checkSms(mob, "1", r.get("mobKey", ""))) {
                return fail("验证码错误", 1001);
            }
            State.User u = s.register(mob, pwd);
            s.issueToken(u);
            return userAnswer(r, u);
        });
        on("api/PersonalCenter/UserLogin", r -> {
            State.User u = s.byAccount.get(r.get("account", ""));
            if (u == null) {
                return fail("账号不存在", 1001);
            }
            if (u.pwd == null || !u.pwd.equals(r.get("pwd", ""))) {
                return fail("密码错误", 1001);
            }
            s.issueToken(u);
            return userAnswer(r, u);
        });
        on("api/PersonalCenter/MobileLogin", r -> {
            State.User u = s.byAccount.get(r.get("mob", ""));
            if (u == null || !s.checkSms(u.mob, "4", r.get("mobKey", ""))) {
                return fail("验证码错误", 1001);
            }
            s.issueToken(u);
            return userAnswer(r, u);
        });
        on("api/PersonalCenter/RetrievePwd", r -> {
            State.User u = s.byAccount.get(r.get("mob", ""));
            if (u == null || !s.checkSms(u.mob, "3", r.get("mobKey", ""))) {
                return fail("验证码错误", 1001);
            }
            if (r.get("pwd", "").length() < 6) {
                return fail("密码至少 6 位", 1001);
            }
            u.pwd = r.get("pwd", "");
            return ok(r, "密码已重置");
        });
        onUser("api/PersonalCenter/ModifyPwd", r -> {
            // 绑了手机的账号 App 不要原密码（ChangePassWordActivity 只在没有手机号时发 pwd）
            if (r.p.containsKey("pwd") || r.user.mob.isEmpty()) {
                if (r.user.pwd == null || !r.user.pwd.equals(r.get("pwd", ""))) {
                    return fail("原密码错误", 1001);
                }
            }
            String n = r.get("n_pwd", "");
            if (n.length() < 6 || !n.equals(r.get("n_pwd_r", ""))) {
                return fail("两次输入的新密码不一致或少于 6 位", 1001);
            }
            r.user.pwd = n;
            return ok(r, "密码已修改");
        });
        onUser("api/PersonalCenter/BindMobile", r -> {
            String mob = r.get("mob", "");
            State.User other = s.byAccount.get(mob);
            if (other != null && other != r.user) {
                return fail("该手机号已绑定其他账号", 1001);
            }
            if (!s.checkSms(mob, "2", r.get("mobKey", ""))) {
                return fail("验证码错误", 1001);
            }
            if (r.p.containsKey("pwd")) {
                r.user.pwd = r.get("pwd", "");
            }
            // 第三方账号绑手机时必须同时设密码（App 只给 OAuth 账号发 pwd）；游客可以只绑手机、用验证码登录
            if (r.user.pwd == null && r.user.account.contains("OAuth")) {
                return fail("请设置密码", 1001);
            }
            s.byAccount.remove(r.user.mob);
            r.user.mob = mob;
            s.byAccount.put(mob, r.user);
            return ok(r, "绑定成功");
        });
        on("api/PersonalCenter/Guest", r -> {
            // 同一设备回到同一个游客账号；没有任何设备号时每次新建一个
            String device = r.get("device_id", r.get("mac", r.get("imei", "anonymous-" + (s.users.size() + 1))));
            if (r.user != null) {
                return userAnswer(r, r.user);
            }
            State.User u = s.guest(device);
            s.issueToken(u);
            return userAnswer(r, u);
        });
        on("api/PersonalCenter/OAuthLogin", r -> {
            String openId = r.get("open_id", "");
            if (openId.isEmpty()) {
                return fail("第三方授权失败", 1001);
            }
            State.User u = s.oauth(r.get("oType", ""), openId, r.get("nickname", ""), r.get("Avatar", ""));
            s.issueToken(u);
            return userAnswer(r, u);
        });
        onUser("api/PersonalCenter/OAuthCheck", r -> userAnswer(r, r.user));
        onUser("api/PersonalCenter/OAuthBind", r -> {
            String type = r.get("oType", "");
            String openId = r.get("open_id", "");
            for (State.User u : s.users.values()) {
                if (u != r.user && openId.equals(u.oauth.get(type))) {
                    return fail("该第三方账号已绑定其他账号", 1001);
                }
            }
            if (openId.isEmpty()) {
                return fail("第三方授权失败", 1001);
            }
            r.user.oauth.put(type, openId);
            return userAnswer(r, r.user);
        });
        onUser("api/PersonalCenter/Info", r -> userAnswer(r, r.user));
        onUser("api/PersonalCenter/UserStatus", r -> userAnswer(r, r.user));
        onUser("api/PersonalCenter/EditUser", r -> {
            if (r.p.containsKey("nickName")) {
                String nick = r.get("nickName", "").trim();
                if (nick.isEmpty() || nick.length() > 16) {
                    return fail("昵称为 1 到 16 个字", 1001);
                }
                r.user.nickName = nick;
                r.user.nickChanged = true;
            }
            if (r.p.containsKey("gender")) {
                r.user.gender = "1".equals(r.get("gender", "0")) || "true".equals(r.get("gender", ""));
            }
            return userAnswer(r, r.user);
        });
        on("services/appService.aspx", r -> {
            if (r.file == null || r.file.length == 0) {
                return fail("没有收到图片", 1001);
            }
            String name = "upload/" + (api.uploads.size() + 1) + (r.fileName != null && r.fileName.endsWith(".png") ? ".png" : ".jpg");
            api.uploads.put(name, r.file);
            String link = api.url() + name;
            if ("avatarUpload".equals(r.get("action", ""))) {
                if (r.user == null) {
                    return fail("请先登录", NEED_LOGIN);
                }
                r.user.avatar = link;
                return userAnswer(r, r.user);
            }
            return ok(r, new JsonPrimitive(link));
        });
    }

    // ======================= 书城 =======================

    private List<State.Book> byChannel(int channel) {
        return s.ranked(channel);
    }

    private JsonObject module(String type, String title, String sex, String extendType, String extendData,
                              int showCount, JsonArray items) {
        return obj("type", type, "title", title, "showCount", String.valueOf(showCount), "extendType", extendType,
                "extendData", extendData, "icon", "", "sex", sex, "items", items);
    }

    private JsonArray classItems(int channel) {
        JsonArray a = new JsonArray();
        for (State.ClassInfo c : s.classes) {
            if (channel == 0 || c.channel == channel) {
                a.add(obj("id", String.valueOf(c.id), "name", c.title, "type", "0", "children", new JsonArray()));
            }
        }
        return a;
    }

    private JsonObject hotClass(int channel, int classId) {
        JsonArray list = new JsonArray();
        List<State.Book> books = new ArrayList<>();
        for (State.ClassInfo c : s.classes) {
            if (channel == 0 || c.channel == channel) {
                list.add(obj("id", String.valueOf(c.id), "title", c.title, "select", c.id == classId));
            }
        }
        for (State.Book b : s.ranked(channel)) {
            if (classId == 0 || b.classId == classId) {
                books.add(b);
            }
        }
        return obj("list", list, "data", items(books));
    }

    /**
     * 频道页：轮播 + 编辑推荐（type 5：顶部一本加宫格，更多进 MoreRecommend）+ 限时免费（extendType 3 男、4 女，
     * extendData 为倒计时秒数，更多进 FreePage）+ 猜你喜欢 + 特价（type 4，更多进短篇页）+ 热门分类 + 分类。
     * App 不显示 type 1 与 7 的模块。
     */
    private JsonObject channelPage(int channel) {
        String sex = String.valueOf(channel);
        List<State.Book> books = byChannel(channel);
        JsonArray banners = new JsonArray();
        for (State.Book b : books.subList(0, Math.min(3, books.size()))) {
            banners.add(obj("type", "0", "imgUrl", api.url() + cover(b), "extendData", String.valueOf(b.id)));
        }
        JsonArray modules = new JsonArray();
        // type 5：第一本在顶部大图，其余进格子；更多 -> 推荐书单（extendData 为 MoreRecommend 的 mids）
        modules.add(module("5", CHANNEL_TITLES[channel] + "推荐", sex, "0", String.valueOf(channel + 1), 7, items(books)));
        long left = java.time.Duration.between(java.time.LocalDateTime.now(),
                LocalDate.now().plusDays(1).atStartOfDay()).getSeconds();
        modules.add(module("2", "限时免费", sex, channel == 2 ? "4" : "3", String.valueOf(left), 2, items(books)));
        List<State.Book> likes = new ArrayList<>(books);
        Collections.reverse(likes);
        modules.add(module("9", "猜你喜欢", sex, "5", "", 3, items(likes)));
        List<State.Book> offers = new ArrayList<>();
        for (State.Book b : books) {
            if (b.hasLocked()) {
                offers.add(b);
            }
        }
        modules.add(module("4", "限时特价", sex, "0", "", 3, items(offers)));
        JsonObject hot = module("10", "热门分类", sex, "0", "", 3, null);
        int firstClass = 0;
        for (State.ClassInfo c : s.classes) {
            if (firstClass == 0 && (channel == 0 || c.channel == channel)) {
                firstClass = c.id;
            }
        }
        hot.remove("items");
        hot.add("itemsExtends", hotClass(channel, firstClass));
        modules.add(hot);
        modules.add(module("3", "分类", sex, "0", "", 6, classItems(channel)));
        return obj("showBottomWawaEntrance", false, "bannerList", banners, "modules", modules);
    }

    private JsonObject shortPage() {
        List<State.Book> books = s.ranked(0);
        JsonArray duanpian = new JsonArray();
        for (State.Book b : books) {
            duanpian.add(listItem(b));
        }
        JsonArray wanben = new JsonArray();
        wanben.add(obj("title", "短篇精选", "count", books.size(), "tclassid", 0, "duanpian", duanpian));
        JsonArray offers = new JsonArray();
        for (State.Book b : books) {
            if (b.hasLocked()) {
                offers.add(specialOfferInfo(b, null));
            }
        }
        JsonArray changxiao = new JsonArray();
        changxiao.add(obj("title", "特价畅销", "tclassid", 0, "count", offers.size(), "spOfferBooks", offers));
        return obj("wanben", wanben, "remendp", items(books), "changxiaozd", changxiao);
    }

    /** 按关键字（书名、作者、简介、标签、分类）和标签筛选 */
    private List<State.Book> search(String content, String labels) {
        List<State.Book> found = new ArrayList<>();
        for (State.Book b : s.ranked(0)) {
            String hay = b.title + b.author + b.intro + String.join(",", b.labels) + s.className(b);
            boolean match = content.isEmpty() || hay.contains(content);
            for (String l : labels.split("[,;，\\s]+")) {
                match &= l.isEmpty() || b.labels.contains(l) || s.className(b).equals(l);
            }
            if (match && !(content.isEmpty() && labels.isEmpty())) {
                found.add(b);
            }
        }
        return found;
    }

    private void store() {
        on("api/v3/BookStorage/NavList", r -> {
            JsonArray navs = new JsonArray();
            // App 只用前三项（再接上会员、排行），短篇须在其中（ShortArticleActivity 从中取短篇地址）；
            // type 2（偏好男生）：男生、女生、短篇，其余：精选、女生、短篇；剩下的频道排在后面
            int[] order = "2".equals(r.get("type", "1")) ? new int[]{1, 2, 0} : new int[]{0, 2, 1};
            for (int i = 0; i < order.length; i++) {
                navs.add(obj("id", String.valueOf(order[i] + 1), "title", CHANNEL_TITLES[order[i]], "type", "1",
                        "is_current", i == 0 ? "1" : "0", "request_url", CHANNEL_PAGE + order[i], "page_data", null));
                if (i == 1) {
                    navs.add(obj("id", "4", "title", "短篇", "type", "1", "is_current", "0",
                            "request_url", SHORT_PAGE + "0", "page_data", null));
                }
            }
            navs.add(obj("id", "5", "title", "排行", "type", "3", "is_current", "0", "request_url", "", "page_data", null));
            return ok(r, navs);
        });
        on(CHANNEL_PAGE, r -> {
            int channel = r.getInt("_arg", 0);
            return channel < 0 || channel > 2 ? fail("没有这个频道", 1001) : ok(r, channelPage(channel));
        });
        on(SHORT_PAGE, r -> ok(r, shortPage()));
        on("api/v2/BookStorage/WellChosenPage", r -> ok(r, channelPage(0)));
        on("api/v3/BookStorage/FreePage", r -> {
            // 每本书的前两章免费，按频道列出可免费试读的书
            int sex = r.getInt("sex", 0);
            List<State.Book> free = s.ranked(sex == 1 || sex == 2 ? sex : 0);
            JsonArray modules = new JsonArray();
            modules.add(module("1", "免费试读", String.valueOf(sex), "0", "", free.size(), items(free)));
            return ok(r, obj("showBottomWawaEntrance", false, "bannerList", new JsonArray(), "modules", modules));
        });
        on("api/v3/BookStorage/MoreFree", r -> {
            JsonArray modules = new JsonArray();
            modules.add(module("1", "更多免费", r.get("sex", "0"), "0", "", 20, items(page(s.ranked(r.getInt("sex", 0)), r, 20))));
            return ok(r, obj("showBottomWawaEntrance", false, "bannerList", new JsonArray(), "modules", modules));
        });
        on("api/v2/BookStorage/CompletePage", r -> {
            List<State.Book> done = new ArrayList<>();
            for (State.Book b : s.ranked(0)) {
                if (b.state == 1) {
                    done.add(b);
                }
            }
            JsonArray modules = new JsonArray();
            modules.add(module("1", "完本精选", "0", "0", "", done.size(), items(done)));
            return ok(r, obj("showBottomWawaEntrance", false, "bannerList", new JsonArray(), "modules", modules));
        });
        on("api/BookStorage/MoreRecommend", r -> {
            // mids：频道推荐模块的 extendData，1 精选、2 男生、3 女生
            List<State.Book> all = s.ranked(Math.max(0, Math.min(2, r.getInt("mids", 1) - 1)));
            JsonArray data = items(page(all, r, 10));
            for (JsonElement e : data) {
                e.getAsJsonObject().addProperty("start_time", s.books.get(e.getAsJsonObject().get("id").getAsInt()).addTime);
            }
            return upper(ok(r, data), all.size());
        });
        on("api/v3/BookStorage/LikesBookList", r -> {
            // 猜你喜欢：排除已在书架上的书，按点击量
            List<State.Book> likes = new ArrayList<>();
            for (State.Book b : s.ranked(0)) {
                if (r.user == null || !r.user.shelf.containsKey(b.id)) {
                    likes.add(b);
                }
            }
            Collections.shuffle(likes);
            return ok(r, items(likes));
        });
        on("api/v3/BookStorage/HotBookClassList", r -> ok(r, hotClass(0, r.getInt("tclassid", 0)).get("data")));
        on("api/v3/BookStorage/BookClassList", r -> {
            // 不带 tclassid 是“换一换”：随机换一个分类，放在标签第一位（界面把第一个标为选中）
            int classId = r.getInt("tclassid", 0);
            State.ClassInfo c = s.classes.get(new Random().nextInt(s.classes.size()));
            for (State.ClassInfo ci : s.classes) {
                c = ci.id == classId ? ci : c;
            }
            JsonObject hot = hotClass(c.channel, c.id);
            JsonArray tags = new JsonArray();
            for (JsonElement tag : hot.getAsJsonArray("list")) {
                if (tag.getAsJsonObject().get("select").getAsBoolean()) {
                    tags.add(tag);
                }
            }
            for (JsonElement tag : hot.getAsJsonArray("list")) {
                if (!tag.getAsJsonObject().get("select").getAsBoolean()) {
                    tags.add(tag);
                }
            }
            hot.add("list", tags);
            return ok(r, hot);
        });
        on("api/BookStorage/SearchHot", r -> {
            List<State.Book> hot = s.ranked(0);
            JsonArray data = items(hot.subList(0, Math.min(6, hot.size())));
            return upper(ok(r, obj("hot", String.join(";", s.hotWords), "book", data)), data.size());
        });
        on("api/BookStorage/Search", r -> {
            List<State.Book> found = search(r.get("content", "").trim(), r.get("labels", "").trim());
            JsonObject o = ok(r, items(page(found, r, 20)));
            o.addProperty("Total", found.size());
            return o;
        });
        on("api/v3/BookStorage/HotWords", r -> {
            String word = r.get("key_word", "");
            s.wordHits.merge(word, 1, Integer::sum);
            // data 是这次搜索的编号 sid，点开结果时随 HotWordsHit 带回
            return ok(r, new JsonPrimitive(ApiServer.md5(word + System.nanoTime()).substring(0, 12)));
        });
        on("api/v3/BookStorage/HotWordsHit", r -> {
            State.Book b = book(r);
            if (b != null) {
                b.hits++;
            }
            return ok(r, new JsonPrimitive(r.get("sid", "")));
        });
        on("api/BookStorage/BookCharts", r -> {
            int channel = r.getInt("channelid", 0);
            int type = r.getInt("type", 1);
            int oid = r.getInt("oid", 0);
            if (oid != 0 && oid != 3 && oid != 4) {
                return fail("未知的榜单周期", 1001);
            }
            List<State.Book> list = s.ranked(channel == 1 || channel == 2 ? channel : 0);
            // type：1 人气、8 畅销、3 推荐、7 完结、2 月票、6 打赏、4 收藏、5 新书；周/月/总榜（oid 0/3/4）都按累计算
            if (type == 8) {
                list.sort((a, b) -> b.sales - a.sales);
            } else if (type == 3) {
                list.sort((a, b) -> b.recomms - a.recomms);
            } else if (type == 7) {
                list.removeIf(b -> b.state != 1);
            } else if (type == 2) {
                list.sort((a, b) -> b.tickets - a.tickets);
            } else if (type == 6) {
                list.sort((a, b) -> fansSum(b) - fansSum(a));
            } else if (type == 4) {
                list.sort((a, b) -> shelfCount(b) - shelfCount(a));
            } else if (type == 5) {
                list.sort((a, b) -> b.addTime.compareTo(a.addTime));
            }
            return upper(ok(r, items(page(list, r, 20))), list.size());
        });
        on("api/v2/BookStorage/BookClassInit", r -> {
            JsonArray male = new JsonArray();
            JsonArray female = new JsonArray();
            for (State.ClassInfo c : s.classes) {
                int count = 0;
                String cover = "";
                for (State.Book b : s.books.values()) {
                    if (b.classId == c.id) {
                        count++;
                        cover = api.url() + cover(b);
                    }
                }
                (c.channel == 1 ? male : female).add(obj("id", String.valueOf(c.id), "title", c.title,
                        "channelId", c.channel, "cover", cover, "counts", String.valueOf(count), "selected", false,
                        "children", new JsonArray()));
            }
            return ok(r, obj("maleClassList", male, "femaleClassList", female));
        });
        on("api/v2/BookStorage/Filter", r -> {
            // type 分类；state 0 全部、1 连载、2 完结；vip -1 全部、0 免费、1 收费；
            // length 0 全部、1 30万字以下、2 30-50万、3 50-100万、4 100万以上；order 1 人气、2 收藏、3 字数
            int classId = r.getInt("type", 0);
            int channel = r.getInt("channelid", 0);
            int state = r.getInt("state", 0);
            int vip = r.getInt("vip", -1);
            int length = r.getInt("length", 0);
            int order = r.getInt("order", 0);
            int[] bounds = {0, 300000, 500000, 1000000, Integer.MAX_VALUE};
            List<State.Book> list = new ArrayList<>();
            for (State.Book b : s.ranked(0)) {
                if ((classId == 0 || b.classId == classId) && (channel <= 0 || b.channel == channel)
                        && (state != 1 || b.state == 0) && (state != 2 || b.state == 1)
                        && (vip < 0 || b.hasLocked() == (vip == 1))
                        && (length < 1 || length > 4 || b.length() >= bounds[length - 1] && b.length() < bounds[length])) {
                    list.add(b);
                }
            }
            if (order == 2) {
                list.sort((a, b) -> shelfCount(b) - shelfCount(a));
            } else if (order == 3) {
                list.sort((a, b) -> b.length() - a.length());
            }
            JsonObject o = ok(r, items(page(list, r, 20)));
            o.addProperty("Total", list.size());
            return o;
        });
        on("api/v3/BookStorage/SpecialBookList", r -> {
            List<State.Book> list = lockedBooks();
            JsonArray data = new JsonArray();
            for (State.Book b : page(list, r, 20)) {
                data.add(specialOfferInfo(b, r.user));
            }
            JsonObject o = ok(r, data);
            o.addProperty("Total", list.size());
            return o;
        });
        ApiServer.Handler offers = r -> {
            int classId = r.getInt("tclassid", 0);
            JsonArray list = new JsonArray();
            for (State.Book b : page(lockedBooks(), r, 20)) {
                if ((classId == 0 || b.classId == classId) && list.size() < r.getInt("top", Integer.MAX_VALUE)) {
                    list.add(specialOfferInfo(b, r.user));
                }
            }
            long left = Duration.between(LocalDateTime.now(),
                    LocalDate.now().plusDays(1).atStartOfDay()).getSeconds();
            return ok(r, obj("totalSec", String.valueOf(left), "list", list));
        };
        on("api/v4/BookStorage/ShortArticleList", offers);
        on("api/v4/BookStorage/MoreHotShortArticle", offers);
    }

    private List<State.Book> lockedBooks() {
        List<State.Book> list = new ArrayList<>();
        for (State.Book b : s.ranked(0)) {
            if (b.hasLocked()) {
                list.add(b);
            }
        }
        return list;
    }

    private int fansSum(State.Book b) {
        int sum = 0;
        for (int v : s.fans.getOrDefault(b.id, Collections.emptyMap()).values()) {
            sum += v;
        }
        return sum;
    }

    // ======================= 详情与阅读 =======================

    private JsonObject chapterContents(State.Chapter c, State.User u) {
        boolean open = s.canRead(u, c);
        return obj("id", c.id, "Title", c.title, "Contents", open ? c.text : "",
                "chapterIntro", open ? "" : c.text.split("\n")[0], "isVip", c.price > 0, "chargeLength", c.text.length(),
                "lastUpdate", c.book.addTime, "checkTime", c.book.addTime, "chapterMoney", c.price,
                "orderStatus", c.price > 0 && open ? 1 : 0);
    }

    /**
     * 阅读页浮窗任务：登录用户今天没签到时是签到（type 1），已签到但今天的视频奖励（BusinessType 3）
     * 还没领时是看视频（type 3），都做完或未登录时没有浮窗（type 0）。
     */
    private JsonObject floating(State.User u) {
        if (u == null) {
            return obj("type", 0, "txt", "");
        }
        if (!u.signed.contains(LocalDate.now().toString())) {
            return obj("type", 1, "txt", "签到领金币");
        }
        if (!u.done.contains("3#" + LocalDate.now())) {
            return obj("type", 3, "txt", "看视频领金币");
        }
        return obj("type", 0, "txt", "");
    }

    /** ChapterRead：余额、特价、阅读页的年度会员套餐（余额不足时的充值弹窗）、浮窗任务、（可选）章节正文；广告关 */
    private JsonObject chapterRead(State.Book b, State.Chapter c, State.User u) {
        JsonObject o = obj("special", special(b, u), "btnMonthly", obj("show", false), "Advert", null,
                "vipMoney", String.valueOf(u == null ? 0 : u.vipMoney), "Extcredits2", u == null ? 0 : u.extcredits2,
                "orderPage", obj("OrderItems", arr(java.util.Collections.singletonList(vipPlan(VIP_PLANS[2])))), "floating", floating(u),
                "userOrderInfo", obj("hasPunchCardAbility", false), "showAdvert", false, "advertConfig", null);
        if (c != null) {
            JsonArray list = new JsonArray();
            list.add(chapterContents(c, u));
            o.add("chapter", list);
        }
        return o;
    }

    private State.Chapter chapterOf(State.Book b, ApiServer.Req r) {
        State.Chapter c = s.chapters.get(r.getInt("cid", 0));
        return c != null && c.book == b ? c : b.chapters.get(0);
    }

    private void reader() {
        on("api/v2/ReadingCenter/BookInfo", r -> {
            State.Book b = book(r);
            if (b == null) {
                return fail("书籍不存在", 1001);
            }
            List<JsonObject> same = new ArrayList<>();
            for (State.Book o : s.ranked(b.channel)) {
                if (o != b) {
                    same.add(obj("id", o.id, "booktitle", o.title, "cover", cover(o), "hit", o.hits));
                }
            }
            List<State.Comment> topics = s.comments.getOrDefault(b.id, Collections.emptyList());
            JsonArray topic = new JsonArray();
            for (State.Comment c : topics.subList(0, Math.min(3, topics.size()))) {
                topic.add(comment(c));
            }
            JsonObject detail = obj("book", bookInfo(b), "fanscount", s.fans.getOrDefault(b.id, Collections.emptyMap()).size(),
                    "showAdvert", false, "topic_count", topics.size(), "samebook", arr(same), "props", fans(b, 3),
                    "topic", topic, "bookInfoBgUrl", api.url() + cover(b), "special", special(b, r.user),
                    "btnMonthly", obj("show", false), "advert", null);
            return ok(r, detail);
        });
        on("api/ReadingCenter/ChapterList", r -> {
            State.Book b = book(r);
            if (b == null) {
                return fail("书籍不存在", 1001);
            }
            JsonArray chs = new JsonArray();
            for (State.Chapter c : b.chapters) {
                int i = c.order - 1;
                chs.add(obj("id", c.id, "volumeTitle", "正文", "Title", c.title, "isVip", c.price > 0,
                        "chargeLength", c.text.length(), "Orders", c.order, "lastUpdate", b.addTime,
                        "chapterMoney", c.price, "NextID", i + 1 < b.chapters.size() ? b.chapters.get(i + 1).id : 0,
                        "PrevID", i > 0 ? b.chapters.get(i - 1).id : 0));
            }
            JsonArray vols = new JsonArray();
            vols.add(obj("id", 1, "volumeTitle", "正文", "volumeOrder", 1, "volumeLenght", b.chapters.size(), "chapters", chs));
            return ok(r, vols);
        });
        on("api/caomei/content", r -> {
            State.Book b = book(r);
            if (b == null) {
                return fail("书籍不存在", 1001);
            }
            State.Chapter c = chapterOf(b, r);
            b.hits++;
            return ok(r, chapterRead(b, c, r.user));
        });
        on("api/reader/info", r -> {
            State.Book b = book(r);
            return b == null ? fail("书籍不存在", 1001) : ok(r, chapterRead(b, null, r.user));
        });
        onUser("api/OperationCenter/SubscribeChapter", r -> {
            State.Book b = book(r);
            if (b == null) {
                return fail("书籍不存在", 1001);
            }
            List<State.Chapter> want = new ArrayList<>();
            int price = 0;
            for (String id : r.get("cids", "").split(",")) {
                State.Chapter c = s.chapters.get(parse(id));
                if (c == null || c.book != b) {
                    return fail("章节不存在", 1001);
                }
                if (!s.canRead(r.user, c)) {
                    want.add(c);
                    price += c.price;
                }
            }
            if (r.user.extcredits2 + r.user.vipMoney < price) {
                return fail("余额不足，请先充值", NOT_ENOUGH);
            }
            for (State.Chapter c : want) {
                s.subscribe(r.user, c);
            }
            if ("true".equals(r.get("isAuto", ""))) {
                r.user.autoSubscribe.add(b.id);
            }
            return ok(r, want.isEmpty() ? "已订阅" : "订阅成功，花费 " + price + " 书币");
        });
        onUser("api/v2/OperationCenter/BuySpecialOfferBook", r -> {
            State.Book b = book(r);
            if (b == null) {
                return fail("书籍不存在", 1001);
            }
            int price = wholePrice(b, r.user) * 8 / 10;
            if (price == 0) {
                return fail("本书已全部购买", 1001);
            }
            if (!s.payPaid(r.user, price, "特价购书")) {
                return fail("余额不足，请先充值", NOT_ENOUGH);
            }
            for (State.Chapter c : b.chapters) {
                if (!s.canRead(r.user, c)) {
                    r.user.bought.add(c.id);
                }
            }
            b.sales += price;
            r.user.subscriptions.add(new String[]{String.valueOf(b.id), "0", b.title, "全本", String.valueOf(price), State.now()});
            return ok(r, "购买成功");
        });
        onUser("api/OperationCenter/AutoSubscribe", r -> {
            State.Book b = book(r);
            if (b == null) {
                return fail("书籍不存在", 1001);
            }
            if (!r.user.autoSubscribe.remove(b.id)) {
                r.user.autoSubscribe.add(b.id);
            }
            return ok(r, r.user.autoSubscribe.contains(b.id) ? "已开启自动订阅" : "已关闭自动订阅");
        });
        on("api/reader/getReaderCoins", r -> {
            // 阅读奖励：每读满 30 秒（阅读页自己计时，空闲时停）上报一次，得 5 金币，每天最多 100；
            // isOpen=true 是打开阅读页时取规则，不发金币
            if (r.user == null) {
                return ok(r, obj("over", true, "coins", 0, "interval", READ_COIN_INTERVAL, "totalCoins", 0));
            }
            s.addGold(r.user, 0, "阅读");
            if (!"true".equals(r.get("isOpen", "")) && r.user.todayGoldCoins < READ_COIN_DAY_MAX) {
                s.addGold(r.user, Math.min(READ_COINS, READ_COIN_DAY_MAX - r.user.todayGoldCoins), "阅读奖励");
            }
            return ok(r, obj("over", r.user.todayGoldCoins >= READ_COIN_DAY_MAX, "coins", READ_COINS,
                    "interval", READ_COIN_INTERVAL, "totalCoins", r.user.goldCoins));
        });
        onUser("api/v3/OperationCenter/UserBookReadTime", r -> ok(r));
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ======================= 书架与阅读记录 =======================

    private JsonObject shelfList(ApiServer.Req r, Map<Integer, State.Shelved> entries, boolean withHot) {
        JsonArray list = new JsonArray();
        List<State.Shelved> sorted = new ArrayList<>(entries.values());
        sorted.sort((a, b) -> Long.compare(b.time, a.time));
        for (State.Shelved sh : sorted) {
            list.add(recommendBook(s.books.get(sh.bid), sh, false));
        }
        JsonArray hot = new JsonArray();
        if (withHot) {
            for (State.Book b : s.ranked(0)) {
                if (!entries.containsKey(b.id) && hot.size() < 3) {
                    hot.add(recommendBook(b, null, true));
                }
            }
        }
        // 免广告只能花钱买，而替身的计费从不成交，所以书架总带广告（看视频免广告的入口）
        return ok(r, obj("showAdvert", true, "banner", new JsonArray(), "hot", hot, "items", list));
    }

    /** time：App 发来的毫秒时间戳，没有或不是数字时取现在 */
    private State.Shelved shelved(int bid, int cid, String time) {
        State.Shelved sh = new State.Shelved();
        sh.bid = bid;
        sh.cid = cid;
        try {
            sh.time = Long.parseLong(time);
        } catch (NumberFormatException e) {
            sh.time = System.currentTimeMillis();
        }
        return sh;
    }

    private void shelf() {
        on("api/BookCase/Init", r -> {
            // 登录后第一次同步会带上本地书架的 bids，并入账号书架；未登录只回这些书
            Map<Integer, State.Shelved> target = r.user == null ? new LinkedHashMap<>() : r.user.shelf;
            for (String id : r.get("bids", "").split(",")) {
                State.Book b = s.books.get(parse(id));
                if (b != null && !target.containsKey(b.id)) {
                    target.put(b.id, shelved(b.id, b.chapters.get(0).id, null));
                }
            }
            return shelfList(r, target, true);
        });
        onUser("api/BookCase/Add", r -> {
            State.Book b = book(r);
            if (b == null) {
                return fail("书籍不存在", 1001);
            }
            State.Chapter c = chapterOf(b, r);
            r.user.shelf.put(b.id, shelved(b.id, c.id, null));
            return ok(r, "已加入书架");
        });
        onUser("api/BookCase/Delete", r -> {
            int n = 0;
            for (String id : r.get("bids", "").split(",")) {
                n += r.user.shelf.remove(parse(id)) != null ? 1 : 0;
            }
            return n == 0 ? fail("书架上没有这些书", 1001) : ok(r, "已删除 " + n + " 本");
        });
        on("api/BookCase/initReadRecord", r -> {
            Map<Integer, State.Shelved> target = r.user == null ? new LinkedHashMap<>() : r.user.records;
            String json = r.get("readRecords", "");
            if (!json.isEmpty()) {
                for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    State.Book b = s.books.get(parse(o.has("id") ? o.get("id").getAsString() : "0"));
                    if (b == null) {
                        continue;
                    }
                    String time = o.has("recentReadingTime") ? o.get("recentReadingTime").getAsString() : "";
                    State.Shelved old = target.get(b.id);
                    int cid = parse(o.has("cid") ? o.get("cid").getAsString() : "0");
                    State.Chapter c = s.chapters.get(cid);
                    State.Shelved sent = shelved(b.id, c != null && c.book == b ? cid : b.chapters.get(0).id, time);
                    if (old == null || old.time < sent.time) {
                        target.put(b.id, sent);
                    }
                }
            }
            return shelfList(r, target, false);
        });
        onUser("api/BookCase/deleteReadBook", r -> {
            int n = 0;
            for (String id : r.get("bids", "").split(",")) {
                n += r.user.records.remove(parse(id)) != null ? 1 : 0;
            }
            return ok(r, "已删除 " + n + " 条阅读记录");
        });
    }

    // ======================= 签到与福利 =======================

    private JsonObject signInfo(State.User u, LocalDate start, int i) {
        LocalDate day = start.plusDays(i);
        JsonObject info = obj("reward_name", "金币", "reward_type", 1, "extend_data", "", "reward_unit", "金币");
        JsonObject rewards = obj("common", obj("reward_amount", State.SIGN_REWARDS[i], "reward_info", info),
                "append", i == 6 ? obj("reward_amount", State.SIGN_APPEND_LAST_DAY, "reward_info", info) : null);
        return obj("date", day.toString(), "days", i + 1, "is_today", day.equals(LocalDate.now()) ? 1 : 0,
                "rewardsInfo", rewards, "status", u.signed.contains(day.toString()) ? 1 : 0, "times", u.signed.size());
    }

    /** 每人每天一次 */
    private boolean videoOnce(State.User u, String key) {
        return u.done.add(key + "#" + LocalDate.now());
    }

    private void welfare() {
        onUser("api/v2/sign/data", r -> {
            LocalDate start = s.cycleStart(r.user);
            JsonArray list = new JsonArray();
            int missed = 0;
            for (int i = 0; i < 7; i++) {
                list.add(signInfo(r.user, start, i));
                LocalDate day = start.plusDays(i);
                missed += day.isBefore(LocalDate.now()) && !r.user.signed.contains(day.toString()) ? 1 : 0;
            }
            return ok(r, obj("cycle_id", (int) start.toEpochDay(), "cycle_days", 7, "day_count", r.user.signed.size(),
                    "repunch_day_count", missed, "punch_card_list", list,
                    "signTip", "连续签到 7 天，第 7 天额外奖励 " + State.SIGN_APPEND_LAST_DAY + " 金币；漏签的日子看完视频可以补签",
                    "incentiveVideo", obj("ActivedToday", r.user.done.contains("2#" + LocalDate.now()), "coins", 0)));
        });
        onUser("api/v2/sign/sign", r -> {
            LocalDate today = LocalDate.now();
            if (s.sign(r.user, today) < 0) {
                return fail("今天已经签到过了", 1001);
            }
            LocalDate start = s.cycleStart(r.user);
            return ok(r, obj("rewards_info", signInfo(r.user, start, (int) (today.toEpochDay() - start.toEpochDay()))));
        });
        onUser("api/v2/sign/resign", r -> {
            LocalDate day;
            try {
                day = LocalDate.parse(r.get("date", ""));
            } catch (DateTimeParseException e) {
                return fail("日期不正确", 1001);
            }
            LocalDate start = s.cycleStart(r.user);
            if (r.getInt("cycle_id", (int) start.toEpochDay()) != (int) start.toEpochDay() || !day.isBefore(LocalDate.now())
                    || s.sign(r.user, day) < 0) {
                return fail("这一天不能补签", 1001);
            }
            return ok(r, obj("rewards_info", signInfo(r.user, start, (int) (day.toEpochDay() - start.toEpochDay()))));
        });
        onUser("api/incentiveVideo/receive", r -> {
            String type = r.get("BusinessType", "0");
            State.User u = r.user;
            switch (type) {
                case "1": {
                    // 看完视频解锁这本书下一章未购买的收费章，每本书每天一次
                    State.Book b = book(r);
                    if (b == null) {
                        return fail("书籍不存在", 1001);
                    }
                    if (!videoOnce(u, "1:" + b.id)) {
                        return fail("今天已经用视频解锁过这本书了", 1001);
                    }
                    for (State.Chapter c : b.chapters) {
                        if (!s.canRead(u, c)) {
                            u.bought.add(c.id);
                            return ok(r, new JsonPrimitive("已解锁《" + c.title + "》"));
                        }
                    }
                    return ok(r, new JsonPrimitive("本书没有需要解锁的章节"));
                }
                case "2": {
                    String today = LocalDate.now().toString();
                    if (!u.signed.contains(today)) {
                        return fail("请先签到", 1001);
                    }
                    if (!videoOnce(u, "2")) {
                        return fail("今天已经领过双倍奖励了", 1001);
                    }
                    int index = (int) (LocalDate.now().toEpochDay() - s.cycleStart(u).toEpochDay());
                    s.addGold(u, State.SIGN_REWARDS[index], "签到翻倍");
                    return ok(r, new JsonPrimitive("签到奖励翻倍 +" + State.SIGN_REWARDS[index] + " 金币"));
                }
                case "3":
                    if (!videoOnce(u, "3")) {
                        return fail("今天的视频奖励已领取", 1001);
                    }
                    s.addGold(u, 20, "视频奖励");
                    return ok(r, new JsonPrimitive("+20 金币"));
                case "4":
                case "5":
                    return ok(r, new JsonPrimitive("已完成"));
                default:
                    return fail("未知的业务类型", 1001);
            }
        });
        on("api/incentiveVideo/open", r -> ok(r));
        on("api/activity/NewUserActivityConfig", r -> ok(r, new JsonObject()));
        onUser("api/activity/UserReceive", r -> {
            if (!r.user.done.add("newUser")) {
                return fail("新人福利已领取", 1001);
            }
            s.addGold(r.user, 50, "新人福利");
            return ok(r, "领取成功 +50 金币");
        });
        on("api/Activity/GetCashPackets", r -> ok(r));
        // 7 天限免：每本书每人领一次，过期的书由 ExpireUserBookLimitFree 列出，UpdateBookLimit 确认后不再列出
        onUser("api/v2/ReadingCenter/AddBookSevenDaysFree", r -> {
            if (book(r) == null) {
                return fail("书籍不存在", 1001);
            }
            if (r.user.freeClaims.containsKey(book(r).id)) {
                return fail("这本书已经领取过了", 1001);
            }
            r.user.freeClaims.put(book(r).id, LocalDate.now());
            return ok(r, "领取成功，7 天内免费阅读");
        });
        onUser("api/v2/ReadingCenter/UpdateBookLimit", r -> {
            for (String id : r.get("bids", "").split(",")) {
                r.user.done.add("freeExpired:" + parse(id));
            }
            return ok(r);
        });
        on("api/v2/ReadingCenter/ExpireUserBookLimitFree", r -> {
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, LocalDate> e : r.user == null ? Collections.<Map.Entry<Integer, LocalDate>>emptyList() : r.user.freeClaims.entrySet()) {
                State.Book b = s.books.get(e.getKey());
                if (e.getValue().plusDays(7).isBefore(LocalDate.now().plusDays(1)) && !r.user.done.contains("freeExpired:" + b.id)) {
                    list.add(obj("bid", String.valueOf(b.id), "title", b.title, "cover", api.url() + cover(b), "days", 7));
                }
            }
            return ok(r, list);
        });
        on("api/v2/ReadingCenter/AddBookLimitHits", r -> {
            State.Book b = book(r);
            if (b != null) {
                b.hits++;
            }
            return ok(r);
        });
        on("api/v2/Sys/RedeemCode", r -> fail("兑换码无效", 1001));
        onUser("api/v3/PersonalCenter/UserPraise", r -> {
            boolean first = !r.user.praised;
            r.user.praised = true;
            // data 是奖励的阅读币（赠币）数，"0" 表示已经奖励过
            if (first) {
                s.addGift(r.user, 20, "好评奖励");
            }
            return ok(r, new JsonPrimitive(first ? "20" : "0"));
        });
    }

    // ======================= 评论、打赏、投票 =======================

    private JsonObject comment(State.Comment c) {
        JsonArray replies = new JsonArray();
        for (String[] rep : c.replies) {
            replies.add(obj("username", rep[0], "contents", rep[1]));
        }
        return obj("id", String.valueOf(c.id), "username", c.user.nickName, "avatar", c.user.avatar,
                "goupTitle", c.user.guest ? "游客" : "书友", "postTime", c.time, "contents", c.contents, "vip", false,
                "digset", false, "top", false, "replyCount", c.replies.size(), "reply", replies);
    }

    private JsonArray fans(State.Book b, int max) {
        List<Map.Entry<Integer, Integer>> list = new ArrayList<>(s.fans.getOrDefault(b.id, Collections.emptyMap()).entrySet());
        list.sort((x, y) -> y.getValue() - x.getValue());
        JsonArray a = new JsonArray();
        for (Map.Entry<Integer, Integer> e : list.subList(0, Math.min(max, list.size()))) {
            State.User u = s.users.get(e.getKey());
            a.add(obj("username", u.nickName, "avatar", u.avatar, "amount", e.getValue(), "addTime", State.now()));
        }
        return a;
    }

    /** 打赏道具：id、名称、价格（书币） */
    static final Object[][] PROPS = {{1, "鲜花", 10}, {2, "咖啡", 50}, {3, "蛋糕", 100}, {4, "皇冠", 500}};

    private void social() {
        on("api/OperationCenter/GetComments", r -> {
            State.Book b = book(r);
            if (b == null) {
                return fail("书籍不存在", 1001);
            }
            // 精华与作者评论（isDigset/isAuthor 为 1）替身里没有
            List<State.Comment> all = "1".equals(r.get("isDigset", "-1")) || "1".equals(r.get("isAuthor", "-1"))
                    ? new ArrayList<>() : s.comments.getOrDefault(b.id, new ArrayList<>());
            JsonArray data = new JsonArray();
            for (State.Comment c : page(all, r, 20)) {
                data.add(comment(c));
            }
            JsonObject o = ok(r, data);
            o.addProperty("Total", all.size());
            return o;
        });
        onUser("api/OperationCenter/Comment", r -> {
            String content = r.get("content", "").trim();
            if (book(r) == null) {
                return fail("书籍不存在", 1001);
            }
            if (content.length() < 5) {
                return fail("评论至少 5 个字", 1001);
            }
            s.addComment(r.user, book(r).id, content);
            return ok(r, "评论成功");
        });
        on("api/OperationCenter/GetReplyList", r -> {
            State.Comment c = s.comment(r.getInt("tid", 0));
            if (c == null) {
                return fail("评论不存在", 1001);
            }
            JsonArray data = new JsonArray();
            for (String[] rep : page(c.replies, r, 20)) {
                data.add(obj("username", rep[0], "contents", rep[1]));
            }
            return ok(r, data);
        });
        onUser("api/OperationCenter/Reply", r -> {
            State.Comment c = s.comment(r.getInt("tid", 0));
            String content = r.get("content", "").trim();
            if (c == null) {
                return fail("评论不存在", 1001);
            }
            if (content.isEmpty()) {
                return fail("回复不能为空", 1001);
            }
            c.replies.add(new String[]{r.user.nickName, content});
            return ok(r, "回复成功");
        });
        on("api/OperationCenter/OperInit", r -> {
            State.User u = r.user;
            int[] g = s.grades.getOrDefault(r.getInt("bid", 0), new int[2]);
            JsonArray props = new JsonArray();
            for (Object[] p : PROPS) {
                props.add(obj("id", p[0], "title", p[1], "price", p[2], "selected", (int) p[0] == 1));
            }
            JsonArray gradeItems = new JsonArray();
            for (String d : new String[]{"不好看", "一般", "还行", "好看", "非常好看"}) {
                gradeItems.add(obj("description", d));
            }
            return ok(r, obj("Reward", obj("Props", props, "notice", "打赏用书币支付", "VipMoney", u == null ? 0f : (float) (u.vipMoney + u.extcredits2)),
                    "Ticket", obj("amount", u == null ? 0f : (float) u.tickets, "notice", "每位读者每月可投 2 张月票"),
                    "Recomm", obj("amount", u == null ? 0f : (float) u.recomms, "notice", "每天有 3 张推荐票"),
                    "Grade", obj("items", gradeItems, "notice", "每本书可以评一次分",
                            "amount", u == null || u.done.contains("grade:" + r.get("bid", "")) ? 0f : 1f,
                            "integrals", g[1] == 0 ? 8f : (float) g[0] / g[1])));
        });
        onUser("api/OperationCenter/Reward", r -> {
            State.Book b = book(r);
            int type = r.getInt("iType", 0);
            int num = Math.max(1, r.getInt("num", 1));
            Object[] prop = null;
            for (Object[] p : PROPS) {
                prop = (int) p[0] == type ? p : prop;
            }
            if (b == null || prop == null) {
                return fail("书籍或道具不存在", 1001);
            }
            int price = (int) prop[2] * num;
            if (!s.pay(r.user, price, "打赏")) {
                return fail("余额不足，请先充值", NOT_ENOUGH);
            }
            s.fans.computeIfAbsent(b.id, k -> new HashMap<>()).merge(r.user.id, price, Integer::sum);
            s.rewardLog.computeIfAbsent(b.id, k -> new ArrayList<>()).add(0, new Object[]{r.user.id, price, State.now()});
            return ok(r, "打赏成功");
        });
        onUser("api/OperationCenter/Ticket", r -> {
            int num = Math.max(1, r.getInt("num", 1));
            if (book(r) == null) {
                return fail("书籍不存在", 1001);
            }
            if (r.user.tickets < num) {
                return fail("月票不足", NOT_ENOUGH);
            }
            r.user.tickets -= num;
            book(r).tickets += num;
            return ok(r, "投票成功");
        });
        onUser("api/OperationCenter/Recomm", r -> {
            int num = Math.max(1, r.getInt("num", 1));
            if (book(r) == null) {
                return fail("书籍不存在", 1001);
            }
            if (r.user.recomms < num) {
                return fail("推荐票不足", NOT_ENOUGH);
            }
            r.user.recomms -= num;
            book(r).recomms += num;
            return ok(r, "推荐成功");
        });
        onUser("api/OperationCenter/Grade", r -> {
            State.Book b = book(r);
            int score = r.getInt("score", 0);
            if (b == null || score < 1 || score > 10) {
                return fail("评分无效", 1001);
            }
            if (!r.user.done.add("grade:" + b.id)) {
                return fail("这本书已经评过分了", 1001);
            }
            int[] g = s.grades.computeIfAbsent(b.id, k -> new int[2]);
            g[0] += score;
            g[1]++;
            return ok(r, "评分成功");
        });
        on("api/OperationCenter/RankOfReward", r -> {
            State.Book b = book(r);
            if (b == null) {
                return fail("书籍不存在", 1001);
            }
            // iType 0：打赏记录（粉丝贡献，新的在前）；1：粉丝榜（按打赏总额）
            if (!"0".equals(r.get("iType", "1"))) {
                return ok(r, fans(b, 50));
            }
            JsonArray log = new JsonArray();
            for (Object[] e : s.rewardLog.getOrDefault(b.id, Collections.emptyList())) {
                State.User u = s.users.get((int) e[0]);
                log.add(obj("username", u.nickName, "avatar", u.avatar, "amount", e[1], "addTime", e[2]));
            }
            return ok(r, log);
        });
        onUser("api/PersonalCenter/IapFeedback", r -> {
            String contents = r.get("contents", "").trim();
            if (contents.isEmpty()) {
                return fail("请填写反馈内容", 1001);
            }
            s.feedbacks.add(new String[]{String.valueOf(r.user.id), contents, r.get("contracts", ""), State.now()});
            return ok(r, new JsonPrimitive("感谢反馈，我们会尽快处理"));
        });
    }

    // ======================= 记录 =======================

    private JsonObject records(ApiServer.Req r, List<JsonObject> all) {
        JsonObject o = ok(r, arr(page(all, r, 20)));
        o.addProperty("Total", all.size());
        return o;
    }

    private void records() {
        onUser("api/v3/OperationCenter/ChapterSubscriptionRecord", r -> {
            // 按书汇总
            Map<String, JsonObject> byBook = new LinkedHashMap<>();
            List<String[]> subs = new ArrayList<>(r.user.subscriptions);
            Collections.reverse(subs);
            for (String[] sub : subs) {
                if ("0".equals(sub[1])) {
                    continue; // 整本特价购买记在 SpecialSubRecord
                }
                JsonObject o = byBook.computeIfAbsent(sub[0], k -> obj("bid", sub[0], "bookTitle", sub[2], "booktitle", sub[2],
                        "amount", "0", "addTime", sub[5], "addtime", sub[5]));
                o.addProperty("amount", String.valueOf(parse(o.get("amount").getAsString()) + parse(sub[4])));
            }
            return records(r, new ArrayList<>(byBook.values()));
        });
        onUser("api/v2/OperationCenter/SubRecordDetail", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String[] sub : r.user.subscriptions) {
                if (sub[0].equals(r.get("bid", "")) && !"0".equals(sub[1])) {
                    list.add(0, obj("bid", sub[0], "cid", sub[1], "bookTitle", sub[2], "booktitle", sub[2],
                            "chapterTitle", sub[3], "chapterMoney", sub[4], "amount", sub[4], "addTime", sub[5], "addtime", sub[5]));
                }
            }
            return records(r, list);
        });
        onUser("api/v3/OperationCenter/SpecialSubRecord", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (String[] sub : r.user.subscriptions) {
                if ("0".equals(sub[1])) {
                    list.add(0, obj("bid", sub[0], "bookTitle", sub[2], "booktitle", sub[2], "chapterTitle", sub[3],
                            "chapterMoney", sub[4], "amount", sub[4], "addTime", sub[5], "addtime", sub[5]));
                }
            }
            return records(r, list);
        });
        onUser("api/OperationCenter/AutoSubscriptionRecord", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (int bid : r.user.autoSubscribe) {
                State.Book b = s.books.get(bid);
                list.add(obj("bid", String.valueOf(bid), "bookTitle", b.title, "booktitle", b.title));
            }
            return records(r, list);
        });
        onUser("api/OperationCenter/DelAutoSubscribe", r -> {
            for (String id : r.get("bids", "").split(",")) {
                r.user.autoSubscribe.remove(parse(id));
            }
            return ok(r, "已取消自动订阅");
        });
        // 充值记录：替身不收钱，所以没有充值
        onUser("api/Pay/LogPay", r -> records(r, new ArrayList<>()));
        onUser("api/v3/PersonalCenter/UserPayLog", r -> {
            List<JsonObject> list = new ArrayList<>();
            // 消费记录：只列花销，金额为花掉的数（App 自己在前面加“-”）
            for (Object[] e : r.user.coinLog) {
                if ((int) e[0] < 0) {
                    list.add(0, obj("value", -(int) e[0], "moneytype", e[1], "businesstype", e[2], "addtime", e[3]));
                }
            }
            return records(r, list);
        });
        onUser("api/v3/PersonalCenter/UserAwardRecord", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Object[] e : r.user.coinLog) {
                if ((int) e[0] > 0) {
                    list.add(0, obj("value", e[0], "awardtype", e[1], "businesstype", e[2], "addtime", e[3]));
                }
            }
            return records(r, list);
        });
    }

    // ======================= 计费（只列价目，从不让人付费成功或成为会员） =======================

    /** 会员套餐：action, 名称, 价格, 原价, 是否连续包月 */
    static final Object[][] VIP_PLANS = {{"month", "月度会员", 18, 25, true}, {"season", "季度会员", 45, 75, false},
            {"year", "年度会员", 168, 300, false}};

    private static JsonObject vipPlan(Object[] p) {
        return obj("ismonthly", p[4], "amout", p[2], "origin_amout", p[3], "auth_id", "", "action", p[0],
                "unit", "元", "selected", p[0].equals("month"), "title", p[1], "btnTxt", "立即开通",
                "tip1", "", "tip2", "", "tip3", "",
                // 只有年卡带说明（VipActivity 把带 rule 的套餐显示为“年卡”）
                "rule", p[0].equals("year") ? obj("title", "会员说明", "content", "会员期间全站收费章节免费阅读") : null);
    }

    private void billing() {
        // ReceiveMoney：每档充值赠送的书币，与 Moneys 一一对应（RechargeView 按 7 档对齐）
        on("api/Pay/MoneyList", r -> {
            JsonArray receive = new JsonArray();
            for (int v : new int[]{0, 0, 5, 10, 20, 30, 50}) {
                receive.add(v);
            }
            return ok(r, obj("id", 1, "Title", "书币充值", "Level", 1, "Moneys", "6,30,50,100,200,300,500", "ReceiveMoney", receive));
        });
        on("api/caomei/pay/page", r -> {
            JsonArray monthly = new JsonArray();
            monthly.add(obj("action", "month", "title", "包月会员", "unit", "元", "checkedTip", "", "tip", "每月自动续费",
                    "price", 18, "originPrice", 25, "monthly", true));
            monthly.add(obj("action", "year", "title", "包年会员", "unit", "元", "checkedTip", "", "tip", "一年畅读",
                    "price", 168, "originPrice", 300, "monthly", false));
            JsonArray moneys = new JsonArray();
            for (int v : new int[]{6, 30, 50, 100}) {
                moneys.add(obj("action", "coins" + v, "isChecked", v == 30, "cionsTxt", v * 100 + "书币", "isMonthly", false,
                        "mark", "", "giveTxt", "", "giveTxt2", "", "tip", "", "value", v, "recommend", v == 30));
            }
            return ok(r, obj("auth_id", "", "remainSeconds", 0, "tip_bottom", obj("title", "充值说明", "subTxt", "充值后书币即时到账"),
                    "monthlyModule", obj("items", monthly), "payModule", obj("moneys", moneys)));
        });
        on("api/caomei/vipOrderPage", r -> {
            JsonArray items = new JsonArray();
            for (Object[] p : VIP_PLANS) {
                items.add(vipPlan(p));
            }
            return ok(r, obj("User", r.user == null ? null : userInfo(r.user), "OrderItems", items));
        });
        on("api/pay/noAdPayModal", r -> {
            JsonArray items = new JsonArray();
            Object[][] plans = {{"noad_month", "免广告月卡", 6, 10, true}, {"noad_year", "免广告年卡", 60, 120, false}};
            for (Object[] p : plans) {
                items.add(obj("auth_id", "", "action", p[0], "title", p[1], "tip2", "", "amout", p[2],
                        "origin_amout", p[3], "ismonthly", p[4], "selected", p[0].equals("noad_month")));
            }
            return ok(r, obj("items", items));
        });
        on("api/sign/checkVipExpired", r -> ok(r, obj("show", false, "days", 0)));
        on("api/Sys/MonthlyAdvert", r -> ok(r, new JsonObject()));
        onUser("api/OperationCenter/CancelMonthlyPay", r -> fail("没有可取消的包月", 1001));
    }

    // ======================= 系统 =======================

    private void system() {
        on("api/v2/Sys/Init", r -> ok(r, new JsonObject()));
        on("api/Sys/CheckSysConfig", r -> {
            // 最新发布的版本与安装包地址；是否比已装的新由客户端比较
            JsonObject o = ok(r, obj("versionUpdateInfo", obj("downloadLink",
                    api.url() + "release/" + s.release.get("file").getAsString())));
            o.addProperty("version", s.release.get("version").getAsString());
            return o;
        });
        on("api/v3/Sys/GetAdvertConfig", r -> {
            // 该位置的第一条广告；书籍广告的图片是那本书的封面
            for (JsonObject a : s.adverts) {
                if (a.get("position").getAsString().equals(r.get("type", ""))) {
                    JsonObject o = a.deepCopy();
                    State.Book b = "0".equals(o.get("type").getAsString())
                            ? s.books.get(parse(o.get("extendData").getAsString())) : null;
                    o.addProperty("imgUrl", b == null ? "" : api.url() + cover(b));
                    return ok(r, o);
                }
            }
            return ok(r);
        });
        on("api/crane/Sys/Enabled", r -> ok(r, new JsonPrimitive(false)));
        on("api/v2/Sys/UploadRegisterId", r -> ok(r));
        on("api/quickapp/appDevice", r -> ok(r));
        on("api/sys/heartBeat", r -> ok(r));
        onUser("api/v3/PersonalCenter/PushStatus", r -> ok(r, new JsonPrimitive(r.user.push)));
        onUser("api/v3/PersonalCenter/TooglePushSetting", r -> {
            r.user.push = "0".equals(r.get("isPush", "1")) || "false".equals(r.get("isPush", "")) ? "0" : "1";
            return ok(r, new JsonPrimitive(r.user.push));
        });
    }
}
