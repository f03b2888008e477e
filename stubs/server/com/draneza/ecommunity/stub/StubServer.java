package com.draneza.ecommunity.stub;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.util.SignUtil;
import com.draneza.ecommunity.util.crypto.CryptoUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 后台替身：127.0.0.1上的HTTP服务，数据在内存中，由 stubs/server/seed.json 初始化。
 * 接口按路径最后一段登记在 routes() 中（列表、详情、新增、删除各一行）；
 * 加密接口收发 {"json":密文}，密钥由请求头 trantm 经应用自己的 CryptoUtil 生成。
 */
public class StubServer {
    public static final String SEED = "stubs/server/seed.json";
    static final String FILES = "stubs/server/files";
    private static final String CIPHER = "DESede/ECB/PKCS7Padding";
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> api = new HashMap<>();
    private final Map<String, Endpoint> plain = new HashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Path uploads;

    /** 一个接口：返回的对象即回复的data（明文接口为整个回复） */
    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    /** 请求：头（小写名）、参数（JSON、表单或查询串）、上传的文件 */
    public static class Req {
        public final Map<String, String> headers = new HashMap<>();
        public final JsonObject params = new JsonObject();
        public final Map<String, Upload> files = new LinkedHashMap<>();

        public String param(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
    }

    public static class Upload {
        final String filename;
        final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /** 成功且带提示的回复：message.em 为 em，data 为 data */
    public static class Reply {
        final String em;
        final Object data;

        public Reply(String em, Object data) {
            this.em = em;
            this.data = data;
        }
    }

    /** 业务失败：回复 message.ec 不为"0" */
    public static class Fail extends Exception {
        final String ec;

        public Fail(String ec, String em) {
            super(em);
            this.ec = ec;
        }
    }

    private StubServer(int port, Path seed) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : data.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                rows(table.getKey()).add(row.getAsJsonObject());
            }
        }
        uploads = Files.createTempDirectory("stub-uploads");
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** 接口表：名称 → 处理。后续功能各加一行 */
    private void routes() {
        // 明文：开放平台登录替身、升级检查、天气、上传
        plain.put("token", this::token);
        plain.put("queryUserId", this::queryUser);
        plain.put("getAppUpdate.php", this::appUpdate);
        plain.put("data", this::weather);
        plain.put("uploadFileAll.do", this::upload);
        // 加密报文
        api.put("accessLog.do", add("accessLogs", "id"));
        api.put("getAreaForShowById.do", one("areas", "id"));
        api.put("getAreaNoticeList.do", list("notices", "areaId"));
        // start and shell
        dimTypes.put("provice", array("provinces"));
        dimTypes.put("cityByProvice", array("cities", "code=provinceCode"));
        dimTypes.put("city", array("areas", "code=cityCode"));
        api.put("getDimAddress.do", req -> dimTypes.containsKey(req.param("type")) ? dimTypes.get(req.param("type")).handle(req) : new JsonArray());
        api.put("getAdvert.do", this::advert);
        api.put("getAppConfig.do", groups("functions", "group", "?areaId", "?branchId", "?cityId", "?provinceId"));
        api.put("getUnReadCount.do", count("areaId", "areaId", "0=notices:state=N", "1=messages@roomId:state=N", "3=bankNotices:isRead=N", "4=shopActivities:isRead=N"));
        api.put("getInfoCount.do", count("areaId", "areaId", "0=notices", "1=votes", "2=movements"));
        api.put("getCommitteeByAreaId.do", one("committees", "areaId"));
        // account
        api.put("appLogin.do", this::appLogin);
        api.put("editUserInfo.do", this::editUser);
        api.put("addShoppingByShopping.do", this::uploadCart);
        plain.put("getAppUrl.php", this::appUrl);
        // community, house, repairs
        api.put("getAttention.do", this::attentions);
        api.put("removeAttention.do", this::unfollow);
        dimTypes.put("floor", array("floors", "code=areaId"));
        dimTypes.put("room", array("rooms", "code=floorId"));
        api.put("boundRoom.do", this::bindRoom);
        api.put("getInitInfo.do", this::initInfo);
        api.put("setDefaultRoom.do", this::setDefaultRoom);
        api.put("deleteBound.do", this::dropUserRoom);
        api.put("cancelApply.do", this::cancelApply);
        api.put("deleteApply.do", this::dropUserRoom);
        api.put("getAffairsGuideList.do", list("affairsGuides", "areaId"));
        api.put("savePinCom.do", this::saveRepair);
        api.put("getPinCom.do", list("repairs", "roomId"));
        api.put("savePinAppraise.do", this::rateRepair);
        api.put("getPublicReportTypeList.do", array("reportTypes", "flag"));
        api.put("addPublicReportInfo.do", req -> new Reply("举报成功", add("reports", "id").handle(req)));
        // bills, payment, micro-credit
        api.put("getFeesInfo.do", this::fees);
        api.put("getRoomCostInfoList.do", list("roomCosts", "roomid", "tag", "feeyear=FEEYEAR", "feemonth=FEEMONTH"));
        api.put("getCostRoomIdList.do", this::costRooms);
        api.put("toPay.do", this::payBills);
        api.put("payShop.do", this::payShop);
        api.put("mciscdrc.do", this::payRoomCost);
        plain.put("findUserInfo", this::userCards);
        plain.put("queryCardInfo", this::cardPhone);
        plain.put("queryCustInfo", this::cardPhone);
        plain.put("getCardNo", this::cardNo);
        plain.put("paySendChit", this::smsCode);
        plain.put("mobileCode", this::smsCode);
        api.put("getLoanProductByCondition.do", this::loanProducts);
        api.put("getLoanProductById.do", one("loanProducts", "id"));
        api.put("ifDeal.do", this::ifDeal);
        api.put("createApplyLoan.do", this::applyLoan);
        api.put("getApplyLoan.do", this::loanApplications);
        dimTypes.put("branch", array("branches", "code=provinceCode"));
        // business circle and orders
        api.put("addAttention.do", this::follow);
        api.put("getShopList.do", this::shops);
        api.put("getShopInfoById.do", this::shop);
        api.put("getProductByArea.do", this::goodsByArea);
        api.put("getProductByShopId.do", this::goodsByShop);
        api.put("getProductById.do", this::goods);
        api.put("getShopActivity.do", list("shopActivities", "shopId"));
        api.put("getShopActivityByArea.do", list("shopActivities", "areaId"));
        api.put("getActivityById.do", this::shopActivity);
        api.put("getData.do", this::search);
        api.put("createShopping.do", this::addToCart);
        api.put("getShoppingCountByEid.do", this::cartCount);
        api.put("getShoppingOrderInfoByEId.do", req -> cartGroups(req, myCart(req)));
        api.put("getShoppingByShopping.do", this::localCart);
        api.put("updateShoppingOrderInfo.do", this::updateCart);
        api.put("deleteShoppingOrderInfo.do", this::deleteCart);
        api.put("createShoppingOrder.do", this::createOrder);
        api.put("getOrderByStatus.do", this::ordersByStatus);
        api.put("getOrderInfoById.do", this::myOrder);
        api.put("updateOrderStatus.do", this::updateOrder);
        api.put("applyRefund.do", req -> refund(req, true));
        api.put("cancelRefund.do", req -> refund(req, false));
        plain.put("orders.do", this::partnerOrders);
        api.put("orders.do", this::partnerOrderPage);
        api.put("getEcommerce.do", this::partnerShops);
        api.put("searchInfo.do", this::searchSecondHands);
        // neighbour circle and second-hand
        api.put("getPublicTypesList.do", array("publicTypes", "flag", "parentId"));
        api.put("getPublicTypesListAll.do", this::typesWithChildren);
        api.put("getAreaMomentsList.do", this::moments);
        api.put("getAreaMomentInfoByAiId.do", req -> moment(req, find("moments", "enId", req.param("aiId"))));
        api.put("addAreaMomentInfo.do", req -> saveMoment(req, null));
        api.put("updateAreaMomentInfo.do", req -> saveMoment(req, own(req, "moments", "enId", req.param("aiId"))));
        api.put("deleteAreaMoments.do", req -> dropInfo(req, "moments", "enId", req.param("enId")));
        api.put("getAreaLabManCount.do", this::labelCount);
        api.put("addPublicLikesInfo.do", this::like);
        api.put("getPublicLikesList.do", this::likes);
        api.put("getPublicInfoReplyList.do", this::replies);
        api.put("addPublicInfoReply.do", this::reply);
        api.put("deletePublicInfoReply.do", this::dropReply);
        api.put("getSecondHandInfoList.do", this::secondHands);
        api.put("getSecondHandInfoByShId.do", req -> secondHand(req, find("secondHands", "shId", req.param("shId"))));
        api.put("addSecondHandInfo.do", req -> saveSecondHand(req, null));
        api.put("editSecondHandInfo.do", req -> saveSecondHand(req, own(req, "secondHands", "shId", req.param("shId"))));
        api.put("deleteSecondHandInfo.do", req -> dropInfo(req, "secondHands", "shId", req.param("shId")));
        // events, votes, messages, bank, maps, H5
        api.put("getActivityList.do", list("movements", "areaId", "moduleFlag"));
        api.put("getCommunityActivityById.do", this::movement);
        api.put("addActivityMembers.do", req -> new Reply("报名成功", joinMovement(req, false)));
        api.put("editActivityMembers.do", req -> new Reply("修改成功", joinMovement(req, true)));
        api.put("getVoteInfoList.do", list("votes", "areaId", "voteUser"));
        api.put("getVoteInfo.do", this::vote);
        api.put("doVote.do", this::doVote);
        api.put("getAreaNoticeById.do", read("notices", "state", "id"));
        api.put("getMessageList.do", list("messages", "roomId"));
        api.put("getMessageById.do", read("messages", "state", "id"));
        api.put("getBankNoticeList.do", list("bankNotices", "branchid=branchId", "areaId"));
        api.put("getBankNoticeById.do", read("bankNotices", "isRead", "id"));
        api.put("getBranchByBrhId.do", one("bankBranches", "brhId"));
        plain.put("queryNearSpa.do", this::nearSpa);
        plain.put("rateSearch.do", this::rates);
        // push, share, photos
    }

    /** 在空闲端口（port为0时）启动 */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, Paths.get(SEED));
    }

    /** 在空闲端口启动，并把应用的服务器设置指向它 */
    public static StubServer startForApp() throws IOException {
        StubServer server = start(0);
        System.setProperty(AppConfig.SERVER_PROPERTY, server.url());
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server: " + server.url() + "  (-D" + AppConfig.SERVER_PROPERTY + "=" + server.url() + ")");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** 表中的记录（可增删） */
    public List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    // ---- 通用接口 ----

    /**
     * 列表：请求中非空的过滤参数（"参数=字段"或同名）等值过滤，以"?"开头的只约束带有该字段的记录；
     * 按 page/pageSize 分页，返回 gridData + pageInfo
     */
    public Endpoint list(String table, String... filters) {
        return req -> page(req, select(table, req, filters));
    }

    /** 详情：第一条匹配的记录，没有时 ec="1" */
    public Endpoint one(String table, String... keys) {
        return req -> {
            List<JsonObject> found = select(table, req, keys);
            if (found.isEmpty()) {
                throw new Fail("1", "记录不存在");
            }
            return found.get(0);
        };
    }

    /** 新增：保存请求参数，idField 为新编号，返回新记录 */
    public Endpoint add(String table, String idField) {
        return req -> {
            JsonObject row = req.params.deepCopy();
            if (!row.has(idField)) {
                row.addProperty(idField, String.valueOf(ids.incrementAndGet()));
            }
            rows(table).add(row);
            return row;
        };
    }

    /** 详情并标记已读：同 one，取到的记录 field 置为 "Y" */
    public Endpoint read(String table, String field, String... keys) {
        Endpoint one = one(table, keys);
        return req -> {
            JsonObject row = (JsonObject) one.handle(req);
            row.addProperty(field, "Y");
            return row;
        };
    }

    private List<JsonObject> select(String table, Req req, String... filters) {
        List<JsonObject> result = new ArrayList<>();
        synchronized (rows(table)) {
            for (JsonObject row : rows(table)) {
                boolean match = true;
                for (String filter : filters) {
                    boolean optional = filter.startsWith("?");
                    String[] pf = filter.substring(optional ? 1 : 0).split("=");
                    String field = pf[pf.length - 1];
                    String value = req.param(pf[0]);
                    if (value != null && !value.isEmpty() && !value.equals(str(row, field)) && !(optional && !row.has(field))) {
                        match = false;
                    }
                }
                if (match) {
                    result.add(row);
                }
            }
        }
        return result;
    }

    private static JsonObject page(Req req, List<JsonObject> rows) {
        int size = Math.max(1, intParam(req, 10, "pageSize", "pagesize"));
        int count = rows.size();
        int pageCount = Math.max(1, (count + size - 1) / size);
        // 页码从 0 起：应用以 PageInfo(0, 10) 开始，page < pageCount 时取下一页
        int page = Math.max(0, intParam(req, 0, "page"));
        int from = Math.min(page * size, count);
        int to = Math.min(from + size, count);
        JsonArray grid = new JsonArray();
        rows.subList(from, to).forEach(grid::add);
        JsonObject info = new JsonObject();
        info.addProperty("page", page);
        info.addProperty("pagesize", size);
        info.addProperty("pageSize", size);
        info.addProperty("count", count);
        info.addProperty("pageCount", pageCount);
        info.addProperty("firstPage", page == 0);
        info.addProperty("lastPage", page >= pageCount - 1);
        info.addProperty("firstElementOnPage", from < to ? from + 1 : 0);
        info.addProperty("lastElementOnPage", to);
        JsonObject data = new JsonObject();
        data.add("gridData", grid);
        data.add("pageInfo", info);
        return data;
    }

    private static int intParam(Req req, int def, String... names) {
        for (String name : names) {
            String v = req.param(name);
            if (v != null && !v.isEmpty()) {
                return (int) Double.parseDouble(v);
            }
        }
        return def;
    }

    private static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private JsonObject find(String table, String field, String value) {
        synchronized (rows(table)) {
            for (JsonObject row : rows(table)) {
                if (value != null && value.equals(str(row, field))) {
                    return row;
                }
            }
        }
        return null;
    }

    /** getDimAddress.do 的各类型（省、市、小区…）：type → 接口 */
    private final Map<String, Endpoint> dimTypes = new HashMap<>();

    /** 不分页的列表：过滤同 list，data 为记录数组 */
    public Endpoint array(String table, String... filters) {
        return req -> {
            JsonArray result = new JsonArray();
            select(table, req, filters).forEach(result::add);
            return result;
        };
    }

    /** 分组：过滤后的记录按 field 的值分组，data 为 {"值":[记录…]} */
    public Endpoint groups(String table, String field, String... filters) {
        return req -> {
            JsonObject result = new JsonObject();
            for (JsonObject row : select(table, req, filters)) {
                String key = str(row, field);
                if (!result.has(key)) {
                    result.add(key, new JsonArray());
                }
                result.getAsJsonArray(key).add(row);
            }
            return result;
        };
    }

    /**
     * 计数：请求 type（逗号分隔）中的每一类 → "类=表[@参数][:字段=值]" 中该表里 field 属于参数 param（逗号分隔）的记录数，
     * 写了"@参数"时为同名字段属于该参数；data 为 {"类":数}
     */
    public Endpoint count(String param, String field, String... kinds) {
        return req -> {
            List<String> types = java.util.Arrays.asList(String.valueOf(req.param("type")).split(","));
            JsonObject result = new JsonObject();
            for (String kind : kinds) {
                String[] k = kind.split("[=:]");
                if (!types.contains(k[0])) {
                    continue;
                }
                String[] table = k[1].split("@");
                String key = table.length > 1 ? table[1] : field;
                List<String> keys = java.util.Arrays.asList(String.valueOf(req.param(table.length > 1 ? key : param)).split(","));
                int n = 0;
                synchronized (rows(table[0])) {
                    for (JsonObject row : rows(table[0])) {
                        if (keys.contains(str(row, key)) && (k.length < 4 || k[3].equals(str(row, k[2])))) {
                            n++;
                        }
                    }
                }
                result.addProperty(k[0], n);
            }
            return result;
        };
    }

    /** 首页广告：总行广告全部，小区广告取 areaid 的第一条，分行广告按 branchid */
    private Object advert(Req req) {
        JsonObject result = new JsonObject();
        JsonArray head = new JsonArray();
        JsonArray branch = new JsonArray();
        synchronized (rows("banners")) {
            for (JsonObject row : rows("banners")) {
                String kind = str(row, "kind");
                if ("head".equals(kind)) {
                    head.add(row);
                } else if ("area".equals(kind) && !result.has("areaAdver") && String.valueOf(req.param("areaid")).equals(str(row, "areaId"))) {
                    result.add("areaAdver", row);
                } else if ("branch".equals(kind) && String.valueOf(req.param("branchid")).equals(str(row, "brabchId"))) {
                    branch.add(row);
                }
            }
        }
        result.add("headAdver", head);
        result.add("branchAdver", branch);
        return result;
    }

    // ---- 账单、缴费、小微贷 ----

    /** 缴费替身：默认回答未缴费；测试自己调用 setPaymentPaid(true) 后才按验证码完成缴费 */
    private volatile boolean paymentPaid;

    public void setPaymentPaid(boolean paid) {
        paymentPaid = paid;
    }

    /** 账单：按房间、缴费状态（mark）过滤；有起止日期时按账期开始日期筛选 */
    private Object fees(Req req) {
        List<JsonObject> rows = select("fees", req, "roomId", "mark=isCharge");
        String start = req.param("startDate"), end = req.param("endDate");
        if (start != null && !start.isEmpty() && end != null && !end.isEmpty()) {
            rows.removeIf(r -> {
                String day = String.valueOf(str(r, "feesStartDate")).substring(0, 10);
                return day.compareTo(start) < 0 || day.compareTo(end) > 0;
            });
        }
        return page(req, rows);
    }

    /** 请求者（请求头 userid）开通外租房缴费的房间号 */
    private Object costRooms(Req req) {
        JsonArray ids = new JsonArray();
        synchronized (rows("roomCosts")) {
            rows("roomCosts").stream().filter(r -> same(req.headers.get("userid"), str(r, "userid"))).map(r -> str(r, "roomid"))
                    .distinct().forEach(ids::add);
        }
        return ids;
    }

    /** 支付前的检查：未设为已缴费时回答未缴费；验证码须是发给用户的 */
    private void charge(Req req, String code, String what) throws Fail {
        if (!paymentPaid) {
            throw new Fail("1", what + "未缴费：支付未完成");
        }
        if (code == null || find("smsCodes", "code", code) == null) {
            throw new Fail("2", "短信验证码错误");
        }
    }

    /** 账单缴费：data 为每张账单一项（feesId、roomId、message 验证码） */
    private Object payBills(Req req) throws Fail {
        JsonArray bills = req.params.getAsJsonArray("data");
        charge(req, bills.size() == 0 ? null : str(bills.get(0).getAsJsonObject(), "message"), "账单");
        JsonObject room = new JsonObject();
        for (JsonElement e : bills) {
            JsonObject fee = find("fees", "feesId", str(e.getAsJsonObject(), "feesId"));
            if (fee != null) {
                fee.addProperty("isCharge", "1");
                fee.addProperty("state", "1");
                fee.addProperty("paidAmount", fee.get("dueAmount").getAsDouble());
                fee.addProperty("debtsAmount", 0);
                fee.addProperty("chargeDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            }
            room.addProperty("roomId", str(e.getAsJsonObject(), "roomId"));
        }
        rows("payments").add(req.params.deepCopy());
        return room;
    }

    /** 订单缴费：请求者待付款的订单（orderId）支付后为在线支付成功（PAYSUCCESS，payType 0） */
    private Object payShop(Req req) throws Fail {
        JsonObject info = myOrder(req).getAsJsonObject("orderInfo");
        if (!"UNPAY".equals(str(info, "status"))) {
            throw new Fail("1", "订单不是待付款状态");
        }
        charge(req, req.param("chkcode"), "订单");
        info.addProperty("lastStatus", str(info, "status"));
        info.addProperty("status", "PAYSUCCESS");
        info.addProperty("payType", "0");
        info.addProperty("paymentTime", now());
        rows("payments").add(req.params.deepCopy());
        return null;
    }

    /** 外租房费用缴费：该笔费用转为已缴 */
    private Object payRoomCost(Req req) throws Fail {
        charge(req, req.param("message"), "费用");
        JsonObject cost = find("roomCosts", "ID", req.param("feesId"));
        if (cost != null) {
            cost.addProperty("tag", "1");
            cost.addProperty("PRICEPAID", str(cost, "QS"));
        }
        rows("payments").add(req.params.deepCopy());
        return null;
    }

    /** 开放平台：用户的银行卡 */
    private Object userCards(Req req) {
        JsonArray cards = new JsonArray();
        synchronized (rows("bankCards")) {
            for (JsonObject card : rows("bankCards")) {
                if (String.valueOf(req.param("userid")).equals(str(card, "userid"))) {
                    cards.add(card);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("msgcde", "");
        reply.add("saplist", cards);
        return reply;
    }

    /** 卡（卡序号 accrem 或卡号 cardno）预留的手机号 */
    private Object cardPhone(Req req) {
        JsonObject card = req.param("accrem") != null ? find("bankCards", "lmtamt", req.param("accrem"))
                : find("bankCards", "accno", req.param("cardno"));
        JsonObject reply = new JsonObject();
        if (card == null) {
            reply.addProperty("msgcde", "1");
            reply.addProperty("rtnmsg", "查询不到该卡");
        } else {
            reply.addProperty("mobleno", str(card, "mobleno"));
        }
        return reply;
    }

    private Object cardNo(Req req) {
        JsonObject card = find("bankCards", "lmtamt", req.param("accrem"));
        JsonObject reply = new JsonObject();
        reply.addProperty("cardno", card == null ? "" : str(card, "accno"));
        return reply;
    }

    /** 短信验证码：生成6位数字，记下发送对象 */
    private Object smsCode(Req req) {
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", req.param("mobile") != null ? req.param("mobile") : req.param("custNo"));
        sms.addProperty("code", String.format("%06d", new java.util.Random().nextInt(1000000)));
        rows("smsCodes").add(sms);
        JsonObject reply = new JsonObject();
        reply.addProperty("msgcde", "");
        return reply;
    }

    /** 贷款产品：金额、期限、用途按编号过滤，"0"为不限 */
    private Object loanProducts(Req req) {
        List<JsonObject> rows = select("loanProducts", req);
        for (String f : new String[]{"limitMoney", "deadLine", "purpose"}) {
            String v = req.param(f);
            if (v != null && !v.isEmpty() && !"0".equals(v)) {
                rows.removeIf(r -> !v.equals(str(r, f)));
            }
        }
        return page(req, rows);
    }

    /** 能否申请：同一用户对同一产品有未受理的申请时不能再申请 */
    private Object ifDeal(Req req) throws Fail {
        String user = req.headers.get("userid");
        synchronized (rows("loanApplications")) {
            for (JsonObject a : rows("loanApplications")) {
                if (String.valueOf(user).equals(str(a, "userid")) && String.valueOf(req.param("productId")).equals(str(a, "loanProductId"))
                        && "undeal".equals(str(a, "state"))) {
                    throw new Fail("1", "您已申请过该产品，请等待受理");
                }
            }
        }
        return null;
    }

    /** 贷款申请：保存表单，状态为未受理 */
    private Object applyLoan(Req req) {
        JsonObject a = req.params.deepCopy();
        a.addProperty("serialNumber", String.valueOf(ids.incrementAndGet()));
        a.addProperty("userid", req.headers.get("userid"));
        a.addProperty("state", "undeal");
        a.addProperty("applyTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        a.addProperty("loanProductId", req.param("productId"));
        a.addProperty("loanProductName", req.param("productName"));
        a.addProperty("deadline", req.param("deadLine"));
        rows("loanApplications").add(a);
        return null;
    }

    /** 我的贷款申请：按请求头的用户和状态过滤 */
    private Object loanApplications(Req req) {
        List<JsonObject> rows = select("loanApplications", req, "state");
        rows.removeIf(r -> !String.valueOf(req.headers.get("userid")).equals(str(r, "userid")));
        return page(req, rows);
    }

    // ---- 邻里圈、二手市场 ----
    // 信息按模块区分：1002 邻里圈（moments.enId），1001 二手（secondHands.shId）；
    // 评论（replies）与点赞（likes）记 infoId/likesInfoId 与 moduleFlag；发布者为请求头 eid

    /** 分类及其子类：flag、parentId 过滤出的分类，每条带 enIdList（以它为 parentId 的分类） */
    private Object typesWithChildren(Req req) {
        JsonArray result = new JsonArray();
        for (JsonObject type : select("publicTypes", req, "flag", "parentId")) {
            JsonObject item = type.deepCopy();
            JsonArray children = new JsonArray();
            for (JsonObject child : rows("publicTypes")) {
                if (str(type, "enId").equals(str(child, "parentId"))) {
                    JsonObject c = child.deepCopy();
                    c.addProperty("parentName", str(type, "name"));
                    children.add(c);
                }
            }
            item.add("enIdList", children);
            result.add(item);
        }
        return result;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    private static boolean same(String a, String b) {
        return a != null && a.equals(b);
    }

    /** 请求者：请求头 eid，昵称、头像取开放平台用户（请求头 userid） */
    private JsonObject author(Req req) {
        JsonObject user = find("users", "userid", req.headers.get("userid"));
        JsonObject a = new JsonObject();
        a.addProperty("eid", req.headers.get("eid"));
        a.addProperty("nickName", user == null ? req.headers.get("userid") : user.has("nickName") ? str(user, "nickName") : str(user, "cusname"));
        a.addProperty("faceUrl", user == null ? null : str(user, "face"));
        return a;
    }

    /** 请求者自己发布的记录；不存在时 ec=1002（已删除），不是自己的 ec=1 */
    private JsonObject own(Req req, String table, String idField, String id) throws Fail {
        JsonObject row = find(table, idField, id);
        if (row == null) {
            throw new Fail("1002", "信息已删除");
        }
        if (!same(req.headers.get("eid"), str(row, "enEid"))) {
            throw new Fail("1", "只能操作自己发布的信息");
        }
        return row;
    }

    /** 发布须在该小区有已绑定的房产，否则 ec=1001 */
    private void requireResident(Req req, String areaId) throws Fail {
        for (JsonObject room : userRooms(req)) {
            if ("bound".equals(str(room, "flow")) && same(areaId, str(room, "areaId"))) {
                return;
            }
        }
        throw new Fail("1001", "请先入住小区");
    }

    /** 图片 img1..3（base64）存为文件，记录里 imgUrl1..3 为其路径（经 /ehome/ehome-files 可取回）；编辑时未带的图片去掉 */
    private void saveImages(Req req, JsonObject row) throws IOException {
        for (int i = 1; i <= 3; i++) {
            String image = req.param("img" + i);
            if ("true".equals(req.param("image")) && image != null && !image.isEmpty()) {
                String name = ids.incrementAndGet() + "_img.jpg";
                Files.write(uploads.resolve(name), java.util.Base64.getMimeDecoder().decode(image));
                row.addProperty("imgUrl" + i, "/upload/" + name);
            } else {
                row.remove("imgUrl" + i);
            }
        }
    }

    private int countLikes(String infoId, String replyId, String moduleFlag, String eid) {
        int n = 0;
        synchronized (rows("likes")) {
            for (JsonObject like : rows("likes")) {
                if (same(infoId, str(like, "likesInfoId")) && same(replyId, str(like, "likesInforpyId"))
                        && same(moduleFlag, str(like, "moduleFlag")) && (eid == null || same(eid, str(like, "likesPerson")))) {
                    n++;
                }
            }
        }
        return n;
    }

    private List<JsonObject> infoReplies(String infoId, String moduleFlag) {
        List<JsonObject> result = new ArrayList<>();
        synchronized (rows("replies")) {
            for (JsonObject reply : rows("replies")) {
                if (same(infoId, str(reply, "infoId")) && same(moduleFlag, str(reply, "moduleFlag"))) {
                    result.add(reply);
                }
            }
        }
        Collections.reverse(result);
        return result;
    }

    /** 帖子加上请求者看到的计数和点赞状态 */
    private JsonObject moment(Req req, JsonObject row) throws Fail {
        if (row == null) {
            throw new Fail("1002", "信息已删除");
        }
        JsonObject item = row.deepCopy();
        item.addProperty("likesCount", countLikes(str(row, "enId"), "", "1002", null));
        item.addProperty("replyCount", infoReplies(str(row, "enId"), "1002").size());
        item.addProperty("isLiked", countLikes(str(row, "enId"), "", "1002", req.headers.get("eid")) > 0 ? "1" : "0");
        return item;
    }

    /** 邻里圈列表，新的在前：isPrivt 1 为请求者自己的帖子（各小区），否则为 areaId 小区的；typeId 为一个标签 */
    private Object moments(Req req) throws Fail {
        List<JsonObject> result = new ArrayList<>();
        synchronized (rows("moments")) {
            for (JsonObject row : rows("moments")) {
                boolean match = "1".equals(req.param("isPrivt")) ? same(req.headers.get("eid"), str(row, "enEid"))
                        : same(req.param("areaId"), str(row, "areaId"));
                String typeId = req.param("typeId");
                if (match && (typeId == null || typeId.isEmpty() || typeId.equals(str(row, "infoType")))) {
                    result.add(row);
                }
            }
        }
        Collections.reverse(result);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : result) {
            items.add(moment(req, row));
        }
        return page(req, items);
    }

    /** 发布（row 为 null）或修改自己的帖子，data 为帖子 */
    private Object saveMoment(Req req, JsonObject row) throws Exception {
        if (row == null) {
            requireResident(req, req.param("areaId"));
            JsonObject a = author(req);
            JsonObject area = find("areas", "id", req.param("areaId"));
            row = new JsonObject();
            row.addProperty("enId", String.valueOf(ids.incrementAndGet()));
            row.addProperty("enEid", str(a, "eid"));
            row.addProperty("nickName", str(a, "nickName"));
            row.addProperty("faceUrl", str(a, "faceUrl"));
            row.addProperty("areaId", req.param("areaId"));
            row.addProperty("areaName", area == null ? null : str(area, "title"));
            row.addProperty("state", "0");
            row.addProperty("createtime", now());
            rows("moments").add(row);
        }
        row.addProperty("title", req.param("title"));
        row.addProperty("infoType", req.param("type"));
        row.addProperty("typeName", req.param("typeName"));
        row.addProperty("content", req.param("content"));
        saveImages(req, row);
        return moment(req, row);
    }

    /** 删除自己发布的信息，连同它的评论和点赞 */
    private Object dropInfo(Req req, String table, String idField, String id) throws Fail {
        JsonObject row = own(req, table, idField, id);
        rows(table).remove(row);
        rows("replies").removeIf(r -> same(id, str(r, "infoId")));
        rows("likes").removeIf(l -> same(id, str(l, "likesInfoId")));
        return null;
    }

    /** 标签人数：areaId 小区里发布过 infoType 标签的人数 */
    private Object labelCount(Req req) {
        java.util.Set<String> people = new java.util.HashSet<>();
        synchronized (rows("moments")) {
            for (JsonObject row : rows("moments")) {
                if (same(req.param("areaId"), str(row, "areaId")) && same(req.param("infoType"), str(row, "infoType"))) {
                    people.add(str(row, "enEid"));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", people.size());
        return data;
    }

    /** 点赞：再点一次取消；data 为 {count, isLiked} */
    private Object like(Req req) {
        String infoId = req.param("likesInfoId");
        String replyId = req.param("likesInforpyId") == null ? "" : req.param("likesInforpyId");
        String moduleFlag = req.param("moduleFlag");
        String eid = req.headers.get("eid");
        boolean liked = countLikes(infoId, replyId, moduleFlag, eid) > 0;
        if (liked) {
            rows("likes").removeIf(l -> same(infoId, str(l, "likesInfoId")) && same(replyId, str(l, "likesInforpyId"))
                    && same(moduleFlag, str(l, "moduleFlag")) && same(eid, str(l, "likesPerson")));
        } else {
            JsonObject a = author(req);
            JsonObject like = new JsonObject();
            like.addProperty("areamomentsId", infoId);
            like.addProperty("likesInfoId", infoId);
            like.addProperty("likesInforpyId", replyId);
            like.addProperty("moduleFlag", moduleFlag);
            like.addProperty("likesPerson", eid);
            like.addProperty("nickName", str(a, "nickName"));
            like.addProperty("faceUrl", str(a, "faceUrl"));
            rows("likes").add(like);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", countLikes(infoId, replyId, moduleFlag, null));
        data.addProperty("isLiked", liked ? "0" : "1");
        return data;
    }

    /** 点赞的人，新的在前 */
    private Object likes(Req req) {
        List<JsonObject> result = new ArrayList<>();
        synchronized (rows("likes")) {
            for (JsonObject like : rows("likes")) {
                if (same(req.param("likesInfoId"), str(like, "likesInfoId")) && same(req.param("moduleFlag"), str(like, "moduleFlag"))
                        && "".equals(str(like, "likesInforpyId"))) {
                    result.add(like);
                }
            }
        }
        Collections.reverse(result);
        return page(req, result);
    }

    /** 评论和回复，新的在前；各带请求者看到的点赞数和状态 */
    private Object replies(Req req) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject reply : infoReplies(req.param("infoId"), req.param("moduleFlag"))) {
            JsonObject item = reply.deepCopy();
            String irId = str(reply, "irId");
            item.addProperty("likesCount", String.valueOf(countLikes(req.param("infoId"), irId, req.param("moduleFlag"), null)));
            item.addProperty("isLiked", countLikes(req.param("infoId"), irId, req.param("moduleFlag"), req.headers.get("eid")) > 0 ? "1" : "0");
            result.add(item);
        }
        return page(req, result);
    }

    /** 评论信息（isReplyMain Y）或回复某条评论（irId）；信息须存在 */
    private Object reply(Req req) throws Fail {
        String infoId = req.param("infoId");
        // 1001 二手，1003 站内信，1004 银行公告，其余为邻里圈
        String[] source = "1001".equals(req.param("moduleFlag")) ? new String[]{"secondHands", "shId"}
                : "1003".equals(req.param("moduleFlag")) ? new String[]{"messages", "id"}
                : "1004".equals(req.param("moduleFlag")) ? new String[]{"bankNotices", "id"} : new String[]{"moments", "enId"};
        JsonObject info = find(source[0], source[1], infoId);
        if (info == null) {
            throw new Fail("1002", "信息已删除");
        }
        JsonObject a = author(req);
        JsonObject reply = new JsonObject();
        reply.addProperty("irId", String.valueOf(ids.incrementAndGet()));
        reply.addProperty("infoId", infoId);
        reply.addProperty("moduleFlag", req.param("moduleFlag"));
        reply.addProperty("replyContent", req.param("replyContent"));
        reply.addProperty("replyerId", str(a, "eid"));
        reply.addProperty("nickName", str(a, "nickName"));
        reply.addProperty("faceUrl", str(a, "faceUrl"));
        reply.addProperty("createTime", now());
        // 0 为用户自己的留言（对话中靠右）
        reply.addProperty("replyedPersonType", "0");
        boolean main = !"N".equals(req.param("isReplyMain"));
        reply.addProperty("isReplyMain", main ? "Y" : "N");
        if (!main) {
            JsonObject to = find("replies", "irId", req.param("irId"));
            reply.addProperty("replyedPersonId", to == null ? null : str(to, "replyerId"));
            reply.addProperty("replyedPersonName", to == null ? "" : str(to, "nickName"));
        }
        rows("replies").add(reply);
        return new Reply(main ? "评论成功" : "回复成功", reply);
    }

    /** 删除自己的评论或回复 */
    private Object dropReply(Req req) throws Fail {
        JsonObject reply = find("replies", "irId", req.param("irId"));
        if (reply == null) {
            throw new Fail("1002", "评论已删除");
        }
        if (!same(req.headers.get("eid"), str(reply, "replyerId"))) {
            throw new Fail("1", "只能删除自己的评论");
        }
        rows("replies").remove(reply);
        return null;
    }

    /** 一条二手信息 */
    private JsonObject secondHand(Req req, JsonObject row) throws Fail {
        if (row == null) {
            throw new Fail("1002", "信息已删除");
        }
        return row.deepCopy();
    }

    /**
     * 二手列表，新的在前：isPrivt 1 为请求者自己的（含已冻结），否则为已发布的，按 cityCode、areaId 过滤；
     * infoTypeId 为分类或其上级分类（没有时按 parentTypeId），priceBeg/priceEnd 为价格区间（面议的不在区间内）
     */
    private Object secondHands(Req req) {
        List<JsonObject> result = new ArrayList<>();
        String beg = req.param("priceBeg");
        String end = req.param("priceEnd");
        String typeId = req.param("infoTypeId");
        String parentTypeId = req.param("parentTypeId");
        synchronized (rows("secondHands")) {
            for (JsonObject row : rows("secondHands")) {
                boolean match;
                if ("1".equals(req.param("isPrivt"))) {
                    match = same(req.headers.get("eid"), str(row, "enEid"));
                } else {
                    double price = Double.parseDouble(str(row, "price"));
                    match = "0".equals(str(row, "state"))
                            && (empty(req.param("cityCode")) || same(req.param("cityCode"), str(row, "cityCode")))
                            && (empty(req.param("areaId")) || same(req.param("areaId"), str(row, "areaId")))
                            && (!empty(typeId) ? same(typeId, str(row, "infoType")) || same(typeId, str(row, "parentType"))
                                    : empty(parentTypeId) || same(parentTypeId, str(row, "parentType")))
                            && (empty(beg) || price >= Double.parseDouble(beg))
                            && (empty(end) || (price >= 0 && price <= Double.parseDouble(end)));
                }
                if (match) {
                    result.add(row);
                }
            }
        }
        Collections.reverse(result);
        return page(req, result);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    /** 发布（row 为 null）或修改自己的二手信息；价格"-1"为面议，存为数值 */
    private Object saveSecondHand(Req req, JsonObject row) throws Exception {
        if (row == null) {
            requireResident(req, req.param("areaId"));
            JsonObject a = author(req);
            row = new JsonObject();
            row.addProperty("shId", String.valueOf(ids.incrementAndGet()));
            row.addProperty("enEid", str(a, "eid"));
            row.addProperty("nickName", str(a, "nickName"));
            row.addProperty("faceUrl", str(a, "faceUrl"));
            row.addProperty("areaId", req.param("areaId"));
            row.addProperty("cityCode", req.param("cityCode"));
            row.addProperty("state", "0");
            row.addProperty("createTime", now());
            rows("secondHands").add(row);
        }
        JsonObject type = find("publicTypes", "enId", req.param("infoType"));
        row.addProperty("areaName", req.param("areaName"));
        row.addProperty("title", req.param("title"));
        row.addProperty("infoType", req.param("infoType"));
        row.addProperty("parentType", type == null ? null : str(type, "parentId"));
        row.addProperty("typeName", req.param("typeName"));
        row.addProperty("price", String.valueOf(Double.parseDouble(req.param("price"))));
        row.addProperty("telphone", req.param("telphone"));
        row.addProperty("desc", req.param("description"));
        saveImages(req, row);
        return row;
    }

    // ---- 外部服务替身 ----

    // ---- 账户 ----

    /** E社区登录：token须由uid（apsid）对应的开放平台用户签发；首次登录时新建会员（isFirstLogin为0，同意协议后为1） */
    private Object appLogin(Req req) throws Fail {
        String token = req.param("token");
        JsonObject user = token == null ? null : find("users", "userid", tokens.get(token));
        if (user == null || !str(user, "apsid").equals(req.param("uid"))) {
            throw new Fail("invalid_token", "令牌无效或已过期");
        }
        JsonObject member = find("members", "uid", req.param("uid"));
        if (member == null) {
            member = new JsonObject();
            member.addProperty("id", String.valueOf(ids.incrementAndGet()));
            member.addProperty("uid", req.param("uid"));
            member.addProperty("userid", str(user, "userid"));
            member.addProperty("nickName", req.param("nickName"));
            member.addProperty("mobile", str(user, "mobileno"));
            member.addProperty("isFirstLogin", "0");
            rows("members").add(member);
        }
        return member;
    }

    /** 请求者的会员记录：请求头 eid */
    private JsonObject member(Req req) throws Fail {
        JsonObject member = find("members", "id", req.headers.get("eid"));
        if (member == null) {
            throw new Fail("invalid_token", "请先登录");
        }
        return member;
    }

    /** 修改资料：请求中的各项写入会员记录；头像 face（base64）存为文件，记录里为其完整地址 */
    private Object editUser(Req req) throws Exception {
        JsonObject member = member(req);
        for (Map.Entry<String, JsonElement> e : req.params.entrySet()) {
            if ("face".equals(e.getKey())) {
                String name = ids.incrementAndGet() + "_face.jpg";
                Files.write(uploads.resolve(name), java.util.Base64.getMimeDecoder().decode(e.getValue().getAsString()));
                member.addProperty("face", url() + "/ehome/files/upload/" + name);
            } else if (!e.getValue().isJsonNull()) {
                member.add(e.getKey(), e.getValue());
            }
        }
        return member;
    }

    /** 登录后上传本地购物车：body 中每一项（shopId、productId、buyNum）加入请求者的购物车 shoppingCart */
    private Object uploadCart(Req req) throws Fail {
        String eid = str(member(req), "id");
        for (JsonElement item : req.params.getAsJsonArray("body")) {
            JsonObject row = item.getAsJsonObject().deepCopy();
            row.remove("id");
            row.addProperty("id", String.valueOf(ids.incrementAndGet()));
            row.addProperty("eid", eid);
            rows("shoppingCart").add(row);
        }
        return null;
    }

    /** 开放平台令牌：password 凭用户号和密码签发；implicit/refresh_token 凭已签发的令牌（acton、refresh_token）换新令牌 */
    private Object token(Req req) {
        String user = null;
        if ("password".equals(req.param("grant_type"))) {
            JsonObject u = find("users", "userid", req.param("username"));
            if (u != null && str(u, "password").equals(req.param("password"))) {
                user = str(u, "userid");
                // 在别处登录：此前签发的令牌失效
                tokens.values().removeIf(user::equals);
            }
        } else {
            for (String name : new String[]{"acton", "refresh_token", "access_token"}) {
                if (user == null && req.param(name) != null) {
                    user = tokens.get(req.param(name));
                }
            }
        }
        if (user == null) {
            return invalidToken();
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", issueToken(user));
        reply.addProperty("refresh_token", issueToken(user));
        reply.addProperty("userId", user);
        // 开放平台令牌回复中的用户号和姓名（手机银行转来的登录读这两项）
        reply.addProperty("user_id", user);
        reply.addProperty("realname", str(find("users", "userid", user), "cusname"));
        reply.addProperty("expires_in", 7200);
        return reply;
    }

    /** 为开放平台用户签发令牌 */
    public String issueToken(String userid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userid);
        return token;
    }

    /** 用户查询：令牌来自请求头 acton 或参数 access_token */
    private Object queryUser(Req req) {
        String token = req.headers.containsKey("acton") ? req.headers.get("acton") : req.param("access_token");
        JsonObject u = token == null ? null : find("users", "userid", tokens.get(token));
        if (u == null) {
            return invalidToken();
        }
        JsonObject reply = u.deepCopy();
        reply.remove("password");
        return reply;
    }

    private static JsonObject invalidToken() {
        JsonObject reply = new JsonObject();
        reply.addProperty("msgcde", "invalid_token");
        reply.addProperty("rtnmsg", "令牌无效或已过期");
        return reply;
    }

    private Object appUpdate(Req req) {
        JsonObject app = find("appUpdate", "clientkey", req.param("clientkey"));
        if (app != null) {
            return app;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("msgcde", "1");
        reply.addProperty("rtnmsg", "系统中查询不到这个应用");
        return reply;
    }

    /** 升级包地址：appUpdate 记录的 apkurl（升级检查回复的 appurl 指向这里） */
    private Object appUrl(Req req) {
        JsonObject app = find("appUpdate", "clientkey", req.param("clientkey"));
        JsonObject reply = new JsonObject();
        if (app == null) {
            reply.addProperty("msgcde", "1");
            reply.addProperty("rtnmsg", "系统中查询不到这个应用");
        } else {
            reply.addProperty("url", str(app, "apkurl"));
        }
        return reply;
    }

    /** 天气：appid 须为 WEATHER_KEY 的前6位，按 areaid 返回预报 {"f":{"f1":[…]}} */
    private Object weather(Req req) {
        // 签名：应用以完整密钥对原始地址做 SignUtil.sign；Base64里的"+"在未编码的查询串中读作空格
        String signed = "http://open.weather.com.cn/data/?areaid=" + req.param("areaid") + "&type=" + req.param("type")
                + "&date=" + req.param("date") + "&appid=" + AppConfig.WEATHER_KEY;
        String key = req.param("key");
        if (!AppConfig.WEATHER_KEY.substring(0, 6).equals(req.param("appid")) || key == null
                || !SignUtil.sign(signed, AppConfig.WEATHER_SECRET).equals(key.replace(' ', '+'))) {
            JsonObject reply = new JsonObject();
            reply.addProperty("errcode", "1");
            reply.addProperty("errmsg", "appid error");
            return reply;
        }
        JsonObject area = find("weather", "areaid", req.param("areaid"));
        JsonObject f = new JsonObject();
        f.add("f1", area == null ? new JsonArray() : area.get("f1"));
        JsonObject reply = new JsonObject();
        reply.add("f", f);
        return reply;
    }

    // ---- 小区、房产、报修 ----

    /** 请求者（请求头 eid）的关注列表：style 0 小区、1 商户、2 商品；每条由所关注的记录（keyId）补全为该类的字段 */
    private Object attentions(Req req) {
        // 表、键字段、关注项的编号字段，其后为"关注项字段=记录字段"
        String[][] sources = {{"areas", "id", "areaId", "areaName=title", "areaAddress=companyAddress", "picture=photoPath"},
                {"shops", "shopId", "shopId", "shopLogo=logo", "shopAddress=address"}, {"goods", "productId", "productId", "productName=name"}};
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : select("attentions", req, "style")) {
            if (!same(req.headers.get("eid"), str(row, "eid"))) {
                continue;
            }
            String[] source = sources[Integer.parseInt(str(row, "style"))];
            JsonObject item = find(source[0], source[1], str(row, "keyId"));
            item = item == null ? new JsonObject() : item.deepCopy();
            for (int i = 3; i < source.length; i++) {
                String[] alias = source[i].split("=");
                item.addProperty(alias[0], str(item, alias[1]));
            }
            item.addProperty(source[2], str(row, "keyId"));
            result.add(item);
        }
        return page(req, result);
    }

    /** 取消关注：去掉请求者（请求头 eid）对该对象（style、keyId）的关注 */
    private Object unfollow(Req req) {
        rows("attentions").removeIf(r -> same(req.param("style"), str(r, "style")) && same(req.param("keyId"), str(r, "keyId"))
                && same(req.headers.get("eid"), str(r, "eid")));
        return null;
    }

    /** 当前用户（请求头 userid）的房产记录：已绑定的 flow 为 bound，申请的为 apply */
    private List<JsonObject> userRooms(Req req) {
        List<JsonObject> result = new ArrayList<>();
        synchronized (rows("userRooms")) {
            for (JsonObject row : rows("userRooms")) {
                if (String.valueOf(req.headers.get("userid")).equals(str(row, "userid"))) {
                    result.add(row);
                }
            }
        }
        return result;
    }

    /** 绑定房产：姓名、证件号、手机与房间的业主一致时直接绑定，否则记为待审核（applyState 0）的申请 */
    private Object bindRoom(Req req) throws Fail {
        JsonObject room = find("rooms", "id", req.param("roomId"));
        if (room == null) {
            throw new Fail("1", "房间不存在");
        }
        boolean owner = String.valueOf(req.param("name")).equals(str(room, "ownerName"))
                && String.valueOf(req.param("indentyNo")).equalsIgnoreCase(str(room, "ownerIdCard"))
                && String.valueOf(req.param("mobile")).equals(str(room, "ownerMobile"));
        return addUserRoom(req, room, owner);
    }

    private JsonObject addUserRoom(Req req, JsonObject room, boolean bound) throws Fail {
        boolean hasDefault = false;
        for (JsonObject mine : userRooms(req)) {
            boolean isBound = "bound".equals(str(mine, "flow"));
            if (str(room, "id").equals(str(mine, "roomId")) && (isBound || "0".equals(str(mine, "applyState")))) {
                throw new Fail("1", "绑定房产已存在");
            }
            hasDefault |= isBound && "Y".equals(str(mine, "isDefault"));
        }
        JsonObject row = new JsonObject();
        for (String field : new String[]{"areaId", "areaName", "floorId", "floorName", "unit", "roomFloor", "companyId",
                "companyName", "flag", "provinceCode", "cityCode", "provinceName", "cityName"}) {
            row.addProperty(field, str(room, field));
        }
        row.addProperty("roomId", str(room, "id"));
        row.addProperty("roomNo", str(room, "name"));
        row.addProperty("id", String.valueOf(ids.incrementAndGet()));
        row.addProperty("userid", req.headers.get("userid"));
        row.addProperty("flow", bound ? "bound" : "apply");
        if (bound) {
            row.addProperty("isDefault", hasDefault ? "N" : "Y");
        } else {
            row.addProperty("applyState", "0");
            row.addProperty("applyDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        }
        rows("userRooms").add(row);
        return row;
    }

    /** 用户的已绑定房产（boundList）和申请（applyList） */
    private Object initInfo(Req req) {
        JsonObject data = new JsonObject();
        data.add("boundList", new JsonArray());
        data.add("applyList", new JsonArray());
        for (JsonObject row : userRooms(req)) {
            data.getAsJsonArray("bound".equals(str(row, "flow")) ? "boundList" : "applyList").add(row);
        }
        return data;
    }

    private Object setDefaultRoom(Req req) {
        for (JsonObject row : userRooms(req)) {
            if ("bound".equals(str(row, "flow"))) {
                row.addProperty("isDefault", String.valueOf(req.param("roomId")).equals(str(row, "roomId")) ? "Y" : "N");
            }
        }
        return null;
    }

    /** 撤销申请：记录留下，状态为已撤销（3） */
    private Object cancelApply(Req req) throws Fail {
        for (JsonObject row : userRooms(req)) {
            if (String.valueOf(req.param("id")).equals(str(row, "id"))) {
                row.addProperty("applyState", "3");
                return null;
            }
        }
        throw new Fail("1", "申请不存在");
    }

    /** 删除自己的房产记录（已绑定的或申请） */
    private Object dropUserRoom(Req req) throws Fail {
        for (JsonObject row : userRooms(req)) {
            if (String.valueOf(req.param("id")).equals(str(row, "id"))) {
                rows("userRooms").remove(row);
                return null;
            }
        }
        throw new Fail("1", "房产不存在");
    }

    /**
     * 报修：图片（image1..3，base64）存为文件，记录里为其路径；语音为上传所得的路径，记录里为完整地址。
     * state 3 为未绑定房间的报修，带的身份与业主一致时同时绑定该房间（提示含"认证"，data 为房间）
     */
    private Object saveRepair(Req req) throws Exception {
        JsonObject repair = new JsonObject();
        String content = req.param("content");
        repair.addProperty("typeId", String.valueOf(ids.incrementAndGet()));
        repair.addProperty("title", content == null || content.isEmpty() ? "报事报修" : content);
        repair.addProperty("content", content);
        repair.addProperty("roomId", req.param("roomId"));
        repair.addProperty("address", req.param("address"));
        repair.addProperty("areaId", req.param("areaid"));
        repair.addProperty("userName", req.param("name"));
        repair.addProperty("phone", req.param("phone"));
        repair.addProperty("appointment", req.param("appointment"));
        repair.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        repair.addProperty("state", "0");
        String video = req.param("video");
        repair.addProperty("video", video == null || video.isEmpty() ? "" : url() + "/ehome/files" + video);
        for (int i = 1; i <= 3; i++) {
            String image = req.param("image" + i);
            if ("true".equals(req.param("image")) && image != null && !image.isEmpty()) {
                String name = ids.incrementAndGet() + "_repair.jpg";
                Files.write(uploads.resolve(name), java.util.Base64.getMimeDecoder().decode(image));
                repair.addProperty("image" + i, "/upload/" + name);
            }
        }
        if ("3".equals(req.param("state"))) {
            JsonObject room = find("rooms", "id", req.param("roomId"));
            if (room != null && String.valueOf(req.param("realName")).equals(str(room, "ownerName"))
                    && String.valueOf(req.param("indentyno")).equalsIgnoreCase(str(room, "ownerIdCard"))
                    && String.valueOf(req.param("mobile")).equals(str(room, "ownerMobile"))) {
                rows("repairs").add(repair);
                return new Reply("报修成功，房产认证通过", addUserRoom(req, room, true));
            }
        }
        rows("repairs").add(repair);
        return null;
    }

    /** 评价：每条报修只能评价一次 */
    private Object rateRepair(Req req) throws Fail {
        JsonObject repair = find("repairs", "typeId", req.param("typeId"));
        if (repair == null) {
            throw new Fail("1", "报修不存在");
        }
        if (repair.has("processingSpeed") && repair.get("processingSpeed").getAsDouble() > 0) {
            throw new Fail("2", "已评价");
        }
        for (String field : new String[]{"processingSpeed", "serviceAttitude", "result"}) {
            repair.addProperty(field, Double.parseDouble(req.param(field)));
        }
        return null;
    }

    /** 上传：每个文件存下，回复 {"字段名":"/upload/文件名"}（经 /ehome/files 可取回） */
    private Object upload(Req req) throws IOException {
        JsonObject reply = new JsonObject();
        for (Map.Entry<String, Upload> file : req.files.entrySet()) {
            String name = ids.incrementAndGet() + "_" + file.getValue().filename.replaceAll("[^\\w.]", "_");
            Files.write(uploads.resolve(name), file.getValue().data);
            reply.addProperty(file.getKey(), "/upload/" + name);
        }
        return reply;
    }

    // ---- 活动、投票、网点、外汇 ----

    /** 活动详情：活动加上当前用户（请求头 userid）的报名（amId、amName、amPhone、amNum）；membersCount 为所有报名人数之和 */
    private Object movement(Req req) throws Fail {
        JsonObject movement = find("movements", "nnSequence", req.param("nnSequence"));
        if (movement == null) {
            throw new Fail("1", "活动不存在");
        }
        JsonObject reply = movement.deepCopy();
        int count = 0;
        for (JsonObject member : select("movementMembers", req, "nnSequence")) {
            count += Integer.parseInt(str(member, "amNum"));
            if (same(req.headers.get("userid"), str(member, "userid"))) {
                for (String field : new String[]{"amId", "amName", "amPhone", "amNum"}) {
                    reply.addProperty(field, str(member, field));
                }
            }
        }
        reply.addProperty("membersCount", String.valueOf(count));
        return reply;
    }

    /** 报名（每个用户一条，活动须在报名中）或修改自己的报名（amId），data 为报名记录 */
    private Object joinMovement(Req req, boolean edit) throws Fail {
        JsonObject movement = find("movements", "nnSequence", req.param("nnSequence"));
        if (movement == null || !"报名中".equals(str(movement, "nnState"))) {
            throw new Fail("1", "活动不在报名中");
        }
        JsonObject mine = null;
        for (JsonObject member : select("movementMembers", req, "nnSequence")) {
            if (same(req.headers.get("userid"), str(member, "userid"))) {
                mine = member;
            }
        }
        if (edit ? mine == null || !same(req.param("amId"), str(mine, "amId")) : mine != null) {
            throw new Fail("1", edit ? "报名不存在" : "您已报名该活动");
        }
        if (mine == null) {
            mine = new JsonObject();
            mine.addProperty("amId", String.valueOf(ids.incrementAndGet()));
            mine.addProperty("nnSequence", req.param("nnSequence"));
            mine.addProperty("userid", req.headers.get("userid"));
            rows("movementMembers").add(mine);
        }
        for (String field : new String[]{"amName", "amPhone", "amNum"}) {
            mine.addProperty(field, req.param(field));
        }
        return mine;
    }

    /** 当前用户在小区 areaId 里已绑定的房间，fullAddress 为小区、楼、单元、房号 */
    private List<JsonObject> voteRooms(Req req, String areaId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : userRooms(req)) {
            if ("bound".equals(str(row, "flow")) && same(areaId, str(row, "areaId"))) {
                JsonObject room = new JsonObject();
                room.addProperty("roomId", str(row, "roomId"));
                room.addProperty("fullAddress", str(row, "areaName") + str(row, "floorName") + "号楼" + str(row, "unit") + "单元" + str(row, "roomNo"));
                result.add(room);
            }
        }
        return result;
    }

    private JsonObject ballot(String voteId, String roomId) {
        synchronized (rows("ballots")) {
            for (JsonObject row : rows("ballots")) {
                if (same(voteId, str(row, "voteId")) && same(roomId, str(row, "roomId"))) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * 投票详情：投票、选项、当前用户在该小区的房间（boundList）和其中已投的票（chooseList），
     * isDone 为每个房间都已投过（"1"），isBoundCard 为已绑银行卡（"0"），infoIsRight 为没有待审核的房产申请（"0"），
     * 以及各选项的票数和百分比
     */
    private Object vote(Req req) throws Fail {
        JsonObject vote = find("votes", "voteId", req.param("voteId"));
        if (vote == null) {
            throw new Fail("1", "投票不存在");
        }
        String voteId = str(vote, "voteId");
        List<JsonObject> options = select("voteOptions", req, "voteId");
        JsonObject data = new JsonObject();
        data.add("voteInfo", vote);
        data.add("optionsList", GSON.toJsonTree(options));
        JsonArray bound = new JsonArray();
        JsonArray chosen = new JsonArray();
        for (JsonObject room : voteRooms(req, str(vote, "areaId"))) {
            bound.add(room);
            JsonObject ballot = ballot(voteId, str(room, "roomId"));
            if (ballot != null) {
                JsonObject choose = room.deepCopy();
                JsonArray picked = new JsonArray();
                for (JsonObject option : options) {
                    if (java.util.Arrays.asList(str(ballot, "poId").split(",")).contains(str(option, "poId"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("poName", str(option, "optionDesc"));
                        item.addProperty("poImage", str(option, "image1"));
                        picked.add(item);
                    }
                }
                choose.add("options", picked);
                chosen.add(choose);
            }
        }
        data.add("boundList", bound);
        data.add("chooseList", chosen);
        data.addProperty("isDone", bound.size() > 0 && chosen.size() == bound.size() ? "1" : "0");
        data.addProperty("isBoundCard", find("bankCards", "userid", req.headers.get("userid")) == null ? "1" : "0");
        boolean pending = false;
        for (JsonObject row : userRooms(req)) {
            pending |= "apply".equals(str(row, "flow")) && "0".equals(str(row, "applyState")) && same(str(vote, "areaId"), str(row, "areaId"));
        }
        data.addProperty("infoIsRight", pending ? "1" : "0");
        List<JsonObject> ballots = select("ballots", req, "voteId");
        JsonArray percents = new JsonArray();
        for (JsonObject option : options) {
            int n = 0;
            for (JsonObject ballot : ballots) {
                n += java.util.Arrays.asList(str(ballot, "poId").split(",")).contains(str(option, "poId")) ? 1 : 0;
            }
            JsonObject percent = option.deepCopy();
            percent.addProperty("countNum", String.valueOf(n));
            percent.addProperty("psercent", String.format(java.util.Locale.US, "%.1f", ballots.isEmpty() ? 0.0 : n * 100.0 / ballots.size()));
            percents.add(percent);
        }
        data.add("optionPsercentList", percents);
        return data;
    }

    /** 投票：每个房间一票，房间须是当前用户在该小区绑定的；单选投票（voteType 1）还须已绑银行卡；所选不超过 optionsCount 项 */
    private Object doVote(Req req) throws Fail {
        JsonObject vote = find("votes", "voteId", req.param("infoId"));
        if (vote == null || "5".equals(str(vote, "stateId"))) {
            throw new Fail("1", "投票已结束");
        }
        JsonObject room = null;
        for (JsonObject mine : voteRooms(req, str(vote, "areaId"))) {
            if (same(req.param("roomId"), str(mine, "roomId"))) {
                room = mine;
            }
        }
        if (room == null) {
            throw new Fail("1", "请先绑定本小区的房产");
        }
        if ("1".equals(str(vote, "voteType")) && find("bankCards", "userid", req.headers.get("userid")) == null) {
            throw new Fail("1", "请先绑定银行卡");
        }
        String poId = String.valueOf(req.param("poId"));
        int picked = poId.isEmpty() ? 0 : poId.split(",").length;
        if (picked == 0 || picked > vote.get("optionsCount").getAsInt()) {
            throw new Fail("1", "投票选项不正确");
        }
        if (ballot(str(vote, "voteId"), str(room, "roomId")) != null) {
            throw new Fail("1", "该房屋已投过票");
        }
        JsonObject ballot = room.deepCopy();
        ballot.addProperty("voteId", str(vote, "voteId"));
        ballot.addProperty("poId", poId);
        ballot.addProperty("userid", req.headers.get("userid"));
        rows("ballots").add(ballot);
        return ballot;
    }

    /** 附近网点（type 2）或ATM（type 1）：按与 latitude、longitude 的距离（米）由近到远，{"rcdcnt","spalist"} */
    private Object nearSpa(Req req) {
        double latitude = Double.parseDouble(req.param("latitude"));
        double longitude = Double.parseDouble(req.param("longitude"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : select("spas", req, "type")) {
            JsonObject item = row.deepCopy();
            item.addProperty("distance", String.valueOf(Math.round(metres(latitude, longitude,
                    Double.parseDouble(str(row, "latitude")), Double.parseDouble(str(row, "longitude"))))));
            found.add(item);
        }
        found.sort(java.util.Comparator.comparingLong(row -> Long.parseLong(str(row, "distance"))));
        JsonObject reply = new JsonObject();
        reply.addProperty("rcdcnt", String.valueOf(found.size()));
        reply.add("spalist", GSON.toJsonTree(found));
        return reply;
    }

    /** 两点间大圆距离（米） */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** 外汇牌价：crrncy 为 "000" 时全部币种，否则该币种，{"rows":[…]} */
    private Object rates(Req req) {
        JsonObject reply = new JsonObject();
        reply.add("rows", GSON.toJsonTree("000".equals(req.param("crrncy")) ? rows("forexRates") : select("forexRates", req, "crrncy")));
        return reply;
    }

    // ---- 商圈、购物车、订单 ----

    /** 商品：补上所属商户的字段（名称、logo、地址、电话、配送、营业时间）与请求者是否关注（style 2） */
    private JsonObject goodsView(Req req, JsonObject goods) {
        JsonObject item = goods.deepCopy();
        JsonObject shop = find("shops", "id", str(goods, "shopId"));
        if (shop != null) {
            item.addProperty("shopName", str(shop, "shopName"));
            item.addProperty("shopLogo", str(shop, "logo"));
            item.addProperty("shopAddress", str(shop, "address"));
            item.addProperty("shopMobile", str(shop, "phone"));
            item.addProperty("shopShipping", str(shop, "shipping"));
            item.addProperty("shopBusBeginTime", str(shop, "busBeginTime"));
            item.addProperty("shopBusEndTime", str(shop, "busEndTime"));
            item.addProperty("onlinePay", str(shop, "onlinePay"));
            item.addProperty("areaId", str(shop, "areaId"));
        }
        item.addProperty("isAttention", following(req, "2", str(goods, "id")) ? "Y" : "N");
        return item;
    }

    /** 请求者（请求头 eid）是否关注了 keyId */
    private boolean following(Req req, String style, String keyId) {
        synchronized (rows("attentions")) {
            for (JsonObject row : rows("attentions")) {
                if (same(style, str(row, "style")) && same(keyId, str(row, "keyId")) && same(req.headers.get("eid"), str(row, "eid"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 关注：记下请求者、类型与对象，已关注时不重复 */
    private Object follow(Req req) throws Fail {
        String eid = str(member(req), "id");
        if (!following(req, req.param("style"), req.param("keyId"))) {
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(ids.incrementAndGet()));
            row.addProperty("eid", eid);
            row.addProperty("style", req.param("style"));
            row.addProperty("keyId", req.param("keyId"));
            rows("attentions").add(row);
        }
        return null;
    }

    private static boolean onSale(JsonObject goods) {
        return !"OUT".equals(str(goods, "state")) && !"CLOSED".equals(str(goods, "state"));
    }

    private static boolean contains(String text, String keyword) {
        return keyword == null || keyword.isEmpty() || (text != null && text.contains(keyword));
    }

    /** 按 orderby（pop 人气、saleNum 销量）从高到低排序，其余保持原顺序 */
    private static void sortBy(List<JsonObject> rows, String orderby) {
        if ("pop".equals(orderby) || "saleNum".equals(orderby)) {
            rows.sort((a, b) -> Double.compare(num(b, orderby), num(a, orderby)));
        }
    }

    private static double num(JsonObject row, String field) {
        String v = str(row, field);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /** 小区商户：areaId，sort 为分类（pid），shopName 模糊，isActivity Y 为有活动的商户、recommend 为推荐商户 */
    private Object shops(Req req) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject shop : select("shops", req, "areaId", "sort=pid")) {
            String activity = req.param("isActivity");
            boolean match = contains(str(shop, "shopName"), req.param("shopName"))
                    && (!"Y".equals(activity) || find("shopActivities", "shopId", str(shop, "id")) != null)
                    && (!"recommend".equals(activity) || "Y".equals(str(shop, "recommend")));
            if (match) {
                result.add(shop);
            }
        }
        sortBy(result, req.param("orderby"));
        return page(req, result);
    }

    private Object shop(Req req) throws Fail {
        JsonObject shop = find("shops", "id", req.param("shopId"));
        if (shop == null) {
            throw new Fail("1", "商户不存在");
        }
        JsonObject item = shop.deepCopy();
        item.addProperty("isAttention", following(req, "1", str(shop, "id")) ? "Y" : "N");
        return item;
    }

    /** 小区在售商品：商户在 areaId；sort 分类，shipping 商户是否配送，isActivity Y 只要优惠中的商品 */
    private Object goodsByArea(Req req) {
        List<JsonObject> result = new ArrayList<>();
        synchronized (rows("goods")) {
            for (JsonObject goods : rows("goods")) {
                JsonObject item = goodsView(req, goods);
                boolean match = onSale(goods) && same(req.param("areaId"), str(item, "areaId"))
                        && contains(str(goods, "pid"), req.param("sort")) && contains(str(item, "shopShipping"), req.param("shipping"))
                        && (!"Y".equals(req.param("isActivity")) || "Y".equals(str(goods, "isDiscount")));
                if (match) {
                    result.add(item);
                }
            }
        }
        sortBy(result, req.param("orderby"));
        return page(req, result);
    }

    private Object goodsByShop(Req req) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject goods : select("goods", req, "shopId")) {
            if (onSale(goods)) {
                result.add(goodsView(req, goods));
            }
        }
        return page(req, result);
    }

    private Object goods(Req req) throws Fail {
        JsonObject goods = find("goods", "id", req.param("productId"));
        if (goods == null) {
            throw new Fail("1", "商品不存在");
        }
        return goodsView(req, goods);
    }

    /** 活动详情：id 为活动的 id 或 activityId */
    private Object shopActivity(Req req) throws Fail {
        JsonObject row = find("shopActivities", "id", req.param("id"));
        row = row != null ? row : find("shopActivities", "activityId", req.param("id"));
        if (row == null) {
            throw new Fail("1", "活动不存在");
        }
        return row;
    }

    /** 商圈搜索：type 0 商户、1 商品、2 活动，name 为关键字，限于 areaId 小区 */
    private Object search(Req req) {
        String keyword = req.param("name");
        String area = req.param("areaId");
        List<JsonObject> result = new ArrayList<>();
        if ("0".equals(req.param("type"))) {
            for (JsonObject shop : rows("shops")) {
                if (same(area, str(shop, "areaId")) && contains(str(shop, "shopName"), keyword)) {
                    result.add(shop);
                }
            }
        } else if ("1".equals(req.param("type"))) {
            for (JsonObject goods : rows("goods")) {
                JsonObject item = goodsView(req, goods);
                if (onSale(goods) && same(area, str(item, "areaId")) && contains(str(goods, "name"), keyword)) {
                    result.add(item);
                }
            }
        } else {
            for (JsonObject activity : rows("shopActivities")) {
                if (same(area, str(activity, "areaId")) && contains(str(activity, "activityName"), keyword)) {
                    result.add(activity);
                }
            }
        }
        return page(req, result);
    }

    /**
     * 购物车分组：每件（shopId、productId、buyNum、id）按商品状态归入 gridData（可买）、outData（下架或关闭）、
     * stockLimitData（库存不足）、purchaseLimitData（超过限购），组内按商户合并
     */
    private JsonObject cartGroups(Req req, List<JsonObject> items) {
        Map<String, Map<String, JsonObject>> groups = new LinkedHashMap<>();
        for (String type : new String[]{"gridData", "outData", "stockLimitData", "purchaseLimitData"}) {
            groups.put(type, new LinkedHashMap<>());
        }
        for (JsonObject item : items) {
            JsonObject goods = find("goods", "id", str(item, "productId"));
            if (goods == null) {
                continue;
            }
            JsonObject view = goodsView(req, goods);
            int buyNum = (int) num(item, "buyNum");
            String type = !onSale(goods) ? "outData" : buyNum > num(goods, "stock") ? "stockLimitData"
                    : num(goods, "purchaseLimit") > 0 && buyNum > num(goods, "purchaseLimit") ? "purchaseLimitData" : "gridData";
            JsonObject group = groups.get(type).get(str(goods, "shopId"));
            if (group == null) {
                group = new JsonObject();
                JsonObject shop = new JsonObject();
                shop.addProperty("shopId", str(goods, "shopId"));
                for (String f : new String[]{"shopName", "shopLogo"}) {
                    shop.addProperty(f, str(view, f));
                }
                shop.addProperty("shipping", str(view, "shopShipping"));
                shop.addProperty("busBeginTime", str(view, "shopBusBeginTime"));
                shop.addProperty("busEndTime", str(view, "shopBusEndTime"));
                group.add("shop", shop);
                group.add("order", new JsonArray());
                group.addProperty("type", type);
                groups.get(type).put(str(goods, "shopId"), group);
            }
            JsonObject order = new JsonObject();
            order.addProperty("id", str(item, "id"));
            order.addProperty("productId", str(goods, "id"));
            order.addProperty("shopId", str(goods, "shopId"));
            order.addProperty("shopName", str(view, "shopName"));
            for (String f : new String[]{"name", "image", "price", "spPrice", "isDiscount", "stock", "purchaseLimit"}) {
                order.add(f, goods.get(f));
            }
            order.addProperty("buyNum", buyNum);
            group.getAsJsonArray("order").add(order);
        }
        JsonObject data = new JsonObject();
        for (Map.Entry<String, Map<String, JsonObject>> type : groups.entrySet()) {
            JsonArray list = new JsonArray();
            type.getValue().values().forEach(list::add);
            data.add(type.getKey(), list);
        }
        return data;
    }

    private List<JsonObject> myCart(Req req) throws Fail {
        String eid = str(member(req), "id");
        List<JsonObject> result = new ArrayList<>();
        synchronized (rows("shoppingCart")) {
            for (JsonObject row : rows("shoppingCart")) {
                if (same(eid, str(row, "eid"))) {
                    result.add(row);
                }
            }
        }
        return result;
    }

    /** 加入购物车：同一商品累加数量；data 为购物车商品总数 */
    private Object addToCart(Req req) throws Fail {
        String eid = str(member(req), "id");
        JsonObject goods = find("goods", "id", req.param("productId"));
        if (goods == null || !onSale(goods)) {
            throw new Fail("1", "商品已下架");
        }
        JsonObject row = null;
        for (JsonObject item : myCart(req)) {
            if (same(req.param("productId"), str(item, "productId"))) {
                row = item;
            }
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", String.valueOf(ids.incrementAndGet()));
            row.addProperty("eid", eid);
            row.addProperty("shopId", str(goods, "shopId"));
            row.addProperty("productId", str(goods, "id"));
            row.addProperty("buyNum", 0);
            rows("shoppingCart").add(row);
        }
        row.addProperty("buyNum", (int) num(row, "buyNum") + Math.max(1, intParam(req, 1, "buyNum")));
        int total = 0;
        for (JsonObject item : myCart(req)) {
            total += (int) num(item, "buyNum");
        }
        return total;
    }

    /** 购物车数量：totalCount 全部商品，count 为 productId 这件 */
    private Object cartCount(Req req) throws Fail {
        int total = 0;
        int count = 0;
        for (JsonObject item : myCart(req)) {
            total += (int) num(item, "buyNum");
            if (same(req.param("productId"), str(item, "productId"))) {
                count += (int) num(item, "buyNum");
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalCount", total);
        data.addProperty("count", count);
        return data;
    }

    /** 未登录时的购物车：body 为本地保存的各件 */
    private Object localCart(Req req) {
        List<JsonObject> items = new ArrayList<>();
        JsonElement body = req.params.get("body");
        if (body != null && body.isJsonArray()) {
            body.getAsJsonArray().forEach(e -> items.add(e.getAsJsonObject()));
        }
        return cartGroups(req, items);
    }

    private Object updateCart(Req req) throws Fail {
        for (JsonObject item : myCart(req)) {
            if (same(req.param("id"), str(item, "id"))) {
                item.addProperty("buyNum", intParam(req, 1, "buyNum"));
                return null;
            }
        }
        throw new Fail("1", "购物车中没有这件商品");
    }

    /** 删除购物车中的件：id 为逗号分隔的编号 */
    private Object deleteCart(Req req) throws Fail {
        List<String> drop = java.util.Arrays.asList(String.valueOf(req.param("id")).split(","));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : myCart(req)) {
            if (drop.contains(str(item, "id"))) {
                found.add(item);
            }
        }
        rows("shoppingCart").removeAll(found);
        return null;
    }

    /**
     * 下单：shLists_order 每组（shop 留言、配送时间；order 各件 productId、buyNum、id）生成一张待处理（UNPANYMENT）订单，
     * 买家取 userInfor；扣库存、加销量，下单的件从购物车移除
     */
    private Object createOrder(Req req) throws Fail {
        String eid = str(member(req), "id");
        JsonObject buyer = req.params.getAsJsonObject("userInfor");
        JsonArray groups = req.params.getAsJsonArray("shLists_order");
        if (buyer == null || groups == null || groups.size() == 0) {
            throw new Fail("1", "订单信息不完整");
        }
        for (JsonElement g : groups) {
            for (JsonElement o : g.getAsJsonObject().getAsJsonArray("order")) {
                JsonObject goods = find("goods", "id", str(o.getAsJsonObject(), "productId"));
                if (goods == null || !onSale(goods)) {
                    throw new Fail("1", "商品已下架");
                }
                if (num(o.getAsJsonObject(), "buyNum") > num(goods, "stock")) {
                    throw new Fail("1", str(goods, "name") + "库存不足");
                }
            }
        }
        JsonArray created = new JsonArray();
        List<String> cartIds = new ArrayList<>();
        for (JsonElement g : groups) {
            JsonObject group = g.getAsJsonObject();
            JsonObject params = group.getAsJsonObject("shop");
            JsonArray products = new JsonArray();
            double total = 0;
            JsonObject shop = null;
            for (JsonElement o : group.getAsJsonArray("order")) {
                JsonObject line = o.getAsJsonObject();
                JsonObject goods = find("goods", "id", str(line, "productId"));
                shop = find("shops", "id", str(goods, "shopId"));
                int buyNum = (int) num(line, "buyNum");
                double price = "Y".equals(str(goods, "isDiscount")) ? num(goods, "spPrice") : num(goods, "price");
                goods.addProperty("stock", (int) num(goods, "stock") - buyNum);
                goods.addProperty("saleNum", (int) num(goods, "saleNum") + buyNum);
                JsonObject product = new JsonObject();
                product.addProperty("productId", str(goods, "id"));
                product.addProperty("productName", str(goods, "name"));
                product.addProperty("imageUrl", str(goods, "image"));
                product.addProperty("price", price);
                product.addProperty("buyNum", buyNum);
                product.addProperty("thstaus", "");
                products.add(product);
                total += price * buyNum;
                cartIds.add(str(line, "id"));
            }
            String id = String.valueOf(ids.incrementAndGet());
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.addProperty("orderChildId", "DD" + id);
            info.addProperty("status", "UNPANYMENT");
            info.addProperty("buyerId", eid);
            info.addProperty("buyerName", str(buyer, "buyerName"));
            info.addProperty("contact", str(buyer, "buyerTel"));
            info.addProperty("address", str(buyer, "buyerAddress"));
            info.addProperty("shipping", params == null ? "N" : str(params, "shipping"));
            info.addProperty("reserve", params == null ? null : str(params, "reserve"));
            info.addProperty("selectBeginTime", params == null ? null : str(params, "selectBeginTime"));
            info.addProperty("selectEndTime", params == null ? null : str(params, "selectEndTime"));
            info.addProperty("createTime", now());
            info.addProperty("totalAmount", String.format("%.2f", total));
            info.addProperty("totalPaidAmount", String.format("%.2f", total));
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("eid", eid);
            order.add("orderInfo", info);
            order.add("shop", shop == null ? new JsonObject() : shop.deepCopy());
            order.add("productList", products);
            rows("orders").add(order);
            created.add(id);
        }
        List<JsonObject> ordered = new ArrayList<>();
        for (JsonObject item : myCart(req)) {
            if (cartIds.contains(str(item, "id"))) {
                ordered.add(item);
            }
        }
        rows("shoppingCart").removeAll(ordered);
        return new Reply("订单提交成功，请等待商户处理", created);
    }

    /** 订单状态分组：0 全部，1 待处理/待付款，2 进行中，3 已完成/已取消 */
    private static final Map<String, List<String>> ORDER_STATES = new HashMap<>();

    static {
        ORDER_STATES.put("1", java.util.Arrays.asList("UNPANYMENT", "UNPAY"));
        ORDER_STATES.put("2", java.util.Arrays.asList("ACCEPT", "CUSTOMERCANCEL", "CASHPAYMENT", "ONLINEPAYMENT", "PAYSUCCESS"));
        ORDER_STATES.put("3", java.util.Arrays.asList("FINISH", "CANCEL"));
    }

    /** 请求者的订单，新的在前；status 见 ORDER_STATES */
    private Object ordersByStatus(Req req) throws Fail {
        String eid = str(member(req), "id");
        List<String> states = ORDER_STATES.get(req.param("status"));
        List<JsonObject> result = new ArrayList<>();
        synchronized (rows("orders")) {
            for (JsonObject order : rows("orders")) {
                if (same(eid, str(order, "eid")) && (states == null || states.contains(str(order.getAsJsonObject("orderInfo"), "status")))) {
                    result.add(0, order);
                }
            }
        }
        return page(req, result);
    }

    private JsonObject myOrder(Req req) throws Fail {
        JsonObject order = find("orders", "id", req.param("orderId"));
        if (order == null || !same(str(member(req), "id"), str(order, "eid"))) {
            throw new Fail("1", "订单不存在");
        }
        return order;
    }

    /** 各目标状态可由哪些状态转入 */
    private static final Map<String, List<String>> ORDER_MOVES = new HashMap<>();

    static {
        ORDER_MOVES.put("CANCEL", java.util.Arrays.asList("UNPANYMENT", "ACCEPT", "UNPAY"));
        ORDER_MOVES.put("CUSTOMERCANCEL", java.util.Arrays.asList("ACCEPT", "UNPAY"));
        ORDER_MOVES.put("CASHPAYMENT", java.util.Arrays.asList("UNPANYMENT", "ACCEPT", "UNPAY"));
        ORDER_MOVES.put("FINISH", java.util.Arrays.asList("PAYSUCCESS", "CASHPAYMENT", "ONLINEPAYMENT"));
    }

    /** 改订单状态：旧状态记为 lastStatus，取消原因记为 cancelReason */
    private Object updateOrder(Req req) throws Fail {
        JsonObject info = myOrder(req).getAsJsonObject("orderInfo");
        String status = req.param("status");
        if (!ORDER_MOVES.containsKey(status) || !ORDER_MOVES.get(status).contains(str(info, "status"))) {
            throw new Fail("1", "当前订单状态不能进行此操作");
        }
        info.addProperty("lastStatus", str(info, "status"));
        info.addProperty("status", status);
        if (req.param("cancelReason") != null && !req.param("cancelReason").isEmpty()) {
            info.addProperty("cancelReason", req.param("cancelReason"));
        }
        return null;
    }

    /** 退款：已支付（PAYSUCCESS）订单中的商品；申请后 thstaus 为 REFUND，商户处理前可取消 */
    private Object refund(Req req, boolean apply) throws Fail {
        JsonObject order = myOrder(req);
        if (!"PAYSUCCESS".equals(str(order.getAsJsonObject("orderInfo"), "status"))) {
            throw new Fail("1", "订单未支付，不能退款");
        }
        for (JsonElement e : order.getAsJsonArray("productList")) {
            JsonObject product = e.getAsJsonObject();
            if (same(req.param("productId"), str(product, "productId"))) {
                String state = str(product, "thstaus");
                if (apply ? state != null && !state.isEmpty() : !"REFUND".equals(state)) {
                    throw new Fail("1", apply ? "该商品已申请退款" : "退款已在处理，不能取消");
                }
                product.addProperty("thstaus", apply ? "REFUND" : "");
                product.addProperty("refundReason", apply ? req.param("reason") : null);
                product.addProperty("refundMoney", apply ? req.param("money") : null);
                return null;
            }
        }
        throw new Fail("1", "订单中没有该商品");
    }

    /**
     * 合作商户的订单列表（第三方替身，表单 id、page、pageSize、pwd）：pwd 须为 SHA-1(id + 该商户的 key)，
     * 回复 {"data":{"gridData":[…],"pageInfo":{…}}}
     */
    private Object partnerOrders(Req req) {
        String id = String.valueOf(req.param("id"));
        String shopKey = null;
        for (JsonObject function : rows("functions")) {
            String key = str(function, "key");
            if (key != null && new com.draneza.ecommunity.util.crypto.Encryptor().encrypt((id + key).getBytes(StandardCharsets.UTF_8))
                    .equals(req.param("pwd"))) {
                shopKey = key;
            }
        }
        JsonObject reply = new JsonObject();
        if (shopKey == null) {
            reply.addProperty("msgcde", "1");
            reply.addProperty("rtnmsg", "签名错误");
            return reply;
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : rows("partnerOrders")) {
            if (id.equals(str(order, "eid")) && shopKey.equals(str(order, "key"))) {
                mine.add(order);
            }
        }
        reply.add("data", page(req, mine));
        return reply;
    }

    /** 合作商户的订单，应用以加密报文来取（旧版的"商户订单"页）：同 partnerOrders，data 为 gridData + pageInfo */
    private Object partnerOrderPage(Req req) throws Fail {
        JsonObject reply = (JsonObject) partnerOrders(req);
        if (!reply.has("data")) {
            throw new Fail(str(reply, "msgcde"), str(reply, "rtnmsg"));
        }
        return reply.get("data");
    }

    /** 合作商户（functions 中的商户）及其订单入口，字段同应用的 EcommunityBean；isShowOrder、isShowOrderManage 为"0"时显示 */
    private Object partnerShops(Req req) {
        JsonArray shops = new JsonArray();
        for (JsonObject function : select("functions", req)) {
            if ("Y".equals(str(function, "isShop"))) {
                JsonObject shop = new JsonObject();
                shop.addProperty("shopId", str(function, "code"));
                shop.addProperty("shopName", str(function, "name"));
                shop.addProperty("key", str(function, "key"));
                shop.addProperty("appOrderUrl", str(function, "orderListUrl"));
                shop.addProperty("appOrderManageurl", str(function, "orderDetailUrl"));
                shop.addProperty("isShowOrder", "Y".equals(str(function, "isOrderShow")) ? "0" : "1");
                shop.addProperty("isShowOrderManage", "Y".equals(str(function, "isOrderDetail")) ? "0" : "1");
                shops.add(shop);
            }
        }
        return shops;
    }

    /** 二手搜索（moduleFlag 1001）：标题含 name 的在售信息，限 areaId 小区，areaId 为空时限 cityCode 城市 */
    private Object searchSecondHands(Req req) {
        List<JsonObject> result = new ArrayList<>();
        synchronized (rows("secondHands")) {
            for (JsonObject row : rows("secondHands")) {
                boolean place = empty(req.param("areaId")) ? same(req.param("cityCode"), str(row, "cityCode"))
                        : same(req.param("areaId"), str(row, "areaId"));
                if ("0".equals(str(row, "state")) && place && contains(str(row, "title"), req.param("name"))) {
                    result.add(0, row);
                }
            }
        }
        return page(req, result);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            for (String prefix : new String[]{"/ehome/files/", "/ehome/ehome-files/"}) {
                if (path.startsWith(prefix)) {
                    serveFile(ex, path.substring(prefix.length()));
                    return;
                }
            }
            String name = path.replaceAll("/+$", "");
            name = name.substring(name.lastIndexOf('/') + 1);
            Req req = new Req();
            ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
            // 明文、加密两种都有的接口（orders.do）：带 trantm 头的是加密报文
            boolean isPlain = plain.containsKey(name) && !(api.containsKey(name) && req.headers.containsKey("trantm"));
            Endpoint endpoint = isPlain ? plain.get(name) : api.get(name);
            if (endpoint == null) {
                send(ex, 404, "no endpoint " + path);
                return;
            }
            form(ex.getRequestURI().getRawQuery(), req);
            String type = req.headers.getOrDefault("content-type", "");
            String text = new String(body, StandardCharsets.UTF_8).trim();
            String key = null;
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type, req);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                form(text, req);
            } else if (text.startsWith("{")) {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                if (!isPlain && json.has("json") && req.headers.containsKey("trantm")) {
                    key = CryptoUtil.generateKey(req.headers.get("trantm"));
                    json = JsonParser.parseString(CryptoUtil.decrypt(json.get("json").getAsString(), key, CIPHER)).getAsJsonObject();
                }
                json.entrySet().forEach(e -> req.params.add(e.getKey(), e.getValue()));
            } else if (!isPlain && text.isEmpty() && req.headers.containsKey("trantm")) {
                key = CryptoUtil.generateKey(req.headers.get("trantm"));
            }
            if (isPlain) {
                send(ex, 200, GSON.toJson(endpoint.handle(req)));
                return;
            }
            String reply = GSON.toJson(envelope(endpoint, req));
            if (key != null) {
                JsonObject encrypted = new JsonObject();
                encrypted.addProperty("json", CryptoUtil.encrypt(reply, key, CIPHER));
                reply = encrypted.toString();
            }
            send(ex, 200, reply);
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e));
        }
    }

    /** {"message":{"ec","em"},"data":…} */
    private static JsonObject envelope(Endpoint endpoint, Req req) throws Exception {
        JsonObject message = new JsonObject();
        JsonObject reply = new JsonObject();
        reply.add("message", message);
        try {
            Object data = endpoint.handle(req);
            message.addProperty("ec", "0");
            message.addProperty("em", data instanceof Reply ? ((Reply) data).em : "");
            if (data instanceof Reply) {
                data = ((Reply) data).data;
            }
            if (data != null) {
                reply.add("data", GSON.toJsonTree(data));
            }
        } catch (Fail f) {
            message.addProperty("ec", f.ec);
            message.addProperty("em", f.getMessage());
        }
        return reply;
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        File file = rel.startsWith("upload/") ? uploads.resolve(rel.substring(7)).toFile() : new File(FILES, rel);
        if (rel.contains("..") || !file.isFile()) {
            send(ex, 404, "no file " + rel);
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        String mime = java.net.URLConnection.guessContentTypeFromName(file.getName());
        ex.getResponseHeaders().set("Content-Type", mime == null ? "application/octet-stream" : mime);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static void form(String query, Req req) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            req.params.addProperty(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String type, Req req) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Pattern namePattern = Pattern.compile("[; ]name=\"([^\"]*)\"");
        Pattern filePattern = Pattern.compile("filename=\"([^\"]*)\"");
        for (String part : all.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = namePattern.matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            byte[] content = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = filePattern.matcher(part.substring(0, split));
            if (file.find()) {
                req.files.put(name.group(1), new Upload(file.group(1), content));
            } else {
                req.params.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            return is.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
