/*
 * Stand-in for the parcel-locker server, which can't be had: a small working replacement written
 * from the app's own code (see PROTOCOL.md). It keeps users, codes, sessions, parcels and cabinets
 * in memory; parcels, cabinets and any ready users come from a data file.
 *
 *   java stubs/server/lockerserver/LockerServer.java PORT [DATA_FILE]
 *
 * Data file lines (comma-separated, # starts a comment):
 *   user,tel,password,name
 *   parcel,OrdID,OrdNo,CabNo,CabName,CabAddress,BoxNo,UserTel,UserPwd,LSH
 *   cabinet,name,address,phone,remark,lng,lat,large free,medium free,small free,text
 */
package lockerserver;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class LockerServer implements Closeable {
	/** The key of the app's DesEncryptor, to read the passwords it sends. */
	private static final String DES_KEY = "YOUR_DES_KEY";

	private final ServerSocket server;
	private final List<Socket> clients = new ArrayList<>();
	/** tel -> {password, name, sex, age, email, user id} */
	private final Map<String, String[]> users = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Set<String> usedCodes = new HashSet<>();
	private final Set<String> sessions = new HashSet<>();
	/** {OrdID, OrdNo, CabNo, CabName, CabAddress, BoxNo, UserTel, UserPwd, LSH, opened} */
	private final List<String[]> parcels = new ArrayList<>();
	/** {name, address, phone, remark, lng, lat, large, medium, small, text} */
	private final List<String[]> cabinets = new ArrayList<>();
	private final Random random = new Random();

	public LockerServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(this::accept, "locker-server");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** The connections accepted so far. */
	public int connections() {
		synchronized (clients) {
			return clients.size();
		}
	}

	public void load(Path dataFile) throws IOException {
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			add(line);
		}
	}

	/** Adds one data file line. */
	public synchronized void add(String line) {
		String[] f = line.trim().split(",", -1);
		if (f[0].equals("user")) {
			addUser(f[1], f[2], f[3]);
		} else if (f[0].equals("parcel")) {
			String[] parcel = new String[10];
			System.arraycopy(f, 1, parcel, 0, 9);
			parcel[9] = "0";
			parcels.add(parcel);
		} else if (f[0].equals("cabinet")) {
			String[] cabinet = new String[10];
			System.arraycopy(f, 1, cabinet, 0, 10);
			cabinets.add(cabinet);
		}
	}

	private void addUser(String tel, String password, String name) {
		users.put(tel, new String[] {password, name, "", "", "", String.valueOf(users.size() + 1)});
	}

	@Override
	public void close() throws IOException {
		server.close();
		synchronized (clients) {
			for (Socket client : clients) {
				client.close();
			}
		}
	}

	private void accept() {
		try {
			while (true) {
				Socket client = server.accept();
				synchronized (clients) {
					clients.add(client);
				}
				Thread t = new Thread(() -> serve(client), "locker-client");
				t.setDaemon(true);
				t.start();
			}
		} catch (IOException closed) {
			// the server socket was closed
		}
	}

	/** Answers every frame on one connection, each reply whole in one write. */
	private void serve(Socket client) {
		try (Socket s = client) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			byte[] head = new byte[11];
			while (true) {
				in.readFully(head);
				int length = Integer.parseInt(new String(head, StandardCharsets.UTF_8).substring(5));
				byte[] rest = new byte[length - 6];
				in.readFully(rest);
				byte[] reply = frame(answer(new String(rest, StandardCharsets.UTF_8)));
				out.write(reply);
				out.flush();
			}
		} catch (IOException | RuntimeException e) {
			// the client closed the connection, or sent what is not a frame
		}
	}

	static byte[] frame(String rest) {
		int n = 6 + rest.getBytes(StandardCharsets.UTF_8).length;
		return String.format("HEAD=%06d%s", n, rest).getBytes(StandardCharsets.UTF_8);
	}

	private static String reply(String jydm, String jyzm, String lsh, String body) {
		return "#|" + jydm + "#|" + jyzm + "#|0002#|" + lsh + "#|BODYDATA=" + body;
	}

	private static String error(String requestLsh, String message, String code) {
		return reply("9999", requestLsh, message, code + "#|");
	}

	/** Answers one request; rest = #|JYDM#|JYZM#|QDID#|LSH#|BODYDATA=BODY#| */
	public synchronized String answer(String rest) {
		int b = rest.indexOf("#|BODYDATA=");
		String[] h = rest.substring(0, b).split("#\\|", -1);
		String body = rest.substring(b + 11, rest.length() - 2);
		String[] f = body.split("#\\|", -1);
		String code = h[1] + "/" + h[2], lsh = h[4];
		switch (code) {
			case "5000/10":
				return reply("5000", "10", lsh, "1#|");
			case "5000/11":
				return login(lsh, f[0], decrypt(f[1]));
			case "5000/25":
				return sendCode(lsh, f[0]);
			case "5000/12":
				return register(lsh, f[0], f[1], f[3]);
			case "5000/26":
				return changePassword(lsh, f);
			case "5000/18":
				return saveUserInfo(lsh, f);
			case "5000/14":
				return f.length == 3 ? openByCode(lsh, f[2]) : openBox(lsh, f);
			case "5000/16":
				return goods(lsh, f[0], f.length > 1 ? f[1] : "");
			case "5000/35":
				return nearby(lsh, f[0], Integer.parseInt(f[1]));
			case "5000/36":
				return detail(lsh, f[0]);
			case "5000/99":
				sessions.remove(f[0]);
				return reply("5000", "99", lsh, "1#|");
			default:
				return error(lsh, "未知的交易代码 " + code, "-1");
		}
	}

	private String login(String lsh, String tel, String password) {
		String[] user = users.get(tel);
		if (user == null || !user[0].equals(password)) {
			return error(lsh, "手机号码或密码错误", "-1");
		}
		if (!sessions.add(tel)) {
			return reply("5000", "11", lsh, "-2#|");
		}
		return reply("5000", "11", lsh, user[5] + "#|" + tel + "#|" + user[1] + "#|" + user[2] + "#|"
				+ user[3] + "#|" + user[4] + "#|");
	}

	/** RCode issues a code to a number not yet registered, PCode to a registered one. */
	private String sendCode(String lsh, String tel) {
		if (users.containsKey(tel) != lsh.equals("PCode")) {
			return reply("5000", "25", lsh, "0#|");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(tel, code);
		usedCodes.remove(tel);
		System.out.println("LockerServer: code " + code + " sent to " + tel);
		return reply("5000", "25", lsh, "1#|" + code + "#|");
	}

	private String register(String lsh, String tel, String password, String code) {
		if (users.containsKey(tel)) {
			return reply("5000", "12", lsh, "-1#|该手机号码已注册#|");
		}
		if (!code.equals(codes.get(tel)) || !usedCodes.add(tel)) {
			return reply("5000", "12", lsh, "-1#|验证码错误#|");
		}
		addUser(tel, password, "");
		return reply("5000", "12", lsh, "1#|注册成功#|");
	}

	/** tel#|DES(new)#|DES(old)#|0, or tel#|DES(new)#|code#|1 */
	private String changePassword(String lsh, String[] f) {
		String[] user = users.get(f[0]);
		String result;
		if (f[3].equals("1")) {
			String issued = codes.get(f[0]);
			result = issued == null ? "-1" : usedCodes.contains(f[0]) ? "-2" : !issued.equals(f[2]) ? "-3" : "1";
			if (result.equals("1")) {
				usedCodes.add(f[0]);
			}
		} else {
			result = user != null && user[0].equals(decrypt(f[2])) ? "1" : "0";
		}
		if (result.equals("1") && user != null) {
			user[0] = decrypt(f[1]);
		}
		return reply("5000", "26", lsh, result + "#|");
	}

	/** tel#|name#|sex#|age by position, the sex empty when none is chosen (the stored one stays) */
	private String saveUserInfo(String lsh, String[] f) {
		String[] user = users.get(f[0]);
		if (user == null) {
			return reply("5000", "18", lsh, "-1#|用户不存在#|");
		}
		user[1] = f[1];
		if (!f[2].isEmpty()) {
			user[2] = f[2];
		}
		user[3] = f.length > 3 ? f[3] : "";
		return reply("5000", "18", lsh, "1#|保存成功#|");
	}

	/** tel#|cabNo#|boxNo#|lsh from the details screen */
	private String openBox(String lsh, String[] f) {
		for (String[] p : parcels) {
			if (p[6].equals(f[0]) && p[2].equals(f[1]) && p[5].equals(f[2]) && p[8].equals(f[3]) && p[9].equals("0")) {
				p[9] = "1";
				return error(lsh, p[3] + " " + p[5] + "号箱已打开", "-1");
			}
		}
		return error(lsh, "没有找到待取的包裹", "-2");
	}

	private String openByCode(String lsh, String pickupCode) {
		for (String[] p : parcels) {
			if (p[7].equals(pickupCode) && p[9].equals("0")) {
				p[9] = "1";
				return error(lsh, "取件码" + pickupCode + ": " + p[3] + " " + p[5] + "号箱已打开", "-1");
			}
		}
		return error(lsh, "取件码" + pickupCode + "无效或包裹已取出", "-2");
	}

	private String goods(String lsh, String tel, String lastOrdId) {
		long last = lastOrdId.isEmpty() ? Long.MIN_VALUE : Long.parseLong(lastOrdId);
		String records = parcels.stream()
				.filter(p -> p[6].equals(tel) && Long.parseLong(p[0]) > last)
				.map(p -> String.join(",", p[0], p[1], p[2], p[3], p[4], "", p[5], p[6], "", p[7], p[8]))
				.collect(Collectors.joining(";"));
		return reply("5000", "16", lsh, records + "#|");
	}

	private String nearby(String lsh, String lngLat, int count) {
		String[] at = lngLat.split(",");
		double lng = Double.parseDouble(at[0]), lat = Double.parseDouble(at[1]);
		List<String[]> near = cabinets.stream()
				.sorted(Comparator.comparingDouble(c -> Math.hypot(Double.parseDouble(c[4]) - lng, Double.parseDouble(c[5]) - lat)))
				.limit(count).collect(Collectors.toList());
		if (near.isEmpty()) {
			return error(lsh, "附近没有E邮柜", "-1");
		}
		return reply("5000", "35", lsh, "1#|" + near.stream()
				.map(c -> String.join(",", c[0], c[1], c[2], c[3], c[4], c[5]))
				.collect(Collectors.joining("#@#")) + "#|");
	}

	private String detail(String lsh, String name) {
		for (String[] c : cabinets) {
			if (c[0].equals(name)) {
				return reply("5000", "36", lsh, "1#|" + c[9] + "#|" + c[6] + "#|" + c[7] + "#|" + c[8] + "#|");
			}
		}
		return error(lsh, "没有这个E邮柜", "-1");
	}

	/** Undoes the app's DesEncryptor: Base64 (spaces dropped), then DES/ECB/PKCS5Padding. */
	static String decrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
			return new String(cipher.doFinal(Base64.getDecoder().decode(text.replace(" ", ""))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	public static void main(String[] args) throws Exception {
		LockerServer server = new LockerServer(Integer.parseInt(args[0]));
		if (args.length > 1) {
			server.load(Path.of(args[1]));
		}
		System.out.println("LockerServer listening on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}
}
