/*
 * Stands in for the online music store's server. The MIDlet reaches it through its HTTP proxy
 * setting, so requests come with the store's absolute URLs; it dispatches on the path alone.
 * Seed data from stubs/music-service.txt, kept in memory: what the MIDlet changes shows later.
 * Billing (orders, subscriptions, service level) asks paid(): unpaid; only a test subclass says paid.
 * Replies: UTF-8 "code|message" (0 = success), then rows of cells joined by "|".
 * Run: java -cp target/test-classes standin.MusicService [port 18080] [data stubs/music-service.txt]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.imageio.ImageIO;

public class MusicService {
    private static final String HOST = "http://content.service.example";

    private final HttpServer server;
    // Records: the data file's cells after the record name.
    private final Map<String, String[]> songs = new LinkedHashMap<>(), albums = new HashMap<>(),
            catalogs = new LinkedHashMap<>(), products = new LinkedHashMap<>(), help = new HashMap<>(),
            orders = new HashMap<>(); // order id -> content id, saletype, percent
    private final Map<String, String> playlists = new LinkedHashMap<>(); // id -> name
    // Entry ids of each catalog, album and playlist; comment rows of each content id.
    private final Map<String, List<String>> lists = new HashMap<>(), comments = new HashMap<>();
    private final List<String> favorites = new ArrayList<>();
    private final List<String[]> received = new ArrayList<>();
    /** Recommendations sent: "content id|receivers|message". */
    public final List<String> sent = new ArrayList<>();
    private String nickname = "", latest = "0", latestUrl = "";
    private byte[] audio = new byte[2048];
    private int level = 1, nextId = 1;

    public MusicService(int port, String dataFile) throws IOException {
        load(dataFile);
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        MusicService s = new MusicService(args.length > 0 ? Integer.parseInt(args[0]) : 18080,
                args.length > 1 ? args[1] : "stubs/music-service.txt");
        s.start();
        System.out.println("Music service stand-in listening on port " + s.port());
    }

    public void start() { server.start(); }
    public void stop() { server.stop(0); }
    public int port() { return server.getAddress().getPort(); }

    /** Billing of orders, subscriptions and service level changes: unpaid. */
    protected boolean paid(String path, Map<String, String> query) { return false; }

    private void load(String dataFile) throws IOException {
        for (String line : Files.readAllLines(new File(dataFile).toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1), rest = Arrays.copyOfRange(f, 1, f.length);
            switch (f[0]) {
            case "nickname": nickname = f[1]; break;
            case "version": latest = f[1]; latestUrl = f[2]; break;
            case "audio": // relative to the data file's folder
                File a = new File(new File(dataFile).getAbsoluteFile().getParentFile(), f[1]);
                if (a.isFile()) audio = Files.readAllBytes(a.toPath());
                break;
            case "catalog": // a sub-catalog is also an entry of its parent
                catalogs.put(f[1], rest);
                lists.put(f[1], ids(f[4]));
                if (lists.containsKey(f[2])) lists.get(f[2]).add(f[1]);
                break;
            case "album": albums.put(f[1], rest); lists.put(f[1], ids(f[4])); break;
            case "song": songs.put(f[1], rest); break;
            case "comment": comments(f[1]).add(f[2] + "|" + f[3] + "|" + f[4]); break;
            case "favorite": favorites.add(f[1]); break;
            case "playlist": playlists.put(f[1], f[2]); lists.put(f[1], ids(f[3])); break;
            case "product": products.put(f[1], rest); break;
            case "received": received.add(rest); break;
            case "help": help.put(f[1], rest); break;
            default: throw new IOException("Unknown record: " + line);
            }
        }
    }

    private static List<String> ids(String s) {
        List<String> l = new ArrayList<>(Arrays.asList(s.split(" ")));
        l.remove("");
        return l;
    }

    private List<String> comments(String id) {
        return comments.computeIfAbsent(id, k -> new ArrayList<>());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/$", "");
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = in.hasNext() ? in.next() : "";
        if (!body.startsWith("<")) q.putAll(params(body));
        String[] s = songs.get(q.get("contentid"));
        byte[] out = null;
        String type = "text/plain; charset=utf-8";
        if (path.equals("/cover")) {
            if (s != null) out = cover(s[0]);
            type = "image/png";
        } else if (path.equals("/lyric")) {
            if (s != null) out = ("[00:01.00]" + s[1] + "\n[00:04.00]" + s[2] + "\n[00:08.00]" + s[3] + "\n").getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/download")) {
            if (orders.containsKey(q.get("orderid"))) out = audio;
            type = "audio/mpeg";
        } else {
            out = reply(path, q, body).getBytes(StandardCharsets.UTF_8);
        }
        if (out == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
        ex.close();
    }

    private String reply(String path, Map<String, String> q, String body) {
        String id = q.getOrDefault("contentid", ""), op = q.getOrDefault("optype", "");
        String list = q.getOrDefault("catalogid", "0"), pid = q.getOrDefault("playlistid", "");
        StringBuilder sb = new StringBuilder("0|");
        switch (path) {
        case "/getcatalog":
            if (!list.equals("0") && !catalogs.containsKey(list)) return "1|Каталог не найден.";
            for (String[] c : catalogs.values()) {
                List<String> l = lists.get(c[0]);
                if (c[1].equals(list)) row(sb, c[2], c[0], l.size(), !l.isEmpty() && catalogs.containsKey(l.get(0)) ? "1" : "0");
            }
            break;
        case "/getcontents":
            boolean known = "4".equals(q.get("catalogtype")) ? playlists.containsKey(list)
                    : catalogs.containsKey(list) || albums.containsKey(list);
            return known ? page(lists.get(list), number(q.get("pageno")), list) : "1|Каталог не найден.";
        case "/search":
            String key = q.getOrDefault("keyword", "").toLowerCase();
            List<String> found = new ArrayList<>();
            for (String[] s : songs.values()) {
                String name = s[1].toLowerCase(), artist = s[2].toLowerCase();
                boolean exact = "2".equals(q.get("mode"));
                if (exact ? name.equals(key) || artist.equals(key) : name.contains(key) || artist.contains(key)) found.add(s[0]);
            }
            return page(found, number(q.get("pageno")), "0");
        case "/getcontentinfo":
            String[] s = songs.get(id);
            if (s == null) return "1|Контент не найден.";
            row(sb, id, "1", s[1], s[2], s[3]);
            row(sb, id, HOST + "/cover/?contentid=" + id, HOST + "/lyric/?contentid=" + id);
            row(sb, id, "1", "4", "P1", "Скачать песню", "Стоимость: 2 руб.");
            row(sb, id, "1", "1", "P2", "Слушать", "Стоимость: 1 руб.");
            row(sb, id, "2", "4", "P1", "Скачать рингтон", "Подарок: 2 руб.");
            break;
        case "/qrycollect":
            for (String f : favorites) row(sb, f, "1", songs.get(f)[1], songs.get(f)[2], songs.get(f)[3]);
            break;
        case "/docollect":
            favorites.remove(id);
            if (!op.equals("1")) return "0|Удалено из избранного.";
            if (songs.containsKey(id)) favorites.add(id);
            return "0|Добавлено в избранное.";
        case "/qrycomment":
            for (String c : comments(id)) sb.append('\n').append(c);
            break;
        case "/comment":
            String text = line(between(body, "<comm>", "</comm>")).trim();
            if (text.isEmpty()) return "1|Пустой комментарий.";
            String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            comments(between(body, "contentid=\"", "\"")).add(nickname + "|" + date + "|" + text);
            return "0|Комментарий добавлен.";
        case "/recommend":
            String to = between(body, "<receiver>", "</receiver>").trim();
            if (to.isEmpty()) return "1|Укажите номер телефона.";
            sent.add(between(body, "contentid=\"", "\"") + "|" + to + "|" + line(between(body, "<msg>", "</msg>")));
            return "0|Рекомендация отправлена.";
        case "/qryupdate":
            String v = q.getOrDefault("version", "");
            // Versions of one form (1.20, 1.30) compare as text.
            if (v.compareTo(latest) < 0) row(sb, "1", "Доступна новая версия " + latest + ".", latest, latestUrl);
            else row(sb, "0", "У вас последняя версия.", v, "");
            break;
        case "/qryplaylist":
            for (Map.Entry<String, String> p : playlists.entrySet()) row(sb, p.getKey(), p.getValue());
            break;
        case "/doplaylist":
            String name = line(q.getOrDefault("name", "")).trim();
            if (!op.equals("1") && !playlists.containsKey(pid)) return "1|Плейлист не найден.";
            if (op.equals("2")) { playlists.remove(pid); return "0|Плейлист удалён."; }
            if (playlists.containsValue(name)) return "1|Плейлист с таким названием уже есть.";
            if (op.equals("3")) { playlists.put(pid, name); return "0|Плейлист переименован."; }
            do pid = "L" + nextId++; while (playlists.containsKey(pid));
            playlists.put(pid, name);
            lists.put(pid, new ArrayList<>());
            return "0|Плейлист создан.";
        case "/playlist":
            if (!playlists.containsKey(pid)) return "1|Плейлист не найден.";
            List<String> items = lists.get(pid);
            if (op.equals("2")) { items.remove(id); return "0|Песня удалена из плейлиста."; }
            if (items.contains(id)) return "1|Песня уже есть в плейлисте.";
            items.add(id);
            return "0|Песня добавлена в плейлист.";
        case "/getproductinfo":
            for (String[] p : products.values()) row(sb, (Object[]) p);
            break;
        case "/subscribe":
            String[] p = products.get(q.getOrDefault("productid", ""));
            if (p == null) return "1|Услуга не найдена.";
            if (op.equals("2") && !p[3].equals("1")) return "1|Вы не подписаны на эту услугу.";
            if (op.equals("2")) { p[3] = "0"; return "0|Подписка отменена."; }
            if (!paid(path, q)) return "1|Оплата не прошла: подписка не оформлена.";
            p[3] = "1";
            return "0|Подписка оформлена.";
        case "/service":
            if (op.equals("3")) return level == 0 ? "0|Услуга отключена." : "0|Услуга подключена, уровень " + level + ".";
            if (op.equals("2")) { level = 0; return "0|Услуга отключена."; }
            if (!paid(path, q)) return "1|Оплата не прошла.";
            level = number(q.get("level"));
            return "0|Уровень услуги изменён: " + level + ".";
        case "/getrecommend":
            for (String[] r : received) {
                String[] t = songs.get(r[4]);
                if (r[1].equals(op)) row(sb, r[0], r[2], r[3], r[4], "1", t[1], t[2], t[3]);
            }
            break;
        case "/help":
            String[] h = help.get(q.getOrDefault("class", ""));
            if (h == null) return "1|Справка не найдена.";
            row(sb, h[1], h[2]);
            break;
        case "/updateuserinfo":
            String nick = line(q.getOrDefault("nickname", "")).trim();
            if (nick.isEmpty()) return "1|Введите ник.";
            nickname = nick;
            return "0|Ник изменён.";
        case "/order":
            if (q.containsKey("receiver") && !q.get("receiver").matches("[0-9]{11}")) return "1|Неверный номер телефона.";
            if (!paid(path, q)) return "1|Заказ не оплачен: недостаточно средств на счёте.";
            String order = "O" + (orders.size() + 1);
            orders.put(order, new String[] {id, q.getOrDefault("saletype", ""), "0"});
            return "0|Успешно.\n" + order;
        case "/orderstatus":
            String[] o = orders.get(q.getOrDefault("orderid", ""));
            if (o == null) return "1|Заказ не найден.";
            o[2] = String.valueOf(Math.min(100, Integer.parseInt(o[2]) + 50));
            return "0|\n" + o[2];
        default:
            return "1|Неизвестный запрос.";
        }
        return sb.toString();
    }

    /** One page of 5 rows (songs and album entries), then a "Далее" row while more remain. */
    private String page(List<String> ids, int pageNo, String listId) {
        StringBuilder sb = new StringBuilder("0|");
        int from = (pageNo - 1) * 5;
        for (int i = Math.max(0, from); i < Math.min(ids.size(), from + 5); i++) {
            String[] a = albums.get(ids.get(i)), s = songs.get(ids.get(i));
            if (a != null) row(sb, pageNo, a[0], "2", a[1], a[2], a[1]);
            else if (s != null) row(sb, pageNo, s[0], "1", s[1], s[2], s[3]);
        }
        if (from + 5 < ids.size()) row(sb, pageNo, listId, "0", "Далее", "", "");
        return sb.toString();
    }

    private static void row(StringBuilder sb, Object... cells) {
        sb.append('\n');
        for (int i = 0; i < cells.length; i++) sb.append(i > 0 ? "|" : "").append(cells[i]);
    }

    private static byte[] cover(String id) throws IOException {
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int y = 0; y < 40; y++) for (int x = 0; x < 40; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A page or level number, 1 when it is not a number. */
    private static int number(String s) {
        return s != null && s.matches("[0-9]{1,6}") ? Integer.parseInt(s) : 1;
    }

    /** A text kept as one cell: no line breaks, no "|". */
    private static String line(String s) {
        return s.replace('\r', ' ').replace('\n', ' ').replace('|', '/');
    }

    private static String between(String s, String from, String to) {
        int a = s.indexOf(from), b = a < 0 ? -1 : s.indexOf(to, a + from.length());
        return b < 0 ? "" : s.substring(a + from.length(), b);
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        for (String p : raw == null ? new String[0] : raw.split("&")) {
            int eq = p.indexOf('=');
            if (eq > 0) m.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), "UTF-8"));
        }
        return m;
    }
}
