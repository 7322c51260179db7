package example;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * One server run of the example host in a folder of its own, for the tests: the plug-in jar loaded as the host
 * loads it, the lines carried out, and what everybody received read back.
 */
class Run {
	static final File JAR = new File(System.getProperty("plugin.jar", "../FamoustLottery/target/FamoustLottery.jar"));
	final File dir;
	final boolean vault;
	Host host;
	private ByteArrayOutputStream out;

	Run(File dir, boolean vault) throws Exception {
		this.dir = dir;
		this.vault = vault;
		start();
	}

	void start() throws Exception {
		out = new ByteArrayOutputStream();
		host = new Host(JAR, new File(dir, "plugins"), vault, new PrintStream(out, true, "UTF-8"));
	}

	/** Stops the server (the plug-in saves) and starts a new one on the same folder. */
	void restart() throws Exception {
		host.stop();
		start();
	}

	/** Carries out the lines and returns what they printed. */
	String exec(String... lines) {
		int from = text().length();
		for (String line : lines) host.exec(line);
		return text().substring(from);
	}

	private String text() {
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	File file(String name) {
		return new File(dir, "plugins/FamoustLottery/" + name);
	}

	String read(String name) throws IOException {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	void write(String name, String text) throws IOException {
		file(name).getParentFile().mkdirs();
		Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Stops the server, sets keys of a lottery in Lotterys.yml and starts it again. */
	@SuppressWarnings("unchecked")
	void edit(String lottery, Object... keysAndValues) throws Exception {
		host.stop();
		Map<String, Object> yml = new Yaml().load(read("Lotterys.yml"));
		for (int i = 0; i < keysAndValues.length; i += 2) {
			((Map<String, Object>) yml.get(lottery)).put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		write("Lotterys.yml", new Yaml().dump(yml));
		start();
	}

	/** The plug-in's lottery of that name (FamoustLottery.lm.getLottery), or null. */
	Object lottery(String name) throws Exception {
		return call(host.plugin.getClass().getField("lm").get(null), "getLottery", name);
	}

	/** Calls a public method of the plug-in's objects by name. */
	static Object call(Object target, String method, Object... args) throws Exception {
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(target, args);
		}
		throw new NoSuchMethodException(method);
	}

	int tickets(String lottery, String player) throws Exception {
		return (Integer) call(lottery(lottery), "getBuyedTickets", host.server.getPlayer(player).getUniqueId());
	}
}
