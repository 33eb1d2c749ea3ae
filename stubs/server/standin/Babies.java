// Stand-in for the app's own server: babies, shares and links, associations, daily tasks, uploads, submissions, timeline, charts, handbooks.
package standin;

import static standin.StandInServer.*;

import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

class Babies {
	static final String[] CATS = { "健康", "注意力", "喂养", "情绪反应", "动作反应", "互动状况", "综合" };
	static final Map<String, Baby> babies = new LinkedHashMap<>();
	static final Map<String, Entry> entries = new HashMap<>();
	static final List<String[]> shares = new ArrayList<>(), associations = new ArrayList<>();

	static class Baby {
		String id, owner, name, date, feed;
		final Map<LocalDate, List<Task>> days = new HashMap<>();
		final Map<String, Task> tasks = new HashMap<>();
		final List<Entry> timeline = new ArrayList<>();
		final Map<String, int[]> scores = new HashMap<>();
		final Set<String> packages = new HashSet<>();
	}

	static class Task {
		String id, test, from, to, title;
		long time;
		boolean done;
	}

	static class Entry {
		String id, baby, title, time, image = "", video = "";
		final List<JSONObject> answers = new ArrayList<>();
	}

	static void init() {
		route("/api/rebot/return-baby-list.php", false, r -> {
			List<JSONObject> l = new ArrayList<>();
			for (Baby b : babies.values())
				if (b.owner.equals(r.phone))
					l.add(obj("Baby_ID", b.id, "Baby_Name", b.name, "Baby_Date", b.date, "Baby_FeedType", b.feed));
			return list(l);
		});
		route("/api/weal/add-new-baby.php", false, Babies::edit);
		route("/api/single/add-baby-share.php", false, Babies::share);
		route("/api/single/out-baby.php", false, r -> {
			String[] s = find(r.p("babyId"), r.phone, r.p("type"));
			if (s == null || !s[1].equals(r.p("phone")))
				return msg("没有该分享");
			shares.remove(s);
			return msg("已解除");
		});
		route("/api/single/baby-share-for-you.php", false, r -> {
			List<JSONObject> l = new ArrayList<>();
			for (String[] s : shares)
				if (s[2].equals(r.phone) && s[3].equals(r.p("type"))) {
					Baby b = babies.get(s[0]);
					l.add(obj("Baby_ID", b.id, "Baby_Name", b.name, "Baby_Date", b.date, "BandMother", s[1]));
				}
			return list(l);
		});
		route("/api/rebot/add-association.php", false, r -> {
			if (!users.containsKey(r.p("phone")) || r.p("phone").equals(r.phone))
				return msg("该手机号未注册");
			associations.add(new String[] { r.phone, r.p("phone"), LocalDateTime.now().format(TIME) });
			return msg("申请已发送");
		});
		route("/api/rebot/return-today-handbook.php", false, r -> {
			Baby b = baby(r, r.p("babyid"));
			if (b == null)
				return obj("errorMessage", "没有该宝宝", "list", new JSONArray());
			List<Task> l = day(b, LocalDate.now());
			return obj("errorMessage", "今日共" + l.size() + "项任务，已完成" + l.stream().filter(t -> t.done).count() + "项", "list", rows(b, l));
		});
		route("/api/rebot/return-tomorrow-handbook.php", false, r -> {
			Baby b = baby(r, r.p("babyid"));
			return b == null ? msg("没有该宝宝") : obj("list", rows(b, day(b, LocalDate.now().plusDays(1))));
		});
		route("/api/rebot/buy-hand-book.php", false, r -> {
			Baby b = baby(r, r.p("babyid"));
			JSONObject prices = Catalogue.data.getJSONObject("packages");
			if (b == null || !prices.has(r.p("type")))
				return obj("result", "1", "errorMessage", "没有该套餐");
			double price = prices.getDouble(r.p("type"));
			if (r.user().balance < price)
				return obj("result", "1", "errorMessage", "余额不足");
			r.user().balance -= price;
			b.packages.add(r.p("type"));
			return obj("result", "0", "errorMessage", "购买成功");
		});
		route("/api/teacher/upload-file.php", false, Babies::upload);
		route("/api/teacher/submit-task.php", false, Babies::submit);
		route("/api/baby/get-timeline.php", false, r -> {
			Baby b = baby(r, r.p("baby_id"));
			if (b == null)
				return msg("没有该宝宝");
			List<JSONObject> l = new ArrayList<>();
			for (Entry e : b.timeline)
				l.add(obj("ID", e.id, "Title", e.title, "time", e.time, "Image", e.image, "Video", e.video));
			return list(List.of(obj("data", new JSONArray(l))));
		});
		route("a=timeline", false, r -> {
			Entry e = entries.get(r.p("id"));
			if (e == null || baby(r, e.baby) == null)
				return msg("没有该记录");
			return list(e.answers.isEmpty() ? List.of(obj("big_title", e.title, "less_title", e.time)) : e.answers);
		});
		route("/api/baby/get-data.php", false, Babies::chart);
	}

	static Baby baby(Req r, String id) {
		Baby b = babies.get(id);
		if (b == null || b.owner.equals(r.phone))
			return b;
		return find(id, r.phone, "1") != null || find(id, r.phone, "2") != null ? b : null;
	}

	static String[] find(String baby, String to, String type) {
		for (String[] s : shares)
			if (s[0].equals(baby) && s[2].equals(to) && s[3].equals(type))
				return s;
		return null;
	}

	static LocalDate birth(String s) {
		try {
			String[] p = s.trim().split("-");
			return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	static int months(Baby b, LocalDate d) {
		return (int) Math.max(0, ChronoUnit.MONTHS.between(birth(b.date), d));
	}

	static Object edit(Req r) {
		String modi = r.p("modi");
		Baby b = modi.equals("11") ? new Baby() : babies.get(r.p("Baby_ID"));
		if (b == null || !modi.matches("11|22|33") || b.owner != null && !b.owner.equals(r.phone))
			return msg("没有该宝宝");
		if (modi.equals("33")) {
			babies.remove(b.id);
			shares.removeIf(s -> s[0].equals(b.id));
			return msg("删除成功");
		}
		if (r.p("Baby_Name").isEmpty() || birth(r.p("Baby_Date")) == null)
			return msg("请填写宝宝姓名和生日");
		if (b.id == null) {
			b.id = next();
			b.owner = r.phone;
			babies.put(b.id, b);
		}
		b.name = r.p("Baby_Name");
		b.date = r.p("Baby_Date");
		b.feed = r.p("Baby_FeedType");
		return msg(modi.equals("11") ? "添加成功" : "修改成功");
	}

	static Object share(Req r) {
		Baby b = babies.get(r.p("baby_id"));
		String to = r.p("phone"), type = r.p("type");
		String bad = b == null || !b.owner.equals(r.phone) ? "没有该宝宝" : !type.matches("[12]") ? "类型错误"
				: !users.containsKey(to) ? "该手机号未注册" : to.equals(r.phone) ? "不能分享给自己" : find(b.id, to, type) != null ? "已经分享过了" : null;
		if (bad != null)
			return msg(bad);
		shares.add(new String[] { b.id, r.phone, to, type });
		return msg(type.equals("1") ? "分享成功" : "关联成功");
	}

	static List<Task> day(Baby b, LocalDate d) throws Exception {
		List<Task> l = b.days.get(d);
		if (l != null)
			return l;
		l = new ArrayList<>();
		int m = months(b, d);
		JSONArray plan = Catalogue.data.getJSONArray("plan");
		for (int i = 0; i < plan.length(); i++) {
			JSONObject p = plan.getJSONObject(i);
			JSONArray ts = p.getJSONArray("tasks");
			for (int j = 0; p.getInt("from") <= m && m <= p.getInt("to") && j < ts.length(); j++) {
				Task t = new Task();
				t.id = next();
				t.test = ts.getJSONObject(j).getString("id");
				t.from = ts.getJSONObject(j).getString("from");
				t.to = ts.getJSONObject(j).getString("to");
				t.title = Catalogue.content(t.test).getString("TestStore_title");
				t.time = d.atTime(LocalTime.parse(t.from)).atZone(ZoneId.systemDefault()).toEpochSecond();
				l.add(t);
				b.tasks.put(t.id, t);
			}
		}
		b.days.put(d, l);
		return l;
	}

	static JSONArray rows(Baby b, List<Task> l) {
		JSONArray a = new JSONArray();
		for (Task t : l)
			a.put(obj("ID", t.id, "timestamp", String.valueOf(t.time), "TestStore_ID", t.test, "From_Time", t.from, "To_Time", t.to,
					"Feed_Type", b.feed, "Title", t.title, "FinishStatus", t.done ? "1" : "0"));
		return a;
	}

	static Entry entry(Baby b, String title) {
		Entry e = new Entry();
		e.id = next();
		e.baby = b.id;
		e.title = title;
		e.time = LocalDateTime.now().format(TIME);
		b.timeline.add(0, e);
		entries.put(e.id, e);
		return e;
	}

	static Object upload(Req r) throws Exception {
		Baby b = baby(r, r.p("baby_id"));
		byte[] f = r.files.get("upload");
		if (b == null || f == null || f.length == 0)
			return obj("errorMessage", "上传失败", "list", new JSONArray());
		boolean video = r.p("file_type").equals("1");
		String name = r.p("upload"), ext = name.matches(".*\\.\\w{1,4}") ? name.substring(name.lastIndexOf('.')).toLowerCase() : video ? ".mp4" : ".jpg";
		JSONObject c = Catalogue.content(r.p("teststore_id"));
		Entry e = entry(b, c == null ? "生活记录" : c.getString("TestStore_title"));
		Files.write(files.resolve(e.id + ext), f);
		if (video)
			e.video = BASE + "/upload/" + e.id + ext;
		else
			e.image = BASE + "/upload/" + e.id + ext;
		return obj("errorMessage", "上传成功", "list", new JSONArray(List.of(obj("TaskRecord_ID", e.id))));
	}

	static Object submit(Req r) throws Exception {
		Baby b = baby(r, r.p("baby_id"));
		Task t = b == null ? null : b.tasks.get(r.p("ID"));
		if (t == null || t.done)
			return msg(t == null ? "没有该任务" : "该任务已完成");
		JSONObject c = Catalogue.content(t.test);
		JSONArray ps = c.getJSONArray("ObsPoints");
		List<JSONObject> answers = new ArrayList<>();
		int got = 0, max = 0;
		for (int i = 0; i < ps.length(); i++) {
			JSONObject p = ps.getJSONObject(i), chosen = null;
			JSONArray os = p.getJSONArray("Options");
			int top = 0;
			for (int j = 0; j < os.length(); j++) {
				JSONObject o = os.getJSONObject(j);
				top = Math.max(top, o.getInt("Score"));
				if (o.getString("OptionID").equals(r.p("obspoint_" + p.getString("ObsPointID"))))
					chosen = o;
			}
			if (chosen == null)
				return msg("有选项为空");
			got += chosen.getInt("Score");
			max += top;
			answers.add(obj("big_title", p.getString("ObsPoint_title"), "less_title", chosen.getString("OptionName")));
		}
		int month = months(b, LocalDate.now()) + 1;
		for (String k : new String[] { c.getString("category"), "综合" }) {
			int[] s = b.scores.computeIfAbsent(k + "/" + month, x -> new int[2]);
			s[0] += got;
			s[1] += max;
		}
		Entry e = entries.get(r.p("taskrecord_id"));
		if (e == null || !e.baby.equals(b.id) || !e.answers.isEmpty())
			e = entry(b, c.getString("TestStore_title"));
		e.title = c.getString("TestStore_title");
		e.answers.addAll(answers);
		t.done = true;
		return msg("提交成功");
	}

	static long percent(Baby b, String key) {
		int[] s = b.scores.get(key);
		return s == null || s[1] == 0 ? -1 : Math.round(100.0 * s[0] / s[1]);
	}

	// Each category: the baby's score per month of age (percent of the best answers) and the mean over all babies scored that month.
	static Object chart(Req r) {
		Baby b = baby(r, r.p("baby_id"));
		if (b == null)
			return msg("没有该宝宝");
		int cur = months(b, LocalDate.now()) + 1;
		List<JSONObject> l = new ArrayList<>();
		for (String c : CATS) {
			JSONArray ms = new JSONArray();
			for (int m = Math.max(1, cur - 11); m <= cur; m++) {
				long sum = 0, n = 0;
				for (Baby o : babies.values())
					if (percent(o, c + "/" + m) >= 0) {
						sum += percent(o, c + "/" + m);
						n++;
					}
				ms.put(obj("month", String.valueOf(m), "score", String.valueOf(Math.max(0, percent(b, c + "/" + m))), "average",
						String.valueOf(n == 0 ? 0 : Math.round((double) sum / n))));
			}
			l.add(obj("TestType_Name", c, "Months", ms));
		}
		return list(l);
	}
}
