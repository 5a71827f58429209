/*
 * Answers the CMS, random-text and picture-search routes from small built-in arrays. Each
 * random-text endpoint picks one of only four or five fixed lines, whereas the real text services
 * draw from their own much larger collections.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import static stubserver.Resp.q;

/**
 * The tabs 资源 and 娱乐: the materials CMS at cms.example (enews=GetList by classid + page of 10,
 * GetInfo by classid + id, GetBanner), the random text APIs (api.vvhan.com text/love, text/joke, ian/rand,
 * text/sexy as plain text, /api/en as JSON; djt.sygjx.com {"content"}) and the picture searches of
 * image.so.com, image.baidu.com and pic.sogou.com ({"list":[{"img","link"}]}, filtered by keyword, paged).
 * All computed from the small data sets below; images point back at the server (Media).
 */
final class ZoneRoutes {
    private ZoneRoutes() {
    }

    static final String CMS = "cms.example";
    /** classid = index + 1 (ZilaioFragment.TITLES); classid 1 "最热" lists every item by hits. */
    static final String[] CLASSES = {"最热", "创意", "苹果", "书架", "图标", "碎屏", "锁屏", "非主流", "明星", "风景",
            "卡通", "动漫", "爱情", "植物", "影视", "游戏", "体育"};
    static final String[] STYLES = {"清新", "简约", "高清", "唯美", "炫彩", "暗黑", "手绘"};
    static final int PAGE = 10;
    static final long T0 = 1600000000L;

    static final class Item {
        int aid, classid, hits;
        long newstime;
        String title;

        String titlepic() {
            return "d/file/" + classid + "/" + aid + ".jpg";
        }

        String json(boolean text) {
            return "{\"aid\":" + q("" + aid) + ",\"classid\":" + q("" + classid) + ",\"title\":" + q(title)
                    + ",\"titlepic\":" + q(titlepic()) + ",\"newstime\":" + q("" + newstime)
                    + (text ? ",\"newstext\":" + q(title + "：" + CLASSES[classid - 1] + "分类的" + STYLES[aid % STYLES.length]
                    + "素材，共" + (aid % 5 + 3) + "张，发布于" + newstime + "。") : "") + "}";
        }
    }

    static final List<Item> ITEMS = new ArrayList<>();

    static {
        int aid = 100;
        for (int c = 2; c <= CLASSES.length; c++) {
            int n = 4 + (c * 7) % 19;   // 4..22 items per class
            for (int i = 1; i <= n; i++) {
                Item it = new Item();
                it.aid = ++aid;
                it.classid = c;
                it.title = STYLES[(c + i) % STYLES.length] + CLASSES[c - 1] + "素材 第" + i + "期";
                it.newstime = T0 + aid * 3600L * 7;
                it.hits = (aid * 37) % 500;
                ITEMS.add(it);
            }
        }
    }

    static List<Item> list(int classid) {
        List<Item> out = new ArrayList<>();
        for (Item it : ITEMS) if (classid == 1 || it.classid == classid) out.add(it);
        out.sort(classid == 1 ? Comparator.comparingInt((Item it) -> -it.hits)
                : Comparator.comparingLong((Item it) -> -it.newstime));
        return out;
    }

    static String infoList(List<Item> all, int from, int count) {
        StringBuilder b = new StringBuilder("{\"info\":{\"num\":" + q("" + all.size()) + ",\"list\":[");
        for (int i = from; i < Math.min(all.size(), from + count); i++) {
            if (i > from) b.append(',');
            b.append(all.get(i).json(false));
        }
        return b.append("]}}").toString();
    }

    static String cms(Req req) {
        String enews = req.param("enews", "");
        int classid = req.intParam("classid", 0);
        if (enews.equals("GetList")) {
            if (classid < 1 || classid > CLASSES.length) return "{\"info\":{\"num\":\"0\",\"list\":[]}}";
            int page = Math.max(1, req.intParam("page", 1));
            return infoList(list(classid), (page - 1) * PAGE, PAGE);
        }
        if (enews.equals("GetInfo")) {
            int id = req.intParam("id", 0);
            for (Item it : ITEMS) {
                if (it.aid == id && (classid == 1 || it.classid == classid)) return "{\"info\":" + it.json(true) + "}";
            }
            return "{\"info\":null}";
        }
        if (enews.equals("GetBanner")) {
            List<Item> all = new ArrayList<>(ITEMS);
            all.sort(Comparator.comparingLong((Item it) -> -it.newstime));
            return infoList(all, 0, 4);
        }
        return "{\"err\":\"unknown enews\"}";
    }

    // ---- random text ----

    static final String[] LOVE = {"遇见你之后，晚风都变得温柔。", "我想和你一起，把平凡的日子过成诗。",
            "你是我今天最想见的人，也是明天。", "世界很大，我的心很小，只装得下你。", "有你在的地方，就是我想去的远方。"};
    static final String[] JOKE = {"老师问：为什么迟到？我说：梦里在赶作业，没赶完。",
            "我减肥失败的原因只有一个：太尊重食物了。", "闹钟响了三次，我也坚持了三次。",
            "朋友说要请我吃大餐，结果带我去看了一部美食纪录片。"};
    static final String[] RAND = {"山高自有客行路，水深自有渡船人。", "愿你走出半生，归来仍是少年。",
            "星光不问赶路人，时光不负有心人。", "人间烟火气，最抚凡人心。", "不积跬步，无以至千里。"};
    static final String[] SEXY = {"你今天特别讨厌，讨人喜欢和百看不厌。", "我的心是旷野的鸟，在你的眼里找到了天空。",
            "别走了，留下来做我的小太阳吧。", "你知道我喜欢喝什么吗？呵护你。"};
    static final String[] DJT = {"努力不一定成功，但不努力一定很轻松。", "条条大路通罗马，可有人就住在罗马。",
            "今天解决不了的事，别着急，明天也解决不了。", "失败是成功之母，可惜成功六亲不认。"};
    static final String[][] EN = {
            {"Every day is a new beginning.", "每一天都是新的开始。"},
            {"Believe you can and you are halfway there.", "相信自己能做到，你就已经成功了一半。"},
            {"Dream big and dare to fail.", "敢于梦想，不怕失败。"},
            {"Small steps every day lead to big results.", "每天一小步，终成一大步。"}};

    static <T> T pick(T[] a) {
        return a[ThreadLocalRandom.current().nextInt(a.length)];
    }

    // ---- picture search ----

    /** the category words of Constant.tupianfl; a keyword matches every tag it contains or is contained in. */
    static final String[] TAGS = {"风景", "美女", "动漫", "明星", "萌宠", "汽车", "美食", "游戏", "星空", "花卉", "建筑", "体育"};

    /** engine 0 = 360, 1 = baidu, 2 = sogou: the pictures for key, then the page [start, start + size). */
    static String pictures(int engine, String key, int start, int size) {
        String[] prefix = {"so", "bd", "sg"};
        List<String> names = new ArrayList<>();
        for (int t = 0; t < TAGS.length; t++) {
            // A keyword yields pictures only when it contains one of the twelve tags or lies
            // inside one. Any other keyword, and an empty one, gives an empty list, whereas a real
            // image search also returns results for arbitrary words.
            if (key.isEmpty() || !(key.contains(TAGS[t]) || TAGS[t].contains(key))) continue;
            int n = 18 + (t * 7 + engine * 11) % 25;   // 18..42 per tag and engine
            for (int i = 0; i < n; i++) names.add(prefix[engine] + "_" + t + "_" + i);
        }
        StringBuilder b = new StringBuilder("{\"list\":[");
        int from = Math.max(0, start), end = Math.min(names.size(), from + Math.max(0, Math.min(size, 60)));
        for (int i = from; i < end; i++) {
            if (i > from) b.append(',');
            b.append("{\"img\":").append(q(Media.img(Media.HOST, names.get(i) + "_600x900")))
                    .append(",\"link\":").append(q(Media.img(Media.HOST, names.get(i) + "_200x300"))).append('}');
        }
        return b.append("]}").toString();
    }

    static void register(ApiServer s) {
        s.route(CMS, "/e/api/", (req, resp) -> resp.json(cms(req)));

        s.route("api.vvhan.com", "/api/text/love", (req, resp) -> resp.text("text/plain", pick(LOVE)));
        s.route("api.vvhan.com", "/api/text/joke", (req, resp) -> resp.text("text/plain", pick(JOKE)));
        s.route("api.vvhan.com", "/api/ian/rand", (req, resp) -> resp.text("text/plain", pick(RAND)));
        s.route("api.vvhan.com", "/api/text/sexy", (req, resp) -> resp.text("text/plain", pick(SEXY)));
        s.route("api.vvhan.com", "/api/en", (req, resp) -> {
            String[] e = pick(EN);
            resp.json("{\"success\":true,\"data\":{\"en\":" + q(e[0]) + ",\"zh\":" + q(e[1]) + ",\"pic\":"
                    + q(Media.img(Media.HOST, "en_" + Math.abs(e[0].hashCode()))) + "}}");
        });
        s.route("djt.sygjx.com", "/", (req, resp) -> resp.json("{\"content\":" + q(pick(DJT)) + "}"));

        s.route("image.so.com", "/j", (req, resp) ->
                resp.json(pictures(0, req.param("q", ""), req.intParam("sn", 0), req.intParam("pn", 30))));
        s.route("image.baidu.com", "/search/acjson", (req, resp) ->
                resp.json(pictures(1, req.param("word", ""), req.intParam("pn", 0), req.intParam("rn", 30))));
        s.route("pic.sogou.com", "/napi/pc/searchList", (req, resp) ->
                resp.json(pictures(2, req.param("query", ""), req.intParam("start", 0), req.intParam("xml_len", 30))));
    }
}
