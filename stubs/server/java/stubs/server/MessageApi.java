// Stand-in of the app's backend: order and emergency messages, their read flags and unread counts.
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubs.server.Server.map;
import static stubs.server.Server.ok;
import static stubs.server.Server.page;

/**
 * Server runs every handler here under the store lock, so these reads and read-flag updates never
 * interleave.
 */
final class MessageApi {

    static void register(Server s) {
        s.on("app/message/number", r -> {
            Map<String, Object> m = ok("");
            m.put("serveOrdernotRead", unread(r.d.orderMessages));
            // Counts pending dispatched orders, which is zero while the worker's accept switch is
            // off.
            m.put("acceptCount", r.d.dispatched().size());
            m.put("taskCount", unread(r.d.emergencyMessages));
            return m;
        });
        s.on("app/message/type", r -> {
            List<Object> list = new ArrayList<>();
            // The list always has these two entries in this order, each with its unread count and
            // newest message.
            list.add(type(r, "订单消息", "icon_order.png", r.d.orderMessages));
            list.add(type(r, "救助消息", "icon_rescue.png", r.d.emergencyMessages));
            Map<String, Object> m = ok("");
            m.put("list", list);
            return m;
        });
        s.on("app/message/orderList", r -> list(r, r.d.orderMessages));
        s.on("app/message/emergencyList", r -> list(r, r.d.emergencyMessages));
        s.on("app/message/read", r -> read(r, r.d.orderMessages));
        s.on("app/message/readEmergency", r -> read(r, r.d.emergencyMessages));
    }

    private static int unread(List<Store.Message> all) {
        int n = 0;
        for (Store.Message msg : all) if (!msg.read) n++;
        return n;
    }

    private static List<Store.Message> newest(List<Store.Message> all) {
        List<Store.Message> list = new ArrayList<>(all);
        // Sorts a copy so the stored list keeps its order; sendTime strings in the yyyy-MM-dd
        // HH:mm:ss form sort chronologically as text.
        list.sort(Comparator.comparing((Store.Message msg) -> msg.sendTime).reversed());
        return list;
    }

    private static Map<String, Object> type(Server.Req r, String title, String icon, List<Store.Message> all) {
        List<Store.Message> list = newest(all);
        // With no messages the type still appears, with empty content and sendTime.
        Store.Message last = list.isEmpty() ? null : list.get(0);
        return map("title", title, "fullIconUrl", r.urls(icon), "notReadSize", unread(all),
                "messageContent", last == null ? "" : last.content, "sendTime", last == null ? "" : last.sendTime);
    }

    private static Map<String, Object> list(Server.Req r, List<Store.Message> all) {
        List<Object> list = new ArrayList<>();
        // Missing or non-numeric paging values fall back to page 1 of 10; page 2 of 10 gives the
        // 11th to 20th newest.
        for (Store.Message msg : page(newest(all), r.num("pageNumber", 1), r.num("pageSize", 10))) {
            Map<String, Object> item = map("id", msg.id, "content", msg.content, "sendTime", msg.sendTime, "read", msg.read);
            // productOrder is added only when the message names an order that exists in the store.
            Store.Order o = msg.orderNumber == null ? null : r.d.order(msg.orderNumber);
            if (o != null) item.put("productOrder", map("orderNumber", o.orderNumber, "status", o.status));
            list.add(item);
        }
        Map<String, Object> m = ok("");
        m.put("totalCount", all.size());
        m.put("list", list);
        return m;
    }

    private static Object read(Server.Req r, List<Store.Message> all) {
        for (Store.Message msg : all) {
            // Matches the id as decimal text against the trimmed messageId; a missing id is empty
            // and matches nothing, ending in the Fail below.
            if ((msg.id + "").equals(r.get("messageId").trim())) {
                msg.read = true;
                return ok("");
            }
        }
        throw new Server.Fail("消息不存在");
    }
}
