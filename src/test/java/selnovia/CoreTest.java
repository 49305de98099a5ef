/*
 * Runs selnovia.core as a separate JVM against a local HTTP server serving files from
 * stubs/rpas-data, then compares exit status, stdout and stderr. The server starts once before all
 * tests and stops after them. run points the child at it through RPAS_BASE_URI.
 */
package selnovia;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import clojure.java.api.Clojure;
import com.sun.net.httpserver.HttpServer;

// selnovia.core started as its own process, as the README does, against the RPAS Cloud stand-in.
class CoreTest {
	private static HttpServer standIn;

	/**
	 * Record equality compares all three fields, so a single assertEquals checks status and both
	 * streams.
	 */
	record Run(int status, String out, String err) {}

	@BeforeAll
	static void startStandIn() {
		// The namespace must be loaded before its start var can be called.
		Clojure.var("clojure.core", "require").invoke(Clojure.read("rpas-cloud.server"));
		// Port 0 picks a free port; run reads the real one back from the server's address.
		standIn = (HttpServer) Clojure.var("rpas-cloud.server", "start").invoke(0, "stubs/rpas-data");
	}

	@AfterAll
	static void stopStandIn() {
		standIn.stop(0);
	}

	private static Run run(String... args) throws Exception {
		// trim drops the trailing newline in classpath.txt, which would otherwise corrupt the last
		// entry.
		String classpath = String.join(File.pathSeparator, "target/classes", "stubs",
				Files.readString(Path.of("target/classpath.txt")).trim());
		List<String> command = new ArrayList<>(List.of(
				Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", classpath, "selnovia.core"));
		command.addAll(List.of(args));
		ProcessBuilder builder = new ProcessBuilder(command);
		builder.environment().put("RPAS_BASE_URI", "http://127.0.0.1:" + standIn.getAddress().getPort());
		Process process = builder.start();
		String out = new String(process.getInputStream().readAllBytes(), UTF_8);
		String err = new String(process.getErrorStream().readAllBytes(), UTF_8);
		// Both streams are read to end of stream before waitFor returns the exit code.
		return new Run(process.waitFor(), out, err);
	}

	private static String sample(String file) throws Exception {
		return Files.readString(Path.of("stubs/rpas-data", file));
	}

	@Test
	void printsAListAnItemAndFailsOnAnUnknownId() throws Exception {
		// Expected stdout is the sample file verbatim plus one newline.
		assertEquals(new Run(0, sample("aircraft.json") + "\n", ""), run("aircraft"));
		assertEquals(new Run(0, sample("missions/2.json") + "\n", ""), run("missions", "2"));
		// An unknown id exits with 1 and writes only the status code to stderr.
		assertEquals(new Run(1, "", "404\n"), run("missions", "99"));
	}
}
