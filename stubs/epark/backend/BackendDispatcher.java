/*
 * Stand-in for the app's backend server, which cannot be had here. Tests and the start runner put it
 * behind a MockWebServer on a loopback port. It answers the app's form-encoded "action" calls and the
 * multipart "upload" from in-memory data seeded from /epark/backend/seed.json; every change is seen by
 * later calls.
 */
package epark.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class BackendDispatcher extends Dispatcher {

    private final Gson gson = new Gson();
    private final JsonObject plates, cards, cardOrders, stopRecords, protocols, feedbacks;
    private final JsonArray parks, cardTypes;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextCardId = 1;

    public BackendDispatcher() {
        try (Reader reader = new InputStreamReader(
                BackendDispatcher.class.getResourceAsStream("/epark/backend/seed.json"), StandardCharsets.UTF_8)) {
            JsonObject seed = gson.fromJson(reader, JsonObject.class);
            plates = seed.getAsJsonObject("plates");
            parks = seed.getAsJsonArray("parks");
            cardTypes = seed.getAsJsonArray("cardTypes");
            cards = seed.getAsJsonObject("cards");
            cardOrders = seed.getAsJsonObject("cardOrders");
            stopRecords = seed.getAsJsonObject("stopRecords");
            protocols = seed.getAsJsonObject("protocols");
            feedbacks = seed.getAsJsonObject("feedbacks");
        } catch (Exception e) {
            throw new IllegalStateException("seed /epark/backend/seed.json", e);
        }
    }

    /** The bytes uploaded under this file name, or null. */
    public synchronized byte[] getUpload(String name) {
        return uploads.get(name);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        JsonObject answer;
        try {
            if (path.endsWith("/action")) {
                answer = action(parseForm(request.getBody().clone().readUtf8()));
            } else if (path.endsWith("/upload")) {
                answer = upload(request.getHeader("Content-Type"), request.getBody().clone().readByteArray());
            } else {
                answer = answer(0, "未知接口: " + path);
            }
        } catch (MissingKey e) {
            answer = answer(0, "缺少参数: " + e.getMessage());
        } catch (NumberFormatException e) {
            answer = answer(0, "参数错误: " + e.getMessage());
        }
        SimpleDateFormat rfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        rfc1123.setTimeZone(TimeZone.getTimeZone("GMT"));
        return new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setHeader("Date", rfc1123.format(new Date()))
                .setBody(gson.toJson(answer));
    }

    private JsonObject action(Map<String, String> p) {
        String method = p.get("method");
        if (method == null) return answer(0, "缺少参数: method");
        switch (method) {
            case "getBindedCarnumList": {
                JsonArray data = new JsonArray();
                for (JsonElement plate : userList(plates, need(p, "userid"))) {
                    JsonObject car = new JsonObject();
                    car.add("carnumber", plate);
                    data.add(car);
                }
                return list(data);
            }
            case "bindCarnum": {
                JsonArray list = userList(plates, need(p, "userid"));
                String carnumber = need(p, "carnumber");
                if (!list.contains(gson.toJsonTree(carnumber))) list.add(carnumber);
                return answer(1, "绑定成功");
            }
            case "getPloList":
                return getPloList(p);
            case "getCardTypeList": {
                String comid = need(p, ""), vehicletype = need(p, "vehicletype");
                JsonArray data = new JsonArray();
                for (JsonElement e : cardTypes) {
                    JsonObject type = e.getAsJsonObject();
                    if (comid.equals(str(type, "comid")) && vehicletype.equals(str(type, "vehicletype")))
                        data.add(type);
                }
                return list(data);
            }
            case "countMonthCardAmount": {
                JsonObject type = cardType(need(p, "cardtypeid"));
                if (type == null) return answer(0, "卡类型不存在");
                String num = need(p, "num");
                BigDecimal total = new BigDecimal(str(type, "unitprice")).multiply(new BigDecimal(num)).setScale(2, RoundingMode.HALF_UP);
                JsonObject answer = answer(1, "查询成功");
                answer.addProperty("unitprice", str(type, "unitprice"));
                answer.addProperty("totalprice", total.toPlainString());
                answer.addProperty("num", num);
                answer.addProperty("cardnum", num);
                answer.addProperty("starttime", p.get("starttime"));
                answer.addProperty("endtime", p.get("endtime"));
                answer.addProperty("typename", str(type, "typename"));
                return answer;
            }
            case "addCard":
                return addCard(p);
            case "getCardList":
                return list(userList(cards, need(p, "userid")));
            case "operatePloCardOrder": {
                JsonArray list = userList(cards, need(p, "userid"));
                String cardid = need(p, "cardid");
                for (int i = 0; i < list.size(); i++) {
                    JsonObject card = list.get(i).getAsJsonObject();
                    if (!cardid.equals(str(card, "cardid"))) continue;
                    if ("3".equals(str(card, "duestatus")) || "3".equals(str(card, "cardorderstatus"))) {
                        list.remove(i);
                        return answer(1, "删除成功");
                    }
                    return answer(0, "该月卡当前状态不能删除");
                }
                return answer(0, "月卡不存在: " + cardid);
            }
            case "getCardOrderListForIRoadMeb": {
                JsonArray orders = cardOrders.getAsJsonArray(need(p, "cardid"));
                return list(orders != null ? orders : new JsonArray());
            }
            case "getStopRecordList":
                return list(page(userList(stopRecords, need(p, "userid")), p));
            case "deleteStopRecord": {
                JsonArray list = userList(stopRecords, need(p, "userid"));
                String orderid = need(p, "orderid");
                for (int i = 0; i < list.size(); i++) {
                    if (orderid.equals(str(list.get(i).getAsJsonObject(), "orderid"))) {
                        list.remove(i);
                        return answer(1, "删除成功");
                    }
                }
                return answer(0, "停车记录不存在: " + orderid);
            }
            case "getProtocol": {
                JsonObject protocol = protocols.getAsJsonObject(need(p, "code"));
                if (protocol == null) return answer(0, "协议不存在");
                JsonObject answer = answer(1, "查询成功");
                for (Map.Entry<String, JsonElement> e : protocol.entrySet()) answer.add(e.getKey(), e.getValue());
                return answer;
            }
            case "getFeedbackDetail": {
                JsonObject feedback = feedbacks.getAsJsonObject(need(p, "id"));
                if (feedback == null) return answer(0, "反馈不存在");
                JsonObject answer = answer(1, "查询成功");
                for (Map.Entry<String, JsonElement> e : feedback.entrySet()) answer.add(e.getKey(), e.getValue());
                return answer;
            }
            default:
                return answer(0, "未知方法: " + method);
        }
    }

    private JsonObject getPloList(Map<String, String> p) {
        double lat = Double.parseDouble(need(p, "latitude")), lng = Double.parseDouble(need(p, "longitude"));
        String keyword = p.get("keyword") != null ? p.get("keyword") : "";
        String radius = p.get("radius");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : parks) {
            JsonObject park = e.getAsJsonObject().deepCopy();
            if (!str(park, "name").contains(keyword) && !str(park, "address").contains(keyword)) continue;
            long distance = Math.round(distance(lat, lng,
                    Double.parseDouble(str(park, "latitude")), Double.parseDouble(str(park, "longitude"))));
            if (radius != null && !radius.isEmpty() && distance > Double.parseDouble(radius)) continue;
            park.addProperty("distance", String.valueOf(distance));
            found.add(park);
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Long.parseLong(str(a, "distance")), Long.parseLong(str(b, "distance")));
            }
        });
        JsonArray data = new JsonArray();
        for (JsonObject park : found) data.add(park);
        return list("1".equals(p.get("isPage")) ? page(data, p) : data);
    }

    private JsonObject addCard(Map<String, String> p) {
        String ploid = need(p, "ploid");
        JsonObject type = cardType(need(p, "itemtype"));
        if (type == null) return answer(0, "卡类型不存在");
        JsonObject card = new JsonObject();
        card.addProperty("cardid", "N" + (nextCardId++));
        card.addProperty("cid", p.containsKey("") ? p.get("") : str(type, "comid"));
        card.addProperty("cardtypeid", str(type, "cardtypeid"));
        card.addProperty("ploid", ploid);
        for (JsonElement e : parks) {
            if (ploid.equals(str(e.getAsJsonObject(), "id"))) card.addProperty("ploname", str(e.getAsJsonObject(), "name"));
        }
        card.addProperty("carnumber", need(p, "carnumber"));
        card.addProperty("typename", str(type, "typename"));
        card.addProperty("unitprice", p.containsKey("unitprice") ? p.get("unitprice") : str(type, "unitprice"));
        card.addProperty("totalprice", p.get("totalprice"));
        card.addProperty("num", str(type, "number"));
        card.addProperty("cardnum", p.get("cardnum"));
        card.add("maxnum", type.get("maxnum"));
        card.addProperty("istoday", str(type, "istoday"));
        card.addProperty("starttime", p.get("startdate"));
        card.addProperty("endtime", p.get("enddate"));
        card.addProperty("cardstatus", "1");
        card.addProperty("cardorderstatus", "1");
        card.addProperty("cardorderstatusname", "待审核");
        card.addProperty("duestatus", "1");
        card.addProperty("paycase", 1);
        card.addProperty("filenames", p.get("uploadfilenames"));
        JsonArray list = userList(cards, need(p, "userid"));
        JsonArray updated = new JsonArray();
        updated.add(card);
        updated.addAll(list);
        cards.add(p.get("userid"), updated);
        return answer(1, "提交成功");
    }

    private JsonObject upload(String contentType, byte[] body) {
        Map<String, byte[]> parts = parseMultipart(contentType, body);
        byte[] filename = parts.get("filename");
        if (filename == null) return answer(0, "缺少参数: filename");
        if (!parts.containsKey("file")) return answer(0, "缺少参数: file");
        uploads.put(new String(filename, StandardCharsets.UTF_8), parts.get("file"));
        return answer(1, "上传成功");
    }

    /** Form fields as sent, URL-decoded; "=value" is the key "". */
    private static Map<String, String> parseForm(String body) {
        Map<String, String> map = new HashMap<>();
        if (body.isEmpty()) return map;
        try {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq >= 0 ? pair.substring(0, eq) : pair;
                String value = eq >= 0 ? pair.substring(eq + 1) : "";
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    /** Parts of a multipart/form-data body by their form name (Content-Disposition name="..."). */
    private static Map<String, byte[]> parseMultipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = contentType != null ? contentType.indexOf("boundary=") : -1;
        if (b < 0) return parts;
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.UTF_8);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            int headersEnd = indexOf(body, crlf2, start);
            if (headersEnd < 0) break;
            int next = indexOf(body, delimiter, headersEnd);
            if (next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // the CRLF before the delimiter belongs to it
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                byte[] content = new byte[Math.max(0, contentEnd - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                parts.put(name, content);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Haversine distance in metres. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Rows of page pageIndex (from 1) of size pageSize; all rows when the keys are absent. */
    private static JsonArray page(JsonArray rows, Map<String, String> p) {
        if (p.get("pageIndex") == null || p.get("pageSize") == null) return rows;
        int index = Integer.parseInt(p.get("pageIndex")), size = Integer.parseInt(p.get("pageSize"));
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, (index - 1) * size); i < rows.size() && i < index * size; i++) data.add(rows.get(i));
        return data;
    }

    private JsonObject cardType(String cardtypeid) {
        for (JsonElement e : cardTypes) {
            if (cardtypeid.equals(str(e.getAsJsonObject(), "cardtypeid"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user's stored list in this table, created empty for a new user. */
    private static JsonArray userList(JsonObject table, String userid) {
        if (!table.has(userid)) table.add(userid, new JsonArray());
        return table.getAsJsonArray(userid);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String need(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null) throw new MissingKey(key.isEmpty() ? "\"\"" : key);
        return value;
    }

    private static JsonObject answer(int state, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject list(JsonArray data) {
        JsonObject o = answer(1, "查询成功");
        o.add("data", data);
        return o;
    }

    private static class MissingKey extends RuntimeException {
        MissingKey(String key) {
            super(key);
        }
    }
}
