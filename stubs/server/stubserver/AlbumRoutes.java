/*
 * Answers each registered host and path with JSON built by string concatenation from in-memory
 * lists rather than live catalogues, so every run gives the same results. Paged routes pass their
 * offset and size through slice, which clamps both to the list, so a negative or too-large value
 * gives a shorter or empty page rather than an error. Avatar and topic page sizes are capped at
 * 100. An unknown emoji category, topic id or album id gives error JSON, and only the album detail
 * route also sets status 404.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Stands in for the album endpoints: adesk avatars (service.picasso.adesk.com /v1/avatar/avatar: cid,
 * order hot|new, skip/limit), the qianr emoji lists (kcb-api.qianr.com emoji_v1/emoji/get-list-by-cate:
 * categray_id, page/limit), the theme topics (api-theme.meizu.com .../special/layout: start/max, and
 * .../special/detail: id) and the photo albums (beautyreport.file.alimmdn.com /v4/list_5/album_data/total_page_N
 * and /v4/album_data/&lt;id&gt;), plus the avatar category covers the app names on img6.dl.ltimg.net.
 * Every answer is computed from the small data sets below; pictures point back at the server (Media).
 */
final class AlbumRoutes {
    /** The avatar categories of assets/tx.txt (same ids). */
    static final String[][] TX_CATEGORIES = {
            {"tx01", "男生"}, {"tx02", "女生"}, {"tx03", "情侣"}, {"tx04", "卡通"}, {"tx05", "动漫"},
            {"tx06", "明星"}, {"tx07", "萌宠"}, {"tx08", "文字"}};
    /** The emoji categories SougoudoutuwebActivity lists (same ids). */
    static final String[] EMOJI_CATEGORIES = {"1", "2", "3", "4", "5", "6", "7", "8"};
    static final String[] TOPIC_NAMES = {"春日", "星空", "海边", "城市夜色", "森林", "极简", "插画", "萌宠", "复古", "雪景"};
    /** Topic ids the home banner opens (AndroidHomeFragment2 BANNERID). */
    static final int[] BANNER_TOPICS = {3083, 2558, 2941, 2816};
    static final int ALBUM_PAGE = 12;

    static final class Avatar {
        String id, cid;
        long atime;
        int rank;
    }

    static final class Album {
        int id, pics;
        String name;
    }

    static final List<Avatar> AVATARS = new ArrayList<>();
    static final List<Integer> TOPICS = new ArrayList<>();
    static final List<Album> ALBUMS = new ArrayList<>();

    static {
        // The fixed seed 6 keeps ranks and album picture counts the same on every start. The 600
        // avatars go round-robin over the 8 categories, 75 in each, and each one is an hour older
        // than the one before. Topics are the 4 banner ids followed by 3100, 3107 and so on, until
        // there are 70 ids.
        Random r = new Random(6);
        for (int i = 0; i < 8 * 75; i++) {
            Avatar a = new Avatar();
            a.id = String.format("av%05d", i);
            a.cid = TX_CATEGORIES[i % TX_CATEGORIES.length][0];
            a.atime = 1_700_000_000L - i * 3600L;
            a.rank = r.nextInt(10000);
            AVATARS.add(a);
        }
        for (int id : BANNER_TOPICS) TOPICS.add(id);
        for (int i = 0; TOPICS.size() < 70; i++) TOPICS.add(3100 + i * 7);
        for (int i = 0; i < 30; i++) {
            Album a = new Album();
            a.id = 1001 + i;
            a.name = "写真集" + (i + 1);
            a.pics = 4 + r.nextInt(9);
            ALBUMS.add(a);
        }
    }

    private AlbumRoutes() {
    }

    static void register(ApiServer s) {
        s.route(WallpaperRoutes.HOST, "/v1/avatar/avatar", (req, resp) -> resp.json(avatars(req)));
        s.route("kcb-api.qianr.com", "/emoji_v1/emoji/get-list-by-cate", (req, resp) -> resp.json(emojis(req)));
        s.route("api-theme.meizu.com", "/wallpapers/public/v4.1/special/layout", (req, resp) -> resp.json(topics(req)));
        s.route("api-theme.meizu.com", "/wallpapers/public/v4.1/special/detail", (req, resp) -> resp.json(topic(req)));
        s.route("beautyreport.file.alimmdn.com", "/v4/list_5/album_data/total_page_", (req, resp) ->
                resp.json(albums(req.path.substring("/v4/list_5/album_data/total_page_".length()))));
        s.route("beautyreport.file.alimmdn.com", "/v4/album_data/", (req, resp) -> {
            String json = album(req.path.substring("/v4/album_data/".length()));
            if (json == null) resp.status(404);
            resp.json(json == null ? "{}" : json);
        });
        // The avatar category covers: signed links without an extension, answered with a picture.
        s.route("img6.dl.ltimg.net", "/", (req, resp) -> resp.bytes("image/jpeg", Media.image(req.path + "_240x240.jpg")));
    }

    /** {"res":{"avatar":[...]}}: avatars of cid, order hot (rank) or new (atime), skip/limit. */
    static String avatars(Req req) {
        String cid = req.param("cid", "");
        List<Avatar> list = new ArrayList<>();
        for (Avatar a : AVATARS) if (a.cid.equals(cid)) list.add(a);
        Comparator<Avatar> by = "hot".equals(req.param("order", "new"))
                ? Comparator.comparingInt((Avatar a) -> a.rank).reversed()
                : Comparator.comparingLong((Avatar a) -> a.atime).reversed();
        list.sort(by.thenComparing(a -> a.id));
        List<Avatar> page = slice(list, req.intParam("skip", 0), Math.min(req.intParam("limit", 30), 100));
        StringBuilder b = new StringBuilder("{\"msg\":\"success\",\"code\":0,\"res\":{\"avatar\":[");
        for (int i = 0; i < page.size(); i++) {
            Avatar a = page.get(i);
            b.append(i > 0 ? "," : "").append("{\"id\":").append(Resp.q(a.id))
                    .append(",\"thumb\":").append(Resp.q(Media.img(null, "avatar/" + a.id + "_200x200")))
                    .append(",\"cid\":[").append(Resp.q(a.cid)).append("]")
                    .append(",\"atime\":").append(a.atime).append(",\"rank\":").append(a.rank).append('}');
        }
        return b.append("]}}").toString();
    }

    /** {"data":[{"emoji_text":url}]}: 40 per category, every third a gif; page (from 1) and limit. */
    static String emojis(Req req) {
        String cid = req.param("categray_id", "");
        boolean known = false;
        for (String c : EMOJI_CATEGORIES) known |= c.equals(cid);
        if (!known) return "{\"code\":404,\"msg\":\"分类不存在\",\"data\":null}";
        int limit = Math.max(req.intParam("limit", 20), 0), page = Math.max(req.intParam("page", 1), 1);
        List<Integer> all = new ArrayList<>();
        for (int i = 0; i < 40; i++) all.add(i);
        List<Integer> items = slice(all, (page - 1) * limit, limit);
        StringBuilder b = new StringBuilder("{\"code\":0,\"msg\":\"ok\",\"data\":[");
        for (int i = 0; i < items.size(); i++) {
            int n = items.get(i);
            String name = "emoji/" + cid + "_" + n + (n % 3 == 0 ? ".gif" : ".png");
            b.append(i > 0 ? "," : "").append("{\"id\":").append(Integer.parseInt(cid) * 1000 + n)
                    .append(",\"categray_id\":").append(cid)
                    .append(",\"emoji_text\":").append(Resp.q(Media.img(null, name))).append('}');
        }
        return b.append("]}").toString();
    }

    /** {"value":{"blocks":[{"name","data":[{id,name,image}]}]}}: one topic per block, offset start, max. */
    static String topics(Req req) {
        List<Integer> page = slice(TOPICS, req.intParam("start", 0), Math.min(req.intParam("max", 30), 100));
        StringBuilder b = new StringBuilder("{\"code\":200,\"value\":{\"blocks\":[");
        for (int i = 0; i < page.size(); i++) {
            int id = page.get(i);
            b.append(i > 0 ? "," : "").append("{\"type\":\"special\",\"name\":").append(Resp.q(topicName(id)))
                    .append(",\"data\":[{\"id\":").append(id).append(",\"name\":").append(Resp.q(topicName(id)))
                    .append(",\"image\":").append(Resp.q(Media.img(null, "topic/" + id + "_360x180"))).append("}]}");
        }
        return b.append("]}}").toString();
    }

    /** {"value":{"name","data":[{id,thumb,url}]}} for topic id; an unknown id gives value null. */
    static String topic(Req req) {
        int id = req.intParam("id", -1);
        if (!TOPICS.contains(id)) return "{\"code\":404,\"value\":null}";
        int count = 6 + id % 7;
        StringBuilder b = new StringBuilder("{\"code\":200,\"value\":{\"id\":").append(id)
                .append(",\"name\":").append(Resp.q(topicName(id))).append(",\"data\":[");
        for (int i = 0; i < count; i++) {
            String n = id + "_" + i;
            b.append(i > 0 ? "," : "").append("{\"id\":").append(id * 100 + i)
                    .append(",\"thumb\":").append(Resp.q(Media.img(null, "topicwp/thumb_" + n + "_120x213")))
                    .append(",\"url\":").append(Resp.q(Media.img(null, "topicwp/" + n + "_360x640"))).append('}');
        }
        return b.append("]}}").toString();
    }

    static String topicName(int id) {
        return TOPIC_NAMES[id % TOPIC_NAMES.length] + "专题";
    }

    /** A JSON array of album objects (all seven keys), ALBUM_PAGE per page from page 1; past the end []. */
    static String albums(String pageText) {
        int page;
        try {
            page = Integer.parseInt(pageText);
        } catch (NumberFormatException e) {
            page = 0;
        }
        List<Album> list = page < 1 ? new ArrayList<>() : slice(ALBUMS, (page - 1) * ALBUM_PAGE, ALBUM_PAGE);
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            Album a = list.get(i);
            b.append(i > 0 ? "," : "").append("{\"album_name\":").append(Resp.q(a.name))
                    .append(",\"album_address\":").append(Resp.q("album_data/" + a.id))
                    .append(",\"album_refer\":").append(Resp.q("stub"))
                    .append(",\"album_thumb\":").append(Resp.q(Media.img(null, "album/" + a.id + "_cover_240x320")))
                    .append(",\"album_pics\":").append(Resp.q(a.pics + "张"))
                    .append(",\"album_width\":\"240\",\"album_height\":\"320\"}");
        }
        return b.append(']').toString();
    }

    /** {"pic_total":[{pic_url,pic_name}]} of album id, or null when there is no such album. */
    static String album(String idText) {
        for (Album a : ALBUMS) {
            if (String.valueOf(a.id).equals(idText)) {
                StringBuilder b = new StringBuilder("{\"album_name\":").append(Resp.q(a.name)).append(",\"pic_total\":[");
                for (int i = 0; i < a.pics; i++) {
                    b.append(i > 0 ? "," : "").append("{\"pic_url\":")
                            .append(Resp.q(Media.img(null, "album/" + a.id + "_" + (i + 1) + "_360x480")))
                            .append(",\"pic_name\":").append(Resp.q(a.name + " " + (i + 1))).append('}');
                }
                return b.append("]}").toString();
            }
        }
        return null;
    }

    static <T> List<T> slice(List<T> list, int skip, int limit) {
        int from = Math.min(Math.max(skip, 0), list.size());
        int to = Math.min(from + Math.max(limit, 0), list.size());
        return new ArrayList<>(list.subList(from, to));
    }
}
