// Stand-in of the app's backend: visit records, customers (search, detail, favourites, address)
// and regions.
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubs.server.Server.map;
import static stubs.server.Server.ok;
import static stubs.server.Server.page;

final class VisitApi {

    static void register(Server s) {
        //草稿在前，其余按拜访时间倒序；每页按 pageSize 切分后再分成 draftList / endList
        s.on("app/visit/list", r -> {
            long customerId = r.num("customerId", 0);
            List<Store.Visit> all = new ArrayList<>();
            for (Store.Visit v : r.d.visits) if (customerId == 0 || v.customerId == customerId) all.add(v);
            all.sort(Comparator.comparing((Store.Visit v) -> v.status != 0).thenComparing(v -> v.visitTimes, Comparator.reverseOrder()));
            List<Object> drafts = new ArrayList<>(), ends = new ArrayList<>();
            for (Store.Visit v : page(all, r.num("pageNumber", 1), r.num("pageSize", 10)))
                (v.status == 0 ? drafts : ends).add(record(r, v));
            Map<String, Object> m = ok("");
            m.put("visitRecordCount", all.size());
            m.put("draftList", drafts);
            m.put("endList", ends);
            return m;
        });
        s.on("app/visit/save", r -> {
            String id = r.get("visitRecordId").trim();
            Store.Visit v = id.isEmpty() ? new Store.Visit() : r.d.visit(Long.parseLong(id));
            if (v == null) throw new Server.Fail("拜访记录不存在");
            if (!id.isEmpty() && v.status != 0) throw new Server.Fail("已完成的拜访记录不能修改");
            String method = r.get("visitingMethod");
            if (!method.matches("visit_mode_00[123]")) throw new Server.Fail("拜访方式错误");
            Store.Station st = r.d.station(r.num("servicestationId", -1));
            if (st == null) throw new Server.Fail("请选择网点");
            String cid = r.get("visitCustomerId").trim();
            Store.Customer c = cid.isEmpty() ? null : r.d.customer(Long.parseLong(cid));
            if (c == null && (!cid.isEmpty() || method.equals("visit_mode_001"))) throw new Server.Fail("请选择客户");
            v.status = "1".equals(r.get("status")) ? 1 : 0;
            v.visitingMethod = method;
            v.customerId = c == null ? 0 : c.id;
            v.visitCustomerName = c == null ? r.get("visitCustomerName") : c.name;
            v.stationId = st.id;
            v.visitTimes = r.get("visitTime");
            v.visitContent = r.get("visitContent");
            v.longitude = r.get("longitude");
            v.latitude = r.get("latitude");
            v.locationAddress = r.get("locationAddress");
            v.visitPhotos = r.photos();
            v.belongProvince = r.p.get("belongProvince");
            v.belongCity = r.p.get("belongCity");
            v.belongCounty = r.p.get("belongCounty");
            v.belongStreet = r.p.get("belongStreet");
            v.belongCommunity = r.p.get("belongCommunity");
            v.belongRegion = r.p.get("belongRegion");
            v.visitCity = v.belongCity == null ? "" : v.belongCity;
            if (id.isEmpty()) {
                v.id = r.d.nextId();
                r.d.visits.add(v);
            }
            return ok(v.status == 0 ? "已保存为草稿" : "拜访记录已提交");
        });
        s.on("app/visit/delete", r -> {
            Store.Visit v = r.d.visit(r.num("visitRecordId", -1));
            if (v == null) throw new Server.Fail("拜访记录不存在");
            r.d.visits.remove(v);
            return ok("删除成功");
        });
        s.on("app/visit/voice", r -> {
            Store.Visit v = r.d.visit(r.num("visitRecordId", -1));
            if (v == null) throw new Server.Fail("拜访记录不存在");
            int len = Integer.parseInt(r.need("voiceLength", "缺少语音时长"));
            v.voice = r.d.saveFile(r.need("voice", "缺少语音"), "mp3");
            v.voiceLength = len + "";
            return ok("语音已上传");
        });
        s.on("app/customer/currentAddress", r -> {
            Store.Customer c = customer(r);
            List<String> code = r.d.chain(c.community), n = r.d.names(c.community);
            Map<String, Object> m = ok("");
            m.put("currentMap", map("provinceName", n.get(0), "provinceCode", code.get(0), "cityName", n.get(1), "cityCode", code.get(1),
                    "countyName", n.get(2), "countyCode", code.get(2), "streetName", n.get(3), "streetCode", code.get(3),
                    "communityName", n.get(4), "communityCode", code.get(4), "addressName", c.addressName));
            return m;
        });
        //按姓名、身份证、电话、年龄、社区、小区查找，每页 20 条
        s.on("app/customer/search", r -> {
            String key = r.get("keyword").trim();
            List<Store.Customer> all = new ArrayList<>();
            for (Store.Customer c : r.d.customers) {
                String community = r.d.regions.get(c.community);
                if ((c.name + "|" + c.idCard + "|" + c.mobilePhone + "|" + c.age + "岁|" + community + "|" + c.village).contains(key)) all.add(c);
            }
            List<Object> list = new ArrayList<>();
            for (Store.Customer c : page(all, r.num("number", 1), 20)) {
                list.add(map("id", c.id, "name", c.name, "sex", c.sex, "age", c.age, "currentCommunity", r.d.regions.get(c.community),
                        "currentVillage", c.village, "idCard", c.idCard, "mobilePhone", c.mobilePhone, "percent", c.percent, "remark", c.remark));
            }
            Map<String, Object> m = ok("");
            m.put("customerSize", all.size() + "");
            m.put("list", list);
            return m;
        });
        s.on("app/customer/detail", r -> {
            Store.Customer c = customer(r);
            List<String> n = r.d.names(c.community);
            List<Object> visits = new ArrayList<>();
            for (Store.Visit v : r.d.visits) if (v.customerId == c.id) visits.add(record(r, v));
            int orders = 0;
            for (Store.Order o : r.d.orders) if (o.customerId == c.id) orders++;
            Map<String, Object> m = ok("");
            m.put("orderCount", orders);
            m.put("visitRecordCount", visits.size());
            m.put("customer", map("name", c.name, "sex", c.sex, "age", c.age, "mobile", c.mobilePhone, "nationality", c.nationality,
                    "maritalStatus", c.maritalStatus, "collection", c.collection));
            m.put("currentMap", map("currentProvince", n.get(0), "currentCity", n.get(1), "currentCounty", n.get(2),
                    "currentStreet", n.get(3), "currentCommunity", n.get(4), "currentVillage", c.village, "currentAddress", c.addressName));
            m.put("domicileMap", map("domicileProvince", n.get(0), "domicileCity", n.get(1), "domicileCounty", n.get(2),
                    "domicileStreet", n.get(3), "domicileCommunity", n.get(4), "domicileVillage", c.village, "domicileAddress", c.addressName));
            m.put("visitRecordList", visits);
            m.put("healthList", c.healthList);
            m.put("healthCount", c.healthList.size());
            return m;
        });
        s.on("app/customer/collect", r -> {
            customer(r).collection = true;
            return ok("已收藏");
        });
        s.on("app/customer/cancelCollect", r -> {
            customer(r).collection = false;
            return ok("已取消收藏");
        });
        //regionName 的下级区域；不传时为省级
        s.open("app/region", r -> {
            String parent = r.get("regionName").isEmpty() ? null : r.d.regionCode(r.get("regionName"));
            List<Object> list = new ArrayList<>();
            if (parent != null || r.get("regionName").isEmpty()) {
                for (Map.Entry<String, String> e : r.d.regions.entrySet())
                    if (parent == null ? Store.parent(e.getKey()) == null : parent.equals(Store.parent(e.getKey())))
                        list.add(map("regionName", e.getValue(), "regionCode", e.getKey()));
            }
            Map<String, Object> m = ok("");
            m.put("region", list);
            return m;
        });
    }

    private static Store.Customer customer(Server.Req r) {
        Store.Customer c = r.d.customer(r.num("customerId", -1));
        if (c == null) throw new Server.Fail("客户不存在");
        return c;
    }

    private static Map<String, Object> record(Server.Req r, Store.Visit v) {
        Store.Station st = r.d.station(v.stationId);
        String address = "";
        for (String part : new String[]{v.belongProvince, v.belongCity, v.belongCounty, v.belongStreet, v.belongCommunity, v.belongRegion})
            if (part != null) address += part;
        Map<String, Object> m = map("id", v.id, "status", v.status, "visitingMethod", v.visitingMethod,
                "visitCustomerName", v.visitCustomerName, "visitTimes", v.visitTimes, "visitContent", v.visitContent,
                "visitPhotos", r.urls(v.visitPhotos), "locationAddress", v.locationAddress, "visitAddress", address,
                "visitCity", v.visitCity, "longitude", v.longitude, "latitude", v.latitude, "operatorName", r.d.worker.name,
                "servicestation", map("id", st.id, "name", st.name), "provider", map("name", r.d.worker.provider),
                "customerInfo", v.customerId == 0 ? null : map("id", v.customerId, "name", v.visitCustomerName));
        String[] names = {"Province", "City", "County", "Street", "Community"};
        String[] values = {v.belongProvince, v.belongCity, v.belongCounty, v.belongStreet, v.belongCommunity};
        for (int i = 0; i < names.length; i++) {
            m.put("belong" + names[i], values[i]);
            m.put("belong" + names[i] + "Code", values[i] == null ? null : r.d.regionCode(values[i]));
        }
        m.put("belongRegion", v.belongRegion);
        return m;
    }
}
