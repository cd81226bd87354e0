// Stand-in of the app's backend: sign-in, profile, password and phone, stations and card check-in.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubs.server.Server.map;
import static stubs.server.Server.ok;

final class UserApi {

    static void register(Server s) {
        //x 的私钥不存在，无法解密：不读 x，直接登录初始的服务人员
        s.open("app/signIn", r -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            r.d.tokens.add(token);
            Map<String, Object> m = ok("登录成功");
            m.put("entity", map("token", token));
            m.put("entity2", profile(r.d.worker));
            m.put("type", r.d.worker.type);
            m.put("stationName", r.d.station(r.d.worker.stationId).name);
            return m;
        });
        s.on("app/signOut", r -> {
            r.d.tokens.remove(r.get("token"));
            return ok("已退出登录");
        });
        s.on("app/information", r -> {
            Map<String, Object> m = ok("");
            m.put("entity", profile(r.d.worker));
            m.put("region", map("regionName", r.d.regions.get(r.d.worker.regionCode), "regionCode", r.d.worker.regionCode));
            return m;
        });
        //同登录：x 无法解密，直接受理
        s.open("app/modifyPassword", r -> ok("密码修改成功，请重新登录"));
        s.on("app/modifyPhone", r -> {
            r.d.worker.mobilePhone = r.need("mobilePhone", "请输入联系电话");
            return ok("联系电话修改成功");
        });
        s.on("app/station/list", r -> {
            List<Object> list = new ArrayList<>();
            for (Store.Station st : r.d.stations) list.add(map("id", st.id, "name", st.name));
            Map<String, Object> m = ok("");
            m.put("list", list);
            return m;
        });
        s.on("app/station/signIn", r -> {
            Store.Station st = r.d.station(r.num("stationId", -1));
            if (st == null) throw new Server.Fail("请选择网点");
            Store.Customer c = r.d.customerByCard(r.get("iccardData"));
            if (c == null) throw new Server.Fail("无效的卡，未找到对应的老人");
            Store.CheckIn in = new Store.CheckIn();
            in.customerId = c.id;
            in.stationId = st.id;
            in.time = Store.now();
            r.d.checkIns.add(in);
            Map<String, Object> m = ok("签到成功");
            m.put("name", c.name);
            m.put("sex", c.sex);
            m.put("idcard", c.idCard);
            return m;
        });
    }

    private static Map<String, Object> profile(Store.Worker w) {
        return map("username", w.username, "name", w.name, "sex", w.sex, "mobilePhone", w.mobilePhone,
                "serviceTelephone", w.serviceTelephone, "acceptOrder", w.acceptOrder);
    }
}
