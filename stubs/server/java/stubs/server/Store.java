// Stand-in of the app's backend: the in-memory data, loaded fresh from /seed.json on every start.
package stubs.server;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Gson fills these public fields from seed.json by name; init() then derives times, prices, call
 * lists and visit regions, and routes change the objects in place afterwards.
 */
public class Store {
    /**
     * Fixed-width, so timestamps in this form sort chronologically as plain text.
     */
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static class Worker {
        public String username, password, name, sex, mobilePhone, serviceTelephone, provider, regionCode;
        public int type;
        public long stationId;
        /**
         * Worker has a no-arg constructor, so Gson keeps this default when the seed omits the
         * field.
         */
        public boolean acceptOrder = true;//接单开关
    }

    public static class Station {
        public long id;
        public String name;
    }

    public static class Product {
        public double price;
        public String requirement;
    }

    public static class Customer {
        public long id;
        public String name, sex, age, idCard, mobilePhone, percent, remark, nationality, maritalStatus;
        public String community, addressName, village, iccard;//社区编码、门牌、小区、IC卡数据
        public boolean collection;
        public List<Map<String, String>> healthList = new ArrayList<>();//健康记录 resultName、updateDate
    }

    public static class Call {
        public String callRecordcomment, insertTime, detailAddress = "", remark;

        /**
         * Call has no no-arg constructor, so Gson creates seed entries without running field
         * initializers; a seed call lacking detailAddress keeps null there.
         */
        Call(String text, String time, String address) {
            callRecordcomment = text;
            insertTime = time;
            // Calls built in code always get an address string, empty when none is given.
            detailAddress = address == null ? "" : address;
        }
    }

    public static class Order {
        /**
         * These defaults apply to seed orders that omit the field, since Gson runs Order's
         * implicit constructor.
         */
        public String orderNumber, status, productName, productCount = "1", serveTime, sendOrderTime, discount, remark;
        public String payType = "", payCard, orderFinshType, startServeRemark = "", startServePhotos = "", finishServeRemark = "",
                finishServePhotos = "", voice = "", voiceLength = "0", evaluation = "", reason;
        public long customerId;
        public double totalPrice, totalPay;
        public float score;
        public boolean refused;//拒单后不再出现在我的列表
        public List<Call> callList = new ArrayList<>();//最新的在前
    }

    public static class Visit {
        public long id, customerId, stationId;
        public int status;//0 草稿，1 完成
        public String visitingMethod, visitCustomerName, visitTimes, visitContent, visitPhotos = "", locationAddress = "",
                longitude = "", latitude = "", visitCity = "", voice, voiceLength;
        public String belongProvince, belongCity, belongCounty, belongStreet, belongCommunity, belongRegion;
    }

    public static class Message {
        public long id;
        public String orderNumber, content, sendTime;
        public boolean read;
    }

    public static class CheckIn {
        public long customerId, stationId;
        public String time;
    }

    public Worker worker;
    public List<Station> stations = new ArrayList<>();
    public Map<String, Product> products = new LinkedHashMap<>();
    public Map<String, String> regions = new TreeMap<>();//编码 -> 名称
    public Map<String, String> images = new LinkedHashMap<>();//初始图片：文件名 -> 颜色
    public List<Customer> customers = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Visit> visits = new ArrayList<>();
    public List<Message> orderMessages = new ArrayList<>();
    public List<Message> emergencyMessages = new ArrayList<>();
    public Set<String> tokens = new HashSet<>();
    public List<CheckIn> checkIns = new ArrayList<>();
    public Map<String, byte[]> files = new LinkedHashMap<>();//上传的照片、语音
    /**
     * Only rises, so file names from saveFile do not repeat within a run; the first is 1001 unless
     * the seed sets this field.
     */
    private long nextId = 1000;

    static Store load() throws IOException {
        // The resource is read again on every start, so each server begins with the same fresh
        // data.
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            Store s = new Gson().fromJson(in, Store.class);
            s.init();
            return s;
        }
    }

    private void init() throws IOException {
        // Each images entry becomes a 64×64 solid PNG in files, its value parsed as hexadecimal
        // RGB, so seed file names can be served like uploads.
        for (Map.Entry<String, String> e : images.entrySet()) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new Color(Integer.parseInt(e.getValue(), 16)));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            files.put(e.getKey(), out.toByteArray());
        }
        for (Order o : orders) {
            o.serveTime = when(o.serveTime);
            o.sendOrderTime = when(o.sendOrderTime);
            Product p = products.get(o.productName);
            // A missing total is derived, e.g. price 25 and productCount "2" give 50; the product
            // name must exist in products.
            if (o.totalPrice == 0) o.totalPrice = p.price * Integer.parseInt(o.productCount);
            // Seed orders already finished get a payment type and a paid amount equal to the price
            // when these are missing.
            if (o.status.equals("status2_finished") || o.status.equals("status2_evaluated")) {
                if (o.payType.isEmpty()) o.payType = "pay_by_others";
                if (o.totalPay == 0) o.totalPay = o.totalPrice;
            }
            // A timeline is synthesized only when the seed gives none.
            if (o.callList.isEmpty()) timeline(o);
        }
        for (Message m : orderMessages) m.sendTime = when(m.sendTime);
        for (Message m : emergencyMessages) m.sendTime = when(m.sendTime);
        for (Visit v : visits) {
            Customer c = customer(v.customerId);
            v.visitCustomerName = c.name;
            // Only visits of this method get region names; index 0 to 4 of names() are province to
            // community, so the customer's community code needs all five levels.
            if ("visit_mode_001".equals(v.visitingMethod)) {
                List<String> n = names(c.community);
                v.belongProvince = n.get(0);
                v.belongCity = n.get(1);
                v.belongCounty = n.get(2);
                v.belongStreet = n.get(3);
                v.belongCommunity = n.get(4);
                v.belongRegion = c.addressName;
                v.visitCity = n.get(1);
            }
        }
    }

    //"+1 09:00" 之类的相对时间：今天加 N 天
    private static String when(String s) {
        // Absolute times and null pass through unchanged.
        if (s == null || !(s.startsWith("+") || s.startsWith("-"))) return s;
        String[] p = s.split(" ");
        // Example: "+1 09:00" gives tomorrow's date with " 09:00:00" and "-2 14:30" two days back;
        // a leading '+' parses as a positive count.
        return LocalDate.now().plusDays(Integer.parseInt(p[0])) + " " + p[1] + ":00";
    }

    //按状态补全初始订单的服务轨迹，间隔一小时
    private void timeline(Order o) {
        String st = o.status, addr = address(customer(o.customerId));
        // Dispatched orders get no calls; every other status starts with acceptance.
        if (st.equals("status2_provider_dispatched")) return;
        List<String> seq = new ArrayList<>();
        seq.add("已接单");
        if (st.matches("status2_(service_started|finished|evaluated)")) seq.add("开始服务");
        if (st.matches("status2_(finished|evaluated)")) seq.add("完成服务");
        if (st.equals("status2_finished")) seq.add("未评价");
        if (st.equals("status2_evaluated")) seq.add("已评价");
        if (st.equals("status2_beituihui")) seq.add("被退回");
        if (st.equals("status2_canceled")) seq.add("已取消");
        // Starts an hour before serveTime and steps an hour per entry; since each goes in at index
        // 0, the latest ends first. Example: a finished order at 10:00 gives 未评价 12:00, 完成服务
        // 11:00, 开始服务 10:00, 已接单 09:00.
        LocalDateTime t = LocalDateTime.parse(o.serveTime, TIME).minusHours(1);
        for (String text : seq) {
            // Only service start and finish carry the customer's address.
            Call c = new Call(text, t.format(TIME), text.equals("开始服务") || text.equals("完成服务") ? addr : "");
            if (text.equals("已取消")) c.remark = o.reason;
            o.callList.add(0, c);
            t = t.plusHours(1);
        }
    }

    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    long nextId() {
        // Pre-increment returns the new value, never the starting one.
        return ++nextId;
    }

    //保存 Base64 文件，返回文件名
    String saveFile(String base64, String ext) {
        // Names look like f1001.jpg; the MIME decoder skips line breaks, and invalid Base64 throws
        // IllegalArgumentException, which serve reports as a parameter error.
        String name = "f" + nextId() + "." + ext;
        files.put(name, Base64.getMimeDecoder().decode(base64));
        return name;
    }

    public Order order(String number) {
        // Linear search; an unknown or null number gives null.
        for (Order o : orders) if (o.orderNumber.equals(number)) return o;
        return null;
    }

    public Customer customer(long id) {
        for (Customer c : customers) if (c.id == id) return c;
        return null;
    }

    public Customer customerByCard(String card) {
        // Null card reads as empty; comparison ignores case and surrounding spaces of the given
        // card.
        for (Customer c : customers) if (c.iccard.equalsIgnoreCase(card == null ? "" : card.trim())) return c;
        return null;
    }

    public Visit visit(long id) {
        for (Visit v : visits) if (v.id == id) return v;
        return null;
    }

    public Station station(long id) {
        for (Station s : stations) if (s.id == id) return s;
        return null;
    }

    //接单开关打开时派给我的、未拒绝的订单
    public List<Order> dispatched() {
        List<Order> list = new ArrayList<>();
        // With the accept switch off no order counts as dispatched.
        if (!worker.acceptOrder) return list;
        for (Order o : orders) if (o.status.equals("status2_provider_dispatched") && !o.refused) list.add(o);
        return list;
    }

    //上级区域编码：省 XX0000，市 XXYY00，区县 6 位，街道 9 位，社区 12 位
    static String parent(String code) {
        // Example: 123456789012 → 123456789 → 123456 → 123400 → 120000 → null; nine- and
        // twelve-digit codes lose three digits, six-digit ones fall back to city then province.
        if (code.length() > 6) return code.substring(0, code.length() - 3);
        if (code.endsWith("0000")) return null;
        return code.endsWith("00") ? code.substring(0, 2) + "0000" : code.substring(0, 4) + "00";
    }

    public String regionCode(String name) {
        // TreeMap iterates in code order, so a name shared by several regions gives the smallest
        // code; an unknown name gives null.
        for (Map.Entry<String, String> e : regions.entrySet()) if (e.getValue().equals(name)) return e.getKey();
        return null;
    }

    //从省到该区域的各级编码
    List<String> chain(String code) {
        List<String> list = new ArrayList<>();
        // Inserting at index 0 puts the province first, e.g. [120000, 123400, 123456, ...].
        for (String c = code; c != null; c = parent(c)) list.add(0, c);
        return list;
    }

    List<String> names(String code) {
        List<String> list = new ArrayList<>();
        // A code missing from regions gives a null name at that position.
        for (String c : chain(code)) list.add(regions.get(c));
        return list;
    }

    //客户地址，如 厦门市思明区湖滨南路100号
    public String address(Customer c) {
        List<String> n = names(c.community);
        // Uses index 1 and 2 (city and county) plus addressName, so the community code must reach
        // at least county level.
        return n.get(1) + n.get(2) + c.addressName;
    }
}
