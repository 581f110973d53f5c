package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static stubs.server.StubServer.json;

/**
 * The stand-in server's calls for posts, comments, likes and follows. Users are the accounts'
 * table "users" (id, nickName, portraitUrl, token, country, flag); the distance ranking sums the
 * rides' table "rides" (token, distance in metres) and the vehicle search reads "vehicles" (token,
 * model, bluetooth). This class keeps "posts" (uid, content, type, scope, location, labelid,
 * remind, shareDid, releaseTime, picArr: paths of the uploads the server holds), "comments" (did,
 * uid, content, toName, time), "likes" (did, uid), "follows" (uid follows fid), "reports" (uid,
 * type, toid, sort), "blocks" (uid, type, shield_id), "messages" (to, from, type, did, content,
 * read) and "topics" (name).
 */
class SocialApi {
    private static final int PAGE = 10;

    static void register() {
        StubServer.on("dynamicDetail", SocialApi::rankings);
        StubServer.on("selectMessages", r -> rows("messages", m -> m.get("to").equals(r.get("uid")) && !Boolean.TRUE.equals(m.get("read")))
                .isEmpty() ? json("status", "1") : json("status", "0"));
        StubServer.on("getMessages", SocialApi::messages);
        StubServer.on("followUser", r -> follow(r.get("uid"), r.get("fid")));
        StubServer.on("messageDetails", SocialApi::detail);
        StubServer.on("getDynamicList", SocialApi::postList);
        StubServer.on("deleteDynamic", SocialApi::delete);
        StubServer.on("userReport", SocialApi::report);
        StubServer.on("shield_dynamic", SocialApi::block);
        StubServer.on("publishingDynamics", SocialApi::publish);
        StubServer.on("commentDynamic", SocialApi::comment);
        StubServer.on("likeDynamic", SocialApi::like);
        StubServer.on("getUserList", SocialApi::userList);
        StubServer.on("getHomePage", SocialApi::homePage);
        StubServer.on("getTopics", SocialApi::topics);
    }

    private static List<Map<String, Object>> rows(String table, Predicate<Map<String, Object>> filter) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : Store.table(table)) {
            if (filter.test(row)) out.add(row);
        }
        return out;
    }

    private static String str(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** The account that holds this token, or null. */
    private static Map<String, Object> me(String token) {
        return token.isEmpty() ? null : Store.find("users", "token", token);
    }

    private static boolean follows(String uid, String fid) {
        return !rows("follows", f -> f.get("uid").equals(uid) && f.get("fid").equals(fid)).isEmpty();
    }

    private static int followers(String uid) {
        return rows("follows", f -> f.get("fid").equals(uid)).size();
    }

    private static void notify(String to, String from, String type, String did, String content) {
        if (!to.equals(from)) {
            Store.insert("messages", json("to", to, "from", from, "type", type, "did", did, "content", content, "read", false));
        }
    }

    /** A user as the lists show one, with whether the asking user follows them. */
    private static Map<String, Object> userRow(Map<String, Object> user, String me) {
        String uid = str(user.get("id"));
        return json("uid", uid, "nickName", str(user.get("nickName")), "portraitUrl", str(user.get("portraitUrl")),
                "flagUrl", str(user.get("flag")), "country", str(user.get("country")),
                "isattention", follows(me, uid) ? "Y" : "N");
    }

    /** Riders by the distance of their rides, and users by their followers, each from its offset. */
    private static Object rankings(StubServer.Request r) {
        Map<String, Object> me = me(r.get("token"));
        String myId = me == null ? "" : str(me.get("id"));
        Map<Map<String, Object>, Double> metres = new LinkedHashMap<>();
        for (Map<String, Object> ride : Store.table("rides")) {
            Map<String, Object> user = Store.find("users", "token", ride.get("token"));
            if (user != null) metres.merge(user, Double.parseDouble(str(ride.get("distance"))), Double::sum);
        }
        List<Map<String, Object>> riders = new ArrayList<>(metres.keySet());
        riders.sort((a, b) -> Double.compare(metres.get(b), metres.get(a)));
        List<Object> ranking = new ArrayList<>();
        for (Map<String, Object> user : page(riders, r.get("odoLimit"))) {
            Map<String, Object> row = userRow(user, myId);
            row.put("tol", String.format(Locale.US, "%.2f", metres.get(user) / 1000));
            row.put("follow", row.remove("isattention"));
            ranking.add(row);
        }
        List<Map<String, Object>> popular = rows("users", u -> followers(str(u.get("id"))) > 0);
        popular.sort(Comparator.comparingInt((Map<String, Object> u) -> followers(str(u.get("id")))).reversed());
        List<Object> fans = new ArrayList<>();
        for (Map<String, Object> user : page(popular, r.get("fansLimit"))) {
            Map<String, Object> row = userRow(user, myId);
            row.put("followers", String.valueOf(followers(str(user.get("id")))));
            row.put("follow", row.remove("isattention"));
            fans.add(row);
        }
        return json("status", "0", "ranking", ranking, "fans", fans);
    }

    private static <T> List<T> page(List<T> list, String offset) {
        int from = Math.min(list.size(), offset.isEmpty() ? 0 : Integer.parseInt(offset));
        return list.subList(from, Math.min(list.size(), from + PAGE));
    }

    /** The toggle: "0" now following, "2" no longer, "1" unknown user, "3" oneself. */
    private static Object follow(String uid, String fid) {
        if (Store.find("users", "id", uid) == null || Store.find("users", "id", fid) == null) return json("status", "1");
        if (uid.equals(fid)) return json("status", "3");
        if (Store.table("follows").removeIf(f -> f.get("uid").equals(uid) && f.get("fid").equals(fid))) return json("status", "2");
        Store.insert("follows", json("uid", uid, "fid", fid));
        notify(fid, uid, "follower", "", "");
        return json("status", "0");
    }

    private static Object messages(StubServer.Request r) {
        Map<String, Object> me = me(r.get("token"));
        if (me == null) return json("status", "1");
        List<Object> result = new ArrayList<>();
        List<Map<String, Object>> mine = rows("messages", m -> m.get("to").equals(me.get("id")));
        for (int i = mine.size() - 1; i >= 0; i--) {
            Map<String, Object> message = mine.get(i);
            message.put("read", true);
            Map<String, Object> from = Store.find("users", "id", message.get("from"));
            Map<String, Object> post = Store.find("posts", "id", message.get("did"));
            result.add(json("uid", message.get("from"), "nickName", from == null ? "" : str(from.get("nickName")),
                    "portraitUrl", from == null ? "" : str(from.get("portraitUrl")), "type", message.get("type"),
                    "content", message.get("content"), "did", post == null ? "" : message.get("did"),
                    "dynamicUID", post == null ? "" : post.get("uid")));
        }
        return json("status", "0", "result", result);
    }

    /** Whether the user of myId may see the post: public, their own, or among friends (who follow each other). */
    private static boolean visible(Map<String, Object> post, String myId) {
        String author = str(post.get("uid"));
        if (author.equals(myId)) return true;
        if (!rows("blocks", b -> b.get("uid").equals(myId) && b.get("shield_id").equals(author)).isEmpty()) return false;
        String scope = str(post.get("scope"));
        return scope.equals("1") || scope.equals("3") && follows(myId, author) && follows(author, myId);
    }

    private static Map<String, Object> postJson(Map<String, Object> post, String myId) {
        String did = str(post.get("id"));
        Map<String, Object> author = Store.find("users", "id", post.get("uid"));
        List<String> labels = new ArrayList<>();
        for (String id : str(post.get("labelid")).replaceAll("[\\[\\]\" ]", "").split(",")) {
            Map<String, Object> topic = id.isEmpty() ? null : Store.find("topics", "id", id);
            if (topic != null) labels.add("#" + topic.get("name"));
        }
        return json("did", did, "uid", post.get("uid"), "nickName", author == null ? "" : str(author.get("nickName")),
                "portraitUrl", author == null ? "" : str(author.get("portraitUrl")),
                "country", author == null ? "" : str(author.get("country")), "flagUrl", author == null ? "" : str(author.get("flag")),
                "content", post.get("content"), "type", post.get("type"), "location", post.get("location"),
                "label", String.join(" ", labels), "releaseTime", post.get("releaseTime"), "picArr", post.get("picArr"),
                "likeNum", String.valueOf(rows("likes", l -> l.get("did").equals(did)).size()),
                "isLike", rows("likes", l -> l.get("did").equals(did) && l.get("uid").equals(myId)).isEmpty() ? "N" : "Y",
                "commentNum", String.valueOf(rows("comments", c -> c.get("did").equals(did)).size()),
                "shareNum", String.valueOf(rows("posts", p -> did.equals(p.get("shareDid"))).size()));
    }

    /** A post with "size" of its comments from "limit" on, oldest first. */
    private static Object detail(StubServer.Request r) {
        String myId = r.get("uid");
        Map<String, Object> post = Store.find("posts", "id", r.get("did"));
        if (post == null || !visible(post, myId)) return json("status", "1");
        int limit = Integer.parseInt(r.get("limit"));
        int size = Integer.parseInt(r.get("size"));
        List<Map<String, Object>> all = rows("comments", c -> c.get("did").equals(post.get("id")));
        List<Object> comments = new ArrayList<>();
        for (Map<String, Object> comment : all.subList(Math.min(limit, all.size()), Math.min(limit + size, all.size()))) {
            Map<String, Object> user = Store.find("users", "id", comment.get("uid"));
            comments.add(json("cid", comment.get("id"), "uid", comment.get("uid"), "nickName", str(user.get("nickName")),
                    "portraitUrl", str(user.get("portraitUrl")), "content", comment.get("content"),
                    "toName", comment.get("toName"), "time", comment.get("time")));
        }
        Map<String, Object> entity = postJson(post, myId);
        entity.put("commentArr", comments);
        return json("status", "0", "isLastData", limit + size >= all.size(), "dynamicArr", entity);
    }

    /** Posts by type: "popular" (most liked), "recognition" (most commented), "user" (uid's), "topic" (content in a topic name). */
    private static Object postList(StubServer.Request r) {
        Map<String, Object> me = me(r.get("token"));
        String myId = me == null ? "" : str(me.get("id"));
        List<Map<String, Object>> posts = rows("posts", p -> visible(p, myId));
        List<Map<String, Object>> answer = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) answer.add(postJson(posts.get(i), myId));
        String type = r.get("type");
        if (type.equals("user")) {
            answer.removeIf(p -> !p.get("uid").equals(r.get("uid")));
        } else if (type.equals("topic")) {
            String text = r.get("content").toLowerCase(Locale.ROOT);
            answer.removeIf(p -> !str(p.get("label")).toLowerCase(Locale.ROOT).contains(text));
        } else {
            String count = type.equals("popular") ? "likeNum" : "commentNum";
            answer.sort(Comparator.comparingInt((Map<String, Object> p) -> Integer.parseInt(str(p.get(count)))).reversed());
        }
        int limit = Integer.parseInt(r.get("limit"));
        int size = Integer.parseInt(r.get("size"));
        return json("status", "0", "isLastData", limit + size >= answer.size(),
                "result", answer.subList(Math.min(limit, answer.size()), Math.min(limit + size, answer.size())));
    }

    /** "0" deleted; "1" not the author's post. */
    private static Object delete(StubServer.Request r) {
        Map<String, Object> me = me(r.get("token"));
        Map<String, Object> post = Store.find("posts", "id", r.get("did"));
        if (me == null || post == null || !post.get("uid").equals(me.get("id"))) return json("status", "1");
        Store.table("posts").remove(post);
        Store.table("comments").removeIf(c -> c.get("did").equals(post.get("id")));
        Store.table("likes").removeIf(l -> l.get("did").equals(post.get("id")));
        return json("status", "0");
    }

    /** "0" reported; "1" unknown user; "2" no such post; "3" already reported by this user. */
    private static Object report(StubServer.Request r) {
        Map<String, Object> me = me(r.get("token"));
        if (me == null) return json("status", "1");
        if (Store.find("posts", "id", r.get("toid")) == null) return json("status", "2");
        if (!rows("reports", p -> p.get("uid").equals(me.get("id")) && p.get("toid").equals(r.get("toid"))).isEmpty()) {
            return json("status", "3");
        }
        Store.insert("reports", json("uid", me.get("id"), "type", r.get("type"), "toid", r.get("toid"), "sort", r.get("sort")));
        return json("status", "0");
    }

    /** Hides a user's posts from me: "0" done; "1" unknown user. */
    private static Object block(StubServer.Request r) {
        Map<String, Object> me = me(r.get("token"));
        if (me == null || Store.find("users", "id", r.get("shield_id")) == null) return json("status", "1");
        Store.insert("blocks", json("uid", me.get("id"), "type", r.get("type"), "shield_id", r.get("shield_id")));
        return json("status", "0");
    }

    /** A new post, its files kept under dynamic/upload/; mentioned users and a forwarded post's author are told. */
    private static Object publish(StubServer.Request r) {
        Map<String, Object> me = me(r.get("token"));
        if (me == null) return json("status", "1");
        List<String> paths = new ArrayList<>();
        for (StubServer.Upload upload : r.files.getOrDefault("pictureFile", new ArrayList<>())) {
            String path = "dynamic/upload/" + (Store.uploads.size() + 1) + "_" + upload.fileName;
            Store.uploads.put(path, upload);
            paths.add(path);
        }
        Map<String, Object> post = Store.insert("posts", json("uid", me.get("id"), "content", r.get("content"),
                "type", r.get("type"), "scope", r.get("scope"), "location", r.get("location"), "labelid", r.get("labelid"),
                "remind", r.get("remind"), "shareDid", r.get("shareDid"), "releaseTime", r.get("releaseTime"), "picArr", paths));
        String did = str(post.get("id"));
        for (String uid : r.get("remind").replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (!uid.isEmpty()) notify(uid, str(me.get("id")), "remind", did, r.get("content"));
        }
        Map<String, Object> shared = Store.find("posts", "id", r.get("shareDid"));
        if (shared != null) notify(str(shared.get("uid")), str(me.get("id")), "share", str(shared.get("id")), r.get("content"));
        return json("status", "0", "result", did);
    }

    private static Object comment(StubServer.Request r) {
        Map<String, Object> me = me(r.get("token"));
        Map<String, Object> post = Store.find("posts", "id", r.get("did"));
        if (me == null || post == null || r.get("content").trim().isEmpty()) return json("status", "1");
        Store.insert("comments", json("did", post.get("id"), "uid", me.get("id"), "content", r.get("content"),
                "toName", r.get("toName"), "time", String.valueOf(System.currentTimeMillis() / 1000)));
        notify(str(post.get("uid")), str(me.get("id")), "comment", str(post.get("id")), r.get("content"));
        return json("status", "0");
    }

    /** The toggle: "0" now liked, "2" no longer, "1" unknown user or post. */
    private static Object like(StubServer.Request r) {
        Map<String, Object> me = me(r.get("token"));
        Map<String, Object> post = Store.find("posts", "id", r.get("did"));
        if (me == null || post == null) return json("status", "1");
        if (Store.table("likes").removeIf(l -> l.get("did").equals(post.get("id")) && l.get("uid").equals(me.get("id")))) {
            return json("status", "2");
        }
        Store.insert("likes", json("did", post.get("id"), "uid", me.get("id")));
        notify(str(post.get("uid")), str(me.get("id")), "like", str(post.get("id")), "");
        return json("status", "0");
    }

    /** Users by type: "follower" / "following" of uid, "search" (name holds content), "vehicle" (owners of a vehicle whose model or name holds content). */
    private static Object userList(StubServer.Request r) {
        Map<String, Object> me = me(r.get("token"));
        String myId = me == null ? "" : str(me.get("id"));
        String uid = r.get("uid");
        String text = r.get("content").toLowerCase(Locale.ROOT);
        List<Map<String, Object>> users;
        switch (r.get("type")) {
            case "follower":
                users = rows("users", u -> follows(str(u.get("id")), uid));
                break;
            case "following":
                users = rows("users", u -> follows(uid, str(u.get("id"))));
                break;
            case "vehicle":
                users = rows("users", u -> !rows("vehicles", v -> str(v.get("token")).equals(str(u.get("token")))
                        && (str(v.get("model")) + " " + str(v.get("bluetooth"))).toLowerCase(Locale.ROOT).contains(text)).isEmpty());
                break;
            default:
                users = rows("users", u -> str(u.get("nickName")).toLowerCase(Locale.ROOT).contains(text));
        }
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> user : users) result.add(userRow(user, myId));
        return json("status", "0", "result", result);
    }

    private static Object homePage(StubServer.Request r) {
        Map<String, Object> me = me(r.get("token"));
        Map<String, Object> user = Store.find("users", "id", r.get("uid"));
        if (user == null) return json("status", "1");
        Map<String, Object> answer = userRow(user, me == null ? "" : str(me.get("id")));
        answer.put("status", "0");
        answer.put("followers", String.valueOf(followers(r.get("uid"))));
        answer.put("following", String.valueOf(rows("follows", f -> f.get("uid").equals(r.get("uid"))).size()));
        return answer;
    }

    /** All topics, after adding "name" when it is new. */
    private static Object topics(StubServer.Request r) {
        String name = r.get("name").trim();
        if (!name.isEmpty() && Store.find("topics", "name", name) == null) Store.insert("topics", json("name", name));
        List<Object> result = new ArrayList<>();
        for (Map<String, Object> topic : Store.table("topics")) result.add(json("id", topic.get("id"), "name", topic.get("name")));
        return json("status", "0", "result", result);
    }
}
