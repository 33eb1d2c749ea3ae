// Stand-in for the app's own server: login, register, passwords, referrals, income, balances, withdrawal and top-up orders.
package standin;

import static standin.StandInServer.*;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import org.json.JSONObject;

class Accounts {
	// Set by the chat set-up: called with the phone of each new account.
	static Consumer<String> onRegister = phone -> {};

	static void init() {
		route("/", true, Accounts::login);
		route("/?keys", true, Accounts::register);
		route("/error/changepass", true, r -> setPassword(users.get(r.p("phone")), r));
		route("/api/realia/change-password.php", false, r -> setPassword(r.user(), r));
		route("/api/single/share-url.php", false, r -> list(List.of(obj("url", r.user().token))));
		route("/api/single/recommended.php", false, r -> msg(String.valueOf(referred(r.phone).size())));
		route("a=hadtui", false, r -> {
			List<JSONObject> l = new ArrayList<>();
			for (User u : referred(r.phone))
				l.add(obj("telephone", u.phone, "registtime", u.time.format(TIME)));
			return list(l);
		});
		route("/api/single/is-register.php", false, r -> msg(users.containsKey(r.p("phone")) ? "已注册" : "未注册"));
		route("/api/single/income.php", false, Accounts::income);
		// green: the referral income left after withdrawals; gold: the spending balance, which only a paid top-up raises
		route("/api/rebot/get-monery.php", false, r -> list(List.of(obj("green", String.format("%.2f", balance(r.user(), "3")),
				"gold", String.format("%.2f", r.user().balance)))));
		route("/api/rebot/exchange-money.php", false, Accounts::withdraw);
		route("/api/rebot/aufladen.php", false, r -> {
			String m = r.p("money");
			return !m.matches("\\d{1,6}(\\.\\d{1,2})?") || Double.parseDouble(m) <= 0 ? obj("result", "1", "errorMessage", "金额无效")
					: obj("result", "0", "list", order(r.phone, "aufladen", m, ""));
		});
	}

	static Object login(Req r) {
		User u = users.get(r.p("username"));
		if (u == null || !u.password.equals(r.p("password")))
			return obj("result", "1", "errorMessage", "用户名或密码错误");
		r.cookie = newSession(u.phone);
		return obj("result", "0", "errorMessage", "登录成功");
	}

	static Object register(Req r) throws Exception {
		String phone = r.p("phone"), bad = check(r);
		if (!phone.matches("\\d{11}"))
			return msg("请输入11位手机号");
		if (bad != null)
			return msg(bad);
		if (users.containsKey(phone))
			return msg("该手机号已注册");
		User u = new User();
		u.phone = phone;
		u.password = r.p("password1");
		u.token = token(6);
		for (User p : users.values())
			if (p.token.equals(r.p("uuid"))) {
				u.referrer = p.phone;
				p.ledger.add(new Object[] { u.time, Catalogue.data.getDouble("referral"), phone });
			}
		users.put(phone, u);
		onRegister.accept(phone);
		return msg("注册成功");
	}

	static String check(Req r) {
		String a = r.p("password1");
		return a.length() < 6 || a.length() > 18 ? "密码长度为6-18位" : !a.equals(r.p("password2")) ? "两次密码输入不一致" : null;
	}

	static Object setPassword(User u, Req r) {
		String bad = u == null ? "该手机号未注册" : check(r);
		if (bad == null)
			u.password = r.p("password1");
		return obj("list", bad == null ? "修改成功" : bad);
	}

	static List<User> referred(String phone) {
		List<User> l = new ArrayList<>();
		for (User u : users.values())
			if (phone.equals(u.referrer))
				l.add(u);
		l.sort(Comparator.comparing(u -> u.time));
		return l;
	}

	static double balance(User u, String type) {
		LocalDateTime now = LocalDateTime.now();
		double sum = 0;
		for (Object[] e : u.ledger) {
			LocalDateTime t = (LocalDateTime) e[0];
			if (type.equals("3") || t.getYear() == now.getYear() && t.getMonth() == now.getMonth()
					&& (type.equals("2") || t.getDayOfMonth() == now.getDayOfMonth()))
				sum += (Double) e[1];
		}
		return sum;
	}

	static Object income(Req r) {
		return list(List.of(obj("num", String.format("%.2f", balance(r.user(), r.p("type"))))));
	}

	static Object withdraw(Req r) {
		String m = r.p("monery");
		double want = m.matches("\\d{1,6}(\\.\\d{1,2})?") ? Double.parseDouble(m) : 0;
		String bad = r.p("num").isEmpty() ? "请填写收款账号" : want <= 0 ? "请填写正确的金额" : want > balance(r.user(), "3") + 1e-6 ? "提现金额超过收入" : null;
		if (bad != null)
			return obj("result", "1", "errorMessage", bad);
		r.user().ledger.add(new Object[] { LocalDateTime.now(), -want, r.p("num") });
		return obj("result", "0", "errorMessage", "");
	}
}
