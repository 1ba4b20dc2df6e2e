/*
 * Stands in for the app's backend: members and reviews — rest/mem/manager/* (member counts,
 * segments, details, star tag, payment history, push messages), rest/mem/comment/* (reviews,
 * replies, review statistics) and the marketing calls these screens make (rest/mar/market/*: the
 * coupon list, coupons handed to members or reviewers, random red packets for reviewers).
 * Members, their payments and recharges and their reviews come from the data file; every count,
 * segment and statistic is computed from them, relative to the current time.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class MemberApi {

    static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Segments of the member marketing list: recent (paid within RECENT_DAYS), loyal (LOYAL_FREQ
     * visits and more), sleeping (no payment within SLEEP_DAYS), new (joined within NEW_DAYS).
     */
    static final int RECENT_DAYS = 30;
    static final int LOYAL_FREQ = 10;
    static final int SLEEP_DAYS = 90;
    static final int NEW_DAYS = 30;
    /** A random red packet lies between these amounts, in cents. */
    static final int RED_MIN_CENTS = 50;
    static final int RED_MAX_CENTS = 500;

    private static final Random RANDOM = new Random();

    static void register(Router r) {
        r.add("rest/mem/manager/v2/memAmount", MemberApi::memAmount);
        r.add("rest/mem/manager/memList", MemberApi::memList);
        r.add("rest/mem/manager/memMktList", MemberApi::memMktList);
        r.add("rest/mem/manager/memDetail", MemberApi::memDetail);
        r.add("rest/mem/manager/switchStarTag", MemberApi::switchStarTag);
        r.add("rest/mem/manager/v2/chs/memDetail", MemberApi::memDetailV2);
        r.add("rest/mem/manager/memPayment", MemberApi::memPayment);
        r.add("rest/mem/manager/pushMessage", MemberApi::pushMessage);
        r.add("rest/mar/market/batchDistCoupon", MemberApi::batchDistCoupon);
        r.add("rest/mar/market/distCouponToMem", MemberApi::distCouponToMem);
        r.add("rest/mem/comment/findByStore", MemberApi::findByStore);
        r.add("rest/mem/comment/storeReply", MemberApi::storeReply);
        r.add("rest/mar/market/randomRedPacketMoney", MemberApi::randomRedPacketMoney);
        r.add("rest/mar/market/distRedPacketToMem", MemberApi::distRedPacketToMem);
        r.add("rest/mem/comment/statisticsByStore", MemberApi::statisticsByStore);
    }

    // ---- a member's figures, from its payments ----

    /** What a member's payments at its store add up to. */
    static class Figures {
        final JSONObject member;
        final List<JSONObject> pays = new ArrayList<>();
        int freq;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal max = BigDecimal.ZERO;
        BigDecimal card = BigDecimal.ZERO;
        long first;
        long last;
        long distanceSum;
        int integralUsed;

        Figures(State state, JSONObject member) {
            this.member = member;
            for (JSONObject pay : state.findAll("memberPays", "memId", member.getString("memId"))) {
                if (!member.getString("stoId").equals(pay.getString("stoId"))) {
                    continue;
                }
                pays.add(pay);
                BigDecimal sum = pay.getBigDecimal("paySum");
                freq++;
                total = total.add(sum);
                max = max.max(sum);
                if ("7".equals(pay.getString("payType"))) { // member card
                    card = card.add(sum);
                }
                long at = pay.getLongValue("createDate");
                first = freq == 1 ? at : Math.min(first, at);
                last = Math.max(last, at);
                distanceSum += pay.getLongValue("distance");
                integralUsed += pay.getIntValue("integral");
            }
            Collections.sort(pays, newestFirst("createDate"));
        }

        /** Whole days since the last payment, null without one. */
        Integer lastDays(long now) {
            return freq == 0 ? null : (int) ((now - last) / DAY);
        }

        /** Paid within the last n days. */
        boolean within(int n, long now) {
            return freq > 0 && last >= now - n * DAY;
        }

        /** Average days between two visits (0 below two visits). */
        BigDecimal daysPerFreq() {
            if (freq < 2) {
                return BigDecimal.ZERO;
            }
            return BigDecimal.valueOf(last - first).divide(BigDecimal.valueOf(DAY * (freq - 1)), 2, RoundingMode.HALF_UP);
        }

        BigDecimal avg() {
            return freq == 0 ? BigDecimal.ZERO : total.divide(BigDecimal.valueOf(freq), 2, RoundingMode.HALF_UP);
        }

        JSONObject listItem(long now) {
            JSONObject v = new JSONObject(true);
            v.put("memId", member.get("memId"));
            v.put("nickname", member.get("nickname"));
            v.put("avatar", member.get("avatar"));
            v.put("freq", freq);
            v.put("money", total);
            v.put("lastDays", lastDays(now));
            v.put("mtype", member.get("mtype"));
            return v;
        }
    }

    static Comparator<JSONObject> newestFirst(final String key) {
        return new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue(key), a.getLongValue(key));
            }
        };
    }

    static JSONObject store(State state, String stoId) {
        JSONObject store = state.find("stores", "stoId", stoId);
        if (store == null) {
            throw ApiException.fail("店铺不存在");
        }
        return store;
    }

    /** The store's members of the type (all types when mtype is empty), with their figures. */
    static List<Figures> members(State state, String stoId, String mtype) {
        List<Figures> list = new ArrayList<>();
        for (JSONObject m : state.findAll("members", "stoId", stoId)) {
            if (mtype == null || mtype.isEmpty() || mtype.equals(m.getString("mtype"))) {
                list.add(new Figures(state, m));
            }
        }
        return list;
    }

    static JSONObject member(State state, String stoId, String memId) {
        JSONObject m = state.find("members", "memId", memId);
        if (m == null || (stoId != null && !stoId.equals(m.getString("stoId")))) {
            throw ApiException.fail("会员不存在");
        }
        return m;
    }

    static BigDecimal decimal(Request req, String key) {
        String v = req.str(key);
        return v == null || v.trim().isEmpty() ? null : new BigDecimal(v.trim());
    }

    static Integer integer(Request req, String key) {
        String v = req.str(key);
        return v == null || v.trim().isEmpty() ? null : req.intParam(key, 0);
    }

    // ---- rest/mem/manager ----

    /**
     * 会员统计: members by type; for the asked type, by visits (below 3, 10 and more, freq and more),
     * recency (paid within 7, 30, days days) and spend (below 1000, 1000 and more, money and more).
     * A custom count is null when its threshold is not sent.
     */
    static JSONObject memAmount(Request req, State state) {
        req.requireSession();
        String stoId = store(state, req.str("stoId")).getString("stoId");
        Integer freq = integer(req, "freq");
        Integer days = integer(req, "days");
        BigDecimal money = decimal(req, "money");
        long now = System.currentTimeMillis();
        BigDecimal thousand = BigDecimal.valueOf(1000);
        int chs = 0, plt = 0, freq3 = 0, freq10 = 0, freqCus = 0, days7 = 0, days30 = 0, daysCus = 0,
                money999 = 0, money1000 = 0, moneyCus = 0;
        for (Figures f : members(state, stoId, null)) {
            if ("2".equals(f.member.getString("mtype"))) {
                chs++;
            } else if ("1".equals(f.member.getString("mtype"))) {
                plt++;
            }
        }
        for (Figures f : members(state, stoId, req.str("mtype"))) {
            freq3 += f.freq < 3 ? 1 : 0;
            freq10 += f.freq >= 10 ? 1 : 0;
            freqCus += freq != null && f.freq >= freq ? 1 : 0;
            days7 += f.within(7, now) ? 1 : 0;
            days30 += f.within(30, now) ? 1 : 0;
            daysCus += days != null && f.within(days, now) ? 1 : 0;
            money999 += f.total.compareTo(thousand) < 0 ? 1 : 0;
            money1000 += f.total.compareTo(thousand) >= 0 ? 1 : 0;
            moneyCus += money != null && f.total.compareTo(money) >= 0 ? 1 : 0;
        }
        JSONObject data = new JSONObject(true);
        data.put("all", obj("chsMemNum", chs, "pltMemNum", plt));
        data.put("freq", obj("freq3", freq3, "freq10", freq10, "custom", freq == null ? null : freqCus));
        data.put("days", obj("days7", days7, "days30", days30, "custom", days == null ? null : daysCus));
        data.put("money", obj("money999", money999, "money1000", money1000, "custom", money == null ? null : moneyCus));
        return data;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /**
     * 会员列表 of a segment: listType 1 by visits, 2 by spend (amountStart = at least, amountEnd =
     * below), 3 by recency (amountStart = paid within that many days, amountEnd = not within them).
     */
    static JSONObject memList(Request req, State state) {
        req.requireSession();
        String stoId = store(state, req.str("stoId")).getString("stoId");
        final int listType = req.intParam("listType", 1);
        Integer start = integer(req, "amountStart");
        Integer end = integer(req, "amountEnd");
        final long now = System.currentTimeMillis();
        List<Figures> found = new ArrayList<>();
        for (Figures f : members(state, stoId, req.str("mtype"))) {
            boolean in;
            if (listType == 3) {
                in = (start == null || f.within(start, now)) && (end == null || !f.within(end, now));
            } else {
                BigDecimal value = listType == 1 ? BigDecimal.valueOf(f.freq) : f.total;
                in = (start == null || value.compareTo(BigDecimal.valueOf(start)) >= 0)
                        && (end == null || value.compareTo(BigDecimal.valueOf(end)) < 0);
            }
            if (in) {
                found.add(f);
            }
        }
        Collections.sort(found, new Comparator<Figures>() {
            @Override
            public int compare(Figures a, Figures b) {
                if (listType == 1) {
                    return Integer.compare(b.freq, a.freq);
                } else if (listType == 2) {
                    return b.total.compareTo(a.total);
                }
                return Long.compare(b.last, a.last);
            }
        });
        return Paging.page(items(found, now), req);
    }

    static List<JSONObject> items(List<Figures> found, long now) {
        List<JSONObject> list = new ArrayList<>();
        for (Figures f : found) {
            list.add(f.listItem(now));
        }
        return list;
    }

    /**
     * 会员营销列表: 1 recent (paid within RECENT_DAYS), 2 loyal (LOYAL_FREQ visits and more),
     * 3 sleeping (no payment within SLEEP_DAYS), 4 new (joined within NEW_DAYS), 5 all.
     */
    static JSONObject memMktList(Request req, State state) {
        req.requireSession();
        String stoId = store(state, req.str("stoId")).getString("stoId");
        final int listType = req.intParam("listType", 5);
        final long now = System.currentTimeMillis();
        List<Figures> found = new ArrayList<>();
        for (Figures f : members(state, stoId, req.str("mtype"))) {
            boolean in = listType == 1 ? f.within(RECENT_DAYS, now)
                    : listType == 2 ? f.freq >= LOYAL_FREQ
                    : listType == 3 ? !f.within(SLEEP_DAYS, now)
                    : listType != 4 || f.member.getLongValue("createDate") >= now - NEW_DAYS * DAY;
            if (in) {
                found.add(f);
            }
        }
        Collections.sort(found, new Comparator<Figures>() {
            @Override
            public int compare(Figures a, Figures b) {
                if (listType == 1) {
                    return Long.compare(b.last, a.last);
                } else if (listType == 2) {
                    return Integer.compare(b.freq, a.freq);
                } else if (listType == 3) {
                    return Long.compare(a.last, b.last);
                }
                return Long.compare(b.member.getLongValue("createDate"), a.member.getLongValue("createDate"));
            }
        });
        return Paging.page(items(found, now), req);
    }

    /** 会员详情 (face-pay member): the profile and its figures at the store; avgSpace in metres. */
    static JSONObject memDetail(Request req, State state) {
        req.requireSession();
        JSONObject m = member(state, req.str("stoId"), req.str("memId"));
        Figures f = new Figures(state, m);
        JSONObject detail = new JSONObject(true);
        for (String key : new String[]{"memId", "stoId", "direct", "starTag", "avatar", "nickname"}) {
            detail.put(key, m.get(key));
        }
        JSONObject statistics = new JSONObject(true);
        statistics.put("lastDate", f.freq == 0 ? null : f.last);
        statistics.put("daysPerFreq", f.daysPerFreq());
        statistics.put("avgSpace", f.freq == 0 ? 0 : f.distanceSum / f.freq);
        statistics.put("avgMoney", f.avg());
        statistics.put("maxPayMoney", f.max);
        statistics.put("totalMoney", f.total);
        statistics.put("amount", f.freq);
        JSONObject data = new JSONObject(true);
        data.put("detail", detail);
        data.put("statistics", statistics);
        return data;
    }

    /** 星标会员: sets the tag when unset, clears it when set. */
    static JSONObject switchStarTag(Request req, State state) {
        req.requireSession();
        JSONObject m = member(state, req.str("stoId"), req.str("memId"));
        m.put("starTag", m.getIntValue("starTag") == 1 ? 0 : 1);
        return null;
    }

    /**
     * 会员卡会员详情: the profile ("vo") and the card's totals ("wd"): recharged and given amounts,
     * spending, the part paid by card, and points used. The wallet is what the card holds now.
     */
    static JSONObject memDetailV2(Request req, State state) {
        req.requireSession();
        JSONObject m = member(state, null, req.str("memId"));
        Figures f = new Figures(state, m);
        BigDecimal recharged = BigDecimal.ZERO;
        BigDecimal given = BigDecimal.ZERO;
        for (JSONObject r : state.findAll("memberRecharges", "memId", m.getString("memId"))) {
            recharged = recharged.add(r.getBigDecimal("amount"));
            given = given.add(r.getBigDecimal("give"));
        }
        JSONObject vo = new JSONObject(true);
        for (String key : new String[]{"memId", "nickname", "avatar", "birthday", "sex", "mobile", "card", "integral"}) {
            vo.put(key, m.get(key));
        }
        vo.put("wallet", money(recharged.add(given).subtract(f.card)));
        vo.put("orderNum", String.valueOf(f.freq));
        vo.put("daysPerFreq", f.daysPerFreq().toPlainString());
        vo.put("lastDate", f.freq == 0 ? null : f.last);
        JSONObject wd = new JSONObject(true);
        wd.put("rechargeTotal", money(recharged));
        wd.put("giveTotal", money(given));
        wd.put("totalAmt", money(f.total));
        wd.put("avgAmt", money(f.avg()));
        wd.put("singleMax", money(f.max));
        wd.put("consumeTotal", money(f.card));
        wd.put("conIntegralTotal", String.valueOf(f.integralUsed));
        JSONObject data = new JSONObject(true);
        data.put("vo", vo);
        data.put("wd", wd);
        return data;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 消费记录: the member's payments at the store, newest first, paged. */
    static JSONObject memPayment(Request req, State state) {
        req.requireSession();
        JSONObject m = member(state, req.str("stoId"), req.str("memId"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject pay : new Figures(state, m).pays) {
            JSONObject v = new JSONObject(true);
            for (String key : new String[]{"no", "payId", "ordId", "paySum", "createDate"}) {
                v.put(key, pay.get(key));
            }
            list.add(v);
        }
        return Paging.page(list, req);
    }

    /** 消息推送: one message to each chosen member of the store. */
    static JSONObject pushMessage(Request req, State state) {
        req.requireSession();
        String stoId = store(state, req.str("stoId")).getString("stoId");
        String content = req.str("content");
        List<JSONObject> targets = new ArrayList<>();
        for (String memId : ids(req.str("memIds"))) {
            targets.add(member(state, stoId, memId));
        }
        long now = System.currentTimeMillis();
        for (JSONObject m : targets) {
            JSONObject msg = new JSONObject(true);
            msg.put("id", state.newId());
            msg.put("stoId", stoId);
            msg.put("memId", m.getString("memId"));
            msg.put("content", content);
            msg.put("createDate", now);
            state.table("memberMessages").add(msg);
        }
        return null;
    }

    static List<String> ids(String joined) {
        List<String> list = new ArrayList<>();
        for (String id : (joined == null ? "" : joined).split(",")) {
            if (!id.trim().isEmpty()) {
                list.add(id.trim());
            }
        }
        if (list.isEmpty()) {
            throw ApiException.fail("请选择会员");
        }
        return list;
    }

    // ---- coupons handed to members (tables coupons, memberCoupons) ----

    /** A coupon in process that still has count members left to hand out. */
    static JSONObject couponToHand(State state, String couId, int count) {
        JSONObject c = state.find("coupons", "id", couId);
        if (c == null) {
            throw ApiException.fail("代金券不存在");
        }
        if (MarketApi.couponStatus(c) != MarketApi.IN_PROCESS) {
            throw ApiException.fail("代金券不在发放期内");
        }
        if (state.findAll("memberCoupons", "couId", couId).size() + count > c.getIntValue("total")) {
            throw ApiException.fail("代金券剩余数量不足");
        }
        return c;
    }

    static void handCoupon(State state, JSONObject coupon, String memId, String comId) {
        JSONObject mc = new JSONObject(true);
        mc.put("id", state.newId());
        mc.put("couId", coupon.getString("id"));
        mc.put("memId", memId);
        if (comId != null) {
            mc.put("comId", comId);
        }
        mc.put("sendDate", System.currentTimeMillis());
        state.table("memberCoupons").add(mc);
    }

    /** 批量发券: one coupon to each chosen member of the coupon's store. */
    static JSONObject batchDistCoupon(Request req, State state) {
        req.requireSession();
        List<String> memIds = ids(req.str("memIds"));
        JSONObject coupon = couponToHand(state, req.str("couId"), memIds.size());
        for (String memId : memIds) {
            member(state, coupon.getString("stoId"), memId);
        }
        for (String memId : memIds) {
            handCoupon(state, coupon, memId, null);
        }
        return null;
    }

    /** 评价送券: the coupon goes to the reviewer, once per review. */
    static JSONObject distCouponToMem(Request req, State state) {
        req.requireSession();
        JSONObject review = review(state, req.str("comId"));
        if (couState(state, review) == 1) {
            throw ApiException.fail("该评价已送过代金券");
        }
        JSONObject coupon = couponToHand(state, req.str("couId"), 1);
        if (!coupon.getString("stoId").equals(review.getString("stoId"))) {
            throw ApiException.fail("代金券不存在");
        }
        handCoupon(state, coupon, review.getString("memId"), review.getString("comId"));
        return null;
    }

    // ---- rest/mem/comment: reviews ----

    static JSONObject review(State state, String comId) {
        JSONObject review = state.find("reviews", "comId", comId);
        if (review == null) {
            throw ApiException.fail("评价不存在");
        }
        return review;
    }

    static boolean replied(JSONObject review) {
        JSONArray replys = review.getJSONArray("replys");
        return replys != null && !replys.isEmpty();
    }

    static int redState(State state, JSONObject review) {
        return state.find("redPackets", "comId", review.getString("comId")) == null ? 0 : 1;
    }

    static int couState(State state, JSONObject review) {
        return state.find("memberCoupons", "comId", review.getString("comId")) == null ? 0 : 1;
    }

    /**
     * 评价列表, newest first: reply 0 keeps the unanswered, rateLE keeps rates up to it; with the
     * store's counts of unanswered bad reviews (rate 2 and below), unanswered and all reviews.
     */
    static JSONObject findByStore(Request req, State state) {
        req.requireSession();
        JSONObject store = store(state, req.str("stoId"));
        Integer reply = integer(req, "reply");
        Integer rateLE = integer(req, "rateLE");
        List<JSONObject> reviews = state.findAll("reviews", "stoId", store.getString("stoId"));
        Collections.sort(reviews, newestFirst("createDate"));
        int badWait = 0, allWait = 0;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : reviews) {
            boolean replied = replied(r);
            float rate = r.getFloatValue("rate");
            badWait += !replied && rate <= 2 ? 1 : 0;
            allWait += !replied ? 1 : 0;
            if ((reply != null && replied != (reply == 1)) || (rateLE != null && rate > rateLE)) {
                continue;
            }
            JSONObject v = new JSONObject(true);
            for (String key : new String[]{"comId", "pid", "memId", "rate", "createDate", "content", "imgs"}) {
                if (r.containsKey(key)) {
                    v.put(key, r.get(key));
                }
            }
            JSONArray replys = new JSONArray();
            for (int i = 0; r.getJSONArray("replys") != null && i < r.getJSONArray("replys").size(); i++) {
                JSONObject rp = r.getJSONArray("replys").getJSONObject(i);
                replys.add(obj("content", rp.get("content"), "createDate", rp.get("createDate")));
            }
            v.put("replys", replys);
            v.put("redState", String.valueOf(redState(state, r)));
            v.put("couState", String.valueOf(couState(state, r)));
            v.put("reply", replied ? "1" : "0");
            list.add(v);
        }
        JSONObject data = Paging.page(list, req);
        data.put("badWaitAmount", badWait);
        data.put("allWaitAmount", allWait);
        data.put("allCommAmount", reviews.size());
        return data;
    }

    /** 商家回复: a review is answered once. */
    static JSONObject storeReply(Request req, State state) {
        req.requireSession();
        JSONObject review = review(state, req.str("comId"));
        if (replied(review)) {
            throw ApiException.fail("该评价已回复");
        }
        String content = req.str("content");
        JSONArray replys = review.getJSONArray("replys");
        if (replys == null) {
            replys = new JSONArray();
            review.put("replys", replys);
        }
        replys.add(obj("content", content, "createDate", System.currentTimeMillis(), "createId", req.str("createId")));
        return null;
    }

    /** 随机红包金额: another amount than the store's last one, kept as the store's roll. */
    static JSONObject randomRedPacketMoney(Request req, State state) {
        req.requireSession();
        String stoId = store(state, req.str("stoId")).getString("stoId");
        JSONObject roll = state.find("redPacketRolls", "stoId", stoId);
        if (roll == null) {
            roll = obj("stoId", stoId, "money", null);
            state.table("redPacketRolls").add(roll);
        }
        BigDecimal money;
        do {
            int cents = RED_MIN_CENTS + RANDOM.nextInt(RED_MAX_CENTS - RED_MIN_CENTS + 1);
            money = BigDecimal.valueOf(cents, 2);
        } while (money.equals(roll.getBigDecimal("money")));
        roll.put("money", money);
        JSONObject data = new JSONObject(true);
        data.put("money", money);
        return data;
    }

    /** 发红包 to a review's author, once per review. */
    static JSONObject distRedPacketToMem(Request req, State state) {
        req.requireSession();
        JSONObject review = review(state, req.str("comId"));
        if (!review.getString("stoId").equals(req.str("stoId"))) {
            throw ApiException.fail("评价不存在");
        }
        if (redState(state, review) == 1) {
            throw ApiException.fail("该评价已发过红包");
        }
        BigDecimal money = decimal(req, "money");
        JSONObject packet = new JSONObject(true);
        packet.put("id", state.newId());
        packet.put("stoId", review.getString("stoId"));
        packet.put("comId", review.getString("comId"));
        packet.put("memId", review.getString("memId"));
        packet.put("money", money);
        packet.put("createDate", System.currentTimeMillis());
        state.table("redPackets").add(packet);
        return null;
    }

    /** 评价统计: average rate, number of reviews and the share (percent) of each rate 1..6. */
    static JSONObject statisticsByStore(Request req, State state) {
        req.requireSession();
        String stoId = store(state, req.str("stoId")).getString("stoId");
        List<JSONObject> reviews = state.findAll("reviews", "stoId", stoId);
        int[] counts = new int[7];
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject r : reviews) {
            sum = sum.add(r.getBigDecimal("rate"));
            int rate = r.getIntValue("rate");
            if (rate >= 1 && rate <= 6) {
                counts[rate]++;
            }
        }
        int n = reviews.size();
        JSONArray each = new JSONArray();
        for (int rate = 1; rate <= 6; rate++) {
            BigDecimal percent = n == 0 ? BigDecimal.ZERO
                    : BigDecimal.valueOf(counts[rate] * 100L).divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP);
            each.add(obj("rate", rate, "percent", percent));
        }
        JSONObject statistics = new JSONObject(true);
        statistics.put("stoId", stoId);
        statistics.put("comAmount", n);
        statistics.put("avgRate", n == 0 ? BigDecimal.ZERO : sum.divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP));
        statistics.put("eachPercent", each);
        JSONObject data = new JSONObject(true);
        data.put("statistics", statistics);
        return data;
    }
}
