/*
 * Sends each family of requests through RequestTask to the local test server and checks the parsed
 * ApiResult. The ok helper requires code 1 and the request type echoed back. Calls that change
 * server state, such as orders, registration or praise, are checked afterwards through the
 * server's own query methods. The last two tests cover failures: a stopped server gives code 0
 * with a reason, and no active network gives code 2 with the type kept.
 */
package com.gartavex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.gartavex.AppTest;
import com.gartavex.R;
import com.gartavex.api.handler.ApiResult;
import com.gartavex.api.handler.RequestType;
import com.gartavex.data.Company;
import com.gartavex.data.Consume;
import com.gartavex.data.Merchant;
import com.gartavex.data.Order;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.TsmServer;

/** Each family of server requests, sent through RequestTask as the screens send them. */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest extends AppTest {
    /**
     * One account number for every test; each test starts its own server in AppTest.
     */
    private static final String MOBILE = "13912345678";

    /**
     * The message is passed as the assertion text, so a failing call shows the server's reason.
     */
    private ApiResult ok(RequestType type, Object... keysAndValues) {
        ApiResult result = request(params(type, keysAndValues));
        assertEquals(result.message, 1, result.code);
        assertEquals(type, result.getType());
        return result;
    }

    /**
     * Adds the account directly on the server and places an order of the given quantity for the
     * deal code. The result data is cast to Order.
     */
    private Order order(String deal, int quantity) {
        server.addAccount(MOBILE, "pw");
        return (Order) ok(RequestType.Post_Order, "mobile", MOBILE, "code", deal, "order", quantity).data;
    }

    @Test
    public void regions() {
        assertTrue(((List<?>) ok(RequestType.Get_Province).data).contains("广东"));
        // Each city is a map with city, citycode, engineno and province keys, all under the
        // requested province.
        List<Map<String, Object>> cities = (List<Map<String, Object>>) ok(RequestType.Get_City, "province", "广东").data;
        Map<String, Object> shenzhen = cities.stream().filter(c -> "深圳".equals(c.get("city"))).findFirst().get();
        assertEquals("GD_SZ", shenzhen.get("citycode"));
        assertEquals("6", shenzhen.get("engineno"));
        assertTrue(cities.stream().allMatch(c -> "广东".equals(c.get("province"))));
    }

    @Test
    public void carTypesAndModels() {
        List<Map<String, Object>> types = (List<Map<String, Object>>) ok(RequestType.Get_CarType).data;
        // Models are asked for by the code of the first type, so the type list must not be empty.
        String type = (String) types.get(0).get("code");
        List<Map<String, Object>> models = (List<Map<String, Object>>) ok(RequestType.Get_CarModel, "type", type).data;
        assertFalse(models.isEmpty());
        assertEquals(type, models.get(0).get("type"));
    }

    @Test
    public void registerLoginAndForget() {
        ok(RequestType.Post_SmsValidation, "mobile", MOBILE);
        // A code that cannot match must fail with code 0 and a message. The real code is then read
        // from the server with smsCode.
        ApiResult wrongCode = request(params(RequestType.Post_Register, "mobile", MOBILE, "password", "pw1",
                "carType", "T01", "carModel", "T01-01", "smsValid", "000000x"));
        assertEquals(0, wrongCode.code);
        assertFalse(wrongCode.message.isEmpty());
        ok(RequestType.Post_Register, "mobile", MOBILE, "password", "pw1", "carType", "T01", "carModel", "T01-01",
                "smsValid", server.smsCode(MOBILE));
        ok(RequestType.Post_Login, "mobile", MOBILE, "password", "pw1");
        // A wrong password gives code 0.
        assertEquals(0, request(params(RequestType.Post_Login, "mobile", MOBILE, "password", "pw2")).code);

        // A new SMS request comes before Post_Forget, which sets the new password; login then
        // works with it.
        ok(RequestType.Post_SmsValidation, "mobile", MOBILE);
        ok(RequestType.Post_Forget, "mobile", MOBILE, "password", "pw2", "smsValid", server.smsCode(MOBILE));
        ok(RequestType.Post_Login, "mobile", MOBILE, "password", "pw2");
    }

    @Test
    public void dealsPageBackAndHaveDetails() {
        // A cutoff well past now lets the first refresh include the newest deals.
        long cutoff = System.currentTimeMillis() + 10000000L;
        List<Merchant> first = (List<Merchant>) ok(RequestType.Get_Merchant_Reflash, "city", "深圳", "sort", "汽车",
                "count", 10, "time", cutoff, "order", 0).data;
        assertEquals(10, first.size());
        // The next page is asked for with the first page's earliest updateTime. Every deal on it
        // must be older and new to the list, so paging moves backwards by updateTime.
        long earliest = first.stream().mapToLong(m -> m.updateTime).min().getAsLong();
        List<Merchant> more = (List<Merchant>) ok(RequestType.Get_Merchant_More, "city", "深圳", "sort", "汽车",
                "count", 10, "time", earliest, "order", 0).data;
        assertFalse(more.isEmpty());
        Set<String> codes = new HashSet<String>();
        for (Merchant m : first) codes.add(m.code);
        for (Merchant m : more) {
            assertFalse(codes.contains(m.code));
            assertEquals("深圳", m.area);
            assertTrue(m.updateTime < earliest);
        }

        // Detail data is a map with the merchant under "merchant" and its stores under "company".
        Map<String, Object> detail = (Map<String, Object>) ok(RequestType.Get_Merchant_Detail, "code", first.get(0).code).data;
        Merchant merchant = (Merchant) detail.get("merchant");
        assertEquals(first.get(0).name, merchant.name);
        assertTrue(merchant.endTime > merchant.serverTime);
        List<Company> stores = (List<Company>) detail.get("company");
        assertFalse(stores.isEmpty());
        assertNotNull(stores.get(0).phone);
    }

    @Test
    public void orderPayTypeAndCancel() {
        // Index 0 of dealCounts acts as the stock: ordering 2 lowers it by 2, and cancelling
        // restores it.
        int stock = server.dealCounts("SZ001")[0];
        Order order = order("SZ001", 2);
        // The first deal of a one-item refresh supplies the price that the order total is checked
        // against.
        Merchant deal = ((List<Merchant>) ok(RequestType.Get_Merchant_Reflash, "city", "深圳", "sort", "汽车",
                "count", 1, "time", System.currentTimeMillis() + 10000000L, "order", 0).data).get(0);
        assertEquals(deal.price * 2, order.total, 0.001);
        assertEquals(stock - 2, server.dealCounts("SZ001")[0]);

        // Post_PayType on the order's payNo returns a transaction number, which
        // Post_PurchaseCancel then uses to undo the purchase.
        String tn = (String) ok(RequestType.Post_PayType, "payno", order.payNo, "paytype", 2).data;
        assertNotNull(tn);
        ok(RequestType.Post_PurchaseCancel, "mobile", MOBILE, "tn", tn);
        assertEquals(stock, server.dealCounts("SZ001")[0]);
    }

    @Test
    public void orderListAndCounts() {
        Order placed = order("SZ002", 1);
        // A time of now lists orders placed before it; exactly one is expected.
        List<Order> orders = (List<Order>) ok(RequestType.Get_Order_More, "mobile", MOBILE, "count", 10,
                "time", System.currentTimeMillis(), "order", 0).data;
        assertEquals(1, orders.size());
        assertEquals(placed.orderNo, orders.get(0).orderNo);
        assertEquals("SZ002", orders.get(0).codeMerchant);
        Map<String, Object> counts = (Map<String, Object>) ok(RequestType.Get_Order_Count, "mobile", MOBILE).data;
        // Counts are integers under record and unpaid; the placed order is still unpaid.
        assertEquals(1, counts.get("record"));
        assertEquals(1, counts.get("unpaid"));
    }

    @Test
    public void consumeListAndPraise() {
        Order placed = order("SZ003", 1);
        // Redeeming the order on the server is what lets it appear in the consume list.
        server.redeem(placed.orderNo, null);
        List<Consume> consumes = (List<Consume>) ok(RequestType.Get_Comsume, "mobile", MOBILE, "count", 10,
                "time", System.currentTimeMillis(), "order", 0).data;
        Consume consume = consumes.get(0);
        assertEquals("SZ003", consume.merchantCode);
        // Index 2 of dealCounts must rise by one after a praise.
        int good = server.dealCounts("SZ003")[2];
        ok(RequestType.Post_Client_Praise, "mobile", MOBILE, "orderCode", consume.orderCode,
                "companyCode", consume.companyCode, "evalue1", 0, "message", "很好");
        assertEquals(good + 1, server.dealCounts("SZ003")[2]);
    }

    @Test
    public void violationsOfAPlate() throws Exception {
        // Data comes back as raw JSON text. Empty classno and registno are sent as they are.
        String json = (String) ok(RequestType.Get_JTWZ, "mobile", MOBILE, "city", "GD_SZ", "hphm", "粤B12345",
                "hpzl", "02", "engineno", "123456", "classno", "", "registno", "").data;
        JSONObject result = new JSONObject(json).getJSONObject("result");
        assertEquals("粤B12345", result.getString("hphm"));
        assertEquals(3, result.getJSONArray("lists").length());
    }

    @Test
    public void feedbackIsStored() {
        ok(RequestType.Post_Feedback, "mobile", MOBILE, "email", "a@b.cn", "content", "地图太慢");
        // Each stored feedback entry is an array with the content at index 2.
        assertEquals("地图太慢", server.feedback().get(0)[2]);
    }

    @Test
    public void versionAndPlugins() {
        // The version is published before it is requested, so the reported ver and desc are the
        // ones set here.
        server.publishVersion(5, "1.5", "修复问题", new byte[] {1, 2, 3});
        Map<String, Object> version = (Map<String, Object>) ok(RequestType.Get_Version).data;
        assertEquals(5, version.get("ver"));
        assertEquals("修复问题", version.get("desc"));
        List<Map<String, Object>> plugins = (List<Map<String, Object>>) ok(RequestType.Get_Plugins).data;
        List<Object> names = new ArrayList<Object>();
        for (Map<String, Object> p : plugins) names.add(p.get("pkgName"));
        assertTrue(names.contains("com.talvetix.plugin.obd"));
    }

    @Test
    public void serverDownGivesCodeZeroWithTheReason() {
        // Stopping the server first forces a connection failure. The result has code 0, and its
        // message starts with the fixed connect-failure prefix.
        server.stop();
        ApiResult result = request(params(RequestType.Get_Province));
        assertEquals(0, result.code);
        assertTrue(result.message, result.message.startsWith("无法连接服务器"));
    }

    @Test
    public void noNetworkGivesCodeTwoAndKeepsTheType() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the result has code 2, keeps the request type and carries the
        // network_disable string.
        shadowOf(cm).setActiveNetworkInfo(null);
        ApiResult result = request(params(RequestType.Post_Forget, "mobile", MOBILE));
        assertEquals(2, result.code);
        assertEquals(RequestType.Post_Forget, result.getType());
        assertEquals(app.getString(R.string.network_disable), result.message);
    }
}
