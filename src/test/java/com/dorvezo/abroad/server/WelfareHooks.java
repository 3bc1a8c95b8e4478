package com.dorvezo.abroad.server;

/**
 * Test-only calls on the server stand-in's state: a registered account, chapters bought or set to
 * auto-subscribe as the user would through the app, and counts that the app's requests change.
 */
public final class WelfareHooks {

    private WelfareHooks() {
    }

    /** Registers an account (with the register gift) on the server; the app then logs in with it. */
    public static void register(ApiServer api, String mob, String pwd) {
        synchronized (api.state) {
            api.state.register(mob, pwd);
        }
    }

    /** Buys chapter cid with the user's coins; false when the balance does not cover it. */
    public static boolean subscribe(ApiServer api, String mob, int cid, boolean auto) {
        synchronized (api.state) {
            State.User u = api.state.byAccount.get(mob);
            State.Chapter c = api.state.chapters.get(cid);
            if (auto) {
                u.autoSubscribe.add(c.book.id);
            }
            return api.state.subscribe(u, c);
        }
    }

    public static int goldCoins(ApiServer api, String mob) {
        synchronized (api.state) {
            return api.state.byAccount.get(mob).goldCoins;
        }
    }

    public static String autoSubscribed(ApiServer api, String mob) {
        synchronized (api.state) {
            return api.state.byAccount.get(mob).autoSubscribe.toString();
        }
    }

    public static int vipMoney(ApiServer api, String mob) {
        synchronized (api.state) {
            return api.state.byAccount.get(mob).vipMoney;
        }
    }

    public static int giftCoins(ApiServer api, String mob) {
        synchronized (api.state) {
            return api.state.byAccount.get(mob).extcredits2;
        }
    }

    /** Starts the user's 7-day sign-in cycle days ago, none of them signed. */
    public static void startSignCycle(ApiServer api, String mob, int daysAgo) {
        synchronized (api.state) {
            State.User u = api.state.byAccount.get(mob);
            u.cycleStart = java.time.LocalDate.now().minusDays(daysAgo);
            u.signed.clear();
        }
    }

    /** How often the book was opened from search results, read or reported (its hit count). */
    public static int hits(ApiServer api, int bid) {
        synchronized (api.state) {
            return api.state.books.get(bid).hits;
        }
    }
}
