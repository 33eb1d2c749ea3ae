/*
 * Checks that the resource ids aapt generates for res/ match the ids written in the committed R
 * classes. ids reads an R source with two regular expressions into a map from "class.field" to
 * lowercase hex. The test compares the generated map with two committed R files, then requires
 * every generated name to exist in the app's own R.
 */
package com.example.born.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** aapt gives every resource of res/ exactly the id the committed R holds. */
public class ResourceIdsTest {

	/**
	 * A body runs to the first line that holds four spaces and a closing brace, which is how
	 * nested classes end in aapt's R.java; other indentation would not match.
	 */
	private static final Pattern CLASS = Pattern.compile("static final class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL);
	private static final Pattern INT = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+);");

	private static Map<String, String> ids(Path r) throws Exception {
		Map<String, String> ids = new HashMap<String, String>();
		Matcher c = CLASS.matcher(new String(Files.readAllBytes(r), StandardCharsets.UTF_8));
		while (c.find()) {
			Matcher i = INT.matcher(c.group(2));
			while (i.find()) {
				// Hex is lowercased, so 0x7F020001 and 0x7f020001 compare equal.
				ids.put(c.group(1) + "." + i.group(1), i.group(2).toLowerCase());
			}
		}
		return ids;
	}

	@Test
	public void generatedIdsAreTheCommittedOnes() throws Exception {
		Map<String, String> made = ids(Paths.get(System.getProperty("build.dir", "target"),
				"aapt-r/R.java"));
		// Keeps an empty or unparsed file from passing every check below.
		assertTrue(made.size() > 100);
		for (String committed : new String[] { "com/example/mattrobotphone/R.java", "com/ixnemex/android/R.java" }) {
			Map<String, String> want = ids(Paths.get("src/main/java", committed));
			for (Map.Entry<String, String> e : made.entrySet()) {
				// A name that only the generated side has is skipped here, because the second
				// committed R may hold fewer names.
				if (want.containsKey(e.getKey())) {
					assertEquals(committed + " " + e.getKey(), want.get(e.getKey()), e.getValue());
				}
			}
		}
		Map<String, String> want = ids(Paths.get("src/main/java/com/example/mattrobotphone/R.java"));
		for (String name : made.keySet()) {
			assertTrue("not in the committed R: " + name, want.containsKey(name));
		}
	}
}
