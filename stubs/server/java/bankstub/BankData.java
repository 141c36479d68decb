package bankstub;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory data of the stand-in bank server (a replacement for the bank's server, for
 * running and testing the app on this machine). It is loaded from a plain text file of
 * "[section]" headers and "|"-separated rows; requests change it in memory only.
 */
final class BankData {

	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	static final class User {
		String login, password, status, captcha, name;
		List<String> services = new ArrayList<>();
		Map<String, String> challenges = new LinkedHashMap<>();	// service -> kind + flag, e.g. "01"
		Map<String, String> answers = new LinkedHashMap<>();		// question value -> answer
		int failures;
	}

	static final class Account {
		String number, owner, description, currency, type, typeLabel, iban, maturity;
		double balance, creditRate, debitRate, limit;
		List<Trx> trx = new ArrayList<>();

		double available() {
			return balance + limit;
		}
	}

	record Trx(LocalDate date, String narrative, String reference, double amount, String dc, String channel) {
	}

	record Beneficiary(String owner, String account, String name, String currency) {
	}

	record Cheque(String owner, String account, String number, LocalDate date, double amount) {
	}

	record Facility(String number, String sub, String branch, String owner, String description, String currency,
			String type, String start, double original, double rate, List<Instalment> instalments) {
	}

	record Instalment(int sequence, LocalDate date, double amount, boolean settled) {
	}

	static final class Card {
		String number, owner, holder, expiry, type, currency, account;
		double limit, outstanding;
	}

	final Map<String, String> settings = new LinkedHashMap<>();
	final List<String[]> branches = new ArrayList<>(), branchAtms = new ArrayList<>(), atms = new ArrayList<>();
	final Map<String, double[]> rates = new LinkedHashMap<>();	// currency -> {sell, buy}
	final Map<String, String> rateNames = new LinkedHashMap<>();
	final Map<String, String> services = new LinkedHashMap<>();	// code -> description
	final List<String[]> questions = new ArrayList<>();			// {list, value, label}
	final Map<String, User> users = new LinkedHashMap<>();		// lower-case login -> user
	final Map<String, Account> accounts = new LinkedHashMap<>();
	final List<Beneficiary> beneficiaries = new ArrayList<>();
	final List<Cheque> cheques = new ArrayList<>();
	final Map<String, Facility> facilities = new LinkedHashMap<>();
	final List<Card> cards = new ArrayList<>();
	final List<String[]> news = new ArrayList<>();

	/** Reads the data file; a bad row stops loading with the line number in the message. */
	static BankData load(Path file) throws IOException {
		BankData d = new BankData();
		String section = "";
		int lineNo = 0;
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			lineNo++;
			String t = line.trim();
			if (t.isEmpty() || t.startsWith("#")) {
				continue;
			}
			if (t.startsWith("[") && t.endsWith("]")) {
				section = t.substring(1, t.length() - 1).trim();
				continue;
			}
			String[] f = t.split("\\|", -1);
			for (int i = 0; i < f.length; i++) {
				f[i] = f[i].trim();
			}
			try {
				d.add(section, f);
			} catch (RuntimeException e) {
				throw new IOException(file + ":" + lineNo + ": bad row in [" + section + "]: " + e, e);
			}
		}
		return d;
	}

	private void add(String section, String[] f) {
		switch (section) {
		case "settings" -> settings.put(f[0], f[1]);
		case "branches" -> branches.add(need(f, 13));
		case "branch_atms" -> branchAtms.add(need(f, 6));
		case "atms" -> atms.add(need(f, 8));
		case "rates" -> {
			rates.put(f[0], new double[] { num(f[2]), num(f[3]) });
			rateNames.put(f[0], f[1]);
		}
		case "services" -> services.put(f[0], f[1]);
		case "questions" -> questions.add(need(f, 3));
		case "users" -> {
			User u = new User();
			u.login = f[0];
			u.password = f[1];
			u.status = f[2];
			u.captcha = f[3];
			u.name = f[4];
			u.services.addAll(List.of(f[5].split("\\s*,\\s*")));
			users.put(u.login.toLowerCase(), u);
		}
		case "challenges" -> user(f[0]).challenges.put(f[1], f[2] + f[3]);
		case "answers" -> user(f[0]).answers.put(f[1], f[2]);
		case "accounts" -> {
			Account a = new Account();
			a.number = f[0];
			a.owner = user(f[1]).login;
			a.description = f[2];
			a.currency = f[3];
			a.balance = num(f[4]);
			a.type = f[5];
			a.typeLabel = f[6];
			a.iban = f[7];
			a.creditRate = num(f[8]);
			a.debitRate = num(f[9]);
			a.limit = num(f[10]);
			a.maturity = f[11];
			accounts.put(a.number, a);
		}
		case "transactions" -> account(f[0]).trx.add(new Trx(date(f[1]), f[2], f[3], num(f[4]), f[5], f[6]));
		case "beneficiaries" -> beneficiaries.add(new Beneficiary(user(f[0]).login, f[1], f[2], f[3]));
		case "cheques" -> cheques.add(new Cheque(user(f[0]).login, account(f[1]).number, f[2], date(f[3]), num(f[4])));
		case "facilities" -> facilities.put(f[0], new Facility(f[0], f[1], f[2], user(f[3]).login, f[4], f[5], f[6],
				f[7], num(f[8]), num(f[9]), new ArrayList<>()));
		case "instalments" -> {
			Facility x = facilities.get(f[0]);
			if (x == null) {
				throw new IllegalArgumentException("unknown facility " + f[0]);
			}
			x.instalments().add(new Instalment(Integer.parseInt(f[1]), date(f[2]), num(f[3]), f[4].equals("S")));
		}
		case "cards" -> {
			Card c = new Card();
			c.number = f[0];
			c.owner = user(f[1]).login;
			c.holder = f[2];
			c.expiry = f[3];
			c.type = f[4];
			c.currency = f[5];
			c.limit = num(f[6]);
			c.outstanding = num(f[7]);
			c.account = f[8];
			cards.add(c);
		}
		case "news" -> news.add(need(f, 3));
		default -> throw new IllegalArgumentException("unknown section");
		}
	}

	User user(String login) {
		User u = users.get(login.toLowerCase());
		if (u == null) {
			throw new IllegalArgumentException("unknown user " + login);
		}
		return u;
	}

	private Account account(String number) {
		Account a = accounts.get(number);
		if (a == null) {
			throw new IllegalArgumentException("unknown account " + number);
		}
		return a;
	}

	String setting(String key, String fallback) {
		return settings.getOrDefault(key, fallback);
	}

	/** Amount of currency to for one unit of currency from, through the base currency. */
	double rate(String from, String to) {
		if (from.equals(to)) {
			return 1;
		}
		return buy(from) / sell(to);
	}

	private double sell(String cur) {
		return cur.equals(setting("base_currency", "")) ? 1 : known(cur)[0];
	}

	private double buy(String cur) {
		return cur.equals(setting("base_currency", "")) ? 1 : known(cur)[1];
	}

	private double[] known(String cur) {
		double[] r = rates.get(cur);
		if (r == null) {
			throw new IllegalArgumentException("No exchange rate for " + cur + ".");
		}
		return r;
	}

	private static String[] need(String[] f, int n) {
		if (f.length < n) {
			throw new IllegalArgumentException("expected " + n + " fields, got " + f.length);
		}
		return f;
	}

	static double num(String s) {
		return s.isEmpty() ? 0 : Double.parseDouble(s.replace(",", ""));
	}

	static LocalDate date(String s) {
		return LocalDate.parse(s, DATE);
	}
}
