/*
 * Checks that lotteries and their players come back from the database when Lotterys.yml is empty.
 * The test resets the FL schema and its tables, switches config.yml to the database and plays a
 * round. It then blanks the file, restarts, and counts rows directly over JDBC.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** With mysql.enabled the lotteries are kept in the local MariaDB (schema FL beside the database test). */
class MySQLTest {
	@TempDir
	File dir;

	static final String DB = "jdbc:mysql://127.0.0.1:3306/test?user=root&password=";

	/**
	 * Returns the first column of the first row, as a COUNT(*) query produces.
	 */
	int count(String sql) throws Exception {
		try (Connection c = DriverManager.getConnection(DB); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	void lotteriesComeBackFromTheDatabaseWithTheirPlayers() throws Exception {
		try (Connection c = DriverManager.getConnection(DB); Statement st = c.createStatement()) {
			st.executeUpdate("DROP DATABASE IF EXISTS FL");
			st.executeUpdate("CREATE DATABASE FL");
			// Tables left from earlier runs would add rows to the counts checked at the end.
			st.executeUpdate("DROP TABLE IF EXISTS SqlMain, SqlSpare");
		}
		Run run = new Run(dir, false);
		run.host.stop();
		// Written only while the plug-in is stopped, so the next start connects to the database.
		run.write("config.yml", run.read("config.yml").replace("enabled: false", "enabled: true")
				.replace("host: localhost", "host: 127.0.0.1").replace("dbname: minecraft", "dbname: test"));
		run.start();
		run.exec("join Steve op", "join Alex op", "give Steve GOLD_INGOT 30", "give Alex GOLD_INGOT 30",
				"console: lottery create SqlMain", "console: lottery create SqlSpare", "Steve: lottery edit SqlMain", "click-slot Steve 5",
				"chat Steve 5", "console: lottery open SqlMain", "Steve: lottery buy 3 SqlMain", "Alex: lottery buy SqlMain", "wait 2");
		run.host.stop();
		// With the file empty, anything present after the restart came from the database.
		run.write("Lotterys.yml", "");
		run.start();
		run.exec("join Steve", "join Alex", "wait 1");
		Object main = run.lottery("SqlMain");
		assertEquals("Opened", Run.call(main, "getStatus").toString());
		assertEquals("Closed", Run.call(run.lottery("SqlSpare"), "getStatus").toString());
		assertEquals(5, Run.call(main, "getmaxTicketsbyPlayer"));
		// Four tickets at 10 each make the jackpot of 40.0.
		assertEquals(40.0, Run.call(main, "getJackpot"));
		assertEquals(4, Run.call(main, "getCurrentTickets"));
		assertEquals(57, Run.call(main, "getCountCurre"));
		assertEquals(3, run.tickets("SqlMain", "Steve"));
		assertEquals(1, run.tickets("SqlMain", "Alex"));
		run.host.stop();
		// The lottery's own table holds one row per player, and FL.Lotterys one row per lottery.
		assertEquals(2, count("SELECT COUNT(*) FROM SqlMain"));
		assertEquals(2, count("SELECT COUNT(*) FROM FL.Lotterys"));
	}
}
