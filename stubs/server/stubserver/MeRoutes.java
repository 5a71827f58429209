package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.Resp.q;

/**
 * The 我的 tab: the notice list notice.example/xiaoxi.json (XXActivity1 / FaTeiActivity), newest first,
 * and the member API of the CMS that Constants.UU names (cms.example/e/member/doaction.php, H.USER): enews=EditInfo
 * checks the login fields against a small member list and answers {zt, text, info} with the submitted name and
 * phone; a picture part "userpic" gives the member a new picture path (relative to Constants.UU), where the server
 * keeps the uploaded bytes and serves them (other member pictures: Media's generated ones).
 */
final class MeRoutes {
    private MeRoutes() {
    }

    static final String NOTICE_HOST = "notice.example";
    static final String MEMBER_HOST = "cms.example";
    static final String MEMBER_PATH = "/e/member/doaction.php";

    /** date, title, text. */
    private static final String[][] NOTICES = {
            {"2023-03-02", "壁纸分类上新", "新增动漫、风景、萌宠三个壁纸分类，快去首页看看吧。"},
            {"2023-05-20", "相机壁纸上线", "在“我的”页面打开相机壁纸，桌面背景就是摄像头画面。"},
            {"2022-12-31", "新年快乐", "感谢一年来的陪伴，祝大家新年快乐！"},
            {"2023-04-11", "铃声搜索优化", "铃声搜索支持按歌手查找，结果更准确。"},
    };

    /** userid, username, rnd, groupname, integral, saytext, userpic. */
    private static final String[][] MEMBERS = {
            {"1", "tpdd", "r8k2m1", "注册会员", "120", "每天换一张壁纸", "d/file/member/tpdd.jpg"},
            {"2", "xiaoming", "q5w7e9", "VIP会员", "860", "", "d/file/member/xiaoming.jpg"},
    };

    /** Uploaded member pictures by path ("/d/file/member/tpdd_new.jpg"): content type and bytes. */
    private static final Map<String, Object[]> PICTURES = new ConcurrentHashMap<>();

    /** form field and the name it has in the error text. */
    private static final String[][] REQUIRED = {
            {"userid", null}, {"username", null}, {"rnd", null}, {"truename", "真实姓名"}, {"phone", "手机号码"},
    };

    static void register(ApiServer s) {
        s.route(NOTICE_HOST, "/xiaoxi.json", (req, resp) -> resp.json(notices(req.intParam("num", NOTICES.length))));
        s.route(MEMBER_HOST, MEMBER_PATH, (req, resp) -> resp.json(member(req)));
        s.route(MEMBER_HOST, "/d/file/member/", (req, resp) -> {
            Object[] pic = PICTURES.get(req.path);
            if (pic == null) resp.bytes("image/jpeg", Media.image(req.path));
            else resp.bytes((String) pic[0], (byte[]) pic[1]);
        });
    }

    static String notices(int num) {
        List<String[]> list = new ArrayList<>();
        for (String[] n : NOTICES) list.add(n);
        list.sort(Comparator.comparing((String[] n) -> n[0]).reversed());
        StringBuilder b = new StringBuilder("{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[");
        for (int i = 0; i < Math.min(num, list.size()); i++) {
            String[] n = list.get(i);
            if (i > 0) b.append(',');
            b.append("{\"title\":").append(q(n[1])).append(",\"description\":").append(q(n[2]))
                    .append(",\"videoUrl\":").append(q(n[0])).append('}');
        }
        return b.append("],\"flag\":1}}").toString();
    }

    static String member(Req req) {
        Map<String, String> f = req.form();
        if (!"EditInfo".equals(f.get("enews"))) return fail("此操作不存在");
        for (String[] r : REQUIRED) {
            String v = f.get(r[0]);
            if (v == null || v.trim().isEmpty()) return fail(r[1] == null ? "您还没有登录" : "请填写" + r[1]);
        }
        String[] m = null;
        for (String[] x : MEMBERS) {
            if (x[0].equals(f.get("userid")) && x[1].equals(f.get("username")) && x[2].equals(f.get("rnd"))) m = x;
        }
        if (m == null) return fail("登录信息已失效，请重新登录");
        Object[] pic = req.file("userpic");
        String userpic = pic != null ? "d/file/member/" + m[1] + "_new.jpg" : m[6];
        if (pic != null) PICTURES.put("/" + userpic, pic);
        return "{\"zt\":1,\"text\":\"修改资料成功\",\"info\":{\"userpic\":" + q(userpic)
                + ",\"username\":" + q(m[1]) + ",\"groupname\":" + q(m[3]) + ",\"rnd\":" + q(m[2])
                + ",\"userid\":" + m[0] + ",\"truename\":" + q(f.get("truename").trim())
                + ",\"phone\":" + q(f.get("phone").trim()) + ",\"saytext\":" + q(m[5])
                + ",\"integral\":" + m[4] + "}}";
    }

    private static String fail(String text) {
        return "{\"zt\":0,\"text\":" + q(text) + "}";
    }
}
