// Stand-in of the app's backend: service orders (dispatch list, accept/refuse, my orders, details,
// start, return, completion with payment, voice evaluation).
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubs.server.Server.map;
import static stubs.server.Server.ok;
import static stubs.server.Server.page;

/**
 * Routes form the order lifecycle: a dispatched order is accepted into RECEIVED, started into
 * STARTED, settled into FINISHED and evaluated into EVALUATED, while a RECEIVED order may instead
 * be returned; each step checks the current status first and fails otherwise.
 */
final class OrderApi {
    /**
     * These strings must match the ones Store.init and Store.timeline test, since status is
     * compared as plain text.
     */
    static final String DISPATCHED = "status2_provider_dispatched", RECEIVED = "status2_staff_received",
            STARTED = "status2_service_started", FINISHED = "status2_finished", EVALUATED = "status2_evaluated";

    static void register(Server s) {
        s.on("app/order/sendList", r -> {
            List<Store.Order> all = r.d.dispatched();
            all.sort(Comparator.comparing((Store.Order o) -> o.sendOrderTime).reversed());
            List<Object> list = new ArrayList<>();
            for (Store.Order o : page(all, r.num("pageNumber", 1), r.num("pageSize", 10))) {
                list.add(map("orderNumber", o.orderNumber, "productName", o.productName, "productCount", o.productCount,
                        "sendOrderTime", o.sendOrderTime, "serveTime", o.serveTime, "showAddress", r.d.address(r.d.customer(o.customerId)),
                        "discount", o.discount, "remark", o.remark));
            }
            Map<String, Object> m = ok("");
            // acceptCount is the total of pending orders, not the size of this page.
            m.put("acceptCount", all.size());
            m.put("list", list);
            return m;
        });
        s.on("app/order/accept", r -> {
            // Passing this check means the order exists, is unrefused, still has the dispatched
            // status and the accept switch is on.
            Store.Order o = dispatched(r);
            o.status = RECEIVED;
            // The call list keeps the newest entry first, so every new step is inserted at index
            // 0.
            o.callList.add(0, new Store.Call("已接单", Store.now(), ""));
            return ok("接单成功");
        });
        s.on("app/order/refuse", r -> {
            // Status stays dispatched; the flag alone hides the order from dispatched(), and
            // order() then reports it as missing.
            dispatched(r).refused = true;
            return ok("已拒绝该订单");
        });
        s.on("app/order/whetherAccept", r -> {
            // Any value except "1", including a missing one, turns accepting off, which empties
            // dispatched() and makes sendList return nothing and accept fail.
            r.d.worker.acceptOrder = "1".equals(r.get("acceptOrder"));
            return ok(r.d.worker.acceptOrder ? "已开启接单" : "已停止接单");
        });
        s.on("app/order/notCompleted", r -> {
            List<Store.Order> all = mine(r.d, false);
            // Open orders come earliest serveTime first; this route leaves the finished list empty
            // but still reports both counts.
            all.sort(Comparator.comparing((Store.Order o) -> o.serveTime));
            return lists(r, page(all, r.num("pageNumber", 1), r.num("pageSize", 10)), new ArrayList<Store.Order>(),
                    all.size(), mine(r.d, true).size());
        });
        s.on("app/order/completed", r -> {
            List<Store.Order> all = new ArrayList<>();
            boolean plain = "0".equals(r.get("queryStatus"));//普通加载，不筛选
            // r.get never gives null, so the empty-string checks below mean that filter is not
            // applied.
            String state = r.get("orderStatus"), key = r.get("keyword").trim(), from = r.get("startDate"), to = r.get("endDate");
            for (Store.Order o : mine(r.d, true)) {
                // The first ten characters of serveTime are the yyyy-MM-dd date, so the text
                // comparisons below make both bounds inclusive days.
                String day = o.serveTime.substring(0, 10);
                Store.Customer c = r.d.customer(o.customerId);
                // With filters on, an order must match every given one; the keyword is searched in
                // the joined order number, product, customer name, phone and address.
                if (plain || ((state.isEmpty() || state.equals(o.status))
                        && (key.isEmpty() || (o.orderNumber + o.productName + c.name + c.mobilePhone + r.d.address(c)).contains(key))
                        && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0))) {
                    all.add(o);
                }
            }
            // Completed orders are listed newest serveTime first, and finshCount counts only those
            // that passed the filters.
            all.sort(Comparator.comparing((Store.Order o) -> o.serveTime).reversed());
            return lists(r, new ArrayList<Store.Order>(), page(all, r.num("pageNumber", 1), r.num("pageSize", 10)),
                    mine(r.d, false).size(), all.size());
        });
        s.on("app/order/details", r -> {
            Store.Order o = order(r);
            Store.Customer c = r.d.customer(o.customerId);
            Map<String, Object> m = ok("");
            // requirement comes from the product catalogue by name, and stored file names become
            // URLs built from the request's Host.
            m.put("entity", map("orderNumber", o.orderNumber, "status", o.status, "productName", o.productName,
                    "productCount", o.productCount, "requirement", r.d.products.get(o.productName).requirement,
                    "payType", o.payType, "totalPay", o.totalPay, "totalPrice", o.totalPrice, "serveTime", o.serveTime,
                    "address", r.d.address(c), "contactPhone", c.mobilePhone, "contactMan", c.name, "remark", o.remark,
                    "startServeRemark", o.startServeRemark, "startServePhotos", r.urls(o.startServePhotos),
                    "finishServeRemark", o.finishServeRemark, "finishServePhotos", r.urls(o.finishServePhotos),
                    "voice", r.urls(o.voice), "voiceLength", o.voiceLength));
            m.put("callList", o.callList);
            m.put("sorderEvaluation", map("content", o.evaluation, "score", o.score));
            return m;
        });
        s.on("app/order/startService", r -> {
            Store.Order o = received(r);
            o.status = STARTED;
            o.startServeRemark = r.get("startServeRemark").trim();
            // photos() decodes and stores each con0..con(count-1) upload, returning the new file
            // names.
            o.startServePhotos = r.photos();
            o.callList.add(0, new Store.Call("开始服务", Store.now(), r.get("startOrderAddress")));
            return ok("已开始服务");
        });
        s.on("app/order/returnOrder", r -> {
            Store.Order o = received(r);
            // This status is not among the constants, so mine() counts returned orders as
            // completed.
            o.status = "status2_beituihui";
            o.callList.add(0, new Store.Call("被退回", Store.now(), ""));
            return ok("订单已退回");
        });
        s.on("app/order/calculateMoney", r -> {
            Store.Order o = order(r);
            // Settlement is allowed only from STARTED, so an order is settled once.
            if (!STARTED.equals(o.status)) throw new Server.Fail("订单未开始服务，不能结算");
            String pay = r.get("payType");
            if (!pay.equals("pay_by_iccard") && !pay.equals("pay_by_others")) throw new Server.Fail("请选择支付方式");
            if (pay.equals("pay_by_iccard")) {
                // The card is matched against every customer, case-insensitively after trimming.
                Store.Customer card = r.d.customerByCard(r.get("IcInfo"));
                if (card == null) throw new Server.Fail("无效的养老IC卡，请换卡或选择现金支付");
                o.payCard = card.iccard;
            }
            try {
                // Example: realyAcceptMoney 30 and partMoney 20 give 50; if either is missing or
                // not a number, totalPay falls back to totalPrice.
                o.totalPay = Double.parseDouble(r.get("realyAcceptMoney")) + Double.parseDouble(r.get("partMoney"));
            } catch (NumberFormatException e) {
                o.totalPay = o.totalPrice;
            }
            // The status changes only after the payment type and card checks have passed.
            o.status = FINISHED;
            o.payType = pay;
            o.orderFinshType = r.get("orderFinshType");
            o.finishServeRemark = r.get("finishServeRemark").trim();
            o.finishServePhotos = r.photos();
            o.callList.add(0, new Store.Call("完成服务", Store.now(), r.get("finshOrderAddress")));
            // Inserted after the completion entry, so "未评价" ends up on top.
            o.callList.add(0, new Store.Call("未评价", Store.now(), ""));
            return ok("订单已完成");
        });
        s.on("app/order/voiceEvaluate", r -> {
            Store.Order o = order(r);
            if (!FINISHED.equals(o.status)) throw new Server.Fail("订单不在待评价状态");
            // The length is parsed before the voice is stored, so a non-numeric length fails
            // without saving a file.
            int len = Integer.parseInt(r.need("voiceLength", "缺少语音时长"));
            o.voice = r.d.saveFile(r.need("voice", "缺少语音"), "mp3");
            o.voiceLength = len + "";
            o.status = EVALUATED;
            o.callList.removeIf(c -> "未评价".equals(c.callRecordcomment));
            o.callList.add(0, new Store.Call("已评价", Store.now(), ""));
            return ok("评价已上传");
        });
    }

    private static Store.Order order(Server.Req r) {
        Store.Order o = r.d.order(r.get("orderNumber"));
        // Refused orders are treated as nonexistent by every route that looks orders up here.
        if (o == null || o.refused) throw new Server.Fail("订单不存在");
        return o;
    }

    private static Store.Order dispatched(Server.Req r) {
        Store.Order o = order(r);
        // Checking membership in dispatched() also covers the refused flag and the accept switch.
        if (!r.d.dispatched().contains(o)) throw new Server.Fail("该订单已被处理");
        return o;
    }

    private static Store.Order received(Server.Req r) {
        Store.Order o = order(r);
        if (!RECEIVED.equals(o.status)) throw new Server.Fail("该订单不是已接单状态");
        return o;
    }

    //我的订单：未完成（已接单、服务中）或已完成（其余状态，派单中的除外）
    private static List<Store.Order> mine(Store d, boolean done) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : d.orders) {
            boolean open = o.status.equals(RECEIVED) || o.status.equals(STARTED);
            // Dispatched orders belong to neither list; for example a STARTED order is open, so it
            // is listed only when done is false.
            if (!o.status.equals(DISPATCHED) && open != done) list.add(o);
        }
        return list;
    }

    /**
     * Both lists arrive already paged, so the counts are passed separately from the full lists.
     */
    private static Map<String, Object> lists(Server.Req r, List<Store.Order> unfinished, List<Store.Order> finished, int unfinshCount, int finshCount) {
        List<Object> u = new ArrayList<>(), f = new ArrayList<>();
        for (Store.Order o : unfinished) {
            Store.Customer c = r.d.customer(o.customerId);
            u.add(map("orderNumber", o.orderNumber, "status", o.status, "productName", o.productName, "productCount", o.productCount,
                    "serveTime", o.serveTime, "showAddress", r.d.address(c), "contactPhone", c.mobilePhone));
        }
        for (Store.Order o : finished) {
            f.add(map("orderNumber", o.orderNumber, "status", o.status, "productName", o.productName, "serveTime", o.serveTime,
                    "contactPhone", r.d.customer(o.customerId).mobilePhone));
        }
        Map<String, Object> m = ok("");
        m.put("unfinshCount", unfinshCount);
        m.put("finshCount", finshCount);
        m.put("unfinshList", u);
        m.put("finshList", f);
        return m;
    }
}
