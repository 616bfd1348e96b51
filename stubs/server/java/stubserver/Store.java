// The stand-in backend for the tests and the start command: the in-memory state, loaded from
// seed.json at start, and the rules of every endpoint that the app calls. All calls are serialised
// on this object.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Each endpoint handler reads its parameters through a Req, changes these lists and maps in place,
 * and returns a JSON reply built with ok, list or obj. A refusal is thrown as Fail and turned into
 * a reply by call, and nothing is rolled back, so a handler must finish its checks before it
 * changes state.
 */
final class Store {

    /** A file part of a multipart request; also an uploaded avatar kept in memory. */
    static final class Upload {
        final String field;
        final String fileName;
        final String contentType;
        /**
         * Kept as given: updateAvatar stores this same array in the avatar entry, so the avatar's
         * bytes are the array of the uploaded part.
         */
        final byte[] data;

        Upload(String field, String fileName, String contentType, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** A refused request: status "1" (or "404") and the message the app shows. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        /**
         * "1" comes from fail(...); "404" comes only from Req.user when the token maps to no user.
         * call copies it into the reply's status field.
         */
        final String status;

        Fail(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class User {
        int id;
        String userName;
        String phone;
        String password;
        String withdrawPassword; // null = not set
        String uCard = "";
        String city = "";
        String area = "";
        String avatar = ""; // image name, "" = none
        String bCard; // null = no card bound
        /**
         * Set and cleared together with bCard by addCard; loadUser fills all three only when the
         * seed user has a bank object.
         */
        String bName;
        String bUser;
        final List<Integer> favourites = new ArrayList<Integer>(); // most recent first
    }

    private static final class Customer {
        int id;
        int owner;
        String userName;
        String phone;
        int sex;
        String city = "";
        int pMIn;
        int pMax;
        String iArea = "";
        String iHouseType = "";
        /**
         * 0 until decideReport sets the reported house; no house has id 0 in houseById lookups
         * here, so customerBean and houseName give "" for it.
         */
        int houseId;
        /**
         * Progress state: 0 before any report, 2 after an accepted report, 3 after a refused one,
         * 14 after order. progress also handles 9, which decideReport treats like 0 and 3 when
         * looking for a rival report.
         */
        int type;
        /**
         * Set by order and cleared by decideReport; neither customerBean nor customerStates sends
         * it.
         */
        String reserveTime;
        /** Times (yyyy-MM-dd HH:mm) of the reached steps of the progress; the first one is the creation (type 0) or the report time. */
        List<String> steps = new ArrayList<String>();
    }

    private static final class Bill {
        int id;
        int owner;
        /**
         * Type 1 bills count toward totalIncome and can be withdrawn; withdraw creates type 3
         * rows, which are the only ones billInfo will show.
         */
        int type;
        String stats;
        String bank;
        String bankCard;
        String userName;
        String houseArea;
        String houseName;
        /**
         * Epoch milliseconds; seed bills come from yyyy-MM-dd HH:mm text, so they fall on whole
         * minutes, while withdraw stores the current time.
         */
        long date;
        /**
         * Decimal text; money() reads text that does not parse as zero, so a malformed amount adds
         * nothing to any sum.
         */
        String money;
        /**
         * Set on each source bill by withdraw; a withdrawn type 1 bill still counts in totalIncome
         * but no longer in useable.
         */
        boolean withdrawn;
    }

    private static final class Message {
        int id;
        int owner;
        /**
         * addMessage uses 7 on register, 2 on withdraw, 3 for each report result and 4 on order.
         */
        int type;
        /**
         * yyyy-MM-dd HH:mm text with zero padding, so messageList can sort it as a plain string.
         */
        String createDate;
        String title;
        String subTitle;
        String text;
        /**
         * messageList sets it on every message it returns; userBean counts the others as msgCount.
         */
        boolean read;
    }

    /**
     * The seven labels of a normal progress, in order. progress uses all of them for any type
     * other than 0, 3 and 9, only the first for type 3, and a prefix for type 9.
     */
    private static final String[] ROUTE = {"报备中", "报备成功", "已预约", "已带看", "已认购", "结佣中", "已结佣"};
    /**
     * Whole-string match (String.matches anchors it) of 1 to 20 ASCII letters, digits or
     * characters in the range U+4E00 to U+9FA5.
     */
    private static final String USER_NAME_RULE = "[a-zA-Z0-9\u4e00-\u9fa5]{1,20}";

    // Seed catalogue (read-only).
    private final List<JSONObject> cities = new ArrayList<JSONObject>();
    /**
     * Keyed by each house's "id"; every lookup by a request's house id goes through this map.
     */
    private final List<JSONObject> houses = new ArrayList<JSONObject>();
    private final Map<Integer, JSONObject> houseById = new HashMap<Integer, JSONObject>();
    private final List<JSONObject> ads = new ArrayList<JSONObject>();
    /**
     * Card number prefix to bank name; bankName picks the longest prefix that matches.
     */
    private final Map<String, String> bankPrefixes = new HashMap<String, String>();
    private final String defaultBank;
    private final String withdrawNotice;
    private final String supplementInfo;
    // Seed-only records of the seed users.
    private final Map<Integer, List<JSONObject>> settlements = new HashMap<Integer, List<JSONObject>>();
    /**
     * Like settlements, filled only from the seed, so a user made by register has no entry and the
     * handlers treat the missing list as empty.
     */
    private final Map<Integer, List<JSONObject>> visits = new HashMap<Integer, List<JSONObject>>();

    // Runtime state.
    private final List<User> users = new ArrayList<User>();
    /**
     * Token to user id; each login adds a token, so one user may hold several until revoke drops
     * them all.
     */
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();
    /**
     * Key is phone + "|" + requestType; a new code replaces the old one, and codeMatches does not
     * remove it, only the handlers that succeed with it.
     */
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final List<Customer> customers = new ArrayList<Customer>();
    private final List<Bill> bills = new ArrayList<Bill>();
    private final List<Message> messages = new ArrayList<Message>();
    /**
     * Avatar file name to its stored upload; nothing removes entries, so each upload adds one and
     * older avatar URLs keep working.
     */
    private final Map<String, Upload> avatars = new HashMap<String, Upload>();
    private int nextUserId;
    private int nextCustomerId;
    private int nextBillId;
    private int nextMessageId;
    /**
     * Starts at 1 rather than from the seed, since loadUser never loads avatars.
     */
    private int nextAvatarId = 1;
    /**
     * Only used to draw the six-digit SMS codes.
     */
    private final Random random = new Random();

    Store(String seedText) {
        // OrderedField keeps the seed's key order inside objects, so nested objects such as a
        // house's detail, odds and goal are sent back in seed order.
        JSONObject seed = JSON.parseObject(seedText, Feature.OrderedField);
        // cities, houses, ads, banks and users must all be in the seed: a missing one ends
        // construction with a NullPointerException while iterating or reading it.
        for (Object o : seed.getJSONArray("cities")) {
            cities.add((JSONObject) o);
        }
        for (Object o : seed.getJSONArray("houses")) {
            JSONObject house = (JSONObject) o;
            houses.add(house);
            // A later house with the same id replaces the earlier one in houseById, but both stay
            // in houses.
            houseById.put(house.getInteger("id"), house);
        }
        for (Object o : seed.getJSONArray("ads")) {
            ads.add((JSONObject) o);
        }
        JSONObject banks = seed.getJSONObject("banks");
        defaultBank = banks.getString("default");
        for (Map.Entry<String, Object> e : banks.getJSONObject("prefixes").entrySet()) {
            bankPrefixes.put(e.getKey(), (String) e.getValue());
        }
        withdrawNotice = seed.getString("withdrawNotice");
        supplementInfo = seed.getString("supplementInfo");
        for (Object o : seed.getJSONArray("users")) {
            loadUser((JSONObject) o);
        }
        // Each counter starts one above the largest seed id, or at 1 when there are none: seed
        // customers 3 and 7 give 8. Ids are global across users because every user's rows share
        // one list.
        nextUserId = 1;
        for (User u : users) {
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
        nextCustomerId = 1;
        for (Customer c : customers) {
            nextCustomerId = Math.max(nextCustomerId, c.id + 1);
        }
        nextBillId = 1;
        for (Bill b : bills) {
            nextBillId = Math.max(nextBillId, b.id + 1);
        }
        nextMessageId = 1;
        for (Message m : messages) {
            nextMessageId = Math.max(nextMessageId, m.id + 1);
        }
    }

    /**
     * The owner of each customer, bill and message comes from the enclosing user's id, not from
     * the row, so seed rows need no owner field.
     */
    private void loadUser(JSONObject s) {
        User u = new User();
        u.id = s.getIntValue("id");
        u.userName = s.getString("userName");
        u.phone = s.getString("phone");
        u.password = s.getString("password");
        // A missing key gives null, which means no withdraw password is set.
        u.withdrawPassword = s.getString("withdrawPassword");
        // text() turns a missing string into "", so userBean and mask never see null for these
        // three.
        u.uCard = text(s.getString("uCard"));
        u.city = text(s.getString("city"));
        u.area = text(s.getString("area"));
        JSONObject bank = s.getJSONObject("bank");
        if (bank != null) {
            u.bCard = bank.getString("bCard");
            u.bName = bank.getString("bName");
            u.bUser = bank.getString("bUser");
        }
        // favourites, customers, bills and messages must be present arrays (iterating null
        // throws); each favourite must be a number.
        for (Object id : s.getJSONArray("favourites")) {
            u.favourites.add(((Number) id).intValue());
        }
        users.add(u);
        for (Object o : s.getJSONArray("customers")) {
            JSONObject j = (JSONObject) o;
            Customer c = new Customer();
            c.id = j.getIntValue("id");
            c.owner = u.id;
            c.userName = j.getString("userName");
            c.phone = j.getString("phone");
            c.sex = j.getIntValue("sex");
            c.city = text(j.getString("city"));
            c.pMIn = j.getIntValue("pMIn");
            c.pMax = j.getIntValue("pMax");
            c.iArea = text(j.getString("iArea"));
            c.iHouseType = text(j.getString("iHouseType"));
            c.houseId = j.getIntValue("houseId");
            c.type = j.getIntValue("type");
            // Each seed customer needs a steps array; customerList and customerBean read
            // steps.get(0).
            for (Object t : j.getJSONArray("steps")) {
                c.steps.add((String) t);
            }
            customers.add(c);
        }
        for (Object o : s.getJSONArray("bills")) {
            JSONObject j = (JSONObject) o;
            Bill b = new Bill();
            b.id = j.getIntValue("id");
            b.owner = u.id;
            b.type = j.getIntValue("type");
            b.stats = j.getString("stats");
            b.bank = j.getString("bank");
            b.bankCard = j.getString("bankCard");
            b.userName = j.getString("userName");
            b.houseArea = j.getString("houseArea");
            b.houseName = j.getString("houseName");
            // A missing or malformed date stops start-up with the IllegalArgumentException from
            // parse.
            b.date = parse(j.getString("date")).getTime();
            b.money = j.getString("money");
            b.withdrawn = j.getBooleanValue("withdrawn");
            bills.add(b);
        }
        for (Object o : s.getJSONArray("messages")) {
            JSONObject j = (JSONObject) o;
            Message m = new Message();
            m.id = j.getIntValue("id");
            m.owner = u.id;
            m.type = j.getIntValue("type");
            m.createDate = j.getString("createDate");
            m.title = j.getString("messageTitle");
            m.subTitle = j.getString("subTitle");
            m.text = j.getString("message");
            // getBooleanValue gives false for a missing key, so seed messages are unread unless
            // marked.
            m.read = j.getBooleanValue("read");
            messages.add(m);
        }
        // objects() turns a missing array into an empty list, so these two may be absent from a
        // seed user, unlike customers, bills and messages.
        settlements.put(u.id, objects(s.getJSONArray("settlements")));
        visits.put(u.id, objects(s.getJSONArray("visits")));
    }

    // ---- API for StubServer ----------------------------------------------------------------

    synchronized String getSmsCode(String phone, int requestType) {
        // Returns the last code issued for this phone and request type, or null; reading it does
        // not consume it.
        return smsCodes.get(phone + "|" + requestType);
    }

    /**
     * An unknown phone does nothing.
     */
    synchronized void revokeTokens(String phone) {
        User u = userByPhone(phone);
        if (u != null) {
            revoke(u);
        }
    }

    /**
     * null for a name no upload produced.
     */
    synchronized Upload getAvatar(String name) {
        return avatars.get(name);
    }

    /** The reply of endpoint {@code path}, or null when there is no such endpoint. */
    synchronized JSONObject call(String path, Map<String, String> params, Upload upload, String base) {
        // A fresh Req per call; base is the prefix img() puts before "/img/" in every image URL.
        Req r = new Req(params, upload, base);
        try {
            // Paths must match exactly, case included; an unknown path gives null, which is
            // different from a Fail reply.
            switch (path) {
                case "/tuike/addCard": return addCard(r);
                case "/tuike/addresslist": return addressList(r);
                case "/tuike/billlist": return billList(r);
                case "/tuike/updateUser": return updateUser(r);
                case "/tuike/citylist": return cityList(r);
                case "/tuike/delcus": return deleteCustomer(r);
                case "/tuike/editCustomer": return editCustomer(r);
                case "/tuike/customers": return customerList(r);
                case "/expend/modifypw": return modifyWithdrawPassword(r);
                case "/tuike/collect": return collect(r);
                case "/tuike/collectList": return collectList(r);
                case "/expend/setpw": return setWithdrawPassword(r);
                case "/tuike/getCardInfo": return cardInfo(r);
                case "/tuike/getVcode": return smsCode(r);
                case "/tuike/customerStates": return customerStates(r);
                case "/house/detail": return houseDetail(r);
                case "/tuike/getAds": return adList(r);
                case "/house/list": return houseList(r, null);
                case "/house/search": return houseList(r, trim(r.str("keyWord")));
                case "/tuike/userMessageClear": return clearMessages(r);
                case "/tuike/userMessage": return messageList(r);
                case "/tuike/filinghouse": return reportHouseList(r);
                case "/tuike/updateAvatar": return updateAvatar(r);
                case "/tuike/userDetail": return userDetail(r);
                case "/afiling/visitList": return visitList(r);
                case "/expend/ready": return withdrawReady(r);
                case "/expend/info": return withdraw(r);
                case "/tuike/login": return login(r);
                case "/tuike/register": return register(r);
                case "/tuike/changePwd": return changePassword(r);
                case "/tuike/report": return report(r);
                case "/tuike/settleList": return settleList(r);
                case "/tuike/billInfo": return billInfo(r);
                case "/tuike/order": return order(r);
                default: return null;
            }
        } catch (Fail f) {
            // Only Fail is caught; any other runtime exception, such as a seed house lacking an
            // object field, leaves call. The reply holds just the refusal's status and message.
            return obj("status", f.status, "message", f.getMessage());
        }
    }

    // ---- Account -----------------------------------------------------------------------------

    /** #17 */
    private JSONObject smsCode(Req r) {
        String phone = trim(r.str("phone"));
        // num gives 0 for a blank or absent value and refuses non-numbers, so a missing
        // requestType lands in the final refusal.
        int type = r.num("requestType");
        // Eleven digits starting with 1; checked before the type, so a bad phone wins over a bad
        // type.
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw fail("手机号码不正确");
        }
        // Type 1 is only for a phone with no account (register), type 2 only for an existing one
        // (password reset and withdraw password).
        if (type == 1) {
            if (userByPhone(phone) != null) {
                throw fail("该手机号已注册");
            }
        } else if (type == 2) {
            if (userByPhone(phone) == null) {
                throw fail("该手机号未注册");
            }
        } else {
            throw fail("参数错误");
        }
        // %06d keeps leading zeros: a draw of 4321 becomes 004321.
        String code = String.format("%06d", random.nextInt(1000000));
        // Overwrites any earlier code for the same phone and type, so only the latest one matches.
        smsCodes.put(phone + "|" + type, code);
        // The code is printed to standard output, since no SMS is sent.
        System.out.println("sms code for " + phone + ": " + code);
        return ok("验证码已发送");
    }

    /** #31 */
    private JSONObject login(Req r) {
        // The phone is tried before the user name, so when one user's phone equals another's name,
        // the phone owner is matched.
        String account = trim(r.str("userName"));
        // Not trimmed: the password must match exactly, spaces included.
        String password = r.str("passWord");
        User u = account == null ? null : userByPhone(account);
        if (u == null && account != null) {
            u = userByName(account);
        }
        if (u == null || password == null || !password.equals(u.password)) {
            throw fail("账号或密码错误");
        }
        // A random UUID with its dashes removed, 32 hex characters.
        String token = UUID.randomUUID().toString().replace("-", "");
        // Earlier tokens of the same user stay valid.
        tokens.put(token, u.id);
        return userBean(u, token, r, "登录成功");
    }

    /** #32 */
    private JSONObject register(Req r) {
        String phone = trim(r.str("phone"));
        String name = trim(r.str("userName"));
        String password = r.str("password");
        // The code is checked before the phone format, so a malformed phone with no stored code
        // gets the code error.
        if (phone == null || !codeMatches(phone, 1, r.str("verificationCode"))) {
            throw fail("验证码错误");
        }
        if (!phone.matches("1\\d{10}")) {
            throw fail("手机号码不正确");
        }
        if (userByPhone(phone) != null) {
            throw fail("该手机号已注册");
        }
        // self is null, so the name may clash with no existing user's name or phone.
        checkUserName(name, null);
        checkPassword(password);
        User u = new User();
        u.id = nextUserId++;
        u.userName = name;
        u.phone = phone;
        u.password = password;
        // City and area are optional here; an absent one is stored as "".
        u.city = text(trim(r.str("city")));
        u.area = text(trim(r.str("area")));
        users.add(u);
        addMessage(u, 7, "欢迎加入推客", "注册成功", "欢迎加入推客，完善资料后即可报备客户。");
        // The code is removed only after every check passed; a refused attempt leaves it usable
        // for another try.
        smsCodes.remove(phone + "|1");
        // No token is passed, so the reply has no token field and the new user must log in.
        return userBean(u, null, r, "注册成功");
    }

    /** #33 */
    private JSONObject changePassword(Req r) {
        // Type 1 proves identity by token and old password, type 2 by phone and a type 2 SMS code;
        // any other value is refused before the new password is looked at.
        int type = r.num("requestType");
        String newPassword = r.str("newPwd");
        User u;
        if (type == 1) {
            u = r.user();
            if (r.str("oldPwd") == null || !r.str("oldPwd").equals(u.password)) {
                throw fail("原密码错误");
            }
        } else if (type == 2) {
            String phone = trim(r.str("phone"));
            u = phone == null ? null : userByPhone(phone);
            if (u == null) {
                throw fail("该手机号未注册");
            }
            if (!codeMatches(phone, 2, r.str("verifyCode"))) {
                throw fail("验证码错误");
            }
        } else {
            throw fail("参数错误");
        }
        // The new password is checked only after identity, so a wrong old password or code is
        // reported first.
        checkPassword(newPassword);
        u.password = newPassword;
        // Drops every token of the user, the one used for this call included, so all sessions must
        // log in again.
        revoke(u);
        if (type == 2) {
            smsCodes.remove(u.phone + "|2");
        }
        return ok("密码修改成功，请重新登录");
    }

    /** #27 */
    private JSONObject userDetail(Req r) {
        // r.user() runs first, so a bad token fails with 404; a good one is echoed back in the
        // reply.
        return userBean(r.user(), r.str("token"), r, "获取成功");
    }

    /** #4 */
    private JSONObject updateUser(Req r) {
        // Each field changes only when its parameter is sent; a sent empty city or area clears it.
        User u = r.user();
        String name = r.str("userName");
        if (name != null) {
            name = name.trim();
            // The name is checked before any field changes, so a refused name leaves the user
            // untouched; self is excluded, so keeping the current name passes.
            checkUserName(name, u);
            u.userName = name;
        }
        if (r.str("city") != null) {
            u.city = r.str("city").trim();
        }
        if (r.str("area") != null) {
            u.area = r.str("area").trim();
        }
        // The parameter is "ucard" in lower case, stored as uCard.
        if (r.str("ucard") != null) {
            u.uCard = r.str("ucard").trim();
        }
        return ok("修改成功");
    }

    /** #26 */
    private JSONObject updateAvatar(Req r) {
        // The token is checked before the file, so a request without one fails with 404 even when
        // no file is sent.
        User u = r.user();
        Upload file = r.upload;
        // The part must come from the field "avatar" and hold at least one byte.
        if (file == null || !"avatar".equals(file.field) || file.data.length == 0) {
            throw fail("请选择头像图片");
        }
        String fileName = file.fileName == null ? "" : file.fileName.toLowerCase();
        // The extension is taken from the lowered file name: "Me.PNG" gives ".png", anything but
        // png or gif gives ".jpg".
        String ext = fileName.endsWith(".png") ? ".png" : fileName.endsWith(".gif") ? ".gif" : ".jpg";
        // A sent content type is kept only when it starts with "image/"; otherwise it follows the
        // extension.
        String contentType = file.contentType != null && file.contentType.startsWith("image/") ? file.contentType
                : ext.equals(".png") ? "image/png" : ext.equals(".gif") ? "image/gif" : "image/jpeg";
        // User 5 with counter 3 gives "avatar5_3.png"; the counter is shared by all users, so
        // names never repeat.
        String name = "avatar" + u.id + "_" + (nextAvatarId++) + ext;
        avatars.put(name, new Upload("avatar", name, contentType, file.data));
        // The previous avatar stays in avatars; only the user's pointer moves.
        u.avatar = name;
        JSONObject reply = ok("头像上传成功");
        reply.put("avatarPath", r.img(name));
        return reply;
    }

    // ---- Bank card and withdrawal -------------------------------------------------------------

    /** #16 */
    private JSONObject cardInfo(Req r) {
        // Called only for the login check; the result is discarded.
        r.user();
        // cardNumber removes spaces and refuses anything but 12 to 19 digits, so "1234 5678 9012
        // 3456" passes as 16 digits.
        String card = cardNumber(r.str("bCard"));
        JSONObject reply = ok("查询成功");
        reply.put("bName", bankName(card));
        reply.put("bCard", card);
        return reply;
    }

    /** #1 */
    private JSONObject addCard(Req r) {
        User u = r.user();
        int type = r.num("requestType");
        // A blank requestType reads as 0 and binds; binding replaces any card already bound.
        if (type == 0) {
            String card = cardNumber(r.str("bCard"));
            String holder = trim(r.str("bUser"));
            if (holder == null || holder.length() == 0) {
                throw fail("请输入持卡人姓名");
            }
            u.bCard = card;
            u.bName = bankName(card);
            u.bUser = holder;
            return ok("银行卡绑定成功");
        } else if (type == 1) {
            // Unbinding succeeds even when no card was bound.
            u.bCard = null;
            u.bName = null;
            u.bUser = null;
            return ok("银行卡已解除绑定");
        }
        throw fail("参数错误");
    }

    /** #29 */
    private JSONObject withdrawReady(Req r) {
        User u = r.user();
        JSONObject reply = ok("获取成功");
        // "withdraw" tells the app whether a withdraw password is set.
        reply.put("data", obj("message", withdrawNotice, "withdraw", u.withdrawPassword != null));
        return reply;
    }

    /** #12 */
    private JSONObject modifyWithdrawPassword(Req r) {
        User u = r.user();
        // Refused when no withdraw password exists yet, since null never equals the sent pw.
        if (u.withdrawPassword == null || !u.withdrawPassword.equals(r.str("pw"))) {
            throw fail("原提现密码错误");
        }
        u.withdrawPassword = newWithdrawPassword(r);
        return ok("提现密码修改成功");
    }

    /** #15 */
    private JSONObject setWithdrawPassword(Req r) {
        User u = r.user();
        // Uses the type 2 code of the user's own phone, the same one a password reset uses; the
        // old withdraw password is not needed.
        if (!codeMatches(u.phone, 2, r.str("vcode"))) {
            throw fail("验证码错误");
        }
        u.withdrawPassword = newWithdrawPassword(r);
        // Removed only after newWithdrawPassword accepted the new value.
        smsCodes.remove(u.phone + "|2");
        return ok("提现密码设置成功");
    }

    private String newWithdrawPassword(Req r) {
        String npw = r.str("npw");
        // npw and apw must be equal and present; the length check comes second.
        if (npw == null || !npw.equals(r.str("apw"))) {
            throw fail("两次输入的密码不一致");
        }
        // Exactly six characters of any kind; digits are not enforced.
        if (npw.length() != 6) {
            throw fail("提现密码须为6位");
        }
        return npw;
    }

    /** #3 */
    private JSONObject billList(Req r) {
        User u = r.user();
        // type 1 lists only type 1 bills not yet withdrawn; any other value lists every bill of
        // the user.
        int type = r.num("type");
        List<Bill> list = new ArrayList<Bill>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal useable = BigDecimal.ZERO;
        // The totals cover all of the user's type 1 bills, whatever the filter and page.
        for (Bill b : bills) {
            if (b.owner != u.id) {
                continue;
            }
            if (b.type == 1) {
                total = total.add(money(b.money));
                if (!b.withdrawn) {
                    useable = useable.add(money(b.money));
                }
            }
            if (type != 1 || (b.type == 1 && !b.withdrawn)) {
                list.add(b);
            }
        }
        Collections.sort(list, new Comparator<Bill>() {
            @Override
            public int compare(Bill a, Bill b) {
                // Newest first by date, then higher id first; dates are compared rather than
                // subtracted, since a long difference would not fit an int.
                return a.date != b.date ? (a.date > b.date ? -1 : 1) : b.id - a.id;
            }
        });
        JSONArray data = new JSONArray();
        // Sorting comes before paging, so page 1 holds the newest bills.
        for (Bill b : page(r, list)) {
            data.add(obj("id", b.id, "type", b.type, "stats", b.stats, "bank", b.bank, "bankCard", b.bankCard,
                    "userName", b.userName, "houseArea", b.houseArea, "houseName", b.houseName,
                    "date", b.date, "money", b.money));
        }
        JSONObject reply = ok("获取成功");
        reply.put("dataList", data);
        // Two decimals with half-up rounding: 100 plus 20.5 gives "120.50".
        reply.put("totalIncome", amount(total));
        reply.put("useable", amount(useable));
        return reply;
    }

    /** #30 */
    private JSONObject withdraw(Req r) {
        User u = r.user();
        // Checks go in this order: withdraw password, bound card, then each chosen bill.
        if (u.withdrawPassword == null || !u.withdrawPassword.equals(r.str("pw"))) {
            throw fail("提现密码错误");
        }
        if (u.bCard == null) {
            throw fail("请先绑定银行卡");
        }
        List<Bill> sources = new ArrayList<Bill>();
        BigDecimal sum = BigDecimal.ZERO;
        // Duplicate ids are dropped by ids(), so one bill cannot be counted twice; an empty or
        // absent list leaves the sum at 0 and is refused below.
        for (Integer id : r.ids("sids")) {
            Bill b = bill(u, id);
            // Any bill that is missing, of another user, not type 1 or already withdrawn refuses
            // the whole request before anything changes.
            if (b == null || b.type != 1 || b.withdrawn) {
                throw fail("所选账单不可提现");
            }
            sources.add(b);
            sum = sum.add(money(b.money));
        }
        // A total of zero or less is refused, such as two bills of "0".
        if (sum.signum() <= 0) {
            throw fail("提现金额须大于0");
        }
        Bill w = new Bill();
        w.id = nextBillId++;
        w.owner = u.id;
        w.type = 3;
        w.stats = "提现处理中";
        w.bank = u.bName;
        // The card is stored masked; cardInfo(w) still shows its last four characters, which mask
        // leaves unchanged.
        w.bankCard = mask(u.bCard);
        w.userName = u.bUser;
        w.houseArea = "";
        w.houseName = "";
        w.date = System.currentTimeMillis();
        w.money = amount(sum);
        bills.add(w);
        // Source bills are marked only after the new row exists, and nothing after the checks can
        // refuse, so both happen or neither.
        for (Bill b : sources) {
            b.withdrawn = true;
        }
        // cardInfo(w) here is the static helper taking a Bill, not the card lookup endpoint.
        addMessage(u, 2, "提现申请已提交", w.money + "元", "您申请提现" + w.money + "元至" + cardInfo(w) + "，预计1-3个工作日到账。");
        JSONObject reply = ok("提现申请已提交");
        reply.put("data", withdrawalData(w));
        return reply;
    }

    /** #36 */
    private JSONObject billInfo(Req r) {
        User u = r.user();
        Bill b = bill(u, r.num("sid"));
        // type must be sent as 3 and the sid must name one of the user's own withdrawal rows;
        // either failure gives the same refusal.
        if (r.num("type") != 3 || b == null || b.type != 3) {
            throw fail("账单不存在");
        }
        JSONObject reply = ok("获取成功");
        reply.put("data", withdrawalData(b));
        return reply;
    }

    private JSONObject withdrawalData(Bill b) {
        // The date is rendered as yyyy-MM-dd HH:mm in the server's default time zone.
        return obj("date", format(new Date(b.date)), "amount", b.money, "cardInfo", cardInfo(b), "stats", b.stats);
    }

    private static String cardInfo(Bill b) {
        String card = b.bankCard == null ? "" : b.bankCard;
        // Bank name followed by the last four characters of the card; a shorter card is shown
        // whole and a null one as "".
        return b.bank + "(尾号" + card.substring(Math.max(0, card.length() - 4)) + ")";
    }

    /** #35 */
    private JSONObject settleList(Req r) {
        User u = r.user();
        int type = r.num("type");
        List<JSONObject> list = new ArrayList<JSONObject>();
        BigDecimal sum = BigDecimal.ZERO;
        // Only seed users have settlements, so any other user gets an empty list and a sum of
        // "0.00".
        List<JSONObject> all = settlements.get(u.id);
        if (all != null) {
            for (JSONObject s : all) {
                // The sum covers every entry of the requested type, not just the returned page.
                if (s.getIntValue("type") == type) {
                    list.add(s);
                    sum = sum.add(money(s.getString("money")));
                }
            }
        }
        // Newest first, by comparing the zero-padded time text.
        sortByTextDesc(list, "time");
        JSONArray data = new JSONArray();
        for (JSONObject s : page(r, list)) {
            data.add(obj("clientName", s.getString("clientName"), "mobile", s.getString("mobile"), "area", s.getString("area"),
                    "houseName", s.getString("houseName"), "money", s.getString("money"), "time", s.getString("time")));
        }
        JSONObject reply = ok("获取成功");
        reply.put("dataList", data);
        reply.put("monies", amount(sum));
        reply.put("supplementInfo", supplementInfo);
        return reply;
    }

    // ---- Cities and houses --------------------------------------------------------------------

    /** #5 */
    private JSONObject cityList(Req r) {
        JSONArray data = new JSONArray();
        // Only id and name of each seed city, in seed order.
        for (JSONObject c : page(r, cities)) {
            data.add(obj("id", c.getIntValue("id"), "cityName", c.getString("cityName")));
        }
        return list(data);
    }

    /** #2 */
    private JSONObject addressList(Req r) {
        // Type 0 lists cities, type 1 the districts of one city; any other value is refused.
        int type = r.num("requestType");
        if (type == 0) {
            JSONArray top = new JSONArray();
            List<JSONObject> all = new ArrayList<JSONObject>();
            for (JSONObject c : cities) {
                // The code is the city's id as text.
                JSONObject area = obj("name", c.getString("cityName"), "code", String.valueOf(c.getIntValue("id")));
                all.add(area);
                if (c.getBooleanValue("hot")) {
                    top.add(area);
                }
            }
            // Paging applies to the full city list but not to topList, which always holds every
            // city marked hot; the page is copied into a new array.
            JSONObject reply = list(new JSONArray(new ArrayList<Object>(page(r, all))));
            reply.put("topList", top);
            return reply;
        } else if (type == 1) {
            String name = trim(r.str("name"));
            List<JSONObject> districts = new ArrayList<JSONObject>();
            for (JSONObject c : cities) {
                // Exact name match; when several cities share a name the last one wins, and an
                // unknown or absent name gives an empty list.
                if (c.getString("cityName").equals(name)) {
                    districts = objects(c.getJSONArray("districts"));
                }
            }
            JSONArray data = new JSONArray();
            for (JSONObject d : page(r, districts)) {
                data.add(obj("name", d.getString("name"), "code", d.getString("code")));
            }
            return list(data);
        }
        throw fail("参数错误");
    }

    /** #21 (keyWord null) and #22 */
    private JSONObject houseList(Req r, String keyWord) {
        String city = trim(r.str("cityName"));
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject h : housesOf(city)) {
            // A blank keyword lists every house of the city; otherwise the keyword must occur,
            // case-sensitively, in the title or the area.
            if (keyWord == null || keyWord.length() == 0
                    || h.getString("title").contains(keyWord) || h.getString("area").contains(keyWord)) {
                list.add(h);
            }
        }
        JSONArray data = new JSONArray();
        for (JSONObject h : page(r, list)) {
            data.add(houseBean(h, r));
        }
        return list(data);
    }

    /** #25 */
    private JSONObject reportHouseList(Req r) {
        // Needs a token, unlike houseList, and reads the city from "city" rather than "cityName".
        r.user();
        JSONArray data = new JSONArray();
        for (JSONObject h : page(r, housesOf(trim(r.str("city"))))) {
            data.add(obj("id", h.getIntValue("id"), "houseName", h.getString("title"), "houseArea", h.getString("area"),
                    "city", h.getString("city")));
        }
        return list(data);
    }

    /** #19 */
    private JSONObject houseDetail(Req r) {
        // An absent or blank houseId reads as 0 and finds no house.
        JSONObject h = houseById.get(r.num("houseId"));
        if (h == null) {
            throw fail("楼盘不存在");
        }
        // A token is optional here: without a valid one the detail is still sent, with collect
        // false.
        User u = r.userOrNull();
        JSONObject reply = ok("获取成功");
        // Starts from the same fields as a list entry, then adds the detail-only ones.
        reply.putAll(houseBean(h, r));
        reply.put("address", h.getString("address"));
        reply.put("location", h.getJSONObject("location"));
        // discounts comes from the house's rule object, rebate from the house itself.
        reply.put("rule", obj("discounts", h.getJSONObject("rule").getString("discounts"), "rebate", h.getString("rebate")));
        JSONArray types = new JSONArray();
        for (JSONObject t : objects(h.getJSONArray("housetype"))) {
            types.add(obj("text", t.getString("text"), "img", r.img(t.getString("img"))));
        }
        reply.put("housetype", types);
        reply.put("detail", h.getJSONObject("detail"));
        reply.put("odds", h.getJSONObject("odds"));
        reply.put("goal", h.getJSONObject("goal"));
        reply.put("skill", h.getString("skill"));
        reply.put("stand", h.getString("stand"));
        reply.put("service", h.getString("service"));
        reply.put("collect", u != null && u.favourites.contains(h.getIntValue("id")));
        JSONArray gallery = new JSONArray();
        for (JSONObject g : objects(h.getJSONArray("gallery"))) {
            gallery.add(obj("img", r.img(g.getString("img")), "text", g.getString("text")));
        }
        reply.put("gallery", gallery);
        return reply;
    }

    /** #20 */
    private JSONObject adList(Req r) {
        JSONArray data = new JSONArray();
        for (JSONObject a : page(r, ads)) {
            // Each ad's image name becomes a full URL; houseId lets the app open the house.
            data.add(obj("imgUrl", r.img(a.getString("imgUrl")), "title", a.getString("title"), "houseId", a.getIntValue("houseId")));
        }
        return list(data);
    }

    /** #13 */
    private JSONObject collect(Req r) {
        User u = r.user();
        // houseId is a JSON array text such as "[12,15]", not a single number.
        List<Integer> ids = r.ids("houseId");
        if (ids.isEmpty()) {
            throw fail("请选择楼盘");
        }
        // Deleting removes the listed ids whether or not they are favourites or even known houses.
        if (r.bool("delete")) {
            u.favourites.removeAll(ids);
            return ok("已取消收藏");
        }
        // Unknown house ids are skipped silently as long as at least one id is known.
        List<Integer> known = new ArrayList<Integer>();
        for (Integer id : ids) {
            if (houseById.containsKey(id)) {
                known.add(id);
            }
        }
        if (known.isEmpty()) {
            throw fail("楼盘不存在");
        }
        for (Integer id : known) {
            if (!u.favourites.contains(id)) {
                // Each new id goes to the front, so adding [12,15] to an empty list gives [15,12];
                // an id already present keeps its place.
                u.favourites.add(0, id);
            }
        }
        return ok("收藏成功");
    }

    /** #14 */
    private JSONObject collectList(Req r) {
        User u = r.user();
        List<JSONObject> list = new ArrayList<JSONObject>();
        // Paging follows the favourites order, most recent first.
        for (Integer id : u.favourites) {
            list.add(houseById.get(id));
        }
        JSONArray data = new JSONArray();
        for (JSONObject h : page(r, list)) {
            data.add(obj("id", h.getIntValue("id"), "houseName", h.getString("title"), "city", h.getString("city"),
                    "area", h.getString("area"), "imgUrl", r.img(h.getString("imgUrl")), "money", h.getString("rebate")));
        }
        return list(data);
    }

    private List<JSONObject> housesOf(String city) {
        // A blank or absent city returns the shared houses list itself; callers only read it.
        if (city == null || city.length() == 0) {
            return houses;
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject h : houses) {
            // Exact, case-sensitive city match.
            if (h.getString("city").equals(city)) {
                list.add(h);
            }
        }
        return list;
    }

    private JSONObject houseBean(JSONObject h, Req r) {
        // Missing seed fields come out as "" through obj; the image name becomes a full URL.
        return obj("id", h.getIntValue("id"), "title", h.getString("title"), "imgUrl", r.img(h.getString("imgUrl")),
                "city", h.getString("city"), "area", h.getString("area"), "rebate", h.getString("rebate"),
                "endTime", h.getString("endTime"), "reportProtectDay", h.getString("reportProtectDay"),
                "averagePrice", h.getString("averagePrice"), "joinCount", h.getString("joinCount"),
                "likeCount", h.getString("likeCount"));
    }

    // ---- Customers ------------------------------------------------------------------------------

    /** #10 */
    private JSONObject customerList(Req r) {
        User u = r.user();
        int type = r.num("type");
        String keyWord = trim(r.str("keyWord"));
        List<Customer> list = new ArrayList<Customer>();
        for (Customer c : customers) {
            // type 0 means every state; any other value must equal the customer's type exactly.
            if (c.owner != u.id || (type != 0 && c.type != type)) {
                continue;
            }
            // The keyword must occur in the name or the phone, so part of a phone number finds the
            // customer.
            if (keyWord == null || keyWord.length() == 0 || c.userName.contains(keyWord) || c.phone.contains(keyWord)) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<Customer>() {
            @Override
            public int compare(Customer a, Customer b) {
                // steps.get(0) is the creation or report time in zero-padded text, so comparing
                // strings orders newest first; a report resets it, so reported customers sort by
                // report time.
                int byTime = b.steps.get(0).compareTo(a.steps.get(0));
                return byTime != 0 ? byTime : b.id - a.id;
            }
        });
        JSONArray data = new JSONArray();
        for (Customer c : page(r, list)) {
            data.add(customerBean(c));
        }
        return list(data);
    }

    /** #18 */
    private JSONObject customerStates(Req r) {
        // Only the user's own customers are found; another user's id gives the same refusal as an
        // unknown one.
        Customer c = customer(r.user(), r.num("clientId"));
        if (c == null) {
            throw fail("客户不存在");
        }
        List<String> path = new ArrayList<String>();
        List<String> times = new ArrayList<String>();
        progress(c, path, times);
        JSONObject reply = ok("获取成功");
        reply.put("path", path);
        reply.put("pathTime", times);
        // curState is the raw type, e.g. 14 after order.
        reply.put("curState", c.type);
        return reply;
    }

    /** #8 */
    private JSONObject deleteCustomer(Req r) {
        // The id comes from "fi"; messages about the customer stay.
        Customer c = customer(r.user(), r.num("fi"));
        if (c == null) {
            throw fail("客户不存在");
        }
        customers.remove(c);
        return ok("删除成功");
    }

    /** #9 */
    private JSONObject editCustomer(Req r) {
        User u = r.user();
        String name = trim(r.str("cname"));
        String phone = trim(r.str("cmobile"));
        if (name == null || name.length() == 0) {
            throw fail("请输入客户姓名");
        }
        // At least 11 characters of any kind; unlike report, the content is not checked.
        if (phone == null || phone.length() < 11) {
            throw fail("请输入完整的手机号码");
        }
        int id = r.num("id");
        int sex = r.num("sex");
        int pmin = r.num("pmin");
        int pmax = r.num("pmax");
        Customer c = null;
        // id above 0 edits that customer of the user; 0 or absent adds a new one.
        if (id > 0) {
            c = customer(u, id);
            if (c == null) {
                throw fail("客户不存在");
            }
        }
        JSONObject house = null;
        int hid = r.num("hid");
        if (hid > 0) {
            house = houseById.get(hid);
            if (house == null) {
                throw fail("楼盘不存在");
            }
            // The check uses the phone being sent now, not the customer's stored one.
            if (hasReport(u, phone, hid)) {
                throw fail("该客户已报备此楼盘");
            }
        }
        // The new row is made only after every check passed, so a refused request adds nothing; it
        // starts with the user's city.
        if (c == null) {
            c = newCustomer(u);
            c.city = u.city;
        }
        c.userName = name;
        c.phone = phone;
        c.sex = sex;
        c.pMIn = pmin;
        c.pMax = pmax;
        if (r.str("city") != null && c.houseId == 0) {
            // A reported customer keeps the city of its house.
            c.city = r.str("city").trim();
        }
        if (r.str("area") != null) {
            c.iArea = r.str("area").trim();
        }
        String ht = trim(r.str("ht"));
        String st = trim(r.str("st"));
        // Sending either part replaces the stored types: ht "A" with st "B" gives "A,B", st "B"
        // alone gives "B", and both blank give "".
        if (ht != null || st != null) {
            StringBuilder types = new StringBuilder();
            for (String part : new String[]{ht, st}) {
                if (part != null && part.length() > 0) {
                    types.append(types.length() > 0 ? "," : "").append(part);
                }
            }
            c.iHouseType = types.toString();
        }
        if (house == null) {
            return ok(id > 0 ? "修改成功" : "添加成功");
        }
        Customer target = c;
        // The fields above were already written to c, so a reported customer is edited as well as
        // copied into the new row.
        if (c.type != 0) {
            // Already reported for another house: the report becomes a new row.
            target = newCustomer(u);
            target.userName = c.userName;
            target.phone = c.phone;
            target.sex = c.sex;
            target.city = c.city;
            target.pMIn = c.pMIn;
            target.pMax = c.pMax;
            target.iArea = c.iArea;
            target.iHouseType = c.iHouseType;
        }
        return ok(decideReport(u, target, house));
    }

    /** #34 */
    private JSONObject report(Req r) {
        User u = r.user();
        String name = trim(r.str("userName"));
        String phone = trim(r.str("phone"));
        if (name == null || name.length() == 0) {
            throw fail("请输入客户姓名");
        }
        // Exactly 11 characters, each a digit or "*", so a masked number is accepted.
        if (phone == null || !phone.matches("[0-9*]{11}")) {
            throw fail("请输入完整的手机号码");
        }
        JSONObject house = null;
        try {
            // A missing or non-numeric houseId throws NumberFormatException, which is caught and
            // treated as an unknown house.
            house = houseById.get(Integer.parseInt(trim(r.str("houseId"))));
        } catch (RuntimeException e) {
            // no such house
        }
        if (house == null) {
            throw fail("楼盘不存在");
        }
        if (hasReport(u, phone, house.getIntValue("id"))) {
            throw fail("该客户已报备此楼盘");
        }
        int sex = r.num("sex");
        Customer c = null;
        // Reuses the first unreported customer of this user with the same phone; a report never
        // changes an already reported row.
        for (Customer o : customers) {
            if (o.owner == u.id && o.type == 0 && o.phone.equals(phone)) {
                c = o;
                break;
            }
        }
        if (c == null) {
            c = newCustomer(u);
            c.phone = phone;
            // pMax -1 marks a customer created by this endpoint, which gets no price range.
            c.pMax = -1;
        }
        // Name and sex overwrite those of a reused row.
        c.userName = name;
        c.sex = sex;
        return ok(decideReport(u, c, house));
    }

    /** #37 */
    private JSONObject order(Req r) {
        User u = r.user();
        Customer c = customer(u, r.num("clientId"));
        if (c == null) {
            throw fail("客户不存在");
        }
        // Only an accepted report (type 2) can be booked; a booked customer (14) cannot book
        // again.
        if (c.type != 2) {
            throw fail("当前状态不可预约");
        }
        Date date = null;
        String text = trim(r.str("reserveTime"));
        if (text != null) {
            try {
                // Single or padded fields both parse; non-lenient parsing refuses out-of-range
                // parts such as month 13 or minute 75. Any text after the seconds is ignored by
                // DateFormat.parse.
                SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d H:m:s");
                in.setLenient(false);
                date = in.parse(text);
            } catch (ParseException e) {
                date = null;
            }
        }
        if (date == null) {
            throw fail("预约时间不正确");
        }
        // Seconds are dropped by format.
        c.reserveTime = format(date);
        // After decideReport's two entries, this third step times the third progress label.
        c.steps.add(c.reserveTime);
        c.type = 14;
        addMessage(u, 4, "预约已提交", c.userName + " " + houseName(c),
                "您为客户" + c.userName + "预约了" + c.reserveTime + "看房，等待确认。");
        return ok("预约成功，等待确认");
    }

    /** The user already has a row with this exact phone reported for this house. */
    private boolean hasReport(User u, String phone, int houseId) {
        for (Customer o : customers) {
            // Any reported state counts, the refused type 3 included, so a refused report blocks
            // the same user from reporting that phone for that house again.
            if (o.owner == u.id && o.type != 0 && o.houseId == houseId && o.phone.equals(phone)) {
                return true;
            }
        }
        return false;
    }

    /** Report ok (2), or failed (3) when another user holds a live report of this phone for this house. */
    private String decideReport(User u, Customer c, JSONObject house) {
        // Phones are compared as exact text, so a masked number and the full one never count as
        // the same client.
        int hid = house.getIntValue("id");
        boolean taken = false;
        for (Customer o : customers) {
            if (o.owner != u.id && o.houseId == hid && o.phone.equals(c.phone)
                    && o.type != 0 && o.type != 3 && o.type != 9) {
                taken = true;
            }
        }
        String now = format(new Date());
        // Even a refused report stores the house, so the customer's city can no longer be edited.
        c.houseId = hid;
        c.city = house.getString("city");
        c.type = taken ? 3 : 2;
        c.reserveTime = null;
        // steps is replaced by two copies of now: report time and result time, so progress times
        // the first two labels.
        c.steps = new ArrayList<String>();
        c.steps.add(now);
        c.steps.add(now);
        String title = house.getString("title");
        if (taken) {
            addMessage(u, 3, "报备失败", c.userName + " " + title, "您的客户" + c.userName + "已被其他经纪人报备" + title + "，报备失败。");
            return "报备失败，该客户已被其他经纪人报备";
        }
        addMessage(u, 3, "报备成功", c.userName + " " + title, "您的客户" + c.userName + "报备" + title + "成功，可预约带看。");
        return "报备成功";
    }

    private Customer newCustomer(User u) {
        Customer c = new Customer();
        // Added to customers at once with only id, owner, type and creation step; callers fill the
        // rest.
        c.id = nextCustomerId++;
        c.owner = u.id;
        c.type = 0;
        c.steps.add(format(new Date()));
        customers.add(c);
        return c;
    }

    private JSONObject customerBean(Customer c) {
        List<String> path = new ArrayList<String>();
        List<String> times = new ArrayList<String>();
        // timed is the number of labels with a time; typeDes is the label of the last timed step,
        // e.g. type 2 with two steps gives the second label.
        int timed = progress(c, path, times);
        // A customer never reported has houseId 0, no house, and so "" for house and area.
        JSONObject house = houseById.get(c.houseId);
        return obj("id", c.id, "userName", c.userName, "phone", c.phone, "sex", c.sex, "city", c.city,
                "pMIn", c.pMIn, "pMax", c.pMax, "iArea", c.iArea, "iHouseType", c.iHouseType,
                "house", house == null ? "" : house.getString("title"), "area", house == null ? "" : house.getString("area"),
                "time", c.steps.get(0), "type", c.type, "typeDes", path.get(Math.max(0, timed - 1)));
    }

    /** Fills the progress and returns the number of timed steps. */
    private static int progress(Customer c, List<String> path, List<String> times) {
        // Type 0 shows one label, timed by the creation step.
        if (c.type == 0) {
            path.add("未报备");
        } else if (c.type == 3) {
            // Type 3 shows the first route label and the refusal label, both timed by
            // decideReport's two steps.
            path.add(ROUTE[0]);
            path.add("报备失败");
        } else if (c.type == 9) {
            // Type 9 shows one route label per step but the last, then the final label: four steps
            // give three route labels plus the final one.
            for (int i = 0; i < c.steps.size() - 1 && i < ROUTE.length; i++) {
                path.add(ROUTE[i]);
            }
            path.add("已失效");
        } else {
            for (String step : ROUTE) {
                path.add(step);
            }
            if (c.type == 14) {
                // The third label of a booked customer (14) is replaced while the route keeps its
                // seven entries.
                path.set(2, "预约中待确认");
            }
        }
        // Labels beyond the recorded steps get "" as time: type 2 with two steps gives seven
        // labels, of which the last five are "".
        int timed = Math.min(c.steps.size(), path.size());
        for (int i = 0; i < path.size(); i++) {
            times.add(i < timed ? dotted(c.steps.get(i)) : "");
        }
        return timed;
    }

    private String houseName(Customer c) {
        JSONObject house = houseById.get(c.houseId);
        return house == null ? "" : house.getString("title");
    }

    // ---- Messages and visits -------------------------------------------------------------------

    /** #24 */
    private JSONObject messageList(Req r) {
        User u = r.user();
        List<Message> list = new ArrayList<Message>();
        for (Message m : messages) {
            if (m.owner == u.id) {
                list.add(m);
            }
        }
        Collections.sort(list, new Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                // Newest first by createDate text, then higher id first for messages in the same
                // minute.
                int byTime = b.createDate.compareTo(a.createDate);
                return byTime != 0 ? byTime : b.id - a.id;
            }
        });
        JSONArray data = new JSONArray();
        for (Message m : page(r, list)) {
            data.add(obj("createDate", m.createDate, "messageTitle", m.title, "subTitle", m.subTitle, "message", m.text,
                    "status", m.read ? "Y" : "N", "type", m.type));
            // Marked after its status was copied, so a message shows as unread once and as read on
            // later calls; messages outside the page stay unread.
            m.read = true;
        }
        return list(data);
    }

    /** #23 */
    private JSONObject clearMessages(Req r) {
        User u = r.user();
        // Deletes every message of the user, read or not.
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            if (it.next().owner == u.id) {
                it.remove();
            }
        }
        return ok("消息已清空");
    }

    /** #28 */
    private JSONObject visitList(Req r) {
        User u = r.user();
        // Not trimmed: the sent mobile must equal a visit's phone exactly; without it every visit
        // is listed.
        String mobile = r.str("mobile");
        List<JSONObject> list = new ArrayList<JSONObject>();
        List<JSONObject> all = visits.get(u.id);
        if (all != null) {
            for (JSONObject v : all) {
                if (mobile == null || mobile.equals(v.getString("phone"))) {
                    list.add(v);
                }
            }
        }
        // Newest first by comparing visitTime text.
        sortByTextDesc(list, "visitTime");
        JSONArray data = new JSONArray();
        for (JSONObject v : page(r, list)) {
            data.add(obj("name", v.getString("name"), "phone", v.getString("phone"), "houseName", v.getString("houseName"),
                    "showtype", v.getString("showtype"), "xmfPhone", v.getString("xmfPhone"),
                    "visitTime", v.getString("visitTime"), "remark", v.getString("remark"), "order", v.getIntValue("order")));
        }
        return list(data);
    }

    private void addMessage(User u, int type, String title, String subTitle, String text) {
        Message m = new Message();
        m.id = nextMessageId++;
        m.owner = u.id;
        m.type = type;
        // New messages start unread.
        m.createDate = format(new Date());
        m.title = title;
        m.subTitle = subTitle;
        m.text = text;
        messages.add(m);
    }

    // ---- Helpers ------------------------------------------------------------------------------

    /** The request's parameters and the user its token belongs to. */
    private final class Req {
        final Map<String, String> params;
        final Upload upload;
        final String base;

        Req(Map<String, String> params, Upload upload, String base) {
            this.params = params;
            this.upload = upload;
            this.base = base;
        }

        /**
         * Raw value, untrimmed, null when absent.
         */
        String str(String key) {
            return params.get(key);
        }

        /**
         * Blank or absent gives 0; "-3" gives -3; text that is not an int, e.g. "99999999999", is
         * refused with status "1".
         */
        int num(String key) {
            String v = trim(params.get(key));
            if (v == null || v.length() == 0) {
                return 0;
            }
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw fail("参数错误");
            }
        }

        boolean bool(String key) {
            // Only "true" in any case, spaces around allowed; anything else, absence included, is
            // false.
            return "true".equalsIgnoreCase(trim(params.get(key)));
        }

        /** A list sent as JSON array text, e.g. "[12,15]"; duplicates dropped. */
        List<Integer> ids(String key) {
            // "[12,15,12]" gives [12,15] in first-seen order; a non-numeric element, a null or
            // text that is not an array is refused, and a fractional number is cut to its integer
            // part.
            String v = trim(params.get(key));
            Set<Integer> ids = new LinkedHashSet<Integer>();
            if (v != null && v.length() > 0) {
                try {
                    for (Object o : JSON.parseArray(v)) {
                        ids.add(((Number) o).intValue());
                    }
                } catch (JSONException e) {
                    throw fail("参数错误");
                } catch (ClassCastException e) {
                    throw fail("参数错误");
                } catch (NullPointerException e) {
                    throw fail("参数错误");
                }
            }
            return new ArrayList<Integer>(ids);
        }

        User userOrNull() {
            String token = params.get("token");
            // An absent or unknown token gives null.
            Integer id = token == null ? null : tokens.get(token);
            return id == null ? null : userById(id);
        }

        User user() {
            User u = userOrNull();
            if (u == null) {
                // Status "404" instead of "1" for a missing login.
                throw new Fail("404", "请先登录");
            }
            return u;
        }

        String img(String name) {
            return base + "/img/" + name;
        }
    }

    /** C2: the page asked for, or the whole list when no "page" is sent. */
    private static <T> List<T> page(Req r, List<T> all) {
        // Pages count from 1 with a default size of 15; a page of 0 or less also returns
        // everything, and a size of 0 or less is refused.
        if (!r.params.containsKey("page")) {
            return all;
        }
        int page = r.num("page");
        int size = r.params.containsKey("pageSize") ? r.num("pageSize") : 15;
        if (page <= 0) {
            return all;
        }
        if (size <= 0) {
            throw fail("参数错误");
        }
        // long keeps a huge page times size from overflowing: 40 items, page 3, size 15 give items
        // 30 to 39.
        long from = (long) (page - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        // A view of the caller's list, so callers only read it; addressList copies it into a new
        // array.
        return all.subList((int) from, (int) Math.min(all.size(), from + size));
    }

    private JSONObject userBean(User u, String token, Req r, String message) {
        BigDecimal wait = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        // waitBill sums settlements of type 0 and alreadyBill those of type 1; a user without seed
        // settlements gets "0.00" for both.
        List<JSONObject> all = settlements.get(u.id);
        if (all != null) {
            for (JSONObject s : all) {
                if (s.getIntValue("type") == 0) {
                    wait = wait.add(money(s.getString("money")));
                } else if (s.getIntValue("type") == 1) {
                    paid = paid.add(money(s.getString("money")));
                }
            }
        }
        int unread = 0;
        for (Message m : messages) {
            if (m.owner == u.id && !m.read) {
                unread++;
            }
        }
        JSONObject reply = ok(message);
        reply.put("userId", u.id);
        // register passes null, so its reply has no token field.
        if (token != null) {
            reply.put("token", token);
        }
        reply.put("userName", u.userName);
        reply.put("phone", u.phone);
        reply.put("city", u.city);
        reply.put("area", u.area);
        // "" when no avatar was uploaded, else a full image URL.
        reply.put("avatar", u.avatar.length() == 0 ? "" : r.img(u.avatar));
        // Masked here, though updateUser stores it as sent.
        reply.put("uCard", mask(u.uCard));
        // Text "true" or "false", not a JSON boolean.
        reply.put("bankStatus", u.bCard != null ? "true" : "false");
        reply.put("bank", u.bCard != null ? obj("bCard", mask(u.bCard), "bName", u.bName, "bUser", u.bUser)
                : obj("bCard", "", "bName", "", "bUser", ""));
        reply.put("waitBill", amount(wait));
        reply.put("alreadyBill", amount(paid));
        // Count of the user's unread messages, sent as text.
        reply.put("msgCount", String.valueOf(unread));
        return reply;
    }

    private void checkUserName(String name, User self) {
        if (name == null || !name.matches(USER_NAME_RULE)) {
            throw fail("用户名须为1-20位字母、数字或汉字");
        }
        for (User o : users) {
            // Compared with other users' names and phones, so a name cannot look like someone's
            // phone for login; self is excluded by identity.
            if (o != self && (name.equals(o.userName) || name.equals(o.phone))) {
                throw fail("该用户名已被使用");
            }
        }
    }

    private static void checkPassword(String password) {
        // Length 6 to 12 of any characters; the password is not trimmed.
        if (password == null || password.length() < 6 || password.length() > 12) {
            throw fail("密码须为6-12位");
        }
    }

    private static String cardNumber(String text) {
        String card = text == null ? "" : text.replace(" ", "");
        if (!card.matches("\\d{12,19}")) {
            throw fail("银行卡号不正确");
        }
        return card;
    }

    private String bankName(String card) {
        String best = null;
        for (String prefix : bankPrefixes.keySet()) {
            // Longest matching prefix wins: with "62" and "6222", a card starting "6222" takes the
            // bank of "6222". Two different prefixes of equal length cannot both match.
            if (card.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? defaultBank : bankPrefixes.get(best);
    }

    private boolean codeMatches(String phone, int type, String code) {
        String expected = smsCodes.get(phone + "|" + type);
        // Only the sent code is trimmed; a match does not consume the stored code.
        return expected != null && code != null && expected.equals(code.trim());
    }

    private void revoke(User u) {
        for (Iterator<Map.Entry<String, Integer>> it = tokens.entrySet().iterator(); it.hasNext(); ) {
            // The Integer token value is unboxed and compared with the int id.
            if (it.next().getValue() == u.id) {
                it.remove();
            }
        }
    }

    private User userById(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    private User userByPhone(String phone) {
        for (User u : users) {
            // First match in list order; register keeps phones unique among registered users.
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private User userByName(String name) {
        for (User u : users) {
            if (u.userName.equals(name)) {
                return u;
            }
        }
        return null;
    }

    private Customer customer(User u, int id) {
        for (Customer c : customers) {
            // Only the given user's rows match, so ids of other users' customers are not found.
            if (c.id == id && c.owner == u.id) {
                return c;
            }
        }
        return null;
    }

    private Bill bill(User u, int id) {
        for (Bill b : bills) {
            if (b.id == id && b.owner == u.id) {
                return b;
            }
        }
        return null;
    }

    /** The app's own mask: a digit with 4 digits on each side becomes "*". */
    private static String mask(String number) {
        // A number of 8 digits or fewer is unchanged, and a 16-digit one keeps its first and last
        // four: "1234567890123456" gives "1234********3456".
        return number == null ? "" : number.replaceAll("(?<=\\d{4})\\d(?=\\d{4})", "*");
    }

    private static Fail fail(String message) {
        // Status "1" is the common refusal; only Req.user uses "404".
        return new Fail("1", message);
    }

    private static JSONObject ok(String message) {
        // Status "0" marks success in every reply.
        return obj("status", "0", "message", message);
    }

    private static JSONObject list(JSONArray data) {
        JSONObject reply = ok("获取成功");
        reply.put("dataList", data);
        return reply;
    }

    /** An ordered JSON object from key, value pairs. */
    private static JSONObject obj(Object... keysAndValues) {
        // Keys keep the order given, and a null value becomes "", so absent seed fields are sent
        // as empty strings.
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            o.put((String) keysAndValues[i], value == null ? "" : value);
        }
        return o;
    }

    private static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (array != null) {
            for (Object o : array) {
                // Each element must be a JSON object, or the cast throws.
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    private static void sortByTextDesc(List<JSONObject> list, final String key) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                // Descending string order, which matches time order for zero-padded times.
                return b.getString(key).compareTo(a.getString(key));
            }
        });
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static BigDecimal money(String s) {
        try {
            // Text that fails to parse, null included, counts as zero.
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String amount(BigDecimal sum) {
        // Two decimals, half up: 1.005 gives "1.01"; toPlainString avoids exponent form, so 1E+3
        // gives "1000.00".
        return sum.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** yyyy-MM-dd HH:mm, the format of every stored time. */
    private static String format(Date date) {
        // Minute precision in the server's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    private static Date parse(String time) {
        try {
            // Lenient parsing, so out-of-range parts in seed times roll over instead of failing.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time in the seed: " + time, e);
        }
    }

    /** pathTime: yyyy.M.d */
    private static String dotted(String time) {
        // No zero padding: month 03 and day 05 become 3 and 5.
        return new SimpleDateFormat("yyyy.M.d").format(parse(time));
    }
}
