// Stand-in for the app's own server: its catalogue (experts, exams, contents, recipes, games, toy boxes) and toy-box orders.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static standin.StandInServer.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class Catalogue {
	static JSONObject data;
	static final Map<String, JSONObject> subjects = new HashMap<>(), sections = new HashMap<>(), questions = new HashMap<>();

	static void load(Path p) throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(p), UTF_8));
		index(data.getJSONArray("subjects"), "subjectid", subjects);
		for (JSONObject s : subjects.values())
			index(s.getJSONArray("sections"), "sectionid", sections);
		for (JSONObject s : sections.values())
			index(s.getJSONArray("questions"), "questionid", questions);
	}

	static void index(JSONArray a, String key, Map<String, JSONObject> m) throws JSONException {
		for (int i = 0; i < a.length(); i++)
			m.put(a.getJSONObject(i).getString(key), a.getJSONObject(i));
	}

	static JSONObject content(String id) throws JSONException {
		return data.getJSONObject("contents").optJSONObject(id);
	}

	static JSONObject pick(JSONObject o, String... keys) throws JSONException {
		JSONObject p = new JSONObject();
		for (String k : keys)
			p.put(k, o.opt(k));
		return p;
	}

	static JSONObject rows(JSONObject o, String array, String... keys) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		JSONArray a = o == null ? new JSONArray() : o.getJSONArray(array);
		for (int i = 0; i < a.length(); i++)
			l.add(pick(a.getJSONObject(i), keys));
		return list(l);
	}

	static JSONObject expert(String key, String value) throws JSONException {
		JSONArray a = data.getJSONArray("experts");
		for (int i = 0; i < a.length(); i++)
			if (a.getJSONObject(i).getString(key).equals(value))
				return a.getJSONObject(i);
		return null;
	}

	static JSONObject byMonth(String kind, String month) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		JSONArray a = data.getJSONArray(kind);
		for (int i = 0; i < a.length(); i++) {
			JSONObject r = a.getJSONObject(i);
			if (month.matches("\\d{1,2}") && r.getInt("from") <= Integer.parseInt(month) && Integer.parseInt(month) <= r.getInt("to"))
				for (int j = 0; j < r.getJSONArray("list").length(); j++)
					l.add(r.getJSONArray("list").getJSONObject(j));
		}
		return list(l);
	}

	static void init() {
		route("a=zhuanjia", true, r -> rows(data, "experts", "id", "name", "about", "pic"));
		route("a=zhuanjia_list", true, r -> {
			JSONObject e = expert("id", r.p("id"));
			return list(e == null ? List.of() : List.of(pick(e, "chatid", "name")));
		});
		route("a=get_term", true, r -> {
			JSONObject e = expert("chatid", r.p("id"));
			return e == null ? r.p("id") : e.getString("type");
		});
		route("/api/single/subject.php", true, r -> rows(data, "subjects", "subjectid", "subject"));
		route("/api/weal/read-section.php", true, r -> rows(subjects.get(r.p("id")), "sections", "sectionid", "section"));
		route("/api/weal/section-info.php", true, r -> rows(sections.get(r.p("id")), "questions", "questionid", "title"));
		route("/api/single/get-info.php", true, r -> {
			JSONObject q = questions.get(r.p("questionid"));
			return q == null ? msg("没有该题目") : list(List.of(pick(q, "title", "questiondescribe", "Content", "Media")));
		});
		route("/api/teacher/get-test.php", true, r -> {
			JSONObject c = content(r.p("teststore_id"));
			return c == null ? obj("errorMessage", "没有该内容", "errorCode", 1, "result", 1, "list", new JSONArray())
					: obj("errorMessage", "", "errorCode", 0, "result", 0, "list",
							new JSONArray(List.of(pick(c, "TestStore_title", "TestStore_type", "Media", "Content", "ObsPoints"))));
		});
		route("/api/weal/return-cook-list.php", true, r -> byMonth("recipes", r.p("Month")));
		route("/api/weal/return-game-list.php", true, r -> byMonth("games", r.p("Month")));
		route("/error/aid", true, r -> new Raw("text/html; charset=utf-8",
				data.getJSONObject("toys").optString(r.p("type"), "<p>没有该教具</p>").getBytes(UTF_8)));
		route("/api/single/to-buy-aid.php", false, r -> {
			String bad = !data.getJSONObject("toys").has(r.p("month_type")) ? "没有该教具"
					: r.p("phone").isEmpty() || r.p("address").isEmpty() ? "请填写收货地址和电话" : null;
			return bad != null ? obj("result", "1", "errorMessage", bad)
					: obj("result", "0", "list", order(r.phone, "aid" + r.p("month_type"), r.p("money"), r.p("address") + " " + r.p("phone")));
		});
	}
}
